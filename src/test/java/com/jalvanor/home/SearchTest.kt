/*
 * Robolectric tests of keyword search. HomeSearchActivity takes a keyword, starts
 * HomeSearchResultActivity with it in the searchkey extra, and keeps a history of keywords that it
 * shows again on resume and on a fresh start. Each started intent is taken with nextStarted and
 * built into a real activity by hand, so the tests drive the result screen's lifecycle, including
 * a rotation through AppTest.rotate. The second test checks the history's order, its cap of ten,
 * its handling of repeats, its persistence across a new activity and its clearing.
 */
package com.jalvanor.home

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.jalvanor.home.ui.HomeHotProjectViewModel
import com.jalvanor.home.ui.HomeSearchActivity
import com.jalvanor.home.ui.HomeSearchResultActivity
import com.jalvanor.scb.AppTest
import com.jalvanor.scb.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

@Config(qualifiers = "w400dp-h2000dp")
class SearchTest : AppTest() {

    /**
     * Launches the result screen for the intent and idles until the search has ended either way,
     * with the empty message visible or the list holding items.
     */
    private fun results(search: Intent): HomeSearchResultActivity {
        val result = launch<HomeSearchResultActivity>(search)
        waitUntil { result.findViewById<View>(R.id.tv_search_empty).visibility == View.VISIBLE || result.findViewById<RecyclerView>(R.id.rc_search_result).childCount > 0 }
        return result
    }

    private fun history(search: HomeSearchActivity): List<String> {
        // An always-true condition makes waitUntil idle the main looper exactly once, so posted
        // history updates are applied before the texts are read.
        waitUntil { true }
        return texts(search.findViewById(R.id.rc_search_history))
    }

    @Test
    fun keywordSearchListsOnlyMatchingItemsAndKeepsTheKeyword() {
        val main = launch<MainActivity>()
        main.supportFragmentManager.findFragmentByTag("home")!!.requireView().findViewById<View>(R.id.ll_search).performClick()
        // The controller is kept so the search screen can later be paused and resumed to make it
        // reload its history.
        val controller = Robolectric.buildActivity(HomeSearchActivity::class.java, nextStarted(main)).setup()
        val search = controller.get()

        search.findViewById<EditText>(R.id.et_search).setText("手抄报")
        search.findViewById<View>(R.id.tv_search).performClick()
        val screen = Robolectric.buildActivity(HomeSearchResultActivity::class.java, nextStarted(search)).setup()
        waitUntil { screen.get().findViewById<RecyclerView>(R.id.rc_search_result).childCount > 0 }
        // Turned, it still lists each match once.
        val result = rotate(screen) { ViewModelProvider(it).get(HomeHotProjectViewModel::class.java).hotProject }
        waitUntil { result.findViewById<RecyclerView>(R.id.rc_search_result).childCount > 0 }
        assertEquals("手抄报", result.findViewById<EditText>(R.id.et_search).text.toString())
        assertEquals(
            listOf("阅读手抄报", "古诗手抄报", "国庆节手抄报", "春节手抄报"),
            titles(result.findViewById(R.id.rc_search_result))
        )
        // Pause and resume make the screen read its history again, which now holds the keyword
        // just searched.
        controller.pause().resume()
        assertEquals(listOf("手抄报"), history(search))

        search.findViewById<EditText>(R.id.et_search).setText("恐龙")
        // The keyboard's search action starts a search just as the button does.
        search.findViewById<EditText>(R.id.et_search).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val empty = results(nextStarted(search))
        assertEquals(View.VISIBLE, empty.findViewById<View>(R.id.tv_search_empty).visibility)
        // With no matches, the empty message takes the list's place.
        assertEquals(View.GONE, empty.findViewById<View>(R.id.rc_search_result).visibility)
    }

    @Test
    fun historyIsNewestFirstAtMostTenWithoutRepeatsSurvivesRestartAndClears() {
        var controller = Robolectric.buildActivity(HomeSearchActivity::class.java).setup()
        // Thirteen searches, k1 to k12 and then k7 again. The ten newest, k12 down to k3, remain,
        // and because k7 is already listed it keeps its place, so the expected history is still
        // k12 down to k3.
        val keys = (1..12).map { "k$it" } + "k7"
        for (key in keys) {
            controller.get().findViewById<EditText>(R.id.et_search).setText(key)
            controller.get().findViewById<View>(R.id.tv_search).performClick()
            assertEquals(key, nextStarted(controller.get()).getStringExtra("searchkey"))
        }
        // Destroying the activity and building a fresh one shows that the history is kept outside
        // the activity instance.
        controller.pause().stop().destroy()

        controller = Robolectric.buildActivity(HomeSearchActivity::class.java).setup()
        assertEquals((12 downTo 3).map { "k$it" }, history(controller.get()))
        // A history key searches again.
        controller.get().findViewById<RecyclerView>(R.id.rc_search_history).getChildAt(1).findViewById<View>(R.id.tv_keys).performClick()
        assertEquals("k11", nextStarted(controller.get()).getStringExtra("searchkey"))

        controller.get().findViewById<View>(R.id.tv_clear_history).performClick()
        assertEquals(emptyList<String>(), history(controller.get()))
        controller.pause().stop().destroy()
        // A new screen built after clearing is empty too, so the clear also reaches storage.
        assertEquals(emptyList<String>(), history(Robolectric.buildActivity(HomeSearchActivity::class.java).setup().get()))
    }
}
