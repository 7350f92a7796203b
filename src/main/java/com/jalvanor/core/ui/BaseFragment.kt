/*
 * The dialog is built with requireContext, so the first showLoading must run while the fragment is
 * attached, or it throws.
 */
package com.jalvanor.core.ui

import androidx.fragment.app.Fragment
import com.jalvanor.core.R
import com.jalvanor.core.dialog.LoadingDialog

open class BaseFragment : Fragment() {

    private var loadingDialog: LoadingDialog? = null

    fun showLoading() {
        // Created on first use and reused.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(requireContext(), R.style.core_AppDialogPrimaryStyle)
        }
        loadingDialog?.show()
    }

    fun hideLoading() {
        loadingDialog?.dismiss()
    }
}
