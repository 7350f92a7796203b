/*
 * Exercises DetailScbActivity, which is opened with only a position in its intent while its items
 * come from ScbConstant.scbList. open fills that list from the server, builds the activity and
 * waits until the banner's current page has a view. page digs that view out of the banner's inner
 * ViewPager2 and RecyclerView. The first test toggles collect and checks both the button text and
 * the server's hasCollect, including on a recreated screen and after a page change during the
 * request. The second test takes the save button through each permission answer and compares the
 * saved PNG with the server's bytes.
 */
package com.jalvanor.scbdetail

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.jalvanor.api.Result
import com.jalvanor.api.home.HomeRepository
import com.jalvanor.api.home.model.HomeScbData
import com.jalvanor.api.home.model.HotProjectData
import com.jalvanor.api.scbdetail.ScbRepository
import com.jalvanor.scb.AppTest
import com.jalvanor.scbdetail.constants.ScbConstant
import com.jalvanor.scbdetail.ui.DetailScbActivity
import com.jalvanor.scbdetail.ui.DetailViewModel
import com.to.aboomy.pager2banner.Banner
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.KoinContextHandler
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.net.URL
import java.util.concurrent.TimeUnit

class DetailScbTest : AppTest() {
    /**
     * Fetches page 1 with up to 10 items and both leading arguments null. Each call refetches, so
     * the server's current hasCollect is seen. The cast fails the test if the repository returns
     * anything other than Success.
     */
    private fun items(): List<HomeScbData> = runBlocking {
        (KoinContextHandler.get().get<HomeRepository>().getSearchScb(null, null, 1, 10) as Result.Success<HotProjectData>).data.list
    }

    /**
     * The shared list is set before building, because the intent carries only the position. With
     * turned set, the activity is recreated once after setup to check that it keeps its items.
     */
    private fun open(position: Int, turned: Boolean = false): DetailScbActivity {
        ScbConstant.scbList = items()
        val screen = Robolectric.buildActivity(DetailScbActivity::class.java, Intent(app, DetailScbActivity::class.java).putExtra("position", position)).setup()
        val detail = (if (turned) screen.recreate() else screen).get()
        // Gives posted main-thread work 100 ms before polling for the page.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        waitUntil { page(detail) != null }
        return detail
    }

