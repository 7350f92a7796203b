/*
 * Declares the app's HTTP API as a Retrofit interface of suspend functions, one per endpoint. Each
 * annotation carries an absolute URL, which overrides any base URL, so requests go to one of two
 * hosts. Each call returns a Response wrapping ApiResponse of a model type: callers first check
 * the HTTP status, then read the envelope. Several methods send identical queries to the appConf
 * endpoint and differ only in their keys value and in the type the body is parsed into. A few
 * parameters have defaults, such as appName "shouchaobao" or a fixed code, so callers may leave
 * them out.
 */
package com.jalvanor.api

import com.jalvanor.api.app.model.AdPopData
import com.jalvanor.api.app.model.AgreementData
import com.jalvanor.api.app.model.StartUpData
import com.jalvanor.api.app.model.WXcodeData
import com.jalvanor.api.home.model.ArticleData
import com.jalvanor.api.home.model.AuthData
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
import com.jalvanor.api.login.model.CheckLoginData
import com.jalvanor.api.login.model.LoginData
import com.jalvanor.api.login.model.LoginPostBean
import com.jalvanor.api.login.model.SlideCodeBean
import com.jalvanor.api.login.model.SmsCodeData
import com.jalvanor.api.login.model.SmsCodePostBean
import com.jalvanor.api.login.model.UvLoginPostBean
import com.jalvanor.api.me.model.MyCollectData
import com.jalvanor.api.scbdetail.model.CollectResultData
import com.jalvanor.api.upload.model.CategoryTreeData
import com.jalvanor.api.upload.model.FileUploadData

import okhttp3.MultipartBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Retrofit builds the implementation at runtime. A non-2xx status does not throw; it comes back as
 * a Response whose isSuccessful is false. Transport or conversion failures still throw from the
 * suspend call. A null query argument, as getSearchScb allows for categoryId and keywords, is left
 * out of the URL instead of being sent as empty.
 */
interface HxService {

    /**
     * The appConf endpoint is shared with getHomeBanner, getAdPop, getSpecial, getWXcode,
     * getAgreement and getStartUp. The declared return type alone decides how the JSON is parsed.
     * If the keys passed here select a payload shaped as a list, for example, conversion to the
     * single HomeBannerData object fails.
     */
    @GET("https://tool.server.example/cc/appConf")
    suspend fun getAppConfig(
        @Query("appName") appName: String,
        @Query("keys") keys: String
    ): Response<ApiResponse<HomeBannerData>>

    /** 首页轮播 */
    @GET("https://tool.server.example/cc/appConf")
    suspend fun getHomeBanner(
        @Query("appName") appName: String,
        @Query("keys") keys: String
    ): Response<ApiResponse<List<HomeBannerData>>>

    /** 获取科目 code = courseMold */
    @GET("https://tool.server.example/courseWiki/getDetailListByCode")
    suspend fun getCourseMold(
        @Query("code") code: String = "courseMold"
    ): Response<ApiResponse<List<GradesData>>>

    /** 获取课程类型 code = firstCategoryId */
    @GET("https://tool.server.example/courseWiki/getDetailListByCode")
    suspend fun getCourseTypes(
        @Query("code") code: String = "firstCategoryId"
    ): Response<ApiResponse<List<CourseTypeData>>>

    /** 推荐课程 */
    @GET("https://tool.server.example/cc/queryCourseByConf")
    suspend fun getCourse(
        @Query("appName") appName: String,
        @Query("keys") keys: String
    ): Response<ApiResponse<List<CourseData>>>

    /** 获取广告弹窗 */
    @GET("https://tool.server.example/cc/appConf")
    suspend fun getAdPop(
        @Query("appName") appName: String,
        @Query("keys") keys: String
    ): Response<ApiResponse<AdPopData>>

    /**
     * Uses the same appName and keys pair as the appConf calls, but on the queryEvaluationByConf
     * endpoint, and parses the result as a list of HomeArticle. getArticleContent then loads one
     * article by its articleId.
     */
    @GET("https://tool.server.example/cc/queryEvaluationByConf")
    suspend fun getArticle(
        @Query("appName") appName: String,
        @Query("keys") keys: String
    ): Response<ApiResponse<List<HomeArticle>>>

    /** 获取分类 */
    @GET("https://tool.server.example/category/query")
    suspend fun getTypeQuery(
        @Query("categoryType") type: String,
        @Query("pid") cateId: Int
    ): Response<ApiResponse<List<HomeTypeData>>>

    /**
     * Sends an appConf query like getAppConfig, but expects a JSON array and parses it into a list
     * of HomeSpecialData.
     */
    @GET("https://tool.server.example/cc/appConf")
    suspend fun getSpecial(
        @Query("appName") appName: String,
        @Query("keys") keys: String
    ): Response<ApiResponse<List<HomeSpecialData>>>

    /**
     * Sends the appName and keys pair to the queryShouChaoBaoByConf endpoint and returns a list of
     * HomeScbData instead of a config object.
     */
    @GET("https://tool.server.example/cc/queryShouChaoBaoByConf")
    suspend fun getRecommend(
        @Query("appName") appName: String,
        @Query("keys") keys: String
    ): Response<ApiResponse<List<HomeScbData>>>

