/*
 * Loads the ONNX runtime shared library, preferring the copy shipped by the
 * com.samsung.android.sdk.ocr package and falling back to /system/lib64. requestLoadLibrary first
 * tries loadRemoteLibrary, which checks the provider package and finds its native library
 * directory. It then falls back to loadLibraries, which loads each file listed for the LibType in
 * libMap by absolute path. Every failure is logged and turned into false rather than thrown.
 */
package com.samsung.android.sdk.pen.gesturemodel.fgc;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SpenFGCOnnxLibraryLoader {
    public enum LibType {
        ONNX
    }

    private static final String TAG = "SpenFGCExternalSOLoader";
    private static final String SO_FILE_NAME = "libSDKonnxruntime.spenocr.samsung.so";
    private static final String LOCAL_SYSTEM_LIB_PATH = File.separator + "system" + File.separator + "lib64";
    private static final String SOCR_PROVIDER_PACKAGE_NAME = "com.samsung.android.sdk.ocr";
    /**
     * Maps each LibType to the file names loaded in order, and ONNX has exactly one. A type with
     * no entry yields null, which loadLibraries treats as failure.
     */
    private static final Map<LibType, List<String>> libMap = Map.of(
            LibType.ONNX, Collections.singletonList(SO_FILE_NAME)
    );

    /**
     * Stops at the first missing file and returns false, while files loaded before it stay loaded.
     * An empty list returns true.
     */
    private static boolean loadLibraries(String basePath, List<String> libFileList) {
        if (libFileList == null) {
            return false;
        }
        try {
            for (String path : libFileList) {
                String fullPath = basePath + File.separator + path;
                Log.d(TAG, "[JavaFGC] loadLibraries : " + fullPath);
                if (new File(fullPath).exists()) {
                    System.load(fullPath);
                } else {
                    Log.i(TAG, "[JavaFGC] loadLibraries : " + path + " does not exist");
                    return false;
                }
            }
            return true;
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "[JavaFGC] loadLibraries : Cannot load remote libs : " + e.getLocalizedMessage());
            return false;
        }
    }

    private static boolean loadRemoteLibrary(Context context, LibType libType) {
        PackageManager pm = context.getPackageManager();
        String path;
        try {
            ApplicationInfo info = pm.getApplicationInfo(SOCR_PROVIDER_PACKAGE_NAME, 0);
            // The provider is accepted if it is a system or updated system app, or otherwise if
            // its signatures match the calling package.
            if ((info.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) == 0
                    && pm.checkSignatures(context.getPackageName(), SOCR_PROVIDER_PACKAGE_NAME)
                    != PackageManager.SIGNATURE_MATCH) {
                Log.e(TAG, "[JavaFGC] loadRemoteLibrary : Remote lib provider is not verified");
                return false;
            }
            path = info.nativeLibraryDir;
            Log.d(TAG, "[JavaFGC] loadRemoteLibrary : " + info.nativeLibraryDir);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "[JavaFGC] loadRemoteLibrary : Cannot find remote lib : " + e.getLocalizedMessage());
            return false;
        }

        return loadLibraries(path, libMap.get(libType));
    }

    public static boolean requestLoadLibrary(Context context, LibType libType) {
        boolean isLoaded = loadRemoteLibrary(context, libType);
        // Falls back to the system path only when the remote load failed for any reason.
        if (!isLoaded) {
            isLoaded = loadLibraries(LOCAL_SYSTEM_LIB_PATH, libMap.get(libType));
        }

        if (isLoaded) {
            Log.d(TAG, "[JavaFGC] Successfully loaded onnx library");
        }
        return isLoaded;
    }
}
