/*
 * Callback that receives the current size of a watched file, in bytes.
 */
package com.samsung.android.app.smartcapture.smartselect.filelooker;

public interface FileSizeUpdateListner {
    void onFileSizeUpdate(long size);
}
