/*
 * Binds each CourseData into a card whose width depends on the screen. The card shows the
 * organization logo and name, the course content joined by dots, and a nested horizontal list of
 * two tags: course type and class type. Tapping the card routes to the course detail screen with
 * the course id.
 */
package com.jalvanor.home.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.jalvanor.api.home.model.CourseData
import com.jalvanor.core.ui.BaseViewHolder
import com.jalvanor.core.ui.CommonRecyclerAdapter
import com.jalvanor.core.util.DensityUtils
import com.jalvanor.core.util.GlideUtils
import com.jalvanor.home.R

class CourseAdapter(context: Context) : CommonRecyclerAdapter<CourseData>(context) {
    override fun onCreateViewLayoutID(viewType: Int): Int {
        return R.layout.home_course_adapter
    }

    override fun onBindViewHolder(holder: BaseViewHolder?, position: Int) {

        val img: ImageView? = holder?.get(R.id.img_course)
        val tvCourseTitle: TextView? = holder?.get(R.id.tv_course_title)
        val tvCourseIntroduce: TextView? = holder?.get(R.id.tv_course_introduce)
        val rcCourseType: RecyclerView? = holder?.get(R.id.rc_course_type)
        val llCourseBg: LinearLayout? = holder?.get(R.id.ll_course_bg)
        val rootLayoutParams: ViewGroup.LayoutParams = llCourseBg!!.layoutParams
        if (rootLayoutParams != null) {
            // Card width is the screen width divided by 1.34, truncated to an integer. On a
            // 1080-pixel screen this gives 805 pixels, about three quarters of the screen.
            rootLayoutParams.width = (DensityUtils.getScreenWidth(mContext) / 1.34).toInt()
            llCourseBg.layoutParams = rootLayoutParams
        }

        val courseData: CourseData = mList[position]

        GlideUtils.loadImageByRounded(mContext, courseData.organizationLogo, img!!, 6,0)
        tvCourseTitle?.text = courseData.organizationName

        //拼接课程类型
        val courseContent: List<String>? = courseData.courseContent
        // When courseContent is null, the intro text is left empty.
        tvCourseIntroduce?.text = ""
        // Entries are joined with a middle dot and no trailing separator. For example,
        // ["Math","English","Art"] gives "Math·English·Art". An empty list gives "", and a single
        // entry gives that entry alone.
        if (courseContent != null) {
            val sb = StringBuilder()
            for (i: Int in 0 until courseContent.size) {
                if (i != courseContent.size - 1) {
                    sb.append(courseContent[i])
                    sb.append("·")
                } else {
                    sb.append(courseContent[i])
                }
            }
            tvCourseIntroduce?.text = sb.toString()
        }



        //课程标签
        val layoutManager = LinearLayoutManager(mContext)
        // A new layout manager and a new CourseTypeAdapter are created on every bind. This way the
        // tag list holds only the two entries of the current item and nothing left over from a
        // recycled holder.
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rcCourseType?.layoutManager = layoutManager

        val typeAdapter = CourseTypeAdapter(mContext)
        rcCourseType?.adapter = typeAdapter
        val listType: MutableList<String> = ArrayList()
        // The order is fixed: courseType first, then classType.
        listType.add(courseData.courseType)
        listType.add(courseData.classType)
        typeAdapter.addListAtEnd(listType)
        //课程详情
        holder!!.convertView.setOnClickListener {
            ARouter.getInstance().build("/home/course")
                    .withInt("courseid", courseData.courseId)
                    .navigation()
        }


    }

    override fun onDirection(): Int {
        return LinearLayout.HORIZONTAL
    }
}
