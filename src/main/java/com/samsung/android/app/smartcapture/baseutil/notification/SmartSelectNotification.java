/*
 * Posts smart-select notifications under ORIGIN_ID 5756 through the inherited four-argument
 * showInternal; the view and share analytics map that id to "Smart select".
 */
package com.samsung.android.app.smartcapture.baseutil.notification;

import android.content.Context;
import android.graphics.Bitmap;

public class SmartSelectNotification extends BaseNotification {

    public static final int ORIGIN_ID = 5756;

    public SmartSelectNotification(Context context) {
        super(context);
    }

    public void show(Bitmap bitmap, String title, String text) {
        showInternal(bitmap, title, text, ORIGIN_ID);
    }
}
