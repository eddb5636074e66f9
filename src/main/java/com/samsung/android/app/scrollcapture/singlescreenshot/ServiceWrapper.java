/*
 * Base for the delegate that SingleScreenshotService forwards its lifecycle calls to, with each
 * hook doing nothing by default. A true result from onStartCommand lets the service run its parent
 * handling.
 */
package com.samsung.android.app.scrollcapture.singlescreenshot;

import android.content.Intent;
import android.view.WindowManager;

class ServiceWrapper {
    protected SingleScreenshotService mService = null;

    public ServiceWrapper(SingleScreenshotService service) {
        mService = service;
    }

    public void onCreate() {

    }

    public boolean onStartCommand(Intent intent, int flags, int startId) {
        return true;
    }

    public void onDestroy() {

    }

    public void onAttachedToWindow() {

    }

    public WindowManager.LayoutParams createLayoutParams(WindowManager.LayoutParams layoutParams) {
        return layoutParams;
    }
}
