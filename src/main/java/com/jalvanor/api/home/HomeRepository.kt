/*
 * Gives home-screen callers one suspend entry point per remote query, each forwarding its
 * arguments unchanged to the matching homeRemoteDataSource method and returning that Result
 * untouched. Nothing is cached, checked, retried or caught here, so whatever the data source
 * returns or throws reaches the caller directly. The class keeps no state besides the injected
 * data source, so the calls need no particular order.
 */
package com.jalvanor.api.home

import com.jalvanor.api.Result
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
 * 首页 Repository 层
 */
class HomeRepository(val homeRemoteDataSource: HomeRemoteDataSource) {

    //获取首页配置
    suspend fun getAppConfig(
        appName: String,
        keys: String
    ): Result<HomeBannerData> {
        // Takes the same appName and keys inputs as getHomeBanner, but the result here is a single
        // HomeBannerData rather than a list.
        return homeRemoteDataSource.getAppConfig(appName, keys)
    }

    //获取文章内容
    suspend fun getArticleContent(
        appName: String,
        articleId: Int,
        key: String
    ): Result<ArticleData> {
        return homeRemoteDataSource.getArticleContent(appName, articleId, key)
    }

    //获取首页Banner信息
    suspend fun getHomeBanner(appName: String, keys: String): Result<List<HomeBannerData>> {
        return homeRemoteDataSource.getHomeBanner(appName, keys)
    }

    //获取首页分类信息
    suspend fun getHomeType(categoryType: String, pid: Int): Result<List<HomeTypeData>> {
        // Unlike the banner, special, recommend, course and article calls, this one takes
        // categoryType and pid instead of appName and keys.
        return homeRemoteDataSource.getHomeType(categoryType, pid)
    }

    //首页专栏
    suspend fun getHomeSpecial(appName: String, keys: String): Result<List<HomeSpecialData>> {
        return homeRemoteDataSource.getHomeSpecial(appName, keys)
    }

    //首页推荐
    suspend fun getHomeRecommend(appName: String, keys: String): Result<List<HomeScbData>> {
        return homeRemoteDataSource.getHomeRecommend(appName, keys)
    }

    //精品课程
    suspend fun getHomeCourse(appName: String, keys: String): Result<List<CourseData>> {
        return homeRemoteDataSource.getHomeCourse(appName, keys)
    }

    //获取首页文章
    suspend fun getHomeArticle(appName: String, keys: String): Result<List<HomeArticle>> {
        return homeRemoteDataSource.getHomeArticle(appName, keys)
    }

    //搜索单位或学校
    suspend fun getSearchScb(
        categoryId: Int?,
        keywords: String?,
        pageIndex: Int,
        pageSize: Int
    ): Result<HotProjectData> {
        // A null categoryId or keywords is passed through as null. pageIndex and pageSize are not
        // checked here, so zero or negative values reach the data source.
        return homeRemoteDataSource.getSearchScb(categoryId, keywords, pageIndex, pageSize)
    }

    //获取课程类型
    suspend fun getCourseType(): Result<List<CourseTypeData>> {
        // The course type, dictionary classify and grade lookups take no arguments, so their
        // results depend only on the data source.
        return homeRemoteDataSource.getCourseType()
    }

    //获取字典分类
    suspend fun getDictClassify(): Result<List<DictClassifyData>> {
        return homeRemoteDataSource.getDictClassify()
    }

    //获取年级列表
    suspend fun getCourseModel(): Result<List<GradesData>> {
        return homeRemoteDataSource.getCourseModel()
    }

    //获取课程列表
    suspend fun getMpCourses(mpCoursesPostData: MpCoursesPostData): Result<List<CourseData>> {
        // All course filter values travel inside mpCoursesPostData, which is handed over as-is
        // without being read here.
        return homeRemoteDataSource.getMpCourses(mpCoursesPostData)
    }
}
