/*
 * Binds the first entry of mList to a two-column vertical grid of ScbAdapter cards, spaced 12 dp
 * apart. A tap on a card goes to jumpDetail. jumpDetail stores the whole list in
 * ScbConstant.scbList, logs the card's shouchaobaoId, and opens the /detail/scb route. Only the
 * tapped index is sent with the route; the list itself is passed through the shared field.
 */
package com.jalvanor.home.adapter

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvanor.api.home.model.HomeScbData
import com.jalvanor.core.ui.BaseViewHolder
import com.jalvanor.core.util.DensityUtils
import com.jalvanor.home.R
import com.jalvanor.login.interceptor.LoginNavigationCallbackImpl
import com.jalvanor.scbdetail.adapter.ScbAdapter
import com.jalvanor.scbdetail.constants.ScbConstant
import com.xncredit.uamodule.util.UACountUtil

class HomeRecommendVAdapter(context: Context) : VBaseAdapter<List<HomeScbData>>(context) {
    override fun onCreateViewLayoutID(viewType: Int): Int {
        return R.layout.home_vlayout_recommend
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val rcRecommend = holder.get<RecyclerView>(R.id.rc_recommend)
        val gridLayoutManager = GridLayoutManager(mContext, 2)
        gridLayoutManager.orientation = RecyclerView.VERTICAL
        rcRecommend.layoutManager = gridLayoutManager
        // 12 dp converted to pixels, used as the gap in the two-column decoration.
        val margin = DensityUtils.dip2px(mContext,12f)
        // Recycled views keep their decoration, so add it only once
        if (rcRecommend.itemDecorationCount == 0) {
            rcRecommend.addItemDecoration(GrideSpaceItemDecoration(margin,2))
        }
        val scbAdapter = ScbAdapter(mContext)
        rcRecommend.adapter = scbAdapter
        scbAdapter.addListAtEnd(mList[0])
        scbAdapter.onItemClick = {position,_ ->
            jumpDetail(position)}
    }

    private fun jumpDetail(position: Int) {
        // Must be set before navigating, because only the index is sent with the route. For
        // example, tapping the third card passes position 2, which refers to mList[0][2].
        ScbConstant.scbList = mList[0]
        UACountUtil.NewCountBtn("SCB_1007","SCB_10","1","",mList[0][position].shouchaobaoId.toString(),"1")
        val postCard = ARouter.getInstance().build("/detail/scb")
            .withInt("position", position)
        postCard.navigation(mContext, LoginNavigationCallbackImpl(mContext))
    }

    override fun onDirection(): Int {
        return LinearLayoutManager.HORIZONTAL
    }
}
