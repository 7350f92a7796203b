/*
 * Keeps the clear icon in the right compound-drawable slot. The focus listener and the text
 * watcher each recompute whether it shows, and onTouchEvent clears the text only on a tap in that
 * slot while the icon is set.
 */
package com.jalvanor.core.view.clearEditText

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat

/**
 * EditText with a clear button at its end, shown while it has focus and text; a tap on it empties
 * the field.
 */
class ClearEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {

    /**
     * Bounds are set once because setCompoundDrawables draws with the drawable's existing bounds.
     */
    private val clearIcon = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel)!!.apply {
        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
    }

    init {
        // Starts hidden even if the layout supplied text.
        showClear(false)
        setOnFocusChangeListener { _, hasFocus -> showClear(hasFocus && length() > 0) }
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                showClear(hasFocus() && length() > 0)
            }
        })
    }

    private fun showClear(visible: Boolean) {
        val drawables = compoundDrawables
        // compoundDrawables is left, top, right, bottom, so only the right slot changes.
        setCompoundDrawables(drawables[0], drawables[1], if (visible) clearIcon else null, drawables[3])
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // totalPaddingRight includes the icon's width. For example, width 600 and
        // totalPaddingRight 80 means a release at x of 520 or more hits the icon.
        if (event.action == MotionEvent.ACTION_UP && compoundDrawables[2] != null &&
            event.x >= width - totalPaddingRight
        ) {
            // setText fires the watcher, which hides the icon because the length is now 0.
            setText("")
            return true
        }
        return super.onTouchEvent(event)
    }
}
