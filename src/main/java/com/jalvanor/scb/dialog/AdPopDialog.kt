/*
 * Shows the image of an AdPopData in a dialog; tapping it opens the data's href on the
 * /core/webview route, and the close icon simply closes it. The secondary constructor puts the
 * data into the arguments, and every later read goes back to them. onCreateView inflates the
 * layout and binds both ImageViews, so that onViewCreated can then load the image and attach the
 * listeners. Each tap first records a click count and then dismisses.
 */
package com.jalvanor.scb.dialog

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
import com.jalvanor.scb.R
import com.xncredit.uamodule.util.UACountUtil

class AdPopDialog() : DialogFragment() {

    // Kept in the arguments, so the system can rebuild the dialog after a rotation
    constructor(adPopData: AdPopData) : this() {
        arguments = Bundle().apply { putSerializable("adPopData", adPopData) }
    }

    /**
     * This is a getter, not a stored field, so each access reads the arguments again.
     * requireArguments throws when the no-argument constructor was used and no arguments were set.
     */
    private val adPopData get() = requireArguments().getSerializable("adPopData") as AdPopData

    private lateinit var imgClose: ImageView
    private lateinit var imgPop: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.core_AppDialogPrimaryStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.adpop_dialog, container, false
        ).also {
            setupView(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpData()
        setListener()
    }

    private fun setupView(root: View?) {
        // The !! throws if the inflated layout lacks either id.
        imgClose = root?.findViewById(R.id.img_close)!!
        imgPop = root?.findViewById(R.id.img_pop)!!
    }

    private fun setListener() {
        imgClose.setOnClickListener {
            UACountUtil.NewCountBtn(
                "SCB_1002", "SCB_10", "1", "", "", "1"
            )
            dismiss()
        }
        // Navigation is started before dismiss, and the href is passed under the key url.
        imgPop.setOnClickListener {
            UACountUtil.NewCountBtn(
                "SCB_1001", "SCB_10", "1", "", "", "1"
            )
            ARouter.getInstance().build("/core/webview").run {
                withString("url", adPopData.href)
                navigation()
            }
            dismiss()
        }
    }

    private fun setUpData() {
        context?.let {
            // Skipped while no context is attached, which leaves the image view empty.
            GlideUtils.loadImageByRounded(it, adPopData.img, imgPop, 12, 0)
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Any exception from showing, such as a commit after the host saved its state, is
        // swallowed and the dialog just does not appear.
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
        }
    }
}
