/*
 * Binds each DictClassifyData as a titled section. Its grades appear in a nested three-column
 * vertical grid, and CourseChoseItemAdapter renders each grade.
 */
package com.jalvanor.home.adapter

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalvanor.api.home.model.DictClassifyData
import com.jalvanor.core.ui.BaseViewHolder
import com.jalvanor.core.ui.CommonRecyclerAdapter
import com.jalvanor.core.util.DensityUtils
import com.jalvanor.home.R

class CourseChoseAdapter(context: Context) : CommonRecyclerAdapter<DictClassifyData>(context) {
    override fun onCreateViewLayoutID(viewType: Int): Int {
        return R.layout.home_course_chose_adapter
    }

    override fun onBindViewHolder(holder: BaseViewHolder?, position: Int) {
        val tvTitle: TextView? = holder?.get(R.id.tv_chose_title)
        val rvList: RecyclerView? = holder?.get(R.id.rc_chose_item)

        val dictClassifyData: DictClassifyData = mList[position]
        tvTitle?.text = dictClassifyData.name

        val layoutManager = GridLayoutManager(mContext, 3)
        layoutManager.orientation = GridLayoutManager.VERTICAL
        rvList?.layoutManager = layoutManager

        // The count check stops spacing from stacking when a reused holder is bound again; without
        // it, each bind would add another 14dp gap decoration. The column count 3 passed here must
        // match the GridLayoutManager span.
        if (rvList != null && rvList.itemDecorationCount == 0) {
            //设置网格间距
            val spaceParams = DensityUtils.dip2px(mContext, 14f)
            rvList.addItemDecoration(GrideSpaceItemDecoration(spaceParams, 3))
        }

        // A fresh item adapter is created on each bind and filled with only this section's grades.
        val gradesAdapter = CourseChoseItemAdapter(mContext)
        rvList?.adapter = gradesAdapter

        gradesAdapter.addListAtEnd(dictClassifyData.grades)
    }

    override fun onDirection(): Int {
        return LinearLayout.HORIZONTAL
    }
}