    /** The page the banner shows. */
    private fun page(detail: DetailScbActivity): View? {
        // The banner's first child is the ViewPager2, and the pager's first child is its
        // RecyclerView. A holder for currentItem exists only once that page is laid out, so null
        // means it is not shown yet.
        val pager = detail.findViewById<Banner>(R.id.banner_image).getChildAt(0) as ViewPager2
        return (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)?.itemView
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun collectTwiceTogglesOnTheServerAndOnScreenFromTheTappedPage() {
        logIn("13900000091")
        // Opens at position 2, so the checked item is items()[2]; later server checks find it by
        // shouchaobaoId, not by position.
        val detail = open(2)
        val item = items()[2]
        val guide = detail.findViewById<View>(R.id.ll_detail_guide)
        assertEquals(View.VISIBLE, guide.visibility)
        // The guide is visible on this first open and a tap hides it. The later open expects it
        // already hidden.
        guide.performClick()
        assertEquals(View.GONE, guide.visibility)
        assertEquals(item.title, page(detail)!!.text(R.id.tv_title))
        val results = ViewModelProvider(detail).get(DetailViewModel::class.java).collectResult
        // Taps collect on the current page and waits until collectResult holds a different object.
        // Identity is compared, so an equal answer still counts. It then lets the screen update
        // for 100 ms and returns the button text.
        fun collect(): String {
            val last = results.value
            page(detail)!!.findViewById<View>(R.id.tv_collect).performClick()
            waitUntil { results.value !== last }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            return page(detail)!!.text(R.id.tv_collect)
        }
        // Finds the item by id in a fresh fetch, so a change in the server's order does not change
        // which item is checked.
        fun onServer() = items().first { it.shouchaobaoId == item.shouchaobaoId }.hasCollect
        assertEquals("已收藏", collect())
        assertTrue(onServer())
        assertEquals("收藏", collect())
        assertFalse(onServer())
        // Collected elsewhere meanwhile: the tap uncollects it on the server, and the screen says so.
        runBlocking { KoinContextHandler.get().get<ScbRepository>().getCollectScb(item.shouchaobaoId) }
        assertEquals("收藏", collect())
        assertFalse(onServer())
        // The guide shows once only; turned, the screen still shows the list.
        val paged = open(0, turned = true)
        assertEquals(View.GONE, paged.findViewById<View>(R.id.ll_detail_guide).visibility)
        // Paged on before the server answers: the tapped item is the one collected.
        page(paged)!!.findViewById<View>(R.id.tv_collect).performClick()
        val banner = paged.findViewById<Banner>(R.id.banner_image)
        // Moves to page 1 while page 0's collect request is pending. Measuring and laying out the
        // pager's RecyclerView at its current size lets the page change reach the views, so
        // chosePosition reads 1.
        banner.setCurrentPage(1)
        ((banner.getChildAt(0) as ViewPager2).getChildAt(0) as RecyclerView).run {
            measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
            layout(left, top, right, bottom)
        }
        assertEquals(1, paged.chosePosition)
        val answer = ViewModelProvider(paged).get(DetailViewModel::class.java).collectResult
        waitUntil { answer.value != null }
        // Worked result: item 0, tapped before the move, ends collected; item 1, current when the
        // answer arrived, does not.
        assertEquals(listOf(true, false), paged.mList.take(2).map { it.hasCollect })
    }

    @Test
    fun savePictureAsksThePermissionThenSavesTheFileOrShowsTheDenial() {
        logIn("13900000092")
        val detail = open(0)
        // Read before any tap, so the expected bytes come from the URL of the item shown at
        // position 0.
        val url = items()[0].url
        val pm = shadowOf(app.packageManager)
        // Extra key under which the system permission request carries the names. Results come back
        // under the matching results key, one int per name.
        val names = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"
        // The user answers the system's permission screen.
        fun answer(result: Int) {
            page(detail)!!.findViewById<View>(R.id.tv_save).performClick()
            // The permission request goes out as a start for result. The answer echoes the same
            // two names, with the same result for both.
            val request = shadowOf(detail).nextStartedActivityForResult.intent
            assertArrayEquals(arrayOf(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE), request.getStringArrayExtra(names))
            shadowOf(detail).receiveResult(request, Activity.RESULT_OK, Intent().putExtra(names, request.getStringArrayExtra(names))
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(result, result)))
        }
        // The test expects one message for a denial when the rationale flag is true, and a
        // different one for a denial when it is false.
        pm.setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true)
        answer(PERMISSION_DENIED)
        assertEquals("您已拒绝应用权限", ShadowToast.getTextOfLatestToast())
        pm.setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, false)
        answer(PERMISSION_DENIED)
        assertEquals("应用权限被拒绝,为了不影响您的正常使用，请在设置中开启对应权限", ShadowToast.getTextOfLatestToast())
        // Toasts are counted first because saving finishes asynchronously. Waiting for a newer
        // toast avoids reading the old denial text.
        val shown = ShadowToast.shownToastCount()
        answer(PERMISSION_GRANTED)
        waitUntil { ShadowToast.shownToastCount() > shown }
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        // Exactly one PNG must be in external storage, so neither denial saved a file. Its bytes
        // must equal a fresh download of the item's URL.
        val saved = Environment.getExternalStorageDirectory().listFiles { f -> f.name.endsWith(".png") }!!
        assertEquals(1, saved.size)
        assertArrayEquals(URL(url).readBytes(), saved[0].readBytes())
    }
}
