/*
 * Static helpers that turn Android bitmaps into raw byte arrays (packed RGB, one-byte masks, raw
 * pixel copies) and pass them to a new LVMUtilityInterface created on each call, for patching and
 * filter checks; the image height goes before the width in those calls. Size helpers derive a crop
 * margin and a patch buffer zone from the image dimensions. mirrorFill crops an inner rectangle
 * and rebuilds the full size by mirroring the crop's edges outward. No state is shared between
 * calls; each method reads only its arguments and the constants here.
 */
package com.samsung.android.lvmmanager.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import java.nio.ByteBuffer;

import srib.aivs.lvmpm.LVMUtilityInterface;

public class LvmUtils {
    private static final String TAG = "LvmUtils";


    /**
     * Equals 1/1024. getBufferZoneLength multiplies the chosen side by it and rounds up, so a
     * 4000-pixel side gives ceil(3.90625) = 4 and a 1536-pixel side gives 2.
     */
    public static final float PATCHING_BUFFER_ZONE_PIXEL_SCALE = 0.009765625f;
    public static final int PATCHING_BUFFER_ZONE_PIXEL_DEFAULT = 15;

    public static final int MASK_FREE_ZONE = 0xFF808080;
    /**
     * Returns 30% of the geometric mean of the sides, truncated: 400x900 gives sqrt(360000) = 600,
     * times 0.30 = 180. A negative side logs an error and yields 0.
     */
    public static int getCropMargin(@IntRange(from=0) int width, @IntRange(from=0) int height) {
        if ((width < 0) || (height < 0)) {
            LogFilter.e(TAG, "@getCropMargin width or height is less than 0");
            return 0;
        }
        return (int) (Math.sqrt(width * height) * 0.30f);
    }
    /**
     * Same as the two-argument form with 0.30 replaced by cropMarginRatio, so 400x900 at 0.5 gives
     * 300.
     */
    public static int getCropMargin(@IntRange(from=0) int width, @IntRange(from=0) int height, float cropMarginRatio) {
        if ((width < 0) || (height < 0)) {
            LogFilter.e(TAG, "@getCropMargin width or height is less than 0");
            return 0;
        }
        return (int) (Math.sqrt(width * height) * cropMarginRatio);
    }

