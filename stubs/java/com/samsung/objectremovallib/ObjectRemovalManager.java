// Stands in for the device's on-device object removal library (com.samsung.objectremovallib,
// native GAN fill). No model runs here: the result is the source image unchanged.
package com.samsung.objectremovallib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

public class ObjectRemovalManager {
    public ObjectRemovalManager(Context context) {
    }

    public boolean loadModel() {
        return true;
    }

    public void releaseLib() {
    }

    public Bitmap doObjectRemovalSync(int[] pixels, int[] mask, int width, int height, Rect rect) {
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    public Bitmap doObjectRemovalWithLoad(int[] pixels, int[] mask, int width, int height, Rect rect) {
        return doObjectRemovalSync(pixels, mask, width, height, rect);
    }
}
