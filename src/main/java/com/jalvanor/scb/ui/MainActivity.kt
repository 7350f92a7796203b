/*
 * MainActivity hosts the two-tab main screen (home and me) and starts the app's first requests.
 * onCreate runs initView, setUp, setUpData and setListener in that order. initView builds the
 * FragmentControl and shows tab 0. setUp fires the view model requests and gates the ad popup on
 * privacy consent. setUpData shows a dialog for each pop value, and setListener wires the tabs and
 * the upload button. isExit and the handler together make the back key exit only on a second press
 * within one second.
 */
package com.jalvanor.scb.ui

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.KeyEvent
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvanor.core.ui.BaseActivity
import com.jalvanor.core.util.ResourcesUtils
import com.jalvanor.core.util.SPUtils
import com.jalvanor.core.view.FollowIosToast
import com.jalvanor.home.ui.HomeFragment
import com.jalvanor.login.interceptor.LoginNavigationCallbackImpl
import com.jalvanor.me.ui.MeFragment
import com.jalvanor.scb.R
import com.jalvanor.xlxk.dialog.AdPopDialog
import com.jalvanor.xlxk.dialog.PrivateNoticeDialog
import kotlinx.android.synthetic.main.activity_main.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.system.exitProcess

class MainActivity : BaseActivity() {
    private val mainActivityViewModel by viewModel<MainActivityViewModel>()
    /**
     * Assigned once in initView and used afterwards for every tab switch.
     */
    private var mControl: FragmentControl? = null
    /**
     * True only during the second after a first back press.
     */
    private var isExit = false

    // Resets the double-back-press exit flag after the delay
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            isExit = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        initView()
        setUp()
        setUpData()
        setListener()

    }

    private fun setUpData(){
        // Each value emitted by pop shows a new dialog, unless one is shown already (the
        // value is delivered again, beside the restored dialog, after a rotation).
        mainActivityViewModel.pop.observe(this, Observer { pop ->
            if (supportFragmentManager.findFragmentByTag("adpop dialog") == null) {
                AdPopDialog(pop).show(supportFragmentManager,"adpop dialog")
            }
        })
    }

    private fun initView() {

        mControl = object : FragmentControl(R.id.mainFragment) {
            override fun initFragment() {
                // The keys "home" and "me" registered here are the same strings selectIndex uses
                // to find the fragments, so both places must change together.
                mControl!!.addFragment(HomeFragment(), "home")
                mControl!!.addFragment(MeFragment(), "me")
            }

            override fun selectedChange(key: String) {}
        }
        mControl!!.initControl()
        // Home is the tab shown when the screen opens.
        setCurrentTab(0)
    }

    /**
     * Order matters: clearSelect resets both tabs before the chosen one is highlighted, so the
     * highlight is not overwritten. An index other than 0 or 1 matches no branch, so no fragment
     * is selected and both tabs stay unselected.
     */
    private fun setCurrentTab(index: Int) {
        selectIndex(index)
        clearSelect()
        when (index) {
            0 -> {
                img_home.setImageResource(R.mipmap.ic_home_sel)
                tv_home.setTextColor(ResourcesUtils.getColor(this, R.color.core_333333))

            }
            1 -> {
                img_me.setImageResource(R.mipmap.ic_me_sel)
                tv_me.setTextColor(ResourcesUtils.getColor(this, R.color.core_333333))

            }
        }
    }

    private fun selectIndex(index: Int) {
        when (index) {
            0 -> {
                mControl?.selectOrAddFrame(supportFragmentManager, "home")
            }
            1 -> {
                mControl?.selectOrAddFrame(supportFragmentManager, "me")
            }
        }
    }

    /**
     * Both tabs go back to the unselected icon and the grey label colour.
     */
    private fun clearSelect() {
        img_home.setImageResource(R.mipmap.ic_home_nor)
        img_me.setImageResource(R.mipmap.ic_me_nor)

        tv_home.setTextColor(ResourcesUtils.getColor(this, R.color.home_999999))

        tv_me.setTextColor(ResourcesUtils.getColor(this, R.color.home_999999))
    }

    private fun setListener() {

        rl_home.setOnClickListener {
            setCurrentTab(0)
        }

        rl_me.setOnClickListener {
            setCurrentTab(1)
        }
        rl_upload.setOnClickListener {
            // Upload is not a tab: it opens a routed screen, with the login callback attached to
            // the navigation.
            ARouter.getInstance().build("/upload/uploadscb")
                    .navigation(this, LoginNavigationCallbackImpl(this))
        }
    }

    /**
     * The ad popup is requested only once privacy consent exists. If READ_PRIVATE is stored true,
     * it is requested right away. Otherwise the notice dialog is shown, accepting stores the flag
     * and then requests the popup, and declining finishes the activity and ends the process.
     */
    private fun setUp(){
        mainActivityViewModel.getWxInfo("shouchaobao","ad.banner.unlockpage")
        mainActivityViewModel.getCheckLogin()
        mainActivityViewModel.getAgreement("shouchaobao","agreements")
        val privateVisual:Boolean? = SPUtils.decodeBoolean("READ_PRIVATE")
        if (!privateVisual!!){
            PrivateNoticeDialog(null, null, object :PrivateNoticeDialog.OnClickListener{
                override fun onClickSumbit(dialog: DialogFragment) {
                    SPUtils.encode("READ_PRIVATE",true)
                    // Dismiss only applies when the fragment is actually being shown as a dialog.
                    if (dialog.showsDialog){
                        dialog.dismiss()
                    }
                    mainActivityViewModel.getAdPop("shouchaobao","popwindow")
                }

                override fun onClickCancel(dialog: DialogFragment) {
                    if (dialog.showsDialog){
                        dialog.dismiss()
                    }
                    finish()
                    exitProcess(0)
                }

            }).show(supportFragmentManager,"private dialog")
        }else{
            mainActivityViewModel.getAdPop("shouchaobao","popwindow")
        }


    }

    /**
     * Returning false for the back key keeps the default back handling from finishing the
     * activity, so a first press only shows the toast.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Example: the first press sets isExit and posts a message due in 1000 ms. A second press
     * within that second finds isExit true, finishes the activity and ends the process. Once the
     * message arrives, isExit is false again and the next press starts over.
     */
    private fun exit() {
        if (isExit) {
            finish()
            exitProcess(0)
        }
        isExit = true
        FollowIosToast.myToast(this, "再按一次退出程序")
        handler.sendEmptyMessageDelayed(0, 1000)
    }



}
