/*
 * Static pass-throughs to SemWindowManager. getInitialDisplaySize returns nothing; its result goes
 * into the Point the caller passes in.
 */
package com.samsung.android.app.smartcapture.baseutil.sep;

import android.content.ComponentName;
import android.graphics.Point;

import com.samsung.android.view.SemWindowManager;

public class SemWindowManagerWrapper {
    public static boolean isSystemKeyEventRequested(int keyCode, ComponentName componentName) {
        return getInstance().isSystemKeyEventRequested(keyCode, componentName);
    }

    public static void getInitialDisplaySize(Point size) {
        getInstance().getInitialDisplaySize(size);
    }

    /**
     * Synchronized on the class, so concurrent callers fetch the instance one at a time.
     */
    public synchronized static SemWindowManager getInstance() {
        return SemWindowManager.getInstance();
    }
}
