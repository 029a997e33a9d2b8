/*
 * Creates HomeViewModel instances from three providers: an operator use case, the current operator
 * and the SIM card repository. get() resolves all three when it is called and passes them to
 * newInstance, which calls the constructor. Each get() therefore yields a new view model, built on
 * whatever objects the bindings return.
 */
package uz.ecma.ussdc007.ui.main.home;

import dagger.internal.Factory;

import javax.inject.Provider;

import uz.ecma.domain.repository.CurrentOperator;
import uz.ecma.domain.repository.SimCardRepository;
import uz.ecma.domain.usecase.OperatorUseCase;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<OperatorUseCase> operatorUseCaseProvider;

  /**
   * The same CurrentOperator binding type is also injected directly into HomeScreen and
   * HomeScreenTwo. Here it goes to the view model instead.
   */
  private final Provider<CurrentOperator> currentOperatorProvider;

  private final Provider<SimCardRepository> simCardsProvider;

  public HomeViewModel_Factory(Provider<OperatorUseCase> operatorUseCaseProvider,
      Provider<CurrentOperator> currentOperatorProvider,
      Provider<SimCardRepository> simCardsProvider) {
    this.operatorUseCaseProvider = operatorUseCaseProvider;
    this.currentOperatorProvider = currentOperatorProvider;
    this.simCardsProvider = simCardsProvider;
  }

  @Override
  public HomeViewModel get() {
    return newInstance(operatorUseCaseProvider.get(), currentOperatorProvider.get(), simCardsProvider.get());
  }

  /**
   * Only stores the providers; resolution waits until get().
   */
  public static HomeViewModel_Factory create(Provider<OperatorUseCase> operatorUseCaseProvider,
      Provider<CurrentOperator> currentOperatorProvider,
      Provider<SimCardRepository> simCardsProvider) {
    return new HomeViewModel_Factory(operatorUseCaseProvider, currentOperatorProvider, simCardsProvider);
  }

  /**
   * Static path for callers that hold already-resolved values. The parameters go to
   * HomeViewModel's constructor unchanged and in the same order.
   */
  public static HomeViewModel newInstance(OperatorUseCase ouc, CurrentOperator currentOperator,
      SimCardRepository simCards) {
    return new HomeViewModel(ouc, currentOperator, simCards);
  }
}
