/*
 * Conversion, file and bitmap-lifetime helpers. Bitmaps are JPEG-compressed into Base64 strings or
 * protobuf ByteStrings and decoded back, written to a file under the app's files directory with a
 * matching content URI, or saved to a public Pictures subfolder for inspection. Resizing paths
 * compress a scaled copy and then recycle it, unless createScaledBitmap returned the input itself.
 * The safeRecycle overloads release a bitmap only when it is non-null, not yet recycled and, in
 * the two-argument form, not the same object as the original. setZeroOutsideRect returns a copy
 * with everything outside a rectangle cleared, and sendErrorCallback logs an error and forwards it
 * to a callback.
 */
package com.samsung.android.lvmmanager.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;

import com.google.protobuf.ByteString;
import com.samsung.android.lvmmanager.ai.AIDelegate;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Locale;

public class Utils {

    private static final String TAG = "Utils";
    /**
     * Used by convertBitmapToByteString; the Base64 and file paths name JPEG directly.
     */
    private static final Bitmap.CompressFormat COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;
    public static final int COMPRESS_QUALITY = 100; // JPEG quality

    public static final int TEMP_CPY_COMPRESS_QUALITY = 100; // ContentProvider용 임시파일 JPEG quality
    public static final String INPUT_DATA_PROVIDER_PKG_POSTFIX = ".ai.InputDataProvider";
    public static final String URI_CONTENT_PREFIX = "content://";

    /**
     * Bitmap -> Base64 String
     * @param bitmap bitmap to be converted
     * @return converted base64 string
     */
    public static String convertBitmapToBase64(Bitmap bitmap) {
        // Chains to the five-argument overload at quality 100 with no resize.
        return convertBitmapToBase64(bitmap, COMPRESS_QUALITY);
    }

    /**
     * Bitmap -> Base64 String
     * @param bitmap bitmap to be converted
     * @param quality JPEG quality : small --> bad / big --> good
     * @return converted base64 string
     */
    public static String convertBitmapToBase64(Bitmap bitmap, int quality) {
        return convertBitmapToBase64(bitmap, bitmap.getWidth(), bitmap.getHeight(), false, quality);
    }

    /**
     * Bitmap -> Base64 String
     * @param bitmap bitmap to be converted
     * @param resizeWidth resized width
     * @param resizeHeight resized height
     * @param shouldResize do resize or not
     * @param quality JPEG quality : small --> bad / big --> good
     * @return converted base64 string
     */
    public static String convertBitmapToBase64(Bitmap bitmap, int resizeWidth, int resizeHeight, boolean shouldResize, int quality) {
        // Only the compressed bytes leave this method. With shouldResize the scaled copy is
        // compressed and then recycled; otherwise the input bitmap is compressed as it is and
        // never recycled.
        Bitmap resizeBitmap = null;
        byte[] bytes;

        LogFilter.i(TAG, "@convertBitmapToBase64, quality : " + quality);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        if (shouldResize) {
            resizeBitmap = Bitmap.createScaledBitmap(bitmap, resizeWidth, resizeHeight, true);
            resizeBitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
        } else {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
        }

        bytes = byteArrayOutputStream.toByteArray();
        if (bytes != null) {
            LogFilter.i(TAG, "@convertBitmapToBase64, bytes.length : " + bytes.length);
        }

        if (shouldResize) {
            // createScaledBitmap can hand back the input itself when no scaling is needed, so the
            // identity test keeps the caller's bitmap alive.
            if ((resizeBitmap != null) &&
                    (resizeBitmap != bitmap) &&
                    (!resizeBitmap.isRecycled())) {
                resizeBitmap.recycle();
            }
        }

        // NO_WRAP keeps the whole encoding on one line with no line breaks; every 3 JPEG bytes
        // become 4 characters.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * Bitmap -> ByteString
     * @param bitmap bitmap to be converted
     * @return converted ByteString
     */
    public static ByteString convertBitmapToByteString(Bitmap bitmap) {
        return convertBitmapToByteString(bitmap, COMPRESS_QUALITY);
    }

    /**
     * Bitmap -> ByteString
     * @param bitmap bitmap to be converted
     * @param jpegQuality JPEG quality : small --> bad / big --> good
     * @return converted ByteString
     */
    public static ByteString convertBitmapToByteString(Bitmap bitmap, int jpegQuality) {
        LogFilter.i(TAG, "@convertBitmapToByteString, quality : " + jpegQuality);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Compresses into memory. toByteArray returns a fresh array and ByteString.copyFrom copies
        // it again, so the result does not depend on the stream.
        bitmap.compress(COMPRESS_FORMAT, jpegQuality, byteArrayOutputStream);

        byte[] recognizedData = byteArrayOutputStream.toByteArray();

        ByteString byteString = null;
        if (recognizedData == null) {
            LogFilter.e(TAG, "@convertBitmapToByteString, bytes is null");
            return byteString;
        }

        LogFilter.i(TAG, "@convertBitmapToByteString, bytes.length : " + recognizedData.length);
        byteString = ByteString.copyFrom(recognizedData, 0, recognizedData.length);
        return byteString;
    }

    /**
     * ByteString -> Base64 String
     */
    public static String convertByteStringToBase64(ByteString byteString) {
        // Uses NO_WRAP like convertBitmapToBase64, so both produce single-line strings.
        return Base64.encodeToString(byteString.toByteArray(), Base64.NO_WRAP);
    }

    /** Base64 String -> Bitmap
     */
    public static Bitmap decodeBase64(String base64) {
        return decodeBase64(base64, 0, 0, false);
    }

    /** Base64 String -> Bitmap, Resize
     */
    public static Bitmap decodeBase64(String base64, int width, int height, boolean shouldResize) {
        // Base64.DEFAULT also accepts line breaks in the input. If the bytes do not decode to an
        // image, decodeByteArray returns null; the plain branch returns that null, and the resize
        // branch passes it to createScaledBitmap, which throws. width and height are used only
        // when shouldResize is true.
        if (shouldResize) {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);

            return bitmap;
        } else {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

            return bitmap;
        }
    }

