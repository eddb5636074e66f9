/*
 * Passes the entity the user selected to a listener; the entity may be null.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui.textselection

import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.data.SelectableEntity

internal interface EntitySelectListener {
    fun onEntitySelected(entity: SelectableEntity?)
}
