/*
 * Holds a service screen's category list, one selected category, and one category's services, each
 * filled on the IO dispatcher. init must post the categories before getInfo can select one,
 * because getInfo reads their current value.
 */
package uz.ecma.ussdc007.ui.main.service

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import uz.ecma.domain.models.Service
import uz.ecma.domain.models.ServiceCategory
import uz.ecma.domain.repository.CurrentOperator
import uz.ecma.domain.repository.ServiceRepository
import uz.ecma.domain.repository.SimCardRepository

class ServiceCategoryViewModel @Inject constructor(
    private val serviceRepository: ServiceRepository,
    private val currentOperator: CurrentOperator,
    val simCards: SimCardRepository
) : ViewModel() {
    private val _serviceCategoryList = MutableLiveData<List<ServiceCategory>>()
    private val _serviceCategory = MutableLiveData<ServiceCategory>()
    private val _services = MutableLiveData<List<Service>>()
    val serviceCategoryList: LiveData<List<ServiceCategory>> = _serviceCategoryList
    val serviceCategory: LiveData<ServiceCategory> = _serviceCategory
    val services: LiveData<List<Service>> = _services

    fun init() {
        viewModelScope.launch(Dispatchers.IO) {
            // The categories belong to whichever operator is current when init is called.
            _serviceCategoryList.postValue(serviceRepository.getCategories(currentOperator.operator!!.id!!))
        }
    }

    /**
     * The selected category is posted from a background thread, and observers receive it on the
     * main thread.
     */
    fun getInfo(position: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            // A position past the end of the list, or any position before the categories arrive,
            // posts nothing: with 3 categories, position 5 leaves serviceCategory unchanged.
            serviceCategoryList.value?.getOrNull(position)?.let { _serviceCategory.postValue(it) }
        }
    }

    fun loadServices(categoryId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            _services.postValue(serviceRepository.getServices(categoryId))
        }
    }
}
