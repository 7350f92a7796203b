/*
 * Shows a two-column grid of items for one category, with the category id and title taken from
 * intent extras and up to 100 items loaded through the view model. LiveData observers feed the
 * list into the adapter, errors into a toast and the loading flag into the loading indicator.
 * Tapping an item logs the tap, copies the view model's current list into ScbConstant.scbList and
 * routes to "/detail/scb" with the tapped position. The detail screen then indexes that shared
 * list by position.
 */
package com.jalvanor.home.ui

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.jalvanor.core.ui.BaseActivity
import com.jalvanor.core.util.DensityUtils
import com.jalvanor.core.view.FollowIosToast
import com.jalvanor.home.R
import com.jalvanor.home.adapter.GrideSpaceItemDecoration
import com.jalvanor.login.interceptor.LoginNavigationCallbackImpl
import com.jalvanor.scbdetail.adapter.ScbAdapter
import com.jalvanor.scbdetail.constants.ScbConstant
import com.xncredit.uamodule.util.UACountUtil

import org.koin.androidx.viewmodel.ext.android.getViewModel

class HomeHotProjectActivity : BaseActivity() {
    private val hotProjectViewModel by lazy { getViewModel(clazz = HomeHotProjectViewModel::class) }
    private lateinit var gridLayoutManager: GridLayoutManager
    private lateinit var scbAdapter: ScbAdapter
    private lateinit var llBack: LinearLayout
    private lateinit var tvCenter: TextView
    /**
     * Filled from the "categoryId" extra during inject, and stays 0 when that extra is absent.
     */
    @JvmField
    var categoryId: Int = 0
    /**
     * Inject overwrites this with the "title" extra, so it becomes null rather than "" when the
     * extra is missing.
     */
    @JvmField
    var title: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.home_hot_project_activity)
        // Must run before the first tracking call and before setUp, because both read title and
        // categoryId.
        ARouter.getInstance().inject(this)
        UACountUtil.NewCountBtn("SCB_100601", "SCB_1006", "1", "", title, "2")
        // initView has to come before setUp and setListener, which use the lateinit tvCenter,
        // llBack and scbAdapter.
        initView()
        setUp()
        setUpData()
        setListener()
    }

    private fun initView() {
        llBack = findViewById(R.id.ll_back)
        tvCenter = findViewById(R.id.tv_title)
        gridLayoutManager = GridLayoutManager(this, 2)
        scbAdapter = ScbAdapter(this)
        findViewById<RecyclerView>(R.id.rc_hot_project).layoutManager = gridLayoutManager
        // The 12 dp gap is converted to pixels, and the decoration's span count matches the layout
        // manager's 2 columns.
        findViewById<RecyclerView>(R.id.rc_hot_project)
            .addItemDecoration(
                GrideSpaceItemDecoration(
                    DensityUtils.dip2px(
                        context = this,
                        dpValue = 12f
                    ), spanCount = 2
                )
            )
        findViewById<RecyclerView>(R.id.rc_hot_project).adapter = scbAdapter
    }

    private fun setListener() {
        llBack.setOnClickListener {
            finish()
        }
        // id is only logged; position is what selects the item on the detail screen.
        scbAdapter.onItemClick = { position, id ->
            UACountUtil.NewCountBtn("SCB_100602", "SCB_1006", "2", "", id.toString(), "1")
            jumpDetail(position)
        }
    }

    private fun setUpData() {
        hotProjectViewModel.hotProject.observe(this, Observer {
            // Replaces, so a result delivered again after a rotation does not add rows twice.
            scbAdapter.replaceList(it.list)
        })
        hotProjectViewModel.error.observe(this, Observer {
            FollowIosToast.myToast(this, it)
        })
        hotProjectViewModel.dataLoading.observe(this, Observer {
            if (it) showLoading() else hideLoading()
        })
    }

    private fun setUp() {
        tvCenter.text = title
        // Requests a single page of 100 with no keyword filter, so items past the first 100 are
        // not loaded on this screen.
        hotProjectViewModel.getSearchScb(categoryId = categoryId, keywords = null, pageIndex = 1, pageSize = 100)
    }

    private fun jumpDetail(position: Int) {
        // 保存列表数据供详情页使用
        ScbConstant.scbList = hotProjectViewModel.mlist
        ARouter.getInstance()
            .build("/detail/scb")
            .withInt("position", position)
            .navigation(this, LoginNavigationCallbackImpl(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        UACountUtil.NewCountBtn("SCB_100601", "SCB_1006", "1", "", title, "3")
    }
}
