/*
 * Shows the lasso-selected region of a screenshot as a floating preview over a blurred, dimmed
 * background. From there the user can save, share, annotate or analyse it, set it for the
 * always-on display, or refine the selection with the SemSegmentation engine. onCreate leads to
 * initView, which crops the screenshot along the lasso points (setPointValue, setCropImage,
 * cropBitmap), animates the crop to the screen centre, and starts background tasks that write a
 * PNG and a raw copy of the crop. A dashed outline is redrawn every 80 ms by mMoveStrokeRunnable
 * on mDashHandler until segment mode or a closing action removes the callbacks. In segment mode an
 * automatic pass runs on SegmentAsyncTask from the lasso loop; later stylus strokes add or remove
 * regions synchronously, and undo and redo go to the engine. Most output paths choose the same
 * bitmap: the plain crop, an anti-aliased re-crop, or the crop with the segmentation mask cut out.
 */
package com.samsung.android.app.smartselect.preview;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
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
import android.graphics.PorterDuff.Mode;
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
import com.samsung.android.content.smartclip.SemSmartClipMetaTagArray;
import com.samsung.android.media.vision.SemSegmentation;
import com.samsung.android.view.animation.SineInOut33;
import com.samsung.android.view.animation.SineInOut80;
import com.samsung.samm.spenscrap.ClipImageLibrary;
import com.samsung.android.app.smartcapture.solution.image.lasso.SPenScrapLibraryWrapper;
import com.samsung.samm.spenscrap.SmartClipParameter;

import java.io.File;
import java.util.ArrayList;

public class LassoPreviewActivity extends PreviewActivity {
    private static final String TAG = LassoPreviewActivity.class.getSimpleName();
    public static final int ALPHA_MAX = 255;
    public static final int ALPHA_ZERO = 0;

    /**
     * Joins a directory and a file name; saveImageFile formats the app's pictures directory and
     * the generated PNG name with it into mSavedFilePath.
     */
    private static final String SCREENSHOT_FILE_PATH_TEMPLATE = "%s/%s";

    /**
     * Message code that the OCR callback sends to mHandler when it returns non-empty text, so the
     * text button is shown through that handler rather than from inside the callback.
     */
    private static final int MSG_SHOW_EXTRACT_TEXT = 1001;
    /**
     * Content URI that getImageStoragePath queries; it reads the storage_path column of the first
     * row.
     */
    private static final String IMAGE_STORAGE_PATH_URI = "content://com.samsung.android.SmartClip/providerinfo";
    /**
     * Appended to the app's external pictures directory by allocateRawFilePath, so every preview
     * writes its raw copy to the same file name and replaces the previous one.
     */
    private static final String RAW_FILE_NAME = "/bitmapImage.raw";
    /**
     * Bundle key under which extractTextFromImage hands mRawFilePath to the OCR extractor.
     */
    private static final String EXTRACTION_REQ_DATA = "req_data";

    static final int SMART_CLIP_IMAGE_TYPE_DEFAULT = 0;
    static final int SMART_CLIP_IMAGE_TYPE_SEGMENTATION = 2;

    /**
     * Pixels of context kept on each side of the selection bounds in mSegmentInitBitmap. The lasso
     * points sent to the engine are shifted by the same amount, so they line up with that bitmap's
     * origin.
     */
    private static final short IMAGE_MARGIN_FOR_SEGMENT_INIT = 40;
    /**
     * Added, together with the stroke width, to the width and height of mOriginalBitmap, so the
     * outline drawn along the crop edges has room and is not clipped.
     */
    private static final int OBJECT_PADDING = 10;
    /**
     * Four dash effects are precomputed from these values: 8 px on, 8 px off, with effect idx
     * starting at phase idx * 4. That gives phases 0, 4, 8 and 12 within the 16 px cycle, so
     * stepping through them makes the dashes appear to move.
     */
    private static final int LINE_DASH_COUNT = 4;
    private static final int LINE_DASH_WIDTH = 8;
    private static final int LINE_DASH_SPACE = 8;
    private static final int LINE_DASH_PHASE = 4;
    /**
     * Exclusive upper bound on the length of html-derived text that getTextToAnalysis appends;
     * longer text is dropped whole, not truncated.
     */
    private static final int MAX_PARSABLE_HTML_TEXT_LEN = 5000;
    /**
     * Case-insensitive pattern of opening and closing tags that getTextFromHtml replaces with a
     * space before calling Html.fromHtml. Plain <p>, <br> and <div> tags and their closing forms
     * match none of the alternatives, so they still reach fromHtml and keep its line-break
     * handling. For example, "<table><p>Hi</p>" becomes " <p>Hi</p>".
     */
    private static final String REGEX =
            "(?i)<[^/bpd][^>]*>|<p[a-z][^>]*>|<br[a-z][^>]*>|<d[^i][^v][^>]*>|<div[a-z][^>]*>"
                    + "|</[^bpd>]+>|</p[a-z]+>|</br[a-z]+>|</d[^i>][^v>]+>|</div[a-z]+>";
    /**
     * Non-breaking space, which fromHtml produces for &nbsp;; getTextFromHtml turns each one into
     * an ordinary space.
     */
    private static final String WHITE_CHARS = "(\\u00A0)";
    /**
     * Anchored at the start and used with replaceFirst, so at most one match is removed. The
     * two-newline alternative is tried first, so "\n\nabc" and "\nabc" both become "abc", while a
     * third leading newline would remain.
     */
    private static final String UNEXPECTED_CHARS = "(^(\\n\\n)|^(\\n))";
    /**
     * Spinner made visible while segmentation, sharing or a deferred annotate request is waiting
     * on background work.
     */
    private ProgressBar mLoadingAniImgView;

    /**
     * When true, setCropImage replaces the raw lasso outline with the library's enhanced path from
     * enhancePath(0); setEnhanceCrop changes it.
     */
    private boolean mbEnhanceCrop = true;
    private ImageView mBackgroundDim;
    /**
     * Full screenshot loaded by setCropImage; cropBitmap takes every fresh crop and
     * mSegmentInitBitmap from it.
     */
    private Bitmap mScreenBitmap = null;
    /**
     * Screenshot cut to mPathOfCurve, transparent outside the path and sized to the path bounds.
     * It is the base image for saving, sharing and the raw OCR file.
     */
    private Bitmap mCropBitmap = null;
    /**
     * Rectangular crop of the screenshot around the selection bounds plus
     * IMAGE_MARGIN_FOR_SEGMENT_INIT, clipped to the image. The engine is created on it, and the
     * mask is blended onto it for output.
     */
    private Bitmap mSegmentInitBitmap = null;
    /**
     * Canvas for the preview image outside segment mode: mCropBitmap drawn at its top-left with
     * extra room for the outline, which drawOnceStroke paints into it through
     * mCanvasFinalForAnimation.
     */
    private Bitmap mOriginalBitmap = null;
    private MoveAnimationSet mCropImageMoveAnimation;
    private Canvas mCanvasFinalForAnimation = null;
    /**
     * The black paint is wider than the white dashed one and drawn first, so the dashes sit on a
     * dark border and show against any content.
     */
    private Paint mPathPaintBlack;
    private Paint mPathPaintWhite;
    private SemSegmentation mSegmenter;
    /**
     * Flattened x,y pairs of the lasso in mSegmentInitBitmap coordinates, sent to the engine for
     * the automatic pass.
     */
    private ArrayList<Integer> mPathLoopForSegment = new ArrayList<>();
    /**
     * Flattened x,y pairs of the current stylus stroke in view coordinates; cleared on each
     * ACTION_DOWN and whenever the add/remove mode changes.
     */
    private ArrayList<Integer> mPathEditForSegment = new ArrayList<>();
    private SemSegmentation.Mode mSegmentMode;
    private SegmentAsyncTask mSegmentAsyncTask = null;
    private ShareViaAsyncTask mShareViaAsyncTask = null;
    private AsyncSaveFileTask mAsyncSaveFileTask = null;
    /**
     * Contours from the engine's latest result. While segment mode is on and this is non-empty,
     * the outputs use the masked bitmap and cropBitmap reuses mCropBitmap instead of the
     * screenshot.
     */
    private ArrayList<Path> mPathSegmentResult = new ArrayList<>();
    /**
     * Bounds of the outline after cropBitmap has shifted it into mOriginalBitmap coordinates.
     */
    private RectF mRectCropF = new RectF();
    private int mEstimateStrokeWidth;
    private int offsetMargin;
    /**
     * Passed to mRepository.setCapturedImage with each saved file; auto shape sets it to 2 and
     * cancelAutoSelect puts it back to 0.
     */
    private int mIsRectangleShape = 0;

    private final int DASH_ANIMATION_DELAY = 80;

    /**
     * Indexed by mStrokeShiftPosition, which mMoveStrokeRunnable keeps in the range 0 to
     * LINE_DASH_PHASE - 1.
     */
    private DashPathEffect[] mDashPath = null;
    private int mStrokeShiftPosition = 0;

    /**
     * Selection outline. It is rebuilt by enhancePath in screen coordinates, then cropBitmap
     * offsets it in place into mOriginalBitmap coordinates. It must be replaced before cropBitmap
     * runs again, or the offset coordinates would be read as screen coordinates.
     */
    private Path mPathOfCurve = null;
    /**
     * Set only by enhancePath's default branch; when true, the outputs re-crop mCropBitmap through
     * ClipImageLibrary.cropImagePath along mPathOfCurve.
     */
    private boolean mIsAntiAlising;
    private boolean mIsSegmentMode = false;
    private boolean mIsLoadingSegment = false;

    /**
     * Set when annotation is requested before AsyncSaveFileTask finishes; that task's
     * onPostExecute then clears it and starts the annotate activity.
     */
    private boolean mNeedToStartFAActivity = false;
    /**
     * Rows that ShareViaAsyncTask inserted into MediaStore for the share intent; onDestroy deletes
     * them when permissions allow.
     */
    private ArrayList<Uri> mInsertedUriToMediaStore = new ArrayList<>();
    private SaveRawImageFileAsyncTask mSaveRawFileAsyncTask = null;
    /**
     * Set only after the raw file write succeeds; this is the file the OCR request reads.
     */
    private String mRawFilePath = null;
    private OcrTextExtractor mOcrTextExtractor;

    /**
     * In desktop mode the activity finishes at once and initView never runs, so no receiver is
     * registered and no crop is made.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate()");
        super.onCreate(savedInstanceState);

        if (SmartClipUtils.isDesktopMode(mContext)) {
            Log.d(TAG, "onCreate isDesktopMode is true");
            finish();
        } else {
            initView();
        }
    }

    /** {@inheritDoc} */
    @Override
    protected void onPause() {
        Log.d(TAG, "onPause()");
        // The fade-in becomes the enter animation of the next transition, with no exit animation
        // for this one.
        overridePendingTransition(R.anim.preview_image_fade_in, 0);
        super.onPause();
    }

