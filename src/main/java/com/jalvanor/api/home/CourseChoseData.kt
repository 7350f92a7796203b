/*
 * Holds the classification list for course selection; assigning dictArray stores a new ArrayList
 * with the same elements rather than the caller's list.
 */
package com.jalvanor.api.home

import com.jalvanor.api.home.model.DictClassifyData

class CourseChoseData {
    /**
     * Reading dictArray before any assignment throws, because this lateinit field is still unset.
     */
    private lateinit var dictClassifyArray:List<DictClassifyData>
    var dictArray:List<DictClassifyData>
        set(value) {
            // keep a private copy of the given list
            val list = ArrayList<DictClassifyData>()
            list.addAll(value)
            dictClassifyArray = list
        }
        get() = dictClassifyArray
}
