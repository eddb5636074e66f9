/*
 * Gives a PNG output path in the app's private Pictures folder for shape captures, built once from
 * the caller's prefix and the current time. The file is not watched, so the look methods are
 * empty.
 */
package com.samsung.android.app.smartcapture.smartselect.filelooker;

import android.content.Context;
import android.os.Environment;

import com.samsung.android.app.smartcapture.baseutil.file.FileUtils;
import com.samsung.android.app.smartcapture.baseutil.setting.SmartCaptureConstants;

import java.io.File;

public class ShapeFileLooker extends FileLooker {
    private static final String TAG = ShapeFileLooker.class.getSimpleName();
    private static final String FILE_PATH_TEMPLATE = "%s/%s";
    private Context mContext;
    private String mFilePath;

    public ShapeFileLooker(Context context) {
        this.mContext = context;
    }

    /**
     * No size polling for shape captures. The listener is never stored or called.
     */
    @Override
    public void lookStartFile(FileSizeUpdateListner listner) {
    }

    @Override
    public void lookEndFile() {
    }

    @Override
    public String getFilePath(String prefix) {
        // Built on the first call only. Later calls return the cached path whatever prefix they
        // pass, and a null context leaves the result null.
        if (mFilePath == null && mContext != null) {
            long seq = System.currentTimeMillis();
            // Gives <filesDir>/Pictures/<name>.png, where the name comes from the shared image
            // name format, the prefix and a millisecond timestamp.
            mFilePath = String.format(FILE_PATH_TEMPLATE,
                    mContext.getFilesDir().getAbsolutePath() + File.separator + Environment
                            .DIRECTORY_PICTURES,
                    FileUtils.getImageFileName(SmartCaptureConstants.SMARTSELECT_IMAGE_NAME_FORMAT,
                            prefix, seq)
                            + ".png");
        }

        return mFilePath;
    }
}
