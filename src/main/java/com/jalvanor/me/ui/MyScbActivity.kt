/*
 * Shows the user's uploaded items in the same two-column grid layout that the collect screen uses,
 * loading them once when the activity is created. setUp starts the fetch, and the myPostQuery
 * observer from setUpData fills the adapter. Loading and error LiveData drive the progress
 * indicator and a toast. Tapping an item shares the adapter's list through ScbConstant and routes
 * to the detail screen with a login navigation callback attached.
 */
package com.jalvanor.me.ui

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvanor.core.ui.BaseActivity
import com.jalvanor.core.util.DensityUtils
import com.jalvanor.core.util.ResourcesUtils
import com.jalvanor.core.view.FollowIosToast
import com.jalvanor.home.adapter.GrideSpaceItemDecoration
import com.jalvanor.login.interceptor.LoginNavigationCallbackImpl
import com.jalvanor.me.R
import com.jalvanor.scbdetail.adapter.ScbAdapter
import com.jalvanor.scbdetail.constants.ScbConstant
import kotlinx.android.synthetic.main.me_mycollect_activity.*
import org.koin.androidx.viewmodel.ext.android.getViewModel

class MyScbActivity : BaseActivity() {

    private val fragmentMeViewModel by lazy {
        getViewModel<FragmentMeViewModel>()
    }
    private lateinit var llBack:LinearLayout
    private lateinit var  tvTitle:TextView
    private lateinit var gridLayoutManager: GridLayoutManager
    private lateinit var scbAdapter: ScbAdapter
    /**
     * initView must precede setUp, which writes tvTitle, and setUp must precede setUpData and
     * setListener, which use the lateinit scbAdapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.me_mycollect_activity)
        initView()
        setUp()
        setUpData()
        setListener()
    }

    private fun initView(){
        llBack = findViewById(R.id.ll_back)
        tvTitle = findViewById(R.id.tv_title)
    }

    private fun setUp(){
        tvTitle.text = ResourcesUtils.getString(this, R.string.me_my_upload)
        gridLayoutManager = GridLayoutManager(this,2)
        scbAdapter = ScbAdapter(this)
        rc_mycollect.layoutManager = gridLayoutManager
        rc_mycollect.addItemDecoration(GrideSpaceItemDecoration(
            DensityUtils.dip2px(this, 12f),
            2))
        rc_mycollect.adapter = scbAdapter
        // The fetch starts before setUpData registers its observers; a LiveData observer that
        // attaches later still receives the latest value. It is issued only here, so returning
        // from detail does not reload the list.
        fragmentMeViewModel.getMyPostQuery(1, 100)
    }

    private fun setUpData(){
        fragmentMeViewModel.dataLoading.observe(this, Observer {
            if (it) showLoading()
            else hideLoading()
        })
        fragmentMeViewModel.error.observe(this, Observer {
            FollowIosToast.myToast(this,it)
        })

        fragmentMeViewModel.myPostQuery.observe(this, Observer {
            // Each emission replaces the list, so one delivered again after a rotation is not
            // added twice.
            scbAdapter.replaceList(it)
        })
    }

    private fun setListener(){
        llBack.setOnClickListener {
            finish()
        }
        scbAdapter.onItemClick = { position, _ -> jumpDetail(position) }
    }
    private fun jumpDetail(position:Int){
        // The detail route carries only a position, so the matching list is stored in
        // ScbConstant.scbList first.
        ScbConstant.scbList = scbAdapter.list
        ARouter.getInstance().build("/detail/scb")
            .withInt("position",position )
            .navigation(this,LoginNavigationCallbackImpl(this))
    }
}
