/*
 * Shows the products found for one search key: the router injects the key, the screen echoes it in
 * the search box and asks HomeHotProjectViewModel for matching items. Results arrive through
 * LiveData observers that switch between a two-column grid and an empty-state view, show errors as
 * toasts and toggle a loading indicator. Tapping an item logs it, publishes the adapter's list
 * through ScbConstant and opens the detail screen at that position.
 */
package com.jalvanor.home.ui

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvanor.core.ui.BaseActivity
import com.jalvanor.core.util.DensityUtils
import com.jalvanor.core.view.FollowIosToast
import com.jalvanor.home.adapter.GrideSpaceItemDecoration
import com.jalvanor.login.interceptor.LoginNavigationCallbackImpl
import com.jalvanor.scbdetail.adapter.ScbAdapter
import com.jalvanor.scbdetail.constants.ScbConstant
import com.xncredit.uamodule.util.UACountUtil
import kotlinx.android.synthetic.main.home_search_result_activity.*
import org.koin.androidx.viewmodel.ext.android.viewModel

@Route(path = "/home/searchresult")
class HomeSearchResultActivity : BaseActivity() {
    private val homeHotProjectViewModel: HomeHotProjectViewModel by viewModel()

    //返回
    private lateinit var llBack: LinearLayout

    //标题
    private lateinit var tvTitle: TextView

    private lateinit var gridLayoutManager: GridLayoutManager
    private lateinit var scbAdapter: ScbAdapter

    /**
     * JvmField exposes a plain field, which ARouter needs to write the "searchkey" extra into;
     * without an extra it stays an empty string.
     */
    @JvmField
    @Autowired(name = "searchkey")
    var searchKey: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.jalvanor.home.R.layout.home_search_result_activity)
        // Injection must come before initView and setUp, which read searchKey for the search box
        // and the request.
        ARouter.getInstance().inject(this)
        initView()
        setUp()
        setUpData()
        setListener()
    }

    private fun initView() {
        llBack = findViewById(com.jalvanor.home.R.id.ll_back)
        tvTitle = findViewById(com.jalvanor.home.R.id.tv_title)
        gridLayoutManager = GridLayoutManager(this, 2)
        scbAdapter = ScbAdapter(this)
        rc_search_result.layoutManager = gridLayoutManager
        // 12 dp is converted to pixels for the current screen density before being given to the
        // two-column spacing decoration.
        rc_search_result.addItemDecoration(GrideSpaceItemDecoration(DensityUtils.dip2px(this, 12f), 2))
        rc_search_result.adapter = scbAdapter

        et_search.setText(searchKey)

    }

    private fun setUp() {
        // The request starts before setUpData registers observers; LiveData still hands the latest
        // value to an observer once the screen is active.
        homeHotProjectViewModel.getSearchScb(null, searchKey, 1, 100)

    }

    private fun setUpData() {
        homeHotProjectViewModel.hotProject.observe(this, Observer {
            // An empty result hides the grid and shows the empty message; otherwise the adapter's
            // list is replaced in full.
            if (it.list.isEmpty()){
                tv_search_empty.visibility = View.VISIBLE
                rc_search_result.visibility = View.GONE
            } else {
                rc_search_result.visibility = View.VISIBLE
                tv_search_empty.visibility = View.GONE
                scbAdapter.replaceList(it.list)
            }
        })

        homeHotProjectViewModel.error.observe(this, Observer {
            FollowIosToast.myToast(this,it)
        })

        // True shows the loading indicator and false hides it.
        homeHotProjectViewModel.dataLoading.observe(this, Observer {
            if (it)
                showLoading()
            else
                hideLoading()
        })
    }

    private fun setListener() {
        //返回
        llBack.setOnClickListener {
            finish()
        }
        //清除
        tv_clear.setOnClickListener {
            finish()
        }

        scbAdapter.onItemClick = { position, scbId ->
            //埋点
            UACountUtil.NewCountBtn("SCB_100403", "SCB_1004", "1", "", "${scbId}", "2")
            jumpDetail(position)
        }
    }

    private fun jumpDetail(position: Int) {
        // The detail screen gets the whole result list through this shared static, so it must be
        // set before navigating.
        ScbConstant.scbList = scbAdapter.list
        // The login callback lets navigation to the detail route be handled when the user is not
        // logged in.
        ARouter.getInstance().build("/detail/scb").withInt("position", position)
            .navigation(this, LoginNavigationCallbackImpl(this))
    }

}
