/*
 * Exposes the login network calls as suspend functions. Every method passes its arguments straight
 * to the held LoginRemoteDataSource and returns that source's Result as is, with no caching,
 * mapping or state of its own.
 */
package com.jalvanor.api.login

import com.jalvanor.api.Result
import com.jalvanor.api.home.model.AuthData
import com.jalvanor.api.login.model.CheckLoginData
import com.jalvanor.api.login.model.LoginData
import com.jalvanor.api.login.model.LoginPostBean
import com.jalvanor.api.login.model.SlideCodeBean
import com.jalvanor.api.login.model.SmsCodeData
import com.jalvanor.api.login.model.SmsCodePostBean
import com.jalvanor.api.login.model.UvLoginPostBean

/**
 * Nothing is caught or transformed here, so whatever the data source returns or throws reaches the
 * caller unchanged.
 */
class LoginRepository(val loginRemoteDataSource: LoginRemoteDataSource) {
    suspend fun getSlidePic(): Result<SlideCodeBean> {
        return loginRemoteDataSource.getSlidePic()
    }

    suspend fun getSmsCode(smsCodePostBean: SmsCodePostBean): Result<SmsCodeData> {
        return loginRemoteDataSource.getSmsCode(smsCodePostBean)
    }

    suspend fun getLogin(loginPostBean: LoginPostBean): Result<LoginData> {
        return loginRemoteDataSource.getLogin(loginPostBean)
    }

    suspend fun getCheckLogin(): Result<CheckLoginData> {
        return loginRemoteDataSource.getCheckLogin()
    }

    /**
     * Yields the same LoginData type as getLogin, so both login routes can share one result path.
     */
    suspend fun getUvLogin(uvLoginPostBean: UvLoginPostBean): Result<LoginData> {
        return loginRemoteDataSource.getUvLogin(uvLoginPostBean)
    }

    suspend fun getHasAuth(): Result<AuthData> {
        return loginRemoteDataSource.getHasAuth()
    }

}
