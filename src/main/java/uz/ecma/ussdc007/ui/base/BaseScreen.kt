/*
 * Fragment base that inflates the given layout, is injected by Dagger on attach, and forwards
 * onViewCreated to onViewCreate so subclasses get the view with fields ready.
 */
package uz.ecma.ussdc007.ui.base

import android.os.Bundle
import android.view.View

import androidx.annotation.LayoutRes

import dagger.android.support.DaggerFragment

abstract class BaseScreen(@LayoutRes layout: Int) : DaggerFragment(layout) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreate(view, savedInstanceState)
    }

    abstract fun onViewCreate(view: View, savedInstanceState: Bundle?)
}
