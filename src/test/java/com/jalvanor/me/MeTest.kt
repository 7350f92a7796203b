/*
 * Robolectric tests of the me tab and the screens it opens. They cover the logged-out rows and
 * their targets, the nickname and logout for a session made by AppTest.logIn, clearing the cache,
 * the collection list, closing the account in AboutUsActivity, and the feedback form. meTab marks
 * the privacy notice as read, launches MainActivity and switches to the fragment tagged "me".
 * tapDialog taps a button in a DialogFragment found by tag, then waits for it to leave.
 * Collections are set up through HxService before a screen loads, and every session check reads
 * the IS_LOGIN flag, AuthTokenLocalDataSource and LoginLocalDataSource.
 */
package com.jalvanor.me

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.jalvanor.api.HxService
import com.jalvanor.api.login.AuthTokenLocalDataSource
import com.jalvanor.api.login.LoginLocalDataSource
import com.jalvanor.core.extension.versionName
import com.jalvanor.core.util.SPUtils
import com.jalvanor.me.ui.AboutUsActivity
import com.jalvanor.me.ui.FeedBackActivity
import com.jalvanor.me.ui.MyCollectActivity
import com.jalvanor.scb.AppTest
import com.jalvanor.scb.ui.MainActivity
import com.jalvanor.scbdetail.adapter.ScbAdapter
import com.jalvanor.scbdetail.constants.ScbConstant
import com.xncredit.uamodule.UaManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.koin.core.context.KoinContextHandler
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast
import java.io.File

class MeTest : AppTest() {
    /**
     * A getter, so each use reads the Koin context of the running test rather than one kept from
     * before AppTest stopped Koin.
     */
    private val koin get() = KoinContextHandler.get()

    /** Opens the me tab of the main screen; returns the activity and the tab's view. */
    private fun meTab(): Pair<MainActivity, View> {
        // With READ_PRIVATE true the privacy notice does not show at launch, so nothing covers the
        // tab.
        SPUtils.encode("READ_PRIVATE", true)
        val main = launch<MainActivity>()
        // rl_me lives in the app module's layout, so the id comes from the scb R class.
        main.findViewById<View>(com.jalvanor.scb.R.id.rl_me).performClick()
        return main to main.supportFragmentManager.findFragmentByTag("me")!!.requireView()
    }

