/*
 * Shows a two-level category screen: a top row of category tabs, and under it a pager of theme
 * pages with its own tab row. On create, the route's position extra is injected and getHomeType is
 * requested. The type emission builds the top tabs, and selecting a top tab calls getTheme for
 * that category. Each theme emission rebuilds the fragment list, pager adapter and tab mediator.
 * themeArray is set only by that observer, and theme tabs exist only after the mediator attaches,
 * so the theme-tab listener can index it.
 */
package com.jalvanor.home.ui

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.jalvanor.api.home.model.HomeTypeData
import com.jalvanor.core.ui.BaseActivity
import com.jalvanor.core.util.GlideUtils
import com.jalvanor.core.util.ResourcesUtils
import com.jalvanor.core.view.FollowIosToast
import com.jalvanor.home.R
import com.xncredit.uamodule.util.UACountUtil
import kotlinx.android.synthetic.main.home_type_activity.*
import org.koin.androidx.viewmodel.ext.android.getViewModel

class HomeTypeActivity : BaseActivity() {

    /**
     * Created on first access, which is setUp in onCreate, through Koin's getViewModel.
     */
    private val homeTypeViewModel by lazy {
        getViewModel(HomeTypeViewModel::class)
    }

    private lateinit var llBack: LinearLayout
    private lateinit var tvCenter: TextView
    private var choseClass = 0
    private lateinit var themeArray: List<HomeTypeData>
    private lateinit var fragmentList: ArrayList<HomeTypeFragment>
    // The mediator of the current theme tabs; the previous one is detached on each new emission
    private var mediator: TabLayoutMediator? = null

    /**
     * Index of the category tab to preselect. ARouter.inject sets it from the intent's "position"
     * extra, and it keeps 0 when the extra is absent.
     */
    @JvmField
    @Autowired
    var position = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        UACountUtil.NewCountBtn("SCB_100501", "SCB_1005", "1", "", "", "2") // "2"打开

        setContentView(R.layout.home_type_activity)
        // Runs before setUp and setUpData so position is filled in before the type observer can
        // build and preselect tabs; setContentView comes first so initView's findViewById calls
        // find the views.
        ARouter.getInstance().inject(this)

        initView()
        setUp()
        setUpData()
        setListener()
    }

    private fun setListener() {
        llBack.setOnClickListener { finish() }
        tab_class.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                choseClass = tab!!.position
                //热点榜单分类二级详情
                UACountUtil.NewCountBtn("SCB_100503", "SCB_1005", "2", "", "${themeArray[tab!!.position].categoryId}", "1")

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

        })
    }


    private fun setUpData() {
        homeTypeViewModel.dataLoading.observe(this, Observer {
            if (it) {
                showLoading()
            } else {
                hideLoading()
            }
        })
        homeTypeViewModel.error.observe(this, Observer {
            FollowIosToast.myToast(this, it)
        })
        homeTypeViewModel.type.observe(this, Observer {
            initTabLayout(it)

        })

        homeTypeViewModel.theme.observe(this, Observer {

                themeArray = it
                val tabList: ArrayList<String> = ArrayList()
                fragmentList = ArrayList()
                // Builds one HomeTypeFragment per theme, in list order, with its categoryId under
                // the "categoryid" argument. For example, three themes give three pages and three
                // titles at matching indexes.
                for (type: HomeTypeData in it) {
                    tabList.add(type.title)
                    val bundle = Bundle()
                    val fragment = HomeTypeFragment()
                    bundle.run {
                        putInt("categoryid", type.categoryId)
                    }
                    fragment.arguments = bundle
                    fragmentList.add(fragment)
                }

                // A new adapter is set on every emission so the pager rebuilds its pages from the
                // new list; createFragment returns the prebuilt instances by index instead of
                // creating new ones.
                vp_type.adapter = object : FragmentStateAdapter(this) {
                    override fun getItemCount(): Int {
                        return fragmentList.size
                    }

                    override fun createFragment(position: Int): Fragment {
                        return fragmentList[position]
                    }

                }
                mediator?.detach()
                // Labels each tab from tabList at the same index and keeps the selected tab and
                // pager page in step.
                mediator = TabLayoutMediator(tab_class, vp_type) { tab, position ->

                    tab.text = tabList[position]

                }.apply { attach() }
            }
        )


    }


    private fun setUp() {

        // The result arrives through the type LiveData, whose observer calls initTabLayout.
        homeTypeViewModel.getHomeType(
            "shouchaobao", 0
        )

    }

    private fun initView() {
        llBack = findViewById(R.id.ll_back)
        tvCenter = findViewById(R.id.tv_title)
    }


    private fun initTabLayout(typeArray: List<HomeTypeData>) {


        tab_type.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {

                // The tab index matches typeArray because the loop below adds tabs in list order.
                val type = typeArray[tab!!.position]
                if (tab?.customView == null) {
                    tab?.setCustomView(R.layout.home_type_tab_item)
                }

                val tvClass = tab?.customView?.findViewById<TextView>(R.id.tv_class)
                val imgClass = tab?.customView?.findViewById<ImageView>(R.id.img_class)

                tvClass?.background =
                    ResourcesUtils.getDrawable(this@HomeTypeActivity, R.drawable.home_cor200_ff4800_solide)

                tvClass?.setTextColor(ResourcesUtils.getColor(this@HomeTypeActivity, R.color.core_ffffff))

                imgClass?.background = ResourcesUtils.getDrawable(this@HomeTypeActivity, R.drawable.home_cor12_ff4800)


                homeTypeViewModel.getTheme("shouchaobao", type.categoryId)

                UACountUtil.NewCountBtn("SCB_100502", "SCB_1005", "2", "", "${typeArray[tab!!.position].categoryId}", "1")

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                if (tab?.customView == null) {
                    tab?.setCustomView(R.layout.home_type_tab_item)
                }

                val tvClass = tab?.customView?.findViewById<TextView>(R.id.tv_class)
                val imgClass = tab?.customView?.findViewById<ImageView>(R.id.img_class)

                tvClass?.setTextColor(ResourcesUtils.getColor(this@HomeTypeActivity, R.color.home_666666))

                tvClass?.background = null

                imgClass?.background = null


            }

        })


        for (index in 0 until typeArray.size) {
            val tab = tab_type.newTab()
            tab.setCustomView(R.layout.home_type_tab_item)

            val imgClass = tab.customView?.findViewById<ImageView>(R.id.img_class)
            val tvClass = tab.customView?.findViewById<TextView>(R.id.tv_class)
            tvClass?.text = typeArray?.get(index)?.title
            val url: String? = typeArray?.get(index)?.icon
            // Both branches make the same call with the same other arguments; a null or empty icon
            // is passed as an empty string.
            if (!url.isNullOrEmpty()) {
                GlideUtils.loadImageByRounded(this@HomeTypeActivity, url, imgClass!!, 12, 0)
            } else {
                GlideUtils.loadImageByRounded(this@HomeTypeActivity, "", imgClass!!, 12, 0)
            }

            // Added unselected so that only the explicit select below fires onTabSelected.
            tab_type.addTab(tab, false)
            // getTabAt returns null until the tab at position exists, so selection first happens
            // when index reaches position; later passes reselect it and reach the empty
            // onTabReselected. For example, with position 2 and five types, passes 0 and 1 do
            // nothing, and pass 2 selects the tab and loads its themes. A position at or past the
            // list size selects nothing here.
            tab_type.getTabAt(position)?.select()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        UACountUtil.NewCountBtn("SCB_100501", "SCB_1005", "1", "", "", "3") // "3"关闭

    }

}
