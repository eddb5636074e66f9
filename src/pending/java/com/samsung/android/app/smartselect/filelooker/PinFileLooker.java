/*
 * Returns one fixed .jpg path in the app's external "Pin" files directory and ignores the origin,
 * so every capture through it targets the same file name. Size watching is a no-op here.
 */
package com.samsung.android.app.smartselect.filelooker;

import android.content.Context;

public class PinFileLooker extends FileLooker {

    private static final String TAG = PinFileLooker.class.getSimpleName();

    private static final String FILE_PATH_TEMPLATE = "%s/%s";

    private static final String FOLDER_NAME_PIN = "Pin";
    private static final String FILE_NAME_PIN = "SmartSelect_Pin.jpg";

    private String mFilePath;
    private Context mContext;

    public PinFileLooker(Context context) {
        mContext = context;
    }

    @Override
    public String getFilePath(String origin) {
        // The name holds no timestamp, so every instance resolves the same path, e.g. <external
        // files dir>/Pin/SmartSelect_Pin.jpg. A null context returns null without caching.
        if (mFilePath == null) {
            if (mContext == null) {
                return null;
            } else {
                String imageDir = mContext.getExternalFilesDir(FOLDER_NAME_PIN).getAbsolutePath();
                String imageFileName = FILE_NAME_PIN;
                mFilePath = String.format(FILE_PATH_TEMPLATE, imageDir, imageFileName);
            }
        }
        return mFilePath;
    }

    @Override
    public void lookStartFile(FileSizeUpdateListner mFileSizeUpdateListner) {
    }

    @Override
    public void lookEndFile() {
    }
}
