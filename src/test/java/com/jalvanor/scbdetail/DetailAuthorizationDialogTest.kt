/*
 * Shows DetailAuthorizationDialog over a DetailScbActivity for a logged-in user and enters codes
 * through bind, which types into et_binding and taps tv_lock. A rejected code must leave
 * onLockClick uncalled and show the server's message as a toast. An accepted code must call
 * onLockClick, store HAS_AUTH as 1 and remove the dialog. The server must then report authStatus 1
 * through LoginRepository.getHasAuth.
 */
package com.jalvanor.scbdetail

import android.widget.EditText
import android.view.View
import com.jalvanor.api.Result
import com.jalvanor.api.home.model.AuthData
import com.jalvanor.api.login.LoginRepository
import com.jalvanor.core.util.SPUtils
import com.jalvanor.scb.AppTest
import com.jalvanor.scbdetail.dialog.DetailAuthorizationDialog
import com.jalvanor.scbdetail.ui.DetailScbActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.koin.core.context.KoinContextHandler
import org.robolectric.shadows.ShadowToast

class DetailAuthorizationDialogTest : AppTest() {
    @Test
    fun codeIsBoundOnTheServerAndAWrongCodeShowsTheServerMessage() {
        logIn("13900000093")
        val activity = launch<DetailScbActivity>()
        var unlocked = false
        val dialog = DetailAuthorizationDialog()
        dialog.onLockClick = { unlocked = true }
        dialog.show(activity.supportFragmentManager, "auth")
        // Runs the show transaction now, so requireView() has a view in which to find the field
        // and button.
        activity.supportFragmentManager.executePendingTransactions()
        fun bind(code: String) {
            dialog.requireView().findViewById<EditText>(R.id.et_binding).setText(code)
            dialog.requireView().findViewById<View>(R.id.tv_lock).performClick()
        }
        bind("NOPE")
        waitUntil { ShadowToast.getTextOfLatestToast() == "授权码无效" }
        assertFalse(unlocked)
        bind("SCB2024")
        waitUntil { unlocked }
        assertEquals(1, SPUtils.decodeInt("HAS_AUTH"))
        assertFalse(dialog.isAdded)
        val auth = runBlocking { KoinContextHandler.get().get<LoginRepository>().getHasAuth() }
        assertEquals(1, (auth as Result.Success<AuthData>).data.authStatus)
    }
}
