/*
 * Lists past search keywords. Tapping one logs a counting event and opens the search result screen
 * for that keyword.
 */
package com.jalvanor.home.adapter

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.jalvanor.core.ui.BaseViewHolder
import com.jalvanor.core.ui.CommonRecyclerAdapter
import com.jalvanor.home.R

import com.xncredit.uamodule.util.UACountUtil

class HistorySearchAdapter(context: Context) : CommonRecyclerAdapter<String>(context) {

    override fun onCreateViewLayoutID(viewType: Int): Int {
        return R.layout.home_search_history_adapter
    }

    override fun onBindViewHolder(holder: BaseViewHolder?, position: Int) {

        val tvKey: TextView? = holder?.get(R.id.tv_keys)

        tvKey?.text = mList[position]


        tvKey?.setOnClickListener {
            UACountUtil.NewCountBtn("SCB_100402", "SCB_1004", "2", "", "", "1")
            // The keyword is read back from the TextView when tapped. It holds mList[position] as
            // set during this bind and is passed under "searchkey".
            ARouter.getInstance().build("/home/searchresult")
                    .withString("searchkey", tvKey.text.toString())
                    .navigation()
        }

    }

    override fun onDirection(): Int {
        return LinearLayout.HORIZONTAL
    }
}
