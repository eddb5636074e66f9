/*
 * Keeps process-wide pen SDK settings in static fields written by initialize(): the package name
 * and the cache limit. initialize() checks its inputs, stores both values under the class lock,
 * and then trims the cache folder to that limit. getCacheFolder makes the folder under the app's
 * cache dir on demand, and trimCache deletes the oldest files beyond the limit. osType reads JVM
 * properties to report 32 or 64, and the option argument is only logged.
 */
package com.samsung.android.sdk.pen;

import android.content.Context;
import android.util.Log;

import com.samsung.android.sdk.SsdkUnsupportedException;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Entry point of the pen SDK that the app bundles. initialize() must run before a pen view, setting
 * layout or recognizer is made; it records the application context, whose package also holds the
 * SDK's resources, and the size of the SDK's file cache.
 */
public class Spen {
    private static final String TAG = "Spen";

    private static final int SPEN_INITIALIZE_OPTION_DEFAULT = 0;
    /**
     * The number of cache files kept when initialize is called without a size.
     */
    private static final int DEFAULT_MAX_CACHE_SIZE = 5;
    private static final String CACHE_FOLDER = "spen";

    /**
     * These statics are shared by every Spen instance in the process, and each initialize
     * overwrites them.
     */
    private static String sPackageName = null;
    private static int sMaxCacheSize = DEFAULT_MAX_CACHE_SIZE;

    public Spen() {
    }

    public void initialize(Context context) throws SsdkUnsupportedException {
        initialize(context, DEFAULT_MAX_CACHE_SIZE, SPEN_INITIALIZE_OPTION_DEFAULT);
    }

    public void initialize(Context context, int maxCacheSize) throws SsdkUnsupportedException {
        initialize(context, maxCacheSize, SPEN_INITIALIZE_OPTION_DEFAULT);
    }

    /**
     * A null context cannot load the SDK's resources, so it is reported as an unsupported device.
     * A negative cache size is a caller error.
     */
    public void initialize(Context context, int maxCacheSize, int option) throws SsdkUnsupportedException {
        if (context == null) {
            throw new SsdkUnsupportedException("context is null", SsdkUnsupportedException.DEVICE_NOT_SUPPORTED);
        }
        if (maxCacheSize < 0) {
            throw new IllegalArgumentException("maxCacheSize must not be negative");
        }
        // The package name comes from the application context when there is one, falling back to
        // the given context.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (Spen.class) {
            sPackageName = appContext.getPackageName();
            sMaxCacheSize = maxCacheSize;
        }
        Log.d(TAG, "initialize package=" + sPackageName + " cache=" + maxCacheSize + " option=" + option);
        // Trimming runs on every initialize, so a smaller limit deletes files at once, and a limit
        // of 0 empties the folder.
        trimCache(appContext, maxCacheSize);
    }

    /**
     * The package whose resources hold the pen SDK's strings and images: the app itself, as the SDK
     * is bundled. Null before initialize().
     */
    public static String getSpenPackageName() {
        return sPackageName;
    }

    /**
     * 64 on a 64-bit runtime, 32 otherwise; the pen plugins pick their native handle width by it.
     */
    public static int osType() {
        // sun.arch.data.model is checked first. Without it, any "64" in os.arch, such as "aarch64"
        // or "amd64", means 64, and a missing os.arch reads as "" and gives 32.
        String model = System.getProperty("sun.arch.data.model");
        if (model != null) {
            return "64".equals(model) ? 64 : 32;
        }
        String arch = System.getProperty("os.arch", "");
        return arch.contains("64") ? 64 : 32;
    }

    /**
     * The folder where the SDK keeps its cached files (page thumbnails, temporary documents).
     */
    public static File getCacheFolder(Context context) {
        File folder = new File(context.getCacheDir(), CACHE_FOLDER);
        // A failed mkdirs is only logged and the File is still returned. listFiles on a missing
        // folder then gives null, which trimCache treats as nothing to trim.
        if (!folder.exists() && !folder.mkdirs()) {
            Log.e(TAG, "cannot create " + folder);
        }
        return folder;
    }

    /**
     * Keeps the maxCacheSize most recently modified files of the cache folder and deletes the
     * rest.
     */
    public static void trimCache(Context context, int maxCacheSize) {
        if (context == null) {
            return;
        }
        File[] files = getCacheFolder(context).listFiles();
        if (files == null || files.length <= maxCacheSize) {
            return;
        }
        // Files are sorted newest first by modification time, so the first maxCacheSize entries
        // are the ones kept. For example, a limit of 5 with 8 files deletes indexes 5 to 7, the 3
        // oldest.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        // Math.max keeps a negative limit from a direct trimCache call at 0, since only initialize
        // rejects negatives. A failed delete is logged and the loop goes on.
        for (int i = Math.max(maxCacheSize, 0); i < files.length; i++) {
            if (!files[i].delete()) {
                Log.e(TAG, "trimCache: cannot delete " + files[i]);
            }
        }
    }
}
