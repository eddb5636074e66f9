/*
 * Holds a query's raw result string and any errors parsed from it.
 */
package com.samsung.android.app.sdk.deepsky.search

data class Response(
    val data: String? = null,
    val errors: List<Error>? = null
)
