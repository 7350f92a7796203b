/*
 * Shows a promotional image in a dialog and counts each tap before acting. Tapping the image opens
 * its link through the in-app web view route; tapping close only dismisses. The data lives in the
 * fragment arguments and is read back on each access, so the no-argument constructor the system
 * uses for re-creation still finds it. Views are filled and wired in onViewCreated, once the
 * layout exists.
 */
package com.jalvanor.xlxk.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvanor.api.app.model.AdPopData
import com.jalvanor.core.util.GlideUtils
import com.jalvanor.me.R
import com.xncredit.uamodule.util.UACountUtil

class AdPopDialog() : DialogFragment() {

    // Kept in the arguments, so the system can rebuild the dialog after a rotation
    constructor(adPopData: AdPopData) : this() {
        arguments = Bundle().apply { putSerializable("adPopData", adPopData) }
    }

    /**
     * Read on every use, never cached. It throws when the dialog was built with the no-argument
     * constructor and no arguments were set.
     */
    private val adPopData get() = requireArguments().getSerializable("adPopData") as AdPopData


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE,R.style.core_AppDialogPrimaryStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {
        return inflater.inflate(com.jalvanor.scb.R.layout.adpop_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpData()
        setListener()
    }

    private fun setListener() {
        requireView().findViewById<ImageView>(com.jalvanor.scb.R.id.img_close).setOnClickListener {
            UACountUtil.NewCountBtn("SCB_1002","SCB_10", "1", "", "", "1")
            dismiss()
        }

        requireView().findViewById<ImageView>(com.jalvanor.scb.R.id.img_pop).setOnClickListener {
            UACountUtil.NewCountBtn("SCB_1001","SCB_10", "1", "", "", "1")
            // The data's href is passed as the "url" extra of the "/core/webview" route, and the
            // dialog closes right after navigating.
            ARouter.getInstance()
                .build("/core/webview")
                .withString("url", adPopData.href)
                .navigation()
            dismiss()
        }
    }

    private fun setUpData() {
        // Loading is skipped when the fragment has no context.
        context?.let {
            GlideUtils.loadImageByRounded(it, adPopData.img, requireView().findViewById<ImageView>(com.jalvanor.scb.R.id.img_pop), 12, 0)
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Any exception from showing is swallowed, such as the one thrown after the host has saved
        // its state, so the dialog simply does not appear.
        try {
            super.show(manager, tag)
        } catch (ignored: Exception) {
        }
    }


}
