/*
 * Answers questions about desktop mode and the displays it uses. It reports whether desktop mode
 * is on, which variant is active, and whether a dual view, PC or wireless connection is present,
 * and it finds the display and context to draw on. Most checks read the desktop mode state from
 * the "desktopmode" system service. Some do this through reflection, so a missing getDisplayType
 * method reads as false instead of an exception. A lazily created ActivityOptions is kept in a
 * static field shared by the whole process; isRunningInDexMode reads it and clearActivityOptions
 * drops it.
 */
package com.samsung.android.app.smartcapture.baseutil.device;

import android.app.ActivityOptions;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.hardware.display.SemWifiDisplayStatus;
import android.provider.Settings;
import android.view.Display;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.app.smartcapture.baseutil.feature.Rune;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.reflections.ReflectionUtils;
import com.samsung.android.app.smartcapture.baseutil.sep.SepWrapper;
import com.samsung.android.desktopmode.SemDesktopModeManager;
import com.samsung.android.desktopmode.SemDesktopModeState;

import java.lang.reflect.InvocationTargetException;

public class DexUtils {
    private static final String TAG = DexUtils.class.getSimpleName();
    /**
     * Shared by every caller. It is null until getActivityOptions first runs and becomes null
     * again after clearActivityOptions.
     */
    private static ActivityOptions mActivityOptions = null;

    public static void clearActivityOptions() {
        mActivityOptions = null;
    }

    @NonNull
    public static ActivityOptions getActivityOptions() {
        // Created once and then reused. A launch display set on the returned object by one caller
        // is therefore seen by later callers and by isRunningInDexMode.
        if (mActivityOptions == null) {
            mActivityOptions = ActivityOptions.makeBasic();
        }
        return mActivityOptions;
    }

    @Nullable
    public static Display getDexDualViewDisplay(Context context) {
        DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        // Takes the first display in the desktop category, or null when there is none.
        Display[] displays = displayManager.getDisplays("com.samsung.android.hardware.display.category.DESKTOP");
        if (displays != null && displays.length > 0) {
            return displays[0];
        }
        return null;
    }

    public static Context getDexDualViewDisplayContext(Context context) {
        // Falls back to the given context when no desktop display exists.
        Context dexDisplayContext = context;
        Display dexDualViewDisplay = getDexDualViewDisplay(context);
        if (dexDualViewDisplay != null) {
            dexDisplayContext = context.createDisplayContext(dexDualViewDisplay);
        }

        return dexDisplayContext;
    }

    public static boolean isDesktopModeEnabled(Context context) {
        SemDesktopModeManager desktopModeManager = (SemDesktopModeManager) context.getSystemService("desktopmode");
        if (desktopModeManager == null) {
            Log.w(TAG, "desktopModeManager is null");
        } else {
            SemDesktopModeState desktopModeState = desktopModeManager.getDesktopModeState();
            if (desktopModeState == null) {
                Log.w(TAG, "desktopModeState is null");
            } else {
                Log.d(TAG, "isDesktopModeEnabled() desktop mode is enabled.");
                // Only an enabled value of 4 gives true; a non-null state with any other value
                // gives false.
                return (desktopModeState.enabled == 4);
            }
        }
        return false;
    }

    /**
     * Standalone needs both the enabled value 4 used by isDesktopModeEnabled and display type 101.
     * A null context, service or state gives false.
     */
    public static boolean isDesktopStandAloneMode(Context context) {
        boolean isStandAlone = false;

        if(context != null) {
            SemDesktopModeManager desktopModeManager = (SemDesktopModeManager) context.getSystemService("desktopmode");
            if (desktopModeManager != null) {
                SemDesktopModeState desktopModeState = desktopModeManager.getDesktopModeState();
                if (desktopModeState != null
                        && desktopModeState.enabled == 4 &&
                        desktopModeState.getDisplayType() == 101) {
                    isStandAlone = true;
                }
            }
        }

        return isStandAlone;
    }

    /**
     * Treats desktop mode as the newer variant when getDisplayType can be called reflectively on
     * the current state. The returned value is discarded; only a successful call matters.
     * Reflection errors are logged and give false, and a missing service also gives false.
     */
    private static boolean isDex3_0(Context context) {
        try {
            SemDesktopModeManager desktopModeManager = (SemDesktopModeManager) context.getSystemService("desktopmode");
            if (desktopModeManager != null) {
                SemDesktopModeState desktopModeState = desktopModeManager.getDesktopModeState();
                ReflectionUtils.invokeMethod(desktopModeState, "getDisplayType");
                return true;
            }
        } catch (IllegalAccessException | ClassNotFoundException | NoSuchMethodException | InvocationTargetException e) {
            Log.e(TAG, e.toString());
        }
        return false;
    }

