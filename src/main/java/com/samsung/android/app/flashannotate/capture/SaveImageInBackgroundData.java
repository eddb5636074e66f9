/*
 * Carries one capture's context, bitmap, top application and callback to the background save task.
 */
package com.samsung.android.app.flashannotate.capture;

import android.content.Context;
import android.graphics.Bitmap;

class SaveImageInBackgroundData {
    Context context;
    Bitmap image;
    String savedImagePath;
    String topApplication;
    int result;
    OnSaveFinishCallback callback;
}
