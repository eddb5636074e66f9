/*
 * Resolves a .png output path inside the app's external Pictures folder from the origin and the
 * time of the first request. It does no file watching, which leaves both look methods empty.
 */
package com.samsung.android.app.smartselect.filelooker;

import android.content.Context;
import android.os.Environment;

import com.samsung.android.app.util.SmartCaptureUtils;

public class OvalFileLooker extends FileLooker {

    private static final String TAG = OvalFileLooker.class.getSimpleName();
    private static final String FILE_PATH_TEMPLATE = "%s/%s";
    private String mFilePath;
    private Context mContext;

    public OvalFileLooker(Context context) {
        mContext = context;
    }

    @Override
    public String getFilePath(String origin) {

        // The first successful result is reused for the life of the instance, whatever origin is
        // passed later. Without a context the method returns null and leaves the cache empty.
        if (mFilePath == null) {
            if (mContext == null) {
                return null;
            } else {
                long mImageTime = System.currentTimeMillis();
                String imageDir = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
                String imageFileName = SmartCaptureUtils.getImageFileName("SmartSelect_%s_%s", origin, mImageTime) + ".png";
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
