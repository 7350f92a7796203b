/*
 * Feedback screen that reports analytics events through UACountUtil.NewCountBtn when it opens, on
 * each submit tap and when it is destroyed. A submit tap shows a "提交成功" toast and empties the
 * feedback EditText. onCreate binds the views in initView before setUpData and setListener use
 * them.
 */
package com.jalvanor.me.ui

import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.jalvanor.core.ui.BaseActivity
import com.jalvanor.core.util.ResourcesUtils
import com.jalvanor.core.view.FollowIosToast
import com.jalvanor.me.R
import com.xncredit.uamodule.util.UACountUtil

class FeedBackActivity : BaseActivity() {

    private lateinit var llBack:LinearLayout
    private lateinit var tvTitle: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //进入意见反馈页面统计
        UACountUtil.NewCountBtn("HX_110101", "HX_1101", "1", "", "", "2")
        setContentView(R.layout.me_feedback)

        initView()
        setUpData()
        setListener()

    }

    private fun setListener() {
        llBack.setOnClickListener{
            finish()
        }
        findViewById<TextView>(R.id.tv_feedback_upload).setOnClickListener{
            //点击提交反馈统计
            UACountUtil.NewCountBtn("HX_110102", "HX_1101", "2", "", "", "1")
            // Nothing checks the field first, so every tap counts one submit event and shows the
            // toast, even when the field is empty.
            FollowIosToast.myToast(this@FeedBackActivity,"提交成功")
            findViewById<EditText>(R.id.et_feedback).setText("")
        }
    }

    private fun setUpData() {
         tvTitle.text = ResourcesUtils.getString(this,R.string.me_feedback)
    }

    private fun initView() {
        llBack = findViewById(R.id.ll_back)
        tvTitle = findViewById(R.id.tv_title)
    }

    override fun onDestroy() {
        super.onDestroy()
        //离开意见反馈页面统计
        UACountUtil.NewCountBtn("HX_110101", "HX_1101", "1", "", "", "3")

    }

}
