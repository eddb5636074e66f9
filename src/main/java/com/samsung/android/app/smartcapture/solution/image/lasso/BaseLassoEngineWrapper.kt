/*
 * Abstract contract for a lasso engine that takes a bitmap and refines a contour path for a shape
 * mode.
 */
package com.samsung.android.app.smartcapture.solution.image.lasso

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Path

abstract class BaseLassoEngineWrapper {
    abstract fun enhancePath(shapeMode: Int, context: Context, countourPath: Path): Path

    abstract fun setBitmap(bitmap: Bitmap)
}
