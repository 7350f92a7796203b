/*
 * SplashActivity shows the splash layout for two seconds and then hands off to the main screen. It
 * passes the device id to UaManager before setting the layout. When the delay ends, it stores two
 * agreement URLs in SPUtils, opens the "/app/main" route through ARouter and finishes itself.
 */
package com.jalvanor.scb.ui

import android.os.Bundle
import android.os.Handler
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvanor.core.extension.deviceId
import com.jalvanor.core.ui.BaseActivity
import com.jalvanor.core.util.SPUtils
import com.jalvanor.scb.R
import com.xncredit.uamodule.UaManager

class SplashActivity:BaseActivity(){
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uid = deviceId()
        UaManager.getInstance().setDeviceId(uid)
        setContentView(R.layout.activity_splash)
        setUp()
    }

    private fun setUp(){
        // Removed in onDestroy, so a splash closed sooner does not open main.
        handler.postDelayed({
           goMain()
        },2000)
    }

    private fun goMain(){
        // Both URLs are written on every launch, replacing any stored values, before the main
        // route is opened.
        SPUtils.encode("USERAGREEMENT","https://h5.vendor.example/coursereview/usercommon")
        SPUtils.encode("SECAGREEMENT","https://h5.vendor.example/coursereview/secrecycommon")
        ARouter.getInstance().build("/app/main").navigation()
        // Finishing removes the splash from the back stack, so pressing back on main does not
        // return here.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }
}
