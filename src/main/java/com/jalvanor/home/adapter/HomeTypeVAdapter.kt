/*
 * Binds the first entry of mList to a four-column vertical grid of TypeAdapter cells. Each bind
 * builds a new GridLayoutManager and TypeAdapter and loads the full list into it, so eight entries
 * appear as two rows of four.
 */
package com.jalvanor.home.adapter

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvanor.api.home.model.HomeTypeData
import com.jalvanor.core.ui.BaseViewHolder
import com.jalvanor.home.R

class HomeTypeVAdapter(context: Context) : VBaseAdapter<List<HomeTypeData>>(context) {
    override fun onCreateViewLayoutID(viewType: Int): Int {
        return R.layout.home_vlayout_type
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val rcType = holder.get<RecyclerView>(R.id.rc_type)
        val gridLayoutManager = GridLayoutManager(mContext,4)
        gridLayoutManager.orientation = RecyclerView.VERTICAL
        rcType.layoutManager = gridLayoutManager
        val adapter = TypeAdapter(mContext)
        rcType.adapter =adapter
        adapter.addListAtEnd(mList[0])
    }

    override fun onDirection(): Int {
        // Reports horizontal to the base adapter, even though the inner grid scrolls vertically.
        return LinearLayoutManager.HORIZONTAL
    }
}
