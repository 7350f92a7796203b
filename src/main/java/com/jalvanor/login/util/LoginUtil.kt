package com.jalvanor.login.util

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvanor.core.constants.PagePathConstants

object LoginUtil {

    /**
     * Stand-in for preparing the one-click sign-in service, which is not rebuilt: nothing to prepare.
     */
    fun initVerify(context: Context) {
    }

    fun goLogin(context: Context) {
        ARouter.getInstance().build(PagePathConstants.LOGIN_REGIST_ACTIVITY).navigation(context)
    }
}
