/*
 * Shows a full-width popup that lets the user pick among GradesData items laid out in a
 * three-column grid. The constructor inflates the layout and wires the Reset, Confirm and dismiss
 * views. setDictClassifyData then installs the list, grid and adapter, and setOnItemClick supplies
 * the Confirm callback. Both setters must run before the user taps Reset or Confirm, because the
 * fields those taps read are lateinit. Selection lives in each item's selected flag, on the same
 * objects the caller passed in.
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

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalvanor.api.home.model.GradesData
import com.jalvanor.core.util.DensityUtils
import com.jalvanor.home.R
import com.jalvanor.home.adapter.CourseChoseItemAdapter
import com.jalvanor.home.adapter.GrideSpaceItemDecoration

class CourseChoseDialog(private val context: Context) : PopupWindow(context) {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    private lateinit var rcCourseChose: RecyclerView
    private lateinit var onItemClick: OnItemClick
    private lateinit var courseChoseItemAdapter: CourseChoseItemAdapter
    private lateinit var courseArray: List<GradesData>

    init {
        initView()
    }

    private fun initView() {
        val view = inflater.inflate(R.layout.home_course_chose_dialog, null)
        contentView = view
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // A non-null background together with isOutsideTouchable lets a touch outside the popup
        // dismiss it, while the transparent colour keeps the inflated layout's own look.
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

        // Clears the flag on the caller's own objects, so the caller's list also reads as
        // unselected afterwards. It then hands that same list back to the adapter so every cell
        // redraws in its cleared state.
        tvReset.setOnClickListener {
            for (dictClassifyItem in courseArray) {
                dictClassifyItem.selected=false
            }
            courseChoseItemAdapter.replaceList(courseArray)
        }

        viewDismiss.setOnClickListener {
            dismiss()
        }
    }

    fun setDictClassifyData(courseArray: List<GradesData>) {
        this.courseArray = courseArray
        val gridLayoutManager = GridLayoutManager(context, 3)
        gridLayoutManager.orientation = RecyclerView.VERTICAL
        rcCourseChose.layoutManager = gridLayoutManager
        // Spacing of 14dp turned into pixels, with a count of 3 that matches the grid's span
        // count. Added once: this runs on each opening.
        if (rcCourseChose.itemDecorationCount == 0) {
            rcCourseChose.addItemDecoration(
                GrideSpaceItemDecoration(
                    DensityUtils.dip2px(
                        context,
                        14f
                    ), 3
                )
            )
        }
        // A new adapter is built on each call and given the list through addListAtEnd, replacing
        // whatever the RecyclerView showed before. Reset's replaceList later acts on this newest
        // adapter.
        courseChoseItemAdapter = CourseChoseItemAdapter(context)
        rcCourseChose.adapter = courseChoseItemAdapter
        courseChoseItemAdapter.addListAtEnd(courseArray)
    }

    fun setOnItemClick(onItemClick: OnItemClick) {
        this.onItemClick = onItemClick
    }

    interface OnItemClick {
        fun onConfirm()
    }
}
