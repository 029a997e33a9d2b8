/*
 * Fills a HomeScreenTwo's injectable fields from five Providers stored at construction.
 * injectMembers reads each provider once per call. It sets the Android injector through the
 * DaggerFragment helper, and then static setters write the view-model factory, language, colour
 * list and current operator into the screen's fields.
 */
package uz.ecma.ussdc007.ui.main.home;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import java.util.List;

import javax.inject.Provider;

import uz.ecma.domain.models.enams.Language;
import uz.ecma.domain.repository.CurrentOperator;
import uz.ecma.ussdc007.viewmodles.ViewModelProvideFactory;

public final class HomeScreenTwo_MembersInjector implements MembersInjector<HomeScreenTwo> {
  /**
   * Feeds the androidInjector field of the DaggerFragment base class, so no setter for it appears
   * in this class.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvideFactory> provideFactoryProvider;

  private final Provider<Language> languageProvider;

  private final Provider<List<Integer>> listColorProvider;

  private final Provider<CurrentOperator> currentOperatorProvider;

  public HomeScreenTwo_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvideFactory> provideFactoryProvider,
      Provider<Language> languageProvider, Provider<List<Integer>> listColorProvider,
      Provider<CurrentOperator> currentOperatorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.provideFactoryProvider = provideFactoryProvider;
    this.languageProvider = languageProvider;
    this.listColorProvider = listColorProvider;
    this.currentOperatorProvider = currentOperatorProvider;
  }

  /**
   * Same as the constructor but returned as MembersInjector, so callers depend only on the
   * interface.
   */
  public static MembersInjector<HomeScreenTwo> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvideFactory> provideFactoryProvider,
      Provider<Language> languageProvider, Provider<List<Integer>> listColorProvider,
      Provider<CurrentOperator> currentOperatorProvider) {
    return new HomeScreenTwo_MembersInjector(androidInjectorProvider, provideFactoryProvider, languageProvider, listColorProvider, currentOperatorProvider);
  }

  /**
   * Every call queries all five providers again, so injecting the same screen twice asks the
   * bindings twice. A null result is stored without any check, and a null provider throws
   * NullPointerException before the later fields are set.
   */
  @Override
  public void injectMembers(HomeScreenTwo instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectProvideFactory(instance, provideFactoryProvider.get());
    injectLanguage(instance, languageProvider.get());
    injectListColor(instance, listColorProvider.get());
    injectCurrentOperator(instance, currentOperatorProvider.get());
  }

  /**
   * A static setter lets a caller inject one field with an already-resolved value. It works only
   * because HomeScreenTwo's fields are visible within this package.
   */
  public static void injectProvideFactory(HomeScreenTwo instance,
      ViewModelProvideFactory provideFactory) {
    instance.provideFactory = provideFactory;
  }

  public static void injectLanguage(HomeScreenTwo instance, Language language) {
    instance.language = language;
  }

  /**
   * Stores the list reference as it is, so the screen shares the list that the binding returned.
   */
  public static void injectListColor(HomeScreenTwo instance, List<Integer> listColor) {
    instance.listColor = listColor;
  }

  public static void injectCurrentOperator(HomeScreenTwo instance,
      CurrentOperator currentOperator) {
    instance.currentOperator = currentOperator;
  }
}
