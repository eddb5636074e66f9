/*
 * Releases the wallpaper service as a task: execute gets the service from the executor, calls
 * release, and reports true only when that call returns without a RemoteException.
 */
package com.samsung.android.sdk.scs.ai.visual;

import android.os.RemoteException;

import com.samsung.android.sdk.scs.base.tasks.TaskRunnable;
import com.samsung.android.sdk.scs.base.utils.Log;

public class WallpaperReleaseRunnable extends TaskRunnable<Boolean> {
    private static final String TAG =  WallpaperReleaseRunnable.class.getSimpleName();
    WallpaperServiceExecutor mServiceExecutor;

    public WallpaperReleaseRunnable(WallpaperServiceExecutor executor) {
        mServiceExecutor = executor;
    }

    @Override
    public void execute() {
        Log.i(TAG, "execute");
        try {
            mServiceExecutor.getWallpaperService().release();
            mSource.setResult(true);
        } catch (RemoteException e) {
            Log.e(TAG, "Exception : " + e);
            // Wrapped as unchecked so the failure propagates out of execute; setResult is skipped,
            // so no result is reported.
            throw new RuntimeException(e);
        }
    }

    @Override
    public String getFeatureName() {
        return "FEATURE_WALLPAPER";
    }
}
