/*
 * This enum has a single value, so every configured stream names BUFFER.
 */
package com.samsung.android.vexfwk.session

/**
 * How a stream's data reaches the session.
 */
enum class VexFwkStreamType {
    BUFFER
}
