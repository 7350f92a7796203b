/*
 * A two-button dialog: one button only dismisses it, and the other calls the host's OnItemClick
 * callback and then dismisses. onCreateView sizes and styles the window before inflating the
 * layout, and onViewCreated then wires the buttons. The host must pass the callback through
 * setItemClick before the second button can be used.
 */
package com.jalvanor.me.dialog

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
import androidx.fragment.app.FragmentManager
import com.jalvanor.me.R

class FinishAccountDialog : DialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The safe calls skip the window styling when the fragment has no dialog or window.
        dialog?.window?.run {
            initView(this)
        }
        return inflater.inflate(R.layout.me_finish_account_dialog, container, false)
    }

    private fun initView(window: Window) {
        // Clearing the decor view's padding lets the MATCH_PARENT width reach the screen edges.
        window.decorView.setPadding(0, 0, 0, 0)
        val layoutParams = window.attributes

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.gravity = Gravity.CENTER
        // Assigning the attributes back to the window applies the width, height and gravity
        // changes.
        window.attributes = layoutParams
        //设置背景图层透明度
        window.setDimAmount(0.3f)

        // A transparent window background means only the inflated layout is drawn, without the
        // default dialog frame.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpData()

        setListener()
    }

    private fun setListener() {
        // view!! cannot fail here because onViewCreated runs only after onCreateView has returned
        // a view.
        view!!.findViewById<TextView>(R.id.break_finish).setOnClickListener(object : View.OnClickListener {
            // This button closes the dialog without calling the callback.
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        view!!.findViewById<TextView>(R.id.keep_finish).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // onItemClick is lateinit, so setItemClick must be called before this button is
                // tapped, or it throws; the host sets it again on a dialog restored after a
                // rotation.
                onItemClick.itemClick()
                dismiss()
            }
        })
    }

    private fun setUpData() {
    }

    private lateinit var onItemClick:OnItemClick
    interface OnItemClick{
        fun itemClick()
    }
    fun setItemClick(onItemClick:OnItemClick){
        this.onItemClick = onItemClick
    }
    /**
     * Any exception from super.show is caught and dropped, so a failed show leaves the dialog
     * unshown with no error reported.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
        }
    }
}
