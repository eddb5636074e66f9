/*
 * Wraps the Bundle a service returns for an image request; getBundle() hands back that same
 * object, not a copy.
 */
package com.samsung.android.sdk.scs.ai.visual;

import android.os.Bundle;

/**
 * Outcome of an image generation request; the generated images are in the bundle under
 * "outputBitmapList".
 */
public class ImageEditorResult {
    private final Bundle bundle;

    public ImageEditorResult(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
