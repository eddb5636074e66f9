/*
 * Integer status codes, with zero meaning success and nonzero values for other outcomes.
 */
package com.samsung.android.app.sdk.deepsky.donation.schema

object ErrorCodes {
    const val SUCCESS = 0
    const val WRONGTHREAD = 1
    const val INFONOTDONATED = 2
}
