/*
 * Holds only a mutable selected flag, false unless set otherwise.
 */
package com.jalvanor.api.home.model

data class GradesChoseData constructor(
    var selected: Boolean = false,
)
