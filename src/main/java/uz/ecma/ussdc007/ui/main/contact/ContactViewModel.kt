/*
 * Loads one kind of contact for the current operator on the IO dispatcher and publishes the list,
 * an error message and a pair of show and hide progress signals as LiveData. All four are set with
 * postValue because the work runs off the main thread.
 */
package uz.ecma.ussdc007.ui.main.contact

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import uz.ecma.domain.models.Contact
import uz.ecma.domain.repository.ContactRepository
import uz.ecma.domain.repository.CurrentOperator
import uz.ecma.domain.repository.SimCardRepository

class ContactViewModel @Inject constructor(
    private val contactRepository: ContactRepository,
    private val currentOperator: CurrentOperator,
    val simCards: SimCardRepository
) : ViewModel() {
    private val _contacts = MutableLiveData<List<Contact>>()
    private val _showProgress = MutableLiveData<Unit>()
    private val _hideProgress = MutableLiveData<Unit>()
    private val _error = MutableLiveData<String>()

    val contacts: LiveData<List<Contact>> = _contacts
    val showProgress: LiveData<Unit> = _showProgress
    val hideProgress: LiveData<Unit> = _hideProgress
    val error: LiveData<String> = _error

    /**
     * showProgress is posted before the request and hideProgress after it, whether the request
     * returned or threw an Exception. A null operator or id also throws inside the try, so it ends
     * up in error too.
     */
    fun load(kind: String) {
        viewModelScope.launch(Dispatchers.IO) {
            _showProgress.postValue(Unit)
            try {
                _contacts.postValue(contactRepository.getContacts(currentOperator.operator!!.id!!, kind))
            } catch (e: Exception) {
                _error.postValue(e.message)
            }
            _hideProgress.postValue(Unit)
        }
    }
}
