/*
 * Callback that a file looker calls with the latest length it read for the watched file.
 */
package com.samsung.android.app.smartselect.filelooker;

public interface FileSizeUpdateListner {
    void onFileSizeUpdate(long fileSize);
}
