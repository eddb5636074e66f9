/*
 * Carries a bitmap and its save options into the background save task, which fills in result and
 * imageUri.
 */
package com.samsung.android.app.smartselect.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

class SaveImageInBackgroundData {
    Context context;
    int result;
    Bitmap image;
    String topApplication;
    Bitmap.CompressFormat format;
    boolean launchLpressBtn;
    Uri imageUri;
}
