/*
 * Entry point that turns GraphQL query text into a configurable executor.
 */
package com.samsung.android.app.sdk.deepsky.search

interface Search {
    fun query(query: String): GraphqlQueryExecutor
}
