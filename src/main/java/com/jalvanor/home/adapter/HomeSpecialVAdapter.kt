/*
 * Fills a fixed three-slot special section from the first entry of mList. Each slot gets a rounded
 * image, a title, a subtitle and a click handler. Entries are placed by index: entry 0 goes to
 * slot 1, entry 1 to slot 2 and entry 2 to slot 3, and any entries after the third are ignored.
 * Slots 2 and 3, and the ll_other container, are switched to visible only when their entry exists.
 * Every click goes to jumpHotProject, which opens the entry's action and logs its title.
 */
package com.jalvanor.home.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvanor.api.home.model.HomeAction
import com.jalvanor.api.home.model.HomeSpecialData
import com.jalvanor.core.ui.BaseViewHolder
import com.jalvanor.core.util.GlideUtils
import com.jalvanor.home.R
import com.jalvanor.openad.utils.OpAdUtil
import com.xncredit.uamodule.util.UACountUtil

class HomeSpecialVAdapter(context: Context) : VBaseAdapter<List<HomeSpecialData>>(context) {
    override fun onCreateViewLayoutID(viewType: Int): Int {
        return R.layout.home_vlayout_special
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val imgSpecial1 = holder.get<ImageView>(R.id.img_special_tab1)
        val imgSpecial2 = holder.get<ImageView>(R.id.img_special_tab2)
        val imgSpecial3 = holder.get<ImageView>(R.id.img_special_tab3)
        val tvSpecial1 = holder.get<TextView>(R.id.tv_special_tab1)
        val tvSpecial2 = holder.get<TextView>(R.id.tv_special_tab2)
        val tvSpecial3 = holder.get<TextView>(R.id.tv_special_tab3)
        val tvSubTitle1 = holder.get<TextView>(R.id.tv_sub_title1)
        val tvSubTitle2 = holder.get<TextView>(R.id.tv_sub_title2)
        val tvSubTitle3 = holder.get<TextView>(R.id.tv_sub_title3)
        val llSp1 = holder.get<LinearLayout>(R.id.ll_1)
        val llSp2 = holder.get<LinearLayout>(R.id.ll_2)
        val llSp3 = holder.get<LinearLayout>(R.id.ll_3)
        val llOther = holder.get<LinearLayout>(R.id.ll_other)
        // With a single entry, only slot 1 is filled. ll_other and the later slots keep whatever
        // visibility they already had, because nothing here hides them.
        val list = mList[0]
        list.forEachIndexed { position, specialData ->
                when (position) {
                    0 -> {
                        // All three slots load their images through the same rounded call with a
                        // radius argument of 6.
                        GlideUtils.loadImageByRounded(mContext, specialData.img, imgSpecial1, 6, 0)
                        tvSpecial1.text = specialData.title
                        tvSubTitle1.text = specialData.subTitle
                        llSp1.setOnClickListener {
                           jumpHotProject(specialData.action,specialData.title)
                        }
                    }
                    1 -> {
                        // Case 2 also shows ll_other, so the container appears when either a
                        // second or a third entry exists.
                        llOther.visibility = View.VISIBLE
                        llSp2.visibility = View.VISIBLE
                        GlideUtils.loadImageByRounded(mContext, specialData.img, imgSpecial2, 6, 0)
                        tvSpecial2.text = specialData.title
                        tvSubTitle2.text = specialData.subTitle
                        llSp2.setOnClickListener {
                            jumpHotProject(specialData.action, specialData.title)
                        }
                    }
                    2 -> {
                        llOther.visibility = View.VISIBLE
                        llSp3.visibility = View.VISIBLE
                        GlideUtils.loadImageByRounded(mContext, specialData.img, imgSpecial3, 6, 0)
                        tvSpecial3.text = specialData.title
                        tvSubTitle3.text = specialData.subTitle
                        llSp3.setOnClickListener {
                           jumpHotProject(specialData.action,specialData.title)
                        }
                    }
                }
            }
    }

    /**
     * Opens the action first and then logs the click; the event records the title, not an id.
     */
    private fun jumpHotProject(action: HomeAction, title: String) {
        OpAdUtil.openAd(action,null,mContext)
        UACountUtil.NewCountBtn("SCB_1006","SCB_10","1","",title,"1")
    }

    override fun onDirection(): Int {
        return LinearLayoutManager.HORIZONTAL
    }
}
