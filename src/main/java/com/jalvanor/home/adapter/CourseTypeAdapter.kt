/*
 * Shows each string of its list as a tag label. CourseAdapter fills it with a course's type and
 * class type.
 */
package com.jalvanor.home.adapter

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView

import com.jalvanor.core.ui.BaseViewHolder
import com.jalvanor.core.ui.CommonRecyclerAdapter
import com.jalvanor.home.R

class CourseTypeAdapter(context: Context) : CommonRecyclerAdapter<String>(context) {
    override fun onCreateViewLayoutID(viewType: Int): Int {
        return R.layout.home_course_tips_adapter
    }

    override fun onBindViewHolder(holder: BaseViewHolder?, position: Int) {
        val tv: TextView? = holder?.get(R.id.tv_course_tips)
        // Entries are shown exactly as given, including empty strings, and have no click handling.
        tv?.text = mList[position]
    }

    override fun onDirection(): Int {
        return LinearLayout.HORIZONTAL
    }
}
