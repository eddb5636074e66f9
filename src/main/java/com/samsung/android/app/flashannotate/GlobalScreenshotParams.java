/*
 * Carries the status bar and navigation bar state of a screenshot between components as a Bundle.
 * createInstance reads five keys into a FrameInfo, saveToBundle writes the same keys back, and the
 * getters read that FrameInfo. An instance exists only when at least one bar is visible, so
 * callers must check createInstance for null.
 */
package com.samsung.android.app.flashannotate;

import android.os.Bundle;

import com.samsung.android.app.smartcapture.baseutil.log.Log;

public class GlobalScreenshotParams {
    private static final String TAG = GlobalScreenshotParams.class.getSimpleName();

    /**
     * These keys are shared by createInstance and saveToBundle; renaming one on only one side
     * breaks the round trip, because a missing key silently reads as its default.
     */
    private static final String INTENT_KEY_STATUSBAR_VISIBLE = "statusBarVisible";
    private static final String INTENT_KEY_NAVIGATIONBAR_VISIBLE = "navigationBarVisible";
    private static final String INTENT_KEY_STATUSBAR_HEIGHT = "statusBarHeight";
    private static final String INTENT_KEY_NAVIGATIONBAR_HEIGHT = "navigationBarHeight";
    private static final String INTENT_KEY_ROTATION = "rotation";

    /**
     * Field defaults match the defaults used when reading the Bundle, so an absent key and a fresh
     * FrameInfo agree.
     */
    static class FrameInfo {
        public boolean isStatusBarVisible = false;
        public boolean isNavigationBarVisible = false;
        public int statusBarHeight = 0;
        public int navigationBarHeight = 0;
        public int rotation = 0;
    }

    private FrameInfo mFrameInfo = null;

    /**
     * The private constructor forces creation through createInstance, which always sets
     * mFrameInfo.
     */
    private GlobalScreenshotParams() {
    }

    public static GlobalScreenshotParams createInstance(Bundle params) {
        GlobalScreenshotParams instance = null;
        if (params == null) {
            Log.d(TAG, "params is null");
        } else if (!params.getBoolean(INTENT_KEY_STATUSBAR_VISIBLE, false) &&
                !params.getBoolean(INTENT_KEY_NAVIGATIONBAR_VISIBLE, false)) {
            Log.d(TAG, "Statusbar and navigationbar are not visible.");
        } else {
            instance = new GlobalScreenshotParams();

            instance.mFrameInfo = new FrameInfo();
            instance.mFrameInfo.isStatusBarVisible = params.getBoolean(INTENT_KEY_STATUSBAR_VISIBLE, false);
            instance.mFrameInfo.isNavigationBarVisible = params.getBoolean(INTENT_KEY_NAVIGATIONBAR_VISIBLE, false);
            instance.mFrameInfo.statusBarHeight = params.getInt(INTENT_KEY_STATUSBAR_HEIGHT, 0);
            instance.mFrameInfo.navigationBarHeight = params.getInt(INTENT_KEY_NAVIGATIONBAR_HEIGHT, 0);
            instance.mFrameInfo.rotation = params.getInt(INTENT_KEY_ROTATION, 0);
        }
        return instance;
    }

    public Bundle saveToBundle() {
        Bundle bundle = null;
        if (mFrameInfo == null) {
            Log.d(TAG, "saveToBundle() mFrameInfo is null");
        } else {
            bundle = new Bundle();
            bundle.putBoolean(INTENT_KEY_STATUSBAR_VISIBLE, mFrameInfo.isStatusBarVisible);
            bundle.putBoolean(INTENT_KEY_NAVIGATIONBAR_VISIBLE, mFrameInfo.isNavigationBarVisible);
            bundle.putInt(INTENT_KEY_STATUSBAR_HEIGHT, mFrameInfo.statusBarHeight);
            bundle.putInt(INTENT_KEY_NAVIGATIONBAR_HEIGHT, mFrameInfo.navigationBarHeight);
            bundle.putInt(INTENT_KEY_ROTATION, mFrameInfo.rotation);
        }

        return bundle;
    }

    /**
     * Each getter returns false or 0 when mFrameInfo is null, so callers need no extra check.
     */
    public boolean isStatusBarVisible() {
        return (mFrameInfo == null) ? false : mFrameInfo.isStatusBarVisible;
    }

    public boolean isNavigationBarVisible() {
        return (mFrameInfo == null) ? false : mFrameInfo.isNavigationBarVisible;
    }

    public int getStatusBarHeight() {
        return (mFrameInfo == null) ? 0 : mFrameInfo.statusBarHeight;
    }

    public int getNavigationBarHeight() {
        return (mFrameInfo == null) ? 0 : mFrameInfo.navigationBarHeight;
    }

    public int getRotation() {
        return (mFrameInfo == null) ? 0 : mFrameInfo.rotation;
    }
}
