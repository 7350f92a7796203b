/*
 * Screen for entering an SMS login code for a phone number and token, both injected from ARouter
 * extras. On creation it starts a 60-second resend countdown, shows the masked phone and wires the
 * code view to the view model. Once the code is complete, a login request goes to the view model.
 * Success returns RESULT_OK with a "login" extra and closes the screen, and failure shows the
 * error text.
 */
package com.jalvanor.login.ui

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvanor.api.login.model.LoginPostBean
import com.jalvanor.core.extension.channel
import com.jalvanor.core.extension.phoneReplace
import com.jalvanor.core.ui.BaseActivity
import com.jalvanor.core.util.ResourcesUtils
import com.jalvanor.login.R
import com.jalvanor.login.view.securitycode.SecurityCodeView

import org.koin.androidx.viewmodel.ext.android.viewModel

@Route(path = "/login/security")
class LoginSecurityActivity : BaseActivity() {
    private var llBack: LinearLayout? = null

    private val loginSecurityViewModel: LoginSecurityViewModel by viewModel()
    /**
     * Filled by ARouter from the "smsToken" extra, and empty until inject runs in onCreate.
     */
    @Autowired(name = "smsToken")
    @JvmField
    var token: String = ""
    /**
     * Injected under its field name; it stays empty if the extra is absent.
     */
    @Autowired
    @JvmField
    var phone: String = ""

    /**
     * Counts down 60000 ms in 1000 ms ticks; it starts in onCreate and is cancelled in onDestroy,
     * so no tick runs after the activity is destroyed.
     */
    private var timer = object : CountDownTimer(60000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Shows whole seconds left, truncated: 42300 ms left formats as 42.
            findViewById<TextView>(R.id.tv_sms_tick).text = getString(
                R.string.login_sms_tick,
                millisUntilFinished / 1000
            )
            findViewById<TextView>(R.id.tv_sms_tick).setTextColor(
                ResourcesUtils.getColor(
                    this@LoginSecurityActivity,
                    R.color.login_999999
                )
            )
            // Stays disabled through every tick, and only onFinish enables it again.
            findViewById<TextView>(R.id.tv_sms_tick).isEnabled = false
        }

        override fun onFinish() {
            findViewById<TextView>(R.id.tv_sms_tick).isEnabled = true
            findViewById<TextView>(R.id.tv_sms_tick).setTextColor(
                ResourcesUtils.getColor(
                    this@LoginSecurityActivity,
                    R.color.login_ff4800
                )
            )
            // After the countdown the label switches from the seconds text to the send-again text.
            findViewById<TextView>(R.id.tv_sms_tick).text = getString(R.string.login_sms_again)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_security_code_activity)
        // Must come before setUp and setListener, because both read phone or token, which are
        // empty strings until injected.
        ARouter.getInstance().inject(this)
        llBack = findViewById(R.id.ll_back)
        // The countdown begins as soon as the screen opens, not after any user action.
        timer.start()
        setUp()
        setUpData()
        setListener()
    }

    private fun setUp() {
        findViewById<TextView>(R.id.tv_phone).text = phone.phoneReplace()
    }

    private fun setListener() {
        findViewById<SecurityCodeView>(R.id.sms_code_view).setInputCompleteListener(object :
            SecurityCodeView.InputCompleteListener {
            override fun inputComplete() {
                // The request carries the phone, the SMS token, the typed code and the channel
                // from this activity.
                val loginPostBean = LoginPostBean(
                    phone,
                    token,
                    findViewById<SecurityCodeView>(R.id.sms_code_view).getEditContent().toString(),
                    this@LoginSecurityActivity.channel()
                )
                loginSecurityViewModel.login(loginPostBean)
            }

            // Deletions need no handling; a request is sent only on complete input.
            override fun deleteContent(isDelete: Boolean) {
            }

        })

        llBack?.setOnClickListener {
            finish()
        }

    }

    private fun setUpData() {
        loginSecurityViewModel.login.observe(this) {
            // Tells the caller that login succeeded before the screen closes.
            setResult(RESULT_OK, Intent().apply {
                putExtra("login", true)
            })
            finish()
        }

        loginSecurityViewModel.loginError.observe(this) {
            // The error text stays on screen until another error replaces it.
            findViewById<TextView>(R.id.tv_sms_log).text = it
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        timer.cancel()
    }

}
