/*
 * A DialogFragment pinned to the bottom of the screen. Its window is sized and placed before the
 * layout is inflated. Each of the three TextViews forwards its code to the single listener.
 */
package com.jalvanor.selectpic.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.jalvanor.upload.R

/**
 * Bottom dialog with three choices; the listener gets 0 for cancel, 1 for gallery, 2 for camera.
 */
class SelectPicDialog : DialogFragment() {

    /**
     * Null until setSelectImgListener runs, so taps made before then do nothing. No tap dismisses
     * the dialog on its own; closing it is up to the listener's owner.
     */
    private var selectImgListener: SelectImgListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // When the fragment has no dialog, the run block is skipped and the window keeps its
        // defaults.
        dialog?.window?.run {
            initView(this)
        }
        return inflater.inflate(R.layout.selectpic_dialog, container, false)
    }

    private fun initView(window: Window) {
        window.decorView.setPadding(0, 0, 0, 0)
        val layoutParams = window.attributes
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Bottom gravity with a MATCH_PARENT width sets the panel edge to edge along the bottom.
        // Zero decor padding removes the default inset around it.
        layoutParams.gravity = Gravity.BOTTOM
        window.attributes = layoutParams
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The codes depend only on which view was tapped, not on its position or text.
        view.findViewById<TextView>(R.id.tv_selectpic_cancel).setOnClickListener { selectImgListener?.onClick(0) }
        view.findViewById<TextView>(R.id.tv_selectpic_gallery).setOnClickListener { selectImgListener?.onClick(1) }
        view.findViewById<TextView>(R.id.tv_selectpic_camera).setOnClickListener { selectImgListener?.onClick(2) }
    }

    fun setSelectImgListener(selectImgListener: SelectImgListener) {
        this.selectImgListener = selectImgListener
    }

    interface SelectImgListener {
        fun onClick(item: Int)
    }
}
