/*
 * Runs on-device text recognition on a screenshot bitmap in the background and reports progress in
 * three steps. doInBackground initializes the recognizer and detects text, either in the whole
 * image or only in the area left after removing the status and navigation bars. It then extracts
 * plain text and finally entity information, posting the detect and plain-text callbacks to the
 * main looper as each stage succeeds. The final result is a Bundle kept in mResult, with the OCR
 * result under "ocr" and, when a barcode is also found, the source path under "path".
 * onPostExecute hands that Bundle, or null, to CompleteListener.
 */
package com.samsung.android.app.smartcapture.solution.vision.textextraction;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

import com.samsung.android.app.sdk.deepsky.barcode.BarcodeProvider;
import com.samsung.android.app.sdk.deepsky.barcode.BarcodeScanner;
import com.samsung.android.app.sdk.deepsky.textextraction.Recognizer;
import com.samsung.android.app.sdk.deepsky.textextraction.TextExtraction;
import com.samsung.android.app.sdk.deepsky.textextraction.TextExtractionProvider;
import com.samsung.android.app.sdk.deepsky.textextraction.ocrwrapper.TextExtractionOCRLanguage;
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult;
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.image.ImageUtils;
import com.samsung.android.app.smartcapture.baseutil.view.NavigationBarUtils;
import com.samsung.android.app.smartcapture.baseutil.view.StatusBarUtils;

import java.util.concurrent.CompletableFuture;

@SuppressWarnings("deprecation")
public class TextExtractionAsyncTask extends AsyncTask<Object, Void, Object> {
    private static final String TAG = TextExtractionAsyncTask.class.getSimpleName();
    private Bitmap mBitmap;
    private OcrResult mOcrResult = null;
    /**
     * Stays null unless text was detected and entity extraction returned at least one block. It is
     * written in doInBackground and read in onPostExecute, which AsyncTask runs afterwards on the
     * main thread.
     */
    private Bundle mResult = null;
    /**
     * Set only by the file constructor; with the bitmap constructor it stays null, and that null
     * is what goes into the "path" key.
     */
    private String mPath = null;
    private CompleteListener mCompleteListener = null;
    private OcrResultExtractCompleteListener mExtractedListener = null;
    private DetectCompleteListener mDetectCompleteListener = null;
    private boolean mExcludeSystemUI;
    private Context mContext;
    private TextExtraction mTextExtraction;
    private BarcodeScanner mBarcodeScanner;

    public TextExtractionAsyncTask(Context context, String path, boolean excludeSystemUI) {
        mContext = context;
        mTextExtraction = TextExtractionProvider.with(context).getTextExtraction();
        mBarcodeScanner = BarcodeProvider.getBarcodeScanner(context);
        mPath = path;
        // The file is decoded on the calling thread while the task is built, before execute; if no
        // bitmap results, doInBackground returns at once.
        mBitmap = ImageUtils.getBitmapFromFile(path);
        mExcludeSystemUI = excludeSystemUI;
    }

    public TextExtractionAsyncTask(Context context, Bitmap bitmap, boolean excludeSystemUI) {
        mContext = context;
        mTextExtraction = TextExtractionProvider.with(context).getTextExtraction();
        mBarcodeScanner = BarcodeProvider.getBarcodeScanner(context);
        mBitmap = bitmap;
        mExcludeSystemUI = excludeSystemUI;
    }

    /**
     * AsyncTask calls this instead of onPostExecute once cancel has taken effect, so
     * CompleteListener never fires for a cancelled task. The recognizer is fetched again and
     * released on a CompletableFuture common-pool thread.
     */
    @Override
    public void onCancelled(Object object) {
        Log.i(TAG, "onCancelled");
        CompletableFuture.runAsync(this::releaseRecognizerInstance);
    }

