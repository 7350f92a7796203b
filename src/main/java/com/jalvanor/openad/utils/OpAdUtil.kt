/*
 * Turns a home-screen action into navigation by matching its type string to one of four targets.
 * These are a WeChat mini program, an in-app web view at the action's url, a dialog carrying the
 * mini-program details, or a native category page. Null actions and unmatched types fall through
 * and do nothing.
 */
package com.jalvanor.openad.utils

import android.content.Context

import androidx.fragment.app.FragmentManager

import com.alibaba.android.arouter.launcher.ARouter
import com.jalvanor.api.home.model.HomeAction
import com.jalvanor.login.interceptor.LoginNavigationCallbackImpl
import com.jalvanor.scbdetail.dialog.OrganizationSeeMoreDialog
import com.jalvanor.scbdetail.util.WxUtils

object OpAdUtil {


    /**
     * A null homeAction makes the when subject null, so no branch runs; inside each branch
     * homeAction is smart-cast to non-null.
     */
    fun openAd(homeAction: HomeAction?, fragmentManager: FragmentManager?,context :Context?) {
        when(homeAction?.type) {
            "wxMiniProgram" -> {
                WxUtils.openWxMin(homeAction.wxMiniProgramUserName, homeAction.path, homeAction.miniProgramType,context)
            }
            "h5" -> {
                // A null or empty url skips navigation entirely rather than opening a blank web
                // view.
                if (!homeAction?.url.isNullOrEmpty())
                    ARouter.getInstance().build("/core/webview").withString("url", homeAction?.url).navigation()
            }
            "wxPopView" -> {
                val dialog = OrganizationSeeMoreDialog(homeAction.title)
                dialog.setWxInfo(homeAction.wxMiniProgramUserName, homeAction.path, homeAction.miniProgramType)
                // When fragmentManager is null the dialog is built but never shown.
                fragmentManager?.let { dialog.show(it, "organization_see_more_dialog") }
            }
            "native" -> {
                val postCard = ARouter.getInstance().build("/home/hotproject")
                    .withInt("categoryId", homeAction.categoryId.toInt())
                    .withString("title", homeAction.title)
                // Unlike the h5 branch, this route navigates with the given context and a
                // LoginNavigationCallbackImpl built from that same context.
                postCard.navigation(context!!, LoginNavigationCallbackImpl(context))
            }
        }
    }

}
