/*
 * Hosts a pinned screenshot in a floating window. It builds a ThumbnailView that holds the image
 * and its toolbar menu, plus a TrashBoxLayout, adds both to the window after an optional delay,
 * and lets the window report only the pin, its hover area and the visible menu as touchable
 * through an internal-insets listener. Touches on the thumbnail go to an outside touch listener.
 * The owner drives the move, in-area, collapse and expand animations, and each of them reports the
 * new frame rect to the animation-end listener through a handler. Unless the image is a GIF, a
 * background text-extraction task can add a menu button that opens a text-selection layer, while
 * the save, minimize and close buttons go to the OnUiActionListener behind a short lock that drops
 * repeated taps.
 */
package com.samsung.android.app.smartcapture.pinscreen.pin;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;


import com.airbnb.lottie.LottieAnimationView;
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult;
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.feature.FeatureUtils;
import com.samsung.android.app.smartcapture.baseutil.file.MediaUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.reflections.ReflectionContainer;
import com.samsung.android.app.smartcapture.baseutil.reflections.ViewTreeObserverOnComputeInternalInsetsListenerReflection;
import com.samsung.android.app.smartcapture.baseutil.smartclip.SmartClipAnimator;
import com.samsung.android.app.smartcapture.baseutil.view.CaptureUtils;
import com.samsung.android.app.smartcapture.baseutil.view.NavigationBarUtils;
import com.samsung.android.app.smartcapture.baseutil.view.StatusBarUtils;
import com.samsung.android.app.smartcapture.baseutil.view.ViewHelper;
import com.samsung.android.app.smartcapture.pinscreen.R;
import com.samsung.android.app.smartcapture.pinscreen.util.PinScreenSamsungAnalyticsUtil;
import com.samsung.android.app.smartcapture.pinscreen.util.PinScreenUtils;
import com.samsung.android.app.smartcapture.solution.vision.textextraction.TextExtractionAsyncTask;

import java.io.File;
import java.util.Locale;

import kotlin.Pair;

public class FloatingWindow implements TrashBoxLayout.TrashBoxAnimationListener, OnFloatingViewTouchListener {
    private static final String TAG = FloatingWindow.class.getSimpleName();
    /**
     * Corner codes that setMenuLocation picks and setMenuGravityInternal turns into gravity and
     * margins, naming which corner of the window the toolbar menu is attached to.
     */
    private static final int LEFT_TOP = 1, LEFT_BOTTOM = 2, RIGHT_TOP = 3, RIGHT_BOTTOM = 4;
    /**
     * Message id sent by requestNewFloatingPosition; the position handler ignores any message with
     * another id.
     */
    private static int HANDLE_MESSAGE_REQUEST_NEW_POSITION = 1001;
    /**
     * Milliseconds that the on-going-option lock stays held after a menu action before the handler
     * below releases it.
     */
    private static final int HIDE_PIN_MENU_DELAY = 500;
    /**
     * Curve shared by the menu show and hide animations; startCloseAnimation builds its own
     * instance with the same control points.
     */
    private final PathInterpolator mMenuAnimationInterpolator = new PathInterpolator(0.4f, 0f, 1f, 1f);
    private OnUiActionListener mOnUiActionListener = null;
    /**
     * Exists only while the text-extraction button is toggled on; dismissTextExtraction sets it
     * back to null, so every null check below means no selection layer is shown.
     */
    private FloatingWindowTextExtraction mFloatingWindowTextExtraction = null;
    private Context mContext;
    private Window mFloatingWindow;
    /**
     * Proxy object returned by the reflection helper and registered on the thumbnail's view tree
     * observer in initComputeInternalInsetsListener.
     */
    private Object mInsetCompute;
    /**
     * The menu container is looked up once in initFloatingMenuView; the text-extraction button
     * stays null until OCR results arrive in setupTextExtractionButton.
     */
    private View mFloatingMenuView, mTextExtractionButtonView;
    private TrashBoxLayout mTrashBoxLayout;
    private final ThumbnailView mThumbnailView;
    private View mDecorView;
    /**
     * Created lazily by the first startCollapseAnimation; startExpandAnimation and the start
     * listener in startAnimation call it without a null check, so an expand has to follow at least
     * one collapse.
     */
    private PinHoverController mPinHoverController;
    /**
     * Minimized pin view, shown after the collapse animation has ended.
     */
    private View mMiniThumbnailImageView;

    private Drawable mCapturedImage;
    private SmartClipAnimator mInAreaAnimator;

