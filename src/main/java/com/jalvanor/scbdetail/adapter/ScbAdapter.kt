/*
 * Shows HomeScbData recommendation cards from mList in a horizontal list, using the layout
 * returned by onCreateViewLayoutID. Each bind fills in a rounded image, the title, the userName
 * and gtmModified. It then points the whole card's click at onItemClick, with the position and the
 * item's shouchaobaoId.
 */
package com.jalvanor.scbdetail.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvanor.api.home.model.HomeScbData
import com.jalvanor.core.ui.BaseViewHolder
import com.jalvanor.core.ui.CommonRecyclerAdapter
import com.jalvanor.core.util.GlideUtils
import com.jalvanor.scbdetail.R

class ScbAdapter(context: Context) : CommonRecyclerAdapter<HomeScbData>(context) {
    override fun onDirection(): Int {
        return LinearLayoutManager.HORIZONTAL
    }

    override fun onCreateViewLayoutID(viewType: Int): Int {
        return R.layout.detail_recommed_adapter
    }

    /**
     * Gets the adapter position and shouchaobaoId of the tapped card, so the host can act on
     * either one.
     */
    var onItemClick: ((pos: Int, scbID: Int) -> Unit)? = null

    override fun onBindViewHolder(holder: BaseViewHolder?, position: Int) {
        val imgRecommend = holder?.get<ImageView>(R.id.img_recommend)
        val tvRecommendTitle = holder?.get<TextView>(R.id.tv_recommend_title)
        val tvRecommendAuth = holder?.get<TextView>(R.id.tv_recommend_auth)
        val tvRecommendTime = holder?.get<TextView>(R.id.tv_recommend_time)
        val homeScbData = mList[position]
        GlideUtils.loadImageByRounded(mContext, homeScbData.url, imgRecommend!!, 6, 0)
        if (tvRecommendTitle != null) {
            tvRecommendTitle.text = homeScbData.title
        }
        // A missing view is skipped through the safe call, not reported as an error.
        tvRecommendAuth?.text = homeScbData.userName
        tvRecommendTime?.text = homeScbData.gtmModified
        // The listener is replaced on every bind, so the position and id come from the item this
        // view now shows.
        holder!!.convertView.setOnClickListener { onItemClick?.invoke(position, homeScbData.shouchaobaoId) }
    }

}
