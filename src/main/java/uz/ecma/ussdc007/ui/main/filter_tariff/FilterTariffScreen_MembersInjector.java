/*
 * Injects a FilterTariffScreen with one dependency, the dispatching Android injector.
 * injectMembers fetches it from its provider and passes it to the DaggerFragment helper, because
 * that field belongs to the base class.
 */
package uz.ecma.ussdc007.ui.main.filter_tariff;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class FilterTariffScreen_MembersInjector implements MembersInjector<FilterTariffScreen> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public FilterTariffScreen_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<FilterTariffScreen> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new FilterTariffScreen_MembersInjector(androidInjectorProvider);
  }

  /**
   * The provider is read here and not in the constructor, so building the injector never triggers
   * the binding; only injection does.
   */
  @Override
  public void injectMembers(FilterTariffScreen instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}
