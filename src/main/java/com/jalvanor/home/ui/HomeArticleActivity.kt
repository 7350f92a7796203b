/*
 * Shows one article: its title, author and HTML body, plus an optional ad banner, all fetched
 * through a view model. onCreate first injects articleid and key, then logs an open event. It
 * builds the views, starts both requests, observes their results and finally wires the buttons.
 * Each observer updates the screen when its data arrives, and errors or loading state become
 * toasts or a loading indicator. A matching close event is logged in onDestroy.
 */
package com.jalvanor.home.ui

import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvanor.core.ui.BaseActivity
import com.jalvanor.core.util.GlideUtils
import com.jalvanor.core.util.SPUtils
import com.jalvanor.core.view.FollowIosToast
import com.jalvanor.home.R
import com.jalvanor.openad.utils.OpAdUtil
import com.jalvanor.scbdetail.dialog.OrganizationSeeMoreDialog
import com.xncredit.uamodule.util.UACountUtil
import android.widget.ImageView
import org.koin.androidx.viewmodel.ext.android.getViewModel

class HomeArticleActivity : BaseActivity() {

    /**
     * Filled by ARouter's inject from the "articleid" extra, and used both in the requests and in
     * the counting calls.
     */
    @JvmField
    var articleid: Int = 0

    /**
     * Filled from the "key" extra and passed to getArticleContent together with articleid.
     */
    @JvmField
    var key: String = ""

    private lateinit var llBack: LinearLayout
    private lateinit var tvTitle: TextView
    /**
     * Koin creates the view model lazily, on first access inside setUp.
     */
    private val articleContentViewModel by lazy {
        getViewModel<ArticleContentViewModel>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection comes before the count call below, because that call reports articleid, which
        // would still be 0 otherwise.
        ARouter.getInstance().inject(this)
        UACountUtil.NewCountBtn("HX_10","HX_10","1","",articleid.toString(),"2")
        setContentView(R.layout.home_article_detail)
        // initView must run before setListener, because llBack is lateinit and reading it before
        // assignment throws.
        initView()
        setUp()
        // The observers are registered after the requests start. A result that arrives early is
        // still delivered once the activity's lifecycle lets the observers run.
        setUpData()
        setListener()
    }

    private fun setUp() {
        articleContentViewModel.getArticleContent("shouchaobao",articleid,key)
        articleContentViewModel.getArticleAd("shouchaobao","ad.banner.evaluation.detailedpage.bkzx")
    }

