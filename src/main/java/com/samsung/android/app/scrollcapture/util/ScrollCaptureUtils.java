/*
 * Static helpers for a scrolling screen-capture feature. They capture the display into an upright
 * bitmap, poll low-scale captures until the screen stops changing, and write bitmaps as a raw
 * header-plus-pixels file. They also add, find and delete image rows in the media store, build
 * screenshot paths and names, and read device, accessibility and settings state. The class keeps
 * no state besides its log tag, so its methods can be called in any order.
 * waitUntilFinishScreenAnimation builds on captureScreen and isDebugMode, addImageToMediaProvider
 * and deleteImageFile both resolve a content URI through getImageContentUri, and
 * getScreenShotFilePathName joins the directory and file-name helpers.
 */
package com.samsung.android.app.scrollcapture.util;

import com.samsung.android.app.smartcapture.baseutil.log.Assert;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.SemStatusBarManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.content.res.SemConfiguration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SemUserHandle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SemSystemProperties;
import android.os.UserHandle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.SemSurfaceControl;
import android.view.Surface;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;

import com.samsung.android.app.SemMultiWindowManager;
import com.samsung.android.app.scrollcapture.SettingManager;
import com.samsung.android.app.scrollcapture.SmartClipDataExtractor;
import com.samsung.android.app.scrollcapture.core.ScrollCaptureComposer;
import com.samsung.android.app.util.SmartCaptureUtils;
import com.samsung.android.desktopmode.SemDesktopModeManager;
import com.samsung.android.emergencymode.SemEmergencyManager;
import com.samsung.android.feature.SemCscFeature;
import com.samsung.android.knox.SemPersonaManager;
import com.samsung.android.sdk.cover.ScoverManager;
import com.samsung.android.sdk.cover.ScoverState;
import com.samsung.android.view.SemWindowManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

public class ScrollCaptureUtils {
    private static final String TAG = ScrollCaptureUtils.class.getSimpleName();

    /**
     * Writes an 8-byte header, the width and then the height each as a big-endian int from
     * intToByteArray, followed by the bitmap's pixel bytes as copied. Returns false for a null
     * bitmap, a path with no parent directory, or any IOException, and true once the file is
     * written and closed. A 3x2 bitmap gives 8 + 3*2*4 = 32 bytes on disk.
     */
    public static boolean encodeImageToRawFile(Bitmap bitmapToSave, String imageFilePathToSave) {
        if (bitmapToSave == null) {
            Log.e(TAG, "encodeImageToRawFile : bitmap is null!");
            return false;
        }

        long savingStartTime = System.currentTimeMillis();

        //================================================================================================
        // copy raw pixel data
        //================================================================================================
        Log.d(TAG, "encodeImageToRawFile");
        int width = bitmapToSave.getWidth();
        int height = bitmapToSave.getHeight();
        byte[] byteWidth = intToByteArray(width);
        byte[] byteHeight = intToByteArray(height);

        // The buffer holds four bytes per pixel, so the bitmap must use a four-byte format such as
        // ARGB_8888. copyPixelsToBuffer throws when the pixel data does not fit in the buffer.
        ByteBuffer buffer = ByteBuffer.allocate(width * height * 4);
        bitmapToSave.copyPixelsToBuffer(buffer);
        Log.d(TAG, "encodeImageToRawFile : Copied to buffer. elapsed = " + (System.currentTimeMillis() - savingStartTime) + "ms");

        //================================================================================================
        // write data
        //================================================================================================
        FileOutputStream fileOut = null;
        try {
            File file = new File(imageFilePathToSave);
            File dir = file.getParentFile();

            // getParentFile returns null for a bare name with no directory part, such as
            // "shot.raw", and the method then returns false.
            if (file == null || dir == null) {
                Log.e(TAG, "encodeImageToRawFile : failed to create files");
                return false;
            }

            // A failed mkdirs is only logged. createNewFile below then throws an IOException for
            // the missing directory, and the catch returns false.
            if (!dir.exists()) {
                if (!dir.mkdirs()) {
                    Log.e(TAG, "encodeImageToRawFile : Failed to create "
                            + dir.getAbsolutePath());
                }
            }

            // createNewFile leaves an existing file in place, but the FileOutputStream opened next
            // truncates it, so an older file at the same path is replaced.
            file.createNewFile();
            fileOut = new FileOutputStream(file);
            fileOut.write(byteWidth);
            fileOut.write(byteHeight);
            fileOut.write(buffer.array());
            fileOut.close();

            Log.d(TAG, "encodeImageToRawFile : Path :" + imageFilePathToSave + ", Width :" + width + ", Height :" + height);
        } catch (IOException e) {
            // The success path closes the stream only after all three writes, so a failure
            // part-way leaves it open and it is closed here. Close errors are ignored, so the
            // original exception alone decides the false result.
            if (fileOut != null) {
                try {
                    fileOut.close();
                } catch (IOException ee) {
                }
            }
            e.printStackTrace();
            return false;
        }

        long elapsed = System.currentTimeMillis() - savingStartTime;
        Log.d(TAG, "encodeImageToRawFile : Encoding finished. elapsed = " + elapsed + "ms");
        return true;
    }

    /**
     * Packs the int most significant byte first. For 1080 = 0x00000438 it returns {0x00, 0x00,
     * 0x04, 0x38}, the order in which readers of the raw file must rebuild it.
     */
    private static byte[]  intToByteArray(final int integer) {
        byte[] ret = new byte[4];
        ret[3] = (byte) (integer & 0xFF);
        ret[2] = (byte) ((integer >> 8 ) & 0xFF);
        ret[1] = (byte) ((integer >> 16) & 0xFF);
        ret[0] = (byte) ((integer >> 24) & 0xFF);
        return ret;
    }

    /**
     * Uses Display.getSize, the area available to apps, not the real metrics that captureScreen
     * may use. A null context gives a 0x0 point rather than null.
     */
    public static Point getScreenSize(Context context) {

        final Point size;

        if (context== null) {
            Log.e(TAG, "getScreenSize : context is NULL!!!");
            size = new Point();
        } else {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();

            size = new Point();
            display.getSize(size);
        }

        return size;
    }

