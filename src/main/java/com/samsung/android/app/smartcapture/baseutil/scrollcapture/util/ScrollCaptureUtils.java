/*
 * Static helpers for scroll capture that share no state. Debug and test switches come from marker
 * files in the external storage root or from a system feature and a setting. Other helpers capture
 * the screen with or without the status bar, read whole files as bytes, run a callback after a
 * view's next draw, compute view positions on screen and swap file extensions.
 */
package com.samsung.android.app.smartcapture.baseutil.scrollcapture.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnDrawListener;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Assert;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.sep.SemWindowManagerWrapper;
import com.samsung.android.app.smartcapture.baseutil.view.CaptureUtils;
import com.samsung.android.app.smartcapture.baseutil.view.StatusBarUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

public class ScrollCaptureUtils {

    public static final String SCROLL_CAPTURE_TEST_FILE = "/scrollTest.txt";
    public static final String SCROLL_CAPTURE_DEBUG_FILE = "/scrollDebug.txt";

    /**
     * Debug images turn on simply because the marker file exists; its content is not read.
     */
    public static boolean saveDebugImages() {
        File file = new File(Environment.getExternalStorageDirectory() + SCROLL_CAPTURE_DEBUG_FILE);
        return file.exists();
    }

    /**
     * True only when the marker file exists, is under 400 bytes,
     * DebugImageFileUtil.readFileLine(file, 7) returns more than six lines, and the second line
     * parses as an integer whose remainder modulo 17 is 16. For example, 33 passes and 34 does
     * not; Java's remainder is negative for negative numbers, so those never pass. A second line
     * that is not a number is logged and gives false.
     */
    public static boolean isScrollCaptureTest() {
        File file = new File(Environment.getExternalStorageDirectory() + SCROLL_CAPTURE_TEST_FILE);
        if (file.exists()) {
            if (file.length() < 400) {
                List<String> log = DebugImageFileUtil.readFileLine(file, 7);
                if (log.size() > 6) {
                    try {
                        int num = Integer.parseInt(log.get(1));
                        if (num % 17 == 16) {
                            return true;
                        }
                    } catch (NumberFormatException e) {
                        Log.e(TAG, e.toString());
                    }
                }
            }
        }
        return false;
    }

