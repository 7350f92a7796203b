/*
 * Initialises the app process once at startup. Koin starts first with the base-URL module followed
 * by each feature's module registrations. After that come MMKV storage, the ARouter router, Umeng
 * analytics, the UA module and Bugly, with Beta's upgrade info display switched off. Every SDK
 * receives this Application as its context.
 */
package com.jalvanor.scb

import android.app.Application

import com.alibaba.android.arouter.launcher.ARouter
import com.jalvanor.core.extension.channel
import com.jalvanor.scb.di.baseUrlModule
import com.jalvanor.scb.di.injectModules
import com.jalvanor.home.di.injectModulerForHome
import com.jalvanor.login.di.injectModulesForLogin
import com.jalvanor.upload.di.injectModulerForUpload
import com.jalvanor.scbdetail.di.injectModulerForScbDetail
import com.jalvanor.me.di.injectModulesForMe
import com.tencent.bugly.Bugly
import com.tencent.bugly.beta.Beta
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.xncredit.uamodule.UaManager

import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class MyApplication : Application() {
    override fun onCreate() {
        super.onCreate()

        startKoin {
            // 注入Android上下文
            androidContext(this@MyApplication)
            // 使用模块
            modules(listOf(baseUrlModule))
            //加载每个需要注入的module
            injectModules()
            //加载每个需要注入的module
            injectModulerForHome()
            //加载每个需要注入的module
            injectModulesForLogin()
            //加载每个需要注入的module
            injectModulerForUpload()
            //加载每个需要注入的module
            injectModulerForScbDetail()
            //加载每个需要注入的module
            injectModulesForMe()
        }

        MMKV.initialize(this)
        // ARouter must be initialised before any build or navigation call, such as those in
        // OpAdUtil.openAd.
        initRouter()
        initUMConfigure()
        // Takes the channel from the same channel(this) helper as Umeng, so both SDKs report the
        // same channel.
        UaManager.initua(this, "hx_tool", "shouchaobao", "", "", channel(this))
        // Set before Bugly.init so the flag is in place when Bugly starts.
        Beta.canShowApkInfo = false
        Bugly.init(this, "YOUR_BUGLY_APP_ID", false)

    }


    /**
     * Registers Umeng as a phone device, with the channel from channel(this) and null for the
     * final push-secret argument.
     */
    private fun initUMConfigure() {
        UMConfigure.init(
            this,
            "YOUR_UMENG_APP_KEY",
            channel(this),
            UMConfigure.DEVICE_TYPE_PHONE,
            null
        )
        // 手动采集页面统计
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
    }


    private fun initRouter() {
        ARouter.init(this)
    }


}
