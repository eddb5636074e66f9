/*
 * Builds the file name for a screen recording from a fixed prefix, the creation time and the name
 * of the app that was on top most often during the recording. start runs a handler thread that
 * schedules a periodic check on a single-thread scheduled executor. Each check tallies the current
 * top app in mAppNames and keeps track of the leader's name and count. getFileName reads that
 * tally and falls back to a live top-app query when nothing or only one name has been tallied.
 * stop ends both the thread and the executor.
 */
package com.samsung.android.app.smartcapture.screenrecorder.recorder;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.screenrecorder.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class FileNameMaker {
    private final static String TAG = FileNameMaker.class.getSimpleName();

    private static final String FILE_NAME_PRE_FIX = "Screen_Recording_";
    /**
     * Period in milliseconds between top-app checks; with a zero initial delay, the first check
     * runs at once and then every 10 seconds.
     */
    private static final int CHECK_PERIOD = 10000;

    private final Context mContext;

    /**
     * Count and name of the app seen most often so far; checkTopMostApplicationName updates the
     * two together.
     */
    private int mMostRecordedAppCount = 0;
    private String mMostRecordedAppName;

    private HandlerThread mTopAppNameCheckThread;
    private Handler mTopAppNameCheckHandler;

    /**
     * Number of checks that saw each app on top, keyed by the app name.
     */
    private final HashMap<String, Integer> mAppNames = new HashMap();
    ScheduledExecutorService mExecutorService = Executors.newSingleThreadScheduledExecutor();
    private final Runnable mTopAppNameCheckRunnable = new Runnable() {
        @Override
        public void run() {
            checkTopMostApplicationName();
        }
    };

    public FileNameMaker(Context context) {
        mContext = context;
    }

    private void checkTopMostApplicationName() {
        String name = DeviceUtils.getTopMostApplicationName(mContext);
        Log.d(TAG, "checkTopMostApplicationName : " + name);
        // A name not seen before counts as 0, so its first sighting stores 1.
        Integer value = mAppNames.get(name);
        if (value == null) {
            value = 0;
        }

        value++;
        mAppNames.put(name, value);
        // The >= sends a tie to the app checked last: if A has 2 and B reaches 2, B becomes the
        // leader.
        if (value >= mMostRecordedAppCount) {
            mMostRecordedAppName = name;
            mMostRecordedAppCount = value;
        }
    }

    private void scheduleNameChecks() {
        mExecutorService.scheduleAtFixedRate(mTopAppNameCheckRunnable, 0, CHECK_PERIOD, TimeUnit.MILLISECONDS);
    }

    public String getFileName(long fileCreateTime) {
        StringBuilder stringBuilder = new StringBuilder(FILE_NAME_PRE_FIX);

        // Formats the creation time in the default time zone, giving a name shaped like
        // Screen_Recording_yyyyMMdd_HHmmss_AppName.mp4.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        stringBuilder.append(simpleDateFormat.format(new Date(fileCreateTime)));

        // With no checks tallied, the live top app is used as is, even if null or empty; with a
        // single tallied name, a live name replaces the leader only when it is non-empty.
        if (mAppNames.isEmpty()) {
            Log.i(TAG, "AppNames list is empty");
            mMostRecordedAppName = DeviceUtils.getTopMostApplicationName(mContext);
        } else if (mAppNames.size() == 1) {
            Log.i(TAG, "less than 10 seconds");
            String applicationName = DeviceUtils.getTopMostApplicationName(mContext);
            if (applicationName != null && applicationName.length() > 0) {
                mMostRecordedAppName = applicationName;
            }
        }

        // When no name is known, the app part and its underscore are left out, giving
        // Screen_Recording_yyyyMMdd_HHmmss.mp4.
        if (mMostRecordedAppName != null && mMostRecordedAppName.length() > 0) {
            stringBuilder.append("_");
            stringBuilder.append(mMostRecordedAppName);
        }

        stringBuilder.append(".mp4");

        return stringBuilder.toString();
    }

    public void start() {
        Log.i(TAG, "start");
        mTopAppNameCheckThread = new HandlerThread("TopAppNameCheckThread");
        mTopAppNameCheckThread.start();
        mTopAppNameCheckHandler = new Handler(mTopAppNameCheckThread.getLooper());
        // The handler thread only starts the schedule; the checks themselves run on the
        // mExecutorService thread.
        mTopAppNameCheckHandler.post(new Runnable() {
            @Override
            public void run() {
                scheduleNameChecks();
            }
        });
    }

    public void stop() {
        Log.i(TAG, "stop");
        Log.i(TAG, "mMostRecordedAppName is : " + mMostRecordedAppName + " mMostRecordedAppCount is : " + mMostRecordedAppCount);
        if (mTopAppNameCheckThread != null && mTopAppNameCheckThread.isAlive()) {
            mTopAppNameCheckThread.interrupt();
            mTopAppNameCheckThread.quitSafely();
        }

        // A scheduled executor by default drops periodic tasks on shutdown, so this also ends the
        // repeating top-app check.
        mExecutorService.shutdown();
    }
}
