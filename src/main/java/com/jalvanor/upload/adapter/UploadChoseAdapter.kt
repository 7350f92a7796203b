/*
 * Binds each category tree node to a titled row whose nested three-column grid lists that node's
 * children. Every bind builds a fresh UploadChoseItemAdapter from the node's childList and gives
 * it the listener stored here. So setOnItemClick must run before the first bind, or reading the
 * lateinit field throws.
 */
package com.jalvanor.upload.adapter

import android.content.Context
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalvanor.api.upload.model.CategoryTreeData
import com.jalvanor.core.ui.BaseViewHolder
import com.jalvanor.core.ui.CommonRecyclerAdapter
import com.jalvanor.core.util.DensityUtils
import com.jalvanor.home.adapter.GrideSpaceItemDecoration
import com.jalvanor.upload.R

class UploadChoseAdapter(context: Context) : CommonRecyclerAdapter<CategoryTreeData>(context) {

    private lateinit var onItemClick: OnItemClick

    override fun onDirection(): Int = LinearLayoutManager.HORIZONTAL


    override fun onCreateViewLayoutID(viewType: Int): Int = R.layout.upload_class_adapter

    override fun onBindViewHolder(holder: BaseViewHolder?, position: Int) {
        val tvTitle = holder?.get<TextView>(R.id.tv_chose_title)

        val recyclerView = holder?.get<RecyclerView>(R.id.rc_chose_item)
        val treeNode = mList[position]
        tvTitle?.let {
            val category = treeNode.obj
            tvTitle.text = category.title
        }


        // Each bind sets a new vertical grid manager with three spans, replacing whatever layout
        // manager the recycled view held.
        val gridLayoutManager = GridLayoutManager(mContext,3)
        gridLayoutManager.orientation = RecyclerView.VERTICAL
        recyclerView?.layoutManager = gridLayoutManager
        // Recycled views keep their decoration, so add it only once
        if (recyclerView?.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(GrideSpaceItemDecoration(DensityUtils.dip2px(mContext,14f),3))
        }
        // Each bind makes a new child adapter, so items from a node bound earlier never carry over
        // into the recycled grid.
        val uploadChoseItemAdapter = UploadChoseItemAdapter(mContext)
        recyclerView?.adapter = uploadChoseItemAdapter
        uploadChoseItemAdapter.addListAtEnd(treeNode.childList)
        uploadChoseItemAdapter.setOnItemClick(onItemClick)

    }

    fun setOnItemClick(onItemClick: OnItemClick) {
        this.onItemClick = onItemClick
    }
}
