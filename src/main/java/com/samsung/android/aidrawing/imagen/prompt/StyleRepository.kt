/*
 * Supplies fixed style choices: five localized StyleSet defaults, each with scale 0.8, plus two
 * five-item lists of plain style identifiers.
 */
package com.samsung.android.aidrawing.imagen.prompt

import android.content.Context
import com.samsung.android.aidrawing.R

class StyleRepository(context: Context) {
    /**
     * Names are resolved from resources once at construction, so they follow the locale current
     * then; PromptRepository matches names only by exact string equality.
     */
    val defaultStyleSetList = listOf(
        StyleSet(
            styleName = context.resources.getString(R.string.watercolor_painting),
            scale = 0.8f
        ),
        StyleSet(
            styleName = context.resources.getString(R.string.illustration),
            scale = 0.8f
        ),
        StyleSet(
            styleName = context.resources.getString(R.string.pencil_drawing),
            scale = 0.8f
        ),
        StyleSet(
            styleName = context.resources.getString(R.string.pop_art),
            scale = 0.8f
        ),
        StyleSet(
            styleName = context.resources.getString(R.string.spinner_item_style_three_d_cartoon),
            scale = 0.8f
        )
    )
    /**
     * Plain literals, unaffected by locale, unlike the localized names above.
     */
    val scsStyleNameList = listOf("watercolor", "illustration", "pencil_drawing", "pop_art", "3D_cartoon")
    /**
     * Same length as the list above, but it differs in its second, fourth and fifth items.
     */
    val scsChnStyleNameList = listOf("watercolor", "3D_cartoon", "pencil_drawing", "animation", "realistic")
}
