/*
 * Builds a cached .gif path under the app's external Pictures directory. Once watching starts, it
 * polls that file's length every 500 ms on a Handler and passes each reading to the listener.
 * getFilePath must run before lookStartFile, because the poll opens a File from mGifFilePath.
 * lookEndFile stops the loop by removing the pending poll message.
 */
package com.samsung.android.app.smartselect.filelooker;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.samsung.android.app.util.SmartCaptureUtils;

import java.io.File;

public class GifFileLooker extends FileLooker {

    private static final String TAG = GifFileLooker.class.getSimpleName();

    private static final String GIF_FILE_PATH_TEMPLATE = "%s/%s";

    private String mGifFilePath;

    private FileSizeUpdateListner mListner;

    /**
     * Last length read from the file, starting at 0. It stays unchanged while the file is missing,
     * so the listener then gets the previous value again.
     */
    private long mCurrentFileSize;

    private static int FILE_SIZE_DELAY_MSG = 1001;
    private static int FILE_SIZE_DELAY_TIME = 500;

    /**
     * Each message reads the size, reports it, then removes any queued poll and posts a new
     * delayed one. Calling start again therefore does not stack a second loop, and the loop runs
     * until removeMessages cancels it.
     */
    private Handler mFileSizeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // get gif file size
            getGifFileSize();
            // and update
            mListner.onFileSizeUpdate(mCurrentFileSize);
            // looping
            mFileSizeHandler.removeMessages(FILE_SIZE_DELAY_MSG);
            mFileSizeHandler.sendEmptyMessageDelayed(FILE_SIZE_DELAY_MSG, FILE_SIZE_DELAY_TIME);
        }
    };

    private Context mContext;

    public GifFileLooker(Context context) {
        mContext = context;
    }

    @Override
    public String getFilePath(String origin) {
        // The path is fixed on the first call with a non-null context; later calls return it
        // unchanged even for a different origin, and the poll watches that same file.
        if (mGifFilePath == null) {
            if (mContext == null) {
                return null;
            } else {
                long mImageTime = System.currentTimeMillis();
                String imageDir = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
                String imageFileName = SmartCaptureUtils.getImageFileName("SmartSelect_%s_%s", origin, mImageTime) + ".gif";
                mGifFilePath = String.format(GIF_FILE_PATH_TEMPLATE, imageDir, imageFileName);
            }
        }
        return mGifFilePath;
    }

    @Override
    public void lookStartFile(FileSizeUpdateListner listner) {
        // set listner.
        mListner = listner;
        // start looping
        fileLookPollingStart();
    }

    @Override
    public void lookEndFile() {
        // end looping.
        fileLookPollingEnd();
    }

    private void fileLookPollingStart() {
        if (mFileSizeHandler != null) {
            // Posts the first poll with no delay; each later poll is posted by the handler itself.
            mFileSizeHandler.sendEmptyMessage(FILE_SIZE_DELAY_MSG);
        }
    }

    private void fileLookPollingEnd() {
        if (mFileSizeHandler != null) {
            mFileSizeHandler.removeMessages(FILE_SIZE_DELAY_MSG);
        }

    }

    /**
     * Refreshes mCurrentFileSize from File.length when the file exists. It returns 0 in every
     * case, and the handler ignores the returned value.
     */
    private int getGifFileSize() {
        File oFile = new File(mGifFilePath);
        if (oFile != null && oFile.exists()) {
            long fileSize = oFile.length();
            if (fileSize != mCurrentFileSize) {
                mCurrentFileSize = fileSize;
            }
        } else {
            Log.d(TAG, "not exist");
        }
        return 0;
    }
}
