/*
 * Receives media scanner completion callbacks and, depending on the mode fixed at construction,
 * either logs the scanned path and URI through MediaSaveUtil or writes a fixed info log.
 */
package com.samsung.android.app.smartcapture.baseutil.file;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.samsung.android.app.smartcapture.baseutil.log.Log;

public final class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    /**
     * Set once at construction; MediaSaveUtil.insertImageToSecMP passes 0.
     */
    public final int mode;

    // Mode 0: logScanResult
    // Any other mode: onMediaDbUpdated
    public MediaScanCompletedListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        switch (mode) {
            case 0:
                MediaSaveUtil.logScanResult(path, uri);
                return;
            default:
                // The recorder's scan after adding its SEF data only logs.
                Log.i("ScreenRecorderController", "File size updated in Media DB after adding SEF data");
                return;
        }
    }
}
