/*
 * Times the splash screen. After 1.9 seconds of main-looper time it must still be open, and 0.2
 * seconds later it must have started MainActivity, so the delay falls after 1.9 and by 2.1
 * seconds. By then the user-agreement link must also be stored under USERAGREEMENT.
 */
package com.jalvanor.scb

import com.jalvanor.core.util.SPUtils
import com.jalvanor.scb.ui.MainActivity
import com.jalvanor.scb.ui.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

class StartTest : AppTest() {
    @Test
    fun splashOpensMainAfterTwoSecondsAndStoresAgreementLinks() {
        val splash = launch<SplashActivity>()
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS)
        assertFalse(splash.isFinishing)
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        val main = nextStarted(splash)
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals("https://h5.vendor.example/coursereview/usercommon", SPUtils.decodeString("USERAGREEMENT"))
    }
}
