/*
 * Fills a TariffResultScreen's injectable fields from five Providers that are held from
 * construction onward. When injectMembers is called, it fetches each value and assigns it. The
 * Android injector goes through the DaggerFragment helper, and then static setters write the
 * view-model factory, language, colour list and current operator directly into the screen.
 */
package uz.ecma.ussdc007.ui.main.filter_tariff;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import java.util.List;

import javax.inject.Provider;

import uz.ecma.domain.models.enams.Language;
import uz.ecma.domain.repository.CurrentOperator;
import uz.ecma.ussdc007.viewmodles.ViewModelProvideFactory;

public final class TariffResultScreen_MembersInjector implements MembersInjector<TariffResultScreen> {
  /**
   * Feeds the androidInjector field of the DaggerFragment base class, which is why no setter for
   * it appears below.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvideFactory> provideFactoryProvider;

  private final Provider<Language> languageProvider;

  private final Provider<List<Integer>> listColorProvider;

  private final Provider<CurrentOperator> currentOperatorProvider;

  public TariffResultScreen_MembersInjector(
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
   * Same as the constructor but typed as MembersInjector, so callers never need this concrete
   * class.
   */
  public static MembersInjector<TariffResultScreen> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvideFactory> provideFactoryProvider,
      Provider<Language> languageProvider, Provider<List<Integer>> listColorProvider,
      Provider<CurrentOperator> currentOperatorProvider) {
    return new TariffResultScreen_MembersInjector(androidInjectorProvider, provideFactoryProvider, languageProvider, listColorProvider, currentOperatorProvider);
  }

  /**
   * A provider that returns null leaves its field null. A null provider throws
   * NullPointerException at its get() call, and the fields after it in this sequence stay unset.
   */
  @Override
  public void injectMembers(TariffResultScreen instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectProvideFactory(instance, provideFactoryProvider.get());
    injectLanguage(instance, languageProvider.get());
    injectListColor(instance, listColorProvider.get());
    injectCurrentOperator(instance, currentOperatorProvider.get());
  }

  /**
   * Static setters let a caller inject a single field with a value already in hand. They require
   * the screen's fields to be accessible from this package.
   */
  public static void injectProvideFactory(TariffResultScreen instance,
      ViewModelProvideFactory provideFactory) {
    instance.provideFactory = provideFactory;
  }

  public static void injectLanguage(TariffResultScreen instance, Language language) {
    instance.language = language;
  }

  /**
   * The list reference is stored directly, so the screen shares that list with the binding that
   * supplied it.
   */
  public static void injectListColor(TariffResultScreen instance, List<Integer> listColor) {
    instance.listColor = listColor;
  }

  public static void injectCurrentOperator(TariffResultScreen instance,
      CurrentOperator currentOperator) {
    instance.currentOperator = currentOperator;
  }
}
