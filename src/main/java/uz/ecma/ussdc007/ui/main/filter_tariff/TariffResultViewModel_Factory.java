/*
 * Creates TariffResultViewModel objects from three providers: the tariff repository, the operator
 * repository and the SIM card repository. get() resolves all three at call time and forwards them
 * to newInstance, which invokes the constructor. Each get() returns a distinct view model, while
 * the repositories are whatever their bindings supply.
 */
package uz.ecma.ussdc007.ui.main.filter_tariff;

import dagger.internal.Factory;

import javax.inject.Provider;

import uz.ecma.domain.repository.OperatorRepository;
import uz.ecma.domain.repository.SimCardRepository;
import uz.ecma.domain.repository.TariffRepository;

public final class TariffResultViewModel_Factory implements Factory<TariffResultViewModel> {
  private final Provider<TariffRepository> tariffRepositoryProvider;

  private final Provider<OperatorRepository> operatorRepositoryProvider;

  private final Provider<SimCardRepository> simCardsProvider;

  public TariffResultViewModel_Factory(Provider<TariffRepository> tariffRepositoryProvider,
      Provider<OperatorRepository> operatorRepositoryProvider,
      Provider<SimCardRepository> simCardsProvider) {
    this.tariffRepositoryProvider = tariffRepositoryProvider;
    this.operatorRepositoryProvider = operatorRepositoryProvider;
    this.simCardsProvider = simCardsProvider;
  }

  @Override
  public TariffResultViewModel get() {
    return newInstance(tariffRepositoryProvider.get(), operatorRepositoryProvider.get(), simCardsProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get() runs.
   */
  public static TariffResultViewModel_Factory create(
      Provider<TariffRepository> tariffRepositoryProvider,
      Provider<OperatorRepository> operatorRepositoryProvider,
      Provider<SimCardRepository> simCardsProvider) {
    return new TariffResultViewModel_Factory(tariffRepositoryProvider, operatorRepositoryProvider, simCardsProvider);
  }

  /**
   * Static entry point that skips the providers when the three repositories are already resolved.
   * The argument order mirrors the view-model constructor.
   */
  public static TariffResultViewModel newInstance(TariffRepository tariffRepository,
      OperatorRepository operatorRepository, SimCardRepository simCards) {
    return new TariffResultViewModel(tariffRepository, operatorRepository, simCards);
  }
}
