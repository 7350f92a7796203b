/*
 * Robolectric test of HomeArticleActivity, started with articleid 301 and a key. It waits until
 * the article html has reached the WebView through loadDataWithBaseURL and the ad block is
 * visible. It then checks the html body, title and author, and that tapping see-more adds the
 * dialog tagged "organization_see_more_dialog".
 */
package com.jalvanor.home

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.jalvanor.home.ui.HomeArticleActivity
import com.jalvanor.scb.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class HomeArticleTest : AppTest() {
    @Test
    fun articleTextReachesTheWebViewWithItsAdAndSeeMore() {
        // The extras the home page's article list sends.
        val article = launch<HomeArticleActivity>(Intent().putExtra("articleid", 301).putExtra("key", "evaluation.homepage.courseguide"))
        val web = shadowOf(article.findViewById<WebView>(R.id.web_article))
        waitUntil { web.lastLoadDataWithBaseURL != null && article.findViewById<View>(R.id.cl_ad).visibility == View.VISIBLE }
        assertTrue(web.lastLoadDataWithBaseURL.data.contains("<p>先定主题，再分区排版。</p><p>标题醒目，配色不超过三种。</p>"))
        assertEquals("如何做一份好看的手抄报", article.findViewById<TextView>(R.id.tv_article_title).text.toString())
        assertEquals("小编", article.findViewById<TextView>(R.id.tv_article_auth).text.toString())
        article.findViewById<View>(R.id.tv_see_more).performClick()
        // The dialog is added through a fragment transaction; running pending transactions makes
        // its tag findable right away.
        article.supportFragmentManager.executePendingTransactions()
        assertNotNull(article.supportFragmentManager.findFragmentByTag("organization_see_more_dialog"))
    }
}