    /**
     * Debug mode is on if the device declares the debug system feature; the enableDebugMode
     * setting is checked only when that feature is absent or no PackageManager is available.
     */
    public static boolean isDebugMode(Context context) {
        final String DEBUG_FEATURE_ID = "com.samsung.android.app.scrollcapture.DEBUG";
        boolean isPreLoadDebugMode = false;
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            isPreLoadDebugMode = pm.hasSystemFeature(DEBUG_FEATURE_ID);
        }
        if (!isPreLoadDebugMode) {
            isPreLoadDebugMode = SettingManager.getInstance(context).getBoolean("enableDebugMode", false);
        }
        return isPreLoadDebugMode;
    }

    public static boolean isSystemKeyEventRequested(ComponentName componentName, int keyCode) {
        Log.d(TAG, "isSystemKeyEventRequested : " + keyCode);
        // The wrapper takes its arguments in the other order, key code first.
        return SemWindowManagerWrapper.isSystemKeyEventRequested(keyCode, componentName);
    }

    public static Bitmap captureScreen(Context context, float rate, boolean needsToIncludeStatusBar) {
        // Capture selection 2000 is used only when the status bar is requested, visible,
        // and the device is not in a managed profile; otherwise 1.
        int selection = 1;
        if (needsToIncludeStatusBar && StatusBarUtils.isStatusBarVisible()
                && !DeviceUtils.isManagedProfile(context)) {
            selection = 2000;
        }
        // rate is passed straight through to CaptureUtils.captureHdrScreen along with this class's
        // tag.
        return CaptureUtils.captureHdrScreen(TAG, context, rate, selection);
    }

    /**
     * Reads the whole file into one array sized from File.length(). A missing file and an
     * IOException both return an empty array, the same result as an empty file.
     */
    public static byte[] readBinaryFile(String filename) {
        File file = new File(filename);

        int len;
        if (file.exists()) {
            len = (int) file.length();
            Log.d(TAG, "readBinaryFile : " + filename + ", " + len + "Bytes");
        } else {
            Log.e(TAG, "readBinaryFile : File not exists - " + filename);
            return new byte[0];
        }

        FileInputStream fis = null;
        byte[] buffer;

        try {
            fis = new FileInputStream(filename);
            buffer = new byte[len];
            int readLength = 0;

            while (true) {
                // Each read continues where the previous one stopped, so a file that arrives in
                // several chunks fills the buffer in order.
                int read = fis.read(buffer, readLength, len - readLength);
                // read returns -1 at end of stream and 0 once nothing is left to request (len -
                // readLength is 0), so either one ends the loop.
                if (read <= 0) {
                    break;
                }
                readLength += read;
            }
            fis.close();

            // Assert.e is given whether the whole file was read; after a short read the buffer is
            // still returned, with the unread tail left as zeros.
            Assert.e(readLength == len, "ReadLen=" + readLength + ", FileLen=" + len);

        } catch (IOException e) {
            Log.e(TAG, "readBinaryFile : e = " + e);
            Log.e(TAG, e.toString());
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException ie) {
                Log.e(TAG, ie.toString());
            }

            return new byte[0];
        }

        return buffer;
    }

    /**
     * An interrupt cuts the sleep short and is logged; the method returns normally either way.
     */
    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Log.e(TAG, "sleep : e=" + e);
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Runs callback once, on the main looper, after the view's tree next draws; a null callback is
     * rejected before any listener is added.
     */
    public static void runAfterUpdateView(View view, final Runnable callback) {
        if (callback == null) {
            Log.e(TAG, "runAfterUpdateView : callback is null!");
            return;
        }

        final long startTime = System.currentTimeMillis();
        final ViewTreeObserver vto = view.getViewTreeObserver();

        vto.addOnDrawListener(new OnDrawListener() {
            // Several draws may each post a runnable before the listener is removed; this flag
            // makes sure only the first of them runs the callback.
            boolean isCallbackInvoked = false;

            @Override
            public void onDraw() {

                // Draws reported after the observer is no longer alive are ignored, so nothing is
                // posted for them.
                if (vto.isAlive()) {

                    Log.d(TAG, "runAfterScreenUpdate : onDraw() elapsed = " + (System.currentTimeMillis() - startTime));

                    OnDrawListener listenerItself = this;

                    // Defer to the next main looper turn.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            long elapsed = System.currentTimeMillis() - startTime;
                            Log.d(TAG, "runAfterScreenUpdate : Wait elapsed = " + elapsed);

                            // The listener is removed inside the posted runnable rather than in
                            // onDraw, because a ViewTreeObserver does not allow draw listeners to
                            // be removed while it is dispatching a draw.
                            vto.removeOnDrawListener(listenerItself);

                            if (!isCallbackInvoked) {
                                isCallbackInvoked = true;
                                callback.run();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Adds the view's current width and height to its on-screen origin; for example, a view at
     * (10, 40) sized 100x50 gives Rect(10, 40, 110, 90).
     */
    public static Rect getViewBoundsOnScreen(View view) {
        Rect rect = new Rect();

        Point lp = ScrollCaptureUtils.getViewPositionOnScreen(view);
        rect.left = lp.x;
        rect.top = lp.y;
        rect.right = rect.left + view.getWidth();
        rect.bottom = rect.top + view.getHeight();

        return rect;
    }

    public static Point getViewPositionOnScreen(View view) {
        Point pt = new Point();

        int[] location = new int[2];
        // getLocationOnScreen fills the array with the view's top-left corner in screen
        // coordinates.
        view.getLocationOnScreen(location);
        pt.x = location[0];
        pt.y = location[1];

        return pt;
    }

    public static String changeFileExtensionName(String filePathName, String ext) {
        // If the directories contain '.' character, it may confuse in judgement on
        // filename existence.
        if (filePathName.endsWith(File.separator)) {
            Log.e(TAG, "changeExtensionName : filename is not present : " + filePathName);
            return null;
        }

        // With '/' as the separator: /a/b.jpg with png gives /a/b.png, /a/b gives /a/b.png,
        // /a/b.tar.gz gives /a/b.tar.png, and /a.d/b, whose last dot is in a directory, gives
        // /a.d/b.png.
        int dotPos = filePathName.lastIndexOf('.');
        final String Slash = File.separator;

        if (dotPos == -1) {
            // No extension is present.
            return filePathName + "." + ext;
        } else if (filePathName.substring(dotPos + 1).contains(Slash)) {
            // Last '.' is not in the filename, but in the directory.
            return filePathName + "." + ext;
        } else {
            // Filename is found. only change extension.
            return filePathName.substring(0, dotPos) + "." + ext;
        }
    }

    public static String getTag() {
        return TAG;
    }

    private static final String TAG = "ScrollCaptureUtils";
}
