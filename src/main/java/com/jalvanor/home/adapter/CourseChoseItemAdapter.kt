/*
 * Shows grade names as toggleable chips. The selected flag on each GradesData chooses between two
 * text colors and two background drawables. A tap flips that flag and rebinds the chip.
 */
package com.jalvanor.home.adapter

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView

import com.jalvanor.api.home.model.GradesData
import com.jalvanor.core.ui.BaseViewHolder
import com.jalvanor.core.ui.CommonRecyclerAdapter
import com.jalvanor.core.util.ResourcesUtils
import com.jalvanor.home.R

class CourseChoseItemAdapter(context: Context) : CommonRecyclerAdapter<GradesData>(context) {
    override fun onCreateViewLayoutID(viewType: Int): Int {
        return R.layout.home_course_chose_item_adapter
    }

    override fun onBindViewHolder(holder: BaseViewHolder?, position: Int) {
        val tvTitle: TextView? = holder?.get(R.id.tv_chose_item)

        val gradesData: GradesData = mList[position]
        tvTitle?.text = gradesData.name

        // Both branches set the text color and the background, so a reused view never keeps the
        // look of its previous item.
        if (gradesData.selected) {
            tvTitle?.setTextColor(ResourcesUtils.getColor(mContext, R.color.core_ffffff))
            tvTitle?.background = ResourcesUtils.getDrawable(mContext, R.drawable.home_cor200_ff4800_solide)
        } else {
            tvTitle?.setTextColor(ResourcesUtils.getColor(mContext, R.color.home_666666))
            tvTitle?.background = ResourcesUtils.getDrawable(mContext, R.drawable.home_cor200_f4f4f4)
        }

        tvTitle?.setOnClickListener {
            // The selection state is stored on the GradesData object itself, so any code holding
            // the same object sees the change. notifyItemChanged with the bind-time position
            // reruns this bind, which repaints the chip.
            gradesData.selected = !gradesData.selected
            notifyItemChanged(position)
        }
    }

    override fun onDirection(): Int {
        return LinearLayout.HORIZONTAL
    }
}
