/*
 * Maps promise state id strings to PromiseState constants.
 */
package com.samsung.android.app.sdk.deepsky.contract.search

enum class PromiseState(val id: String) {
    PENDING("pending"),
    FULFILLED("fulfilled"),
    REJECTED("rejected"),
    UNKNOWN("unknown");

    companion object {
        fun fromId(id: String): PromiseState {
            // Any id outside the four, including a different case, yields UNKNOWN rather than
            // throwing.
            return values().find { it.id == id } ?: UNKNOWN
        }
    }
}
