package com.jalvanor.login.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvanor.api.login.model.SlideCodeBean
import com.jalvanor.api.login.model.SmsCodeData
import com.jalvanor.api.login.model.SmsCodePostBean
import com.jalvanor.core.CoroutinesDispatcherProvider
import com.jalvanor.login.domain.LoginCase
import kotlinx.coroutines.launch

/**
 * 验证码登录注册页面 ViewModel
 */
class LoginRegistViewModel(
        internal val dispatcherProvider: CoroutinesDispatcherProvider,
        internal val loginCase: LoginCase
) : ViewModel() {

    internal val _slidePic = MutableLiveData<SlideCodeBean>()
    /**
     * The internal backing fields let package-level extensions such as setPicResult publish
     * results.
     */
    val slidePic: MutableLiveData<SlideCodeBean> = _slidePic

    internal val _smsCode = MutableLiveData<SmsCodeData>()
    val smsCode: MutableLiveData<SmsCodeData> = _smsCode

    internal val _errorData = MutableLiveData<String>()
    val errorData: MutableLiveData<String> = _errorData

    fun getPic() {
        // Runs on the computation dispatcher within viewModelScope, so it is cancelled when the
        // ViewModel is cleared.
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
