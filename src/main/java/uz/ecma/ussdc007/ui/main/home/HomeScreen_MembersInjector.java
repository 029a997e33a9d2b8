/*
 * Fills a HomeScreen's injectable fields from six Providers stored at construction. When
 * injectMembers is called, it takes one value from each provider. The Android injector goes
 * through the DaggerFragment helper. Static setters then write the view-model factory, language,
 * colour list, list of bitmaps and current operator straight into the screen. None of these fields
 * is set before injectMembers runs.
 */
package uz.ecma.ussdc007.ui.main.home;

import android.graphics.Bitmap;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import java.util.List;

import javax.inject.Provider;

import uz.ecma.domain.models.enams.Language;
import uz.ecma.domain.repository.CurrentOperator;
import uz.ecma.ussdc007.viewmodles.ViewModelProvideFactory;

public final class HomeScreen_MembersInjector implements MembersInjector<HomeScreen> {
  /**
   * Feeds the androidInjector field of the DaggerFragment base class, which is why it has no
   * setter here.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvideFactory> provideFactoryProvider;

  private final Provider<Language> languageProvider;

  private final Provider<List<Integer>> listColorProvider;

  /**
   * Supplies a list of Bitmap images. The same List<Bitmap> binding type is also injected into
   * OperatorPagerScreen, so both screens receive whatever that binding returns.
   */
  private final Provider<List<Bitmap>> opImageProvider;

  private final Provider<CurrentOperator> currentOperatorProvider;

  public HomeScreen_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvideFactory> provideFactoryProvider,
      Provider<Language> languageProvider, Provider<List<Integer>> listColorProvider,
      Provider<List<Bitmap>> opImageProvider,
      Provider<CurrentOperator> currentOperatorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.provideFactoryProvider = provideFactoryProvider;
    this.languageProvider = languageProvider;
    this.listColorProvider = listColorProvider;
    this.opImageProvider = opImageProvider;
    this.currentOperatorProvider = currentOperatorProvider;
  }

  /**
   * Only wraps the constructor and returns the interface type; no provider is read at this point.
   */
  public static MembersInjector<HomeScreen> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvideFactory> provideFactoryProvider,
      Provider<Language> languageProvider, Provider<List<Integer>> listColorProvider,
      Provider<List<Bitmap>> opImageProvider,
      Provider<CurrentOperator> currentOperatorProvider) {
    return new HomeScreen_MembersInjector(androidInjectorProvider, provideFactoryProvider, languageProvider, listColorProvider, opImageProvider, currentOperatorProvider);
  }

  /**
   * Runs six provider lookups in a fixed order. If one provider is null, the get() call on it
   * throws NullPointerException and every field after it stays unset. A null value returned by a
   * provider is assigned without any check.
   */
  @Override
  public void injectMembers(HomeScreen instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectProvideFactory(instance, provideFactoryProvider.get());
    injectLanguage(instance, languageProvider.get());
    injectListColor(instance, listColorProvider.get());
    injectOpImage(instance, opImageProvider.get());
    injectCurrentOperator(instance, currentOperatorProvider.get());
  }

  /**
   * Static setters let a caller inject one field with a value already in hand. They need
   * HomeScreen's fields to be accessible from this package.
   */
  public static void injectProvideFactory(HomeScreen instance,
      ViewModelProvideFactory provideFactory) {
    instance.provideFactory = provideFactory;
  }

  public static void injectLanguage(HomeScreen instance, Language language) {
    instance.language = language;
  }

  public static void injectListColor(HomeScreen instance, List<Integer> listColor) {
    instance.listColor = listColor;
  }

  /**
   * Stores the list reference directly, so the screen shares the Bitmap list with the binding that
   * supplied it.
   */
  public static void injectOpImage(HomeScreen instance, List<Bitmap> opImage) {
    instance.opImage = opImage;
  }

  public static void injectCurrentOperator(HomeScreen instance, CurrentOperator currentOperator) {
    instance.currentOperator = currentOperator;
  }
}
