/*
 * Base for activities that show a blocking spinner during requests. hideLoading before any
 * showLoading does nothing, because the dialog is still null.
 */
package com.jalvanor.core.ui

import androidx.appcompat.app.AppCompatActivity
import com.jalvanor.core.R
import com.jalvanor.core.dialog.LoadingDialog

open class BaseActivity : AppCompatActivity() {

    private var loadingDialog: LoadingDialog? = null

    fun showLoading() {
        // Created on first use and reused.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this, R.style.core_AppDialogPrimaryStyle)
        }
        loadingDialog?.show()
    }

    fun hideLoading() {
        loadingDialog?.dismiss()
    }
}
