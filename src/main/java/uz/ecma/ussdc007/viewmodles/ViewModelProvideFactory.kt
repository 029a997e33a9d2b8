/*
 * Builds view models from an injected map of providers keyed by exact class, and a class with no
 * entry throws at the !!. JvmSuppressWildcards keeps the provider type matching the injected map's
 * Java signature.
 */
package uz.ecma.ussdc007.viewmodles

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import javax.inject.Inject
import javax.inject.Provider

class ViewModelProvideFactory @Inject constructor(
    private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = creators[modelClass]!!.get() as T
}