    /** {@inheritDoc} */
    @Override
    protected void onResume() {
        Log.d(TAG, "onResume()");
        overridePendingTransition(0, 0);
        // Button-shape visibility and the analytics screen id are refreshed on every resume, since
        // the setting and the mode can change while paused.
        boolean needToShowButton = SmartClipUtils.showButtonShapesEnabled(mContext);
        showButtonEnable(needToShowButton);
        setScreenID();
        super.onResume();
    }

    /** {@inheritDoc} */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // In landscape, an image taller than the screen is scaled to the screen height while
        // keeping its aspect ratio, then centred horizontally at the top.
        Point screenSize = SmartClipUtils.getScreenSize(mContext);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Example: a view of 800x2000 on a screen 1000 px high gives a ratio of 2, so it
            // becomes 400x1000 with x = (screenWidth - 400) / 2.
            if (mAnimImgView.getHeight() >= screenSize.y) {

                ViewGroup.LayoutParams lp = mAnimImgView.getLayoutParams();
                lp.width = (int) (mAnimImgView.getWidth()/((float) mAnimImgView.getHeight()/screenSize.y));
                lp.height = screenSize.y;

                mAnimImgView.setX((screenSize.x - lp.width) / 2.0f);
                mAnimImgView.setY(0);

                mAnimImgView.setLayoutParams(lp);
            } else {
                mAnimImgView.setX((screenSize.x - mAnimImgView.getWidth()) / 2.0f);
                mAnimImgView.setY((screenSize.y - mAnimImgView.getHeight()) / 2.0f);
            }

            setPreviewToolbarPosition();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Back in portrait, the view returns to the crop rectangle's size and is centred; the
            // toolbar is then placed again relative to the new y.
            ViewGroup.LayoutParams lp = mAnimImgView.getLayoutParams();
            lp.width = mCropRect.width();
            lp.height = mCropRect.height();
            mAnimImgView.setX((screenSize.x - mCropRect.width())/2.0f);
            mAnimImgView.setY((screenSize.y - mCropRect.height())/2.0f);
            mAnimImgView.setLayoutParams(lp);

