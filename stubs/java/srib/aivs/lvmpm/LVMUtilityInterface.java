// Stands in for the device's on-device vision utility library (srib.aivs.lvmpm, native face
// filters and patching). No face or human model runs here: the filters find nothing to block, no face
// is found, and patching copies the patch over the masked pixels.
package srib.aivs.lvmpm;

import android.graphics.Bitmap;

public class LVMUtilityInterface {
    public void imagePatching(Bitmap src, Bitmap patch, Bitmap mask, Bitmap dst, int bufferZoneLength) {
        int width = dst.getWidth();
        int height = dst.getHeight();
        int[] out = new int[width * height];
        int[] patched = new int[width * height];
        int[] masked = new int[width * height];
        src.getPixels(out, 0, width, 0, 0, width, height);
        Bitmap.createScaledBitmap(patch, width, height, true).getPixels(patched, 0, width, 0, 0, width, height);
        Bitmap.createScaledBitmap(mask, width, height, true).getPixels(masked, 0, width, 0, 0, width, height);
        for (int i = 0; i < out.length; i++) {
            if ((masked[i] & 0x00FFFFFF) != 0 || mask.getConfig() == Bitmap.Config.ALPHA_8 && (masked[i] >>> 24) != 0) {
                out[i] = patched[i];
            }
        }
        dst.setPixels(out, 0, width, 0, 0, width, height);
    }

    public boolean isHumanSeg(byte[] mask, int height, int width) {
        return false;
    }

    public boolean preFaceFilter(byte[] image, byte[] mask, int height, int width) {
        return true;
    }

    public boolean preFaceFilterAiDraw(Bitmap image, Bitmap mask, int height, int width) {
        return true;
    }

    /**
     * The face crops of an image, called by this name: four ints (left, top, right, bottom) per
     * face. No face model runs here, so none is found.
     */
    public int[] c(Bitmap image) {
        return new int[0];
    }

    /** The post-generation face check, called by this name. */
    public boolean g(byte[] image, byte[] mask, int height, int width) {
        return true;
    }
}
