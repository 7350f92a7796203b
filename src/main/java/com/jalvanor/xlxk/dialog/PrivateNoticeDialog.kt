/*
 * Presents a privacy notice with agree and cancel buttons and a line holding two tappable
 * agreement links, and reports button taps to the OnClickListener given at construction.
 * onViewCreated first fills the texts and builds the styled link line, then wires the buttons. The
 * buttons themselves never dismiss; that is left to the listener. Dismissal is watched separately,
 * and the stored READ_PRIVATE flag decides whether it counts as a cancel. As a result, cancel can
 * reach the listener both from its button and from onDismiss.
 */
package com.jalvanor.xlxk.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.jalvanor.core.util.ResourcesUtils
import com.jalvanor.core.util.SPUtils
import com.jalvanor.login.util.CustomLinkMovementMethod
import com.jalvanor.login.util.MyClickableSpan
import com.jalvanor.me.R

/**
 * The system rebuilds it after a rotation with no arguments and so without its listener: that copy
 * closes at once, as the re-created host shows the notice anew.
 */
class PrivateNoticeDialog(
    private val submitStr:String? = null,
    private val cancelStr:String? = null,
    private val listener: OnClickListener? = null
) : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE,R.style.core_AppDialogPrimaryStyle)
        // dismissAllowingStateLoss is used because this can run while the host is being restored,
        // where a plain dismiss could throw.
        if (listener == null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {
        return inflater.inflate(com.jalvanor.scb.R.layout.private_notice_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpData()
        setListener()
    }

    private fun setUpData() {
        // The notice body comes from a string resource; the agreement line with its links is built
        // separately below.
        val privateString = ResourcesUtils.getString(context, com.jalvanor.scb.R.string.app_private_notice)
        var ssb = SpannableStringBuilder()
        ssb.append(SpannableString("点击「同意」即表示您已阅读并同意"))
        ssb.append(
            SpannableString(getString(R.string.login_XL_agreement)).apply {
                var clickableSpan: MyClickableSpan? = null
                context?.let {
                    // The link target is the URL stored under USERAGREEMENT. The span is only
                    // created when a context exists.
                    val url = SPUtils.decodeString("USERAGREEMENT").toString()
                    clickableSpan = MyClickableSpan(url, "全能手抄报用户协议", it)
                }
                val color = ResourcesUtils.getColor(this@PrivateNoticeDialog.context, R.color.core_12c960)
                // Both the color and the link cover characters 0 to 10 of the agreement title, so
                // that string resource must be at least 10 characters long or setSpan throws.
                setSpan(ForegroundColorSpan(color), 0, 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                setSpan(clickableSpan, 0, 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            })
        ssb.append("&")
        ssb.append(
            SpannableString(getString(R.string.login_privacy_agreement)).apply {
                var clickableSpan: MyClickableSpan? = null
                context?.let {
                    // The privacy link target is the URL stored under SECAGREEMENT.
                    val url = SPUtils.decodeString("SECAGREEMENT").toString()
                    clickableSpan = MyClickableSpan(url, "隐私协议", it)
                }
                val color = ResourcesUtils.getColor(context, R.color.core_12c960)
                // Here the span covers characters 0 to 6, so the privacy title resource must be at
                // least 6 characters long.
                setSpan(ForegroundColorSpan(color), 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                setSpan(clickableSpan, 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            })
        requireView().findViewById<TextView>(com.jalvanor.scb.R.id.text_agree).apply {
            // ClickableSpans only receive taps when a movement method is set; this is the app's
            // own one.
            movementMethod = CustomLinkMovementMethod.getInstance()
            text = ssb
        }

        requireView().findViewById<TextView>(com.jalvanor.scb.R.id.text_content).apply {
            text = privateString
        }

        // Each button keeps its layout label unless a non-empty string was passed in.
        if (!submitStr.isNullOrEmpty()) {
            requireView().findViewById<TextView>(com.jalvanor.scb.R.id.submit).apply {
                text = submitStr
            }
        }

        if (!cancelStr.isNullOrEmpty()) {
            requireView().findViewById<TextView>(com.jalvanor.scb.R.id.cancel).apply {
                text = cancelStr
            }
        }
    }

    private fun setListener() {
        requireView().findViewById<TextView>(com.jalvanor.scb.R.id.submit).setOnClickListener {
            // Both callbacks receive the dialog itself, so the listener can dismiss it.
            listener?.onClickSumbit(this)
        }

        requireView().findViewById<TextView>(com.jalvanor.scb.R.id.cancel).setOnClickListener {
            listener?.onClickCancel(this)
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (ignored: Exception) {
        }
    }

    /**
     * This runs on every dismissal but a rotation's, which only rebuilds the screen. After 300 ms,
     * if READ_PRIVATE is not true, the dismissal is reported as a cancel. To avoid that, the agree
     * path must store READ_PRIVATE before dismissing.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (activity?.isChangingConfigurations == true) return
        // The delay gives the agree path time to store READ_PRIVATE before the check runs.
        Handler().postDelayed({
            // decodeBoolean must return non-null here, or !! throws inside the posted block.
            if (!SPUtils.decodeBoolean("READ_PRIVATE")!!) {
                listener?.onClickCancel(this)
            }
        }, 300L)
    }

    /**
     * Implemented by the host, which decides what agreeing and cancelling do, including closing
     * the dialog.
     */
    interface OnClickListener {
        fun onClickSumbit(dialog: DialogFragment)

        fun onClickCancel(dialog: DialogFragment)
    }
}
