// Stand-in for the vendor framework's SurfaceControl.screenshot of a screen region between two
// window layers. The device's compositor is not here, so the picture is a blank (transparent)
// bitmap of the asked size.
package android.view;

import android.graphics.Bitmap;
import android.graphics.Rect;

public final class SemSurfaceControl {
    private SemSurfaceControl() {
    }

    public static Bitmap screenshot(Rect sourceCrop, int width, int height, int minLayer, int maxLayer,
            boolean useIdentityTransform, int rotation) {
        return Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
    }
}
