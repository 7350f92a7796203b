/*
 * Covers the upload screen: input checks, picking a picture, choosing a category and uploading.
 * pickImage taps the picture, grants the asked permissions, takes the gallery choice through
 * tapPicker, and answers the pick with a red 60×40 PNG in filesDir. chooserRequest taps the
 * category row and returns the start for result that opened the chooser, which the tests answer
 * with a CategoryChildData. The first test follows the new item into my posts, across a recreate
 * and into search. The second checks that a refused category keeps the screen open, and the third
 * covers a pick without a file path and an empty camera answer.
 */
package com.jalvanor.upload

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.jalvanor.api.Result
import com.jalvanor.api.me.MeRepository
import com.jalvanor.api.upload.model.CategoryChildData
import com.jalvanor.core.util.BitmapUtil
import com.jalvanor.core.util.SPUtils
import com.jalvanor.home.ui.HomeSearchResultActivity
import com.jalvanor.me.ui.FragmentMeViewModel
import com.jalvanor.me.ui.MyScbActivity
import com.jalvanor.scb.AppTest
import com.jalvanor.scb.ui.MainActivity
import com.jalvanor.scbdetail.adapter.ScbAdapter
import com.jalvanor.upload.ui.UploadChoseClassActivity
import com.jalvanor.upload.ui.UploadImageActivity
import com.jalvanor.upload.ui.UploadImageViewModel
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.KoinContextHandler
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowToast
import kotlinx.coroutines.runBlocking
import java.io.File
import java.net.URL

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UploadTest : AppTest() {

    /**
     * Gives the list a fixed 1080×1920 measure and layout, so findViewHolderForAdapterPosition can
     * return holders. It returns the same list for chaining.
     */
    private fun RecyclerView.laidOut(): RecyclerView {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return this
    }

    /**
     * Waits until the adapter has items, then returns their ids in list order; the cast expects
     * the list to use ScbAdapter.
     */
    private fun idsIn(activity: Activity, id: Int): List<Int> {
        val list = activity.findViewById<RecyclerView>(id)
        waitUntil { list.adapter!!.itemCount > 0 }
        return (list.adapter as ScbAdapter).list.map { it.shouchaobaoId }
    }

    /** Taps the picture: permission, then the picker dialog's gallery choice, answered with a small image file it returns. */
    private fun pickImage(upload: UploadImageActivity): File {
        upload.findViewById<View>(R.id.img_upload).performClick()
        val asked = shadowOf(upload).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE), asked.requestedPermissions)
        // Consumes the permission request's own start, so the pick intent read below is the next
        // one queued.
        shadowOf(upload).nextStartedActivityForResult
        // Grants in the shadow package manager, then calls onRequestPermissionsResult by hand with
        // every result granted, since the test answers in place of the system.
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        upload.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        tapPicker(upload, R.id.tv_selectpic_gallery)
        val pick = shadowOf(upload).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK to MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.action to pick.intent.data)
        val image = File(app.filesDir, "pick.png")
        // A solid red PNG in filesDir. The first test later expects this same file to hold JPEG
        // bytes after the upload.
        val bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        image.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(upload).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        return image
    }

    private fun tapPicker(upload: UploadImageActivity, id: Int) {
        // Waits for the dialog's view, taps the choice, then waits until the dialog is gone, so
        // the next step never sees a closing dialog.
        waitUntil { upload.supportFragmentManager.findFragmentByTag("selectpic_dialog")?.view != null }
        (upload.supportFragmentManager.findFragmentByTag("selectpic_dialog") as DialogFragment).requireView().findViewById<View>(id).performClick()
        waitUntil { upload.supportFragmentManager.findFragmentByTag("selectpic_dialog") == null }
    }

    /** Taps the category row; returns the chooser start the router made for a result. */
    private fun chooserRequest(upload: UploadImageActivity): ShadowActivity.IntentForResult {
        upload.findViewById<View>(R.id.ll_upload_class).performClick()
        var request: ShadowActivity.IntentForResult? = null
        // Polls because the chooser may start only after posted work runs. The lambda keeps the
        // last read, which is non-null when the wait ends.
        waitUntil { request = shadowOf(upload).nextStartedActivityForResult; request != null }
        return request!!
    }

    @Test
    fun namesEachMissingInputThenUploadsAndTheItemShowsInMyPostsAndSearch() {
        logIn("13900001201")
        SPUtils.encode("READ_PRIVATE", true)
        val main = launch<MainActivity>()
        main.findViewById<View>(com.jalvanor.scb.R.id.rl_upload).performClick()
        val upload = launch<UploadImageActivity>(nextStarted(main))
        val send = upload.findViewById<View>(R.id.tv_click_upload)
        // Sends with nothing filled in, then again after each input is supplied; each tap must
        // show only the message for the first input still missing: title, then picture, then
        // category.
        send.performClick()
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast())
        upload.findViewById<EditText>(R.id.et_upload_title).setText("Zq poster upload")
        send.performClick()
        assertEquals("请选择一张图片", ShadowToast.getTextOfLatestToast())

        val image = pickImage(upload)
        // Reopens the picker to check the camera intent: request code 1001 and an output URI under
        // the app's file provider. No camera answer is sent, so the gallery picture stays chosen
        // and the next send stops at the category.
        upload.findViewById<View>(R.id.img_upload).performClick()
        tapPicker(upload, R.id.tv_selectpic_camera)
        val camera = shadowOf(upload).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE to 1001, camera.intent.action to camera.requestCode)
        assertEquals("com.jalvanor.scb.fileprovider", camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.authority)
        send.performClick()
        assertEquals("请选择分类", ShadowToast.getTextOfLatestToast())
        // After the main looper drains, uploadUrl must still be null, so the refused send started
        // no upload.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(upload.getViewModel<UploadImageViewModel>().uploadUrl.value)

        // Category: the chooser lists the server's two-level tree and returns the tapped leaf.
        val request = chooserRequest(upload)
        val chooser = launch<UploadChoseClassActivity>(request.intent)
        val rows = chooser.findViewById<RecyclerView>(R.id.rc_chose_class)
        // The chooser shows two top-level rows. Tapping the second leaf in row 1's nested list
        // must return category 22.
        waitUntil { rows.adapter?.itemCount == 2 }
        val subjects = rows.laidOut().findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("学科手抄报", subjects.findViewById<TextView>(R.id.tv_chose_title).text)
        subjects.findViewById<RecyclerView>(R.id.rc_chose_item).laidOut().findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).resultCode)
        val leaf = shadowOf(chooser).resultIntent.getSerializableExtra("obj") as CategoryChildData
        assertEquals(22 to "科学", leaf.categoryId to leaf.title)
        assertTrue(chooser.isFinishing)
        // The chooser's result is handed back by hand, since the chooser was launched separately
        // from the upload screen.
        shadowOf(upload).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(chooser).resultIntent)
        assertEquals("科学", upload.findViewById<TextView>(R.id.tv_chose).text)

        // All three given: the picture is compressed to JPEG, uploaded, the item added, and the screen closes.
        send.performClick()
        // Longer wait, because compressing, uploading and adding the item all finish before the
        // screen closes.
        waitUntil(10000) { upload.isFinishing }
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast())
        val jpeg = image.readBytes()
        // 0xFF 0xD8 is the JPEG start marker, so the picked PNG file was rewritten in place as
        // JPEG.
        assertEquals(listOf(0xFF, 0xD8), jpeg.take(2).map { it.toInt() and 0xFF })

        val screen = Robolectric.buildActivity(MyScbActivity::class.java).setup()
        assertEquals(1, idsIn(screen.get(), com.jalvanor.me.R.id.rc_mycollect).size)
        // Turned, my posts still list it once.
        val posts = rotate(screen) { ViewModelProvider(it).get(FragmentMeViewModel::class.java).myPostQuery }
        assertEquals(1, idsIn(posts, com.jalvanor.me.R.id.rc_mycollect).size)
        val post = (posts.findViewById<RecyclerView>(com.jalvanor.me.R.id.rc_mycollect).adapter as ScbAdapter).list[0]
        assertEquals("Zq poster upload" to 22, post.title to post.categoryId)
        // The file on the server must equal the compressed bytes exactly.
        assertArrayEquals(jpeg, URL(post.url).readBytes())
        // The query differs in case from the stored title and is only part of it, yet it must find
        // exactly this post.
        val found = launch<HomeSearchResultActivity>(Intent().putExtra("searchkey", "zq poster"))
        assertEquals(listOf(post.shouchaobaoId), idsIn(found, com.jalvanor.home.R.id.rc_search_result))
    }

    @Test
    fun aRefusedAddShowsTheServersMessageAndTheScreenStays() {
        logIn("13900001202")
        val screen = Robolectric.buildActivity(UploadImageActivity::class.java).setup()
        val upload = screen.get()
        upload.findViewById<EditText>(R.id.et_upload_title).setText("Zq refused")
        pickImage(upload)
        // The server does not know category 99, so the add is refused and the toast carries the
        // server's message, which names the category.
        val unknown = CategoryChildData(99, "shouchaobao", "", "", "", "", 1, "无此分类")
        shadowOf(upload).receiveResult(chooserRequest(upload).intent, Activity.RESULT_OK, Intent().putExtra("obj", unknown))
        upload.findViewById<View>(R.id.tv_click_upload).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "数据不存在: categories 99" }
        assertFalse(upload.isFinishing)
        // Turned after the picture went up: nothing is sent again.
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val posts = runBlocking { KoinContextHandler.get().get<MeRepository>().getMyPostQuery(1, 10) }
        assertEquals(0, (posts as Result.Success).data.total)
    }

    @Test
    fun aPickWithoutAPathIsDroppedAnEmptyCameraAnswerKeepsThePhotoAndANonPictureIsSentAsItIs() {
        val note = File(app.externalCacheDir, "note.txt").apply { writeText("no picture") }
        // compressImage given a file that is not a picture returns the same path and leaves the
        // content as written.
        assertEquals(note.path, BitmapUtil.compressImage(note.path))
        assertEquals("no picture", note.readText())

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        val upload = launch<UploadImageActivity>()
        upload.findViewById<EditText>(R.id.et_upload_title).setText("Zq camera")
        val send = upload.findViewById<View>(R.id.tv_click_upload)
        upload.findViewById<View>(R.id.img_upload).performClick()
        tapPicker(upload, R.id.tv_selectpic_gallery)
        val pick = shadowOf(upload).nextStartedActivityForResult
        // A content address whose provider gives no file path.
        val noPath = FileProvider.getUriForFile(app, "com.jalvanor.scb.fileprovider", note)
        // The pick is answered with a FileProvider content URI that gives no file path. The
        // picture therefore stays unset, and the next send shows the picture message.
        shadowOf(upload).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(noPath))
        send.performClick()
        assertEquals("请选择一张图片", ShadowToast.getTextOfLatestToast())

        upload.findViewById<View>(R.id.img_upload).performClick()
        tapPicker(upload, R.id.tv_selectpic_camera)
        val camera = shadowOf(upload).nextStartedActivityForResult
        // Writes a PNG to the camera's output URI, then answers with an empty intent. The screen
        // uses the file it asked the camera to write, so the next send passes the picture check
        // and stops at the category.
        app.contentResolver.openOutputStream(camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!)!!.use {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        shadowOf(upload).receiveResult(camera.intent, Activity.RESULT_OK, Intent())
        send.performClick()
        assertEquals("请选择分类", ShadowToast.getTextOfLatestToast())
    }
}
