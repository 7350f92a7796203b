/*
 * Shows course categories as a strip of tabs above a swipeable pager, with one page per category.
 * onCreate binds the back button and title, asks the view model to load course types, and observes
 * the result. Each emitted list builds one HomeCourseWikiFragment per type, carrying that type's
 * id. It then installs a pager adapter over those fragments and links the tab strip to the pager.
 * Finally it restyles every tab with a custom view that shows the name and a rounded icon, and a
 * selection listener moves the orange highlight.
 */
package com.jalvanor.home.ui

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.jalvanor.api.home.model.CourseTypeData
import com.jalvanor.core.ui.BaseActivity
import com.jalvanor.core.util.GlideUtils
import com.jalvanor.core.util.ResourcesUtils
import com.jalvanor.home.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/*
*
* 课程百科
* */
class HomeCourseWikiActivity : BaseActivity() {
    /**
     * Koin supplies this view model; its courseType LiveData drives everything built in setUpData.
     */
    private val homeCourseWikiViewModel: HomeCourseWikiViewModel by viewModel()
    private lateinit var llBack: LinearLayout
    private lateinit var tvTitle: TextView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.home_course_wiki_activity)
        // Router injection runs right after the layout is set, before any view lookups or data
        // calls.
        ARouter.getInstance().inject(this)
        initView()
        setUp()
        // Observing after the load request still works, because LiveData hands the latest value to
        // an observer once it becomes active.
        setUpData()
        setListener()

    }

    private fun setListener() {
        llBack.setOnClickListener {
            finish()
        }
    }

    private fun setUpData() {
        homeCourseWikiViewModel.courseType.observe(this, Observer {
            val tabList = arrayListOf<String>()
            val fragmentList = arrayListOf<Fragment>()
            for (courseType in it) {
                tabList.add(courseType.name)
                // 根据 tab 的数量 创建对应的 Fragment
                val bundle = Bundle()
                // Each page receives its course type id as an argument under the key "id".
                bundle.putString("id", courseType.id)
                val fragment=HomeCourseWikiFragment()
                fragment.arguments=bundle
                fragmentList.add(fragment)
            }
            //绑定ViewPager适配器
            findViewById<ViewPager2>(R.id.vp_course_wiki).adapter =
                object : FragmentStateAdapter(this) {
                    override fun getItemCount(): Int {
                        return fragmentList.size
                    }

                    override fun createFragment(position: Int): Fragment {
                        return fragmentList[position]
                    }
                }

            // This keeps up to two pages on each side of the current one alive, so nearby tabs do
            // not rebuild on every swipe.
            findViewById<ViewPager2>(R.id.vp_course_wiki).offscreenPageLimit = 2

            // attach needs the pager to already have an adapter, so this must follow the adapter
            // assignment above; it creates one tab per page, labelled from tabList.
            TabLayoutMediator(
                findViewById(R.id.tab_course_wiki),
                findViewById(R.id.vp_course_wiki)
            ) { tab, position ->
                tab.text = tabList[position]
            }.attach()
            // This must run after attach, because getTabAt only finds tabs once the mediator has
            // created them.
            initTabLayout(it)


        })
    }

    private fun setUp() {
        homeCourseWikiViewModel.getCourseType()
    }

    private fun initView() {
        llBack = findViewById(R.id.ll_back)
        tvTitle = findViewById(R.id.tv_title)
        tvTitle.text = "课程百科"

    }

    /**
     * For index i, tab i gets the home_type_tab_item view filled from typeArray[i]; the lists line
     * up because both come from the same emitted list.
     */
    fun initTabLayout(typeArray: List<CourseTypeData>) {
        val tabLayout = findViewById<TabLayout>(R.id.tab_course_wiki)
        val size = typeArray.size
        for (i in 0 until size) {
            tabLayout.getTabAt(i)?.setCustomView(R.layout.home_type_tab_item)
            val img = tabLayout.getTabAt(i)?.customView?.findViewById<ImageView>(R.id.img_class)
            val tv = tabLayout.getTabAt(i)?.customView?.findViewById<TextView>(R.id.tv_class)
            tv?.text = typeArray[i].name
            val icon = typeArray[i].icon
            if (icon.isNullOrEmpty()) {
                GlideUtils.loadImageByRounded(this, "", img!!, 12, 0)
            } else {
                GlideUtils.loadImageByRounded(this, icon, img!!, 12, 0)
            }
            // The pager opens on page 0, and the listener is registered only after this loop, so
            // the first tab's highlight is applied here by hand.
            if (i == 0) {
                tv?.background =
                    ResourcesUtils.getDrawable(this, R.drawable.home_cor200_ff4800_solide)
                tv?.setTextColor(ResourcesUtils.getColor(this, R.color.core_ffffff))
                img.background = ResourcesUtils.getDrawable(this, R.drawable.home_cor12_ff4800)
            }
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A tab can reach this without a custom view, so one is inflated first to make the
                // text and image lookups below succeed.
                if (tab?.customView == null) {
                    tab?.setCustomView(R.layout.home_type_tab_item)
                }
                val tv = tab?.customView?.findViewById<TextView>(R.id.tv_class)
                val img = tab?.customView?.findViewById<ImageView>(R.id.img_class)
                tv?.background = ResourcesUtils.getDrawable(this@HomeCourseWikiActivity, R.drawable.home_cor200_ff4800_solide)
                tv?.setTextColor(ResourcesUtils.getColor(this@HomeCourseWikiActivity, R.color.core_ffffff))
                img?.background = ResourcesUtils.getDrawable(this@HomeCourseWikiActivity, R.drawable.home_cor12_ff4800)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                if (tab?.customView == null) {
                    tab?.setCustomView(R.layout.home_type_tab_item)
                }
                val tv = tab?.customView?.findViewById<TextView>(R.id.tv_class)
                val img = tab?.customView?.findViewById<ImageView>(R.id.img_class)
                // This undoes the selected style: grey text and no pill or icon backgrounds.
                tv?.setTextColor(ResourcesUtils.getColor(this@HomeCourseWikiActivity, R.color.home_666666))
                tv?.background =null
                img?.background =null
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })

    }


}
