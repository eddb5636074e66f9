/*
 * Obtains the SDK's ObjectCapture from ObjectCaptureProvider when constructed, and forwards init,
 * release and capture to it. It also wraps the object's draw helper in
 * ObjectCaptureDrawHelperWrapper.
 */
package com.samsung.android.app.smartcapture.solution.vision.objectdetection.library;

import android.content.Context;
import android.graphics.Bitmap;

import com.samsung.android.app.sdk.deepsky.objectcapture.ObjectCaptureProvider;
import com.samsung.android.app.sdk.deepsky.objectcapture.base.ObjectCapture;
import com.samsung.android.app.sdk.deepsky.objectcapture.base.ObjectResult;

public class ObjectCaptureWrapper {

    private ObjectCapture mObjectCapture;

    public ObjectCaptureWrapper(Context context) {
        mObjectCapture = ObjectCaptureProvider.getInstance(context);
    }

    public void init() {
        mObjectCapture.init();
    }

    public void release() {
        mObjectCapture.release();
    }

    /**
     * Each call builds a new wrapper around whatever helper the SDK returns for the given context.
     */
    public ObjectCaptureDrawHelperWrapper getObjectCaptureDrawHelper(Context context) {
        return new ObjectCaptureDrawHelperWrapper(mObjectCapture.getObjectCaptureDrawHelper(context));
    }

    public ObjectResult capture(Bitmap bitmap) {
        return mObjectCapture.capture(bitmap);
    }
}