    /**
     * An origin-anchored rect with the size from getScreenSize. It is empty when the context is
     * null.
     */
    public static Rect getScreenRect(Context context) {
        Point rawScreenSize = getScreenSize(context);
        return new Rect(0, 0, rawScreenSize.x, rawScreenSize.y);
    }

    /**
     * Debug mode is on when the device declares the feature string. Otherwise it follows the
     * stored enableDebugMode preference, which is read only when the feature is absent and
     * defaults to false.
     */
    public static boolean isDebugMode(Context context) {
        PackageManager pm = context.getPackageManager();
        boolean haveDebugFeature = false;

        if (pm != null) {
            haveDebugFeature = pm.hasSystemFeature("com.samsung.android.app.scrollcapture.DEBUG");
        }

        if (!haveDebugFeature) {
            haveDebugFeature = SettingManager.getInstance(context).getBoolean("enableDebugMode", false);
        }

        return haveDebugFeature;
    }

    /**
     * InterruptedException is logged and swallowed, so the caller continues early as if the sleep
     * had finished.
     */
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Log.e(TAG, "sleep : e=" + e);
            e.printStackTrace();
        }
    }

    /**
     * Captures the display into a new ARGB_8888 bitmap scaled by resizeScale and turned upright
     * for the current rotation. Returns null for a null context or a failed screenshot. lcdWidth
     * and lcdHeight hold the display size with width and height swapped back for 90 and 270 degree
     * rotations, and the screenshot taken in that frame is rotated onto a canvas sized like the
     * rotated screen.
     */
    public static Bitmap captureScreen(Context context, float resizeScale, int maxLayer) {
        final Bitmap capturedBitmap;
        long startTime = System.currentTimeMillis();

        if (context == null) {
            Log.e(TAG, "captureScreen() : context is NULL!!!");
            capturedBitmap = null;
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            // With a mobile keyboard attached, getMetrics, the app-usable area, is used; otherwise
            // getRealMetrics gives the full display size.
            if (isMobileKeyboardAttached(context)) {
                display.getMetrics(displayMetrics);
            } else {
                display.getRealMetrics(displayMetrics);
            }

            int screenWidth = Math.abs(displayMetrics.widthPixels);
            int screenHeight = Math.abs(displayMetrics.heightPixels);
            int lcdWidth = screenWidth;
            int lcdHeight = screenHeight;
            Bitmap fullScreenBitmap = null;

            final int rotation = display.getRotation();

            // Example: a display whose unrotated frame is 1080x2220 reports 2220x1080 at
            // ROTATION_90, so the swap restores lcdWidth=1080 and lcdHeight=2220. ROTATION_0 and
            // ROTATION_180 need no swap.
            switch (rotation) {
                case Surface.ROTATION_90:
                case Surface.ROTATION_270:
                    lcdWidth = screenHeight;
                    lcdHeight = screenWidth;
                    break;
            }

            // At resizeScale 0.25, a 1080x2220 frame is requested as a 270x555 screenshot, with
            // fractions truncated by the int cast.
            int desiredWidth = (int)(lcdWidth * resizeScale);
            int desiredHeight = (int)(lcdHeight * resizeScale);

            int minLayer = 20000;

            fullScreenBitmap = SemSurfaceControl.screenshot(new Rect(0, 0, lcdWidth, lcdHeight), desiredWidth, desiredHeight, minLayer, maxLayer, false, 0);

            if (fullScreenBitmap == null) {
                Log.e(TAG, "captureScreen : Could not capture the screen! "
                        + "lcdWidth=" + lcdWidth
                        + " lcdHeight=" + lcdHeight
                        + " rotation=" + rotation);

                capturedBitmap = null;
            } else {
                // The screenshot is turned by the inverse of the display rotation: ROTATION_90
                // draws at 270 degrees, ROTATION_270 at 90 and ROTATION_180 at 180, all about the
                // destination center.
                if (rotation != Surface.ROTATION_0) {
                    float rotationDegrees = 0.f;
                    switch (rotation) {
                        case Surface.ROTATION_90:
                            rotationDegrees = 270.f;
                            break;
                        case Surface.ROTATION_180:
                            rotationDegrees = 180.f;
                            break;
                        case Surface.ROTATION_270:
                            rotationDegrees = 90.f;
                            break;
                    }
                    //**** create resized bitmap
                    int resizedWidth = (int)(screenWidth * resizeScale);
                    int resizedHeight = (int)(screenHeight * resizeScale);
                    capturedBitmap = Bitmap.createBitmap(resizedWidth, resizedHeight, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(capturedBitmap);
                    // Aligning the source center on the destination center before the rotation
                    // lets the unrotated image fill the rotated canvas. Example: a 270x555
                    // screenshot onto a 555x270 canvas is drawn at (277-135, 135-277) = (142,
                    // -142), then rotated about (277, 135) so it covers the canvas exactly.
                    Point srcBmpCenter = new Point(fullScreenBitmap.getWidth() / 2, fullScreenBitmap.getHeight() / 2);
                    Point dstBmpCenter = new Point(capturedBitmap.getWidth() / 2, capturedBitmap.getHeight() / 2);
                    canvas.rotate(rotationDegrees, dstBmpCenter.x, dstBmpCenter.y);
                    canvas.drawBitmap(fullScreenBitmap, dstBmpCenter.x - srcBmpCenter.x, dstBmpCenter.y - srcBmpCenter.y, null);
                } else {
                    // The unrotated case also copies into a freshly created ARGB_8888 bitmap, so
                    // both branches return a new bitmap in that config rather than the screenshot
                    // object itself.
                    capturedBitmap = Bitmap.createBitmap(fullScreenBitmap.getWidth(), fullScreenBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(capturedBitmap);
                    canvas.drawBitmap(fullScreenBitmap, 0, 0, null);
                }

                Log.d(TAG, "captureScreen : finished successfully. Elapsed = " + (System.currentTimeMillis() - startTime) + "ms");
            }
        }

        return capturedBitmap;
    }

    /**
     * Uses the whole screen as the detection area and passes 0 so the full overload applies its
     * default layer bound.
     */
    public static boolean waitUntilFinishScreenAnimation(Context context, int timeout, int screenCheckInterval) {
        return waitUntilFinishScreenAnimation(context, timeout, screenCheckInterval, null, 0);
    }

    /**
     * Polls quarter-scale captures about every screenCheckInterval ms. Returns true as soon as two
     * consecutive frames show no difference, or a difference only outside animationDetectRect, and
     * false when timeout ms pass first. Because the loop is do-while, at least one frame is
     * captured, and a true result needs at least two frames. A timeout shorter than one pass exits
     * after one frame with false.
     */
    public static boolean waitUntilFinishScreenAnimation(Context context, int timeout, int screenCheckInterval, Rect animationDetectRect, int maxCaptureLayer) {
        long startTime = System.currentTimeMillis();
        float captureScale = 0.25f;
        Bitmap lastScreen = null;
        boolean isFinishScroll = false;
        int capturedCount = 0;
        long totalElapsedTime = 0;
        boolean isDebugMode = isDebugMode(context);

        do {
            long frameStartTime = System.currentTimeMillis();
            Bitmap curScreen;

            // A non-positive bound is replaced with the default computed here on the first pass.
            // The parameter keeps that value, so later passes skip this step, as does the null
            // check on the detection rect below.
            if (maxCaptureLayer <= 0) {
                maxCaptureLayer = 200000 - 10001;
            }

            if (animationDetectRect == null) {
                animationDetectRect = getScreenRect(context);
            }

            // The detection rect is in full-screen coordinates, so it is scaled by the same 0.25
            // as the capture before it is compared with the diff rect. Example: top 400 and bottom
            // 1600 become 100 and 400.
            Rect scaledCheckRect = new Rect(animationDetectRect);
            scaledCheckRect.top = (int)(scaledCheckRect.top * captureScale);
            scaledCheckRect.bottom = (int)(scaledCheckRect.bottom * captureScale);
            scaledCheckRect.left = (int)(scaledCheckRect.left * captureScale);
            scaledCheckRect.right = (int)(scaledCheckRect.right * captureScale);

            curScreen = captureScreen(context, captureScale, maxCaptureLayer);
            capturedCount++;

            if (lastScreen != null) {
                Rect diffRect;

                diffRect = ScrollCaptureComposer.getImageDiffRect(curScreen, lastScreen, null, 0);

                // An empty diff rect, or one that does not intersect the scaled detection area,
                // ends the wait with success. Movement elsewhere on screen is ignored.
                if (diffRect.width() == 0 || diffRect.height() == 0
                        || !Rect.intersects(scaledCheckRect, diffRect)) {
                    isFinishScroll = true;
                    break;
                }
            }

            // Sleeps only for what is left of the interval after the capture and comparison. If
            // the work took 120 ms against a 100 ms interval, the -20 is clamped to 0 and the next
            // frame starts at once.
            long remainedTime = screenCheckInterval - (System.currentTimeMillis() - frameStartTime);

            sleep(Math.max(remainedTime, 0));

            // The current frame becomes the baseline only after the comparison, so each pass
            // compares neighbouring frames.
            lastScreen = curScreen;

            totalElapsedTime = System.currentTimeMillis() - startTime;
        } while (totalElapsedTime < timeout);

        Log.d(TAG, "waitUntilFinishScreenAnimation : " + capturedCount + " frame captured. Elapsed = " + totalElapsedTime);
        return isFinishScroll;
    }

    /**
     * Returns false only when the mode is 0; any nonzero mode returns true. Bits 1, 4 and 2 are
     * tested only to log which modes are set and do not change the result. The context parameter
     * is not read.
     */
    public static boolean isMultiWindowStyleAppExist(Context context) {
        boolean ret = true;

        int mode = new SemMultiWindowManager().getMode();

        Log.d(TAG, "isMultiWindowStyleAppExist : mode = " + mode);

        switch (mode) {
            case 0:
                ret = false;
                break;

            default:
                if ((mode & 1) != 0) {
                    Log.i(TAG, "isMultiWindowStyleAppExist : MODE_FREEFORM");
                }

                if ((mode & 4) != 0) {
                    Log.i(TAG, "isMultiWindowStyleAppExist : MODE_PICTURE_IN_PICTURE");
                }

                if ((mode & 2) != 0) {
                    Log.i(TAG, "isMultiWindowStyleAppExist : MODE_SPLIT_SCREEN");
                }

                ret = true;
                break;
        }

        return ret;
    }

    /**
     * Crops the largest centered square. For a 1000x600 bitmap, x starts at 500 - 300 = 200,
     * giving the 600x600 square at (200, 0). A null input returns null, a zero width or height
     * yields null, and if createBitmap throws, the exception is printed and the input bitmap is
     * returned unchanged.
     */
    public static Bitmap resizeBigPicture(Bitmap bitmap) {

        if (bitmap != null) {
            try {
                int bigPictureW = bitmap.getWidth();
                int bigPictureH = bitmap.getHeight();

                if (bigPictureW == 0 || bigPictureH == 0) {
                    bitmap = null;
                } else {
                    // Crop the centered square of the picture
                    if (bigPictureW >= bigPictureH) {
                        bitmap = Bitmap.createBitmap(bitmap,
                                bigPictureW / 2 - bigPictureH / 2, 0,
                                bigPictureH, bigPictureH);
                    } else {
                        bitmap = Bitmap.createBitmap(bitmap, 0,
                                bigPictureH / 2 - bigPictureW / 2,
                                bigPictureW, bigPictureW);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * True only when the resources' configuration reports LAYOUT_DIRECTION_RTL.
     */
    public static boolean isLayoutRtl(Context context) {
        boolean isLayoutRtl = false;
        int layoutDirection = context.getResources().getConfiguration().getLayoutDirection();

        if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            isLayoutRtl = true;
        }

        return isLayoutRtl;
    }

    /**
     * Maps the display rotation to an ActivityInfo orientation constant after first deciding the
     * device's natural orientation. A portrait configuration at 0 or 180 degrees, or a landscape
     * one at 90 or 270, means the unrotated device is portrait. A configuration that is neither
     * portrait nor landscape falls into the natural-landscape branch. The application context is
     * used for both the configuration and the display.
     */
    public static int getCurrentOrientaion(Context context) {
        Context appContext = context.getApplicationContext();
        int mDisplayOrientation;
        int mOrientation = appContext.getResources().getConfiguration().orientation;
        WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        Display mDisplay = wm.getDefaultDisplay();
        int rotation = mDisplay.getRotation();

        if ((mOrientation == Configuration.ORIENTATION_PORTRAIT
                && (rotation == Surface.ROTATION_0
                || rotation == Surface.ROTATION_180))
                || (mOrientation == Configuration.ORIENTATION_LANDSCAPE
                && (rotation == Surface.ROTATION_90
                || rotation == Surface.ROTATION_270))) {
            // natural orientation : PORTRAIT
            Log.d(TAG, "Screen orientation default : Portrait");

            switch (rotation) {
                case Surface.ROTATION_0:
                    mDisplayOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT; /* 1 */
                    break;

                case Surface.ROTATION_90:
                    mDisplayOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE; /* 0 */
                    break;

                case Surface.ROTATION_180:
                    mDisplayOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT; /* 9 */
                    break;

                case Surface.ROTATION_270:
                    mDisplayOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE; /* 8 */
                    break;

                default:
                    mDisplayOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }
        } else {
            // natural orientation : LANDSCAPE
            Log.d(TAG, "Screen orientation default : Landscape");

            // On a natural-landscape device, ROTATION_0 is landscape, 90 gives reverse portrait,
            // 180 gives reverse landscape and 270 gives portrait. For example, a landscape
            // configuration at ROTATION_0 lands here and returns SCREEN_ORIENTATION_LANDSCAPE.
            switch (rotation) {
                case Surface.ROTATION_0:
                    mDisplayOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE; /* 0 */
                    break;

                case Surface.ROTATION_90:
                    mDisplayOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT; /* 9 */
                    break;

                case Surface.ROTATION_180:
                    mDisplayOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE; /* 8 */
                    break;

                case Surface.ROTATION_270:
                    mDisplayOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT; /* 1 */
                    break;

                default:
                    mDisplayOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
        }
        return mDisplayOrientation;
    }

    /**
     * Runs callback once on the main thread after the view's tree next draws. A null callback
     * returns without registering anything. If the observer is no longer alive when a draw
     * happens, nothing is posted. ViewTreeObserver rejects removing a draw listener from inside
     * onDraw, so the removal and the callback run in a task posted to the main looper.
     */
    public static void runAfterUpdateView(final View view, final Runnable callback) {
        final long startTime = System.currentTimeMillis();
        final ViewTreeObserver vto;

        if (callback == null) {
            Log.e(TAG, "runAfterUpdateView : callback is null!");
            return;
        }

        vto = view.getViewTreeObserver();
        final ViewTreeObserver.OnDrawListener drawListener = new ViewTreeObserver.OnDrawListener() {
            boolean isCallbackInvoked = false;

            @Override
            public void onDraw() {
                if (vto.isAlive()) {
                    Log.d(TAG, "runAfterScreenUpdate : onDraw() elapsed = " + (System.currentTimeMillis() - startTime));
                    final ViewTreeObserver.OnDrawListener o = this;

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            long elapsed = System.currentTimeMillis() - startTime;

                            Log.d(TAG, "runAfterScreenUpdate : Wait elapsed = " + elapsed);

                            vto.removeOnDrawListener(o);

                            // Several draws can each post a task before the first posted task
                            // removes the listener. All those tasks share this flag through the
                            // listener instance, so only the first runs the callback.
                            if (!isCallbackInvoked) {
                                isCallbackInvoked = true;
                                callback.run();
                            }
                        }
                    });
                }
            }
        };

        vto.addOnDrawListener(drawListener);
    }

    /**
     * A package counts as available when PackageManager returns its info. NameNotFoundException,
     * which is thrown for unknown packages, maps to false, and a missing PackageManager also gives
     * false.
     */
    public static boolean isPackageAvailable(Context context, String packageName) {
        boolean ret;

        try {
            PackageManager pm = context.getPackageManager();
            if (pm == null) {
                Log.e(TAG, "isPackageAvailable : Failed to get package manager!");
                ret = false;
            } else {
                PackageInfo info = pm.getPackageInfo(packageName, 0);
                if (info != null) {
                    ret = true;
                } else {
                    ret = false;
                }

                Log.d(TAG, "isPackageAvailable : " + packageName + " is " + ((ret) ? "available" : "not available"));
            }
        } catch (NameNotFoundException e) {
            Log.e(TAG, "isPackageAvailable : " + packageName + " is not available. e=" + e);
            ret = false;
        }
        return ret;
    }

    /**
     * Returns true when the directory already exists or mkdirs creates it along with any missing
     * parents, and false only when creation fails.
     */
    public static boolean ensureDir(String dirPath) {
        boolean ret = true;
        File dir = new File(dirPath);

        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                Log.e(TAG, "ensureDir : Failed to create dir : " + dirPath);
                ret = false;
            }
        }

        return ret;
    }

    /**
     * Registers the image in the external images table. It inserts a new row when none has this
     * path in DATA, and otherwise updates the matching row with the same values. Returns the
     * content URI, or null when the insert yields none or the update changes no rows. DATE_TAKEN
     * keeps time in milliseconds while DATE_ADDED and DATE_MODIFIED get seconds: a time of
     * 12345678 ms stores 12345.
     */
    public static Uri addImageToMediaProvider(Context context, String fullPathNameToSave, long time, int imageWidth, int imageHeight, SmartClipDataExtractor.WebData webData) {
        File f = new File(fullPathNameToSave);
        String fileNameToSave = f.getName();
        int dotPos = fileNameToSave.lastIndexOf(".");
        String fileTitle = fileNameToSave.substring(0, dotPos);
        String mimeType = null;
        String fullPathNameInLowercase = fullPathNameToSave.toLowerCase();

        // The MIME type comes from the lowercased path suffix, so ".JPG" maps to image/jpeg. Any
        // other extension stores a null MIME type.
        if (fullPathNameInLowercase.endsWith(".jpg") || fullPathNameInLowercase.endsWith(".jpeg")) {
            mimeType = "image/jpeg";
        } else if (fullPathNameInLowercase.endsWith(".png")) {
            mimeType = "image/png";
        }

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.DATA, fullPathNameToSave);
        values.put(MediaStore.Images.ImageColumns.TITLE, fileTitle);
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileNameToSave);
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, time);
        values.put(MediaStore.Images.ImageColumns.DATE_ADDED, time / 1000);
        values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, time / 1000);
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, mimeType);
        values.put(MediaStore.Images.ImageColumns.WIDTH, imageWidth);
        values.put(MediaStore.Images.ImageColumns.HEIGHT, imageHeight);
        // SIZE is the file's length on disk at this moment, so the image should already be
        // written; File.length gives 0 for a missing file.
        values.put(MediaStore.Images.ImageColumns.SIZE, new File(fullPathNameToSave).length());

        // Web data from the extractor, when present, is merged into the same values and so reaches
        // the insert or the update alike.
        if (webData != null) {
            SmartClipDataExtractor.putWebDataToContentValues(values, webData);
        }

        // Looking up the path first means saving to the same path again updates the existing row
        // instead of adding a second one.
        Uri savedUri = getImageContentUri(context, fullPathNameToSave);

        if (savedUri == null) {
            savedUri = context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            Log.d(TAG, "addImageToMediaProvider() Image is already exist in media provider.");
            // if image already exist
            int successCount = context.getContentResolver().update(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values, MediaStore.Images.Media.DATA + "=?",
                    new String[]{fullPathNameToSave});

            if (successCount == 0) {
                Log.d(TAG, "addImageToMediaProvider() Image update failed.");
                savedUri = null;
            }
        }

        return savedUri;
    }

    /**
     * With removeFromMediaProvider set, the media-store row found by path is deleted first, then
     * the file is deleted if it still exists. The result then reflects only that file deletion and
     * stays true when no file remains. Without the flag, only the file is deleted, and a missing
     * file yields false through deleteFile.
     */
    public static boolean deleteImageFile(Context context, String imageFilePathName, boolean removeFromMediaProvider) {
        boolean result = true;

        Log.i(TAG, "deleteImageFile : Deleting " + imageFilePathName + ", RemoveFromProvider=" + removeFromMediaProvider);

        if (removeFromMediaProvider) {
            Uri uri = getImageContentUri(context, imageFilePathName);

            if (uri != null) {
                Log.d(TAG, "deleteImageFile : URI = " + uri.toString());

                int deletedCount = context.getContentResolver().delete(uri, null, null);

                if (deletedCount <= 0) {
                    Log.e(TAG, "deleteImageFile : No records are removed from media provider");
                }
            } else {
                Log.e(TAG, "deleteImageFile : Could not find content uri of " + imageFilePathName);
            }

            if (new File(imageFilePathName).exists()) {
                Log.e(TAG, "deleteImageFile : Target image file exists");
                result = deleteFile(imageFilePathName);
            }
        } else {
            result = deleteFile(imageFilePathName);
        }

        return result;
    }

    /**
     * Asks the media scanner to scan this single path, with no MIME hint and no completion
     * callback. The scan runs asynchronously and this method returns at once.
     */
    public static void updateMediaProvider(Context context, String imageFilePathNameToUpdate) {
        MediaScannerConnection.scanFile(context, new String[]
                {imageFilePathNameToUpdate}, null, null);
    }

    /**
     * Queries for rows whose DATA equals the path and builds the URI by appending the first row's
     * _ID to the external images URI. Returns null when no row matches, the query returns null, or
     * the database reports corruption. The cursor is closed on both the found and the not-found
     * paths.
     */
    public static Uri getImageContentUri(Context context, String imageFilePathName) {
        Cursor cursor;
        try {
            cursor = context.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID},
                    MediaStore.Images.Media.DATA + "=? ",
                    new String[]{imageFilePathName}, null);
        } catch (SQLiteDatabaseCorruptException e) {
            Log.e(TAG, "getImageContentUri : SQLiteDatabaseCorruptException");
            e.printStackTrace();
            return null;
        }

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                final int id = cursor.getInt(cursor
                        .getColumnIndex(MediaStore.MediaColumns._ID));
                cursor.close();
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
            } else {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Strips the directory and only the last extension: "/a/b.c/pic.tar.gz" gives "pic.tar". A
     * name without a dot is returned whole, since dotPos then becomes the name's length.
     */
    public static String getFileTitleFromFilePathName(String filePathName) {
        File f = new File(filePathName);
        String fileName = f.getName();

        int dotPos = fileName.lastIndexOf(".");

        if (dotPos < 0) {
            dotPos = fileName.length();
        }

        return fileName.substring(0, dotPos);
    }

    /**
     * Takes the text after the last dot of the file name, not of the whole path, so dots in
     * directory names are ignored. A name with no dot, or one ending in a dot, gives an empty
     * string. Example: "/x/Shot.PNG" gives "png" when makeLowerCase is true and "PNG" when it is
     * false.
     */
    public static String getExtensionNameFromFilePathName(String filePathName, boolean makeLowerCase) {
        File f = new File(filePathName);
        String fileName = f.getName();
        String result;
        int dotPos;

        dotPos = fileName.lastIndexOf(".");

        if (dotPos < 0
                || fileName.endsWith(".")) {
            result = "";
        } else {
            result = fileName.substring(dotPos + 1);

            if (makeLowerCase) {
                result = result.toLowerCase();
            }
        }

        return result;
    }

    /**
     * Recognises only jpg, jpeg and png. Matching ignores case because the extension is lowercased
     * first. Anything else, including a file without an extension, is logged and returns null.
     */
    public static String determineMimeType(String filePathName) {
        String ext = ScrollCaptureUtils.getExtensionNameFromFilePathName(filePathName, true);
        String mimeType;

        if ("jpg".equals(ext) || "jpeg".equals(ext)) {
            mimeType = "image/jpeg";
        } else if ("png".equals(ext)) {
            mimeType = "image/png";
        } else {
            String errorStr = "Unknown type. ext=" + ext + " / pathName = " + filePathName;
            Log.e(TAG, "determineMimeType : " + errorStr);
            mimeType = null;
        }

        return mimeType;
    }

    /**
     * Formats the id as type/entry, for example "layout/main". A negative id, or one the resources
     * cannot resolve, gives "NO_NAME" instead of throwing.
     */
    public static String getResourceNameById(Context context, int resId) {
        if (resId >= 0) {
            Resources r = context.getResources();

            try {
                String typeName = r.getResourceTypeName(resId);
                String entryName = r.getResourceEntryName(resId);
                return typeName + "/" + entryName;
            } catch (Resources.NotFoundException e) {
                // Do nothing
            }
        }

        return "NO_NAME";
    }

    /**
     * Reads the global DEVICE_PROVISIONED flag. The default of 0 means a missing setting counts as
     * not completed.
     */
    public static boolean isSetupWizardCompleted(Context context) {
        return Settings.Global.getInt(
                context.getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 0) != 0;
    }

    /**
     * The setting defaults to 1, so the feature counts as enabled when the key is absent. Any
     * stored value other than 1 counts as disabled.
     */
    public static boolean isSmartCaptureEnabled(Context context) {
        int value = Settings.System.getInt(context.getContentResolver(), "enable_smart_capture", 1);

        return value == 1;
    }

    /**
     * Returns KeyguardManager.isKeyguardLocked for the current moment.
     */
    public static boolean isKeyguardEnabled(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);

        return keyguardManager.isKeyguardLocked();
    }

    /**
     * Returns false both when the file is missing and when delete fails; only an actual deletion
     * returns true.
     */
    public static boolean deleteFile(String filePathName) {
        File imageFile = new File(filePathName);
        boolean result = false;

        if (imageFile.exists()) {
            result = imageFile.delete();

            if (result) {
                Log.d(TAG, "deleteFile : " + filePathName + " deleted");
            }
        }

        return result;
    }

    /**
     * Reads the whole file into an array sized from File.length. Returns null for a missing file
     * or an IOException. Whether the bytes read match the file length is passed to Assert.e, and
     * the array is returned either way.
     */
    public static byte[] readBinaryFile(String filePathName) {
        byte[] rawData;
        File file = new File(filePathName);

        if (!file.exists()) {
            Log.e(TAG, "readBinaryFile : File not exists - " + filePathName);
            rawData = null;
        } else {
            int fileSize = (int)file.length();
            int totalReadLength = 0;
            int readLen;
            boolean isSizeMatched = false;

            Log.d(TAG, "readBinaryFile : " + filePathName + ", " + fileSize + "Bytes");
            FileInputStream inputStream = null;

            try {
                inputStream = new FileInputStream(filePathName);
                rawData = new byte[fileSize];

                while (true) {
                    // A single read may return fewer bytes than requested, so the loop continues
                    // at the current offset. It ends when read returns -1 at end of stream, or 0
                    // once the array is full and the requested length is 0.
                    readLen = inputStream.read(rawData, totalReadLength, fileSize - totalReadLength);

                    if (readLen <= 0) {
                        break;
                    }

                    totalReadLength += readLen;
                }

                inputStream.close();

                isSizeMatched = totalReadLength == fileSize;

                Assert.e(isSizeMatched, "ReadLen=" + totalReadLength + ", FileLen=" + fileSize);
            } catch (IOException e) {
                Log.e(TAG, "readBinaryFile : e = " + e);
                e.printStackTrace();
                rawData = null;

                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ee) {
                    }
                }
            }
        }

        return rawData;
    }

    /**
     * Any positive value of the setting turns the option on, and the default 0 means off.
     */
    public static boolean shouldShowButtonBackground(Context context) {
        return Settings.System.getInt(context.getContentResolver(), "show_button_background", 0) > 0;
    }

    /**
     * Uses touch exploration being enabled as the test. A missing accessibility service gives
     * false.
     */
    public static boolean isTalkbackEnabled(Context context) {
        boolean isEnabled;
        AccessibilityManager am = (AccessibilityManager)context.getSystemService(Context.ACCESSIBILITY_SERVICE);

        if (am == null) {
            Log.e(TAG, "isTalkbackEnabled : Failed to acquire Accessibility service!");
            isEnabled = false;
        } else {
            isEnabled = am.isTouchExplorationEnabled();

            if (isEnabled) {
                Log.d(TAG, "isTalkbackEnabled : Talkback enabled.");
            }
        }

        return isEnabled;
    }

    /**
     * Any nonzero value of the secure setting counts as enabled, and the default 0 as disabled.
     * The state is logged only when it is enabled.
     */
    public static boolean isUniversalSwitchEnabled(Context context) {
        int universalSwitchState;
        boolean isEnabled = false;

        universalSwitchState = Settings.Secure.getInt(context.getContentResolver(), "universal_switch_enabled", 0);

        if (universalSwitchState != 0) {
            isEnabled = true;
        }

        if (isEnabled) {
            Log.d(TAG, "isUniversalSwitchEnabled : State = " + universalSwitchState);
        }

        return isEnabled;
    }

    /**
     * The keyboard counts as attached only when the configuration's keyboard-covered value is
     * exactly 1.
     */
    public static boolean isMobileKeyboardAttached(Context context) {
        Configuration conf = context.getResources().getConfiguration();

        return SemConfiguration.semMobileKeyboardCovered(conf) == 1;
    }

    /**
     * A cover whose switch state is false counts as closed, and a null cover state counts as not
     * closed.
     */
    public static boolean isCoverClosed(Context context) {
        ScoverManager coverMgr = new ScoverManager(context);
        ScoverState coverState = coverMgr.getCoverState();

        return coverState != null && coverState.getSwitchState() == false;
    }

    public static int getDimensionPixelSize(Context context, int resId) {
        Resources res = context.getResources();

        return res.getDimensionPixelSize(resId);
    }

    /**
     * The property must be exactly 1. When it is unset, the default 0 reports boot as not
     * completed.
     */
    public static boolean isBootCompleted() {
        return SemSystemProperties.getInt("sys.boot_completed", 0) == 1;
    }

    /**
     * Asks for at most one running task and returns its top activity. Returns null, after logging,
     * when the list is null or empty or the task has no top activity.
     */
    public static ComponentName getTopMostActivity(Context context) {
        ActivityManager am = (ActivityManager)(context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1);
        ComponentName topmostActivity = null;

        if (runningTaskInfo != null && runningTaskInfo.size() > 0) {
            topmostActivity = runningTaskInfo.get(0).topActivity;
        }

        if (topmostActivity == null) {
            Log.e(TAG, "getTopMostActivity : Failed to get topmost activity information");
        }

        return topmostActivity;
    }

    /**
     * Forwards keyCode and the component to the window manager. Returns false when no instance is
     * available.
     */
    public static boolean isSystemKeyEventRequested(ComponentName componentName, int keyCode) {
        Log.d(TAG, "isSystemKeyEventRequested : " + keyCode);

        SemWindowManager wm = SemWindowManager.getInstance();

        return wm != null
                ? wm.isSystemKeyEventRequested(keyCode, componentName)
                : false;
    }

    /**
     * The base name comes from SmartCaptureUtils with the "Screenshot_%s_%s" pattern, the top
     * application and the time. A null extension leaves the name without a dot; otherwise one dot
     * and the extension are appended, as in ".png".
     */
    public static String getScreenShotFileName(long time, String topApplication, String extension) {
        String fileName;

        fileName = SmartCaptureUtils.getImageFileName("Screenshot_%s_%s", topApplication, time);

        if (extension != null) {
            fileName += "." + extension;
        }

        return fileName;
    }

    /**
     * For public storage the base is DCIM when the UI type property matches either listed name,
     * ignoring case, or when the first four characters of the UI version property parse to 2015 or
     * more; otherwise it is Pictures. A version starting "2016" picks DCIM and one starting "2014"
     * picks Pictures. The private option uses the app cache directory, and both end in
     * "/Screenshots".
     */
    public static String getScreenShotDirPath(Context context, boolean isExternalPublicStorage) {
        String basePath = null;

        if (isExternalPublicStorage) {
            final String dirName;
            String uiType = SemSystemProperties.get("ro.build.scafe");
            String uiVersion = SemSystemProperties.get("ro.build.scafe.version");

            if ("capuccino".equalsIgnoreCase(uiType)
                    || "latte".equalsIgnoreCase(uiType)) {
                dirName = Environment.DIRECTORY_DCIM;
            } else if (uiVersion != null
                    && uiVersion.length() >= 4
                    && Integer.valueOf(uiVersion.subSequence(0, 4).toString()) >= 2015) {
                dirName = Environment.DIRECTORY_DCIM;
            } else {
                dirName = Environment.DIRECTORY_PICTURES;
            }

            basePath = Environment.getExternalStoragePublicDirectory(dirName).getAbsolutePath();
        } else {
            File cacheDir = context.getCacheDir();

            if (cacheDir != null) {
                basePath = cacheDir.toString();
            } else {
                Log.e(TAG, "getScreenShotDirPath : Could not get cache dir path!");
            }
        }

        return basePath + "/Screenshots";
    }

    /**
     * Joins the directory from getScreenShotDirPath and the name from getScreenShotFileName with a
     * slash, so both the storage choice and the extension rules above apply.
     */
    public static String getScreenShotFilePathName(Context context, long time, String topApplication, boolean isExternalPublicStorage, String extension) {
        String basePath = getScreenShotDirPath(context, isExternalPublicStorage);
        String fileName = getScreenShotFileName(time, topApplication, extension);

        return basePath + "/" + fileName;
    }

    /**
     * Sends the path in a broadcast with noToast set to true. The copy happens in whatever
     * receives the broadcast, so nothing is returned.
     */
    public static void copyImageToClipboard(Context context, String imageFilePathName) {
        Log.d(TAG, "copyImageToClipboard : imageFilePathName = " + imageFilePathName);
        Intent copyIntent = new Intent("com.samsung.clipboardsaveservice.CLIPBOARD_COPY_RECEIVER");

        copyIntent.putExtra("copyPath", imageFilePathName);
        copyIntent.putExtra("noToast", true);
        context.sendBroadcast(copyIntent);
    }

    /**
     * Replaces the extension after the last dot, or appends one if there is none. With "png",
     * "/a/b.jpg" gives "/a/b.png", "/a/b" gives "/a/b.png", and a path ending in the separator
     * gives null.
     */
    public static String changeFileExtensionName(String filePathName, String newExtensionName) {

        if (filePathName.endsWith(File.separator)) {
            Log.e(TAG, "changeExtensionName : filename is not present : " + filePathName);
            return null;
        }

        int dotPos = filePathName.lastIndexOf('.');

        if (dotPos == -1) {
            return filePathName + "." + newExtensionName;
        }

        // For "/x.dir/pic" the text after the last dot is "dir/pic". It contains the separator, so
        // the check below appends to give "/x.dir/pic.png".
        String extensionName = filePathName.substring(dotPos + 1);
        // the dot belongs to a directory name, not to the file name
        if (extensionName.contains(File.separator)) {
            return filePathName + "." + newExtensionName;
        }

        return filePathName.substring(0, dotPos) + "." + newExtensionName;
    }

    /**
     * Returns the version name and version code joined by " / ", only the code when there is no
     * version name, and "N/A" when the package manager or this package's own info is unavailable.
     */
    public static String getAppVersion(Context context) {
        String ret;
        PackageManager pkgMgr = context.getPackageManager();

        if (pkgMgr == null) {
            ret = "N/A";
        } else {
            try {
                PackageInfo pkgInfo = pkgMgr.getPackageInfo(context.getPackageName(), 0);

                if (pkgInfo.versionName != null) {
                    ret = pkgInfo.versionName + " / " + pkgInfo.versionCode;
                } else {
                    ret = Integer.toString(pkgInfo.versionCode);
                }
            } catch (NameNotFoundException e) {
                Log.e(TAG, "getVersionCodeName : e=" + e);
                ret = "N/A";
            }
        }

        return ret;
    }

    /**
     * Decides from the bundle's "version" string. For "2.0" the result is true only when the
     * current user id is 100 or more; for "1.0" it is true only when the package name contains
     * "sec_container_1". A null context, a null bundle or any other version gives false.
     */
    public static boolean isKnoxEnabled(Context context) {
        boolean result = false;
        if(context != null) {
            Bundle knoxBundle = SemPersonaManager.getKnoxInfoForApp(context);
            if(knoxBundle != null && "2.0".equals(knoxBundle.getString("version"))) {
                int userId = SemUserHandle.semGetMyUserId();
                if (userId >= 100) {
                    result = true;
                }
            } else if(knoxBundle != null && "1.0".equals(knoxBundle.getString("version"))) {
                Context compatibleContext = context;
                String pkgName = compatibleContext.getPackageName();
                if (pkgName.contains("sec_container_1")) {
                    result = true;
                }
            }
        }
        return result;
    }

    public static boolean isEmergencyMode(Context context) {
        return SemEmergencyManager.isEmergencyMode(context);
    }

    /**
     * True only when emergency mode is on and the manager also confirms mode type 512. The
     * instance is used only for that type check.
     */
    public static boolean isUltraPowerSavingMode(Context context) {
        SemEmergencyManager em = SemEmergencyManager.getInstance(context);
        return SemEmergencyManager.isEmergencyMode(context) && em.checkModeType(512);
    }

    /**
     * True when the UI version property starts with "2016B", or when its first four characters
     * parse to 2017 or more. An unset or empty property gives false; for example, "2017" and later
     * qualify but "2016A" does not.
     */
    public static boolean isDisplayAsMPSM() {
        String uiVersion = SemSystemProperties.get("ro.build.scafe.version");
        return uiVersion != null && !uiVersion.isEmpty()
                && (uiVersion.startsWith("2016B")
                || (uiVersion.length() >= 4
                && Integer.valueOf(uiVersion.subSequence(0, 4).toString()) >= 2017));
    }

    /**
     * Sends a broadcast asking a video player to pause, without checking whether any receiver
     * exists; playVideoPlayer sends the matching play action.
     */
    public static void pauseVideoPlayer(Context context) {
        Intent intentForVideoPause = new Intent("com.samsung.android.video.VIDEOPLAYER_PAUSE");
        context.sendBroadcast(intentForVideoPause);
    }

    public static void playVideoPlayer(Context context) {
        Intent intentForVideoPlay = new Intent("com.samsung.android.video.VIDEOPLAYER_PLAY");
        context.sendBroadcast(intentForVideoPlay);
    }

    /**
     * Requires the desktop-mode service to exist, then reads the mode from the static
     * isDesktopMode call rather than from the fetched instance.
     */
    public static boolean isDesktopModeEnabled(Context context) {
        SemDesktopModeManager desktopModeManager = (SemDesktopModeManager) context
                .getSystemService("desktopmode");
        return desktopModeManager != null ? SemDesktopModeManager.isDesktopMode() : false;

    }

    /**
     * inJustDecodeBounds decodes only the image header, so no pixel memory is allocated. A missing
     * or undecodable file leaves the reported width and height at -1.
     */
    public static Point getImageFileResolution(String imageFilePathName) {
        BitmapFactory.Options opts = new BitmapFactory.Options();

        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFilePathName, opts);

        return new Point(opts.outWidth, opts.outHeight);
    }

    /**
     * getLocationOnScreen fills the array with the view's top-left x and y in screen coordinates.
     */
    public static Point getViewPositionOnScreen(View view) {
        Point screenPointOfView = new Point();
        int[] screenOffsetOfView = new int[2];

        view.getLocationOnScreen(screenOffsetOfView);
        screenPointOfView.x = screenOffsetOfView[0];
        screenPointOfView.y = screenOffsetOfView[1];

        return screenPointOfView;
    }

    /**
     * Adds the view's current width and height to its screen position. A view that has not been
     * laid out has size 0, which gives an empty rect at that position.
     */
    public static Rect getViewBoundsOnScreen(View view) {
        Rect screenRectOfView = new Rect();
        Point screenPointOfView = getViewPositionOnScreen(view);

        screenRectOfView.left = screenPointOfView.x;
        screenRectOfView.top = screenPointOfView.y;
        screenRectOfView.right = screenRectOfView.left + view.getWidth();
        screenRectOfView.bottom = screenRectOfView.top + view.getHeight();

        return screenRectOfView;
    }

    /**
     * Collapses the panels only when the panel reports itself expanded, so calling this with the
     * panel closed does nothing.
     */
    public static void collapseQuickPanel(Context context) {
        SemStatusBarManager statusBarMgr = (SemStatusBarManager) context.getSystemService("sem_statusbar");

        if (statusBarMgr.isPanelExpanded()) {
            Log.d(TAG, "collapseQuickPanel : Quick panel expanded. Collapsing the panel..");
            statusBarMgr.collapsePanels();
        }
    }

    /**
     * Starts from TYPE_TOAST and, from API level N_MR1 on, replaces it with the static
     * SEM_TYPE_SCROLL_CAPTURE field read by reflection. Any reflection failure is printed and
     * TYPE_TOAST is kept.
     */
    public static int getWindowType() {
        int windowType = WindowManager.LayoutParams.TYPE_TOAST;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            try {
                windowType = (Integer)ReflectionUtils.getStaticObjectField(WindowManager.LayoutParams.class, "SEM_TYPE_SCROLL_CAPTURE");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        return windowType;
    }

    /**
     * The result can be true only when the feature string contains both "powerplanning" and
     * "reserve", and then both system settings must be nonzero. A feature string containing only
     * "reserve" gives false without reading either setting, and the default empty string gives
     * false as well.
     */
    public static boolean isReserveBatteryForCallMode(Context context) {

        String yuvaCscFeature = SemCscFeature.getInstance().getString("CscFeature_Common_ConfigYuva", "");
        boolean result;

        if (!yuvaCscFeature.contains("powerplanning") || !yuvaCscFeature.contains("reserve")) {
            result = false;
        } else {
            boolean isReserveBatteryOn = Settings.System.getInt(context.getContentResolver(),
                    "reserve_battery_on", 0) != 0;
            boolean isEnableReserveMaxMode = Settings.System.getInt(context.getContentResolver(),
                    "enable_reserve_max_mode", 0) != 0;

            Log.d(TAG, "isReserveBatteryForCallMode() isReserveBatteryOn : " + isReserveBatteryOn
                    + ", isEnableReserveMaxMode : " + isEnableReserveMaxMode);

            result = isReserveBatteryOn && isEnableReserveMaxMode;
        }

        return result;
    }
}
