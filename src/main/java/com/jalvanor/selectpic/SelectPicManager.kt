/*
 * Lets a screen pick an image from the gallery or from a new camera shot, and passes the chosen
 * file's Uri to a registered callback. The constructor builds a SelectPicDialog, and the item
 * chosen there starts the matching activity from the fragment if one was given, otherwise from the
 * activity. The host must forward its onActivityResult to this class, which resolves the file path
 * and calls the callback. The camera file path is kept between the launch and the result, and
 * destroy clears the dialog and the cache folder.
 */
package com.jalvanor.selectpic

import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.jalvanor.selectpic.ui.SelectPicDialog
import com.jalvanor.selectpic.utils.FileProviderUtils
import com.jalvanor.selectpic.utils.SelectPicUtils
import java.io.File
import java.util.UUID

class SelectPicManager {

    private var context: FragmentActivity? = null
    private var dialog: SelectPicDialog? = null
    /**
     * Absolute path of the file the camera is told to write; it is set when the camera is launched
     * and read back when request 1001 returns, so the same instance must receive that result.
     */
    private var temp_path = ""
    private var callback: OnSelectPicCallback? = null
    private var fragment: Fragment? = null

    //文件路径
    private lateinit var uploadDir: String
    private lateinit var uploadCamera: String

    constructor(context: FragmentActivity?) {
        // The context must be non-null and the external cache dir lookup must return a value, as
        // both are asserted; photos go under <cache>/selectpic/camera/.
        this.uploadDir = SelectPicUtils.getExternalCacheDir(context!!)!!
            .getAbsolutePath() + "/selectpic/"
        this.uploadCamera = uploadDir + "camera/"
        this.context = context
        initPictureDialog()
    }

    constructor(fragment: Fragment) {
        // Results from activities started here go to the fragment's onActivityResult, which must
        // forward them; fragment.activity must already be attached, as it is asserted below.
        this.context = fragment.activity
        this.fragment = fragment
        this.uploadDir = SelectPicUtils.getExternalCacheDir(context!!)!!
            .getAbsolutePath() + "/selectpic/"
        this.uploadCamera = uploadDir + "camera/"
        initPictureDialog()
    }


    fun showPicDialog() {
        context?.supportFragmentManager?.let {
            dialog!!.show(it, "selectpic_dialog")
        }
    }


    private fun initPictureDialog() {
        dialog = SelectPicDialog()
        dialog?.setSelectImgListener(object : SelectPicDialog.SelectImgListener {
            override fun onClick(item: Int) {
                // Item 0 only closes the dialog, 1 opens the gallery with request 1002, and 2
                // opens the camera with request 1001.
                when (item) {
                    0 -> {
                        dialog?.dismiss()
                    }
                    1 -> {
                        val intent = Intent(Intent.ACTION_PICK, null)
                        intent.setDataAndType(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            "image/*"
                        )
                        fragment?.let {
                            it.startActivityForResult(intent, 1002)
                        } ?: let {
                            context!!.startActivityForResult(intent, 1002)
                        }
                        dialog?.dismiss()
                    }
                    2 -> {
                        val mFile = File(uploadCamera)
                        if (!mFile.exists()) {
                            mFile.mkdirs()
                        }
                        val capturefile = File(mFile, UUID.randomUUID().toString() + ".jpg")
                        temp_path = capturefile.getAbsolutePath()
                        val takePhotoUrl: Uri? = if (Build.VERSION.SDK_INT >= 24) {
                            FileProvider.getUriForFile(
                                context!!.applicationContext,
                                FileProviderUtils.getAuthorities(context!!),
                                capturefile
                            )
                        } else {
                            Uri.fromFile(capturefile)
                        }
                        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        intent.putExtra("camerasensortype", 1) // 调用前置摄像头
                        intent.putExtra("autofocus", true) // 自动对焦
                        intent.putExtra("fullScreen", false) // 不全屏
                        intent.putExtra("showActionIcons", false)
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, takePhotoUrl)
                        fragment?.apply {
                            startActivityForResult(intent, 1001)
                        } ?: context!!.apply {
                            startActivityForResult(intent, 1001)
                        }
                        dialog!!.dismiss()
                    }
                }
            }

        })
    }

    fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Gallery results are handled only with non-null data; camera results with or without
        // data, since the photo is in the output file.
        if (data != null && requestCode == 1002) {
            if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
                val uri = data.data
                var picPath: String? = null
                val webPath = uri.toString()
                var cursor: Cursor? = null
                if (webPath.contains("file://")) {
                    picPath = webPath.substring(7)
                } else {
                    val projection = arrayOf(MediaStore.Images.Media.DATA)
                    // For content Uris the path is read from the MediaStore DATA column of the
                    // first row.
                    cursor =
                        context!!.contentResolver.query(uri!!, projection, null, null, null)
                    // No row or no DATA column leaves picPath null.
                    if (cursor?.moveToFirst() == true) {
                        val columnIndex = cursor.getColumnIndex(projection[0])
                        if (columnIndex >= 0) picPath = cursor.getString(columnIndex)
                    }
                }
                cursor?.close()
                if (picPath == null || picPath.isEmpty()) {
                    return
                }
                val file = File(picPath)
                if (file.exists()) {
                    // The callback must be set before a result arrives, as it is asserted; if the
                    // file does not exist, no callback is made.
                    callback!!.onSelectPic(Uri.fromFile(file))
                }
            }
        } else if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            val file = File(temp_path)
            if (file.exists()) {
                callback!!.onSelectPic(Uri.fromFile(file))
            }
        }
    }


    interface OnSelectPicCallback {
        fun onSelectPic(url: Uri?)
    }

    /**
     * Returns this so the setter can be chained after construction.
     */
    fun setOnSelectPicCallback(callback_: OnSelectPicCallback?): SelectPicManager {
        callback = callback_
        return this
    }

    //释放资源
    fun destroy() {
        if (dialog?.dialog != null) {
            if (dialog!!.dialog!!.isShowing) {
                dialog?.dismiss()
            }
            dialog = null
        }
        // Runs even if the dialog was never shown; the camera folder lies inside uploadDir, so
        // Uris already handed out for camera shots point into the folder passed here.
        SelectPicUtils.deleteDir(uploadDir)
    }
}
