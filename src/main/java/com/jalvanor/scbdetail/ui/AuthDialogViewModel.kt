/*
 * Runs the auth-code bind for the dialog. Work starts on the computation dispatcher, and every
 * LiveData write is switched to the main dispatcher, where observers read the loading state, the
 * bound AuthData or an error message.
 */
package com.jalvanor.scbdetail.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.jalvanor.api.Result
import com.jalvanor.api.home.model.AuthData
import com.jalvanor.core.CoroutinesDispatcherProvider
import com.jalvanor.scbdetail.domain.ScbDetailCase

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AuthDialogViewModel(
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val scbDetailCase: ScbDetailCase
) : ViewModel() {

    private val _error = MutableLiveData<String>()
    val error: MutableLiveData<String> = _error

    private val _dataLoading = MutableLiveData<Boolean>()
    val dataLoading: MutableLiveData<Boolean> = _dataLoading

    private val _authbind = MutableLiveData<AuthData>()
    val authbind: MutableLiveData<AuthData> = _authbind


    /**
     * Bind auth code.
     */
    fun getAuthBind(authCode: String) {
        // Loading is set to true before the call and back to false before either branch runs, so
        // the spinner closes on both success and failure.
        viewModelScope.launch(dispatcherProvider.computation) {
            withContext(dispatcherProvider.main) {
                _dataLoading.value = true
            }
            val result = scbDetailCase.getAuthBind(authCode)
            withContext(dispatcherProvider.main) {
                _dataLoading.value = false
                if (result is Result.Success) {
                    _authbind.value = result.data
                } else {
                    // Any result that is not a success is treated as Result.Error, and only its
                    // exception message reaches the error LiveData.
                    result as Result.Error
                    _error.value = result.exception.message
                }
            }
        }
    }

}
