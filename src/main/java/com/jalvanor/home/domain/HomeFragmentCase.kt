/*
 * Hands each home-screen request straight to HomeRepository and returns its Result unchanged, with
 * no caching, mapping or error handling added here. Every method is a suspend function that does
 * not switch dispatchers, so the caller decides which thread the repository work starts on.
 * Success and failure both travel back inside the Result, so callers must check which one they
 * got.
 */
package com.jalvanor.home.domain

import com.jalvanor.api.Result
import com.jalvanor.api.home.HomeRepository
import com.jalvanor.api.home.model.ArticleData
import com.jalvanor.api.home.model.CourseData
import com.jalvanor.api.home.model.CourseTypeData
import com.jalvanor.api.home.model.DictClassifyData
import com.jalvanor.api.home.model.GradesData
import com.jalvanor.api.home.model.HomeArticle
import com.jalvanor.api.home.model.HomeBannerData
import com.jalvanor.api.home.model.HomeScbData
import com.jalvanor.api.home.model.HomeSpecialData
import com.jalvanor.api.home.model.HomeTypeData
import com.jalvanor.api.home.model.HotProjectData
import com.jalvanor.api.home.model.MpCoursesPostData

/**
 * Holds only the repository passed in, so it keeps no state of its own between calls.
 */
class HomeFragmentCase(private val homeRepository: HomeRepository) {

    /**
     * Uses the same appName and keys pair as getHomeBanner, but returns a single HomeBannerData
     * instead of a list.
     */
    suspend fun getAppConfig(appName: String, keys: String): Result<HomeBannerData>{
        return homeRepository.getAppConfig(appName, keys)
    }

    suspend fun getHomeBanner(appName: String, keys: String): Result<List<HomeBannerData>> {
        return homeRepository.getHomeBanner(appName, keys)
    }
    /**
     * Unlike the other home queries, this one is keyed by a category type and a parent id (pid)
     * rather than appName and keys.
     */
    suspend fun getHomeType(categoryType: String, pid: Int): Result<List<HomeTypeData>>{
        return homeRepository.getHomeType(categoryType,pid)
    }
    suspend fun getHomeSpecial(appName: String, keys: String): Result<List<HomeSpecialData>>{
        return homeRepository.getHomeSpecial(appName,keys)
    }
    suspend fun getHomeRecommend(appName: String, keys: String): Result<List<HomeScbData>>{
        return homeRepository.getHomeRecommend(appName,keys)
    }


    suspend fun getHomeCourse(appName: String, keys: String): Result<List<CourseData>>{
        return homeRepository.getHomeCourse(appName,keys)
    }


    suspend fun getHomeArticle(appName: String, keys: String): Result<List<HomeArticle>>{
        return homeRepository.getHomeArticle(appName,keys)
    }

    /**
     * A null categoryId or keywords is passed through as null, and the paging values are forwarded
     * without any range check.
     */
    suspend fun getSearchScb(categoryId: Int?,keywords: String?,  pageIndex: Int, pageSize: Int): Result<HotProjectData>{
        return homeRepository.getSearchScb(categoryId, keywords, pageIndex, pageSize)
    }

    suspend fun getArticleContent(appName: String, articleId: Int, key: String): Result<ArticleData>{
        return homeRepository.getArticleContent(appName, articleId, key)
    }

    /**
     * 课程范围
     */
    suspend fun getCourseType(): Result<List<CourseTypeData>>{
        return homeRepository.getCourseType()
    }

    /**
     * 专业方向
     */
    suspend fun getDictClassify(): Result<List<DictClassifyData>>{
        return homeRepository.getDictClassify()
    }

    /**
     * 获取同步课程树
     */
    suspend fun getCourseModel(): Result<List<GradesData>>{
        return homeRepository.getCourseModel()
    }

    /**
     * 查询已上架视频课程
     */
    suspend fun getMpCourses(mpCoursesPostData: MpCoursesPostData): Result<List<CourseData>>{
        // The filter object goes through as-is, and the result is the same CourseData list type
        // that getHomeCourse returns.
        return homeRepository.getMpCourses(mpCoursesPostData)
    }



}
