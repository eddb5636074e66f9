/*
 * Forwards view-tree-observer reflection lookups to ReflectionViewContainer and, in init, sets the
 * dexmaker.dexcache system property to the app's cache directory.
 */
package com.samsung.android.app.smartcapture.baseutil.reflections;

import android.content.Context;

import java.io.File;

public class ReflectionContainer {
    public static ViewTreeObserverReflection getViewTreeObserver() {
        return ReflectionViewContainer.getViewTreeObserver();
    }

    public static ViewTreeObserverInternalInsetsInfoReflection getViewTreeObserverInternalInsetsInfo() {
        return ReflectionViewContainer.getViewTreeObserverInternalInsetsInfoReflection();
    }

    /**
     * When the cache directory or its path is null, the property is not set.
     */
    public static void init(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir != null) {
            String path = cacheDir.getPath();
            if (path != null) {
                System.setProperty("dexmaker.dexcache", path);
            }
        }
    }
}
