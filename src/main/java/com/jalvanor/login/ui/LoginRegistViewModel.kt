/*
 * Runs the login screen's two network steps on the computation dispatcher and publishes their
 * outcomes on the main dispatcher through LiveData. slidePic receives the puzzle, smsCode the SMS
 * reply and errorData any failure message. The work is done in top-level functions that take the
 * view model and write its internal backing fields directly.
 */
package com.jalvanor.login.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvanor.api.Result
import com.jalvanor.api.login.model.SlideCodeBean
import com.jalvanor.api.login.model.SmsCodeData
import com.jalvanor.api.login.model.SmsCodePostBean
import com.jalvanor.core.CoroutinesDispatcherProvider
import com.jalvanor.login.domain.LoginCase
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 验证码登录注册页面 ViewModel
 */
class LoginRegistViewModel(
        internal val dispatcherProvider: CoroutinesDispatcherProvider,
        internal val loginCase: LoginCase
) : ViewModel() {

    internal val _slidePic = MutableLiveData<SlideCodeBean>()
    /**
     * The public property is the same MutableLiveData object, so observers and writers share one
     * instance.
     */
    val slidePic: MutableLiveData<SlideCodeBean> = _slidePic

    internal val _smsCode = MutableLiveData<SmsCodeData>()
    val smsCode: MutableLiveData<SmsCodeData> = _smsCode

    internal val _errorData = MutableLiveData<String>()
    val errorData: MutableLiveData<String> = _errorData

    fun getPic() {
        // Launched in viewModelScope, so a running request is cancelled when the view model is
        // cleared.
        viewModelScope.launch(dispatcherProvider.computation) {
            getPicBlock(this@LoginRegistViewModel)
        }
    }

    fun getSmsCode(smsCodePostBean: SmsCodePostBean) {
        viewModelScope.launch(dispatcherProvider.computation) {
            getSmsCodeBlock(this@LoginRegistViewModel, smsCodePostBean)
        }
    }

}

/**
 * 获取图片验证码结果
 */
internal fun LoginRegistViewModel.setPicResult(result: Result<SlideCodeBean>) {
    // Only Success is handled here; getPicBlock sends every other result to errorData.
    when (result) {
        is Result.Success<SlideCodeBean> -> {
            _slidePic.value = result.data
        }
    }
}

/**
 * 图片验证码与短信验证码请求；失败时消息发往 errorData
 */
internal suspend fun getPicBlock(vm: LoginRegistViewModel) {
    val result = vm.loginCase.getSlidePic()
    // Results are switched to the main dispatcher before setting values, because LiveData.value
    // may only be set on the main thread.
    withContext(vm.dispatcherProvider.main) {
        if (result is Result.Success) {
            vm.setPicResult(result)
        } else {
            // Any result that is not Success is cast to Result.Error, and its exception message,
            // which may be null, is posted.
            vm._errorData.value = (result as Result.Error).exception.message
        }
    }
}

internal suspend fun getSmsCodeBlock(vm: LoginRegistViewModel, smsCodePostBean: SmsCodePostBean) {
    val result = vm.loginCase.getSmsCode(smsCodePostBean)
    withContext(vm.dispatcherProvider.main) {
        if (result is Result.Success) {
            vm._smsCode.value = result.data
        } else {
            vm._errorData.value = (result as Result.Error).exception.message
        }
    }
}
