/*
 * Describes a chainable builder for one GraphQL query. A factory creates it from query text,
 * setters supply the variable, logger and dispatcher, and the result arrives either through a
 * callback or as a future.
 */
package com.samsung.android.app.sdk.deepsky.search

import java.util.concurrent.Executor
import java.util.concurrent.Future

interface GraphqlQueryExecutor : Cancelable {
    interface Callback {
        fun onResponse(response: Response)
        fun onFailure(e: Throwable)
    }

    interface Factory {
        fun query(query: String): GraphqlQueryExecutor
    }

    fun variable(variable: String): GraphqlQueryExecutor
    fun logger(logger: Logger): GraphqlQueryExecutor
    fun dispatcher(dispatcher: Executor): GraphqlQueryExecutor

    fun execute(callback: Callback): Cancelable
    fun future(): Future<Response>
}
