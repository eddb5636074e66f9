/*
 * Static helpers that blur, crop, round, scale and trim Bitmaps, write them to image or raw files,
 * and attach metadata to saved images. encodeImageToFile compresses a Bitmap through a FileStream,
 * then rewinds it and passes the same stream to writeExifTags, which stores size, software and
 * capture-time tags. The addSEFData overloads store UTF-8 JSON strings in a file through
 * SemExtendedFormat; the Context overloads pair the caller's capture info with a Base64 JSON
 * record from getCapturedAppInfo. trimTransparentBitmap combines four edge scans, all built on
 * isBitmapPixelTransparent, into one crop rectangle. No state is kept besides the log tag.
 */
package com.samsung.android.app.smartcapture.baseutil.image;

import android.media.ExifInterface;



import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.Settings;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Base64;


import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.file.FileStream;
import com.samsung.android.app.smartcapture.baseutil.log.Assert;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.media.SemExtendedFormat;
import com.samsung.android.media.vision.SemSegmentation;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Objects;

import org.json.JSONObject;

public class ImageUtils {
    private static final String TAG = ImageUtils.class.getSimpleName();

    /**
     * Encodes jsonString as UTF-8 and appends it to the file at path under the given type and key.
     * An IOException is logged, not thrown, so callers cannot tell whether the write succeeded. A
     * null jsonString throws NullPointerException before the file is touched.
     */
    public static void addSEFData(String path, String dataType, String jsonString, int dataKey) {
        try {
            File fileSave = new File(path);
            SemExtendedFormat.addData(fileSave, dataType, jsonString.getBytes(StandardCharsets.UTF_8), dataKey, 1);
        } catch (IOException e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Same as the path overload but writes through an open descriptor, and nothing is caught here,
     * so any exception reaches the caller.
     */
    public static void addSEFData(ParcelFileDescriptor pfd, String dataType, String jsonString, int dataKey) {
        SemExtendedFormat.addData(pfd, dataType, jsonString.getBytes(StandardCharsets.UTF_8), dataKey, 1);
    }

    /**
     * Writes two entries in a fixed order: the caller's capture info first, then the Base64 record
     * of the top-most app. Both use the descriptor overload, so a failure in the first write skips
     * the second.
     */
    public static void addSEFData(ParcelFileDescriptor pfd, String capture_info, Context context) {
        String captured_app_info = getCapturedAppInfo(context);
        ImageUtils.addSEFData(pfd, "Samsung_Capture_Info", capture_info, 3153);
        ImageUtils.addSEFData(pfd, "Captured_App_Info", captured_app_info, 3489);
    }

    /**
     * Path variant of the pair above; each write logs its own IOException, so the second entry is
     * still attempted if the first fails.
     */
    public static void addSEFData(String path, String capture_info, Context context) {
        String captured_app_info = getCapturedAppInfo(context);
        ImageUtils.addSEFData(path, "Samsung_Capture_Info", capture_info, 3153);
        ImageUtils.addSEFData(path, "Captured_App_Info", captured_app_info, 3489);
    }

    /**
     * Returns a blurred copy at one eighth of the input size and recycles the input, so callers
     * must not use the passed bitmap afterwards. A null input is logged and returns null.
     */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            Log.e(TAG, "inBitmap : Could not capture the screen! fullscreen == null");
            return null;
        } else {
            // 25 is the largest radius ScriptIntrinsicBlur accepts; shrinking first by factorBlur
            // makes the blur look wider and cheaper to compute.
            int setRadius = 25;
            int factorBlur = 8;

            // Integer division, e.g. 1080x2340 becomes 135x292; the blurred pixels are later
            // copied back into this scaled bitmap, which is returned.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / factorBlur, bitmap.getHeight() / factorBlur, true);

            RenderScript rs = RenderScript.create(context);
            Allocation overlayAlloc = Allocation.createFromBitmap(rs, scaledBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            Allocation out = Allocation.createTyped(rs, overlayAlloc.getType());
            // U8_4 matches the four 8-bit channels of the allocations built from the bitmap.
            ScriptIntrinsicBlur blurInstrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            blurInstrinsic.setRadius(setRadius);
            blurInstrinsic.setInput(overlayAlloc);
            blurInstrinsic.forEach(out);
            out.copyTo(scaledBitmap);

            // Releases the RenderScript context and its native objects, which are created anew on
            // every call.
            rs.destroy();
            overlayAlloc.destroy();
            out.destroy();
            blurInstrinsic.destroy();
            bitmap.recycle();

            return scaledBitmap;
        }
    }

    /**
     * Derives the corner radius from the width, e.g. width 200 and thickness 10 give 90, which
     * rounds the bitmap into a near-circle for a square output.
     */
    public static Bitmap createRoundedBitmap(Bitmap bitmap, float width, float height, float thickness, int borderColor) {
        float radiusInside = width / 2 - thickness;
        return createRoundedBitmap(bitmap, width, height, thickness, borderColor, (int) radiusInside);
    }

    /**
     * Draws bitmap center-cropped into a width x height rounded rectangle, then outlines it with a
     * border of the given color and thickness. Steps run in order: white mask, masked image,
     * border on top.
     */
    public static Bitmap createRoundedBitmap(Bitmap bitmap, float width, float height, float thickness, int borderColor, int radiusInside) {

        Bitmap output = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Paint stroke = new Paint();
        Rect rect = new Rect(0, 0, (int) width, (int) height);

        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        stroke.setStyle(Paint.Style.STROKE);
        stroke.setColor(borderColor);
        stroke.setStrokeWidth(thickness);
        stroke.setAntiAlias(true);

        RectF rectF = new RectF(rect);
        // The white rounded rectangle only marks where the image may appear; its color is replaced
        // in the next draw.
        canvas.drawRoundRect(rectF, radiusInside, radiusInside, paint);

        // SRC_IN keeps source pixels only where the mask already has alpha, which clips the image
        // to the rounded shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        Rect fitRect;
        // Chooses a center crop of the source that matches the output's aspect ratio. Example: a
        // 400x200 source into 100x100 has ratioSrc 2 > 1, so ratio = 200/100 = 2, margin = (400 -
        // 200) / 2 = 100, and fitRect is (100, 0, 300, 200).
        float ratioSrc = (float) bitmap.getWidth() / bitmap.getHeight();
        float ratioDst = (float) rect.width() / rect.height();
        if (ratioSrc > ratioDst) {
            final float ratio = (float) bitmap.getHeight() / rect.height();
            final int margin = (int) (bitmap.getWidth() - (rect.width() * ratio)) / 2;
            fitRect = new Rect(margin, 0, margin + (int) (rect.width() * ratio), bitmap.getHeight());
        } else {
            final float ratio = (float) bitmap.getWidth() / rect.width();
            final int margin = (int) (bitmap.getHeight() - (rect.height() * ratio)) / 2;
            fitRect = new Rect(0, margin, bitmap.getWidth(), margin + (int) (rect.height() * ratio));
        }
        canvas.drawBitmap(bitmap, fitRect, rect, paint);

        // A stroke is centered on its path, so the rectangle is inset by half the thickness to
        // keep the whole border inside the output.
        rectF.inset(thickness / 2, thickness / 2);
        canvas.drawRoundRect(rectF, radiusInside, radiusInside, stroke);

        return output;
    }

    /**
     * Rounds and borders a bitmap at its own size, with a radius chosen by the caller.
     */
    public static Bitmap createRoundedCornerBitmap(Bitmap bitmap, float thickness, int borderColor, int radiusInside) {
        return createRoundedBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), thickness, borderColor, radiusInside);
    }

    /**
     * Returns a new bitmap sized to rectCanvas, holding the rectBitmap region of the source scaled
     * into rectCanvas.
     */
    public static Bitmap createWindowCueBitmap(Bitmap dragLayerBitmap, Rect rectBitmap, Rect rectCanvas) {
        Bitmap allocatedBitmap = Bitmap.createBitmap(rectCanvas.width(), rectCanvas.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(allocatedBitmap);
        Paint paint = new Paint();
        // Filtering smooths the source region when it is scaled to a different size.
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(dragLayerBitmap, rectBitmap, rectCanvas, paint);
        return allocatedBitmap;
    }

    /**
     * Compresses the bitmap at quality 100 to path, then writes EXIF tags into the same file.
     * Returns false on a null bitmap, a path without a parent directory, or a caught exception; a
     * compress call that returns false skips the EXIF step.
     */
    public static boolean encodeImageToFile(Bitmap bitmapToSave, String path, Bitmap.CompressFormat compressFormat) {

        long encodingStartTime = System.currentTimeMillis();
        Assert.e(bitmapToSave != null);

        if (bitmapToSave == null) {
            Log.e(TAG, "encodeImageToFile : bitmap is null!");
            return false;
        }

        OutputStream out = null;

        try {
            Log.d(TAG, "encodeImageToFile : Path=" + path + ", bitmapToSave size = [" + bitmapToSave.getWidth() + "," + bitmapToSave.getHeight() + "]");

            File imageFile = new File(path);

            File parentDir = imageFile.getParentFile();
            // A bare file name such as "a.png" has no parent, so it is rejected here.
            if (parentDir == null) {
                Log.e(TAG, "encodeImageToFile : failed to create files");
                return false;
            } else {
                // A failed mkdirs or an already existing file is only logged; the method still
                // tries to open the file and relies on that step to fail.
                if (!parentDir.exists()) {
                    if (!parentDir.mkdirs()) {
                        Log.e(TAG, "encodeImageToFile : Failed to create " + parentDir.getAbsolutePath());
                    }
                }
            }

            if (!imageFile.createNewFile()) {
                Log.e(TAG, "encodeImageToFile : Failed to create file:" + imageFile.toString());
            }

            // IOException and NullPointerException thrown while writing are logged here and
            // return false, as do exceptions escaping this block.
            try (FileStream fileStream = new FileStream(imageFile)) {
                out = fileStream.getOutputStream();
                // Writing EXIF is attempted only once the compressed image is in the file, since
                // the tags are added to that encoded image.
                if (bitmapToSave.compress(compressFormat, 100, out)) {
                    // Rewind so the EXIF tags are written at the start of the file
                    ((FileOutputStream) out).getChannel().position(0);
                    writeExifTags(fileStream, bitmapToSave.getWidth(), bitmapToSave.getHeight(), System.currentTimeMillis());
                }
                out.flush();
                out.close();
            } catch (IOException | NullPointerException e) {
                Log.e(TAG, "encodeImageToFile : " + e);
                return false;
            }

        } catch (Exception e) {
            Log.e(TAG, "encodeImageToFile : File saving failed : " + e);
            return false;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                Log.e(TAG, e.toString());
            }
        }

        long encodingTime = System.currentTimeMillis() - encodingStartTime;
        Log.d(TAG, "encodeImageToFile : Encoding finished. elapsed = " + encodingTime + "ms");

        return true;
    }

    /**
     * Writes a raw dump: 4-byte big-endian width, 4-byte big-endian height, then width*height*4
     * pixel bytes copied as stored in the bitmap. A 10x10 bitmap gives an 8 + 400 = 408-byte file.
     */
    public static boolean encodeImageToRawFile(Bitmap bitmapToSave, String path) {
        Assert.e(bitmapToSave != null);

        if (bitmapToSave == null) {
            Log.e(TAG, "encodeImageToRawFile : bitmap is null!");
            return false;
        }

        long startTime = System.currentTimeMillis();

        Log.d(TAG, "encodeImageToRawFile");

        int width = bitmapToSave.getWidth();
        int height = bitmapToSave.getHeight();

        byte[] byte_width = intToByteArray(width);
        byte[] byte_height = intToByteArray(height);

        // Four bytes per pixel; the buffer is sized for a 32-bit pixel format.
        ByteBuffer bb = ByteBuffer.allocate(width * height * 4);
        bitmapToSave.copyPixelsToBuffer(bb);
        File imageFile;
        try {
            imageFile = new File(path);
        } catch (NullPointerException e) {
            Log.e(TAG, "File", e);
            return false;
        }
        // Opening the stream creates the file or truncates an existing one; SecurityException and
        // IOException both return false.
        try (FileOutputStream fileOut = new FileOutputStream(imageFile)) {
            fileOut.write(byte_width);
            fileOut.write(byte_height);
            fileOut.write(bb.array());
            Log.d(TAG, "encodeImageToRawFile : Path :" + path + ", Width :" + width + ", Height :" + height);
        } catch (SecurityException | IOException e) {
            Log.e(TAG, "fileOut", e);
            return false;
        }

        long encodingTime = System.currentTimeMillis() - startTime;
        Log.d(TAG, "encodeImageToRawFile : Encoding finished. elapsed = " + encodingTime + "ms");

        return true;
    }

    /**
     * Returns null for a null or empty path or a missing file; otherwise returns whatever
     * BitmapFactory decodes, which is null for undecodable data.
     */
    public static Bitmap getBitmapFromFile(String filePath) {
        if (filePath != null && filePath.length() > 0) {
            File imgFile = new File(filePath);
            if (imgFile.exists()) {
                Log.d(TAG, "getBitmapFromFile() : " + filePath);
                return BitmapFactory.decodeFile(imgFile.getAbsolutePath());
            }
        }
        return null;
    }

    /**
     * Builds {"comp": <top-most app info>} and returns it Base64-encoded on one line. If the
     * lookup throws, the exception is logged and "{}" is encoded instead.
     */
    private static String getCapturedAppInfo(Context context) {
        JSONObject jsonCaptureAppInfo = new JSONObject();
        try {
            jsonCaptureAppInfo.put("comp", DeviceUtils.getTopMostApplicationInfo(context));
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        byte[] encodedString = jsonCaptureAppInfo.toString().getBytes();
        int options = Base64.NO_WRAP;
        String captured_app_info = Base64.encodeToString(encodedString, options);
        return captured_app_info;
    }

    /**
     * Scales so the shorter side reaches the requested size: a portrait 1080x2340 with width 216
     * gives ratio 0.2 and a 216x468 result. Landscape uses height against the bitmap height. A
     * null bitmap returns null.
     */
    public static Bitmap getCustomThumbnail(Bitmap bitmap, float width, float height) {
        if (bitmap != null) {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            float ratio = bitmapWidth < bitmapHeight ? (width) / bitmapWidth : (height) / bitmapHeight;
            return ImageUtils.scaleBitmap(bitmap, ratio);
        }
        return bitmap;
    }

    /**
     * Decodes only the header, so the returned options carry outWidth and outHeight without
     * allocating pixels.
     */
    public static BitmapFactory.Options getImageSize(String path) {
        BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();
        bitmapFactoryOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bitmapFactoryOptions);
        return bitmapFactoryOptions;
    }

    /**
     * Picks a subsample step from the stored height, e.g. 2340 / 300 = 7.8 rounds up to 8, then
     * decodes the file with it.
     */
    public static Bitmap getScaledBitmap(String path, float thumbnailHeight) {
        BitmapFactory.Options options = getImageSize(path);
        int originalHeight = options.outHeight;
        int sizeOfSample = (int) Math.ceil((originalHeight) / (thumbnailHeight));
        options.inSampleSize = sizeOfSample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Returns a mutable copy of capturedImage with the pixels covered by the segmentation mask
     * erased; the input is left unchanged. It reads the shared static
     * SemSegmentation.Result.maskBitmap, so that field must hold a mask before this is called.
     */
    public static Bitmap getSegmentResultBitmap(Bitmap capturedImage) {
        Log.v(TAG, "getSegmentResultBitmap()");
        Bitmap segResultBitmap = capturedImage.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_OUT clears the copy wherever the mask has alpha, keeping only pixels where the mask
        // is transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        Canvas canvas = new Canvas(segResultBitmap);
        // The mask is drawn at the origin without scaling, so it lines up only when its pixel grid
        // matches the image.
        canvas.drawBitmap(SemSegmentation.Result.maskBitmap, 0.0f, 0.0f, paint);
        paint.setXfermode(null);
        return segResultBitmap;
    }

    /**
     * Scans rows from the bottom up and returns the first row with any non-transparent pixel. Row
     * 0 is never scanned; if rows height-1 down to 1 are all transparent, the result is 1.
     */
    private static int getTrimTransparentBitmapBottom(Bitmap croppedBitmap) {
        int x, y;
        int bottom = croppedBitmap.getHeight() - 1;
        for (y = croppedBitmap.getHeight() - 1; y > 0; y--) {
            for (x = 0; x < croppedBitmap.getWidth(); x++) {
                if (!isBitmapPixelTransparent(croppedBitmap, x, y)) {
                    return y;
                }
            }
            bottom = y;
        }
        return bottom;
    }

    /**
     * Scans columns left to right and returns the first one holding a non-transparent pixel; a
     * fully transparent bitmap yields width-1.
     */
    private static int getTrimTransparentBitmapLeft(Bitmap croppedBitmap) {
        int x, y;
        int left = 0;
        for (x = 0; x < croppedBitmap.getWidth(); x++) {
            for (y = 0; y < croppedBitmap.getHeight(); y++) {
                if (!isBitmapPixelTransparent(croppedBitmap, x, y)) {
                    return x;
                }
            }
            left = x;
        }
        return left;
    }

    /**
     * Scans columns from the right down to column 1 and returns the first non-transparent one;
     * otherwise the result is 1.
     */
    private static int getTrimTransparentBitmapRight(Bitmap croppedBitmap) {
        int x, y;
        int right = croppedBitmap.getWidth() - 1;
        for (x = croppedBitmap.getWidth() - 1; x > 0; x--) {
            for (y = 0; y < croppedBitmap.getHeight(); y++) {
                if (!isBitmapPixelTransparent(croppedBitmap, x, y)) {
                    return x;
                }
            }
            right = x;
        }
        return right;
    }

    /**
     * Scans rows top to bottom and returns the first non-transparent one; a fully transparent
     * bitmap yields height-1.
     */
    private static int getTrimTransparentBitmapTop(Bitmap croppedBitmap) {
        int x, y;
        int top = 0;
        for (y = 0; y < croppedBitmap.getHeight(); y++) {
            for (x = 0; x < croppedBitmap.getWidth(); x++) {
                if (!isBitmapPixelTransparent(croppedBitmap, x, y)) {
                    return y;
                }
            }
            top = y;
        }
        return top;
    }

    /**
     * Big-endian encoding, most significant byte first: 1080 (0x438) becomes {0, 0, 4, 56}.
     */
    private static byte[] intToByteArray(int value) {
        byte[] b = new byte[4];
        b[3] = (byte) (value & 0xFF);
        b[2] = (byte) (value >> 8 & 0xFF);
        b[1] = (byte) (value >> 16 & 0xFF);
        b[0] = (byte) (value >> 24 & 0xFF);
        return b;
    }

    private static boolean isBitmapPixelTransparent(Bitmap bitmap, int x, int y) {
        int pixel = bitmap.getPixel(x, y);
        // getPixel returns packed ARGB; shifting by 24 and masking with 0xFF extracts alpha even
        // when the sign bit is set.
        int alpha = pixel >> 24 & 0xFF;
        return alpha == 0;
    }

    /**
     * True for null or for a width or height of zero or less.
     */
    public static boolean isEmpty(Bitmap bitmap) {
        return (bitmap == null) || (bitmap.getWidth() <= 0) || (bitmap.getHeight() <= 0);
    }

    /**
     * Reads the screenshot format from system settings; only the exact, case-sensitive value "PNG"
     * returns true, and a missing setting returns false.
     */
    public static boolean isFormatPNG(Context context) {
        String screenshotFormatValue = Settings.System.getString(context.getContentResolver(), "smart_capture_screenshot_format");
        Log.i(TAG, "screenshotFormatValue : " + screenshotFormatValue);
        return (screenshotFormatValue != null && screenshotFormatValue.equals("PNG"));
    }

    /**
     * The isRecycled check makes repeated calls harmless, and any exception from recycle is logged
     * instead of thrown.
     */
    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            try {
                bitmap.recycle();
            } catch (Exception e) {
                Log.e(TAG, "Exception e : " + e);
            }
        }
    }

    /**
     * Writes the bitmap as JPEG at quality 100 and returns whether compress succeeded. On failure
     * the partly written file is deleted, and the stream is closed in every case.
     */
    public static boolean saveWindowBitmap(String path, Bitmap toBitmap) {
        OutputStream os = null;
        File imageFile = new File(path);
        boolean result = false;
        try {
            os = new FileOutputStream(path);
            result = toBitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.flush();
        } catch (FileNotFoundException fe) {
            Log.e(TAG, "saveWindowBitmap not able to compress file: " + fe);
        } catch (IOException e) {
            Log.e(TAG, "saveWindowBitmap() IOException occurred: ", e);
        } finally {
            // Runs on any failure, including an exception that propagates, such as a null bitmap;
            // the file created when the stream was opened is removed.
            if (!result && imageFile.exists()) {
                if (imageFile.delete()) {
                    Log.i(TAG, "drag image file() : " + imageFile.getAbsolutePath() + " deleted");
                } else {
                    Log.i(TAG, "drag image file() : " + imageFile.getAbsolutePath() + " failed to delete imageFile");
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    Log.e(TAG, e.toString());
                }
            }
        }
        return result;
    }

    /**
     * Rounds both sides up, so 1081 x 0.2 = 216.2 becomes 217.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float sampleSize) {
        return Bitmap.createScaledBitmap(bitmap, (int) Math.ceil(bitmap.getWidth() * sampleSize), (int) Math.ceil(bitmap.getHeight() * sampleSize), true);
    }

    /**
     * Crops to the non-transparent area found by the four edge scans. Width is right minus left
     * and height is bottom minus top: an image opaque in columns 2 to 7 and rows 1 to 5 is cropped
     * at (2, 1) to 5x4.
     */
    public static Bitmap trimTransparentBitmap(Bitmap capturedBitmap) {
        int trimmedLeft = getTrimTransparentBitmapLeft(capturedBitmap);
        int trimmedRight = getTrimTransparentBitmapRight(capturedBitmap);
        int trimmedTop = getTrimTransparentBitmapTop(capturedBitmap);
        int trimmedBottom = getTrimTransparentBitmapBottom(capturedBitmap);
        int minusBottomRight = trimmedBottom - trimmedTop;
        int minusRightLeft = trimmedRight - trimmedLeft;

        return Bitmap.createBitmap(capturedBitmap, trimmedLeft, trimmedTop, minusRightLeft, minusBottomRight);
    }

    /**
     * Opens EXIF on the stream's file descriptor, sets software, size and capture-time tags, and
     * saves them into the file. IOException and NullPointerException, including a null descriptor,
     * are only logged.
     */
    public static void writeExifTags(FileStream fileStream, int imageWidth, int imageHeight, long timestampMillis) {
        try {
            ParcelFileDescriptor pfd = fileStream.getParcelFileDescriptor();
            ExifInterface exif = new ExifInterface(pfd.getFileDescriptor());
            exif.setAttribute("Software", "Android " + Build.DISPLAY);
            exif.setAttribute("ImageWidth", Integer.toString(imageWidth));
            exif.setAttribute("ImageLength", Integer.toString(imageHeight));
            // The timestamp is rendered in the device's default time zone, and that zone's offset
            // for the instant is recorded alongside it.
            final ZonedDateTime zonedDateTime = ZonedDateTime.ofInstant(Instant.ofEpochMilli(timestampMillis), ZoneId.systemDefault());
            exif.setAttribute("DateTimeOriginal", DateTimeFormatter.ofPattern("yyyy:MM:dd HH:mm:ss").format(zonedDateTime));
            exif.setAttribute("SubSecTimeOriginal", DateTimeFormatter.ofPattern("SSS").format(zonedDateTime));
            // The XXX pattern prints "Z" for a zero offset, so that case is written as "+00:00" to
            // keep the ±HH:MM form EXIF offset tags use; other zones give values such as "+09:00".
            if (Objects.equals(zonedDateTime.getOffset(), ZoneOffset.UTC)) {
                exif.setAttribute("OffsetTimeOriginal", "+00:00");
            } else {
                exif.setAttribute("OffsetTimeOriginal", DateTimeFormatter.ofPattern("XXX").format(zonedDateTime));
            }
            exif.saveAttributes();
        } catch (IOException | NullPointerException e) {
            Log.e(TAG, "ExifInterface exception: " + e);
        }
    }
}
