/*
 * Shared path, name and threshold constants for alive shot: a hidden temp folder and a debug
 * switch file, both under external storage, plus debug file names and an area fraction.
 */
package com.samsung.android.app.smartcapture.baseutil.aliveshot.constants;

import android.os.Environment;

public class AliveShotConstants {

    public static final String TEMP_FOLDER_PATH = Environment.getExternalStorageDirectory() + "/.tempAlive/";
    public static final String PNG_EXTENSION = ".png";
    public static final String DEBUG_RED_FILE_NAME = "debug_red_outline";
    public static final String DEBUG_FILE_NAME = "engine_result";
    /**
     * AliveShotDebugLog writes output only while a regular file exists at this path.
     */
    public static final String DEBUG_ALIVE_SHOT = Environment.getExternalStorageDirectory() + "/aliveDebug.txt";

    public static final String DEBUG_RED_FILE_PATH = TEMP_FOLDER_PATH + DEBUG_RED_FILE_NAME + PNG_EXTENSION;

    public static final double FULL_SCREEN_BLOCK_AREA_THRESHOLD = 0.7F;
}
