/*
 * Checks the whole route table. Each path in routes is built with ARouter and navigated from the
 * application with LoginNavigationCallbackImpl, and the started activity's class is compared with
 * the expected one. The table runs twice: first with IS_LOGIN stored false, then true. A path in
 * gated must land on LoginRegistActivity only in the logged-out pass. After both passes no further
 * start may be queued.
 */
package com.jalvanor.scb

import com.alibaba.android.arouter.launcher.ARouter
import com.jalvanor.core.ui.JSWebViewActivity
import com.jalvanor.core.util.SPUtils
import com.jalvanor.home.ui.CourseDetailActivity
import com.jalvanor.home.ui.HomeArticleActivity
import com.jalvanor.home.ui.HomeCourseWikiActivity
import com.jalvanor.home.ui.HomeHotProjectActivity
import com.jalvanor.home.ui.HomeSearchActivity
import com.jalvanor.home.ui.HomeSearchResultActivity
import com.jalvanor.home.ui.HomeTypeActivity
import com.jalvanor.login.interceptor.LoginNavigationCallbackImpl
import com.jalvanor.login.ui.LoginRegistActivity
import com.jalvanor.login.ui.LoginSecurityActivity
import com.jalvanor.me.ui.AboutUsActivity
import com.jalvanor.me.ui.FeedBackActivity
import com.jalvanor.me.ui.MyCollectActivity
import com.jalvanor.me.ui.MyScbActivity
import com.jalvanor.scb.ui.MainActivity
import com.jalvanor.scb.ui.WelcomActivity
import com.jalvanor.scbdetail.ui.DetailScbActivity
import com.jalvanor.upload.ui.UploadChoseClassActivity
import com.jalvanor.upload.ui.UploadImageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class RoutingTest : AppTest() {

    // Every path the code navigates to and its screen.
    private val routes = mapOf(
        "/app/main" to MainActivity::class.java,
        "/app/welcome" to WelcomActivity::class.java,
        "/core/webview" to JSWebViewActivity::class.java,
        "/home/search" to HomeSearchActivity::class.java,
        "/home/searchresult" to HomeSearchResultActivity::class.java,
        "/home/type" to HomeTypeActivity::class.java,
        "/home/hotproject" to HomeHotProjectActivity::class.java,
        "/home/article" to HomeArticleActivity::class.java,
        "/home/coursewiki" to HomeCourseWikiActivity::class.java,
        "/home/course" to CourseDetailActivity::class.java,
        "/detail/scb" to DetailScbActivity::class.java,
        "/login/loginregist" to LoginRegistActivity::class.java,
        "/login/security" to LoginSecurityActivity::class.java,
        "/me/mycollect" to MyCollectActivity::class.java,
        "/me/mypostquery" to MyScbActivity::class.java,
        "/me/aboutus" to AboutUsActivity::class.java,
        "/me/feedback" to FeedBackActivity::class.java,
        "/upload/uploadscb" to UploadImageActivity::class.java,
        "/upload/choseclass" to UploadChoseClassActivity::class.java
    )

    // The routes not on LoginInterceptorImpl's list.
    private val gated = setOf("/home/type", "/home/hotproject", "/detail/scb", "/me/mycollect", "/me/mypostquery",
        "/upload/uploadscb", "/upload/choseclass")

    /**
     * Builds a postcard for the path, copies each extra as a string extra, and navigates from the
     * application context with the login callback. extras defaults to empty, and every call in
     * this test leaves it empty.
     */
    private fun go(path: String, extras: Map<String, String> = emptyMap()) {
        val postcard = ARouter.getInstance().build(path)
        extras.forEach { (key, value) -> postcard.withString(key, value) }
        postcard.navigation(app, LoginNavigationCallbackImpl(app))
    }

    @Test
    fun everyPathOpensItsScreenAndGatedOnesSendLoggedOutUsersToLogin() {
        // The logged-out pass runs first. Both passes walk the same routes map, so a path left out
        // of gated is expected to open its own screen in both.
        for (loggedIn in listOf(false, true)) {
            SPUtils.encode("IS_LOGIN", loggedIn)
            for ((path, screen) in routes) {
                go(path)
                // Worked case: with loggedIn false, /detail/scb is in gated, so the expected class
                // is LoginRegistActivity; with loggedIn true it is DetailScbActivity. /home/search
                // expects HomeSearchActivity in both passes.
                val expected = if (!loggedIn && path in gated) LoginRegistActivity::class.java else screen
                // Compares class names because the started intent only carries the component's
                // class name. The message names the path and the login state, so a failure points
                // at one route.
                assertEquals("$path logged in: $loggedIn", expected.name, nextStarted().component!!.className)
            }
        }
        waitUntil { true }
        // A leftover start here would mean some navigation launched more than the single screen
        // checked for it.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
