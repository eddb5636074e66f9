/*
 * Callback that receives one SelectableWord each time a word is selected.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui.textselection

import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.data.SelectableWord

internal interface WordSelectListener {
    fun onWordSelected(selectableWord: SelectableWord)
}
