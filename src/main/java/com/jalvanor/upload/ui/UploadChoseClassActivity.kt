/*
 * Lists the upload categories and returns the picked one to the screen that opened it. onCreate
 * logs an event, then asks the view model for the category tree, and the observers in setUpData
 * show loading, toast errors and fill the list when the tree arrives. A tap on an item returns its
 * CategoryChildData as the "obj" extra with RESULT_OK, while the back row closes the screen with
 * no result.
 */
package com.jalvanor.upload.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.jalvanor.api.upload.model.CategoryChildData
import com.jalvanor.core.ui.BaseActivity
import com.jalvanor.core.view.FollowIosToast
import com.jalvanor.upload.R
import com.jalvanor.upload.adapter.OnItemClick
import com.jalvanor.upload.adapter.UploadChoseAdapter
import com.xncredit.uamodule.util.UACountUtil

import kotlinx.android.synthetic.main.upload_chose_class_activity.*

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * UploadImageActivity opens this path with a request code and reads the "obj" extra in its
 * onActivityResult.
 */
@Route(path = "/upload/choseclass")
class UploadChoseClassActivity : BaseActivity() {
    private val uploadImageViewModel: UploadImageViewModel by viewModel()

    private lateinit var llBack: LinearLayout
    private lateinit var tvTitle: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //埋点
        UACountUtil.NewCountBtn("SCB_110101", "SCB_1101", "1", "", "", "2")

        setContentView(R.layout.upload_chose_class_activity)

        initView()

        setUp()

        setUpData()

        setListener()
    }

    private fun initView() {
        llBack = findViewById(R.id.ll_back)
        tvTitle = findViewById(R.id.tv_title)

        tvTitle.text = getString(R.string.upload_chose_title)

    }

    private fun setUp() {
        //获取列表
        uploadImageViewModel.getCategoryTree()
    }

    private fun setUpData() {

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

        //获取列表
        uploadImageViewModel.categoryTree.observe(this, Observer {
            // Each tree emission builds a fresh layout manager and adapter, so the list shows only
            // the latest tree's childList and never adds to an earlier one.
            val layoutManager = LinearLayoutManager(this)

            layoutManager.orientation = LinearLayoutManager.VERTICAL
            rc_chose_class.layoutManager = layoutManager
            val adapter = UploadChoseAdapter(this)
            rc_chose_class.adapter = adapter

            adapter.addListAtEnd(it.childList)
            adapter.setOnItemClick(onItemClick)

        })

    }

    private fun setListener() {
        llBack.setOnClickListener {
            finish()
        }
    }

    /**
     * Property initializers run when the activity is constructed, so this listener already exists
     * when onCreate hands it to the adapter, even though it is declared below.
     */
    private var onItemClick = object : OnItemClick {
        override fun itemClick(obj: CategoryChildData) {
            //埋点 选中之后点击
            UACountUtil.NewCountBtn("SCB_110102", "SCB_1101", "1", "", obj.categoryId.toString(), "1")

            val intent = Intent()
            intent.putExtra("obj", obj)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }
}
