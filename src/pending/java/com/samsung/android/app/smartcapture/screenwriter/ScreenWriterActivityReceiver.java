/*
 * Turns system broadcasts into calls on the activity the receiver was built with: home and
 * recent-apps presses, screen on and off, and the keyguard going away. Each broadcast is logged
 * with its action and its reason extra, then dispatched by action. The reason matters only for
 * close-system-dialogs broadcasts. A null intent or an unmatched action does nothing.
 */
package com.samsung.android.app.smartcapture.screenwriter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;

import java.util.Optional;

/**
 * Broadcast receiver bound to one ScreenWriterActivity; reacts to home, recent-apps, screen on/off
 * and keyguard-dismissal broadcasts.
 */
class ScreenWriterActivityReceiver extends BroadcastReceiver {
    final ScreenWriterActivity this$0;

    public ScreenWriterActivityReceiver(final ScreenWriterActivity this$0) {
        super();
        this.this$0 = this$0;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // A null intent returns before anything is logged.
        if (intent == null) {
            return;
        }
        final String action = intent.getAction();
        // A missing "reason" extra becomes an empty string, so the comparisons below never see
        // null.
        final String s = Optional.ofNullable(intent.getStringExtra("reason")).orElse("");
        final String tag = ScreenWriterActivity.TAG;
        final StringBuilder sb = new StringBuilder();
        sb.append("onReceive() : action : ");
        sb.append(action);
        sb.append(", reason : ");
        sb.append(s);
        Log.i(tag, sb.toString());
        // The dock-or-home action always calls handleHomeKey at once, without the foldable delay
        // used for the home key reason below.
        if ("com.samsung.android.action.START_DOCK_OR_HOME".equals(action)) {
            ScreenWriterActivity.handleHomeKey(this.this$0);
        } else if ("android.intent.action.SCREEN_OFF".equals(action)) {
            Log.i(tag, "onReceive(): Screen is off");
            // Object capture is released before the screen-off flag is set, so no capture stays
            // active while the screen is off.
            ScreenWriterActivity.getObjectCaptureManager(this.this$0).releaseObjectCapture(true);
            ScreenWriterActivity.setScreenOff(this.this$0, true);
        } else if ("android.intent.action.SCREEN_ON".equals(action)) {
            Log.i(tag, "onReceive(): Screen is on");
            // Screen on only clears the flag; object capture is not restarted here.
            ScreenWriterActivity.setScreenOff(this.this$0, false);
        } else if ("android.intent.action.CLOSE_SYSTEM_DIALOGS".equals(action)) {
            // Any other reason, including a missing one that became the empty string, is ignored.
            if ("recentapps".equals(s)) {
                Log.i(tag, "onReceive(): recent key pressed");
                ScreenWriterActivity.handleRecentKey(this.this$0);
            } else if ("homekey".equals(s)) {
                // On foldable dual-display devices the home key is handled 150 ms later through a
                // separate delayed path.
                if (!DeviceUtils.isSupportFoldableDualDisplay()) {
                    ScreenWriterActivity.handleHomeKey(this.this$0);
                } else {
                    // new Handler() posts to the looper of the thread running onReceive.
                    new Handler().postDelayed(() -> ScreenWriterActivity.handleHomeKeyDelayed(this.this$0), 150L);
                }
            }
        } else if ("android.intent.action.USER_PRESENT".equals(action) && ScreenWriterActivity.isWaitingUserPresent(this.this$0) && ScreenWriterActivity.getPendingAction(this.this$0) == 1) {
            Log.i(tag, "onReceive(): action user present (keyguard is gone)");
            ScreenWriterActivity.handleUserPresent(this.this$0);
        }
    }
}
