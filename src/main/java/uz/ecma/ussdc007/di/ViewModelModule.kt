/*
 * Builds Dagger's map from view model class to view model, each entry bound to its injectable
 * implementation so its constructor dependencies are filled in. Only these seven classes are
 * present; any other view model cannot be obtained from the map. The bindings carry no scope, so
 * Dagger creates a new instance each time an entry or its provider is requested.
 */
package uz.ecma.ussdc007.di

import androidx.lifecycle.ViewModel

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

import uz.ecma.ussdc007.ui.main.MainActivityViewModel
import uz.ecma.ussdc007.ui.main.contact.ContactViewModel
import uz.ecma.ussdc007.ui.main.daqiqa.list.DaqiqaViewModel
import uz.ecma.ussdc007.ui.main.filter_tariff.TariffResultViewModel
import uz.ecma.ussdc007.ui.main.home.HomeViewModel
import uz.ecma.ussdc007.ui.main.news.NewsViewModel
import uz.ecma.ussdc007.ui.main.service.ServiceCategoryViewModel

@Module
abstract class ViewModelModule {
    @Binds @IntoMap @ViewModelKey(MainActivityViewModel::class)
    abstract fun mainActivityViewModel(viewModel: MainActivityViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(HomeViewModel::class)
    abstract fun homeViewModel(viewModel: HomeViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(ContactViewModel::class)
    abstract fun contactViewModel(viewModel: ContactViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(ServiceCategoryViewModel::class)
    abstract fun serviceCategoryViewModel(viewModel: ServiceCategoryViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(DaqiqaViewModel::class)
    abstract fun daqiqaViewModel(viewModel: DaqiqaViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(TariffResultViewModel::class)
    abstract fun tariffResultViewModel(viewModel: TariffResultViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(NewsViewModel::class)
    abstract fun newsViewModel(viewModel: NewsViewModel): ViewModel
}
