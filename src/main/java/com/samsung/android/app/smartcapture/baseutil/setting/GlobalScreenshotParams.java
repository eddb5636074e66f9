/*
 * Carries the parameters of one screenshot capture through a Bundle. createInstance reads each
 * known key with a fallback default, the getters and is* methods answer questions from those
 * values, and saveToBundle writes them back under the same keys. A round trip through saveToBundle
 * and createInstance therefore gives the same values. The private constructor means createInstance
 * is the only way to get an instance, and it fills mFrameInfo. The getters still return 0 or false
 * whenever mFrameInfo is null.
 */
package com.samsung.android.app.smartcapture.baseutil.setting;

import android.os.Bundle;

import com.samsung.android.app.smartcapture.baseutil.log.Log;

public class GlobalScreenshotParams {

    private static final String TAG = GlobalScreenshotParams.class.getSimpleName();

    /**
     * Keys shared by createInstance and saveToBundle; renaming one changes both the read and the
     * write side, so older bundles would fall back to defaults.
     */
    private static final String INTENT_KEY_CAPTURE_MODE = "captureMode";
    private static final String INTENT_KEY_CAPTURE_DISPLAY = "captureDisplay";
    private static final String INTENT_KEY_STATUSBAR_VISIBLE = "statusBarVisible";
    private static final String INTENT_KEY_NAVIGATIONBAR_VISIBLE = "navigationBarVisible";
    private static final String INTENT_KEY_STATUSBAR_HEIGHT = "statusBarHeight";
    private static final String INTENT_KEY_NAVIGATIONBAR_HEIGHT = "navigationBarHeight";
    private static final String INTENT_KEY_ROTATION = "rotation";
    private static final String INTENT_KEY_IS_SMART_CAPTURE_VISIBLE = "isSmartCaptureVisible";
    private static final String INTENT_KEY_IS_SAFE_INSET_LEFT= "safeInsetLeft";
    private static final String INTENT_KEY_IS_SAFE_INSET_TOP= "safeInsetTop";
    private static final String INTENT_KEY_IS_SAFE_INSET_RIGHT = "safeInsetRight";
    private static final String INTENT_KEY_IS_SAFE_INSET_BOTTOM = "safeInsetBottom";
    private static final String INTENT_KEY_IS_SUB_DISPLAY_CAPTURE = "isSubDisplayCapture";

    /**
     * Raw display values held in mCaptureDisplay; getDisplayId returns the stored number
     * unchanged, and only DESKTOP is tested inside this class.
     */
    static final int CAPTURE_DISPLAY_MAIN = 0;
    static final int CAPTURE_DISPLAY_DESKTOP = 2;
    static final int CAPTURE_DISPLAY_BOTH = 3;
    static final int CAPTURE_DISPLAY_SUB = 4;

    /**
     * Mode values compared against mCaptureMode; FULLSCREEN is what a bundle without the key
     * yields.
     */
    private static final int CAPTURE_MODE_FULLSCREEN = 1;
    private static final int CAPTURE_MODE_PARTIAL = 2;
    private static final int CAPTURE_MODE_FLEX = 101;
    private static final int CAPTURE_MODE_WINDOW = 100;

    /**
     * Null until createInstance assigns it; every getter that reads it first falls back to 0 or
     * false when it is null.
     */
    private FrameInfo mFrameInfo;
    /**
     * These initial values match the defaults used in createInstance for missing keys.
     */
    private int mCaptureMode = CAPTURE_MODE_FULLSCREEN;
    private int mCaptureDisplay = CAPTURE_DISPLAY_MAIN;
    private boolean mIsSubDisplayCapture;
    private boolean mIsSmartCaptureVisible = true;

    /**
     * Mutable holder for bar visibility, bar heights, rotation and the four safe insets, all zero
     * or false until read from a bundle.
     */
    public static class FrameInfo {
        public boolean isStatusBarVisible = false;
        public boolean isNavigationBarVisible = false;
        public int statusBarHeight = 0;
        public int navigationBarHeight = 0;
        public int rotation = 0;
        public int mSafeInsetLeft = 0;
        public int mSafeInsetTop = 0;
        public int mSafeInsetRight = 0;
        public int mSafeInsetBottom = 0;
    }

    private GlobalScreenshotParams() {
        mFrameInfo = null;
        mIsSubDisplayCapture = false;
    }

