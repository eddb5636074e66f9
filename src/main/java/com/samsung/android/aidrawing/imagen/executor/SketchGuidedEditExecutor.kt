/*
 * Starts a sketch-guided image edit in the caller's scope. It shows the loading state, initializes
 * the SGEComponent, and then requests the edit using the bitmaps held in sgeBitmaps. finishLoading
 * is not called here.
 */
package com.samsung.android.aidrawing.imagen.executor

import android.content.Context
import com.samsung.android.aidrawing.common.data.SgeBitmaps
import com.samsung.android.aidrawing.sketchedit.SGEComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SketchGuidedEditExecutor(
    private val context: Context,
    private val sgeBitmaps: SgeBitmaps
) : ImagenExecutor() {
    fun execute(scope: CoroutineScope, sgeComponent: SGEComponent) {
        scope.launch {
            startLoading()
            sgeComponent.initComponent()
            // The sketch bitmap and the cropped sketch base are passed together as one list, in
            // that order.
            sgeComponent.requestEditImage(
                sgeBitmaps.originBitmap,
                sgeBitmaps.croppedBase,
                sgeBitmaps.croppedMask,
                arrayListOf(sgeBitmaps.sketchBitmap, sgeBitmaps.croppedSketchBase),
                sgeBitmaps.cropPosition
            )
        }
    }
}