    private boolean mIsGif;
    /**
     * mCropRect is the captured area used to size the pin; mOverlappingHandleRect is written by
     * isSelectionHandleOverlapWithToolbar and read right after it returns true.
     */
    private Rect mCropRect, mOverlappingHandleRect;
    /**
     * Scale applied to the crop rect to get the displayed image size, and passed on to the
     * text-extraction layer.
     */
    private float mResizeScaleRate;
    /**
     * Becomes true once OCR returns a result bundle; it widens the menu, reveals the extraction
     * button and changes how setMenuGravityInternal sets the inner gravity.
     */
    private boolean mShouldShowTextExtractionButton = false;
    /**
     * Toggle state of the extraction button, flipped on each click and cleared by
     * dismissTextExtraction; it picks the checked or unchecked style when the menu is shown.
     */
    private boolean isVisionTextButtonEnabled = false;
    private boolean mIsTextExtractionViewStarted = false;
    /**
     * mIsOnGoingOption is the tap lock taken by isCanGoingOption; mIsAnimating is true while an
     * in-area, collapse or expand animation runs, and setDecorViewVisibility ignores requests
     * during that time.
     */
    private boolean mTrashInFocus, mIsOnGoingOption, mIsAnimating, mIsNightMode, mIsRTLMode;
    /**
     * Screen bounds of the trash button, captured by showTrashBox and tested by isTrashInFocus.
     */
    private int mTrashLeft, mTrashRight, mTrashTop, mTrashBottom;
    /**
     * Extra space the window keeps around the frame so the menu is not clipped, filled in by
     * calculateThumbnailViewSize and subtracted again when the window is positioned or expanded.
     */
    private int mLeftRightWindowMargin = 0, mTopBottomWindowMargin = 0, mScreenCenter;
    /**
     * Frame geometry saved when a collapse starts; the expand animation sizes its target and
     * restores the frame from it.
     */
    private Rect mOriginalFrameViewRect = new Rect();
    private Rect mOriginalContainerViewRect = new Rect();
    /**
     * Set by setMenuLocation when the frame runs past the screen bottom while its top is above the
     * status bar; in that state, text-selection callbacks move or hide the menu so it does not
     * cover the selection handles.
     */
    private boolean mIsPinMenuOverlappingWithWindow = false;
    private String mSavedFilePath;
    private TextExtractionAsyncTask mTextExtractionAsyncTask;
    /**
     * Reset before the OCR task starts; when it is true, setupTextExtractionButton ignores the
     * result.
     */
    private boolean mIsTextExtractionAsyncTaskCancelled;
    /**
     * Locale at construction time, compared in onConfigurationChanged to decide whether the menu
     * listeners and trash box must be rebuilt.
     */
    private Locale mLocale;
    /**
     * Releases the tap lock one message after isCanGoingOption takes it; removeMessages(0) drops
     * any other pending release so that only one runs.
     */
    private Handler mOnGoingOptionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            removeMessages(0);
            mIsOnGoingOption = false;
        }
    };
    /**
     * Delivers the frame rect from the message queue instead of from inside an animator callback.
     * The end listener is used without a null check, so it must be set before any animation
     * finishes.
     */
    private Handler mRequestNewPositionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == HANDLE_MESSAGE_REQUEST_NEW_POSITION) {
                mOnFloatingAnimationEndListener.onFloatingAnimationEnd(mThumbnailView.getFrameRect());
            }
        }
    };
    /**
     * Defers the extraction button's unchecked styling to a later message after the layer is
     * dismissed.
     */
    private Handler mTextExtractIconUpdateHandler = new Handler();

    private OnFloatingAnimationEndListener mOnFloatingAnimationEndListener;
    private OnFloatingWindowTouchListener mOnFloatingWindowTouchListener;
    private OnSystemUiVisibilityChangeListener mOnSystemUiVisibilityChangeListener;

    private OnGuidePopVisibilityChangeListener mOnGuidePopVisibilityChangeListener;
    private final boolean mFromPreview;
    private View.OnHoverListener mPinResizeHoverListener;
    private Point mThumbnailViewSize;
    /**
     * Recomputed on every insets pass: content and visible insets are cleared, and the touchable
     * region becomes the union of the thumbnail container, the hover rect once a hover controller
     * exists, and the menu rect only while the menu is visible, so touches elsewhere are not
     * reported as belonging to this window.
     */
    private final ViewTreeObserverOnComputeInternalInsetsListenerReflection mComputeListenerReflection =
            new ViewTreeObserverOnComputeInternalInsetsListenerReflection() {
                @Override
                public void onComputeInternalInsets(Object inoutInfo) {
                    ReflectionContainer.getViewTreeObserverInternalInsetsInfo().contentInsetsSetEmpty(inoutInfo);
                    ReflectionContainer.getViewTreeObserverInternalInsetsInfo().visibleInsetsSetEmpty(inoutInfo);
                    Region touchableRegion = ReflectionContainer.getViewTreeObserverInternalInsetsInfo().getTouchableRegion(inoutInfo);

                    // When the region object is missing, no areas are added, but the region mode
                    // is still set below.
                    if (touchableRegion != null) {
                        touchableRegion.union(mThumbnailView.getThumbnailContainerRect());

                        if (mPinHoverController != null) {
                            touchableRegion.union(mPinHoverController.getHoverRect());
                        }

                        if (mFloatingMenuView.getVisibility() == View.VISIBLE) {
                            touchableRegion.union(getFloatingMenuRect());
                        }
                    }

                    ReflectionContainer.getViewTreeObserverInternalInsetsInfo().setTouchableInsets(inoutInfo,
                            ReflectionContainer.getViewTreeObserverInternalInsetsInfo().TOUCHABLE_INSETS_REGION);
                }
            };

    /**
     * Adds padding on both sides of the image, then widens the window when half the frame is
     * narrower than the menu plus its border, so a menu attached at either corner still fits. For
     * example, an image of 300x200 with padding 10 gives a frame of 320x220; if menu width plus
     * border is 200, then 160 < 200 gives a margin of 40, so the window is 400 wide and
     * mLeftRightWindowMargin is 40. The height always gains one menu height above and one below.
     */
    public Point calculateThumbnailViewSize(Point frameViewSize) {
        Point thumbnailViewSize = new Point();
        int menuWidth = mContext.getResources().getDimensionPixelSize(R.dimen.pin_ui_floating_menu_container_width);
        int menuHeight = mContext.getResources().getDimensionPixelSize(R.dimen.pin_ui_floating_menu_container_height);
        int framePadding = mContext.getResources().getDimensionPixelSize(R.dimen.pin_ui_thumbnail_frame_padding);
        int pinMenuBorder = mContext.getResources().getDimensionPixelSize(R.dimen.pin_ui_floating_menu_border);

        // handling frameViewSize
        int frameWidth = frameViewSize.x + 2 * framePadding;
        int frameHeight = frameViewSize.y + 2 * framePadding;

        // handling windowView
        if ((frameWidth / 2) >= (menuWidth + pinMenuBorder)) {
            // check if thumbnail is larger than pin menu
            thumbnailViewSize.x = frameWidth;
        } else {
            // set window width to avoid clipping pin menu
            int margin = (menuWidth + pinMenuBorder) - (frameWidth / 2);
            thumbnailViewSize.x = frameWidth + (2 * margin);
            mLeftRightWindowMargin = margin;
        }
        // The menu can sit above or below the frame, so the vertical margin is always one full
        // menu height.
        mTopBottomWindowMargin = menuHeight;
        // consider menuHeight to not clip pin menu
        thumbnailViewSize.y = frameHeight + (2 * menuHeight);

        Log.d(TAG, "calculateThumbnailViewSize : " + thumbnailViewSize);
        return thumbnailViewSize;
    }

    /**
     * The order matters: the ThumbnailView must exist before the menu lookup, the size calculation
     * and the insets listener, because all three read views inside it.
     */
    public FloatingWindow(Context context, Window floatingWindow, Rect cropRect, float resizeScaleRate, boolean fromPreview, String saveFilePath, boolean isGif) {
        mContext = context;
        mFloatingWindow = floatingWindow;
        mCropRect = cropRect;
        mResizeScaleRate = resizeScaleRate;
        mFromPreview = fromPreview;
        mSavedFilePath = saveFilePath;
        mIsGif = isGif;
        // The first configured locale, compared with the new one on configuration changes.
        mLocale = mContext.getResources().getConfiguration().getLocales().get(0);

        // The window registers itself as the thumbnail's touch listener and forwards events in
        // onFloatingViewTouch.
        mThumbnailView = new ThumbnailView(mContext);
        mThumbnailView.setFloatingViewOnTouchListener(this);
        mThumbnailView.switchTransparent();
        mThumbnailView.setWindowColor(android.R.color.transparent);

        // The trash box gets this object as its animation listener, so onTrashBoxAnimationEnd is
        // called back when its animation ends.
        mTrashBoxLayout = new TrashBoxLayout(mContext, mFloatingWindow);
        mTrashBoxLayout.setAnimationListener(this);

        // The content views are added from a posted task, 100 ms later when started from the
        // preview and on the next loop otherwise, so they are attached only after the constructor
        // returns; the decor stays invisible until the owner calls setDecorViewVisibility.
        mDecorView = mFloatingWindow.getDecorView();
        // Adding the content views is delayed when started from the preview.
        mDecorView.postDelayed(this::addContentViews, mFromPreview ? 100 : 0);
        mDecorView.setVisibility(View.INVISIBLE);

        // The window lays out behind the system bars and hides both the status and navigation
        // bars, so positions below use real screen coordinates.
        mFloatingWindow.setDecorFitsSystemWindows(false);
        WindowInsetsController windowInsetsController = mFloatingWindow.getInsetsController();
        if (windowInsetsController != null) {
            windowInsetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
        }

        // May start the OCR task, whose result later reshapes the menu.
        initFloatingMenuView();
        mMiniThumbnailImageView = mThumbnailView.findViewById(R.id.minimized_pin_image_layout);
        mIsRTLMode = DeviceUtils.isLayoutRtl(mContext);
        mIsNightMode = DeviceUtils.isNightMode(mContext);

        // Only a change to fully visible is forwarded; that listener is used without a null check,
        // so it must be set before the system bars can reappear.
        mDecorView.setOnSystemUiVisibilityChangeListener(visibility -> {
            if (visibility == View.VISIBLE) {
                mOnSystemUiVisibilityChangeListener.onSystemUiVisibilityChange(true);
            }
        });

        // Sizes the window from the resized image, which also fills in the margins used by every
        // later positioning call.
        mThumbnailViewSize = calculateThumbnailViewSize(
                PinScreenUtils.getResizedPinImageSize(mCropRect, mResizeScaleRate));
        mThumbnailView.resizeFrame(mThumbnailViewSize.x, mThumbnailViewSize.y);

        initComputeInternalInsetsListener();
    }

    /**
     * Requests made while an animation is running are dropped, not queued, so the caller has to
     * ask again once isAnimating is false.
     */
    public void setDecorViewVisibility(int visibility) {
        Log.i(TAG, "setDecorViewVisibility() : " + visibility + ", isAnimating : " + isAnimating());
        if (mDecorView != null) {
            if (!isAnimating()) {
                mDecorView.setVisibility(visibility);
            }
        } else {
            Log.d(TAG, "setDecorViewVisibility() : mDecorView is NULL");
        }
    }

    /**
     * Always tints the blur background, then either turns on partial blur with the toolbar corner
     * radius or turns blur off and uses the plain toolbar drawable. The flag is what turns blur
     * on: callers pass true after the menu has finished showing and false when hiding or closing.
     */
    private void applyMenuBlur(boolean isGif) {
        View view = mFloatingMenuView.findViewById(R.id.view_for_blur_background);
        Drawable drawable = view.getBackground();
        if (drawable != null) {
            drawable.setTint(mContext.getResources()
                    .getColor(R.color.smart_select_gif_toolbar_background, null));
        }

        if (isGif && CaptureUtils.isSupportBlur()) {
            ViewHelper.setPartialBlurForWindow(view,
                    mContext.getResources().getDimensionPixelSize(R.dimen.gif_toolbar_background_radius), 0);
        } else {
            ViewHelper.disablePartialBlur(view);
            mThumbnailView.findViewById(R.id.pin_ui_floating_menu_view).setBackgroundResource(R.drawable.pin_ui_toolbar_background_drawable);
        }
    }

    /**
     * Widens each selection handle by 40 px on both sides, builds the toolbar's rect from its x
     * and a top two heights above the frame bottom minus its bottom margin, and tests the start
     * handle and then the end handle. For example, with a frame bottom of 1000, a bottom margin of
     * 0 and a height of 60, the toolbar rect spans y 880 to 940. The handle that hit is stored in
     * mOverlappingHandleRect for the caller.
     */
    private boolean isSelectionHandleOverlapWithToolbar(View view, FrameLayout.LayoutParams params) {
        Pair<Rect, Rect> handlePosition = mFloatingWindowTextExtraction.getSelectionHandlePositions();
        Rect startRect = handlePosition.getFirst();
        Rect endRect = handlePosition.getSecond();

        // Trigger overlapping when handles are close to toolbar.
        int margin = 40;
        // A negative inset grows the rect horizontally and leaves its height as it is.
        startRect.inset(-margin, 0);
        endRect.inset(-margin, 0);

        View frameView = mThumbnailView.getFrameView();
        int viewStartX = (int) view.getX();
        int viewStartY = frameView.getBottom() - params.bottomMargin - params.height * 2;
        Rect btnRect = new Rect(viewStartX, viewStartY, viewStartX + params.width, viewStartY + params.height);
        // Rect.intersect shrinks btnRect only when it returns true, so the end-handle test still
        // uses the full toolbar rect.
        if (btnRect.intersect(startRect)) {
            mOverlappingHandleRect = startRect;
            return true;
        } else if (btnRect.intersect(endRect)) {
            mOverlappingHandleRect = endRect;
            return true;
        } else {
            return false;
        }
    }

    public void setSystemUiVisibilityChangeListener(OnSystemUiVisibilityChangeListener listener) {
        mOnSystemUiVisibilityChangeListener = listener;
    }

    public void setPinResizeHoverListener(View.OnHoverListener listener) {
        mPinResizeHoverListener = listener;
    }

    /**
     * With withAnimation false, a legacy Animation still running on the menu makes the call a
     * no-op. Showing starts from 80% scale and zero alpha, restyles the extraction button from its
     * toggle state, and turns blur on only when the 200 ms animation ends. Hiding runs the
     * reverse, turns blur off at once, and marks the menu INVISIBLE at the end.
     */
    public void setMenuViewVisibility(int visibility, boolean withAnimation) {
        Log.d(TAG, "setMenuViewVisibility() " + visibility);

        if (!withAnimation && (mFloatingMenuView.getAnimation() != null)
                && !mFloatingMenuView.getAnimation().hasEnded()) {
            return;
        }

        if (visibility == View.VISIBLE) {
            mFloatingMenuView.setScaleX(0.8f);
            mFloatingMenuView.setScaleY(0.8f);
            mFloatingMenuView.setAlpha(0f);
            mFloatingMenuView.setVisibility(View.VISIBLE);
            if (mShouldShowTextExtractionButton) {
                ImageView visionTextIcon = mThumbnailView.findViewById(R.id.vision_text_icon);
                if (isVisionTextButtonEnabled) {
                    Drawable textExtractButtonBackground = mContext.getResources().getDrawable(R.drawable.pin_ui_textextraction_background_color);
                    mThumbnailView.findViewById(R.id.vision_text_button).setBackground(textExtractButtonBackground);
                    visionTextIcon.setColorFilter(mContext.getColor(R.color.pin_to_screen_text_extraction_checked_color));
                } else {
                    mThumbnailView.findViewById(R.id.vision_text_button).setBackgroundResource(R.drawable.pin_ui_toolbar_icon_background);
                    visionTextIcon.setColorFilter(mContext.getColor(R.color.pin_to_screen_text_extraction_unchecked_color));
                }
                mTextExtractionButtonView.setVisibility(View.VISIBLE);
            }
            mFloatingMenuView.animate().alpha(1).scaleX(1).scaleY(1)
                    .setDuration(200).setInterpolator(mMenuAnimationInterpolator)
                    .withEndAction(() -> applyMenuBlur(true))
                    .start();
            // An analytics screen event is logged each time the menu is shown.
            PinScreenSamsungAnalyticsUtil.sendPinMenuScreenLog();
        } else {
            mFloatingMenuView.animate().alpha(0).scaleX(0.8f).scaleY(0.8f)
                    .setDuration(200).setInterpolator(mMenuAnimationInterpolator)
                    .withEndAction(() -> mFloatingMenuView.setVisibility(View.INVISIBLE)).start();
            applyMenuBlur(false);
        }
    }

    /**
     * Posted so it runs on the view's thread after pending layout; it passes false, so an
     * unfinished legacy menu animation blocks the toggle.
     */
    public void toggleMenuVisibility() {
        mFloatingMenuView.post(() -> {
            if (mFloatingMenuView.getVisibility() == View.VISIBLE) {
                setMenuViewVisibility(View.INVISIBLE, false);
            } else {
                setMenuViewVisibility(View.VISIBLE, false);
            }
        });
    }

    /**
     * Does nothing when the menu already has the requested visibility, and passes true so a
     * running animation never blocks it.
     */
    public void setMenuViewVisibility(int visibility) {
        mFloatingMenuView.post(() -> {
            if (mFloatingMenuView.getVisibility() != visibility) {
                setMenuViewVisibility(visibility, true);
            }
        });
    }

    /**
     * Changes visibility directly, without the scale, alpha, blur or button styling done by the
     * animated variant.
     */
    public void setMenuViewVisibilityWithoutAnimation(int visibility) {
        if (visibility == View.VISIBLE) {
            mFloatingMenuView.setVisibility(View.VISIBLE);
            if (mShouldShowTextExtractionButton) {
                mTextExtractionButtonView.setVisibility(View.VISIBLE);
            }
        } else {
            mFloatingMenuView.setVisibility(View.INVISIBLE);
            if (mShouldShowTextExtractionButton) {
                mTextExtractionButtonView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setFloatingAnimationEndListener(OnFloatingAnimationEndListener listener) {
        mOnFloatingAnimationEndListener = listener;
    }

    public int getMenuViewVisibility() {
        return mFloatingMenuView.getVisibility();
    }

    public void setFloatingWindowTouchListener(OnFloatingWindowTouchListener listener) {
        mOnFloatingWindowTouchListener = listener;
    }

    public void setGuidePopVisibilityChangeListener(OnGuidePopVisibilityChangeListener listener) {
        mOnGuidePopVisibilityChangeListener = listener;
    }

    /**
     * Falls back to the origin when there is no thumbnail.
     */
    public Point getPosition() {
        return mThumbnailView != null ? mThumbnailView.getFramePosition() : new Point(0, 0);
    }

    /**
     * Turns the menu's bounds in the frame into window coordinates by adding the frame position;
     * the insets listener adds this rect to the touchable region.
     */
    public Rect getFloatingMenuRect() {
        Point framePosition = mThumbnailView.getFramePosition();
        return new Rect(framePosition.x + mFloatingMenuView.getLeft(),
                framePosition.y + mFloatingMenuView.getTop(),
                framePosition.x + mFloatingMenuView.getRight(),
                framePosition.y + mFloatingMenuView.getBottom());
    }

    /**
     * Goes through the handler so the listener runs as its own message after the current animator
     * callback returns.
     */
    private void requestNewFloatingPosition() {
        Message msg = new Message();
        msg.what = HANDLE_MESSAGE_REQUEST_NEW_POSITION;
        mRequestNewPositionHandler.sendMessage(msg);
    }

    /**
     * Only changes of focus reach the trash layout, so repeated drag events with the same state do
     * not restart its update.
     */
    public void updateTrashBox(boolean inFocus) {
        if (mTrashInFocus != inFocus) {
            Log.d(TAG, "TrashBox - update");
            mTrashBoxLayout.updateTrashBoxLayout(inFocus);
            mTrashInFocus = inFocus;
        }
    }

    /**
     * Used only when the trash layout is rebuilt after a locale change; the first attach happens
     * in addContentViews.
     */
    private void addTrashBoxView() {
        ViewGroup.LayoutParams trashboxParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mFloatingWindow.addContentView(mTrashBoxLayout, trashboxParams);
    }

    /**
     * Caches the trash button bounds when the trash box is shown; isTrashInFocus tests against
     * these values, not the layout's live position.
     */
    public void showTrashBox() {
        Log.d(TAG, "TrashBox - Show");
        mTrashBoxLayout.animateVisibility(true);
        int trashButtonWidth = mTrashBoxLayout.getTrashButtonWidth();
        int trashButtonHeight = mTrashBoxLayout.getTrashButtonHeight();
        Point trashPosition = mTrashBoxLayout.getTrashboxLocation();
        mTrashLeft = trashPosition.x;
        mTrashTop = trashPosition.y;
        mTrashRight = mTrashLeft + trashButtonWidth;
        mTrashBottom = mTrashTop + trashButtonHeight;
    }

    /**
     * throwOut true runs the trash box's put-trash path; false only fades the trash box out.
     */
    public void hideTrashBox(boolean throwOut) {
        if (throwOut) {
            Log.d(TAG, "TrashBox - putTrash");
            mTrashBoxLayout.putTrash();
        } else {
            Log.d(TAG, "TrashBox - disappear");
            mTrashBoxLayout.animateVisibility(false);
        }
    }

    /**
     * Moves to the default place: right-aligned by getPinUiLeft and near the top by getPinUiTop
     * without a keyboard.
     */
    public void startingMoveAnimation(boolean fromPreview) {
        startingMoveAnimation(fromPreview, getPinUiLeft(), getPinUiTop(false));
    }

    /**
     * Animates the frame to (left, top) over the configured duration; at the end it reports the
     * new rect, tells the UI listener the pin is visible and attaches the resize hover listener.
     */
    public void startingMoveAnimation(boolean fromPreview, int left, int top) {
        View frameView = mThumbnailView.getFrameView();

        SmartClipAnimator animator = new SmartClipAnimator(mContext);
        animator.setInterpolator(new PathInterpolator(0.5f, 0f, 0.1f, 1f));
        animator.setDuration(mContext.getResources().getInteger(R.integer.animation_starting_move_time));
        animator.setXY(frameView, left, top);
        //  If animation is disable on developer option, should handle it as a end of animation
        if (DeviceUtils.isRemoveAnimationEnabled(mContext)) {
            requestNewFloatingPosition();
            mOnUiActionListener.onPinUiVisible();
        }
        animator.startAnimation(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // A pin coming from the preview keeps its frame hidden while it travels and shows
                // it on arrival.
                if (fromPreview) {
                    frameView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                requestNewFloatingPosition();
                if (fromPreview) {
                    frameView.setVisibility(View.VISIBLE);
                }
                mOnUiActionListener.onPinUiVisible();
                // The resize hover listener is attached only after the pin reaches its place.
                mThumbnailView.setOnHoverListener(mPinResizeHoverListener);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
    }

    private int getPinUiLeft() {
        return getPinUiLeft(false, 0);
    }

    /**
     * Right-aligns the frame: the display width, or x in two-pane mode, minus the frame-and-menu
     * width and the right margin. For example, a 1080 display, a 400 window with a 40 margin and a
     * right margin of 24 give 1080 - 360 - 24 = 696. This is shifted right by the navigation bar
     * height for orientation value 8 with navigation bar location 1, and left by the pinned edge
     * width when a pinned edge is active on the right.
     */
    private int getPinUiLeft(Boolean twoPane, int x) {
        int width = mThumbnailViewSize.x - mLeftRightWindowMargin;
        Point displayPoint = twoPane ? new Point(x, 0) : DeviceUtils.getRealScreenSize(mContext);
        int threshold = displayPoint.x - width - mContext.getResources().getDimensionPixelSize(R.dimen.pin_ui_floating_right_margin);

        // Add the navigation bar height for orientation 8 with the navigation bar at location 1.
        int currentOrientation = DeviceUtils.getCurrentOrientation(mContext);
        if (NavigationBarUtils.hasNavigationBar(mContext) && !NavigationBarUtils.isImmersiveModeOn(mContext)
                && currentOrientation == 8
                && NavigationBarUtils.getNavigationBarLocation(mContext) == 1) {
            threshold += NavigationBarUtils.getNavigationBarHeight(mContext);
        }

        if (DeviceUtils.isAppsEdgePinMode(mContext) && DeviceUtils.isEdgeActiveRight(mContext)) {
            threshold -= DeviceUtils.getPinnedEdgeWidth(mContext);
        }

        return threshold;
    }

    public int getPinUiTop(boolean keyboardVisible) {
        return getPinUiTop(keyboardVisible, false, 0);
    }

    /**
     * Outside two-pane mode, a frame taller than the screen in orientation 0 or 8 is placed so the
     * window starts one menu height above the status bar bottom; otherwise the top is the status
     * bar height plus padding. Without a keyboard, one menu height is subtracted because the
     * window keeps that margin above the frame. For example, a status bar of 80, padding of 16 and
     * a menu of 60 give 96 - 60 = 36.
     */
    public int getPinUiTop(boolean keyboardVisible, boolean twoPane, int top) {
        int currentOrientation = DeviceUtils.getCurrentOrientation(mContext);

        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.pin_ui_floating_top_padding);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(mContext);

        // get captured image size
        View frameView = mThumbnailView.getThumbNailFrameView();
        Point realSize = DeviceUtils.getRealScreenSize(mContext);

        int menuHeight = mContext.getResources().getDimensionPixelSize(R.dimen.pin_ui_floating_menu_container_height);
        // In two-pane mode the passed top is used as given.
        if (!twoPane) {
            if ((frameView.getHeight() > realSize.y) && (currentOrientation == 0
                    || currentOrientation == 8)) {
                return statusBarHeight - menuHeight;
            }
            top = statusBarHeight + padding;
        }

        if (keyboardVisible) {
            return top;
        }
        // subtract menu height to get the top position of the frame view
        return top - menuHeight;
    }

    /**
     * The menu starts hidden. OCR runs only for still images on devices that support text
     * extraction, and its result arrives later through setupTextExtractionButton.
     */
    private void initFloatingMenuView() {
        mFloatingMenuView = mThumbnailView.findViewById(R.id.floating_menu_container);
        initMenuButtons();
        mFloatingMenuView.setVisibility(View.INVISIBLE);
        if (mIsGif) {
            Log.i(TAG, "Cannot start TextExtraction. Floating view have Gif");
        } else {
            if (FeatureUtils.isTextExtractionSupported(mContext)) {
                executeTextExtractionAsyncTask();
            } else {
                Log.i(TAG, "TextExtraction is not supported");
            }
        }
    }

    /**
     * The task runs on the shared thread pool, and its completion listener is
     * setupTextExtractionButton; the cancel flag is cleared first so that a result from this run
     * is accepted.
     */
    private void executeTextExtractionAsyncTask() {
        mTextExtractionAsyncTask = new TextExtractionAsyncTask(mContext, mSavedFilePath,
                false);
        mIsTextExtractionAsyncTaskCancelled = false;
        mTextExtractionAsyncTask.setCompleteListener(this::setupTextExtractionButton);
        mTextExtractionAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Registers the insets proxy so the shared listener defines which parts of the window accept
     * touches.
     */
    private void initComputeInternalInsetsListener() {
        // Restrict the touchable region of the window to the pin views.
        mInsetCompute = mComputeListenerReflection.getProxyInstance();
        ReflectionContainer.getViewTreeObserver().
                addOnComputeInternalInsetsListener(mThumbnailView.getViewTreeObserver(), mInsetCompute);
    }

    /**
     * Applies the corner chosen by setMenuLocation. Without an OCR button the container is
     * narrowed to the basic menu width. Right corners always end-align the inner views, while left
     * corners start-align them only when there is no extraction button. The horizontal margin goes
     * on the side next to the window edge, with start and end swapped in RTL layouts.
     */
    private void setMenuGravityInternal(int location, int horizontalMargin, int verticalMargin, int bottomMargin) {
        FrameLayout.LayoutParams menuParams = ((FrameLayout.LayoutParams) mFloatingMenuView.getLayoutParams());
        FrameLayout.LayoutParams floatingMenuBlurParams = ((FrameLayout.LayoutParams) mFloatingMenuView.findViewById(R.id.view_for_blur_background).getLayoutParams());
        FrameLayout.LayoutParams menuViewParams = ((FrameLayout.LayoutParams) mFloatingMenuView.findViewById(R.id.pin_ui_floating_menu_view).getLayoutParams());
        // Both conditions have to hold, so once OCR results have arrived the wider width set in
        // setupTextExtractionButton is kept.
        if (!mShouldShowTextExtractionButton && (mTextExtractionButtonView == null)) {
            int menuWidth = mContext.getResources().getDimensionPixelSize(R.dimen.pin_ui_floating_menu_width);
            View menu = mThumbnailView.findViewById(R.id.floating_menu_container);
            FrameLayout.LayoutParams menuViewParam = ((FrameLayout.LayoutParams) menu.getLayoutParams());
            menuViewParam.width = menuWidth;
            menu.setLayoutParams(menuViewParam);
        }

        switch (location) {
            case LEFT_TOP:
                menuParams.gravity = Gravity.LEFT | Gravity.TOP;
                if (!mShouldShowTextExtractionButton) {
                    floatingMenuBlurParams.gravity = Gravity.START;
                    menuViewParams.gravity = Gravity.START;
                }
                if (mIsRTLMode) {
                    menuParams.setMarginEnd(horizontalMargin);
                } else {
                    menuParams.setMarginStart(horizontalMargin);
                }
                break;
            case LEFT_BOTTOM:
                menuParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
                if (!mShouldShowTextExtractionButton) {
                    floatingMenuBlurParams.gravity = Gravity.START;
                    menuViewParams.gravity = Gravity.START;
                }
                if (mIsRTLMode) {
                    menuParams.setMarginEnd(horizontalMargin);
                } else {
                    menuParams.setMarginStart(horizontalMargin);
                }
                break;
            case RIGHT_TOP:
                menuParams.gravity = Gravity.RIGHT | Gravity.TOP;
                floatingMenuBlurParams.gravity = Gravity.END;
                menuViewParams.gravity = Gravity.END;
                if (mIsRTLMode) {
                    menuParams.setMarginStart(horizontalMargin);
                } else {
                    menuParams.setMarginEnd(horizontalMargin);
                }
                break;
            case RIGHT_BOTTOM:
                menuParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                floatingMenuBlurParams.gravity = Gravity.END;
                menuViewParams.gravity = Gravity.END;
                if (mIsRTLMode) {
                    menuParams.setMarginStart(horizontalMargin);
                } else {
                    menuParams.setMarginEnd(horizontalMargin);
                }
                break;
        }

        // The top margin is nonzero only when setMenuLocation moves a menu into a top corner after
        // the frame overflows; the bottom margin lifts a bottom-corner menu in the overlapping
        // case.
        menuParams.topMargin = verticalMargin;
        menuParams.bottomMargin = bottomMargin;
        mFloatingMenuView.setLayoutParams(menuParams);
    }

    /**
     * Chooses the corner for the menu: the right side when the frame center is past half the
     * screen width, and the top when the frame overflows the screen bottom. It then computes the
     * margin that keeps the menu on screen and hands everything to setMenuGravityInternal.
     */
    public void setMenuLocation() {
        // important UI element's size and position
        View frameView = mThumbnailView.getFrameView();
        View containerView = mThumbnailView.getThumbImageContainerView();
        Point windowFramePosition = mThumbnailView.getFramePosition();

        int frameMidPoint = frameView.getWidth() / 2;
        int menuMargin = mContext.getResources().getDimensionPixelSize(R.dimen.pin_ui_floating_menu_border);
        // horizontal center and bottom edge of the frame
        int frameRight = windowFramePosition.x + frameMidPoint;
        int frameBottom = windowFramePosition.y + frameView.getHeight();

        // screen region
        Point max = DeviceUtils.getRealScreenSize(mContext);
        int currentOrientation = DeviceUtils.getCurrentOrientation(mContext);
        Rect rect = new Rect(0, 0, max.x, max.y);

        // shift the screen region by the navigation bar height for orientation 8 with the navigation bar at location 1
        if (NavigationBarUtils.hasNavigationBar(mContext) && currentOrientation == 8
                && !NavigationBarUtils.isImmersiveModeOn(mContext)
                && NavigationBarUtils.getNavigationBarLocation(mContext) == 1) {
            int height = NavigationBarUtils.getNavigationBarHeight(mContext);
            rect.left = rect.left + height;
            rect.right = rect.right + height;
        }

        int menuViewWidth = containerView.getWidth();

        // layout's temporal location variable
        int horizontalPosition = 0;
        int verticalPosition = 0;
        int bottomMargin = 0;
        int orientation = RIGHT_BOTTOM;
        horizontalPosition = 0;
        int menuWidth = mContext.getResources().getDimensionPixelSize(R.dimen.pin_ui_floating_menu_container_width);
        int menuHeight = mContext.getResources().getDimensionPixelSize(R.dimen.pin_ui_floating_menu_container_height);

        // By default the menu reaches out past the container by one border width.
        int preferredMargin = -menuMargin;
        // auto fill-parent when the window don't have enough size
        mIsPinMenuOverlappingWithWindow = false;

        // When half the container is narrower than the menu, the menu overhangs by the difference.
        // For example, a 300-wide container and a 200-wide menu give a preferred margin of 200 -
        // 150 = 50, so the horizontal position is 50 plus the border.
        if ((menuViewWidth / 2) < menuWidth) {
            preferredMargin = menuWidth - (menuViewWidth / 2);
            horizontalPosition = preferredMargin + menuMargin;
        }

        int statusBarHeight = StatusBarUtils.getStatusBarHeight(mContext);
        int menuViewBottomMargin = mContext.getResources().getDimensionPixelSize(R.dimen.pin_ui_floating_menu_offset_bottom_margin_when_overlapping);

        // A frame running below the screen with its window top above the status bar marks the
        // overlapping case and lifts the menu by its height plus an offset; if that still ends off
        // screen, the menu moves to the top corner with the lift used as a top margin.
        if (frameRight > rect.right / 2) {
            if (frameBottom > rect.bottom) {
                if (windowFramePosition.y < statusBarHeight) {
                    mIsPinMenuOverlappingWithWindow = true;
                    bottomMargin = menuHeight + menuViewBottomMargin;
                    if ((frameBottom - bottomMargin) > rect.bottom) {
                        //frame is not fit in window
                        verticalPosition = bottomMargin;
                        bottomMargin = 0;
                        orientation = RIGHT_TOP;
                    } else {
                        //frame is fit in window
                        orientation = RIGHT_BOTTOM;
                    }
                } else {
                    orientation = RIGHT_TOP;
                }
            } else {
                orientation = RIGHT_BOTTOM;
            }

            //readjust window_width when menu is at right side
            if ((frameRight + frameMidPoint - preferredMargin) > rect.right) {
                horizontalPosition = frameRight + frameMidPoint - rect.right + menuMargin;
            }
        } else {
            if (frameBottom > rect.bottom) {
                if (windowFramePosition.y < statusBarHeight) {
                    mIsPinMenuOverlappingWithWindow = true;
                    bottomMargin = menuHeight + menuViewBottomMargin;
                    if ((frameBottom - bottomMargin) > rect.bottom) {
                        //frame is not fit in window
                        verticalPosition = bottomMargin;
                        bottomMargin = 0;
                        orientation = LEFT_TOP;
                    } else {
                        //frame is fit in window
                        orientation = LEFT_BOTTOM;
                    }
                } else {
                    orientation = LEFT_TOP;
                }
            } else {
                orientation = LEFT_BOTTOM;
            }

            //readjust window_width when menu is at left side
            if ((frameRight - frameMidPoint + preferredMargin) < rect.left) {
                horizontalPosition = menuMargin + frameMidPoint - frameRight + rect.left;
            }
        }

        setMenuGravityInternal(orientation, horizontalPosition, verticalPosition, bottomMargin);
    }

    public void setTextExtractionViewVisibility(int visibility) {
        if (mFloatingWindowTextExtraction != null) {
            mFloatingWindowTextExtraction.setTextExtractionViewVisibility(visibility);
        }
    }

    public boolean isTextExtractionViewStarted() {
        return mIsTextExtractionViewStarted;
    }

    /**
     * The window extends past the frame by the margins, so they are subtracted before the move;
     * the animation then runs to the default place from startingMoveAnimation(boolean), not to the
     * passed point.
     */
    public void setViewPositionAndStartMoveAnimation(int left, int top) {
        moveViewPosition(left - mLeftRightWindowMargin, top - mTopBottomWindowMargin);
        startingMoveAnimation(mFromPreview);
    }

    /**
     * Centers the wider window over the capture: with a capture 300 wide and a window 400 wide,
     * left moves back by 50. The top comes from the two-pane form of getPinUiTop.
     */
    public void setViewPositionAndStartMoveAnimationOnMultiWindow(int left, int top, Rect captureSize) {
        left = left - (mThumbnailViewSize.x - captureSize.width()) / 2;
        top = getPinUiTop(false, true, top);
        moveViewPosition(left, top);
        startingMoveAnimation(mFromPreview, left, top);
    }

    /**
     * Posted so the new position is applied after the view has handled the configuration change.
     */
    public void onConfigChange(int x, int y) {
        Log.d(TAG, "onConfigChange::moveViewPosition" + x + " y:" + y);
        Point movePoint = new Point(x, y);
        mThumbnailView.post(() -> mThumbnailView.setFramePosition(movePoint));
    }

    /**
     * Posted so the container has been measured; the guide is anchored at the container's
     * bottom-right, offset by the side margin and one menu height.
     */
    public void showGuidePopUp() {
        if (mOnGuidePopVisibilityChangeListener != null) {
            mThumbnailView.post(() -> {
                int menuHeight = mContext.getResources().getDimensionPixelSize(R.dimen.pin_ui_floating_menu_container_height);
                int width = mThumbnailView.getThumbImageContainerView().getWidth();
                int x = getPosition().x + width + mLeftRightWindowMargin;
                int y = getPosition().y + mThumbnailView.getThumbImageContainerView().getHeight() + menuHeight;
                mOnGuidePopVisibilityChangeListener.showGuidePop(new Point(x, y), width);
            });
        }
    }

    /**
     * The flag tells the listener whether a touch caused the hide; onFloatingViewTouch passes
     * true.
     */
    public void hideGuidePopUp(boolean hideByTouch) {
        if (mOnGuidePopVisibilityChangeListener != null) {
            mOnGuidePopVisibilityChangeListener.hideGuidePop(hideByTouch);
        }
    }

    /**
     * Pulls the frame back so its center stays within the screen and its top is not above
     * getPinUiTop(false). For example, a 400-wide frame with its center at x -100 is moved to x
     * -200, which puts its center on the left edge. A frame whose center is below the screen moves
     * up until its center is on the bottom edge, but never above the top threshold.
     */
    public void startInAreaAnimation() {
        Point movePoint;
        Rect viewRect = mThumbnailView.getFrameRect();
        movePoint = new Point(viewRect.left, viewRect.top);
        Point currentCenterPoint = new Point(viewRect.centerX(), viewRect.centerY());
        Point displaySize = DeviceUtils.getRealScreenSize(mContext);
        Log.d(TAG, "centerPoint" + currentCenterPoint);

        int currentOrientation = DeviceUtils.getCurrentOrientation(mContext);

        if (currentOrientation == 8 && NavigationBarUtils.hasNavigationBar(mContext)
                && !NavigationBarUtils.isImmersiveModeOn(mContext)
                && NavigationBarUtils.getNavigationBarLocation(mContext) == 1) {
            int height = NavigationBarUtils.getNavigationBarHeight(mContext);
            if (currentCenterPoint.x < height) {
                movePoint.x = height - viewRect.width() / 2;
            } else if (currentCenterPoint.x > displaySize.x + height) {
                movePoint.x = displaySize.x + height - viewRect.width() / 2;
            }
        } else {
            if (currentCenterPoint.x < 0) {
                movePoint.x = -(viewRect.width() / 2);
            } else if (currentCenterPoint.x > displaySize.x) {
                movePoint.x = displaySize.x - viewRect.width() / 2;
            }
        }

        int threshold = getPinUiTop(false);
        if (viewRect.top < threshold) {
            movePoint.y = threshold;
        } else {
            if (currentCenterPoint.y > displaySize.y) {
                movePoint.y = displaySize.y - viewRect.height() / 2;
                if (movePoint.y < threshold) {
                    movePoint.y = threshold;
                }
            }
        }

        // start animation
        if (mInAreaAnimator != null) {
            mInAreaAnimator.cleanAnimation(mThumbnailView.getFrameView());
        }
        mInAreaAnimator = new SmartClipAnimator(mContext);
        mInAreaAnimator.setXY(mThumbnailView.getFrameView(), movePoint.x, movePoint.y);
        mInAreaAnimator.startAnimation(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // mIsAnimating spans start to end or cancel, which makes setDecorViewVisibility
                // ignore requests meanwhile.
                mIsAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                requestNewFloatingPosition();
                mIsAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mIsAnimating = false;
            }
        });
    }


    /**
     * Sent on close, on save and when extraction is toggled off, so a translation window opened
     * from the pin is told to finish.
     */
    public void closeTranslationWindow() {
        Log.d(TAG, "closeTranslationWindow() : Sending Translation Finish BR");
        mContext.sendBroadcast(new Intent("com.samsung.android.app.interpreter.action.TRANSLATION_FINISH_NEEDED"));
    }

    /**
     * Clears the started and toggle flags and releases the selection layer, so the next click on
     * the button builds a new one.
     */
    public void dismissTextExtraction() {
        mIsTextExtractionViewStarted = false;
        if ((mTextExtractionButtonView != null) && (isVisionTextButtonEnabled)) {
            isVisionTextButtonEnabled = false;
        }
        if (mFloatingWindowTextExtraction != null) {
            mFloatingWindowTextExtraction.dismissTextExtraction();
            mFloatingWindowTextExtraction = null;
        }
    }

    public void dismissTextSelection() {
        if (mFloatingWindowTextExtraction != null) {
            mFloatingWindowTextExtraction.dismissTextSelection();
        }
    }

    public View getDecorView() {
        return mDecorView;
    }

    @Override
    public boolean onFloatingViewTouch(View view, MotionEvent event) {
        if (mOnFloatingWindowTouchListener != null) {
            hideGuidePopUp(true);
            return mOnFloatingWindowTouchListener.onFloatingWindowTouch(view, event);
        }
        return false;
    }

    @Override
    public void onTrashBoxAnimationEnd() {
        mTrashBoxLayout.setTrashboxVisibility(false);
        mOnUiActionListener.onThrowOut();
    }

    public Point getThumbnailViewSize() {
        return mThumbnailViewSize;
    }

    public boolean isAnimating() {
        return mIsAnimating;
    }

    /**
     * Uses the same rules as startInAreaAnimation and is true whenever that animation would move
     * the frame. Because a top above the threshold has already returned true, the exception for
     * frames taller than the screen only applies when the top equals the threshold exactly.
     */
    public boolean isOutArea() {
        boolean outArea = true;
        Rect viewRect = mThumbnailView.getFrameRect();
        Point centerPoint = new Point(viewRect.centerX(), viewRect.centerY());
        Point displaySize = DeviceUtils.getRealScreenSize(mContext);
        Log.d(TAG, "center" + centerPoint);

        int currentOrientation = DeviceUtils.getCurrentOrientation(mContext);

        if (currentOrientation == 8 && NavigationBarUtils.hasNavigationBar(mContext)
                && !NavigationBarUtils.isImmersiveModeOn(mContext)
                && NavigationBarUtils.getNavigationBarLocation(mContext) == 1) {
            int height = NavigationBarUtils.getNavigationBarHeight(mContext);
            if (centerPoint.x < height || centerPoint.x > (displaySize.x + height)) {
                return outArea;
            }
        } else if (centerPoint.x < 0 || centerPoint.x > displaySize.x) {
            return outArea;
        }

        int threshold = getPinUiTop(false);
        if (viewRect.top < threshold) {
            return outArea;
        } else if (centerPoint.y > displaySize.y) {
            return !((viewRect.height() > displaySize.y) && (viewRect.top <= threshold));
        }

        return false;
    }

    public boolean isShowingTrashBox() {
        return mTrashBoxLayout.isShowing();
    }

    /**
     * Inclusive bounds, tested against the trash position cached when the trash box was last
     * shown.
     */
    public boolean isTrashInFocus(int x, int y) {
        return y >= mTrashTop && y <= mTrashBottom && x >= mTrashLeft && x <= mTrashRight;
    }

    public boolean getIsOnGoingOption() {
        return mIsOnGoingOption;
    }

    /**
     * Test-and-set lock: the first action takes it and schedules its release after
     * HIDE_PIN_MENU_DELAY. For example, taps at 0 ms and 200 ms let only the first one through,
     * and a tap at 600 ms is accepted again.
     */
    public boolean isCanGoingOption() {
        if (mIsOnGoingOption) {
            return false;
        }
        mIsOnGoingOption = true;
        mOnGoingOptionHandler.sendEmptyMessageDelayed(0, HIDE_PIN_MENU_DELAY);
        return true;
    }

    public void moveViewPosition(int x, int y) {
        Point movePoint = new Point(x, y);
        mThumbnailView.setFramePosition(movePoint);
    }

    /**
     * Runs a collapse or expand animator. During the animation hover is disabled and the full
     * container is visible while the mini view is gone. At the end a collapse shows the blurred
     * mini view and turns hover back on, while an expand restores the frame's saved size and
     * offsets and reattaches the resize hover listener; both then report the new position.
     */
    private void startAnimation(final SmartClipAnimator animator, final boolean isCollapseAnimation) {
        // Mirror the horizontal offset in RTL layouts.
        int compensationEnabler = DeviceUtils.isLayoutRtl(mContext) ? -1 : 1;
        final View frameView = mThumbnailView.getFrameView();
        final View containerView = mThumbnailView.getThumbImageContainerView();
        // Before a collapse, the frame is shrunk to the container and moved onto it, so the
        // animation starts from the image bounds without the frame padding.
        if (isCollapseAnimation) {
            // added for padding in the frameView before it reached the endValue
            FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) frameView.getLayoutParams();
            frameParams.width = containerView.getWidth();
            frameParams.height = containerView.getHeight();
            frameView.setLayoutParams(frameParams);
            frameView.setX(compensationEnabler * containerView.getX() + frameView.getX());
            frameView.setY(containerView.getY() + frameView.getY());
        }

        animator.startAnimation(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mPinHoverController.enableHover(false);
                mIsAnimating = true;
                containerView.setVisibility(View.VISIBLE);
                mMiniThumbnailImageView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After an expand, the frame takes back its saved size and moves back by the
                // window margins that the collapse had folded in.
                if (!isCollapseAnimation) {
                    // added for padding in frameView after reached the endValue
                    FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) frameView.getLayoutParams();
                    frameParams.width = mOriginalFrameViewRect.width();
                    frameParams.height = mOriginalFrameViewRect.height();
                    frameView.setLayoutParams(frameParams);
                    frameView.setX(frameView.getX() - compensationEnabler * mLeftRightWindowMargin);
                    frameView.setY(frameView.getY() - mTopBottomWindowMargin);
                    mThumbnailView.setOnHoverListener(mPinResizeHoverListener);
                } else {
                    mPinHoverController.enableHover(true);
                }
                requestNewFloatingPosition();
                mIsAnimating = false;
                if (isCollapseAnimation) {
                    mThumbnailView.getThumbImageContainerView().setVisibility(View.INVISIBLE);
                    mMiniThumbnailImageView.setVisibility(View.VISIBLE);

                    Resources resources = mContext.getResources();
                    ViewHelper.setPartialBlurForWindow(mMiniThumbnailImageView,
                            resources.getDimension(R.dimen.pin_ui_floating_menu_background_radius),
                            resources.getColor(R.color.capture_standalone_background, null));
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mIsAnimating = false;
            }
        });
    }

    /**
     * Saves the frame and container geometry that the expand needs, then collapses to a square of
     * the mini size, centered horizontally and top-aligned. For example, a 400-wide frame and a
     * 100 mini size give an offset of 150. The hover controller is created on the first collapse
     * and only given the new content size on later ones.
     */
    public void startCollapseAnimation(Point pinResizeSize) {
        final View frameView = mThumbnailView.getFrameView();
        View containerView = mThumbnailView.getThumbImageContainerView();

        mOriginalFrameViewRect.set((int) frameView.getX(),
                (int) frameView.getY(),
                (int) frameView.getX() + frameView.getWidth(),
                (int) frameView.getY() + frameView.getHeight());
        mOriginalContainerViewRect.set(containerView.getLeft(),
                containerView.getTop(),
                containerView.getRight(),
                containerView.getBottom());
        Log.d(TAG, "startCollapseAnimation() mOriginalRect :" + mOriginalFrameViewRect);

        int pinUiSize = mContext.getResources().getDimensionPixelSize(R.dimen.pin_ui_floating_mini_size);
        float offsetPosition = ((frameView.getWidth() - pinUiSize) / 2.0f);
        int left = (int) (frameView.getX() + offsetPosition);
        int top = (int) (frameView.getY());

        SmartClipAnimator collapseAnimator = new SmartClipAnimator(mContext);
        collapseAnimator.setCollapseChangeAnimator(frameView, mThumbnailView.getThumbImageContainerView(),
                mThumbnailView.getThumbImageView(), new Rect(left, top, left + pinUiSize, top + pinUiSize), pinResizeSize);
        if (mPinHoverController == null) {
            mPinHoverController = new PinHoverController(mThumbnailView, mSavedFilePath, new Point(mOriginalContainerViewRect.width(), mOriginalContainerViewRect.height())
                    , new PinHoverController.OnHoverMenuClickListener() {
                @Override
                public void onClickClose(View view) {
                    FloatingWindow.this.onClickClose(view);
                }

                @Override
                public void onClickSave(View view) {
                    FloatingWindow.this.onClickSave(view);
                }
            });
        } else {
            mPinHoverController.setPinContentSize(new Point(mOriginalContainerViewRect.width(), mOriginalContainerViewRect.height()));
        }
        startAnimation(collapseAnimator, true);
    }

    /**
     * Needs a previous collapse for the saved rects and the hover controller. It closes the hover
     * layout, resets the pointer icon and grows the frame to a rect with the saved container size,
     * starting at the frame's current top.
     */
    public void startExpandAnimation(Point pinResizeSize) {
        View frameView = mThumbnailView.getFrameView();
        Log.d(TAG, "mOriginalRect" + mOriginalFrameViewRect);

        int pinUiSize = mContext.getResources().getDimensionPixelSize(R.dimen.pin_ui_floating_mini_size);
        int left = (int) frameView.getX() + ((mOriginalFrameViewRect.width() - pinUiSize) / 2);
        int top = (int) frameView.getY();

        SmartClipAnimator expandAnimator = new SmartClipAnimator(mContext);
        mPinHoverController.dismissHoverLayout();
        mPinHoverController.setHoverPointerIcon(mThumbnailView, 20001);
        expandAnimator.setExpandChangeAnimator(frameView, mThumbnailView.getThumbImageContainerView(),
                mThumbnailView.getThumbImageView(),
                new Rect(left, top, left + mOriginalContainerViewRect.width(), top + mOriginalContainerViewRect.height())
                , pinResizeSize);
        startAnimation(expandAnimator, false);
    }

    /**
     * Binds the three toolbar buttons; onConfigurationChanged calls it again after a locale
     * change.
     */
    private void initMenuButtons() {
        // save capture
        LinearLayout buttonLayout = (LinearLayout) mFloatingMenuView.findViewById(R.id.pin_ui_floating_menu_save_button);
        buttonLayout.setOnClickListener(this::onClickSave);

        buttonLayout = (LinearLayout) mFloatingMenuView.findViewById(R.id.pin_ui_floating_menu_mini_button);
        buttonLayout.setOnClickListener(this::onClickMinimize);

        buttonLayout = (LinearLayout) mFloatingMenuView.findViewById(R.id.pin_ui_floating_menu_close_button);
        buttonLayout.setOnClickListener(this::onClickClose);
    }

    /**
     * Repeated taps within the lock window are ignored; otherwise a translation window is closed
     * and the close animation starts.
     */
    private void onClickClose(View view) {
        if (!isCanGoingOption()) {
            return;
        }
        closeTranslationWindow();
        startCloseAnimation();
    }

    /**
     * Plays the hide animation on the whole thumbnail. Blur is turned off when it starts, and when
     * it ends the close is logged, the thumbnail is hidden and the listener is told.
     */
    private void startCloseAnimation() {
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.floating_menu_hide_scale_alpha_ani);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                applyMenuBlur(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                PinScreenSamsungAnalyticsUtil.sendCloseEventLogInPinMenuScreen();
                mThumbnailView.setVisibility(View.GONE);
                mOnUiActionListener.onSelectedClose();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        animation.setInterpolator(new PathInterpolator(0.4f, 0f, 1f, 1f));
        mThumbnailView.startAnimation(animation);
    }

    private void onClickMinimize(View v) {
        // Only the first tap within the lock window logs and forwards the minimize.
        if (isCanGoingOption()) {
            PinScreenSamsungAnalyticsUtil.sendMinimizeLogInPinMenuScreen();
            mOnUiActionListener.onSelectedMinimize();
        }
    }

    /**
     * After the lock check, the save is logged, a progress view is shown on whichever menu was
     * tapped, a translation window is closed and the save request is forwarded.
     */
    private void onClickSave(View view) {
        if (!isCanGoingOption()) {
            return;
        }
        PinScreenSamsungAnalyticsUtil.sendSaveEventLogInPinMenuScreen();
        displayProgressDialog(view);
        closeTranslationWindow();
        mOnUiActionListener.onSelectedSave();
    }

    /**
     * The hover-menu save button swaps the hover content for its progress view; the floating-menu
     * button shows the thumbnail's progress view. Any other id shows nothing.
     */
    private void displayProgressDialog(View view) {
        final int id = view.getId();
        View progressDialog = null;

        if (id == R.id.pin_hover_menu_save_button) {
            ((ViewGroup) mPinHoverController.getHoverLayout().findViewById(R.id.pin_hover_content)).setVisibility(View.GONE);
            progressDialog = (View) mPinHoverController.getHoverLayout().findViewById(R.id.pin_hover_progress_dialog);
        } else if (id == R.id.pin_ui_floating_menu_save_button) {
            if (mThumbnailView != null) {
                progressDialog = (View) mThumbnailView.findViewById(R.id.progress_dialog_pin);
            }
        }

        if (progressDialog != null) {
            progressDialog.setVisibility(View.VISIBLE);
        }
    }

    public void setThumbnailViewVisibility(int visibility) {
        mThumbnailView.setVisibility(visibility);
    }

    /**
     * A change to night mode reapplies the theme-dependent drawables, tints and blur to the menu,
     * the extraction button, the mini view, the hover layout and the trash box, and hides the menu
     * unless text extraction has started. A locale change rebinds the menu buttons and replaces
     * the trash layout.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        boolean isNightMode = DeviceUtils.isNightMode(mContext);
        Resources resources = mContext.getResources();
        if (mIsNightMode != isNightMode) {
            mIsNightMode = isNightMode;

            if (!isTextExtractionViewStarted()) {
                setMenuViewVisibility(View.INVISIBLE);
            }

            LinearLayout menuView = (LinearLayout) mFloatingMenuView.findViewById(R.id.pin_ui_floating_menu_view);
            ImageView menuSaveIcon = (ImageView) mThumbnailView.findViewById(R.id.pin_ui_floating_menu_save_button_icon);
            ImageView menuCloseIcon = (ImageView) mThumbnailView.findViewById(R.id.pin_ui_floating_menu_close_button_icon);
            ImageView menuMiniIcon = (ImageView) mThumbnailView.findViewById(R.id.pin_ui_floating_menu_mini_button_icon);
            menuSaveIcon.setBackgroundTintList(mContext.getColorStateList(R.color.smart_select_gif_menu_text_color));
            menuMiniIcon.setBackgroundTintList(mContext.getColorStateList(R.color.smart_select_gif_menu_text_color));
            menuCloseIcon.setBackgroundTintList(mContext.getColorStateList(R.color.smart_select_gif_menu_text_color));

            // Each child of the menu view is cast to LinearLayout, so the layout must contain only
            // LinearLayout children.
            for (int i = 0; i < menuView.getChildCount(); i++) {
                ((LinearLayout) menuView.getChildAt(i)).setBackground(mContext.getDrawable(R.drawable.pin_ui_toolbar_icon_background));
            }
            menuView.setBackground(mContext.getDrawable(R.drawable.stroke_background_for_blur));
            mThumbnailView.findViewById(R.id.pin_ui_floating_menu_view).setBackgroundResource(R.drawable.pin_ui_toolbar_background_drawable);

            if (mShouldShowTextExtractionButton) {
                mTextExtractionButtonView.setBackground(mContext.getDrawable(R.drawable.vision_text_icon_background));
                ImageView visionTextIcon = mThumbnailView.findViewById(R.id.vision_text_icon);
                // The checked styling follows whether extraction was started, not the toggle flag
                // used in setMenuViewVisibility.
                if (isTextExtractionViewStarted()) {
                    Drawable textExtractButtonBackground = mContext.getResources().getDrawable(R.drawable.pin_ui_textextraction_background_color);
                    mThumbnailView.findViewById(R.id.vision_text_button).setBackground(textExtractButtonBackground);
                    visionTextIcon.setColorFilter(mContext.getColor(R.color.pin_to_screen_text_extraction_checked_color));
                } else {
                    Drawable toolbarButtonBackground = mContext.getResources().getDrawable(R.drawable.pin_ui_toolbar_icon_background);
                    mThumbnailView.findViewById(R.id.vision_text_button).setBackground(toolbarButtonBackground);
                    visionTextIcon.setColorFilter(mContext.getColor(R.color.pin_to_screen_text_extraction_unchecked_color));
                }
            }

            mMiniThumbnailImageView.setBackground(mContext.getDrawable(R.drawable.minimized_pin_image_background));
            ImageView miniIcon = (ImageView) mMiniThumbnailImageView.findViewById(R.id.minimized_pin_image_icon);
            miniIcon.setColorFilter(mContext.getColor(R.color.pin_to_screen_text_color));
            ViewHelper.setPartialBlurForWindow(mMiniThumbnailImageView,
                    resources.getDimension(R.dimen.pin_ui_floating_menu_background_radius),
                    resources.getColor(R.color.capture_standalone_background, null));

            View miniThumbnailBlurStroke = mMiniThumbnailImageView.findViewById(R.id.minimized_pin_blur_background_stroke);
            miniThumbnailBlurStroke.setBackground(mContext.getDrawable(R.drawable.pin_ui_blur_background_stroke));

            if (mPinHoverController != null) {
                mPinHoverController.initializeHoverLayout();
            }

            mTrashBoxLayout.onNightModeChanged();
        }

        Locale locale = newConfig.getLocales().get(0);
        // The trash layout is rebuilt rather than restyled, so it has to be attached to a parent
        // when the locale changes.
        if (!mLocale.equals(locale)) {
            //re-init the menu buttons when locale is changed
            initMenuButtons();

            //rebuild the pin trashbox view when locale is changed
            ((ViewGroup) mTrashBoxLayout.getParent()).removeView(mTrashBoxLayout);
            // The new layout gets the same animation listener and is attached from a posted task,
            // so isShowingTrashBox and the trash callbacks use it from then on.
            mTrashBoxLayout = new TrashBoxLayout(mContext, mFloatingWindow);
            mTrashBoxLayout.setAnimationListener(this);
            mDecorView.post(this::addTrashBoxView);

            mLocale = locale;
        }
    }

    /**
     * The thumbnail is added first and the trash box second, both filling the window, so the trash
     * box is drawn above the pin.
     */
    private void addContentViews() {
        mFloatingWindow.addContentView(mThumbnailView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mFloatingWindow.addContentView(mTrashBoxLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ThumbnailView getThumbnailView() {
        return mThumbnailView;
    }

    public void setToolbarMenuSelectedListener(OnUiActionListener onUiActionListener) {
        mOnUiActionListener = onUiActionListener;
    }

    /**
     * Wraps the bitmap with the app's resources so it is scaled for the display density.
     */
    public void setThumbnailImage(Bitmap image) {
        mCapturedImage = new BitmapDrawable(mContext.getResources(), image);
        mThumbnailView.setImageBitmap((BitmapDrawable) mCapturedImage);
    }

    /**
     * Uses the same resized size as the window sizing in the constructor, so the GIF fills the
     * frame.
     */
    public void setThumbnailGif(String path) {
        mThumbnailView.setImageGif(path, PinScreenUtils.getResizedPinImageSize(mCropRect, mResizeScaleRate));
    }

    /**
     * A null bundle leaves the menu unchanged, and a cancelled task is ignored. Otherwise the menu
     * is widened and the extraction button is added, shown at once if the menu is already open,
     * and its click toggles a text-selection layer built from the OCR result and the image path in
     * the bundle.
     */
    private void setupTextExtractionButton(Bundle ocrBundle) {
        if (mIsTextExtractionAsyncTaskCancelled) {
            return;
        }

        if (ocrBundle != null) {
            mShouldShowTextExtractionButton = true;

            int menuWideWidth = mContext.getResources().getDimensionPixelSize(R.dimen.pin_ui_container_width);
            View menu = mThumbnailView.findViewById(R.id.floating_menu_container);
            FrameLayout.LayoutParams menuViewParam = ((FrameLayout.LayoutParams) menu.getLayoutParams());
            menuViewParam.width = menuWideWidth;
            menu.setLayoutParams(menuViewParam);

            mTextExtractionButtonView = mThumbnailView.findViewById(R.id.vision_text_button);
            if (mFloatingMenuView.getVisibility() == View.VISIBLE) {
                mTextExtractionButtonView.setVisibility(View.VISIBLE);
            }

            // The animated icon switches to its dark asset in night mode; when its animator ends,
            // the animated view goes away and the static button stays visible.
            final LottieAnimationView visionTextIconAnimView = mThumbnailView.findViewById(R.id.animation_view);
            View pinMenuView = mThumbnailView.findViewById(R.id.pin_ui_floating_menu_view);
            Resources resources = mContext.getResources();

            Animation scaleAnimation = ViewHelper.getScaleAnimation(0);
            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (mIsNightMode) {
                        visionTextIconAnimView.setAnimation("ic_text_scan_dark.json");
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    visionTextIconAnimView.playAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });


            AnimatorListenerAdapter animatorListener = new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            visionTextIconAnimView.setVisibility(View.GONE);
                            mThumbnailView.findViewById(R.id.vision_text_button).setVisibility(View.VISIBLE);
                        }
                    };
            visionTextIconAnimView.addAnimatorListener(animatorListener);

            ImageView visionTextIcon = mThumbnailView.findViewById(R.id.vision_text_icon);
            visionTextIcon.setVisibility(View.VISIBLE);
            mThumbnailView.findViewById(R.id.vision_text_button).setVisibility(View.VISIBLE);

            // The content URI for the saved file is stored in the bundle and passed to the
            // selection layer.
            Uri screenshotUri = MediaUtils.getProviderUriForFile(mContext, new File(mSavedFilePath));
            ocrBundle.putParcelable("uri", screenshotUri);
            mThumbnailView.findViewById(R.id.vision_text_button).setOnClickListener((view) -> {
                Log.i(TAG, "TextExtraction icon clicked");
                // Each click flips the toggle. Turning it on builds the layer, sized to the image
                // view, and its minimize callback goes to the UI listener.
                isVisionTextButtonEnabled = !isVisionTextButtonEnabled;
                mIsTextExtractionViewStarted = true;

                if (isVisionTextButtonEnabled) {
                    PinScreenSamsungAnalyticsUtil.sendExtractTextEventLogInPinMenuScreen();
                    Drawable textExtractButtonBackground = mContext.getResources().getDrawable(R.drawable.pin_ui_textextraction_background_color);
                    mThumbnailView.findViewById(R.id.vision_text_button).setBackground(textExtractButtonBackground);
                    visionTextIcon.setColorFilter(mContext.getColor(R.color.pin_to_screen_text_extraction_checked_color));

                    mFloatingWindowTextExtraction = new FloatingWindowTextExtraction(mContext, screenshotUri, (OcrResult) ocrBundle.getParcelable("ocr"), ocrBundle.getString("path"),
                            mThumbnailView, mResizeScaleRate, () -> {
                                if (mOnUiActionListener != null) {
                                    Log.d(TAG, "Do Minimize");
                                    mOnUiActionListener.onSelectedMinimize();
                                }
                            });
                    View imageContainer = mThumbnailView.getThumbImageView();
                    mFloatingWindowTextExtraction.setTextExtractionViewSize(imageContainer.getHeight(), imageContainer.getWidth());
                    // After each draw, in the overlapping case, a menu that covers a handle is
                    // moved by setting bottomMargin = frame bottom - handle top - menu height; for
                    // example, 1000 - 700 - 60 = 240.
                    mFloatingWindowTextExtraction.setOnTextExtractionViewDrawListener(() -> {
                        if (mIsPinMenuOverlappingWithWindow && isSelectionHandleOverlapWithToolbar(menu, menuViewParam)) {
                            int menuHeight = mContext.getResources().getDimensionPixelSize(R.dimen.pin_ui_floating_menu_container_height);
                            menuViewParam.bottomMargin = mThumbnailView.getFrameView().getBottom() - mOverlappingHandleRect.top - menuHeight;
                            menu.setLayoutParams(menuViewParam);
                        }
                    });
                    // Lifting a finger from a text selection recomputes the normal menu location
                    // in the overlapping case.
                    mFloatingWindowTextExtraction.setTextSelectionTouchUpListener(() -> {
                        if (mIsPinMenuOverlappingWithWindow) {
                            setMenuLocation();
                        }
                    });
                    // In the overlapping case, pressing a selection handle hides the menu, and
                    // releasing it moves the menu clear of a covering handle and shows it again.
                    mFloatingWindowTextExtraction.setSelectionHandleListener(new FloatingWindowTextExtraction.SelectionHandleListener() {
                        @Override
                        public void onPress() {
                            if (mIsPinMenuOverlappingWithWindow) {
                                setMenuViewVisibility(View.INVISIBLE);
                            }
                        }

                        @Override
                        public void onRelease() {
                            if (mIsPinMenuOverlappingWithWindow) {
                                if (isSelectionHandleOverlapWithToolbar(menu, menuViewParam)) {
                                    int menuHeight = mContext.getResources().getDimensionPixelSize(R.dimen.pin_ui_floating_menu_container_height);
                                    menuViewParam.bottomMargin = mThumbnailView.getFrameView().getBottom() - mOverlappingHandleRect.top - menuHeight;
                                    menu.setLayoutParams(menuViewParam);
                                }
                                setMenuViewVisibility(View.VISIBLE);
                            }
                        }
                    });
                } else {
                    // Turning it off dismisses the layer and any translation window, and posts the
                    // unchecked styling so it runs after the current click.
                    dismissTextExtraction();
                    closeTranslationWindow();
                    mTextExtractIconUpdateHandler.post(() -> {
                        Drawable toolbarButtonBackground = mContext.getResources().getDrawable(R.drawable.pin_ui_toolbar_icon_background);
                        mThumbnailView.findViewById(R.id.vision_text_button).setBackground(toolbarButtonBackground);
                        visionTextIcon.setColorFilter(mContext.getColor(R.color.pin_to_screen_text_extraction_unchecked_color));
                    });
                }
            });
        }
    }
}
