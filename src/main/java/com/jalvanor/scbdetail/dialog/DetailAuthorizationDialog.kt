/*
 * Shows a centered, full-width dialog where the user types an authorization code and binds it
 * through AuthDialogViewModel. onCreateView styles the window, inflates the layout, wires the
 * click handlers and subscribes to the view model's loading, error and bind streams. The lock
 * button sends the typed text to getAuthBind. When a bind result arrives, the dialog stores a flag
 * under HAS_AUTH, runs onLockClick and closes. The focus button passes values stored under
 * WX_NAME, WX_PATH and WX_TYPE to WxUtils.openWxMin.
 */
package com.jalvanor.scbdetail.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer

import com.jalvanor.core.dialog.LoadingDialog
import com.jalvanor.core.util.SPUtils
import com.jalvanor.core.view.FollowIosToast
import com.jalvanor.scbdetail.R
import com.jalvanor.scbdetail.ui.AuthDialogViewModel
import com.jalvanor.scbdetail.util.WxUtils

import org.koin.androidx.viewmodel.ext.android.viewModel

class DetailAuthorizationDialog: DialogFragment() {

    //绑定成功后回调
    var onLockClick: (() -> Unit)? = null

    /**
     * Resolved lazily through Koin and scoped to this fragment, so the dialog gets its own
     * instance instead of sharing the host activity's.
     */
    private val authDialogViewModel by viewModel<AuthDialogViewModel>()
    /**
     * Created on the first showLoading call and reused after that.
     */
    private var mLoadingDialog: LoadingDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.let {
            it.initView()
        }
        val rootView = inflater.inflate(R.layout.detail_authorization_dialog, container, false)
        setupView(rootView)
        setUpData()
        return rootView
    }

    private fun setUpData() {
        // These observers use the fragment as lifecycle owner, so updates stop once it is
        // destroyed.
        authDialogViewModel.dataLoading.observe(this, Observer {
            if(it){
                showLoading()
            }else{
                hideLoading()
            }
        })
        authDialogViewModel.error.observe(this, Observer {
            FollowIosToast.myToast(context, it)

        })
        // Any emitted value counts as success; the AuthData itself is not read.
        authDialogViewModel.authbind.observe(this, Observer {
            SPUtils.encode("HAS_AUTH",1)
            onLockClick?.invoke()
            this.dismiss()

        })

    }


    fun showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog =
                LoadingDialog(requireActivity(), R.style.core_AppDialogPrimaryStyle)
        }
        mLoadingDialog?.show()
    }


    fun hideLoading() {
        mLoadingDialog?.let {
            it.dismiss()
        }
    }

    private fun setupView(root: View?) {
        // Every lookup is null-safe, so a view missing from the layout just leaves that control
        // without a listener.
        val etBinding = root?.findViewById<EditText>(R.id.et_binding)
        val tvFocus = root?.findViewById<TextView>(R.id.tv_focus)
        val imgClose = root?.findViewById<ImageView>(R.id.img_close)
        val tvLock = root?.findViewById<TextView>(R.id.tv_lock)
        imgClose?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                this@DetailAuthorizationDialog.dismiss()
            }
        })
        tvFocus?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val wxName =   SPUtils.decodeString("WX_NAME")+""
                val wxPath =   SPUtils.decodeString("WX_PATH")+""
                val wxType =  SPUtils.decodeInt("WX_TYPE")

                WxUtils.openWxMin(wxName,wxPath,wxType!!,context)
            }
        })
        tvLock?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The template turns the Editable into a plain String, which is sent exactly as
                // typed, with no trimming or empty check.
                val authCode = "${etBinding?.text}"
                authDialogViewModel.getAuthBind(authCode)
            }
        })

    }

    /**
     * Clearing the decor padding, using MATCH_PARENT width and setting a transparent background
     * lets the layout's own drawable set the visible edges.
     */
    private fun Window.initView() {
        decorView.setPadding(0, 0, 0, 0)
        val lp = attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        attributes = lp
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // An exception thrown while showing is caught and dropped, so the caller does not crash
        // and the dialog simply does not appear.
        try {
            super.show(manager, tag)
        } catch (e: Exception) {

        }
    }
}
