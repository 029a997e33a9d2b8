/*
 * Map key that files each view model binding under its class.
 */
package uz.ecma.ussdc007.di

import androidx.lifecycle.ViewModel

import dagger.MapKey

import kotlin.reflect.KClass

@MapKey
annotation class ViewModelKey(val value: KClass<out ViewModel>)
