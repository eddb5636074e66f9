/*
 * Previews a region of the screenshot that the user looped around. The region is cropped to an
 * oval, or to a contour from the SemSegmentation engine, and the activity offers save, share,
 * annotate, text extraction and hand-off actions. On creation, setCropImage turns the lasso points
 * into mCropBitmap, mSegmentInitBitmap and mOriginalBitmap. A preview animation then runs while
 * two AsyncTasks write a PNG and a raw file, and the raw file drives text lookup from clip
 * metadata or OCR. mMoveStrokeRunnable repaints a crawling dashed outline into mOriginalBitmap
 * every 80 ms until its callbacks are removed. Export paths share one choice: mCropBitmap, or its
 * anti-aliased form, or the masked segment bitmap once a non-empty segment result exists in
 * segment mode.
 */
package com.samsung.android.app.smartselect.preview;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;

import android.animation.Animator;
import android.app.PendingIntent;
import android.app.SemStatusBarManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.samsung.android.app.smartcapture.R;
import com.samsung.android.app.smartselect.util.SamsungAnalyticsUtil;
import com.samsung.android.app.smartselect.util.SmartClipUtils;
import com.samsung.android.app.util.SmartCaptureUtils;
import com.samsung.android.content.smartclip.SemSmartClipDataRepository;
import com.samsung.android.content.smartclip.SemSmartClipMetaTag;
import com.samsung.android.content.smartclip.SemSmartClipMetaTagArray;
import com.samsung.android.media.vision.SemSegmentation;
import com.samsung.android.view.animation.SineInOut33;
import com.samsung.android.view.animation.SineInOut80;
import com.samsung.samm.spenscrap.ClipImageLibrary;
import com.samsung.android.app.smartcapture.solution.image.lasso.SPenScrapLibraryWrapper;
import com.samsung.samm.spenscrap.SmartClipParameter;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class OvalPreviewActivity extends PreviewActivity {
    public static final int ALPHA_MAX = 255;
    public static final int ALPHA_ZERO = 0;
    private static final String EXTRACTION_REQ_DATA = "req_data";
    private static final short IMAGE_MARGIN_FOR_SEGMENT_INIT = 40;
    private static final String IMAGE_STORAGE_PATH_URI = "content://com.samsung.android.SmartClip/providerinfo";
    private static final int LINE_DASH_COUNT = 4;
    private static final int LINE_DASH_PHASE = 4;
    private static final int LINE_DASH_SPACE = 8;
    private static final int LINE_DASH_WIDTH = 8;
    private static final int MAX_PARSABLE_HTML_TEXT_LEN = 5000;
    private static final int MSG_SHOW_EXTRACT_TEXT = 1001;
    private static final int OBJECT_PADDING = 10;
    private static final String RAW_FILE_NAME = "/bitmapImage.raw";
    private static final String REGEX = "(?i)<[^/bpd][^>]*>|<p[a-z][^>]*>|<br[a-z][^>]*>|<d[^i][^v][^>]*>|<div[a-z][^>]*>|</[^bpd>]+>|</p[a-z]+>|</br[a-z]+>|</d[^i>][^v>]+>|</div[a-z]+>";
    private static final String SCREENSHOT_FILE_PATH_TEMPLATE = "%s/%s";
    static final int SMART_CLIP_IMAGE_TYPE_DEFAULT = 0;
    static final int SMART_CLIP_IMAGE_TYPE_RECTANGLE = 1;
    static final int SMART_CLIP_IMAGE_TYPE_SEGMENTATION = 2;
    private static final String TAG = OvalPreviewActivity.class.getSimpleName();
    private static final String UNEXPECTED_CHARS = "(^(\\n\\n)|^(\\n))";
    private static final String WHITE_CHARS = "(\\u00A0)";
    private MoveAnimationSet mCropImageMoveAnimation;
    private int mEstimateStrokeWidth;
    private ProgressBar mLoadingAniImgView;
    private OcrTextExtractor mOcrTextExtractor;
    private Paint mPathPaintBlack;
    private Paint mPathPaintWhite;
    private int offsetMargin;
    /**
     * Full screenshot read in setCropImage. Every crop is cut from this bitmap, so it must be
     * loaded before any cropBitmap call.
     */
    private Bitmap mScreenBitmap = null;
    /**
     * Bounding-box bitmap of the current outline, with pixels outside the oval or outline path
     * cleared. It is the default image for every export.
     */
    private Bitmap mCropBitmap = null;
    /**
     * Crop rectangle grown by up to 40 px on each side and clipped to the screenshot. It is the
     * input image for the segmenter and the base that blendMaskBitmap masks.
     */
    private Bitmap mSegmentInitBitmap = null;
    /**
     * Crop-sized bitmap enlarged by the stroke width plus 10 px. It holds mCropBitmap at its
     * top-left, and the dashed outline is painted over it on each animation tick.
     */
    private Bitmap mOriginalBitmap = null;
    /**
     * Canvas bound to mOriginalBitmap. drawOnceStroke paints the outline through it, so it must be
     * rebuilt whenever mOriginalBitmap is replaced.
     */
    private Canvas mCanvasFinalForAnimation = null;
    private ImageView mBackgroundDim = null;
    /**
     * Flat x,y pairs of the lasso points in mSegmentInitBitmap coordinates. They are sent to the
     * segmenter on its first, loop-marker run.
     */
    private ArrayList<Integer> mPathLoopForSegment = new ArrayList();
    /**
     * Flat x,y pairs of the current stylus stroke in view coordinates. Each new stroke starts a
     * fresh list, which feeds the stroke-marker segmentation runs.
     */
    private ArrayList<Integer> mPathEditForSegment = new ArrayList();
    private SegmentAsyncTask mSegmentAsyncTask = null;
    private ShareViaAsyncTask mShareViaAsyncTask = null;
    private AsyncSaveFileTask mAsyncSaveFileTask = null;
    /**
     * Contour paths from the last segmenter result. A non-empty list while mIsSegmentMode is set
     * is what makes exports use the masked segment bitmap instead of mCropBitmap.
     */
    private ArrayList<Path> mPathSegmentResult = new ArrayList();
    private RectF mRectCropF = new RectF();
    /**
     * Shape flag handed to the clip repository. saveImageFile sets it to 0 just before passing it
     * on.
     */
    private int mIsRectangleShape = 1;
    private final int DASH_ANIMATION_DELAY;
    /**
     * Four dash effects, each with 8 px on and 8 px off, at phases 0, 4, 8 and 12. They are
     * indexed by mStrokeShiftPosition.
     */
    private DashPathEffect[] mDashPath;
    /**
     * Index into mDashPath, kept between 0 and 3 by mMoveStrokeRunnable.
     */
    private int mStrokeShiftPosition;
    /**
     * Outline of the crop. The library path or oval starts in screen coordinates, and cropBitmap
     * then offsets it into mOriginalBitmap coordinates for drawing.
     */
    private Path mPathOfCurve;
    /**
     * Segmenter marker mode. It starts as the loop marker, switches to the foreground stroke
     * marker after the first run, and the add and remove buttons toggle it.
     */
    private SemSegmentation.Mode mSegmentMode;
    /**
     * True while the auto-shape toolbar is active. It changes cropping from oval to path, stops
     * the dash phase advancing and gates the stylus handler.
     */
    private boolean mIsSegmentMode;
    /**
     * Set while segmentation work is pending. The add and remove buttons refuse to act while it is
     * set.
     */
    private boolean mIsLoadingSegment;
    /**
     * Set when an annotate request arrives before the startup save task finishes, so that task
     * launches the annotator when it completes.
     */
    private boolean mNeedToStartFAActivity;
    /**
     * MediaStore rows inserted for sharing. onDestroy deletes them again.
     */
    private ArrayList<Uri> mInsertedUriToMediaStore;
    private SaveRawImageFileAsyncTask mSaveRawFileAsyncTask;
    private String mRawFilePath;
    private SemSegmentation mSegmenter;
    Handler mDashHandler;
    Runnable mMoveStrokeRunnable;
    Handler mHandler;
    BroadcastReceiver mIntentReceiver;
    private boolean mbEnhanceCrop;
    /**
     * Set only by enhancePath: true for shape values other than 0, 2 and 3. When true, exports
     * pass mCropBitmap through ClipImageLibrary.cropImagePath along mPathOfCurve.
     */
    private boolean mIsAntiAlising;
    private SPenScrapLibraryWrapper mSegLib;
    private SmartClipParameter mSegParam;

    /**
     * Saves the first PNG off the main thread at startup, so mSavedFilePath names a real file for
     * later actions. onPostExecute runs on the main thread, so it can also finish an annotate
     * request that was deferred earlier.
     */
    private class AsyncSaveFileTask extends AsyncTask<Void, Void, Void> {
        private AsyncSaveFileTask() {
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Void doInBackground(Void... arg0) {
            OvalPreviewActivity.this.saveImageFile();
            return null;
        }

        protected void onPostExecute(Void result) {
            OvalPreviewActivity.this.stopAniForLoading();
            // drawOnSmartClipData set this flag when the user tapped annotate before this task
            // completed. It is cleared first so the launch happens once.
            if (OvalPreviewActivity.this.mNeedToStartFAActivity) {
                OvalPreviewActivity.this.mNeedToStartFAActivity = false;
                OvalPreviewActivity.this.mIsLoadingSegment = false;
                OvalPreviewActivity.this.mDashHandler.removeCallbacks(OvalPreviewActivity.this.mMoveStrokeRunnable);
                // A segment result may have appeared since the startup save. The file is written
                // again so the annotator opens the segment image, and saveImageFile gives it a
                // fresh path.
                if (OvalPreviewActivity.this.mSegmenter != null && OvalPreviewActivity.this.mIsSegmentMode && OvalPreviewActivity.this.mPathSegmentResult != null && !OvalPreviewActivity.this.mPathSegmentResult.isEmpty()) {
                    OvalPreviewActivity.this.saveImageFile();
                }
                Intent startFlashAnnotateActivity = new Intent();
                startFlashAnnotateActivity.setFlags(536870912);
                startFlashAnnotateActivity.setClassName("com.samsung.android.app.smartcapture", "com.samsung.android.app.flashannotate.FlashAnnotateActivity");
                startFlashAnnotateActivity.putExtra("savepath", OvalPreviewActivity.this.mSavedFilePath);
                startFlashAnnotateActivity.putExtra("from", "smartclipsvc");
                Log.d(OvalPreviewActivity.TAG, "start FlashAnnotateActivity() mSavedFilePath = " + OvalPreviewActivity.this.mSavedFilePath);
                try {
                    OvalPreviewActivity.this.startActivity(startFlashAnnotateActivity);
                } catch (ActivityNotFoundException e) {
                    Log.d(OvalPreviewActivity.TAG, " FlashAnnotateActivity ActivityNotFoundException" + e);
                }
            }
            super.onPostExecute(result);
        }
    }

    private enum AsyncTaskMode {
        AUTOSHAPE_MODE,
        PINIT_MODE,
        SAVE_MODE
    }

    /**
     * Writes a bitmap as a raw file for OCR. params[0] is the bitmap and params[1] the target
     * path. The task returns the path on success or null on failure, and onPostExecute then picks
     * the text source.
     */
    private class SaveRawImageFileAsyncTask extends AsyncTask<Object, Void, String> {
        private final String TAG;
        private long mStartTime;

        private SaveRawImageFileAsyncTask() {
            this.TAG = SaveRawImageFileAsyncTask.class.getSimpleName();
            this.mStartTime = 0;
        }

        protected String doInBackground(Object... params) {
            Log.d(this.TAG, "doInBackground");
            this.mStartTime = System.currentTimeMillis();
            Bitmap bitmapToSave = (Bitmap) params[0];
            String rawFilePath = (String) params[1];
            SmartClipUtils.ASSERT.e(bitmapToSave != null);
            SmartClipUtils.ASSERT.e(rawFilePath != null);
            // On an encode failure the result becomes null, so onPostExecute skips all text
            // handling and mRawFilePath stays unset.
            if (!SmartClipUtils.encodeImageToRawFile(bitmapToSave, rawFilePath)) {
                rawFilePath = null;
            }
            return rawFilePath;
        }

        protected void onPostExecute(String rawFilePath) {
            Log.d(this.TAG, "onPostExecute : elapsed = " + (System.currentTimeMillis() - this.mStartTime));
            if (!(rawFilePath == null || rawFilePath.isEmpty())) {
                OvalPreviewActivity.this.mRawFilePath = rawFilePath;
                // Text comes from the clip metadata first. OCR on the raw file is used only when
                // that is empty. Without a repository there is no metadata text.
                OvalPreviewActivity.this.mMetaResultString = OvalPreviewActivity.this.mRepository != null ? OvalPreviewActivity.this.getTextToAnalysis(OvalPreviewActivity.this.mRepository) : null;
                if (OvalPreviewActivity.this.mMetaResultString == null || OvalPreviewActivity.this.mMetaResultString.length() <= 0) {
                    // Metadata gave no text, so the fallback depends on whether an OCR package is
                    // installed. If one is, the raw file is read now. If none is and the device is
                    // not a tablet, the text button is shown. On tablets nothing is shown.
                    if (SmartClipUtils.getInstalledOCRPackageName(OvalPreviewActivity.this.mContext) == null) {
                        if (DeviceUtils.isTablet()) {
                            Log.d(this.TAG, "OCR is not installed. But in tablet model, OCR is not supported. So skip OCR download");
                        } else {
                            Log.d(this.TAG, "OCR is not installed. Request download optical reader from Galaxy Apps");
                            OvalPreviewActivity.this.showTextParsingBtn();
                        }
                    } else {
                        OvalPreviewActivity.this.extractTextFromImage();
                    }
                } else {
                    // Metadata text exists. After 1000 ms the text button is shown, but only if
                    // the user has not entered segment mode and the button is still disabled.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (!OvalPreviewActivity.this.mIsSegmentMode && !OvalPreviewActivity.this.mTextParsingBtn.isEnabled()) {
                                OvalPreviewActivity.this.showTextParsingBtn();
                            }
                            Log.d(SaveRawImageFileAsyncTask.this.TAG, "SaveRawImageFileAsyncTask onPostExecute : showMetaTextIcon()");
                        }
                    }, 1000);
                }
                // Null becomes an empty string, so the length checks elsewhere need no null test.
                if (OvalPreviewActivity.this.mMetaResultString == null) {
                    OvalPreviewActivity.this.mMetaResultString = "";
                }
                Log.d(this.TAG, "SaveRawImageFileAsyncTask onPostExecute : length of text to analysis : " + OvalPreviewActivity.this.mMetaResultString.length());
                Log.d(this.TAG, "SaveRawImageFileAsyncTask onPostExecute : text to analysis : " + OvalPreviewActivity.this.mMetaResultString);
            }
            super.onPostExecute(rawFilePath);
        }
    }

    /**
     * Runs segmentation or a save on a worker thread. The mode chosen at construction decides both
     * the background work and how onPostExecute updates the view.
     */
    private class SegmentAsyncTask extends AsyncTask<Void, Void, Void> {
        private AsyncTaskMode mAsyncTaksMode;
        private int[] mPointsToEngine;

        /**
         * The flag is raised here, on the constructing thread and before execute, so the add and
         * remove buttons are blocked from the moment the task exists.
         */
        public SegmentAsyncTask(AsyncTaskMode asyncTaskMode) {
            OvalPreviewActivity.this.mIsLoadingSegment = true;
            this.mAsyncTaksMode = asyncTaskMode;
        }

        /**
         * Cancelling drops the task's work and returns the view to the plain outline: segment mode
         * off, results cleared, stroke drawing back on.
         */
        protected void onCancelled() {
            OvalPreviewActivity.this.stopAniForLoading();
            OvalPreviewActivity.this.mIsLoadingSegment = false;
            OvalPreviewActivity.this.mIsSegmentMode = false;
            OvalPreviewActivity.this.mPathSegmentResult.clear();
            OvalPreviewActivity.this.mAnimImgView.setDrawStroke(true);
            OvalPreviewActivity.this.mAnimImgView.clearPathResult();
            OvalPreviewActivity.this.mAnimImgView.invalidate();
            super.onCancelled();
        }

        protected void onPreExecute() {
            OvalPreviewActivity.this.startAniForLoading();
            if (this.mAsyncTaksMode == AsyncTaskMode.AUTOSHAPE_MODE) {
                OvalPreviewActivity.this.mAnimImgView.setDrawStroke(true);
            }
            super.onPreExecute();
        }

        /**
         * In AUTOSHAPE_MODE the point list is copied into an int array and handed to the engine.
         * The contour is then read from SemSegmentation.Result, a field reached through the class
         * rather than an instance, so it must be read straight after process. The save modes only
         * write the PNG.
         */
        protected Void doInBackground(Void... arg0) {
            int i;
            if (this.mAsyncTaksMode == AsyncTaskMode.AUTOSHAPE_MODE) {
                android.os.Process.setThreadPriority(-2);
                // The first run uses the lasso loop. After onPostExecute switches the mode to the
                // foreground stroke marker, later runs send the stylus stroke instead.
                if (OvalPreviewActivity.this.mSegmentMode == SemSegmentation.Mode.AUTO_WITH_FG_LOOP_MARKER) {
                    this.mPointsToEngine = new int[OvalPreviewActivity.this.mPathLoopForSegment.size()];
                    for (i = 0; i < this.mPointsToEngine.length; i++) {
                        this.mPointsToEngine[i] = ((Integer) OvalPreviewActivity.this.mPathLoopForSegment.get(i)).intValue();
                    }
                    OvalPreviewActivity.this.mPathSegmentResult.clear();
                    OvalPreviewActivity.this.mSegmenter.process(OvalPreviewActivity.this.mSegmentMode, this.mPointsToEngine);
                    OvalPreviewActivity.this.mPathSegmentResult = SemSegmentation.Result.segmentContour;
                } else if (OvalPreviewActivity.this.mPathSegmentResult == null || OvalPreviewActivity.this.mSegmenter == null) {
                    Log.e(OvalPreviewActivity.TAG, "doInBackground : mPathSegmentResult or mSegmenter is null! Is service stopped?");
                    return null;
                } else {
                    this.mPointsToEngine = new int[OvalPreviewActivity.this.mPathEditForSegment.size()];
                    for (i = 0; i < this.mPointsToEngine.length; i++) {
                        this.mPointsToEngine[i] = ((Integer) OvalPreviewActivity.this.mPathEditForSegment.get(i)).intValue();
                    }
                    OvalPreviewActivity.this.mPathSegmentResult.clear();
                    OvalPreviewActivity.this.mSegmenter.process(OvalPreviewActivity.this.mSegmentMode, this.mPointsToEngine);
                    OvalPreviewActivity.this.mPathSegmentResult = SemSegmentation.Result.segmentContour;
                }
                // An empty result shows a toast. showSegmentFailDialog posts to the main looper,
                // so it can be called from this worker thread.
                if (OvalPreviewActivity.this.mPathSegmentResult != null && OvalPreviewActivity.this.mPathSegmentResult.size() <= 0) {
                    OvalPreviewActivity.this.showSegmentFailDialog();
                }
            } else if (this.mAsyncTaksMode == AsyncTaskMode.PINIT_MODE) {
                OvalPreviewActivity.this.saveImageFile();
            } else if (this.mAsyncTaksMode == AsyncTaskMode.SAVE_MODE) {
                OvalPreviewActivity.this.saveImageFile();
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            Log.d(OvalPreviewActivity.TAG, "SegmentAsyncTask : Segmentation finished");
            // When the service is gone, the result is only logged and the view is not touched.
            if (PreviewActivity.mService.isServiceAlive()) {
                OvalPreviewActivity.this.stopAniForLoading();
                OvalPreviewActivity.this.mIsLoadingSegment = false;
                // A finish that was queued while this task ran takes priority. It runs once and is
                // cleared, and the view is not updated.
                if (OvalPreviewActivity.this.mReservedFinishRunnable != null) {
                    Log.d(OvalPreviewActivity.TAG, "mReservedFinishRunnable is not null, so finish previewActivity.");
                    OvalPreviewActivity.this.mReservedFinishRunnable.run();
                    OvalPreviewActivity.this.mReservedFinishRunnable = null;
                } else {
                    if (!isCancelled()) {
                        Iterator<Path> pathIterator;
                        // Repaints every returned contour, switches off the raw stroke, then
                        // refreshes the undo and redo buttons and the highlighted marker button.
                        if (this.mAsyncTaksMode == AsyncTaskMode.AUTOSHAPE_MODE) {
                            android.os.Process.setThreadPriority(-2);
                            OvalPreviewActivity.this.mAnimImgView.clearPathResult();
                            if (OvalPreviewActivity.this.mPathSegmentResult != null) {
                                pathIterator = OvalPreviewActivity.this.mPathSegmentResult.iterator();
                                while (pathIterator.hasNext()) {
                                    OvalPreviewActivity.this.mAnimImgView.setDrawResultPath((Path) pathIterator.next());
                                }
                            }
                            OvalPreviewActivity.this.mAnimImgView.setDrawResult();
                            OvalPreviewActivity.this.mAnimImgView.setDrawStroke(false);
                            OvalPreviewActivity.this.mAnimImgView.invalidate();
                            OvalPreviewActivity.this.setEnableForUndoRedoButtons(false);
                            OvalPreviewActivity.this.reDrawSegmentButton();
                        } else if (this.mAsyncTaksMode != AsyncTaskMode.PINIT_MODE && this.mAsyncTaksMode == AsyncTaskMode.SAVE_MODE) {
                            OvalPreviewActivity.this.mDashHandler.removeCallbacks(OvalPreviewActivity.this.mMoveStrokeRunnable);
                        }
                    }
                    // After the first loop-marker run the mode moves to the foreground stroke
                    // marker and the stroke list is cleared, so the next stylus stroke adds to the
                    // shape.
                    if (OvalPreviewActivity.this.mSegmentMode == SemSegmentation.Mode.AUTO_WITH_FG_LOOP_MARKER) {
                        OvalPreviewActivity.this.mSegmentMode = SemSegmentation.Mode.MANUAL_WITH_FG_STROKE_MARKER;
                        OvalPreviewActivity.this.mPathEditForSegment.clear();
                        OvalPreviewActivity.this.reDrawSegmentButton();
                    }
                    super.onPostExecute(result);
                }
            } else {
                Log.e(OvalPreviewActivity.TAG, "SegmentAsyncTask.onPostExecute : Service not alive");
            }
        }
    }

    /**
     * Saves the current image off the main thread, then on the main thread builds a SEND intent
     * and shows a chooser whose choice is reported back by broadcast.
     */
    private class ShareViaAsyncTask extends AsyncTask<Void, Void, Void> {
        private ShareViaAsyncTask() {
        }

        protected void onPreExecute() {
            OvalPreviewActivity.this.startAniForLoading();
            super.onPreExecute();
        }

        protected Void doInBackground(Void... arg0) {
            OvalPreviewActivity.this.saveImageFile();
            return null;
        }

        protected void onCancelled() {
            OvalPreviewActivity.this.stopAniForLoading();
            super.onCancelled();
        }

        protected void onPostExecute(Void result) {
            OvalPreviewActivity.this.stopAniForLoading();
            OvalPreviewActivity.this.mIsLoadingSegment = false;
            OvalPreviewActivity.this.mDashHandler.removeCallbacks(OvalPreviewActivity.this.mMoveStrokeRunnable);
            Intent shareIntent = new Intent("android.intent.action.SEND");
            shareIntent.setFlags(268435456);
            shareIntent.setType("image/*");
            // getImageContentUri inserts a MediaStore row for the saved file. The URI is recorded
            // so onDestroy can delete the row, and a null URI leaves the intent without a stream.
            Uri uri = OvalPreviewActivity.this.getImageContentUri(OvalPreviewActivity.this.mSavedFilePath);
            if (uri != null) {
                OvalPreviewActivity.this.mInsertedUriToMediaStore.add(uri);
                shareIntent.putExtra("android.intent.extra.STREAM", uri);
            } else {
                Log.d(OvalPreviewActivity.TAG, "ShareViaAsyncTask image content uri is null");
            }
            String urlText = OvalPreviewActivity.this.getUrlText();
            if (urlText != null && urlText.length() > 0) {
                shareIntent.putExtra("smartclipURL", urlText);
            }
            if (OvalPreviewActivity.this.mRepository != null) {
                shareIntent.putExtra("repository", OvalPreviewActivity.this.mRepository);
            }
            // The quick-connect extra is added only when SmartClipUtils.isKnoxEnabled returns
            // false.
            if (!SmartClipUtils.isKnoxEnabled(OvalPreviewActivity.this.mContext)) {
                shareIntent.putExtra("more_actions_quick_connect", 1);
            }
            // A cancelled task, for example one cancelled when recent apps opens, saves the file
            // but shows no chooser.
            if (!isCancelled()) {
                // The receiver is registered for the chooser callback before the chooser starts.
                // The PendingIntent broadcast carries the chosen component, which onReceive logs.
                OvalPreviewActivity.this.mContext.registerReceiver(OvalPreviewActivity.this.mIntentReceiver, new IntentFilter("action_share_chosen_component"));
                Intent shareChooser = Intent.createChooser(shareIntent, null, PendingIntent.getBroadcast(OvalPreviewActivity.this.mContext, 0, new Intent("action_share_chosen_component"), 0).getIntentSender());
                if (OvalPreviewActivity.this.mBixbyAppPakage != null) {
                    shareChooser.putExtra("extra_chooser_bixby_applist", OvalPreviewActivity.this.mBixbyAppPakage);
                }
                OvalPreviewActivity.this.startActivity(shareChooser);
            }
            super.onPostExecute(result);
        }
    }

    public OvalPreviewActivity() {
        this.DASH_ANIMATION_DELAY = 80;
        this.mDashPath = null;
        this.mStrokeShiftPosition = 0;
        this.mPathOfCurve = null;
        this.mIsSegmentMode = false;
        this.mIsLoadingSegment = false;
        this.mNeedToStartFAActivity = false;
        this.mInsertedUriToMediaStore = new ArrayList();
        this.mSaveRawFileAsyncTask = null;
        this.mRawFilePath = null;
        this.mDashHandler = new Handler();
        // Animation tick. The dash phase index moves 0, 1, 2, 3, 0, giving phases of 0, 4, 8 and
        // 12 px on a 16 px dash period, so the dashes appear to crawl 4 px every 80 ms and
        // complete a cycle in 320 ms. The runnable reposts itself until removeCallbacks is called.
        this.mMoveStrokeRunnable = new Runnable() {
            public void run() {
                // In segment mode the phase stays fixed, so the outline does not move while the
                // user edits the shape.
                if (!OvalPreviewActivity.this.mIsSegmentMode) {
                    OvalPreviewActivity.this.mStrokeShiftPosition = OvalPreviewActivity.this.mStrokeShiftPosition + 1;
                }
                if (OvalPreviewActivity.this.mStrokeShiftPosition >= 4) {
                    OvalPreviewActivity.this.mStrokeShiftPosition = 0;
                }
                if (OvalPreviewActivity.this.mIsSegmentMode) {
                    OvalPreviewActivity.this.drawOnceStroke(false, false);
                } else {
                    OvalPreviewActivity.this.drawOnceStroke(true, false);
                }
                OvalPreviewActivity.this.mDashHandler.postDelayed(OvalPreviewActivity.this.mMoveStrokeRunnable, 80);
            }
        };
        // Receives MSG_SHOW_EXTRACT_TEXT from the OCR callback. The handler is created along with
        // the activity, so the message is handled on the thread that built it, and the text button
        // appears 300 ms later.
        this.mHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case OvalPreviewActivity.MSG_SHOW_EXTRACT_TEXT:
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                OvalPreviewActivity.this.showTextParsingBtn();
                            }
                        }, 300);
                    default:
                }
            }
        };
        // Screen off saves the crop and finishes. Closing system dialogs with reason "recentapps"
        // cancels a running share and sets recent mode on the service. The chooser callback logs
        // the chosen package for analytics.
        this.mIntentReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                Log.i(OvalPreviewActivity.TAG, "onReceive : Action = " + action);
                if ("android.intent.action.SCREEN_OFF".equals(action)) {
                    OvalPreviewActivity.this.finishAfterSaveImage();
                } else if ("android.intent.action.CLOSE_SYSTEM_DIALOGS".equals(action)) {
                    String reason = intent.getStringExtra("reason");
                    if (reason != null && reason.equals("recentapps")) {
                        if (OvalPreviewActivity.this.mShareViaAsyncTask != null && OvalPreviewActivity.this.mShareViaAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
                            OvalPreviewActivity.this.mShareViaAsyncTask.cancel(true);
                        }
                        Log.d(OvalPreviewActivity.TAG, "onReceive : setRecentMode true");
                        PreviewActivity.mService.setRecentMode(true);
                    }
                } else if ("action_share_chosen_component".equals(action)) {
                    ComponentName selectedCpName = (ComponentName) intent.getParcelableExtra("android.intent.extra.CHOSEN_COMPONENT");
                    if (selectedCpName != null) {
                        SamsungAnalyticsUtil.insertEventLogWithDetail(OvalPreviewActivity.this.mScreenID, "1062", selectedCpName.getPackageName().toString());
                    }
                }
            }
        };
        this.mbEnhanceCrop = true;
        this.mIsAntiAlising = false;
        this.mSegLib = null;
        this.mSegParam = null;
    }

    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        // Desktop mode finishes before initView, so no views, receiver or tasks are set up.
        if (SmartClipUtils.isDesktopMode(this.mContext)) {
            Log.d(TAG, "onCreate isDesktopMode is true");
            finish();
            return;
        }
        initView();
    }

    protected void onPause() {
        Log.d(TAG, "onPause()");
        overridePendingTransition(R.anim.preview_image_fade_in, 0);
        super.onPause();
    }

    protected void onResume() {
        Log.d(TAG, "onResume()");
        overridePendingTransition(0, 0);
        boolean needToShowButton = SmartClipUtils.showButtonShapesEnabled(this.mContext);
        showButtonEnable(needToShowButton);
        setScreenID();
        super.onResume();
    }

    /**
     * The view size is adjusted for the new orientation. In the orientation-2 branch, a view
     * taller than the screen is scaled to the screen height with its aspect ratio kept. For
     * example, a 600x1500 view on a 1000 px high screen gives a ratio of 1.5, so the view becomes
     * 400x1000, centred horizontally at y 0. A shorter view is only centred.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Point screenSize = SmartClipUtils.getScreenSize(this.mContext);
        if (newConfig.orientation == 2) {
            if (this.mAnimImgView.getHeight() >= screenSize.y) {
                ViewGroup.LayoutParams lp = this.mAnimImgView.getLayoutParams();
                lp.width = (int) (((float) this.mAnimImgView.getWidth()) / (((float) this.mAnimImgView.getHeight()) / ((float) screenSize.y)));
                lp.height = screenSize.y;
                this.mAnimImgView.setX((screenSize.x - lp.width) / 2.0f);
                this.mAnimImgView.setY(0.0f);
                this.mAnimImgView.setLayoutParams(lp);
            } else {
                this.mAnimImgView.setX((screenSize.x - this.mAnimImgView.getWidth()) / 2.0f);
                this.mAnimImgView.setY((screenSize.y - this.mAnimImgView.getHeight()) / 2.0f);
            }
            setPreviewToolbarPosition();
        } else if (newConfig.orientation == 1) {
            ViewGroup.LayoutParams lp2 = this.mAnimImgView.getLayoutParams();
            lp2.width = this.mCropRect.width();
            lp2.height = this.mCropRect.height();
            this.mAnimImgView.setX((screenSize.x - this.mCropRect.width()) / 2.0f);
            this.mAnimImgView.setY((screenSize.y - this.mCropRect.height()) / 2.0f);
            this.mAnimImgView.setLayoutParams(lp2);
            setPreviewToolbarPosition();
        }
    }

    private void initView() {
        Log.d(TAG, "initView()");
        if (!this.mIsSupportAutoSelect) {
            setLayoutToExtractTextOnly();
        }
        this.mAnimImgView = (SegmentImageView) findViewById(R.id.animationview);
        this.mAnimImgView.setBackgroundColor(0);
        this.mAnimImgView.setLayerType(1, null);
        this.mAnimImgView.setVisibility(8);
        // Stylus editing of the segment. Only tool type 2 in segment mode is handled, and only
        // after the loop-marker run. Action 0 starts a new stroke list, action 2 appends a point
        // and redraws, and action 1 runs segmentation synchronously on this thread. Any other case
        // just closes the stroke.
        this.mAnimImgView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                boolean bConsumed = false;
                // Returning false leaves the event to other handlers, so finger touches and
                // touches outside segment mode are not consumed here.
                if (event.getToolType(event.getActionIndex()) != 2 || !OvalPreviewActivity.this.mIsSegmentMode || OvalPreviewActivity.this.mSegmentMode == SemSegmentation.Mode.AUTO_WITH_FG_LOOP_MARKER) {
                    return false;
                }
                switch (event.getAction()) {
                    case 0:
                        OvalPreviewActivity.this.mPathEditForSegment.clear();
                        OvalPreviewActivity.this.mPathEditForSegment.add(Integer.valueOf((int) event.getX()));
                        OvalPreviewActivity.this.mPathEditForSegment.add(Integer.valueOf((int) event.getY()));
                        OvalPreviewActivity.this.mAnimImgView.startSegment(event.getX(), event.getY());
                        break;
                    case 1:
                        OvalPreviewActivity.this.mAnimImgView.finishSegment();
                        OvalPreviewActivity.this.doSyncSegmentResult();
                        break;
                    case 2:
                        OvalPreviewActivity.this.mPathEditForSegment.add(Integer.valueOf((int) event.getX()));
                        OvalPreviewActivity.this.mPathEditForSegment.add(Integer.valueOf((int) event.getY()));
                        OvalPreviewActivity.this.mAnimImgView.setDrawPath(OvalPreviewActivity.this.mPathEditForSegment, OvalPreviewActivity.this.mSegmentMode, event.getX(), event.getY());
                        break;
                    default:
                        OvalPreviewActivity.this.mAnimImgView.finishSegment();
                        break;
                }
                OvalPreviewActivity.this.mAnimImgView.invalidate();
                bConsumed = true;
                return bConsumed;
            }
        });
        if (isAODBackgroundImageSupported()) {
            if (this.mAodBtn != null) {
                this.mAodBtn.setVisibility(0);
            }
        }
        this.mBackgroundDim = (ImageView) findViewById(R.id.background_dim);
        // Both dimensions are read before setPointValue, because initPaint and cropBitmap size
        // strokes and mOriginalBitmap from them.
        this.mEstimateStrokeWidth = (int) getResources().getDimension(R.dimen.estimate_stroke_width);
        this.offsetMargin = getResources().getDimensionPixelSize(R.dimen.dash_line_offset);
        this.mLoadingAniImgView = (ProgressBar) findViewById(R.id.loading_image);
        initIntentFilter();
        // Setup order matters. setPointValue must build mCropBitmap first, because the animation
        // and both save tasks read it. The raw task receives the current mCropBitmap object, and
        // the text button stays disabled until text is found.
        if (setPointValue()) {
            startPreviewCreateAnimation();
            this.mAsyncSaveFileTask = new AsyncSaveFileTask();
            this.mAsyncSaveFileTask.execute(new Void[0]);
            String rawFilePath = allocateRawFilePath();
            this.mSaveRawFileAsyncTask = new SaveRawImageFileAsyncTask();
            this.mSaveRawFileAsyncTask.execute(new Object[]{this.mCropBitmap, rawFilePath});
            disableTextParsingBtn();
            return;
        }
        // Cropping failed, so the activity finishes and the UI support service is stopped too.
        Log.e(TAG, "setPointValue() returns false. finishing...");
        finish();
        PreviewActivity.mService.stopUiSupportService();
    }

    /**
     * Picks the analytics screen id from whether auto-select is supported and, if so, whether
     * segment mode is active, then logs it.
     */
    private void setScreenID() {
        if (this.mIsSupportAutoSelect) {
            if (this.mIsSegmentMode) {
                this.mScreenID = "096";
            } else {
                this.mScreenID = "095";
            }
            SamsungAnalyticsUtil.insertScreenLog(this.mScreenID);
            return;
        }
        this.mScreenID = "103";
        SamsungAnalyticsUtil.insertScreenLog(this.mScreenID);
    }

    /**
     * Hides the auto-shape button and removes the toolbar padding when auto-select is unsupported.
     */
    private void setLayoutToExtractTextOnly() {
        if (this.mAutoShapeBtn != null) {
            this.mAutoShapeBtn.setVisibility(8);
        }
        if (this.mPreviewToolBar != null) {
            this.mPreviewToolBar.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * The full screenshot is shown first and the view is placed over the crop rectangle. After 300
     * ms it moves to the centre. The blurred dim background and the bottom menu animate in, and
     * the dash loop starts at the end.
     */
    private void startPreviewCreateAnimation() {
        Bitmap realScreenBitmap = getBitmapFromFile();
        if (realScreenBitmap != null) {
            Drawable capturedImage = new BitmapDrawable(getResources(), realScreenBitmap);
            this.mAnimImgView.setImageDrawable(capturedImage);
        }
        int LASSO_CORRECTION_VALUES = 0;
        if (SmartClipUtils.isLayoutRtl(this.mContext)) {
            Point screenSize = SmartClipUtils.getScreenSize(this.mContext);
            // The RTL layout positions the view from the right edge. For example, with a 1080 px
            // screen and a crop right edge of 900, x is -180 + 10 + offsetMargin.
            this.mAnimImgView.setX((float) (((-(screenSize.x - this.mCropRect.right)) + 10) + this.offsetMargin));
        } else {
            this.mAnimImgView.setX((float) (this.mCropRect.left + LASSO_CORRECTION_VALUES));
        }
        this.mAnimImgView.setY((float) (this.mCropRect.top + LASSO_CORRECTION_VALUES));
        Log.d(TAG, "mCropRect " + this.mCropRect);
        this.mAnimImgView.setVisibility(0);
        // mOriginalBitmap is the crop plus the stroke width plus 10, so these arguments equal the
        // crop rectangle's own size. For example, a 300 px crop with a 6 px stroke gives a 316 px
        // bitmap and passes 300.
        this.mCropImageMoveAnimation = this.mAnimImgView.startMoveCenterAnimation(this.mContext, (this.mOriginalBitmap.getWidth() - this.mEstimateStrokeWidth) - 10, (this.mOriginalBitmap.getHeight() - this.mEstimateStrokeWidth) - 10);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                OvalPreviewActivity.this.mCropImageMoveAnimation.startAnimation(new Animator.AnimatorListener() {
                    public void onAnimationStart(Animator animation) {
                        // When the move starts, the service window is hidden and the status bar
                        // panels collapse, leaving only this preview on screen.
                        PreviewActivity.mService.getWindow().getDecorView().setVisibility(8);
                        SemStatusBarManager statusbarManager = (SemStatusBarManager) OvalPreviewActivity.this.getSystemService("sem_statusbar");
                        if (statusbarManager != null) {
                            statusbarManager.collapsePanels();
                        }
                    }

                    public void onAnimationRepeat(Animator animation) {
                    }

                    // When the move ends outside segment mode, the text button is shown or
                    // disabled depending on whether metadata text exists, and the toolbar fades
                    // in.
                    public void onAnimationEnd(Animator animation) {
                        if (!OvalPreviewActivity.this.mIsSegmentMode) {
                            if (OvalPreviewActivity.this.mIsSupportAutoSelect) {
                                if (OvalPreviewActivity.this.mMetaResultString == null || OvalPreviewActivity.this.mMetaResultString.length() == 0) {
                                    OvalPreviewActivity.this.disableTextParsingBtn();
                                } else {
                                    OvalPreviewActivity.this.showTextParsingBtn();
                                }
                            } else if (OvalPreviewActivity.this.mMetaResultString != null && OvalPreviewActivity.this.mMetaResultString.length() > 0) {
                                OvalPreviewActivity.this.showTextParsingBtn();
                            }
                            OvalPreviewActivity.this.showPreviewToolbar();
                        }
                    }

                    public void onAnimationCancel(Animator animation) {
                    }
                });
            }
        }, 300);
        Resources rsrc = getResources();
        Drawable drawable = new BitmapDrawable(rsrc, SmartClipUtils.getBlurredBitmap(this.mContext));
        // The blurred screenshot is tinted with the dim colour by SRC_ATOP, so only its pixels are
        // tinted and its alpha is kept.
        drawable.setColorFilter(rsrc.getColor(R.color.smart_select_background_dim_color, null), PorterDuff.Mode.SRC_ATOP);
        View contentView = findViewById(R.id.content_view);
        contentView.setBackground(drawable);
        contentView.startAnimation(AnimationUtils.loadAnimation(this.mContext, R.anim.background_dim_ani));
        Animation bottomMenuAnimation = AnimationUtils.loadAnimation(this.mContext, R.anim.bottom_toolbar_move_up);
        bottomMenuAnimation.setInterpolator(new SineInOut80());
        this.mBottomMenu.setVisibility(0);
        this.mBottomMenu.startAnimation(bottomMenuAnimation);
        // The dash loop starts after the other animations are set up and keeps running until
        // removeCallbacks.
        this.mDashHandler.post(this.mMoveStrokeRunnable);
    }

    /**
     * Hides every preview element with fade-out animations and stops the dash loop before the
     * activity finishes.
     */
    private void startPreviewCloseAnimation() {
        this.mAnimImgView.setVisibility(8);
        this.mAnimImgView.startAnimation(AnimationUtils.loadAnimation(this.mContext, R.anim.preview_image_fade_out));
        this.mBackgroundDim.setVisibility(8);
        this.mBackgroundDim.startAnimation(AnimationUtils.loadAnimation(this.mContext, R.anim.background_bright_ani));
        Animation bottomMenuAnimation = AnimationUtils.loadAnimation(this.mContext, R.anim.bottom_toolbar_move_down);
        bottomMenuAnimation.setInterpolator(new SineInOut80());
        this.mBottomMenu.setVisibility(8);
        this.mBottomMenu.startAnimation(bottomMenuAnimation);
        Animation previewToolBarAnimaion = AnimationUtils.loadAnimation(this.mContext, R.anim.preview_toolbar_fade_out);
        previewToolBarAnimaion.setInterpolator(new SineInOut33());
        this.mPreviewToolBar.setVisibility(8);
        this.mPreviewToolBar.startAnimation(previewToolBarAnimaion);
        if (this.mAutoShapeToolBar.getVisibility() == 0) {
            Animation autoShapeToolbarAnimation = AnimationUtils.loadAnimation(this.mContext, R.anim.preview_toolbar_fade_out);
            autoShapeToolbarAnimation.setInterpolator(new SineInOut33());
            this.mAutoShapeToolBar.setVisibility(8);
            this.mAutoShapeToolBar.startAnimation(autoShapeToolbarAnimation);
        }
        this.mDashHandler.removeCallbacks(this.mMoveStrokeRunnable);
    }

    /**
     * Used when returning to crop mode. The image view fades only when the service crop view will
     * be cleared, so otherwise it stays visible for the move-back animation.
     */
    private void startChangeCropModeAnimation() {
        if (this.mIsClearCropViewWhenBackPressed) {
            this.mAnimImgView.setVisibility(8);
            this.mAnimImgView.startAnimation(AnimationUtils.loadAnimation(this.mContext, R.anim.preview_image_fade_out));
        }
        this.mBackgroundDim.setVisibility(8);
        this.mBackgroundDim.startAnimation(AnimationUtils.loadAnimation(this.mContext, R.anim.background_bright_ani));
        Animation bottomMenuAnimation = AnimationUtils.loadAnimation(this.mContext, R.anim.bottom_toolbar_move_down);
        bottomMenuAnimation.setInterpolator(new SineInOut80());
        this.mBottomMenu.setVisibility(8);
        this.mBottomMenu.startAnimation(bottomMenuAnimation);
        if (this.mAutoShapeToolBar.getVisibility() == 0) {
            Animation autoShapeToolbarAnimation = AnimationUtils.loadAnimation(this.mContext, R.anim.preview_toolbar_fade_out);
            autoShapeToolbarAnimation.setInterpolator(new SineInOut33());
            this.mAutoShapeToolBar.setVisibility(8);
            this.mAutoShapeToolBar.startAnimation(autoShapeToolbarAnimation);
        }
        if (this.mPreviewToolBar.getVisibility() == 0) {
            Animation previewToolbarAnimation = AnimationUtils.loadAnimation(this.mContext, R.anim.preview_toolbar_fade_out);
            previewToolbarAnimation.setInterpolator(new SineInOut33());
            this.mPreviewToolBar.setVisibility(8);
            this.mPreviewToolBar.startAnimation(previewToolbarAnimation);
        }
    }

    /**
     * Paints the outline twice: a wider black stroke, then the white dashed stroke on top, so the
     * dashes show with a dark border over any background. It does nothing until initPaint has
     * created the paints.
     */
    private void drawOnceStroke(boolean drawEdgeEffect, boolean needToMoveImage) {
        if (this.mPathPaintWhite != null) {
            this.mPathPaintWhite.setPathEffect(this.mDashPath[this.mStrokeShiftPosition]);
            this.mCanvasFinalForAnimation.drawPath(this.mPathOfCurve, this.mPathPaintBlack);
            this.mCanvasFinalForAnimation.drawPath(this.mPathOfCurve, this.mPathPaintWhite);
            Point screenSize = SmartClipUtils.getScreenSize(this.mContext);
            // In outline mode the view shows mOriginalBitmap. With needToMoveImage set, it is
            // centred: x = (screen.x - originalWidth + stroke + 10) / 2, which reduces to
            // (screen.x - cropWidth) / 2. For example, a 1080 px screen and a 300 px crop give
            // 390.
            if (drawEdgeEffect) {
                this.mAnimImgView.setImageBitmap(this.mOriginalBitmap);
                if (!needToMoveImage) {
                    return;
                }
                float correctionX = ((float) ((screenSize.x - this.mOriginalBitmap.getWidth()) + this.mEstimateStrokeWidth + 10)) / 2.0f;
                // In RTL the view keeps its x and shifts by half the width difference between the
                // segment input bitmap and mOriginalBitmap.
                if (SmartClipUtils.isLayoutRtl(this.mContext)) {
                    float orig_width = (float) ((this.mOriginalBitmap.getWidth() + this.mEstimateStrokeWidth) + 10);
                    float seg_width = (float) this.mSegmentInitBitmap.getWidth();
                    correctionX = this.mAnimImgView.getX() - ((seg_width - orig_width) / 2.0f);
                }
                this.mAnimImgView.setX(correctionX);
                this.mAnimImgView.setY(((float) ((screenSize.y - this.mOriginalBitmap.getHeight()) + this.mEstimateStrokeWidth + 10)) / 2.0f);
                return;
            }
            this.mAnimImgView.setImageBitmap(this.mSegmentInitBitmap);
            // Shift the view so that the margin around the segment init bitmap is compensated
            if (SmartClipUtils.isLayoutRtl(this.mContext)) {
                this.mAnimImgView.setX(((this.mAnimImgView.getX() + 40.0f) - 10.0f) - ((float) this.offsetMargin));
            } else {
                // The margin actually present is smaller when the crop touches the screen edge,
                // because the grown rectangle was clipped. For example, a crop left of 25 gives a
                // margin of 25 px, not 40.
                float correctionX = (float) this.mCropRect.left;
                if (this.mCropRect.left > 40) {
                    correctionX = 40.0f;
                }
                this.mAnimImgView.setX(this.mAnimImgView.getX() - correctionX);
            }
            float correctionY = (float) this.mCropRect.top;
            if (this.mCropRect.top > 40) {
                correctionY = 40.0f;
            }
            this.mAnimImgView.setY(this.mAnimImgView.getY() - correctionY);
        }
    }

    /**
     * Crops from the lasso points and shows the result. It returns false only when points exist
     * but setCropImage fails, and a null or empty list is accepted without cropping.
     */
    private boolean setPointValue() {
        boolean bRet = false;
        if (this.mCropPointList == null || this.mCropPointList.size() <= 0 || setCropImage(this.mCropPointList, this.mCropRect)) {
            this.mAnimImgView.setImageBitmap(this.mOriginalBitmap);
            this.mAnimImgView.setVisibility(0);
            bRet = true;
        } else {
            Log.i(TAG, "setCropImage is null! finish");
        }
        return bRet;
    }

    /**
     * Registers for screen-off and system-dialog-close broadcasts, which mIntentReceiver handles.
     */
    private void initIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.SCREEN_OFF");
        filter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        registerReceiver(this.mIntentReceiver, filter);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            // The runnable is removed before reposting, so focus changes never queue a second
            // copy, which would double the crawl speed. It is not restarted in segment mode.
            this.mDashHandler.removeCallbacks(this.mMoveStrokeRunnable);
            if (!this.mIsSegmentMode) {
                this.mDashHandler.post(this.mMoveStrokeRunnable);
            }
        }
    }

    /**
     * Main-thread version of the AUTOSHAPE path in SegmentAsyncTask, run when a stylus stroke
     * ends. It sends the stroke points, reads the contour, repaints it and refreshes the undo,
     * redo and marker buttons.
     */
    private void doSyncSegmentResult() {
        this.mAnimImgView.setDrawStroke(true);
        int[] pointsToEngine = new int[this.mPathEditForSegment.size()];
        for (int i = 0; i < pointsToEngine.length; i++) {
            pointsToEngine[i] = ((Integer) this.mPathEditForSegment.get(i)).intValue();
        }
        this.mSegmenter.process(this.mSegmentMode, pointsToEngine);
        this.mPathSegmentResult = SemSegmentation.Result.segmentContour;
        if (this.mPathSegmentResult == null || this.mPathSegmentResult.size() <= 0) {
            showSegmentFailDialog();
        }
        this.mAnimImgView.clearPathResult();
        if (this.mPathSegmentResult != null) {
            Iterator<Path> pathIterator = this.mPathSegmentResult.iterator();
            while (pathIterator.hasNext()) {
                this.mAnimImgView.setDrawResultPath((Path) pathIterator.next());
            }
        }
        this.mIsLoadingSegment = false;
        this.mAnimImgView.setDrawResult();
        this.mAnimImgView.setDrawStroke(false);
        this.mAnimImgView.invalidate();
        setEnableForUndoRedoButtons(false);
        reDrawSegmentButton();
    }

    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.autoSelectBackBtn:
                Log.d(TAG, "auto select, back key pressed");
                SamsungAnalyticsUtil.insertEventLog(this.mScreenID, "1052");
                cancelAutoSelect();
                break;
            // Enters auto-shape mode. The button is ignored when isCanGoingOption returns false or
            // segment mode is already on.
            case R.id.smart_select_preview_auto_shape_button:
                if (!isCanGoingOption()) {
                    return;
                }
                if (this.mIsSegmentMode) {
                    Log.e(TAG, "Auto shape - duplicate execution");
                    return;
                }
                disableTextParsingBtn();
                // Segment mode is set before setAutoShape(3). With an empty result list,
                // cropBitmap then cuts from the screenshot along the library path instead of
                // replacing it with an oval.
                this.mIsSegmentMode = true;
                this.mIsRectangleShape = 1;
                this.mSegmentMode = SemSegmentation.Mode.AUTO_WITH_FG_LOOP_MARKER;
                this.mDashHandler.removeCallbacks(this.mMoveStrokeRunnable);
                this.mPathSegmentResult.clear();
                this.mPathEditForSegment.clear();
                this.mAnimImgView.setSegmentMode(this.mSegmentMode);
                setEnableForUndoRedoButtons(true);
                if (this.mSegmentAsyncTask == null || this.mSegmentAsyncTask.getStatus() == AsyncTask.Status.FINISHED) {
                    // The recrop must come first, because getInstance reads the mSegmentInitBitmap
                    // it produces. If creating the segmenter fails, a toast appears and
                    // auto-select is cancelled.
                    setAutoShape(3);
                    try {
                        this.mSegmenter = SemSegmentation.getInstance(this.mSegmentInitBitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (this.mSegmenter == null) {
                        showSegmentFailDialog();
                        cancelAutoSelect();
                        break;
                    }
                    this.mSegmentAsyncTask = new SegmentAsyncTask(AsyncTaskMode.AUTOSHAPE_MODE);
                    this.mSegmentAsyncTask.execute(new Void[0]);
                } else {
                    Log.e(TAG, "onClick : mSegmentLoopBtn / Segmentation is already running!");
                }
                // Switches the view to mSegmentInitBitmap and shifts it by its margin, so touches
                // map to the segmenter's image coordinates.
                drawOnceStroke(false, true);
                SamsungAnalyticsUtil.insertEventLog(this.mScreenID, "1040");
                this.mAnimImgView.setVisibility(0);
                this.mBackgroundDim.setVisibility(0);
                showAutoShapeToolbar();
                // Stops the dash loop again, in case anything reposted it during the switch.
                removeCallbacks();
                break;
            // Switches to the add marker, so the next stroke adds to the shape. It is ignored
            // while segmentation runs or when this marker is already selected.
            case R.id.smart_select_auto_shape_add_selected_shape:
                if (this.mIsLoadingSegment) {
                    Log.e(TAG, "auto shape, add - segment is working");
                    return;
                } else if (this.mSegmentMode == SemSegmentation.Mode.MANUAL_WITH_FG_STROKE_MARKER) {
                    Log.e(TAG, "duplicate execution. - shape_add_btn");
                    return;
                } else {
                    this.mSegmentMode = SemSegmentation.Mode.MANUAL_WITH_FG_STROKE_MARKER;
                    this.mPathEditForSegment.clear();
                    reDrawSegmentButton();
                    SamsungAnalyticsUtil.insertEventLog(this.mScreenID, "1053");
                    break;
                }
            // Switches to the remove marker, so the next stroke removes from the shape. The same
            // guards apply as for add.
            case R.id.smart_select_auto_shape_remove_selected_shape:
                if (this.mIsLoadingSegment) {
                    Log.e(TAG, "auto shape, remove - segment is working");
                    return;
                } else if (this.mSegmentMode == SemSegmentation.Mode.MANUAL_WITH_BG_STROKE_MARKER) {
                    Log.e(TAG, "duplicate execution. - shape_delete_btn");
                    return;
                } else {
                    this.mSegmentMode = SemSegmentation.Mode.MANUAL_WITH_BG_STROKE_MARKER;
                    this.mPathEditForSegment.clear();
                    reDrawSegmentButton();
                    SamsungAnalyticsUtil.insertEventLog(this.mScreenID, "1054");
                    break;
                }
            // In segment mode, undo asks the segmenter for the previous contour and repaints it.
            // When nothing is left to undo, resetCropMenu returns to the oval outline. Outside
            // segment mode the crop is rebuilt with shape 0.
            case R.id.smart_select_auto_shape_undo_selected_shape:
                if (this.mIsLoadingSegment) {
                    Log.e(TAG, "auto shape, undo - segment is working");
                }
                if (this.mIsSegmentMode) {
                    if (this.mSegmenter.canUndo()) {
                        this.mAnimImgView.clearPathResult();
                        this.mSegmenter.undo();
                        this.mPathSegmentResult = SemSegmentation.Result.segmentContour;
                        if (this.mPathSegmentResult != null) {
                            Log.d(TAG, "setDrawResultPath count = " + this.mPathSegmentResult.size());
                            Iterator<Path> pathIterator = this.mPathSegmentResult.iterator();
                            while (pathIterator.hasNext()) {
                                this.mAnimImgView.setDrawResultPath((Path) pathIterator.next());
                            }
                        }
                        setEnableForUndoRedoButtons(false);
                    } else {
                        resetCropMenu();
                    }
                } else {
                    setAutoShape(0);
                }
                SamsungAnalyticsUtil.insertEventLog(this.mScreenID, "1055");
                break;
            // Redo mirrors undo. It reapplies the next contour and does nothing when canRedo
            // returns false.
            case R.id.smart_select_auto_shape_redo_selected_shape:
                if (this.mIsLoadingSegment) {
                    Log.e(TAG, "auto shape, redo - segment is working");
                }
                if (this.mIsSegmentMode) {
                    if (this.mSegmenter.canRedo()) {
                        this.mAnimImgView.clearPathResult();
                        this.mSegmenter.redo();
                        this.mPathSegmentResult = SemSegmentation.Result.segmentContour;
                        if (this.mPathSegmentResult != null) {
                            Log.d(TAG, "setDrawResultPath count = " + this.mPathSegmentResult.size());
                            Iterator<Path> pathIterator2 = this.mPathSegmentResult.iterator();
                            while (pathIterator2.hasNext()) {
                                this.mAnimImgView.setDrawResultPath((Path) pathIterator2.next());
                            }
                        }
                        setEnableForUndoRedoButtons(false);
                    }
                } else {
                    setAutoShape(0);
                }
                SamsungAnalyticsUtil.insertEventLog(this.mScreenID, "1056");
                break;
        }
    }

    /**
     * Opens the annotator on the saved file. If the startup save has not finished, it shows the
     * loading indicator and sets mNeedToStartFAActivity, so AsyncSaveFileTask launches it later.
     */
    public void drawOnSmartClipData() {
        Log.d(TAG, "drawOnSmartClipData()");
        AsyncTask.Status status = this.mAsyncSaveFileTask.getStatus();
        if (status == null || status != AsyncTask.Status.FINISHED) {
            startAniForLoading();
            this.mNeedToStartFAActivity = true;
            return;
        }
        // The dash loop stops before the file is written again, so the annotator receives the
        // current crop or segment image.
        this.mDashHandler.removeCallbacks(this.mMoveStrokeRunnable);
        saveImageFile();
        Intent startFlashAnnotateActivity = new Intent();
        startFlashAnnotateActivity.setClassName("com.samsung.android.app.smartcapture", "com.samsung.android.app.flashannotate.FlashAnnotateActivity");
        startFlashAnnotateActivity.setFlags(335544320);
        startFlashAnnotateActivity.putExtra("savepath", this.mSavedFilePath);
        startFlashAnnotateActivity.putExtra("from", "smartclipsvc");
        // The tooltype extra is "spen" when the crop view is cleared on back, and "edge"
        // otherwise.
        startFlashAnnotateActivity.putExtra("tooltype", this.mIsClearCropViewWhenBackPressed ? "spen" : "edge");
        Log.d(TAG, "start FlashAnnotateActivity() mSavedFilePath = " + this.mSavedFilePath);
        try {
            startActivity(startFlashAnnotateActivity);
        } catch (ActivityNotFoundException e) {
            Log.d(TAG, " FlashAnnotateActivity ActivityNotFoundException" + e);
        }
    }

    /**
     * Starts a share unless one is already running, so repeated taps do not open two choosers.
     */
    public void shareSmartClipData() {
        Log.d(TAG, "shareSmartClipData()");
        if (this.mShareViaAsyncTask == null || this.mShareViaAsyncTask.getStatus() != AsyncTask.Status.RUNNING) {
            this.mShareViaAsyncTask = new ShareViaAsyncTask();
            this.mShareViaAsyncTask.execute(new Void[0]);
        }
    }

    public View getPreview() {
        return null;
    }

    public boolean shouldSetAod() {
        return false;
    }

    /**
     * The bitmap is chosen as in saveImageFile, then written by SaveImageInBackgroundTask together
     * with the top application name. A toast confirms the save, and the activity closes and stops
     * the service.
     */
    public void saveSmartClipData() {
        Bitmap bitmapToSave = this.mCropBitmap;
        if (this.mIsAntiAlising) {
            bitmapToSave = ClipImageLibrary.cropImagePath(this.mCropBitmap, this.mPathOfCurve, null, true);
        }
        if (!(this.mSegmenter == null || !this.mIsSegmentMode || this.mPathSegmentResult == null || this.mPathSegmentResult.isEmpty())) {
            bitmapToSave = getSegmentResultBitmap();
        }
        SaveImageInBackgroundData saveImageInBackgroundData = new SaveImageInBackgroundData();
        saveImageInBackgroundData.context = this.mContext;
        saveImageInBackgroundData.image = bitmapToSave;
        saveImageInBackgroundData.topApplication = getSelectedImageTopApplication();
        SaveImageInBackgroundTask task = new SaveImageInBackgroundTask(this.mContext, saveImageInBackgroundData);
        SaveImageInBackgroundData[] saveImageInBackgroundDataArr = new SaveImageInBackgroundData[1];
        saveImageInBackgroundDataArr[0] = saveImageInBackgroundData;
        task.execute(saveImageInBackgroundDataArr);
        Toast.makeText(this, getResources().getString(R.string.save_in_gallery_noti_ticker), 0).show();
        startPreviewCloseAnimation();
        PreviewActivity.mService.stopUiSupportService();
        finishWithoutDefaultAnimation();
    }

    private Bitmap getSegmentResultBitmap() {
        Log.v(TAG, "getSegmentResultBitmap()");
        return blendMaskBitmap(this.mSegmentInitBitmap, SemSegmentation.Result.maskBitmap);
    }

    /**
     * Removes the masked area from a copy of image. DST_OUT keeps each image pixel scaled by one
     * minus the mask alpha, so opaque mask pixels become transparent. The mask is drawn at 0,0 and
     * must line up with mSegmentInitBitmap.
     */
    private Bitmap blendMaskBitmap(Bitmap image, Bitmap mask) {
        Bitmap sourceBitmap = Bitmap.createBitmap(image);
        Paint paint1 = new Paint(1);
        paint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        Canvas canvas = new Canvas(sourceBitmap);
        canvas.drawBitmap(mask, 0.0f, 0.0f, paint1);
        paint1.setXfermode(null);
        return sourceBitmap;
    }

    /**
     * Writes the chosen bitmap over mSavedFilePath and then sends that path to an external image
     * editor. The intent is still sent when the bitmap is null, so it then points to the file from
     * the earlier save.
     */
    public void setAsAlwaysOnDisplay() {
        Bitmap bitmapToSave = this.mCropBitmap;
        if (this.mIsAntiAlising) {
            bitmapToSave = ClipImageLibrary.cropImagePath(this.mCropBitmap, this.mPathOfCurve, null, true);
        }
        if (!(this.mSegmenter == null || !this.mIsSegmentMode || this.mPathSegmentResult == null || this.mPathSegmentResult.isEmpty())) {
            bitmapToSave = getSegmentResultBitmap();
        }
        if (bitmapToSave != null) {
            SmartClipUtils.encodeImageToFile(bitmapToSave, this.mSavedFilePath, Bitmap.CompressFormat.PNG);
        } else {
            Log.e(TAG, "setAsAlwaysOnDisplay : bitmapToSave is null!");
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.samsung.android.app.aodservice", "com.samsung.android.app.aodservice.settings.opreditor.ImageOprEditActivity"));
        intent.setAction("com.samsung.android.app.aodservice.intent.action.SET_AS_AOD");
        intent.setFlags(268435456);
        intent.putExtra("filePath", this.mSavedFilePath);
        intent.putExtra("callerApp", "Smart Select");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.d(TAG, " FlashAnnotateActivity ActivityNotFoundException" + e);
        }
    }

    /**
     * Writes the chosen bitmap, then sends both the full screenshot path and the selection path to
     * the vision intent.
     */
    public void startVisionIntelligence() {
        Bitmap bitmapToSave = this.mCropBitmap;
        if (this.mIsAntiAlising) {
            bitmapToSave = ClipImageLibrary.cropImagePath(this.mCropBitmap, this.mPathOfCurve, null, true);
        }
        if (!(this.mSegmenter == null || !this.mIsSegmentMode || this.mPathSegmentResult == null || this.mPathSegmentResult.isEmpty())) {
            bitmapToSave = getSegmentResultBitmap();
        }
        if (bitmapToSave != null) {
            SmartClipUtils.encodeImageToFile(bitmapToSave, this.mSavedFilePath, Bitmap.CompressFormat.PNG);
        } else {
            Log.e(TAG, "startVisionIntelligence : bitmapToSave is null!");
        }
        Intent intent = new Intent("samsung.intentfilter.visionintelligence.image");
        intent.setFlags(335544320);
        intent.putExtra("LAUNCH_MODE", 9);
        intent.putExtra("IMAGE_FILE_PATH", this.mFullScreenShotFilePath);
        intent.putExtra("SELECT_IMAGE_FILE_PATH", this.mSavedFilePath);
        Point screenSize = SmartClipUtils.getScreenSize(this.mContext);
        // The crop rectangle is sent as fractions of the screen size. For example, a left of 270
        // on a 1080 px wide screen gives 0.25.
        intent.putExtra("RECT_LEFT", ((float) this.mCropRect.left) / ((float) screenSize.x));
        intent.putExtra("RECT_TOP", ((float) this.mCropRect.top) / ((float) screenSize.y));
        intent.putExtra("RECT_RIGHT", ((float) this.mCropRect.right) / ((float) screenSize.x));
        intent.putExtra("RECT_BOTTOM", ((float) this.mCropRect.bottom) / ((float) screenSize.y));
        intent.putExtra("RECT_TYPE", "Modify");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.d(TAG, " startVisionIntelligence() ActivityNotFoundException" + e);
        }
    }

    /**
     * Asks the clip library for the path of the given shape and recrops. A null path keeps the
     * previous outline.
     */
    private void setAutoShape(int loopingEdge) {
        Path candidatePath = enhancePath(loopingEdge);
        if (candidatePath != null) {
            this.mPathOfCurve = candidatePath;
        }
        cropBitmap();
    }

    /**
     * Loads the screenshot, feeds the lasso points to the clip library in screen coordinates,
     * builds the outline and crops. It returns false when the screenshot is unavailable or
     * cropping fails.
     */
    private boolean setCropImage(ArrayList<Point> PointList, Rect cropImageRect) {
        this.mScreenBitmap = getBitmapFromFile();
        if (this.mScreenBitmap == null) {
            Log.i(TAG, "mScreenBitmap is null return false");
            Toast.makeText(this.mContext, R.string.unable_to_capture_screen_by_security_policy, 0).show();
            return false;
        }
        // The paints and the library must exist before the points are added and before cropBitmap
        // draws.
        initPaint();
        initializeSpenClip();
        this.mPathLoopForSegment.clear();
        // Loop points are stored relative to the segment init bitmap, which has a 40px margin
        if (PointList.size() > 0) {
            // Example: point (120,300) with a crop rect origin of (100,250) is stored as (60,90).
            // The first point is added here and again by the loop below.
            this.mPathLoopForSegment.add(Integer.valueOf(((Point) PointList.get(0)).x - cropImageRect.left + 40));
            this.mPathLoopForSegment.add(Integer.valueOf(((Point) PointList.get(0)).y - cropImageRect.top + 40));
        }
        int pointListSize = PointList.size();
        for (int i = 0; pointListSize > i; i++) {
            this.mSegLib.addPoint(((Point) PointList.get(i)).x, ((Point) PointList.get(i)).y);
            this.mPathLoopForSegment.add(Integer.valueOf(((Point) PointList.get(i)).x - cropImageRect.left + 40));
            this.mPathLoopForSegment.add(Integer.valueOf(((Point) PointList.get(i)).y - cropImageRect.top + 40));
        }
        // On low-resolution screens the first point is appended twice more after the list, ending
        // the library's point sequence where it began.
        if (pointListSize > 0 && isLowResolutionDevice()) {
            Point firstPoint = (Point) PointList.get(0);
            this.mSegLib.addPoint(firstPoint.x, firstPoint.y);
            this.mSegLib.addPoint(firstPoint.x, firstPoint.y);
        }
        Log.i(TAG, "PointList size  x : " + PointList.size());
        // mbEnhanceCrop is true unless setEnhanceCrop changed it. Otherwise mPathOfCurve stays the
        // empty path made by initSPenSegmentLibrary.
        if (this.mbEnhanceCrop) {
            Path candidatePath = enhancePath(0);
            if (candidatePath != null) {
                this.mPathOfCurve = candidatePath;
            }
        }
        if (cropBitmap()) {
            return true;
        }
        Log.d(TAG, "setCropImage() Fail to cropBitmap.");
        return false;
    }

    /**
     * Creates a fresh library and path, clears the points and adjusts the parameter set at index
     * 0: rounding off, circular on, linear shape off, trim on. If the library returns no
     * parameters, its defaults stay.
     */
    private void initializeSpenClip() {
        initSPenSegmentLibrary();
        this.mSegLib.resetPoints();
        this.mSegParam = this.mSegLib.getCustomSmartClipParameter(0);
        if (this.mSegParam != null) {
            this.mSegParam.mbRounding = false;
            this.mSegParam.mbCircular = true;
            this.mSegParam.mbLinearShape = false;
            this.mSegParam.mbTrim = true;
            this.mSegLib.setCustomSmartClipParameter(0, this.mSegParam);
        }
    }

    /**
     * Builds the four dash phases and the two stroke paints. The black paint is wider by
     * offsetMargin, so it shows as a border on both sides of the white dashes.
     */
    private void initPaint() {
        this.mDashPath = new DashPathEffect[4];
        for (int i = 0; i < 4; i++) {
            this.mDashPath[i] = new DashPathEffect(new float[]{8.0f, 8.0f}, (float) (i * 4));
        }
        this.mPathPaintWhite = new Paint();
        this.mPathPaintWhite.setAntiAlias(true);
        this.mPathPaintWhite.setColor(-1);
        this.mPathPaintWhite.setStyle(Paint.Style.STROKE);
        this.mPathPaintWhite.setStrokeWidth((float) this.mEstimateStrokeWidth);
        this.mPathPaintBlack = new Paint();
        this.mPathPaintBlack.setAntiAlias(true);
        this.mPathPaintBlack.setColor(-16777216);
        this.mPathPaintBlack.setStyle(Paint.Style.STROKE);
        this.mPathPaintBlack.setStrokeWidth((float) (this.mEstimateStrokeWidth + this.offsetMargin));
    }

    /**
     * Rebuilds mSegmentInitBitmap, mCropBitmap and mOriginalBitmap from mPathOfCurve. It succeeds
     * only when both crops exist, the crop is larger than 1x1 and mOriginalBitmap can be
     * allocated.
     */
    private boolean cropBitmap() {
        boolean bRet = false;
        Bitmap bitmapToCrop = this.mCropBitmap;
        // mCropBitmap is cropped again only while a segment result exists in segment mode.
        // Otherwise any stale result is dropped and the screenshot is used.
        if (this.mPathSegmentResult.isEmpty() || !this.mIsSegmentMode) {
            this.mPathSegmentResult.clear();
            bitmapToCrop = this.mScreenBitmap;
        }
        RectF rectF = new RectF();
        this.mPathOfCurve.computeBounds(rectF, false);
        Point sp = SmartClipUtils.getScreenSize(this.mContext);
        // The outline bounds are clipped to the screen, so a lasso that runs off the edge still
        // yields a rectangle inside the screenshot.
        rectF.intersect(new RectF(0.0f, 0.0f, (float) sp.x, (float) sp.y));
        Rect cropRect = convertRectFtoRect(rectF);
        // This call runs first. Outside segment mode it replaces mPathOfCurve with the oval of
        // these bounds, which is then the path the next line crops with.
        this.mSegmentInitBitmap = cropBitmap(this.mScreenBitmap, cropRect, 40);
        this.mCropBitmap = cropBitmap(bitmapToCrop, this.mPathOfCurve, 0);
        if (this.mCropBitmap == null || this.mSegmentInitBitmap == null) {
            Log.d(TAG, "cropBitmap() mCropBitmap or mSegmentInitBitmap is null");
        } else if (this.mCropBitmap.getWidth() <= 1 || this.mCropBitmap.getHeight() <= 1) {
            Log.d(TAG, "cropBitmap() mCropBitmap's size is too small.  mCropBitmap = [" + this.mCropBitmap.getWidth() + "," + this.mCropBitmap.getHeight() + "]");
        } else {
            Rect srcRect = cropRect;
            Rect desRect = new Rect(0, 0, srcRect.width(), srcRect.height());
            try {
                // Example: a 300x200 crop with a 6 px stroke gives a 316x216 bitmap, which leaves
                // room for the outline. A zero or negative size throws IllegalArgumentException,
                // which counts as failure.
                this.mOriginalBitmap = Bitmap.createBitmap((cropRect.width() + this.mEstimateStrokeWidth) + 10, (cropRect.height() + this.mEstimateStrokeWidth) + 10, Bitmap.Config.ARGB_8888);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "cropBitmap() IllegalArgumentException occured : " + e);
                return bRet;
            }
            if (this.mOriginalBitmap == null) {
                Log.d(TAG, "cropBitmap() mOriginalBitmap is null");
            } else {
                this.mCanvasFinalForAnimation = new Canvas(this.mOriginalBitmap);
                this.mCanvasFinalForAnimation.drawBitmap(this.mCropBitmap, desRect, desRect, null);
                // Moves the outline from screen coordinates into mOriginalBitmap. For example,
                // bounds left 200, top 400 and offsetMargin 3 shift it by (-197, -397).
                this.mPathOfCurve.offset(-((float) srcRect.left) + ((float) this.offsetMargin), -((float) srcRect.top) + ((float) this.offsetMargin));
                this.mPathOfCurve.computeBounds(this.mRectCropF, false);
                bRet = true;
            }
        }
        return bRet;
    }

    /**
     * Turns a rectangle into a closed path so both crop variants share one routine.
     */
    private Bitmap cropBitmap(Bitmap bitmapToCrop, Rect croppedBitmapRect, int extraArea) {
        Path cropPath = new Path();
        cropPath.addRect(new RectF(croppedBitmapRect), Path.Direction.CW);
        return cropBitmap(bitmapToCrop, cropPath, extraArea);
    }

    /**
     * Copies the whole bitmap and clears everything outside the clip, then returns the bounds
     * grown by extraArea and clipped to the bitmap. Example: bounds (100,200)-(400,500) with
     * extraArea 40 give (60,160)-(440,540), a 380x380 result. It returns null when the clipped
     * area is empty.
     */
    private Bitmap cropBitmap(Bitmap bitmapToCrop, Path cropPath, int extraArea) {
        Rect cropBoundRect;
        Bitmap result = null;
        RectF cropBoundRectF = new RectF();
        cropPath.computeBounds(cropBoundRectF, false);
        Rect bitmapRect = new Rect(0, 0, bitmapToCrop.getWidth(), bitmapToCrop.getHeight());
        Rect cropRect = convertRectFtoRect(cropBoundRectF);
        cropRect.left -= extraArea;
        cropRect.top -= extraArea;
        cropRect.right += extraArea;
        cropRect.bottom += extraArea;
        cropRect.intersect(bitmapRect);
        if (cropRect.width() <= 0 || cropRect.height() <= 0) {
            Log.d(TAG, "cropBitmap, cropBoundRect has wrong size");
            return result;
        }
        Log.d(TAG, "cropBoundRect = " + cropRect.toString());
        Bitmap croppedMaskBitmap = Bitmap.createBitmap(bitmapToCrop.getWidth(), bitmapToCrop.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas cropCanvas = new Canvas(croppedMaskBitmap);
        cropCanvas.drawBitmap(bitmapToCrop, 0.0f, 0.0f, null);
        // In segment mode the given path is the clip, so the grown margin around a rectangle path
        // is cleared too. Otherwise mPathOfCurve is rewritten as the oval of the unexpanded
        // bounds, and the pixels outside it are cleared.
        if (this.mIsSegmentMode) {
            cropBoundRect = cropRect;
            cropCanvas.clipPath(cropPath, Region.Op.DIFFERENCE);
        } else {
            this.mPathOfCurve.reset();
            this.mPathOfCurve.addOval(cropBoundRectF, Path.Direction.CW);
            cropCanvas.clipPath(this.mPathOfCurve, Region.Op.DIFFERENCE);
            cropBoundRect = cropRect;
        }
        // Under the DIFFERENCE clip, the CLEAR fill empties only the pixels outside the path or
        // oval.
        cropCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        Rect desRect = new Rect(0, 0, cropBoundRect.width(), cropBoundRect.height());
        result = Bitmap.createBitmap(cropBoundRect.width(), cropBoundRect.height(), Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(croppedMaskBitmap, cropBoundRect, desRect, null);
        return result;
    }

    /**
     * Each edge is cast to int, which drops the fraction: 10.7 becomes 10, and -0.5 becomes 0.
     */
    private Rect convertRectFtoRect(RectF rectF) {
        Rect rect = new Rect();
        rect.left = (int) rectF.left;
        rect.top = (int) rectF.top;
        rect.right = (int) rectF.right;
        rect.bottom = (int) rectF.bottom;
        return rect;
    }

    /**
     * Called when the screen turns off. It writes mCropBitmap, or its anti-aliased form, through
     * the background task without a top-application name, then closes and stops the service.
     */
    private void finishAfterSaveImage() {
        Bitmap bitmapToSave = this.mCropBitmap;
        if (this.mIsAntiAlising) {
            bitmapToSave = ClipImageLibrary.cropImagePath(this.mCropBitmap, this.mPathOfCurve, null, true);
        }
        SaveImageInBackgroundData saveImageInBackgroundData = new SaveImageInBackgroundData();
        saveImageInBackgroundData.context = this.mContext;
        saveImageInBackgroundData.image = bitmapToSave;
        SaveImageInBackgroundTask task = new SaveImageInBackgroundTask(this.mContext, saveImageInBackgroundData);
        SaveImageInBackgroundData[] saveImageInBackgroundDataArr = new SaveImageInBackgroundData[1];
        saveImageInBackgroundDataArr[0] = saveImageInBackgroundData;
        task.execute(saveImageInBackgroundDataArr);
        startPreviewCloseAnimation();
        PreviewActivity.mService.stopUiSupportService();
        finishWithoutDefaultAnimation();
    }

    /**
     * Reached from undo when the segmenter has nothing left to undo. It drops the contour and
     * returns to the plain outline.
     */
    private void resetCropMenu() {
        this.mPathSegmentResult.clear();
        this.mAnimImgView.clearPathResult();
        // Segment mode is left before the recrop, so the recrop produces the oval. The dash loop
        // restarts afterwards.
        this.mIsSegmentMode = false;
        setAutoShape(0);
        this.mDashHandler.post(this.mMoveStrokeRunnable);
    }

    /**
     * Stops the dash loop. It is public so callers outside this class can also stop it.
     */
    public void removeCallbacks() {
        if (this.mDashHandler != null) {
            this.mDashHandler.removeCallbacks(this.mMoveStrokeRunnable);
        }
    }

    protected void onDestroy() {
        Log.d(TAG, "onDestroy()");
        // The segmenter is released first, so the engine's resources do not outlive the activity.
        if (this.mSegmenter != null) {
            this.mSegmenter.release();
        }
        removeCallbacks();
        // The shared MediaStore rows are deleted only when isAllPermissionsGranted returns true.
        if (this.mInsertedUriToMediaStore.size() > 0 && isAllPermissionsGranted()) {
            removeImageContentUri();
        }
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. That exception is caught, so teardown continues.
        if (this.mIntentReceiver != null) {
            try {
                unregisterReceiver(this.mIntentReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    /**
     * Back first leaves segment mode, then closes the metadata text card, and only then leaves the
     * preview.
     */
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed()");
        if (this.mIsSegmentMode) {
            cancelAutoSelect();
        } else if (this.mMetaTextCardView.getVisibility() == 0) {
            hideMetaTextCardView();
            setScreenID();
        } else {
            normalFinish();
        }
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Log.d(TAG, "onKeyUp : code=" + keyCode + " action=" + event.getAction());
        // Key code 111 finishes the preview the same way as back, and the event still reaches the
        // superclass.
        if (keyCode == 111) {
            normalFinish();
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Leaves the preview unless segmentation is running. A running share is cancelled. The path
     * then either clears the service crop view and finishes, or animates back to the crop
     * rectangle first.
     */
    private void normalFinish() {
        if (this.mSegmentAsyncTask == null || this.mSegmentAsyncTask.getStatus() != AsyncTask.Status.RUNNING) {
            if (this.mShareViaAsyncTask != null && this.mShareViaAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
                this.mShareViaAsyncTask.cancel(true);
            }
            startChangeCropModeAnimation();
            if (this.mIsClearCropViewWhenBackPressed) {
                if (PreviewActivity.mService != null) {
                    PreviewActivity.mService.clearCropView();
                    PreviewActivity.mService.getWindow().getDecorView().setVisibility(0);
                    finishWithoutDefaultAnimation();
                    SamsungAnalyticsUtil.insertScreenLog("090");
                    return;
                }
                return;
            }
            startReturnCropModeAnimation();
            return;
        }
        Log.d(TAG, "mSegmentAsyncTask is running, so do not finish.");
    }

    /**
     * Leaves segment mode and returns to the outline. It is refused while segmentation runs. The
     * segmenter is reset, the crop is rebuilt with shape 2 while segment mode is off, so
     * cropBitmap produces the oval, and the view is re-centred before the dash loop restarts after
     * 80 ms.
     */
    private void cancelAutoSelect() {
        Log.d(TAG, "cancelAutoSelect()");
        if (this.mSegmentAsyncTask == null || this.mSegmentAsyncTask.getStatus() != AsyncTask.Status.RUNNING) {
            this.mIsRectangleShape = 0;
            this.mIsSegmentMode = false;
            if (this.mMetaResultString == null || this.mMetaResultString.length() == 0) {
                disableTextParsingBtn();
            } else {
                showTextParsingBtn();
            }
            this.mAutoShapeToolBar.setVisibility(8);
            this.mPreviewToolBar.setVisibility(0);
            setSelectedMenuColorFilter(SemSegmentation.Mode.NONE);
            this.mAnimImgView.clearPathResult();
            if (this.mSegmenter != null) {
                this.mSegmenter.reset();
            }
            this.mAnimImgView.setDrawStroke(true);
            this.mAnimImgView.clearPathResult();
            this.mAnimImgView.invalidate();
            if (this.mPathSegmentResult != null) {
                this.mPathSegmentResult.clear();
            } else {
                this.mPathSegmentResult = new ArrayList();
            }
            setAutoShape(2);
            drawOnceStroke(true, true);
            this.mDashHandler.postDelayed(this.mMoveStrokeRunnable, 80);
            setScreenID();
            return;
        }
        Log.d(TAG, "mSegmentAsyncTask is running, so do not finish.");
    }

    /**
     * Moves the image back to the crop rectangle's position. Only when the move ends does it show
     * the service window again and finish.
     */
    private void startReturnCropModeAnimation() {
        this.mAnimImgView.createMoveAnimation(this.mContext, this.mCropRect.left, this.mCropRect.top).startAnimation(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animation) {
            }

            public void onAnimationRepeat(Animator animation) {
            }

            public void onAnimationEnd(Animator animation) {
                if (PreviewActivity.mService != null) {
                    PreviewActivity.mService.getWindow().getDecorView().setVisibility(0);
                    OvalPreviewActivity.this.finishWithoutDefaultAnimation();
                    SamsungAnalyticsUtil.insertScreenLog("100");
                }
            }

            public void onAnimationCancel(Animator animation) {
            }
        });
    }

    /**
     * Maps a shape value to a library path. Values 0, 2 and 3 ask for that smart-clip path and
     * clear anti-aliasing. On low-resolution screens, 0 uses the simple path instead. Any other
     * value uses smart path 0 and sets mIsAntiAlising.
     */
    public Path enhancePath(int shape) {
        Path orgiPath;
        switch (shape) {
            case 0:
                if (!isLowResolutionDevice()) {
                    orgiPath = this.mSegLib.getSmartClipPath(0);
                } else {
                    Log.d(TAG, "enhancePath : Device has low resolution screen. Using original crop path..");
                    orgiPath = this.mSegLib.getSimpleClipPath(0);
                }
                this.mIsAntiAlising = false;
                break;
            case 2:
                orgiPath = this.mSegLib.getSmartClipPath(2);
                this.mIsAntiAlising = false;
                break;
            case 3:
                orgiPath = this.mSegLib.getSmartClipPath(3);
                this.mIsAntiAlising = false;
                break;
            default:
                orgiPath = this.mSegLib.getSmartClipPath(0);
                this.mIsAntiAlising = true;
                break;
        }
        return orgiPath;
    }

    /**
     * True when one dp converts to at most one pixel.
     */
    private boolean isLowResolutionDevice() {
        return SmartClipUtils.convertDpToPixel(this.mContext, 1.0f) <= 1;
    }

    /**
     * Setting false before cropping keeps setCropImage from taking the smart path.
     */
    public void setEnhanceCrop(boolean enhanceStroke) {
        this.mbEnhanceCrop = enhanceStroke;
    }

    private void initSPenSegmentLibrary() {
        this.mPathOfCurve = new Path();
        this.mSegLib = new SPenScrapLibraryWrapper();
    }

    /**
     * True only while the segment task exists and its status is RUNNING.
     */
    public boolean isRunningSegmentAsyncTask() {
        if (this.mSegmentAsyncTask == null) {
            return false;
        }
        Log.d(TAG, "isRunningSegmentAsyncTask() mSegmentAsyncTask.getStatus() : " + this.mSegmentAsyncTask.getStatus());
        if (this.mSegmentAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            return true;
        }
        return false;
    }

    /**
     * Passes the current mode to setSelectedMenuColorFilter for the loop marker, NONE and the two
     * stroke markers. Any other mode leaves the buttons as they are.
     */
    private void reDrawSegmentButton() {
        if (this.mSegmentMode != SemSegmentation.Mode.AUTO_WITH_FG_LOOP_MARKER && this.mSegmentMode != SemSegmentation.Mode.NONE) {
            if (this.mSegmentMode == SemSegmentation.Mode.MANUAL_WITH_FG_STROKE_MARKER) {
                setSelectedMenuColorFilter(this.mSegmentMode);
                return;
            } else if (this.mSegmentMode == SemSegmentation.Mode.MANUAL_WITH_BG_STROKE_MARKER) {
                setSelectedMenuColorFilter(this.mSegmentMode);
                return;
            } else {
                return;
            }
        }
        setSelectedMenuColorFilter(this.mSegmentMode);
    }

    /**
     * Highlights the add button for the foreground marker and the remove button for the background
     * marker. Any other mode shows both buttons in normal colours.
     */
    private void setSelectedMenuColorFilter(SemSegmentation.Mode type) {
        if (type == SemSegmentation.Mode.MANUAL_WITH_FG_STROKE_MARKER) {
            this.mSegmentAddBtn.setCompoundDrawableTintList(ColorStateList.valueOf(this.mContext.getResources().getColor(R.color.smart_select_menu_image_color_selected, null)));
            this.mSegmentAddBtn.setTextColor(this.mContext.getResources().getColor(R.color.smart_select_menu_text_color_selected, null));
            this.mSegmentRemoveBtn.setCompoundDrawableTintList(ColorStateList.valueOf(this.mContext.getResources().getColor(R.color.smart_select_menu_image_color_normal, null)));
            this.mSegmentRemoveBtn.setTextColor(this.mContext.getResources().getColor(R.color.smart_select_menu_text_color_normal, null));
        } else if (type == SemSegmentation.Mode.MANUAL_WITH_BG_STROKE_MARKER) {
            this.mSegmentRemoveBtn.setCompoundDrawableTintList(ColorStateList.valueOf(this.mContext.getResources().getColor(R.color.smart_select_menu_image_color_selected, null)));
            this.mSegmentRemoveBtn.setTextColor(this.mContext.getResources().getColor(R.color.smart_select_menu_text_color_selected, null));
            this.mSegmentAddBtn.setCompoundDrawableTintList(ColorStateList.valueOf(this.mContext.getResources().getColor(R.color.smart_select_menu_image_color_normal, null)));
            this.mSegmentAddBtn.setTextColor(this.mContext.getResources().getColor(R.color.smart_select_menu_text_color_normal, null));
        } else {
            this.mSegmentRemoveBtn.setCompoundDrawableTintList(ColorStateList.valueOf(this.mContext.getResources().getColor(R.color.smart_select_menu_image_color_normal, null)));
            this.mSegmentRemoveBtn.setTextColor(this.mContext.getResources().getColor(R.color.smart_select_menu_text_color_normal, null));
            this.mSegmentAddBtn.setCompoundDrawableTintList(ColorStateList.valueOf(this.mContext.getResources().getColor(R.color.smart_select_menu_image_color_normal, null)));
            this.mSegmentAddBtn.setTextColor(this.mContext.getResources().getColor(R.color.smart_select_menu_text_color_normal, null));
        }
    }

    /**
     * The toast is always posted to the main looper, so background tasks can call this.
     */
    private void showSegmentFailDialog() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                Toast.makeText(OvalPreviewActivity.this, R.string.unable_to_detect_shape, 0).show();
            }
        });
    }

    /**
     * Only hides the progress bar. No animation is stopped.
     */
    private void stopAniForLoading() {
        this.mLoadingAniImgView.setVisibility(8);
    }

    private void startAniForLoading() {
        this.mLoadingAniImgView.setVisibility(0);
    }

    /**
     * Writes the chosen bitmap as a PNG in the app's external Pictures directory, named from the
     * top application and the current time. Each call therefore makes a new file and updates
     * mSavedFilePath. It returns false only when there is no bitmap.
     */
    private boolean saveImageFile() {
        boolean success = true;
        System.currentTimeMillis();
        String imageStoragePath = this.mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        // mSavedFilePath is set before anything is written, so it names the new path even when no
        // bitmap is available.
        String imageName = String.format("%s/%s", new Object[]{imageStoragePath, SmartCaptureUtils.getImageFileName("SmartSelect_%s_%s", getSelectedImageTopApplication(), Long.valueOf(System.currentTimeMillis())) + ".png"});
        this.mSavedFilePath = imageName;
        Bitmap bitmapToSave = this.mCropBitmap;
        if (this.mIsAntiAlising) {
            bitmapToSave = ClipImageLibrary.cropImagePath(this.mCropBitmap, this.mPathOfCurve, null, true);
        }
        if (!(this.mSegmenter == null || !this.mIsSegmentMode || this.mPathSegmentResult == null || this.mPathSegmentResult.isEmpty())) {
            bitmapToSave = getSegmentResultBitmap();
        }
        if (bitmapToSave != null) {
            SmartClipUtils.encodeImageToFile(bitmapToSave, this.mSavedFilePath, Bitmap.CompressFormat.PNG);
            // The file is registered with the clip repository, with the shape flag forced to 0.
            if (!(this.mSavedFilePath == null || this.mRepository == null)) {
                this.mIsRectangleShape = 0;
                this.mRepository.setCapturedImage(this.mSavedFilePath, this.mIsRectangleShape);
            }
        } else {
            Log.e(TAG, "saveImageFile : bitmap is null!");
            success = false;
        }
        return success;
    }

    /**
     * Reads storage_path from the first row of the clip provider. It returns null when the cursor
     * is null or empty.
     */
    public String getImageStoragePath(Context context) {
        String imageStoragePath = null;
        Cursor c = context.getContentResolver().query(Uri.parse(IMAGE_STORAGE_PATH_URI), null, null, null, null);
        if (c != null) {
            if (c.getCount() > 0) {
                c.moveToNext();
                imageStoragePath = c.getString(c.getColumnIndex("storage_path"));
            }
            c.close();
        }
        return imageStoragePath;
    }

    /**
     * A MediaStore row is inserted only for an existing file, and null is returned otherwise. The
     * caller must delete the row later.
     */
    private Uri getImageContentUri(String filePath) {
        Uri imageContentUri = null;
        if (new File(filePath).exists()) {
            ContentValues values = new ContentValues();
            values.put("_data", filePath);
            imageContentUri = this.mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return imageContentUri;
    }

    private void removeImageContentUri() {
        if (this.mInsertedUriToMediaStore != null) {
            for (Uri uri : this.mInsertedUriToMediaStore) {
                if (uri != null) {
                    this.mContext.getContentResolver().delete(uri, null, null);
                }
            }
        }
    }

    /**
     * Passing true disables both buttons. Passing false enables each one according to canUndo or
     * canRedo, and only in segment mode with a segmenter. Focusability follows the same flags.
     */
    private void setEnableForUndoRedoButtons(boolean disableAll) {
        boolean[] segmentResult = new boolean[]{false, false};
        if (!(disableAll || !this.mIsSegmentMode || this.mSegmenter == null)) {
            segmentResult[0] = this.mSegmenter.canUndo();
            segmentResult[1] = this.mSegmenter.canRedo();
        }
        if (this.mSegmentUndoBtn != null) {
            if (segmentResult[0]) {
                this.mSegmentUndoBtn.setEnabled(true);
            } else {
                this.mSegmentUndoBtn.setEnabled(false);
            }
            this.mSegmentUndoBtn.setEnabled(segmentResult[0]);
            this.mSegmentUndoBtn.setFocusable(segmentResult[0]);
        }
        if (this.mSegmentRedoBtn != null) {
            if (segmentResult[1]) {
                this.mSegmentRedoBtn.setEnabled(true);
            } else {
                this.mSegmentRedoBtn.setEnabled(false);
            }
            this.mSegmentRedoBtn.setEnabled(segmentResult[1]);
            this.mSegmentRedoBtn.setFocusable(segmentResult[1]);
        }
        reDrawSegmentButton();
    }

    /**
     * Positions and fades in the preview toolbar. With auto-select, the toolbar always shows.
     * Without it, the toolbar shows only when metadata text exists or no OCR package is installed.
     */
    private void showPreviewToolbar() {
        Log.d(TAG, "showPreviewToolbar()");
        setPreviewToolbarPosition();
        Animation previewToolBarAnimaion = AnimationUtils.loadAnimation(this.mContext, R.anim.preview_toolbar_fade_in);
        previewToolBarAnimaion.setInterpolator(new SineInOut33());
        if (this.mIsSupportAutoSelect) {
            if (this.mMetaResultString == null || this.mMetaResultString.length() == 0) {
                disableTextParsingBtn();
            }
            if (SmartClipUtils.getInstalledOCRPackageName(this.mContext) == null) {
                showTextParsingBtn();
            }
            this.mPreviewToolBar.setVisibility(0);
            this.mPreviewToolBar.startAnimation(previewToolBarAnimaion);
        } else if ((this.mMetaResultString != null && this.mMetaResultString.length() > 0) || SmartClipUtils.getInstalledOCRPackageName(this.mContext) == null) {
            this.mPreviewToolBar.setVisibility(0);
            this.mPreviewToolBar.startAnimation(previewToolBarAnimaion);
        }
    }

    /**
     * When the image's top is at or below the threshold, the toolbar sits just above it. For
     * example, y 600, a 120 px toolbar and a 20 px margin give 460. Otherwise the fixed top margin
     * is used.
     */
    private void setPreviewToolbarPosition() {
        Log.d(TAG, "setPreviewToolbarPosition()");
        float distance_from_top = this.mContext.getResources().getDimension(R.dimen.smart_select_toolbar_distance_from_top);
        float toolbar_bottom_margin = this.mContext.getResources().getDimension(R.dimen.smart_select_toolbar_bottom_margin);
        float top_margin = this.mContext.getResources().getDimension(R.dimen.smart_select_toolbar_top_margin);
        this.mPreviewToolBar.measure(0, 0);
        float measuredHeight = (float) this.mPreviewToolBar.getMeasuredHeight();
        if (this.mAnimImgView.getY() >= distance_from_top) {
            top_margin = (this.mAnimImgView.getY() - measuredHeight) - toolbar_bottom_margin;
        }
        this.mPreviewToolBar.setY(top_margin);
    }

    /**
     * Makes the text button visible and enabled.
     */
    private void showTextParsingBtn() {
        Log.d(TAG, "showTextParsingBtn()");
        this.mTextParsingBtn.setVisibility(0);
        this.mTextParsingBtn.setEnabled(true);
    }

    /**
     * Also clears the selected state, so a disabled button never looks active.
     */
    private void disableTextParsingBtn() {
        Log.d(TAG, "disableTextParsingBtn()");
        this.mTextParsingBtn.setSelected(false);
        this.mTextParsingBtn.setEnabled(false);
    }

    /**
     * Places the auto-shape toolbar at the preview toolbar's height, then swaps the two with fade
     * animations and updates the screen id.
     */
    private void showAutoShapeToolbar() {
        Log.d(TAG, "showAutoShapeToolbar()");
        this.mAutoShapeToolBar.setY(this.mPreviewToolBar.getY());
        Animation autoShapeToolBarAnimaion = AnimationUtils.loadAnimation(this.mContext, R.anim.preview_toolbar_fade_in);
        autoShapeToolBarAnimaion.setInterpolator(new SineInOut33());
        this.mAutoShapeToolBar.setBackground(this.mContext.getResources().getDrawable(R.drawable.toolbar_bg, null));
        this.mAutoShapeToolBar.setVisibility(0);
        this.mAutoShapeToolBar.startAnimation(autoShapeToolBarAnimaion);
        Animation previewToolBarAnimaion = AnimationUtils.loadAnimation(this.mContext, R.anim.preview_toolbar_fade_out);
        previewToolBarAnimaion.setInterpolator(new SineInOut33());
        this.mPreviewToolBar.setVisibility(8);
        this.mPreviewToolBar.startAnimation(previewToolBarAnimaion);
        setScreenID();
    }

    /**
     * The file name is fixed, so each preview overwrites the previous raw file.
     */
    private String allocateRawFilePath() {
        return this.mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + RAW_FILE_NAME;
    }

    /**
     * Sends the raw file path to the OCR extractor. Non-empty text replaces mMetaResultString and
     * is announced through mHandler. IllegalStateException from creating the extractor is logged
     * and extraction is skipped.
     */
    private void extractTextFromImage() {
        Log.d(TAG, "extractTextFromImage()");
        try {
            this.mOcrTextExtractor = new OcrTextExtractor(this.mContext);
            this.mOcrTextExtractor.setTextExtractorListener(new OcrTextExtractor.ContentProcessCallback() {
                public void onFinishExtract(String extractedText) {
                    if (extractedText == null || extractedText.length() <= 0) {
                        Log.d(OvalPreviewActivity.TAG, "extractedText is null or text size is zero");
                        return;
                    }
                    OvalPreviewActivity.this.mMetaResultString = extractedText;
                    OvalPreviewActivity.this.mHandler.sendMessage(OvalPreviewActivity.this.mHandler.obtainMessage(OvalPreviewActivity.MSG_SHOW_EXTRACT_TEXT));
                }
            });
            Bundle params = new Bundle();
            params.putString(EXTRACTION_REQ_DATA, this.mRawFilePath);
            this.mOcrTextExtractor.extractText(params);
        } catch (IllegalStateException e) {
            Log.d(TAG, "extractTextFromImage OcrTextExtractor init fail!!" + e);
        }
    }

    /**
     * Joins the values of all url meta tags. It returns an empty string when there is no
     * repository or no tag.
     */
    private String getUrlText() {
        SemSmartClipMetaTagArray tagArrayUrl = null;
        if (this.mRepository != null) {
            tagArrayUrl = this.mRepository.getMetaTag("url");
        }
        StringBuilder resultStringBuilder = new StringBuilder();
        if (tagArrayUrl != null && tagArrayUrl.size() > 0) {
            for (int i = 0; i < tagArrayUrl.size(); i++) {
                resultStringBuilder.append(((SemSmartClipMetaTag) tagArrayUrl.get(i)).getValue());
            }
        }
        return resultStringBuilder.toString();
    }

    /**
     * Builds the text from the first plain_text tag followed by the text of the joined html tags.
     * If the html yields no non-blank text, the joined html_text tags are appended instead. Either
     * html part is skipped at 5000 characters or more, and a result that is only whitespace
     * becomes empty.
     */
    public String getTextToAnalysis(SemSmartClipDataRepository repository) {
        SemSmartClipMetaTagArray tagArrayPlainText = repository.getMetaTag("plain_text");
        SemSmartClipMetaTagArray tagArrayHtml5 = repository.getMetaTag("html");
        String resultString = "";
        if (tagArrayPlainText.size() > 0) {
            resultString = ((SemSmartClipMetaTag) tagArrayPlainText.get(0)).getValue();
        }
        String textFromHtml = "";
        if (tagArrayHtml5.size() > 0) {
            StringBuilder resultStringBuilder = new StringBuilder();
            for (int i = 0; i < tagArrayHtml5.size(); i++) {
                resultStringBuilder.append(((SemSmartClipMetaTag) tagArrayHtml5.get(i)).getValue());
            }
            textFromHtml = getTextFromHtml(resultStringBuilder.toString());
            if (textFromHtml != null) {
                // Example: 6000 characters of HTML text are dropped and textFromHtml becomes
                // empty, so the html_text tags are tried next.
                if (textFromHtml.length() < MAX_PARSABLE_HTML_TEXT_LEN) {
                    resultString = resultString + textFromHtml;
                } else {
                    Log.e(TAG, "getTextToAnalysis : Html text is too long! Len=" + textFromHtml.length() + " -> Skipping html text..");
                    textFromHtml = "";
                }
            }
        }
        if (TextUtils.getTrimmedLength(textFromHtml) <= 0) {
            Log.d(TAG, "getTextToAnalysis : There is no text on HTML tag. Checking HTML_TEXT tag..");
            SemSmartClipMetaTagArray tagArrayHtmlText = repository.getMetaTag("html_text");
            StringBuilder resultStringBuilder2 = new StringBuilder();
            for (int i2 = 0; i2 < tagArrayHtmlText.size(); i2++) {
                resultStringBuilder2.append(((SemSmartClipMetaTag) tagArrayHtmlText.get(i2)).getValue());
            }
            String htmlText = resultStringBuilder2.toString();
            if (htmlText == null) {
                htmlText = "";
            }
            if (htmlText.length() < MAX_PARSABLE_HTML_TEXT_LEN) {
                resultString = resultString + htmlText;
            } else {
                Log.e(TAG, "getTextToAnalysis : HTML_TEXT is too long! Len=" + htmlText.length() + " -> " + "Skipping HTML_TEXT..");
            }
        }
        if (TextUtils.getTrimmedLength(resultString) <= 0) {
            Log.d(TAG, "getTextToAnalysis : The result string is consisted with only white characters");
            resultString = "";
        }
        return resultString;
    }

    /**
     * Replaces the tags matched by REGEX with spaces, converts the rest with Html.fromHtml, turns
     * non-breaking spaces into spaces and strips one or two leading newlines. For example,
     * "\n\nabc" becomes "abc". Null input returns null.
     */
    private String getTextFromHtml(String htmlText) {
        return htmlText != null ? Html.fromHtml(htmlText.replaceAll(REGEX, " ")).toString().replaceAll(WHITE_CHARS, " ").replaceFirst(UNEXPECTED_CHARS, "") : null;
    }
}
