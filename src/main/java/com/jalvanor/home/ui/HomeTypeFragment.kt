/*
 * Shows one category's items in a two-column grid and opens the tapped item in a detail screen.
 * The category id arrives through setArguments. onViewCreated then calls three steps in order:
 * setUp builds the grid and adapter and starts the request; setUpData binds the view model's
 * loading, error and list LiveData to the screen; setListener handles item taps.
 */
package com.jalvanor.home.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvanor.core.ui.BaseFragment
import com.jalvanor.core.util.DensityUtils
import com.jalvanor.core.view.FollowIosToast
import com.jalvanor.home.R
import com.jalvanor.home.adapter.GrideSpaceItemDecoration
import com.jalvanor.login.interceptor.LoginNavigationCallbackImpl
import com.jalvanor.scbdetail.adapter.ScbAdapter
import com.jalvanor.scbdetail.constants.ScbConstant
import com.xncredit.uamodule.util.UACountUtil
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeTypeFragment:BaseFragment() {
    private val homeHotProjectViewModel: HomeHotProjectViewModel by viewModel()
    private lateinit var scbAdapter: ScbAdapter
    private lateinit var gridLayoutManager: GridLayoutManager
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.home_type_fragment, container, false)
    }
    /**
     * Stays 0 until setArguments runs, and the request in setUp sends whatever value is here.
     */
    private var categoryid: Int = 0
    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        // Needs a non-null bundle; a bundle without the key gives 0.
        categoryid = args!!.getInt("categoryid")
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setUp must run first, because it creates the lateinit adapter that the observers and the
        // click listener use.
        setUp()
        setUpData()
        setListener()
    }

    private fun setListener() {
        scbAdapter.onItemClick = { position, scbId ->
            UACountUtil.NewCountBtn("SCB_100504", "SCB_1005", "2", "", scbId.toString(), "1")
            jumpDetail(position)
        }
    }

    private fun setUpData() {
        //设置loading
        homeHotProjectViewModel.dataLoading.observe(viewLifecycleOwner,{
            // Shows the loading indicator while the view model reports true and hides it on false.
            if (it) showLoading() else hideLoading()
        })
        //设置错误
        homeHotProjectViewModel.error.observe(viewLifecycleOwner){
            FollowIosToast.myToast(context, it)
        }
        homeHotProjectViewModel.hotProject.observe(viewLifecycleOwner){
            // Replaces, so the kept value and the new request of a re-created view don't add up.
            scbAdapter.replaceList(it.list)
        }
    }

    /* 跳转到详情页面 */
    private fun jumpDetail(position: Int) {
        // The detail screen gets the whole current list through this shared field, so the position
        // sent below must index into it.
        ScbConstant.scbList = scbAdapter.getList()
        var postcard: Postcard = ARouter.getInstance().build("/detail/scb")
        postcard.withInt("position", position)
        postcard.navigation(context!!,LoginNavigationCallbackImpl(context!!))
    }

    private fun setUp() {
        gridLayoutManager = GridLayoutManager(context,2)
        scbAdapter = ScbAdapter(context!!)
        // view is not null here because setUp is called only from onViewCreated.
        view!!.findViewById<RecyclerView>(R.id.rc_type).layoutManager = gridLayoutManager
        // 12 dp is converted to pixels for the spacing of the 2-column grid.
        val dip2px = DensityUtils.dip2px(context!!, 12f)
        view!!.findViewById<RecyclerView>(R.id.rc_type).addItemDecoration(
            GrideSpaceItemDecoration(
                dip2px,
                2
            )
        )
        view!!.findViewById<RecyclerView>(R.id.rc_type).adapter = scbAdapter
        // Asks for page 1 with up to 100 items, with null as the second argument.
        homeHotProjectViewModel.getSearchScb(categoryid,null,1,100)
    }
}
