/*
 * Lists the three display states of the language selection layout.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.translate

enum class LayoutState {
    HIDDEN, LANGUAGE_CODE_BUTTON, LANGUAGE_CHANGE_LAYOUT
}
