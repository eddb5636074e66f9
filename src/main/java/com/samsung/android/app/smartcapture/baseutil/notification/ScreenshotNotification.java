/*
 * Posts screenshot notifications under the fixed id ORIGIN_ID. Every show overload ends in the
 * inherited showInternal, filling in the defaults not-GIF, frame 0 and an empty tag list where the
 * caller gives none.
 */
package com.samsung.android.app.smartcapture.baseutil.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class ScreenshotNotification extends BaseNotification {

    /**
     * 5758 is also the id that the share and view activities map to the "Screen capture" analytics
     * label.
     */
    public static final int ORIGIN_ID = 5758;

    public ScreenshotNotification(Context context) {
        super(context);
    }

    public void show(Bitmap bitmap, String title, String text) {
        show(bitmap, title, text, false, 0, new ArrayList<CharSequence>());
    }

    public void show(Bitmap bitmap, String title, String text, int frameNum, List<CharSequence> tags) {
        show(bitmap, title, text, false, frameNum, tags);
    }

    public void show(Bitmap bitmap, String title, String text, boolean isGIF) {
        showInternal(bitmap, title, text, ORIGIN_ID, isGIF, 0, new ArrayList<CharSequence>());
    }

    public void show(Bitmap bitmap, String title, String text, boolean isGIF, int frameNum, List<CharSequence> tags) {
        showInternal(bitmap, title, text, ORIGIN_ID, isGIF, frameNum, tags);
    }

    public void updateNotificatoinId(Notification notification) {
        // Reposts the given notification under ORIGIN_ID, which on Android replaces any
        // notification already shown with that id.
        NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(ORIGIN_ID, notification);
    }
}
