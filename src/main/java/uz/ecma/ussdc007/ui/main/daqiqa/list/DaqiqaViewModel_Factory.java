/*
 * Builds DaqiqaViewModel instances. get() resolves the daqiqa repository and SIM card repository
 * providers at call time and forwards both values to newInstance, which calls the view-model
 * constructor. Each get() call therefore produces a new view model.
 */
package uz.ecma.ussdc007.ui.main.daqiqa.list;

import dagger.internal.Factory;

import javax.inject.Provider;

import uz.ecma.domain.repository.DaqiqaRepository;
import uz.ecma.domain.repository.SimCardRepository;

public final class DaqiqaViewModel_Factory implements Factory<DaqiqaViewModel> {
  private final Provider<DaqiqaRepository> daqiqaRepositoryProvider;

  private final Provider<SimCardRepository> simCardsProvider;

  public DaqiqaViewModel_Factory(Provider<DaqiqaRepository> daqiqaRepositoryProvider,
      Provider<SimCardRepository> simCardsProvider) {
    this.daqiqaRepositoryProvider = daqiqaRepositoryProvider;
    this.simCardsProvider = simCardsProvider;
  }

  @Override
  public DaqiqaViewModel get() {
    return newInstance(daqiqaRepositoryProvider.get(), simCardsProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get() runs.
   */
  public static DaqiqaViewModel_Factory create(
      Provider<DaqiqaRepository> daqiqaRepositoryProvider,
      Provider<SimCardRepository> simCardsProvider) {
    return new DaqiqaViewModel_Factory(daqiqaRepositoryProvider, simCardsProvider);
  }

  /**
   * Lets a caller skip the providers when both repositories are already at hand. The arguments
   * reach the constructor in the same order.
   */
  public static DaqiqaViewModel newInstance(DaqiqaRepository daqiqaRepository,
      SimCardRepository simCards) {
    return new DaqiqaViewModel(daqiqaRepository, simCards);
  }
}
