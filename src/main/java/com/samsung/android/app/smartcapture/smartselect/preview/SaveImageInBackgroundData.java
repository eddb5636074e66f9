/*
 * Plain holder for one save request: the context, compress format, bitmap, foreground app name and
 * web data that SaveImageInBackgroundTask reads.
 */
package com.samsung.android.app.smartcapture.smartselect.preview;

import android.content.Context;
import android.graphics.Bitmap;

import com.samsung.android.app.smartcapture.baseutil.content.SmartClipDataExtractor;

class SaveImageInBackgroundData {
    Context context;
    Bitmap.CompressFormat format;
    Bitmap image;
    String topApplication;
    SmartClipDataExtractor.WebData webData;

    public SaveImageInBackgroundData() {}
}
