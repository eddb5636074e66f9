/*
 * Counts consecutive completed shares while automatic deletion of shared screenshots is off, and
 * after a streak of three or more shows a notification suggesting the setting, at most twice in
 * total. The streak count and the number of notifications shown are kept in private shared
 * preferences, so both survive restarts. A share that does not complete resets the streak but
 * leaves the notification total untouched. The preferences are loaded in onSharingComplete, and
 * the private helpers read mSharedPref, so they rely on that method having run first.
 */
package com.samsung.android.app.smartcapture.baseutil;

import android.content.Context;
import android.content.SharedPreferences;

import com.samsung.android.app.smartcapture.baseutil.notification.DeleteAfterSharingSettingChangeNotification;
import com.samsung.android.app.smartcapture.baseutil.setting.SmartCaptureSettingsUtils;

public class DeleteAfterSharingCheckHandler {

    private static final String PREFERENCE_CHOOSER_DELETE_AFTER_SHARING = "delete_after_sharing_preference";
    private static final String PREFERENCE_KEY_CHECKED_COUNT = "checked_count";
    private static final String PREFERENCE_KEY_NOTIFY_COUNT = "notify_count";

    private final Context mContext;
    /**
     * Null until onSharingComplete loads it past the setting check.
     */
    private SharedPreferences mSharedPref;

    public DeleteAfterSharingCheckHandler(Context context) {
        mContext = context;
    }

    private void putCheckedCount(int count) {
        SharedPreferences.Editor edit = mSharedPref.edit();
        edit.putInt(PREFERENCE_KEY_CHECKED_COUNT, count);
        edit.apply();
    }

    private void putNotifyCount(int count) {
        SharedPreferences.Editor edit = mSharedPref.edit();
        edit.putInt(PREFERENCE_KEY_NOTIFY_COUNT, count);
        edit.apply();
    }

    private void resetCheckedCount() {
        putCheckedCount(0);
    }

    /**
     * With 3 required and 2 allowed, a third completed share shows the notification when
     * notify_count is 0 or 1, and never once it has reached 2.
     */
    private boolean shouldShowNotification(int checkedCount) {
        final int requiredCountForNotification = 3;
        final int maxNotificationDisplayCount = 2;

        if (checkedCount >= requiredCountForNotification) {
            int notifyCount = mSharedPref.getInt(PREFERENCE_KEY_NOTIFY_COUNT, 0);
            return notifyCount < maxNotificationDisplayCount;
        }
        return false;
    }

    public void onSharingComplete(boolean isShareActionCompleted) {
        // With deletion already enabled there is nothing to suggest, so neither count is read or
        // changed.
        if (SmartCaptureSettingsUtils.isDeleteSharedScreenshotsEnabled(mContext)) {
            return;
        }

        mSharedPref = mContext.getSharedPreferences(PREFERENCE_CHOOSER_DELETE_AFTER_SHARING, Context.MODE_PRIVATE);

        if (isShareActionCompleted) {
            // A missing key counts as 0, so the first completed share stores 1.
            int checkedCount = mSharedPref.getInt(PREFERENCE_KEY_CHECKED_COUNT, 0) + 1;
            putCheckedCount(checkedCount);

            if (shouldShowNotification(checkedCount)) {
                new DeleteAfterSharingSettingChangeNotification(mContext).show();
                // Counted only after show(), so streaks of 3, 4 and 5 show the notification twice
                // and the fifth share shows nothing.
                putNotifyCount(mSharedPref.getInt(PREFERENCE_KEY_NOTIFY_COUNT, 0) + 1);
            }
        } else {
            // Any share that is not completed restarts the streak from zero.
            resetCheckedCount();
        }
    }
}
