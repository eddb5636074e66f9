/*
 * Receives toolbar button clicks, each carrying the screenshot bitmap; the editor callback also
 * gets a crop rectangle.
 */
package com.samsung.android.app.smartcapture.screenshot.toolbar

import android.graphics.Bitmap
import android.graphics.Rect

interface OnToolbarButtonClickListener {
    fun onClickShareButton(bitmap: Bitmap)
    fun onClickEditorButton(bitmap: Bitmap, cropRect: Rect)
    fun onClickHashTagButton(bitmap: Bitmap)
    fun onClickSmartSelectButton(bitmap: Bitmap)
    fun onClickThumbnailButton(bitmap: Bitmap)
    fun onClickDeleteButton(bitmap: Bitmap)
}
