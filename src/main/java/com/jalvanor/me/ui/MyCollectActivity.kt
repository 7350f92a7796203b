/*
 * Shows the user's collected items in a two-column grid and reloads them each time the screen
 * comes back to the foreground. onCreate wires views, the adapter and the LiveData observers in a
 * fixed order, and onResume then triggers the fetch whose result the myCollect observer pushes
 * into the adapter. Loading and error LiveData drive the progress indicator and a toast. Tapping
 * an item shares the adapter's list through ScbConstant and routes to the detail screen with the
 * tapped position.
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
import com.jalvanor.me.R
import com.jalvanor.scbdetail.adapter.ScbAdapter
import com.jalvanor.scbdetail.constants.ScbConstant
import kotlinx.android.synthetic.main.me_mycollect_activity.*
import org.koin.androidx.viewmodel.ext.android.getViewModel

class MyCollectActivity : BaseActivity() {

    private val fragmentMeViewModel by lazy {
        getViewModel<FragmentMeViewModel>()
    }
    private lateinit var llBack:LinearLayout
    private lateinit var  tvTitle:TextView
    private lateinit var gridLayoutManager: GridLayoutManager
    private lateinit var scbAdapter:ScbAdapter
    private var requestCode:Int = 3001
    /**
     * The order matters: setUp writes tvTitle, so initView must come first, and setUpData and
     * setListener touch the lateinit scbAdapter, so setUp must run before them or an
     * UninitializedPropertyAccessException is thrown.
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
        tvTitle.text = ResourcesUtils.getString(this, R.string.me_my_collect)
        gridLayoutManager = GridLayoutManager(this,2)
        scbAdapter = ScbAdapter(this)
        rc_mycollect.layoutManager = gridLayoutManager
        // The 12dp gap is converted to pixels, and the 2 matches the span count of the grid layout
        // manager.
        rc_mycollect.addItemDecoration(GrideSpaceItemDecoration(
            DensityUtils.dip2px(this, 12f),
            2))
        rc_mycollect.adapter = scbAdapter
    }

    private fun setUpData(){
        fragmentMeViewModel.dataLoading.observe(this, Observer {
            if (it) showLoading()
            else hideLoading()
        })
        fragmentMeViewModel.error.observe(this, Observer {
            FollowIosToast.myToast(this,it)
        })

        fragmentMeViewModel.myCollect.observe(this, Observer {
            // Because onResume refetches on every return, later results replace the list rather
            // than append; for example, five items reloaded after coming back from detail stay
            // five instead of becoming ten.
            if (scbAdapter.itemCount == 0) {
                scbAdapter.addListAtEnd(it)
            } else {

                scbAdapter.replaceList(it)

            }
        })
    }
    override fun onResume() {
        super.onResume()
        // Runs on the first start as well as after every return from another screen, so the grid
        // reflects changes made elsewhere.
        fragmentMeViewModel.getMyCollect(1,100)
    }
    private fun setListener(){
        llBack.setOnClickListener {
            finish()
        }
        scbAdapter.onItemClick = { position, _ -> jumpDetail(position) }
    }
    private fun jumpDetail(position:Int){
        // The detail route gets only a position, so the matching list is placed in the shared
        // ScbConstant.scbList before navigating.
        ScbConstant.scbList = scbAdapter.list
        ARouter.getInstance().build("/detail/scb")
                .withInt("position",position )
                .navigation()
    }
}