    /**
     * Returns the bitmap area without the status bar and the navigation bar,
     * depending on the display rotation and the navigation bar location.
     */
    private Rect getExcludeSystemUIRect(int bitmapWidth, int bitmapHeight) {
        // Without a context no bar sizes can be read, so the whole bitmap is used.
        if (mContext == null) {
            return new Rect(0, 0, bitmapWidth, bitmapHeight);
        }
        // A hidden status bar contributes 0, which leaves top at 0.
        int statusBarHeight = (StatusBarUtils.isStatusBarVisible()) ? StatusBarUtils.getStatusBarHeight(mContext) : 0;
        int navigationBarHeight = NavigationBarUtils.getNavigationBarInset(mContext,
                NavigationBarUtils.hasTaskBar(mContext.getContentResolver()));
        int rotation = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).
                getDefaultDisplay().getRotation();
        int navigationBarLocation = NavigationBarUtils.getNavigationBarLocation(mContext);
        Log.i(TAG, "statusBarHeight=" + statusBarHeight + ", navigationBarHeight=" + navigationBarHeight +
                ", rotation= " + rotation + ", navigationBarLocation=" + navigationBarLocation);
        int left = 0;
        int top = statusBarHeight;
        int right = bitmapWidth;
        int bottom = bitmapHeight;
        // Example with an 80 px status bar and a 130 px bar inset: a 1080 by 2400 bitmap at
        // rotation 0 gives Rect(0, 80, 1080, 2270). A 2400 by 1080 bitmap with a nonzero location
        // gives Rect(0, 80, 2270, 1080) at rotation 90 and Rect(130, 80, 2400, 1080) at rotation
        // 270. Location 0 trims the bottom.
        switch (rotation) {
            case Surface.ROTATION_0:
                bottom -= navigationBarHeight;
                break;
            case Surface.ROTATION_90:
                if (navigationBarLocation != 0) {
                    right -= navigationBarHeight;
                } else {
                    bottom -= navigationBarHeight;
                }
                break;
            case Surface.ROTATION_180:
                bottom -= navigationBarHeight;
                break;
            case Surface.ROTATION_270:
                if (navigationBarLocation != 0) {
                    left += navigationBarHeight;
                } else {
                    bottom -= navigationBarHeight;
                }
                break;
            default:
                break;
        }
        Rect rect = new Rect(left, top, right, bottom);
        return rect;
    }

    @Override
    public Object doInBackground(Object[] objects) {
        boolean result = true;
        if (mBitmap == null) {
            Log.i(TAG, "Bitmap is null.");
            return null;
        }
        long desTime = System.currentTimeMillis();
        // The full-bitmap rect is kept when system UI is not excluded or the device hides the
        // bars. The same rect is reused for both extraction passes, so their coordinates agree.
        Rect dstRect = new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        Recognizer recognizer = mTextExtraction.getRecognizer();
        // After this initialization the recognizer is released on the no-text path and at the
        // normal end; after a cancel return, onCancelled releases it.
        recognizer.initialize(TextExtractionOCRLanguage.All.getId());
        if (mExcludeSystemUI) {
            if (!DeviceUtils.isHideStatusNavigationBarEnabled(mContext)) {
                dstRect = getExcludeSystemUIRect(mBitmap.getWidth(), mBitmap.getHeight());
            }
            result = recognizer.detectText(mBitmap, dstRect);
        } else {
            result = recognizer.detectText(mBitmap);
        }
        // Cancellation is checked after each long recognizer call; returning here leaves mResult
        // null.
        if (isCancelled()) {
            Log.i(TAG, "interrupted while detecting text.");
            return null;
        }
        if (result) {
            Log.i(TAG, "Texts were detected on the image");
            if (mDetectCompleteListener != null) {
                // Posted to the main looper so the listener runs on the UI thread while extraction
                // continues here; the listener field is read when the Runnable runs.
                new Handler(Looper.getMainLooper()).post(this::dispatchDetectComplete);
            }
        } else {
            Log.i(TAG, "Texts were not detected on the image");
            recognizer.release();
            Log.i(TAG, "[ScreenShot][Latency] OcrResult : " + (System.currentTimeMillis() - desTime) + " ms");
            return null;
        }

        // First pass: plain text only, limited to dstRect.
        OcrResult ocrResult = recognizer.extractOcrTextOnly(mBitmap, dstRect);
        if (isCancelled()) {
            Log.i(TAG, "interrupted while extracting OCR result.");
            return null;
        }
        if (ocrResult != null) {
            if (mExtractedListener != null) {
                // The plain result is delivered before entity extraction starts, so a listener can
                // show text early; the lambda captures the local ocrResult, not mOcrResult.
                new Handler(Looper.getMainLooper()).post(() -> dispatchExtractComplete(ocrResult));
            }

            // Second pass adds entity information to the plain result within the same rect.
            mOcrResult = recognizer.extractEntityInfoFromOcrResult(dstRect, ocrResult);
            if (isCancelled()) {
                Log.i(TAG, "interrupted while extracting entity.");
                return null;
            }
            if (mOcrResult != null) {
                // An empty block list counts as no result, so mResult stays null.
                if (mOcrResult.getBlockInfoList().size() == 0) {
                    Log.i(TAG, "Block list size is 0");
                } else {
                    mResult = new Bundle();
                    mResult.putParcelable("ocr", mOcrResult);
                    Log.i(TAG, "OcrResult succeed");
                    // The barcode scan runs only after a non-empty OCR result; any detected code
                    // adds the source path next to "ocr".
                    if (!mBarcodeScanner.process(mBitmap).isEmpty()) {
                        mResult.putString("path", mPath);
                        Log.i(TAG, "QR exist");
                    }
                }
            } else {
                Log.i(TAG, "OcrResult failed");
            }
        }
        recognizer.release();
        Log.i(TAG, "[ScreenShot][Latency] OcrResult : " + (System.currentTimeMillis() - desTime) + " ms");

        return null;
    }

    /**
     * Called only from onCancelled, on a background thread.
     */
    private void releaseRecognizerInstance() {
        Recognizer recognizer = mTextExtraction.getRecognizer();
        recognizer.release();
    }

    private void dispatchDetectComplete() {
        mDetectCompleteListener.onDetectComplete();
    }

    private void dispatchExtractComplete(OcrResult ocrResult) {
        mExtractedListener.onExtractComplete(ocrResult);
    }

    @Override
    public void onPostExecute(Object object) {
        if (mCompleteListener != null) {
            mCompleteListener.onComplete(mResult);
        }
        super.onPostExecute(object);
    }

    /**
     * The background thread reads the listener fields without synchronization, so listeners are
     * set before execute.
     */
    public void setCompleteListener(CompleteListener listener) {
        mCompleteListener = listener;
    }

    public void setOcrResultExtractedListener(OcrResultExtractCompleteListener listener) {
        mExtractedListener = listener;
    }

    public void setDetectCompleteListener(DetectCompleteListener listener) {
        mDetectCompleteListener = listener;
    }

    public interface CompleteListener {
        void onComplete(Bundle result);
    }

    public interface OcrResultExtractCompleteListener {
        void onExtractComplete(OcrResult ocrResult);
    }

    public interface DetectCompleteListener {
        void onDetectComplete();
    }
}
