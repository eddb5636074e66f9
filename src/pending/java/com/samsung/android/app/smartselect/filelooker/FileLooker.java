/*
 * Abstract base for helpers that choose a capture file's path and may watch that file's size.
 */
package com.samsung.android.app.smartselect.filelooker;

public abstract class FileLooker {
    public abstract String getFilePath(String origin);

    public abstract void lookStartFile(FileSizeUpdateListner Listner);

    public abstract void lookEndFile();
}
