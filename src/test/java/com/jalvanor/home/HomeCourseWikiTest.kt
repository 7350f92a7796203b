/*
 * Robolectric tests of the course wiki and the course detail page. The first test reads each tab's
 * MpCourseAdapter list by course id; each tab is a ViewPager2 fragment tagged "f" plus its
 * position. It then drives the grade popup filter and the course type popup, taps through to
 * CourseDetailActivity, and rebinds one adapter row to a course that has no contents. The second
 * test checks the detail page's loaded url and its see-more dialog.
 */
package com.jalvanor.home

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.jalvanor.api.home.model.CourseData
import com.jalvanor.home.adapter.MpCourseAdapter
import com.jalvanor.home.ui.CourseDetailActivity
import com.jalvanor.home.ui.HomeCourseWikiActivity
import com.jalvanor.scb.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

class HomeCourseWikiTest : AppTest() {
    /**
     * Depth-first search, starting with this view itself, for the first TextView whose text equals
     * the given string. Returns null when none matches.
     */
    private fun View.find(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(text) }
        else -> null
    }

    @Test
    fun courseTypeTabsListTheirCoursesAndAGradeFilterNarrowsTheList() {
        val wiki = launch<HomeCourseWikiActivity>()
        val tabs = wiki.findViewById<TabLayout>(R.id.tab_course_wiki)
        waitUntil { tabs.tabCount == 2 }
        assertEquals("学科辅导", tabs.getTabAt(0)!!.text)
        // Returns null while the fragment or its view is not there yet, so the waits below just
        // keep trying.
        fun list(tab: Int): RecyclerView? = wiki.supportFragmentManager.findFragmentByTag("f$tab")?.view?.findViewById(R.id.rc_course)
        fun ids(tab: Int) = (list(tab)?.adapter as MpCourseAdapter?)?.list?.map { it.courseId }
        // Cheapest first, as the list is first ordered.
        waitUntil { ids(0) == listOf(201, 204, 202) }
        tabs.getTabAt(1)!!.select()
        waitUntil { ids(1) == listOf(203) }
        tabs.getTabAt(0)!!.select()
        // Lets the tab switch settle before page 0's grade button is tapped.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        wiki.supportFragmentManager.findFragmentByTag("f0")!!.requireView().findViewById<View>(R.id.ll_grade).performClick()
        // The grade choices are in a PopupWindow, reached through the latest popup the app's
        // shadow recorded.
        val grades = shadowOf(app).latestPopupWindow.contentView
        waitUntil { grades.find("三年级") != null }
        grades.find("三年级")!!.performClick()
        grades.findViewById<View>(R.id.tv_confirm).performClick()
        // After confirming the grade, only course 202 is left in the list.
        waitUntil { ids(0) == listOf(202) }
        // The course filter, opened twice, keeps one spacing.
        repeat(2) { wiki.supportFragmentManager.findFragmentByTag("f0")!!.requireView().findViewById<View>(R.id.ll_course_model).performClick() }
        // itemDecorationCount counts decorations, so a spacing added again on reopening would make
        // it 2.
        assertEquals(1, shadowOf(app).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.rc_course_chose).itemDecorationCount)
        shadowOf(app).latestPopupWindow.dismiss()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        // Dismissing the popup and idling lets the list settle before position 0, now course 202,
        // is tapped.
        waitUntil { list(0)!!.findViewHolderForAdapterPosition(0) != null }
        list(0)!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val course = nextStarted(wiki)
        assertEquals(CourseDetailActivity::class.java.name, course.component!!.className)
        // The courseid extra carries the tapped course's id.
        assertEquals(202, course.getIntExtra("courseid", 0))

        // A row that showed a course's contents shows none for a course that has none.
        val courses = MpCourseAdapter(wiki)
        // Gson parses a String leniently, so the unquoted keys and single quotes are accepted.
        courses.addListAtEnd(listOf((list(0)!!.adapter as MpCourseAdapter).list[0],
            Gson().fromJson("{courseId:9,organizationName:'x',organizationLogo:'',courseType:'',classType:''}", CourseData::class.java)))
        val row = courses.onCreateViewHolder(FrameLayout(wiki), 0)
        val intro = row.get<TextView>(R.id.tv_course_introduce)
        courses.onBindViewHolder(row, 0)
        assertTrue(intro.text.isNotEmpty())
        courses.onBindViewHolder(row, 1)
        assertEquals("", intro.text.toString())
    }

    @Test
    fun courseDetailLoadsTheCoursePageAndSeeMore() {
        // The extra the course lists send.
        val detail = launch<CourseDetailActivity>(Intent().putExtra("courseid", 203))
        // The extra's 203 appears as the courseId query of the url the WebView loads.
        assertEquals("https://courses.example/h5/kcbk/#/xlkph5?courseId=203", shadowOf(detail.findViewById<WebView>(R.id.web_course)).lastLoadedUrl)
        detail.findViewById<View>(R.id.rl_see_more).performClick()
        detail.supportFragmentManager.executePendingTransactions()
        assertNotNull(detail.supportFragmentManager.findFragmentByTag("organization_see_more_dialog"))
    }
}
