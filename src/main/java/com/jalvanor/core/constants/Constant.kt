/*
 * Holds shared string keys, each of whose values equals its own name, so code that stores a value
 * and code that reads it back use the same text wherever the key is referenced.
 */
package com.jalvanor.core.constants

//常量
object Constant {
    //是否已登录的字段
    const val IS_LOGIN = "IS_LOGIN"

    const val HAS_AUTH = "HAS_AUTH"
    const val NEED_LOGIN = "NEED_LOGIN"
    const val GUIDE_CODE = "GUIDE_CODE"
    const val SEARCH_HISTORY = "SEARCH_HISTORY"
    const val USERAGREEMENT = "USERAGREEMENT"
    const val SECAGREEMENT = "SECAGREEMENT"
    const val READ_PRIVATE = "READ_PRIVATE"
    const val SCB_GUIDE_CODE = "SCB_GUIDE_CODE"

    const val WX_TYPE = "WX_TYPE"
    const val WX_NAME = "WX_NAME"
    const val WX_PATH = "WX_PATH"
    const val WX_CODE = "WX_CODE"
}
