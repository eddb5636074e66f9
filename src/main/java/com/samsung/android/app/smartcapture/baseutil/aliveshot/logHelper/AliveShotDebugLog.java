/*
 * Gates debug logging on a marker file: d sends the message to logcat, prefixed with "d: ", only
 * when that path exists and is not a directory.
 */
package com.samsung.android.app.smartcapture.baseutil.aliveshot.logHelper;

import com.samsung.android.app.smartcapture.baseutil.aliveshot.constants.AliveShotConstants;

import java.io.File;

public class AliveShotDebugLog {

    public static void d(String tag, String message) {
        File file = new File(
                AliveShotConstants.DEBUG_ALIVE_SHOT);
        if (file.exists() && !file.isDirectory()) {
            message = "d: " + message;
            android.util.Log.d(tag, message);
        }
    }
}
