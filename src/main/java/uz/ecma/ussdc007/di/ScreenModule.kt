/*
 * Registers each activity and fragment with dagger.android. Every method makes Dagger generate a
 * subcomponent whose injector fills that class's fields when its DaggerAppCompatActivity or
 * DaggerFragment base attaches. A screen missing from this list fails at runtime with no injector
 * factory bound once it tries to inject, so every new screen built on BaseScreen or BaseActivity
 * needs its own line here. The subcomponents see AppComponent's singleton bindings, so all screens
 * share one database, API and SIM snapshot.
 */
package uz.ecma.ussdc007.di

import dagger.Module
import dagger.android.ContributesAndroidInjector

import uz.ecma.ussdc007.ui.main.MainActivity
import uz.ecma.ussdc007.ui.main.contact.ContactScreen
import uz.ecma.ussdc007.ui.main.daqiqa.list.DaqiqaScreen
import uz.ecma.ussdc007.ui.main.filter_tariff.FilterTariffScreen
import uz.ecma.ussdc007.ui.main.filter_tariff.TariffResultScreen
import uz.ecma.ussdc007.ui.main.home.HomeScreen
import uz.ecma.ussdc007.ui.main.home.HomeScreenTwo
import uz.ecma.ussdc007.ui.main.home.OperatorPagerScreen
import uz.ecma.ussdc007.ui.main.language.LanguageScreen
import uz.ecma.ussdc007.ui.main.news.NewsAndStockScreen
import uz.ecma.ussdc007.ui.main.service.ServiceCategoryScreen
import uz.ecma.ussdc007.ui.main.service.list.ServiceScreen
import uz.ecma.ussdc007.ui.main.sms.SmsPackagesScreen

@Module
abstract class ScreenModule {
    @ContributesAndroidInjector abstract fun mainActivity(): MainActivity
    @ContributesAndroidInjector abstract fun homeScreen(): HomeScreen
    @ContributesAndroidInjector abstract fun homeScreenTwo(): HomeScreenTwo
    @ContributesAndroidInjector abstract fun operatorPagerScreen(): OperatorPagerScreen
    @ContributesAndroidInjector abstract fun contactScreen(): ContactScreen
    @ContributesAndroidInjector abstract fun serviceCategoryScreen(): ServiceCategoryScreen
    @ContributesAndroidInjector abstract fun serviceScreen(): ServiceScreen
    @ContributesAndroidInjector abstract fun smsPackagesScreen(): SmsPackagesScreen
    @ContributesAndroidInjector abstract fun daqiqaScreen(): DaqiqaScreen
    @ContributesAndroidInjector abstract fun filterTariffScreen(): FilterTariffScreen
    @ContributesAndroidInjector abstract fun tariffResultScreen(): TariffResultScreen
    @ContributesAndroidInjector abstract fun newsAndStockScreen(): NewsAndStockScreen
    @ContributesAndroidInjector abstract fun languageScreen(): LanguageScreen
}
