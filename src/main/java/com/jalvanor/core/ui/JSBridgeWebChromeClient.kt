package com.jalvanor.core.ui

import android.app.Activity
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.TextView

/**
 * Chrome client for the bridge web views; given a title view, it shows each page's title there.
 */
class JSBridgeWebChromeClient(
    activity: Activity,
    private val titleView: TextView?,
    webView: WebView
) : WebChromeClient() {

    constructor(activity: Activity, webView: WebView) : this(activity, null, webView)

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        titleView?.text = title
    }
}