    /**
     * Returns null for a null bundle. Each missing key takes its default, so an empty Bundle gives
     * fullscreen mode, main display, smart capture visible, and every other flag false and every
     * number 0.
     */
    public static GlobalScreenshotParams createInstance(Bundle params) {
        if (params == null) {
            Log.d(TAG, "params is null");
            return null;
        }
        GlobalScreenshotParams instance = new GlobalScreenshotParams();
        instance.mFrameInfo = new FrameInfo();

        instance.mCaptureMode = params.getInt(INTENT_KEY_CAPTURE_MODE, CAPTURE_MODE_FULLSCREEN);
        instance.mCaptureDisplay = params.getInt(INTENT_KEY_CAPTURE_DISPLAY, CAPTURE_DISPLAY_MAIN);
        instance.mFrameInfo.isStatusBarVisible = params.getBoolean(INTENT_KEY_STATUSBAR_VISIBLE, false);
        instance.mFrameInfo.isNavigationBarVisible = params.getBoolean(INTENT_KEY_NAVIGATIONBAR_VISIBLE, false);
        instance.mFrameInfo.statusBarHeight = params.getInt(INTENT_KEY_STATUSBAR_HEIGHT, 0);
        instance.mFrameInfo.navigationBarHeight = params.getInt(INTENT_KEY_NAVIGATIONBAR_HEIGHT, 0);
        instance.mFrameInfo.rotation = params.getInt(INTENT_KEY_ROTATION, 0);
        instance.mIsSmartCaptureVisible = params.getBoolean(INTENT_KEY_IS_SMART_CAPTURE_VISIBLE, true);
        instance.mFrameInfo.mSafeInsetLeft = params.getInt(INTENT_KEY_IS_SAFE_INSET_LEFT, 0);
        instance.mFrameInfo.mSafeInsetTop = params.getInt(INTENT_KEY_IS_SAFE_INSET_TOP, 0);
        instance.mFrameInfo.mSafeInsetRight = params.getInt(INTENT_KEY_IS_SAFE_INSET_RIGHT, 0);
        instance.mFrameInfo.mSafeInsetBottom = params.getInt(INTENT_KEY_IS_SAFE_INSET_BOTTOM, 0);
        instance.mIsSubDisplayCapture = params.getBoolean(INTENT_KEY_IS_SUB_DISPLAY_CAPTURE, false);

        return instance;
    }

    public int getDisplayId() {
        return mCaptureDisplay;
    }

    /**
     * Uses the left inset when positive, otherwise the right one; for example left 0 and right 48
     * gives 48, while left 30 and right 48 gives 30. Top and bottom insets are ignored.
     */
    public int getLetterBoxWidth() {
        if (mFrameInfo == null) {
            return 0;
        }
        return mFrameInfo.mSafeInsetLeft > 0 ? mFrameInfo.mSafeInsetLeft : mFrameInfo.mSafeInsetRight;
    }

    public int getNavigationBarHeight() {
        if (mFrameInfo == null) {
            return 0;
        }
        return mFrameInfo.navigationBarHeight;
    }

    public int getRotation() {
        if (mFrameInfo == null) {
            return 0;
        }
        return mFrameInfo.rotation;
    }

    public int getStatusBarHeight() {
        if (mFrameInfo == null) {
            return 0;
        }
        return mFrameInfo.statusBarHeight;
    }

    /**
     * Only an exact DESKTOP value matches; BOTH (3) returns false here.
     */
    public boolean isCapturedOnDesktop() {
        return mCaptureDisplay == CAPTURE_DISPLAY_DESKTOP;
    }

    public boolean isFlexPanelModeCapture() {
        return mCaptureMode == CAPTURE_MODE_FLEX;
    }

    public boolean isNavigationBarVisible() {
        if (mFrameInfo == null) {
            return false;
        }
        return mFrameInfo.isNavigationBarVisible;
    }

    /**
     * Both PARTIAL (2) and WINDOW (100) count as partial; FLEX (101) and FULLSCREEN do not.
     */
    public boolean isPartialCapture() {
        return mCaptureMode == CAPTURE_MODE_PARTIAL || mCaptureMode == CAPTURE_MODE_WINDOW;
    }

    public boolean isSmartCaptureVisible() {
        return mIsSmartCaptureVisible;
    }

    public boolean isStatusBarVisible() {
        if (mFrameInfo == null) {
            return false;
        }
        return mFrameInfo.isStatusBarVisible;
    }

    public boolean isSubDisplayCapture() {
        return mIsSubDisplayCapture;
    }

    /**
     * Writes every field, including the ones with no getter such as the top and bottom insets, so
     * no value is lost on the way back. Returns null instead of a partial bundle when mFrameInfo
     * is absent.
     */
    public Bundle saveToBundle() {
        if (mFrameInfo == null) {
            Log.d(TAG, "saveToBundle() mFrameInfo is null");
            return null;
        }

        Bundle params = new Bundle();
        params.putInt(INTENT_KEY_CAPTURE_MODE, mCaptureMode);
        params.putInt(INTENT_KEY_CAPTURE_DISPLAY, mCaptureDisplay);
        params.putBoolean(INTENT_KEY_STATUSBAR_VISIBLE, mFrameInfo.isStatusBarVisible);
        params.putBoolean(INTENT_KEY_NAVIGATIONBAR_VISIBLE, mFrameInfo.isNavigationBarVisible);
        params.putInt(INTENT_KEY_STATUSBAR_HEIGHT, mFrameInfo.statusBarHeight);
        params.putInt(INTENT_KEY_NAVIGATIONBAR_HEIGHT, mFrameInfo.navigationBarHeight);
        params.putInt(INTENT_KEY_ROTATION, mFrameInfo.rotation);
        params.putBoolean(INTENT_KEY_IS_SMART_CAPTURE_VISIBLE, mIsSmartCaptureVisible);
        params.putInt(INTENT_KEY_IS_SAFE_INSET_LEFT, mFrameInfo.mSafeInsetLeft);
        params.putInt(INTENT_KEY_IS_SAFE_INSET_TOP, mFrameInfo.mSafeInsetTop);
        params.putInt(INTENT_KEY_IS_SAFE_INSET_RIGHT, mFrameInfo.mSafeInsetRight);
        params.putInt(INTENT_KEY_IS_SAFE_INSET_BOTTOM, mFrameInfo.mSafeInsetBottom);
        params.putBoolean(INTENT_KEY_IS_SUB_DISPLAY_CAPTURE, mIsSubDisplayCapture);

        return params;
    }

}
