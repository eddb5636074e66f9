/*
 * Turns start requests into global screenshot calls through GlobalScreenshotInterface, binding the
 * screenshot service on the first request and keeping at most three requests outstanding. Requests
 * that arrive before the binding completes wait in mPendingList, and onConnected sends them in
 * arrival order. Sent requests move to mRequestedList. Each finish reply retires the oldest sent
 * request, and when both lists are empty the binding is dropped and the hosting service is
 * stopped. The lists are changed only from service callbacks and main-looper replies.
 */
package com.samsung.android.app.scrollcapture.singlescreenshot;

import android.content.Intent;

import com.samsung.android.app.smartcapture.baseutil.log.Log;

import java.util.ArrayList;

class GlobalScreenshotInvoker extends ServiceWrapper {
    private static final String TAG = GlobalScreenshotInvoker.class.getSimpleName();

    /**
     * This caps pending plus sent requests: with three outstanding, a fourth start request is
     * dropped.
     */
    private final int MAX_REQUEST_COUNT = 3;

    /**
     * Request informations.
     */
    private static class RequestInfo {
        public int mOriginId = GlobalScreenshotInterface.ORIGIN_ID_UNKNOWN;
        public String mStrOrigin;
        /**
         * The time is set when the request is built, so the elapsed time logged on finish includes
         * any wait in the pending list.
         */
        public long mRequestTime = System.currentTimeMillis();

        public RequestInfo(Intent intent) {
            mStrOrigin = intent.getStringExtra("origin");
            // An absent or unmapped "origin" extra yields ORIGIN_ID_UNKNOWN, which onStartCommand
            // rejects.
            mOriginId = GlobalScreenshotInterface.getOriginId(mStrOrigin);
        }
    }

    private GlobalScreenshotInterface mInterface;

    private ArrayList<RequestInfo> mPendingList = new ArrayList<RequestInfo> ();
    private ArrayList<RequestInfo> mRequestedList = new ArrayList<RequestInfo> ();

    public GlobalScreenshotInvoker(SingleScreenshotService service) {
        super(service);
        mInterface = new GlobalScreenshotInterface(mService);
    }

    @Override
    public void onCreate() {
    }

    @Override
    public boolean onStartCommand(Intent intent, int flags, int startId) {
        // Once connect has run, isConnectionRequested stays true until disconnect, so later
        // requests do not bind again. A failed bind clears the connection, so the next request
        // tries again.
        if (!mInterface.isConnectionRequested()) {
            mInterface.connect(new Runnable() {
                @Override
                public void run() {
                    onConnected();
                }
            });
        }

        // Create request list
        RequestInfo reqInfo = new RequestInfo(intent);
        Log.d(TAG, "onStartCommand : Origin=" + reqInfo.mStrOrigin);
        if (reqInfo.mOriginId == GlobalScreenshotInterface.ORIGIN_ID_UNKNOWN) {
            Log.e(TAG, "onStartCommand : Unknown origin : " + reqInfo.mStrOrigin);
            reqInfo = null;
        }

        // Check whether request count is too many.
        int entireReqCount = getEntireRequestCount();
        if (entireReqCount >= MAX_REQUEST_COUNT) {
            Log.e(TAG, "onStartCommand : Too many request! Cnt=" + entireReqCount);
            reqInfo = null;
        }

        if (reqInfo != null) {
            if (mInterface.isConnected()) {
                // connected. Request capture.
                invokeGlobalScreenshot(reqInfo);
            } else {
                // Not connected. Queuing request
                Log.d(TAG, "onStartCommand : Enqueued to pending list. reqQueueSize=" + mRequestedList.size());
                mPendingList.add(reqInfo);
            }
        } else {
            // With nothing outstanding, no finish reply will come to stop the service, so it is
            // stopped here. Otherwise the last finish reply stops it.
            if (entireReqCount == 0) {
                // There are no captures being processed. stop service.
                mService.stopUiSupportService();
            }
        }

        // False tells SingleScreenshotService to skip its parent's onStartCommand and return
        // START_NOT_STICKY.
        return false;
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
    }

    /**
     * Called when service is connected.
     */
    private void onConnected() {
        Log.d(TAG, "onConnected : Pending count=" + mPendingList.size());

        // Request pending captures.
        while (mPendingList.size() > 0) {
            // Taking from the front sends the requests in the order they arrived.
            RequestInfo reqInfo = mPendingList.remove(0);
            invokeGlobalScreenshot(reqInfo);
        }
    }

    /**
     * Get entire request count.
     * @return Entire count of request
     */
    private int getEntireRequestCount() {
        return mPendingList.size() + mRequestedList.size();
    }

    /**
     * Invoke the global screenshot for the request.
     */
    private void invokeGlobalScreenshot(final RequestInfo reqInfo) {
        // Replies are matched by position, not identity: each reply retires the oldest sent
        // request, so replies are taken to come back in send order.
        final Runnable finishListener = new Runnable() {
            @Override
            public void run() {
                if (mRequestedList.size() > 0) {
                    RequestInfo reqInfo = mRequestedList.remove(0);
                    long elapsed = System.currentTimeMillis() - reqInfo.mRequestTime;
                    Log.d(TAG, "invokeGlobalScreenshot : GlobalScreenShot finished. Elapsed=" + elapsed + "  Origin=" + reqInfo.mStrOrigin + "  RemainedReq=" + mRequestedList.size());
                } else {
                    Log.e(TAG, "invokeGlobalScreenshot : GlobalScreenShot finished. But could not find requestInfo!");
                }

                // Example: two requests are sent; the first reply leaves one, and the second
                // leaves zero, which unbinds and stops the service.
                if (getEntireRequestCount() == 0) {
                    // All of request is done. Fin service.
                    mInterface.disconnect();
                    mService.stopUiSupportService();
                }
            }
        };

        // The result is ignored. A failed send still posts the reply to the main looper, so the
        // request is retired like a finished one. Both callers run on the main thread, so the
        // reply runs only after the add below.
        mInterface.invokeGlobalScreenshot(reqInfo.mOriginId, finishListener);
        mRequestedList.add(reqInfo);
    }
}
