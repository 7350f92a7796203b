/*
 * Shows the shared list of items as a horizontal, non-autoplaying banner pager that opens on the
 * page given by the "position" extra. The user can collect the shown item or save a picture.
 * onCreate must inject that extra before setUp runs, because setUp opens the banner on
 * chosePosition. setUpData fills the adapter from ScbConstant.scbList and watches collect results.
 * setListener keeps chosePosition on the page being shown, so collect acts on that page. The
 * shared list is cleared only when the screen is finishing.
 */
package com.jalvanor.scbdetail.ui

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvanor.api.home.model.HomeScbData
import com.jalvanor.api.scbdetail.model.CollectResultData
import com.jalvanor.core.ui.BaseActivity
import com.jalvanor.core.util.GlideUtils
import com.jalvanor.core.util.SPUtils
import com.jalvanor.core.view.FollowIosToast
import com.jalvanor.scbdetail.R
import com.jalvanor.scbdetail.adapter.DetailBannerAdapter
import com.jalvanor.scbdetail.constants.ScbConstant
import com.to.aboomy.pager2banner.Banner
import com.xncredit.uamodule.util.UACountUtil
import androidx.viewpager2.widget.ViewPager2
import org.koin.androidx.viewmodel.ext.android.viewModel

class DetailScbActivity : BaseActivity() {

    // Filled from the "position" intent extra by the ARouter injector
    @JvmField
    var chosePosition = 0

    private lateinit var detailAdapter: DetailBannerAdapter

    private val detailViewModel by viewModel<DetailViewModel>()

    var mList = listOf<HomeScbData>()

    // The page whose collect was tapped; its answer belongs to it
    private var collectPosition = 0

    private var llBack: LinearLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UACountUtil.NewCountBtn("SCB_10040301","SCB_100403","3","","","2")
        setContentView(R.layout.detail_scb_activity)
        // This must run before setUp, which reads chosePosition as the start page; without it the
        // banner would open on page 0.
        ARouter.getInstance().inject(this)
        llBack = findViewById(R.id.ll_back)
        setUp()
        setUpData()
        setListener()
    }


    private fun setUp() {
        detailAdapter = DetailBannerAdapter()
        findViewById<Banner>(R.id.banner_image).setAutoPlay(false)
        findViewById<Banner>(R.id.banner_image).setOrientation(ViewPager2.ORIENTATION_HORIZONTAL)
        findViewById<Banner>(R.id.banner_image).setAdapter(detailAdapter)
        findViewById<Banner>(R.id.banner_image).setCurrentPage(chosePosition)
        // The guide stays visible on each opening until the user taps it, which stores
        // SCB_GUIDE_CODE as true in setListener.
        if (!SPUtils.decodeBoolean("SCB_GUIDE_CODE")!!) {
            findViewById<LinearLayout>(R.id.ll_detail_guide).visibility = View.VISIBLE
        }
    }

    private fun setUpData() {
        // If no list was shared, the current empty list is kept and the pager shows no pages.
        mList = ScbConstant.scbList ?: mList
        detailAdapter.addData(mList)
        // Each collect result sets the collected state of the page it was tapped on
        detailViewModel.collectResult.observe(this@DetailScbActivity, Observer<CollectResultData> {
            // Only a result of 1 marks the item as collected; any other value, for example 0, sets
            // hasCollect to false.
            mList[collectPosition].hasCollect = it.result == 1
            detailAdapter.notifyItemChanged(collectPosition)
        })
    }

    private fun setListener() {
        llBack?.setOnClickListener { finish() }

        // The tap collects the page held in chosePosition, which the page callback below keeps
        // updated while the user swipes.
        detailAdapter.onItemClick = { collect(chosePosition) }

        // The dispatcher extension saves at once when permission is already held; otherwise it
        // asks first and saves only if the user grants it.
        detailAdapter.onSavePic = {
            savePicWithPermissionCheck(it)
        }

        findViewById<Banner>(R.id.banner_image).setOuterPageChangeListener(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // Keeps chosePosition on the page being shown, so collect uses that page.
                chosePosition = position
            }
        })
        findViewById<LinearLayout>(R.id.ll_detail_guide).setOnClickListener {
            findViewById<LinearLayout>(R.id.ll_detail_guide).visibility = View.GONE
            SPUtils.encode("SCB_GUIDE_CODE", true)
        }
    }

    private fun collect(position: Int) {
        // This page is stored so the result observer updates this page, even if the user swipes
        // away before the answer arrives.
        collectPosition = position
        detailViewModel.getCollectScb(mList[position].shouchaobaoId)
    }


    override fun onDestroy() {
        super.onDestroy()
        UACountUtil.NewCountBtn("SCB_10040301","SCB_100403","3","","","3")
        // Clears the shared list so it is not held after this screen closes; each new opening must
        // set it again. A rotation's re-created screen still reads it.
        if (isFinishing) ScbConstant.scbList = null
    }


    /**
     * 保存图片
     */
    fun savePic(path:String) {
        // This runs only once the storage permissions are held, either directly from the
        // dispatcher or through the pending request's grant.
        GlideUtils.saveFileFromUrl(this, path)
    }

    fun onSavePicDenied() {
        // This is shown when the user denies the request but can still be asked again.
        FollowIosToast.myToast(this@DetailScbActivity, "您已拒绝应用权限")
    }

    fun onSavePicNeverAskAgain() {
        // This is shown when the system will no longer show the permission dialog, so the user
        // must enable the permission in settings.
        FollowIosToast.myToast(this@DetailScbActivity, "应用权限被拒绝,为了不影响您的正常使用，请在设置中开启对应权限")
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The result is forwarded to the dispatcher extension, which saves the pending picture or
        // picks one of the two toasts.
        onRequestPermissionsResult(requestCode, grantResults)
    }

}
