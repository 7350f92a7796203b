/*
 * Handles ARouter navigation outcomes. Only an interrupted route does anything: it logs the path,
 * runs the verification setup and then opens the login flow.
 */
package com.jalvanor.login.interceptor

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.jalvanor.core.util.LogUtils
import com.jalvanor.login.util.LoginUtil

/**
 * 自定义全局降级策略，路由被拦截后跳转登录
 */
class LoginNavigationCallbackImpl(private val context: Context) : NavigationCallback {
    /**
     * Arrival, found and lost need no action here.
     */
    override fun onArrival(postcard: Postcard?) {
    }

    override fun onFound(postcard: Postcard?) {

    }

    override fun onLost(postcard: Postcard?) {

    }

    override fun onInterrupt(postcard: Postcard) {
        val path = postcard.path
        LogUtils.d(path)
        LoginUtil.initVerify(context)
        LoginUtil.goLogin(context)
    }
}
