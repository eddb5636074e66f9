/*
 * Writes debug text into the device's public Downloads folder. The capsule and rectangle helpers
 * only format their input and choose a fixed file name, then hand it to saveTextToFile, which
 * checks the external storage state before opening the file, so every write goes through that one
 * check.
 */
package com.samsung.android.app.smartcapture.aiassist.util;

import android.graphics.Rect;
import android.os.Environment;

import com.samsung.android.app.smartcapture.baseutil.log.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class AiSelectUtils {
    private static final String TAG = "AiSelectUtils";

    /**
     * "mounted" is the value of Environment.MEDIA_MOUNTED, the state in which storage can be read
     * and written.
     */
    private static boolean isExternalStorageAvailable() {
        return "mounted".equals(Environment.getExternalStorageState());
    }

    /**
     * "mounted_ro" is the value of Environment.MEDIA_MOUNTED_READ_ONLY.
     */
    private static boolean isExternalStorageReadOnly() {
        return "mounted_ro".equals(Environment.getExternalStorageState());
    }

    public static void saveCapsuleInfoToFile(String capsuleInfo) {
        saveTextToFile(capsuleInfo, "CapsuleLog.txt");
    }

    public static void saveRectInfoToFile(Rect rect) {
        // Coordinates are written as left, top, right, bottom; a rect from (10, 20) to (110, 220)
        // becomes "10, 20, 110, 220".
        saveTextToFile(rect.left + ", " + rect.top + ", " + rect.right + ", " + rect.bottom, "RectLog.txt");
    }

    /**
     * Writes text as UTF-8 into the public Downloads folder under the name fileName, replacing any
     * existing file of that name.
     */
    public static void saveTextToFile(String text, String fileName) {
        // Logs an error and returns without touching any file unless storage is mounted for
        // writing.
        if (!isExternalStorageAvailable() || isExternalStorageReadOnly()) {
            Log.e(TAG, "saveTextToFile(): Fail");
            return;
        }
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            fileOutputStream.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e(TAG, "saveTextToFile(): File error = " + e);
        }
        // Reached after the write and also after a caught IOException, so "Finish" is logged on
        // both paths.
        Log.i(TAG, "saveTextToFile(): Finish");
    }
}
