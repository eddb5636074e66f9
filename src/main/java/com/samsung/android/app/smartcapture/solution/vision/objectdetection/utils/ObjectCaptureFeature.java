/*
 * Answers whether object capture can be used: the general check asks the object-capture provider
 * for the device, and the smart-select check adds a Rune flag.
 */
package com.samsung.android.app.smartcapture.solution.vision.objectdetection.utils;

import android.content.Context;

import com.samsung.android.app.sdk.deepsky.objectcapture.ObjectCaptureProvider;
import com.samsung.android.app.sdk.deepsky.objectcapture.base.ObjectCapture;
import com.samsung.android.app.smartcapture.baseutil.feature.Rune;

public class ObjectCaptureFeature {

    public static boolean isObjectCaptureSupported(Context context) {
        ObjectCapture provider = ObjectCaptureProvider.getInstance(context);
        return provider.isObjectCaptureSupported();
    }

    public static boolean isObjectCaptureSupportedInSmartSelect(Context context) {
        // The provider is queried first, so it is asked even when the flag is false.
        return isObjectCaptureSupported(context) && Rune.SUPPORT_IMAGE_CAPTURE_IN_SMARTSELECT;
    }
}
