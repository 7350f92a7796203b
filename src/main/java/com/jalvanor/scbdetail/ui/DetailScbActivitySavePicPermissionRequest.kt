/*
 * Holds one pending picture save and keeps the activity only through a weak reference, so the
 * parked request does not hold a destroyed activity. Each method does nothing once the activity is
 * gone. grant saves the stored path, cancel shows the denial toast, and proceed asks again.
 */
package com.jalvanor.scbdetail.ui

import androidx.core.app.ActivityCompat
import permissions.dispatcher.GrantableRequest
import java.lang.ref.WeakReference

internal class DetailScbActivitySavePicPermissionRequest(
		target: DetailScbActivity,
		private val path: String
) : GrantableRequest {

	private val weakTarget: WeakReference<DetailScbActivity> = WeakReference(target)

	/**
	 * Asks again with the dispatcher's permissions and request code.
	 */
	override fun proceed() {
		val target = weakTarget.get() ?: return
		ActivityCompat.requestPermissions(target, PERMISSION_SAVEPIC, REQUEST_SAVEPIC)
	}

	override fun cancel() {
		val target = weakTarget.get() ?: return
        target.onSavePicDenied()
	}

	override fun grant() {
		val target = weakTarget.get() ?: return
        target.savePic(path)
	}


}
