/*
 * Fetches home-screen content, course and search data from HxService and returns each as a Result.
 * Every public method hands safeApiCall a lambda that calls a private counterpart, and that
 * counterpart passes the service's response to envelopeResponse, so each request goes service,
 * then envelopeResponse, then safeApiCall before reaching the caller. The class keeps no state of
 * its own beyond the service, and no method depends on another having been called first.
 */
package com.jalvanor.api.home

import com.jalvanor.api.HxService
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
import com.jalvanor.api.util.envelopeResponse
import com.jalvanor.api.util.safeApiCall

/**
 * The service is supplied by the caller and is the only dependency; every method below reads it
 * and, being a val, it is never reassigned.
 */
class HomeRemoteDataSource(val service: HxService) {

    /**
     * appName and keys are forwarded unchanged to service.getAppConfig; unlike getHomeBanner,
     * which takes the same arguments, this returns a single HomeBannerData rather than a list.
     */
    suspend fun getAppConfig(appName: String, keys: String): Result<HomeBannerData> = safeApiCall {
        appConfig(appName, keys)
    }

    /**
     * The service's return value is given straight to envelopeResponse and its Result is returned
     * as is; the same split between a public safeApiCall wrapper and a private envelopeResponse
     * call repeats for every endpoint below.
     */
    private suspend fun appConfig(appName: String, keys: String): Result<HomeBannerData> =
        envelopeResponse(service.getAppConfig(appName, keys))

    suspend fun getArticleContent(appName: String, articleId: Int, key: String): Result<ArticleData> = safeApiCall {
        articleContent(appName, articleId, key)
    }

    private suspend fun articleContent(appName: String, articleId: Int, key: String): Result<ArticleData> =
        envelopeResponse(service.getArticleContent(appName, articleId, key))

    suspend fun getHomeBanner(appName: String, keys: String): Result<List<HomeBannerData>> = safeApiCall {
        homeBanner(appName, keys)
    }

    private suspend fun homeBanner(appName: String, keys: String): Result<List<HomeBannerData>> =
        envelopeResponse(service.getHomeBanner(appName, keys))

    /**
     * Calls service.getTypeQuery, with categoryType and pid passed as given.
     */
    suspend fun getHomeType(categoryType: String, pid: Int): Result<List<HomeTypeData>> = safeApiCall {
        homeType(categoryType, pid)
    }

    private suspend fun homeType(categoryType: String, pid: Int): Result<List<HomeTypeData>> =
        envelopeResponse(service.getTypeQuery(categoryType, pid))

    suspend fun getHomeSpecial(appName: String, keys: String): Result<List<HomeSpecialData>> = safeApiCall {
        homeSpecial(appName, keys)
    }

    private suspend fun homeSpecial(appName: String, keys: String): Result<List<HomeSpecialData>> =
        envelopeResponse(service.getSpecial(appName, keys))

    suspend fun getHomeRecommend(appName: String, keys: String): Result<List<HomeScbData>> = safeApiCall {
        homeRecommend(appName, keys)
    }

    private suspend fun homeRecommend(appName: String, keys: String): Result<List<HomeScbData>> =
        envelopeResponse(service.getRecommend(appName, keys))

    suspend fun getHomeCourse(appName: String, keys: String): Result<List<CourseData>> = safeApiCall {
        homeCourse(appName, keys)
    }

    private suspend fun homeCourse(appName: String, keys: String): Result<List<CourseData>> =
        envelopeResponse(service.getCourse(appName, keys))

    suspend fun getHomeArticle(appName: String, keys: String): Result<List<HomeArticle>> = safeApiCall {
        homeArticle(appName, keys)
    }

    private suspend fun homeArticle(appName: String, keys: String): Result<List<HomeArticle>> =
        envelopeResponse(service.getArticle(appName, keys))

    /**
     * categoryId and keywords may be null and are forwarded as null; pageIndex and pageSize go
     * through unchecked, so any range limits come from the service.
     */
    suspend fun getSearchScb(categoryId: Int?, keywords: String?, pageIndex: Int, pageSize: Int): Result<HotProjectData> = safeApiCall {
        searchScb(categoryId, keywords, pageIndex, pageSize)
    }

    private suspend fun searchScb(categoryId: Int?, keywords: String?, pageIndex: Int, pageSize: Int): Result<HotProjectData> =
        envelopeResponse(service.getSearchScb(categoryId, keywords, pageIndex, pageSize))

    /**
     * Takes no arguments, so the result depends only on what the service returns for
     * getCourseTypes.
     */
    suspend fun getCourseType(): Result<List<CourseTypeData>> = safeApiCall {
        courseType()
    }

    private suspend fun courseType(): Result<List<CourseTypeData>> =
        envelopeResponse(service.getCourseTypes())

    suspend fun getDictClassify(): Result<List<DictClassifyData>> = safeApiCall {
        dictClassify()
    }

    private suspend fun dictClassify(): Result<List<DictClassifyData>> =
        envelopeResponse(service.getDictClassify())

    /**
     * The list comes from service.getCourseMold and is typed as GradesData.
     */
    suspend fun getCourseModel(): Result<List<GradesData>> = safeApiCall {
        courseModel()
    }

    private suspend fun courseModel(): Result<List<GradesData>> =
        envelopeResponse(service.getCourseMold())

    /**
     * The whole MpCoursesPostData object is forwarded as is to service.getMpCourses, and the
     * response is read as a list of CourseData, the same element type as getHomeCourse.
     */
    suspend fun getMpCourses(mpCoursesPostData: MpCoursesPostData): Result<List<CourseData>> = safeApiCall {
        mpCourses(mpCoursesPostData)
    }

    private suspend fun mpCourses(mpCoursesPostData: MpCoursesPostData): Result<List<CourseData>> =
        envelopeResponse(service.getMpCourses(mpCoursesPostData))
}
