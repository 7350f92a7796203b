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
import com.jalvanor.api.login.model.SmsCodePostBean
import com.jalvanor.core.util.SPUtils
import kotlinx.coroutines.runBlocking
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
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

    /**
     * Statics outlive a test in one sandbox: the packages' lazy module loaders ran only in its first test, and ARouter
     * keeps the first application for starts without a context. Renew both for this test's application.
     */
    @Before
    fun renewStatics() {
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext").apply { isAccessible = true }.set(null, app)
        if (KoinContextHandler.get().getOrNull<LoginRepository>() != null) return
        loadKoinModules(listOf("home", "login", "upload", "scbdetail", "me").flatMap { p ->
            listOf("ViewModel", "UserCase", "Repository", "DataSource").map { Class.forName("com.jalvanor.$p.di.ModulesKt").getMethod("get${it}Module").invoke(null) as Module }
        })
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
        val slide = (repo.getSlidePic() as Result.Success).data
        val sms = (repo.getSmsCode(SmsCodePostBean(phone, StubServer.slideAnswer(slide.token).toString(), slide.token, "test")) as Result.Success).data
        check(repo.getLogin(LoginPostBean(phone, sms.smsToken, StubServer.lastSmsCode(phone), "test")) is Result.Success)
        SPUtils.encode("IS_LOGIN", true)
    }
}
