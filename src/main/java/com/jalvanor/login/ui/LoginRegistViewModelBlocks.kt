package com.jalvanor.login.ui

import com.jalvanor.api.Result
import com.jalvanor.api.login.model.SmsCodePostBean
import kotlinx.coroutines.withContext

/**
 * Detail: 图片验证码与短信验证码请求；失败时消息发往 errorData
 */

internal suspend fun getPicBlock(vm: LoginRegistViewModel) {
    val result = vm.loginCase.getSlidePic()
    withContext(vm.dispatcherProvider.main) {
        if (result is Result.Success) {
            vm.setPicResult(result)
        } else {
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
