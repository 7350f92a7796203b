/*
 * Binds the first entry of mList to a horizontally scrolling course list and a see-more link. Each
 * bind creates a fresh LinearLayoutManager and CourseAdapter and hands the whole list to it.
 */
package com.jalvanor.home.adapter

import android.content.Context
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvanor.api.home.model.CourseData
import com.jalvanor.core.ui.BaseViewHolder
import com.jalvanor.home.R

class HomeCourseVAdapter(context: Context) : VBaseAdapter<List<CourseData>>(context) {
    override fun onCreateViewLayoutID(viewType: Int): Int {
        return R.layout.home_vlayout_course
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val llSeeMore = holder.get<LinearLayout>(R.id.ll_see_more)
        val rcCourse = holder.get<RecyclerView>(R.id.rc_course)
        // Horizontal orientation keeps all courses in one row that scrolls sideways.
        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = RecyclerView.HORIZONTAL
        rcCourse.layoutManager = linearLayoutManager
        val courseAdapter = CourseAdapter(mContext)
        rcCourse.adapter = courseAdapter
        courseAdapter.addListAtEnd(mList[0])
        // The see-more row opens the ARouter path /home/coursewiki and passes no data with it.
        llSeeMore.setOnClickListener {  ARouter.getInstance().build("/home/coursewiki").navigation() }
    }

    override fun onDirection(): Int {
        return LinearLayoutManager.HORIZONTAL
    }
}
