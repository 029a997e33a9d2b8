/*
 * Fetches package categories for an operator and kind, or the packages of one category, on the IO
 * dispatcher, and posts each result unchanged to its LiveData. The screens that use it each call
 * one half: the tab screen asks for categories, and each page asks for its packages.
 */
package uz.ecma.ussdc007.ui.main.daqiqa.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import uz.ecma.domain.models.Sms
import uz.ecma.domain.models.SmsCategory
import uz.ecma.domain.repository.DaqiqaRepository
import uz.ecma.domain.repository.SimCardRepository

class DaqiqaViewModel @Inject constructor(
    private val daqiqaRepository: DaqiqaRepository,
    val simCards: SimCardRepository
) : ViewModel() {
    private val _categories = MutableLiveData<List<SmsCategory>>()
    private val _packages = MutableLiveData<List<Sms>>()
    val categories: LiveData<List<SmsCategory>> = _categories
    val packages: LiveData<List<Sms>> = _packages

    /**
     * kind is passed through as given; the tab screen sends its argument, or sms when the argument
     * is absent.
     */
    fun loadCategories(operatorId: Int, kind: String) {
        viewModelScope.launch(Dispatchers.IO) {
            _categories.postValue(daqiqaRepository.getCategories(operatorId, kind))
        }
    }

    fun loadPackages(categoryId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            _packages.postValue(daqiqaRepository.getPackages(categoryId))
        }
    }
}
