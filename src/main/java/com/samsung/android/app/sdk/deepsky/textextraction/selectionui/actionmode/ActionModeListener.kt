/*
 * Declares one no-argument callback each for select all, translate, share and copy.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui.actionmode

interface ActionModeListener {
    fun onSelectAllClicked()
    fun onTranslateClicked()
    fun onShareClicked()
    fun onCopyClicked()
}
