/*
 * Acts as an ARouter interceptor that lets every route pass once the stored IS_LOGIN flag is true.
 * Otherwise it allows only a fixed list of paths and interrupts all others. An interrupted route
 * then reaches the navigation callback.
 */
package com.jalvanor.login.interceptor

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.jalvanor.core.util.LogUtils
import com.jalvanor.core.util.SPUtils

/**
 * 路由登录拦截：未登录时只放行白名单页面
 */
class LoginInterceptorImpl : IInterceptor {

    override fun init(context: Context?) {
        LogUtils.e("路由登录拦截器初始化成功")
    }

    override fun process(postcard: Postcard, callback: InterceptorCallback) {
        // The !! throws a NullPointerException whenever decodeBoolean yields null for this key.
        if (SPUtils.decodeBoolean("IS_LOGIN")!!) {
            callback.onContinue(postcard)
            return
        }
        // Paths must match exactly; a route not listed here is blocked for logged-out users.
        when (postcard.path) {
            "/app/welcome",
            "/app/guide",
            "/app/main",
            "/login/loginregist",
            "/login/security",
            "/home/course",
            "/home/searchresult",
            "/home/search",
            "/home/coursewiki",
            "/home/article",
            "/me/feedback",
            "/me/aboutus",
            "/core/webview" -> callback.onContinue(postcard)
            else -> callback.onInterrupt(null)
        }
    }

}
