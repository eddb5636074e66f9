/*
 * Plain value holder; the integer code of the tag and the four edges are what VexFwkWineInfo
 * writes for each box.
 */
package com.samsung.android.vexfwk.metadata.type

/**
 * One box the wine detector found: what it shows and its edges in image pixels.
 */
class VexFwkWineBoxInfo(val tag: Tag, val left: Int, val top: Int, val right: Int, val bottom: Int) {

  enum class Tag(val value: Int) {
    NONE(0),
    WINE(1),
    WINE_LABEL(2);

    companion object {
      /**
       * A code this list does not know reads as NONE.
       */
      @JvmStatic
      fun fromInt(value: Int): Tag = entries.firstOrNull { it.value == value } ?: NONE
    }
  }
}
