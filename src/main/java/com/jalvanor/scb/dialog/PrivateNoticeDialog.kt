/*
 * Builds a privacy consent dialog. It shows a body text from a string resource, an agreement line
 * with two coloured links whose URLs come from SPUtils under USERAGREEMENT and SECAGREEMENT, and
 * two buttons that forward to the OnClickListener. onCreateView only inflates the layout;
 * onViewCreated then builds the text and wires the buttons, finding each view through requireView.
 * The constructor values live only in fields, not in arguments. After any dismissal outside a
 * configuration change, onDismiss checks SPUtils again and may call the listener itself.
 */
package com.jalvanor.scb.dialog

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
import com.jalvanor.scb.R

/**
 * Privacy consent dialog. Null or empty button labels keep the layout's own text. Both buttons
 * hand this dialog to the listener, which decides whether to dismiss it. The system rebuilds it
 * after a rotation with no arguments and so without its listener: that copy closes at once, for
 * the re-created host to show the notice anew.
 */
class PrivateNoticeDialog(
    private val submitStr: String? = null, private val cancelStr: String? = null, private val listener: OnClickListener? = null
) : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.core_AppDialogPrimaryStyle)
        if (listener == null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.private_notice_dialog, container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpData()
        setListener()
    }

    private fun setUpData() {
        val str = ResourcesUtils.getString(context, R.string.app_private_notice)
        val ssb = SpannableStringBuilder()
        // Fixed lead-in text that carries no colour or click span.
        ssb.append(SpannableString("点击「同意」即表示您已阅读并同意"))

        var serviceStr = getString(R.string.login_XL_agreement)
        val serviceSsb = SpannableString(serviceStr)
        // The span is built only while a context is attached, from the URL stored under
        // USERAGREEMENT and a fixed title.
        val xlAgreementListener = context?.let {
            val xlAgreementUrl = SPUtils.decodeString("USERAGREEMENT").toString()
            MyClickableSpan(
                xlAgreementUrl,
                "全能手抄报用户协议",
                it
            )
        }
        val color = ResourcesUtils.getColor(context, R.color.core_12c960)
        // Both spans cover indices 0 to 9, because the end index 10 is exclusive. setSpan throws
        // IndexOutOfBoundsException if the agreement string is shorter than 10 characters.
        serviceSsb.setSpan(ForegroundColorSpan(color), 0, 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        serviceSsb.setSpan(xlAgreementListener, 0, 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        ssb.append(serviceSsb)

        // Plain separator between the two links, with no span.
        ssb.append("&")

        val privacyStr = getString(R.string.login_privacy_agreement)
        val privacySsb = SpannableString(privacyStr)
        val privacyAgreementListener = context?.let {
            val privacyAgreementUrl = SPUtils.decodeString("SECAGREEMENT").toString()
            MyClickableSpan(
                privacyAgreementUrl,
                "隐私协议",
                it
            )
        }
        val privacyColor = ResourcesUtils.getColor(context, R.color.core_12c960)
        // Same rule with an end of 6: the privacy string must be at least 6 characters long, and
        // the spans cover indices 0 to 5.
        privacySsb.setSpan(ForegroundColorSpan(privacyColor), 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        privacySsb.setSpan(privacyAgreementListener, 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        ssb.append(privacySsb)

        requireView().findViewById<TextView>(R.id.text_agree).run {
            // A link movement method is what lets the ClickableSpans in this TextView react to
            // taps.
            movementMethod = CustomLinkMovementMethod.getInstance()
            text = ssb
        }
        requireView().findViewById<TextView>(R.id.text_content).text = str

        if (!submitStr.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.submit).text = submitStr
        }
        if (!cancelStr.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.cancel).text = cancelStr
        }

        // Because of the safe call, taps do nothing when the listener is null.
        requireView().findViewById<TextView>(R.id.submit).setOnClickListener {
            listener?.onClickSumbit(this)
        }
        requireView().findViewById<TextView>(R.id.cancel).setOnClickListener {
            listener?.onClickCancel(this)
        }
    }

    private fun setListener() {

    }

    /**
     * Exceptions from showing are swallowed, so a failed show leaves no dialog and raises no
     * error.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
        }
    }

    interface OnClickListener {
        fun onClickSumbit(dialogFragment: DialogFragment)
        fun onClickCancel(dialogFragment: DialogFragment)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // 300 ms after dismissal, a stored READ_PRIVATE of false triggers the cancel callback, so
        // closing the dialog without agreeing is reported as a cancel. A rotation only rebuilds
        // the screen.
        if (activity?.isChangingConfigurations == true) return
        // Handler() binds to the Looper of the thread running onDismiss. The check runs only after
        // the delay, so a READ_PRIVATE value written within 300 ms of the dismissal is already
        // seen.
        Handler().postDelayed({
            // The !! throws when decodeBoolean returns null.
            if (!SPUtils.decodeBoolean("READ_PRIVATE")!!) {
                listener?.onClickCancel(this)
            }
        }, 300)
    }
}
