/*
 * Defers one of three calls by code: 0 and 1 run lambdas on ScreenWriterActivity$1 and $8
 * instances, and any other code hides the status bar of a target Window.
 */
package com.samsung.android.app.smartcapture.screenwriter;

import android.view.Window;

public final class WindowActionRunnable implements Runnable {
    public final int which;
    public final Object target;

    public WindowActionRunnable(int which, Object target) {
        this.which = which;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (which) {
            case 0: ScreenWriterActivity$1.runReceiveLambda((ScreenWriterActivity$1) target); break;
            case 1: ScreenWriterActivity$8.runHideToolbarLambda((ScreenWriterActivity$8) target); break;
            default: ScreenWriterActivity.hideWindowStatusBar((Window) target);                         break;
        }
    }
}
