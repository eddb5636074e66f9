/*
 * Static file and storage helpers built on java.io.File and StatFs: file sizes, free space,
 * creating and emptying directories and moving files. Most methods catch exceptions, log them
 * through this package's Log, and return a neutral value such as 0 or false rather than throwing,
 * so a caller cannot tell a missing path from a failure. The MB variants reuse the byte-level
 * helpers and divide by SIZE_MB. moveFile escalates from a plain rename, to a rename after
 * creating the parent directories, to a copy through FileUtils.
 */
package com.samsung.android.app.smartcapture.screenrecorder.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;

import com.samsung.android.app.smartcapture.baseutil.file.FileUtils;

import java.io.File;

public class FileSystemUtil {

    private static final String TAG = FileSystemUtil.class.getSimpleName();

    /**
     * Binary units built in long arithmetic because SIZE_KB is long: SIZE_MB is 1,048,576 and
     * SIZE_GB is 1,073,741,824.
     */
    public static final long SIZE_KB = 1024L;
    public static final long SIZE_MB = SIZE_KB * SIZE_KB;
    public static final long SIZE_GB = SIZE_KB * SIZE_KB * SIZE_KB;

    /**
     * Returns 0 for a missing file, for an exception and for an existing empty file alike.
     */
    public static long getFileSize(String path) {
        long fileSize = 0;
        try {
            File f = new File(path);
            if (f.exists()) {
                fileSize = f.length();
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return fileSize;
    }

    public static long getFileSize(Context context, Uri uri) {
        return FileUtils.getFileSize(context, uri);
    }

    /**
     * Deletes only plain files that sit directly in the directory, then the directory itself;
     * deleting the directory fails and is only logged if any subdirectory remains. A path that is
     * missing or not a directory, so listFiles returns null, is left untouched.
     */
    public static void clearDirectory(String path) {
        File f = new File(path);
        if (f.exists()) {
            File[] fileArray = f.listFiles();
            if (fileArray != null) {
                for (File file : fileArray) {
                    if (file != null && file.isFile()) {
                        if (!file.delete()) {
                            Log.e(TAG, "clearDirectory() : " + file.getAbsolutePath() + " failed to delete file");
                        }
                    }
                }
                if (!f.delete()) {
                    Log.e(TAG, "clearDirectory() : failed to delete directory");
                }
            }
        }
    }

    public static long getAvailableSpacePath(String path) {
        long availableSize = 0;

        try {
            StatFs stat;
            // The StatFs constructor throws IllegalArgumentException for an invalid path; the
            // catch then leaves the result at 0.
            stat = new StatFs(path);
            availableSize = stat.getAvailableBytes();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        Log.i(TAG, "getAvailableBytes : " + availableSize);

        return availableSize;
    }

    public static long getAvailableSpacePathMB(String path) {
        // Integer division truncates, e.g. 1,572,864 bytes (1.5 MB) gives 1.
        return getAvailableSpacePath(path) / FileSystemUtil.SIZE_MB;
    }

    public static long getExternalStorageAvailableSpaceMB() {
        File sdcard = Environment.getExternalStorageDirectory();
        return getAvailableSpacePathMB(sdcard.getPath());
    }

    public static float getFileSizeMB(String path) {
        float fileSize = 0;
        try {
            File f = new File(path);
            if (f.exists()) {
                // The cast to float happens before the division, so the fraction survives:
                // 1,572,864 bytes gives 1.5f.
                fileSize = (float) f.length() / SIZE_MB;
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return fileSize;
    }

    public static void makeDirectory(String path) {
        File f = new File(path);
        try {
            if (!f.exists()) {
                // mkdir creates only the last path element, so this fails when the parent is
                // missing; a path that already exists, even as a plain file, is reported as
                // existing.
                if (f.mkdir()) {
                    Log.i(TAG, "makeDirectory succeed: " + path);
                } else {
                    Log.e(TAG, "makeDirectory failed : " + path);
                }
            } else {
                Log.i(TAG, "already exist : " + path);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Returns true once the file exists at p2, whether by rename or by copy.
     */
    public static boolean moveFile(String p1, String p2) {
        File file1 = new File(p1);
        File file2 = new File(p2);
        boolean reuslt = false;
        try {
            // renameTo returns false rather than throwing in common failures such as a missing
            // target parent directory or a move across filesystems.
            reuslt = file1.renameTo(file2);
            if (!reuslt) {
                File parentDir = file2.getParentFile();
                // The retry happens only when the parent was missing and mkdirs created it; an
                // existing parent gets no second rename.
                if (parentDir != null && !parentDir.exists() && parentDir.mkdirs()) {
                    reuslt = file1.renameTo(file2);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "moveFile() failed. e : " + e.getMessage());
        } finally {
            // fall back to copying when renaming did not work
            if (!reuslt) {
                Log.d(TAG, "moveFile() failed. Try to copy file");
                reuslt = FileUtils.copyFile(p1, p2);
            }
        }
        Log.d(TAG, "moveFile() is success : " + reuslt);
        return reuslt;
    }
}
