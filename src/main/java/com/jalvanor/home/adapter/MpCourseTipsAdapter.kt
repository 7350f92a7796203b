/*
 * Shows each string as a text tag in the home_mp_course_tips_adapter layout. MpCourseAdapter fills
 * one adapter per course card with that course's type and class type.
 */
package com.jalvanor.home.adapter

import android.content.Context
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.jalvanor.core.ui.BaseViewHolder
import com.jalvanor.core.ui.CommonRecyclerAdapter
import com.jalvanor.home.R

class MpCourseTipsAdapter(context: Context): CommonRecyclerAdapter<String>(context){
    override fun onCreateViewLayoutID(viewType: Int): Int
        = R.layout.home_mp_course_tips_adapter

    override fun onBindViewHolder(holder: BaseViewHolder?, position: Int) {
        val tips = holder?.get<TextView>(R.id.tv_course_tips)
        tips?.text = mList[position]
    }

    /**
     * Returns the horizontal orientation constant to the base adapter.
     */
    override fun onDirection() = LinearLayoutManager.HORIZONTAL
}
