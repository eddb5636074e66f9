/*
 * Turns screenshot start requests into calls on GlobalScreenshotInterface and tracks them until
 * each one finishes. The first start begins a connection, and requests that arrive before it
 * completes wait in a pending list. onConnected drains that list into invocations, and each
 * invocation moves its request to the requested list. A finish reply removes the oldest requested
 * entry. Once both lists are empty, the invoker disconnects and stops the hosting service.
 */
package com.samsung.android.app.smartcapture.screenshot.singlescreenshot;

import android.content.Intent;

import com.samsung.android.app.SemUiSupportService;
import com.samsung.android.app.smartcapture.baseutil.log.Log;

import java.util.ArrayList;

class GlobalScreenshotInvoker extends ServiceWrapper {
    private static final String TAG = GlobalScreenshotInvoker.class.getSimpleName();

    /**
     * The cap counts pending and in-flight requests together.
     */
    private final int MAX_REQUEST_COUNT = 3;

    private ArrayList<RequestInfo> mPendingList = new ArrayList<>();
    private ArrayList<RequestInfo> mRequestedList = new ArrayList<>();
    private GlobalScreenshotInterface mInterface;

    /**
     * The creation time is kept only to log how long the screenshot took. A null intent or a
     * missing "origin" extra gives ORIGIN_ID_UNKNOWN.
     */
    public static class RequestInfo {
        public long mRequestTime = System.currentTimeMillis();
        public String mStrOrigin;
        public int mOriginId;

        public RequestInfo(Intent intent) {
            String strOrigin = intent != null ? intent.getStringExtra("origin") : null;
            mStrOrigin = strOrigin;
            mOriginId = GlobalScreenshotInterface.getOriginId(strOrigin);
        }
    }

    public GlobalScreenshotInvoker(SingleScreenshotService service) {
        super(service);
        mInterface = new GlobalScreenshotInterface(mService);
    }

    private int getEntireRequestCount() {
        return mPendingList.size() + mRequestedList.size();
    }

    private void invokeGlobalScreenshot(final RequestInfo reqInfo) {
        mInterface.invokeGlobalScreenshot(reqInfo.mOriginId, new Runnable() {
            public void run() {
                if (!mRequestedList.isEmpty()) {
                    // Replies are matched to requests in FIFO order by removing the head of the
                    // list, not by identity.
                    RequestInfo reqInfoOfTheFinished = mRequestedList.remove(0);
                    long elapsedTime = System.currentTimeMillis() - reqInfoOfTheFinished.mRequestTime;
                    Log.d(TAG, "invokeGlobalScreenshot : GlobalScreenShot finished. Elapsed=" + elapsedTime
                            + "  Origin=" + reqInfoOfTheFinished.mStrOrigin
                            + "  RemainedReq=" + mRequestedList.size());
                } else {
                    Log.e(TAG, "invokeGlobalScreenshot : GlobalScreenShot finished. But could not find requestInfo!");
                }
                // When nothing is queued or in flight, the service unbinds and stops itself.
                if (getEntireRequestCount() == 0) {
                    mInterface.disconnect();
                    ((SemUiSupportService)mService).stopUiSupportService();
                }
            }
        });
        // The finish callback arrives through the main looper's queue, so this add takes effect
        // before the callback removes the entry, even when the send fails.
        mRequestedList.add(reqInfo);
    }

    private void onConnected() {
        Log.d(TAG, "onConnected : Pending count=" + mPendingList.size());
        // Pending requests are sent in arrival order.
        while (mPendingList.isEmpty() == false) {
            RequestInfo reqInfo = mPendingList.remove(0);
            invokeGlobalScreenshot(reqInfo);
        }
    }

    public void onCreate() {
    }

    public void onDestroy() {
        Log.d(TAG, "onDestroy");
    }

    @Override
    public boolean onStartCommand(Intent intent, int flags, int startId) {
        // Only the first start, or the first after a disconnect, opens a connection. Later starts
        // reuse it.
        if (mInterface.isConnectionRequested() == false) {
            mInterface.connect(new Runnable() {
                @Override
                public void run() {
                    onConnected();
                }
            });
        }

        RequestInfo reqInfo = new RequestInfo(intent);
        Log.d(TAG, "onStartCommand : Origin=" + reqInfo.mStrOrigin);

        if (reqInfo.mOriginId == GlobalScreenshotInterface.ORIGIN_ID_UNKNOWN) {
            Log.e(TAG, "onStartCommand : Unknown origin : " + reqInfo.mStrOrigin);
            reqInfo = null;
        }

        // Check the max of request count within alive
        int reqTotCnt = getEntireRequestCount();
        // For example, 2 pending plus 1 in flight gives 3, so a fourth request is dropped.
        if (reqTotCnt >= MAX_REQUEST_COUNT) {
            Log.e(TAG, "onStartCommand : Too many request! Cnt=" + reqTotCnt);
            reqInfo = null;
        }

        if (reqInfo != null) {
            if (mInterface.isConnected()) {
                invokeGlobalScreenshot(reqInfo);
            } else {
                Log.d(TAG, "onStartCommand : Enqueued to pending list. reqQueueSize=" + mRequestedList.size());
                mPendingList.add(reqInfo);
            }
        } else {
            // If other requests are still outstanding, the last finish callback stops the service
            // instead.
            if (reqTotCnt == 0) {
                ((SemUiSupportService)mService).stopUiSupportService();
            }
        }
        // Returning false makes SingleScreenshotService answer START_NOT_STICKY.
        return false;
    }
}
