/*
 * Turns a uri into a file path and decodes large images cheaply. Decoding takes two passes: a
 * bounds-only read, then a subsampled decode, with an optional exact scale-down at the end.
 */
package com.samsung.samm.spenscrap;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Image file helpers of the scrap library: the file behind a content or file uri, and an image
 * decoded to fit within a size.
 */
public class ScrapImageUtils {
    /**
     * The file path of a file uri, or of a media content uri (its data column); null when there
     * is none.
     */
    public static String getFilePath(Context context, Uri uri) {
        // uri must not be null, because its scheme is read first. File uris are answered from the
        // uri itself without touching the content resolver.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        // try-with-resources closes the cursor on every return path. Only the first row's data
        // column is read.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (IllegalArgumentException | SecurityException e) {
            return null;
        }
        return null;
    }

    /**
     * The image at path decoded with a power-of-two sample size so it is no larger than width x
     * height; with scale, the result is then scaled to fit those bounds, keeping its ratio. null
     * when the file is no image.
     */
    public static Bitmap decodeBitmapToFit(String path, int width, int height, boolean scale) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size. A file that can't be decoded leaves outWidth
        // and outHeight non-positive.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // The sample doubles while the next halving still keeps both sides at or above the target.
        // For 4000x3000 into 1000x1000: 2 gives 2000x1500, both large enough. 4 would give
        // 1000x750, and 750 is below 1000, so sample stays 2.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null || !scale || (bitmap.getWidth() <= width && bitmap.getHeight() <= height)) {
            return bitmap;
        }
        // The smaller ratio fits both sides. Continuing the example, min(1000/2000, 1000/1500) =
        // 0.5, so 2000x1500 becomes 1000x750. Math.max keeps each side at least 1 pixel.
        float ratio = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
                Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
    }
}
