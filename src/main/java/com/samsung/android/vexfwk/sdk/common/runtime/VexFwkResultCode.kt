/*
 * A closed session reports SESSION_CLOSED before any check of the request.
 */
package com.samsung.android.vexfwk.sdk.common.runtime

/**
 * Outcome of handing a request to a session.
 */
enum class VexFwkResultCode {
    OK,
    INVALID_REQUEST,
    SESSION_CLOSED
}
