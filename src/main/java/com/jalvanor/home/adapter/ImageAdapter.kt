/*
 * Shows each string item as a rounded image in the home_banner_image layout, loading it through
 * GlideUtils; the second constructor sets mContext itself.
 */
package com.jalvanor.home.adapter

import android.content.Context
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jalvanor.core.util.GlideUtils
import com.jalvanor.home.R

class ImageAdapter : BaseQuickAdapter<String, BaseViewHolder> {

    constructor(): super(R.layout.home_banner_image)

    constructor(context: Context) : super(R.layout.home_banner_image) {
        mContext = context
    }


    override fun convert(helper: BaseViewHolder, item: String?) {
        val img = helper.getView<ImageView>(R.id.img_banner)
        // The item is asserted non-null, so a null entry throws here.
        GlideUtils.loadImageByRounded(mContext,item!!,img,12,0)
    }

}
