/*
 * Binds each CourseData into a course card with a logo, the organization name, a price range, a
 * dot-joined summary of the course contents and a nested horizontal row of two tags. Tapping a
 * card routes to /home/course with that item's courseId. The tags come from MpCourseTipsAdapter,
 * which is created anew on each bind.
 */
package com.jalvanor.home.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.jalvanor.api.home.model.CourseData
import com.jalvanor.core.ui.BaseViewHolder
import com.jalvanor.core.ui.CommonRecyclerAdapter
import com.jalvanor.core.util.GlideUtils
import com.jalvanor.home.R

/**
 * 课程适配器
 */
class MpCourseAdapter(context : Context) : CommonRecyclerAdapter<CourseData>(context){
    override fun onCreateViewLayoutID(viewType: Int) =
        R.layout.home_mp_course_adapter

    override fun onBindViewHolder(holder: BaseViewHolder?, position: Int) {
        val image = holder?.get<ImageView>(R.id.img_course) /* 图片 */
        val title = holder?.get<TextView>(R.id.tv_course_title)
        val introduce = holder?.get<TextView>(R.id.tv_course_introduce)
        val tips = holder?.get<RecyclerView>(R.id.rc_course_type)
        val price = holder?.get<TextView>(R.id.tv_price)
        val data = mList[position]
        GlideUtils.loadImageByRounded(mContext,data.organizationLogo,image!!,6,0)
        title?.text = data.organizationName
        // Formats the home_price_value string resource with the minimum price, then the maximum
        // price, as its two arguments.
        price?.text = mContext.getString(R.string.home_price_value,data.minCoursePrice,data.maxCoursePrice)
        val courses = data.courseContent
        /* 课程简介 */
        introduce?.text = ""
        // The text is cleared first, so a recycled holder shows no old summary when courseContent
        // is null. A non-null list is joined with '·': [A, B, C] gives A·B·C, and an empty list
        // gives an empty string.
        courses?.let {
            introduce?.visibility = View.VISIBLE
            val sb = StringBuilder()
            for (i in 0 until courses.size) {
                if (i != courses.size - 1) {
                    sb.append(courses[i]).append("·")
                } else {
                    sb.append(courses[i])
                }
            }
            introduce?.text = sb.toString()
        }
        // A new layout manager and tags adapter are attached on every bind, so recycled rows share
        // no tag data. The list always holds courseType, then classType.
        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        tips?.layoutManager = manager
        val tipsAdapter = MpCourseTipsAdapter(mContext)
        tips?.adapter = tipsAdapter
        val list = ArrayList<String>()
        list.add(data.courseType)
        list.add(data.classType)

        tipsAdapter.addListAtEnd(list)

        holder!!.convertView.setOnClickListener {
            ARouter.getInstance()
                .build("/home/course").withInt("courseid",data.courseId)
                .navigation()
        }
    }

    override fun onDirection() = LinearLayoutManager.HORIZONTAL

}
