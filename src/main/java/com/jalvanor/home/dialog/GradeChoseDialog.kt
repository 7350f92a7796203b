/*
 * Shows a full-width popup listing DictClassifyData groups in a vertical list, where each group
 * holds grades whose selected flags mark the user's choice. The constructor inflates the same
 * layout the course dialog uses and wires Reset, Confirm and dismiss. setDictClassifyData installs
 * the list and adapter, and setOnItemClick supplies the callback. Both must run before Reset or
 * Confirm is tapped, because the fields those taps read are lateinit.
 */
package com.jalvanor.home.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalvanor.api.home.model.DictClassifyData
import com.jalvanor.home.R
import com.jalvanor.home.adapter.CourseChoseAdapter

class GradeChoseDialog(private val context: Context) : PopupWindow(context) {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    private lateinit var rcCourseChose: RecyclerView
    private lateinit var onItemClick: OnItemClick
    private lateinit var courseChoseAdapter: CourseChoseAdapter
    private lateinit var dictClassifyArray: List<DictClassifyData>

    init {
        initView()
    }

    private fun initView() {
        val view = inflater.inflate(R.layout.home_course_chose_dialog, null)
        contentView = view
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isFocusable = true
        isOutsideTouchable = true

        val tvReset: TextView = view.findViewById(R.id.tv_reset)
        val tvConfirm: TextView = view.findViewById(R.id.tv_confirm)
        val viewDismiss: View = view.findViewById(R.id.view_dismiss)
        rcCourseChose = view.findViewById(R.id.rc_course_chose)

        tvConfirm.setOnClickListener {
            onItemClick.onConfirm()
        }

        // Walks two levels, clearing every grade in every group on the caller's own objects. It
        // then redraws through replaceList, passing the same list back.
        tvReset.setOnClickListener {
            for (dictClassifyItem in dictClassifyArray) {
                for (courseItem in dictClassifyItem.grades) {
                    courseItem.selected =false
                }
            }
            courseChoseAdapter.replaceList(dictClassifyArray)
        }

        viewDismiss.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Unlike the grid dialog, this adds no item decoration, so calling it again on each opening
     * only swaps the layout manager and adapter. Nothing else builds up over repeated calls.
     */
    fun setDictClassifyData(dictClassifyArray: List<DictClassifyData>) {
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        this.dictClassifyArray = dictClassifyArray
        rcCourseChose.layoutManager = linearLayoutManager
        courseChoseAdapter = CourseChoseAdapter(context)
        rcCourseChose.adapter = courseChoseAdapter
        courseChoseAdapter.addListAtEnd(dictClassifyArray)
    }

    fun setOnItemClick(onItemClick: OnItemClick) {
        this.onItemClick = onItemClick
    }

    interface OnItemClick {
        fun onReset()

        fun onConfirm()
    }
}
