/*
 * Writes scroll-capture debug output to a fixed folder under external storage. saveToPngFile
 * stores bitmaps as PNG, writeFile appends text, and readFileLine reads back the first lines of a
 * file. Each writer creates the folder when it is missing, and every method logs failures rather
 * than throwing them. Call init before a session's writes, because it deletes what the folder
 * already holds.
 */
package com.samsung.android.app.smartcapture.baseutil.scrollcapture.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.samsung.android.app.smartcapture.baseutil.log.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Debug output of scroll capture: intermediate images and parameter logs go to one folder on
 * external storage, which init empties at the start of a session.
 */
public final class DebugImageFileUtil {
    private static final String TAG = "DebugImageFileUtil";
    private static final String DEBUG_FOLDER = "ScrollCaptureDebug";

    private DebugImageFileUtil() {
    }

    private static File getDebugDir() {
        return new File(Environment.getExternalStorageDirectory(), DEBUG_FOLDER);
    }

    public static void init() {
        File dir = getDebugDir();
        // listFiles gives null when the folder is missing or is not a directory, so a first run
        // deletes nothing. Only direct children are removed; a subfolder that still holds files
        // fails to delete and is logged.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (!file.delete()) {
                    Log.e(TAG, "init : could not delete " + file);
                }
            }
        }
    }

    public static void saveToPngFile(Context context, Bitmap bitmap, String name) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        File dir = getDebugDir();
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "saveToPngFile : could not make " + dir);
            return;
        }
        // The file is named name plus .png, so saving the same name again overwrites the earlier
        // image; PNG ignores the quality value of 100.
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "saveToPngFile : " + e);
        }
    }

    /** Appends text to the log file of that name. */
    public static void writeFile(String text, String fileName) {
        File dir = getDebugDir();
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "writeFile : could not make " + dir);
            return;
        }
        // The true flag appends, and no line break is added, so the text must carry its own.
        try (FileWriter writer = new FileWriter(new File(dir, fileName + ".txt"), true)) {
            writer.write(text);
        } catch (IOException e) {
            Log.e(TAG, "writeFile : " + e);
        }
    }

    /** Reads at most maxLines lines from the start of the file. */
    public static List<String> readFileLine(File file, int maxLines) {
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            // The size check comes first, so a maxLines of 0 or less reads nothing. On an
            // IOException, a missing file included, the lines read so far are returned.
            while (lines.size() < maxLines && (line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (IOException e) {
            Log.e(TAG, "readFileLine : " + e);
        }
        return lines;
    }
}
