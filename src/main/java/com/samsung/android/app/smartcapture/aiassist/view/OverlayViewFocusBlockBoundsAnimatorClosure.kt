package com.samsung.android.app.smartcapture.aiassist.view

// Redraws the overlay whenever the focus block bounds animation advances.
internal class OverlayViewFocusBlockBoundsAnimatorClosure(private val overlayView: OverlayView) : () -> Unit {
    /**
     * The view is invalidated on each animation tick so the new bounds get drawn.
     */
    override operator fun invoke() {
        overlayView.invalidate()
    }
}
