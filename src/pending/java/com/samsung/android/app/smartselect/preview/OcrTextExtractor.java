/*
 * Sends an image file path to an installed OCR service over a Messenger and hands the recognized
 * text to a single ContentProcessCallback. The constructor runs init, which picks the first OCR
 * package that meets its minimum version, starts a HandlerThread whose Handler receives replies,
 * and creates the timer. extractText then arms a timeout and binds to the service. Once the
 * service is bound, request sends the start message with the reply Messenger; the reply, a
 * permission result or the timer all funnel into response, which waits, or rebinds and retries, or
 * finishes by calling the callback and tearing down the thread, timer and binding.
 */
package com.samsung.android.app.smartselect.preview;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class OcrTextExtractor {
    /**
     * 50 seconds in milliseconds, used both for the first request and for a retry.
     */
    private static final int OCR_PROCESS_TIMEOUT = 50000;
    private static final int OCR_RECOG_RESULT_TIMEOUT = 5000;
    /**
     * Data type sent in each start request.
     */
    private static final int OCR_RECOG_TYPE_RAW_FOR_SCRAPBOOK = 9003;
    private static final String OCR_SERVICE_CLSNAME = ".service.OCRRecognitionService";
    private static final String TAG = "OcrTextExtractor";

    /**
     * Result codes the service can report: response keeps waiting on 8, rebinds and resends on 9,
     * and finishes with empty text on 10.
     */
    public static final int RECOG_RESULT_PERMISSION_CHECKING = 8;
    public static final int RECOG_RESULT_PERMISSION_DENY = 10;
    public static final int RECOG_RESULT_PERMISSION_OK = 9;

    public static final String EXTRACTION_REQ_DATA = "req_data";

    private Context mContext;
    private ContentProcessCallback mCallback = null;
    /**
     * After init, holds the chosen package name plus the service class suffix; it is used to build
     * the stopService intent.
     */
    private String OCR_SERVICE = null;
    private String mRecogFilePath = null;

    private ProcessHandler mHandler = null;
    private volatile HandlerThread mHandlerThread = null;
    private long mStart = 0, mEnd = 0;

    private Timer mTimer = null;
    /**
     * Scheduled by extractText on the timer created in init. 5000 matches none of the permission
     * codes, so on expiry response takes its default branch and finishes with empty text.
     */
    private TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            if (mCallback != null) {
                Log.d(TAG, "<< None of ocr response during 5 seconds !!!!");
                response("", OCR_RECOG_RESULT_TIMEOUT);
            }
        }
    };

    public interface ContentProcessCallback {
        public void onFinishExtract(String text);
    }

    /**
     * Bundle keys shared with the service for requests and replies.
     */
    private final String MSG_DATA_TYPE_STR = "RECOGNITION_DATA_TYPE";
    private final String MSG_FILE_PATH_STR = "RECOGNITION_FILE_PATH";
    private final String MSG_RECOG_RESULT_STR = "OCR_RECOG_RESULT";
    private final String MSG_RECOG_TEXT_STR = "OCR_RECOG_TEXT";

    /**
     * Message codes: request sends only START, and ProcessHandler handles only END.
     */
    private final int MSG_GET_OCR_RECOG_START = 7071;
    private final int MSG_GET_OCR_RECOG_END = 7072;
    private final int MSG_GET_OCR_RECOG_CANCEL = 7073;

    private final int OCR_RECOG_TYPE_PATH = 9001;
    private final int OCR_RECOG_TYPE_BITMAP = 9002;

    private Messenger mRespondMessenger = null;
    private Messenger mRequestMessenger = null;
    private boolean isSvcConnected = false;

    /**
     * Each successful bind, the first one and every retry, sends exactly one start message from
     * onServiceConnected.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            Log.d(TAG, ">> OCR service() onServiceConnected");
            isSvcConnected = true;
            request(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, ">> OCR service() onServiceDisconnected");
            isSvcConnected = false;
            mRequestMessenger = null;
            mRespondMessenger = null;
        }
    };

    /**
     * Throws when no OCR package of a high enough version is installed, or when the handler thread
     * gives no looper.
     */
    public OcrTextExtractor(Context context) throws IllegalStateException {
        mContext = context;
        if (!init()) {
            throw new IllegalStateException();
        }
    }

    /**
     * Returns the first package in list order whose installed versionCode reaches the minimum at
     * the same index. For example, if only the second package is installed with versionCode
     * 420000000, its name is returned because 420000000 >= 410000000. A package that is not
     * installed throws inside the loop; the exception is logged and the next package is tried. If
     * none qualifies and a callback is set, the callback gets empty text and null is returned.
     */
    public String getOcrPackageName() {
        PackageInfo ocrPKGInfo;
        String OCR_PACKAGE_LIST[] = {
                "com.sec.android.app.ocrservice",
                "com.sec.android.app.ocr4",
                "com.sec.android.app.ocr3"
        };

        // Parallel to the package list: index i holds the minimum versionCode for package i.
        int OCR_PACKAGE_MIN_VERSION_CODE_LIST[] = {
                100000000,
                410000000,
                510000000
        };

        PackageManager pm = mContext.getPackageManager();
        if (OCR_PACKAGE_LIST == null || pm == null) {
            return null;
        }

        for(int i = 0; i < OCR_PACKAGE_LIST.length; i++) {
            try {
                ocrPKGInfo = pm.getPackageInfo(OCR_PACKAGE_LIST[i], 0);
                if(ocrPKGInfo != null
                        && ocrPKGInfo.versionCode >= OCR_PACKAGE_MIN_VERSION_CODE_LIST[i]) {
                    return ocrPKGInfo.packageName;
                }

            } catch (Exception e) {
                Log.d(TAG, "Exception = " + e.toString());
            }
        }
        // During init from the constructor no callback is set yet, so this only reports on later
        // calls such as those from connect.
        if (mCallback != null) {
            Log.d(TAG, "Can't find OCR packages");
            mCallback.onFinishExtract("");
        }
        return null;
    }

    /**
     * Holds the owner weakly, so messages queued on the looper do not keep the extractor alive.
     */
    private static class ProcessHandler extends Handler {
        private final WeakReference<OcrTextExtractor> mOwner;

        public ProcessHandler(Looper looper, OcrTextExtractor owner) {
            super(looper);
            mOwner = new WeakReference<OcrTextExtractor>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            // Runs on the HandlerThread, so response and the callback it reaches run there as
            // well.
            OcrTextExtractor owner = mOwner.get();
            // 7072: MSG_GET_OCR_RECOG_END
            if (msg.what == 7072) {
                Bundle recog_bundle = new Bundle();
                Bundle b = msg.getData();
                String recog_text = b.getString(owner.MSG_RECOG_TEXT_STR, "");
                // A missing result code defaults to -1, which lands in the default branch of
                // response and finishes with the text.
                int recog_result = b.getInt(owner.MSG_RECOG_RESULT_STR, -1);
                owner.response(recog_text, recog_result);

            } else {
                super.handleMessage(msg);
            }
        }
    }

    private void connect() {
        try {
            Intent intent = new Intent();
            // The component is the package name plus the service class suffix, for example
            // "com.sec.android.app.ocr4" + ".service.OCRRecognitionService".
            String ocrIntentName = getOcrPackageName() + OCR_SERVICE_CLSNAME;
            intent.setClassName(getOcrPackageName(), ocrIntentName);
            // BIND_AUTO_CREATE creates the service if needed; the request itself goes out later
            // from onServiceConnected.
            mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);

        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    private void request(IBinder service) {
        mRequestMessenger = new Messenger(service);
        Message msg = Message.obtain(null, MSG_GET_OCR_RECOG_START);
        Bundle bundle = new Bundle();
        bundle.putInt(MSG_DATA_TYPE_STR, OCR_RECOG_TYPE_RAW_FOR_SCRAPBOOK);
        bundle.putString(MSG_FILE_PATH_STR, mRecogFilePath);
        msg.setData(bundle);
        // replyTo lets the service answer on mRespondMessenger, whose handler lives on
        // mHandlerThread.
        msg.replyTo = mRespondMessenger;

        try {
            Log.d(TAG, ">> request() : path = " + mRecogFilePath);
            mRequestMessenger.send(msg);

        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Final step of a request: delivers the text with full-width colons replaced, then cancels the
     * timer, stops the handler thread, and unbinds and stops the service if it is bound.
     */
    private void terminatedOcrRequet(String resultText) {
        if (mCallback != null) {
            if (resultText != null) {
                // For example, "Tel：123" becomes "Tel:123".
                resultText = resultText.replaceAll("\uff1a",":");
            }
            mCallback.onFinishExtract(resultText);
            Log.d(TAG, "sent result = " + resultText);
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mHandlerThread != null) {
            mHandlerThread.quit();
            mHandlerThread.interrupt();
            mHandlerThread = null;
        }
        if (isSvcConnected) {
            try {
                mContext.unbindService(mConnection);
                mContext.stopService(new Intent(OCR_SERVICE));

            } catch (java.lang.IllegalArgumentException e) {
                Log.d(TAG, "<< Service not registered!!!");
            }
        }
        mEnd = System.currentTimeMillis();
        Log.d(TAG, "OCR extract time : " + (mEnd - mStart));
    }

    /**
     * Called on a permission-OK result. It arms a new 50-second timer only when none is pending,
     * drops any current binding and binds again, so onServiceConnected resends the start message.
     */
    private void retryOcrRequest() {
        if (mTimer == null) {
            mTimer = new Timer();
            TimerTask retryTimerTask = new TimerTask() {
                @Override
                public void run() {
                    if (mCallback != null) {
                        Log.d(TAG, "<< None of ocr response during 5 seconds !!!!");
                        response(null, OCR_RECOG_RESULT_TIMEOUT);
                    }
                }
            };
            mTimer.schedule(retryTimerTask, OCR_PROCESS_TIMEOUT);
        }
        if (isSvcConnected) {
            try {
                mContext.unbindService(mConnection);

            } catch (java.lang.IllegalArgumentException e) {
                Log.d(TAG, "<< Service not registered!!!");
            }
            // Reset here because unbindService does not trigger onServiceDisconnected.
            isSvcConnected = false;
        }
        connect();
    }

    /**
     * Each of the three permission codes has its own branch. Every other code, including the 5000
     * timeout and the -1 default for a missing result, ends the request with the given text.
     */
    private void response(String result_text, int res_code) {
        Log.d(TAG, "<< response() result_code = " + res_code + ", recognized text = " + result_text);

        switch (res_code) {
            // The service is still checking permission. The pending timeout is dropped, so nothing
            // ends the wait until the next result arrives.
            case RECOG_RESULT_PERMISSION_CHECKING:
                cancelTimer();
                break;

            case RECOG_RESULT_PERMISSION_OK:
                retryOcrRequest();
                break;

            case RECOG_RESULT_PERMISSION_DENY:
                terminatedOcrRequet("");
                break;

            default:
                terminatedOcrRequet(result_text);
                break;
        }
    }

    /**
     * Returns true only when an OCR package is found and the handler thread yields a looper; on
     * success the reply Messenger and the timer are ready for extractText.
     */
    public boolean init() {
        boolean isInitialized = false;

        OCR_SERVICE = getOcrPackageName();
        if (TextUtils.isEmpty(OCR_SERVICE)) {
            Log.d(TAG, "No installed OCR Service");
        } else {
            OCR_SERVICE += OCR_SERVICE_CLSNAME;
            mHandlerThread = new HandlerThread(TAG);
            mHandlerThread.start();
            // getLooper waits until the started thread has prepared its looper, and returns null
            // only when the thread is not alive.
            Looper looper = mHandlerThread.getLooper();

            if (looper != null) {
                mHandler = new ProcessHandler(looper, this);
                mRespondMessenger = new Messenger(mHandler);
                mTimer = new Timer();
                isInitialized = true;

            } else {
                Log.d(TAG, "Looper is not created, quit thread and return.");
                if (mHandlerThread != null) {
                    mHandlerThread.quit();
                    mHandlerThread.interrupt();
                    mHandlerThread = null;
                }
            }
        }
        return isInitialized;
    }

    public void extractText(Bundle bundle) {
        // The file path under EXTRACTION_REQ_DATA is the only input. Without it, the callback gets
        // empty text at once and nothing is bound.
        mRecogFilePath = bundle.getString(EXTRACTION_REQ_DATA, null);

        if (mRecogFilePath != null) {
            mStart = System.currentTimeMillis();
            // The timeout is armed before binding, so a service that never connects still ends the
            // request after 50 seconds.
            mTimer.schedule(mTimerTask, OCR_PROCESS_TIMEOUT);
            connect();

        } else {
            Log.d(TAG, "RecogFilePath is NULL");
            if (mCallback != null) {
                mCallback.onFinishExtract("");
            }
        }
    }

    /**
     * Set this before extractText. A result that arrives while no callback is set is dropped,
     * although the cleanup still runs.
     */
    public void setTextExtractorListener(ContentProcessCallback callback) {
        mCallback = callback;
    }
}
