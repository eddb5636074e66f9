/*
 * Builds lists of SpenColorPaletteData for swatch indices. The no-argument form requests indices 1
 * through 21. The list form creates one entry per requested index and passes the whole list to
 * getColorTables before closing the util.
 */
package com.samsung.android.sdk.pen.setting.colorpalette

import android.content.Context
import com.samsung.android.sdk.pen.setting.color.SpenColorPaletteData
import com.samsung.android.sdk.pen.setting.color.SpenColorPaletteUtil

object SpenPaletteUtil {
    @JvmStatic
    fun getDefinedPaletteData(context: Context): List<SpenColorPaletteData> {
        val swatchIndexList = mutableListOf<Int>()
        // The range 1..21 is inclusive, so it adds 21 indices, from 1 to 21.
        for (i in 1..21) {
            swatchIndexList.add(i)
        }
        return getDefinedPaletteData(context, swatchIndexList)
    }

    @JvmStatic
    fun getDefinedPaletteData(
        context: Context,
        swatchList: List<Int>
    ): List<SpenColorPaletteData> {
        val colorPaletteUtil = SpenColorPaletteUtil(context)
        val outputSwatchList = ArrayList<SpenColorPaletteData>()
        // The output keeps the order and any duplicates of swatchList. An empty list gives an
        // empty result.
        for (swatchIndex in swatchList) {
            val spenColorPaletteData = SpenColorPaletteData()
            spenColorPaletteData.index = swatchIndex
            outputSwatchList.add(spenColorPaletteData)
        }
        colorPaletteUtil.getColorTables(outputSwatchList)
        colorPaletteUtil.close()
        return outputSwatchList
    }

}
