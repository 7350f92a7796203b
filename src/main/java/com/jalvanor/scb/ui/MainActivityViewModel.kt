/*
 * Fetches app configuration, WeChat details, login state, authorisation status, agreements and an
 * ad pop-up through the two use cases, then stores the results on the main thread. Each method
 * launches a coroutine on the computation dispatcher, waits for a Result, switches to main and
 * acts only on Result.Success, so a failed call changes nothing. Most results are saved to SPUtils
 * under fixed keys, and only the ad pop-up is published through LiveData. The calls do not depend
 * on each other, and viewModelScope cancels any still running when the ViewModel is cleared.
 */
package com.jalvanor.scb.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvanor.api.Result
import com.jalvanor.api.app.model.AdPopData
import com.jalvanor.api.app.model.AgreementData
import com.jalvanor.api.app.model.WXcodeData
import com.jalvanor.api.home.model.AuthData
import com.jalvanor.api.home.model.HomeBannerData
import com.jalvanor.api.login.model.CheckLoginData
import com.jalvanor.core.CoroutinesDispatcherProvider
import com.jalvanor.core.util.SPUtils
import com.jalvanor.login.domain.LoginCase
import com.jalvanor.scb.domain.AppCase
import com.xncredit.uamodule.UaManager
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainActivityViewModel(
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val appCase: AppCase,
    private val loginCase: LoginCase
) : ViewModel() {
    /**
     * Read through the repository chain on every access, so it always reflects the current stored
     * token.
     */
    val token
        get() = loginCase.loginRepository.loginRemoteDataSource.tokenLocalDataSource.authToken

    private val _pop = MutableLiveData<AdPopData>()
    /**
     * Exposes the same MutableLiveData instance as _pop, not a read-only copy.
     */
    val pop = _pop

    /**
     * Saves the mini-program user name and path, and resets WX_TYPE to 0 on each successful fetch.
     */
    fun getWxInfo(appName: String, keys: String) {
        viewModelScope.launch(dispatcherProvider.computation) {
            val result: Result<HomeBannerData> = appCase.getAppConfig(appName, keys)
            withContext(dispatcherProvider.main) {
                if (result is Result.Success) {
                    SPUtils.encode("WX_NAME", result.data.action.wxMiniProgramUserName)
                    SPUtils.encode("WX_PATH", result.data.action.path)
                    SPUtils.encode("WX_TYPE", 0)
                }
            }
        }
    }

    fun getWxCode(appName: String, keys: String) {
        viewModelScope.launch(dispatcherProvider.computation) {
            withContext(dispatcherProvider.main) {

            }
            // On failure, any WX_CODE saved earlier is left as it was.
            val result: Result<WXcodeData> = appCase.getWxCode(appName, keys)
            withContext(dispatcherProvider.main) {
                if (result is Result.Success) {
                    SPUtils.encode("WX_CODE", result.data.wechatName)
                }
            }
        }
    }

    fun getCheckLogin() {
        viewModelScope.launch(dispatcherProvider.computation) {
            val result: Result<CheckLoginData> = loginCase.getCheckLogin()
            withContext(dispatcherProvider.main) {
                // Only an explicit false clears the session, so an error or a true result keeps
                // the local token. The token is then cleared in three places: local storage,
                // UaManager and the IS_LOGIN flag.
                if (result is Result.Success && result.data.hasLogin == false) {
                    loginCase.loginRepository.loginRemoteDataSource.tokenLocalDataSource.clearData()
                    UaManager.getInstance().setToken("")
                    SPUtils.encode("IS_LOGIN", false)
                }
            }
        }
    }

    fun getAdPop(appName: String, keys: String) {
        viewModelScope.launch(dispatcherProvider.computation) {
            val result: Result<AdPopData> = appCase.getAdPop(appName, keys)
            withContext(dispatcherProvider.main) {
                if (result is Result.Success) {
                    // Assigning .value is allowed here because the block runs on the main
                    // dispatcher.
                    _pop.value = result.data
                }
            }
        }
    }

    fun getHasAuth() {
        viewModelScope.launch(dispatcherProvider.computation) {
            val result: Result<AuthData> = appCase.getHasAuth()
            withContext(dispatcherProvider.main) {
                if (result is Result.Success) {
                    SPUtils.encode("HAS_AUTH", result.data.authStatus)
                }
            }
        }
    }

    fun getAgreement(appName: String, keys: String) {
        viewModelScope.launch(dispatcherProvider.computation) {
            val result: Result<AgreementData> = appCase.getAgreement(appName, keys)
            withContext(dispatcherProvider.main) {
                if (result is Result.Success) {
                    // Both agreement keys are written together, so they come from the same
                    // response.
                    SPUtils.encode("USERAGREEMENT", result.data.useragreement)
                    SPUtils.encode("SECAGREEMENT", result.data.secrecyagreement)
                }
            }
        }
    }

}
