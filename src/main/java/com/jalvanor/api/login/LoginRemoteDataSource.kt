/*
 * Gives the login screens their server calls, from the slide picture and the SMS code through
 * login and the token and auth checks. getLogin and getUvLogin pass their Result to saveLogin
 * before returning it, so local storage is updated before the caller sees Success.
 */
package com.jalvanor.api.login

import com.jalvanor.api.HxService
import com.jalvanor.api.Result
import com.jalvanor.api.login.model.LocalUserData
import com.jalvanor.api.login.model.LoginData
import com.jalvanor.api.login.model.LoginPostBean
import com.jalvanor.api.login.model.SmsCodePostBean
import com.jalvanor.api.login.model.UvLoginPostBean
import com.jalvanor.api.util.envelopeResponse
import com.jalvanor.api.util.safeApiCall

/**
 * Each call runs the request and envelopeResponse inside safeApiCall. A successful login keeps
 * the token and the user.
 */
class LoginRemoteDataSource(
    val tokenLocalDataSource: AuthTokenLocalDataSource,
    private val loginLocalDataSource: LoginLocalDataSource,
    private val service: HxService
) {
    suspend fun getSlidePic() = safeApiCall { service.getSlidePic().envelopeResponse() }

    suspend fun getSmsCode(smsCodePostBean: SmsCodePostBean) =
        safeApiCall { service.getSmsCode(smsCodePostBean).envelopeResponse() }

    /**
     * also hands the same Result back unchanged after saveLogin has run.
     */
    suspend fun getLogin(loginPostBean: LoginPostBean) =
        safeApiCall { service.getLogin(loginPostBean).envelopeResponse().also(::saveLogin) }

    suspend fun getCheckLogin() = safeApiCall { service.getCheckToken().envelopeResponse() }

    /**
     * One-tap login stores its result through the same saveLogin as getLogin.
     */
    suspend fun getUvLogin(uvLoginPostBean: UvLoginPostBean) =
        safeApiCall { service.getUvLogin(uvLoginPostBean).envelopeResponse().also(::saveLogin) }

    suspend fun getHasAuth() = safeApiCall { service.getHasAuth().envelopeResponse() }

    /**
     * An Error result leaves the stored token and user as they were.
     */
    private fun saveLogin(result: Result<LoginData>) {
        if (result is Result.Success) {
            // The token is stored first, then the user is copied field by field.
            tokenLocalDataSource.authToken = result.data.token
            loginLocalDataSource.setUser(with(result.data) {
                // The arguments are positional, so their order must follow LocalUserData's
                // constructor.
                LocalUserData(hasInvite, hasPhone, inviteCode, level, nickName, phoneNo, registerType, score, userId)
            })
        }
    }
}
