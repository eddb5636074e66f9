/*
 * Accessibility delegate that replaces the role a screen reader speaks for its host view with a
 * fixed string.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.util

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/**
 * Makes accessibility services announce the view with the given role ("Button").
 */
class RoleDescriptionAccessibilityDelegate(private val roleDescription: String) : AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        // Super fills in the default node info first, so only the role description changes and
        // every other node property is kept.
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.roleDescription = roleDescription
    }
}
