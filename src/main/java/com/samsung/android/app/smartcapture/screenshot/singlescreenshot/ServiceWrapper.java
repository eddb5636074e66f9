/*
 * Gives a helper the service's lifecycle and window hooks as methods that do nothing by default,
 * so a subclass overrides only the hooks it needs.
 */
package com.samsung.android.app.smartcapture.screenshot.singlescreenshot;

import android.content.Intent;
import android.view.WindowManager;

/**
 * Wrapper class of basic service functions
 */
class ServiceWrapper {
    protected SingleScreenshotService mService;

    public ServiceWrapper(SingleScreenshotService service){
        mService = service;
    }

    public WindowManager.LayoutParams createLayoutParams(WindowManager.LayoutParams params){
        // Returns the same object, so an override should change params in place.
        return params;
    };

    public void onAttachedToWindow(){};

    public void onCreate(){};

    public void onDestroy(){};

    public boolean onStartCommand(Intent intent, int flags, int startId){
        // Returning true lets the hosting service go on to its default start handling.
        return true;
    };
}
