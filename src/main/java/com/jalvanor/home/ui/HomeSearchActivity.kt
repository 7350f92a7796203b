/*
 * Runs the search screen: it loads up to ten past search keys from SPUtils as a JSON string array,
 * shows them as wrapping chips, and opens the result screen for a typed key. Each search puts a
 * new key at the front of the in-memory list before navigating. onResume pushes that list into the
 * adapter, and onDestroy writes it back as JSON. Because of this, the list field is the only state
 * the adapter, the listeners and storage share.
 */
package com.jalvanor.home.ui

import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSONArray
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.jalvanor.core.ui.BaseActivity
import com.jalvanor.core.util.SPUtils
import com.jalvanor.home.R
import com.jalvanor.home.adapter.HistorySearchAdapter
import com.xncredit.uamodule.util.UACountUtil
import kotlinx.android.synthetic.main.home_search_activity.*

class HomeSearchActivity : BaseActivity() {
    //返回
    private lateinit var llBack: LinearLayout

    //标题
    private lateinit var tvTitle: TextView

    // Newest key first, at most ten entries, no duplicates; filled from storage in setUp and saved
    // back in onDestroy.
    private var historyArray = ArrayList<String>()

    private lateinit var historySearchAdapter: HistorySearchAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.home_search_activity)
        //埋点
        UACountUtil.NewCountBtn("SCB_100401", "SCB_1004", "1", "", "", "2")
        // initView and setUp must run before setListener and onResume, which use llBack and the
        // lateinit adapter.
        initView()
        setUp()
        setUpData()
        setListener()
    }

    private fun setListener() {
        //返回
        llBack.setOnClickListener {
            finish()
        }

        //搜索
        tv_search.setOnClickListener {
            val searchKey = et_search.text.toString()
            jumpSearch(searchKey)
        }

        et_search.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val searchKey = et_search.text.toString()
                jumpSearch(searchKey)
            }
            // Returning false leaves the editor action unconsumed, so the keyboard's default
            // handling still runs after the search starts.
            false
        }

        //清除搜索历史记录
        tv_clear_history.setOnClickListener {
            // Only memory is cleared here; the emptied list reaches storage when onDestroy saves
            // it.
            historySearchAdapter.removeAll()
            historyArray.clear()
        }

    }

    private fun setUp() {
        // Missing or empty stored text leaves the history empty instead of being parsed.
        val searchHistoryStr = SPUtils.decodeString("SEARCH_HISTORY")

        if (!searchHistoryStr.isNullOrEmpty())
            historyArray.addAll(JSONArray.parseArray(searchHistoryStr, String::class.java))

        // Row direction with wrapping and start alignment lays the history keys out as chips that
        // flow onto new lines.
        val layoutManager = FlexboxLayoutManager(this)
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.flexWrap = FlexWrap.WRAP
        layoutManager.justifyContent = JustifyContent.FLEX_START

        rc_search_history.layoutManager = layoutManager

        historySearchAdapter = HistorySearchAdapter(this)

        rc_search_history.adapter = historySearchAdapter

    }

    private fun setUpData() {

    }

    private fun jumpSearch(searchKey: String) {
        // A repeated key keeps its old place. With ten stored keys, a new one makes eleven, and
        // the oldest at index 10 is dropped.
        if (!historyArray.contains(searchKey)) {
            historyArray.add(0, searchKey)

            if (historyArray.size > 10)
                historyArray.removeAt(historyArray.size - 1)
        }
        // The key is passed under "searchkey", the name the result screen's injected field reads.
        ARouter.getInstance().build("/home/searchresult")
            .withString("searchkey", searchKey)
            .navigation()
    }

    private fun initView() {
        llBack = findViewById(R.id.ll_back)
        tvTitle = findViewById(R.id.tv_title)

    }

    override fun onResume() {
        super.onResume()
        // The first resume fills the empty adapter; later resumes swap in the list so searches
        // made meanwhile appear.
        if (historySearchAdapter.itemCount == 0)
            historySearchAdapter.addListAtEnd(historyArray)
        else
            historySearchAdapter.replaceList(historyArray)
    }

    override fun onDestroy() {
        super.onDestroy()
        //埋点
        UACountUtil.NewCountBtn("SCB_100401", "SCB_1004", "1", "", "", "3")
        // Saving here makes the history survive the screen, including a cleared history.
        val str = JSONArray.toJSONString(historyArray)
        SPUtils.encode("SEARCH_HISTORY", str)
    }

}
