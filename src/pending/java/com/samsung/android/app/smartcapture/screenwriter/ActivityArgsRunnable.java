/*
 * Defers a one-argument call. which selects the method, target is the receiver or first argument
 * and extra the second, each cast to the type that method needs.
 */
package com.samsung.android.app.smartcapture.screenwriter;

import android.app.KeyguardManager;
import android.graphics.RectF;
import android.view.ViewGroup;

public final class ActivityArgsRunnable implements Runnable {
    public final int which;
    public final Object target;
    /**
     * Its type must match the chosen code (RectF, KeyguardManager, String or ViewGroup), or run
     * throws ClassCastException.
     */
    public final Object extra;

    public ActivityArgsRunnable(int which, Object target, Object extra) {
        this.which = which;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (which) {
            case 0: ScreenWriterActivity$10.runZoomLambda((ScreenWriterActivity$10) target, (RectF) extra); break;
            case 1: ScreenWriterActivity.checkKeyguardOccluded((ScreenWriterActivity) target, (KeyguardManager) extra); break;
            case 2: ScreenWriterActivity.saveClipboard((ScreenWriterActivity) target, (String) extra); break;
            default: ScreenWriterActivity.showPreviewContainer((ScreenWriterActivity) target, (ViewGroup) extra); break;
        }
    }
}
