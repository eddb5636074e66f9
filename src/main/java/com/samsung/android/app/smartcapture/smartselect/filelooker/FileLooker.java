/*
 * Base type for objects that pick the file path a capture is saved to, and that may watch that
 * file while it is written: lookStartFile begins reporting sizes to a listener and lookEndFile
 * stops it.
 */
package com.samsung.android.app.smartcapture.smartselect.filelooker;

public abstract class FileLooker {
    public abstract void lookStartFile(FileSizeUpdateListner listner);
    public abstract void lookEndFile();
    public abstract String getFilePath(String path);
}
