/*
 * Wraps the LVMUtilityInterface call so callers always get an array: a null result becomes an
 * empty one, which yields no faces.
 */
package com.samsung.android.app.smartcapture.baseutil.imageprocessing

import android.graphics.Bitmap
import srib.aivs.lvmpm.LVMUtilityInterface

class LvmInterfaceWrapper {
    val lvmInterface = LVMUtilityInterface()

    fun getFaceCrops(input: Bitmap): IntArray {
        return lvmInterface.c(input) ?: IntArray(0)
    }
}
