/*
 * Carries one save request into the background save task and back out, with result 1 marking a
 * failed save.
 */
package com.samsung.android.app.smartcapture.screenwriter.capture;

import android.content.Context;
import android.graphics.Bitmap;

class SaveImageInBackgroundData {
    OnSaveFinishCallback callback;
    Context context;
    Bitmap image;
    String savedImagePath;
    String topApplication;
    int result;

    public SaveImageInBackgroundData() {}
}
