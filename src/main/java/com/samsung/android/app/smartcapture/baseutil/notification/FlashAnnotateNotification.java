/*
 * Posts an image notification under the fixed id ORIGIN_ID, passing the preview, path and uri to
 * the inherited showInternal.
 */
package com.samsung.android.app.smartcapture.baseutil.notification;

import android.content.Context;
import android.graphics.Bitmap;

public class FlashAnnotateNotification extends BaseNotification {
    public static final int ORIGIN_ID = 5757;

    public FlashAnnotateNotification(Context context) {
        super(context);
    }

    public void show(Bitmap previewBitmap, String imagePath, String imageUri) {
        showInternal(previewBitmap, imagePath, imageUri, ORIGIN_ID);
    }
}
