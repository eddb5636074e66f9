/*
 * Suggests crop regions over a captured image and snaps a user-dragged crop rectangle to detected
 * boundaries. A BoundaryExtractor run on a background thread reports a hero rectangle and a
 * boundary list. The result is sent as a Handler message, and then either one hero block (single
 * view, kept only if under 70% of the screen area) or one block per window bound is inflated into
 * the container, each with a tappable crop icon. Tapping an icon converts that rectangle to view
 * coordinates through SmartCropInterface, hands it to onSmartCropClicked and fades the suggestions
 * out. Separately, the boundary list becomes snap candidates in image coordinates, and
 * updateSmartCropViewRect pulls each crop edge onto a nearby candidate edge, vibrating when a
 * snapped edge moves. setImageSize should be called before extraction finishes, because the
 * candidates are built from the stored image size.
 */
package com.samsung.android.app.smartcapture.screenwriter;

import android.os.SemVibrationEffect;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.os.VibrationEffect;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.samsung.android.app.smartcapture.baseutil.aliveshot.collector.ExtractResultListener;
import com.samsung.android.app.smartcapture.baseutil.aliveshot.customview.HeroRectangleView;
import com.samsung.android.app.smartcapture.baseutil.aliveshot.utils.AliveShotImageUtils;
import com.samsung.android.app.smartcapture.baseutil.captureplugin.CapturePluginManager;
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.device.HapticFeedbackUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.view.NavigationBarUtils;
import com.samsung.android.app.smartcapture.baseutil.view.StatusBarUtils;
import com.samsung.android.app.smartcapture.screenwriter.utils.SamsungAnalyticsUtils;
import com.samsung.android.app.smartcapture.screenwriter.utils.ScreenWriterUtils;
import com.samsung.android.app.smartcapture.solution.solutionadapter.BoundaryExtractor;
import com.samsung.android.view.animation.SineInOut60;
import com.samsung.android.view.animation.SineInOut80;

import java.util.ArrayList;
import java.util.List;

public class HeroRectManager {
    private static final String TAG = HeroRectManager.class.getSimpleName();
    /**
     * Edge tags recorded by updateSmartCropViewRect so that playHapticFeedback compares only the
     * edges that actually snapped.
     */
    private static final int LOCATION_LEFT = 1;
    private static final int LOCATION_TOP = 2;
    private static final int LOCATION_RIGHT = 3;
    private static final int LOCATION_BOTTOM = 4;
    private Context mContext;
    private SmartCropInterface mSmartCropInterface;
    /**
     * Window rectangles in source-image coordinates; when there is more than one, each gets its
     * own block and its index becomes the crop icon's tag.
     */
    private List<Rect> mWindowBounds;
    /**
     * Read from the launching intent and null when the extra is absent;
     * rightMarginForLandscapeMode checks for null before using it.
     */
    private Rect mFocusWindow;
    private BoundaryExtractor mBoundaryExtractor;
    private Rect mHeroRect;
    private ViewGroup mHeroContainer;
    /**
     * Set by initHeroBlock and cleared by the first block fade-out, so the block exit animation
     * runs once per build however many times it is requested.
     */
    private boolean mIsHeroBlockVisible;
    private Handler mHeroBlockSuggestionHandler;
    private Runnable mHeroBlockSuggestionRunnable;
    private boolean mIsSmartCrop = false;
    private boolean mSmartSnapAvailable = false;
    private int mImageWidth;
    private int mImageHeight;
    private int mStatusBarHeight;
    /**
     * Snap candidates in image coordinates; null until initSmartSnap runs, which is also when
     * mSmartSnapAvailable becomes true.
     */
    private ArrayList<RectF> mEngineResultRectList;
    private RectF mSnapSuggestionRect;
    /**
     * Zero means not yet computed; getSnapMargin fills it lazily.
     */
    private float mSmartCropSnapMargin;
    /**
     * Last snapped rectangle in view coordinates; starts empty and is compared with each new snap
     * to decide whether to vibrate.
     */
    private RectF mCurrentSnapRect = new RectF();
    private LayoutInflater mLayoutInflater;
    /**
     * Always at least 1; a value of 1 selects single-hero mode (mHeroRect), and larger values mean
     * one block per window bound.
     */
    private int mTotalViewSize;
    private final int MSG_EXTRACT_COMPLETE = 1;

