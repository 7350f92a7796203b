/*
 * Shows the about-us screen with its title and the app version prefixed with "V", and makes the
 * account-cancellation entry visible only when the stored IS_LOGIN flag is true. onCreate inflates
 * the layout, then runs initView, setUpData and setListener in that order, because the later two
 * use the views that initView binds. Tapping the entry shows FinishAccountDialog under the tag
 * "finish_account". The dialog's callback clears IS_LOGIN, asks the view model to log out and
 * hides the entry again.
 */
package com.jalvanor.me.ui

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.jalvanor.core.extension.versionName
import com.jalvanor.core.ui.BaseActivity
import com.jalvanor.core.util.ResourcesUtils
import com.jalvanor.core.util.SPUtils
import com.jalvanor.me.R
import com.jalvanor.me.dialog.FinishAccountDialog
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * @des:关于我们页面
 */
class AboutUsActivity : BaseActivity() {

    private val fragmentMeViewModel: FragmentMeViewModel by viewModel()

    private lateinit var llBack: LinearLayout
    private lateinit var tvTitle: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.me_about_us)

        initView()
        setUpData()
        setListener()

    }

    private fun initView() {
        llBack = findViewById(R.id.ll_back)
        tvTitle = findViewById(R.id.tv_title)
    }

    private fun setUpData() {
        tvTitle.text = ResourcesUtils.getString(this, R.string.me_about_us)
        findViewById<TextView>(R.id.tv_version).text =  "V" + versionName()
        if(SPUtils.decodeBoolean("IS_LOGIN")!!){
            findViewById<TextView>(R.id.tv_finish_account).visibility = View.VISIBLE
        }
    }

    private fun setListener() {
        llBack.setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.tv_finish_account).setOnClickListener {
            val finishAccountDialog = FinishAccountDialog()
            finishAccountDialog.show(supportFragmentManager, "finish_account")
            finishAccountDialog.setItemClick(finishAccountClick)
        }
        // A dialog the system restored after a rotation gets its callback again.
        (supportFragmentManager.findFragmentByTag("finish_account") as FinishAccountDialog?)?.setItemClick(finishAccountClick)
    }

    /**
     * One listener instance serves both a freshly shown dialog and one found again by its tag, so
     * either path ends in loginOut.
     */
    private val finishAccountClick = object : FinishAccountDialog.OnItemClick {
        override fun itemClick() {
            loginOut()
        }
    }

    /**
     * 注销登录
     */
    private fun loginOut() {
        // With the flag cleared, a later run of setUpData, such as after recreation, will not make
        // the entry visible again.
        SPUtils.encode("IS_LOGIN", false)
        fragmentMeViewModel.loginOut()
        findViewById<TextView>(R.id.tv_finish_account).visibility = View.GONE

    }
}
