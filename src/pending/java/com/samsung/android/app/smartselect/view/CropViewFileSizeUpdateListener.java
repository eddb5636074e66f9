/*
 * Callback a crop view uses to report a new file size.
 */
package com.samsung.android.app.smartselect.view;

public interface CropViewFileSizeUpdateListener {
    void onUpdateFileSize(long fileSize);
}
