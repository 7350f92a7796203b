package com.jalvanor.core.dialog

import android.app.Dialog
import android.content.Context
import com.jalvanor.core.R

/**
 * A spinner over the screen while a request runs; it can't be cancelled by the user.
 */
class LoadingDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    init {
        setContentView(R.layout.core_loading_dialog)
        setCancelable(false)
    }
}
