/*
 * Builds the home screen as one scrolling list whose stacked sections each come from their own
 * sub-adapter, and logs analytics events for page visibility and search taps. When the view is
 * created, the fragment asks the view model to load every section, observes each section's
 * LiveData, wires the search bar, and then builds the RecyclerView's virtual layout and section
 * adapters. Data flows from the view model's LiveData into the section adapters. The adapters and
 * the layout objects are fields shared between the setup steps, so those steps must run in the
 * order onViewCreated uses.
 */
package com.jalvanor.home.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.jalvanor.core.ui.BaseFragment
import com.jalvanor.home.R
import com.jalvanor.home.adapter.HomeArticleVAdapter
import com.jalvanor.home.adapter.HomeBannerVAdapter
import com.jalvanor.home.adapter.HomeCourseVAdapter
import com.jalvanor.home.adapter.HomeRecommendVAdapter
import com.jalvanor.home.adapter.HomeSpecialVAdapter
import com.jalvanor.home.adapter.HomeTypeVAdapter
import com.xncredit.uamodule.util.UACountUtil
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeFragment : BaseFragment() {

    /**
     * Resolved lazily through Koin's viewModel delegate on first access, so it is not touched
     * before setUp runs in onViewCreated.
     */
    private val homeFragmentViewModel: HomeFragmentViewModel by viewModel()

    /**
     * Stays null until initVlayout runs. While it is null, the safe-call addAdapter lines in
     * initAdapter do nothing.
     */
    private var delegateAdapter: DelegateAdapter? = null

    private var layoutManager: VirtualLayoutManager? = null

    /**
     * These fields are assigned only in initAdapter. Reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var homeBannerVAdapter: HomeBannerVAdapter
    private lateinit var homeTypeVAdapter: HomeTypeVAdapter
    private lateinit var homeSpecialVAdapter: HomeSpecialVAdapter
    private lateinit var homeRecommendVAdapter: HomeRecommendVAdapter
    private lateinit var homeCourseVAdapter: HomeCourseVAdapter
    private lateinit var homeArticleVAdapter: HomeArticleVAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passes false for attachToRoot because the fragment framework adds the returned view to
        // the container itself.
        return inflater.inflate(R.layout.home_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: initVlayout must run before initAdapter, or the null-safe addAdapter
        // calls skip every section. The observers in setUpData may be registered before the
        // adapters exist because LiveData delivers only once the view is started, after this
        // method returns.
        setUp()
        setUpData()
        setListener()
        initVlayout()
        initAdapter()
    }

    private fun setListener() {
        // The non-null assertion holds because this runs from onViewCreated, after onCreateView
        // has returned a view.
        view!!.findViewById<LinearLayout>(R.id.ll_search).setOnClickListener {
            UACountUtil.NewCountBtn("SCB_1004", "SCB_10", "1", "", "", "1")
            // Opens the search screen through its ARouter path, after the click event above has
            // been logged.
            ARouter.getInstance().build("/home/search").navigation()
        }
    }

    /**
     * Starts all six section loads. Every call passes the same first argument and a key that
     * selects that section's content.
     */
    private fun setUp() {
        homeFragmentViewModel.getHomeBanner("shouchaobao", "ad.banner.homepage.head")
        homeFragmentViewModel.getHomeType("shouchaobao", 0)
        homeFragmentViewModel.getHomeSpecial("shouchaobao", "ad.homepage.hottopic")
        homeFragmentViewModel.getHomeRecommend("shouchaobao", "shouchaobao.homepage.introducerecommend")
        homeFragmentViewModel.getHomeCourse("shouchaobao", "coursewiki.homepage")
        homeFragmentViewModel.getHomeArticle("shouchaobao", "evaluation.homepage.courseguide")
    }

    // Each section is filled only once, while its adapter is still empty.
    private fun setUpData() {
        homeFragmentViewModel.banner.observe(viewLifecycleOwner, { banner ->
            if (homeBannerVAdapter.itemCount == 0) {
                homeBannerVAdapter.addListBeanAtEnd(banner)
            }
        })

        homeFragmentViewModel.type.observe(viewLifecycleOwner, { type ->
            if (homeTypeVAdapter.itemCount == 0) {
                homeTypeVAdapter.addListBeanAtEnd(type)
            }
        })

        homeFragmentViewModel.special.observe(viewLifecycleOwner, { special ->
            if (homeSpecialVAdapter.itemCount == 0) {
                homeSpecialVAdapter.addListBeanAtEnd(special)
            }
        })

        homeFragmentViewModel.recommend.observe(viewLifecycleOwner, { recommend ->
            if (homeRecommendVAdapter.itemCount == 0) {
                homeRecommendVAdapter.addListBeanAtEnd(recommend)
            }
        })

        homeFragmentViewModel.course.observe(viewLifecycleOwner, { course ->
            if (homeCourseVAdapter.itemCount == 0) {
                homeCourseVAdapter.addListBeanAtEnd(course)
            }
        })

        homeFragmentViewModel.article.observe(viewLifecycleOwner, { article ->
            if (homeArticleVAdapter.itemCount == 0) {
                homeArticleVAdapter.addListBeanAtEnd(article)
            }
        })

    }

    private fun initAdapter() {
        // Each adapter comes from the view model, which may keep or reuse these adapters across
        // view rebuilds. The article adapter also receives the hosting activity, so
        // requireActivity throws if the fragment is detached.
        homeBannerVAdapter = homeFragmentViewModel.initBannerAdapter(context)
        homeTypeVAdapter = homeFragmentViewModel.initTypeAdapter(context)
        homeSpecialVAdapter = homeFragmentViewModel.initSpecialAdapter(context)
        homeRecommendVAdapter = homeFragmentViewModel.initRecommendAdapter(context)
        homeCourseVAdapter = homeFragmentViewModel.initCourseAdapter(context)
        homeArticleVAdapter = homeFragmentViewModel.initArticleAdapter(context, requireActivity())

        // The order of these calls sets the top-to-bottom order of the sections on screen.
        delegateAdapter?.addAdapter(homeBannerVAdapter)
        delegateAdapter?.addAdapter(homeTypeVAdapter)
        delegateAdapter?.addAdapter(homeSpecialVAdapter)
        delegateAdapter?.addAdapter(homeRecommendVAdapter)
        delegateAdapter?.addAdapter(homeCourseVAdapter)
        delegateAdapter?.addAdapter(homeArticleVAdapter)
    }

    private fun initVlayout() {
        // Yields null if the fragment has no context. That does not happen here, because this runs
        // only after the view exists.
        layoutManager = context?.let {
            VirtualLayoutManager(it)
        }

        view!!.findViewById<RecyclerView>(R.id.rc_home).layoutManager = layoutManager
        // The true flag declares that item view types are consistent across the sub-adapters. This
        // lets view holders be shared between sections and through the common pool set below.
        delegateAdapter = DelegateAdapter(layoutManager, true)
        view!!.findViewById<RecyclerView>(R.id.rc_home).adapter = delegateAdapter
        // The recycled view pool is supplied by the view model rather than created here.
        view!!.findViewById<RecyclerView>(R.id.rc_home)
            .setRecycledViewPool(homeFragmentViewModel.setViewPool())

    }

    override fun onResume() {
        super.onResume()
        // The same page ids are logged on resume and on pause, differing only in the last
        // argument, so the two events bracket the time the page is visible.
        UACountUtil.NewCountBtn("SCB_10", "SCB_10", "0", "", "", "2")
    }

    override fun onPause() {
        super.onPause()
        UACountUtil.NewCountBtn("SCB_10", "SCB_10", "0", "", "", "3")
    }
}