    private fun setUpData() {
        articleContentViewModel.articleContent.observe(this){
            findViewById<TextView>(R.id.tv_article_title).text = it.title
            // The author line is only made visible when an author is present; otherwise it keeps
            // the visibility set in the layout.
            if (!it.author.isNullOrEmpty()){
                findViewById<TextView>(R.id.tv_article_auth).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_article_auth).text = it.author
            }

            // The body is wrapped in the style block from header and a Rich-text element, and
            // loaded with no base URL. header is a property initializer, so it is already built
            // when this runs.
            findViewById<WebView>(R.id.web_article).loadDataWithBaseURL(null,header+"<Rich-text>"+ it.content+"</Rich-text>","text/html","utf-8",null)

        }
        articleContentViewModel.error.observe(this){
            FollowIosToast.myToast(this,it)
        }
        articleContentViewModel.dataLoading.observe(this){
            if (it){
                showLoading()
            }else{
                hideLoading()
            }
        }
        // The ad container starts out showing nothing extra and is only made visible once an ad
        // arrives.
        articleContentViewModel.articleAd.observe(this){ homeBannerData ->
            findViewById<ConstraintLayout>(R.id.cl_ad).visibility = View.VISIBLE
            val url = homeBannerData.img
            GlideUtils.loadImageByRounded(this,url,findViewById(R.id.img_ad),12,0)
            // Each new ad value replaces the click listener, so a click opens the action of the
            // latest ad.
            findViewById<ImageView>(R.id.img_ad).setOnClickListener {
                UACountUtil.NewCountBtn("HX_1001","HX_10","2","","","1")
                OpAdUtil.openAd(homeBannerData.action,null,this)
            }
        }
    }

    /**
     * The back row closes the activity directly; it does not step through the web view's history.
     */
    private fun setListener() {
        llBack.setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_see_more).setOnClickListener {
            UACountUtil.NewCountBtn("HX_1002","HX_10","2","","","1")
            // The same dialog setup as on the course page, with the stored values read at click
            // time.
            val organization = OrganizationSeeMoreDialog(null)
            val wxName = SPUtils.decodeString("WX_NAME").toString()
            val wxPath = SPUtils.decodeString("WX_PATH").toString()
            val wxType = SPUtils.decodeInt("WX_TYPE")
            organization.setWxInfo(wxName, wxPath, wxType!!)
            organization.show(supportFragmentManager, "organization_see_more_dialog")
        }
    }

    private fun initView() {
        llBack = findViewById(R.id.ll_back)
        tvTitle = findViewById(R.id.tv_title)
        tvTitle.text = getString(R.string.home_article_header)
        // Wide viewport plus overview mode scale the page to fit the screen width. JavaScript, DOM
        // storage, database, geolocation and file access are switched on for the loaded HTML.
        val webSettings = findViewById<WebView>(R.id.web_article).getSettings()
        webSettings.setBuiltInZoomControls(false)
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS)

        webSettings.setUseWideViewPort(true)

        webSettings.setLoadWithOverviewMode(true)
        //保存表单数据
        webSettings.setSavePassword(true)
        webSettings.setSaveFormData(true)
        //是否支持 javascript
        webSettings.javaScriptEnabled = true
        webSettings.setBlockNetworkImage(false)

        webSettings.setSupportZoom(true)
        //启用数据库
        webSettings.setDatabaseEnabled(true)
        //启用地理定位
        webSettings.setGeolocationEnabled(true)
        //开启DomStorage
        webSettings.setDomStorageEnabled(true)
        webSettings.setAllowFileAccess(true)
        findViewById<WebView>(R.id.web_article).scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        findViewById<WebView>(R.id.web_article).isVerticalScrollBarEnabled= false//去掉竖直滚动条
        findViewById<WebView>(R.id.web_article).isHorizontalScrollBarEnabled = false //水平滚动条
    }

    // 头部
    private val header =
        "<head>"+
        "<style type=\"text/css\">" +
                ".format{padding: 20px;}" +
                ".format_heard{margin:24px 0 16px;position:relative;}" +
                ".format_line{position:absolute;width:4px;height:16px;border-radius:2px;"+
                "left:16px;top:16px;background:rgba(110,153,203,1);}"+
                ".format_title{margin-left:10px;font-size:36px;font-weight:500;color:rgba(51,51,51,1);"+
                "line-height:1.8em;}"+
                ".format_describe{padding:24px;font-size:32px;font-weight:400;"+
                "color:rgba(74,74,74,1);line-height:56px;margin:16px 0;border-radius:8px;"+
                "background:rgba(238,247,255,1);}"+
                ".format_name{display:inline;"+
                "line-height:1.8em;background-size:100% 4px;"+
                "background-position:0 1.1em;text-shadow:0.05em 0 #fff,-0.05em 0 #fff;"+
                "background:linear-gradient(rgba(135,170,211,0.5),rgba(135,170,211,0.5)) no-repeat;}" +
                ".format_describe img{width:100%;}" +
                ".bottom{width:100%;height:60px;box-sizing:border-box;background:rgba(255,255,255,1);"+
                "box-shadow:0px 1px 12px 0px rgba(0,0,0,0.1);border-radius:0px 0px 1px 1px;"+
                "position:fixed;bottom:0;left:0;z-index:9;padding:4px 16px 12px;"+
                "transition:all 0.4s;}"+
                ".button{text-align:center;padding:13px 0 15px;box-sizing:border-box;height:44px;"+
                "border-radius:22px;font-size:16px;font-weight:500;color:rgba(255,255,255,1);"+
                "line-height:16px;letter-spacing:1px;background:rgba(135,170,211,1);"+
                "box-shadow:0px 2px 8px 0px rgba(135,170,211,0.5);text-shadow:0px 2px 8px rgba(135,170,211,0.5);}" +
                "</style>"+
        "</head>"

    /**
     * This mirrors the count call in onCreate with the same ids, but with "3" instead of "1" as
     * the last argument.
     */
    override fun onDestroy() {
        super.onDestroy()
        UACountUtil.NewCountBtn("HX_10","HX_10","1","",articleid.toString(),"3")
    }
}
