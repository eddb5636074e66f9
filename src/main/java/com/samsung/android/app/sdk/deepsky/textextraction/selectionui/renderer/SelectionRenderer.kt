/*
 * Fills the outline path of each selected character with one shared anti-aliased paint, so a
 * selection shows as a tinted area; the colour starts from a resource and can be replaced later.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui.renderer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import com.samsung.android.app.sdk.deepsky.textextraction.ResourceIds
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.data.SelectableCharacter

internal class SelectionRenderer(private val context: Context) {

    private val selectionPaint: Paint = Paint().apply {
        flags = Paint.ANTI_ALIAS_FLAG
        color = context.getColor(ResourceIds.color.textextraction_selection_area_color)
        style = Paint.Style.FILL
    }

    /**
     * Paths are filled in list order with the same paint; an empty list draws nothing.
     */
    fun drawSelection(canvas: Canvas, selectedCharacters: List<SelectableCharacter>) {
        for (character in selectedCharacters) {
            canvas.drawPath(character.path, selectionPaint)
        }
    }

    /**
     * Changes the shared paint, so the colour applies to later drawSelection calls only.
     */
    fun setColor(color: Int) {
        selectionPaint.color = color
    }
}
