/*
 * Builds the preview screen shown after a stylus or edge crop. The captured screen image is cut to
 * the drawn shape and shown with a moving dashed outline, and the user can then save, share, pin,
 * drag, edit or extract text from it. setPointValue and cropBitmap build the working bitmaps, and
 * mMoveStrokeRunnable redraws the outline on mDashHandler. Auto-select hands the rectangular crop
 * to SemSegmentation: the drawn loop is processed on SegmentAsyncTask, and each later stylus
 * stroke is processed synchronously. mIsSegmentMode and mSegmentMode decide which bitmap the save,
 * share and layout calls use. An edit request that arrives while the first background save is
 * still running is held until that save finishes.
 */
package com.samsung.android.app.smartcapture.smartselect.preview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.feature.FeatureUtils;
import com.samsung.android.app.smartcapture.baseutil.file.FileUtils;
import com.samsung.android.app.smartcapture.baseutil.file.MediaUtils;
import com.samsung.android.app.smartcapture.baseutil.image.ImageUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.pkg.PackageUtils;
import com.samsung.android.app.smartcapture.baseutil.pkg.ShareUtils;
import com.samsung.android.app.smartcapture.baseutil.setting.SmartCaptureConstants;
import com.samsung.android.app.smartcapture.baseutil.view.CaptureUtils;
import com.samsung.android.app.smartcapture.baseutil.view.DragDropControlUtils;
import com.samsung.android.app.smartcapture.baseutil.view.NavigationBarUtils;
import com.samsung.android.app.smartcapture.baseutil.view.ViewHelper;
import com.samsung.android.app.smartcapture.smartselect.R;
import com.samsung.android.app.smartcapture.smartselect.util.SamsungAnalyticsUtil;
import com.samsung.android.app.smartcapture.smartselect.util.SmartClipUtils;
import com.samsung.android.app.smartcapture.solution.image.lasso.SPenScrapLibraryWrapper;
import com.samsung.android.app.smartcapture.solution.vision.objectdetection.utils.ObjectCaptureFeature;
import com.samsung.android.app.smartcapture.solution.vision.textextraction.TextExtractionAsyncTask;
import com.samsung.android.media.vision.SemSegmentation;
import com.samsung.android.view.animation.SineInOut80;

import java.io.File;
import java.util.ArrayList;

/**
 * The Preview Activity of SPen Auto Shape and Auto Segment mode
 */