    /**
     * Base64 String -> Argb Array
     */
    public static byte[] decodeBase64ToArgbByteArray(String base64) {
        byte[] outputByteBase64 = Base64.decode(base64, Base64.DEFAULT);
        final Bitmap inputBitmap = BitmapFactory.decodeByteArray(outputByteBase64, 0, outputByteBase64.length);

        // The byte layout follows the decoded bitmap's config, and the length is getByteCount, for
        // example 400 bytes for a 10x10 ARGB_8888 image. The array stays valid after the bitmap is
        // recycled below because the pixels were copied into it.
        ByteBuffer byteBuffer = ByteBuffer.allocate(inputBitmap.getByteCount());
        inputBitmap.copyPixelsToBuffer(byteBuffer);

        byte[] outputByte = byteBuffer.array();
        Utils.safeRecycle(inputBitmap);

        return outputByte;
    }

    /**
     * Base64 String -> Byte Array
     */
    public static byte[] decodeBase64ToByteArray(String base64) {
        byte[] outputByteBase64 = Base64.decode(base64, Base64.DEFAULT);

        return outputByteBase64;
    }


    /**
     * ByteString -> Byte Array
     */
    public static byte[] decodeByteStringToByteArray(ByteString byteString) {
        return byteString.toByteArray();
    }

    /**
     * Writes the bitmap as JPEG into the app's files dir and returns a content URI for it.
     */
    public static Uri getTemporaryFileUri(Context context, Bitmap bitmap, int resizeWidth, int resizeHeight, boolean shouldResize, String filePath) {
        Bitmap resizeBitmap = null;

        // A recycled bitmap cannot be compressed, so this returns null instead of a URI.
        if (bitmap.isRecycled()) {
            LogFilter.w(TAG, "@getTemporaryFileUri bitmap is recycled");
            return null;
        }

        // filePath is relative to the files directory, and an existing file there is overwritten.
        // FileNotFoundException and IOException are rethrown as RuntimeException.
        File tempFile = new File(context.getFilesDir(), filePath);
        try(FileOutputStream fileOutputStream  = new FileOutputStream(tempFile)) {
            if (shouldResize) {
                resizeBitmap = Bitmap.createScaledBitmap(bitmap, resizeWidth, resizeHeight, true);
                resizeBitmap.compress(Bitmap.CompressFormat.JPEG, TEMP_CPY_COMPRESS_QUALITY, fileOutputStream);

                // Same identity guard as in convertBitmapToBase64, so the caller's bitmap is never
                // recycled here.
                if (bitmap != resizeBitmap) {
                    resizeBitmap.recycle();
                }
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, TEMP_CPY_COMPRESS_QUALITY, fileOutputStream);
            }
            fileOutputStream.flush();
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        Uri uri = Uri.parse(URI_CONTENT_PREFIX + context.getPackageName() + INPUT_DATA_PROVIDER_PKG_POSTFIX + "/" + filePath);
        return uri;
    }

