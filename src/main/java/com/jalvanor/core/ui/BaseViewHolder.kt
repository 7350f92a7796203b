package com.jalvanor.core.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class BaseViewHolder(val convertView: View) : RecyclerView.ViewHolder(convertView) {

    /**
     * The view with this id in the item, or null when the layout has none.
     */
    @Suppress("UNCHECKED_CAST")
    fun <V : View?> get(id: Int): V = convertView.findViewById<View>(id) as V
}
