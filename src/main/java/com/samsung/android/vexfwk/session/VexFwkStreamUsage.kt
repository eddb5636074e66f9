/*
 * This enum has a single value, so every configured stream carries IMAGE data.
 */
package com.samsung.android.vexfwk.session

/**
 * What a stream's data is.
 */
enum class VexFwkStreamUsage {
    IMAGE
}
