/*
 * Holds one shared, mutable, nullable list of HomeScbData for the whole process.
 */
package com.jalvanor.scbdetail.constants

import com.jalvanor.api.home.model.HomeScbData

object ScbConstant {
    var scbList:List<HomeScbData>? = null
}
