/*
 * Collects a title, a picture and a category, then uploads them in two steps: the picture first,
 * then a record built from the returned url. The category comes back from the category screen
 * through onActivityResult, and the picture comes from selectManager's callback once the
 * permission check passes. Tapping upload checks the inputs, compresses the picture into a
 * multipart part and sends it; the uploadUrl observer then posts the record, and uploadResult
 * closes the screen on success.
 */
package com.jalvanor.upload.ui

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer

import com.alibaba.android.arouter.launcher.ARouter
import com.jalvanor.api.upload.model.CategoryChildData
import com.jalvanor.core.ui.BaseActivity
import com.jalvanor.core.util.BitmapUtil
import com.jalvanor.core.util.GlideUtils
import com.jalvanor.core.view.FollowIosToast
import com.jalvanor.selectpic.SelectPicManager
import com.jalvanor.upload.R
import com.xncredit.uamodule.util.UACountUtil

import java.io.File

import kotlinx.android.synthetic.main.upload_scb_activity.*

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.koin.androidx.viewmodel.ext.android.viewModel

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions

/**
 * Makes the permissions library generate chooseAvatarWithPermissionCheck and the two-argument
 * onRequestPermissionsResult used below, which route to the annotated methods.
 */
@RuntimePermissions
class UploadImageActivity : BaseActivity() {

    private val uploadImageViewModel: UploadImageViewModel by viewModel()

    private lateinit var llBack: LinearLayout
    private lateinit var tvTitle: TextView

    //选择图片管理类
    private lateinit var selectManager: SelectPicManager

    //图片URI
    private var uri: Uri? = null

    //选择分类的请求码
    private val CHOSECLASS = 2001

    /**
     * The category picked on the category screen; it is null until a result arrives, and the
     * upload tap refuses to start while it is null.
     */
    private var obj: CategoryChildData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //埋点 首次进入
        UACountUtil.NewCountBtn("SCB_11", "SCB_11", "0", "", "", "2")

        setContentView(R.layout.upload_scb_activity)

        //ARouter注入
        ARouter.getInstance().inject(this)

        initView()

        setUp()

        setUpData()

        setListener()
    }

    private fun initView() {
        llBack = findViewById(R.id.ll_back)
        tvTitle = findViewById(R.id.tv_title)
        tvTitle.text = getString(R.string.upload_title)

    }

    private fun setUp() {
        // onCreate calls this before setUpData registers the callback and before any click can
        // reach showPicDialog, so the lateinit is set first.
        selectManager = SelectPicManager(this)

    }

    private fun setUpData() {

        //图片回调
        selectManager.setOnSelectPicCallback(object : SelectPicManager.OnSelectPicCallback {
            override fun onSelectPic(url: Uri?) {
                //显示选中的图片
                GlideUtils.loadImageByRounded(this@UploadImageActivity, url!!, img_upload, 2, 0)
                // The upload tap later compresses this picture, and a new pick replaces the
                // previous one.
                uri = url

            }
        })

        // Each uploadUrl value posts the record with the returned url. The title is read again at
        // this point, so an edit made after tapping is sent. obj was already checked before the
        // image upload started; it is null only when a re-created screen is handed the old url,
        // which was already posted.
        uploadImageViewModel.uploadUrl.observe(this, Observer {
            //开始上传数据
            //获取text 并获取分类
            val title = et_upload_title.text.toString()
            val category = obj ?: return@Observer
            uploadImageViewModel.postUpload(category.categoryId, title, it.url)
        })

        uploadImageViewModel.dataLoading.observe(this, Observer {
            if (it) {
                showLoading()
            } else {
                hideLoading()
            }
        })

        uploadImageViewModel.error.observe(this, Observer {
            FollowIosToast.myToast(this, it)

        })

        // On true the screen closes after the success toast. On false it stays open with its
        // inputs, so upload can be tapped again.
        uploadImageViewModel.uploadResult.observe(this, Observer { result ->
            if (result) {
                FollowIosToast.myToast(this@UploadImageActivity, "上传成功")
                finish()
            } else {
                FollowIosToast.myToast(this@UploadImageActivity, "上传失败")

            }

        })
    }

    private fun setListener() {

        llBack.setOnClickListener {
            finish()
        }

        //选择分类
        ll_upload_class.setOnClickListener {
            //埋点 选择分类
            UACountUtil.NewCountBtn("SCB_1101", "SCB_11", "1", "", "", "1")

            // Opens UploadChoseClassActivity by its route for a result, and CHOSECLASS lets
            // onActivityResult tell that reply apart.
            ARouter.getInstance().build("/upload/choseclass").navigation(this, CHOSECLASS)
        }

        img_upload.setOnClickListener {
            chooseAvatarWithPermissionCheck()
        }

        tv_click_upload.setOnClickListener {
            UACountUtil.NewCountBtn("SCB_1102", "SCB_11", "1", "", "", "1")
            val title = et_upload_title.text.toString()

            // The checks run in this order and stop at the first miss. With no title and no
            // picture, only the title toast shows. A title of only spaces is not empty and passes.
            if (title.isEmpty()) {
                //没有标题
                FollowIosToast.myToast(this, "请输入标题")
                return@setOnClickListener
            }

            if (uri == null) {
                //没有图片
                FollowIosToast.myToast(this, "请选择一张图片")
                return@setOnClickListener
            }

            if (obj == null) {
                //没有选择分类
                FollowIosToast.myToast(this, "请选择分类")
                return@setOnClickListener
            }

            //开始上传文件
            val file = File(BitmapUtil.compressImage(uri?.path!!))
            val requestFile = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
            val body = MultipartBody.Part.createFormData("file", file.name, requestFile)
            // This starts only the first step; the record is posted when the view model emits
            // uploadUrl.
            uploadImageViewModel.postUploadImage(body)

        }
    }

    /**
     * Runs only when camera and storage read are both granted, reached through
     * chooseAvatarWithPermissionCheck from the picture tap.
     */
    @NeedsPermission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
    fun chooseAvatar() {
        selectManager.showPicDialog()
    }

    @OnPermissionDenied(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
    fun onChooseAvatarDenied() {
        FollowIosToast.myToast(this, "您已拒绝应用权限")
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
    fun onChooseAvatarNeverAskAgain() {
        FollowIosToast.myToast(this, "应用权限被拒绝,为了不影响您的正常使用，请在设置中开启对应权限")

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to the generated dispatcher, which calls chooseAvatar,
        // onChooseAvatarDenied or onChooseAvatarNeverAskAgain.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The chooser stores its pick under the same "obj" key. Closing it through its back row
        // sets no result, so data is null and the earlier category stays.
        if (requestCode == CHOSECLASS) {
            data?.let {
                obj = it.getSerializableExtra("obj") as CategoryChildData
                tv_chose.text = obj?.title
            }

        } else {
            // Every other request code goes to selectManager.
            selectManager.onActivityResult(requestCode, resultCode, data)

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        //埋点 退出
        UACountUtil.NewCountBtn("SCB_11", "SCB_11", "0", "", "", "3")
        // Releases selectManager after the exit event is logged.
        selectManager.destroy()

    }
}
