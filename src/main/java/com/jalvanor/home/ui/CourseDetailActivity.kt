/*
 * Shows a course page inside a bridge web view, using a course id that ARouter injects from the
 * launching intent. onCreate runs its steps in a fixed order: inject the id, inflate the layout,
 * build and load the page address, then wire the buttons. The back button steps through the page's
 * web history and only closes the activity when there is none left. The "see more" button opens an
 * organization dialog filled from values kept in shared preferences.
 */
package com.jalvanor.home.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.jalvanor.core.ui.BaseActivity
import com.jalvanor.core.ui.JSBridgeWebChromeClient
import com.jalvanor.core.util.SPUtils
import com.jalvanor.core.view.FollowIosToast
import com.jalvanor.home.R
import com.jalvanor.scbdetail.dialog.OrganizationSeeMoreDialog
import java.net.URISyntaxException

class CourseDetailActivity : BaseActivity() {
    /**
     * Filled by ARouter's inject from the "courseid" extra, and stays 0 when the extra is absent.
     */
    @JvmField
    var courseId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before setUp, because the page address reads courseId.
        ARouter.getInstance().inject(this)
        setContentView(R.layout.home_course_detail_activity)
        setUp()
        setListener()
    }

    private fun setListener() {
        findViewById<ImageView>(R.id.img_back).setOnClickListener { canGoBack() }
        findViewById<RelativeLayout>(R.id.rl_see_more).setOnClickListener {
            val organization = OrganizationSeeMoreDialog(null)
            // The three stored values are read at click time, so the dialog shows whatever was
            // last saved.
            val wxName = SPUtils.decodeString("WX_NAME").toString()
            val wxPath = SPUtils.decodeString("WX_PATH").toString()
            val wxType = SPUtils.decodeInt("WX_TYPE")
            organization.setWxInfo(wxName, wxPath, wxType!!)
            organization.show(supportFragmentManager, "organization_see_more_dialog")
        }
    }

    /**
     * Each tap on back goes one page back in the web view while it has history, and finishes the
     * activity only from the first page.
     */
    private fun canGoBack() {
        if (findViewById<BridgeWebView>(R.id.web_course).canGoBack()) {
            findViewById<BridgeWebView>(R.id.web_course).goBack()
        } else {
            finish()
        }
    }

    private fun setUp() {
        // The course id goes in the address's query part, so courseId 42 gives "courseId=42".
        val url = "https://courses.example/h5/kcbk/#/xlkph5?courseId=$courseId"
        // The bridge chrome client is attached before loadUrl, so the first page already has it.
        findViewById<BridgeWebView>(R.id.web_course).webChromeClient = JSBridgeWebChromeClient(
            this,
            findViewById(R.id.web_course)
        )

        if (url.isNotEmpty()) {
            if (!url.startsWith("http:") && !url.startsWith("https:")) {
                val intent = url.let {
                    try {
                        Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    } catch (e: URISyntaxException) {
                        FollowIosToast.myToast(this, "网页加载路径似乎不正确")
                        null
                    }
                }
                if (intent != null) {
                    intent.component = null
                    try {
                        startActivity(intent)
                        finish()
                    } catch (e: ActivityNotFoundException) {
                        FollowIosToast.myToast(this, "应用未安装，请先下载应用")
                    }
                } else {
                    FollowIosToast.myToast(this, "应用未安装，请先下载应用")
                }
            } else {
                findViewById<BridgeWebView>(R.id.web_course).loadUrl(url)
            }
        } else {
            FollowIosToast.myToast(this, "网页加载路径不能为空")
        }
    }
}
