/*
 * Picks a GIF output path in the app's private Pictures folder and polls that file's size while it
 * is being written. lookStartFile stores the listener and posts one message to a Handler. Each
 * time that message is handled, the file length is read, reported to the listener, and the message
 * is posted again 500 ms later. lookEndFile removes the pending message, which ends the loop.
 * getFilePath must be called before polling starts, because the size check builds a File from the
 * cached path.
 */
package com.samsung.android.app.smartcapture.smartselect.filelooker;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.samsung.android.app.smartcapture.baseutil.file.FileUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.setting.SmartCaptureConstants;

import java.io.File;

public class GifFileLooker extends FileLooker {
    private static final String TAG = GifFileLooker.class.getSimpleName();
    private static final String GIF_FILE_PATH_TEMPLATE = "%s/%s";

    /**
     * What identifies the single repeating poll message, so it can be removed and re-posted.
     */
    private static int FILE_SIZE_DELAY_MSG = 1001;
    /**
     * Poll interval in milliseconds; about two size reports per second.
     */
    private static int FILE_SIZE_DELAY_TIME = 500;

    private Context mContext;
    private String mGifFilePath;
    private long mCurrentFileSize;

    /**
     * Created with the no-argument constructor, so polling runs on the Looper of the thread that
     * built this object.
     */
    private Handler mFileSizeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Updates mCurrentFileSize from disk. If the file is missing, the last known size is
            // kept, so the listener gets the old value again.
            getGifFileSize();
            // mListner is set in lookStartFile before the first message is sent, so it is in place
            // whenever this runs.
            mListner.onFileSizeUpdate(mCurrentFileSize);

            // Clearing before re-posting keeps at most one poll message queued, even if a message
            // is sent again while one is pending.
            mFileSizeHandler.removeMessages(FILE_SIZE_DELAY_MSG);
            mFileSizeHandler.sendEmptyMessageDelayed(FILE_SIZE_DELAY_MSG, FILE_SIZE_DELAY_TIME);
        }
    };

    private FileSizeUpdateListner mListner;

    public GifFileLooker(Context context) {
        this.mContext = context;
    }

    /**
     * Sends the first poll message with no delay, so the first size report comes on the next loop
     * turn.
     */
    private void fileLookPollingStart() {
        if (mFileSizeHandler != null) {
            mFileSizeHandler.sendEmptyMessage(FILE_SIZE_DELAY_MSG);
        }
    }

    /**
     * Removing the queued message stops polling. A handleMessage call that is already running
     * still reports once and re-posts.
     */
    private void fileLookPollingEnd() {
        if (mFileSizeHandler != null) {
            mFileSizeHandler.removeMessages(FILE_SIZE_DELAY_MSG);
        }
    }

    @Override
    public void lookStartFile(FileSizeUpdateListner listner) {
        this.mListner = listner;
        fileLookPollingStart();
    }

    @Override
    public void lookEndFile() {
        fileLookPollingEnd();
    }

    @Override
    public String getFilePath(String prefix) {
        // The path is built once and cached. Later calls return it unchanged and ignore a new
        // prefix. With a null context the result stays null.
        if (mGifFilePath == null && mContext != null) {
            // The current time in milliseconds goes into the file name, so separate lookers made
            // at different moments get distinct names.
            long seq = System.currentTimeMillis();
            // Result has the form <filesDir>/Pictures/<formatted name>.gif, with Pictures taken
            // from Environment.DIRECTORY_PICTURES.
            mGifFilePath = String.format(GIF_FILE_PATH_TEMPLATE,
                    mContext.getFilesDir().getAbsolutePath() + File.separator + Environment
                            .DIRECTORY_PICTURES,
                    FileUtils.getImageFileName(SmartCaptureConstants.SMARTSELECT_IMAGE_NAME_FORMAT,
                            prefix, seq)
                            + ".gif");
        }
        return mGifFilePath;
    }

    /**
     * Reads the file length into mCurrentFileSize. The int it returns is always 0, so callers use
     * the field instead.
     */
    private int getGifFileSize() {
        File file = new File(mGifFilePath);

        if (file.exists() == true) {
            long size = file.length();
            if (size != mCurrentFileSize) {
                mCurrentFileSize = size;
            }
        } else {
            Log.d(TAG, "not exist");
        }

        return 0;
    }
}
