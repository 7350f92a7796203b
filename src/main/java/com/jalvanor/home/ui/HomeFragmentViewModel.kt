/*
 * Builds the vlayout adapters for each home-screen section and loads each section's list into
 * LiveData. Every init method pairs an adapter with a SingleLayoutHelper and a view type from
 * HomeAdapterConstant. setViewPool limits recycling for the same six view types, so adapters and
 * pool must keep using matching constants. Each getHome method starts a coroutine in
 * viewModelScope on the computation dispatcher and calls the matching HomeFragmentCase method. It
 * then switches to the main dispatcher and publishes the list only when the result is
 * Result.Success. Coroutines still running are cancelled when the ViewModel is cleared.
 */
package com.jalvanor.home.ui

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.jalvanor.api.Result
import com.jalvanor.api.home.model.CourseData
import com.jalvanor.api.home.model.HomeArticle
import com.jalvanor.api.home.model.HomeBannerData
import com.jalvanor.api.home.model.HomeScbData
import com.jalvanor.api.home.model.HomeSpecialData
import com.jalvanor.api.home.model.HomeTypeData
import com.jalvanor.core.CoroutinesDispatcherProvider
import com.jalvanor.home.adapter.HomeArticleVAdapter
import com.jalvanor.home.adapter.HomeBannerVAdapter
import com.jalvanor.home.adapter.HomeCourseVAdapter
import com.jalvanor.home.adapter.HomeRecommendVAdapter
import com.jalvanor.home.adapter.HomeSpecialVAdapter
import com.jalvanor.home.adapter.HomeTypeVAdapter
import com.jalvanor.home.constants.HomeAdapterConstant
import com.jalvanor.home.domain.HomeFragmentCase
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Receives its dispatchers and data source through the constructor, so tests can supply their own
 * dispatchers.
 */
