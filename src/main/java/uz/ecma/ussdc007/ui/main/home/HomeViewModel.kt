/*
 * Holds the home screen's state for its observers. init loads the operator list through the use
 * case and posts either the list or an error text. setCurrentOperator loads one operator by id,
 * stores it in the shared CurrentOperator and then posts it for rendering. All work runs on the IO
 * dispatcher, so results are sent with postValue rather than set directly.
 */
package uz.ecma.ussdc007.ui.main.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import uz.ecma.domain.datasoruce.child.DataInfo
import uz.ecma.domain.models.Operator
import uz.ecma.domain.repository.CurrentOperator
import uz.ecma.domain.repository.SimCardRepository
import uz.ecma.domain.usecase.OperatorUseCase

class HomeViewModel @Inject constructor(
    private val operatorUseCase: OperatorUseCase,
    private val currentOperator: CurrentOperator,
    val simCards: SimCardRepository
) : ViewModel() {

    private val _internetScreen = MutableLiveData<Unit>()
    private val _screen = MutableLiveData<Unit>()
    private val _operators = MutableLiveData<ArrayList<Operator>>()
    private val _renderView = MutableLiveData<Operator>()
    private val _error = MutableLiveData<String>()

    val internetScreen: LiveData<Unit> = _internetScreen
    val screen: LiveData<Unit> = _screen
    val operators: LiveData<ArrayList<Operator>> = _operators
    val renderView: LiveData<Operator> = _renderView
    val error: LiveData<String> = _error

    fun init() {
        // viewModelScope cancels this load when the view model is cleared; postValue is needed
        // because the callbacks run off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            // The use case reports through this callback object: success posts the list, while
            // error and exception both go to the same error stream.
            val info = object : DataInfo<List<Operator>> {
                override suspend fun success(data: List<Operator>?) {
                    _operators.postValue(data as ArrayList<Operator>)
                }

                override suspend fun error(e: String) {
                    _error.postValue(e)
                }

                override suspend fun exception(e: Exception) {
                    _error.postValue(e.message)
                }

                override suspend fun `finally`() {}
            }
            operatorUseCase.listOperators(info)
        }
    }

    fun setCurrentOperator(idOperator: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            // The operator is stored on the shared CurrentOperator before it is posted, so code
            // that reads CurrentOperator when renderView fires sees the new value.
            currentOperator.operator = operatorUseCase.operatorRepository.getData(idOperator)
            _renderView.postValue(currentOperator.operator)
        }
    }
}
