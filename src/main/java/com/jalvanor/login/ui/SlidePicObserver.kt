package com.jalvanor.login.ui

import androidx.lifecycle.Observer
import com.jalvanor.api.login.model.SlideCodeBean
import com.jalvanor.login.view.slideimage.SlideImageCodeDialog

/**
 * Opens the slide check for each new picture; a dialog still showing is replaced.
 */
internal class SlidePicObserver(private val activity: LoginRegistActivity) : Observer<SlideCodeBean> {
    override fun onChanged(slideCodeBean: SlideCodeBean) {
        activity.slideImageCodeDialog?.dismiss()
        activity.slideImageCodeDialog = SlideImageCodeDialog(activity, slideCodeBean) { imgCode, token ->
            activity.correctCode(imgCode, token)
        }.apply { show() }
    }
}
