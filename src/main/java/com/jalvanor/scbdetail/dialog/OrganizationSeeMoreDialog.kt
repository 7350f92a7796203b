/*
 * A centred, full-width DialogFragment with a close button and an open button. The open button
 * passes the stored mini program name, path and type to WxUtils.openWxMin and then dismisses the
 * dialog. The title comes from the constructor; the mini program data comes from setWxInfo.
 */
package com.jalvanor.scbdetail.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.jalvanor.scbdetail.R
import com.jalvanor.scbdetail.util.WxUtils

/**
 * Points the user to the WeChat mini program set by setWxInfo. A null or empty title keeps the
 * layout's default title.
 */
class OrganizationSeeMoreDialog(private val title: String?) : DialogFragment() {

    /**
     * Plain fields rather than fragment arguments. Until setWxInfo runs they stay as empty strings
     * and 0, and those values are what the open button would pass on.
     */
    private var wxName = ""
    private var wxPath = ""
    private var wxType = 0

    fun setWxInfo(wxName: String, wxPath: String, wxType: Int) {
        this.wxName = wxName
        this.wxPath = wxPath
        this.wxType = wxType
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Runs before inflation so the window size and background are set before the dialog is
        // shown. When dialog is null, as for a fragment used without one, this step is skipped.
        dialog?.window?.initView()
        return inflater.inflate(R.layout.scbdetail_organization_see_more_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!title.isNullOrEmpty()) {
            view.findViewById<TextView>(R.id.tv_organization_title).text = title
        }
        view.findViewById<ImageView>(R.id.img_organization_close).setOnClickListener { dismiss() }
        view.findViewById<TextView>(R.id.tv_organization_open).setOnClickListener {
            WxUtils.openWxMin(wxName, wxPath, wxType, context)
            // Dismisses straight after the call, whether or not the mini program opened.
            dismiss()
        }
    }

    private fun Window.initView() {
        // Zero decor padding together with a MATCH_PARENT width lets the content reach both screen
        // edges. The transparent background removes the dialog's default frame.
        decorView.setPadding(0, 0, 0, 0)
        val lp = attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        attributes = lp
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
