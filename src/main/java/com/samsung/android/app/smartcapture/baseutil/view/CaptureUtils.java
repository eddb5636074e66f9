/*
 * Takes screenshots of the default display and supplies the helpers the capture screens share.
 * Every capture ends in the six-argument captureRectScreen, which maps the rect for one-hand mode
 * when that mode is on. It then reads the pixels with SemSurfaceControl.screenshot and turns the
 * result upright for the current rotation. The other capture methods only fill in the full real
 * screen, a scale rate or the rotation. The rest converts one-hand sizes, alpha and dp, builds
 * screenshot folder paths and broadcasts a saved file's path.
 */
package com.samsung.android.app.smartcapture.baseutil.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.SemSurfaceControl;
import android.view.Surface;
import android.view.WindowManager;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;

/**
 * Screen capture and the small conversions the capture screens share. Captures read the display
 * through SemSurfaceControl and come back upright in the current rotation, or null on failure.
 */
public final class CaptureUtils {
    private static final String TAG = "CaptureUtils";
    private static final String SCREENSHOTS_FOLDER = "Screenshots";

    private CaptureUtils() {
    }

    public static Bitmap captureScreen(Context context) {
        DisplayMetrics metrics = getRealMetrics(context);
        // Real metrics give the full panel size with system bars included, so this captures the
        // whole screen at 1:1.
        return captureRectScreen(context, new Rect(0, 0, metrics.widthPixels, metrics.heightPixels));
    }

    public static Bitmap captureFullScreen(Context context, int selection) {
        return captureScreen(context);
    }

    /** Captures the whole display scaled by rate; maxLayer bounds the layers on a device. */
    public static Bitmap captureScreen(String tag, Context context, float rate, int maxLayer) {
        if (context == null) {
            Log.e(tag, "captureScreen : context is null");
            return null;
        }
        DisplayMetrics metrics = getRealMetrics(context);
        Rect screen = new Rect(0, 0, metrics.widthPixels, metrics.heightPixels);
        // The output size is truncated: rate 0.5 on 1080 × 2400 gives 540 × 1200. A rate small
        // enough to give 0 in either size makes captureRectScreen return null.
        return captureRectScreen(context, Display.DEFAULT_DISPLAY, screen, (int) (screen.width() * rate),
                (int) (screen.height() * rate), getRotation(context));
    }

    /** The host has no HDR tone mapping, so this is the plain capture at rate. */
    public static Bitmap captureHdrScreen(String tag, Context context, float rate, int selection) {
        return captureScreen(tag, context, rate, Integer.MAX_VALUE);
    }

    public static Bitmap captureMagnifierTargetScreen(Context context, Rect rect) {
        return captureRectScreen(context, rect);
    }

    public static Bitmap captureRectScreen(Context context, Rect rect) {
        if (context == null || rect == null) {
            Log.e(TAG, "captureRectScreen : context or rect is null");
            return null;
        }
        return captureRectScreen(context, Display.DEFAULT_DISPLAY, rect, rect.width(), rect.height(),
                getRotation(context));
    }

    /**
     * rect is in the current orientation; the display is read in its natural orientation and the
     * result is turned back by the rotation.
     */
    public static Bitmap captureRectScreen(Context context, int displayId, Rect rect, int width, int height,
            int rotation) {
        if (context == null || rect == null || width <= 0 || height <= 0) {
            Log.e(TAG, "captureRectScreen : invalid request");
            return null;
        }
        try {
            Rect crop = new Rect(rect);
            // In one-hand mode the rect is scaled and offset into the shrunk screen area before
            // the read.
            if (DeviceUtils.isOneHandOperationMode(context)) {
                crop = convertToOneHandModeRect(context, crop);
            }
            Bitmap screen = SemSurfaceControl.screenshot(crop, width, height, Integer.MIN_VALUE, Integer.MAX_VALUE,
                    false, rotation);
            // ROTATION_0 needs no turning, and a null screenshot is passed straight back.
            if (rotation == Surface.ROTATION_0 || screen == null) {
                return screen;
            }
            Bitmap upright = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(upright);
            // Each rotation step is turned back a quarter turn about the target's centre;
            // ROTATION_90 is 1, so the canvas turns −90°.
            canvas.rotate(-90.0f * rotation, width / 2.0f, height / 2.0f);
            // The screenshot is drawn centred, whatever its size. A 1080 × 2400 bitmap in a 2400 ×
            // 1080 target is placed at (660, −660), and the −90° turn about (1200, 540) lands it
            // exactly on the target.
            canvas.drawBitmap(screen, (width - screen.getWidth()) / 2.0f, (height - screen.getHeight()) / 2.0f, null);
            // The source is recycled once drawn, because only the upright copy is returned.
            screen.recycle();
            return upright;
        } catch (RuntimeException e) {
            Log.e(TAG, "captureRectScreen : failed to access screenshot API : " + e);
            return null;
        }
    }

