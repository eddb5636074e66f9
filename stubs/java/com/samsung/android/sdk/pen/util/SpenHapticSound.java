package com.samsung.android.sdk.pen.util;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Stands in for the pen SDK's haptic pen sound, which plays through the device's pen-feedback
 * service. There is no such service here: the settings are accepted, nothing plays, and no touch is
 * ever consumed.
 */
public class SpenHapticSound {
    public SpenHapticSound(Context context) {
    }

    public void registerPensoundSolution() {
    }

    public void setPenSize(String penName, float size) {
    }

    public void setEraserSize(float size) {
    }

    public void setScreenInfo(int width, int height, int startX, int startY) {
    }

    public boolean onTouchHaptic(MotionEvent event, int toolTypeAction) {
        return false;
    }

    public void close() {
    }
}
