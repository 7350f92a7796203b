package com.jalvanor.scb

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.ImageView
import org.robolectric.RuntimeEnvironment
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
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

    /** The colour at the centre of the picture [view] shows (0 while it shows none). */
    fun centerPixel(view: ImageView): Int {
        val bitmap = (view.drawable as? BitmapDrawable)?.bitmap ?: return 0
        return bitmap.getPixel(bitmap.width / 2, bitmap.height / 2)
    }

    /**
     * Each test is a new process to the app, but static state lives on in the sandbox: the feature modules are loaded
     * once (lazy holders), and ARouter keeps the first test's application for starts without a context.
     */
    @Before
    fun renewProcessState() {
        loadKoinModules(listOf(
            com.jalvanor.home.di.viewModelModule, com.jalvanor.home.di.userCaseModule, com.jalvanor.home.di.repositoryModule, com.jalvanor.home.di.dataSourceModule,
            com.jalvanor.login.di.viewModelModule, com.jalvanor.login.di.userCaseModule, com.jalvanor.login.di.repositoryModule, com.jalvanor.login.di.dataSourceModule,
            com.jalvanor.upload.di.viewModelModule, com.jalvanor.upload.di.userCaseModule, com.jalvanor.upload.di.repositoryModule, com.jalvanor.upload.di.dataSourceModule,
            com.jalvanor.scbdetail.di.viewModelModule, com.jalvanor.scbdetail.di.userCaseModule, com.jalvanor.scbdetail.di.repositoryModule, com.jalvanor.scbdetail.di.dataSourceModule,
            com.jalvanor.me.di.viewModelModule, com.jalvanor.me.di.userCaseModule, com.jalvanor.me.di.repositoryModule, com.jalvanor.me.di.dataSourceModule
        ).filter { !it.isLoaded })
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext").apply { isAccessible = true }.set(null, app)
    }
}
