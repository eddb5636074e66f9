/*
 * Adapts execute to a pair of lambdas by wrapping them in an anonymous Callback, and returns
 * execute's Cancelable.
 */
package com.samsung.android.app.sdk.deepsky.search

fun GraphqlQueryExecutor.executeBy(
    onResponse: (Response) -> Unit,
    onFailure: (Throwable) -> Unit
): Cancelable {
    return execute(object : GraphqlQueryExecutor.Callback {
        override fun onResponse(response: Response) {
            onResponse(response)
        }

        override fun onFailure(e: Throwable) {
            onFailure(e)
        }
    })
}
