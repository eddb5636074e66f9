/*
 * Records a screen region as an animated GIF, using two threads that share a synchronized frame
 * list. startRecord sizes the output, starts the encoder and adjusts the edge panel. It then
 * launches a capture thread that queues a scaled frame about every 50 ms, and an encoder thread
 * that drains the queue, giving each frame a delay equal to the real time since the previous one.
 * stopRecord interrupts capture and clears the recording flag, so the encoder finishes once the
 * queue is empty, and it saves a full-screen JPEG preview. stop additionally waits for the encoder
 * and then notifies the listener with both paths.
 */
package com.samsung.android.app.smartcapture.smartselect.collector;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.Display;
import android.view.WindowManager;

import com.quramsoft.agifEncoder.QuramAGIFEncoder;
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.file.FileUtils;
import com.samsung.android.app.smartcapture.baseutil.image.ImageUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.view.CaptureUtils;
import com.samsung.android.app.smartcapture.smartselect.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GifClipDataCollector extends ClipDataCollector {
    private static final String TAG = GifClipDataCollector.class.getSimpleName();

    private static final int CAPTURE_DELAY = 50 ; // frame delay
    private static final int ENCODER_THREAD_WAIT = 10; // Encoder thread wait
    /**
     * Static, so the power manager and wake lock are shared by all instances, and each new
     * collector's init overwrites the manager.
     */
    private static PowerManager mPowerManager;
    private static PowerManager.WakeLock wakeLock;
    private long mFrameDelay = 0;

    private final int QUALITY_DOWN_SCALE_SIZE = 640; // 640 * 640
    private List<Bitmap> mCaptureList;
    private int mScaleDownRate;
    private int mScreenOffTimeOut;
    private String mGifFilePath;
    private String mGifPreviewImageFilePath;
    private int mScaledWidth;
    private int mScaledHeight;
    private ClipDataCollectListener mClipDataCollectListener;
    private Context mContext;
    private Rect mCropRect;
    private Thread mCaptureThread;
    private Thread mEncoderThread;
    private int mScreenWidth;
    private int mScreenHeight;
    private int mScreenRotation;
    private int mDisplayId;

    private QuramAGIFEncoder mQuramAGIFEncoder = null;

    /**
     * The encoder thread keeps looping while this is true or while frames remain queued.
     */
    private boolean mIsRecording = false;

    private boolean mIsEdgeActive = false;

    private int mEdgeTransValue = 0;

    public GifClipDataCollector(Context context, Rect cropRect, ClipDataCollectListener listener) {
        mContext = context;
        mCropRect = cropRect;
        mClipDataCollectListener = listener;

        init();
    }

    /**
     * Keeps the screen on while recording. The lock times out after the screen-off timeout read in
     * init, so it expires even if stopRecord never runs.
     */
    private void aquireWakeLock() {
        if (mPowerManager != null) {
            wakeLock = mPowerManager.newWakeLock(
                    PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE,
                    TAG);
            if (wakeLock != null) {
                wakeLock.setReferenceCounted(true);
                wakeLock.acquire(mScreenOffTimeOut);
            }
        }
    }

    /**
     * Crops within 640x640 keep their size. Larger crops scale the longer side to 640 and keep the
     * aspect ratio using integer math, so 1080x720 becomes 640x426. If the scale rate equals the
     * low-rate resource value, both sides are halved again, giving 320x213. Division by zero
     * cannot occur, because the divisor is always the side larger than 640.
     */
    private void correctDownRate() {
        //640*640 fixed size
        if (mCropRect.width() <= QUALITY_DOWN_SCALE_SIZE && mCropRect.height() <= QUALITY_DOWN_SCALE_SIZE) {
            mScaledWidth = mCropRect.width();
            mScaledHeight = mCropRect.height();
        } else {
            if (mCropRect.width() > mCropRect.height()) {
                mScaledWidth = QUALITY_DOWN_SCALE_SIZE;
                mScaledHeight = QUALITY_DOWN_SCALE_SIZE * mCropRect.height() / mCropRect.width();
            } else {
                mScaledHeight = QUALITY_DOWN_SCALE_SIZE;
                mScaledWidth = QUALITY_DOWN_SCALE_SIZE * mCropRect.width() / mCropRect.height();
            }
        }

        if (mScaleDownRate == mContext.getResources().getInteger(R.integer.gif_down_scale_low_rate)) {
            mScaledWidth = mScaledWidth / 2;
            mScaledHeight = mScaledHeight / 2;
        }
    }

    private void init() {
        initQuramEncoder();
        // Falls back to 15 seconds when the setting is missing.
        mScreenOffTimeOut = Settings.System.getInt(mContext.getContentResolver(),
                "screen_off_timeout", 15 * 1000);
        mCaptureList = Collections.synchronizedList(new ArrayList<>());
        mGifPreviewImageFilePath =
                FileUtils.createFolder(mContext, ".GifFolder") + "/gif_image.jpg";
        mPowerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
    }

    private void initQuramEncoder() {
        Log.d(TAG, "initQuramEncoder");
        mQuramAGIFEncoder = new QuramAGIFEncoder();
        mQuramAGIFEncoder.setRepeat(0);
        mQuramAGIFEncoder.setTransparent(0);
        mQuramAGIFEncoder.setWriteFunc(2);
        mQuramAGIFEncoder.setDither(1);
        mQuramAGIFEncoder.setMaxTaskTP(3);
    }

    /**
     * Polls every 10 ms, takes the oldest frame, sets its delay to the milliseconds since the
     * previous frame (or, for the first frame, since the thread started), encodes it and recycles
     * it. Once recording has stopped and the queue is empty, it finalizes the file.
     */
    private Runnable mRunnableEncoder = new Runnable() {
        @Override
        public void run() {
            mFrameDelay = System.currentTimeMillis();
            while (mIsRecording || !mCaptureList.isEmpty()) {
                try {
                    Thread.sleep(ENCODER_THREAD_WAIT);
                } catch (InterruptedException e) {
                    Log.e(TAG, "encode thread, Exception occurred : " + e.toString());
                    // An interrupt exits without calling finish on the encoder.
                    return;
                }
                if (!mCaptureList.isEmpty()) {

                    Bitmap capture = null;
                    try {
                        capture = mCaptureList.remove(0);
                    } catch (IndexOutOfBoundsException e) {
                        Log.e(TAG, e.toString());
                    }
                    if (capture != null){
                        try {
                            long currentFrameDelay = System.currentTimeMillis();
                            // Delays are measured at encode time, so frames drained from a backlog
                            // 10 ms apart get 10 ms delays even though they were captured at least
                            // 50 ms apart.
                            int frameDelay = (int) (currentFrameDelay - mFrameDelay);
                            mFrameDelay = currentFrameDelay;
                            mQuramAGIFEncoder.setDelay(frameDelay);
                            mQuramAGIFEncoder.setDispose(0);
                            mQuramAGIFEncoder.setPosition(0, 0);

                            if (!mQuramAGIFEncoder.addFrameTP(capture)) {
                                Log.e(TAG, "QuramAGIFEncoder addFrame error");
                            }
                        } catch (ArrayIndexOutOfBoundsException e) {
                            Log.e(TAG, e.toString());
                        }
                        capture.recycle();
                    }
                    Log.d(TAG, "addFrameTP, remain Frame(" + mCaptureList.size() + ")");
                }
            }
            if (!mQuramAGIFEncoder.finish()) {
                Log.e(TAG, "QuramAGIFEncoder finish error");
            }
            Log.d(TAG, "Encoding finished");
        }
    };

    /**
     * Capture-thread body. It uses the display id and rotation read in startRecord and queues
     * every result, including nulls, which the encoder skips. An interrupt, during the sleep or
     * before the loop check, ends it.
     */
    private void captureFrames() {
        Bitmap bmp;
        while (!Thread.currentThread().isInterrupted()) {
            try {
                Thread.sleep(CAPTURE_DELAY);
            } catch (InterruptedException e) {
                Log.e(TAG, e.toString());
                break;
            }
            bmp = CaptureUtils.captureRectScreen(mContext, mDisplayId,
                    mCropRect,
                    mScaledWidth, mScaledHeight,
                    mScreenRotation);
            mCaptureList.add(bmp);
        }
    }

    /**
     * Clears the shared field after releasing, so a second call does nothing.
     */
    private void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * The preview is a fresh full-screen capture taken at stop time, not a GIF frame.
     */
    private void saveBitmapToFile() {
        Point point = DeviceUtils.getFullScreenSize(mContext);
        Rect screenRect = new Rect(0, 0, point.x, point.y);
        Bitmap screenShot = CaptureUtils.captureRectScreen(mContext, screenRect);
        Log.d(TAG, "saveFile : " + mGifPreviewImageFilePath);
        ImageUtils.encodeImageToFile(screenShot, mGifPreviewImageFilePath, Bitmap.CompressFormat.JPEG);
    }

    private void startRecord() {
        mCaptureList.clear();
        // Must run before the encoder is sized and started, because it computes mScaledWidth and
        // mScaledHeight.
        correctDownRate();
        mQuramAGIFEncoder.setGlobalSize(mScaledWidth, mScaledHeight);
        mQuramAGIFEncoder.setSize(mScaledWidth, mScaledHeight);
        // A start failure is only logged, and recording continues.
        if (!mQuramAGIFEncoder.start(mGifFilePath)) {
            Log.e(TAG, "QuramAGIFEncoder start error");
        }

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Rect maxBnd = DeviceUtils.getMaximumWindowBounds(mContext);
        mScreenWidth = maxBnd.width();
        mScreenHeight = maxBnd.height();
        mScreenRotation = display.getRotation();
        mDisplayId = display.getDisplayId();

        Log.d(TAG, "width : " + mScaledWidth + ", height : " + mScaledHeight +
                " screenWidth : " + mScreenWidth + ", screenHeight : " + mScreenHeight);
        Log.d(TAG, "currentRotation : " + mScreenRotation);
        mIsEdgeActive = DeviceUtils.isEdgeDevice() && DeviceUtils.isEdgePanelActivated(mContext);
        if (mIsEdgeActive) {
            Log.i(TAG, "Edge Device and Edge is Activated");
            mEdgeTransValue = DeviceUtils.getEdgeTransparencyValue(mContext);
            // The old value is saved in mEdgeTransValue for stopRecord to restore.
            DeviceUtils.resetEdgeTransparency(mContext, 100);
            try { // To wait until the transparency change is applied
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Log.e(TAG, "InterruptedException occurred");
            }
        }
        mCaptureThread = new Thread(this::captureFrames);
        mCaptureThread.start();
        // Set before the encoder thread starts, so its loop condition holds from the beginning.
        mIsRecording = true;
        mEncoderThread = new Thread(mRunnableEncoder);
        mEncoderThread.start();
    }

    @Override
    public void cancel() {
        stopRecord();
    }

    @Override
    public void start(ClipDataCollectorParams params) {
        Log.d(TAG, "start() rect :" + params.getCropRect() + "  file :" + params.getFilePathName()
                + " scaleRae : " + params.getScaleRate());
        mGifFilePath = params.getFilePathName();
        mScaleDownRate = params.getScaleRate();
        startRecord();
        // The wake lock is taken only after both threads are running.
        aquireWakeLock();
    }

    @Override
    public void stop() {
        stopRecord();
        if (mEncoderThread != null) {
            try {
                mEncoderThread.join();
            } catch (InterruptedException e) {
                Log.e(TAG, "InterruptedException occurred");
                Thread.currentThread().interrupt();
            }
        }
        if (mClipDataCollectListener != null) {
            mClipDataCollectListener.onClipDataCollectComplete(null, null,
                    mGifFilePath, mGifPreviewImageFilePath);
        }
    }

    /**
     * Shared by cancel and stop. Clearing mIsRecording does not discard queued frames, and the
     * preview is captured after the edge transparency has been restored.
     */
    public void stopRecord() {
        if (mCaptureThread != null) {
            mCaptureThread.interrupt();
        }
        if (mIsEdgeActive) {
            Log.i(TAG, "Reset edge to previous value : " + mEdgeTransValue);
            DeviceUtils.resetEdgeTransparency(mContext, mEdgeTransValue);
        }
        mIsRecording = false;
        releaseWakeLock();
        saveBitmapToFile();
    }
}
