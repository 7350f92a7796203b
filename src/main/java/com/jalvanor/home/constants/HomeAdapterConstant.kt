/*
 * Integer ids 0 to 5, one for each named home adapter kind.
 */
package com.jalvanor.home.constants

object HomeAdapterConstant{
    const val BANNERTYPE = 0
    const val TYPE = 1
    const val SPECIAL = 2
    const val RECOMMEND = 3
    const val COURSE = 4
    const val GUIDE = 5
}
