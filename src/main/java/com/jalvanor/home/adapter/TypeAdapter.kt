/*
 * Shows each HomeTypeData as a category entry, with an icon loaded through GlideUtils and its
 * title. A tap first calls UACountUtil.NewCountBtn with fixed codes and the item's categoryId as a
 * string. It then routes to /home/type, passing a LoginNavigationCallbackImpl as the navigation
 * callback.
 */
package com.jalvanor.home.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.jalvanor.api.home.model.HomeTypeData
import com.jalvanor.core.ui.BaseViewHolder
import com.jalvanor.core.ui.CommonRecyclerAdapter
import com.jalvanor.core.util.GlideUtils
import com.jalvanor.home.R
import com.jalvanor.login.interceptor.LoginNavigationCallbackImpl
import com.xncredit.uamodule.util.UACountUtil

class TypeAdapter(context: Context): CommonRecyclerAdapter<HomeTypeData>(context) {
    override fun onCreateViewLayoutID(viewType: Int): Int =
        R.layout.home_type_adapter

    override fun onBindViewHolder(holder: BaseViewHolder?, position: Int) {
        val img = holder?.get<ImageView>(R.id.img_class)
        val text = holder?.get<TextView>(R.id.tv_class)
        val homeTypeData:HomeTypeData = mList[position]
        val imgUrl = homeTypeData.icon
        GlideUtils.loadImageView(
            mContext,
            imgUrl, img!!)
        text?.text = homeTypeData.title

        holder!!.convertView.setOnClickListener {
            UACountUtil.NewCountBtn(
                "SCB_1005",
                "SCB_10",
                "1",
                "",
                homeTypeData.categoryId.toString(),
                "1"
            )

            // The target route receives the adapter position under the key "position", not
            // categoryId. What that number means therefore depends on the order of the list given
            // to this adapter.
            ARouter.getInstance().build("/home/type")
                .withInt("position",position)
                .navigation(mContext, LoginNavigationCallbackImpl(mContext))

        }
    }

    override fun onDirection() = LinearLayoutManager.HORIZONTAL


}
