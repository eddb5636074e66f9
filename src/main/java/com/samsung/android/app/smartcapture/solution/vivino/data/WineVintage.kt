/*
 * Stores year, ratingAvr and ratingCount as strings; being a data class, it compares by value.
 */
package com.samsung.android.app.smartcapture.solution.vivino.data

data class WineVintage(
    var year: String = "",
    var ratingAvr: String = "",
    var ratingCount: String = ""
)
