/*
 * Runs the update check on an AsyncTask worker thread and reports to an optional listener on the
 * main thread: onPreExecute calls onStart, doInBackground calls checkForInSettings with the stored
 * OAID, and onPostExecute passes the result to onFinish. Both listener calls are skipped once the
 * task is cancelled. setFinishListener and setOaId must be called before execute, because the OAID
 * is read in the background and is otherwise null.
 */
package com.samsung.android.app.settings.updatechecker;

import android.content.Context;
import android.os.AsyncTask;

public class CheckForUpdatesTask extends AsyncTask<Void, Void, CheckForUpdates.PackageCheckResult> {
    private static final String TAG = "CheckForUpdatesTask";
    private final CheckForUpdates mCheckForUpdates;
    private final Context mContext;
    private String mOaId;
    private TaskListener mTaskListener;

    public interface TaskListener {
        void onFinish(CheckForUpdates.PackageCheckResult packageCheckResult);

        void onStart();
    }

    public CheckForUpdatesTask(Context context) {
        this.mContext = context;
        this.mCheckForUpdates = CheckForUpdates.getInstance();
    }

    @Override
    public CheckForUpdates.PackageCheckResult doInBackground(Void... param) {
        return this.mCheckForUpdates.checkForInSettings(this.mContext, this.mOaId);
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
    }

    @Override
    public void onPostExecute(CheckForUpdates.PackageCheckResult result) {
        if (isCancelled()) {
            return;
        }
        TaskListener taskListener = this.mTaskListener;
        if (taskListener != null) {
            taskListener.onFinish(result);
        }
        super.onPostExecute(result);
    }

    @Override
    public void onPreExecute() {
        if (isCancelled()) {
            return;
        }
        TaskListener taskListener = this.mTaskListener;
        if (taskListener != null) {
            taskListener.onStart();
        }
        super.onPreExecute();
    }

    public void setFinishListener(TaskListener listener) {
        this.mTaskListener = listener;
    }

    public void setOaId(String oaid) {
        this.mOaId = oaid;
    }
}
