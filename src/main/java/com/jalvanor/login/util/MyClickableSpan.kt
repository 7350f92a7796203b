/*
 * Wraps a link inside spanned text. A tap routes through ARouter to the JS web page and passes the
 * span's url and title as the extras "url" and "title".
 */
package com.jalvanor.login.util

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvanor.core.constants.PagePathConstants

/**
 * 协议链接：点击在网页页面打开 url
 */
class MyClickableSpan(private val url: String, private val title: String, private val context: Context) : ClickableSpan() {

    override fun onClick(widget: View) {
        // Navigation starts from the context given to the constructor, which the span keeps for as
        // long as it lives.
        ARouter.getInstance().build(PagePathConstants.JS_WEB_ACTIVITY)
                .withString("url", url)
                .withString("title", title)
                .navigation(context)
    }

    // Keeps the colour of the caller's ForegroundColorSpan; only the underline is dropped.
    override fun updateDrawState(ds: TextPaint) {
        // Super is not called, so the paint keeps the colour set by earlier spans.
        ds.isUnderlineText = false
    }
}
