/*
 * Runs chooseAvatar only once camera and storage-read permissions are both held, requesting them
 * under request code 0 otherwise. The activity must forward its permission results to
 * onRequestPermissionsResult, which runs chooseAvatar on a full grant and splits a refusal into
 * two outcomes.
 */
package com.jalvanor.upload.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

private const val REQUEST_CHOOSEAVATAR = 0

private val PERMISSION_CHOOSEAVATAR = arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)

fun UploadImageActivity.chooseAvatarWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_CHOOSEAVATAR)) {
        chooseAvatar()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_CHOOSEAVATAR, REQUEST_CHOOSEAVATAR)
    }
}

fun UploadImageActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_CHOOSEAVATAR -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                chooseAvatar()
            } else {
                // After a refusal, a false rationale flag means the system will not prompt again,
                // so the never-ask-again handler runs instead of the plain denial one.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CHOOSEAVATAR)) {
                    onChooseAvatarNeverAskAgain()
                } else {
                    onChooseAvatarDenied()
                }
            }
        }
    }
}
