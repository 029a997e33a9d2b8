/*
 * Holds the main screen's state as LiveData: the menu list, error text, SIM access flag and the
 * info and share button flags. Construction starts three coroutines on the IO dispatcher in
 * viewModelScope, so they run side by side and are cancelled when the ViewModel is cleared.
 * Repository results arrive through DataInfo callbacks, which write to the private MutableLiveData
 * with postValue because they run off the main thread. The UI reports clicks and SIM access back
 * through the setter methods.
 */
package uz.ecma.ussdc007.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import uz.ecma.domain.datasoruce.child.DataInfo
import uz.ecma.domain.models.DatabaseVersion
import uz.ecma.domain.models.Menu
import uz.ecma.domain.models.Token
import uz.ecma.domain.models.TokenBody
import uz.ecma.domain.repository.DatabaseVersionRepository
import uz.ecma.domain.repository.MenuRepository
import uz.ecma.domain.repository.SimCardRepository
import uz.ecma.domain.repository.TokenRepository
import uz.ecma.domain.usecase.Interactor
import uz.ecma.ussdc007.services.UpdateDB

class MainActivityViewModel @Inject constructor(
    private val menuRepository: MenuRepository,
    val simCards: SimCardRepository,
    private val tokenRepository: TokenRepository,
    private val interactor: Interactor,
    private val databaseVersionRepository: DatabaseVersionRepository
) : ViewModel() {
    /**
     * Each private MutableLiveData is paired with a read-only LiveData view, so only this class
     * can change a value.
     */
    private val _menuList = MutableLiveData<List<Menu>>()
    val menuList: LiveData<List<Menu>> = _menuList
    private val _accessSim = MutableLiveData<Boolean>()
    val accessSim: LiveData<Boolean> = _accessSim
    /**
     * Nullable because a null exception message is posted as is.
     */
    private val _error = MutableLiveData<String?>()
    val error: LiveData<String?> = _error
    private val _infoBtn = MutableLiveData<Boolean>()
    val infoBtn: LiveData<Boolean> = _infoBtn
    private val _shareTariff = MutableLiveData<Boolean>()
    val shareTariff: LiveData<Boolean> = _shareTariff

    /**
     * None of the three launches is awaited, so the menu may arrive before or after the database
     * update finishes.
     */
    init {
        getDbVersion()
        loadMenu()
        updateDatabase()
    }

    fun updateDatabase() {
        val updateDB = UpdateDB(interactor)
        // A fresh UpdateDB is built on every call, and each call starts its own independent run.
        viewModelScope.launch(Dispatchers.IO) {
            updateDB.updateVersion()
        }
    }


    fun loadMenu() {
        viewModelScope.launch(Dispatchers.IO) {
            // Success posts whatever list arrives, including null or empty; errors and exceptions
            // share one error stream.
            menuRepository.getData(object : DataInfo<List<Menu>> {
                override suspend fun success(data: List<Menu>?) {
                    _menuList.postValue(data)
                }

                override suspend fun error(e: String) {
                    _error.postValue(e)
                }

                override suspend fun exception(e: Exception) {
                    _error.postValue(e.message)
                }

                override suspend fun finally() {
                }
            })
        }
    }

    fun clickInfo(value: Boolean) {
        // postValue delivers later on the main thread; if several values are posted before
        // delivery, observers get only the last.
        _infoBtn.postValue(value)
    }

    fun clickShare(value: Boolean) {
        _shareTariff.postValue(value)
    }

    fun sendToken(token: TokenBody) {
        viewModelScope.launch(Dispatchers.IO) {
            tokenRepository.postToken(token, object : DataInfo<Token> {
                override suspend fun success(data: Token?) {
                }

                override suspend fun error(e: String) {
                }

                override suspend fun exception(e: Exception) {
                }

                override suspend fun finally() {
                }
            })
        }
    }

    private fun getDbVersion() {
        viewModelScope.launch(Dispatchers.IO) {
            databaseVersionRepository.getDataList(object : DataInfo<DatabaseVersion?> {
                override suspend fun success(data: DatabaseVersion?) {

                }

                override suspend fun error(e: String) {
                }

                override suspend fun exception(e: Exception) {
                }

                override suspend fun finally() {
                }
            })
        }
    }
    fun accessSim(access: Boolean) {
        _accessSim.postValue(access)
    }
}
