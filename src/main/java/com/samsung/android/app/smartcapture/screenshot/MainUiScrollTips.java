/*
 * Decides whether to post a scroll-capture tip through the Tips app after two screenshots of the
 * same screen in quick succession. saveScrollTipsData records the top activity's package, short
 * class name and screenshot time in the tip_notification preferences, but only when more capture
 * is possible. shouldShowScrollTips compares the current top activity and time against that
 * record. On a match within five seconds, showScrollTips starts the Tips service with the tip
 * text. Once the shown flag is stored, every later shouldShowScrollTips call returns at once, so
 * the tip is posted at most once per preference store.
 */
package com.samsung.android.app.smartcapture.screenshot;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;

public class MainUiScrollTips {
    private static final String TAG = MainUiScrollTips.class.getSimpleName();
    private Context mContext;
    /**
     * Gates saveScrollTipsData: when false, nothing is recorded, so shouldShowScrollTips can only
     * match an older record.
     */
    private boolean mCanCaptureMore;

    /**
     * Stored keys join PREFERENCE_TIP_CURRENT_DATA and a suffix; for example, the shown flag lives
     * under tip_key_current_datatip_key_shown.
     */
    protected static final String PREFERENCE_TIP_NOTIFICATION = "tip_notification";
    protected static final String PREFERENCE_TIP_CURRENT_DATA = "tip_key_current_data";
    protected static final String PREFERENCE_TIP_KEY_SHOWN = "tip_key_shown";
    protected static final String PREFERENCE_TIP_KEY_TOP_PACKAGE_NAME = "tip_key_top_package_name";
    protected static final String PREFERENCE_TIP_KEY_TOP_ACTIVITY_NAME = "tip_key_top_activity_name";
    protected static final String PREFERENCE_TIP_KEY_SCREENSHOT_TIME = "tip_key_screenshot_time";
    protected static final int MSG_SHOW_JIT_HEADUP_NOTIFICATION = 8;
    protected static final String EXTRA_DATA = "tips_extras";
    protected static final String EXTRA_DATA2 = "tips_extras2";
    protected static final String EXTRA_DATA3 = "tips_extras3";

    public MainUiScrollTips(Context context, boolean canCapMore) {
        mContext = context;
        mCanCaptureMore = canCapMore;
    }

    /**
     * Checks the POST_NOTIFICATIONS grant of the Tips package, not of this app.
     */
    private boolean isJitNotificationPermissionDenied() {
        return mContext.getPackageManager().checkPermission(
                Manifest.permission.POST_NOTIFICATIONS,
                "com.samsung.android.app.tips") == PackageManager.PERMISSION_DENIED;
    }

    private void showScrollTips() {
        if (mContext == null) {
            Log.d(TAG, "showTips, context is null");
            return;
        }

        // A denial returns before starting the service and without setting the shown flag, so a
        // later pair of screenshots can try again.
        if (isJitNotificationPermissionDenied()) {
            Log.i(TAG, "showScrollTips : notification permission is denied");
            return;
        }

        Log.i(TAG, "showScrollTips");
        String tipContent = mContext.getResources().getString(R.string.scroll_capture_tips_content);
        Intent tipsIntent = new Intent();
        tipsIntent.setClassName("com.samsung.android.app.tips",
                "com.samsung.android.app.tips.TipsIntentService");
        tipsIntent.putExtra(EXTRA_DATA, MSG_SHOW_JIT_HEADUP_NOTIFICATION);
        tipsIntent.putExtra(EXTRA_DATA2, "SCAP_0002");
        tipsIntent.putExtra(EXTRA_DATA3, tipContent);
        // Targets TipsIntentService in the Tips app by explicit class name. The extras carry the
        // message code, the tip id SCAP_0002 and the localized tip text.
        mContext.startForegroundService(tipsIntent);

        SharedPreferences.Editor sharedEditor = mContext.getSharedPreferences(PREFERENCE_TIP_NOTIFICATION, Context.MODE_PRIVATE).edit();
        // Written right after the start request, whatever the service then does. From then on,
        // shouldShowScrollTips never gets past its first check.
        sharedEditor.putBoolean(PREFERENCE_TIP_CURRENT_DATA + PREFERENCE_TIP_KEY_SHOWN, true);
        sharedEditor.apply();
    }