    public static boolean isDexOnPcConnected(Context context) {
        DisplayManager displayManager = (DisplayManager)context.getSystemService(Context.DISPLAY_SERVICE);
        // The connected state from the wrapper is compared against this local constant, which is
        // named for a PC connection.
        final int DISPLAY_CONNECTED_STATE_PC = 3;
        int connectedState = SepWrapper.DisplayManager.getConnectedState(displayManager);
        return connectedState == DISPLAY_CONNECTED_STATE_PC;
    }

    /**
     * Whether if is dual view mode on dex (display type 102)
     */
    public static boolean isDualViewModeOnDex(Context context, boolean printLog) {
        // Only the newer variant exposes a display type. Otherwise the method returns false
        // without reading it.
        if (isDex3_0(context)) {
            int displayType;
            try {
                SemDesktopModeManager manager = (SemDesktopModeManager) context.getSystemService("desktopmode");
                if (manager != null) {
                    // A missing manager or a reflection failure leaves the display type at 0,
                    // which never matches 102, so the method returns false.
                    displayType = (int) ReflectionUtils.invokeMethod(manager.getDesktopModeState(), "getDisplayType");
                } else {
                    displayType = 0;
                }
            } catch (IllegalAccessException | ClassNotFoundException | NoSuchMethodException | InvocationTargetException e) {
                Log.e(TAG, e.toString());
                displayType = 0;
            }
            if (isUiDisplayedInDesktop(context, printLog) && displayType == 102) {
                return true;
            }else{
                return false;
            }
        }
        return false;
    }

    /**
     * True only when desktop mode is active, the new-desktop setting is not "1", and the state is
     * not standalone. isSamsungDexMode itself returns true when the setting is "1", so that case
     * passes the first check and is rejected by the second.
     */
    public static boolean isExternalDisplayDexCase(Context context) {

        if(!isSamsungDexMode(context)) {
            Log.e(TAG,"This is not dex mode");
            return false;
        }

        if(isNewSamsungDexMode(context)) {
            Log.i(TAG,"dex mode is new dex case");
            return false;
        }

        if(isDesktopStandAloneMode(context)) {
            return false;
        }

        return true;
    }

    public static boolean isNewSamsungDexMode(Context context) {
        // Only the exact string "1" counts. An unset (null) or any other value gives false.
        String cover_state = Settings.System.getString(context.getContentResolver(), "new_dex");
        if(cover_state != null && cover_state.equals("1")) {
            return true;
        }
        return false;
    }

    public static boolean isRunningInDexMode() {
        if (mActivityOptions == null) {
            return false;
        }
        // -1 is ActivityOptions' default for no launch display. The result is therefore true only
        // after a caller sets a launch display on the shared options.
        return mActivityOptions.getLaunchDisplayId() != -1;
    }

    public static boolean isSamsungDexMode(Context context) {
        // The new-desktop setting decides first, ahead of the feature flag and the configuration.
        if (isNewSamsungDexMode(context)) {
            return true;
        }
        if (context == null || !isSupportDesktopMode()) {
            return false;
        }

        // Otherwise desktop mode counts only when the feature flag is on and the current
        // configuration reports 1.
        return 1 ==
                android.content.res.SemConfiguration.semDesktopModeEnabled(context.getResources().getConfiguration());
    }

    private static boolean isSupportDesktopMode() {
        return Rune.SUPPORT_KNOX_DESKTOP_MODE;
    }

    public static boolean isUiDisplayedInDesktop(Context context, boolean printLog) {
        if (isDex3_0(context)) {
            if (isDesktopModeEnabled(context)) {
                return printLog;
            }
        } else if (isDesktopModeEnabled(context)) {
            return true;
        }
        return false;
    }

    public static boolean isWirelessDexConnected(Context context) {
        DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        SemWifiDisplayStatus status = SepWrapper.DisplayManager.semGetWifiDisplayStatus(dm);
        // Connected only when both the active display state and the connected state of the Wi-Fi
        // display status equal 2.
        return status.getActiveDisplayState() == 2 &&
                status.getConnectedState() == 2;
    }
}
