/*
 * Robolectric tests of phone login. LoginRegistActivity takes a phone number, insists on the
 * agreement box, then shows a slide-image check; the test reads that check's answer from
 * StubServer and feeds it back as a touch on the seek bar. A correct slide sends an SMS and starts
 * LoginSecurityActivity for a result. The test launches that screen from the same intent, types
 * the code StubServer recorded, and hands the result back to the first screen. Storage is checked
 * at the end: the IS_LOGIN flag, the token in AuthTokenLocalDataSource and the user in
 * LoginLocalDataSource are all set after success and all empty after any failure.
 */
package com.jalvanor.login

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.jalvanor.api.Result
import com.jalvanor.api.login.AuthTokenLocalDataSource
import com.jalvanor.api.login.LoginLocalDataSource
import com.jalvanor.api.login.LoginRemoteDataSource
import com.jalvanor.core.util.SPUtils
import com.jalvanor.login.ui.LoginRegistActivity
import com.jalvanor.login.ui.LoginSecurityActivity
import com.jalvanor.login.view.slideimage.SlideImageCodeDialog
import com.jalvanor.scb.AppTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.KoinContextHandler
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.util.concurrent.TimeUnit

class LoginTest : AppTest() {

    /**
     * Fills the phone field, ticks the agreement if asked, and taps login, which either asks for
     * the agreement or starts the slide check.
     */
    private fun loginScreen(phone: String, tick: Boolean): LoginRegistActivity {
        val regist = launch<LoginRegistActivity>()
        regist.findViewById<EditText>(R.id.login_cet_phone).setText(phone)
        if (tick) regist.findViewById<View>(R.id.img_agreement).performClick()
        regist.findViewById<View>(R.id.tv_login).performClick()
        return regist
    }

    /** Drags the slide check's piece to [off] pixels past the server's answer and lets go. */
    private fun slide(regist: LoginRegistActivity, off: Int) {
        // The dialog's picture comes from the server, so the test waits until the piece has a
        // drawable, the bar's max has left SeekBar's default of 100 and the bar has a laid-out
        // width.
        waitUntil { ShadowDialog.getLatestDialog() is SlideImageCodeDialog }
        val dialog = ShadowDialog.getLatestDialog()
        val bar = dialog.findViewById<SeekBar>(R.id.sb_slide)
        waitUntil { dialog.findViewById<ImageView>(R.id.img_slide_piece).drawable != null && bar.max != 100 && bar.width > 0 }
        // The slide picture's token in the view model names the puzzle, and StubServer.slideAnswer
        // returns its answer in the bar's progress units.
        val answer = StubServer.slideAnswer(regist.loginRegistViewModel.slidePic.value!!.token) + off
        // Converts progress to an x inside the bar's track as left padding plus progress over max
        // times track width; with 10 padding each side, width 520, max 250 and progress 125, x =
        // 10 + 125 × 500 / 250 = 260.
        val x = bar.paddingLeft + answer * (bar.width - bar.paddingLeft - bar.paddingRight).toFloat() / bar.max
        // A down and then an up at the same x move the bar's progress to that point and end the
        // drag.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, bar.height / 2f, 0))
        }
    }

    /**
     * Looks up a dependency in the current Koin context, which AppTest stops after each test.
     */
    private inline fun <reified T : Any> koin(): T = KoinContextHandler.get().get()

    private fun assertNothingStored() {
        assertFalse(SPUtils.decodeBoolean("IS_LOGIN")!!)
        assertNull(koin<AuthTokenLocalDataSource>().authToken)
        assertNull(koin<LoginLocalDataSource>().getUser())
    }

    @Test
    fun loginWithoutTickedAgreementAsksForIt() {
        loginScreen("13800000001", tick = false)
        // No dialog of any kind appears, so login stops before the slide check.
        assertEquals("请先阅读并同意相关协议", ShadowToast.getTextOfLatestToast())
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun slideAndSmsCodeLogInStoreTheSessionAndCloseLogin() {
        val phone = "13800000002"
        val regist = loginScreen(phone, tick = true)
        slide(regist, 0)
        // After a correct slide, the SMS request succeeds and the security screen is started for a
        // result with request code 100.
        waitUntil { shadowOf(regist).peekNextStartedActivityForResult() != null }
        val sent = shadowOf(regist).nextStartedActivityForResult
        assertEquals(100, sent.requestCode)
        assertEquals(regist.getString(R.string.login_sms_success), ShadowToast.getTextOfLatestToast())

        // Launched from the sent intent, the security screen masks the phone, keeping its first
        // three and last four digits.
        val security = launch<LoginSecurityActivity>(sent.intent)
        assertEquals("138****0002", security.findViewById<TextView>(R.id.tv_phone).text.toString())
        val tick = security.findViewById<TextView>(R.id.tv_sms_tick)
        // The resend control stays disabled while its countdown runs; idling 60 seconds of looper
        // time lets the countdown finish and re-enables it with the resend text.
        assertFalse(tick.isEnabled)
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS)
        assertTrue(tick.isEnabled)
        assertEquals(security.getString(R.string.login_sms_again), tick.text.toString())

        // Typing the recorded code alone is enough: with no button tap, the screen submits and
        // finishes with RESULT_OK.
        security.findViewById<EditText>(R.id.et_security_code).setText(StubServer.lastSmsCode(phone))
        waitUntil { security.isFinishing }
        val result = shadowOf(security).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(security).resultCode)
        // Delivering that result back to the login screen by hand stands in for the platform, and
        // the login screen then finishes.
        shadowOf(regist).receiveResult(sent.intent, Activity.RESULT_OK, result)
        assertTrue(regist.isFinishing)

        assertTrue(SPUtils.decodeBoolean("IS_LOGIN")!!)
        assertEquals(phone, koin<LoginLocalDataSource>().getUser()!!.phoneNo)
        // The stored token is the one the server handed out.
        val check = runBlocking { koin<LoginRemoteDataSource>().getCheckLogin() }
        assertTrue((check as Result.Success).data.hasLogin)
    }

    @Test
    fun wrongSlideOrWrongCodeShowsTheServersMessageAndStoresNothing() {
        val phone = "13800000003"
        val regist = loginScreen(phone, tick = true)
        // Forty progress units past the answer is rejected; the server's failure message shows as
        // a toast, and no security screen starts.
        slide(regist, 40)
        waitUntil { ShadowToast.getTextOfLatestToast() == "滑块验证失败" }
        assertNull(shadowOf(regist).peekNextStartedActivityForResult())
        assertNothingStored()

        // A second slide on the same login screen, at the exact answer, passes.
        slide(regist, 0)
        waitUntil { shadowOf(regist).peekNextStartedActivityForResult() != null }
        val security = launch<LoginSecurityActivity>(shadowOf(regist).nextStartedActivityForResult.intent)
        // Adds one to the real four-digit code modulo 10000 and zero-pads the sum, so the result
        // always differs: 9999 becomes 0000 and 0420 becomes 0421.
        val wrong = "%04d".format((StubServer.lastSmsCode(phone).toInt() + 1) % 10000)
        security.findViewById<EditText>(R.id.et_security_code).setText(wrong)
        val log = security.findViewById<TextView>(R.id.tv_sms_log)
        // The server's error shows in the log line under the field; the screen stays open and
        // nothing is stored.
        waitUntil { log.text.isNotEmpty() }
        assertEquals("验证码错误", log.text.toString())
        assertFalse(security.isFinishing)
        assertNothingStored()
    }
}