    /**
     * Takes no parameters, so every call sends the same plain GET with no query string.
     */
    @GET("https://tool.server.example/courseWiki/dictClassify")
    suspend fun getDictClassify(
    ): Response<ApiResponse<List<DictClassifyData>>>

    /** 查看素材 */
    @GET("https://tool.server.example/shouchaobao/query")
    suspend fun getSearchScb(
        @Query("categoryId") categoryId: Int?,
        @Query("keywords") keywords: String?,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int,
    ): Response<ApiResponse<HotProjectData>>

    /** 获取文章详情 */
    @GET("https://tool.server.example/evaluation/getMpArticleById")
    suspend fun getArticleContent(
        @Query("appName") appName: String,
        @Query("articleId") articleId: Int,
        @Query("key") key: String
    ): Response<ApiResponse<ArticleData>>

    /** 收藏 */
    @POST("https://tool.server.example/shouchaobao/collectShouChaoBao")
    suspend fun collectSCB(
        @Query("shouChaoBaoId") scbId: Int
    ): Response<ApiResponse<CollectResultData>>

    /** 上传 */
    @POST("https://tool.server.example/shouchaobao/add")
    suspend fun postUpload(
        @Query("categoryId") categoryId: Int,
        @Query("title") title: String,
        @Query("url") url: String,
    ): Response<ApiResponse<Boolean>>

    /** 上传文件 */
    @Multipart
    @POST("https://tool.server.example/file/upload")
    suspend fun postUploadFile(
        @Part file: MultipartBody.Part
    ): Response<ApiResponse<FileUploadData>>

    /**
     * Although named get, this sends a POST to the second host. The converter serializes
     * MpCoursesPostData as the request body. The result uses the same CourseData list type as
     * getCourse.
     */
    @POST("https://server.example/member/course/mpCourses")
    suspend fun getMpCourses(
        @Body mpCoursesPostData: MpCoursesPostData
    ): Response<ApiResponse<List<CourseData>>>

    /**
     * Sends an appConf query and parses the body as a single WXcodeData object, so the keys given
     * must select an object-shaped payload.
     */
    @GET("https://tool.server.example/cc/appConf")
    suspend fun getWXcode(
        @Query("appName") appName: String,
        @Query("keys") keys: String
    ): Response<ApiResponse<WXcodeData>>

    /** 获取协议 */
    @GET("https://tool.server.example/cc/appConf")
    suspend fun getAgreement(
        @Query("appName") appName: String,
        @Query("keys") keys: String
    ): Response<ApiResponse<AgreementData>>

    /** 启动页 */
    @GET("https://tool.server.example/cc/appConf")
    suspend fun getStartUp(
        @Query("keys") keys: String,
        @Query("appName") appName: String = "shouchaobao",
    ): Response<ApiResponse<StartUpData>>

    /**
     * Called with no arguments, this sends categoryType=shouchaobao. It returns the whole tree as
     * one CategoryTreeData, unlike getTypeQuery, which returns a flat list for a given pid.
     */
    @GET("https://tool.server.example/category/queryCategoryTree")
    suspend fun getCategoryTree(
        @Query("categoryType") type: String = "shouchaobao"
    ): Response<ApiResponse<CategoryTreeData>>

    /** 获取滑动验证码 */
    @GET("https://server.example/user/login/getSlidePicCode")
    suspend fun getSlidePic(
    ): Response<ApiResponse<SlideCodeBean>>

    /** 发送验证码 */
    @POST("https://server.example/user/login/getSmsCode")
    suspend fun getSmsCode(
        @Body smsCodePostBean: SmsCodePostBean
    ): Response<ApiResponse<SmsCodeData>>

    /** 登录 验证码 */
    @POST("https://server.example/user/login/smsLogin")
    suspend fun getLogin(
        @Body loginPostBean: LoginPostBean
    ): Response<ApiResponse<LoginData>>

    /** 登录 */
    @POST("https://server.example/user/login/uvLogin")
    suspend fun getUvLogin(
        @Body uvLoginPostBean: UvLoginPostBean
    ): Response<ApiResponse<LoginData>>

    /** 检查 token */
    @GET("https://server.example/user/login/checkUserTokenStatus")
    suspend fun getCheckToken(
    ): Response<ApiResponse<CheckLoginData>>

    /** 我的收藏 */
    @GET("https://tool.server.example/shouchaobao/myCollect")
    suspend fun myCollect(
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int,
    ): Response<ApiResponse<MyCollectData>>

    /** 我的作品 */
    @GET("https://tool.server.example/shouchaobao/myPostQuery")
    suspend fun myPostQuery(
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int,
    ): Response<ApiResponse<MyCollectData>>

    /**
     * The appName default matches getBindAuth below. Both methods return AuthData, but getBindAuth
     * sends authCode and appName as form fields in a POST rather than as query parameters.
     */
    @GET("https://tool.server.example/auth/hasAuth")
    suspend fun getHasAuth(
        @Query("appName") appName: String = "shouchaobao",
    ): Response<ApiResponse<AuthData>>

    /** 绑定授权码 */
    @FormUrlEncoded
    @POST("https://tool.server.example/auth/bindAuthCode")
    suspend fun getBindAuth(
        @Field("authCode") authCode: String,
        @Field("appName") appName: String = "shouchaobao",
    ): Response<ApiResponse<AuthData>>

}