public abstract class ShapePreviewActivity extends PreviewActivity
        implements View.OnClickListener {
    private static final String TAG = "ShapePreviewActivity";

    /**
     * Delay in milliseconds before the crop image starts moving into place, used only when the
     * activity runs full screen.
     */
    private static final int ANIMATION_DELAY = 500;
    /**
     * Dash and gap lengths of the outline, in pixels; together they make a 16-pixel repeating
     * pattern.
     */
    private static final int LINE_DASH_WIDTH = 8;
    private static final int LINE_DASH_SPACE = 8;
    /**
     * Phase step between the precomputed dash effects: with LINE_DASH_COUNT effects the phases are
     * 0, 4, 8 and 12, which covers one full 16-pixel dash period in quarter steps.
     */
    private static final int LINE_DASH_PHASE = 4;
    private static final int LINE_DASH_COUNT = 4;
    /**
     * Message codes sent to mHandler once OCR finishes, to show or hide the extract-text control.
     */
    private static final int MSG_SHOW_EXTRACT_TEXT = 1001;
    private static final int MSG_HIDE_EXTRACT_TEXT = 1002;
    /**
     * Delay in milliseconds before the extract-text layout bounds are reapplied after a
     * configuration change, so the layout can settle first.
     */
    private static final int INSET_DELAY = 10;
    /**
     * Fixed file name under the app's Pictures folder, so each raw save writes to the same path
     * and replaces the previous file.
     */
    private static final String RAW_FILE_NAME = "/bitmapImage.raw";
    static final int SMART_CLIP_IMAGE_TYPE_DEFAULT = 0;
    static final int SMART_CLIP_IMAGE_TYPE_RECTANGLE = 1;
    static final int SMART_CLIP_IMAGE_TYPE_SEGMENTATION = 2;
    /**
     * Delay in milliseconds between outline redraws when the dash animation is restarted after
     * auto-select is cancelled.
     */
    protected static final int DASH_ANIMATION_DELAY = 80;

    protected SegmentImageView mPreviewImageView = null;
    protected PreviewToolbarController mPreviewToolbarController;
    protected AutoShapeController mAutoShapeController;

    protected AsyncSaveFileTask mAsyncSaveFileTask = null;
    private PrepareShareAndPostExecute mRequestUriTask = null;
    protected PrepareShareAndPostExecute mShareViaTask;
    protected SegmentAsyncTask mSegmentAsyncTask;

    /**
     * Stroke points from the current stylus edit, stored interleaved as x, y pairs in preview-view
     * coordinates; doSyncSegmentResult scales them to bitmap coordinates before passing them to
     * the segmenter.
     */
    protected ArrayList<Integer> mPathEditForSegment = new ArrayList<>();
    /**
     * Points of the user's crop loop, stored interleaved as x, y pairs relative to the crop
     * rectangle plus a fixed offset; SegmentAsyncTask passes them to the segmenter in the first
     * auto-select pass.
     */
    protected ArrayList<Integer> mPathLoopForSegment = new ArrayList<>();

    protected SemSegmentation.Mode mSegmentMode;
    protected String mMetaResultString;
    /**
     * Outline stroke width read from resources in initView; it must be set before initPaint runs,
     * and setPointValue triggers initPaint.
     */
    protected int mEstimateStrokeWidth;
    /**
     * Extra width of the black underlay stroke, and also the inset applied when the crop path is
     * shifted into mOriginalBitmap's local coordinates.
     */
    protected int offsetMargin;
    protected boolean mNeedToStartFAActivity;
    protected MoveAnimationSet mCropImageMoveAnimation;

    /**
     * True from the moment a SegmentAsyncTask is constructed until segmentation ends or is
     * cancelled; the add and remove buttons ignore clicks while it is set.
     */
    protected boolean mIsLoadingSegment = false;

    protected Handler mDashHandler = new Handler();

    /**
     * Crop outline in screen coordinates until cropBitmap offsets it into mOriginalBitmap's
     * coordinates, where drawOnceStroke draws it.
     */
    protected Path mPathOfCurve = null;
    protected Canvas mCanvasFinalForAnimation = null;
    protected SPenScrapLibraryWrapper mAutoShapeLibrary = null;
    private DashPathEffect[] mDashPath = null;
    private Paint mPathPaintWhite;
    private Paint mPathPaintBlack;
    /**
     * Index into mDashPath, kept in the range 0 to 3; mMoveStrokeRunnable advances it to make the
     * outline appear to march.
     */
    private int mStrokeShiftPosition = 0;

    protected Bitmap mOriginalBitmap = null;
    protected Bitmap mSegmentInitBitmap = null;
    protected Bitmap mCropBitmap = null;
    private Bitmap mScreenBitmap = null;
    /**
     * Scale factor last applied to the preview by adjustPreviewImageViewBounds; it is 1 when the
     * image fits unscaled, and drawOnceStroke uses it to scale the 3-pixel margin offset.
     */
    private float mRatio = 1.0f;

    protected boolean isAutoSelectDone = false;
    /**
     * Shape flag stored with each saved image in the repository; cancelAutoSelect replaces it with
     * its first argument.
     */
    protected int mIsRectangleShape = 1;
    protected boolean mIsPreviewAnimationEnded = false;
    protected boolean noShapeDetected = false;
    private boolean isAnimationStarted = false;
    protected Bitmap mBitmapToSave = null;
    protected String mImageType = "image/png";
    /**
     * Raw screen position of the most recent finger or pointer lift, recorded in
     * dispatchTouchEvent.
     */
    private Point mLocationTouchPoint = new Point();
    private String mDragDropFilePath;
    private String mSmartSelectOptionSelected;
    private ViewGroup mTextExtractionLayout;
    private boolean mIsNightMode;
    private TextExtractionAsyncTask mTextExtractionAsyncTask;
    private boolean mIsTextExtractionAsyncTaskCancelled;

    public enum AsyncTaskMode {
        AUTOSHAPE_MODE, SAVE_MODE
    }

    /**
     * Saves the initial crop once, off the UI thread, as soon as initView runs. Its completion
     * also starts text extraction and launches the editor if drawOnSmartClipData asked for it
     * while the save was still running.
     */
    public class AsyncSaveFileTask extends AsyncTask<Void, Void, Void> {
        private AsyncSaveFileTask() {
        }

        @Override
        public Void doInBackground(Void... params) {
            saveImageFile();
            return null;
        }

        @Override
        public void onPostExecute(Void nothing) {
            stopAniForLoading();
            if (FeatureUtils.isTextExtractionSupported(mContext)) {
                executeTextExtractionAsyncTask();
            } else {
                Log.i(TAG, "TextExtraction is not supported");
            }

            // drawOnSmartClipData sets this flag when the user requests the editor before the save
            // finishes; handling the request here means the editor opens with mSavedFilePath
            // already written.
            if (mNeedToStartFAActivity) {
                mNeedToStartFAActivity = false;
                mIsLoadingSegment = false;
                mDashHandler.removeCallbacks(mMoveStrokeRunnable);

                startScreenWriterActivity();
            }
            super.onPostExecute(nothing);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Runs the first segmentation pass for auto-select, or a plain save in SAVE_MODE. The
     * constructor raises mIsLoadingSegment so button handlers see the busy state before execute is
     * called, and onPostExecute or onCancelled clears it.
     */
    public class SegmentAsyncTask extends AsyncTask<Void, Void, Void> {
        private AsyncTaskMode mAsyncTaskMode;
        private int[] mPointsToEngine;

        @Override
        public Void doInBackground(Void... params) {
            if (this.mAsyncTaskMode == AsyncTaskMode.AUTOSHAPE_MODE) {
                // Negative values raise this worker thread's priority, so the segmentation engine
                // gets CPU time ahead of normal background work.
                android.os.Process.setThreadPriority(-2);
                // The first auto-select pass sends the user's crop loop; later passes send the
                // current edit stroke and need an existing result list to clear.
                if (mSegmentMode == SemSegmentation.Mode.AUTO_WITH_FG_LOOP_MARKER) {
                    if (mSegmenter == null) {
                        Log.e(TAG, "doInBackground : mSegmenter is null!");
                        return null;
                    }
                    mPointsToEngine = new int[mPathLoopForSegment.size()];
                    for (int i = 0; i < mPointsToEngine.length; i++) {
                        mPointsToEngine[i] = mPathLoopForSegment.get(i);
                    }
                } else if (mPathSegmentResult == null || mSegmenter == null) {
                    Log.e(TAG, "doInBackground : mPathSegmentResult or mSegmenter is null! Is service stopped?");
                    return null;
                } else {
                    mPointsToEngine = new int[mPathEditForSegment.size()];
                    for (int i = 0; i < mPointsToEngine.length; i++) {
                        mPointsToEngine[i] = mPathEditForSegment.get(i);
                    }
                }
                mPathSegmentResult.clear();
                mSegmenter.process(mSegmentMode, mPointsToEngine);
                // The engine publishes its output through the static
                // SemSegmentation.Result.segmentContour, which is read straight after process
                // returns.
                mPathSegmentResult = SemSegmentation.Result.segmentContour;
                if (mPathSegmentResult == null || mPathSegmentResult.isEmpty()) {
                    // showSegmentFailDialog posts its toast to the main looper, because this code
                    // runs on the background thread.
                    showSegmentFailDialog();
                } else {
                    noShapeDetected = false;
                }
            } else {
                saveImageFile();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void nothing) {
            Log.i(TAG, "SegmentAsyncTask : Segmentation finished");
            // If the smart-select service has stopped meanwhile, all UI updates are skipped; only
            // a log entry is written.
            if (PreviewActivity.mSmartSelectEnv.isServiceAlive()) {
                stopAniForLoading();
                mIsLoadingSegment = false;
                // A finish that was requested while segmentation ran is carried out here, and it
                // takes precedence over drawing the result.
                if (mReservedFinishRunnable != null) {
                    Log.i(TAG, "mReservedFinishRunnable is not null, so finish previewActivity.");
                    mReservedFinishRunnable.run();
                    mReservedFinishRunnable = null;
                } else {
                    if (!isCancelled()) {
                        if (mAsyncTaskMode == AsyncTaskMode.AUTOSHAPE_MODE) {
                            android.os.Process.setThreadPriority(-2);
                            mPreviewImageView.clearPathResult();
                            // Contours come back in segment-bitmap pixels; updateSegmentPath
                            // scales them to the view's size before they are drawn.
                            updateSegmentPath();
                            mPreviewImageView.setDrawResult();
                            mPreviewImageView.setDrawStroke(false);
                            mPreviewImageView.invalidate();
                            setEnableForUndoRedoButtons(false);
                            reDrawSegmentButton();
                        } else {
                            mDashHandler.removeCallbacks(mMoveStrokeRunnable);
                        }
                    }
                    // After the initial loop pass, the mode switches to adding foreground strokes,
                    // so the next stylus stroke refines the selection instead of repeating the
                    // loop.
                    if (mSegmentMode == SemSegmentation.Mode.AUTO_WITH_FG_LOOP_MARKER) {
                        mSegmentMode = SemSegmentation.Mode.MANUAL_WITH_FG_STROKE_MARKER;
                        mPathEditForSegment.clear();
                        reDrawSegmentButton();
                    }
                    super.onPostExecute(nothing);
                }
                return;
            }
            Log.e(TAG, "SegmentAsyncTask.onPostExecute : Service not alive");
        }

        public SegmentAsyncTask(AsyncTaskMode asyncTaskMode) {
            ShapePreviewActivity.this.mIsLoadingSegment = true;
            this.mAsyncTaskMode = asyncTaskMode;
        }

        @Override
        public void onPreExecute() {
            startAniForLoading();
            if (this.mAsyncTaskMode == AsyncTaskMode.AUTOSHAPE_MODE) {
                mPreviewImageView.setDrawStroke(true);
            }
            super.onPreExecute();
        }

        /**
         * Returns the preview to its non-segment state: results and drawn contours are cleared and
         * the dashed stroke is shown again.
         */
        @Override
        public void onCancelled() {
            stopAniForLoading();
            mIsLoadingSegment = false;
            mIsSegmentMode = false;
            mPathSegmentResult.clear();
            mPreviewImageView.setDrawStroke(true);
            mPreviewImageView.clearPathResult();
            mPreviewImageView.invalidate();
            super.onCancelled();
        }
    }

    /**
     * Redraws the dashed outline once per tick and reposts itself every 80 ms. The dash phase
     * advances only outside segment mode, so the outline moves one 4-pixel step per tick and
     * repeats after 4 ticks (320 ms). If system animations are off, it draws once and stops.
     */
    Runnable mMoveStrokeRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mIsSegmentMode) {
                mStrokeShiftPosition++;
            }
            if (mStrokeShiftPosition >= 4) {
                mStrokeShiftPosition = 0;
            }
            drawOnceStroke(!mIsSegmentMode, false);
            if (isSystemAnimationEnabled()) {
                mDashHandler.postDelayed(mMoveStrokeRunnable, 80);
            }
        }
    };

    Handler mHandler = new TextParsingButtonHandler(this);

    /**
     * Wires up the toolbars and preview view, then builds the crop bitmaps and starts the
     * background save. Resource dimensions are read before setPointValue because setPointValue
     * runs initPaint, which uses them. A missing crop rectangle or a failed crop finishes the
     * activity and stops the smart-select service.
     */
    public void initView() {
        Log.d(TAG, "initView()");

        if (mIsSupportAutoSelect) {
            mAutoShapeBtn.setVisibility(View.VISIBLE);
        } else {
            mAutoShapeBtn.setVisibility(View.GONE);
        }

        mAutoShapeController = new AutoShapeController(
                findViewById(R.id.smart_select_auto_shape_toolbar));

        mEstimateStrokeWidth = (int) getResources().getDimension(R.dimen.estimate_stroke_width);
        offsetMargin = getResources().getDimensionPixelSize(R.dimen.dash_line_offset);

        mPreviewToolbarController = new PreviewToolbarController(
                findViewById(R.id.smart_select_preview_pin_toolbar),
                findViewById(R.id.meta_text_layout),
                PreviewActivity.mSmartSelectEnv.isFlexRunning());
        mPreviewToolbarController.setOnButtonClickListener(this::handleToolbarItemClick);

        mPreviewImageView = (SegmentImageView) findViewById(R.id.animationview);

        mPreviewImageView.setBackgroundColor(Color.TRANSPARENT);
        mPreviewImageView.setVisibility(View.GONE);
        mPreviewImageView.setIsFullScreenActivity(mIsFullScreenActivity);
        mPreviewImageView.enableAnimation(isSystemAnimationEnabled());
        setPreviewImageTouchListener();

        mTextExtractionLayout = (ViewGroup) findViewById(R.id.vision_text_layout);

        if (mCropRect == null) {
            Log.e(TAG, "mCropRect is null! finish");
            finish();
            PreviewActivity.mSmartSelectEnv.requestStop();
            return;
        }
        if (!setPointValue()) {
            Log.e(TAG, "setPointValue() returns false. finishing...");
            finish();
            PreviewActivity.mSmartSelectEnv.requestStop();
            return;
        }
        // Object capture reads mCropBitmap, so it can only be set up after setPointValue has
        // produced that bitmap.
        if (ObjectCaptureFeature.isObjectCaptureSupportedInSmartSelect(mContext)) {
            setObjectCaptureView();
        }
        mAsyncSaveFileTask = new AsyncSaveFileTask();
        mAsyncSaveFileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // When text extraction is not available, the crop is also written to the raw file so the
        // older text-parsing path gets its text.
        if (!FeatureUtils.isTextExtractionSupported(mContext)) {
            loadRawFileTask();
        }
        mIsNightMode = DeviceUtils.isNightMode(mContext);
    }

    /**
     * Starts the move animation, 500 ms later when full screen and at once otherwise. It also
     * blurs the background behind the content, slides the bottom menu up and starts the marching
     * outline.
     */
    public void startPreviewAnimation() {
        new Handler().postDelayed(this::runPreviewMoveAnimation, mIsFullScreenActivity ? ANIMATION_DELAY : 0);
        Resources res = getResources();
        View contentView = findViewById(R.id.content_view);
        ViewHelper.setFullScreenBlur(contentView,
                res.getDimensionPixelSize(R.dimen.activity_corner_blur_radius),
                res.getColor(R.color.smart_select_blur_background_dim_color, null),
                isInMultiWindowMode());

        Animation toolbarUp = AnimationUtils.loadAnimation(mContext, R.anim.bottom_toolbar_move_up);
        toolbarUp.setInterpolator(new SineInOut80());
        mBottomMenu.setVisibility(View.VISIBLE);
        mBottomMenu.startAnimation(toolbarUp);
        mDashHandler.post(mMoveStrokeRunnable);
    }

    public abstract void startPreviewCreateAnimation();

    /**
     * The runnable is removed before it is posted again so that repeated focus gains never leave
     * two redraw chains running, which would double the outline speed.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            mDashHandler.removeCallbacks(mMoveStrokeRunnable);
            if (!mIsSegmentMode) {
                mDashHandler.post(mMoveStrokeRunnable);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean nightMode = DeviceUtils.isNightMode(mContext);
        // A day/night switch while the meta text card is open closes the card, so it is not left
        // showing the old theme's colors.
        if (mIsNightMode != nightMode) {
            mIsNightMode = nightMode;
            if (mPreviewToolbarController.isMetaTextVisible()) {
                hideMetaTextCardView();
                setScreenID();
            }
        }
        mPreviewImageView.postDelayed(this::applyExtractTextLayoutBounds, INSET_DELAY);
        if (ObjectCaptureFeature.isObjectCaptureSupportedInSmartSelect(mContext)) {
            mObjectCaptureHandler.releaseObjectCapture(false);
        }
    }

    /**
     * The first inset update starts the create animation, exactly once. Later updates only
     * re-layout the preview, and only after the preview move animation has ended.
     */
    @Override
    public void updateScreenInsets(WindowInsets insets) {
        super.updateScreenInsets(insets);
        if (!isAnimationStarted) {
            startPreviewCreateAnimation();
            isAnimationStarted = true;
        } else if (mIsPreviewAnimationEnded) {
            adjustPreviewImageViewBounds();
        }
    }

    /**
     * Works out how much to enlarge the crop when it is pinned. In split or popup windows it is
     * the view height over the crop height; for example, a 600-pixel view and a 300-pixel crop
     * give 2.0.
     */
    private float getResizeScaleRate() {
        float scale;
        if (!mMultiWindowManagerReflection.isInSplitWindow()
                && !mMultiWindowManagerReflection.isInPopupWindow()) {
            scale = SmartClipUtils.getPintoScreenScaleUpRate(mContext, mCropRect);
        } else {
            Log.d(TAG, "pinToTop() : Preview is running as MultiWindowMode");
            scale = (float) mPreviewImageView.getHeight() / mCropRect.height();
        }

        return scale;
    }

    private void runPreviewMoveAnimation() {
        mCropImageMoveAnimation.startAnimation(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {
                // The smart-select main window is hidden while this activity's copy of the crop
                // takes its place on screen.
                PreviewActivity.mSmartSelectEnv.getMainWindow().getDecorView().setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The text-parsing button and the ended flag are left alone if auto-select was
                // entered during the animation.
                if (!mIsSegmentMode) {
                    if (mIsSupportAutoSelect) {
                        showTextParsingBtn();
                    }
                    mIsPreviewAnimationEnded = true;
                }
                adjustPreviewImageViewBounds();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }
        });
    }

    /**
     * initSPenSegmentLibrary must run first, because it creates the path and library wrapper that
     * the next two calls use.
     */
    public void initializeSpenClip() {
        initSPenSegmentLibrary();
        mAutoShapeLibrary.resetPoints();
        mAutoShapeLibrary.setSegmentParameter();
    }

    /**
     * Builds one dash effect per phase step for the animation, plus a white dashed stroke drawn
     * over a wider black one, so the outline stays visible on light and dark content.
     */
    public void initPaint() {
        mDashPath = new DashPathEffect[LINE_DASH_COUNT];
        for (int i = 0; i < LINE_DASH_COUNT; i++) {
            mDashPath[i] = new DashPathEffect(new float[]
                    {LINE_DASH_WIDTH, LINE_DASH_SPACE}, LINE_DASH_PHASE * i);
        }

        mPathPaintWhite = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPathPaintWhite.setColor(Color.WHITE);
        mPathPaintWhite.setStyle(Paint.Style.STROKE);
        mPathPaintWhite.setStrokeWidth(mEstimateStrokeWidth);

        mPathPaintBlack = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPathPaintBlack.setColor(Color.BLACK);
        mPathPaintBlack.setStyle(Paint.Style.STROKE);
        mPathPaintBlack.setStrokeWidth(mEstimateStrokeWidth + offsetMargin);
    }

    /**
     * Fills mSegmentInitBitmap, mCropBitmap and mOriginalBitmap from the screen bitmap and
     * mPathOfCurve, then shifts the path into mOriginalBitmap's coordinates. It returns false if a
     * crop is empty or at most 1 pixel wide or high, or if the padded bitmap cannot be created.
     */
    private boolean cropBitmap(Bitmap bitmap) {
        Bitmap bitmapToCrop;

        // With segment results in segment mode the previous crop is cropped again; otherwise stale
        // results are cleared and the full screen bitmap is used.
        if (!mPathSegmentResult.isEmpty() && this.mIsSegmentMode) {
            bitmapToCrop = this.mCropBitmap;
        } else {
            mPathSegmentResult.clear();
            bitmapToCrop = bitmap;
        }

        RectF pathRectOnInvalidate = new RectF();
        RectF rectFOfFinalPath = new RectF();

        mPathOfCurve.computeBounds(rectFOfFinalPath, false);

        Rect rectOfFinalPath = SmartClipUtils.convertRectFtoRect(rectFOfFinalPath);

        // A bitmap already set for saving replaces the rectangular crop that segmentation starts
        // from.
        if (mBitmapToSave == null) {
            mSegmentInitBitmap = cropBitmap(bitmap, rectOfFinalPath);
        } else {
            mSegmentInitBitmap = mBitmapToSave;
        }

        mCropBitmap = cropBitmap(bitmapToCrop, mPathOfCurve, 0);

        if (mCropBitmap == null || mSegmentInitBitmap == null) {
            Log.i(TAG, "cropBitmap() mCropBitmap or mSegmentInitBitmap is null");
            return false;
        } else if (mCropBitmap.getWidth() <= 1 || mCropBitmap.getHeight() <= 1) {
            Log.i(TAG, "cropBitmap() mCropBitmap's size is too small.  mCropBitmap = [" + mCropBitmap.getWidth() + "," + mCropBitmap.getHeight() + "]");
            return false;
        }

        // The padded size adds 3 pixels per side, matching the margin of the rectangular crop;
        // adjustPreviewImageViewBounds subtracts the same 6 pixels.
        Rect bitmapRect = new Rect(0, 0,
                rectOfFinalPath.width() + 6, rectOfFinalPath.height() + 6);
        try {
            mOriginalBitmap = Bitmap.createBitmap(bitmapRect.width(),
                    bitmapRect.height(),
                    Bitmap.Config.ARGB_8888);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "cropBitmap() IllegalArgumentException occurred : " + e);
            return false;
        }

        if (mOriginalBitmap == null) {
            Log.i(TAG, "cropBitmap() mOriginalBitmap is null");
            return false;
        }
        mCanvasFinalForAnimation = new Canvas(mOriginalBitmap);
        // Using the same rectangle for source and destination copies the crop unscaled into the
        // top-left corner.
        mCanvasFinalForAnimation.drawBitmap(mCropBitmap, bitmapRect, bitmapRect, null);
        // The path is moved so that its bounds start at offsetMargin inside mOriginalBitmap; for
        // example, bounds starting at (100, 200) move to (offsetMargin, offsetMargin).
        mPathOfCurve.offset(-rectOfFinalPath.left + offsetMargin,
                -rectOfFinalPath.top + offsetMargin);
        mPathOfCurve.computeBounds(pathRectOnInvalidate, false);
        return true;
    }

    /**
     * Crops the rectangle with a 3-pixel margin on every side. For example, the rectangle (10,
     * 20)-(110, 70) gives a 106 by 56 bitmap.
     */
    private Bitmap cropBitmap(Bitmap bitmap, Rect rect) {
        Path clipPath = new Path();
        clipPath.addRect(new RectF(rect), Path.Direction.CW);

        return cropBitmap(bitmap, clipPath, 3);
    }

    /**
     * Copies the whole source into a full-size bitmap and lets addCanvasPath change the canvas. It
     * then clears the canvas within its current clip and copies the path bounds, widened by
     * margin, into a bitmap of exactly that size. It returns null when the widened bounds have no
     * area.
     */
    private Bitmap cropBitmap(Bitmap bitmap, Path clipPath, int margin) {
        RectF rectFOfPath = new RectF();
        clipPath.computeBounds(rectFOfPath, false);

        Rect cropRect = SmartClipUtils.convertRectFtoRect(rectFOfPath);
        cropRect.left -= margin;
        cropRect.top -= margin;
        cropRect.right += margin;
        cropRect.bottom += margin;

        if (cropRect.width() <= 0 || cropRect.height() <= 0) {
            Log.i(TAG, "cropBitmap, cropBoundRect has wrong size");
            return null;
        }

        Log.i(TAG, "cropBoundRect = " + cropRect.toString());

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int bmpResizeWidth = cropRect.width();
        int bmpResizeHeight = cropRect.height();

        Bitmap finalBitmap = Bitmap.createBitmap(width,
                height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(finalBitmap);
        canvas.drawBitmap(bitmap, 0, 0, null);
        // The CLEAR below affects only the area inside the canvas clip, so whatever addCanvasPath
        // clips decides which pixels survive into the crop.
        addCanvasPath(canvas, rectFOfPath, clipPath);

        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        Rect resizedRect = new Rect(0, 0, bmpResizeWidth, bmpResizeHeight);
        Bitmap resizedBitmap = Bitmap.createBitmap(bmpResizeWidth,
                bmpResizeHeight, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(resizedBitmap);
        canvas.drawBitmap(finalBitmap, cropRect, resizedRect, null);
        return resizedBitmap;
    }

    /**
     * Hook that subclasses can override to clip or draw on the full-size canvas before cropBitmap
     * clears and crops it; this version leaves the canvas unchanged.
     */
    public void addCanvasPath(Canvas canvas, RectF rectFOfPath, Path clipPath) {
    }

    /**
     * Fits the preview into the window without enlarging it. For example, with a 500 by 300 image
     * in a 1080 by 2200 window the scale is 2.16, so the image keeps its size and is centred at
     * (290, 950). A 1500-wide image instead gets scale 0.72 and is laid out at 1080 by 216.
     */
    public void adjustPreviewImageViewBounds() {
        Rect screenRect = DeviceUtils.getWindowRect(this, mIsFullScreenActivity);
        int screenWidth = screenRect.width();
        int screenHeight = screenRect.height();

        if (mIsFullScreenActivity && (DeviceUtils.isAppsEdgePinMode(mContext))) {
            screenWidth -= DeviceUtils.getPinnedEdgeWidth(mContext);
        }

        ViewGroup.LayoutParams layoutParams = mPreviewImageView.getLayoutParams();

        float scale;
        int width;
        int height;

        // Six is subtracted to remove the 3-pixel margin on each side that cropBitmap added, so
        // the scale is computed from the visible content.
        int bitmapWidth = (mIsSegmentMode) ? (mSegmentInitBitmap.getWidth() - 6) : (mOriginalBitmap.getWidth() - 6);
        int bitmapHeight = (mIsSegmentMode) ? (mSegmentInitBitmap.getHeight() - 6) : (mOriginalBitmap.getHeight() - 6);

        float xScale = screenHeight / (float) bitmapHeight;
        float yScale = screenWidth / (float) bitmapWidth;

        float x;
        float y;

        scale = Math.min(xScale, yScale);

        if (scale > 1) {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            width = bitmapWidth;
            height = bitmapHeight;

            x = (screenWidth - width) / 2.0f;
            y = (screenHeight - height) / 2.0f;
            mRatio = 1.0f;
        } else {
            width = (int) (bitmapWidth * scale);
            height = (int) (bitmapHeight * scale);
            layoutParams.width = width;
            layoutParams.height = height;

            x = (screenWidth - width) / 2.0f;
            y = (screenHeight - height) / 2.0f;

            mRatio = scale;
        }

        // With a display cutout, x is shifted by part of the side insets so the preview centres
        // within the usable area.
        if (mCutoutLocation == Surface.ROTATION_0) {
            x += mScreenInsetRect.left / 2.0f;
        } else if (mCutoutLocation == Surface.ROTATION_180) {
            x = x + mScreenInsetRect.left - mScreenInsetRect.right / 2.0f;
        }

        mPreviewImageView.setLayoutParams(layoutParams);
        float finalX = x;
        float finalY = y;
        int finalHeight = bitmapHeight;
        // Position, object-capture source and toolbar placement are set in a posted step, so they
        // take effect after the new layout params have been applied.
        mPreviewImageView.post(() -> {
            mPreviewImageView.setX(finalX);
            mPreviewImageView.setY(finalY);
            if (ObjectCaptureFeature.isObjectCaptureSupportedInSmartSelect(mContext)) {
                mObjectCaptureHandler.setSourceRect(new PointF(mPreviewImageView.getX(), mPreviewImageView.getY()), 1.0f);
            }
            if (mIsSegmentMode) {
                drawOnceStroke(false, false);
            }
            if (!mAutoShapeController.isIsAutoShapeToolbarVisible()) {
                mPreviewToolbarController.setPreviewToolbarPosition(finalY, finalHeight, mIsFullScreenActivity);
            }
        });
        if (ObjectCaptureFeature.isObjectCaptureSupportedInSmartSelect(mContext)) {
            mObjectCaptureHandler.setSourceRect(new PointF(mPreviewImageView.getX(), mPreviewImageView.getY()), 1.0f);
        }

    }

    /**
     * Draws the wide black stroke and then the phase-shifted white dashes into mOriginalBitmap. It
     * then shows either that outlined bitmap or, when isNeedToFitImage is false, the segmentation
     * bitmap. Nothing happens before initPaint has created the paints.
     */
    public void drawOnceStroke(boolean isNeedToFitImage, boolean needToAdjustBounds) {
        if (mPathPaintWhite != null) {
            mPathPaintWhite.setPathEffect(mDashPath[mStrokeShiftPosition]);
            mCanvasFinalForAnimation.drawPath(mPathOfCurve, mPathPaintBlack);
            mCanvasFinalForAnimation.drawPath(mPathOfCurve, mPathPaintWhite);
            if (isNeedToFitImage) {
                mPreviewImageView.post(this::setOriginalBitmapOnPreview);
                if (needToAdjustBounds) {
                    adjustPreviewImageViewBounds();
                }
            } else {
                // The segmentation bitmap keeps its 3-pixel margin, so the view is moved up and
                // left by that margin at the current scale; for example, mRatio 0.5 gives a
                // 1.5-pixel shift.
                float xPos = mPreviewImageView.getX() - 3.0f * mRatio;
                float yPos = mPreviewImageView.getY() - 3.0f * mRatio;
                Log.i(TAG, "drawOnceStroke() : xPos = " + xPos + " yPos = " + yPos);
                mPreviewImageView.post(() -> setSegmentBitmapAt(xPos, yPos));
            }
        }
    }

    /**
     * If the first save has finished, the image is saved again on the UI thread and the editor
     * opens at once. Otherwise the loading animation starts and AsyncSaveFileTask opens the editor
     * when the save completes.
     */
    public void drawOnSmartClipData(String smartSelectOptionSelected) {
        if (getSaveTaskStatus() == AsyncTask.Status.FINISHED) {
            mDashHandler.removeCallbacks(mMoveStrokeRunnable);
            saveImageFile();
            mSmartSelectOptionSelected = smartSelectOptionSelected;
            startScreenWriterActivity();
        } else {
            startAniForLoading();
            mSmartSelectOptionSelected = smartSelectOptionSelected;
            mNeedToStartFAActivity = true;
        }
    }

    /**
     * Opens the screen writer for the saved file. The tool type extra is "spen" or "edge"
     * depending on mIsClearCropViewWhenBackPressed. Edit mode is set only when the start succeeds;
     * if the activity is missing, the error is only logged.
     */
    private void startScreenWriterActivity() {
        Intent intent = new Intent();
        intent.setClassName(mContext.getPackageName(),
                "com.samsung.android.app.smartcapture.screenwriter.ScreenWriterActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("savepath", mSavedFilePath);
        intent.putExtra("from", "smartclipsvc");
        intent.putExtra("tooltype", mIsClearCropViewWhenBackPressed ? "spen" : "edge");
        intent.putExtra("smartselect_type", mSmartSelectOptionSelected);
        intent.putExtra("startFromEdge", PreviewActivity.mSmartSelectEnv.isStartFromEdge());
        Log.i(TAG, "start ScreenWriterActivity() mSavedFilePath = " + mSavedFilePath
                + " smartSelectOptionSelected = " + mSmartSelectOptionSelected);
        try {
            startActivityForResult(intent, 1);
            PreviewActivity.mSmartSelectEnv.setEditMode(true);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, " ScreenWriterActivity ActivityNotFoundException" + e);
        }
    }

    @Override
    public void shareSmartClipData() {
        shareSmartClipData(null);
    }

    /**
     * Prepares the shared file and opens a chooser for it. While an earlier share task is running,
     * new requests are dropped.
     */
    @Override
    public void shareSmartClipData(final Bitmap bitmap) {
        Log.d(TAG, "shareSmartClipData()");

        if (mShareViaTask != null
                && mShareViaTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }

        mShareViaTask = new PrepareShareAndPostExecute(new PostExecutor() {
            @Override
            public void onPostExecute(Void nothing) {
                stopAniForLoading();
                mIsLoadingSegment = false;
                mDashHandler.removeCallbacks(mMoveStrokeRunnable);

                Uri uri = MediaUtils.getUriForImageSharing(ShapePreviewActivity.this, new File(mSavedFilePath));
                Log.d(TAG, "Share " + uri);
                String sizeUnit;
                // A null content URI leaves the size unit null; the intent is still built and the
                // chooser still opens.
                if (uri == null) {
                    Log.d(TAG, "PrepareShareAndPostExecute image content uri is null");
                    sizeUnit = null;
                } else {
                    sizeUnit = FileUtils.getFileSizeUnit(mContext, uri);
                }

                Intent shareIntent = ShareUtils.createShareIntent(
                        mImageType, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION, uri);
                // The page URL is attached only when web data exists and has a non-empty URL.
                String url = mWebData != null ? mWebData.mUrl : "";
                if (!url.isEmpty()) {
                    shareIntent.putExtra("smartclipURL", url);
                }

                if (mRepository != null) {
                    shareIntent.putExtra("repository", mRepository);
                }
                if (!DeviceUtils.isKnoxEnabled(mContext)) {
                    shareIntent.putExtra("more_actions_quick_connect", 1);
                }

                // Checked here because cancellation can happen after preparation finished; a
                // cancelled share opens no chooser.
                if (!mShareViaTask.isCancelled()) {
                    Intent chooserIntent = ShareUtils.createChooserIntent(
                            shareIntent, null, "smart_select_preview", null, sizeUnit);
                    ShapePreviewActivity.this.startActivity(chooserIntent);
                }
            }
        });
        mShareViaTask.setSharedBitmap(bitmap);
        mShareViaTask.execute();
    }

    /**
     * Prepares the saved file and hands its sharing URI to the callback; the busy state is cleared
     * only after the callback returns. While an earlier request is running, new requests are
     * dropped.
     */
    @Override
    public void requestUri(final PostExecuteCallback postExecuteCallback) {
        if (mRequestUriTask != null
                && mRequestUriTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }

        mRequestUriTask = new PrepareShareAndPostExecute(new PostExecutor() {
            @Override
            public void onPostExecute(Void nothing) {
                Uri uri = MediaUtils.getUriForImageSharing(ShapePreviewActivity.this, new File(mSavedFilePath));

                postExecuteCallback.onComplete(uri);

                stopAniForLoading();
                mIsLoadingSegment = false;
                mDashHandler.removeCallbacks(mMoveStrokeRunnable);
            }
        });
        mRequestUriTask.execute();
    }

    @Override
    public void cancelShareViaTask() {
        if (mShareViaTask != null
                && mShareViaTask.getStatus() == AsyncTask.Status.RUNNING) {
            this.mShareViaTask.cancel(true);
        }
    }

    @Override
    public void cancelRequestUriTask() {
        if (mRequestUriTask != null
                && mRequestUriTask.getStatus() == AsyncTask.Status.RUNNING) {
            this.mRequestUriTask.cancel(true);
        }
    }

    /**
     * Closes the preview by back or escape. It waits while segmentation runs, stops pending share,
     * URI and text work, then animates the crop back or closes at once. Any pending move animation
     * is blocked and the status bar is shown again first.
     */
    @Override
    public void finishByBackOrEscapeButton() {
        if (mSegmentAsyncTask != null
                && mSegmentAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            Log.d(TAG, "mSegmentAsyncTask is running, so do not finish.");
            return;
        }

        mCropImageMoveAnimation.blockAnimation();

        getWindow().getInsetsController().show(WindowInsets.Type.statusBars());

        mIsFinishedByBackOrEscapeButton = true;
        cancelShareViaTask();
        cancelRequestUriTask();
        if (FeatureUtils.isTextExtractionSupported(mContext)) {
            cancelTextExtractionAsyncTask();
        }

        if (needToSkipFinishAnimation()) {
            this.finish();
            return;
        }
        startChangeCropModeAnimation();
        if (mSmartSelectEnv != null) {
            mSmartSelectEnv.clearCropView();
        }

        // In the stylus flow the main window is shown and this activity closes without animation;
        // the edge flow animates the image back to its crop position first.
        if (mIsClearCropViewWhenBackPressed) {
            if (mSmartSelectEnv != null) {
                mSmartSelectEnv.getMainWindow().getDecorView().setVisibility(View.VISIBLE);
                finishWithoutDefaultAnimation();
                SamsungAnalyticsUtil.sendSpenCropScreenLog();
            }
        } else {
            startReturnCropModeAnimation("edge");
        }
        mObjectCaptureHandler.releaseObjectCapture(false);
    }

    private void closePreview(String action) {
        if (PreviewActivity.mSmartSelectEnv != null) {
            setSmartSelectVisible(action);
        }
        finish();
        overridePendingTransition(0, 0);
    }

    private void backgroundAndBottomToolbarAnimation() {
        AnimationUtils.loadAnimation(mContext, R.anim.background_bright_ani).setFillAfter(true);
        Animation r = AnimationUtils.loadAnimation(mContext, R.anim.bottom_toolbar_move_down);
        r.setInterpolator(new SineInOut80());
        r.setFillAfter(true);
        mBottomMenu.startAnimation(r);
    }

    /**
     * Fades out the image only in the stylus flow, and in both flows slides the bottom toolbar
     * down and hides the auto-shape and preview toolbars.
     */
    public void startChangeCropModeAnimation() {
        if (mIsClearCropViewWhenBackPressed) {
            Animation fadeOut = AnimationUtils.loadAnimation(mContext, R.anim.preview_image_fade_out);
            mPreviewImageView.setVisibility(View.GONE);
            mPreviewImageView.startAnimation(fadeOut);
        }
        backgroundAndBottomToolbarAnimation();
        mAutoShapeController.fadeOut();
        if (mPreviewToolbarController.getPreviewToolbarVisibility() == View.VISIBLE) {
            mPreviewToolbarController.fadeOut();
        }
    }

    public void disablePinToTopBtn() {
        mPreviewToolbarController.disablePinToTopBtn();
    }

    public void enablePinToTopBtn() {
        mPreviewToolbarController.enablePinToTopBtn();
    }

    /**
     * Saves a final copy in the background and adds it to the clipboard when the save completes.
     * It then closes the preview and stops the smart-select service without waiting for the save.
     */
    @Override
    public void saveSmartClipDataInternal(Boolean isToastShowRequested) {
        Bitmap bitmap = createBitmapToSave();
        // Segmentation results are always saved as PNG so their transparent background is kept;
        // JPEG is used only outside segment mode when isFormatPNG returns false.
        boolean convertToJpeg = (!mIsSegmentMode && !isFormatPNG());
        SaveImageInBackgroundData saveImageInBackgroundData = new SaveImageInBackgroundData();
        saveImageInBackgroundData.context = mContext;
        saveImageInBackgroundData.image = bitmap;
        saveImageInBackgroundData.topApplication = getSelectedImageTopApplication();
        saveImageInBackgroundData.format = convertToJpeg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        if (mWebData != null) {
            saveImageInBackgroundData.webData = mWebData;
        }
        SaveImageInBackgroundTask saveTask = new SaveImageInBackgroundTask();
        saveTask.setSaveCompleteListener(savedPath -> addImageToClipboard(savedPath));
        saveTask.execute(saveImageInBackgroundData);
        // On a managed profile without a gallery app the saved-to-gallery toast is suppressed.
        boolean showAttentionMessage = (DeviceUtils.isManagedProfile(mContext)
                && !PackageUtils.isGalleryPackageInstalled(mContext));
        if (isToastShowRequested && !showAttentionMessage) {
            Toast.makeText(new ContextThemeWrapper(mContext,
                            android.R.style.Theme_DeviceDefault_DayNight),
                    getResources().getString(R.string.save_in_gallery_noti_ticker), Toast.LENGTH_SHORT).show();
        }
        startPreviewCloseAnimation();
        PreviewActivity.mSmartSelectEnv.requestStop();
        finishWithoutDefaultAnimation();
    }

    /**
     * Returns true here, so saveSmartClipDataInternal picks JPEG only if a subclass overrides
     * this.
     */
    public boolean isFormatPNG() {
        return true;
    }

    /**
     * Runs OCR on the shape crop; handleExtractedText receives the result.
     */
    public void extractTextFromImage() {
        Log.d(TAG, "extractTextFromImage()");
        OcrTextExtractor ocrTextExtractor = new OcrTextExtractor();
        ocrTextExtractor.setResultListener(this::handleExtractedText);
        ocrTextExtractor.extractText(mCropBitmap);
    }

    /**
     * Stores non-empty text for the meta text card and asks mHandler to show the extract-text
     * control; a null or empty result asks it to hide the control instead.
     */
    public void handleExtractedText(String metaResultString) {
        if (metaResultString != null && metaResultString.length() != 0) {
            Log.d(TAG, "Extracted text is : " + metaResultString);
            mMetaResultString = metaResultString;
            mPreviewToolbarController.setMetaText(metaResultString);
            Message message = mHandler.obtainMessage(MSG_SHOW_EXTRACT_TEXT);
            mHandler.sendMessage(message);
        } else {
            Log.i(TAG, "Extracted text is null or text size is zero");
            Message message = mHandler.obtainMessage(MSG_HIDE_EXTRACT_TEXT);
            mHandler.sendMessage(message);
        }
    }

    /**
     * Closes the meta text card, restores the bottom menu and moves the preview back to the
     * centre. The preview toolbar fades in again only when the move ends. Nothing happens if the
     * card is already hidden.
     */
    public void hideMetaTextCardView() {
        if (!mPreviewToolbarController.isMetaTextVisible()) {
            return;
        }

        mPreviewToolbarController.hideMetaTextView();
        showTextParsingBtn();
        mBottomMenu.setVisibility(View.VISIBLE);
        // The view size minus 6 removes the 3-pixel margin on each side before the centre position
        // is worked out.
        MoveAnimationSet moveAnimationSet = mPreviewImageView.startMoveCenterAnimation(this,
                mPreviewImageView.getWidth() - 6, mPreviewImageView.getHeight() - 6,
                mCutoutLocation, mScreenInsetRect);
        moveAnimationSet.startAnimation(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mPreviewToolbarController.getPreviewToolbarVisibility() == View.GONE) {
                    mPreviewToolbarController.fadeIn();
                }
                findViewById(R.id.smart_select_meta_text_card_view_background)
                        .setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
    }

    /**
     * The cancelled flag is cleared before the task starts, so showTextExtractionButton accepts
     * this run's result.
     */
    private void executeTextExtractionAsyncTask() {
        TextExtractionAsyncTask task = mTextExtractionAsyncTask =
                new TextExtractionAsyncTask(mContext, mSavedFilePath, false);
        mIsTextExtractionAsyncTaskCancelled = false;
        task.setCompleteListener(this::showTextExtractionButton);
        mTextExtractionAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The cancelled flag is set only when a running task is stopped, but the extraction button
     * layout is hidden in every case.
     */
    private void cancelTextExtractionAsyncTask() {
        if (mTextExtractionAsyncTask != null
                && mTextExtractionAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            Log.i(TAG, "TextExtractionAsyncTask is cancelled");
            mTextExtractionAsyncTask.cancel(true);
            mIsTextExtractionAsyncTaskCancelled = true;
        }
        mTextExtractionLayout.setVisibility(View.GONE);
    }

    /**
     * Returns the preview's left edge in screen coordinates rather than layout coordinates.
     */
    @Override
    public float getPreviewImageXAxis() {
        int[] location = new int[2];
        mPreviewImageView.getLocationOnScreen(location);
        return location[0];
    }

    @Override
    public float getPreviewImageYAxis() {
        int[] location = new int[2];
        mPreviewImageView.getLocationOnScreen(location);
        return location[1];
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the last lift position is recorded. The event is always passed on.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_POINTER_UP) {
            mLocationTouchPoint.x = (int) event.getRawX();
            mLocationTouchPoint.y = (int) event.getRawY();
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Returns where the pinned image's top-left should start. For example, with point.x 1080, px2
     * 20, a measured width of 200 and rate 1.5, x is 1080 - 20 - 300 + 9 = 769 and y is px1.
     * Segment mode uses a 4.5 spacing on both axes instead.
     */
    @Override
    public PointF getPinLocation(Point point, int px1, int px2, float pintoScreenScaleRate) {
        // The view is measured without limits, so the width reflects the image's own size, not the
        // current layout.
        mPreviewImageView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        float markPreviewImageSize = mPreviewImageView.getMeasuredWidth() * pintoScreenScaleRate;
        float imageSize = markPreviewImageSize;
        float xSpace = 6.0f * pintoScreenScaleRate;
        float ySpace = 0.0f;

        if (mIsSegmentMode) {
            xSpace = 3.0f * pintoScreenScaleRate;
            ySpace = xSpace;
        }

        int blankSpace = 0;
        // Under the listed navigation-bar and orientation conditions, the bar's height is added
        // back to the x position.
        if (NavigationBarUtils.hasNavigationBar(mContext) && !NavigationBarUtils.isImmersiveModeOn(mContext)
                && DeviceUtils.getCurrentOrientation(mContext) == 8
                && NavigationBarUtils.getNavigationBarLocation(mContext) == 1) {
            blankSpace = NavigationBarUtils.getNavigationBarHeight(mContext);
        }
        return new PointF(point.x - px2 - imageSize + xSpace + blankSpace, px1 - ySpace);
    }

    @Override
    public void onResume() {
        Log.i(TAG, "onResume()");
        overridePendingTransition(0, 0);

        // The view is told it has focus again on every resume, not only when the window reports a
        // change.
        mPreviewImageView.onWindowFocusChanged(true);
        setScreenID();
        super.onResume();
    }

    @Override
    public void onPause() {
        Log.i(TAG, "onPause()");
        overridePendingTransition(R.anim.preview_image_fade_in, 0);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy()");

        if (mSegmenter != null) {
            mSegmenter.release();
        }
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so that case is only logged.
        if (mIntentReceiver != null) {
            try {
                unregisterReceiver(mIntentReceiver);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, e.toString());
            }
        }
        removeCallbacks();
        super.onDestroy();
    }

    public void removeCallbacks() {
        if (mDashHandler != null) {
            mDashHandler.removeCallbacks(mMoveStrokeRunnable);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // The extract-text button moves the preview up to make room; the card is filled only when
        // non-blank OCR text exists.
        if (id == R.id.tool_button_extract_text) {
            if (!isCanGoingOption()) {
                return;
            }

            Log.d(TAG, "onClick : tool_button_extract_text");
            movePreviewOnMetaTextVisibility();
            if (mIsSupportAutoSelect) {
                SamsungAnalyticsUtil.sendPreviewExtractTextEventLog(mScreenID);
            } else {
                SamsungAnalyticsUtil.sendEdgePreviewExtractTextEventLog(mScreenID);
            }
            if (mMetaResultString != null && !mMetaResultString.trim().isEmpty()) {
                mPreviewToolbarController.showMetaTextCardView();
            }
        } else if (id == R.id.smart_select_auto_shape_add_selected_shape) {
            if (mIsLoadingSegment) {
                Log.e(TAG, "auto shape, add - segment is working");
                return;
            } else if (mSegmentMode == SemSegmentation.Mode.MANUAL_WITH_FG_STROKE_MARKER) {
                Log.e(TAG, "duplicate execution. - shape_add_btn");
                return;
            }

            mSegmentMode = SemSegmentation.Mode.MANUAL_WITH_FG_STROKE_MARKER;
            mPathEditForSegment.clear();
            reDrawSegmentButton();
            SamsungAnalyticsUtil.sendAddEventLogInAutoSelect(mScreenID);
        } else if (id == R.id.smart_select_auto_shape_remove_selected_shape) {
            if (mIsLoadingSegment) {
                Log.e(TAG, "auto shape, remove - segment is working");
                return;
            } else if (mSegmentMode == SemSegmentation.Mode.MANUAL_WITH_BG_STROKE_MARKER) {
                Log.e(TAG, "duplicate execution. - shape_delete_btn");
                return;
            }

            mSegmentMode = SemSegmentation.Mode.MANUAL_WITH_BG_STROKE_MARKER;
            mPathEditForSegment.clear();
            reDrawSegmentButton();
            SamsungAnalyticsUtil.sendRemoveEventLogInAutoSelect(mScreenID);
        } else if (id == R.id.smart_select_auto_shape_redo_selected_shape) {
            // A busy segmenter is only logged here; redo and undo go ahead anyway.
            if (mIsLoadingSegment) {
                Log.e(TAG, "auto shape, redo - segment is working");
            }
            if (mIsSegmentMode) {
                if (mSegmenter.canRedo()) {
                    mPreviewImageView.clearPathResult();
                    mSegmenter.redo();
                    // After redo or undo the engine's current contours are read from the static
                    // result and drawn again, without the view-size scaling used after processing.
                    mPathSegmentResult = SemSegmentation.Result.segmentContour;
                    if (mPathSegmentResult != null) {
                        Log.d(TAG, "setDrawResultPath count = " + mPathSegmentResult.size());
                        for (Path p : mPathSegmentResult) {
                            mPreviewImageView.setDrawResultPath(p);
                        }
                    }
                    setEnableForUndoRedoButtons(false);
                }
            } else {
                // Outside segment mode, redo and undo both rebuild the default auto shape.
                setAutoShape(0);
            }
            SamsungAnalyticsUtil.sendRedoEventLogInAutoSelect(mScreenID);
        } else if (id == R.id.smart_select_auto_shape_undo_selected_shape) {
            if (mIsLoadingSegment) {
                Log.e(TAG, "auto shape, undo - segment is working");
            }
            if (mIsSegmentMode) {
                if (mSegmenter.canUndo()) {
                    mPreviewImageView.clearPathResult();
                    mSegmenter.undo();
                    mPathSegmentResult = SemSegmentation.Result.segmentContour;
                    if (mPathSegmentResult != null) {
                        Log.d(TAG, "setDrawResultPath count = " + mPathSegmentResult.size());
                        for (Path p : mPathSegmentResult) {
                            mPreviewImageView.setDrawResultPath(p);
                        }
                    }
                    setEnableForUndoRedoButtons(false);
                } else {
                    // Once nothing is left to undo, auto-select is left and the plain crop with
                    // its marching outline comes back.
                    resetCropMenu();
                }
            } else {
                setAutoShape(0);
            }
            SamsungAnalyticsUtil.sendUndoEventLogInAutoSelect(mScreenID);
        }
    }

    private void resetCropMenu() {
        mPathSegmentResult.clear();
        mPreviewImageView.clearPathResult();
        mIsSegmentMode = false;
        setAutoShape(0);
        mDashHandler.post(mMoveStrokeRunnable);
    }

    /**
     * Scales each contour from segment-bitmap pixels to view pixels in place. For example, an 800
     * by 600 bitmap in a 400 by 300 view halves every coordinate. mPathSegmentResult therefore
     * holds view coordinates afterwards.
     */
    private void updateSegmentPath() {
        if (mPathSegmentResult != null) {
            float widthRate = mPreviewImageView.getWidth()
                    / (float) mSegmentInitBitmap.getWidth();
            float heightRate = mPreviewImageView.getHeight()
                    / (float) mSegmentInitBitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.setScale(widthRate, heightRate);
            for (Path p : mPathSegmentResult) {
                p.transform(matrix);
                mPreviewImageView.setDrawResultPath(p);
            }
        }
    }

    /**
     * Computes the upward move that makes room for the meta text card and runs it in a posted
     * step, after the view has laid out. The analytics screen ID switches to the extract-text
     * screen.
     */
    public void movePreviewOnMetaTextVisibility() {
        Log.d(TAG, "showMetaTextCardView()");
        MoveAnimationSet moveAnimationSet = mPreviewImageView.startMoveUpAnimation(this,
                mPreviewToolbarController.getMetaTextViewHeight(),
                (int) mPreviewImageView.getX(),
                mPreviewImageView.getHeight());

        mPreviewImageView.post(() -> runMetaTextVisibilityAnimation(moveAnimationSet));
        mScreenID = SamsungAnalyticsUtil.getExtractTextScreenId();
        SamsungAnalyticsUtil.sendPreviewScreenLog(mScreenID);
    }

    /**
     * Fades out the image and toolbars and stops the outline animation; it does not finish the
     * activity.
     */
    public void startPreviewCloseAnimation() {
        Animation previewFadeOut = AnimationUtils.loadAnimation(mContext, R.anim.preview_image_fade_out);
        mPreviewImageView.setVisibility(View.GONE);
        mPreviewImageView.startAnimation(previewFadeOut);
        backgroundAndBottomToolbarAnimation();
        mPreviewToolbarController.fadeOut();
        mAutoShapeController.fadeOut();
        mDashHandler.removeCallbacks(mMoveStrokeRunnable);
    }

    @Override
    public void clearBitmapData() {
        recycleBitmap(mScreenBitmap);
        recycleBitmap(mOriginalBitmap);
    }

    /**
     * Writes the image into the app's Pictures folder. The extension follows mImageType, and the
     * repository is told the new path and the shape flag. A null bitmap leaves mSavedFilePath set,
     * but no file is written.
     */
    @Override
    public void saveImageFile(Bitmap imageToBeSaved) {
        String fileExtension;
        if (mImageType.equals("image/jpeg")) {
            fileExtension = ".jpg";
        } else {
            fileExtension = ".png";
        }

        String saveFolderPath = mContext.getFilesDir().getAbsolutePath() + File.separator + Environment.DIRECTORY_PICTURES;
        long timestamp = System.currentTimeMillis();
        String baseFileName = FileUtils.getImageFileName(SmartCaptureConstants.SMARTSELECT_IMAGE_NAME_FORMAT,
                getSelectedImageTopApplication(), timestamp);
        String fileNameWithoutExtension = baseFileName;

        // Append a numeric suffix until the file name is unused
        int suffix = 1;
        while (new File(saveFolderPath, fileNameWithoutExtension + fileExtension).exists()) {
            fileNameWithoutExtension = baseFileName + "_" + suffix;
            suffix++;
        }

        mSavedFilePath = saveFolderPath + "/" + fileNameWithoutExtension + fileExtension;

        if (imageToBeSaved != null) {
            if (fileExtension.equals(".png")) {
                ImageUtils.encodeImageToFile(imageToBeSaved, mSavedFilePath, Bitmap.CompressFormat.PNG);
            } else {
                ImageUtils.encodeImageToFile(imageToBeSaved, mSavedFilePath, Bitmap.CompressFormat.JPEG);
            }
            if (mSavedFilePath != null && mRepository != null) {
                mRepository.setCapturedImage(mSavedFilePath, mIsRectangleShape);
            }
        } else {
            Log.e(TAG, "saveImageFile : bitmap is null!");
        }
    }

    @Override
    public void saveImageFile() {
        Bitmap imgBitmap = createBitmapToSave();
        saveImageFile(imgBitmap);
    }

    /**
     * Returns the segmentation result bitmap when segment mode has contours. Otherwise it returns
     * the shape crop, reshaped along mPathOfCurve when the auto-shape controller asks for
     * anti-aliasing.
     */
    public Bitmap createBitmapToSave() {
        Bitmap bitmap;
        if (mSegmenter != null && this.mIsSegmentMode && mPathSegmentResult != null && !mPathSegmentResult.isEmpty()) {
            bitmap = ImageUtils.getSegmentResultBitmap(mSegmentInitBitmap);
        } else {
            bitmap = mCropBitmap;
            if (mAutoShapeController.antiAliasBitmap()) {
                bitmap = SPenScrapLibraryWrapper.cropImagePath(mCropBitmap, mPathOfCurve);
            }
        }

        return bitmap;
    }

    public AsyncTask.Status getSaveTaskStatus() {
        return mAsyncSaveFileTask.getStatus();
    }

    /**
     * Encodes the current result, trimmed of transparent borders, to a fixed file in a hidden
     * folder and starts dragging it. Segment results are always PNG; otherwise the format follows
     * mImageType.
     */
    @Override
    public void startDragAndDrop() {
        String imageFormat = ".png";
        String typeFormat = mImageType.equals("image/jpeg") ? ".jpg" : ".png";
        if (!mIsSegmentMode) {
            imageFormat = typeFormat;
        }
        mDragDropFilePath = FileUtils.createFolder(this, ".SmartSelectFolder") + "/shape_image" + imageFormat;
        Bitmap tempBitmap = ImageUtils.trimTransparentBitmap(createBitmapToSave());
        if (tempBitmap != null) {
            if (imageFormat.equals(".jpg")) {
                ImageUtils.encodeImageToFile(tempBitmap, mDragDropFilePath, Bitmap.CompressFormat.JPEG);
            } else {
                ImageUtils.encodeImageToFile(tempBitmap, mDragDropFilePath, Bitmap.CompressFormat.PNG);
            }
        }

        mDragDropControlUtils = new DragDropControlUtils(mContext, mPreviewImageView, mDragDropFilePath);
        mPreviewImageView.setOnDragListener(mPreviewImageDragListener);
        mDragDropControlUtils.startDrag("ShapePreviewImage", "image/jpeg");
    }

    private void setPreviewImageTouchListener() {
        mPreviewImageView.setOnTouchListener(this::handlePreviewTouch);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Log.d(TAG, "onKeyUp : code=" + keyCode + " action=" + event.getAction());
        switch (keyCode) {
            case KeyEvent.KEYCODE_ESCAPE:
                finishByBackOrEscapeButton();
                break;
            default:
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Accepts the auto-select result: the toolbars return to preview mode, the result is shown,
     * and segment mode is reset to NONE. When text extraction is supported, the result is saved
     * first so extraction reads the new file. It does nothing while segmentation is running.
     */
    public void setImageAfterAutoSelect() {
        Log.d(TAG, "setImageAfterAutoSelect()");

        if (mSegmentAsyncTask != null
                && mSegmentAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            Log.d(TAG, "mSegmentAsyncTask is running, so do not finish.");
            return;
        }

        showTextParsingBtn();
        enablePinToTopBtn();
        mPreviewToolbarController.fadeIn();
        mAutoShapeController.fadeOut();
        setSelectedMenuColorFilter(SemSegmentation.Mode.NONE);
        mBottomMenu.setVisibility(View.VISIBLE);
        final Bitmap bitmap = createBitmapToSave();
        mPreviewImageView.setImageBitmap(bitmap);

        mPreviewImageView.setSegmentMode(SemSegmentation.Mode.NONE);
        mPreviewImageView.setDrawStroke(true);
        mSegmentMode = SemSegmentation.Mode.NONE;

        if (FeatureUtils.isTextExtractionSupported(mContext)) {
            saveImageFile();
            executeTextExtractionAsyncTask();
        }

        isAutoSelectDone = true;
        adjustPreviewImageViewBounds();
        setScreenID();
    }

    public void enableUndoBtn(boolean enable) {
        ((ImageView) findViewById(R.id.smart_select_auto_shape_undo_selected_shape)).setEnabled(enable);
    }

    public void enableRedoBtn(boolean enable) {
        ((ImageView) findViewById(R.id.smart_select_auto_shape_redo_selected_shape)).setEnabled(enable);
    }

    private void initSPenSegmentLibrary() {
        mPathOfCurve = new Path();
        mAutoShapeLibrary = new SPenScrapLibraryWrapper();
    }

    /**
     * Enters auto-select. Dash animation and text extraction are stopped, and a segmenter is built
     * from the rectangular crop, which SegmentAsyncTask then runs with the user's loop. A new task
     * starts only when none exists or the previous one has finished. If creating the segmenter
     * throws, the task finds a null segmenter and stops.
     */
    public void onClickAutoShape() {
        if (mIsClearCropViewWhenBackPressed) {
            disablePinToTopBtn();
        }
        disableTextParsingBtn();
        mIsSegmentMode = true;
        mSegmentMode = SemSegmentation.Mode.AUTO_WITH_FG_LOOP_MARKER;
        mDashHandler.removeCallbacks(mMoveStrokeRunnable);
        mPathSegmentResult.clear();
        mPathEditForSegment.clear();
        mPreviewImageView.setSegmentMode(mSegmentMode);
        setEnableForUndoRedoButtons(true);
        mBottomMenu.setVisibility(View.GONE);
        if (FeatureUtils.isTextExtractionSupported(mContext)) {
            cancelTextExtractionAsyncTask();
        }
        adjustPreviewImageViewBounds();

        if (mSegmentAsyncTask == null
                || mSegmentAsyncTask.getStatus() == AsyncTask.Status.FINISHED) {
            setAutoShape(3);
            try {
                mSegmenter = SemSegmentation.getInstance(mSegmentInitBitmap);
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
            mSegmentAsyncTask = new SegmentAsyncTask(AsyncTaskMode.AUTOSHAPE_MODE);
            mSegmentAsyncTask.execute();
        } else {
            Log.e(TAG, "onClick : mSegmentLoopBtn / Segmentation is already running!");
        }

        // Switches the view to the segmentation bitmap, offset for its margin, and relayouts it.
        drawOnceStroke(false, true);

        SamsungAnalyticsUtil.sendAutoSelectEventLog(mScreenID);

        mPreviewImageView.setVisibility(View.VISIBLE);
        mAutoShapeController.fadeIn();
        mPreviewToolbarController.fadeOut();
        setScreenID();

        // Removed once more at the end because drawOnceStroke and the layout work above can leave
        // a redraw queued.
        removeCallbacks();
    }

    /**
     * Back leaves auto-select first, then closes an open meta text card, and only after that
     * closes the preview.
     */
    public void onPreviewBackPressed(int code, int arg) {
        if (mIsSegmentMode && !isMetaTextCardVisible()) {
            cancelAutoSelect(code, arg);
        } else if (isMetaTextCardVisible()) {
            hideMetaTextCardView();
            setScreenID();
        } else {
            finishByBackOrEscapeButton();
        }
    }

    public boolean isMetaTextCardVisible() {
        return mPreviewToolbarController.isMetaTextVisible();
    }

    /**
     * Leaves auto-select and restores the plain crop. The segmenter and contours are reset, the
     * shape is rebuilt with arg, and the outline animation restarts after DASH_ANIMATION_DELAY. It
     * does nothing while segmentation is running.
     */
    public void cancelAutoSelect(int is_rectangle, int arg) {
        Log.d(TAG, "cancelAutoSelect()");

        if (mSegmentAsyncTask != null
                && mSegmentAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            Log.d(TAG, "mSegmentAsyncTask is running, so do not finish.");
            return;
        }
        mIsRectangleShape = is_rectangle;
        mIsSegmentMode = false;
        showTextParsingBtn();
        enablePinToTopBtn();
        isAutoSelectDone = false;
        mAutoShapeController.fadeOut();
        setSelectedMenuColorFilter(SemSegmentation.Mode.NONE);
        mBottomMenu.setVisibility(View.VISIBLE);
        mPreviewImageView.clearPathResult();
        if (mSegmenter != null) {
            mSegmenter.reset();
        }
        mPreviewImageView.setDrawStroke(true);
        mPreviewImageView.clearPathResult();
        mPreviewImageView.invalidate();
        // A missing result list is replaced with an empty one so later clear and isEmpty calls
        // have a list to work on.
        if (mPathSegmentResult != null) {
            mPathSegmentResult.clear();
        } else {
            mPathSegmentResult = new ArrayList<>();
        }
        setAutoShape(arg);
        drawOnceStroke(true, true);
        mDashHandler.postDelayed(mMoveStrokeRunnable, DASH_ANIMATION_DELAY);

        if (FeatureUtils.isTextExtractionSupported(mContext)) {
            saveImageFile();
            executeTextExtractionAsyncTask();
        }

        setScreenID();
    }

    /**
     * Only the background-stroke mode selects the remove button; every other mode, NONE included,
     * selects the add button.
     */
    public void setSelectedMenuColorFilter(SemSegmentation.Mode segmentMode) {
        if (segmentMode == SemSegmentation.Mode.MANUAL_WITH_BG_STROKE_MARKER) {
            mSegmentAddBtn.setSelected(false);
            mSegmentRemoveBtn.setSelected(true);
        } else {
            mSegmentAddBtn.setSelected(true);
            mSegmentRemoveBtn.setSelected(false);
        }
    }

    /**
     * May be called from the segmentation worker thread, so the flag is set directly and the toast
     * is posted to the main looper.
     */
    public void showSegmentFailDialog() {
        noShapeDetected = true;
        new Handler(Looper.getMainLooper()).post(this::showShapeDetectFailToast);
    }

    private void showShapeDetectFailToast() {
        Toast.makeText(new ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault_Light),
                getResources().getString(R.string.unable_to_detect_shape), Toast.LENGTH_SHORT).show();
    }

    public void reDrawSegmentButton() {
        if (mSegmentMode == SemSegmentation.Mode.AUTO_WITH_FG_LOOP_MARKER
                || mSegmentMode == SemSegmentation.Mode.NONE
                || mSegmentMode == SemSegmentation.Mode.MANUAL_WITH_FG_STROKE_MARKER
                || mSegmentMode == SemSegmentation.Mode.MANUAL_WITH_BG_STROKE_MARKER) {
            setSelectedMenuColorFilter(mSegmentMode);
        }
    }

    /**
     * Rebuilds the crop path from the screen bitmap with the given shape option. A null result
     * keeps the current path. The crop bitmaps are then rebuilt, and cropBitmap's return value is
     * ignored.
     */
    public void setAutoShape(int arg) {
        mAutoShapeController.setBitmap(mAutoShapeLibrary, mScreenBitmap);
        Path path = mAutoShapeController.enhancePath(mAutoShapeLibrary, arg, null);
        if (path != null) {
            mPathOfCurve = path;
        }
        cropBitmap(mScreenBitmap);
    }

    /**
     * Pin and copy run only when isCanGoingOption allows; the same value is returned, so the
     * controller knows whether the click was handled. The preview toolbar is hidden only after a
     * successful pin.
     */
    private boolean handleToolbarItemClick(int id) {
        boolean isGoingOption = isCanGoingOption();
        if (isGoingOption) {
            if (id == R.id.smart_select_preview_pin_confirm_button) {
                if (pinToTop()) {
                    mPreviewToolbarController.setPreviewToolbarVisibility(View.GONE);
                }
            } else if (id == R.id.copy_screen_container) {
                CaptureUtils.deliverCapturePath(getBaseContext(), mSavedFilePath, false);
            }
        }
        return isGoingOption;
    }

    /**
     * Enables the text-parsing button unless auto-select is active or the button is already
     * enabled.
     */
    private void showTextParsingBtnAfterRawSave() {
        if (!mIsSegmentMode && !mTextParsingBtn.isEnabled()) {
            showTextParsingBtn();
        }
        Log.i(TAG, "SaveRawImageFileAsyncTask onPostExecute : showMetaTextIcon()");
    }

    /**
     * Handles the raw-file save result. Empty text falls back to OCR, or disables the button when
     * OCR is unsupported, and stores an empty string. Non-empty text re-enables the button after
     * one second. A null or empty request flag skips all of this.
     */
    private void handleRawFileSaved(String isRequested, String text) {
        if (isRequested != null && !isRequested.isEmpty()) {
            mMetaResultString = text;
            if (text == null || text.isEmpty()) {
                if (FeatureUtils.isOCRSupported(mContext)) {
                    extractTextFromImage();
                } else {
                    Log.i(TAG, "Floating feature for MOCR is not declared. Disable text parsing button.");
                    disableTextParsingBtn();
                }
                mMetaResultString = "";
            } else {
                new Handler().postDelayed(this::showTextParsingBtnAfterRawSave, 1000);
            }
            mPreviewToolbarController.setMetaText(mMetaResultString);
            Log.i(TAG, "SaveRawImageFileAsyncTask onPostExecute : length of text to analysis : " + mMetaResultString.length());
            Log.d(TAG, "SaveRawImageFileAsyncTask onPostExecute : text to analysis : " + mMetaResultString);
        }
    }

    public void runMetaTextVisibilityAnimation(MoveAnimationSet moveAnimationSet) {
        moveAnimationSet.startAnimation(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                // The bottom menu is hidden and the card background shown as soon as the move
                // starts, so they are not on screen together with the moving image.
                if (mBottomMenu.getVisibility() == View.VISIBLE) {
                    mBottomMenu.setVisibility(View.GONE);
                }
                findViewById(R.id.smart_select_meta_text_card_view_background)
                        .setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
    }

    /**
     * Shows the extraction button after a successful run, unless the task was cancelled or
     * returned no data. The scale-in animation starts the scan animation, which is swapped for the
     * static icon when it ends. The bundle gets the saved file's provider URI and is passed on
     * when the button is tapped.
     */
    private void showTextExtractionButton(Bundle data) {
        if (!mIsTextExtractionAsyncTaskCancelled && data != null) {
            mTextExtractionLayout.setVisibility(View.VISIBLE);
            LottieAnimationView animationView = (LottieAnimationView) findViewById(R.id.animation_view);
            View textFindRound = mTextExtractionLayout.findViewById(R.id.vision_text_button);
            Resources resource = mContext.getResources();
            ViewHelper.setPartialBlurForWindow(textFindRound,
                    resource.getDimension(R.dimen.vision_text_button_radius),
                    resource.getColor(R.color.capture_standalone_background, null));
            Animation animation = ViewHelper.getScaleAnimation(0L);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation arg0) {
                    // In night mode the dark variant of the scan animation is loaded before it
                    // plays.
                    if (mIsNightMode) {
                        animationView.setAnimation("ic_text_scan_dark.json");
                    }
                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    animationView.playAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }
            });

            textFindRound.startAnimation(animation);

            AnimatorListenerAdapter endListener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    animationView.setVisibility(View.GONE);
                    findViewById(R.id.vision_text_icon).setVisibility(View.VISIBLE);
                }
            };
            animationView.addAnimatorListener(endListener);
            data.putParcelable("uri", MediaUtils.getProviderUriForFile(this, new File(mSavedFilePath)));

            View textViewer = textFindRound.findViewById(R.id.vision_text_button);
            textViewer.setOnClickListener(view -> openTextExtractionActivity(data, view));
        }
    }

    private void applyExtractTextLayoutBounds() {
        mPreviewToolbarController.setExtractTextLayoutBounds();
    }

    /**
     * Object capture gets the first chance at the touch outside segment mode, and the gesture
     * detector sees the rest unless clipping is running. In a manual segment mode, stylus strokes
     * are collected and processed when the stylus lifts. The event is always reported as consumed.
     */
    private boolean handlePreviewTouch(View view, MotionEvent event) {
        if (ObjectCaptureFeature.isObjectCaptureSupportedInSmartSelect(mContext)
                && mObjectCaptureHandler.isClipperSupported()
                && !mIsSegmentMode) {
            if (mObjectCaptureHandler.handleTouchEvent(event)) {
                return true;
            }
        }
        if (mGestureDetector != null && !mObjectCaptureHandler.isClipperRunning()) {
            mGestureDetector.onTouchEvent(event);
        }
        if (event.getToolType(event.getActionIndex()) == MotionEvent.TOOL_TYPE_STYLUS
                && mIsSegmentMode && mSegmentMode != SemSegmentation.Mode.AUTO_WITH_FG_LOOP_MARKER) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Each stylus down starts a new stroke; the previous stroke's points are
                    // discarded.
                    mPathEditForSegment.clear();
                    mPathEditForSegment.add((int) event.getX());
                    mPathEditForSegment.add((int) event.getY());
                    mPreviewImageView.startSegment(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    mPathEditForSegment.add((int) event.getX());
                    mPathEditForSegment.add((int) event.getY());
                    mPreviewImageView.setDrawPath(mPathEditForSegment, mSegmentMode,
                            event.getX(), event.getY());
                    break;
                // Lifting the stylus runs segmentation synchronously on the UI thread, not through
                // SegmentAsyncTask.
                case MotionEvent.ACTION_UP:
                    mPreviewImageView.finishSegment();
                    doSyncSegmentResult();
                    break;
                default:
                    mPreviewImageView.finishSegment();
                    break;
            }
            mPreviewImageView.invalidate();
        }

        return true;
    }

    /**
     * Converts the stroke from view pixels to segment-bitmap pixels by dividing by the
     * view-to-bitmap ratios, runs the segmenter and redraws the contours. For example, with a
     * width ratio of 0.5 a view x of 120 becomes 240.
     */
    private void doSyncSegmentResult() {
        mPreviewImageView.setDrawStroke(true);
        float widthRate = mPreviewImageView.getWidth() / (float) mSegmentInitBitmap.getWidth();
        float heightRate = mPreviewImageView.getHeight() / (float) mSegmentInitBitmap.getHeight();

        int[] convertedPathEditForSegment = new int[mPathEditForSegment.size()];

        for (int i = 0; i < convertedPathEditForSegment.length; i += 2) {
            convertedPathEditForSegment[i] = (int) (mPathEditForSegment.get(i) / widthRate);
            convertedPathEditForSegment[i + 1] =
                    (int) (mPathEditForSegment.get(i + 1) / heightRate);
        }

        mSegmenter.process(mSegmentMode, convertedPathEditForSegment);
        mPathSegmentResult = SemSegmentation.Result.segmentContour;
        if (mPathSegmentResult == null || mPathSegmentResult.isEmpty()) {
            showSegmentFailDialog();
        } else {
            noShapeDetected = false;
        }

        mPreviewImageView.clearPathResult();
        updateSegmentPath();
        mIsLoadingSegment = false;
        mPreviewImageView.setDrawResult();
        mPreviewImageView.setDrawStroke(false);
        mPreviewImageView.invalidate();

        setEnableForUndoRedoButtons(false);
        reDrawSegmentButton();
    }

    /**
     * Reset mode disables both undo and redo. Otherwise they follow the segmenter's canUndo and
     * canRedo, and only in segment mode with a segmenter. Focusability follows enablement, so
     * disabled buttons are skipped by key focus.
     */
    public void setEnableForUndoRedoButtons(boolean setToResetMode) {
        boolean[] isEnable = {false, false};
        if (!setToResetMode && mIsSegmentMode && mSegmenter != null) {
            isEnable[0] = mSegmenter.canUndo();
            isEnable[1] = mSegmenter.canRedo();
        }
        if (mSegmentUndoBtn != null) {
            this.enableUndoBtn(isEnable[0]);
            mSegmentUndoBtn.setFocusable(isEnable[0]);
        }
        if (mSegmentRedoBtn != null) {
            this.enableRedoBtn(isEnable[1]);
            mSegmentRedoBtn.setFocusable(isEnable[1]);
        }
        reDrawSegmentButton();
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        mPreviewImageView.setIsFullScreenActivity(!isInMultiWindowMode);
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
    }

    /**
     * Hands the shape crop and the preview's current position to object capture when clipping is
     * supported.
     */
    private void setObjectCaptureView() {
        if (mObjectCaptureHandler.isClipperSupported()) {
            mObjectCaptureHandler.setSourceImage(mCropBitmap, mCropBitmap.getWidth(), mCropBitmap.getHeight());
            mObjectCaptureHandler.setSourceRect(new PointF(mPreviewImageView.getX(), mPreviewImageView.getY()), 1.0f);
        }
    }

    /**
     * Moves the preview back to the crop's screen position, then shows the main window and
     * finishes. It closes at once if the screen bitmap's width differs from the full screen width,
     * or if remove-animation is enabled. A left-side pinned edge shifts the target left by its
     * width.
     */
    public void startReturnCropModeAnimation(String action) {
        if (mScreenBitmap != null && mScreenBitmap.getWidth() != DeviceUtils.getFullScreenSize(mContext).x
                || DeviceUtils.isRemoveAnimationEnabled(mContext)) {
            closePreview(action);
            return;
        }

        int left = mCropRect.left;
        int top = mCropRect.top;
        if (DeviceUtils.isAppsEdgePinMode(mContext) && !DeviceUtils.isEdgeActiveRight(mContext)) {
            left -= DeviceUtils.getPinnedEdgeWidth(mContext);
        }

        MoveAnimationSet ani = mPreviewImageView.createMoveAnimation(mContext, left, top);
        // A selected clipped object is moved by the same offset, so it stays aligned with the
        // image.
        if (mObjectCaptureHandler.isClippedImageSelected()) {
            mObjectCaptureFrameLayout.clearAnimation();
            int x = (left - (int) mPreviewImageView.getX());
            int y = (top - (int) mPreviewImageView.getY());
            ani.setXY(mObjectCaptureFrameLayout, mObjectCaptureFrameLayout.getX() + x, mObjectCaptureFrameLayout.getY() + y);
        }
        ani.startAnimation(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mSmartSelectEnv != null) {
                    setSmartSelectVisible(action);
                    finishWithoutDefaultAnimation();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
    }

    /**
     * Shows the main smart-select window again and logs the screen for the rectangle or oval tool;
     * other actions are not logged.
     */
    private void setSmartSelectVisible(String action) {
        mSmartSelectEnv.getMainWindow().getDecorView().setVisibility(View.VISIBLE);

        if (action.equals("Rectangle")) {
            SamsungAnalyticsUtil.sendEdgeSelectAreaRectangleScreenLog();
        } else if (action.equals("Oval")) {
            SamsungAnalyticsUtil.sendEdgeSelectAreaOvalScreenLog();
        }
    }

    /**
     * Loads the full screenshot, sets up the paints and shape library, and records the loop points
     * for segmentation. It then builds the crop path and bitmaps. It returns false, with a toast,
     * if the screenshot cannot be read, or if cropping fails.
     */
    private boolean setCropImage(final ArrayList<Point> pointList, final Rect cropRect) {
        mScreenBitmap = ImageUtils.getBitmapFromFile(mSavedFilePath);

        if (mScreenBitmap == null) {
            Log.i(TAG, "mScreenBitmap is null return false");
            Toast.makeText(new ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault_Light), getResources().getString(R.string.unable_to_capture_screen), Toast.LENGTH_SHORT).show();
            disableClosingToast();
            return false;
        }

        initPaint();
        initializeSpenClip();

        mPathLoopForSegment.clear();

        // Loop points are stored relative to the crop rectangle plus 40; for example, (140, 260)
        // with the crop at (100, 200) is stored as (80, 100).
        int offset = 40;
        // The first point is added once before the loop and again inside it, so the loop list
        // starts with that point twice.
        if (!pointList.isEmpty()) {
            mPathLoopForSegment.add(pointList.get(0).x - cropRect.left + offset);
            mPathLoopForSegment.add(pointList.get(0).y - cropRect.top + offset);
        }
        int size = pointList.size();
        for (int i = 0; size > i; i++) {
            mAutoShapeLibrary.addPoint(pointList.get(i).x, pointList.get(i).y);
            mPathLoopForSegment.add(pointList.get(i).x - cropRect.left + offset);
            mPathLoopForSegment.add(pointList.get(i).y - cropRect.top + offset);
        }

        // On low-resolution devices the first point is added twice more to the shape library after
        // the loop.
        if (size > 0 && DeviceUtils.isLowResolutionDevice(this)) {
            Point p = pointList.get(0);
            mAutoShapeLibrary.addPoint(p.x, p.y);
            mAutoShapeLibrary.addPoint(p.x, p.y);
        }

        Log.i(TAG, "PointList size  x : " + pointList.size());

        // The enhanced shape is used only in lasso mode with enhancement on; otherwise the crop is
        // the plain rectangle.
        if (mAutoShapeController.isEnhanceCrop()
                && PreviewActivity.mSmartSelectEnv.getSelectMode() == SmartClipUtils.SelectMode.LASSO_MODE) {
            Path autoShapePath = mAutoShapeController.enhancePath(mAutoShapeLibrary, 0, null);
            if (autoShapePath != null) {
                mPathOfCurve = autoShapePath;
            }
        } else {
            mPathOfCurve.reset();
            mPathOfCurve.addRect(SmartClipUtils.convertRectToRectF(cropRect), Path.Direction.CW);
        }

        if (!cropBitmap(mScreenBitmap)) {
            Log.i(TAG, "setCropImage() Fail to cropBitmap.");
            return false;
        }
        return true;
    }

    /**
     * Crops only when crop points exist; without points it shows mOriginalBitmap as it is. It
     * returns false only when cropping with the given points fails.
     */
    public boolean setPointValue() {
        if (mCropPointList != null && !mCropPointList.isEmpty() && !setCropImage(mCropPointList, mCropRect)) {
            Log.i(TAG, "setCropImage is null! finish");
            return false;
        }
        mPreviewImageView.setImageBitmap(mOriginalBitmap);
        mPreviewImageView.setVisibility(View.VISIBLE);
        return true;
    }

    /**
     * Writes the shape crop to the fixed raw file on the thread pool; handleRawFileSaved receives
     * the result.
     */
    private void loadRawFileTask() {
        SaveRawImageFileAsyncTask saveRawImageFileAsyncTask = new SaveRawImageFileAsyncTask(mRepository);
        saveRawImageFileAsyncTask.setSaveRawInterface(this::handleRawFileSaved);
        saveRawImageFileAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mCropBitmap, allocateRawFilePath());
    }

    public String allocateRawFilePath() {
        String saveFolderPath = mContext.getFilesDir().getAbsolutePath() + File.separator + Environment.DIRECTORY_PICTURES;
        String fullPathWithoutExtension = saveFolderPath + RAW_FILE_NAME;
        return fullPathWithoutExtension;
    }

    /**
     * The smart-select environment is handed over statically before the activity starts, because
     * the intent carries only the bundle.
     */
    private void openTextExtractionActivity(Bundle bundle, View view) {
        Log.i(TAG, "TextExtraction icon clicked");
        SamsungAnalyticsUtil.sendExtractTextEventLog(mScreenID);
        ShapePreviewTextExtractionActivity.setSmartSelectEnv(PreviewActivity.mSmartSelectEnv);
        Intent intent = new Intent(mContext, ShapePreviewTextExtractionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    private void setOriginalBitmapOnPreview() {
        mPreviewImageView.setImageBitmap(mOriginalBitmap);
    }

    /**
     * Once auto-select is done, the view keeps its current image and only moves.
     */
    private void setSegmentBitmapAt(float arg1, float arg2) {
        if (!isAutoSelectDone) {
            mPreviewImageView.setImageBitmap(mSegmentInitBitmap);
        }
        mPreviewImageView.setX(arg1);
        mPreviewImageView.setY(arg2);

        if (ObjectCaptureFeature.isObjectCaptureSupportedInSmartSelect(mContext)) {
            mObjectCaptureHandler.setSourceRect(new PointF(mPreviewImageView.getX(), mPreviewImageView.getY()), 1.0f);
        }
    }

    /**
     * Refuses while an image is already pinned. Otherwise it saves the image, copies it to a fixed
     * file in the Pin folder on a new thread, and starts the pin service with the scale from
     * getResizeScaleRate. The Pin folder is created if missing, and a failed mkdir returns false.
     */
    @Override
    public boolean pinToTopInternal() {
        if (PreviewActivity.mSmartSelectEnv.isPinServiceAlive()) {
            Toast.makeText(new ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault_Light),
                    getString(R.string.remove_pinned_image_and_try_again),
                    Toast.LENGTH_SHORT).
                    show();
            Log.i(TAG, "onClick : The Pin service is already running!");
            return false;
        }
        saveImageFile();
        String saveFolderPath = mContext.getFilesDir().getAbsolutePath() + File.separator + "Pin";
        String fileNameWithoutExtension = "SmartSelect_Pin";
        String fileExtension = mImageType.equals("image/jpeg") ? ".jpg" : ".png";
        String fullPathWithExtension = saveFolderPath + "/" + fileNameWithoutExtension + fileExtension;
        File parentFile = new File(fullPathWithExtension).getParentFile();

        if (parentFile == null) {
            Log.e(TAG, "pinToTop : failed to create file");
            return false;
        } else if (!parentFile.exists()) {
            if (!parentFile.mkdir()) {
                Log.e(TAG, "pinToTop : make directory failed : " + parentFile.getAbsolutePath());
                return false;
            }
        }

        final String finalFullPathWithExtension = fullPathWithExtension;
        new Thread(() -> FileUtils.copyFile(mSavedFilePath, finalFullPathWithExtension)).start();

        float pintoScreenScaleRate = getResizeScaleRate();
        startPinService(finalFullPathWithExtension, pintoScreenScaleRate, false);
        SamsungAnalyticsUtil.sendPinToScreenEventLog(mScreenID);

        handlePinToTopAnimation(pintoScreenScaleRate, mPreviewImageView);
        return true;
    }

    public void disableTextParsingBtn() {
        Log.i(TAG, "disableTextParsingBtn()");
        mTextParsingBtn.setSelected(false);
        mTextParsingBtn.setEnabled(false);
    }

    /**
     * The button is enabled only when there is meta text; otherwise it is disabled, not hidden.
     */
    public void showTextParsingBtn() {
        Log.i(TAG, "showTextParsingBtn()");
        if (mMetaResultString == null || mMetaResultString.length() == 0) {
            disableTextParsingBtn();
        } else {
            mTextParsingBtn.setVisibility(View.VISIBLE);
            mTextParsingBtn.setEnabled(true);
        }
    }

    public static String getLogTag() {
        return TAG;
    }
}
