/*
 * Shows one child category as a label and reports taps to the listener set through setOnItemClick.
 * Selectable categories get one text color and background, the rest another. The click handler
 * passes the bound category, not its tree node.
 */
package com.jalvanor.upload.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.jalvanor.api.upload.model.CategoryTreeData
import com.jalvanor.core.ui.BaseViewHolder
import com.jalvanor.core.ui.CommonRecyclerAdapter
import com.jalvanor.core.util.ResourcesUtils
import com.jalvanor.upload.R

class UploadChoseItemAdapter(context: Context) : CommonRecyclerAdapter<CategoryTreeData>(context){
    private lateinit var onItemClick: OnItemClick

    override fun onDirection(): Int = LinearLayoutManager.HORIZONTAL


    override fun onCreateViewLayoutID(viewType: Int): Int = R.layout.upload_class_item_adapter

    override fun onBindViewHolder(holder: BaseViewHolder?, position: Int) {
        val tvTitle = holder?.get<TextView>(R.id.tv_chose_item)
        val treeNode = mList[position]
        val category = treeNode.obj
        tvTitle?.text = category.title
        // Both branches set the color and the background, so a recycled view never keeps the style
        // of an item bound earlier.
        if(category.selectAble){
            tvTitle?.setTextColor(ResourcesUtils.getColor(mContext,R.color.core_ffffff))
            tvTitle?.background = ResourcesUtils.getDrawable(mContext,R.drawable.upload_cor200_ff4800)
        }else{
            tvTitle?.setTextColor(ResourcesUtils.getColor(mContext,R.color.detail_666666))
            tvTitle?.background = ResourcesUtils.getDrawable(mContext,R.drawable.upload_cor200_f4f4f4)
        }
        // The listener field is read only on a tap, so setOnItemClick must have run before the
        // first tap; each bind replaces the click handler.
        holder?.convertView?.setOnClickListener(View.OnClickListener {
            onItemClick.itemClick(category)
        })
    }

    fun setOnItemClick(onItemClick: OnItemClick) {
        this.onItemClick = onItemClick
    }

}
