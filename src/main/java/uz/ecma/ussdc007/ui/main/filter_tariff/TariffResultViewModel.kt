/*
 * Loads filtered tariffs, looks up the operator of each one, and posts the pairs for the result
 * list.
 */
package uz.ecma.ussdc007.ui.main.filter_tariff

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import uz.ecma.domain.models.Operator
import uz.ecma.domain.models.Tariff
import uz.ecma.domain.repository.OperatorRepository
import uz.ecma.domain.repository.SimCardRepository
import uz.ecma.domain.repository.TariffRepository

class TariffResultViewModel @Inject constructor(
    private val tariffRepository: TariffRepository,
    private val operatorRepository: OperatorRepository,
    val simCards: SimCardRepository
) : ViewModel() {
    private val _tariffs = MutableLiveData<List<Pair<Tariff, Operator>>>()
    val tariffs: LiveData<List<Pair<Tariff, Operator>>> = _tariffs

    /**
     * All five filters reach the repository unchanged, including any -1.
     */
    fun loadTariffs(operatorId: Int, maxPrice: Int, minMinutes: Int, minSms: Int, minInternet: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val list = tariffRepository.getTariffs(operatorId, maxPrice, minMinutes, minSms, minInternet)
            // Each distinct operator id is fetched only once: ids [1, 2, 1] lead to two getData
            // calls, and the map has keys 1 and 2.
            val operators = list.map { it.operatorId }.distinct().associateWith { operatorRepository.getData(it) }
            // Tariff order is kept, and a tariff is dropped when its operator entry is null.
            _tariffs.postValue(list.mapNotNull { tariff -> operators[tariff.operatorId]?.let { tariff to it } })
        }
    }
}
