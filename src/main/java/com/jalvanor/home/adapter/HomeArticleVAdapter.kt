/*
 * Renders the first entry of mList as a tabbed article section. Each group in it becomes one tab
 * title and one HomeArticleFragment page inside a ViewPager2 hosted by fragmentActivity.
 * TabLayoutMediator matches tab labels to pages by index, so tabTitleList and fragmentList must
 * stay in step. Both lists are filled on the first bind and then kept, so later binds skip the
 * setup and reuse the pages already built.
 */
package com.jalvanor.home.adapter

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.jalvanor.api.home.model.HomeArticle
import com.jalvanor.core.ui.BaseViewHolder
import com.jalvanor.home.R
import com.jalvanor.home.ui.HomeArticleFragment
import com.xncredit.uamodule.util.UACountUtil
import java.io.Serializable

class HomeArticleVAdapter(context: Context, var fragmentActivity: FragmentActivity) :
    VBaseAdapter<List<HomeArticle>>(context) {
    /**
     * Runs alongside fragmentList: index i holds the label for page i, and the mediator reads it
     * by that index.
     */
    private var tabTitleList =ArrayList<String>()
    private var fragmentList = ArrayList<Fragment>()

    override fun onCreateViewLayoutID(viewType: Int): Int {
        return R.layout.home_vlayout_guide
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val tabLayout = holder.get<TabLayout>(R.id.tab_article)
        val viewPager2 = holder.get<ViewPager2>(R.id.vp_article)
        // With swiping turned off, pages change only when a tab is tapped.
        viewPager2.isUserInputEnabled = false
        // Tabs and pages are only built on the first bind
        if(tabTitleList.isEmpty()){
            // If the first data list is empty, nothing is added here, so tabTitleList stays empty
            // and this setup runs again on the next bind.
            mList[0].forEach {
                tabTitleList.add(it.title)
                val bundle = Bundle()
                // The cast throws if the article list is not Serializable.
                bundle.putSerializable("articleList",it.articleList as Serializable)
                val homeArticleFragment = HomeArticleFragment()
                homeArticleFragment.arguments = bundle
                fragmentList.add(homeArticleFragment)
            }
            viewPager2.adapter = object :FragmentStateAdapter(fragmentActivity){
                override fun getItemCount() = fragmentList.size
                override fun createFragment(position: Int) = fragmentList[position]
            }
            TabLayoutMediator(tabLayout,viewPager2){tab,position->
                tab.text = tabTitleList[position]
            }.attach()
            // Logs a click event each time a different tab is selected; tapping the tab that is
            // already current logs nothing.
            tabLayout.addOnTabSelectedListener(object :TabLayout.OnTabSelectedListener{
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    UACountUtil.NewCountBtn("SCB_1008","SCB_10","1","","","1")
                }
                override fun onTabReselected(tab: TabLayout.Tab?) {}
                override fun onTabUnselected(tab: TabLayout.Tab?) {}
            })
        }
    }

    override fun onDirection(): Int {
        return LinearLayoutManager.HORIZONTAL
    }
}
