/*
 * Shows the phone-number login and registration screen. Tapping login requests a slide-image
 * puzzle from the view model, but only after the user ticks the agreement. correctCode takes an
 * image code and token and requests an SMS code. A successful reply closes the puzzle dialog and
 * routes to /login/security with request code 100. If that screen returns RESULT_OK with
 * login=true, this activity finishes. Failures from the view model appear as toasts.
 */
package com.jalvanor.login.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvanor.api.login.model.SmsCodePostBean
import com.jalvanor.core.extension.channel
import com.jalvanor.core.ui.BaseActivity
import com.jalvanor.core.util.ResourcesUtils
import com.jalvanor.core.view.FollowIosToast
import com.jalvanor.core.view.clearEditText.ClearEditText
import com.jalvanor.login.R
import com.jalvanor.login.util.CustomLinkMovementMethod
import com.jalvanor.login.util.MyClickableSpan
import com.jalvanor.login.view.slideimage.SlideImageCodeDialog
import com.xncredit.uamodule.util.UACountUtil
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 验证码登录注册页面
 */
class LoginRegistActivity : BaseActivity() {

    private lateinit var llBack : LinearLayout
    val loginRegistViewModel: LoginRegistViewModel by viewModel<LoginRegistViewModel>()
    /**
     * Starts unchecked, so login stays blocked until img_agreement is tapped once.
     */
    private var isTrustAggrement = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same event ids are reported again on the login tap and in onDestroy, differing only
        // in the last argument.
        UACountUtil.NewCountBtn("HX_120201", "HX_1202","1","","","2")

        setContentView(R.layout.login_register_activity)
        initView()
        setUp()
        setListener()
        setUpData()
    }

    private fun initView() {
        llBack = findViewById<LinearLayout>(R.id.ll_back)
    }

    private fun setUp() {
        //协议点击
        val str = SpannableStringBuilder()
        str.append(SpannableString(getString(R.string.login_agreement)))
        val agreement = SpannableString(getString(R.string.login_XL_agreement))
        val agreementSpan = MyClickableSpan("https://h5.sample-host.example/usercommon", "用户协议", this)
        // The colour and click spans cover characters 0 to 10 of the string resource, and setSpan
        // throws if the resource is shorter than that.
        agreement.setSpan(ForegroundColorSpan(ResourcesUtils.getColor(this, R.color.login_ff4800)), 0, 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        agreement.setSpan(agreementSpan, 0, 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        str.append(agreement).append("&")
        val privacyAgreement = SpannableString(getString(R.string.login_privacy_agreement))
        val privacyAgreementSpan = MyClickableSpan("https://h5.sample-host.example/secrecycommon", "隐私协议", this)
        // Same pattern for the privacy text, with a fixed end offset of 6.
        privacyAgreement.setSpan(ForegroundColorSpan(ResourcesUtils.getColor(this, R.color.login_ff4800)), 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        privacyAgreement.setSpan(privacyAgreementSpan, 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        str.append(privacyAgreement)
        findViewById<TextView>(R.id.tv_agreement).movementMethod = CustomLinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.tv_agreement).text = str

    }

    private fun setListener() {
        findViewById<TextView>(R.id.tv_login).setOnClickListener {
            UACountUtil.NewCountBtn("HX_120202", "HX_1202","1","","","1")

            // Only with the agreement ticked does the tap start the puzzle request; otherwise a
            // toast asks for consent.
            if (isTrustAggrement)
                loginRegistViewModel.getPic()
            else
                FollowIosToast.myToast(this, "请先阅读并同意相关协议")
        }

        findViewById<ImageView>(R.id.img_agreement).setOnClickListener {
            // Each tap flips the flag and swaps the icon to match, so the image follows
            // isTrustAggrement.
            isTrustAggrement = !isTrustAggrement
            if (isTrustAggrement)
                findViewById<ImageView>(R.id.img_agreement).setImageResource(R.mipmap.login_sel)
            else
                findViewById<ImageView>(R.id.img_agreement).setImageResource(R.mipmap.login_nor)
        }

        llBack.setOnClickListener {
            finish()
        }

    }

    private fun setUpData() {
        loginRegistViewModel.errorData.observe(this, Observer {
            FollowIosToast.myToast(this, it)
        })
        loginRegistViewModel.slidePic.observe(this, SlidePicObserver(this))
        loginRegistViewModel.smsCode.observe(this, Observer {
            // An SMS result is ignored unless the puzzle dialog exists and is showing. The null
            // check runs first, so isShowing!! is reached only with a dialog.
            if (null != slideImageCodeDialog && slideImageCodeDialog?.isShowing!!) {
                slideImageCodeDialog?.clear()
                slideImageCodeDialog?.dismiss()
                // The phone number is read from the field again at navigation time, and result
                // code 100 comes back through onActivityResult.
                FollowIosToast.myToast(this, ResourcesUtils.getString(this, R.string.login_sms_success))
                //成功返回之后发起跳转验证码登陆

                ARouter.getInstance().build("/login/security")
                        .withString("smsToken", it.smsToken)
                        .withString("phone", findViewById<ClearEditText>(R.id.login_cet_phone).text.toString())
                        .navigation(this, 100)
            }

        })
    }

    /**
     * Starts null and is internal so other code in the module can set it; the SMS observer clears
     * and dismisses it.
     */
    internal var slideImageCodeDialog: SlideImageCodeDialog? = null

    /**
     * Builds the request from the current phone field, the image code, its token and the channel.
     * The view model's smsCode or errorData update then drives the observers above.
     */
    fun correctCode(imgCode: String, token: String) {
        val smsCodePostBean = SmsCodePostBean(findViewById<ClearEditText>(R.id.login_cet_phone).text.toString(), imgCode, token, channel(this))
        loginRegistViewModel.getSmsCode(smsCodePostBean)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is not checked: any result with RESULT_OK and login=true closes this
        // page.
        if (resultCode == Activity.RESULT_OK && null != data) {
            if (data.getBooleanExtra("login", false))
                finish()
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        UACountUtil.NewCountBtn("HX_120201", "HX_1202","1","","","3")

    }

}
