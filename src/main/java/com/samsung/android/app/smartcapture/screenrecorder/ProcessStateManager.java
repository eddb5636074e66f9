/*
 * Tracks which named components currently need this process kept important, and tells the system
 * whether any remain. Callers add or remove their own name through setForegroundProcess. Each call
 * recomputes importance from the whole table and passes it to the platform wrapper with this
 * process's PID and one shared token, so the process stays important until the last name is
 * removed.
 */
package com.samsung.android.app.smartcapture.screenrecorder;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Binder;
import android.os.IBinder;

import com.samsung.android.app.smartcapture.baseutil.sep.SepWrapper;
import com.samsung.android.app.smartcapture.screenrecorder.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ProcessStateManager {
    private static final String TAG = ProcessStateManager.class.getSimpleName();
    /**
     * Created eagerly when the class loads, so every caller shares the one table and token.
     */
    private static final ProcessStateManager sInstance = new ProcessStateManager();
    /**
     * One Binder created per instance and reused on every call, so all importance updates from
     * this process use the same token.
     */
    private final IBinder mForegroundToken;
    /**
     * Used as a set: a name is added only if absent, so it appears at most once and one removal
     * clears it.
     */
    private List<String> mProcessTable;

    private ProcessStateManager() {
        this.mForegroundToken = new Binder();
        this.mProcessTable = new ArrayList();
    }

    public static ProcessStateManager getInstance() {
        return sInstance;
    }

    public boolean isForegroundProcess(String processName) {
        if (!this.mProcessTable.isEmpty()) {
            return this.mProcessTable.contains(processName);
        }
        return false;
    }

    public void setForegroundProcess(Context context, String processName, boolean foreground) {
        Log.d(TAG, "setForegroundProcess (" + foreground + ") is requested from " + processName);
        if (foreground) {
            if (!this.mProcessTable.contains(processName)) {
                this.mProcessTable.add(processName);
            }
        } else if (this.mProcessTable.contains(processName)) {
            this.mProcessTable.remove(processName);
        }
        Log.d(TAG, "Foreground services " + this.mProcessTable.toString());
        // Important exactly when at least one name remains, because XOR with true negates isEmpty.
        // For example, a table holding ScreenRecorderService gives true, and an empty table gives
        // false.
        boolean important = this.mProcessTable.isEmpty() ^ true;
        Log.d(TAG, "is important : " + important);
        // The call runs on every request, even when the table did not change.
        SepWrapper.ActivityManager.semSetProcessImportant((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE), this.mForegroundToken, android.os.Process.myPid(), important);
    }
}
