/*
 * Runs onCreated after the superclass onCreate, by which point Dagger has injected fields and the
 * layout is the content view.
 */
package uz.ecma.ussdc007.ui.base

import android.os.Bundle

import androidx.annotation.LayoutRes

import dagger.android.support.DaggerAppCompatActivity

abstract class BaseActivity(@LayoutRes layout: Int) : DaggerAppCompatActivity(layout) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onCreated(savedInstanceState)
    }

    abstract fun onCreated(savedInstanceState: Bundle?)
}