    /**
     * Overwrites the single stored record, so only the most recent screenshot counts.
     */
    public void saveScrollTipsData(long screenShotTime) {
        if (!mCanCaptureMore) {
            return;
        }
        ComponentName topMostActivityInfo = DeviceUtils.getTopMostActivityInfo(mContext);
        // Without a top activity, nothing is written and the previous record stays.
        if (topMostActivityInfo == null) {
            Log.d(TAG, "shouldShowScrollTips, topMostActivityInfo is null");
            return;
        }
        String currentPackageName = topMostActivityInfo.getPackageName();
        String currentActivityName = topMostActivityInfo.getShortClassName();
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(PREFERENCE_TIP_NOTIFICATION, Context.MODE_PRIVATE);
        SharedPreferences.Editor sharedEditor = sharedPreferences.edit();
        sharedEditor.putString(PREFERENCE_TIP_CURRENT_DATA + PREFERENCE_TIP_KEY_TOP_PACKAGE_NAME, currentPackageName);
        sharedEditor.putString(PREFERENCE_TIP_CURRENT_DATA + PREFERENCE_TIP_KEY_TOP_ACTIVITY_NAME, currentActivityName);
        sharedEditor.putLong(PREFERENCE_TIP_CURRENT_DATA + PREFERENCE_TIP_KEY_SCREENSHOT_TIME, screenShotTime);
        sharedEditor.apply();
    }

    public void shouldShowScrollTips() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(PREFERENCE_TIP_NOTIFICATION, Context.MODE_PRIVATE);
        // True once the tip has been posted, which ends the check.
        final boolean showScrollTips = sharedPreferences.getBoolean(PREFERENCE_TIP_CURRENT_DATA + PREFERENCE_TIP_KEY_SHOWN, false);
        Log.d(TAG, "doNotShowTips="+showScrollTips);
        if (showScrollTips) {
            return;
        }

        ComponentName topMostActivityInfo = DeviceUtils.getTopMostActivityInfo(mContext);
        if (topMostActivityInfo == null) {
            Log.d(TAG, "shouldShowScrollTips, topMostActivityInfo is null");
            return;
        }
        String currentPackageName = topMostActivityInfo.getPackageName();
        String currentActivityName = topMostActivityInfo.getShortClassName();
        // The current time stands for this screenshot and is compared with the time stored by
        // saveScrollTipsData.
        long screenShotTime = System.currentTimeMillis();
        String previousPackageName = sharedPreferences.getString(PREFERENCE_TIP_CURRENT_DATA + PREFERENCE_TIP_KEY_TOP_PACKAGE_NAME, "");
        String previousActivityName = sharedPreferences.getString(PREFERENCE_TIP_CURRENT_DATA + PREFERENCE_TIP_KEY_TOP_ACTIVITY_NAME, "");
        // Reads -1 when no time was ever stored.
        long previousScreenShotTime = sharedPreferences.getLong(PREFERENCE_TIP_CURRENT_DATA + PREFERENCE_TIP_KEY_SCREENSHOT_TIME, -1);
        Log.d(TAG, "curr, act : "+currentActivityName + " prev : "+previousActivityName);
        // Package and short class name must both match, ignoring case. A mismatch ends the check
        // without touching the stored record.
        if (!currentPackageName.equalsIgnoreCase(previousPackageName)
                || !currentActivityName.equalsIgnoreCase(previousActivityName)) {
            return;
        }

        // Integer division truncates, so 5999 ms gives 5 s and passes, while 6000 ms gives 6 s and
        // fails. Math.abs makes the order of the two times irrelevant.
        long secondsDiff = Math.abs((screenShotTime - previousScreenShotTime)) / 1000;
        Log.d(TAG, "time difference to show the tips, (should be <= to 5 sec) : "+secondsDiff+" secs");
        if (secondsDiff <= 5) {
            showScrollTips();
        }
    }
}
