/*
 * Static helpers for screenshot files: they build timestamped names and paths, create, copy,
 * delete and measure files and folders, and move files through the platform storage manager. The
 * path builders share one chain: createFilePathName*, createScreenShotFilePathName and
 * createMultiWindowImagePath call getScreenShotFileName, which formats through getImageFileName
 * and then appends an optional extension. createFolder, createMultiWindowImagePath and
 * createTempFileForSharing each call deleteFolder before mkdirs, so they start from a freshly
 * created folder. getFileSizeUnit builds on the Uri overload of getFileSize, and
 * checkAvailableStorage builds on getAvailableStorage. No mutable state is kept between calls.
 */
package com.samsung.android.app.smartcapture.baseutil.file;

import android.os.storage.SemStorageManager;


import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.StatFs;
import android.os.storage.StorageManager;

import com.samsung.android.app.smartcapture.baseutil.feature.Rune;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.view.CaptureUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;


public class FileUtils {
    private static final String TAG = FileUtils.class.getSimpleName();
    public static final long SIZE_KB = 1024;
    public static final long SIZE_MB = 1048576;
    private static final String TEMP_SHARE = "Temp_Share";
    private static final String MULTI_WINDOW_CUE = "MultiWindowCue";

    /**
     * Returns 0 both for a missing file and when anything throws, such as new File(null) raising a
     * NullPointerException, so 0 does not prove the file is empty.
     */
    public static long getFileSize(String filePath) {
        long length = 0;
        try {
            File file = new File(filePath);
            if (file.exists()) {
                length = file.length();
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return length;
    }

    /**
     * A null extension gives the bare name with no trailing dot; "png" gives name + ".png".
     */
    private static String getScreenShotFileName(String format, long millis, String postfix, String extension) {
        String fileName = getImageFileName(format, postfix, millis);
        return extension != null ? fileName + "." + extension : fileName;
    }

    /**
     * The descriptor is closed on both the normal and the failing path, and a close failure is
     * attached as suppressed to the original error. Only IOException is caught here, so other
     * throwables propagate. A null descriptor leaves the result at 0.
     */
    public static long getFileSize(Context context, Uri uri) {
        long size = 0;
        try {
            ParcelFileDescriptor descriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            if (descriptor != null) {
                try {
                    size = descriptor.getStatSize();
                } catch (Throwable error) {
                    try {
                        descriptor.close();
                    } catch (Throwable closeError) {
                        error.addSuppressed(closeError);
                    }
                    throw error;
                }
            }
            if (descriptor != null) {
                descriptor.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "getFileSize()", e);
        }
        return size;
    }

    /**
     * Takes the file name up to its last character 46, splits it on "_" and returns the fourth
     * token. For "Screenshot_A_B_pkg.png" the tokens are [Screenshot, A, B, pkg], so it returns
     * "pkg"; anything after a further underscore in that token is dropped. Callers must pass a
     * name that contains that character, since substring would otherwise get -1.
     */
    public static String parsingTopApplication(String path) {
        if (path == null) {
            return "";
        }
        Log.d(TAG, "parsingTopApplication() filePath = " + path);
        File file = new File(path);
        String fileName = file.getName();
        String pref = fileName.substring(0, fileName.lastIndexOf(46));
        Log.d(TAG, "parsingTopApplication() fileName = " + pref);
        String[] tokens = pref.split("_");
        // The first token accepted besides "Screenshot" depends on the Rune flag: "AISelect" when
        // it is set, "SmartSelect" otherwise.
        if (tokens.length > 3 && (tokens[0].equals("Screenshot") || tokens[0].equals(Rune.SUPPORT_AI_SELECT_STRING ? "AISelect" : "SmartSelect"))) {
            return tokens[3];
        }
        return "";
    }

    /**
     * The date fills the first %s and packageName the second, giving for example
     * "Screenshot_<date>_pkg.jpg".
     */
    private static String getScreenShotFileName(long millis, String packageName, String extension) {
        String fileName = getImageFileName("Screenshot_%s_%s", packageName, millis);
        return extension != null ? fileName + "." + extension : fileName;
    }

    /**
     * The check is strictly greater than 20971520 bytes of free external storage.
     */
    public static boolean checkAvailableStorage() {
        return getAvailableStorage() > 20971520;
    }

    /**
     * Copies in 1024-byte chunks, writing only the bytes actually read. Streams are closed by
     * try-with-resources; an exception is logged and gives false.
     */
    public static boolean copyFile(String filePath, String fileName) {
        // A null or empty source returns false before the output file is opened, so no empty
        // target is created.
        if (filePath == null || filePath.length() <= 0) {
            return false;
        }
        try (FileInputStream fileInputStream = new FileInputStream(filePath);
             FileOutputStream fileOutputStream = new FileOutputStream(fileName)) {
            byte[] buffer = new byte[1024];
            while (true) {
                // read returns -1 only at end of stream, and otherwise up to 1024 bytes, which are
                // written as is.
                int bytesRead = fileInputStream.read(buffer, 0, 1024);
                if (bytesRead == -1) {
                    break;
                }
                fileOutputStream.write(buffer, 0, bytesRead);
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            return false;
        }
        return true;
    }

    /**
     * Returns true whenever the path exists, even if it is a regular file rather than a directory.
     */
    public static boolean createDirIfNotExisted(String dir) {
        File file = new File(dir);
        if (file.exists()) {
            return true;
        }
        Log.i(TAG, "Create folder path " + dir);
        return file.mkdirs();
    }

    public static String createFilePathNameUnderFilesDir(Context context, long millis, String packageName, String extension) {
        String outputFolder = CaptureUtils.getScreenShotDirPath(context);
        String fileName = getScreenShotFileName(millis, packageName, extension);
        return outputFolder + File.separator + fileName;
    }

    public static String createFilePathNameUnderSaveAsDir(Context context, String prefix, long millis, String postfix, String extension) {
        String outputFolder = MediaSaveUtil.getScreenshotAbsolutePath(context);
        String fileName = getScreenShotFileName(prefix, millis, postfix, extension);
        return outputFolder + File.separator + fileName;
    }

    public static String createFolder(Context context, String folderName) {
        File file = new File(context.getFilesDir().getAbsolutePath() + File.separator + Environment.DIRECTORY_PICTURES, folderName);
        // Any existing folder is removed first, so the caller gets an empty folder. A mkdirs
        // failure is only logged, and the path is still returned.
        deleteFolder(file);
        if (!file.exists() && !file.mkdirs()) {
            Log.e(TAG, "Failed to create folder");
        }
        return file.getAbsolutePath();
    }

    public static String createMultiWindowImagePath(Context context) {
        // The trailing "/" lets the file name be appended directly to this path further down.
        String filePath = context.getFilesDir().getAbsolutePath() + File.separator + MULTI_WINDOW_CUE + "/";
        File file = new File(filePath);
        deleteFolder(file);
        if (!file.exists() && !file.mkdirs()) {
            Log.e(TAG, "Failed to create multi window cue folder");
        }
        // An empty package name makes getImageFileName trim the trailing "_", so the name is
        // "Screenshot_<date>.jpg".
        String fileName = getScreenShotFileName(System.currentTimeMillis(), "", "jpg");
        return filePath + fileName;
    }

    public static String createScreenShotFilePathName(Context context, long millis, String packageName, boolean isExternal, String extension) {
        String outputFolder = CaptureUtils.getScreenShotDirPath(context, isExternal);
        String fileName = getScreenShotFileName(millis, packageName, extension);
        return outputFolder + "/" + fileName;
    }

    public static File createTempFileForSharing(Context context, String filePath) {
        String folderPath = context.getFilesDir().getAbsolutePath() + File.separator + TEMP_SHARE + "/";
        File folder = new File(folderPath);
        // The share folder is wiped on every call, so it holds only the latest copy. The copyFile
        // result is ignored, so the returned File may not exist if the copy failed.
        deleteFolder(folder);
        if (!folder.exists() && !folder.mkdirs()) {
            Log.e(TAG, "Failed to create temporary folder for sharing");
        }
        File sourceFile = new File(filePath);
        String fileName = sourceFile.getName();
        File tempFile = new File(folder, fileName);
        copyFile(filePath, tempFile.getPath());
        return tempFile;
    }

    public static boolean deleteFile(String filePath) {
        if (filePath != null) {
            File file = new File(filePath);
            if (file.exists()) {
                boolean isDeleted = file.delete();
                if (isDeleted) {
                    Log.d(TAG, "deleteFile : " + filePath + " deleted");
                    Log.d(TAG, "deleteFile() : " + file.getAbsolutePath());
                }
                return isDeleted;
            }
        }
        return false;
    }

    /**
     * Only direct children are deleted. A non-empty subdirectory fails to delete, the failure is
     * logged, and the final folder delete then fails as well.
     */
    public static void deleteFolder(File folder) {
        if (folder != null && folder.isDirectory()) {
            String[] children = folder.list();
            if (children != null) {
                for (String child : children) {
                    File file = new File(folder, child);
                    if (!file.delete()) {
                        Log.e(TAG, "deleteFolder() : " + file.getAbsolutePath() + " failed to delete file");
                    }
                }
            }
            if (!folder.delete()) {
                Log.e(TAG, "deleteFolder() : failed to delete folder");
            }
        }
    }

    public static boolean deleteImageFile(Context context, String filePath, boolean removeFromProvider) {
        Log.i(TAG, "deleteImageFile : Deleting " + filePath + ", RemoveFromProvider=" + removeFromProvider);
        // The media provider entry is removed first. The file is then deleted directly only if it
        // still exists, so the method returns true once the file is gone, even when no provider
        // record was removed.
        if (removeFromProvider) {
            Uri contentUri = MediaUtils.getImageContentUri(context, filePath);
            if (contentUri != null) {
                Log.d(TAG, "deleteImageFile : URI exists");
                try {
                    int result = context.getContentResolver().delete(contentUri, null, null);
                    if (result <= 0) {
                        Log.e(TAG, "deleteImageFile : No records are removed from media provider");
                    }
                } catch (SecurityException e) {
                    Log.e(TAG, e.toString());
                }
            } else {
                Log.e(TAG, "deleteImageFile : Could not find content uri of " + filePath);
            }
            File imageFile = new File(filePath);
            if (imageFile.exists()) {
                Log.e(TAG, "deleteImageFile : Target image file exists");
                return deleteFile(filePath);
            }
            return true;
        }
        return deleteFile(filePath);
    }

    public static boolean ensureDir(String dirPath) {
        File dir = new File(dirPath);
        // Like createDirIfNotExisted, this treats an existing regular file at dirPath as success.
        if (dir.exists() || dir.mkdirs()) {
            return true;
        }
        Log.e(TAG, "ensureDir : Failed to create dir : " + dirPath);
        return false;
    }

    public static long getAvailableStorage() {
        String mExternalBasePath = Environment.getExternalStorageDirectory().toString();
        StatFs statFs = new StatFs(mExternalBasePath);
        long blocks = statFs.getAvailableBlocksLong();
        long size = statFs.getBlockSizeLong();
        // Free bytes are free blocks multiplied by block size, e.g. 1000 blocks × 4096 gives
        // 4096000.
        return blocks * size;
    }

    /**
     * Returns the text after the last character 46 in the file name. For "dir/Photo.JPG" with
     * isLowercase it gives "jpg". A name without that character, or ending in ".", gives "".
     */
    public static String getExtensionNameFromFilePathName(String absolutePath, boolean isLowercase) {
        File file = new File(absolutePath);
        String name = file.getName();
        int dotIndex = name.lastIndexOf(46);
        if (dotIndex >= 0 && !name.endsWith(".")) {
            String extensionName = name.substring(dotIndex + 1);
            return isLowercase ? extensionName.toLowerCase() : extensionName;
        }
        return "";
    }

    public static String getFileSizeUnit(Context context, Uri imageUri) {
        String readableFileSize;
        long fileSize = getFileSize(context, imageUri);
        // Both bounds are strict: exactly 1048576 bytes yields "1024.00 KB", 1536 yields "1.50 KB"
        // and 1024 yields "1024 B". String.format uses the default locale, so the decimal
        // separator can differ.
        if (fileSize > 1048576) {
            readableFileSize = String.format("%.2f MB", Float.valueOf(fileSize / 1048576.0f));
        } else {
            if (fileSize > 1024) {
                readableFileSize = String.format("%.2f KB", Float.valueOf(fileSize / 1024.0f));
            } else {
                readableFileSize = fileSize + " B";
            }
        }
        Log.i(TAG, "File size in bytes: " + fileSize + ", File size with unit: " + readableFileSize);
        return readableFileSize;
    }

    /**
     * The date is formatted as yyyyMMdd_HHmmss in the default time zone and fills the first %s,
     * with postfix filling the second. A null postfix is formatted as the text "null" and is not
     * trimmed.
     */
    public static String getImageFileName(String prefix, String postfix, long time) {
        String date = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date(time));
        String fileName = String.format(prefix, date, postfix);
        // An empty postfix leaves a trailing separator that is cut off
        if (postfix != null && postfix.length() == 0) {
            fileName = fileName.substring(0, fileName.length() - 1);
        }
        return fileName;
    }

    public static boolean isFileExist(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            Log.d(TAG, "isFileExist() file is not exist : " + filePath);
            return false;
        }
        return true;
    }

    /**
     * Both Error and Exception are caught, so any failure thrown from the storage manager call is
     * logged and reported as false.
     */
    public static boolean moveOnVold(Context context, String sourcePath, String destPath) {
        try {
            StorageManager storageManager = (StorageManager) context.getApplicationContext().getSystemService(Context.STORAGE_SERVICE);
            return SemStorageManager.semMoveFileAtData(storageManager, sourcePath, destPath);
        } catch (Error | Exception e) {
            Log.e(TAG, String.valueOf(e));
            return false;
        }
    }
}
