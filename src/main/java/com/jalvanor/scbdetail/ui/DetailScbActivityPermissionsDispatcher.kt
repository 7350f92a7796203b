/*
 * Guards picture saving behind the two external-storage permissions. savePicWithPermissionCheck
 * saves at once when both are held; otherwise it parks a pending request in a file-level variable
 * and asks the system. The activity forwards its permission callback here, where the pending
 * request is granted only if every result is a grant. Otherwise a toast is chosen. A second ask
 * replaces the request still pending.
 */
@file:JvmName("DetailScbActivityPermissionsDispatcher")

package com.jalvanor.scbdetail.ui

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import androidx.core.app.ActivityCompat
import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils

internal const val REQUEST_SAVEPIC = 0

private var PENDING_SAVEPIC: GrantableRequest? = null

fun DetailScbActivity.savePicWithPermissionCheck(path: String) {
	 if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_SAVEPIC)) {
        savePic(path)
    } else {
        PENDING_SAVEPIC = DetailScbActivitySavePicPermissionRequest(this, path)

        ActivityCompat.requestPermissions(this, PERMISSION_SAVEPIC, REQUEST_SAVEPIC)
    }
}

fun DetailScbActivity.onRequestPermissionsResult(
		requestCode: Int,
		grantResults: IntArray
) {
	 when (requestCode) {
        REQUEST_SAVEPIC -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                PENDING_SAVEPIC?.grant()
            } else {
                // After a denial, a missing rationale flag is treated as "never ask again".
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this,
                                *PERMISSION_SAVEPIC)) {
                    onSavePicNeverAskAgain()
                } else {
                    onSavePicDenied()
                }
            }
            // The request is cleared on every outcome, so a later result cannot save an old path.
            PENDING_SAVEPIC = null
        }
    }
}

internal val PERMISSION_SAVEPIC = arrayOf(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE)
