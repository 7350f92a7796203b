package com.jalvanor.scb

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import com.jalvanor.api.Result
import com.jalvanor.api.login.LoginRepository
import com.jalvanor.api.login.model.LoginPostBean
import com.jalvanor.api.login.model.SlideCodeBean
import com.jalvanor.api.login.model.SmsCodeData
import com.jalvanor.api.login.model.SmsCodePostBean
import com.jalvanor.core.util.SPUtils
import kotlinx.coroutines.runBlocking
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** Runs the app in Robolectric against the stand-in server, which the `scb.server` setting points at. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            System.setProperty("scb.server", StubServer.start(0))
        }
    }

    val app: Application get() = RuntimeEnvironment.getApplication()

    /** The feature modules load `by lazy`, so only the first app of a sandbox gets them: later apps get them here. */
    @Before
    fun reloadFeatureModules() {
        if (KoinContextHandler.get().getOrNull<com.jalvanor.api.home.HomeRepository>() != null) return
        com.jalvanor.login.di.loadModulesInitializer()
        loadKoinModules(listOf(
            com.jalvanor.home.di.viewModelModule, com.jalvanor.home.di.userCaseModule, com.jalvanor.home.di.repositoryModule, com.jalvanor.home.di.dataSourceModule,
            com.jalvanor.upload.di.viewModelModule, com.jalvanor.upload.di.userCaseModule, com.jalvanor.upload.di.repositoryModule, com.jalvanor.upload.di.dataSourceModule,
            com.jalvanor.scbdetail.di.viewModelModule, com.jalvanor.scbdetail.di.userCaseModule, com.jalvanor.scbdetail.di.repositoryModule, com.jalvanor.scbdetail.di.dataSourceModule,
            com.jalvanor.me.di.viewModelModule, com.jalvanor.me.di.userCaseModule, com.jalvanor.me.di.repositoryModule, com.jalvanor.me.di.dataSourceModule
        ))
    }

    /** The router keeps the first app of a sandbox: its starts without a context go through the current one. */
    @Before
    fun pointRouterAtApp() {
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext").apply { isAccessible = true }.set(null, app)
    }

    @After
    fun stopApp() {
        stopKoin()
    }

    /** Idles the main looper while background calls to the server finish, until [done] holds. */
    fun waitUntil(timeoutMs: Long = 5000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /** The next activity started from [from] (or the application), once the router has posted it. */
    fun nextStarted(from: Activity? = null): Intent {
        var intent: Intent? = null
        waitUntil {
            intent = if (from != null) shadowOf(from).nextStartedActivity else null
            if (intent == null) intent = shadowOf(app).nextStartedActivity
            intent != null
        }
        return intent!!
    }

    inline fun <reified T : Activity> launch(intent: Intent? = null): T {
        val i = (intent ?: Intent(app, T::class.java)).setClass(app, T::class.java)
        return Robolectric.buildActivity(T::class.java, i).setup().get()
    }

    /** Logs [phone] in through the server's real calls (slide check, SMS code, login), as the login screens do. */
    fun logIn(phone: String) = runBlocking {
        val repo = KoinContextHandler.get().get<LoginRepository>()
        val slide = (repo.getSlidePic() as Result.Success<SlideCodeBean>).data
        val sms = (repo.getSmsCode(SmsCodePostBean(phone, StubServer.slideAnswer(slide.token).toString(), slide.token, "test")) as Result.Success<SmsCodeData>).data
        check(repo.getLogin(LoginPostBean(phone, sms.smsToken, StubServer.lastSmsCode(phone), "test")) is Result.Success<*>)
        SPUtils.encode("IS_LOGIN", true)
    }
}