    /** Taps the button [id] of the dialog shown under [tag]. */
    private fun tapDialog(activity: FragmentActivity, tag: String, id: Int) {
        // Waits until the dialog has a view, taps the button, then waits until the fragment is
        // removed, so the tap has been handled before the caller checks its effects.
        waitUntil { activity.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView().findViewById<View>(id).performClick()
        waitUntil { activity.supportFragmentManager.findFragmentByTag(tag) == null }
    }

    private fun RecyclerView.tapItem(position: Int) {
        // Measures and lays out the list at 1080 by 1920 pixels so its holders exist and
        // findViewHolderForAdapterPosition can return one.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun loggedOutRowsOpenTheirPages() {
        val (main, me) = meTab()
        assertEquals(main.getString(R.string.me_login), me.findViewById<TextView>(R.id.tv_nick_name).text)
        assertEquals(View.GONE, me.findViewById<View>(R.id.tv_login_out).visibility)
        assertEquals(app.versionName(), me.findViewById<TextView>(R.id.tv_version).text)
        me.findViewById<View>(R.id.ll_version).performClick()
        // Logged out, tapping the nickname starts LoginRegistActivity.
        me.findViewById<View>(R.id.tv_nick_name).performClick()
        assertEquals("com.jalvanor.login.ui.LoginRegistActivity", nextStarted(main).component!!.className)
        // Waits until a SECAGREEMENT value has been stored before the waiver and privacy rows are
        // tapped.
        waitUntil { SPUtils.decodeString("SECAGREEMENT") != null }
        me.findViewById<View>(R.id.ll_waiver).performClick()
        val waiver = nextStarted(main)
        // The waiver and privacy rows each open a page by url, passing the row's own label as the
        // title.
        assertEquals("https://h5.vendor.example/coursereview/usercommon", waiver.getStringExtra("url"))
        assertEquals(main.getString(R.string.me_waiver), waiver.getStringExtra("title"))
        me.findViewById<View>(R.id.ll_privacy).performClick()
        val privacy = nextStarted(main)
        assertEquals("https://h5.vendor.example/coursereview/secrecycommon", privacy.getStringExtra("url"))
        assertEquals(main.getString(R.string.me_privacy), privacy.getStringExtra("title"))
        me.findViewById<View>(R.id.ll_about_us).performClick()
        assertEquals(AboutUsActivity::class.java.name, nextStarted(main).component!!.className)
        me.findViewById<View>(R.id.ll_feedback).performClick()
        assertEquals(FeedBackActivity::class.java.name, nextStarted(main).component!!.className)
    }

    @Test
    fun showsStoredNicknameAndLogoutClearsTheSession() {
        logIn("13900001101")
        // A non-empty UaManager token, so the test can see logout reset it to an empty string.
        UaManager.getInstance().token = "analytics"
        val (main, me) = meTab()
        // The nickname comes from the user stored at login.
        assertEquals("用户1101", me.findViewById<TextView>(R.id.tv_nick_name).text)
        me.findViewById<View>(R.id.tv_login_out).performClick()
        // Logout asks for confirmation in a dialog tagged "login out"; confirming clears the flag,
        // token, stored user and UaManager token, and resets the nickname and button.
        tapDialog(main, "login out", R.id.core_dialog_submit)
        assertFalse(SPUtils.decodeBoolean("IS_LOGIN")!!)
        assertNull(koin.get<AuthTokenLocalDataSource>().authToken)
        assertNull(koin.get<LoginLocalDataSource>().getUser())
        assertEquals("", UaManager.getInstance().token)
        assertEquals(main.getString(R.string.me_login), me.findViewById<TextView>(R.id.tv_nick_name).text)
        assertEquals(View.GONE, me.findViewById<View>(R.id.tv_login_out).visibility)
    }

    @Test
    fun clearingTheCacheEmptiesItAndTheLabelFollows() {
        // One file sits in a subfolder of the internal cache and one in the external cache, 3000
        // bytes each, so the size label has something to show.
        val files = listOf(File(app.cacheDir, "a/one.bin"), File(app.externalCacheDir, "two.bin"))
        files.forEach { it.parentFile!!.mkdirs(); it.writeBytes(ByteArray(3000)) }
        val (main, me) = meTab()
        val label = me.findViewById<TextView>(R.id.tv_cache)
        assert(label.text.isNotEmpty())
        me.findViewById<View>(R.id.ll_clear_cache).performClick()
        tapDialog(main, "clear cache", R.id.core_dialog_submit)
        // Both files are deleted, including the one inside a subfolder.
        assertEquals(listOf(false, false), files.map { it.exists() })
        assertEquals("", label.text)
        // A second tap with nothing left shows the nothing-to-clear toast.
        me.findViewById<View>(R.id.ll_clear_cache).performClick()
        assertEquals("当前暂无缓存文件，无需清理", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun myCollectionListsExactlyTheCollectedItemsAndOpensDetail() {
        logIn("13900001102")
        // collectSCB toggles an item, so 105 called twice ends up uncollected and only 101 and 103
        // stay collected.
        runBlocking { listOf(103, 101, 105, 105).forEach { koin.get<HxService>().collectSCB(it) } }
        val (main, me) = meTab()
        me.findViewById<View>(R.id.ll_my_collect).performClick()
        val screen = Robolectric.buildActivity(MyCollectActivity::class.java, nextStarted(main)).setup()
        val collect = screen.get()
        val list = collect.findViewById<RecyclerView>(R.id.rc_mycollect)
        waitUntil { list.adapter!!.itemCount > 0 }
        // ScbAdapter exposes the list it binds, which the assertion reads directly.
        assertEquals(listOf(101, 103), (list.adapter as ScbAdapter).list.map { it.shouchaobaoId })
        // Tapping position 1 starts DetailScbActivity with that position, and the list is placed
        // in ScbConstant.scbList, where index 1 is item 103.
        list.tapItem(1)
        val detail = nextStarted(collect)
        assertEquals("com.jalvanor.scbdetail.ui.DetailScbActivity", detail.component!!.className)
        assertEquals(1, detail.extras!!.getInt("position"))
        assertEquals(103, ScbConstant.scbList!![1].shouchaobaoId)
        // Back from detail, where it was uncollected, the list is reloaded.
        runBlocking { koin.get<HxService>().collectSCB(103) }
        // Pause and resume stand for returning from detail; the resumed screen loads the list
        // again, and only 101 remains.
        screen.pause().resume()
        waitUntil { list.adapter!!.itemCount == 1 }
        assertEquals(101, (list.adapter as ScbAdapter).list[0].shouchaobaoId)
    }

    @Test
    fun aboutUsCloseAccountLogsOut() {
        // Logged out, the close-account button is hidden.
        assertEquals(View.GONE, launch<AboutUsActivity>().findViewById<View>(R.id.tv_finish_account).visibility)
        logIn("13900001103")
        val screen = Robolectric.buildActivity(AboutUsActivity::class.java).setup()
        // The version label is versionName prefixed with V.
        assertEquals("V" + app.versionName(), screen.get().findViewById<TextView>(R.id.tv_version).text)
        screen.get().findViewById<View>(R.id.tv_finish_account).performClick()
        waitUntil { screen.get().supportFragmentManager.findFragmentByTag("finish_account")?.view != null }
        // Turned while the dialog shows, its confirm still closes the account.
        val about = screen.recreate().get()
        tapDialog(about, "finish_account", R.id.keep_finish)
        assertFalse(SPUtils.decodeBoolean("IS_LOGIN")!!)
        assertNull(koin.get<AuthTokenLocalDataSource>().authToken)
        assertNull(koin.get<LoginLocalDataSource>().getUser())
        // After closing, the session is cleared and the close-account button is hidden again.
        assertEquals(View.GONE, about.findViewById<View>(R.id.tv_finish_account).visibility)
    }

    @Test
    fun feedbackSaysSentAndClearsTheField() {
        val feedback = launch<FeedBackActivity>()
        assertEquals(feedback.getString(R.string.me_feedback), feedback.findViewById<TextView>(R.id.tv_title).text)
        val field = feedback.findViewById<EditText>(R.id.et_feedback)
        field.setText("图片加载太慢")
        // Sending shows a success toast and empties the field.
        feedback.findViewById<View>(R.id.tv_feedback_upload).performClick()
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast())
        assertEquals("", field.text.toString())
    }
}
