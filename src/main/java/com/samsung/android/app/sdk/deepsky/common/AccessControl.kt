/*
 * Declares one boolean check of whether access is allowed.
 */
package com.samsung.android.app.sdk.deepsky.common

interface AccessControl {
    fun checkIfAccessAllowed(): Boolean
}
