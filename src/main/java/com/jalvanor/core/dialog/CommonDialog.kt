/*
 * A DialogFragment built in three steps: onCreate sets a style without a title, onCreateView
 * inflates core_common_dialog, and onViewCreated fills the text and wires both buttons. Each click
 * passes the DialogFragment itself to the listener.
 */
package com.jalvanor.core.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.jalvanor.core.R

/**
 * Confirm dialog showing title with submit and cancel buttons. Null or empty button labels keep
 * the layout's own text. The buttons don't dismiss; the listener decides.
 */
class CommonDialog(
    private val submitStr: String?,
    private val cancelStr: String?,
    private val title: String,
    private val listener: OnClickListener
) : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run here, before the dialog is created, or the style is not applied.
        setStyle(STYLE_NO_TITLE, R.style.core_AppDialogPrimaryStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment adds the view to its container itself.
        return inflater.inflate(R.layout.core_common_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.core_dialog_title).text = title
        val submit = view.findViewById<TextView>(R.id.core_dialog_submit)
        val cancel = view.findViewById<TextView>(R.id.core_dialog_cancel)
        if (!submitStr.isNullOrEmpty()) submit.text = submitStr
        if (!cancelStr.isNullOrEmpty()) cancel.text = cancelStr
        // this is the DialogFragment, not the clicked view, so a listener can call dismiss on it.
        submit.setOnClickListener { listener.onClickSumbit(this) }
        cancel.setOnClickListener { listener.onClickCancel(this) }
    }

    /**
     * Neither callback has a default body, so every implementer must handle both.
     */
    interface OnClickListener {
        fun onClickSumbit(dialog: DialogFragment)

        fun onClickCancel(dialog: DialogFragment)
    }
}
