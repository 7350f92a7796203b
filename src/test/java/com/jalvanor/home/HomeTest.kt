/*
 * Robolectric tests of the home tab of MainActivity, run against StubServer through AppTest.
 * homePage launches the main screen, finds the fragment tagged "home" and idles until the page is
 * fully loaded, so both tests start from the same state. The first test checks that text from
 * every section and a banner picture are on screen, then rebinds the row that holds the
 * recommended grid. The second test taps hot topics, banner pages, a category and "see more", then
 * reads the intents that nextStarted collects, logging in between to change where a native action
 * leads. The top-level helpers texts and titles are also used by SearchTest in the same package.
 */
package com.jalvanor.home

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalvanor.core.ui.JSWebViewActivity
import com.jalvanor.home.ui.HomeCourseWikiActivity
import com.jalvanor.home.ui.HomeHotProjectActivity
import com.jalvanor.home.ui.HomeTypeActivity
import com.jalvanor.login.ui.LoginRegistActivity
import com.jalvanor.scb.AppTest
import com.jalvanor.scb.ui.MainActivity
import com.to.aboomy.pager2banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/** All non-empty texts shown under [view], in layout order. */
fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** The titles of the items a grid of ScbAdapter shows. */
fun titles(grid: RecyclerView): List<String> =
    (0 until grid.childCount).map { grid.getChildAt(it).findViewById<TextView>(R.id.tv_recommend_title).text.toString() }

/**
 * A very tall screen lets RecyclerView lay out rows down to the articles, and texts can only read
 * rows that have views.
 */
@Config(qualifiers = "w400dp-h2000dp")
class HomeTest : AppTest() {

    private fun homePage(): Pair<MainActivity, View> {
        val main = launch<MainActivity>()
        val home = main.supportFragmentManager.findFragmentByTag("home")!!.requireView()
        // waitUntil idles the main looper while the server answers; six adapter items means every
        // section has data, and the heading text shows the last section has been bound.
        waitUntil { home.findViewById<RecyclerView>(R.id.rc_home).adapter!!.itemCount == 6 && "课程指南" in texts(home) }
        return main to home
    }

    @Test
    fun homePageFillsAllSixSectionsFromTheServer() {
        val home = homePage().second
        val shown = texts(home)
        // Each expected string comes from StubServer's answers, and the message prints everything
        // that was shown so a failure reveals which section is missing.
        for (text in listOf(
            "节日手抄报", "学科手抄报",                                  // category types
            "春节", "过大年", "国庆节", "迎国庆", "语文", "读古诗",        // hot topics
            "科学小实验", "古诗手抄报", "国庆节手抄报", "春节手抄报",       // recommended grid
            "阳光教育", "彩虹美术",                                      // courses
            "课程指南", "如何做一份好看的手抄报", "春节手抄报素材大全"      // articles
        )) assertTrue("$text missing from $shown", text in shown)
        // isShown is true only when the image and all its ancestors are visible and attached, so
        // this proves a banner page was actually bound.
        assertTrue(home.findViewById<Banner>(R.id.banner_home).findViewById<View>(R.id.img_banner).isShown)
        // Bound again, the recommended grid keeps one spacing.
        val rows = home.findViewById<RecyclerView>(R.id.rc_home)
        val grid = home.findViewById<RecyclerView>(R.id.rc_recommend)
        // findContainingViewHolder maps the nested grid back to the outer row's holder, and the
        // unchecked cast allows onBindViewHolder to be called with that holder.
        val row = rows.findContainingViewHolder(grid)!!
        @Suppress("UNCHECKED_CAST")
        (rows.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).onBindViewHolder(row, row.absoluteAdapterPosition)
        // Exactly one decoration after a second bind; a bind that always added its spacing would
        // leave two here.
        assertEquals(1, grid.itemDecorationCount)
    }

    @Test
    fun homeTapsGoWhereTheirActionsSendThem() {
        val (main, home) = homePage()
        val banner = home.findViewById<Banner>(R.id.banner_home)
        // The banner's first child is its pager, whose first child is the RecyclerView of pages;
        // waiting for children ensures a page view exists before its first laid-out child is
        // tapped.
        fun tapBanner() = (banner.getChildAt(0) as ViewGroup).let { pager ->
            waitUntil { (pager.getChildAt(0) as RecyclerView).childCount > 0 }
            (pager.getChildAt(0) as RecyclerView).getChildAt(0).performClick()
        }
        // Logged out, a native action (hot topic) ends at login.
        home.findViewById<View>(R.id.ll_3).performClick()
        // With no session, the hot-topic tap is routed to LoginRegistActivity instead of its own
        // target.
        assertEquals(LoginRegistActivity::class.java.name, nextStarted(main).component!!.className)

        // logIn runs StubServer's slide, SMS and login calls and sets IS_LOGIN, so the same tap
        // now reaches its destination.
        logIn("13800000001")
        home.findViewById<View>(R.id.ll_3).performClick()
        var next = nextStarted(main)
        assertEquals(HomeHotProjectActivity::class.java.name, next.component!!.className)
        // The extras carry the tapped topic's category id and title from the server's data; the
        // default of 0 makes a missing extra fail.
        assertEquals(21, next.getIntExtra("categoryId", 0))
        assertEquals("语文", next.getStringExtra("title"))

        // Banner page 1 is a native action, page 2 an h5 one.
        tapBanner()
        next = nextStarted(main)
        assertEquals(HomeHotProjectActivity::class.java.name, next.component!!.className)
        assertEquals(1, next.getIntExtra("categoryId", 0))
        // The second banner page carries an h5 action, so it opens JSWebViewActivity with a url
        // instead of a native screen.
        banner.setCurrentPage(1)
        tapBanner()
        next = nextStarted(main)
        assertEquals(JSWebViewActivity::class.java.name, next.component!!.className)
        assertEquals("https://h5.vendor.example/reading", next.getStringExtra("url"))

        // A category opens the browser at its position; "see more" opens the course wiki.
        home.findViewById<RecyclerView>(R.id.rc_type).getChildAt(1).performClick()
        next = nextStarted(main)
        assertEquals(HomeTypeActivity::class.java.name, next.component!!.className)
        assertEquals(1, next.getIntExtra("position", -1))
        home.findViewById<View>(R.id.ll_see_more).performClick()
        assertEquals(HomeCourseWikiActivity::class.java.name, nextStarted(main).component!!.className)
    }
}
