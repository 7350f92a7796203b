/*
 * Holds one category record's fields plus a mutable selectAble flag, false by default; instances
 * are Serializable.
 */
package com.jalvanor.api.upload.model

import java.io.Serializable

data class CategoryChildData(val categoryId: Int, val categoryType: String, val gtmCreate: String, val gtmModified : String, val icon: String,
                             val note: String, val pid: Int, val title: String, var selectAble: Boolean = false) : Serializable {

}
