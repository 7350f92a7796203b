/*
 * Callback that hands a tapped child category to the listener.
 */
package com.jalvanor.upload.adapter

import com.jalvanor.api.upload.model.CategoryChildData

interface OnItemClick {
    fun itemClick(obj: CategoryChildData)
}
