/*
 * Static helpers for capture features that read device state: a timestamped image file name,
 * one-hand and emergency mode, a file's media id, whether the screen writer is on top of a task,
 * and whether certain packages are installed or enabled. The methods share no state, and each call
 * reads fresh values. Methods that take no context use the current application from
 * ActivityThread, and they answer false when it is null.
 */
package com.samsung.android.app.util;

import android.app.ActivityManager;
import android.app.ActivityThread;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;

import com.samsung.android.app.smartcapture.baseutil.pkg.PackageUtils;
import com.samsung.android.app.smartcapture.baseutil.setting.SmartCaptureConstants;
import com.samsung.android.emergencymode.SemEmergencyManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

/**
 * Device and file helpers shared by the older smart select, scroll capture and screen write.
 */
public class SmartCaptureUtils {
    private static final String TAG = SmartCaptureUtils.class.getSimpleName();

    /**
     * Formats the prefix with the capture time and the postfix. An empty postfix leaves a trailing
     * separator that is cut off.
     */
    public static String getImageFileName(String prefix, String postfix, long time) {
        // The pattern gives a 15-character stamp in the device's default locale and time zone, so
        // the same time value can give different names on different devices.
        String date = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date(time));
        // The prefix is itself a format string taking the date first and the postfix second. For
        // example, prefix "Img_%s_%s" with postfix "app" gives "Img_<stamp>_app".
        String fileName = String.format(prefix, date, postfix);
        // With an empty postfix the same prefix gives "Img_<stamp>_", and the last character is
        // cut to leave "Img_<stamp>". This assumes the postfix slot is last and follows a
        // one-character separator. A null postfix skips the trim, and String.format writes "null"
        // in its place.
        if (postfix != null && postfix.length() == 0) {
            fileName = fileName.substring(0, fileName.length() - 1);
        }
        return fileName;
    }

    public static boolean isEmergencyMode(Context context) {
        return SemEmergencyManager.isEmergencyMode(context);
    }

    public static boolean isOneHandOperationMode(Context context) {
        // Any positive value counts as on. A missing setting reads as the default 0, which means
        // off.
        return Settings.System.getInt(context.getContentResolver(), "any_screen_running", 0) > 0;
    }

    /**
     * Reads the reduced screen's "x;y;scale" setting; all three are 0 when it is absent.
     */
    public static float[] getOneHandModeInfo(Context context) {
        int x = 0;
        int y = 0;
        float scale = 0.0f;
        String info = Settings.System.getString(context.getContentResolver(), "reduce_screen_running_info");
        Log.d(TAG, "getOneHandModeInfo() reduce_screen_running_info :" + info);
        if (info != null) {
            // Tokens are read in the order x, y, scale, so "100;200;0.75" gives {100.0, 200.0,
            // 0.75}. An empty string has no tokens and leaves all three at 0.
            StringTokenizer tokenizer = new StringTokenizer(info, ";");
            if (tokenizer.hasMoreTokens()) {
                x = Integer.parseInt(tokenizer.nextToken());
                y = Integer.parseInt(tokenizer.nextToken());
                scale = Float.parseFloat(tokenizer.nextToken());
            }
        }
        // The int coordinates are widened to float so that all three fit in one array. Callers
        // read index 0 as x, 1 as y and 2 as scale.
        return new float[]{x, y, scale};
    }

    /**
     * Looks the file up by its path in the media provider's files table; -1 when no row matches or
     * the query fails.
     */
    public static int getMediaIdFromMediaProvider(Context context, String filePath) {
        int id = -1;
        // The match is an exact path match on the "_data" column of the external volume, returning
        // only "_id". try-with-resources closes the cursor on every path, and a null cursor leaves
        // the id at -1.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                new String[]{"_id"}, "_data=?", new String[]{filePath}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first row is read, so when several rows share the path, the first one
                // the provider returns wins.
                id = cursor.getInt(0);
            }
        } catch (SQLException e) {
            Log.e(TAG, "getMediaIdFromMediaProvider : " + e);
        }
        return id;
    }

    /**
     * True while the screen writer is the top activity of a running task of this app.
     */
    public static boolean isFlashAnnotateRunning() {
        Context context = ActivityThread.currentApplication();
        if (context == null) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every task the system will report. Only each task's top
        // activity is compared by exact class name, so a writer that sits below another activity
        // in its task does not count.
        for (ActivityManager.RunningTaskInfo task : activityManager.getRunningTasks(Integer.MAX_VALUE)) {
            ComponentName top = task.topActivity;
            if (top != null && "com.samsung.android.app.smartcapture.screenwriter.ScreenWriterActivity".equals(top.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Installed and not disabled.
     */
    public static boolean isVisionIntelligencePackageEnabled(Context context) {
        return PackageUtils.isPackageEnabled(context, SmartCaptureConstants.VISION_INTELLIGENCE_PACKAGE_NAME);
    }

    /**
     * Installed but disabled by the user; a missing package is not "disabled".
     */
    public static boolean isVisionIntelligencePackageDisabled(Context context) {
        try {
            return !context.getPackageManager().getApplicationInfo(SmartCaptureConstants.VISION_INTELLIGENCE_PACKAGE_NAME, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * True when the optical reader OCR app is installed; the store then offers it instead of the
     * OCR service.
     */
    public static boolean isOcrSupportOpticalReader() {
        Context context = ActivityThread.currentApplication();
        // The short-circuit keeps a null application from reaching PackageUtils, so before the
        // application exists the answer is false.
        return context != null && PackageUtils.isPackageInstalled(context, "com.sec.android.app.ocr4");
    }
}
