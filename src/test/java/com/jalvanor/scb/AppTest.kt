package com.jalvanor.scb

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.ImageView
import androidx.core.content.FileProvider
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
import org.koin.core.module.Module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import androidx.lifecycle.LiveData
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

    /** Turns [screen] as a rotation does (view models kept) and waits until [fetched] holds what the new activity asked for. */
    fun <T : Activity> rotate(screen: ActivityController<T>, fetched: (T) -> LiveData<*>): T {
        val before = fetched(screen.get()).value
        screen.recreate()
        waitUntil { fetched(screen.get()).value !== before }
        return screen.get()
    }

    /** The colour at the centre of the picture [view] shows (0 while it shows none). */
    fun centerPixel(view: ImageView): Int {
        val bitmap = (view.drawable as? BitmapDrawable)?.bitmap ?: return 0
        return bitmap.getPixel(bitmap.width / 2, bitmap.height / 2)
    }

    /** Logs [phone] in through the server's real calls (slide check, SMS code, login), as the login screens do. */
    fun logIn(phone: String) = runBlocking {
        val repo = KoinContextHandler.get().get<LoginRepository>()
        val slide = (repo.getSlidePic() as Result.Success<SlideCodeBean>).data
        val sms = (repo.getSmsCode(SmsCodePostBean(phone, StubServer.slideAnswer(slide.token).toString(), slide.token, "test")) as Result.Success<SmsCodeData>).data
        check(repo.getLogin(LoginPostBean(phone, sms.smsToken, StubServer.lastSmsCode(phone), "test")) is Result.Success<*>)
        SPUtils.encode("IS_LOGIN", true)
    }

    /**
     * MyApplication starts once per process on a device, but here once per test in one class loader, where the
     * packages' run-once module loads (the lazy holders in their di/Modules.kt) ran in the first test only, and
     * ARouter keeps the first test's application for starts without a context.
     */
    @Before
    fun reloadPackageModules() {
        val modules = listOf("home", "login", "upload", "scbdetail", "me").flatMap { pkg ->
            Class.forName("com.jalvanor.$pkg.di.ModulesKt").methods
                .filter { it.returnType == Module::class.java && it.parameterCount == 0 }.map { it.invoke(null) as Module }
        }
        loadKoinModules(modules.filterNot { it.isLoaded })
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext").apply { isAccessible = true }.set(null, app)
        // FileProvider keeps the folders of the first test's application as its roots.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }
}
