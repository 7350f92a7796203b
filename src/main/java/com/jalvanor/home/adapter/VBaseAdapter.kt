package com.jalvanor.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.jalvanor.core.ui.BaseViewHolder

/**
 * One vlayout section of the home page: one item per bean in mList, all of one view type, laid out
 * by the given LayoutHelper.
 */
abstract class VBaseAdapter<T>(protected val mContext: Context) : DelegateAdapter.Adapter<BaseViewHolder>() {

    protected val mList: MutableList<T> = ArrayList()
    private var viewType = 0
    private lateinit var layoutHelper: LayoutHelper

    abstract fun onCreateViewLayoutID(viewType: Int): Int

    /** The section's orientation, as a LinearLayoutManager constant. */
    abstract fun onDirection(): Int

    fun setViewType(viewType: Int) {
        this.viewType = viewType
    }

    fun setLayoutHelper(layoutHelper: LayoutHelper) {
        this.layoutHelper = layoutHelper
    }

    fun addListBeanAtEnd(bean: T) {
        mList.add(bean)
        notifyDataSetChanged()
    }

    override fun onCreateLayoutHelper(): LayoutHelper = layoutHelper

    override fun getItemViewType(position: Int): Int = viewType

    override fun getItemCount(): Int = mList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        BaseViewHolder(LayoutInflater.from(mContext).inflate(onCreateViewLayoutID(viewType), parent, false))
}
