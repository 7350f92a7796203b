/*
 * Applies a login result on the caller's thread: success hands the token to UaManager, stores the
 * IS_LOGIN flag and publishes the data, while any other result publishes its exception message.
 */
package com.jalvanor.login.ui

import com.jalvanor.api.Result
import com.jalvanor.api.login.model.LoginData
import com.jalvanor.core.util.SPUtils
import com.xncredit.uamodule.UaManager

internal class LoginResultHandler(
    private val viewModel: LoginSecurityViewModel,
    private val result: Result<LoginData>
) {
    fun handle() {
        if (result is Result.Success) {
            UaManager.getInstance().setToken(result.data.token)
            SPUtils.encode("IS_LOGIN", true)
            // Set last, so the token and flag are already stored when observers react to the new
            // value.
            viewModel._login.value = result.data
        } else {
            //失败登录
            viewModel._loginError.value = (result as Result.Error).exception.message
        }
    }
}