class HomeFragmentViewModel(
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val homeFragmentCase: HomeFragmentCase
) : ViewModel() {
    /**
     * The getter returns this same backing instance, so reading banner or _banner observes the
     * same object.
     */
    private val _banner = MutableLiveData<List<HomeBannerData>>()
    val banner: MutableLiveData<List<HomeBannerData>>
        get() = _banner

    private val _type = MutableLiveData<List<HomeTypeData>>()
    val type: MutableLiveData<List<HomeTypeData>>
        get() = _type

    private val _special = MutableLiveData<List<HomeSpecialData>>()
    val special: MutableLiveData<List<HomeSpecialData>>
        get() = _special

    private val _recommend = MutableLiveData<List<HomeScbData>>()
    val recommend: MutableLiveData<List<HomeScbData>>
        get() = _recommend

    private val _course = MutableLiveData<List<CourseData>>()
    val course: MutableLiveData<List<CourseData>>
        get() = _course

    private val _article = MutableLiveData<List<HomeArticle>>()
    val article: MutableLiveData<List<HomeArticle>>
        get() = _article

    /**
     * The context must be non-null; the !! operator throws NullPointerException otherwise.
     */
    fun initBannerAdapter(context: Context?): HomeBannerVAdapter {
        val singleLayoutHelper = SingleLayoutHelper()
        val homeBannerVAdapter = HomeBannerVAdapter(context!!)
        // This view type is also a key in setViewPool, which keeps at most one recycled banner
        // view.
        homeBannerVAdapter.setViewType(HomeAdapterConstant.BANNERTYPE)
        // SingleLayoutHelper gives the section a single full-width block in the vlayout layout.
        homeBannerVAdapter.setLayoutHelper(singleLayoutHelper)
        return homeBannerVAdapter
    }

    /**
     * Same construction as the banner adapter, keyed by TYPE.
     */
    fun initTypeAdapter(context: Context?): HomeTypeVAdapter {
        val singleLayoutHelper = SingleLayoutHelper()
        val homeTypeVAdapter = HomeTypeVAdapter(context!!)
        homeTypeVAdapter.setViewType(HomeAdapterConstant.TYPE)
        homeTypeVAdapter.setLayoutHelper(singleLayoutHelper)
        return homeTypeVAdapter
    }

    /**
     * Same construction, keyed by SPECIAL.
     */
    fun initSpecialAdapter(context: Context?): HomeSpecialVAdapter {
        val singleLayoutHelper = SingleLayoutHelper()
        val homeSpecialVAdapter = HomeSpecialVAdapter(context!!)
        homeSpecialVAdapter.setViewType(HomeAdapterConstant.SPECIAL)
        homeSpecialVAdapter.setLayoutHelper(singleLayoutHelper)
        return homeSpecialVAdapter
    }

    /**
     * Same construction, keyed by RECOMMEND.
     */
    fun initRecommendAdapter(context: Context?): HomeRecommendVAdapter {
        val singleLayoutHelper = SingleLayoutHelper()
        val homeRecommendVAdapter = HomeRecommendVAdapter(context!!)
        homeRecommendVAdapter.setViewType(HomeAdapterConstant.RECOMMEND)
        homeRecommendVAdapter.setLayoutHelper(singleLayoutHelper)
        return homeRecommendVAdapter
    }

    /**
     * Same construction, keyed by COURSE.
     */
    fun initCourseAdapter(context: Context?): HomeCourseVAdapter {
        val singleLayoutHelper = SingleLayoutHelper()
        val homeCourseVAdapter = HomeCourseVAdapter(context!!)
        homeCourseVAdapter.setViewType(HomeAdapterConstant.COURSE)
        homeCourseVAdapter.setLayoutHelper(singleLayoutHelper)
        return homeCourseVAdapter
    }

    /**
     * Unlike the other sections, this adapter also receives a FragmentActivity, and its view type
     * is GUIDE.
     */
    fun initArticleAdapter(context: Context?,fragmentActivity: FragmentActivity): HomeArticleVAdapter {
        val singleLayoutHelper = SingleLayoutHelper()
        val homeArticleVAdapter = HomeArticleVAdapter(context!!,fragmentActivity)
        homeArticleVAdapter.setViewType(HomeAdapterConstant.GUIDE)
        homeArticleVAdapter.setLayoutHelper(singleLayoutHelper)
        return homeArticleVAdapter
    }

    /**
     * A new pool is built on every call, and each of the six section types may keep one recycled
     * view. For example, a second detached banner holder is not kept in the pool.
     */
    fun setViewPool():RecyclerView.RecycledViewPool{
        val viewPool = RecyclerView.RecycledViewPool()
        viewPool.setMaxRecycledViews(HomeAdapterConstant.BANNERTYPE, 1)
        viewPool.setMaxRecycledViews(HomeAdapterConstant.TYPE, 1)
        viewPool.setMaxRecycledViews(HomeAdapterConstant.SPECIAL, 1)
        viewPool.setMaxRecycledViews(HomeAdapterConstant.RECOMMEND, 1)
        viewPool.setMaxRecycledViews(HomeAdapterConstant.COURSE, 1)
        viewPool.setMaxRecycledViews(HomeAdapterConstant.GUIDE, 1)
        return viewPool
    }

    /**
     * The appName and keys values are passed straight to HomeFragmentCase.getHomeBanner.
     */
    fun getHomeBanner(appName: String,keys: String) {
        viewModelScope.launch(dispatcherProvider.computation) {
            withContext(dispatcherProvider.main) {
            }
            // This call runs on the computation dispatcher, outside the main thread.
            val homeBannerData = homeFragmentCase.getHomeBanner(appName,keys)
            // LiveData.value must be set on the main thread, so publishing happens inside this
            // switch.
            withContext(dispatcherProvider.main) {
                // A non-success result is dropped without notice, and banner keeps its previous
                // list or stays unset.
                if (homeBannerData is Result.Success) {
                    _banner.value = homeBannerData.data
                }
            }
        }
    }

    /**
     * This method takes a category and a numeric pid, not appName and keys, but follows the same
     * flow as getHomeBanner.
     */
    fun getHomeType(categoryType: String,pid: Int) {
        viewModelScope.launch(dispatcherProvider.computation) {
            withContext(dispatcherProvider.main) {
            }
            val homeTypeData = homeFragmentCase.getHomeType(categoryType,pid)
            withContext(dispatcherProvider.main) {
                // Only a success updates type, and observers are notified once per successful
                // call.
                if (homeTypeData is Result.Success) {
                    _type.value = homeTypeData.data
                }
            }
        }
    }

    /**
     * Follows the banner flow and fills special.
     */
    fun getHomeSpecial(appName: String,keys: String) {
        viewModelScope.launch(dispatcherProvider.computation) {
            withContext(dispatcherProvider.main) {
            }
            val homeSpecialData = homeFragmentCase.getHomeSpecial(appName,keys)
            withContext(dispatcherProvider.main) {
                if (homeSpecialData is Result.Success) {
                    _special.value = homeSpecialData.data
                }
            }
        }
    }

    /**
     * Follows the banner flow and fills recommend. Repeated calls can finish in any order, and the
     * last success to finish wins.
     */
    fun getHomeRecommend(appName: String,keys: String) {
        viewModelScope.launch(dispatcherProvider.computation) {
            withContext(dispatcherProvider.main) {
            }
            val homeRecommendData = homeFragmentCase.getHomeRecommend(appName,keys)
            withContext(dispatcherProvider.main) {
                if (homeRecommendData is Result.Success) {
                    _recommend.value = homeRecommendData.data
                }
            }
        }
    }

    /**
     * Follows the banner flow and fills course.
     */
    fun getHomeCourse(appName: String,keys: String) {
        viewModelScope.launch(dispatcherProvider.computation) {
            withContext(dispatcherProvider.main) {
            }
            val homeCourseData = homeFragmentCase.getHomeCourse(appName,keys)
            withContext(dispatcherProvider.main) {
                if (homeCourseData is Result.Success) {
                    _course.value = homeCourseData.data
                }
            }
        }
    }
    /**
     * Follows the banner flow and fills article, which feeds the section that uses the GUIDE view
     * type.
     */
    fun getHomeArticle(appName: String,keys: String) {
        viewModelScope.launch(dispatcherProvider.computation) {
            withContext(dispatcherProvider.main) {
            }
            val homeArticleData = homeFragmentCase.getHomeArticle(appName,keys)
            withContext(dispatcherProvider.main) {
                if (homeArticleData is Result.Success) {
                    _article.value = homeArticleData.data
                }
            }
        }
    }
}