    /** A capture is possible when the policy allows it and the rect gives a non-empty capture. */
    public static boolean isPossibleScreenCapture(Context context, Rect rect) {
        if (context == null || rect == null || rect.isEmpty() || !DeviceUtils.isPossibleScreenCapture(context)) {
            return false;
        }
        // Deciding takes a real capture of the rect, so this costs a full screenshot read.
        return captureRectScreen(context, rect) != null;
    }

    /**
     * The one-hand mode info is [x offset, y offset, scale]: the rect is scaled, then moved, then
     * kept inside the real screen. Missing info leaves the rect as it is.
     */
    public static Rect convertToOneHandModeRect(Context context, Rect originRect) {
        float[] info = DeviceUtils.getOneHandModeInfo(context);
        // Info that is absent, not three values long, or with a scale of 0 or less gives an
        // unchanged copy, so callers may change the result freely.
        if (info == null || info.length != 3 || info[2] <= 0.0f) {
            return new Rect(originRect);
        }
        Rect rect = new Rect(Math.round(originRect.left * info[2]), Math.round(originRect.top * info[2]),
                Math.round(originRect.right * info[2]), Math.round(originRect.bottom * info[2]));
        // The offsets are cast, so fractions are dropped toward zero. Example: info [100, 200,
        // 0.5] turns (0, 0, 1080, 2400) into (0, 0, 540, 1200), then into (100, 200, 640, 1400).
        rect.offset((int) info[0], (int) info[1]);
        DisplayMetrics metrics = getRealMetrics(context);
        // If the rect does not overlap the screen at all, Rect.intersect leaves it unchanged.
        rect.intersect(0, 0, metrics.widthPixels, metrics.heightPixels);
        return rect;
    }

    public static int covertToOneHandModeSize(Context context, int size) {
        float[] info = DeviceUtils.getOneHandModeInfo(context);
        if (info == null || info.length != 3 || info[2] <= 0.0f) {
            return size;
        }
        // Example: size 100 at scale 0.5 gives 50; the same fallback as in
        // convertToOneHandModeRect returns size as it is.
        return Math.round(size * info[2]);
    }

    /** 0..1 opacity to a Paint alpha of 0..255. */
    public static int convertToPaintAlpha(float alpha) {
        // Input is clamped first: 0.5 gives round(127.5) = 128, 1.7 gives 255 and −0.2 gives 0.
        return Math.round(Math.max(0.0f, Math.min(1.0f, alpha)) * 255.0f);
    }

    public static float dpToPx(float dp) {
        // Uses the system density, not a context's: at density 3, 8 dp gives 24 px.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /** Hands the saved capture to the clipboard save service, without its toast. */
    public static void deliverCapturePath(Context context, String filePathName) {
        deliverCapturePath(context, filePathName, true);
    }

    public static void deliverCapturePath(Context context, String filePathName, boolean noToast) {
        Log.d(TAG, "deliverCapturePath : " + filePathName);
        // The path and the toast flag travel as extras on this action.
        Intent copyIntent = new Intent("com.samsung.clipboardsaveservice.CLIPBOARD_COPY_RECEIVER");
        copyIntent.putExtra("copyPath", filePathName);
        copyIntent.putExtra("noToast", noToast);
        context.sendBroadcast(copyIntent);
    }

    public static String getScreenShotDirPath(Context context) {
        return getScreenShotDirPath(context, false);
    }

    /**
     * External paths are under the public DCIM folder (a screenshot the gallery keeps), others under
     * the app's cache folder (AI select's clips to share, copy, edit or pin).
     */
    public static String getScreenShotDirPath(Context context, boolean isExternal) {
        String basePath;
        if (isExternal) {
            basePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        } else {
            basePath = context.getCacheDir().getAbsolutePath();
        }
        // Only the path is built here, as basePath plus /Screenshots; the folder itself is not
        // created.
        return basePath + "/" + SCREENSHOTS_FOLDER;
    }

    public static String getScreenshotsSaveFolder() {
        return SCREENSHOTS_FOLDER;
    }

    /** The vendor view blur does nothing on this host, so callers take their opaque fallback. */
    public static boolean isSupportBlur() {
        return false;
    }

    private static DisplayMetrics getRealMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }

    private static int getRotation(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return windowManager.getDefaultDisplay().getRotation();
    }
}
