/*
 * Passes the login flow's calls to LoginRepository: each suspend method forwards its argument
 * unchanged and returns the repository's Result as is. Success and error handling stays with the
 * callers. It holds no state beyond the repository it is given, which the Koin factory supplies.
 */
package com.jalvanor.login.domain

import com.jalvanor.api.Result
import com.jalvanor.api.home.model.AuthData
import com.jalvanor.api.login.LoginRepository
import com.jalvanor.api.login.model.CheckLoginData
import com.jalvanor.api.login.model.LoginData
import com.jalvanor.api.login.model.LoginPostBean
import com.jalvanor.api.login.model.SlideCodeBean
import com.jalvanor.api.login.model.SmsCodeData
import com.jalvanor.api.login.model.SmsCodePostBean
import com.jalvanor.api.login.model.UvLoginPostBean

class LoginCase(
        val loginRepository: LoginRepository
) {
    /**
     * 获取滑动验证码图片数据
     */
    suspend fun getSlidePic(): Result<SlideCodeBean> {
        // Called from getPicBlock; a Success result fills slidePic in LoginRegistViewModel.
        return loginRepository.getSlidePic()
    }

    /**
     * 获取短信验证码
     */
    suspend fun getSmsCode(smsCodePostBean: SmsCodePostBean): Result<SmsCodeData> {
        // Reached through LoginRegistActivity.correctCode, which builds the bean from the phone
        // field, the image code, its token and the app channel.
        return loginRepository.getSmsCode(smsCodePostBean)
    }

    /**
     * 验证码登录
     */
    suspend fun getLogin(loginPostBean: LoginPostBean): Result<LoginData> {
        return loginRepository.getLogin(loginPostBean)
    }

    /**
     * 获取有效期内 token 是否有效
     */
    suspend fun getCheckLogin(): Result<CheckLoginData> {
        return loginRepository.getCheckLogin();
    }

    /**
     * yd 本机认证登录
     */
    suspend fun getUvLogin(uvLoginPostBean: UvLoginPostBean): Result<LoginData> {
        return loginRepository.getUvLogin(uvLoginPostBean);
    }

    /**
     * yd 获取app是否授权
     */
    suspend fun getHasAuth(): Result<AuthData> {
        return loginRepository.getHasAuth()
    }
}
