/*
 * Robolectric tests of the category screens, run on a tall screen 400dp wide. The first covers
 * HomeTypeActivity: its category tabs, its theme tabs and a pager of theme grids. The second
 * covers the HomeHotProjectActivity list and a tap into the detail page. Both wait on loads with
 * waitUntil and read the shown items through AppTest's titles and texts.
 */
package com.jalvanor.home

import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.jalvanor.home.ui.HomeHotProjectActivity
import com.jalvanor.home.ui.HomeHotProjectViewModel
import com.jalvanor.home.ui.HomeTypeActivity
import com.jalvanor.scb.AppTest
import com.jalvanor.scbdetail.adapter.ScbAdapter
import com.jalvanor.scbdetail.constants.ScbConstant
import com.jalvanor.scbdetail.ui.DetailScbActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@Config(qualifiers = "w400dp-h2000dp")
class CategoryTest : AppTest() {

    @Test
    fun aCategoryLoadsItsThemesAndEachThemeListsItsItems() {
        // Extra position 1 selects the second category tab, which is checked below.
        val type = launch<HomeTypeActivity>(Intent().putExtra("position", 1))
        val categories = type.findViewById<TabLayout>(R.id.tab_type)
        val themes = type.findViewById<TabLayout>(R.id.tab_class)
        val pager = type.findViewById<ViewPager2>(R.id.vp_type)
        // The grid of the theme page the pager shows, once it is filled.
        fun shown(): List<String> {
            var page: View? = null
            waitUntil {
                ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
                val pages = pager.getChildAt(0) as RecyclerView
                page = (0 until pages.childCount).map { pages.getChildAt(it) }.singleOrNull { it.left == 0 }
                // Read as (childCount ?: 0) > 0, because elvis binds tighter than >. A missing
                // page or grid counts as empty.
                page?.findViewById<RecyclerView>(R.id.rc_type)?.childCount ?: 0 > 0
            }
            return titles(page!!.findViewById(R.id.rc_type))
        }

        assertEquals(listOf("阅读手抄报", "古诗手抄报"), shown())
        assertEquals(listOf("节日手抄报", "学科手抄报"), texts(categories))
        assertEquals(1, categories.selectedTabPosition)
        assertEquals(listOf("语文", "科学"), texts(themes))

        themes.getTabAt(1)!!.select()
        assertEquals(listOf("科学小实验"), shown())

        // Changing category reloads the theme tabs. The test waits for their new texts before
        // reading the grid, so it does not read the previous category's page.
        categories.getTabAt(0)!!.select()
        waitUntil { texts(themes) == listOf("春节", "国庆节") }
        assertEquals(listOf("新年快乐", "春节手抄报"), shown())

        // The theme page's view made anew while its fragment stays: each item is listed once.
        val theme = type.supportFragmentManager.findFragmentByTag("f0")!!
        val fetched = ViewModelProvider(theme).get(HomeHotProjectViewModel::class.java).hotProject
        val before = fetched.value
        // Detach and then attach rebuilds the fragment's view while the fragment and its view
        // model survive. The wait then looks for a new hotProject object, which shows the refetch
        // has arrived.
        type.supportFragmentManager.beginTransaction().detach(theme).commitNow()
        type.supportFragmentManager.beginTransaction().attach(theme).commitNow()
        waitUntil { fetched.value !== before }
        // The check reads the adapter's list rather than the laid-out children, so an item added
        // twice is caught even if it is off screen.
        assertEquals(listOf("新年快乐", "春节手抄报"), (theme.requireView().findViewById<RecyclerView>(R.id.rc_type).adapter as ScbAdapter).list.map { it.title })
    }

    @Test
    fun theHotListShowsTheItemsOfItsCategoryAndOpensTheTappedOne() {
        logIn("13800000003")
        val screen = Robolectric.buildActivity(HomeHotProjectActivity::class.java,
            Intent(app, HomeHotProjectActivity::class.java).putExtra("categoryId", 1).putExtra("title", "节日手抄报")).setup()
        waitUntil { screen.get().findViewById<RecyclerView>(R.id.rc_hot_project).childCount > 0 }
        assertEquals("节日手抄报", texts(screen.get().findViewById(R.id.tv_title)).single())
        // Turned, it still lists each item once.
        val hot = rotate(screen) { ViewModelProvider(it).get(HomeHotProjectViewModel::class.java).hotProject }
        val grid = hot.findViewById<RecyclerView>(R.id.rc_hot_project)
        waitUntil { grid.childCount > 0 }
        // Exactly these three: after the turn the grid has neither lost nor repeated an item.
        assertEquals(listOf("国庆节手抄报", "新年快乐", "春节手抄报"), titles(grid))

        // Tapping the third child must open the detail page with position 2. At that moment the
        // shared ScbConstant.scbList must hold the same items, whose entry 2 has id 101.
        grid.getChildAt(2).performClick()
        val detail = nextStarted(hot)
        assertEquals(DetailScbActivity::class.java.name, detail.component!!.className)
        assertEquals(2, detail.getIntExtra("position", -1))
        assertEquals(101, ScbConstant.scbList!![2].shouchaobaoId)
    }
}
