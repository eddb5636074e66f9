/*
 * Holds the shared string keys and command ids used to build and read search requests, responses
 * and commands between client and service.
 */
package com.samsung.android.app.sdk.deepsky.contract.search

class Contract {
    companion object {
        const val REQUEST_SEARCH = "request_search"

        const val RESPONSE_SEARCH = "response_search"
        const val COMMAND_SEARCH = "command_search"
        const val RESPONSE_GZIP = "response_gzip"

        const val QUERY = "query"
        const val HEADERS = "headers"
        const val VARIABLE = "variable"
        /**
         * The key's value is "notifyUri", which differs from the constant's name, so always
         * reference the constant.
         */
        const val NOTIFY_URL = "notifyUri"

        const val PROMISE = "promise"
        const val PROMISE_ID = "promiseId"
        const val SUBSCRIPTION = "subscription"
        const val RESPONSE = "response"
        const val ERRORS = "errors"
        const val DATA = "data"
        const val COMMAND = "command"
        const val MESSAGE = "message"

        // Command Ids
        const val COMMAND_ID_STATE = "state"
        /**
         * These ids equal Command.STATE.id and Command.CANCEL.id, so Command.fromId resolves them.
         */
        const val COMMAND_ID_CANCEL = "cancel"
    }
}
