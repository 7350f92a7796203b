/*
 * Binds HomeScbData items into a BaseQuickAdapter page that shows a title, an image loaded through
 * GlideUtils, a save button and a collect button. For each bind, convert reads the item, styles
 * the collect button from hasCollect, and sets both click listeners again. A click goes to the
 * host's callbacks, then to UACountUtil.NewCountBtn with fixed codes. The adapter only tells the
 * host about clicks and never changes hasCollect, so the host must update the item and rebind to
 * change the button's look.
 */
package com.jalvanor.scbdetail.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jalvanor.api.home.model.HomeScbData
import com.jalvanor.core.util.GlideUtils
import com.jalvanor.core.util.ResourcesUtils
import com.jalvanor.scbdetail.R
import com.xncredit.uamodule.util.UACountUtil

class DetailBannerAdapter() : BaseQuickAdapter<HomeScbData, BaseViewHolder>(R.layout.detail_scb_adapter) {
    /**
     * Takes no argument, so the host has to work out for itself which item's collect button was
     * tapped.
     */
    var onItemClick: (() -> Unit)? = null
    var onSavePic: ((String) -> Unit)? = null

    /**
     * Sets mContext before any bind, because convert reads it for Glide and for every resource
     * lookup.
     */
    constructor(context: Context) : this() {
        mContext = context
    }

    override fun convert(helper: BaseViewHolder, item: HomeScbData?) {
        val tvTitle = helper.getView<TextView>(R.id.tv_title)
        val imgScb = helper.getView<ImageView>(R.id.img_scb)
        val tvSave = helper.getView<TextView>(R.id.tv_save)
        val tvCollect = helper.getView<TextView>(R.id.tv_collect)
        tvTitle.text = item?.title
        item?.url?.let {
            GlideUtils.loadImageView(mContext, it, imgScb)
        }
        // A collected item gets the has-collect text with grey stroke and grey text, and any other
        // item gets the collect text in white. Both branches set text, background and colour, so a
        // recycled view keeps none of its old look.
        if (item!!.hasCollect) {
            tvCollect.text = ResourcesUtils.getString(mContext, R.string.detail_has_collect)
            tvCollect.background = ResourcesUtils.getDrawable(mContext, R.drawable.detail_cor4_stroke_999)
            tvCollect.setTextColor(ResourcesUtils.getColor(mContext, R.color.detail_999999))
        } else {
            tvCollect.text = ResourcesUtils.getString(mContext, R.string.detail_collect)
            tvCollect.background = ResourcesUtils.getDrawable(mContext, R.drawable.detail_cor4_stroke_fff)
            tvCollect.setTextColor(ResourcesUtils.getColor(mContext, R.color.detail_ffffff))
        }
        tvCollect.setOnClickListener {
            onItemClick?.invoke()
            UACountUtil.NewCountBtn("SCB_10040303", "SCB_100403", "4", "", "", "1")
        }
        tvSave.setOnClickListener {
            // Passes the url captured from this bind, so a recycled view reports the item it now
            // shows.
            onSavePic?.invoke(item.url)
            UACountUtil.NewCountBtn("SCB_10040302", "SCB_100403", "4", "", "", "1")

        }
    }
}
