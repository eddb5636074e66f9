/*
 * Base for fragments that show the scroll-capture UI in their own window. It owns a
 * ScrollCaptureManager created with the fragment and released in onDestroy, and it builds
 * full-screen, translucent window parameters of the scroll-capture window type. Subclasses supply
 * the content view. A ready-to-finish flag can be set once and read later.
 */
package com.samsung.android.app.smartcapture.screenshot;

import com.samsung.android.app.smartcapture.baseutil.sep.SepWrapper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.screenshot.core.ScrollCaptureManager;
import com.samsung.android.app.smartcapture.screenshot.fragment.ServiceFragment;

public abstract class ScrollCaptureBaseServiceFragment extends ServiceFragment {
    static final String TAG = "ScrollCaptureBaseServiceFragment";
    /**
     * Starts false and only setReadyToFinish changes it; nothing here clears it.
     */
    private boolean mReadyToFinish;
    protected ScrollCaptureManager mScrollCaptureManager;

    public ScrollCaptureBaseServiceFragment(Context context, Intent intent) {
        super(context, intent);
        // The manager is built with the context given to the fragment, which the service passes as
        // its themed context.
        this.mScrollCaptureManager = new ScrollCaptureManager(context);
    }

    @Override
    public WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams createLayoutParams = super.createLayoutParams();
        // The window type is looked up by name through DeviceUtils.
        createLayoutParams.type = DeviceUtils.getWindowType("SEM_TYPE_SCROLL_CAPTURE");
        // The flags are ORed onto the base flags, so flags set by the base class are kept. With
        // FLAG_NOT_TOUCH_MODAL, touches outside the window go to the windows behind it.
        createLayoutParams.flags |= WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // A platform extension flag is added on top through the wrapper.
        SepWrapper.WindowManager.LayoutParams.semAddExtensionFlags(createLayoutParams, 131072);
        // The window fills the screen, and the locked orientation keeps the current one.
        createLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        createLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Anchors the window at the bottom start corner of the screen.
        createLayoutParams.gravity = Gravity.BOTTOM | Gravity.START;
        createLayoutParams.format = PixelFormat.TRANSLUCENT;
        createLayoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED;
        createLayoutParams.setTitle("ScreenshotUiService");
        return createLayoutParams;
    }

    public abstract ScrollCaptureAbstractMainUiView getContentView();

    public boolean getReadyToFinish() {
        return this.mReadyToFinish;
    }

    public ScrollCaptureManager getScrollCaptureManager() {
        return this.mScrollCaptureManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        if (this.mScrollCaptureManager != null) {
            // The manager is released before the base class tears down the fragment.
            this.mScrollCaptureManager.release();
        }
        super.onDestroy();
    }

    /**
     * One-way switch; later calls leave the flag true.
     */
    public void setReadyToFinish() {
        this.mReadyToFinish = true;
    }
}
