/*
 * Holds the callback that the type line posts, kept in its own class so it reads the current mode
 * when it runs.
 */
package com.samsung.android.sdk.pen.setting.drawing;

/**
 * The step the pen type line's mode button posts after a tap: the mode listener is told whether
 * the row of pens is now shown.
 */
public final class SpenBrushPenTypeLayoutModeNotifier {
    private SpenBrushPenTypeLayoutModeNotifier() {
    }

    public static void notifyModeChanged(SpenBrushPenTypeLayout.OnModeChangeListener listener, SpenBrushPenTypeLayout layout) {
        listener.onModeChanged(layout.isPenListShown());
    }
}
