/*
 * Shows a captured screen region as a floating preview over a dimmed, blurred background with an
 * animated dashed outline, and lets the user save, share, pin, annotate or export it, or switch to
 * a segmentation mode that cuts out an object. initView builds the crop through setPointValue,
 * setCropImage and cropBitmap, which fill mCropBitmap, mSegmentInitBitmap and mOriginalBitmap and
 * rewrite mPathOfCurve; every later save or export reads those fields. AsyncTasks write the image
 * file, the raw file for text extraction and the segmentation results, and they share state with
 * the UI through flags such as mIsSegmentMode and mIsLoadingSegment.
 */
package com.samsung.android.app.smartselect.preview;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import android.content.SemContext;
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
import android.graphics.Color;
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
import android.os.Process;
import android.os.UserHandle;
import android.provider.MediaStore;
import androidx.core.view.animation.PathInterpolatorCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.samsung.android.app.smartcapture.R;
import com.samsung.android.app.smartselect.util.SamsungAnalyticsUtil;
import com.samsung.android.app.smartselect.util.SmartClipAnimator;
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

public class RectanglePreviewActivity extends PreviewActivity {

    private static final String TAG = RectanglePreviewActivity.class.getSimpleName();

    public static final int ALPHA_MAX = 255;
    public static final int ALPHA_ZERO = 0;

    /**
     * Image-type codes handed to mRepository.setCapturedImage through mIsRectangleShape, so the
     * repository knows whether the saved image is a plain crop or a segmentation cut-out.
     */
    static final int SMART_CLIP_IMAGE_TYPE_DEFAULT = 0;
    static final int SMART_CLIP_IMAGE_TYPE_RECTANGLE = 1;
    static final int SMART_CLIP_IMAGE_TYPE_SEGMENTATION = 2;

    /**
     * Content provider queried by getImageStoragePath; the first row's "storage_path" column is
     * read as the storage directory.
     */
    private static final String IMAGE_STORAGE_PATH_URI = "content://com.samsung.android.SmartClip/providerinfo";

    /**
     * Cleaned HTML text of this length or more is dropped in getTextToAnalysis rather than
     * appended to the text offered for analysis.
     */
    private static final int MAX_PARSABLE_HTML_TEXT_LEN = 5000;
    /**
     * Extra pixels added to the width and height of mOriginalBitmap and used in the centring and
     * RTL position maths, so the outline stroke drawn at the bitmap's edge is not cut off.
     */
    private static final int OBJECT_PADDING = 10;

    /**
     * Fixed file name inside the app's pictures directory, so each run's raw file replaces the
     * previous one.
     */
    private static final String RAW_FILE_NAME = "/bitmapImage.raw";

    private static final String FILE_NAME_PIN = "SmartSelect_Pin.jpg";
    /**
     * Joins a directory and a file name with a slash; used for the saved image path and the pin
     * copy path.
     */
    private static final String SCREENSHOT_FILE_PATH_TEMPLATE = "%s/%s";
    private static final String FOLDER_NAME_PIN = "Pin";

    /**
     * Margin in pixels kept around the crop bounds when mSegmentInitBitmap is cut, and added to
     * every lasso point so its coordinates are relative to that bitmap. It is clamped at the
     * screen edges, so the real margin can be smaller.
     */
    private static final short IMAGE_MARGIN_FOR_SEGMENT_INIT = 40;

    /**
     * Four dash phases of 0, 4, 8 and 12 pixels over an 8-on, 8-off pattern that repeats every 16
     * pixels; cycling through them moves the dashes 4 pixels per frame, so the outline appears to
     * crawl.
     */
    private static final int LINE_DASH_COUNT = 4;
    private static final int LINE_DASH_PHASE = 4;
    private static final int LINE_DASH_SPACE = 8;
    private static final int LINE_DASH_WIDTH = 8;

    /**
     * Bundle key under which extractTextFromImage hands mRawFilePath to the OCR extractor.
     */
    private static final String EXTRACTION_REQ_DATA = "req_data";
    private ProgressBar mLoadingAniImgView;

    // To check 'Unexpected character' patterns in extract text
    private static final String REGEX = "(?i)<[^/bpd][^>]*>|<p[a-z][^>]*>|<br[a-z][^>]*>|<d[^i][^v][^>]*>" +
            "|<div[a-z][^>]*>|</[^bpd>]+>|</p[a-z]+>|</br[a-z]+>|</d[^i>][^v>]+>|</div[a-z]+>";
    /**
     * Strips one leading "\n\n" or "\n" from the converted HTML text.
     */
    private static final String UNEXPECTED_CHARS = "(^(\\n\\n)|^(\\n))";
    /**
     * Non-breaking spaces (U+00A0) are turned into ordinary spaces.
     */
    private static final String WHITE_CHARS = "(\\u00A0)";

    /**
     * Sent from the OCR callback to mHandler so that the text button is shown on the thread that
     * owns mHandler.
     */
    private static final int MSG_SHOW_EXTRACT_TEXT = 1001;

    /**
     * Current engine mode: AUTO_WITH_FG_LOOP_MARKER while the lasso loop is processed, then
     * MANUAL_WITH_FG_STROKE_MARKER (add) or MANUAL_WITH_BG_STROKE_MARKER (remove) for stylus
     * strokes.
     */
    private SemSegmentation.Mode mSegmentMode;
    private SemSegmentation mSegmenter;
    /**
     * Lasso points as interleaved x, y pairs, shifted into mSegmentInitBitmap coordinates; filled
     * by setCropImage and sent to the engine in loop mode.
     */
    private ArrayList<Integer> mPathLoopForSegment = new ArrayList<>();
    /**
     * Stylus stroke as interleaved x, y pairs in touch coordinates of mAnimImgView; cleared on
     * each ACTION_DOWN and on each add/remove mode change.
     */
    private ArrayList<Integer> mPathEditForSegment = new ArrayList<>();
    private SegmentAsyncTask mSegmentAsyncTask;
    private ShareViaAsyncTask mShareViaAsyncTask;
    private AsyncSaveFileTask mAsyncSaveFileTask;
    /**
     * Contours from the last engine run, read from SemSegmentation.Result.segmentContour. A
     * non-empty list in segment mode makes saves use the masked PNG instead of the plain crop.
     */
    private ArrayList<Path> mPathSegmentResult = new ArrayList<>();

    /**
     * Full screen capture read from file; both crop variants are cut from it.
     */
    private Bitmap mScreenBitmap = null;          // Certain Part of ScreenCapture Bitmap
    /**
     * Crop with everything outside mPathOfCurve cleared; this is the image saved, shared and
     * written to the raw file.
     */
    private Bitmap mCropBitmap = null;            // Bitmap to Support SAVE Mode
    /**
     * Screen area inside the crop bounds plus up to IMAGE_MARGIN_FOR_SEGMENT_INIT on each side;
     * input to the segmentation engine and the image shown during segmentation.
     */
    private Bitmap mSegmentInitBitmap = null;     // Bitmap to support segmentation mode
    /**
     * Crop plus room for the outline; mCanvasFinalForAnimation draws the dashed outline straight
     * into it on each animation frame.
     */
    private Bitmap mOriginalBitmap = null;
    private ImageView mBackgroundDim = null;
    /**
     * Bounds of mPathOfCurve after cropBitmap shifts it into mOriginalBitmap coordinates.
     */
    private RectF mRectCropF = new RectF();
    private Canvas mCanvasFinalForAnimation = null;
    private Paint mPathPaintBlack;
    private Paint mPathPaintWhite;
    private DashPathEffect[] mDashPath = null;
    private SPenScrapLibraryWrapper mSegLib = null;
    private SmartClipParameter mSegParam = null;
    /**
     * Index into mDashPath for the next frame; stays within 0..LINE_DASH_COUNT-1.
     */
    private int mStrokeShiftPosition = 0;
    /**
     * Crop outline. It starts as the path built from the lasso points, is replaced by the bounding
     * rectangle when cropBitmap runs outside segment mode, and is finally shifted into
     * mOriginalBitmap coordinates.
     */
    private Path mPathOfCurve = null;
    private MoveAnimationSet mCropImageMoveAnimation;
    /**
     * True while segmentation mode is shown. It switches the dash animation off, routes stylus
     * touches to the engine and makes saves use the segmentation result.
     */
    private boolean mIsSegmentMode = false;
    /**
     * Set by the SegmentAsyncTask constructor and cleared when results arrive; the add/remove
     * buttons do nothing while it is true.
     */
    private boolean mIsLoadingSegment = false;
    private int mEstimateStrokeWidth;
    private int offsetMargin;

    /**
     * Set when annotation is requested before AsyncSaveFileTask finishes; that task's
     * onPostExecute then starts the annotation activity.
     */
    private boolean mNeedToStartFAActivity = false;
    /**
     * MediaStore rows inserted for sharing; onDestroy deletes them.
     */
    private ArrayList<Uri> mInsertedUriToMediaStore = new ArrayList<Uri>();
    private SaveRawImageFileAsyncTask mSaveRawFileAsyncTask = null;
    private OcrTextExtractor mOcrTextExtractor;
    /**
     * Set only after SaveRawImageFileAsyncTask writes the raw file successfully; OCR reads the
     * image from this path.
     */
    private String mRawFilePath = null;

    /**
     * Selects the work SegmentAsyncTask does: run the segmentation engine (AUTOSHAPE_MODE) or only
     * save the image file (the other two).
     */
    private enum AsyncTaskMode {
        AUTOSHAPE_MODE,
        PINIT_MODE,
        SAVE_MODE
    }

    Handler mDashHandler = new Handler();
    /**
     * Passed to mRepository.setCapturedImage; starts at 1, which equals
     * SMART_CLIP_IMAGE_TYPE_RECTANGLE, and switches between the RECTANGLE and SEGMENTATION codes
     * as the user enters and leaves segmentation.
     */
    private int mIsRectangleShape = 1;

