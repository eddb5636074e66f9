/*
 * Unchecked exception that Validate throws when a search precondition fails.
 */
package com.samsung.android.app.sdk.deepsky.contract.search

class SearchException(msg: String) : RuntimeException(msg)