    /**
     * Copies the raw pixel memory, getByteCount bytes, in whatever layout the bitmap's own config
     * uses; the result holds four bytes per pixel only when that config is ARGB_8888.
     */
    public static byte[] convertBitmapToARGB8888(@NonNull Bitmap bitmap) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(byteBuffer);
        return byteBuffer.array();
    }

    /**
     * Builds a one-byte-per-pixel mask in row-major order. Only pixels exactly equal to opaque
     * white (0xFFFFFFFF) become 0xFF; every other colour, including near-white or translucent
     * white, becomes 0.
     */
    public static byte[] convertBitmapToAlpha8(@NonNull Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        int numPixel = w * h;
        int[] pixelArray = new int[numPixel];
        byte[] byteArray = new byte[numPixel];

        bitmap.getPixels(pixelArray, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixelArray.length; i++) {
            if (pixelArray[i]!=Color.WHITE) {
                byteArray[i] = 0;
            }
            else {
                byteArray[i] = (byte)(0xFF);
            }
        }
        // The ALPHA_8 bitmap holds one byte per pixel, so the wrapped array fills it exactly; the
        // returned array is the same byteArray that was wrapped.
        Bitmap maskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ALPHA_8);
        ByteBuffer byteBuffer = ByteBuffer.wrap(byteArray);
        maskBitmap.copyPixelsFromBuffer(byteBuffer);
        return byteBuffer.array();
    }

    /**
     * Like convertBitmapToAlpha8, but it also keeps mid-gray pixels. A red channel from 64 to 191
     * maps to 0xFF whatever the other channels hold, so MASK_FREE_ZONE (red 0x80 = 128) becomes
     * 0xFF. Red 10 or 200 falls through to the exact-white test.
     */
    public static byte[] convertBitmapToAlpha8_128version(@NonNull Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        int numPixel = w * h;
        int[] pixelArray = new int[numPixel];
        byte[] byteArray = new byte[numPixel];

        bitmap.getPixels(pixelArray, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixelArray.length; i++) {
            int pixel = Color.red(pixelArray[i]);
            if (pixel >= 64 && pixel < 192) {
                byteArray[i] = (byte)(0xFF);
            }
            else if (pixelArray[i]!=Color.WHITE) {
                byteArray[i] = 0;
            }
            else {
                byteArray[i] = (byte)(0xFF);
            }
        }
        Bitmap maskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ALPHA_8);
        ByteBuffer byteBuffer = ByteBuffer.wrap(byteArray);
        maskBitmap.copyPixelsFromBuffer(byteBuffer);
        return byteBuffer.array();
    }


    /**
     * Packs each pixel as three bytes R, G, B in row-major order and drops alpha. For example,
     * 0xFF123456 becomes 0x12, 0x34, 0x56, so the result has width*height*3 bytes.
     */
    public static byte[] convertBitmapToRBG8888(@NonNull Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        int numPixel = w * h;
        int[] pixelArray = new int[numPixel];
        bitmap.getPixels(pixelArray, 0, w, 0, 0, w, h);
        byte[] byteArray = new byte[numPixel * 3];

        int idx = 0;
        for (int i = 0; i < pixelArray.length; i++) {
            byteArray[idx] = (byte)((pixelArray[i]>>16)&0xFF);
            byteArray[idx+1] = (byte)((pixelArray[i]>>8)&0xFF);
            byteArray[idx+2] = (byte)(pixelArray[i]&0xFF);
            idx = idx + 3;
        }
        return byteArray;
    }

    /**
     * 변경되는 영역의 buffer zone 길이를 구한다.
     */
    private static int getBufferZoneLength(int srcWidth, int srcHeight) {
        // Uses the wider side; when the sides are equal, or the height is larger, the height is
        // scaled.
        if (srcWidth > srcHeight) {
            return (int)Math.ceil(srcWidth * PATCHING_BUFFER_ZONE_PIXEL_SCALE);
        }
        int bufferZoneLen = (int)Math.ceil(srcHeight * PATCHING_BUFFER_ZONE_PIXEL_SCALE);
        LogFilter.i(TAG, "@getBufferZoneLength, buffer zone len of " + srcWidth + ", " + srcHeight + " : " + bufferZoneLen);
        return bufferZoneLen;
    }


    /**
     * Allocates an ARGB_8888 output the size of the source and has the native call write the
     * patched image into it, with the buffer zone derived from the source dimensions. The patch
     * and mask sizes are not compared here.
     */
    public static Bitmap imagePatching(@NonNull Bitmap srcBitmap,
                                       @NonNull Bitmap patchBitmap,
                                       @NonNull Bitmap maskBitmap) {
        long patchingStartMillis = System.currentTimeMillis();

        LVMUtilityInterface lvmUtilityInterface = new LVMUtilityInterface();
        Bitmap dst = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        lvmUtilityInterface.imagePatching(srcBitmap, patchBitmap, maskBitmap, dst, getBufferZoneLength(srcBitmap.getWidth(), srcBitmap.getHeight()));

        LogFilter.i(TAG, "@imagePatching, patching time ms " + (System.currentTimeMillis()-patchingStartMillis));
        return dst;
    }

    public static boolean isHumanSeg(@NonNull Bitmap maskBitmap) {
        LVMUtilityInterface lvmUtilityInterface = new LVMUtilityInterface();
        // The mask is sent as packed RGB, and the height is passed before the width.
        return lvmUtilityInterface.isHumanSeg(convertBitmapToRBG8888(maskBitmap), maskBitmap.getHeight(), maskBitmap.getWidth());
    }

    /**
     * 1. 안쪽 영역을 crop 한다
     * 2. crop 된 영역을 대칭 해서 4개의 영역을 만든다
     * 3. crop 된 영역의 크기 = 전체 영역 - ( 왼쪽 패딩 + 오른쪽 패팅 + 위쪽 패딩 + 아래쪽패딩 )
     * 4. 그 함수에서 새로운 캔버스를 만들때의 크기 = 대칭크기 + crop 된 이미지 크기
     */
    public static Bitmap mirrorFill(@NonNull Bitmap bitmap, @NonNull Rect paddingRect) {
        // paddingRect is read as the inner rectangle to keep. Its left and top are the crop
        // origin, and the distances from its right and bottom to the bitmap edges become the right
        // and bottom mirror widths.
        int cropX = paddingRect.left;
        int cropY = paddingRect.top;

        int cropWidth = paddingRect.right - paddingRect.left;
        int cropHeight = paddingRect.bottom - paddingRect.top;

        Bitmap cropBitmap = Bitmap.createBitmap(bitmap, cropX, cropY, cropWidth, cropHeight, new Matrix(), true);
        // Example: a 100x80 bitmap with rect (10,5,90,75) crops 80x70 and requests left 10, top 5,
        // right 10, bottom 5, so the result is again 100x80. The rect must lie inside the bitmap,
        // or createBitmap throws.
        Rect mirrorPaddingRect = new Rect(paddingRect.left,
                paddingRect.top,
                bitmap.getWidth() - paddingRect.right,
                bitmap.getHeight() - paddingRect.bottom);
        Bitmap result = mirrorPadding(cropBitmap, mirrorPaddingRect);
        return result;
    }


    /**
     * Grows the bitmap by the four padding widths and fills each border with a mirror image of the
     * adjacent edge strip. Each width must not exceed the matching side of the source, or
     * createBitmap throws IllegalArgumentException.
     */
    private static Bitmap mirrorPadding(@NonNull Bitmap bitmap, @NonNull Rect paddingRect) {
        int topPadding = paddingRect.top;
        int bottomPadding = paddingRect.bottom;
        int leftPadding = paddingRect.left;
        int rightPadding = paddingRect.right;

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        Bitmap bmpWithBorder = Bitmap.createBitmap(w + leftPadding + rightPadding, h + topPadding + bottomPadding, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmpWithBorder);

        //Draw the orginal bitmap, slightly padded
        canvas.drawBitmap(bitmap, null, new Rect(leftPadding, topPadding, leftPadding + w, topPadding + h), null);

        Matrix matrix = new Matrix();
        // A vertical flip, so the first topPadding rows are drawn upside down directly above the
        // image.
        matrix.preScale(1.0F, -1.0F);
        //top
        if (topPadding > 0) {
            Bitmap src = Bitmap.createBitmap(bitmap, 0, 0, w, topPadding, matrix, true);
            canvas.drawBitmap(src, leftPadding, 0, null);
        }
        matrix.reset();
        matrix.preScale(1.0F, -1.0F);

        //bottom
        if (bottomPadding > 0) {
            // The last bottomPadding rows, flipped, are drawn directly below the image.
            Bitmap src = Bitmap.createBitmap(bitmap, 0, h - bottomPadding, w, bottomPadding, matrix, true);
            canvas.drawBitmap(src, leftPadding, topPadding + h, null);
        }

        matrix.reset();
        matrix.preScale(-1.0F, 1.0F);
        //left
        if (leftPadding > 0) {
            // The side strips are cut from bmpWithBorder after the top and bottom are drawn, so
            // they span the full height and the corners get mirrored top and bottom content.
            // Drawing the sides first would leave the corners empty.
            Bitmap src = Bitmap.createBitmap(bmpWithBorder, leftPadding, 0, leftPadding, h + topPadding + bottomPadding, matrix, true);
            canvas.drawBitmap(src, 0, 0, null);
        }
        matrix.reset();
        matrix.preScale(-1.0F, 1.0F);

        //right
        if (rightPadding > 0) {
            // Takes the rightmost rightPadding columns of the image area, for example x from 80 to
            // 90 when w=80, left=10 and right=10, and draws them flipped at x = w + leftPadding.
            Bitmap src = Bitmap.createBitmap(bmpWithBorder, w + leftPadding - rightPadding, 0, rightPadding, h + topPadding + bottomPadding, matrix, true);
            canvas.drawBitmap(src, w + leftPadding, 0, null);
        }

        return bmpWithBorder;
    }


    public static boolean preFaceFilter(Bitmap originalBitmap, Bitmap maskBitmap) {
        LogFilter.i(TAG, "@preFaceFilter");
        LVMUtilityInterface lvmUtilityInterface = new LVMUtilityInterface();
        // Sends the original as packed RGB and the mask as the white-only one-byte mask, with the
        // height before the width; the mask's dimensions are not compared with the original's.
        return lvmUtilityInterface.preFaceFilter(convertBitmapToRBG8888(originalBitmap), convertBitmapToAlpha8(maskBitmap), originalBitmap.getHeight(), originalBitmap.getWidth());
    }



    public static boolean preFaceFilterAdaptiveMask(Bitmap originalBitmap, Bitmap maskBitmap) {
        LVMUtilityInterface lvmUtilityInterface = new LVMUtilityInterface();
        // Here the bitmaps themselves are passed. A size mismatch returns false without calling
        // the native check, which is the same value a blocked image gets.
        if(originalBitmap.getWidth() == maskBitmap.getWidth() && originalBitmap.getHeight() == maskBitmap.getHeight()) {
            long faceFilterTotalTime = System.currentTimeMillis();
            boolean checkBlock = lvmUtilityInterface.preFaceFilterAiDraw(originalBitmap, maskBitmap, originalBitmap.getHeight(), originalBitmap.getWidth());
            LogFilter.i(TAG, "@preFaceFilterAdaptiveMask total time for preFaceFilter_AI_DRAW is" + + (System.currentTimeMillis()-faceFilterTotalTime));

            if(checkBlock) {
                LogFilter.i(TAG, "@preFaceFilterAdaptiveMask image is unblocked by preFaceFilter_AI_DRAW");
            } else {
                LogFilter.i(TAG, "@preFaceFilterAdaptiveMask image is blocked by preFaceFilter_AI_DRAW");
            }
            return checkBlock;
        } else {
            LogFilter.i(TAG, "@preFaceFilterAdaptiveMaskmask and input size is not same");
            return false;
        }
    }

}
