/*
 * Callback interface that receives an updated file size as a long.
 */
package com.samsung.android.app.smartcapture.smartselect.view;

public interface CropViewFileSizeUpdateListener {
    void onUpdateFileSize(long fileSize);
}
