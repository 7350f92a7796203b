/*
 * Runs login requests through LoginCase on the computation dispatcher, then switches to main and
 * hands the result to LoginResultHandler. That handler writes the internal backing fields, which
 * other classes in the module can reach, and the activity observes the public properties.
 */
package com.jalvanor.login.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.jalvanor.api.Result
import com.jalvanor.api.login.model.LoginData
import com.jalvanor.api.login.model.LoginPostBean
import com.jalvanor.core.CoroutinesDispatcherProvider
import com.jalvanor.core.util.SPUtils
import com.jalvanor.login.domain.LoginCase

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoginSecurityViewModel constructor(
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val loginCase: LoginCase,
) : ViewModel() {

    // loginSuccess
    internal val _login = MutableLiveData<LoginData>()
    val login: MutableLiveData<LoginData> = _login

    // loginFailed
    internal val _loginError = MutableLiveData<String>()
    val loginError: MutableLiveData<String> = _loginError

    fun login(loginPostBean: LoginPostBean) {
        // The call runs off the main thread, and the handler runs on main because it sets LiveData
        // values directly.
        viewModelScope.launch(dispatcherProvider.computation) {
            val result = loginCase.getLogin(loginPostBean)

            withContext(dispatcherProvider.main) {
                LoginResultHandler(this@LoginSecurityViewModel, result).handle()
            }
        }
    }

    /**
     * Saves authStatus under HAS_AUTH only on success, and any other result leaves the stored
     * value unchanged.
     */
    private fun getHasAuth() {
        viewModelScope.launch(dispatcherProvider.computation) {
            val result = loginCase.getHasAuth()

            withContext(dispatcherProvider.main) {
                if (result is Result.Success) {
                    SPUtils.encode("HAS_AUTH", result.data.authStatus)
                }
            }

        }
    }


}
