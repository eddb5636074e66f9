package com.samsung.android.sdk.pen.setting.drawing;

/**
 * The step the pen type line's mode button posts after a tap: the mode listener is told whether
 * the row of pens is now shown. (Named as the app's shared runnable calls it.)
 */
public final class SpenBrushPenTypeLayout$mModeChangeClickListener$1 {
    private SpenBrushPenTypeLayout$mModeChangeClickListener$1() {
    }

    public static void a(SpenBrushPenTypeLayout.OnModeChangeListener listener, SpenBrushPenTypeLayout layout) {
        listener.onModeChanged(layout.isPenListShown());
    }
}
