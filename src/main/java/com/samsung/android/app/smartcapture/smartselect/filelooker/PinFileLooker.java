/*
 * Gives the fixed path <filesDir>/Pin/SmartSelect_Pin.jpg for pinned captures. The file is not
 * watched, so both look methods do nothing.
 */
package com.samsung.android.app.smartcapture.smartselect.filelooker;

import android.content.Context;

import java.io.File;

public class PinFileLooker extends FileLooker {
    private static final String TAG = "PinFileLooker";

    /**
     * The two %s slots take the folder path and then the file name.
     */
    private static final String FILE_PATH_TEMPLATE = "%s/%s";
    private static final String FOLDER_NAME_PIN = "Pin";
    private static final String FILE_NAME_PIN = "SmartSelect_Pin.jpg";

    private Context mContext;
    private String mFilePath;

    public PinFileLooker(Context context) {
        this.mContext = context;
    }

    /**
     * No size polling for pins. The listener is ignored and never called.
     */
    @Override
    public void lookStartFile(FileSizeUpdateListner listener) {
    }

    @Override
    public void lookEndFile() {

    }

    @Override
    public String getFilePath(String prefix) {
        // The prefix is not used. Every instance built with a non-null context returns the same
        // path, computed on the first call and cached. A null context gives null.
        if (mFilePath == null && mContext != null) {
            mFilePath = String.format(FILE_PATH_TEMPLATE,
                    mContext.getFilesDir().getAbsolutePath() + File.separator + FOLDER_NAME_PIN,
                    FILE_NAME_PIN);
        }
        return mFilePath;
    }
}