    public static int[] convertBitmapToIntArray(Bitmap bitmap) {
        // Returns packed ARGB ints in row-major order, with pixel (x, y) at index y * width + x.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

        return pixels;
    }

    /**
     * test 용 file write 기능
     */
    public static void imgSave(Bitmap bitmap, String fileName) {
        // Writes fileName.jpg at quality 100 into a peTest folder under the shared Pictures
        // directory, creating the folder first. If the folder cannot be created, the method logs
        // and returns without writing.
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File mkdir = new File(path, "peTest");
        if (!mkdir.exists()) {
            if (!mkdir.mkdirs()) {
                LogFilter.e(TAG, "@imgSave, failed to make testDir");
                return;
            }
        }

        File file = new File(mkdir, fileName + ".jpg");
        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            LogFilter.d(TAG, "@imgSave, file save compelete, " + file.getPath());
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static void txtSave(String someText, String fileName) {
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File mkdir = new File(path, "peTest");
        if (!mkdir.exists()) {
            if (!mkdir.mkdirs()) {
                LogFilter.e(TAG, "@imgSave, failed to make testDir");
                return;
            }
        }

        // The text is drawn as one line on a fixed 1500x300 canvas. drawText neither wraps nor
        // breaks on newlines, so longer text is cut off at the edge.
        int width = 1500;
        int height = 300;
        Bitmap.Config conf = Bitmap.Config.ARGB_8888; // see other conf types
        // The unpainted area stays fully transparent in the bitmap, while JPEG output stores no
        // alpha channel.
        Bitmap bmp = Bitmap.createBitmap(width, height, conf); // this creates a MUTABLE bitmap
        Canvas canvas = new Canvas(bmp);

        Paint paint = new Paint();
        // text color
        paint.setColor(Color.RED);
        // text size in pixels
        paint.setTextSize(15);

        // (50, 50) is the left end of the text baseline, so the 15-pixel glyphs sit just above y =
        // 50.
        canvas.drawText(someText, (float) 50, (float)50, paint);

        File file = new File(mkdir, fileName + ".jpg");
        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            LogFilter.d(TAG, "@imgSave, file save compelete, " + file.getPath());
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static void printSize(String moduleTag, String funcName, String dataName, Bitmap bitmap, ByteString byteString, int jpegQuality) {
        Locale locale = Locale.US;
        // byteCount is the pixel count, not the memory size: a 100x50 bitmap logs 5000 whatever
        // its config.
        int byteCount = bitmap.getWidth() * bitmap.getHeight();
        int weight = bitmap.getWidth();
        int height = bitmap.getHeight();

        // transferSize is the encoded ByteString length; jpegQuality is only printed, not applied.
        int transferSize = byteString.size();
        LogFilter.i(moduleTag, "@"+ funcName +", "+ dataName + " bitmap size: "
                + byteCount + " bytes, "
                + weight + " x " + height
                + ", transfer size: " + transferSize + " bytes, "
                + "jpeg compress ratio: "+ jpegQuality);
    }

    public static void safeRecycle(Bitmap recyclingTarget) {
        // Null and already recycled bitmaps are skipped with an info log instead of reaching
        // recycle.
        if (recyclingTarget == null) {
            LogFilter.i(TAG, "@safeRecycle, recyclingTarget is null");
            return;
        }

        if (recyclingTarget.isRecycled()) {
            LogFilter.i(TAG, "@safeRecycle, recyclingTarget is already recycled");
            return;
        }

        LogFilter.i(TAG, "@safeRecycle, try to recycle recyclingTarget");
        recyclingTarget.recycle();
    }

    /**
     * Recycles recyclingTarget only when it is a different object from original, such as a scaled
     * copy; if createScaledBitmap returned the original, nothing happens. A null original also
     * leaves the target untouched.
     */
    public static void safeRecycle(Bitmap recyclingTarget, Bitmap original) {
        if (recyclingTarget == null) {
            LogFilter.i(TAG, "@safeRecycle, recyclingTarget is null");
            return;
        }

        if (original == null) {
            LogFilter.i(TAG, "@safeRecycle, original bitmap is null");
            return;
        }

        if (recyclingTarget == original) {
            LogFilter.i(TAG, "@safeRecycle, recyclingTarget equals original");
            return;
        }

        if (recyclingTarget.isRecycled()) {
            LogFilter.i(TAG, "@safeRecycle, recyclingTarget is already recycled");
            return;
        }

        LogFilter.i(TAG, "@safeRecycle, try to recycle recyclingTarget");
        recyclingTarget.recycle();
    }

    public static void sendErrorCallback(String moduleTag, AIDelegate.Callback callback, AIDelegate.ERROR_TYPE errType, String message, String msgDetail) {
        LogFilter.e(moduleTag, "@sendErrorCallback, "+ message +". " + msgDetail);
        // callback must be non-null. The result code is always ERROR, and the payload is built
        // from errType, message and msgDetail.
        callback.onResponse(AIDelegate.Callback.RESULT_CODE.ERROR, AIDelegate.ResponseResult.makeError(errType, message, msgDetail));
    }

    public static Bitmap setZeroOutsideRect(Bitmap bitmap, Rect rect) {
        LogFilter.i(TAG, "@setZeroOutsideRect, " + bitmap.getConfig());
        Locale locale = Locale.US;
        LogFilter.i(TAG, "@setZeroOutsideRect, rect "+rect.left + " "+ rect.top + " " + rect.right + " " + rect.bottom
                + ", bitmap " + bitmap.getWidth() + " " +  bitmap.getHeight());

        // Only ALPHA_8 and ARGB_8888 are handled; any other config gets back the same input
        // instance unchanged, not a copy.
        if (bitmap.getConfig() == Bitmap.Config.ALPHA_8) {
            return setZeroOutsideRectAlpha8(bitmap, rect);
        } else if (bitmap.getConfig() == Bitmap.Config.ARGB_8888) {
            return setZeroOutsideRectARGB8888(bitmap, rect);
        } else {
            LogFilter.i(TAG, "@setZeroOutsideRect, not supported input type " + bitmap.getConfig());
            return bitmap;
        }
    }

    private static Bitmap setZeroOutsideRectAlpha8(Bitmap bitmap, Rect rect) {
        // Works on a mutable copy, so the input is not changed. Rect.contains keeps left <= x <
        // right and top <= y < bottom: a 4x3 bitmap with rect (1,1,3,2) keeps only (1,1) and
        // (2,1), and an empty rect clears every pixel.
        Bitmap dst = bitmap.copy(bitmap.getConfig(), true);
        int w = dst.getWidth();
        int h = dst.getHeight();
        int[] pixels = new int[w * h];

        dst.getPixels(pixels, 0, w, 0, 0, w, h);

        for (int y = 0; y < h; ++y) {
            for (int x = 0; x < w; ++x) {
                if (!rect.contains(x, y)) {
                    // 0 has zero alpha, so everything outside the rect becomes fully transparent
                    // in the one-byte mask.
                    pixels[(y * w) + x] = 0;
                }
            }
        }
        dst.setPixels(pixels, 0, w, 0, 0, w, h);

        return dst;
    }

    private static Bitmap setZeroOutsideRectARGB8888(Bitmap bitmap, Rect rect) {
        Bitmap dst = bitmap.copy(bitmap.getConfig(), true);
        int w = dst.getWidth();
        int h = dst.getHeight();
        int[] pixels = new int[w * h];

        dst.getPixels(pixels, 0, w, 0, 0, w, h);

        for (int y = 0; y < h; ++y) {
            for (int x = 0; x < w; ++x) {
                if (!rect.contains(x, y)) {
                    // 0xFF000000 is opaque black, not transparent, so the ARGB result keeps full
                    // alpha outside the rect.
                    pixels[(y * w) + x] = 0xFF000000;
                }
            }
        }
        dst.setPixels(pixels, 0, w, 0, 0, w, h);

        return dst;
    }

}
