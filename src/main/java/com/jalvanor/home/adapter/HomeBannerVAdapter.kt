/*
 * Binds the first entry of mList to an auto-playing horizontal image banner. Image URLs are copied
 * into a new ImageAdapter, and a dot indicator is attached. A click handler logs the tapped
 * entry's key and opens its action through OpAdUtil. A fresh adapter and indicator are built on
 * every bind.
 */
package com.jalvanor.home.adapter

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.jalvanor.api.home.model.HomeBannerData
import com.jalvanor.core.ui.BaseViewHolder
import com.jalvanor.core.util.ResourcesUtils
import com.jalvanor.home.R
import com.jalvanor.openad.utils.OpAdUtil
import com.to.aboomy.pager2banner.Banner
import com.to.aboomy.pager2banner.IndicatorView
import com.xncredit.uamodule.util.UACountUtil

class HomeBannerVAdapter(context: Context) : VBaseAdapter<List<HomeBannerData>>(context) {
    private lateinit var onBannerClick:OnBannerClick
    override fun onCreateViewLayoutID(viewType: Int): Int {
        return R.layout.home_vlayout_banner
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val banner = holder.get<Banner>(R.id.banner_home)
         val imgUrlList = ArrayList<String>()
        // Only img goes to the banner; the click handler reads key and action back from mList[0].
        mList[0].forEach { imgUrlList.add(it.img) }
       val adapter = ImageAdapter(mContext)
        val indicatorView = IndicatorView(mContext)
            .setIndicatorColor(ResourcesUtils.getColor(mContext, R.color.home_80ffffff))
            .setIndicatorSelectorColor(ResourcesUtils.getColor(mContext, R.color.core_ffffff))
        banner.setAutoPlay(true)
            .setIndicator(indicatorView)
            .setOrientation(ViewPager2.ORIENTATION_HORIZONTAL)
            .setPagerScrollDuration(800)
        adapter.addData(imgUrlList)
        banner.setAdapter(adapter)
        adapter.setOnItemClickListener { adapter,view,position ->
            val data = mList[0][position-1]
            UACountUtil.NewCountBtn("SCB_1003","SCB_10","1","",data.key,"1")
            OpAdUtil.openAd(data.action, null, mContext)
        }
    }

    fun setOnBannerClick(onBannerClick: OnBannerClick) {
        this.onBannerClick = onBannerClick
    }

    override fun onDirection(): Int {
        return LinearLayoutManager.HORIZONTAL
    }

    /**
     * Callback type for passing a tapped HomeBannerData entry to a listener.
     */
    interface OnBannerClick{
        fun bannerClickCallBack(homeBannerData: HomeBannerData)
    }
}
