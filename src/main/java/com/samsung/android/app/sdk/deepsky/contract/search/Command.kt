/*
 * Maps command id strings to Command constants, falling back to UNKNOWN.
 */
package com.samsung.android.app.sdk.deepsky.contract.search

enum class Command(val id: String) {
    UNKNOWN("unknown"),
    STATE("state"),
    CANCEL("cancel");

    companion object {
        fun fromId(id: String): Command {
            // Exact, case-sensitive match against each constant's id.
            return values().find { it.id == id } ?: UNKNOWN
        }
    }
}
