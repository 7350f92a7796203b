/*
 * Shows a web page in a BridgeWebView, opened through the JS_WEB_ACTIVITY route with url and title
 * extras. onCreate injects those extras, then setUp chooses how the title is shown and either
 * loads an http(s) address or hands any other scheme to an outside app as an intent URI. The back
 * control walks back through web history before closing the screen, and an analytics count is sent
 * on create and on destroy.
 */
package com.jalvanor.core.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.jalvanor.core.R
import com.jalvanor.core.constants.PagePathConstants
import com.jalvanor.core.view.FollowIosToast
import com.xncredit.uamodule.util.UACountUtil

import java.net.URISyntaxException

@Route(path = PagePathConstants.JS_WEB_ACTIVITY)
class JSWebViewActivity : BaseActivity() {

    @Autowired
    @JvmField
    var url: String = ""

    @Autowired
    @JvmField
    var title: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UACountUtil.NewCountBtn("HX_13", "HX_13",
            "0", "", "", "2")
        // Injection has to run before setUp, because setUp reads url and title; without it both
        // stay empty and only the empty-path toast appears.
        ARouter.getInstance().inject(this)
        setContentView(R.layout.core_js_webview_activity)
        setUp()
        setListener()
    }

    private fun setListener() {
        findViewById<ImageView>(R.id.img_close).setOnClickListener { finish() }

        findViewById<ImageView>(R.id.ll_back).setOnClickListener {
            canGoBack()
        }
    }

    private fun setUp() {
        findViewById<TextView>(R.id.tv_title).text = "加载网页中..."
        // With no title extra, the chrome client also receives the title view; when a title is
        // given, it is set here and the client is built without that view.
        if (title.isEmpty()) {
            findViewById<BridgeWebView>(R.id.js_webview).webChromeClient = JSBridgeWebChromeClient(
                this@JSWebViewActivity, findViewById(R.id.tv_title), findViewById(R.id.js_webview)
            )
        } else {
            findViewById<TextView>(R.id.tv_title).text = title
            findViewById<BridgeWebView>(R.id.js_webview).webChromeClient = JSBridgeWebChromeClient(
                this@JSWebViewActivity, findViewById(R.id.js_webview)
            )
        }
        if (url.isNotEmpty()) {
            // 非 http(s) 链接按 intent URI 解析，交给外部应用打开
            if (!url.startsWith("http:") && !url.startsWith("https:")) {
                var intent: Intent? = null
                try {
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                } catch (t: URISyntaxException) {
                    FollowIosToast.myToast(this, "网页加载路径似乎不正确")
                }
                if (intent != null) {
                    // Clearing the component leaves the intent's action and data to pick the
                    // target app, rather than a class named inside the URI.
                    intent.component = null
                    try {
                        startActivity(intent)
                        // The screen closes only after another app has started; if that fails, it
                        // stays open with nothing loaded and shows a toast.
                        finish()
                    } catch (e: ActivityNotFoundException) {
                        FollowIosToast.myToast(this, "应用未安装，请先下载应用")
                    }

                } else {
                    FollowIosToast.myToast(this, "应用未安装，请先下载应用")
                }
            } else {
                findViewById<BridgeWebView>(R.id.js_webview).loadUrl(url)
            }
        } else {
            FollowIosToast.myToast(this, "网页加载路径不能为空")
        }
    }

    /**
     * Steps back one page when the web view has history; otherwise the back control closes the
     * screen, as the close icon does.
     */
    private fun canGoBack() {
        if (findViewById<BridgeWebView>(R.id.js_webview).canGoBack()) {
            findViewById<BridgeWebView>(R.id.js_webview).goBack()
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Uses the same event code as onCreate, with only the last argument changed from 2 to 3.
        UACountUtil.NewCountBtn("HX_13", "HX_13",
                "0", "", "", "3")
    }
}
