/*
 * Root singleton Dagger component joining the app, data, screen and view model modules. Its
 * factory binds the given Context, which is how preferences, SIM lookup, Room and resources reach
 * it.
 */
package uz.ecma.ussdc007.di

import android.content.Context

import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjector
import dagger.android.support.AndroidSupportInjectionModule

import javax.inject.Singleton

import uz.ecma.data.DataModule
import uz.ecma.ussdc007.App

@Singleton
@Component(
    modules = [AndroidSupportInjectionModule::class, AppModule::class, DataModule::class,
        ScreenModule::class, ViewModelModule::class]
)
interface AppComponent : AndroidInjector<App> {
    @Component.Factory
    interface Factory {
        fun create(@BindsInstance context: Context): AppComponent
    }
}