    /**
     * Both callbacks end in initiateHeroResult, which moves view work onto mHandler. onError skips
     * initSmartSnap, so snapping stays off unless an earlier result enabled it.
     */
    private ExtractResultListener mExtractResultListener = new ExtractResultListener() {
        @Override
        public void onError() {
            Log.i(TAG, "onError: Let continue without hero rect");
            initiateHeroResult(null);
        }

        @Override
        public void onResult(List<Rect> savedBoundary, Rect heroRect) {
            // The debug lines get the hero rect even when it is null, and snap candidates are
            // built before the hero is checked, so snapping works whether or not a hero was found.
            getSmartCropInterface(HeroRectManager.this).drawDebugLines(heroRect);
            initSmartSnap(savedBoundary);
            if (heroRect == null) {
                Log.i(TAG, "AliveShot_Time: onResult, heroRect is null");
                initiateHeroResult(null);
                SamsungAnalyticsUtils.sendHeroRectSuggestionEventLog(false);
            } else {
                SamsungAnalyticsUtils.sendHeroRectSuggestionEventLog(true);
                initiateHeroResult(heroRect);
                Log.i(TAG, "AliveShot_Time: After  initHeroBlock");
            }
        }
    };

    /**
     * Handles a tap on any crop icon; the view's tag is the block index set when the block was
     * built.
     */
    private final View.OnClickListener mSmartCropIconOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // In single mode the index is ignored and mHeroRect is returned, because only one
            // block exists.
            Rect rect = getViewRect((Integer) v.getTag());
            // With several windows and hidden bars, the window bound is shifted up by the status
            // bar height, the same shift used when its block was drawn, so the crop matches what
            // the user tapped. mHeroRect is overwritten here, and getSmartCropDetail later
            // compares against this value.
            if (getTotalViewSize(HeroRectManager.this) > 1
                    && DeviceUtils.isHideStatusNavigationBarEnabled(getContext(HeroRectManager.this))) {
                HeroRectManager.this.mHeroRect = adjustRectForHideStatusBar(HeroRectManager.this, rect);
            } else {
                HeroRectManager.this.mHeroRect = rect;
            }
            RectF cropRect = sourceRectToViewRect(new RectF(mHeroRect));
            getSmartCropInterface(HeroRectManager.this).onSmartCropClicked(cropRect);
            markSmartCropUsed(HeroRectManager.this);
            // Removes the delayed runnable posted by the latest initHeroBlock so it does not fire
            // after the user has chosen a block.
            getHeroBlockSuggestionHandler(HeroRectManager.this)
                    .removeCallbacks(getHeroBlockSuggestionRunnable(HeroRectManager.this));
            showHeroBlockFadeoutAnimation();
            showHeroIconFadeoutAnimation();
        }
    };

    /**
     * Created with the no-argument constructor during field initialization, so it is bound to the
     * looper of the thread that constructs the manager; extraction results posted from other
     * threads are handled there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == MSG_EXTRACT_COMPLETE) {
                Rect heroRect = (Rect) message.obj;
                // A hero in single mode goes through the area check. Every other case calls
                // initWindowBounds, which builds blocks only when there are several windows, so a
                // null hero in single mode shows nothing.
                if (heroRect != null && mTotalViewSize == 1) {
                    initHeroArea(heroRect);
                } else {
                    initWindowBounds();
                }
            }
        }
    };

    /**
     * Callbacks into the hosting crop view. getImageDelta and getImageZoomRatio map image
     * coordinates to view coordinates, getTranslatedRect maps a view rect back to image
     * coordinates, and the remaining methods push results to the view.
     */
    public interface SmartCropInterface {
        PointF getImageDelta();

        float getImageZoomRatio();

        void onSmartCropClicked(RectF cropRect);

        void updateCropRect(float l, float t, float r, float b);

        RectF getTranslatedRect(RectF cropRect);

        void drawDebugLines(Rect heroRect);
    }

    public HeroRectManager(Activity activity, ViewGroup container, List<Rect> windowBounds, SmartCropInterface smartCropInterface) {
        mContext = activity;
        mHeroContainer = container;
        mSmartCropInterface = smartCropInterface;
        mWindowBounds = windowBounds;
        mFocusWindow = activity.getIntent().getParcelableExtra("windowSize", Rect.class);
        mStatusBarHeight = StatusBarUtils.getStatusBarHeight(mContext);
        mLayoutInflater = activity.getLayoutInflater();
        // An empty window list still counts as one view, which puts the manager in single-hero
        // mode.
        mTotalViewSize = Math.max(mWindowBounds.size(), 1);
        Log.i(TAG, "mTotalViewSize : " + mTotalViewSize);
    }

    /*
     * Rebuilds the hero blocks after a configuration change
     */
    private void runInitHeroBlock() {
        initHeroBlock();
    }

    /**
     * Reached through startHeroEntryAnimations; scales the icons down and fades the blocks out
     * together.
     */
    private void runHeroEntryAnimations() {
        showHeroIconScaleDownAnimation();
        showHeroBlockFadeoutAnimation();
    }

    /**
     * Rebuilds every block from scratch. Each call replaces the suggestion handler and runnable,
     * so later cancellations reach only the newest runnable. The two entry Animation instances are
     * shared by all children, so the blocks and icons animate in step.
     */
    private void initHeroBlock() {
        int iconSize = mContext.getResources().getDimensionPixelSize(R.dimen.smart_crop_icon_background_radius);
        int iconRightTopMargin = mContext.getResources().getDimensionPixelSize(R.dimen.smart_crop_icon_right_top_margin);
        mHeroBlockSuggestionHandler = new Handler();
        mHeroBlockSuggestionRunnable = new HeroRectRunner(this, 1);
        Animation heroBlockAnimation = AnimationUtils.loadAnimation(mContext, R.anim.hero_block_entry_animation);
        heroBlockAnimation.setInterpolator(new SineInOut60());

        Animation heroIconAnimation = AnimationUtils.loadAnimation(mContext, R.anim.hero_icon_entry_animation);
        heroIconAnimation.setInterpolator(new SineInOut60());

        mIsHeroBlockVisible = true;
        // Clearing first keeps repeated builds, such as after a configuration change, from
        // stacking duplicate layouts.
        mHeroContainer.removeAllViews();
        mHeroContainer.setVisibility(View.VISIBLE);
        int windowCount = mTotalViewSize;
        for (int i = 0; i < windowCount; i++) {
            View heroLayout = mLayoutInflater.inflate(R.layout.flash_annotate_hero_layout, mHeroContainer, false);
            mHeroContainer.addView(heroLayout);

            Rect heroViewRect;
            if (mTotalViewSize == 1) {
                heroViewRect = mHeroRect;
            } else {
                // When the bars are hidden, the content shifts up by the status bar height, so
                // each bound is offset to match (see getHideStatusNavigationBarRect).
                if (DeviceUtils.isHideStatusNavigationBarEnabled(mContext)) {
                    heroViewRect = getHideStatusNavigationBarRect(mWindowBounds.get(i));
                } else {
                    heroViewRect = mWindowBounds.get(i);
                }
            }
            initHeroBlock(heroLayout, heroViewRect, iconSize, iconRightTopMargin, i, heroBlockAnimation, heroIconAnimation);
        }
        // Schedules HeroRectRunner with argument 1 after 2000 ms; a tap or hideSmartCropIcons
        // removes it before it runs.
        mHeroBlockSuggestionHandler.postDelayed(mHeroBlockSuggestionRunnable, 2000);
    }

    /**
     * Places one block and its icon in container coordinates. A null rect returns early, which
     * leaves the already-added layout in the container without margins, tag or click listener.
     */
    private void initHeroBlock(View heroLayout, Rect heroRect, int iconSize, int iconRightTopMargin, int index, Animation heroBlockAnimation, Animation heroIconAnimation) {
        if (heroRect == null) {
            Log.i(TAG, "initHeroBlock, hero rect is null");
            return;
        }
        boolean isRtlLayout = DeviceUtils.isLayoutRtl(mContext);
        View heroBlockCropIcon = heroLayout.findViewById(R.id.smart_crop_icon_root_layout);
        HeroRectangleView heroBlockLayout = heroLayout.findViewById(R.id.heroBlock_layout);

        RectF sourceHeroRect = new RectF(heroRect);
        // The rectangle is in source-image coordinates and must be mapped through the current pan
        // and zoom before it can be used as layout margins.
        RectF heroBlockRect = sourceRectToViewRect(sourceHeroRect);
        FrameLayout.LayoutParams heroBlockLayoutParams = new FrameLayout.LayoutParams((int) (heroBlockRect.width()), (int) heroBlockRect.height());
        // In RTL layouts, margins are measured from the right: the left margin is 0 and the right
        // margin comes from rightMarginForLandscapeMode. Outside landscape rotations, that method
        // returns the left value unchanged.
        int heroBlockLeftMargin = isRtlLayout ? 0 : (int) heroBlockRect.left;
        int heroBlockRightMargin = isRtlLayout ? rightMarginForLandscapeMode((int) heroBlockRect.left) : 0;
        heroBlockLayoutParams.setMargins(heroBlockLeftMargin, (int) heroBlockRect.top, heroBlockRightMargin, 0);

        heroBlockLayout.setLayoutParams(heroBlockLayoutParams);
        heroBlockLayout.setVisibility(View.VISIBLE);

        if (mTotalViewSize == 1) {
            heroBlockLayout.setPaddingForSingleHeroRect();
        }

        // The icon is placed inside the block's top-right corner. For example, block right 900,
        // icon 48, margin 16 and inset 4 give left margin 900-48-16-4 = 832, and block top 100
        // gives top margin 100+16+4 = 120.
        int cropIconLeftMargin = (int) (heroBlockRect.right - iconSize - iconRightTopMargin - heroBlockLayout.getViewInset());
        int cropIconTopMargin = (int) (heroBlockRect.top + iconRightTopMargin + heroBlockLayout.getViewInset());

        FrameLayout.LayoutParams heroBlockCropIconLayoutParams = new FrameLayout.LayoutParams(iconSize, iconSize);
        heroBlockCropIconLayoutParams.setMargins(isRtlLayout ? 0 : cropIconLeftMargin, cropIconTopMargin, isRtlLayout ? rightMarginForLandscapeMode(cropIconLeftMargin) : 0, (int) 0);

        heroBlockCropIcon.setLayoutParams(heroBlockCropIconLayoutParams);
        heroBlockCropIcon.setVisibility(View.VISIBLE);
        // The index tag is how the shared click listener finds which window bound was tapped.
        heroBlockCropIcon.setTag(index);
        heroBlockCropIcon.setTooltipText(mContext.getText(R.string.hero_rect_crop_icon));
        heroBlockCropIcon.setOnClickListener(mSmartCropIconOnClickListener);
        heroBlockLayout.startAnimation(heroBlockAnimation);
        heroBlockCropIcon.startAnimation(heroIconAnimation);
    }

    /**
     * Drops a hero that covers more than 70% of the screen. On a 1080x2400 screen (2,592,000 px),
     * the limit is about 1,814,400 px, so a 1000x2000 hero (2,000,000) is discarded and no block
     * is shown, while 800x1200 (960,000) is kept.
     */
    private void initHeroArea(Rect rect) {
        mHeroRect = rect;
        Point screenSize = AliveShotImageUtils.getScreenSize(mContext);
        int actualArea = rect.width() * rect.height();
        int screen_area = screenSize.x * screenSize.y;
        float areaRatio = (float) actualArea / screen_area;
        Log.i(TAG, "AliveShot threshold check  areaRatio:" + areaRatio);

        /* If detected hero rect is greater than 70% then discard it */
        if (actualArea > (screen_area * (double) 0.7f)) {
            mHeroRect = null;
        } else {
            mHeroRect = rect;
        }

        if (mHeroRect != null) {
            Log.i(TAG, "AliveShot init hero block : " + mHeroRect);
            initHeroBlock();
        }
    }

    /**
     * Does nothing in single mode; with several windows, it builds a block for each bound
     * regardless of the hero result.
     */
    private void initWindowBounds() {
        if (mTotalViewSize > 1) {
            initHeroBlock();
        }
    }

    /**
     * A plugin flag can disable snapping entirely, in which case mSmartSnapAvailable stays false
     * and updateSmartCropViewRect passes rectangles through unchanged.
     */
    private void initSmartSnap(List<Rect> engineOutputSavedBoundary) {
        if (CapturePluginManager.INSTANCE.readBoolean(mContext, "disableSmartCropSnap")) {
            Log.i(TAG, "Disable smart crop snap menu is enabled.");
            return;
        }

        int navBarHeight = NavigationBarUtils.getNavigationBarHeight(mContext);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(mContext);

        // adding top buffer
        RectF adjExtraBufferTop = new RectF(0, statusBarHeight, mImageWidth, statusBarHeight);
        //adding bottom buffer
        RectF adjExtraBufferBottom = new RectF(0, mImageHeight - navBarHeight, mImageWidth, mImageHeight - navBarHeight);
        // The first three candidates are the whole image and two full-width zero-height lines: one
        // at the status bar's bottom and one just above the navigation bar. RectF.intersects needs
        // strict overlap, so a line is tested only while the crop rectangle spans it.
        mEngineResultRectList = new ArrayList<>(engineOutputSavedBoundary.size() + 3);
        mEngineResultRectList.add(new RectF(0, 0, mImageWidth, mImageHeight));
        mEngineResultRectList.add(adjExtraBufferTop);
        mEngineResultRectList.add(adjExtraBufferBottom);

        // Only boundaries larger than a third of the shorter image side on both axes, and no
        // larger than the image, are kept. For a 1080x2400 image the threshold is 360, so a
        // 400x300 boundary is dropped and a 500x400 one is kept.
        int smallestDimension = Math.min(mImageWidth, mImageHeight);
        int adjustOffset = smallestDimension / 3;

        int boundarySize = engineOutputSavedBoundary.size();

        for (int i = 0; i < boundarySize; i++) {
            Rect r = engineOutputSavedBoundary.get(i);
            int width = r.width();
            int height = r.height();
            if (width > adjustOffset && height > adjustOffset && width <= mImageWidth && height <= mImageHeight) {
                RectF roundRect = new RectF(r);
                mEngineResultRectList.add(roundRect);
            }
        }
        // Snapping is enabled even if no boundary passed the filter, since the three fixed
        // candidates are always present.
        mSmartSnapAvailable = true;
    }

    /**
     * Sends the result as a message so that the view building in handleMessage runs on mHandler's
     * looper rather than on the caller's thread.
     */
    private void initiateHeroResult(Rect heroRect) {
        Message message = new Message();
        message.what = MSG_EXTRACT_COMPLETE;
        message.obj = heroRect;
        mHandler.sendMessage(message);
    }

    // Static accessors used by the inner classes and by HeroRectRunner
    public static void initHeroBlockAfterConfigChange(HeroRectManager heroRectManager) {
        heroRectManager.runInitHeroBlock();
    }

    public static void startHeroEntryAnimations(HeroRectManager heroRectManager) {
        heroRectManager.runHeroEntryAnimations();
    }

    public static BoundaryExtractor getBoundaryExtractor(HeroRectManager heroRectManager) {
        return heroRectManager.mBoundaryExtractor;
    }

    public static Context getContext(HeroRectManager heroRectManager) {
        return heroRectManager.mContext;
    }

    public static ExtractResultListener getExtractResultListener(HeroRectManager heroRectManager) {
        return heroRectManager.mExtractResultListener;
    }

    public static Handler getHeroBlockSuggestionHandler(HeroRectManager heroRectManager) {
        return heroRectManager.mHeroBlockSuggestionHandler;
    }

    public static Runnable getHeroBlockSuggestionRunnable(HeroRectManager heroRectManager) {
        return heroRectManager.mHeroBlockSuggestionRunnable;
    }

    public static Rect getHeroRect(HeroRectManager heroRectManager) {
        return heroRectManager.mHeroRect;
    }

    public static SmartCropInterface getSmartCropInterface(HeroRectManager heroRectManager) {
        return heroRectManager.mSmartCropInterface;
    }

    public static int getTotalViewSize(HeroRectManager heroRectManager) {
        return heroRectManager.mTotalViewSize;
    }

    /**
     * The resource dimension is multiplied by the display density and cached. A result of 0 is
     * indistinguishable from "not computed", so it would be recomputed on every call.
     */
    private float getSnapMargin() {
        if (mSmartCropSnapMargin == 0) {
            mSmartCropSnapMargin = mContext.getResources().getDimension(R.dimen.snap_margin) * mContext.getResources().getDisplayMetrics().density;
        }
        return mSmartCropSnapMargin;
    }

    /**
     * Returns a shifted copy so the stored window bound is left untouched; for example, a bound
     * with top 300 and a status bar height of 80 yields top 220.
     */
    private Rect getHideStatusNavigationBarRect(Rect windowBoundRect) {
        Rect rect = new Rect(windowBoundRect);
        rect.offset(0, -mStatusBarHeight);
        return rect;
    }

    /**
     * Single mode always answers with mHeroRect whatever the index; otherwise the index must be a
     * valid position in mWindowBounds.
     */
    private Rect getViewRect(int windowBoundIndex) {
        Rect rect;
        if (mTotalViewSize == 1) {
            rect = mHeroRect;
        } else {
            rect = mWindowBounds.get(windowBoundIndex);
        }
        return rect;
    }

    public static void setBoundaryExtractor(HeroRectManager heroRectManager, BoundaryExtractor boundaryExtractor) {
        heroRectManager.mBoundaryExtractor = boundaryExtractor;
    }

    public static void setHeroRect(HeroRectManager heroRectManager, Rect rect) {
        heroRectManager.mHeroRect = rect;
    }

    /**
     * Only removes the views; mIsHeroBlockVisible and any pending suggestion runnable keep their
     * current state.
     */
    public void removeAllViewsFromHeroContainer() {
        mHeroContainer.removeAllViews();
    }

    public static Rect adjustRectForHideStatusBar(HeroRectManager heroRectManager, Rect rect) {
        return heroRectManager.getHideStatusNavigationBarRect(rect);
    }

    public static Rect getViewRect2(HeroRectManager heroRectManager, int windowBoundIndex) {
        return heroRectManager.getViewRect(windowBoundIndex);
    }

    public static void initHeroArea2(HeroRectManager heroRectManager, Rect rect) {
        heroRectManager.initHeroArea(rect);
    }

    public static void initSmartSnap2(HeroRectManager heroRectManager, List list) {
        heroRectManager.initSmartSnap(list);
    }

    public static void initWindowBounds2(HeroRectManager heroRectManager) {
        heroRectManager.initWindowBounds();
    }

    public static void initiateHeroResult2(HeroRectManager heroRectManager, Rect rect) {
        heroRectManager.initiateHeroResult(rect);
    }

    public static void markSmartCropUsed(HeroRectManager heroRectManager) {
        heroRectManager.mIsSmartCrop = true;
    }

    public static void showHeroBlockFadeoutAnimation2(HeroRectManager heroRectManager) {
        heroRectManager.showHeroBlockFadeoutAnimation();
    }

    public static void showHeroIconFadeoutAnimation2(HeroRectManager heroRectManager) {
        heroRectManager.showHeroIconFadeoutAnimation();
    }

    public static RectF sourceRectToViewRect2(HeroRectManager heroRectManager, RectF rectF) {
        return heroRectManager.sourceRectToViewRect(rectF);
    }

    public static String getLogTag() {
        return TAG;
    }

    /**
     * "Select" means the final crop is a uniform scale of the chosen hero rect. For example, hero
     * 400x200 and crop 800x400 give ratios 2.0 and 2.0 ("Select"), while a crop of 800x300 gives
     * 2.0 vs 1.5 ("Select and Adjust"). It relies on mHeroRect being set by the icon tap that also
     * sets mIsSmartCrop.
     */
    public String getSmartCropDetail(boolean hasClickedSmartCrop, RectF rect) {
        if (hasClickedSmartCrop && mIsSmartCrop) {
            double diff = Math.abs((rect.width() / mHeroRect.width()) - (rect.height() / mHeroRect.height()));
            if (diff <= 0.001) {
                return "Select";
            } else {
                return "Select and Adjust";
            }
        } else {
            return "Do not select";
        }
    }

    /**
     * Same ratio test as getSmartCropDetail, but against the last snap result; it returns "None"
     * when no snap has happened yet.
     */
    public String getSmartSnapDetail(boolean hasClickedSmartCrop, RectF rect) {
        if (hasClickedSmartCrop && mSnapSuggestionRect != null) {
            double diff = Math.abs((rect.width() / mSnapSuggestionRect.width()) - (rect.height() / mSnapSuggestionRect.height()));
            if (diff <= 0.001) {
                return "Snap crop";
            } else {
                return "Manual crop";
            }
        } else {
            return "None";
        }
    }

    /**
     * The handler exists only after initHeroBlock has run, hence the null check before cancelling
     * its runnable.
     */
    public void hideSmartCropIcons() {
        if (mHeroBlockSuggestionHandler != null) {
            mHeroBlockSuggestionHandler.removeCallbacks(mHeroBlockSuggestionRunnable);
        }
        showHeroBlockFadeoutAnimation();
        showHeroIconFadeoutAnimation();
    }

    /**
     * Resets the tap flag and hero before extraction, so stale results are not reported while the
     * new run is in progress. The extractor is created, wired and run on a new thread, and its
     * listener later reports back through initiateHeroResult.
     */
    public void initBoundaryExtractor(String imagePathForEngine) {
        mIsSmartCrop = false;
        mHeroRect = null;
        new Thread() {
            @Override
            public void run() {
                mBoundaryExtractor = new BoundaryExtractor(mContext, imagePathForEngine, false);
                mBoundaryExtractor.setExtractResultListener(mExtractResultListener);
                mBoundaryExtractor.extract();
            }
        }.start();
    }

    /**
     * Hides the container immediately and posts HeroRectRunner with argument 0 after 100 ms; the
     * container becomes visible again only when initHeroBlock runs.
     */
    public void onConfigChange() {
        mHeroContainer.setVisibility(View.GONE);
        new Handler().postDelayed(new HeroRectRunner(this, 0), 100);
    }

    /**
     * Image dimensions in source pixels, used by initSmartSnap to build the full-image and
     * bar-line candidates and to filter boundaries.
     */
    public void setImageSize(int imageWidth, int imageHeight) {
        mImageWidth = imageWidth;
        mImageHeight = imageHeight;
    }

    /**
     * Converts the dragged view rect to image coordinates and snaps each edge independently to the
     * closest candidate edge within the snap margin, then converts back and pushes the result.
     * Without snap data, the rect is passed through untouched.
     */
    public void updateSmartCropViewRect(RectF viewRectF) {
        if (!mSmartSnapAvailable) {
            mSmartCropInterface.updateCropRect(viewRectF.left, viewRectF.top, viewRectF.right, viewRectF.bottom);
            return;
        }
        RectF imageRect = mSmartCropInterface.getTranslatedRect(viewRectF);
        RectF snapRects;
        float snapMargin = getSnapMargin();
        float left = imageRect.left;
        float top = imageRect.top;
        float right = imageRect.right;
        float bottom = imageRect.bottom;

        int leftDiff;
        int topDiff;
        int rightDiff;
        int bottomDiff;
        float snapleft = snapMargin;
        float snapTop = snapMargin;
        float snapRight = snapMargin;
        float snapBottom = snapMargin;

        // Edges that moved by more than 1 px; an edge can appear more than once if several
        // candidates improve it.
        ArrayList<Integer> changedEdges = new ArrayList<>();
        for (RectF r : mEngineResultRectList) {
            // Within one candidate, each edge snaps when its truncated distance is within the
            // margin and no larger than the best so far; ties go to the later candidate. For
            // example, with margin 30 and crop left 105, a candidate at 100 (diff 5) snaps left to
            // 100 and tightens the limit to 5, so a later candidate at 112 (diff 7) is ignored.
            if (RectF.intersects(imageRect, r)) {
                leftDiff = (int) Math.abs(imageRect.left - r.left);
                if (leftDiff <= snapMargin) {
                    if (leftDiff <= snapleft) {
                        left = r.left;
                        // Differences of 0 or 1 px still snap but are not recorded, so an edge
                        // already resting on a boundary does not trigger vibration.
                        if (leftDiff > 1) {
                            changedEdges.add(LOCATION_LEFT);
                        }
                        snapleft = leftDiff;
                    }
                }
                topDiff = (int) Math.abs(imageRect.top - r.top);
                if (topDiff <= snapMargin) {
                    if (topDiff <= snapTop) {
                        top = r.top;
                        if (topDiff > 1) {
                            changedEdges.add(LOCATION_TOP);
                        }
                        snapTop = topDiff;
                    }
                }
                rightDiff = (int) Math.abs(imageRect.right - r.right);
                if (rightDiff <= snapMargin) {
                    if (rightDiff <= snapRight) {
                        right = r.right;
                        if (rightDiff > 1) {
                            changedEdges.add(LOCATION_RIGHT);
                        }
                        snapRight = rightDiff;
                    }
                }
                bottomDiff = (int) Math.abs(imageRect.bottom - r.bottom);
                if (bottomDiff <= snapMargin) {
                    if (bottomDiff <= snapBottom) {
                        bottom = r.bottom;
                        if (bottomDiff > 1) {
                            changedEdges.add(LOCATION_BOTTOM);
                        }
                        snapBottom = bottomDiff;
                    }
                }
            }
        }

        // The snapped rect is still in image coordinates and is converted back to view coordinates
        // before it is stored and sent to the view.
        snapRects = new RectF(left, top, right, bottom);
        RectF viewRect = sourceRectToViewRect(snapRects);
        mSnapSuggestionRect = viewRect;
        mSmartCropInterface.updateCropRect(viewRect.left, viewRect.top, viewRect.right, viewRect.bottom);
        playHapticFeedback(changedEdges);
        // Updated only after playHapticFeedback, which needs the previous snap to compare against.
        mCurrentSnapRect = new RectF(mSnapSuggestionRect);
    }

    /**
     * Vibrates at most once per update, and only if a recorded edge now differs from the previous
     * snap, so holding an edge on the same boundary stays silent.
     */
    private void playHapticFeedback(List<Integer> edges) {
        for (int fromLocation : edges) {
            switch (fromLocation) {
                case LOCATION_LEFT:
                    if (Float.compare(mCurrentSnapRect.left, mSnapSuggestionRect.left) != 0) {
                        snapHapticFeedback();
                        return;
                    }
                    break;
                case LOCATION_TOP:
                    if (Float.compare(mCurrentSnapRect.top, mSnapSuggestionRect.top) != 0) {
                        snapHapticFeedback();
                        return;
                    }
                    break;
                case LOCATION_RIGHT:
                    if (Float.compare(mCurrentSnapRect.right, mSnapSuggestionRect.right) != 0) {
                        snapHapticFeedback();
                        return;
                    }
                    break;
                case LOCATION_BOTTOM:
                    if (Float.compare(mCurrentSnapRect.bottom, mSnapSuggestionRect.bottom) != 0) {
                        snapHapticFeedback();
                        return;
                    }
                    break;
            }
        }
    }

    /**
     * Fades out every block and sets it GONE when the animation ends. Each child gets its own
     * Animation instance so that each listener hides its own view.
     */
    private void showHeroBlockFadeoutAnimation() {
        if (mIsHeroBlockVisible) {
            mIsHeroBlockVisible = false;
            int childCount = mHeroContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View heroBlockView = mHeroContainer.getChildAt(i).findViewById(R.id.heroBlock_layout);
                Animation heroExitAnimation = AnimationUtils.loadAnimation(mContext, R.anim.hero_exit_animation);
                heroExitAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        heroBlockView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                });
                heroExitAnimation.setInterpolator(new SineInOut80());
                heroBlockView.clearAnimation();
                heroBlockView.startAnimation(heroExitAnimation);
            }
        }
    }

    /**
     * Has no visibility flag; instead, only icons still visible are faded. At the end of the
     * animation, the click listener and clickability are removed, so a faded icon can no longer
     * start a crop.
     */
    private void showHeroIconFadeoutAnimation() {
        int childCount = mHeroContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View heroIconLayout = mHeroContainer.getChildAt(i).findViewById(R.id.smart_crop_icon_root_layout);
            if (heroIconLayout != null && heroIconLayout.getVisibility() == View.VISIBLE) {
                Animation heroExitAnimation = AnimationUtils.loadAnimation(mContext, R.anim.hero_exit_animation);
                heroExitAnimation.setInterpolator(new SineInOut80());
                heroExitAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        heroIconLayout.setVisibility(View.GONE);
                        heroIconLayout.setOnClickListener(null);
                        heroIconLayout.setClickable(false);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                });
                heroIconLayout.clearAnimation();
                heroIconLayout.startAnimation(heroExitAnimation);
            }
        }
    }

    /**
     * One animation instance is shared by every icon, and each child is expected to contain the
     * icon view.
     */
    private void showHeroIconScaleDownAnimation() {
        Animation scaleDownAnimation = AnimationUtils.loadAnimation(mContext, R.anim.hero_icon_scaledown_animation);
        scaleDownAnimation.setInterpolator(new SineInOut80());
        int childCount = mHeroContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View heroIconLayout = mHeroContainer.getChildAt(i).findViewById(R.id.smart_crop_icon_root_layout);
            heroIconLayout.clearAnimation();
            heroIconLayout.startAnimation(scaleDownAnimation);
        }
    }

    /**
     * Plays a touch-magnitude vibration through HapticFeedbackUtils; it is reached at most once
     * per snap update.
     */
    private void snapHapticFeedback() {
        HapticFeedbackUtils.playVibration(mContext, SemVibrationEffect.SemMagnitudeType.TYPE_TOUCH, 41, null);
    }

    /**
     * Reads the delta and zoom on every call, so the mapping follows the current pan and zoom of
     * the image.
     */
    private RectF sourceRectToViewRect(RectF rectF) {
        return ScreenWriterUtils.sourceRectToViewRect(rectF, mSmartCropInterface.getImageDelta(), mSmartCropInterface.getImageZoomRatio());
    }

    /**
     * In landscape, adjusts the incoming right margin by the camera cutout height minus the
     * navigation bar offset. For example, with margin 200, cutout 80 and offset 48, ROTATION_90
     * gives 200+32 = 232 and ROTATION_270 gives 200-32 = 168; other rotations return 200
     * unchanged.
     */
    private int rightMarginForLandscapeMode(int isShiftApplied) {
        Display display = mContext.getDisplay();
        int rotation = display.getRotation();

        if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
            Rect cameraCutOutRect = DeviceUtils.getCameraCutOutRect(mContext);
            boolean isGestureNavigationBar = NavigationBarUtils.isGestureNavBarEnabled(mContext);
            int landscapeOffset = 0;
            if (!isGestureNavigationBar) {
                // In non-gesture navigation style, the navigation bar is only
                // considered when the focus window starts at the top
                if (mFocusWindow != null) {
                    if (mFocusWindow != null && mFocusWindow.top == 0) {
                        landscapeOffset = NavigationBarUtils.getNavigationBarHeight(mContext);
                    }
                }
            } else {
                landscapeOffset = NavigationBarUtils.getNavigationBarHeight(mContext);
            }

            // With no cutout, only the navigation bar offset is applied, with the opposite sign
            // for each of the two landscape rotations.
            int shift = cameraCutOutRect == null ? 0 : cameraCutOutRect.height();
            if (rotation == Surface.ROTATION_90) {
                isShiftApplied += shift - landscapeOffset;
            } else if (rotation == Surface.ROTATION_270) {
                isShiftApplied -= shift - landscapeOffset;
            }
        }
        return isShiftApplied;
    }
}
