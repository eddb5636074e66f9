/*
 * Collects stateless static helpers that the rest of the program calls for media-store lookups,
 * file-name and MIME-type checks, display geometry, overlay window types and device or settings
 * state. The only field is the log tag, so the methods share no state and can be called in any
 * order. Several helpers reach platform APIs outside the public SDK, either directly through Sem*
 * classes or by reflection, and most of them fall back to a fixed answer (null, false, 0 or
 * TYPE_TOAST) when a lookup fails. isNavigationBarVisible is the longest path: it checks
 * hasNavigationBar first, then reflects into a window manager class and scans its list of visible
 * windows.
 */
package com.samsung.android.app.flashannotate;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.SemPackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.SemConfiguration;
import android.database.Cursor;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SemUserHandle;
import android.os.UserHandle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import com.samsung.android.app.SemMultiWindowManager;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.flashannotate.utils.ReflectionUtils;
import com.samsung.android.desktopmode.SemDesktopModeManager;
import com.samsung.android.knox.SemPersonaManager;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class FlashAnnotateUtils {
    public static final String TAG = FlashAnnotateUtils.class.getSimpleName();

    /**
     * Queries the external images table for the row whose DATA column equals the given path and
     * appends that row's _ID to the external images URI, so an id of 42 gives the base URI
     * followed by /42. Returns null when the query gives no cursor or no row matches; with
     * duplicate rows only the first is used.
     */
    public static Uri getImageContentUri(Context context, String imageFilePathName) {
        Uri uri = null;
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{
                MediaStore.Images.ImageColumns._ID}, MediaStore.Images.ImageColumns.DATA + "=? ", new String[]{imageFilePathName}, null);
        if (cursor != null) {
            // The cursor is closed on both branches, so each path through the method releases it.
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                cursor.close();
                Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                uri = Uri.withAppendedPath(baseUri, "" + id);
            } else {
                cursor.close();
            }
        }
        return uri;
    }

    /**
     * Reads the DATA column of the first row the URI resolves to and returns null when the query
     * yields no cursor or no rows. The finally block closes the cursor even if reading the column
     * throws.
     */
    public static String getImageFilePath(Context context, Uri uri) {
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, null, null, null,
                null);
        try {
            if (cursor != null
                    && cursor.moveToNext()) {
                path = cursor
                        .getString(cursor
                                .getColumnIndex(MediaStore.Images.Media.DATA));
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
        return path;
    }

    /**
     * In multi-window mode the activity context is used, so the size comes through the activity's
     * own window manager; otherwise the application context measures the default display.
     * activityContext must be non-null because isInMultiWindowMode is called on it
     * unconditionally.
     */
    public static Rect getCurrentDisplaySize(Context applicationContext, Activity activityContext) {
        Context context = applicationContext;
        if (activityContext.isInMultiWindowMode()) {
            context = activityContext;
        }
        Rect size = new Rect();
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        display.getRectSize(size);
        return size;
    }

    //Check Keyboard Mode
    public static boolean isMobileKeyboardCovered(Context context) {
        Configuration conf = context.getResources().getConfiguration();
        // semMobileKeyboardCovered returns an int flag, and only the value 1 counts as covered;
        // any other value gives false.
        if (SemConfiguration.semMobileKeyboardCovered(conf) == 1) {
            return true;
        } else {
            return false;
        }
    }

    // Knox enable/disable mode
    public static boolean isKnoxEnabled(Context context) {
        // Returns false for a null context, a missing info bundle, or any version other than "2.0"
        // or "1.0". For "2.0" the answer depends only on the current user id being 100 or more;
        // for "1.0" it depends only on the package name containing sec_container_1.
        if (context != null) {
            Bundle bundle = SemPersonaManager.getKnoxInfoForApp(context);
            if (bundle != null && "2.0".equals(bundle.getString("version"))) {
                if (SemUserHandle.semGetMyUserId() >= 100) {
                    return true;
                }
                return false;
            } else if (bundle != null && "1.0".equals(bundle.getString("version"))) {
                return context.getPackageName().contains("sec_container_1");
            }
        }
        return false;
    }

    // Check the Layout mode(RTL/LTR)
    public static boolean isLayoutRtl(Context context) {
        boolean isLayoutRtl = false;
        if (context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            isLayoutRtl = true;
        }
        return isLayoutRtl;

    }

    // Check the Background Mode
    public static boolean isShowBackgroundMode(Context context) {
        // Reads the system setting show_button_background, treating a missing value as 0, so any
        // positive value counts as enabled.
        return Settings.System.getInt(context.getContentResolver(), "show_button_background", 0) > 0;
    }

    // Check if the Component is Available or not
    public static boolean isComponentAvailable(Context context, ComponentName componentName) {
        boolean isAvailable = false;
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            try {
                // getActivityInfo throws NameNotFoundException for an unknown component; the catch
                // below turns that into a false result instead of letting it propagate.
                if (pm.getActivityInfo(componentName, PackageManager.GET_META_DATA) != null) {
                    isAvailable = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // Component is not installed
            }
        }
        return isAvailable;
    }

    // Check if the file is Gif
    public static boolean isGifFile(String path) {
        boolean isGif = false;
        // A null path is logged and reported as not a GIF. The extension test lowercases the path
        // first, so photo.GIF and clip.AGIF both match.
        if (path == null) {
            Log.d(TAG, "isGifFile() path is null");
        } else if (path.toLowerCase().endsWith(".gif") || path.toLowerCase().endsWith(".agif")) {
            isGif = true;
        }
        return isGif;
    }

    // Check if Spen Feature is Supported or not
    public static boolean isEnableSpenFeature(Context context) {
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return false;
        }
        // Needs feature level 2 or higher for the named system feature; a null package manager
        // gives false before the query is made.
        return SemPackageManager.semGetSystemFeatureLevel(pm, "com.sec.feature.spen_usp") >= 2;
    }

    // Scan the Media File
    public static void requestScanFileToMediaProvider(Context context, String legacyPath) {
        // Passing null MIME types lets the scanner infer the type from the file extension, and
        // with a null callback the caller is not told when the scan finishes.
        MediaScannerConnection.scanFile(context, new String[]{legacyPath},
                null, null);
    }

    // Check Desktop Mode
    public static boolean isDesktopModeEnabled(Context context) {
        boolean isDesktopMode = false;
        // The looked-up manager only gates the call; isDesktopMode is a static query, so the
        // result does not come from the returned instance itself.
        SemDesktopModeManager desktopModeManager = (SemDesktopModeManager)
                context.getSystemService("desktopmode");
        if (desktopModeManager != null) {
            isDesktopMode = SemDesktopModeManager.isDesktopMode();
        }
        Log.d(TAG, "isDesktopModeEnabled() " + isDesktopMode);
        return isDesktopMode;
    }

    // Check Multiwindow Mode
    public static int getMultiWindowMode() {
        // Creates a new SemMultiWindowManager on every call and returns its raw mode value, which
        // isInFirstZoneInSplitScreen compares against 2.
        SemMultiWindowManager multiWindowManager = new SemMultiWindowManager();
        return multiWindowManager.getMode();
    }

    // Check whether in First zone or Second zone in Split Screen Mode.
    public static boolean isInFirstZoneInSplitScreen(Activity activityContext, int multiwindowMode) {
        // Returns true only when the mode passed in is 2 and the activity's decor view starts at
        // screen position (0,0); for example a decor view at (0, 1200) gives false. A null
        // activity is logged and also gives false.
        boolean result = true;
        int startPos[] = new int[2];
        if (activityContext != null) {
            activityContext.getWindow().getDecorView().getLocationOnScreen(startPos);
            if (multiwindowMode != 2 ||
                    startPos[0] != 0 ||
                    startPos[1] != 0) {
                result = false;
            }
        } else {
            Log.d(TAG, "activityContext is null");
            result = false;
        }
        return result;
    }

    /**
     * Takes the text after the last dot of the file name, not the whole path, so a dot in a
     * directory is ignored: /a.b/photo.JPG gives JPG, or jpg when makeLowerCase is set. README and
     * name. both give an empty string, while .nomedia gives nomedia because index 0 passes the
     * check.
     */
    public static String getExtensionNameFromFilePathName(String filePathName, boolean makeLowerCase) {
        String ext = "";

        File file = new File(filePathName);
        String name = file.getName();
        int index = name.lastIndexOf(".");
        if (index >= 0 && !name.endsWith(".")) {
            ext = name.substring(index + 1);
            if (makeLowerCase) {
                ext = ext.toLowerCase();
            }
        }
        return ext;
    }

    /**
     * Maps the lowercased extension to one of three image MIME types. Any other extension,
     * including an empty one, is logged as an error and returns null, so callers must handle a
     * null result.
     */
    public static String determineMimeType(String filePathName) {
        String mimeType = null;
        String ext = FlashAnnotateUtils.getExtensionNameFromFilePathName(filePathName, true);
        if ("jpg".equals(ext) || "jpeg".equals(ext)) {
            mimeType = "image/jpeg";
        } else if ("png".equals(ext)) {
            mimeType = "image/png";
        } else if ("gif".equals(ext) || "agif".equals(ext)) {
            mimeType = "image/gif";
        } else {
            String errStr = "Unknown type. ext=" + ext + " / pathName = " + filePathName;
            Log.e(TAG, "determineMimeType : " + errStr);
        }

        return mimeType;
    }

    /**
     * Starts from TYPE_TOAST and, on API level N_MR1 or later, replaces it by reflection with a
     * platform window-type constant chosen by whether the navigation bar is visible. If the field
     * is absent or inaccessible the stack trace is printed and TYPE_TOAST is kept.
     */
    public static int getScreenshotAnimationWindowType(boolean isNavBarVisible) {
        int windowType = WindowManager.LayoutParams.TYPE_TOAST;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            try {
                if (isNavBarVisible) {
                    windowType = (int) getStaticObjectField(WindowManager.LayoutParams.class,
                            "SEM_TYPE_SCROLL_CAPTURE");
                } else {
                    windowType = (int) getStaticObjectField(WindowManager.LayoutParams.class,
                            "SEM_TYPE_SCREENSHOT_EFFECT");
                }
            } catch (ClassNotFoundException | NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return windowType;
    }

    /**
     * Same lookup as getScreenshotAnimationWindowType with a visible navigation bar:
     * SEM_TYPE_SCROLL_CAPTURE when the field can be read, otherwise TYPE_TOAST.
     */
    public static int getWindowType() {
        int windowType = WindowManager.LayoutParams.TYPE_TOAST;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            try {
                windowType = (int) getStaticObjectField(WindowManager.LayoutParams.class,
                        "SEM_TYPE_SCROLL_CAPTURE");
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

    private static Object getStaticObjectField(Class<?> clazz, String name)
            throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException {
        // getField only finds public fields, and get(null) works because the field read is static;
        // the boxed value is unboxed by the callers' int cast.
        return clazz.getField(name).get(null);
    }

    public static boolean hasNavigationBar(Context context) {
        Resources resources = context.getResources();
        // Looks up the framework's config_showNavigationBar boolean resource by name;
        // getIdentifier returns 0 when no such resource exists, which is treated as no navigation
        // bar.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            return resources.getBoolean(id);
        } else {
            return false;
        }
    }

    /**
     * Each reflective step that fails or yields null is logged and answered with false, so an
     * unsupported device simply reports the bar as hidden.
     */
    public static boolean isNavigationBarVisible(Context context) {
        // If the device does not have navigation bar then no need to proceed further...
        if (!hasNavigationBar(context)) {
            Log.d(TAG, "isNavigationBarVisible() NavigationBar is not supported.");
            return false;
        }

        // Get the required class and object
        Class<?> semWindowManagerClass;
        Object semWindowManagerObject;
        try {
            semWindowManagerClass = ReflectionUtils.getClassByName("com.samsung.android.view.SemWindowManager");
        } catch (Exception e) {
            Log.e(TAG, "isNavigationBarVisible() Failed to get semWindowManagerClass. " + e);
            return false;
        }

        if (semWindowManagerClass == null) {
            Log.e(TAG, "isNavigationBarVisible() semWindowManagerClass is null.");
            return false;
        }

        try {
            // The instance obtained here is the receiver for the getVisibleWindowInfo call below.
            semWindowManagerObject = ReflectionUtils.getClassObject("com.samsung.android.view.SemWindowManager");
        } catch (Exception e) {
            Log.e(TAG, "isNavigationBarVisible() Failed to get semWindowManagerObject. " + e);
            return false;
        }

        if (semWindowManagerObject == null) {
            Log.e(TAG, "isNavigationBarVisible() semWindowManagerObject is null.");
            return false;
        }

        // To fetch the VisibleWindowInfo object
        Object visibleWindowInfoObject;
        // setAccessible allows the call even if the method is not public; the returned object is
        // later iterated as a List of window entries.
        try {
            // Get the desired method
            Method methodObject = semWindowManagerClass.getDeclaredMethod("getVisibleWindowInfo");
            // Set the method to be accessible
            methodObject.setAccessible(true);
            // Invoke the method
            visibleWindowInfoObject = methodObject.invoke(semWindowManagerObject);
        } catch (Exception e) {
            Log.e(TAG, "isNavigationBarVisible() Failed to call getVisibleWindowInfo.");
            return false;
        }

        if (visibleWindowInfoObject == null) {
            Log.e(TAG, "isNavigationBarVisible() visibleWindowInfoObject is null.");
            return false;
        }

        // To fetch the fields of VisibleWindowInfo class
        Class<?> visibleWindowInfoClass;
        try {
            visibleWindowInfoClass = ReflectionUtils.getClassByName("com.samsung.android.view.SemWindowManager$VisibleWindowInfo");
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "isNavigationBarVisible() Failed to get visibleWindowInfoClass. " + e);
            return false;
        }

        if (visibleWindowInfoClass == null) {
            Log.e(TAG, "isNavigationBarVisible() visibleWindowInfoClass is null.");
            return false;
        }

        // Only public fields are read. Each window entry has every field checked, and the first
        // entry whose name field equals NavigationBar makes the method return true; a field that
        // fails to read is logged and skipped rather than ending the scan.
        Field[] visibleWindowInfoFields = visibleWindowInfoClass.getFields();
        for (Object vwi : ((List) visibleWindowInfoObject)) {
            for (Field f : visibleWindowInfoFields) {
                try {
                    if (f.get(vwi) != null) {
                        if (f.getName().equals("name") && f.get(vwi).toString().equals("NavigationBar")) {
                            Log.e(TAG, "isNavigationBarVisible() NavigationBar is visible.");
                            return true;
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "isNavigationBarVisible() exception occured. " + e);
                }
            }
        }
        return false;
    }

    /**
     * Computes the bar size as the real display height minus the app-usable height, switching to
     * widths for 90 and 270 degree rotations; for example a real height of 2280 and a usable
     * height of 2160 give 120. A zero or negative difference returns 0. The rotation passed in
     * picks the axis, and getCurrentRotation supplies the display's current value.
     */
    public static int getNavigationBarSize(Context context, int rotation) {
        DisplayMetrics appUsableMetrics = new DisplayMetrics();
        DisplayMetrics realMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(appUsableMetrics);
        windowManager.getDefaultDisplay().getRealMetrics(realMetrics);

        int appUsableHeight = appUsableMetrics.heightPixels;
        int realHeight = realMetrics.heightPixels;
        if (rotation == Surface.ROTATION_90
                || rotation == Surface.ROTATION_270) {
            appUsableHeight = appUsableMetrics.widthPixels;
            realHeight = realMetrics.widthPixels;
        }

        if (realHeight > appUsableHeight) {
            return realHeight - appUsableHeight;
        } else {
            return 0;
        }
    }

    /**
     * Returns one of the Surface.ROTATION_* constants for the default display, the form
     * getNavigationBarSize expects.
     */
    public static int getCurrentRotation(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int rotation = windowManager.getDefaultDisplay().getRotation();
        return rotation;
    }
}
