/*
 * Defines the route path strings that pages are reached by; JSWebViewActivity registers itself
 * under JS_WEB_ACTIVITY through ARouter's @Route, so changing a value here changes the address
 * that callers must use to open that page.
 */
package com.jalvanor.core.constants

/**
 * Every path has two segments in the form /group/page, with the first segment grouping related
 * pages such as login, me, home and upload; no two values here repeat.
 */
object PagePathConstants {

    // 认证安全中心
    const val LOGIN_SECURITY = "/login/security"

    // 我的收藏
    const val MY_COLLECT = "/me/mycollect"

    // 我的信息反馈
    const val MY_POSTQUERY = "/me/mypostquery"

    //  关于我们
    const val ABOUT_US = "/me/aboutus"

    // 意见反馈
    const val FEEDBACK = "/me/feedback"

    // 首页分类
    const val HOME_TYPE = "/home/type"

    // 首页搜索
    const val HOME_SEARCH = "/home/search"

    // 注册登录
    const val LOGIN_REGIST_ACTIVITY = "/login/loginregist"

    // 启动页面
    const val WELCOME_ACTIVITY = "/app/welcome"

    // 引导页面
    const val GUIDE_ACTIVITY = "/app/guide"

    // 网页
    const val JS_WEB_ACTIVITY = "/core/webview"

    // 热门项目
    const val HOT_PROJECT = "/home/hotproject"

    // 首页详情
    const val COURESE_DETAIL = "/home/course"

    // 教师信息
    const val TEACHER_DETAIL = "/teacher/detail"

    // SCB详情
    const val DETAIL_SCB = "/detail/scb"

    // 主页
    const val MAIN_ACTIVITY = "/app/main"

    // 文章页
    const val ARTICLE_CONTENT = "/home/article"

    //选择班级
    const val UPLOAD_CHOSE_CLASS = "/upload/choseclass"

    //  上传
    const val UPLOAD_SCB = "/upload/uploadscb"

    //  首页搜索结果
    const val HOME_SEARCH_RESULT = "/home/searchresult"

    // 首页教学资源
    const val HOME_COURSE_WIKI = "/home/coursewiki"

}
