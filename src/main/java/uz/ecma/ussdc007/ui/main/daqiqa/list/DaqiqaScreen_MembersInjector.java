/*
 * Fills a DaqiqaScreen's injectable fields. The constructor and create only store five Providers.
 * injectMembers later takes one value from each provider and assigns it. The Android injector is
 * set first through the DaggerFragment helper, and then static setters write the view-model
 * factory, language, current operator and colour list straight into the screen's fields.
 */
package uz.ecma.ussdc007.ui.main.daqiqa.list;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import java.util.List;

import javax.inject.Provider;

import uz.ecma.domain.models.enams.Language;
import uz.ecma.domain.repository.CurrentOperator;
import uz.ecma.ussdc007.viewmodles.ViewModelProvideFactory;

public final class DaqiqaScreen_MembersInjector implements MembersInjector<DaqiqaScreen> {
  /**
   * Goes through DaggerFragment_MembersInjector rather than a local setter, because the field it
   * fills belongs to the DaggerFragment base class and not to DaqiqaScreen.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvideFactory> provideFactoryProvider;

  private final Provider<Language> languageProvider;

  private final Provider<CurrentOperator> currentOperatorProvider;

  private final Provider<List<Integer>> listColorProvider;

  public DaqiqaScreen_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvideFactory> provideFactoryProvider,
      Provider<Language> languageProvider, Provider<CurrentOperator> currentOperatorProvider,
      Provider<List<Integer>> listColorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.provideFactoryProvider = provideFactoryProvider;
    this.languageProvider = languageProvider;
    this.currentOperatorProvider = currentOperatorProvider;
    this.listColorProvider = listColorProvider;
  }

  /**
   * Gives the same result as the constructor but is typed as MembersInjector, so callers depend
   * only on the interface.
   */
  public static MembersInjector<DaqiqaScreen> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvideFactory> provideFactoryProvider,
      Provider<Language> languageProvider, Provider<CurrentOperator> currentOperatorProvider,
      Provider<List<Integer>> listColorProvider) {
    return new DaqiqaScreen_MembersInjector(androidInjectorProvider, provideFactoryProvider, languageProvider, currentOperatorProvider, listColorProvider);
  }

  /**
   * Each call asks every provider again, so whether the screen gets shared or fresh objects
   * depends on each binding. A null value is assigned without any check, and a null provider
   * throws NullPointerException at its get() call, which leaves the later fields unset.
   */
  @Override
  public void injectMembers(DaqiqaScreen instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectProvideFactory(instance, provideFactoryProvider.get());
    injectLanguage(instance, languageProvider.get());
    injectCurrentOperator(instance, currentOperatorProvider.get());
    injectListColor(instance, listColorProvider.get());
  }

  /**
   * A static setter lets a caller inject one field with a value it already holds, without using
   * the providers. The direct assignment compiles only because DaqiqaScreen's fields are visible
   * within this package.
   */
  public static void injectProvideFactory(DaqiqaScreen instance,
      ViewModelProvideFactory provideFactory) {
    instance.provideFactory = provideFactory;
  }

  public static void injectLanguage(DaqiqaScreen instance, Language language) {
    instance.language = language;
  }

  public static void injectCurrentOperator(DaqiqaScreen instance, CurrentOperator currentOperator) {
    instance.currentOperator = currentOperator;
  }

  /**
   * Stores the list reference as it is, so the screen sees any later change made to that list by
   * whoever else holds it.
   */
  public static void injectListColor(DaqiqaScreen instance, List<Integer> listColor) {
    instance.listColor = listColor;
  }
}
