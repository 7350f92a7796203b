/*
 * Shows a welcome screen with the start-up image from the intent extra. It moves to the main route
 * after three seconds or when skip is tapped. Tapping the image opens the resource url in an
 * ACTION_VIEW activity. Clicks and the create and destroy events are reported through UACountUtil,
 * and onDestroy cancels the pending delayed navigation.
 */
package com.jalvanor.scb.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.jalvanor.api.app.model.StartUpData
import com.jalvanor.core.ui.BaseActivity
import com.jalvanor.core.util.GlideUtils
import com.jalvanor.scb.R
import com.xncredit.uamodule.util.UACountUtil

class WelcomActivity : BaseActivity() {

    private var handler: Handler? = null

    // Filled in by WelcomActivity$$ARouter$$Autowired from the "resource" extra
    @JvmField
    var resource: StartUpData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before setUp so that resource is filled before its image is loaded.
        ARouter.getInstance().inject(this)
        setContentView(R.layout.activity_welcom)
        UACountUtil.NewCountBtn("HX_14", "HX_14", "0", "", "", "2")

        setUp()
        setListener()
    }

    private fun setListener() {
        findViewById<ImageView>(R.id.img_welcom).setOnClickListener {
            UACountUtil.NewCountBtn("HX_1401", "HX_14", "1", "", "", "1")
            // Without a start-up resource or its url there is nothing to open.
            if (resource?.url.isNullOrEmpty()) return@setOnClickListener
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW //设置intent Action属性
            val uri = Uri.parse(resource?.url) //设置intent Data属性（一个URL）
            intent.data = uri
            // Opening the url does not finish this activity, so the three-second timer keeps
            // running.
            startActivity(intent)
        }

        findViewById<TextView>(R.id.tv_skip).setOnClickListener {
            UACountUtil.NewCountBtn("HX_1402", "HX_14", "1", "", "", "1")
            goMain()
        }
    }

    private fun setUp() {
        handler = Handler()
        resource?.img?.let {
            GlideUtils.loadImageView(this, it, findViewById<ImageView>(R.id.img_welcom))
        }
        handler?.postDelayed({ goMain() }, 3000)
    }


    private fun goMain() {
        ARouter.getInstance().build("/app/main").navigation()
        // Finishing keeps back from main from returning here, and the resulting onDestroy cancels
        // the timer so tapping skip does not navigate twice.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        UACountUtil.NewCountBtn("HX_14", "HX_14", "0", "", "", "3")
        handler?.let {
            it.removeCallbacksAndMessages(null)
            handler = null
        }
    }
}
