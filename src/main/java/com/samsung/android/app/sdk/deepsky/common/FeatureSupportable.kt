/*
 * Declares one boolean check of whether something is supported.
 */
package com.samsung.android.app.sdk.deepsky.common

interface FeatureSupportable {
    fun isSupported(): Boolean
}
