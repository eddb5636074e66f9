package com.samsung.android.app.smartcapture.baseutil.pkg;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Size;

import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.setting.SmartCaptureConstants;

public class PackageUtils {

    public static final String PLAY_STORE_PACKAGE_NAME = "com.android.vending";
    public static final String PHOTO_EDITOR_PACKAGE_NAME = "com.sec.android.mimage.photoretouching";
    public static final String RESOLVER_ACTIVITY_CLASS_NAME = "com.android.internal.app.ResolverActivity";
    public static final String CHOOSER_ACTIVITY_CLASS_NAME = "com.android.internal.app.ChooserActivity";
    public static final String GALLERY_PACKAGE_NAME = "com.sec.android.gallery3d";
    public static final String PLAY_STORE_CLASS_NAME = "com.android.vending.AssetBrowserActivity";
    public static final String GALAXY_STORE_PACKAGE_NAME = "com.sec.android.app.samsungapps";
    public static final String GALAXY_STORE_CLASS_NAME = "com.sec.android.app.samsungapps.SamsungAppsMainActivity";

    private static final String TAG = PackageUtils.class.getSimpleName();

    /**
     * @param context context
     * @param pkgName package name to get application metadata
     * @return Application metadata bundle
     */
    public static Bundle getApplicationMetadata(Context context, String pkgName) {
        Bundle bundle = null;
        try {
            // On success this returns the metaData field exactly as the package manager gives it,
            // so callers should handle a null result.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
            bundle = applicationInfo.metaData;
            return bundle;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        // A new empty Bundle on each failure, so callers can read keys without a failure check.
        return new Bundle();
    }

    /**
     * @param context context
     * @return true if capture plugin is installed else false
     */
    public static boolean isCapturePluginInstalled(Context context) {
        String pkg = "com.samsung.android.app.captureplugin";
        return isPackageInstalled(context, pkg);
    }

    /**
     * @param context context
     * @param componentName componentName
     * @return true if component is available
     */
    public static boolean isComponentAvailable(Context context, ComponentName componentName) {
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            try {
                // Only the presence of the activity entry is checked. Whether it is enabled or
                // exported is not.
                if (pm.getActivityInfo(componentName, PackageManager.GET_META_DATA) != null) {
                    return true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * @param context context
     * @return true if gallery is installed else false
     */
    public static boolean isGalleryPackageInstalled(Context context) {
        return isPackageInstalled(context, GALLERY_PACKAGE_NAME);
    }

    /**
     * @param size Size of the image to check
     * @return true if size is supported by vision intelligence.
     */
    public static boolean isImageAvailableInVisionIntelligence(Size size) {
        // Width and height are ordered so the checks work for both portrait and landscape. For
        // example, 1080x2400 and 2400x1080 both give short 1080 and long 2400.
        int shortSide = size.getWidth();
        int longSide = size.getHeight();

        if (size.getWidth() > size.getHeight()) {
            shortSide = size.getHeight();
            longSide = size.getWidth();
        }

        // The short side must be at least 360 px. Exactly 360 passes.
        if (shortSide < 360) {
            Log.d(TAG, "isVisionIntelligenceSupported : short length is less than 360px.");
            return false;
        }

        // A ratio of exactly 2.2 is still accepted. For example, 1080x2376 gives 2.2 and passes,
        // while 1080x2400 gives about 2.22 and is rejected.
        float ratio = ((float) longSide) / ((float) shortSide);
        // over 2.2 as ratio, then return false
        if (ratio > 2.2f) {
            Log.d(TAG, "isVisionIntelligenceSupported : image ratio is lower than 2.2:1.");
            return false;
        } else {
            return true;
        }
    }

    /**
     * @param context context
     * @param aPackage package to check the status
     * @return true if package enabled else false
     */
    public static boolean isPackageEnabled(Context context, String aPackage) {
        try {
            PackageManager pm = context.getPackageManager();
            if (pm == null) {
                Log.e(TAG, "isPackageDisabled : Failed to get package manager!");
                return false;
            }
            // A package that exists but is disabled returns false here, and so does an unknown
            // package.
            ApplicationInfo applicationInfo = pm.getApplicationInfo(aPackage, 0);
            return applicationInfo.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.toString());
            return false;
        }
    }

    /**
     * @param context context
     * @param packageName package name to check
     * @return true if package is installed
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            if (pm == null) {
                Log.e(TAG, "isPackageAvailable : Failed to get package manager!");
                return false;
            }

            // A missing package shows up as NameNotFoundException, not as null. Disabled packages
            // still count as installed.
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);

            boolean result = packageInfo != null;
            Log.d(TAG, "isPackageAvailable : " + packageName + " is " + (result ? "available" : "not available"));
            return result;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "isPackageAvailable : " + packageName + " is not available. e=" + e);
            return false;
        }
    }

    /**
     * @param context context
     * @return true if a video editor package is installed
     */
    public static boolean isSupportVideoEditor(Context context) {
        // The two packages are checked in order, and the second lookup only runs if the first is
        // not found.
        return isPackageInstalled(context, SmartCaptureConstants.VIDEO_EDITOR_PACKAGE_NAME) ||
                isPackageInstalled(context, "com.samsung.app.newtrim");
    }
}
