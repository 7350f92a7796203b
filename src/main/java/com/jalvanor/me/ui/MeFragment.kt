/*
 * Builds the account screen: it inflates the layout, fills the cache-size and version labels,
 * wires click handlers for login, logout, collections, posts, cache clearing, upgrade checks and
 * web pages, and refreshes the login display on every resume. Login state lives in the "IS_LOGIN"
 * flag read and written through SPUtils; logout clears it, resets the nickname and hides the
 * logout button. Several taps send a counting event through UACountUtil before navigating with
 * ARouter. The three setup methods run after the view exists, since each relies on requireView().
 */
package com.jalvanor.me.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvanor.api.login.LoginLocalDataSource
import com.jalvanor.core.dialog.CommonDialog
import com.jalvanor.core.extension.cacheSize
import com.jalvanor.core.extension.clearAllCache
import com.jalvanor.core.extension.versionName
import com.jalvanor.core.ui.BaseFragment
import com.jalvanor.core.util.ResourcesUtils
import com.jalvanor.core.util.SPUtils
import com.jalvanor.core.view.FollowIosToast
import com.jalvanor.login.interceptor.LoginNavigationCallbackImpl
import com.jalvanor.login.util.LoginUtil
import com.jalvanor.me.R
import com.tencent.bugly.beta.Beta
import com.xncredit.uamodule.util.UACountUtil
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class MeFragment : BaseFragment() {

    /**
     * Obtained through Koin; this screen only calls its loginOut, from loginOut().
     */
    private val fragmentMeViewModel: FragmentMeViewModel by viewModel()
    /**
     * Supplies the stored user whose nickName is shown on resume while logged in.
     */
    private val loginLocalDataSource:LoginLocalDataSource by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.me_fragment, container, false)
    }

    /**
     * Runs after onCreateView has returned the view, so the requireView() calls in the setup
     * methods have a view to find.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUp()
        setUpData()
        setListener()
    }

    private fun setUp() {

    }

    private fun setUpData(){
        var cache = requireView().findViewById<TextView>(R.id.tv_cache)
        // With no context the label gets "", and the clear-cache handler treats empty label text
        // as having no cache.
        cache.text = (context?.cacheSize() ?: "")
        var version = requireView().findViewById<TextView>(R.id.tv_version)
        version.text = (context?.versionName())
    }

    private fun setListener(){
        requireView().findViewById<TextView>(R.id.tv_nick_name).setOnClickListener {
            // A tap starts login only when the flag is false; while logged in the tap does
            // nothing.
            var isLogin: Boolean = SPUtils.decodeBoolean("IS_LOGIN")!!
            if (!isLogin) {
                UACountUtil.NewCountBtn("HX_1102", "SCB_12", "1", "", "", "1");
                LoginUtil.initVerify(context!!)
                LoginUtil.goLogin(context!!)
            }
        }
        requireView().findViewById<TextView>(R.id.tv_login_out).setOnClickListener {
            UACountUtil.NewCountBtn("HX_1103", "SCB_12", "1", "", "", "1");
            // Only the submit button logs out, and it does so before dismissing; cancel just
            // closes the dialog.
            CommonDialog(null, null,"是否要退出该账号",object : CommonDialog.OnClickListener {
                override fun onClickSumbit(dialog: DialogFragment) {
                    loginOut()
                    dialog.dismiss()
                }

                override fun onClickCancel(dialog: DialogFragment) {
                    dialog.dismiss()
                }
            }).show(fragmentManager!!,"login out")
        }
        requireView().findViewById<LinearLayout>(R.id.ll_my_collect).setOnClickListener {
            UACountUtil.NewCountBtn("SCB_1202", "SCB_12", "1", "", "", "1");
            // The same context is passed both to navigation and to LoginNavigationCallbackImpl,
            // which receives the navigation callbacks for this route.
            var postcard = ARouter.getInstance().build("/me/mycollect")
            var context = context!!
            postcard.navigation(context, LoginNavigationCallbackImpl(context));
        }
        requireView().findViewById<LinearLayout>(R.id.ll_my_scb).setOnClickListener {
            UACountUtil.NewCountBtn("SCB_1201", "SCB_12", "1", "", "", "1");
            var postcard = ARouter.getInstance().build("/me/mypostquery");
            var context = context!!
            postcard.navigation(context, LoginNavigationCallbackImpl(context));
        }
        requireView().findViewById<LinearLayout>(R.id.ll_clear_cache).setOnClickListener {
            // The decision rests on the label text rather than a fresh size: if the label reads
            // "", a toast is shown and no dialog opens.
            var cacheSize = requireView().findViewById<TextView>(R.id.tv_cache).text.toString()
            if (cacheSize.isNotEmpty()){
                CommonDialog(null, null,"确认删除缓存",object : CommonDialog.OnClickListener {
                    override fun onClickSumbit(dialog: DialogFragment) {
                        // After dismissing, the cache is cleared and the size re-read into the
                        // label, so the next tap checks the new value.
                        dialog.dismiss()
                        context?.clearAllCache()
                        requireView().findViewById<TextView>(R.id.tv_cache).text = (context?.cacheSize() ?: "")
                    }

                    override fun onClickCancel(dialog: DialogFragment) {
                        dialog.dismiss()
                    }
                }).show(fragmentManager!!,"clear cache")
            }else{
                FollowIosToast.myToast(context,"当前暂无缓存文件，无需清理")
            }

        }
        requireView().findViewById<LinearLayout>(R.id.ll_version).setOnClickListener {
            // Asks Bugly's Beta module to check for an app upgrade.
            Beta.checkUpgrade()
        }
        requireView().findViewById<LinearLayout>(R.id.ll_about_us).setOnClickListener {
            ARouter.getInstance().build("/me/aboutus").navigation()
        }
        requireView().findViewById<LinearLayout>(R.id.ll_feedback).setOnClickListener {
            UACountUtil.NewCountBtn("HX_1101", "SCB_12", "1", "", "", "1");
            ARouter.getInstance().build("/me/feedback").navigation()
        }
        requireView().findViewById<LinearLayout>(R.id.ll_waiver).setOnClickListener {
            // The page URL comes from SPUtils under "USERAGREEMENT" and the title from a string
            // resource, both passed as extras to the shared webview route.
            ARouter.getInstance().build("/core/webview").withString("url",SPUtils.decodeString("USERAGREEMENT"))
                    .withString("title", ResourcesUtils.getString(context, R.string.me_waiver)).navigation()
        }
        requireView().findViewById<LinearLayout>(R.id.ll_privacy).setOnClickListener {
            // Same webview route as the waiver entry, but the URL is read under "SECAGREEMENT".
            ARouter.getInstance().build("/core/webview").withString("url",SPUtils.decodeString("SECAGREEMENT"))
                    .withString("title", ResourcesUtils.getString(context, R.string.me_privacy)).navigation()
        }
    }

    /**
     * Writes the flag first so later onResume calls show the logged-out state, then updates the
     * label and button directly so the change shows at once.
     */
    fun loginOut(){
        SPUtils.encode("IS_LOGIN",false)
        requireView().findViewById<TextView>(R.id.tv_nick_name).text = getString(R.string.me_login)
        fragmentMeViewModel.loginOut()
        requireView().findViewById<TextView>(R.id.tv_login_out).visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // Page event with final argument "2" on resume; onDestroy sends the same event with "3".
        UACountUtil.NewCountBtn("SCB_12", "SCB_12", "0", "", "", "2");
        // Re-read on every resume, so a login finished on another screen shows when the user
        // returns here.
        var isLogin = SPUtils.decodeBoolean("IS_LOGIN")!!
        if (isLogin){
            requireView().findViewById<TextView>(R.id.tv_nick_name).text = loginLocalDataSource.getUser()?.nickName
            // The logout button's visibility is changed only when it differs from the state the
            // flag calls for.
            if (requireView().findViewById<TextView>(R.id.tv_login_out).visibility == View.GONE) {
                requireView().findViewById<TextView>(R.id.tv_login_out).visibility = View.VISIBLE
            }
        }else{
            requireView().findViewById<TextView>(R.id.tv_nick_name).text = getString(R.string.me_login)
            if (requireView().findViewById<TextView>(R.id.tv_login_out).visibility == View.VISIBLE) {
                requireView().findViewById<TextView>(R.id.tv_login_out).visibility = View.GONE
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        UACountUtil.NewCountBtn("SCB_12", "SCB_12", "0", "", "", "3");
    }
}
