/*
 * Runs SmartClipDataExtractor.getWebData off the main thread for a screen rectangle while skipping
 * the given window token, then hands the result to a listener. doInBackground stores the WebData
 * in a field, and onPostExecute reads it on the main thread. The listener is called only if it was
 * set before the task finished; otherwise the result is dropped.
 */
package com.samsung.android.app.smartcapture.screenshot;

import android.content.Context;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.IBinder;

import com.samsung.android.app.smartcapture.baseutil.content.SmartClipDataExtractor;
import com.samsung.android.app.smartcapture.baseutil.log.Log;

public class ExtractWebDataAsyncTask extends AsyncTask <Void, Void, Void> {
    private static final String TAG = ExtractWebDataAsyncTask.class.getSimpleName();
    private ExtractCompleteListener mExtractCompleteListener;
    /**
     * Written on the background thread and read in onPostExecute. AsyncTask runs these two in
     * order, so the field needs no locking.
     */
    private SmartClipDataExtractor.WebData mResultWebData;
    private final Context mContext;
    private final Rect mScreenRect;
    private final IBinder mWindowTokenToSkip;

    @Override
    public Void doInBackground(Void... params) {
        Log.i(TAG, "doInBackground : getWebdata");
        mResultWebData = SmartClipDataExtractor.getWebData(mContext, mScreenRect, mWindowTokenToSkip);
        return null;
    }

    @Override
    public void onPostExecute(Void param) {
        if (mExtractCompleteListener != null) {
            mExtractCompleteListener.onExtractComplete(mResultWebData);
        }
        super.onPostExecute(param);
    }

    /**
     * The context, rectangle and token are stored as given and read only in doInBackground.
     */
    public ExtractWebDataAsyncTask(Context context, Rect screenRect, IBinder windowToken) {
        mContext = context;
        mScreenRect = screenRect;
        mWindowTokenToSkip = windowToken;
    }

    /**
     * Interface for notifying a listener of the task's completion
     */
    public interface ExtractCompleteListener {
        void onExtractComplete(SmartClipDataExtractor.WebData webData);
    }

    /**
     * Sets a listener to be notified upon task completion
     */
    public void setExtractCompleteListener(ExtractCompleteListener listener) {
        // Replaces any earlier listener. Only the one present when onPostExecute runs is called.
        mExtractCompleteListener = listener;
    }
}
