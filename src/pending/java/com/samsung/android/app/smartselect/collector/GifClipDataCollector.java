/*
 * Records the crop area as an animated GIF using two threads. A capture thread grabs a scaled
 * screenshot of the area every mCaptureDelay into a synchronized list, and an encoding thread
 * drains that list into the encoder frame by frame. start sizes the output, opens the encoder on
 * the target file, launches both threads and takes a screen wake lock. stop interrupts capture,
 * waits for the encoder to drain and finish, then reports the file path with a null repository.
 * cancel only interrupts capture and lets the encoder finish on its own. mIsRecording and
 * mCaptureBitmap are the state the two threads share.
 */
package com.samsung.android.app.smartselect.collector;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;

import com.quramsoft.agifEncoder.QuramAGIFEncoder;
import com.samsung.android.app.smartcapture.R;
import com.samsung.android.app.smartselect.SmartClipMainService;
import com.samsung.android.app.smartselect.util.SmartClipUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GifClipDataCollector extends ClipDataCollector {

    private final static String TAG = GifClipDataCollector.class.getSimpleName();

    private SmartClipMainService mContext;
    private Rect mCropRect;
    private ClipDataCollectListener mClipDataCollectListener;

    /**
     * Delay set on every encoded frame, separate from mCaptureDelay, the sleep between captures;
     * actual capture spacing also includes how long each screenshot takes.
     */
    private static int mFrameDelay = 75;
    private static int mCaptureDelay = 50;

    /**
     * Static, so shared by all instances: a later start replaces wakeLock, and releaseWakeLock
     * clears it for everyone.
     */
    private static PowerManager powerManager = null;
    private static PowerManager.WakeLock wakeLock = null;


    private String mGifFilePath;
    private Rect mRecordRect;
    private List<Bitmap> mCaptureBitmap;
    private int mScreenOffTimeOut;
    private int mScaledWidth;
    private int mScaledHeight;
    private int mScaleDownRate;
    /**
     * Pixel cap for the longer output side, applied before the optional low-rate halving.
     */
    private final int QUALITY_DOWN_SCALE_SIZE = 640;
    private Thread mCaptureThread;

    private Thread mEncodingThread;
    private QuramAGIFEncoder mQuramAGIFEncoder = null;
    private boolean mIsRecording = false;
    /**
     * Encoder loop that runs while recording or while frames remain, so every frame captured
     * before stop is encoded before finish. It polls the list rather than waiting on it.
     */
    private Runnable mRunnableEncoder = new Runnable() {
        @Override
        public void run() {

            while (mIsRecording || mCaptureBitmap.size() > 0) {
                if (mCaptureBitmap.size() > 0) {
                    Bitmap Image = null;
                    try {
                        // remove(0) keeps frames in capture order; the catch covers the list
                        // emptying between the size check and the removal.
                        Image = mCaptureBitmap.remove(0);
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                    if (Image != null) {
                        try {
                            // Every frame gets the same delay, disposal and origin, and its bitmap
                            // is recycled once it has been handed to the encoder.
                            mQuramAGIFEncoder.setDelay(mFrameDelay);
                            mQuramAGIFEncoder.setDispose(0);
                            mQuramAGIFEncoder.setPosition(0, 0);
                            if (!mQuramAGIFEncoder.addFrameTP(Image))
                                Log.e(TAG, "QuramAGIFEncoder addFrame error");
                        } catch (ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                        Image.recycle();
                    }

                    Log.d(TAG, "addFrameTP, remain Frame(" + mCaptureBitmap.size() + ")");
                }
            }
            // Reached only after recording has stopped and the list is empty; it closes the file
            // opened in startRecord.
            if (!mQuramAGIFEncoder.finish()) {
                Log.e(TAG, "QuramAGIFEncoder finish error");
            }
            Log.d(TAG, "Encoding finished");
        }
    };

    public GifClipDataCollector(Context context, Rect cropRect, ClipDataCollectListener listener) {
        mContext = (SmartClipMainService) context;
        mCropRect = cropRect;
        mClipDataCollectListener = listener;
        init();
    }

    private void init() {
        initQuramEncoder();
        // Current system screen-off timeout, 15000 ms if unset, used when releasing the wake lock.
        mScreenOffTimeOut = Settings.System.getInt(mContext.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 15000);
        // Synchronized because the capture thread adds frames while the encoding thread removes
        // them.
        mCaptureBitmap = Collections.synchronizedList(new ArrayList<Bitmap>());
    }

    private void initQuramEncoder() {
        Log.d(TAG, "initQuramEncoder");
        mQuramAGIFEncoder = new QuramAGIFEncoder();
        if (mQuramAGIFEncoder != null) {
            mQuramAGIFEncoder.setRepeat(0); // set Repeat loop, 0 : loop forever
            mQuramAGIFEncoder.setTransparent(0);
            mQuramAGIFEncoder.setWriteFunc(2);
            mQuramAGIFEncoder.setDither(1);
            mQuramAGIFEncoder.setMaxTaskTP(3);
        }
    }

    @Override
    public void start(ClipDataCollectorParams params) {
        Log.d(TAG, "start() rect :" + params.getCropRect() + "  file :" + params
                .getFilePathName() + " scaleRae : " + params.getScaleRate());

        mGifFilePath = params.getFilePathName();
        mScaleDownRate = params.getScaleRate();
        startRecord();
        aquireWakeLock();
    }

    private void startRecord() {
        // Drops frames left from an earlier run before sizing and starting.
        mCaptureBitmap.clear();
        correctDownRate();

        mQuramAGIFEncoder.setGlobalSize(mScaledWidth, mScaledHeight);
        mQuramAGIFEncoder.setSize(mScaledWidth, mScaledHeight);

        // A start failure is only logged; both threads still launch.
        if (!mQuramAGIFEncoder.start(mGifFilePath)) {
            Log.e(TAG, "QuramAGIFEncoder start error");
        }

        // A copy, so the capture thread does not share the caller's rect; it may be replaced by
        // the converted rect below.
        mRecordRect = new Rect(mCropRect);
        // 8: reverse landscape
        if (SmartClipUtils.getCurrentOrientaion(mContext) == 8
                && SmartClipUtils.hasNavigationBar(mContext) && SmartClipUtils
                .isImmersiveModeOn(mContext) == false) {
            mRecordRect = SmartClipUtils.convertRectForReverseLandScape(mContext, mCropRect);
        }

        // Capture loop: sleeps mCaptureDelay, then grabs mRecordRect scaled to the output size. An
        // interrupt during the sleep ends it at once; an interrupt at any other point ends it at
        // the next loop check.
        mCaptureThread = new Thread(new Runnable() {
            public void run() {
                while (!Thread.currentThread().isInterrupted()) {
                    try {
                        Thread.sleep(mCaptureDelay);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                    Bitmap image = SmartClipUtils
                            .captureRectScreen(mContext, mRecordRect, mScaledWidth,
                                    mScaledHeight);
                    // A null capture is queued as well, and the encoder loop skips it.
                    mCaptureBitmap.add(image);
                }
            }
        });

        mCaptureThread.start();

        // Set before the encoder starts, so its loop does not exit at once on an empty list.
        mIsRecording = true;

        mEncodingThread = new Thread(mRunnableEncoder);
        mEncodingThread.start();
    }

    /**
     * Fits the crop into a 640-pixel box, keeping the aspect ratio, then halves both sides for the
     * low-rate setting. Example: 1080x720 exceeds 640 and is wider, so width = 640 and height =
     * 720*640/1080 = 426 (integer division); at the low rate it becomes 320x213. A 400x300 crop
     * stays 400x300.
     */
    private void correctDownRate() {
        if (mCropRect.width() <= QUALITY_DOWN_SCALE_SIZE
                && mCropRect.height() <= QUALITY_DOWN_SCALE_SIZE) {
            mScaledWidth = mCropRect.width();
            mScaledHeight = mCropRect.height();
        } else {
            if (mCropRect.width() > mCropRect.height()) {
                mScaledWidth = QUALITY_DOWN_SCALE_SIZE;
                mScaledHeight = mCropRect.height() * QUALITY_DOWN_SCALE_SIZE / mCropRect.width();
            } else {
                mScaledHeight = QUALITY_DOWN_SCALE_SIZE;
                mScaledWidth = mCropRect.width() * QUALITY_DOWN_SCALE_SIZE / mCropRect.height();
            }
        }
        if (mScaleDownRate == mContext.getResources()
                .getInteger(R.integer.gif_down_scale_low_rate)) {
            mScaledWidth = mScaledWidth / 2;
            mScaledHeight = mScaledHeight / 2;
        }
    }

    /**
     * Keeps the screen on while recording.
     */
    private void aquireWakeLock() {
        // Reference counting is on, so each acquire needs its own release; releaseWakeLock relies
        // on this.
        powerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, TAG);
            if (wakeLock != null) {
                wakeLock.setReferenceCounted(true);
                wakeLock.acquire();
            }
        }
    }

    @Override
    public void stop() {
        // Capture is interrupted first so the encoder loop can end once the queue drains; join
        // then blocks the caller until finish has been called.
        stopRecord();
        if (mEncodingThread != null) {
            try {
                mEncodingThread.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the listener is still notified even if the wait was
                // cut short.
                Thread.currentThread().interrupt();
            }
        }
        if(mClipDataCollectListener != null){
            // GIF recording yields no repository, so null is passed along with the file path.
            mClipDataCollectListener.onClipDataCollectComplete(null, mGifFilePath);
        }
    }

    @Override
    public void cancel() {
        // Unlike stop, this neither waits for the encoder nor notifies the listener.
        stopRecord();
    }

    public void stopRecord() {
        if (mCaptureThread != null) {
            mCaptureThread.interrupt();
        }
        // Clearing the flag lets the encoder loop exit once the list is empty.
        mIsRecording = false;
        releaseWakeLock();
    }

    private void releaseWakeLock() {
        if (wakeLock != null) {
            // With reference counting, the timed acquire adds a hold that expires after the
            // screen-off timeout, and release drops the hold taken in start. The screen therefore
            // stays on for one more timeout period after recording ends.
            wakeLock.acquire(mScreenOffTimeOut);
            wakeLock.release();
            wakeLock = null;
        }
    }
}
