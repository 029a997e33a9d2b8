/*
 * Application that builds the Dagger component, passing itself as the Context all modules receive.
 */
package uz.ecma.ussdc007

import dagger.android.AndroidInjector
import dagger.android.DaggerApplication

import uz.ecma.ussdc007.di.DaggerAppComponent

class App : DaggerApplication() {
    override fun applicationInjector(): AndroidInjector<out DaggerApplication> =
        DaggerAppComponent.factory().create(this)
}
