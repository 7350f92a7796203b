/*
 * Robolectric test of the JS web page reached through ARouter at "/core/webview". open sends the
 * url extra and the optional title extra, then returns the activity that launch gives back. The
 * test covers three cases: an https url loads and takes its title from the page or from the extra;
 * another scheme goes to the system as ACTION_VIEW and closes the page; an empty url shows a toast
 * and the page stays open.
 */
package com.jalvanor.core

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.jalvanor.core.ui.JSWebViewActivity
import com.jalvanor.scb.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class WebViewTest : AppTest() {
    private fun open(url: String, title: String? = null): JSWebViewActivity {
        ARouter.getInstance().build("/core/webview").withString("url", url).withString("title", title).navigation()
        return launch(nextStarted())
    }

    @Test
    fun httpLoadsWithTitleOtherSchemesOpenAsIntentEmptySaysSo() {
        val page = open("https://h5.vendor.example/reading")
        val web = page.findViewById<BridgeWebView>(R.id.js_webview)
        assertEquals("https://h5.vendor.example/reading", shadowOf(web).lastLoadedUrl)
        // A title from the page's chrome client must replace the header text.
        shadowOf(web).webChromeClient.onReceivedTitle(web, "阅读活动")
        assertEquals("阅读活动", page.findViewById<TextView>(R.id.tv_title).text)
        assertEquals("课程", open("https://h5.vendor.example/guide", "课程").findViewById<TextView>(R.id.tv_title).text)

        val app = open("weixin://dl/business?t=abc")
        val out: Intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, out.action)
        assertEquals(Uri.parse("weixin://dl/business?t=abc"), out.data)
        assertTrue(app.isFinishing)

        val empty = open("")
        assertEquals("网页加载路径不能为空", ShadowToast.getTextOfLatestToast())
        assertFalse(empty.isFinishing)
    }
}