            setPreviewToolbarPosition();
        }
    }

    /**
     * Builds the preview: it hooks stylus editing onto the image view, finds views, reads
     * dimensions, registers the screen-off and system-dialog receiver, and crops the selection. If
     * cropping fails it finishes and stops the service. Otherwise it starts the entry animation,
     * the PNG save and the raw save.
     */
    private void initView() {
        Log.d(TAG, "initView()");
        mAnimImgView = (SegmentImageView) findViewById(R.id.animationview);
        mAnimImgView.setBackgroundColor(Color.TRANSPARENT);
        mAnimImgView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mAnimImgView.setVisibility(View.GONE);
        mAnimImgView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean handled = false;
                // Only stylus touches are handled; finger touches return false and are not
                // consumed. Outside segment mode, or during the automatic loop mode, stylus
                // touches are ignored too.
                if (event.getToolType(event.getActionIndex()) == MotionEvent.TOOL_TYPE_STYLUS) {
                    if (!mIsSegmentMode || mSegmentMode == SemSegmentation.Mode.AUTO_WITH_FG_LOOP_MARKER) {
                        return handled;
                    }
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Each stroke starts a fresh point list; MOVE appends points and
                            // redraws the live stroke for the current add/remove mode.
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
                            // On lift the engine runs synchronously on the UI thread with the
                            // whole stroke. Other actions, such as cancel, end the stroke drawing
                            // without running the engine.
                            mAnimImgView.finishSegment();
                            doSyncSegmentResult();
                            break;
                        default:
                            mAnimImgView.finishSegment();
                            break;
                    }
                    mAnimImgView.invalidate();

                    handled = true;
                }

                return handled;
            }
        });

        boolean isAODBgSetSupported = isAODBackgroundImageSupported();
        if (isAODBgSetSupported && mAodBtn != null) {
            mAodBtn.setVisibility(View.VISIBLE);
        }

        mBackgroundDim = (ImageView) findViewById(R.id.background_dim);

        // These dimensions must be read before setPointValue, because initPaint uses the stroke
        // width and cropBitmap sizes mOriginalBitmap from both values.
        mEstimateStrokeWidth = (int) getResources().getDimension(R.dimen.estimate_stroke_width);
        offsetMargin = getResources().getDimensionPixelSize(R.dimen.dash_line_offset);
        mLoadingAniImgView = (ProgressBar) findViewById(R.id.loading_image);

        initIntentFilter();
        if (!setPointValue()) {
            Log.e(TAG, "setPointValue() returns false. finishing...");
            finish();
            mService.stopUiSupportService();
        } else {
            startPreviewCreateAnimation();

            // Both background tasks start only after a successful crop. The PNG task fills
            // mSavedFilePath, and the raw task gets mCropBitmap and a fixed path, in that
            // parameter order.
            mAsyncSaveFileTask = new AsyncSaveFileTask();
            mAsyncSaveFileTask.execute();

            String rawFilePath = allocateRawFilePath();
            mSaveRawFileAsyncTask = new SaveRawImageFileAsyncTask();
            mSaveRawFileAsyncTask.execute(mCropBitmap, rawFilePath);
            // The text button stays disabled until the raw task or OCR finds text to analyse.
            disableTextParsingBtn();
        }
    }

    /**
     * Chooses the analytics screen id by mode and logs it; the id is also reused for the event
     * logs sent from onClick and the receiver.
     */
    private void setScreenID() {
        if (mIsSegmentMode) {
            mScreenID = "098";
        } else {
            mScreenID = "097";
        }

        SamsungAnalyticsUtil.insertScreenLog(mScreenID);
    }

    /**
     * Shows the cropped image at its original spot, then, after 300 ms, animates it to the centre.
     * It also sets a tinted blur as the background, slides up the bottom menu and starts the
     * dashed outline loop.
     */
    private void startPreviewCreateAnimation() {
        Bitmap fileBitmap = getBitmapFromFile();

        if (fileBitmap != null) {
            Drawable capturedImage = new BitmapDrawable(getResources(), fileBitmap);
            mAnimImgView.setImageDrawable(capturedImage);
        }

        int LASSO_CORRECTION_VALUES = 10;
        if (SmartClipUtils.isLayoutRtl(mContext)) {
            Point screenSize = SmartClipUtils.getScreenSize(mContext);
            // In RTL layouts this simplifies to cropRect.right - screenWidth + offsetMargin. For
            // example, a right edge of 900 on a 1080 px screen gives -180 + offsetMargin.
            mAnimImgView.setX(-(screenSize.x - mCropRect.right + LASSO_CORRECTION_VALUES) +
                    LASSO_CORRECTION_VALUES + offsetMargin);
        } else {
            mAnimImgView.setX(mCropRect.left + LASSO_CORRECTION_VALUES);
        }
        mAnimImgView.setY(mCropRect.top + LASSO_CORRECTION_VALUES);
        Log.d(TAG, "mCropRect " + mCropRect);

        mAnimImgView.setVisibility(View.VISIBLE);
        // The target size removes the stroke width and padding that cropBitmap added, so it equals
        // the width and height of the crop bounds.
        mCropImageMoveAnimation = mAnimImgView.startMoveCenterAnimation(mContext,
                mOriginalBitmap.getWidth() - mEstimateStrokeWidth - OBJECT_PADDING,
                mOriginalBitmap.getHeight() - mEstimateStrokeWidth - OBJECT_PADDING);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mCropImageMoveAnimation.startAnimation(new AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator arg0) {
                        // When the move starts, the service window is hidden and the status bar
                        // panels are collapsed.
                        mService.getWindow().getDecorView().setVisibility(View.GONE);
                        SemStatusBarManager statusBar = (SemStatusBarManager) getSystemService("sem_statusbar");
                        if (statusBar != null) {                //Collapse the shade.
                            statusBar.collapsePanels();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animator arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animator arg0) {
                        // Once centred, and only outside segment mode: with auto-select support
                        // the text button is enabled or disabled by whether meta text exists;
                        // otherwise it is only shown when text exists. The preview toolbar then
                        // appears.
                        if (!mIsSegmentMode) {
                            if (mIsSupportAutoSelect) {
                                if (mMetaResultString == null || mMetaResultString.length() == 0) {
                                    disableTextParsingBtn();
                                } else {
                                    showTextParsingBtn();
                                }
                            } else {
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
        }, 300L);

        // For Blur Effect
        Resources rsrc = getResources();
        // The blurred screenshot is tinted with the dim colour through SRC_ATOP, so only the
        // bitmap's own pixels are coloured.
        Drawable drawable = new BitmapDrawable(rsrc, SmartClipUtils.getBlurredBitmap(mContext));
        drawable.setColorFilter(rsrc.getColor(R.color.smart_select_background_dim_color, null),
                Mode.SRC_ATOP);

        View contentView = (View) findViewById(R.id.content_view);
        contentView.setBackground(drawable);

        Animation dimAnimation = AnimationUtils.loadAnimation(mContext, R.anim.background_dim_ani);
        contentView.startAnimation(dimAnimation);

        Animation bottomMenuAnimation = AnimationUtils.loadAnimation(mContext, R.anim.bottom_toolbar_move_up);
        bottomMenuAnimation.setInterpolator(new SineInOut80());
        mBottomMenu.setVisibility(View.VISIBLE);
        mBottomMenu.startAnimation(bottomMenuAnimation);

        // Starts the dash loop; it keeps reposting itself until removeCallbacks is called.
        mDashHandler.post(mMoveStrokeRunnable);
    }

    /**
     * Hides the image, dim layer, bottom menu and toolbars with their exit animations, and stops
     * the dash loop; used before finishing after a save.
     */
    private void startPreviewCloseAnimation() {
        Animation dimAnimation =
                AnimationUtils.loadAnimation(mContext, R.anim.preview_image_fade_out);
        mAnimImgView.setVisibility(View.GONE);
        mAnimImgView.startAnimation(dimAnimation);

        Animation brightAnimation =
                AnimationUtils.loadAnimation(mContext, R.anim.background_bright_ani);
        mBackgroundDim.setVisibility(View.GONE);
        mBackgroundDim.startAnimation(brightAnimation);

        Animation bottomMenuAnimation =
                AnimationUtils.loadAnimation(mContext, R.anim.bottom_toolbar_move_down);
        bottomMenuAnimation.setInterpolator(new SineInOut80());
        mBottomMenu.setVisibility(View.GONE);
        mBottomMenu.startAnimation(bottomMenuAnimation);

        Animation previewToolBarAnimaion =
                AnimationUtils.loadAnimation(mContext, R.anim.preview_toolbar_fade_out);
        previewToolBarAnimaion.setInterpolator(new SineInOut33());
        mPreviewToolBar.setVisibility(View.GONE);
        mPreviewToolBar.startAnimation(previewToolBarAnimaion);

        if (mAutoShapeToolBar.getVisibility() == View.VISIBLE) {
            Animation autoShapeToolbarAnimation = AnimationUtils.loadAnimation(
                    mContext, R.anim.preview_toolbar_fade_out);
            autoShapeToolbarAnimation.setInterpolator(new SineInOut33());
            mAutoShapeToolBar.setVisibility(View.GONE);
            mAutoShapeToolBar.startAnimation(autoShapeToolbarAnimation);
        }

        mDashHandler.removeCallbacks(mMoveStrokeRunnable);
    }

    /**
     * Like the close animation, but the image is hidden only when the crop view will be cleared,
     * the preview toolbar only when visible, and the dash loop is left running.
     */
    private void startChangeCropModeAnimation() {
        if (mIsClearCropViewWhenBackPressed) {
            Animation dimAnimation = AnimationUtils.loadAnimation(mContext, R.anim.preview_image_fade_out);
            mAnimImgView.setVisibility(View.GONE);
            mAnimImgView.startAnimation(dimAnimation);
        }

        Animation brightAnimation = AnimationUtils.loadAnimation(mContext, R.anim.background_bright_ani);
        mBackgroundDim.setVisibility(View.GONE);
        mBackgroundDim.startAnimation(brightAnimation);

        Animation bottomMenuAnimation = AnimationUtils.loadAnimation(mContext, R.anim.bottom_toolbar_move_down);
        bottomMenuAnimation.setInterpolator(new SineInOut80());
        mBottomMenu.setVisibility(View.GONE);
        mBottomMenu.startAnimation(bottomMenuAnimation);

        if (mAutoShapeToolBar.getVisibility() == View.VISIBLE) {
            Animation autoShapeToolbarAnimation = AnimationUtils.loadAnimation(mContext, R.anim.preview_toolbar_fade_out);
            autoShapeToolbarAnimation.setInterpolator(new SineInOut33());
            mAutoShapeToolBar.setVisibility(View.GONE);
            mAutoShapeToolBar.startAnimation(autoShapeToolbarAnimation);
        }

        if (mPreviewToolBar.getVisibility() == View.VISIBLE) {
            Animation previewToolbarAnimation = AnimationUtils.loadAnimation(mContext, R.anim.preview_toolbar_fade_out);
            previewToolbarAnimation.setInterpolator(new SineInOut33());
            mPreviewToolBar.setVisibility(View.GONE);
            mPreviewToolBar.startAnimation(previewToolbarAnimation);
        }
    }

    Handler mDashHandler = new Handler();
    /**
     * Every 80 ms, and only outside segment mode, the dash phase advances 0, 1, 2, 3, 0. Then the
     * outline is redrawn and the runnable reposts itself. In segment mode the phase stays fixed
     * and the segment-init bitmap is shown instead.
     */
    Runnable mMoveStrokeRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mIsSegmentMode) {
                mStrokeShiftPosition++;
            }

            if (mStrokeShiftPosition >= LINE_DASH_PHASE) {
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
     * Draws the outline into mOriginalBitmap (black first, then the white dashes on top) and puts
     * either that bitmap or mSegmentInitBitmap on the view. Drawing black each time paints over
     * the previous dash positions. It does nothing until initPaint has created the paints.
     */
    private void drawOnceStroke(boolean isDrawEdgeEffect, boolean isMoveImgView) {
        if (mPathPaintWhite != null) {
            mPathPaintWhite.setPathEffect(mDashPath[mStrokeShiftPosition]);

            mCanvasFinalForAnimation.drawPath(mPathOfCurve, mPathPaintBlack);
            mCanvasFinalForAnimation.drawPath(mPathOfCurve, mPathPaintWhite);

            Point screenSize = SmartClipUtils.getScreenSize(mContext);

            if (isDrawEdgeEffect) {
                mAnimImgView.setImageBitmap(mOriginalBitmap);
                if (isMoveImgView) {
                    // Centres the image. Since the bitmap width is the crop width plus stroke and
                    // padding, this reduces to (screenWidth - cropWidth) / 2; for example, 1080
                    // and 600 give 240.
                    float correctionX = (screenSize.x - mOriginalBitmap.getWidth() + mEstimateStrokeWidth + OBJECT_PADDING) / 2.0f;
                    if (SmartClipUtils.isLayoutRtl(mContext)) {
                        // In RTL layouts the view is moved left by half the width difference
                        // between the segment-init bitmap and the padded original, so both stay
                        // centred on the same point.
                        float originalImgLength = mOriginalBitmap.getWidth() + mEstimateStrokeWidth + OBJECT_PADDING;
                        float segmentImgLength = mSegmentInitBitmap.getWidth();
                        correctionX = mAnimImgView.getX() - ((segmentImgLength - originalImgLength)/2.0f);
                    }
                    mAnimImgView.setX(correctionX);

                    float correctionY = (screenSize.y - mOriginalBitmap.getHeight() + mEstimateStrokeWidth + OBJECT_PADDING) / 2.0f;
                    mAnimImgView.setY(correctionY);
                }
            } else {
                // The segment-init bitmap carries up to 40 px of margin, fewer near the screen
                // edge, so the view shifts by the margin actually present. A crop left of 25
                // shifts by 25 px, a left of 300 by 40 px; the top works the same way.
                mAnimImgView.setImageBitmap(mSegmentInitBitmap);
                if (SmartClipUtils.isLayoutRtl(mContext)) {
                    mAnimImgView.setX(mAnimImgView.getX() + IMAGE_MARGIN_FOR_SEGMENT_INIT - OBJECT_PADDING - offsetMargin);
                } else {
                    float correctionX = mCropRect.left;
                    if(mCropRect.left > IMAGE_MARGIN_FOR_SEGMENT_INIT) {
                        correctionX = IMAGE_MARGIN_FOR_SEGMENT_INIT;
                    }
                    mAnimImgView.setX(mAnimImgView.getX() - correctionX);
                }
                float correctionY = mCropRect.top;
                if(mCropRect.top > IMAGE_MARGIN_FOR_SEGMENT_INIT) {
                    correctionY = IMAGE_MARGIN_FOR_SEGMENT_INIT;
                }
                mAnimImgView.setY(mAnimImgView.getY() - correctionY);
            }
        }
    }

    /**
     * Returns false for a missing or empty point list, or when setCropImage fails.
     */
    private boolean setPointValue() {
        // setCropImage runs only for a non-empty point list, because of short-circuit evaluation.
        // On success it has filled mOriginalBitmap, which is shown here.
        boolean result = false;
        if (mCropPointList != null &&
                mCropPointList.size() > 0 &&
                setCropImage(mCropPointList, mCropRect)) {
            mAnimImgView.setImageBitmap(mOriginalBitmap);
            mAnimImgView.setVisibility(View.VISIBLE);
            result = true;
        } else {
            Log.i(TAG, "setCropImage is null! finish");
        }

        return result;
    }

    private void initIntentFilter() {
        IntentFilter filter = new IntentFilter();

        // Screen off saves and finishes; closing system dialogs is checked for the recent-apps
        // reason. The share-chosen action is registered separately by ShareViaAsyncTask.
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(mIntentReceiver, filter);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            // Removing before posting keeps exactly one copy of the loop queued when focus
            // returns; losing focus does not stop it.
            mDashHandler.removeCallbacks(mMoveStrokeRunnable);
            if (!mIsSegmentMode) {
                mDashHandler.post(mMoveStrokeRunnable);
            }
        }
    }

    /**
     * Sends the finished stroke to the engine on the UI thread and redraws the result contours. It
     * shows a toast when the engine returns none, then enables undo and redo as the engine
     * reports, since false means not forced off.
     */
    private void doSyncSegmentResult() {
        mAnimImgView.setDrawStroke(true);

        int[] pointsToEngine = new int[mPathEditForSegment.size()];
        for (int i = 0; i < pointsToEngine.length; i++) {
            pointsToEngine[i] = mPathEditForSegment.get(i);
        }

        mSegmenter.process(mSegmentMode, pointsToEngine);
        // The engine publishes its result through the static SemSegmentation.Result fields, which
        // this method, SegmentAsyncTask and undo/redo all read right after each call.
        mPathSegmentResult = SemSegmentation.Result.segmentContour;
        if (mPathSegmentResult == null || mPathSegmentResult.size() <= 0) {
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
        setEnableForUndoRedoButtons(false);
        reDrawSegmentButton();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.smart_select_preview_auto_shape_button:
                // Auto shape: it enters segment mode in loop mode, stops the dashes, clears old
                // results and strokes, and keeps undo/redo disabled while the automatic pass runs.
                if (isCanGoingOption()) {
                    if (mIsSegmentMode) {
                        Log.e(TAG, "Auto shape - duplicate execution");
                    } else {

                        disableTextParsingBtn();
                        mIsSegmentMode = true;
                        mIsRectangleShape = 2;
                        mSegmentMode = SemSegmentation.Mode.AUTO_WITH_FG_LOOP_MARKER;
                        mDashHandler.removeCallbacks(mMoveStrokeRunnable);
                        mPathSegmentResult.clear();
                        mPathEditForSegment.clear();
                        mAnimImgView.setSegmentMode(mSegmentMode);
                        setEnableForUndoRedoButtons(true);

                        // Only one segmentation task may be unfinished at a time; a second press
                        // while one is pending or running creates no new task.
                        if (mSegmentAsyncTask != null && mSegmentAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
                            Log.e(TAG, "onClick : mSegmentLoopBtn / Segmentation is already running!");
                        } else {
                            // Rebuilds the crop with shape 3, which also regenerates
                            // mSegmentInitBitmap, so this must come before the engine is created
                            // on that bitmap.
                            setAutoShape(3);
                            try {
                                mSegmenter = SemSegmentation.getInstance(mSegmentInitBitmap);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // If the engine could not be created, a toast is shown and the
                            // selection is restored. The break skips the toolbar switch below.
                            if (mSegmenter != null) {
                                mSegmentAsyncTask = new SegmentAsyncTask(AsyncTaskMode.AUTOSHAPE_MODE);
                                mSegmentAsyncTask.execute();
                            } else {
                                showSegmentFailDialog();
                                cancelAutoSelect();
                                break;
                            }
                        }

                        // Shows the segment-init bitmap, shifted by the margin it carries.
                        drawOnceStroke(false, true);

                        SamsungAnalyticsUtil.insertEventLog(mScreenID, "1040");
                        mAnimImgView.setVisibility(View.VISIBLE);
                        mBackgroundDim.setVisibility(View.VISIBLE);
                        showAutoShapeToolbar();
                        removeCallbacks();
                    }
                }
                break;
            case R.id.autoSelectBackBtn:
                Log.d(TAG, "auto select, back key pressed");
                cancelAutoSelect();
                SamsungAnalyticsUtil.insertEventLog(mScreenID, "1052");
                break;
            case R.id.smart_select_auto_shape_add_selected_shape:
                if (mIsLoadingSegment) {
                    Log.e(TAG, "auto shape, add - segment is working");
                } else {
                    // Switches later strokes to foreground (add) marking; ignored while a pass is
                    // loading or when already in that mode.
                    if (mSegmentMode == SemSegmentation.Mode.MANUAL_WITH_FG_STROKE_MARKER) {
                        Log.e(TAG, "duplicate execution. - shape_add_btn");
                    } else {
                        mSegmentMode = SemSegmentation.Mode.MANUAL_WITH_FG_STROKE_MARKER;
                        mPathEditForSegment.clear();

                        reDrawSegmentButton();
                        SamsungAnalyticsUtil.insertEventLog(mScreenID, "1053");
                    }
                }
                break;
            case R.id.smart_select_auto_shape_remove_selected_shape:
                if (mIsLoadingSegment) {
                    Log.e(TAG, "auto shape, remove - segment is working");
                } else {
                    // Switches later strokes to background (remove) marking, with the same guards
                    // as add.
                    if (mSegmentMode == SemSegmentation.Mode.MANUAL_WITH_BG_STROKE_MARKER) {
                        Log.e(TAG, "duplicate execution. - shape_delete_btn");
                    } else {
                        mSegmentMode = SemSegmentation.Mode.MANUAL_WITH_BG_STROKE_MARKER;
                        mPathEditForSegment.clear();
                        reDrawSegmentButton();

                        SamsungAnalyticsUtil.insertEventLog(mScreenID, "1054");
                    }
                }
                break;
            case R.id.smart_select_auto_shape_undo_selected_shape:
                if (mIsLoadingSegment) {
                    Log.e(TAG, "auto shape, undo - segment is working");
                }

                // Undo redraws the engine's previous contours. When nothing is left to undo,
                // resetCropMenu leaves segment mode and restores the plain selection. Outside
                // segment mode the crop is rebuilt with shape 0.
                if (mIsSegmentMode) {
                    if (mSegmenter.canUndo()) {
                        mAnimImgView.clearPathResult();
                        mSegmenter.undo();
                        mPathSegmentResult = SemSegmentation.Result.segmentContour;
                        if (mPathSegmentResult != null) {
                            Log.d(TAG, "setDrawResultPath count = " + mPathSegmentResult.size());
                            for (Path p : mPathSegmentResult) {
                                mAnimImgView.setDrawResultPath(p);
                            }
                        }

                        setEnableForUndoRedoButtons(false);
                    } else {
                        resetCropMenu();
                    }
                } else {
                    setAutoShape(0);
                }

                SamsungAnalyticsUtil.insertEventLog(mScreenID, "1055");
                break;
            case R.id.smart_select_auto_shape_redo_selected_shape:
                if (mIsLoadingSegment) {
                    Log.e(TAG, "auto shape, redo - segment is working");
                }

                // Redo redraws the engine's next contours; unlike undo, it has no fallback when
                // nothing can be redone.
                if (mIsSegmentMode) {
                    if (mSegmenter.canRedo()) {
                        mAnimImgView.clearPathResult();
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
                    setAutoShape(0);
                }

                SamsungAnalyticsUtil.insertEventLog(mScreenID, "1056");
                break;
            default:
                break;
        }
    }

    @Override
    public void drawOnSmartClipData() {
        Log.d(TAG, "drawOnSmartClipData()");
        // If the PNG is not written yet, the spinner is shown and the launch is deferred to
        // AsyncSaveFileTask.onPostExecute through mNeedToStartFAActivity.
        AsyncTask.Status status = mAsyncSaveFileTask.getStatus();
        if (status == null || status != AsyncTask.Status.FINISHED) {
            startAniForLoading();
            mNeedToStartFAActivity = true;
        } else {
            mDashHandler.removeCallbacks(mMoveStrokeRunnable);
            // Saved again on the UI thread so the file reflects the current selection, including
            // any segmentation mask, before its path is handed to the annotate activity.
            saveImageFile();

            Intent startFlashAnnotateActivity = new Intent();
            startFlashAnnotateActivity.setClassName("com.samsung.android.app.smartcapture",
                    "com.samsung.android.app.flashannotate.FlashAnnotateActivity");
            startFlashAnnotateActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            startFlashAnnotateActivity.putExtra("savepath", mSavedFilePath);
            startFlashAnnotateActivity.putExtra("from", "smartclipsvc");
            // The tool type extra is "spen" when the crop view is cleared on back, otherwise
            // "edge".
            startFlashAnnotateActivity.putExtra("tooltype", mIsClearCropViewWhenBackPressed ? "spen" : "edge");

            Log.d(TAG, "start FlashAnnotateActivity() mSavedFilePath = " + mSavedFilePath);
            try {
                startActivity(startFlashAnnotateActivity);
            } catch (ActivityNotFoundException e) {
                Log.d(TAG, " FlashAnnotateActivity ActivityNotFoundException" + e);
            }
        }
    }

    @Override
    public void shareSmartClipData() {
        Log.d(TAG, "shareSmartClipData()");
        // A share task that is pending or finished is replaced; one that is running makes this
        // call a no-op.
        if (mShareViaAsyncTask == null || mShareViaAsyncTask.getStatus() != AsyncTask.Status.RUNNING) {
            mShareViaAsyncTask = new ShareViaAsyncTask();
            mShareViaAsyncTask.execute();
        }
    }

    @Override
    public void saveSmartClipData() {
        // Bitmap choice shared by the output paths: plain crop, then the anti-aliased re-crop if
        // enabled, and the masked segment result overrides both when segment mode has contours.
        Bitmap bitmapToSave = mCropBitmap;
        if(mIsAntiAlising) {
            bitmapToSave = ClipImageLibrary.cropImagePath(mCropBitmap, mPathOfCurve, null, true);
        }

        if (mSegmenter != null
                && mIsSegmentMode
                && mPathSegmentResult != null
                && !mPathSegmentResult.isEmpty()) {
            bitmapToSave = getSegmentResultBitmap();
        }

        SaveImageInBackgroundData data = new SaveImageInBackgroundData();
        data.context = mContext;
        data.image = bitmapToSave;
        data.topApplication = getSelectedImageTopApplication();

        // The file is written in the background with the top application attached, while the
        // preview closes, the service stops and the activity finishes without waiting for the
        // write.
        new SaveImageInBackgroundTask(mContext, data)
                .execute(data);
        Toast.makeText(this, getResources().getString(R.string.save_in_gallery_noti_ticker),
                Toast.LENGTH_SHORT).show();
        startPreviewCloseAnimation();
        mService.stopUiSupportService();
        finishWithoutDefaultAnimation();
    }

    private Bitmap getSegmentResultBitmap() {
        Log.v(TAG, "getSegmentResultBitmap()");
        // Applies the engine's latest mask to the segment-init bitmap.
        return blendMaskBitmap(mSegmentInitBitmap, SemSegmentation.Result.maskBitmap);
    }

    private Bitmap blendMaskBitmap(Bitmap sourceBitmap, Bitmap maskBitmap) {
        Bitmap b = Bitmap.createBitmap(sourceBitmap);
        Paint alphaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_OUT keeps destination pixels scaled by (1 - mask alpha). A fully opaque mask pixel
        // makes the result transparent, and a transparent one leaves the source pixel as it is.
        alphaPaint.setXfermode(new PorterDuffXfermode(Mode.DST_OUT));

        Canvas c = new Canvas(b);
        c.drawBitmap(maskBitmap, 0, 0, alphaPaint);

        alphaPaint.setXfermode(null);
        return b;
    }

    @Override
    public void setAsAlwaysOnDisplay() {

        // Uses the same bitmap choice, writes it over mSavedFilePath, and opens the
        // always-on-display image editor component with that path.
        Bitmap bitmapToSave = mCropBitmap;
        if (mIsAntiAlising) {
            bitmapToSave = ClipImageLibrary.cropImagePath(mCropBitmap, mPathOfCurve, null, true);
        }

        if (mSegmenter != null
                && mIsSegmentMode
                && mPathSegmentResult != null
                && !mPathSegmentResult.isEmpty()) {
            bitmapToSave = getSegmentResultBitmap();
        }

        if(bitmapToSave != null) {
            SmartClipUtils.encodeImageToFile(bitmapToSave, mSavedFilePath, Bitmap.CompressFormat.PNG);
        } else {
            Log.e(TAG, "setAsAlwaysOnDisplay : bitmapToSave is null!");
        }

        Intent aodIntent = new Intent();
        ComponentName componentName =
                new ComponentName("com.samsung.android.app.aodservice",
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

    @Override
    public void startVisionIntelligence() {

        // Uses the same bitmap choice and writes it over mSavedFilePath; the analysis intent gets
        // both the full screenshot and the selection file.
        Bitmap bitmapToSave = mCropBitmap;
        if(mIsAntiAlising){
            bitmapToSave = ClipImageLibrary.cropImagePath(mCropBitmap, mPathOfCurve, null, true);
        }

        if (mSegmenter != null && mIsSegmentMode
                && mPathSegmentResult != null && !mPathSegmentResult.isEmpty()) {
            bitmapToSave = getSegmentResultBitmap();
        }

        if(bitmapToSave != null){
            SmartClipUtils.encodeImageToFile(bitmapToSave, mSavedFilePath, Bitmap.CompressFormat.PNG);
        }else{
            Log.e(TAG, "startVisionIntelligence : bitmapToSave is null!");
        }

        final String VISION_INTENT = "samsung.intentfilter.visionintelligence.image";
        final String LAUNCH_MODE_KEY = "LAUNCH_MODE";
        final int LAUNCH_MODE = 9;
        final String IMAGE_FILE_PATH_KEY = "IMAGE_FILE_PATH";
        final String SELECTED_IMAGE_FILE_PATH_KEY = "SELECT_IMAGE_FILE_PATH";

        final String RECT_LEFT_KEY = "RECT_LEFT";
        final String RECT_TOP_KEY = "RECT_TOP";
        final String RECT_RIGHT_KEY = "RECT_RIGHT";
        final String RECT_BOTTOM_KEY = "RECT_BOTTOM";

        final String RECT_TYPE_KEY = "RECT_TYPE";

        Intent startVisionIntelligence = new Intent(VISION_INTENT);
        startVisionIntelligence.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startVisionIntelligence.putExtra(LAUNCH_MODE_KEY, LAUNCH_MODE);
        startVisionIntelligence.putExtra(IMAGE_FILE_PATH_KEY, mFullScreenShotFilePath);
        startVisionIntelligence.putExtra(SELECTED_IMAGE_FILE_PATH_KEY, mSavedFilePath);

        // The crop rectangle is sent as fractions of the screen size. For example, a left of 216
        // on a 1080 px wide screen is sent as 0.2.
        Point point = SmartClipUtils.getScreenSize(mContext);
        startVisionIntelligence.putExtra(RECT_LEFT_KEY, (float) mCropRect.left/(float) point.x);
        startVisionIntelligence.putExtra(RECT_TOP_KEY, (float) mCropRect.top/(float) point.y);
        startVisionIntelligence.putExtra(RECT_RIGHT_KEY, (float) mCropRect.right/(float) point.x);
        startVisionIntelligence.putExtra(RECT_BOTTOM_KEY, (float) mCropRect.bottom/(float) point.y);
        startVisionIntelligence.putExtra(RECT_TYPE_KEY, "Modify");

        try {
            startActivity(startVisionIntelligence);
        } catch (ActivityNotFoundException e) {
            Log.d(TAG, " startVisionIntelligence() ActivityNotFoundException" + e);
        }
    }

    /**
     * Keeps the current outline if the library returns no path, but always rebuilds the crops;
     * cropBitmap's success value is not checked here.
     */
    private void setAutoShape(int shapeMode) {
        Path shapePath = enhancePath(shapeMode);
        if (shapePath != null) {
            mPathOfCurve = shapePath;
        }

        cropBitmap();
    }

    BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i(TAG, "onReceive : Action = " + action);
            // Screen off saves the selection and closes. The recent-apps reason cancels a running
            // share and puts the service into recent mode. The share-chosen broadcast logs the
            // chosen package.
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                finishAfterSaveImage();
            } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String dialogType = intent.getStringExtra("reason");
                if (dialogType != null && dialogType.equals("recentapps")) {
                    if (mShareViaAsyncTask != null &&
                            mShareViaAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
                        mShareViaAsyncTask.cancel(true);
                    }
                    Log.d(TAG, "onReceive : setRecentMode true");
                    mService.setRecentMode(true);
                }
            } else if ("action_share_chosen_component".equals(action)) {
                ComponentName componentName = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
                if (componentName != null) {
                    SamsungAnalyticsUtil.insertEventLogWithDetail(
                            mScreenID, "1062", componentName.getPackageName().toString());
                }
            }

        }
    };

    /**
     * Loads the screenshot and feeds the lasso points both to the clip library in screen
     * coordinates and to the engine loop list in segment-init coordinates. It then builds the
     * outline and crops. It returns false when the screenshot is unavailable or cropping fails.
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
        mPathLoopForSegment.clear();
        if (PointList.size() > 0) {
            // The first point is stored once before the loop and again as the loop's first entry.
            // Each point is shifted by x - left + 40 and y - top + 40; for example, (150, 320)
            // with a crop origin of (100, 300) becomes (90, 60).
            mPathLoopForSegment.add(PointList.get(0).x - cropImageRect.left + IMAGE_MARGIN_FOR_SEGMENT_INIT);
            mPathLoopForSegment.add(PointList.get(0).y - cropImageRect.top + IMAGE_MARGIN_FOR_SEGMENT_INIT);
        }

        int pointListSize = PointList.size();
        for (int i = 0; pointListSize > i; i++) {
            mSegLib.addPoint(PointList.get(i).x, PointList.get(i).y);
            mPathLoopForSegment.add(PointList.get(i).x - cropImageRect.left + IMAGE_MARGIN_FOR_SEGMENT_INIT);
            mPathLoopForSegment.add(PointList.get(i).y - cropImageRect.top + IMAGE_MARGIN_FOR_SEGMENT_INIT);
        }

        // On low-resolution devices the first point is appended twice more, so the library's point
        // list ends where it began.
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
     * Creates a fresh outline path and clip library and clears its points. It then adjusts
     * parameter set 0 before any points are added, because enhancePath(0) and the other shapes
     * build their paths from this library.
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
     * Builds the dash effects with phases 0, 4, 8 and 12 and the two stroke paints. The black
     * stroke is offsetMargin wider than the white one. This must run after initView has read the
     * stroke width.
     */
    private void initPaint() {
        mDashPath = new DashPathEffect[LINE_DASH_COUNT];
        for (int idx = 0; idx < LINE_DASH_COUNT; ++idx) {
            mDashPath[idx] = new DashPathEffect(new float[]{LINE_DASH_WIDTH, LINE_DASH_SPACE}, idx * LINE_DASH_PHASE);
        }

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
     * Makes the three working bitmaps from mPathOfCurve: the rectangular segment-init crop with
     * margin, the path-shaped mCropBitmap, and the padded mOriginalBitmap. It then offsets the
     * path into mOriginalBitmap coordinates. It returns false if a crop is missing, 1 px or
     * smaller, or the padded bitmap cannot be created.
     */
    private boolean cropBitmap() {
        boolean result = false;

        Bitmap cropTempBitmap;
        // With segmentation results in segment mode, the existing mCropBitmap is cropped again
        // instead of the screenshot; any other call discards the results.
        if (!mPathSegmentResult.isEmpty() && mIsSegmentMode) {
            // Reusing already segmented result path
            cropTempBitmap = mCropBitmap;
        } else {
            mPathSegmentResult.clear();
            cropTempBitmap = mScreenBitmap;
        }

        RectF cropBoundrectF = new RectF();
        mPathOfCurve.computeBounds(cropBoundrectF, false);

        Point screenSize = SmartClipUtils.getScreenSize(mContext);
        RectF screenRect = new RectF(0, 0, screenSize.x, screenSize.y);
        // Bounds are clipped to the screen, then truncated toward zero, so RectF(10.7, 20.2,
        // 300.9, 400.5) becomes Rect(10, 20, 300, 400).
        cropBoundrectF.intersect(screenRect);

        Rect marginRect = convertRectFtoRect(cropBoundrectF);

        mSegmentInitBitmap = cropBitmap(mScreenBitmap, marginRect, IMAGE_MARGIN_FOR_SEGMENT_INIT);
        mCropBitmap = cropBitmap(cropTempBitmap, mPathOfCurve, 0);

        if (mCropBitmap == null || mSegmentInitBitmap == null) {
            Log.d(TAG, "cropBitmap() mCropBitmap or mSegmentInitBitmap is null");
            return result;
        } else if (mCropBitmap.getWidth() <= 1 || mCropBitmap.getHeight() <= 1) {
            Log.d(TAG, "cropBitmap() mCropBitmap's size is too small." +
                    "  mCropBitmap = [" + mCropBitmap.getWidth() + "," + mCropBitmap.getHeight() + "]");
            return result;
        }

        mCropBitmap.prepareToDraw();

        Rect srcRectForCrop = marginRect;
        Rect dstRectForCrop = new Rect(0, 0, srcRectForCrop.width(), srcRectForCrop.height());

        try {
            // createBitmap throws IllegalArgumentException for a zero or negative size; it is
            // caught so a degenerate selection fails the crop instead of crashing.
            mOriginalBitmap = Bitmap.createBitmap(marginRect.width() + mEstimateStrokeWidth + OBJECT_PADDING,
                    marginRect.height() + mEstimateStrokeWidth + OBJECT_PADDING, Bitmap.Config.ARGB_8888);
        } catch (IllegalArgumentException e) {
            Log.i(TAG, "cropBitmap() IllegalArgumentException occured : " + e);
            return result;
        }

        if (mOriginalBitmap == null) {
            Log.d(TAG, "cropBitmap() mOriginalBitmap is null");
            return result;
        }
        mCanvasFinalForAnimation = new Canvas(mOriginalBitmap);
        // Source and destination are the same rectangle at the origin, so the crop is copied
        // unscaled into the top-left, leaving the extra stroke and padding area transparent on the
        // right and bottom.
        mCanvasFinalForAnimation.drawBitmap(mCropBitmap, dstRectForCrop, dstRectForCrop, null);

        // From here on the outline is in mOriginalBitmap coordinates, which is what drawOnceStroke
        // draws with.
        mPathOfCurve.offset(
                -(float) srcRectForCrop.left + offsetMargin,
                -(float) srcRectForCrop.top + offsetMargin);
        mPathOfCurve.computeBounds(mRectCropF, false);

        result = true;
        return result;
    }

    /**
     * Rectangle variant: it wraps the rectangle in a clockwise path and reuses the path crop, so
     * the result is a plain rectangular copy with the same margin and clipping rules.
     */
    private Bitmap cropBitmap(Bitmap srcBitmap, Rect rectToCrop, int margin) {
        Path rectPath = new Path();
        rectPath.addRect(new RectF(rectToCrop), Path.Direction.CW);
        return cropBitmap(srcBitmap, rectPath, margin);
    }

    /**
     * Copies the whole source, clears everything outside the path to transparent, and copies the
     * path bounds, widened by the margin, into a new bitmap of exactly that size. It returns null
     * when those bounds are empty.
     */
    private Bitmap cropBitmap(Bitmap srcBitmap, Path pathToCrop, int margin) {
        Bitmap cropBitmap;

        RectF cropBoundRectF = new RectF();
        pathToCrop.computeBounds(cropBoundRectF, false);
        Rect imageRect = new Rect(0, 0, srcBitmap.getWidth(), srcBitmap.getHeight());

        // Make Mask bitmap
        Rect cropBoundRect = convertRectFtoRect(cropBoundRectF);
        // Example: bounds (5, 10, 105, 60) with a margin of 40 widen to (-35, -30, 145, 100); on a
        // 1080x2000 image the intersection gives (0, 0, 145, 100), a 145x100 result.
        cropBoundRect.left -= margin;
        cropBoundRect.top -= margin;
        cropBoundRect.right += margin;
        cropBoundRect.bottom += margin;
        cropBoundRect.intersect(imageRect);   // Add for minus value of exception.

        if (cropBoundRect.width() > 0 && cropBoundRect.height() > 0) {
            Log.d(TAG, "cropBoundRect = " + cropBoundRect.toString());

            Bitmap cropTempBitmap = Bitmap.createBitmap(srcBitmap.getWidth(),
                    srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvasForCrop = new Canvas(cropTempBitmap);
            canvasForCrop.drawBitmap(srcBitmap, 0, 0, null);
            // DIFFERENCE clipping limits the clear to the area outside the path, so only the
            // inside keeps its pixels.
            canvasForCrop.clipPath(pathToCrop, Region.Op.DIFFERENCE);
            canvasForCrop.drawColor(Color.TRANSPARENT, Mode.CLEAR);

            Rect dstRectForCrop = new Rect(0, 0, cropBoundRect.width(), cropBoundRect.height());
            cropBitmap = Bitmap.createBitmap(cropBoundRect.width(), cropBoundRect.height(), Bitmap.Config.ARGB_8888);
            Canvas CanvasFinalForCopy = new Canvas(cropBitmap);
            CanvasFinalForCopy.drawBitmap(cropTempBitmap, cropBoundRect, dstRectForCrop, null);
        } else {
            Log.d(TAG, "cropBitmap, cropBoundRect has wrong size");
            cropBitmap = null;
        }

        return cropBitmap;
    }

    private Rect convertRectFtoRect(RectF rectF) {
        Rect rect = new Rect();
        rect.left = (int) rectF.left;
        rect.top = (int) rectF.top;
        rect.right = (int) rectF.right;
        rect.bottom = (int) rectF.bottom;
        return rect;
    }

    /**
     * Used when the screen turns off. It chooses only between the plain and anti-aliased crop,
     * then saves in the background, closes, stops the service and finishes.
     */
    private void finishAfterSaveImage() {
        Bitmap bitmapToSave = mCropBitmap;
        if(mIsAntiAlising) {
            bitmapToSave = ClipImageLibrary.cropImagePath(mCropBitmap, mPathOfCurve, null, true);
        }

        SaveImageInBackgroundData data = new SaveImageInBackgroundData();
        data.context = mContext;
        data.image = bitmapToSave;

        new SaveImageInBackgroundTask(mContext, data)
                .execute(data);
        startPreviewCloseAnimation();
        mService.stopUiSupportService();
        finishWithoutDefaultAnimation();
    }

    /**
     * Leaves segment mode when undo has nothing left: it clears the results, rebuilds the crop
     * from the screenshot with shape 0, and restarts the dash loop.
     */
    private void resetCropMenu() {
        mPathSegmentResult.clear();

        mAnimImgView.clearPathResult();
        setAutoShape(0);

        mIsSegmentMode = false;

        mDashHandler.post(mMoveStrokeRunnable);
    }

    /**
     * Public so callers can stop the dash loop; a null handler is tolerated.
     */
    public void removeCallbacks() {
        if (mDashHandler != null) {
            mDashHandler.removeCallbacks(mMoveStrokeRunnable);
        }
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy()");

        // The engine is released before the activity goes away; the dash loop is stopped so it no
        // longer posts redraws.
        if (mSegmenter != null) {
            mSegmenter.release();
        }

        removeCallbacks();

        // MediaStore rows inserted for sharing are deleted only when permissions are granted;
        // otherwise they are left in place.
        if (mInsertedUriToMediaStore.size() > 0 && isAllPermissionsGranted()) {
            removeImageContentUri();
        }

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, for example when onCreate finished in desktop mode before initView
        // registered it.
        if (mIntentReceiver != null) {
            try {
                unregisterReceiver(mIntentReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed()");

        // Back first leaves segment mode, then closes the text card, and only then leaves the
        // preview.
        if (mIsSegmentMode) {
            cancelAutoSelect();
        } else if (mMetaTextCardView.getVisibility() == View.VISIBLE) {
            hideMetaTextCardView();
            setScreenID();
        } else {
            normalFinish();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Log.d(TAG, "onKeyUp : code=" + keyCode + " action=" + event.getAction());
        // Escape starts the same exit as back, and the key is still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_ESCAPE) {
            normalFinish();
        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * Leaves the preview unless a segmentation task is running; a running share is cancelled. It
     * then either clears the crop view and finishes at once, or animates the image back to its
     * crop spot and finishes when that animation ends.
     */
    private void normalFinish() {
        if (mSegmentAsyncTask != null &&
                mSegmentAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            Log.d(TAG, "mSegmentAsyncTask is running, so do not finish.");
            return;
        }

        if (mShareViaAsyncTask != null &&
                mShareViaAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            mShareViaAsyncTask.cancel(true);
        }

        startChangeCropModeAnimation();

        if (mIsClearCropViewWhenBackPressed) {
            if (mService != null) {
                mService.clearCropView();
                mService.getWindow().getDecorView().setVisibility(View.VISIBLE);
                finishWithoutDefaultAnimation();

                SamsungAnalyticsUtil.insertScreenLog("090");
            }
        } else {
            startReturnCropModeAnimation();
        }
    }

    /**
     * Leaves segment mode unless a segmentation task is running. It resets the engine and results,
     * restores the text button, swaps the toolbars, rebuilds and recentres the plain selection,
     * and restarts the dash loop after one 80 ms delay.
     */
    private void cancelAutoSelect() {
        Log.d(TAG, "cancelAutoSelect()");

        if (mSegmentAsyncTask != null &&
                mSegmentAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            Log.d(TAG, "mSegmentAsyncTask is running, so do not finish.");
            return;
        }

        // These flags are cleared before setAutoShape, so cropBitmap below crops from the
        // screenshot rather than reusing a segmented bitmap.
        mIsRectangleShape = 0;
        mIsSegmentMode = false;

        if (mMetaResultString == null || mMetaResultString.length() == 0) {
            disableTextParsingBtn();
        } else {
            showTextParsingBtn();
        }

        mAutoShapeToolBar.setVisibility(View.GONE);
        mPreviewToolBar.setVisibility(View.VISIBLE);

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

        setAutoShape(0);
        drawOnceStroke(true, true);
        mDashHandler.postDelayed(mMoveStrokeRunnable, DASH_ANIMATION_DELAY);

        setScreenID();
    }

    /**
     * Moves the image back to the crop rectangle's top-left. When the move ends, it shows the
     * service window again and finishes.
     */
    private void startReturnCropModeAnimation() {
        MoveAnimationSet animationSet =
                mAnimImgView.createMoveAnimation(mContext, mCropRect.left, mCropRect.top);

        animationSet.startAnimation(new AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                if (mService != null) {
                    mService.getWindow().getDecorView().setVisibility(View.VISIBLE);
                    finishWithoutDefaultAnimation();
                }
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });
    }

    /**
     * Asks the clip library for the outline of the given shape. Shape 0 uses the simple path on
     * low-resolution devices. Shapes 0, 2 and 3 turn anti-aliasing off, and any other value uses
     * smart path 0 with anti-aliasing on. The flag is set even if the library returns null.
     */
    public Path enhancePath(int shapeMode) {
        Path enhancePath;

        switch (shapeMode) {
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

    /**
     * True when one dp converts to at most one pixel.
     */
    private boolean isLowResolutionDevice() {
        // If getDpi value is near 1, Device has low resolution.
        return SmartClipUtils.convertDpToPixel(mContext, 1) <= 1;
    }

    public void setEnhanceCrop(boolean bEnhanceCrop) {
        mbEnhanceCrop = bEnhanceCrop;
    }

    private void initSPenSegmentLibrary() {
        mPathOfCurve = new Path();
        mSegLib = new SPenScrapLibraryWrapper();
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
     * Only RUNNING counts; a task that has been created but not yet started reports false.
     */
    @Override
    public boolean isRunningSegmentAsyncTask() {
        boolean running = false;
        if (mSegmentAsyncTask != null) {
            Log.d(TAG, "isRunningSegmentAsyncTask() mSegmentAsyncTask.getStatus() : "
                    + mSegmentAsyncTask.getStatus());
            if (mSegmentAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
                running = true;
            }
        }
        return running;
    }

    /**
     * Recolours the add and remove buttons for the current mode; a null mode leaves them as they
     * are.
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
     * Foreground marking highlights add, background marking highlights remove, and every other
     * mode, including AUTO and NONE, shows both as normal.
     */
    private void setSelectedMenuColorFilter(SemSegmentation.Mode segmentationMode) {
        if (segmentationMode == SemSegmentation.Mode.MANUAL_WITH_FG_STROKE_MARKER) {
            mSegmentAddBtn.setCompoundDrawableTintList(
                    ColorStateList.valueOf(mContext.getResources()
                            .getColor(R.color.smart_select_menu_image_color_selected, null)));
            mSegmentAddBtn.setTextColor(mContext.getResources()
                    .getColor(R.color.smart_select_menu_text_color_selected, null));

            mSegmentRemoveBtn.setCompoundDrawableTintList(
                    ColorStateList.valueOf(mContext.getResources()
                            .getColor(R.color.smart_select_menu_image_color_normal, null)));
            mSegmentRemoveBtn.setTextColor(mContext.getResources()
                    .getColor(R.color.smart_select_menu_text_color_normal, null));
        } else if (segmentationMode == SemSegmentation.Mode.MANUAL_WITH_BG_STROKE_MARKER) {
            mSegmentRemoveBtn.setCompoundDrawableTintList(
                    ColorStateList.valueOf(mContext.getResources()
                            .getColor(R.color.smart_select_menu_image_color_selected, null)));
            mSegmentRemoveBtn.setTextColor(mContext.getResources()
                    .getColor(R.color.smart_select_menu_text_color_selected, null));

            mSegmentAddBtn.setCompoundDrawableTintList(
                    ColorStateList.valueOf(mContext.getResources()
                            .getColor(R.color.smart_select_menu_image_color_normal, null)));
            mSegmentAddBtn.setTextColor(mContext.getResources()
                    .getColor(R.color.smart_select_menu_text_color_normal, null));
        } else {
            mSegmentRemoveBtn.setCompoundDrawableTintList(
                    ColorStateList.valueOf(mContext.getResources()
                            .getColor(R.color.smart_select_menu_image_color_normal, null)));
            mSegmentRemoveBtn.setTextColor(mContext.getResources()
                    .getColor(R.color.smart_select_menu_text_color_normal, null));

            mSegmentAddBtn.setCompoundDrawableTintList(
                    ColorStateList.valueOf(mContext.getResources()
                            .getColor(R.color.smart_select_menu_image_color_normal, null)));
            mSegmentAddBtn.setTextColor(mContext.getResources()
                    .getColor(R.color.smart_select_menu_text_color_normal, null));
        }
    }

    private static enum AsyncTaskMode {
        AUTOSHAPE_MODE,
        PINIT_MODE,
        SAVE_MODE,
    }

    /**
     * Posts to the main looper so it can be called from doInBackground as well as from the UI
     * thread.
     */
    private void showSegmentFailDialog() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(LassoPreviewActivity.this, R.string.unable_to_detect_shape, Toast.LENGTH_SHORT).show();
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
     * Runs a segmentation pass or a save off the UI thread. mIsLoadingSegment is set in the
     * constructor, so add/remove are blocked from creation onward, and it is cleared in
     * onPostExecute or onCancelled.
     */
    private class SegmentAsyncTask extends AsyncTask<Void,Void,Void> {
        private AsyncTaskMode mAsyncTaksMode;
        private int[] mPointsToEngine;

        public SegmentAsyncTask(AsyncTaskMode asyncTaskMode) {
            mIsLoadingSegment = true;
            mAsyncTaksMode = asyncTaskMode;
        }

        /**
         * Cancellation leaves segment mode and clears the results and drawn contours, returning
         * the view to stroke drawing.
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
            // In loop mode the lasso loop is sent. In any other mode the current stroke is sent,
            // provided the results list and engine still exist.
            if (mAsyncTaksMode == AsyncTaskMode.AUTOSHAPE_MODE) {
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DISPLAY);
                if (mSegmentMode == SemSegmentation.Mode.AUTO_WITH_FG_LOOP_MARKER) {
                    mPointsToEngine = new int[mPathLoopForSegment.size()];
                    for (int i = 0; i < mPointsToEngine.length; i++) {
                        mPointsToEngine[i] = mPathLoopForSegment.get(i);
                    }

                    mPathSegmentResult.clear();
                    mSegmenter.process(mSegmentMode, mPointsToEngine);
                    mPathSegmentResult = SemSegmentation.Result.segmentContour;
                } else {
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

                // An empty result triggers a toast; a null result only skips it.
                if (mPathSegmentResult != null && mPathSegmentResult.size() <= 0) {
                    showSegmentFailDialog();
                }
            } else if (mAsyncTaksMode == AsyncTaskMode.PINIT_MODE) {
                saveImageFile();
            } else if (mAsyncTaksMode == AsyncTaskMode.SAVE_MODE) {
                saveImageFile();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.d(TAG, "SegmentAsyncTask : Segmentation finished");

            // Skip UI updates when the service is no longer alive
            if (!mService.isServiceAlive()) {
                Log.e(TAG, "SegmentAsyncTask.onPostExecute : Service not alive");
                return;
            }

            stopAniForLoading();
            mIsLoadingSegment = false;

            // A finish requested while the task ran takes priority over drawing the result.
            if (mReservedFinishRunnable != null) {
                Log.d(TAG, "mReservedFinishRunnable is not null, so finish previewActivity.");
                mReservedFinishRunnable.run();
                mReservedFinishRunnable = null;
                return;
            }

            if (isCancelled()) {
                if (mSegmentMode == SemSegmentation.Mode.AUTO_WITH_FG_LOOP_MARKER) {
                    mSegmentMode = SemSegmentation.Mode.MANUAL_WITH_FG_STROKE_MARKER;
                    mPathEditForSegment.clear();

                    reDrawSegmentButton();
                }
                return;
            }

            // Draws the new contours and enables undo and redo as the engine now reports.
            if (mAsyncTaksMode == AsyncTaskMode.AUTOSHAPE_MODE) {
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DISPLAY);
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

            // After the automatic pass, stylus strokes default to foreground marking, so the next
            // stroke adds to the shape.
            if (mSegmentMode == SemSegmentation.Mode.AUTO_WITH_FG_LOOP_MARKER) {
                mSegmentMode = SemSegmentation.Mode.MANUAL_WITH_FG_STROKE_MARKER;
                mPathEditForSegment.clear();

                reDrawSegmentButton();
            }

            super.onPostExecute(result);
        }
    }

    /**
     * Writes the first PNG in the background right after the crop; when it completes it serves any
     * annotate request made while it ran.
     */
    private class AsyncSaveFileTask extends AsyncTask<Void,Void,Void> {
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

            if(mNeedToStartFAActivity) {
                mNeedToStartFAActivity = false;
                mIsLoadingSegment = false;
                mDashHandler.removeCallbacks(mMoveStrokeRunnable);

                // If segmentation produced contours meanwhile, the file is written again so the
                // annotate activity gets the masked image.
                if (mSegmenter != null
                        && mIsSegmentMode
                        && mPathSegmentResult != null
                        && !mPathSegmentResult.isEmpty()) {
                    saveImageFile();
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
     * Writes the chosen bitmap as a new PNG, named from the top application and the current time,
     * in the app's external pictures directory. mSavedFilePath is replaced on every call, so later
     * actions use the newest file. It returns false only when there is no bitmap.
     */
    private boolean saveImageFile() {
        boolean saved = true;
        Long timeStamp = System.currentTimeMillis();
        String imageDir = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();

        Long imageFileTime = System.currentTimeMillis();
        String imageFileName = SmartCaptureUtils.getImageFileName(
                "SmartSelect_%s_%s",
                getSelectedImageTopApplication(), imageFileTime);
        imageFileName += ".png";

        mSavedFilePath = String.format(SCREENSHOT_FILE_PATH_TEMPLATE, imageDir, imageFileName);

        Bitmap bitmapToSave = mCropBitmap;
        if(mIsAntiAlising) {
            bitmapToSave = ClipImageLibrary.cropImagePath(mCropBitmap, mPathOfCurve, null, true);
        }

        // The same bitmap choice as the other outputs; the masked segment result wins when
        // contours exist.
        if (mSegmenter != null
                && mIsSegmentMode
                && mPathSegmentResult != null
                && !mPathSegmentResult.isEmpty()) {
            bitmapToSave = getSegmentResultBitmap();
        }

        if(bitmapToSave != null) {
            SmartClipUtils.encodeImageToFile(bitmapToSave, mSavedFilePath, Bitmap.CompressFormat.PNG);
            // The saved path and shape flag are recorded in the repository.
            if (mSavedFilePath != null && mRepository != null) {
                mRepository.setCapturedImage(mSavedFilePath, mIsRectangleShape);
            }
        } else {
            Log.e(TAG, "saveImageFile : bitmap is null!");
            saved = false;
        }

        return saved;
    }

    /**
     * Returns storage_path from the provider's first row, or null when the query gives no cursor
     * or no rows; the cursor is always closed when present.
     */
    public String getImageStoragePath(Context context) {
        String storagePath = null;
        Cursor cursor = context.getContentResolver().query(Uri.parse(IMAGE_STORAGE_PATH_URI),
                null, null, null, null);

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToNext();
                storagePath = cursor.getString(cursor.getColumnIndex("storage_path"));
            }
            cursor.close();
        }
        return storagePath;
    }

    /**
     * Inserts a MediaStore row that points at an existing file and returns its URI; it returns
     * null when the file does not exist or the insert returns null.
     */
    private Uri getImageContentUri(String filePath) {
        Uri imageContentUri = null;
        if (new File(filePath).exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            imageContentUri = mContext.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return imageContentUri;
    }

    private void removeImageContentUri() {
        if (mInsertedUriToMediaStore != null) {
            for (Uri uri : mInsertedUriToMediaStore) {
                if (uri != null) {
                    mContext.getContentResolver().delete(uri, null, null);
                }
            }
        }
    }

    /**
     * Saves the PNG in the background, then builds an image share intent with the file's content
     * URI, URL meta text and repository. It launches a chooser whose selection is reported back by
     * broadcast.
     */
    private class ShareViaAsyncTask extends AsyncTask<Void,Void,Void> {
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

            final String ACTION_SHARE_QUICK_CONNECT = "more_actions_quick_connect";
            final int SHARE_QUICK_CONNECT_ENABLED = 1;
            final String QUICK_SHARE_EXTRA_STREAM = "android.intent.extra.STREAM";
            final String QUICK_SHARE_SMART_CLIP_URL = "smartclipURL";
            final String QUICK_SHARE_SMART_CLIP_REPOSITORY = "repository";

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.setType("image/*");

            // Each inserted URI is remembered so onDestroy can delete the row.
            Uri uri = getImageContentUri(mSavedFilePath);
            if (uri != null) {
                mInsertedUriToMediaStore.add(uri);
                shareIntent.putExtra(QUICK_SHARE_EXTRA_STREAM, uri);
            } else {
                Log.d(TAG, "ShareViaAsyncTask image content uri is null");
            }

            String urlText = getUrlText();
            if (urlText != null && urlText.length() > 0) {
                shareIntent.putExtra(QUICK_SHARE_SMART_CLIP_URL, urlText);
            }

            if (mRepository != null) {
                shareIntent.putExtra(QUICK_SHARE_SMART_CLIP_REPOSITORY, mRepository);
            }

            // The quick-connect extra is added only when SmartClipUtils.isKnoxEnabled returns
            // false.
            if (!SmartClipUtils.isKnoxEnabled(mContext)) {
                shareIntent.putExtra(ACTION_SHARE_QUICK_CONNECT, SHARE_QUICK_CONNECT_ENABLED);
            }

            // The chosen-component broadcast is delivered to mIntentReceiver, which logs the
            // package for analytics.
            if (!isCancelled()) {
                mContext.registerReceiver(mIntentReceiver,
                        new IntentFilter("action_share_chosen_component"));
                Intent shareChooser = Intent.createChooser(shareIntent, null,
                        PendingIntent.getBroadcast(mContext, 0, new Intent("action_share_chosen_component"),
                                0).getIntentSender());

                if (mBixbyAppPakage != null) {
                    shareChooser.putExtra("extra_chooser_bixby_applist", mBixbyAppPakage);
                }

                startActivity(shareChooser);
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Passing true disables both buttons. Passing false enables each one as the engine reports,
     * but only in segment mode with an engine present.
     */
    private void setEnableForUndoRedoButtons(boolean forceDisable) {
        boolean[] undoRedoEnabled = {false, false}; //0 : undo , 1 : redo
        if (!forceDisable && mIsSegmentMode && mSegmenter != null) {
            undoRedoEnabled[0] = mSegmenter.canUndo();
            undoRedoEnabled[1] = mSegmenter.canRedo();
        }

        if (mSegmentUndoBtn != null) {
            if (undoRedoEnabled[0]) {
                mSegmentUndoBtn.setEnabled(true);
            } else {
                mSegmentUndoBtn.setEnabled(false);
            }
            mSegmentUndoBtn.setEnabled(undoRedoEnabled[0]);
            mSegmentUndoBtn.setFocusable(undoRedoEnabled[0]);
        }

        if (mSegmentRedoBtn != null) {
            if (undoRedoEnabled[1]) {
                mSegmentRedoBtn.setEnabled(true);
            } else {
                mSegmentRedoBtn.setEnabled(false);
            }
            mSegmentRedoBtn.setEnabled(undoRedoEnabled[1]);
            mSegmentRedoBtn.setFocusable(undoRedoEnabled[1]);
        }

        reDrawSegmentButton();
    }

    /**
     * Positions the toolbar, then fades it in. With auto-select support it always appears; the
     * text button is disabled without meta text but shown when no OCR package is installed.
     * Without that support it appears only when there is text or no OCR package.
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
            if ((mMetaResultString != null && mMetaResultString.length() > 0) ||
                    SmartClipUtils.getInstalledOCRPackageName(mContext) == null) {
                mPreviewToolBar.setVisibility(View.VISIBLE);
                mPreviewToolBar.startAnimation(previewToolBarAnimaion);
            }
        }
    }

    /**
     * Places the toolbar above the image when the image's top is at least the configured distance
     * from the screen top, otherwise at a fixed top margin. For example, an image at y 600 with a
     * 150 px toolbar and a 20 px margin gives 430.
     */
    private void setPreviewToolbarPosition() {
        Log.d(TAG, "setPreviewToolbarPosition()");
        float distanceFromTop =
                mContext.getResources().getDimension(R.dimen.smart_select_toolbar_distance_from_top);
        float toolbarBottomMargin =
                mContext.getResources().getDimension(R.dimen.smart_select_toolbar_bottom_margin);
        float toolbarTopMargin =
                mContext.getResources().getDimension(R.dimen.smart_select_toolbar_top_margin);

        // measure(0, 0) measures with unspecified size, giving the toolbar's natural height before
        // it has been laid out.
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

    /**
     * The button stays visible; it is only deselected and disabled.
     */
    private void disableTextParsingBtn() {
        Log.d(TAG, "disableTextParsingBtn()");
        mTextParsingBtn.setSelected(false);
        mTextParsingBtn.setEnabled(false);
    }

    /**
     * Shows the auto shape toolbar at the preview toolbar's height and fades the preview toolbar
     * out, so one replaces the other in place.
     */
    private void showAutoShapeToolbar() {
        Log.d(TAG, "showAutoShapeToolbar()");
        mAutoShapeToolBar.setY(mPreviewToolBar.getY());

        Animation autoShapeToolBarAnimaion = AnimationUtils.loadAnimation(
                mContext, R.anim.preview_toolbar_fade_in);
        autoShapeToolBarAnimaion.setInterpolator(new SineInOut33());
        mAutoShapeToolBar.setBackground(mContext.getResources().getDrawable(R.drawable.toolbar_bg, null));
        mAutoShapeToolBar.setVisibility(View.VISIBLE);
        mAutoShapeToolBar.startAnimation(autoShapeToolBarAnimaion);

        Animation previewToolBarAnimaion = AnimationUtils.loadAnimation(
                mContext, R.anim.preview_toolbar_fade_out);
        previewToolBarAnimaion.setInterpolator(new SineInOut33());
        mPreviewToolBar.setVisibility(View.GONE);
        mPreviewToolBar.startAnimation(previewToolBarAnimaion);

        setScreenID();
    }

    /**
     * Writes the crop as a raw file for OCR. params[0] must be the bitmap and params[1] the path;
     * the result is the path, or null if the write failed.
     */
    private class SaveRawImageFileAsyncTask extends AsyncTask<Object,Void,String> {
        private final String TAG = SaveRawImageFileAsyncTask.class.getSimpleName();
        private long mStartTime = 0;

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
                rawFilePath = null;
            }

            return rawFilePath;
        }

        @Override
        protected void onPostExecute(String rawFilePath) {
            final long elapsed = System.currentTimeMillis() - mStartTime;
            Log.d(TAG, "onPostExecute : elapsed = " + elapsed);

            // Text from the clip repository is tried first, and OCR on the raw file runs only when
            // that gives nothing.
            if (rawFilePath != null && !rawFilePath.isEmpty()) {
                mRawFilePath = rawFilePath;
                mMetaResultString = mRepository != null ? getTextToAnalysis(mRepository) : null;
                // Without an OCR package, phones show the text button and tablets leave it as it
                // is; with one installed, text is extracted from the raw file.
                if (mMetaResultString == null || mMetaResultString.length() <= 0) {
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
                } else {
                    // With repository text present, the button is enabled after one second unless
                    // segment mode has started meanwhile.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!mIsSegmentMode) {
                                if (!mTextParsingBtn.isEnabled()) {
                                    showTextParsingBtn();
                                }
                            }

                            Log.d(TAG, "SaveRawImageFileAsyncTask onPostExecute : showMetaTextIcon()");
                        }
                    }, 1000);

                    Log.d(TAG, "SaveRawImageFileAsyncTask onPostExecute : mMetaResultString is : " + mMetaResultString);
                }

                // A null result is normalised to an empty string, so later length checks on
                // mMetaResultString do not meet null.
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
     * Always the same file name under the app's pictures directory, so each preview overwrites the
     * previous raw file.
     */
    private String allocateRawFilePath() {
        String imageDir = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        String filePath = imageDir + RAW_FILE_NAME;
        return filePath;
    }

    /**
     * Starts OCR on the raw file. Non-empty results are stored in mMetaResultString and announced
     * through mHandler. An IllegalStateException while creating or running the extractor is
     * logged, and the current text is left unchanged.
     */
    private void extractTextFromImage() {
        Log.d(TAG, "extractTextFromImage()");
        try {
            mOcrTextExtractor = new OcrTextExtractor(mContext);
            mOcrTextExtractor.setTextExtractorListener(new OcrTextExtractor.ContentProcessCallback() {
                @Override
                public void onFinishExtract(String extractedText) {
                    if (extractedText != null && extractedText.length() > 0) {
                        Log.d(TAG, "extractedText is : " + extractedText);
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
     * Handles the OCR result message by showing the text button after 300 ms.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_EXTRACT_TEXT:
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showTextParsingBtn();
                        }
                    }, 300);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Joins every url meta value with no separator; it returns an empty string when there is no
     * repository or no url tags.
     */
    private String getUrlText() {
        SemSmartClipMetaTagArray metaTagArrayURL = null;

        if (mRepository != null) {
            metaTagArrayURL = mRepository.getMetaTag("url");
        }

        StringBuilder builder = new StringBuilder();
        if (metaTagArrayURL != null && metaTagArrayURL.size() > 0) {
            for (int i = 0; i < metaTagArrayURL.size(); i++) {
                builder.append(metaTagArrayURL.get(i).getValue());
            }
        }
        return builder.toString();
    }

    /**
     * Builds the text offered for analysis: the first plain_text value, plus the text parsed from
     * all html values when it is under 5000 chars. If html yields only blank text, all html_text
     * values are joined and appended under the same limit. A result that is only whitespace
     * becomes empty.
     */
    public String getTextToAnalysis(SemSmartClipDataRepository repository) {
        SemSmartClipMetaTagArray metaTagArrayPlainText = repository.getMetaTag("plain_text");
        SemSmartClipMetaTagArray metaTagArrayHtml = repository.getMetaTag("html");
        String plainText = "";

        if (metaTagArrayPlainText.size() > 0) {
            plainText = metaTagArrayPlainText.get(0).getValue();
        }

        String extractedTextFromHtml = "";
        if (metaTagArrayHtml.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < metaTagArrayHtml.size(); i++) {
                builder.append(metaTagArrayHtml.get(i).getValue());
            }
            extractedTextFromHtml = getTextFromHtml(builder.toString());

            if (extractedTextFromHtml != null) {
                // Example: html text of 6000 chars is dropped entirely and counts as blank, so the
                // html_text fallback below runs.
                if (extractedTextFromHtml.length() < MAX_PARSABLE_HTML_TEXT_LEN) {
                    plainText += extractedTextFromHtml;
                } else {
                    Log.e(TAG, "getTextToAnalysis : Html text is too long! Len="
                            + extractedTextFromHtml.length() + " -> Skipping html text..");
                    extractedTextFromHtml = "";
                }
            }
        }

        if (TextUtils.getTrimmedLength(extractedTextFromHtml) <= 0) {
            // If there was no text on HTML tag. Let's check HTML_TEXT
            Log.d(TAG, "getTextToAnalysis : There is no text on HTML tag. Checking HTML_TEXT tag..");
            SemSmartClipMetaTagArray metaTagArrayHtmlText = repository.getMetaTag("html_text");
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < metaTagArrayHtmlText.size(); i++) {
                builder.append(metaTagArrayHtmlText.get(i).getValue());
            }
            String concatedHtmlText = builder.toString();
            if (concatedHtmlText == null) {
                concatedHtmlText = "";
            }

            if (concatedHtmlText.length() < MAX_PARSABLE_HTML_TEXT_LEN) {
                plainText += concatedHtmlText;
            } else {
                Log.e(TAG, "getTextToAnalysis : HTML_TEXT is too long! Len="
                        + concatedHtmlText.length() + " -> Skipping HTML_TEXT..");
            }
        }

        // getTrimmedLength ignores leading and trailing whitespace and control characters, so a
        // string of only spaces and newlines gives 0 and is replaced by an empty string.
        int trimmedLength = TextUtils.getTrimmedLength(plainText);
        if (trimmedLength <= 0) {
            // The result string consists only of whitespace characters
            Log.d(TAG, "getTextToAnalysis : The result string is consisted with only white characters");
            plainText = "";
        }

        return plainText;
    }

    /**
     * Returns null for null input. Otherwise it replaces the matched tags with spaces, parses the
     * rest with Html.fromHtml, turns non-breaking spaces into spaces, and drops up to two leading
     * newlines.
     */
    private String getTextFromHtml(String html) {
        String extractedTextFromHtml = html != null ? Html.fromHtml(html.replaceAll(REGEX, " ")).
                toString().replaceAll(WHITE_CHARS, " ").replaceFirst(UNEXPECTED_CHARS, "") : null;
        return extractedTextFromHtml;
    }

    /***********************************************************************
     * ************************** private members ************************
     **********************************************************************/
    private SPenScrapLibraryWrapper mSegLib = null;
    /**
     * Both are set by initializeSpenClip: the wrapper collects the lasso points and returns the
     * shaped paths, and the parameter is its set 0 with the flags applied there.
     */
    private SmartClipParameter mSegParam = null;
}
