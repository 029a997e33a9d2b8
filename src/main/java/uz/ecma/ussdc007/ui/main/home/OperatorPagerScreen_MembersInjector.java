/*
 * Injects an OperatorPagerScreen with two dependencies. The dispatching Android injector is set
 * through the DaggerFragment helper on the base class, and a list of Bitmap images is assigned to
 * the screen's opImage field. Both providers are stored at construction and read only when
 * injectMembers runs.
 */
package uz.ecma.ussdc007.ui.main.home;

import android.graphics.Bitmap;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import java.util.List;

import javax.inject.Provider;

public final class OperatorPagerScreen_MembersInjector implements MembersInjector<OperatorPagerScreen> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  /**
   * Uses the same List<Bitmap> binding type that HomeScreen receives. The list reference is stored
   * on the screen as it is.
   */
  private final Provider<List<Bitmap>> opImageProvider;

  public OperatorPagerScreen_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<List<Bitmap>> opImageProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.opImageProvider = opImageProvider;
  }

  public static MembersInjector<OperatorPagerScreen> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<List<Bitmap>> opImageProvider) {
    return new OperatorPagerScreen_MembersInjector(androidInjectorProvider, opImageProvider);
  }

  /**
   * Sets the base-class injector before opImage. A null provider throws NullPointerException at
   * its get() call, and the field after it stays unset.
   */
  @Override
  public void injectMembers(OperatorPagerScreen instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectOpImage(instance, opImageProvider.get());
  }

  /**
   * A static setter lets a caller assign the image list directly. It requires opImage to be
   * visible within this package.
   */
  public static void injectOpImage(OperatorPagerScreen instance, List<Bitmap> opImage) {
    instance.opImage = opImage;
  }
}
