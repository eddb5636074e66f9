/*
 * Lists three handler types, each mapped to the string in value.
 */
package com.samsung.android.app.smartcapture.baseutil.analytics

enum class SALogHandlerType(val value: String) {
    HANDLER("Handler"),
    LINE("Line"),
    MOVE("Move")
}
