/*
 * Robolectric tests of MainActivity's start-up dialogs, tabs, back key and stale-session check.
 * The stored READ_PRIVATE flag decides which dialog appears: without it, the notice tagged
 * "private dialog" comes first and the "adpop dialog" only after agreeing, while with it the ad
 * comes straight away. Refusing the notice and pressing back twice call System.exit, which
 * reachesExit intercepts with a SecurityManager so the test sees the exit and the JVM keeps
 * running. Several tests recreate the activity to check that restored fragments and dialogs are
 * neither lost nor duplicated.
 */
package com.jalvanor.scb

import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.jalvanor.api.login.AuthTokenLocalDataSource
import com.jalvanor.core.ui.JSWebViewActivity
import com.jalvanor.core.util.SPUtils
import com.jalvanor.home.ui.HomeFragment
import com.jalvanor.me.ui.MeFragment
import com.jalvanor.scb.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.KoinContextHandler
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.security.Permission
import java.util.concurrent.TimeUnit

/**
 * NATIVE graphics mode decodes real bitmap pixels, which centerPixel needs in order to read the ad
 * picture's colour.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainTest : AppTest() {
    /**
     * A private type, so the catch takes only the trap's own throw and lets any other
     * SecurityException through.
     */
    private class ExitTrapped : SecurityException()

    /** Runs [block] with System.exit trapped; true when it reached the exit. */
    private fun reachesExit(block: () -> Unit): Boolean {
        /**
         * checkPermission allows everything so that only exit is blocked, and finally removes the
         * manager even when block throws something else.
         */
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) = throw ExitTrapped()
        })
        try {
            block()
            return false
        } catch (e: ExitTrapped) {
            return true
        } finally {
            System.setSecurityManager(null)
        }
    }

    /**
     * Returns null when no fragment has the tag.
     */
    private fun MainActivity.dialog(tag: String) = supportFragmentManager.findFragmentByTag(tag) as DialogFragment?

    private fun MainActivity.color(id: Int) = findViewById<TextView>(id).currentTextColor

    @Test
    fun privacyNoticeAgreeStoresFlagThenAsksForAdPop() {
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Waits for a SECAGREEMENT value before recreating.
        waitUntil { SPUtils.decodeString("SECAGREEMENT") != null }
        // Turned while the notice shows: the app stays, with one notice that still works.
        val main = screen.recreate().get()
        // One idle second after recreation must not reach exit, and exactly one DialogFragment may
        // remain, meaning the restored notice is not doubled.
        assertFalse(reachesExit { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) })
        assertEquals(1, main.supportFragmentManager.fragments.count { it is DialogFragment })
        assertNull(main.dialog("adpop dialog"))
        // Agreeing stores READ_PRIVATE and replaces the notice with the ad dialog; a later launch
        // does not show the notice.
        main.dialog("private dialog")!!.requireView().findViewById<TextView>(R.id.submit).performClick()
        assertTrue(SPUtils.decodeBoolean("READ_PRIVATE")!!)
        waitUntil { main.dialog("adpop dialog") != null }
        assertNull(main.dialog("private dialog"))
        assertFalse(reachesExit { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) })
        assertNull(launch<MainActivity>().dialog("private dialog"))
    }

    @Test
    fun privacyNoticeRefusalOrDismissalEndsTheApp() {
        // Back on the notice dismisses it, and exit is reached within a second of idling; the
        // cancel button reaches exit at once, finishes the activity and leaves READ_PRIVATE false.
        launch<MainActivity>().dialog("private dialog")!!.dialog!!.onBackPressed()
        assertTrue(reachesExit { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) })
        val main = launch<MainActivity>()
        val cancel = main.dialog("private dialog")!!.requireView().findViewById<TextView>(R.id.cancel)
        assertTrue(reachesExit { cancel.performClick() })
        assertTrue(main.isFinishing)
        assertFalse(SPUtils.decodeBoolean("READ_PRIVATE")!!)
    }

    @Test
    fun adPopShowsServerPictureAndItsTapOpensHref() {
        // With READ_PRIVATE already true the notice is skipped and the ad dialog follows by
        // itself.
        SPUtils.encode("READ_PRIVATE", true)
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        assertNull(screen.get().dialog("private dialog"))
        waitUntil { screen.get().dialog("adpop dialog") != null }
        // Turned while the ad shows: still one ad, with its picture and link.
        val main = screen.recreate().get()
        // After recreation the ad dialog is restored, and its view must exist before its picture
        // can be read.
        waitUntil { main.dialog("adpop dialog")?.view != null }
        assertEquals(1, main.supportFragmentManager.fragments.count { it is DialogFragment })
        val img = main.dialog("adpop dialog")!!.requireView().findViewById<ImageView>(R.id.img_pop)
        // centerPixel returns 0 until a bitmap is set, so this waits until the server's picture is
        // decoded with this colour at its centre.
        waitUntil { centerPixel(img) == 0xff14a0a0.toInt() }
        // The tap opens JSWebViewActivity with the ad's link and then dismisses the dialog.
        img.performClick()
        val web = nextStarted(main)
        assertEquals(JSWebViewActivity::class.java.name, web.component!!.className)
        assertEquals("https://h5.vendor.example/activity", web.getStringExtra("url"))
        waitUntil { main.dialog("adpop dialog") == null }
    }

    @Test
    fun tabsSwitchFragmentsAndColours() {
        SPUtils.encode("READ_PRIVATE", true)
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = screen.get()
        val fm = main.supportFragmentManager
        // The selected tab's label uses the dark colour and the other label grey, both taken from
        // the app's resources.
        val dark = app.getColor(R.color.core_333333)
        val grey = app.getColor(R.color.home_999999)
        assertTrue(fm.findFragmentByTag("home") is HomeFragment)
        // The me fragment is added only on its first tap; after that, the tabs switch by hiding
        // and showing fragments.
        assertNull(fm.findFragmentByTag("me"))
        assertEquals(listOf(dark, grey), listOf(main.color(R.id.tv_home), main.color(R.id.tv_me)))
        main.findViewById<View>(R.id.rl_me).performClick()
        assertTrue(fm.findFragmentByTag("me") is MeFragment)
        assertTrue(fm.findFragmentByTag("home")!!.isHidden)
        assertFalse(fm.findFragmentByTag("me")!!.isHidden)
        assertEquals(listOf(grey, dark), listOf(main.color(R.id.tv_home), main.color(R.id.tv_me)))
        main.findViewById<View>(R.id.rl_home).performClick()
        assertFalse(fm.findFragmentByTag("home")!!.isHidden)
        assertTrue(fm.findFragmentByTag("me")!!.isHidden)
        assertEquals(listOf(dark, grey), listOf(main.color(R.id.tv_home), main.color(R.id.tv_me)))
        // Turned: the restored pages are the ones switched, none twice.
        val turned = screen.recreate().get()
        turned.findViewById<View>(R.id.rl_me).performClick()
        val pages = turned.supportFragmentManager.fragments
        assertEquals(listOf(true, false), listOf(pages.single { it is HomeFragment }.isHidden, pages.single { it is MeFragment }.isHidden))
    }

    @Test
    fun backTwiceWithinOneSecondExits() {
        SPUtils.encode("READ_PRIVATE", true)
        val main = launch<MainActivity>()
        // Calls onKeyDown directly with a back key-down event.
        val back = { main.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)) }
        assertFalse(reachesExit { back() })
        // Presses exactly 1000 ms apart do not exit, but a third press right after the second does
        // and finishes the activity.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS)
        assertFalse(reachesExit { back() })
        assertFalse(main.isFinishing)
        assertTrue(reachesExit { back() })
        assertTrue(main.isFinishing)
    }

    @Test
    fun tokenTheServerNoLongerKnowsLogsOut() {
        SPUtils.encode("READ_PRIVATE", true)
        // A logged-in flag with a token StubServer does not know; on launch the session is
        // refused, and the app clears both the flag and the token.
        SPUtils.encode("IS_LOGIN", true)
        val tokens = KoinContextHandler.get().get<AuthTokenLocalDataSource>()
        tokens.authToken = "stale-token"
        launch<MainActivity>()
        waitUntil { !SPUtils.decodeBoolean("IS_LOGIN")!! }
        assertNull(tokens.authToken)
    }
}
