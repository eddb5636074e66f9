/*
 * Callbacks to the host for progress display, scroll-captured images, the auto-close timer,
 * cancelling text extraction, closing the UI and forwarding key and scroll actions.
 */
package com.samsung.android.app.smartcapture.screenshot.toolbar

import android.graphics.Bitmap
import android.view.KeyEvent

public interface OnToolbarOperateListener {
    fun onSetProgressVisibility(visibility: Boolean)
    fun getScrollCapturedBitmap(): Bitmap
    fun onRegisterAutoUiCloseTimer(delayTime: Int)
    fun onCancelAutoUiCloseTimer()
    fun onCancelTextExtractionAsyncTask()
    fun haveScrollCapturedImage(): Boolean
    fun onCloseUi(animate: Boolean): Boolean
    fun onKeyUp(keyCode: Int, event: KeyEvent)
    fun onScrollOnePageAndCompose(scroll: Boolean)
}
