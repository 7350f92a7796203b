/*
 * Copies the hidden EditText into the boxes after every text change. Box i shows character i, or
 * nothing past the end of the code. The listener is told when text gets shorter and when the code
 * fills the row.
 */
package com.jalvanor.login.view.securitycode

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import com.jalvanor.login.R

/**
 * 验证码输入框：一个透明输入框喂给一排格子，格子数即验证码长度（见 login_security_code_view）
 */
class SecurityCodeView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var inputCompleteListener: InputCompleteListener? = null
    private val editText: EditText
    /**
     * Length before the latest change. Comparing it with the new length tells a deletion apart
     * from an addition.
     */
    private var length = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.login_security_code_view, this)
        val boxes = findViewById<LinearLayout>(R.id.ll_security_code)
        editText = findViewById(R.id.et_security_code)
        editText.doAfterTextChanged {
            val code = it.toString()
            for (i in 0 until boxes.childCount) {
                (boxes.getChildAt(i) as TextView).text = code.getOrNull(i)?.toString() ?: ""
            }
            // Example with 4 boxes: going from 3 to 4 characters calls inputComplete, and going
            // from 4 to 3 calls deleteContent(true). Replacing a character at full length calls
            // inputComplete again. A length above the box count calls neither, and its extra
            // characters are not shown.
            if (code.length < length) {
                inputCompleteListener?.deleteContent(true)
            } else if (code.length == boxes.childCount) {
                inputCompleteListener?.inputComplete()
            }
            length = code.length
        }
    }

    fun setInputCompleteListener(inputCompleteListener: InputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener
    }

    fun getEditContent(): String = editText.text.toString()

    interface InputCompleteListener {
        fun inputComplete()

        fun deleteContent(isDelete: Boolean)
    }
}