    private final int DASH_ANIMATION_DELAY = 80;
    /**
     * One frame of the dashed-outline animation; it re-posts itself every DASH_ANIMATION_DELAY ms
     * until removed. The phase only advances outside segment mode, so the dashes stop moving while
     * segmentation is shown.
     */
    Runnable mMoveStrokeRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mIsSegmentMode) {
                ++mStrokeShiftPosition;
            }
            // Wraps the phase; with 4 phases it goes 1, 2, 3, 0, 1, …
            if (mStrokeShiftPosition >= LINE_DASH_COUNT) {
                mStrokeShiftPosition = 0;
            }

            if (mIsSegmentMode) {
                drawOnceStroke(false, false);
            } else {
                drawOnceStroke(true, false);
            }

            mDashHandler.postDelayed(mMoveStrokeRunnable, DASH_ANIMATION_DELAY);
        }
    };
    /**
     * Created while the activity is constructed, so it runs messages on the main thread; this lets
     * the OCR callback, which may arrive on another thread, update the button safely.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_EXTRACT_TEXT:
                    // A 300 ms delay before the text button is shown after OCR produces text.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showTextParsingBtn();
                        }
                    }, 300);
                    break;
            }
        }
    };

    /**
     * Handles screen-off (save and finish), the recent-apps system dialog (cancel sharing and tell
     * mService) and the share-chooser callback (log the package the user picked).
     */
    BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i(TAG, "onReceive : Action = " + action);
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                // Turning the screen off saves the current crop as a JPEG and closes the preview,
                // so the selection is not lost.
                finishAfterSaveImage();
            } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String dialogType = (String) intent.getStringExtra("reason");
                // Only the recent-apps reason matters; other dialog-close reasons are ignored.
                if (dialogType != null && dialogType.equals("recentapps")) {
                    if (mShareViaAsyncTask != null && mShareViaAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
                        mShareViaAsyncTask.cancel(true);
                    }

                    Log.d(TAG, "onReceive : setRecentMode true");
                    mService.setRecentMode(true);
                }
            } else if ("action_share_chosen_component".equals(action)) {
                // Broadcast by the PendingIntent given to the share chooser in ShareViaAsyncTask;
                // the extra holds the component the user picked.
                ComponentName componentName = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
                if (componentName != null) {
                    SamsungAnalyticsUtil.insertEventLogWithDetail(mScreenID,
                            "1062",
                            componentName.getPackageName().toString());
                }
            }
        }
    };

    /**
     * When true, setCropImage replaces the raw lasso path with the library's smoothed path
     * (enhancePath(0)); setEnhanceCrop changes it.
     */
    private boolean mbEnhanceCrop = true;
    /**
     * Set by enhancePath; when true, saves run mCropBitmap through ClipImageLibrary.cropImagePath
     * along mPathOfCurve instead of using it as is.
     */
    private boolean mIsAntiAlising = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate()");

        super.onCreate(savedInstanceState);
        // Desktop mode closes the preview at once, without building any views.
        if (SmartClipUtils.isDesktopMode(mContext)) {
            Log.d(TAG, "onCreate isDesktopMode is true");
            finish();
        } else {
            initView();
        }
    }

    @Override
    protected void onPause() {
        Log.d(TAG, "onPause()");

        // Setting the transition here gives the pause its fade-in animation instead of the default
        // window animation.
        overridePendingTransition(R.anim.preview_image_fade_in, 0);
        super.onPause();
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume()");

        overridePendingTransition(0, 0);
        // Button backgrounds follow the accessibility "show button shapes" setting each time the
        // activity resumes, so a change made while paused takes effect.
        boolean needToShowButton = SmartClipUtils.showButtonShapesEnabled(mContext);
        showButtonEnable(needToShowButton);
        setScreenID();
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // re-position when screen orientation is changed
        Point screenSize = SmartClipUtils.getScreenSize(mContext);
        // In landscape, a preview taller than the screen is scaled to screen height with its
        // aspect ratio kept; e.g. 1000×1200 on a 1080-high screen gives 1000 / (1200/1080) = 900
        // wide by 1080 high, centred horizontally. Otherwise it is only re-centred.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mAnimImgView.getHeight() >= screenSize.y) {
                ViewGroup.LayoutParams lp = mAnimImgView.getLayoutParams();
                lp.width = (int) (mAnimImgView.getWidth() /
                        (float) (mAnimImgView.getHeight() / (float) screenSize.y));
                lp.height = screenSize.y;
                mAnimImgView.setX((float) (screenSize.x - lp.width) / 2);
                mAnimImgView.setY(0);
                mAnimImgView.setLayoutParams(lp);
            } else {
                mAnimImgView.setX((float) (screenSize.x - mAnimImgView.getWidth()) / 2);
                mAnimImgView.setY((float) (screenSize.y - mAnimImgView.getHeight()) / 2);
            }
            setPreviewToolbarPosition();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ViewGroup.LayoutParams lp = mAnimImgView.getLayoutParams();
            lp.width = mCropRect.width();
            lp.height = mCropRect.height();
            mAnimImgView.setX((float) (screenSize.x - mCropRect.width()) / 2);
            mAnimImgView.setY((float) (screenSize.y - mCropRect.height()) / 2);
            mAnimImgView.setLayoutParams(lp);
            setPreviewToolbarPosition();
        }
    }

    /**
     * Order matters: setPointValue must build mCropBitmap before the raw-file task receives it,
     * and the save task needs the crop to exist. If the crop can't be built, the activity and the
     * support service both stop.
     */
    private void initView() {
        Log.d(TAG, "initView()");

        if (!mIsSupportAutoSelect) {
            setLayoutToExtractTextOnly();
        }

        mAnimImgView = (SegmentImageView) findViewById(R.id.animationview);
        mAnimImgView.setBackgroundColor(Color.TRANSPARENT);
        mAnimImgView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mAnimImgView.setVisibility(View.GONE);
        // Only stylus input in segmentation's manual add/remove modes is taken; returning false
        // passes finger touches and all other modes to normal handling.
        mAnimImgView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean bDrawCurve = false;
                if ((event.getToolType(event.getActionIndex()) == MotionEvent.TOOL_TYPE_STYLUS) &&
                        (mIsSegmentMode) && (mSegmentMode != SemSegmentation.Mode.AUTO_WITH_FG_LOOP_MARKER)) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Each stroke starts a new point list, so only the latest stroke is
                            // sent to the engine.
                            mPathEditForSegment.clear();
                            mPathEditForSegment.add((int) event.getX());
                            mPathEditForSegment.add((int) event.getY());
                            mAnimImgView.startSegment(event.getX(), event.getY());
                            break;
                        case MotionEvent.ACTION_MOVE:
                            mPathEditForSegment.add((int) event.getX());
                            mPathEditForSegment.add((int) event.getY());
                            mAnimImgView.setDrawPath(mPathEditForSegment, mSegmentMode, event.getX(), event.getY());
                            break;
                        case MotionEvent.ACTION_UP:
                            mAnimImgView.finishSegment();
                            // Runs segmentation for the finished stroke on the UI thread, unlike
                            // the initial loop, which runs in SegmentAsyncTask.
                            doSyncSegmentResult();
                            break;
                        default:
                            mAnimImgView.finishSegment();
                            break;
                    }
                    mAnimImgView.invalidate();
                    bDrawCurve = true;
                }
                return bDrawCurve;
            }
        });

        boolean isAODBgSetSupported = isAODBackgroundImageSupported();
        if (isAODBgSetSupported && mAodBtn != null) {
            mAodBtn.setVisibility(View.VISIBLE);
        }

        mBackgroundDim = (ImageView) findViewById(R.id.background_dim);
        mEstimateStrokeWidth = (int) getResources().getDimension(R.dimen.estimate_stroke_width);
        offsetMargin = getResources().getDimensionPixelSize(R.dimen.dash_line_offset);
        mLoadingAniImgView = (ProgressBar) findViewById(R.id.loading_image);
        initIntentFilter();

        // setPointValue returns false when the screen capture can't be read or the crop comes out
        // empty or too small.
        if (!setPointValue()) {
            Log.e(TAG, "setPointValue() returns false. finishing...");
            finish();
            mService.stopUiSupportService();
        } else {
            startPreviewCreateAnimation();
            // Start saving Image Files in background thread
            mAsyncSaveFileTask = new AsyncSaveFileTask();
            mAsyncSaveFileTask.execute();
            // The raw file is written from mCropBitmap as it stands now; a later segmentation
            // change does not update it.
            String rawFilePath = allocateRawFilePath();
            // Start to save raw into filesystem for extracting text.
            mSaveRawFileAsyncTask = new SaveRawImageFileAsyncTask();
            mSaveRawFileAsyncTask.execute(mCropBitmap, rawFilePath);

            // The text button stays disabled until text comes from the repository or from OCR.
            disableTextParsingBtn();
        }
    }

    /**
     * Picks the analytics screen ID: "093" for the rectangular preview, "094" in segmentation,
     * "102" when only text extraction is offered.
     */
    private void setScreenID() {
        if (mIsSupportAutoSelect) {
            if (mIsSegmentMode) {
                mScreenID = "094";
            } else {
                mScreenID = "093";
            }
            SamsungAnalyticsUtil.insertScreenLog(mScreenID);
        } else {
            // In case of extract text only
            mScreenID = "102";
            SamsungAnalyticsUtil.insertScreenLog(mScreenID);
        }
    }

    /**
     * With auto-select unsupported, the auto-shape button is hidden and the toolbar padding
     * removed, so only the text actions remain.
     */
    private void setLayoutToExtractTextOnly() {
        // Hide Auto Shape Button
        if (mAutoShapeBtn != null) {
            mAutoShapeBtn.setVisibility(View.GONE);
        }

        if (mPreviewToolBar != null) {
            mPreviewToolBar.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Places the image at the crop's screen position, animates it to the centre after 300 ms, dims
     * a blurred background, slides up the bottom menu and starts the dash animation.
     */
    private void startPreviewCreateAnimation() {
        Bitmap fileBitmap = getBitmapFromFile();
        if (fileBitmap != null) {
            Drawable capturedImage = new BitmapDrawable(getResources(), fileBitmap);
            mAnimImgView.setImageDrawable(capturedImage);
        }

        final int LASSO_CORRECTION_VALUES = 0;
        // In RTL layouts X is measured from the right edge: the distance from the crop's right
        // side to the screen's right edge, negated, then offset by the padding and dash offset.
        if (SmartClipUtils.isLayoutRtl(mContext)) {
            Point screenSize = SmartClipUtils.getScreenSize(mContext);
            mAnimImgView.setX(-(screenSize.x - mCropRect.right) + OBJECT_PADDING + offsetMargin);
        } else {
            mAnimImgView.setX(mCropRect.left + LASSO_CORRECTION_VALUES);
        }
        mAnimImgView.setY(mCropRect.top + LASSO_CORRECTION_VALUES);

        Log.d(TAG, "mCropRect " + mCropRect);
        mAnimImgView.setVisibility(View.VISIBLE);

        mCropImageMoveAnimation = mAnimImgView.startMoveCenterAnimation(
                mContext, mCropRect.width(), mCropRect.height());

        final long INITIAL_ANIMATE_DELAY = 300;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The move to the centre starts 300 ms later; when it starts, the service's
                // capture window is hidden and status-bar panels are collapsed so only the preview
                // remains.
                mCropImageMoveAnimation.startAnimation(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator arg0) {
                        // Hide the service window in advance
                        Window currentWindow = mService.getWindow();
                        View view = currentWindow.getDecorView();
                        view.setVisibility(View.GONE);

                        SemStatusBarManager statusBar = (SemStatusBarManager) getSystemService("sem_statusbar");
                        if (statusBar != null) {
                            statusBar.collapsePanels();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animator arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animator arg0) {
                        // The toolbar appears only when the move ends in rectangle mode. If
                        // auto-shape was tapped during the move, the auto-shape toolbar has
                        // already replaced it.
                        if (!mIsSegmentMode) {
                            if (mIsSupportAutoSelect) {
                                if (mMetaResultString != null && mMetaResultString.length() != 0) {
                                    showTextParsingBtn();
                                } else {
                                    disableTextParsingBtn();
                                }
                            } else {
                                // Make button enable after extract text finished
                                if (mMetaResultString != null && mMetaResultString.length() > 0) {
                                    showTextParsingBtn();
                                }
                            }
                            showPreviewToolbar();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator arg0) {
                    }
                });
            }
        }, INITIAL_ANIMATE_DELAY);

        // Set background color filter
        Resources rsrc = getResources();
        // The background is the blurred screen tinted with the dim colour (SRC_ATOP keeps the
        // bitmap's alpha), then faded in by background_dim_ani.
        Drawable drawable = new BitmapDrawable(rsrc, SmartClipUtils.getBlurredBitmap(mContext));
        drawable.setColorFilter(rsrc.getColor(R.color.smart_select_background_dim_color, null),
                PorterDuff.Mode.SRC_ATOP);

        View contentView = findViewById(R.id.content_view);
        contentView.setBackground(drawable);

        final Animation dimAnimation = AnimationUtils.loadAnimation(mContext,
                R.anim.background_dim_ani);
        contentView.startAnimation(dimAnimation);

        // Set up bottom menu
        Animation bottomMenuAnimation = AnimationUtils.loadAnimation(
                mContext, R.anim.bottom_toolbar_move_up);
        bottomMenuAnimation.setInterpolator(new SineInOut80());
        mBottomMenu.setVisibility(View.VISIBLE);
        mBottomMenu.startAnimation(bottomMenuAnimation);

        // Start dash animation
        mDashHandler.post(mMoveStrokeRunnable);
    }

    /**
     * Fades out the image, lightens the background, slides the bottom menu down and fades the
     * toolbars before finishing; also stops the dash animation so nothing draws into a closing
     * view.
     */
    private void startPreviewCloseAnimation() {
        // Start animation to background
        Animation dimAnimation = AnimationUtils.loadAnimation(mContext,
                R.anim.preview_image_fade_out);
        mAnimImgView.setVisibility(View.GONE);
        mAnimImgView.startAnimation(dimAnimation);

        Animation brightAnimation = AnimationUtils.loadAnimation(mContext,
                R.anim.background_bright_ani);
        mBackgroundDim.setVisibility(View.GONE);
        mBackgroundDim.startAnimation(brightAnimation);

        // Start animation to bottom menu
        Animation bottomMenuAnimation = AnimationUtils.loadAnimation(mContext,
                R.anim.bottom_toolbar_move_down);
        bottomMenuAnimation.setInterpolator(new SineInOut80());
        mBottomMenu.setVisibility(View.GONE);
        mBottomMenu.startAnimation(bottomMenuAnimation);

        Animation previewToolBarAnimaion =
                AnimationUtils.loadAnimation(mContext, R.anim.preview_toolbar_fade_out);
        previewToolBarAnimaion.setInterpolator(new SineInOut33());
        mPreviewToolBar.setVisibility(View.GONE);
        mPreviewToolBar.startAnimation(previewToolBarAnimaion);

        // Start animation to auto shape menu
        if (mAutoShapeToolBar.getVisibility() == View.VISIBLE) {
            Animation autoShapeToolbarAnimation =
                    AnimationUtils.loadAnimation(mContext, R.anim.preview_toolbar_fade_out);
            autoShapeToolbarAnimation.setInterpolator(new SineInOut33());
            mAutoShapeToolBar.setVisibility(View.GONE);
            mAutoShapeToolBar.startAnimation(autoShapeToolbarAnimation);
        }

        mDashHandler.removeCallbacks(mMoveStrokeRunnable);
    }

    /**
     * Like startPreviewCloseAnimation, but the image stays visible unless the crop view is to be
     * cleared, because startReturnCropModeAnimation still moves it back to the crop position. Each
     * toolbar is only animated if it is visible.
     */
    private void startChangeCropModeAnimation() {
        if (mIsClearCropViewWhenBackPressed) {
            // Start animation to background
            Animation dimAnimation = AnimationUtils.loadAnimation(mContext,
                    R.anim.preview_image_fade_out);
            mAnimImgView.setVisibility(View.GONE);
            mAnimImgView.startAnimation(dimAnimation);
        }
        Animation brightAnimation = AnimationUtils.loadAnimation(mContext,
                R.anim.background_bright_ani);
        mBackgroundDim.setVisibility(View.GONE);
        mBackgroundDim.startAnimation(brightAnimation);

        // Start animation to bottom menu
        Animation bottomMenuAnimation = AnimationUtils.loadAnimation(mContext,
                R.anim.bottom_toolbar_move_down);
        bottomMenuAnimation.setInterpolator(new SineInOut80());
        mBottomMenu.setVisibility(View.GONE);
        mBottomMenu.startAnimation(bottomMenuAnimation);

        // Start animation to auto shape menu
        if (mAutoShapeToolBar.getVisibility() == View.VISIBLE) {
            Animation autoShapeToolbarAnimation =
                    AnimationUtils.loadAnimation(mContext, R.anim.preview_toolbar_fade_out);
            autoShapeToolbarAnimation.setInterpolator(new SineInOut33());
            mAutoShapeToolBar.setVisibility(View.GONE);
            mAutoShapeToolBar.startAnimation(autoShapeToolbarAnimation);
        }

        if (mPreviewToolBar.getVisibility() == View.VISIBLE) {
            Animation previewToolbarAnimation =
                    AnimationUtils.loadAnimation(mContext, R.anim.preview_toolbar_fade_out);
            previewToolbarAnimation.setInterpolator(new SineInOut33());
            mPreviewToolBar.setVisibility(View.GONE);
            mPreviewToolBar.startAnimation(previewToolbarAnimation);
        }
    }

    /**
     * Draws one dash frame into mOriginalBitmap and chooses what the view shows. The wider black
     * stroke is painted first so it covers the previous frame's white dashes before the new dash
     * phase is drawn on top. With isDrawEdgeEffect the outlined crop is shown and, if
     * isMoveImgView is set, centred on screen; otherwise mSegmentInitBitmap is shown and the view
     * moves so the margin around the crop lies outside the crop's earlier position.
     */
    private void drawOnceStroke(boolean isDrawEdgeEffect, boolean isMoveImgView) {
        // mPathPaintWhite is only set by initPaint, so this skips drawing when setCropImage never
        // got that far.
        if (mPathPaintWhite != null) {
            mPathPaintWhite.setPathEffect(mDashPath[mStrokeShiftPosition]);
            mCanvasFinalForAnimation.drawPath(mPathOfCurve, mPathPaintBlack);
            mCanvasFinalForAnimation.drawPath(mPathOfCurve, mPathPaintWhite);

            Point screenSize = SmartClipUtils.getScreenSize(mContext);
            if (isDrawEdgeEffect) {
                mAnimImgView.setImageBitmap(mOriginalBitmap);
                if (isMoveImgView) {
                    // Centres the outlined bitmap: (screen width − bitmap width + stroke +
                    // padding) / 2. E.g. screen 1080, bitmap 414, stroke 4, padding 10 gives (1080
                    // − 414 + 14) / 2 = 340.
                    float correctionX =
                            (float) (screenSize.x -
                                    mOriginalBitmap.getWidth()
                                    + mEstimateStrokeWidth + OBJECT_PADDING) / 2;
                    if (SmartClipUtils.isLayoutRtl(mContext)) {
                        // In RTL the view keeps its X but shifts by half the width difference
                        // between the segmentation bitmap and the outlined bitmap.
                        float originalImgLength =
                                (float) (mOriginalBitmap.getWidth() + mEstimateStrokeWidth + OBJECT_PADDING);
                        float segmentImgLength = mSegmentInitBitmap.getWidth();
                        correctionX =
                                mAnimImgView.getX() - (segmentImgLength - originalImgLength) / 2;
                    }
                    mAnimImgView.setX(correctionX);

                    float correctionY =
                            (float) (screenSize.y
                                    - mOriginalBitmap.getHeight()
                                    + mEstimateStrokeWidth + OBJECT_PADDING) / 2;
                    mAnimImgView.setY(correctionY);
                }
            } else {
                mAnimImgView.setImageBitmap(mSegmentInitBitmap);
                if (SmartClipUtils.isLayoutRtl(mContext)) {
                    mAnimImgView.setX(
                            mAnimImgView.getX() +
                                    (float) IMAGE_MARGIN_FOR_SEGMENT_INIT
                                            - (float) OBJECT_PADDING - offsetMargin);
                } else {
                    // The margin really added to mSegmentInitBitmap is min(crop left,
                    // IMAGE_MARGIN_FOR_SEGMENT_INIT), because cropBitmap clamps it at the screen
                    // edge; e.g. a crop 25 px from the left gets only 25 px of margin, so the view
                    // moves 25 px, not 40.
                    float correctionX = mCropRect.left;
                    if (mCropRect.left > IMAGE_MARGIN_FOR_SEGMENT_INIT) {
                        correctionX = IMAGE_MARGIN_FOR_SEGMENT_INIT;
                    }
                    mAnimImgView.setX(mAnimImgView.getX() - correctionX);
                }
                // Same clamp on the vertical margin.
                float correctionY = mCropRect.top;
                if (mCropRect.top > IMAGE_MARGIN_FOR_SEGMENT_INIT) {
                    correctionY = IMAGE_MARGIN_FOR_SEGMENT_INIT;
                }
                mAnimImgView.setY(mAnimImgView.getY() - correctionY);
            }
        }
    }

    /**
     * An empty or null mCropPointList skips cropping and shows whatever mOriginalBitmap already
     * holds.
     */
    private boolean setPointValue() {
        if (mCropPointList != null && mCropPointList.size() > 0) {
            if (!setCropImage(mCropPointList, mCropRect)) {
                Log.i(TAG, "setCropImage is null! finish");
                return false;
            }
        }
        mAnimImgView.setImageBitmap(mOriginalBitmap);
        mAnimImgView.setVisibility(View.VISIBLE);
        return true;
    }

    private void initIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(mIntentReceiver, filter);
    }

    /**
     * Each time focus returns, the dash animation restarts from a single posting; removing first
     * stops the runnable from being queued twice and so running at double speed.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            mDashHandler.removeCallbacks(mMoveStrokeRunnable);

            if (mIsSegmentMode == false) {
                mDashHandler.post(mMoveStrokeRunnable);
            }
        }
    }

    /**
     * Synchronous counterpart of SegmentAsyncTask for manual add/remove strokes: sends the stroke
     * to the engine, draws the contours and updates undo/redo. A result with no contour shows a
     * toast but still clears the drawn result paths.
     */
    private void doSyncSegmentResult() {
        mAnimImgView.setDrawStroke(true);

        int[] pointsToEngine = new int[mPathEditForSegment.size()];
        for (int i = 0; i < pointsToEngine.length; i++) {
            pointsToEngine[i] = mPathEditForSegment.get(i);
        }

        mSegmenter.process(mSegmentMode, pointsToEngine);
        // The engine publishes its result through the static SemSegmentation.Result fields, so it
        // must be read right after process returns.
        mPathSegmentResult = SemSegmentation.Result.segmentContour;

        if (mPathSegmentResult == null || mPathSegmentResult.size() <= 0) {
            // Show a failure message when no shape is detected
            showSegmentFailDialog();
        }

        mAnimImgView.clearPathResult();
        if (mPathSegmentResult != null) {
            for (Path p : mPathSegmentResult) {
                mAnimImgView.setDrawResultPath(p);
            }
        }

        mIsLoadingSegment = false;
        mAnimImgView.setDrawResult();
        mAnimImgView.setDrawStroke(false);

        mAnimImgView.invalidate();
        // Passing false lets the buttons show the engine's own canUndo/canRedo state after this
        // edit.
        setEnableForUndoRedoButtons(false);
        reDrawSegmentButton();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            // Enters segmentation mode and runs the lasso-loop segmentation in the background; a
            // second tap while in segment mode does nothing.
            case R.id.smart_select_preview_auto_shape_button:
                if (isCanGoingOption() == false) {
                    break;
                }

                if (mIsSegmentMode) {
                    Log.e(TAG, "Auto shape - duplicate execution");
                    break;
                }

                disableTextParsingBtn();

                // Disable Pin-to-Top button
                if (mIsClearCropViewWhenBackPressed) {
                    disablePinToTopBtn();
                }

                // Enter Segment Mode
                mIsSegmentMode = true;
                // From here on, saveImageFile tags the repository image as a segmentation cut-out.
                mIsRectangleShape = SMART_CLIP_IMAGE_TYPE_SEGMENTATION;

                mSegmentMode = SemSegmentation.Mode.AUTO_WITH_FG_LOOP_MARKER;
                mDashHandler.removeCallbacks(mMoveStrokeRunnable);
                mPathSegmentResult.clear();
                mPathEditForSegment.clear();
                mAnimImgView.setSegmentMode(mSegmentMode);
                setEnableForUndoRedoButtons(true);

                if (mSegmentAsyncTask != null &&
                        mSegmentAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
                    Log.e(TAG, "onClick : mSegmentLoopBtn / Segmentation is already running!");
                } else {
                    // Mode 3 gives the library path for auto-shape; cropBitmap then rebuilds
                    // mSegmentInitBitmap, so the engine below must be created after this call to
                    // get the new bitmap.
                    setAutoShape(3);

                    try {
                        mSegmenter = SemSegmentation.getInstance(mSegmentInitBitmap);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    // If getInstance threw or returned null, the failure toast is shown and the
                    // preview returns to rectangle mode.
                    if (mSegmenter == null) {
                        showSegmentFailDialog();
                        cancelAutoSelect();
                        break;
                    }
                    mSegmentAsyncTask = new SegmentAsyncTask(AsyncTaskMode.AUTOSHAPE_MODE);
                    mSegmentAsyncTask.execute();
                }

                // Shows mSegmentInitBitmap and moves the view by the margin so the image stays
                // aligned with the earlier crop.
                drawOnceStroke(false, true);
                SamsungAnalyticsUtil.insertEventLog(mScreenID, "1040");

                mAnimImgView.setVisibility(View.VISIBLE);
                mBackgroundDim.setVisibility(View.VISIBLE);

                showAutoShapeToolbar();
                // Stops the dash animation again, since drawOnceStroke above and the mode change
                // must not be followed by more outline frames.
                removeCallbacks();
                break;
            case R.id.smart_select_preview_pintotop_button:
                if (isCanGoingOption() == false) {
                    break;
                }

                // If Pinservice is already running, user cannot pinimage.
                if (mService.isPinServiceAlive()) {
                    Toast.makeText(getBaseContext(),
                            getString(R.string.remove_pinned_image_and_try_again),
                            Toast.LENGTH_LONG).show();
                    Log.d(TAG, "onClick : The Pin service is already running!");
                } else {
                    // Saves synchronously so mSavedFilePath names a written file before it is
                    // copied.
                    saveImageFile();

                    // Hide pin-to-top button
                    mPreviewToolBar.setVisibility(View.GONE);

                    // Pin-to-top animation
                    startPinToTopMoveAnimation();

                    // The pinned copy always goes to the same file name under the app's "Pin"
                    // directory, replacing any earlier pin image.
                    String imageDir = mContext.getExternalFilesDir(FOLDER_NAME_PIN).getAbsolutePath();
                    final String pinFilePath = String.format(
                            SCREENSHOT_FILE_PATH_TEMPLATE, imageDir, FILE_NAME_PIN);
                    // The copy runs on its own thread; the pin service is started right away with
                    // the destination path.
                    Thread thread = new Thread(new Runnable() {
                        public void run() {
                            SmartClipUtils.copyFile(mSavedFilePath, pinFilePath);
                        }
                    });
                    thread.start();

                    Bundle bundle = new Bundle();
                    Intent intent = new Intent();
                    intent.setClassName(mContext.getPackageName(),
                            "com.samsung.android.app.smartselect.pin.PinUiService");
                    bundle.putParcelable("cropRect", mCropRect);
                    intent.putExtra("SavedFilePath", pinFilePath);
                    intent.putExtra("fromPreview", true);
                    intent.putExtra("topApplication", getSelectedImageTopApplication());
                    intent.putExtras(bundle);
                    // The service starts for the focused user, which can differ from the user
                    // running this process.
                    int focusedUserId = DeviceUtils.getFocusedUserId(mContext);
                    Log.d(TAG, "focusedUserId : " + focusedUserId);
                    UserHandle userHandle = DeviceUtils.createUserHandle(focusedUserId);

                    SemContext.semStartServiceAsUser(mContext, intent, userHandle);
                    SamsungAnalyticsUtil.insertEventLog(mScreenID, "1042");
                }
                break;
            case R.id.autoSelectBackBtn:
                Log.d(TAG, "auto select, back key pressed");
                SamsungAnalyticsUtil.insertEventLog(mScreenID, "1052");

                cancelAutoSelect();
                break;
            case R.id.smart_select_auto_shape_add_selected_shape:
                if (mIsLoadingSegment) {
                    Log.e(TAG, "auto shape, add - segment is working");
                    break;
                }

                // Pressing the active mode again does nothing; any other mode switches to adding
                // the foreground on the next stylus stroke.
                if (mSegmentMode == SemSegmentation.Mode.MANUAL_WITH_FG_STROKE_MARKER) {
                    Log.e(TAG, "duplicate execution. - shape_add_btn");
                    break;
                }

                // The next stylus strokes mark foreground to add; the old stroke is dropped so it
                // isn't sent again.
                mSegmentMode = SemSegmentation.Mode.MANUAL_WITH_FG_STROKE_MARKER;
                mPathEditForSegment.clear();
                reDrawSegmentButton();

                SamsungAnalyticsUtil.insertEventLog(mScreenID, "1053");
                break;
            case R.id.smart_select_auto_shape_remove_selected_shape:
                if (mIsLoadingSegment) {
                    Log.e(TAG, "auto shape, remove - segment is working");
                    break;
                }

                if (mSegmentMode == SemSegmentation.Mode.MANUAL_WITH_BG_STROKE_MARKER) {
                    Log.e(TAG, "duplicate execution. - shape_delete_btn");
                    break;
                }

                // The next stylus strokes mark background to remove.
                mSegmentMode = SemSegmentation.Mode.MANUAL_WITH_BG_STROKE_MARKER;
                mPathEditForSegment.clear();
                reDrawSegmentButton();

                SamsungAnalyticsUtil.insertEventLog(mScreenID, "1054");
                break;
            case R.id.smart_select_auto_shape_undo_selected_shape:
                if (mIsLoadingSegment) {
                    Log.e(TAG, "auto shape, undo - segment is working");
                }

                // Undo goes back one engine step. Once no step is left, undo exits segmentation
                // completely through resetCropMenu.
                if (mIsSegmentMode) {
                    if (mSegmenter.canUndo()) {
                        mAnimImgView.clearPathResult();
                        mSegmenter.undo();
                        mPathSegmentResult = SemSegmentation.Result.segmentContour;
                        if (mPathSegmentResult != null) {
                            Log.d(TAG, "test setDrawResultPath count = " + mPathSegmentResult.size());
                            for (Path p : mPathSegmentResult) {
                                mAnimImgView.setDrawResultPath(p);
                            }
                        }
                        setEnableForUndoRedoButtons(false);
                    } else {
                        resetCropMenu();
                    }
                } else {
                    // At this point, user is already in Rectangular menu
                    setAutoShape(0);
                }

                SamsungAnalyticsUtil.insertEventLog(mScreenID, "1055");
                break;
            case R.id.smart_select_auto_shape_redo_selected_shape:
                if (mIsLoadingSegment) {
                    Log.e(TAG, "auto shape, redo - segment is working");
                }

                if (mIsSegmentMode) {
                    if (mSegmenter.canRedo()) {
                        mAnimImgView.clearPathResult();

                        // Redo goes forward one engine step; with nothing to redo, the tap is only
                        // logged.
                        mSegmenter.redo();
                        mPathSegmentResult = SemSegmentation.Result.segmentContour;
                        if (mPathSegmentResult != null) {
                            Log.d(TAG, "setDrawResultPath count = " + mPathSegmentResult.size());
                            for (Path p : mPathSegmentResult) {
                                mAnimImgView.setDrawResultPath(p);
                            }
                        }
                        setEnableForUndoRedoButtons(false);
                    }
                } else {
                    // At this point, user is already in Rectangular menu
                    setAutoShape(0);
                }

                SamsungAnalyticsUtil.insertEventLog(mScreenID, "1056");
                break;
            default:
                break;
        }
    }

    /**
     * Shrinks the image toward the pin's floating position at the top right, then stops the
     * support service and finishes when the move ends.
     */
    private void startPinToTopMoveAnimation() {
        View view = mAnimImgView;
        view.measure(0, 0);
        int width = view.getMeasuredWidth();
        view.getMeasuredHeight();
        Point point = SmartClipUtils.getScreenSize(mContext);

        // In one-handed mode the screen is shown scaled; the third value of the mode info is taken
        // as the scale, and the width is divided by it. E.g. width 400 at scale 0.75 becomes 533.
        if (SmartCaptureUtils.isOneHandOperationMode(mContext)) {
            float scaleRate = 1.0f;
            float[] oneHandInfo = SmartCaptureUtils.getOneHandModeInfo(mContext);
            if (oneHandInfo != null && oneHandInfo.length == 3) {
                scaleRate = oneHandInfo[2];
            } else {
                Log.d(TAG, "startPinToTopMoveAnimation() Failed to get oneHandModeInformation.");
            }
            point.x = (int) (point.x - ((float)width / scaleRate));
            width = (int) ((float)width / scaleRate);
        } else {
            point.x -= (width);
        }

        SmartClipAnimator animator = new SmartClipAnimator(mContext);
        animator.setImageScaleChangeAnimator(mAnimImgView, mCropRect);
        Interpolator interPolator =
                PathInterpolatorCompat.create(0.5f, 0.0f, 0.1f, 1.0f);
        animator.setInterpolator(interPolator);
        animator.setDuration(mContext.getResources().getInteger(
                R.integer.rectangle_pin_to_screen_animation_move_duration));

        int stroke = mContext.getResources()
                .getDimensionPixelSize(R.dimen.pin_ui_thumbnail_frame_padding);
        int marginRight = mContext.getResources()
                .getDimensionPixelSize(R.dimen.pin_ui_floating_right_margin);
        int posY = mContext.getResources()
                .getDimensionPixelSize(R.dimen.pin_ui_floating_top_margin) + stroke;
        float pinImageToScreenScaleRate =
                mContext.getResources().getInteger(R.integer.pin_resize_scale_rate) / 100.0f;

        // Calculate proper scaleRate of segmentation image if segmentation shape of smart clip shows in PinToTop UI
        float resizeScaleRate = SmartClipUtils.getPintoScreenScaleUpRate(mContext, mCropRect);
        if (resizeScaleRate > pinImageToScreenScaleRate) {
            Point resizedPinSize = SmartClipUtils.getResizedPinImageSize(mContext, mCropRect, resizeScaleRate);
            if (mCropRect.height() < mCropRect.width()) {
                // Wide crop: e.g. resized pin height 400, crop height 200, rate 1.5 gives (400 −
                // 300) / 2 = 50 px down.
                int whiteAreaGap = (int) (resizedPinSize.y - (mCropRect.height() * resizeScaleRate)) / 2;
                animator.setXY(view,
                        SmartClipUtils.getScreenSize(mContext).x - resizedPinSize.x - marginRight - stroke,
                        posY + whiteAreaGap);
            } else {
                // Tall crop: the same gap is applied horizontally.
                int whiteAreaGap = (int) (resizedPinSize.x - (mCropRect.width() * resizeScaleRate)) / 2;
                animator.setXY(view, SmartClipUtils.getScreenSize(mContext).x - resizedPinSize.x - marginRight - stroke + whiteAreaGap,
                        posY);
            }
        } else {
            // Without enlargement the target X is the screen width minus the image width, plus a
            // tenth of the width, minus the right margin.
            animator.setXY(view, (point.x + (width / 10)) - marginRight, posY);
        }

        animator.startAnimation(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mService.stopUiSupportService();
                finishWithoutDefaultAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Opens the annotation activity with the saved image. If the first background save has not
     * finished, it shows the loading spinner and leaves the launch to
     * AsyncSaveFileTask.onPostExecute through mNeedToStartFAActivity.
     */
    @Override
    public void drawOnSmartClipData() {
        Log.d(TAG, "drawOnSmartClipData()");

        // Check if AsyncSaveFileTask is completed
        AsyncTask.Status status = mAsyncSaveFileTask.getStatus();
        if (status != null && status == AsyncTask.Status.FINISHED) {
            mDashHandler.removeCallbacks(mMoveStrokeRunnable);
            // Saves again so that segmentation or path changes made since the first save are in
            // the file.
            saveImageFile();

            Intent startFlashAnnotateActivity = new Intent();
            startFlashAnnotateActivity.setClassName(
                    "com.samsung.android.app.smartcapture",
                    "com.samsung.android.app.flashannotate.FlashAnnotateActivity");
            startFlashAnnotateActivity.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startFlashAnnotateActivity.putExtra("savepath", mSavedFilePath);
            startFlashAnnotateActivity.putExtra("from", "smartclipsvc");
            // Tells the annotation activity which input started the capture: "spen" when the crop
            // view is cleared on back, "edge" otherwise.
            startFlashAnnotateActivity.putExtra("tooltype", mIsClearCropViewWhenBackPressed ?
                    "spen" : "edge");

            Log.d(TAG, "start FlashAnnotateActivity() mSavedFilePath = " + mSavedFilePath);
            try {
                startActivity(startFlashAnnotateActivity);
            } catch (ActivityNotFoundException e) {
                Log.d(TAG, " FlashAnnotateActivity ActivityNotFoundException" + e);
            }
        } else {
            startAniForLoading();
            mNeedToStartFAActivity = true;
        }
    }

    @Override
    public View getPreview() {
        return null;
    }

    @Override
    public boolean shouldSetAod() {
        return false;
    }

    /**
     * Starts a share only when none is running, so repeated taps don't open several choosers.
     */
    @Override
    public void shareSmartClipData() {
        Log.d(TAG, "shareSmartClipData()");

        if (mShareViaAsyncTask != null &&
                mShareViaAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            // Nothing to do. Must break multiple click
        } else {
            mShareViaAsyncTask = new ShareViaAsyncTask();
            mShareViaAsyncTask.execute();
        }
    }

    /**
     * Saves to the gallery in the background and closes at once. The image is the plain crop, the
     * path-cut crop when mIsAntiAlising is set, or the masked segmentation result as PNG, which
     * keeps its transparency, when segmentation produced contours.
     */
    @Override
    public void saveSmartClipData() {
        Bitmap bitmapToSave = mCropBitmap;
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

        if (mIsAntiAlising) {
            bitmapToSave = ClipImageLibrary.cropImagePath(mCropBitmap,
                    mPathOfCurve, null, true);
        }

        if (mSegmenter != null && mIsSegmentMode) {
            if (mPathSegmentResult != null && !mPathSegmentResult.isEmpty()) {
                bitmapToSave = getSegmentResultBitmap();
                compressFormat = Bitmap.CompressFormat.PNG;
            }
        }

        SaveImageInBackgroundData data = new SaveImageInBackgroundData();
        data.context = mContext;
        data.image = bitmapToSave;
        data.format = compressFormat;
        data.topApplication = getSelectedImageTopApplication();
        new SaveImageInBackgroundTask(mContext, data).execute(data);

        Toast.makeText(this, getResources().getString(R.string.save_in_gallery_noti_ticker),
                Toast.LENGTH_SHORT).show();

        startPreviewCloseAnimation();
        mService.stopUiSupportService();
        finishWithoutDefaultAnimation();
    }

    /**
     * Masks mSegmentInitBitmap with the engine's last mask bitmap, so it reflects the current
     * undo/redo step.
     */
    private Bitmap getSegmentResultBitmap() {
        Log.v(TAG, "getSegmentResultBitmap()");

        return blendMaskBitmap(mSegmentInitBitmap, SemSegmentation.Result.maskBitmap);
    }

    /**
     * With DST_OUT the copy keeps its pixels only where the mask is transparent; where the mask is
     * opaque the copy's alpha drops to zero, giving a cut-out.
     */
    private Bitmap blendMaskBitmap(Bitmap sourceBitmap, Bitmap maskBitmap) {
        Bitmap b = Bitmap.createBitmap(sourceBitmap);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        Canvas c = new Canvas(b);
        c.drawBitmap(maskBitmap, 0, 0, p);
        p.setXfermode(null);
        return b;
    }

    /**
     * Writes the chosen image over mSavedFilePath as JPEG and opens the always-on-display image
     * editor with that file. If the bitmap is null, the editor is still started with whatever the
     * file holds.
     */
    @Override
    public void setAsAlwaysOnDisplay() {
        Bitmap bitmapToSave = mCropBitmap;

        if (mIsAntiAlising) {
            bitmapToSave = ClipImageLibrary.cropImagePath(mCropBitmap,
                    mPathOfCurve, null, true);
        }

        if (mSegmenter != null && mIsSegmentMode) {
            if (mPathSegmentResult != null && !mPathSegmentResult.isEmpty()) {
                bitmapToSave = getSegmentResultBitmap();
            }
        }

        if (bitmapToSave != null) {
            SmartClipUtils.encodeImageToFile(bitmapToSave, mSavedFilePath,
                    Bitmap.CompressFormat.JPEG);
        } else {
            Log.e(TAG, "setAsAlwaysOnDisplay : bitmapToSave is null!");
        }

        Intent aodIntent = new Intent();
        ComponentName componentName = new ComponentName(
                "com.samsung.android.app.aodservice",
                "com.samsung.android.app.aodservice.settings.opreditor.ImageOprEditActivity");
        aodIntent.setComponent(componentName);
        aodIntent.setAction("com.samsung.android.app.aodservice.intent.action.SET_AS_AOD");
        aodIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        aodIntent.putExtra("filePath", mSavedFilePath);
        aodIntent.putExtra("callerApp", "Smart Select");
        try {
            startActivity(aodIntent);
        } catch (ActivityNotFoundException e) {
            Log.d(TAG, " FlashAnnotateActivity ActivityNotFoundException" + e);
        }
    }

    /**
     * Writes the chosen image to mSavedFilePath and starts the image-analysis intent with both the
     * full screenshot and the selection.
     */
    @Override
    public void startVisionIntelligence() {
        Bitmap bitmapToSave = mCropBitmap;

        if (mIsAntiAlising) {
            bitmapToSave = ClipImageLibrary.cropImagePath(mCropBitmap,
                    mPathOfCurve, null, true);
        }

        if (mSegmenter != null && mIsSegmentMode) {
            if (mPathSegmentResult != null && !mPathSegmentResult.isEmpty()) {
                bitmapToSave = getSegmentResultBitmap();
            }
        }

        if (bitmapToSave != null) {
            SmartClipUtils.encodeImageToFile(bitmapToSave, mSavedFilePath,
                    Bitmap.CompressFormat.JPEG);
        } else {
            Log.e(TAG, "startVisionIntelligence : bitmapToSave is null!");
        }

        Intent startVisionIntelligence =
                new Intent("samsung.intentfilter.visionintelligence.image");
        startVisionIntelligence.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startVisionIntelligence.putExtra("LAUNCH_MODE", 9);
        startVisionIntelligence.putExtra("IMAGE_FILE_PATH", mFullScreenShotFilePath);
        startVisionIntelligence.putExtra("SELECT_IMAGE_FILE_PATH", mSavedFilePath);

        Point point = SmartClipUtils.getScreenSize(mContext);
        // The crop rect is sent as fractions of the screen size; e.g. left 270 on a 1080-wide
        // screen is 0.25.
        startVisionIntelligence.putExtra("RECT_LEFT", (float) mCropRect.left / point.x);
        startVisionIntelligence.putExtra("RECT_TOP", (float) mCropRect.top / point.y);
        startVisionIntelligence.putExtra("RECT_RIGHT", (float) mCropRect.right / point.x);
        startVisionIntelligence.putExtra("RECT_BOTTOM", (float) mCropRect.bottom / point.y);
        startVisionIntelligence.putExtra("RECT_TYPE", "Modify");

        try {
            startActivity(startVisionIntelligence);
        } catch (ActivityNotFoundException e) {
            Log.d(TAG, " startVisionIntelligence() ActivityNotFoundException" + e);
        }
    }

    /**
     * Keeps the previous mPathOfCurve when the library returns no path, then rebuilds every crop
     * bitmap from it.
     */
    private void setAutoShape(int mode) {
        Path shapePath = enhancePath(mode);
        if (shapePath != null) {
            mPathOfCurve = shapePath;
        }
        cropBitmap();
    }

    /**
     * Reads the screen capture, feeds the lasso points to the clip library, builds the
     * segmentation loop, computes the smoothed outline and crops. It returns false when the
     * capture can't be read or cropping fails.
     */
    private boolean setCropImage(ArrayList<Point> PointList, Rect cropImageRect) {
        mScreenBitmap = getBitmapFromFile();
        if (mScreenBitmap == null) {
            Log.i(TAG, "mScreenBitmap is null return false");
            Toast.makeText(mContext, R.string.unable_to_capture_screen_by_security_policy,
                    Toast.LENGTH_SHORT).show();
            return false;
        }

        initPaint();
        initializeSpenClip();

        // Points of mPathLoopForSegment are relative to the segment init bitmap
        mPathLoopForSegment.clear();
        if (PointList.size() > 0) {
            mPathLoopForSegment.add((PointList.get(0).x - cropImageRect.left) + IMAGE_MARGIN_FOR_SEGMENT_INIT);
            mPathLoopForSegment.add((PointList.get(0).y - cropImageRect.top) + IMAGE_MARGIN_FOR_SEGMENT_INIT);
        }

        int pointListSize = PointList.size();
        for (int i = 0; pointListSize > i; ++i) {
            mSegLib.addPoint(PointList.get(i).x, PointList.get(i).y);
            mPathLoopForSegment.add((PointList.get(i).x - cropImageRect.left) + IMAGE_MARGIN_FOR_SEGMENT_INIT);
            mPathLoopForSegment.add((PointList.get(i).y - cropImageRect.top) + IMAGE_MARGIN_FOR_SEGMENT_INIT);
        }

        // On low resolution devices, add the first point twice more
        if (pointListSize > 0 && isLowResolutionDevice()) {
            Point firstPoint = PointList.get(0);
            mSegLib.addPoint(firstPoint.x, firstPoint.y);
            mSegLib.addPoint(firstPoint.x, firstPoint.y);
        }

        Log.i(TAG, "PointList size  x : " + PointList.size());
        if (mbEnhanceCrop) {
            Path shapePath = enhancePath(0);
            if (shapePath != null) {
                mPathOfCurve = shapePath;
            }
        }

        if (!cropBitmap()) {
            Log.d(TAG, "setCropImage() Fail to cropBitmap.");
            return false;
        }

        return true;
    }

    /**
     * Creates a fresh path and library, clears the library's points and sets parameter set 0 for a
     * circular, trimmed, non-rounded, non-linear shape before any points are added.
     */
    private void initializeSpenClip() {
        initSPenSegmentLibrary();
        mSegLib.resetPoints();

        mSegParam = mSegLib.getCustomSmartClipParameter(0);
        if (mSegParam != null) {
            mSegParam.mbRounding = false;
            mSegParam.mbCircular = true;
            mSegParam.mbLinearShape = false;
            mSegParam.mbTrim = true;
            mSegLib.setCustomSmartClipParameter(0, mSegParam);
        }
    }

    /**
     * Builds one dash effect per phase and two stroke paints; the black paint is offsetMargin
     * wider so it frames the white dashes.
     */
    private void initPaint() {
        // Animation for Simple Mode
        mDashPath = new DashPathEffect[LINE_DASH_COUNT];
        for (int idx = 0; idx < LINE_DASH_COUNT; ++idx) {
            mDashPath[idx] = new DashPathEffect(new float[]{LINE_DASH_WIDTH, LINE_DASH_SPACE},
                    idx * LINE_DASH_PHASE);
        }

        // Paints for the dashed outline
        mPathPaintWhite = new Paint();
        mPathPaintWhite.setAntiAlias(true);
        mPathPaintWhite.setColor(Color.WHITE);
        mPathPaintWhite.setStyle(Paint.Style.STROKE);
        mPathPaintWhite.setStrokeWidth(mEstimateStrokeWidth);

        mPathPaintBlack = new Paint();
        mPathPaintBlack.setAntiAlias(true);
        mPathPaintBlack.setColor(Color.BLACK);
        mPathPaintBlack.setStyle(Paint.Style.STROKE);
        mPathPaintBlack.setStrokeWidth(mEstimateStrokeWidth + offsetMargin);
    }

    /**
     * Rebuilds mSegmentInitBitmap, mCropBitmap and mOriginalBitmap from mPathOfCurve, then shifts
     * mPathOfCurve into mOriginalBitmap coordinates. It returns false on a null crop, a crop of 1
     * px or less in either dimension, or a bitmap that can't be created.
     */
    private boolean cropBitmap() {
        // Get cropped Bitmap from the actual screen
        Bitmap suitableScreenBitmap;
        // With segmentation contours present, mCropBitmap is cut again from itself instead of from
        // the screen; otherwise the old contours are cleared so they don't outlive the rectangle
        // crop.
        if (!mPathSegmentResult.isEmpty() && mIsSegmentMode) {
            suitableScreenBitmap = mCropBitmap;
        } else {
            // Clear segment result
            mPathSegmentResult.clear();
            suitableScreenBitmap = mScreenBitmap;
        }

        RectF cropBoundrectF = new RectF();
        mPathOfCurve.computeBounds(cropBoundrectF, false);

        Point screenSize = SmartClipUtils.getScreenSize(mContext);
        RectF screenRect = new RectF(0, 0, screenSize.x, screenSize.y);
        // The outline's bounds are clipped to the screen before cropping, so a lasso that runs off
        // screen doesn't make the bitmaps larger than the capture.
        cropBoundrectF.intersect(screenRect);
        Rect marginRect = convertRectFtoRect(cropBoundrectF);

        // In rectangle mode the path-based cropBitmap replaces mPathOfCurve with the crop's
        // bounding rectangle, so after this call the outline is that axis-aligned rectangle.
        mSegmentInitBitmap = cropBitmap(mScreenBitmap, marginRect, IMAGE_MARGIN_FOR_SEGMENT_INIT);
        mCropBitmap = cropBitmap(suitableScreenBitmap, mPathOfCurve, 0);

        if (mCropBitmap == null || mSegmentInitBitmap == null) {
            Log.d(TAG, "cropBitmap() mCropBitmap or mSegmentInitBitmap is null");
            return false;
        }

        // A 1×1 crop is treated as a failed selection.
        if (mCropBitmap.getWidth() <= 1 || mCropBitmap.getHeight() <= 1) {
            Log.d(TAG, "cropBitmap() mCropBitmap's size is too small."
                    + "  mCropBitmap = [" + mCropBitmap.getWidth()
                    + "," + mCropBitmap.getHeight() + "]");
            return false;
        }

        // Remove alpha channel
        mCropBitmap.setHasAlpha(false);
        mCropBitmap.prepareToDraw();

        final Rect srcRectForCrop = marginRect;
        final Rect dstRectForCrop = new Rect(0, 0, srcRectForCrop.width(), srcRectForCrop.height());
        try {
            // Room for the crop plus the stroke and padding. E.g. a 400×400 marginRect, stroke 4
            // and padding 10 give 414×414.
            mOriginalBitmap = Bitmap.createBitmap(
                    marginRect.width() + mEstimateStrokeWidth + OBJECT_PADDING,
                    marginRect.height() + mEstimateStrokeWidth + OBJECT_PADDING,
                    Bitmap.Config.ARGB_8888);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "cropBitmap() IllegalArgumentException occured : " + e);
            return false;
        }

        if (mOriginalBitmap == null) {
            Log.d(TAG, "cropBitmap() mOriginalBitmap is null");
            return false;
        }

        // Create a new canvas for before animation
        mCanvasFinalForAnimation = new Canvas(mOriginalBitmap);
        mCanvasFinalForAnimation.drawBitmap(mCropBitmap, dstRectForCrop, dstRectForCrop, null);

        // Moves the outline so its left/top edge sits offsetMargin pixels into mOriginalBitmap,
        // where drawOnceStroke paints it around the drawn crop.
        mPathOfCurve.offset(
                -(float) srcRectForCrop.left + offsetMargin,
                -(float) srcRectForCrop.top + offsetMargin);
        mPathOfCurve.computeBounds(mRectCropF, false);

        return true;
    }

    /**
     * Rectangle variant: wraps the rect in a path, so the same clipping and margin rules apply.
     */
    private Bitmap cropBitmap(Bitmap srcBitmap, Rect rectToCrop, int margin) {
        Path rectPath = new Path();
        rectPath.addRect(new RectF(rectToCrop), Path.Direction.CW);
        return cropBitmap(srcBitmap, rectPath, margin);
    }

    /**
     * Returns the part of srcBitmap inside pathToCrop's bounds grown by margin and clamped to the
     * image, with everything outside the path made transparent. It returns null when the clamped
     * area is empty. E.g. bounds (10, 50)-(210, 250), margin 40 become (0, 10)-(250, 290), since
     * the left side is clamped at 0.
     */
    private Bitmap cropBitmap(Bitmap srcBitmap, Path pathToCrop, int margin) {
        RectF cropBoundRectF = new RectF();
        pathToCrop.computeBounds(cropBoundRectF, false);

        final Rect imageRect = new Rect(0, 0, srcBitmap.getWidth(), srcBitmap.getHeight());
        final Rect cropBoundRect = convertRectFtoRect(cropBoundRectF);
        cropBoundRect.left -= margin;
        cropBoundRect.top -= margin;
        cropBoundRect.right += margin;
        cropBoundRect.bottom += margin;
        cropBoundRect.intersect(imageRect);
        Bitmap cropBitmap = null;

        if (cropBoundRect.width() > 0 && cropBoundRect.height() > 0) {
            Log.d(TAG, "cropBoundRect = " + cropBoundRect.toString());
            Bitmap cropTempBitmap = Bitmap.createBitmap(
                    srcBitmap.getWidth(), srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvasForCrop = new Canvas(cropTempBitmap);
            canvasForCrop.drawBitmap(srcBitmap, 0, 0, null);

            // Outside segment mode the clip uses the bounding rectangle and overwrites
            // mPathOfCurve with it, whatever path was passed in.
            if (!mIsSegmentMode) {
                mPathOfCurve.reset();
                mPathOfCurve.addRect(cropBoundRectF, Path.Direction.CW);
                // DIFFERENCE limits drawing to the area outside the path, so the CLEAR below
                // erases only that area.
                canvasForCrop.clipPath(mPathOfCurve, Region.Op.DIFFERENCE);
            } else {
                canvasForCrop.clipPath(pathToCrop, Region.Op.DIFFERENCE);
            }

            // Set color out of clip area to transparent color
            canvasForCrop.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            final Rect dstRectForCrop =
                    new Rect(0, 0, cropBoundRect.width(), cropBoundRect.height());
            cropBitmap = Bitmap.createBitmap(cropBoundRect.width(),
                    cropBoundRect.height(), Bitmap.Config.ARGB_8888);
            Canvas canvasFinal = new Canvas(cropBitmap);

            canvasFinal.drawBitmap(cropTempBitmap,
                    cropBoundRect, dstRectForCrop, null);
        } else {
            Log.d(TAG, "cropBitmap, cropBoundRect has wrong size");
        }
        return cropBitmap;
    }

    /**
     * Casting truncates toward zero, e.g. 10.7 becomes 10 and 200.9 becomes 200, so the rect can
     * be up to a pixel smaller than the float bounds.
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
     * Saves a JPEG of the crop (path-cut when mIsAntiAlising) and closes. It doesn't apply the
     * segmentation mask or pass the top-application name.
     */
    private void finishAfterSaveImage() {
        Bitmap bitmapToSave = mCropBitmap;
        if (mIsAntiAlising) {
            bitmapToSave = ClipImageLibrary.cropImagePath(mCropBitmap,
                    mPathOfCurve, null, true);
        }

        SaveImageInBackgroundData data = new SaveImageInBackgroundData();
        data.context = mContext;
        data.image = bitmapToSave;
        data.format = Bitmap.CompressFormat.JPEG;
        new SaveImageInBackgroundTask(mContext, data).execute(data);

        startPreviewCloseAnimation();
        mService.stopUiSupportService();
        finishWithoutDefaultAnimation();
    }

    /**
     * Leaves segmentation after the last undo: drops the contours, rebuilds the rectangle crop
     * from the library's path and restarts the dash animation.
     */
    private void resetCropMenu() {
        mPathSegmentResult.clear();
        mAnimImgView.clearPathResult();
        mIsSegmentMode = false;
        setAutoShape(0);

        mDashHandler.post(mMoveStrokeRunnable);
    }

    public void removeCallbacks() {
        if (mDashHandler != null) {
            mDashHandler.removeCallbacks(mMoveStrokeRunnable);
        }
    }

    /**
     * Releases the engine, stops the dash loop, deletes MediaStore rows added for sharing (only if
     * permissions still allow it) and unregisters the receiver; an IllegalArgumentException from
     * an unregistered receiver is only logged.
     */
    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy()");

        if (mSegmenter != null) {
            mSegmenter.release();
        }

        removeCallbacks();
        if (mInsertedUriToMediaStore.size() > 0 && isAllPermissionsGranted()) {
            removeImageContentUri();
        }

        if (mIntentReceiver != null) {
            try {
                unregisterReceiver(mIntentReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        super.onDestroy();
    }

    /**
     * Back leaves segmentation first, then closes the text card, and only then ends the preview.
     */
    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed()");
        if (mIsSegmentMode) {
            cancelAutoSelect();
        } else {
            if (mMetaTextCardView.getVisibility() == View.VISIBLE) {
                hideMetaTextCardView();
                setScreenID();
            } else {
                normalFinish();
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        Log.d(TAG, "onKeyUp : code=" + keyCode + " action=" + event.getAction());
        if (keyCode == KeyEvent.KEYCODE_ESCAPE) {
            normalFinish();
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Won't finish while segmentation runs. Otherwise it cancels an active share and either clears
     * the crop view and shows the service window again, or animates the image back to its crop
     * position before finishing.
     */
    private void normalFinish() {
        if (mSegmentAsyncTask != null && mSegmentAsyncTask.getStatus() ==
                AsyncTask.Status.RUNNING) {
            Log.d(TAG, "mSegmentAsyncTask is running, so do not finish.");
        } else {
            // Cancel share task if it is still running
            if (mShareViaAsyncTask != null && mShareViaAsyncTask.getStatus() ==
                    AsyncTask.Status.RUNNING) {
                mShareViaAsyncTask.cancel(true);
            }
            startChangeCropModeAnimation();
            if (mIsClearCropViewWhenBackPressed) {
                if (mService != null) {
                    mService.clearCropView();
                    Window currentWindow = mService.getWindow();
                    View view = currentWindow.getDecorView();
                    view.setVisibility(View.VISIBLE);
                    finishWithoutDefaultAnimation();
                    SamsungAnalyticsUtil.insertScreenLog("090");
                }
            } else {
                startReturnCropModeAnimation();
            }
        }
    }

    /**
     * Returns from segmentation to the rectangle preview, unless segmentation is still running. It
     * restores the buttons and toolbars, resets the engine and contours, rebuilds the crop with
     * mode 0, re-centres the outlined image and restarts the dash animation after one frame delay.
     */
    private void cancelAutoSelect() {
        Log.d(TAG, "cancelAutoSelect()");

        if (mSegmentAsyncTask != null && mSegmentAsyncTask.getStatus() ==
                AsyncTask.Status.RUNNING) {
            Log.d(TAG, "mSegmentAsyncTask is running, so do not finish.");
        } else {
            mIsRectangleShape = SMART_CLIP_IMAGE_TYPE_RECTANGLE;
            mIsSegmentMode = false;

            // Change button status for text parsing
            if (mMetaResultString != null && mMetaResultString.length() != 0) {
                showTextParsingBtn();
            } else {
                disableTextParsingBtn();
            }

            // If Clear Mode, enable Pin-to-Top button
            if (mIsClearCropViewWhenBackPressed) {
                showPinToTopBtn();
            }

            // Restore the original preview mode of the crop menu
            mAutoShapeToolBar.setVisibility(View.GONE);
            mPreviewToolBar.setVisibility(View.VISIBLE);
            // NONE leaves both the add and remove buttons in their normal colour.
            setSelectedMenuColorFilter(SemSegmentation.Mode.NONE);
            mAnimImgView.clearPathResult();
            if (mSegmenter != null) {
                mSegmenter.reset();
            }
            mAnimImgView.setDrawStroke(true);
            mAnimImgView.clearPathResult();
            mAnimImgView.invalidate();

            if (mPathSegmentResult != null) {
                mPathSegmentResult.clear();
            } else {
                mPathSegmentResult = new ArrayList<>();
            }
            // Must run after the contours are cleared, so cropBitmap cuts from the screen capture
            // rather than from the segmented crop.
            setAutoShape(0);
            drawOnceStroke(true, true);
            mDashHandler.postDelayed(mMoveStrokeRunnable, DASH_ANIMATION_DELAY);
            setScreenID();
        }
    }

    /**
     * Moves the image from the centre back to mCropRect's top-left. At the end the service's
     * capture window shows again and the activity finishes, which looks like returning to crop
     * mode.
     */
    private void startReturnCropModeAnimation() {
        // Start animation
        MoveAnimationSet animationSet = mAnimImgView.createMoveAnimation(
                mContext, mCropRect.left, mCropRect.top);

        animationSet.startAnimation(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                if (mService != null) {
                    Window currentWindow = mService.getWindow();
                    View view = currentWindow.getDecorView();
                    view.setVisibility(View.VISIBLE);
                    finishWithoutDefaultAnimation();
                    SamsungAnalyticsUtil.insertScreenLog("099");
                }

            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });
    }

    /**
     * Asks the clip library for an outline. Mode 0 uses the smart path, or the simple path on
     * low-resolution screens; modes 2 and 3 use those library modes; any other value uses the
     * smart path and turns on path-based cutting for saves. It returns null when the library does.
     */
    public Path enhancePath(int mode) {
        Path enhancePath = null;

        switch (mode) {
            case 0:
                if (!isLowResolutionDevice()) {
                    enhancePath = mSegLib.getSmartClipPath(0);
                } else {
                    Log.d(TAG, "enhancePath : Device has low resolution screen. Using original crop path..");
                    enhancePath = mSegLib.getSimpleClipPath(0);
                }
                mIsAntiAlising = false;
                break;
            case 2:
                enhancePath = mSegLib.getSmartClipPath(2);
                mIsAntiAlising = false;
                break;
            case 3:
                enhancePath = mSegLib.getSmartClipPath(3);
                mIsAntiAlising = false;
                break;
            default:
                enhancePath = mSegLib.getSmartClipPath(0);
                mIsAntiAlising = true;
                break;
        }
        return enhancePath;
    }

    // Returns 'true' when 1dp is not more than 1 pixel.
    private boolean isLowResolutionDevice() {
        return 1 >= SmartClipUtils.convertDpToPixel(mContext, 1.0f);
    }

    public void setEnhanceCrop(boolean bEnhanceCrop) {
        mbEnhanceCrop = bEnhanceCrop;
    }

    private void initSPenSegmentLibrary() {
        mPathOfCurve = new Path();
        mSegLib = new SPenScrapLibraryWrapper();
    }

    /**
     * True only while the segmentation task is actually running; a pending or finished task counts
     * as not running.
     */
    @Override
    public boolean isRunningSegmentAsyncTask() {
        boolean result = false;
        if (mSegmentAsyncTask != null) {
            Log.d(TAG, "isRunningSegmentAsyncTask() mSegmentAsyncTask.getStatus() : " + mSegmentAsyncTask.getStatus());
            if (mSegmentAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Recolours the add/remove buttons for the four known modes; any other mode leaves the colours
     * as they are.
     */
    private void reDrawSegmentButton() {
        if (mSegmentMode == SemSegmentation.Mode.AUTO_WITH_FG_LOOP_MARKER ||
                mSegmentMode == SemSegmentation.Mode.NONE) {
            setSelectedMenuColorFilter(mSegmentMode);
        } else if (mSegmentMode == SemSegmentation.Mode.MANUAL_WITH_FG_STROKE_MARKER) {
            setSelectedMenuColorFilter(mSegmentMode);
        } else if (mSegmentMode == SemSegmentation.Mode.MANUAL_WITH_BG_STROKE_MARKER) {
            setSelectedMenuColorFilter(mSegmentMode);
        }
    }

    /**
     * Highlights add for foreground strokes and remove for background strokes; any other mode
     * shows both as normal.
     */
    private void setSelectedMenuColorFilter(SemSegmentation.Mode segmentationMode) {
        if (segmentationMode == SemSegmentation.Mode.MANUAL_WITH_FG_STROKE_MARKER) {
            mSegmentAddBtn.setCompoundDrawableTintList(ColorStateList.valueOf(mContext.getResources()
                    .getColor(R.color.smart_select_menu_image_color_selected, null)));
            mSegmentAddBtn.setTextColor(mContext.getResources().
                    getColor(R.color.smart_select_menu_text_color_selected, null));
            mSegmentRemoveBtn.setCompoundDrawableTintList(ColorStateList.valueOf(mContext.getResources()
                    .getColor(R.color.smart_select_menu_image_color_normal, null)));
            mSegmentRemoveBtn.setTextColor(mContext.getResources().
                    getColor(R.color.smart_select_menu_text_color_normal, null));
        } else if (segmentationMode == SemSegmentation.Mode.MANUAL_WITH_BG_STROKE_MARKER) {
            mSegmentRemoveBtn.setCompoundDrawableTintList(ColorStateList.valueOf(mContext.getResources()
                    .getColor(R.color.smart_select_menu_image_color_selected, null)));
            mSegmentRemoveBtn.setTextColor(mContext.getResources().
                    getColor(R.color.smart_select_menu_text_color_selected, null));
            mSegmentAddBtn.setCompoundDrawableTintList(ColorStateList.valueOf(mContext.getResources()
                    .getColor(R.color.smart_select_menu_image_color_normal, null)));
            mSegmentAddBtn.setTextColor(mContext.getResources().
                    getColor(R.color.smart_select_menu_text_color_normal, null));
        } else {
            mSegmentRemoveBtn.setCompoundDrawableTintList(ColorStateList.valueOf(mContext.getResources()
                    .getColor(R.color.smart_select_menu_image_color_normal, null)));
            mSegmentRemoveBtn.setTextColor(mContext.getResources().
                    getColor(R.color.smart_select_menu_text_color_normal, null));
            mSegmentAddBtn.setCompoundDrawableTintList(ColorStateList.valueOf(mContext.getResources()
                    .getColor(R.color.smart_select_menu_image_color_normal, null)));
            mSegmentAddBtn.setTextColor(mContext.getResources().
                    getColor(R.color.smart_select_menu_text_color_normal, null));
        }
    }

    /**
     * Posts the toast to the main looper because it is also called from
     * SegmentAsyncTask.doInBackground, and a Toast can't be shown there.
     */
    private void showSegmentFailDialog() {
        // Show the failure message on the main thread
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                Toast.makeText(RectanglePreviewActivity.this,
                        R.string.unable_to_detect_shape,
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void stopAniForLoading() {
        mLoadingAniImgView.setVisibility(View.GONE);
    }

    private void startAniForLoading() {
        mLoadingAniImgView.setVisibility(View.VISIBLE);
    }

    /**
     * Writes the current image to a new timestamped file under the app's pictures directory,
     * updates mSavedFilePath and registers the file and shape type with the repository. It is
     * called from the UI thread and from background tasks, and returns false if no bitmap is
     * available.
     */
    private boolean saveImageFile() {
        boolean result = true;
        System.currentTimeMillis();
        String imageFormat = "jpg";

        // PNG is used only for a segmentation cut-out, so its transparent background is kept;
        // every other crop is saved as JPEG.
        if (mSegmenter != null && mIsSegmentMode) {
            if (mPathSegmentResult != null && !mPathSegmentResult.isEmpty()) {
                imageFormat = "png";
            }
        }

        String imageDir = mContext.getExternalFilesDir(
                Environment.DIRECTORY_PICTURES).getAbsolutePath();

        final Long imageFileTime = System.currentTimeMillis();
        // The two %s are filled by SmartCaptureUtils.getImageFileName from the top application's
        // name and the timestamp.
        final String originFileName = "SmartSelect_%s_%s";
        String imageFileName = SmartCaptureUtils.getImageFileName(
                originFileName, getSelectedImageTopApplication(), imageFileTime);

        if (imageFormat.equals("png")) {
            imageFileName += ".png";
        } else {
            imageFileName += ".jpg";
        }

        mSavedFilePath = String.format(
                SCREENSHOT_FILE_PATH_TEMPLATE, imageDir, imageFileName);

        Bitmap bitmapToSave = mCropBitmap;
        if (mIsAntiAlising) {
            bitmapToSave = ClipImageLibrary.cropImagePath(mCropBitmap,
                    mPathOfCurve, null, true);
        }

        if (mSegmenter != null && mIsSegmentMode) {
            if (mPathSegmentResult != null && !mPathSegmentResult.isEmpty()) {
                bitmapToSave = getSegmentResultBitmap();
            }
        }

        if (bitmapToSave != null) {
            if (imageFormat.equals("png")) {
                SmartClipUtils.encodeImageToFile(bitmapToSave,
                        mSavedFilePath, Bitmap.CompressFormat.PNG);
            } else {
                SmartClipUtils.encodeImageToFile(bitmapToSave,
                        mSavedFilePath, Bitmap.CompressFormat.JPEG);
            }

            if (mSavedFilePath != null && mRepository != null) {
                mRepository.setCapturedImage(mSavedFilePath, mIsRectangleShape);
            }
        } else {
            Log.e(TAG, "saveImageFile : bitmap is null!");
            result = false;
        }

        return result;
    }

    /**
     * Reads the storage path from the first row of the provider; returns null when the cursor is
     * null or empty.
     */
    public String getImageStoragePath(Context context) {
        String imageStoragePath = null;
        Uri imageStoragePathUri = Uri.parse(IMAGE_STORAGE_PATH_URI);
        Cursor cursor = context.getContentResolver().query(
                imageStoragePathUri, null, null, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToNext();
                int fullImagePath = cursor
                        .getColumnIndex("storage_path");
                imageStoragePath = cursor.getString(fullImagePath);
            }
            cursor.close();
        }

        return imageStoragePath;
    }

    /**
     * Inserts a new MediaStore row for an existing file and returns its URI, or null if the file
     * is missing. Each call adds a row, so callers keep the URIs for deletion in onDestroy.
     */
    private Uri getImageContentUri(String filePath) {
        Uri imageContentUri = null;
        File file = new File(filePath);
        if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            imageContentUri = mContext.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return imageContentUri;
    }

    private void removeImageContentUri() {
        if (mInsertedUriToMediaStore != null) {
            for (Uri obj : mInsertedUriToMediaStore) {
                if (obj != null) {
                    mContext.getContentResolver().delete(obj, null, null);
                }
            }
        }
    }

    /**
     * With forceDisable true both buttons are disabled; otherwise in segment mode they follow the
     * engine's canUndo/canRedo. Focus follows the enabled state, so disabled buttons can't be
     * reached by keyboard.
     */
    private void setEnableForUndoRedoButtons(boolean forceDisable) {
        boolean[] arr_state = {false, false};

        if (!forceDisable) {
            if (mIsSegmentMode && mSegmenter != null) {
                arr_state[0] = mSegmenter.canUndo();
                arr_state[1] = mSegmenter.canRedo();
            }
        }

        if (mSegmentUndoBtn != null) {
            if (arr_state[0]) {
                mSegmentUndoBtn.setEnabled(true);
            } else {
                mSegmentUndoBtn.setEnabled(false);
            }
            mSegmentUndoBtn.setEnabled(arr_state[0]);
            mSegmentUndoBtn.setFocusable(arr_state[0]);
        }

        if (mSegmentRedoBtn != null) {
            if (arr_state[1]) {
                mSegmentRedoBtn.setEnabled(true);
            } else {
                mSegmentRedoBtn.setEnabled(false);
            }
            mSegmentRedoBtn.setEnabled(arr_state[1]);
            mSegmentRedoBtn.setFocusable(arr_state[1]);
        }

        reDrawSegmentButton();
    }

    /**
     * In auto-select mode the toolbar always appears, with the text button disabled when there is
     * no text and shown when no OCR app is installed. In extract-only mode it appears only when
     * there is text or no OCR app.
     */
    private void showPreviewToolbar() {
        Log.d(TAG, "showPreviewToolbar()");
        setPreviewToolbarPosition();
        Animation previewToolBarAnimaion =
                AnimationUtils.loadAnimation(mContext, R.anim.preview_toolbar_fade_in);
        previewToolBarAnimaion.setInterpolator(new SineInOut33());

        if (mIsSupportAutoSelect) {
            if (mMetaResultString == null || mMetaResultString.length() == 0) {
                disableTextParsingBtn();
            }

            if (SmartClipUtils.getInstalledOCRPackageName(mContext) == null) {
                showTextParsingBtn();
            }

            mPreviewToolBar.setVisibility(View.VISIBLE);
            mPreviewToolBar.startAnimation(previewToolBarAnimaion);
        } else {
            if (mMetaResultString != null && mMetaResultString.length() > 0 ||
                    SmartClipUtils.getInstalledOCRPackageName(mContext) == null) {
                mPreviewToolBar.setVisibility(View.VISIBLE);
                mPreviewToolBar.startAnimation(previewToolBarAnimaion);
            }
        }
    }

    /**
     * Puts the toolbar above the image when the image is at least distanceFromTop from the top,
     * else at the fixed top margin. E.g. image Y 600, toolbar 120 high, bottom margin 20 gives Y
     * 460.
     */
    private void setPreviewToolbarPosition() {
        Log.d(TAG, "setPreviewToolbarPosition()");
        float distanceFromTop = mContext.getResources().getDimension(
                R.dimen.smart_select_toolbar_distance_from_top);
        float toolbarBottomMargin = mContext.getResources().getDimension(
                R.dimen.smart_select_toolbar_bottom_margin);
        float toolbarTopMargin = mContext.getResources().getDimension(
                R.dimen.smart_select_toolbar_top_margin);
        mPreviewToolBar.measure(0, 0);
        float toolbarHeight = mPreviewToolBar.getMeasuredHeight();
        float start_y;
        if (mAnimImgView.getY() >= distanceFromTop) {
            start_y = mAnimImgView.getY() - toolbarHeight - toolbarBottomMargin;
        } else {
            start_y = toolbarTopMargin;
        }
        mPreviewToolBar.setY(start_y);
    }

    private void showTextParsingBtn() {
        Log.d(TAG, "showTextParsingBtn()");
        mTextParsingBtn.setVisibility(View.VISIBLE);
        mTextParsingBtn.setEnabled(true);
    }

    private void disableTextParsingBtn() {
        Log.d(TAG, "disableTextParsingBtn()");
        // Unselected as well as disabled, so no selected state is left behind when the button
        // comes back.
        mTextParsingBtn.setSelected(false);
        mTextParsingBtn.setEnabled(false);
    }

    /**
     * Replaces the preview toolbar with the auto-shape toolbar at the same Y, so they appear to
     * swap in place, and updates the screen ID to segmentation.
     */
    private void showAutoShapeToolbar() {
        Log.d(TAG, "showAutoShapeToolbar()");
        mAutoShapeToolBar.setY(mPreviewToolBar.getY());
        Animation autoShapeToolBarAnimaion =
                AnimationUtils.loadAnimation(mContext, R.anim.preview_toolbar_fade_in);
        autoShapeToolBarAnimaion.setInterpolator(new SineInOut33());
        mAutoShapeToolBar.setBackground(
                mContext.getResources().getDrawable(R.drawable.toolbar_bg, null));
        mAutoShapeToolBar.setVisibility(View.VISIBLE);
        mAutoShapeToolBar.startAnimation(autoShapeToolBarAnimaion);

        Animation previewToolBarAnimaion =
                AnimationUtils.loadAnimation(mContext, R.anim.preview_toolbar_fade_out);
        previewToolBarAnimaion.setInterpolator(new SineInOut33());
        mPreviewToolBar.setVisibility(View.GONE);
        mPreviewToolBar.startAnimation(previewToolBarAnimaion);
        setScreenID();
    }

    private String allocateRawFilePath() {
        String imageDir = mContext.getExternalFilesDir(
                Environment.DIRECTORY_PICTURES).getAbsolutePath();
        String filePath = imageDir + RAW_FILE_NAME;
        return filePath;
    }

    /**
     * Runs OCR on the raw file at mRawFilePath. The callback stores non-empty text in
     * mMetaResultString and hands the UI update to mHandler; an IllegalStateException while
     * starting is only logged and leaves the button as it was.
     */
    private void extractTextFromImage() {
        Log.d(TAG, "extractTextFromImage()");

        try {
            mOcrTextExtractor = new OcrTextExtractor(mContext);
            mOcrTextExtractor.setTextExtractorListener(new OcrTextExtractor.ContentProcessCallback() {
                @Override
                public void onFinishExtract(String extractedText) {
                    if (extractedText != null && extractedText.length() > 0) {
                        mMetaResultString = extractedText;
                        Message msg = mHandler.obtainMessage(MSG_SHOW_EXTRACT_TEXT);

                        mHandler.sendMessage(msg);
                    } else {
                        Log.d(TAG, "extractedText is null or text size is zero");
                    }
                }
            });

            Bundle bundle = new Bundle();
            bundle.putString(EXTRACTION_REQ_DATA, mRawFilePath);
            mOcrTextExtractor.extractText(bundle);
        } catch (IllegalStateException e) {
            Log.d(TAG, "extractTextFromImage OcrTextExtractor init fail!!" + e);
        }
    }

    /**
     * Writes mCropBitmap to the raw file on a background thread, then decides on the UI thread
     * where the analysable text comes from: repository text if any, otherwise OCR if installed.
     */
    private class SaveRawImageFileAsyncTask extends AsyncTask<Object, Void, String> {
        private final String TAG = SaveRawImageFileAsyncTask.class.getSimpleName();
        private long mStartTime = 0L;

        @Override
        protected String doInBackground(Object... params) {
            Log.d(TAG, "doInBackground");
            mStartTime = System.currentTimeMillis();

            Bitmap bitmapToSave = (Bitmap) params[0];
            String rawFilePath = (String) params[1];

            SmartClipUtils.ASSERT.e(bitmapToSave != null);
            SmartClipUtils.ASSERT.e(rawFilePath != null);

            boolean isSuccess = SmartClipUtils.encodeImageToRawFile(bitmapToSave, rawFilePath);
            if (!isSuccess) {
                // A failed write returns null, so onPostExecute skips all text handling.
                rawFilePath = null;
            }
            return rawFilePath;
        }

        @Override
        protected void onPostExecute(String rawFilePath) {
            long elapsed = System.currentTimeMillis() - mStartTime;
            Log.d(TAG, "onPostExecute : elapsed = " + elapsed);

            if (rawFilePath != null && !rawFilePath.isEmpty()) {
                mRawFilePath = rawFilePath;
                // Repository text comes first; OCR runs only when the repository has none.
                mMetaResultString = mRepository != null ? getTextToAnalysis(mRepository) : null;
                if (mMetaResultString != null && mMetaResultString.length() > 0) {
                    // Show the text parsing button after a short delay
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!mIsSegmentMode &&
                                    !mTextParsingBtn.isEnabled()) {
                                showTextParsingBtn();
                            }
                            Log.d(TAG, "SaveRawImageFileAsyncTask onPostExecute : " +
                                    "showMetaTextIcon()");
                        }
                    }, 1000);
                } else {
                    // With no OCR app, the button is still shown on phones (the log calls this an
                    // OCR download request) but stays as is on tablets.
                    if (SmartClipUtils.getInstalledOCRPackageName(mContext) == null) {
                        if (DeviceUtils.isTablet()) {
                            Log.d(TAG, "OCR is not installed. But in tablet model, OCR is not supported. So skip OCR download");
                        } else {
                            Log.d(TAG, "OCR is not installed. Request download optical reader from Galaxy Apps");
                            showTextParsingBtn();
                        }
                    } else {
                        extractTextFromImage();
                    }
                }

                // Set to "" so later length checks don't need a null check; extractTextFromImage
                // replaces it when OCR text comes back.
                if (mMetaResultString == null) {
                    mMetaResultString = "";
                }
                Log.d(TAG, "SaveRawImageFileAsyncTask onPostExecute : length of text to analysis : " + mMetaResultString.length());
                Log.d(TAG, "SaveRawImageFileAsyncTask onPostExecute : text to analysis : " + mMetaResultString);
            }

            super.onPostExecute(rawFilePath);
        }
    }

    /**
     * Builds the text offered for analysis: the first "plain_text" tag, then all "html" tags
     * joined and cleaned. If that cleaned text is blank or too long, the raw "html_text" tags are
     * used instead. Each part under MAX_PARSABLE_HTML_TEXT_LEN is appended with no separator, e.g.
     * "Hi" then "there" gives "Hithere". Whitespace-only results become "".
     */
    public String getTextToAnalysis(SemSmartClipDataRepository repository) {
        SemSmartClipMetaTagArray plainTextArray = repository.getMetaTag("plain_text");
        SemSmartClipMetaTagArray tagArray = repository.getMetaTag("html");

        String resultHtml = "";
        String resultPlainText = "";

        if (plainTextArray.size() > 0) {
            resultPlainText =
                    ((SemSmartClipMetaTag) plainTextArray.get(0)).getValue();
        }

        if (tagArray.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < tagArray.size(); i++) {
                builder.append(((SemSmartClipMetaTag) tagArray.get(i)).getValue());
            }

            resultHtml = getTextFromHtml(builder.toString());
            if (resultHtml != null) {
                if (resultHtml.length() < MAX_PARSABLE_HTML_TEXT_LEN) {
                    resultPlainText += resultHtml;
                } else {
                    Log.e(TAG, "getTextToAnalysis : Html text is too long! " +
                            "Len=" + resultHtml.length() +
                            " -> Skipping html text..");
                    // Cleared so that the blank check below falls back to the "html_text" tags.
                    resultHtml = "";
                }
            }
        }

        if (TextUtils.getTrimmedLength(resultHtml) <= 0) {
            Log.d(TAG, "getTextToAnalysis : There is no text on HTML tag. Checking HTML_TEXT tag..");
            tagArray = repository.getMetaTag("html_text");
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < tagArray.size(); i++) {
                builder.append(((SemSmartClipMetaTag) tagArray.get(i)).getValue());
            }

            resultHtml = builder.toString();
            if (resultHtml == null) {
                resultHtml = "";
            }
            if (resultHtml.length() < MAX_PARSABLE_HTML_TEXT_LEN) {
                resultPlainText += resultHtml;
            } else {
                Log.e(TAG, "getTextToAnalysis : HTML_TEXT is too long! " +
                        "Len=" + resultHtml.length() +
                        " -> Skipping HTML_TEXT..");
            }
        }

        if (TextUtils.getTrimmedLength(resultPlainText) <= 0) {
            resultPlainText = "";
        }

        return resultPlainText;
    }

    /**
     * Removes the unwanted tags, converts the rest with Html.fromHtml, turns non-breaking spaces
     * into spaces and drops one leading line break; null input returns null.
     */
    private String getTextFromHtml(String html) {
        String result = null;

        if (html != null) {
            result = Html.fromHtml(html.replaceAll(REGEX, " ")).
                    toString().replaceAll(WHITE_CHARS, " ").replaceFirst(UNEXPECTED_CHARS, "");
        }
        return result;
    }

    /**
     * Joins all "url" tags of the repository; returns "" when there is no repository or no tag.
     */
    private String getUrlText() {
        SemSmartClipMetaTagArray tagArray = null;
        if (mRepository != null) {
            tagArray = mRepository.getMetaTag("url");
        }
        StringBuilder builder = new StringBuilder();

        if (tagArray != null && tagArray.size() > 0) {
            for (int i = 0; i < tagArray.size(); i++) {
                builder.append(((SemSmartClipMetaTag) tagArray.get(i)).getValue());
            }
        }
        String result = builder.toString();
        Log.d(TAG, "url result : " + result);
        return result;
    }

    /**
     * Shows the spinner, saves the image in the background, then opens a share chooser with a
     * MediaStore URI, the clip URL and the repository. A PendingIntent reports the picked app back
     * to mIntentReceiver.
     */
    private class ShareViaAsyncTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            startAniForLoading();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            saveImageFile();
            return null;
        }

        @Override
        protected void onCancelled() {
            stopAniForLoading();
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(Void result) {
            stopAniForLoading();
            mIsLoadingSegment = false;
            mDashHandler.removeCallbacks(mMoveStrokeRunnable);

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.setType("image/*");

            Uri uri = getImageContentUri(mSavedFilePath);
            if (uri != null) {
                // Kept so onDestroy can delete the row that was inserted only for sharing.
                mInsertedUriToMediaStore.add(uri);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            } else {
                Log.d(TAG, "ShareViaAsyncTask image content uri is null");
            }

            String url = getUrlText();
            if (url != null && url.length() > 0) {
                shareIntent.putExtra("smartclipURL", url);
            }

            if (mRepository != null) {
                shareIntent.putExtra("repository", mRepository);
            }

            // The quick-connect action is offered only when Knox is off.
            if (!SmartClipUtils.isKnoxEnabled(mContext)) {
                shareIntent.putExtra("more_actions_quick_connect", 1);
            }

            if (!isCancelled()) {
                // Registered here for the chooser's callback action only, which the filter in
                // initIntentFilter doesn't include.
                mContext.registerReceiver(mIntentReceiver,
                        new IntentFilter("action_share_chosen_component"));
                PendingIntent pi = PendingIntent.getBroadcast(mContext, 0,
                        new Intent("action_share_chosen_component"), 0);
                Intent chooserIntent = Intent.createChooser(shareIntent, null,
                        pi.getIntentSender());

                if (mBixbyAppPakage != null) {
                    chooserIntent.putExtra("extra_chooser_bixby_applist",
                            mBixbyAppPakage);
                }

                startActivity(chooserIntent);
            }

            super.onPostExecute(result);
        }
    }

    /**
     * Saves the image once in the background at start-up, so later actions find mSavedFilePath
     * ready. If annotation was requested in the meantime, it starts the annotation activity when
     * done.
     */
    private class AsyncSaveFileTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            saveImageFile();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            stopAniForLoading();
            if (mNeedToStartFAActivity) {
                mNeedToStartFAActivity = false;
                mIsLoadingSegment = false;
                mDashHandler.removeCallbacks(mMoveStrokeRunnable);

                // Saved again, this time on the UI thread, so a segmentation cut-out done while
                // waiting ends up in the file passed to the annotation activity.
                if (mSegmenter != null && mIsSegmentMode) {
                    if (mPathSegmentResult != null && !mPathSegmentResult.isEmpty()) {
                        saveImageFile();
                    }
                }

                Intent startFlashAnnotateActivity = new Intent();
                startFlashAnnotateActivity.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startFlashAnnotateActivity.setClassName("com.samsung.android.app.smartcapture",
                        "com.samsung.android.app.flashannotate.FlashAnnotateActivity");
                startFlashAnnotateActivity.putExtra("savepath", mSavedFilePath);
                startFlashAnnotateActivity.putExtra("from", "smartclipsvc");

                Log.d(TAG, "start FlashAnnotateActivity() mSavedFilePath = " + mSavedFilePath);
                try {
                    startActivity(startFlashAnnotateActivity);
                } catch (ActivityNotFoundException e) {
                    Log.d(TAG, " FlashAnnotateActivity ActivityNotFoundException" + e);
                }
            }

            super.onPostExecute(result);
        }
    }

    /**
     * Runs segmentation (or only a save, depending on mode) off the UI thread, shows the spinner
     * meanwhile, then draws contours, updates undo/redo and moves from the loop mode to foreground
     * stroke mode.
     */
    private class SegmentAsyncTask extends AsyncTask<Void, Void, Void> {

        private AsyncTaskMode mAsyncTaksMode;
        private int[] mPointsToEngine;

        public SegmentAsyncTask(AsyncTaskMode asyncTaskMode) {
            // Set on the creating (UI) thread before execute, so add/remove taps are blocked at
            // once.
            mIsLoadingSegment = true;
            mAsyncTaksMode = asyncTaskMode;
        }

        /**
         * On cancel, segmentation mode is left and the drawn contours are cleared, so the view
         * shows the plain stroke state again.
         */
        @Override
        protected void onCancelled() {
            stopAniForLoading();

            mIsLoadingSegment = false;
            mIsSegmentMode = false;
            mPathSegmentResult.clear();

            mAnimImgView.setDrawStroke(true);
            mAnimImgView.clearPathResult();
            mAnimImgView.invalidate();
            super.onCancelled();
        }

        @Override
        protected void onPreExecute() {
            startAniForLoading();
            if (mAsyncTaksMode == AsyncTaskMode.AUTOSHAPE_MODE) {
                mAnimImgView.setDrawStroke(true);
            }
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            if (mAsyncTaksMode == AsyncTaskMode.AUTOSHAPE_MODE) {
                // Up thread priority to improve responsiveness
                Process.setThreadPriority(Process.THREAD_PRIORITY_FOREGROUND);

                // The first run uses the lasso loop; later runs of this task would use the latest
                // stylus stroke.
                if (mSegmentMode == SemSegmentation.Mode.AUTO_WITH_FG_LOOP_MARKER) {
                    mPointsToEngine = new int[mPathLoopForSegment.size()];
                    for (int i = 0; i < mPointsToEngine.length; i++) {
                        mPointsToEngine[i] = mPathLoopForSegment.get(i);
                    }
                    mPathSegmentResult.clear();
                    mSegmenter.process(mSegmentMode, mPointsToEngine);
                    mPathSegmentResult = SemSegmentation.Result.segmentContour;
                } else {
                    // Guards the manual path against a segmenter released in onDestroy while the
                    // task was queued.
                    if (mPathSegmentResult == null || mSegmenter == null) {
                        Log.e(TAG, "doInBackground : mPathSegmentResult or mSegmenter is null! Is service stopped?");
                        return null;
                    }

                    mPointsToEngine = new int[mPathEditForSegment.size()];
                    for (int i = 0; i < mPointsToEngine.length; i++) {
                        mPointsToEngine[i] = mPathEditForSegment.get(i);
                    }
                    mPathSegmentResult.clear();
                    mSegmenter.process(mSegmentMode, mPointsToEngine);
                    mPathSegmentResult = SemSegmentation.Result.segmentContour;
                }

                // An empty contour list shows a toast; a null list shows nothing.
                if (mPathSegmentResult != null && mPathSegmentResult.size() <= 0) {
                    showSegmentFailDialog();
                }
            } else if (mAsyncTaksMode == AsyncTaskMode.PINIT_MODE) {
                // Start to save
                saveImageFile();
            } else if (mAsyncTaksMode == AsyncTaskMode.SAVE_MODE) {
                // Start to save
                saveImageFile();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.d(TAG, "SegmentAsyncTask : Segmentation finished");

            // If the support service has stopped, none of the results are applied and
            // mIsLoadingSegment stays set.
            if (!mService.isServiceAlive()) {
                Log.e(TAG, "SegmentAsyncTask.onPostExecute : Service not alive");
            } else {
                stopAniForLoading();
                mIsLoadingSegment = false;

                // A finish requested while segmentation ran is carried out now instead of drawing
                // results.
                if (mReservedFinishRunnable != null) {
                    Log.d(TAG, "mReservedFinishRunnable is not null, so finish previewActivity.");
                    mReservedFinishRunnable.run();
                    mReservedFinishRunnable = null;
                } else {
                    if (!isCancelled()) {
                        if (mAsyncTaksMode == AsyncTaskMode.AUTOSHAPE_MODE) {
                            Process.setThreadPriority(Process.THREAD_PRIORITY_FOREGROUND);

                            mAnimImgView.clearPathResult();

                            if (mPathSegmentResult != null) {
                                for (Path p : mPathSegmentResult) {
                                    mAnimImgView.setDrawResultPath(p);
                                }
                            }

                            mAnimImgView.setDrawResult();
                            mAnimImgView.setDrawStroke(false);
                            mAnimImgView.invalidate();
                            setEnableForUndoRedoButtons(false);
                            reDrawSegmentButton();
                        } else if (mAsyncTaksMode == AsyncTaskMode.PINIT_MODE) {

                        } else if (mAsyncTaksMode == AsyncTaskMode.SAVE_MODE) {
                            mDashHandler.removeCallbacks(mMoveStrokeRunnable);
                        }
                    }

                    // Change the Autoshape to the rectangle mode after finishing lasso loop segmentation.
                    // Set fg stroke mode after the loop segmentation.
                    if (mSegmentMode == SemSegmentation.Mode.AUTO_WITH_FG_LOOP_MARKER) {
                        mSegmentMode = SemSegmentation.Mode.MANUAL_WITH_FG_STROKE_MARKER;
                        mPathEditForSegment.clear();
                        reDrawSegmentButton();
                    }

                    super.onPostExecute(result);
                }
            }
        }
    }
}
