/*
 * MediaStore and video codec helpers for recordings. A recording starts with getRecordingUri,
 * which inserts a pending video row and returns its URI for writing; updateToDB later sets the
 * display name and duration and clears the pending flag, and deleteFromDB removes a row. For
 * sizing, getSupportedVideoWidthHeight asks getVideoCapability for the first AVC encoder's
 * capabilities, clamps the requested size to its ranges according to orientation, re-applies the
 * device aspect ratio through adjustWidthHeightToAspectRatio and rounds both sides down to even
 * values. getMaxVideoOption runs that sizing on a base width of 1080.
 */
package com.samsung.android.app.smartcapture.screenrecorder.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Point;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.net.Uri;
import android.provider.MediaStore;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.file.MediaSaveUtil;

import java.io.File;

public class MediaUtil {
    private static final String TAG = MediaUtil.class.getSimpleName();
    public static final String KEY_MUXER_AUTHOR = "param-meta-author";

    public static int deleteFromDB(Context context, Uri filePath) {
        int result = 0;
        try {
            // Returns the number of rows deleted; only IllegalArgumentException is caught and
            // turned into 0, so any other exception reaches the caller.
            result = context.getContentResolver().delete(filePath, null, null);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "", e);
            result = 0;
        }
        return result;
    }

    /**
     * Retrieves absolute file path from URI.
     *
     * @param context activity context
     * @param filepath uri path
     *
     * @return file path
     */
    public static String getAbsolutePath(Context context, Uri filepath) {
        if (filepath != null) {
            // A null projection returns every column; try-with-resources closes the cursor on
            // every path. The result is null when the URI is null, the query returns no rows or no
            // "_data" column exists.
            try (Cursor cursor = context.getContentResolver().query(filepath, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int column_index = cursor.getColumnIndex("_data");
                    if (column_index != -1) {
                        return cursor.getString(column_index);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Adjust width and height to the device aspect ratio
     *
     * @param width Device recording width
     * @param height Device recording height
     *
     * @return new device recording width and height
     */
    private static Point adjustWidthHeightToAspectRatio(int width, int height) {
        Point videoEncoderSize = DeviceUtils.getDeviceAbsoluteSize();
        // Portrait when height is at least width, so a square size takes this branch.
        if (height >= width) {
            // portrait screen
            if (height != ScreenRecorderUtils.getProperRecordingHeightOnRuntime(width)) {
                // The width is rebuilt from the device size ratio with integer division, e.g.
                // device x=1080, y=2400 and height 1920 give 1080*1920/2400 = 864; the caller
                // re-aligns the result to an even value.
                width = (videoEncoderSize.x * height) / videoEncoderSize.y;
            }
        } else {
            // landscape screen
            if (width != ScreenRecorderUtils.getProperRecordingHeightOnRuntime(height)) {
                // The landscape case rebuilds the height from the width with the same device
                // ratio, e.g. x=1080, y=2400 and width 2400 give 1080.
                height = (videoEncoderSize.x * width) / videoEncoderSize.y;
            }
        }
        return new Point(width, height);
    }

    /**
     * Get the result of MediaCodecInfo.VideoCapabilities.getSupportedWidths/Heights if both widths
     * and heights are possible
     *
     * @param width Device recording width
     * @param height Device recording height
     *
     * @return Max width value & height value
     */
    public static Point getSupportedVideoWidthHeight(int width, int height) {

        // get MediaCodecInfo.VideoCapabilities of support codec with required mime type
        MediaCodecInfo.VideoCapabilities cap = getVideoCapability("video/avc");
        // With no AVC encoder found, the request is returned as is, with no alignment or clamping.
        if (cap == null) {
            return new Point(width, height);
        }

        // Aligning to 2 rounds down to an even number, e.g. 1081 becomes 1080.
        int adjustedWidth = getAligned(width, 2),
                adjustedHeight = getAligned(height, 2),
                maxShort, minShort, maxLong, minLong;

        // The encoder may report either axis as the larger one, so the smaller upper bound becomes
        // the short-side maximum and the larger the long-side maximum; widths up to 4096 and
        // heights up to 2304 give maxShort 2304 and maxLong 4096.
        if (cap.getSupportedWidths().getUpper() < cap.getSupportedHeights().getUpper()) {
            maxShort = cap.getSupportedWidths().getUpper();
            maxLong = cap.getSupportedHeights().getUpper();
        } else {
            maxShort = cap.getSupportedHeights().getUpper();
            maxLong = cap.getSupportedWidths().getUpper();
        }

        // Lower bounds are sorted the same way, independently of how the upper bounds compared.
        if (cap.getSupportedWidths().getLower() < cap.getSupportedHeights().getLower()) {
            minShort = cap.getSupportedWidths().getLower();
            minLong = cap.getSupportedHeights().getLower();
        } else {
            minShort = cap.getSupportedHeights().getLower();
            minLong = cap.getSupportedWidths().getLower();
        }

        // Unlike adjustWidthHeightToAspectRatio, a square size goes to the landscape branch here,
        // because width must be strictly less than height.
        if (width < height) { // portrait case
            if (adjustedWidth > maxShort) {
                Log.i(TAG, "force set width as: " + maxShort + "(supported maximum width)");
                adjustedWidth = maxShort;
            } else if (adjustedWidth < minShort) {
                Log.i(TAG, "force set width as: " + minShort + "(supported minimum width)");
                adjustedWidth = minShort;
            }

            if (adjustedHeight > maxLong) {
                Log.i(TAG, "force set height as: " + maxLong + "(supported maximum height)");
                adjustedHeight = maxLong;
            } else if (adjustedHeight < minLong) {
                Log.i(TAG, "force set height as: " + minLong + "(supported minimum height)");
                adjustedHeight = minLong;
            }
        } else { // landscape case
            // In landscape the width is the long side, so it is clamped to the long-side range and
            // the height to the short-side range.
            if (adjustedWidth > maxLong) {
                Log.i(TAG, "force set width as: " + maxLong + "(supported maximum width)");
                adjustedWidth = maxLong;
            } else if (adjustedWidth < minLong) {
                Log.i(TAG, "force set width as: " + minLong + "(supported minimum width)");
                adjustedWidth = minLong;
            }

            if (adjustedHeight > maxShort) {
                Log.i(TAG, "force set height as: " + maxShort + "(supported maximum height)");
                adjustedHeight = maxShort;
            } else if (adjustedHeight < minShort) {
                Log.i(TAG, "force set height as: " + minShort + "(supported minimum height)");
                adjustedHeight = minShort;
            }
        }

        // Ratio adjustment runs on the clamped values, and because its integer division can give
        // an odd result, both sides are aligned again.
        Point defaultWidthHeight =
                adjustWidthHeightToAspectRatio(adjustedWidth, adjustedHeight);
        adjustedWidth = getAligned(defaultWidthHeight.x, 2);
        adjustedHeight = getAligned(defaultWidthHeight.y, 2);
        return new Point(adjustedWidth, adjustedHeight);
    }

    /**
     * Get aligned value.
     *
     * @param size value
     * @param align align
     * @return aligned value
     */
    private static int getAligned(int size, int align) {
        // Integer division floors positive values, so (1081 / 2) * 2 is 1080; negative values
        // truncate toward zero.
        return (size / align) * align;
    }

    /**
     * this function return max video option that device supports.
     *
     * @see #getSupportedVideoWidthHeight
     * @return width of max video option that device supports.
     */
    public static int getMaxVideoOption() {
        // Only the width of the result is returned; the height from ScreenRecorderUtils just sets
        // the aspect for the sizing call.
        int height = ScreenRecorderUtils.getProperRecordingHeightOnRuntime(1080);
        return getSupportedVideoWidthHeight(1080, height).x;
    }

    /**
     * make InsertedUri for recording
     *
     * @param context context
     * @return InsertedUri
     */
    public static Uri getRecordingUri(Context context) {
        // create file
        MediaSaveUtil.MediaSaveInfo info = MediaSaveUtil.getScreenRecordingSaveInfo(context);

        // The volume name is lower-cased before it selects the MediaStore video collection.
        Uri insertedUri = MediaStore.Video.Media.getContentUri(info.getVolumeName().toLowerCase());
        ContentValues values = new ContentValues();

        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        // IS_PENDING 1 keeps the row hidden from other apps until updateToDB sets it back to 0.
        values.put(MediaStore.Video.Media.IS_PENDING, 1);

        String relativeFilePath = info.getRelativePath();
        values.put(MediaStore.MediaColumns.RELATIVE_PATH,
                    relativeFilePath.isEmpty() ? File.separator : relativeFilePath);

        // ContentResolver.insert can return null, and that null is returned unchanged.
        Uri uri = context.getContentResolver().insert(insertedUri, values);

        return uri;
    }

    /**
     * Get Video Capabilities
     *
     * @param type mimeType
     * @return VideoCapabilities
     */
    private static MediaCodecInfo.VideoCapabilities getVideoCapability(String type) {
        MediaCodecInfo selectedCodecInfo = null;
        String selectedType = null;
        // REGULAR_CODECS lists codecs suitable for normal use; only encoders are considered below.
        final MediaCodecList mediaCodecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
        final MediaCodecInfo[] mediaCodecInfos = mediaCodecList.getCodecInfos();
        for (final MediaCodecInfo codecInfo : mediaCodecInfos) {
            if (!codecInfo.isEncoder()) continue;
            final String[] types = codecInfo.getSupportedTypes();
            for (final String supportedType : types) {
                // Once a match is stored, every later type is skipped, so the first encoder in
                // list order whose type matches case-insensitively wins, though the loop still
                // walks the remaining codecs.
                if (!(selectedCodecInfo == null) || !supportedType.equalsIgnoreCase(type)) continue;
                selectedCodecInfo = codecInfo;
                selectedType = supportedType;
            }
        }
        if (selectedCodecInfo != null) {
            MediaCodecInfo.VideoCapabilities videoCapabilities =
                    selectedCodecInfo.getCapabilitiesForType(selectedType).getVideoCapabilities();
            if (videoCapabilities != null) {
                Log.v(TAG, "BitrateRange = " + videoCapabilities.getBitrateRange());
                Log.v(TAG, "FrameRate = " + videoCapabilities.getSupportedFrameRates());
                Log.v(TAG, "SupportedHeights = " + videoCapabilities.getSupportedHeights());
                Log.v(TAG, "SupportedWidths = " + videoCapabilities.getSupportedWidths());
            }
            return videoCapabilities;
        }
        return null;
    }

    /**
     * Update video info to db.
     *
     * @param context context of activity
     * @param uri Inserted uri
     * @param fileName name of file to insert info
     *
     * @return insertedUri
     */
    public static Uri updateToDB(Context context, Uri uri, String fileName, int length, long duration) {

        Log.i(TAG, "going to update to DB: ["
                + fileName + ", " + length + ", audio " + ", " + duration + "ms]");

        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.VideoColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.Video.VideoColumns.DURATION, duration);
        // Clearing IS_PENDING publishes the row set pending by getRecordingUri.
        values.put(MediaStore.Video.VideoColumns.IS_PENDING, 0);
        values.put(MediaStore.Video.VideoColumns.MIME_TYPE, "video/mp4");

        try {
            // A failed update is only logged; the URI is still converted and returned, so callers
            // cannot detect the failure from the result.
            context.getContentResolver().update(uri, values, null, null);
        } catch (Exception e) {
            Log.e(TAG, "failed to update DB", e);
        }

        return MediaSaveUtil.convertToExternalContentUri(uri);
    }
}
