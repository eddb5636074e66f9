/*
 * Runs the standalone screenshot toolbar: it reads a captured screenshot path and transaction from
 * the launch intent, shows a thumbnail once that file is saved, and offers scroll capture,
 * drawing, sharing, cropping and a vision-intelligence hand-off. Scroll capture detects a
 * scrollable area once, then asks ScrollCaptureManager on worker threads to scroll and compose
 * pages, with results applied through handleComposeResult and updateThumbnailImage. Each hand-off
 * goes through prepareImageFile, which queues the composed or cropped bitmap in ImageFileManager
 * and waits for the file before launching an activity and calling closeUi. Shared flags such as
 * mCanCaptureMore, mIsAutoScrolling and mIsScrollAreaDetectionExecuted tie these paths together.
 */
package com.samsung.android.app.scrollcapture;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Size;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.samsung.android.app.scrollcapture.core.ScrollCaptureComposer.ComposeResult;
import com.samsung.android.app.scrollcapture.core.ScrollCaptureManager;
import com.samsung.android.app.scrollcapture.core.ScrollInfoExtractor;
import com.samsung.android.app.scrollcapture.core.ScrollableAreaDetector;
import com.samsung.android.app.scrollcapture.debug.ScrollInfoView;
import com.samsung.android.app.scrollcapture.imagecropper.CropLayerView;
import com.samsung.android.app.scrollcapture.imagecropper.CropUiAnimation;
import com.samsung.android.app.scrollcapture.imagecropper.ImageSurfaceView;
import com.samsung.android.app.scrollcapture.notification.ScreenshotNotificationManager;
import com.samsung.android.app.scrollcapture.util.Assert;
import com.samsung.android.app.scrollcapture.util.BitmapEncoder;
import com.samsung.android.app.scrollcapture.util.Log;
import com.samsung.android.app.scrollcapture.util.SamsungAnalyticsUtils;
import com.samsung.android.app.scrollcapture.util.ScrollCaptureUtils;
import com.samsung.android.app.smartcapture.R;
import com.samsung.android.app.util.SmartCaptureUtils;
import com.samsung.android.app.widget.ToolbarItemView;
import com.samsung.android.desktopmode.SemDesktopModeManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Lifecycle order is onCreate (reads the intent and queues the screenshot save), then
 * onAttachedToWindow (inflates and wires the UI), then onDetachedFromWindow (stops work and
 * unregisters listeners); everything else is driven by button callbacks and compose-result
 * callbacks.
 */
public class MainUiViewForStandAlone extends ScrollCaptureAbstractMainUiView {
    private static final String TAG = MainUiViewForStandAlone.class.getSimpleName();

    /**
     * Idle delays before mAutoCloseCallback closes the UI; registerAutoUiCloseTimer picks the
     * longer one in desktop mode.
     */
    private static final int AUTO_UI_CLOSE_TIME = 3000;         // ms
    private static final int AUTO_UI_CLOSE_TIME_IN_DEX = 5000;  // ms

    /**
     * Used by mMainUiAnimator for both the show and the hide animation.
     */
    private static final int UI_SHOW_HIDE_ANIMATION_DURATION = 150; // ms


    private ScrollCaptureManager mScrollCaptureManager;
    private ImageFileManager mImageFileManager;
	/**
	 * Global screenshot transaction from the launch intent; -1 means none, so no
	 * GlobalScreenshotTask is queued and no state-change notification can match this UI.
	 */
	private long mTransactionId = -1;
	/**
	 * Base name for every save: getImageFilePathNameToSave takes this path and only forces a jpg
	 * extension, so composed and cropped images share it.
	 */
	private String mOrgImageFilePathName;
	/**
	 * Page data captured before scroll detection, or read back from the media provider after the
	 * screenshot is saved; attached to save tasks and to the drawing intent, and may stay null.
	 */
	private SmartClipDataExtractor.WebData mWebData;
    /**
     * Set by estimateScrollArea so detection runs only for the first scroll request; later
     * requests compose without a fresh pre-detection screenshot.
     */
    private boolean mIsScrollAreaDetectionExecuted = false;
    /**
     * True while the hidden auto-scroll loop is chaining pages; stopAutoScroll clears it, which
     * ends the loop at its next successful page.
     */
    private boolean mIsAutoScrolling = false;
    /**
     * Computed at attach time from the window token; gates the guided tour and the hidden scroll
     * controls.
     */
    private boolean mCanScrollCapture = false;
    /**
     * Master switch for further capture: while false, setScrollButtonEnabled forces the buttons
     * off. Cleared by missing scroll support, one-hand mode, desktop mode, a full buffer or an
     * unusable compose result; set again only by the hidden scroll controls.
     */
    private boolean mCanCaptureMore;
    /**
     * Null when the intent carried no parameters, which also turns off partial capture mode and
     * keeps them out of the drawing intent.
     */
    private GlobalScreenshotParams mGlobalScreenshotParams;
    /**
     * Cleared once the drawing hand-off starts, so the later close does not also copy the image to
     * the clipboard.
     */
    private boolean mShouldSaveToClipboard;
    /**
     * Time of the last showCropUi or hideCropUi call; a delayed show only acts if 500 ms passed
     * since this stamp.
     */
    private long mLastCropToolbarAnimationTime;

    private View mCaptureMoreButton;
    private ImageView mThumbnailImageView;
    private View mThumbnailLayout;
    private View mThumbnailWrapperView;
    /**
     * Animates the control container and the thumbnail container together; driven only by
     * showMainUi and hideMainUi.
     */
    private ScrollCaptureUiAnimation mMainUiAnimator;
    private CropUiAnimation mCropUiAnimator;
    private GlobalScreenshotFileManager mGlobalScreenshotFileManager;
    private ToastManager mToastManager;

    // VI popup
    private AlertDialog mBixbyVisionEnablePopup = null;

    /**
     * Preference file and key recording that the guided tour was dismissed; only true is ever
     * written, so once set the tour never returns.
     */
    private static final String PREFERENCE_NAME = "scroll_capture_guided_tour_popup";
    private static final String PREFERENCE_KEY_DO_NOT_SHOW_AGAIN = "doNotShowAgainPopup";

	/**
	 * Capture starts allowed and clipboard copy on; onAttachedToWindow later narrows
	 * mCanCaptureMore. The manager comes from the service fragment, so scroll state is shared with
	 * it.
	 */
	public MainUiViewForStandAlone(Context context, ScrollCaptureBaseServiceFragment serviceFragment, Intent orgIntent){
		super(context, serviceFragment, orgIntent);
        mCanCaptureMore = true;
        mGlobalScreenshotParams = null;
        mShouldSaveToClipboard = true;
        mScrollCaptureManager = serviceFragment.getScrollCaptureManager();
		mImageFileManager = new ImageFileManager();
    }

    /**
     * Runs before any view exists and only gathers state: screenshot path, transaction id and
     * global screenshot parameters.
     */
    @Override
    protected void onCreate(Intent intent) {
        super.onCreate(intent);

		// -1 is kept as the no-transaction value when the intent or the extra is missing.
		long transactionId = -1;

		String imageFilePathName = null;
		if(intent != null) {
			imageFilePathName = intent.getStringExtra("capturedFilePath");
			transactionId = intent.getLongExtra("transactionId", transactionId);
			Bundle globalScreenshotBundle = intent.getBundleExtra("globalScreenshotParams");
			mGlobalScreenshotParams = GlobalScreenshotParams.createInstance(globalScreenshotBundle);
		}

		// Without a path from the intent a name is built from the current time and top
		// application, so later saves still have a base name; no file is written here.
		if(imageFilePathName == null){
			Log.i(TAG, "onCreate : No image file information present");
			long timeStamp = System.currentTimeMillis();
			String topApp = SmartCaptureUtils.getTopMostApplicationName(getContext());
			imageFilePathName = ScrollCaptureUtils.getScreenShotFilePathName(getContext(), timeStamp, topApp, true, "jpg");
		}

		Context context = getContext();
		// The manager must be initialised before the addTask call below.
		mImageFileManager.init(context);
		// Only a real transaction queues a GlobalScreenshotTask; it stays the last task until a
		// composed image is queued, which is how saveUnsavedImageFile tells that a scroll capture
		// is still unsaved.
		if(transactionId != -1){
			ImageFileManager.FileSaveTask task = new ImageFileManager.GlobalScreenshotTask(context, transactionId, imageFilePathName);
			mImageFileManager.addTask(task);
		}

		mTransactionId = transactionId;
		mOrgImageFilePathName = imageFilePathName;

		Log.i(TAG, "onCreate : " + transactionId + "  " + imageFilePathName);
	}
	
    /**
     * Builds the UI: inflates the layout, finds views, decides whether further capture is allowed,
     * wires listeners, shows the guided tour or starts the auto-close timer, and shows the
     * screenshot if its file is already saved. Does nothing when the fragment is gone.
     */
    @Override
    protected void onAttachedToWindow() {
    	if(!isFragmentAlive()){
            Log.e(TAG, "onAttachedToWindow : Fragment is not alive!");
    		return;
    	}

        Context context = getContext();

        SemDesktopModeManager desktopModeManager =
                (SemDesktopModeManager)getContext().getSystemService("desktopmode");
        // Any dock or desktop mode change will close the UI; unregistered in onDetachedFromWindow.
        SemDesktopModeManager.registerListener(mDesktopEventListener);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent and added below; every findViewById in this class depends on
        // this view being attached first.
        View rootView = inflater.inflate(R.layout.scroll_capture_main_stand_alone, null);

        FrameLayout.LayoutParams fragmentLayoutParam = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(rootView, fragmentLayoutParam);

        super.onAttachedToWindow();

        View ctrUiLayout = findViewById(R.id.control_ui_container_layout);
        mCaptureMoreButton = findViewById(R.id.tool_button_scroll_down);
        mThumbnailLayout = findViewById(R.id.thumbnail_container_layout);
        mThumbnailWrapperView = findViewById(R.id.thumbnail_image_wrapper_layout);
        mThumbnailImageView = (ImageView) findViewById(R.id.thumbnail_image);

        // Needs the window token, so it can only be computed once attached.
        mCanScrollCapture = ScrollCaptureManager.canScrollCapture(context, getWindowToken());
        mMainUiAnimator = new ScrollCaptureUiAnimation(ctrUiLayout, mThumbnailLayout);
        mToastManager = new ToastManager(context, R.dimen.toast_margin_bottom);

        // Desktop mode gives the toolbar a fixed width from a dimension resource.
        if(ScrollCaptureUtils.isDesktopModeEnabled(context)){
            Log.i(TAG, "onAttachedToWindow : Desktop mode enabled");

            View viewAtDesktopMode = findViewById(R.id.toolbar_container);
            if ( viewAtDesktopMode != null ) {
                ViewGroup.LayoutParams lp = viewAtDesktopMode.getLayoutParams();
                lp.width = ScrollCaptureUtils.getDimensionPixelSize(context,
                        R.dimen.stand_alone_main_toolbar_width_for_desktop_mode);
            } else {
                Log.e(TAG, "onAttachedToWindow : Could not find toolbar_container");
            }
        }

        // Order matters: the vision-intelligence button is hidden first, because
        // setupActionListener may call hideScrollButton, whose adjustBottomMenuLayout counts only
        // visible buttons.
        adjustLayoutForVisionIntelligence();
        setupActionListener();
        setupHiddenUiView();

        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

        // Each check below can only clear mCanCaptureMore; if it ends false the scroll button is
        // removed rather than disabled.
        if(!mCanScrollCapture){
            mCanCaptureMore = false;
        }

        if(SmartCaptureUtils.isOneHandOperationMode(context)){
            Log.e(TAG, "onAttachedToWindow : One hand operation is enabled");
            mCanCaptureMore = false;
        }

        if(ScrollCaptureUtils.isDesktopModeEnabled(context)){
            Log.e(TAG, "onAttachedToWindow : Desktop mode enabled");
            mCanCaptureMore = false;
        }

        if(!mCanCaptureMore){
            Log.i(TAG, "onAttachedToWindow : Scroll capture button will be disabled");
            hideScrollButton();
        }

        // Since hideScrollButton ran just above, any reason that cleared mCanCaptureMore also
        // hides the capture button and so suppresses the tour through shouldShowGuidedTourPopup.
        final ViewTreeObserver vto = getViewTreeObserver();
        if (vto != null && shouldShowGuidedTourPopup()) {
            // Positions the popup after layout, when the scroll button's screen bounds are known.
            // The listener is never removed, so the position is recomputed on every global layout.
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    Log.d(TAG, "onGlobalLayout : Layout completed.");

                    // Calculating popup location
                    View scrollButton = findViewById(R.id.tool_button_scroll_down);
                    Rect location = ScrollCaptureUtils.getViewBoundsOnScreen(scrollButton);
                    // The popup is placed horizontally relative to this centre of the scroll
                    // button.
                    int x = location.centerX();

                    View rootView = findViewById(R.id.scroll_capture_guided_tour_popup);
                    ViewGroup.LayoutParams rootViewLp = rootView.getLayoutParams();

                    Point screenSize = ScrollCaptureUtils.getScreenSize(MainUiViewForStandAlone.this.getContext());
                    int orientation = ScrollCaptureUtils.getCurrentOrientaion(MainUiViewForStandAlone.this.getContext());
                    // Width is 83% of the screen for orientation values 1 or 9 and 60% otherwise;
                    // on a 1080-pixel-wide screen that is 896 or 648 pixels.
                    if(orientation == 1 || orientation == 9){
                        rootViewLp.width = (int) (screenSize.x * 0.83f);
                    } else {
                        rootViewLp.width = (int) (screenSize.x * 0.6f);
                    }
                    rootView.setLayoutParams(rootViewLp);

                    Rect rootViewLocation = ScrollCaptureUtils.getViewBoundsOnScreen(rootView);

                    // With a navigation bar shown and not in immersive mode, orientation value 8
                    // shifts the popup left by the bar width.
                    int addMargin = 0;
                    if(SmartCaptureUtils.hasNavigationBar(MainUiViewForStandAlone.this.getContext()) && !SmartCaptureUtils.isImmersiveModeOn(MainUiViewForStandAlone.this.getContext())){
                        if(orientation == 8){
                            addMargin = SmartCaptureUtils.getNavigationBarWidth(MainUiViewForStandAlone.this.getContext());
                        }
                    }

                    // The side bubble uses the 5-button width when the vision-intelligence package
                    // is enabled, otherwise it is resized to the 4-button width. In LTR the
                    // popup's left edge is one side-bubble width left of x; in RTL its right edge
                    // is one side-bubble width right of x. Example: x 900, bubble 100, popup 896
                    // wide, no margin gives left 800 in LTR and 900 - 896 + 100 = 104 in RTL.
                    if(SmartCaptureUtils.isVisionIntelligencePackageEnabled(MainUiViewForStandAlone.this.getContext())){
                        if(ScrollCaptureUtils.isLayoutRtl(MainUiViewForStandAlone.this.getContext())){
                            findViewById(R.id.scroll_capture_guided_tour_popup_side_bubble).setBackgroundResource(R.drawable.bubble_transparent_right_rtl);
                            findViewById(R.id.scroll_capture_guided_tour_popup_pointer_bubble).setBackgroundResource(R.drawable.bubble_transparent_left_rtl);
                            rootView.setX(x - rootView.getMeasuredWidth() + MainUiViewForStandAlone.this.getResources().getDimensionPixelSize(R.dimen.scroll_capture_guided_tour_popup_side_bubble_width_5button) - addMargin);
                        } else {
                            rootView.setX(x - MainUiViewForStandAlone.this.getResources().getDimensionPixelSize(R.dimen.scroll_capture_guided_tour_popup_side_bubble_width_5button) - addMargin);
                        }
                    } else {
                        View view = findViewById(R.id.scroll_capture_guided_tour_popup_side_bubble);
                        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                        layoutParams.width = MainUiViewForStandAlone.this.getResources().getDimensionPixelSize(
                                R.dimen.scroll_capture_guided_tour_popup_side_bubble_width_4button);
                        view.setLayoutParams(layoutParams);

                        if(ScrollCaptureUtils.isLayoutRtl(MainUiViewForStandAlone.this.getContext())){
                            findViewById(R.id.scroll_capture_guided_tour_popup_side_bubble).setBackgroundResource(R.drawable.bubble_transparent_right_rtl);
                            findViewById(R.id.scroll_capture_guided_tour_popup_pointer_bubble).setBackgroundResource(R.drawable.bubble_transparent_left_rtl);
                            rootView.setX(x - rootView.getMeasuredWidth() + MainUiViewForStandAlone.this.getResources().getDimensionPixelSize(R.dimen.scroll_capture_guided_tour_popup_side_bubble_width_4button) - addMargin);
                        } else {
                            rootView.setX(x - MainUiViewForStandAlone.this.getResources().getDimensionPixelSize(R.dimen.scroll_capture_guided_tour_popup_side_bubble_width_4button) - addMargin);
                        }
                    }

                    // The popup's bottom lands the bottom-margin dimension above the top of
                    // screenshot_btn_layout.
                    View btnLayout = findViewById(R.id.screenshot_btn_layout);
                    rootView.setY(btnLayout.getY() - MainUiViewForStandAlone.this.getResources().getDimensionPixelSize(R.dimen.scroll_capture_guided_tour_popup_bottom_margin) - rootViewLocation.height());
                }
            });

            // Shown at once; its listener consumes every touch so taps on it never reach the
            // background's close-on-touch handler.
            final View popup = findViewById(R.id.scroll_capture_guided_tour_popup);
            popup.setVisibility(VISIBLE);
            popup.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Always consume touch event.
                    return true;
                }
            });
            SamsungAnalyticsUtils.sendGuidedTourScreenLog();
        }

        // With no tour the auto-close timer starts now; while a tour is shown no auto-close timer
        // is started from here.
        if(!shouldShowGuidedTourPopup()){
            guidedTourPopupCloseCallback.run();
        }

        // Registered before the state is read, so a save finishing afterwards arrives through
        // mGlobalScreenshotFileStateChangeListener.
        mGlobalScreenshotFileManager = GlobalScreenshotFileManager.getInstance(context);
        mGlobalScreenshotFileManager.registerStateChangeListener(mGlobalScreenshotFileStateChangeListener);

        boolean isGlobalScreenshotFileReady = false;
		// An already-written file is handled here directly, because the listener reacts only to a
		// later false-to-true change of mSavingCompleted.
		if(mTransactionId != -1){
            GlobalScreenshotFileManager.ScreenshotFileState state =
                    mGlobalScreenshotFileManager.getFileState(mTransactionId);
			if(state != null && state.mSavingCompleted){
			    Log.i(TAG, "onAttachedToWindow : GlobalScreenshot file ready");
			    isGlobalScreenshotFileReady = true;
				onGlobalScreenshotFileSaveCompleted(state);
                disableVisionIntelligenceByImageSize(state.mFilePathName);
            }
		}

        // Otherwise shows any composed thumbnail; when none exists updateThumbnailImage hides the
        // thumbnail until the save listener fires.
        if(!isGlobalScreenshotFileReady){
            updateThumbnailImage(true);
        }
    }

    /**
     * True only when scroll capture is supported, the capture button is missing or visible, and
     * the do-not-show preference is still false.
     */
    private boolean shouldShowGuidedTourPopup(){
        if(mCanScrollCapture && (mCaptureMoreButton == null || mCaptureMoreButton.getVisibility() == VISIBLE)){

            SharedPreferences pref = getContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
            boolean hasAlreadyShown = pref.getBoolean(PREFERENCE_KEY_DO_NOT_SHOW_AGAIN, false);

            if(!hasAlreadyShown){
                return true;
            }
        }
        return false;
    }

    /**
     * apply() writes to disk asynchronously but updates the in-memory preferences at once, so
     * later checks in this process see the value.
     */
    private void setGuidedTourPopupPreferences(boolean doNotShowAgain) {
        SharedPreferences pref = getContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        editor.putBoolean(PREFERENCE_KEY_DO_NOT_SHOW_AGAIN, doNotShowAgain);
        editor.apply();
    }

    /**
     * Called by nearly every action; it marks the tour as seen even if the popup was never shown,
     * so any first action suppresses it for good.
     */
    private void dismissGuidedTourPopup(){
        setGuidedTourPopupPreferences(true);
        View rootView = findViewById(R.id.scroll_capture_guided_tour_popup);
        rootView.setVisibility(GONE);
    }

	/**
	 * Undoes onAttachedToWindow: stops auto scrolling, drops the pending auto-close, releases the
	 * image file manager and unregisters both listeners. Skipped entirely when the fragment is
	 * gone.
	 */
	@Override
    protected void onDetachedFromWindow() {
        if(!isFragmentAlive()){
            Log.e(TAG, "onDetachedFromWindow : Fragment is not alive!");
            return;
        }

		if(mIsAutoScrolling){
			stopAutoScroll();
		}
		
	    // Removes the pending auto-close so it cannot call closeUi after detach.
	    cancelAutoUiCloseTimer();
	    mImageFileManager.release();

	    mGlobalScreenshotFileManager.unregisterStateChangeListener(mGlobalScreenshotFileStateChangeListener);

        SemDesktopModeManager desktopModeManager =
                (SemDesktopModeManager)getContext().getSystemService("desktopmode");

        SemDesktopModeManager.unregisterListener(mDesktopEventListener);

        super.onDetachedFromWindow();
    }

    /**
     * Starting one-hand mode removes the scroll button for the rest of this UI's life; ending it
     * does not bring the button back.
     */
    @Override
	public void onOneHandOperationRunningStateChanged(boolean isRunning) {
		super.onOneHandOperationRunningStateChanged(isRunning);
		if(isRunning){
            mCanCaptureMore = false;
            hideScrollButton();
		}
	}

    /**
     * A covered-keyboard value of 1 with orientation value 0 closes without animation; every other
     * case, including a covered keyboard in another orientation, falls through to re-lay-out the
     * thumbnail without changing its visibility.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        {
            boolean mobileKeyboardAttached = newConfig.semMobileKeyboardCovered == 1;
            Log.d(TAG, "onConfigurationChanged : MobileKbd:" + mobileKeyboardAttached);
        }

        super.onConfigurationChanged(newConfig);

        switch (newConfig.semMobileKeyboardCovered) {
            case 1:
                if (ScrollCaptureUtils.getCurrentOrientaion(getContext()) == 0) {
                    closeUi(false);
                    break;
                }
                // fall through

            default:
                updateThumbnailImage(false);
                break;
        }
    }

	/**
	 * Back in crop mode leaves crop mode only; otherwise it stops auto scrolling and closes with
	 * animation, logging the close only if closeUi returns true. Alt+F4 closes too but still hands
	 * the key to the superclass. Back always reports the key as handled.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean handled = true;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			Log.i(TAG, "onKeyUp : Back key");
			if(isCropMode()) {
				closeCropUiByBackKey();
			} else {
				if(mIsAutoScrolling){
					stopAutoScroll();
				}
				if(closeUi(true)){
					SamsungAnalyticsUtils.sendCloseEventLog("Back");
				}
			}
		} else {
			if(keyCode == KeyEvent.KEYCODE_F4 && event.isAltPressed()){
				Log.i(TAG, "onKeyUp : Alt + F4");
				closeUi(true);
			}
			handled = super.onKeyUp(keyCode, event);
		}
		return handled;
    }
	
	/**
	 * Copies the file of the most recently added save task; does nothing after drawing cleared the
	 * flag or when no task exists.
	 */
	private void saveToClipboard(){
	    if(mShouldSaveToClipboard){
            ImageFileManager.FileSaveTask lastTask = mImageFileManager.getLastTask();
            if(lastTask != null) {
                ScrollCaptureUtils.copyImageToClipboard(getContext(), lastTask.getFilePathName());
            } else {
                Log.i(TAG, "saveToClipboard : lastTask is null");
            }
        }
    }
	
    /**
     * Reports the number of composed pages; per haveScrollCapturedImage, one page is just the
     * original screenshot.
     */
    private void sendCapturedLengthToSamsungAnalytics() {
        if(mScrollCaptureManager != null) {
            SamsungAnalyticsUtils.sendCapturedLengthEventLog(mScrollCaptureManager.getComposedCount());
        }
    }

    /**
     * If a composed image still needs writing, saveUnsavedImageFile starts it and the clipboard
     * copy, analytics and fragment stop run when the file is done; the result is then true.
     * Otherwise those steps run now and the result is true only if the close animation started.
     */
    @Override
    public boolean onCloseUi(final boolean playCloseAnimation) {
        boolean isCloseAnimationShown;

        if (mBixbyVisionEnablePopup != null && mBixbyVisionEnablePopup.isShowing()) {
            mBixbyVisionEnablePopup.dismiss();
            mBixbyVisionEnablePopup = null;
        }

        final Runnable finishUiWithAnimation = new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "onCloseUi : Playing close animaion..");
                // The counter lets only the first onAnimationEnd call stopFragment, however many
                // animated views report an end.
                ScrollCaptureUiAnimation.AnimationHandler animationHandler = new ScrollCaptureUiAnimation.AnimationHandler() {
					private int mAnimationFinishViewCount = 0;
					@Override
					public void onAnimationEnd(View view) {
						mAnimationFinishViewCount++;
						if(mAnimationFinishViewCount == 1){
							Log.i(TAG, "onCloseUi : Closing animation finished. Stopping service..");
							stopFragment();
						}
					}
				};

                hideMainUi(animationHandler);
            }
        };

        // First, gives a chance to wait until image file written.
        isCloseAnimationShown = saveUnsavedImageFile(new Runnable() {
            @Override
            public void run() {
                saveToClipboard();
                sendCapturedLengthToSamsungAnalytics();
                if(playCloseAnimation) {
                    finishUiWithAnimation.run();
                } else {
                    Log.i(TAG, "onCloseUi : Saving finished. Stopping service..");
                    stopFragment();
                }
            }
        });
		
        // Second, we start closing animation immediately if no unsaved image exists.
        if(!isCloseAnimationShown){
        	saveToClipboard();
        	sendCapturedLengthToSamsungAnalytics();
        	if(playCloseAnimation){
        		finishUiWithAnimation.run();
        		isCloseAnimationShown = true;
			}
        }
        
        return isCloseAnimationShown;
    }
    
    /**
     * Added at child index 0 of screenshot_layout so it is drawn beneath the other children; the
     * manager's settings are logged into it first.
     */
    @Override
	protected ScrollInfoView attachDebuggingView() {
		FrameLayout mainFrameView = (FrameLayout)findViewById(R.id.screenshot_layout);
        ScrollInfoView scrollInfoView = new ScrollInfoView(mainFrameView.getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT);
        mainFrameView.addView(scrollInfoView, 0, lp);
		
        String settingText = mScrollCaptureManager.getSettingValueString();
        addLog(settingText);

		return scrollInfoView;
	}

    /**
     * Hiding the button here means adjustBottomMenuLayout later counts one button fewer.
     */
    private void adjustLayoutForVisionIntelligence() {
		if(!SmartCaptureUtils.isVisionIntelligencePackageEnabled(getContext())) {
			findViewById(R.id.tool_button_vision_intelligence).setVisibility(GONE);
		}
	}

    /**
     * Disables, but does not hide, the vision-intelligence button when the saved screenshot's
     * dimensions from getImageSize are not accepted; acts only while the button is visible.
     */
    private void disableVisionIntelligenceByImageSize(String path) {
        View vionIntelligenceView = findViewById(R.id.tool_button_vision_intelligence);
        if (vionIntelligenceView.getVisibility() == VISIBLE) {
            BitmapFactory.Options imageSize = SmartCaptureUtils.getImageSize(path);
            if (!SmartCaptureUtils.isImageAvailableInVisionIntelligence(new Size(imageSize.outWidth, imageSize.outHeight))) {
                setVisionIntelligenceButtonEnabled(false);
            }
        }
    }

	/**
	 * Wires the background, toolbar and thumbnail listeners; each action first cancels the
	 * auto-close timer and marks the guided tour as seen.
	 */
	private void setupActionListener() {
		// A touch-up outside crop mode closes with animation, with a different analytics event
		// when the tour popup is visible. Returning true for every event makes the background
		// consume all touches.
		this.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch(action){
                    case MotionEvent.ACTION_UP: {
                    	if(!isCropMode()){
							Log.i(TAG, "setupActionListener : Touch up event arrived to base layout");
                    		if(closeUi(true)) {
                    		    if(findViewById(R.id.scroll_capture_guided_tour_popup).getVisibility() == VISIBLE) {
                    		        SamsungAnalyticsUtils.sendCloseByTouchEventLogInGuidedTour();
                                } else {
                                    SamsungAnalyticsUtils.sendCloseEventLog("Empty");
                                }
                                dismissGuidedTourPopup();
                            }
                        }
                    	break;
                    }
                }
				return true;
			}
		});
		
		// Prevent touch event pass to parent view
		findViewById(R.id.progress_container).setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

        // set key listener
        OnKeyListener customKeyListener = new View.OnKeyListener() {
            
            // Receives every key event the button gets, down as well as up, and forwards it to
            // onKeyUp; returning false lets the button's own key handling run too.
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                MainUiViewForStandAlone.this.onKeyUp(keyCode, event);
                return false;
            }
        };

		View buttonView;
        
        // Passes the composed bitmap only for a real scroll capture; null makes prepareImageFile
        // queue nothing and prepare the task already last in the manager.
        buttonView = findViewById(R.id.tool_button_vision_intelligence);
        buttonView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "setupActionListener : Vision intelligence button clicked");
                cancelAutoUiCloseTimer();
                dismissGuidedTourPopup();

				Bitmap bitmapToVi = null;
				if(haveScrollCapturedImage()){
					bitmapToVi = getScrollCapturedBitmap();	
				}

				SamsungAnalyticsUtils.sendVisionIntelligenceEventLog();
                // A disabled package gets the settings dialog instead of the hand-off.
                if (SmartCaptureUtils.isVisionIntelligencePackageDisabled(getContext())) {
                    showVisionIntelligenceEnablePopup();
                } else {
                    onClickVisionIntelligence(bitmapToVi);
                }
            }
        });
        buttonView.setOnKeyListener(customKeyListener);

		buttonView = findViewById(R.id.tool_button_scroll_down);
		buttonView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i(TAG, "setupActionListener : Capture more button clicked");
				cancelAutoUiCloseTimer();
                if(findViewById(R.id.scroll_capture_guided_tour_popup).getVisibility() == VISIBLE) {
                    SamsungAnalyticsUtils.sendCloseByScrollCaptureEventLogInGuidedTour();
                    SamsungAnalyticsUtils.sendScrollCaptureScreenLog();
                } else {
                    SamsungAnalyticsUtils.sendScrollCaptureEventLog();
                }
                dismissGuidedTourPopup();

				// First press: web data is taken before anything scrolls, detection runs once, and
				// the screenshot taken before detection becomes the first page. Later presses skip
				// detection and pass null as the screenshot.
				if(!mIsScrollAreaDetectionExecuted){
					// Disabled until handleComposeResult re-enables it, so repeated taps cannot
					// start overlapping scrolls.
					setScrollButtonEnabled(false);
					mWebData = extractWebData();
					estimateScrollArea(new ScrollableAreaDetector.ScrollAreaDetectListener() {
						@Override
						public void onScrollAreaDetected(ScrollableAreaDetector.DetectionResult result){
							MainUiViewForStandAlone.this.onScrollAreaDetected(result);
                            scrollOnePageAndCompose(false, result.mScreenshotBeforeDetect);
                        }
					});
				} else {
				    setScrollButtonEnabled(false);
                    scrollOnePageAndCompose(false, null);
                }
			}
		});
		// The long-press path keeps the UI visible and keeps scrolling while the button stays
		// pressed; returning true stops a click from also firing.
		buttonView.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				Log.i(TAG, "setupActionListener : Capture more button long pressed");
				cancelAutoUiCloseTimer();
                if(findViewById(R.id.scroll_capture_guided_tour_popup).getVisibility() == VISIBLE) {
                    SamsungAnalyticsUtils.sendCloseByScrollCaptureEventLogInGuidedTour();
                }
                dismissGuidedTourPopup();
                if(!mIsScrollAreaDetectionExecuted){
					setScrollButtonEnabled(false);
					mWebData = extractWebData();
					estimateScrollArea(new ScrollableAreaDetector.ScrollAreaDetectListener() {
						@Override
						public void onScrollAreaDetected(ScrollableAreaDetector.DetectionResult result){
							MainUiViewForStandAlone.this.onScrollAreaDetected(result);
                            scrollOnePageAndCompose(true, result.mScreenshotBeforeDetect);
                        }
					});
				} else {
					setScrollButtonEnabled(false);
					scrollOnePageAndCompose(true, null);
				}
				return true;
			}
		});
		buttonView.setOnKeyListener(customKeyListener);

		buttonView = findViewById(R.id.tool_button_drawing);
		buttonView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i(TAG, "setupActionListener : Drawing button clicked");
				cancelAutoUiCloseTimer();
                dismissGuidedTourPopup();
                Bitmap bitmapToDrawing = null;
                if(haveScrollCapturedImage()){
                	bitmapToDrawing = getScrollCapturedBitmap();
                }
                SamsungAnalyticsUtils.sendDrawEventLog();
                onClickDrawng(bitmapToDrawing);
            }
		});
        buttonView.setOnKeyListener(customKeyListener);

		buttonView = findViewById(R.id.tool_button_share);
		buttonView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Log.i(TAG, "setupActionListener : Share button clicked");
				cancelAutoUiCloseTimer();
                dismissGuidedTourPopup();
                SamsungAnalyticsUtils.sendShareEventLog();

                Bitmap bitmapToShare = null;
                if(haveScrollCapturedImage()){
                    bitmapToShare = getScrollCapturedBitmap();
                }

                onClickShare(bitmapToShare);
            }
		});
        buttonView.setOnKeyListener(customKeyListener);

        // Ignored while already cropping, so the cropper is not inflated twice into the container.
        buttonView = findViewById(R.id.tool_button_crop);
        buttonView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "setupActionListener : Crop button clicked");
                if (isCropMode()) {
                    Log.d(TAG, "Already crop mode, so skip event.");
                } else {
					cancelAutoUiCloseTimer();
                    dismissGuidedTourPopup();
                    onClickCrop();
                }
            }
        });
        buttonView.setOnKeyListener(customKeyListener);


		// The thumbnail wrapper, not the image view, takes the click.
		buttonView = mThumbnailWrapperView;
		buttonView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i(TAG, "setupActionListener : Thumbnail clicked");
				cancelAutoUiCloseTimer();
                dismissGuidedTourPopup();
				onClickThumbnail();
				SamsungAnalyticsUtils.sendThumbnailEventLog();
			}
		});

		// Partial capture mode shows the preview image instead and removes scroll capture.
		if(isPartialCaptureMode()){
			Log.i(TAG, "setupActionListener : Partial capture mode enabled");
			findViewById(R.id.preview_image_container_layout).setVisibility(VISIBLE);
			hideScrollButton();
		}

	}

	private void setVisionIntelligenceButtonEnabled(final boolean enabled) {
        View visionIntelligenceView = findViewById(R.id.tool_button_vision_intelligence);
        visionIntelligenceView.setEnabled(enabled);
    }

	/**
	 * Hidden controls appear only when scroll capture is possible and the manager asks for them;
	 * otherwise the container is hidden and none of these listeners are set.
	 */
	private void setupHiddenUiView(){
		FrameLayout hiddenFuncContainer = (FrameLayout)findViewById(R.id.hidden_function_container);
		if(mCanScrollCapture && mScrollCaptureManager.shouldShowHiddenUi()){
			hiddenFuncContainer.setVisibility(VISIBLE);
			View button = null;
			
			button = findViewById(R.id.start_auto_scroll);
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					cancelAutoUiCloseTimer();
					// Same one-time detection as the capture button, but it starts the auto-scroll
					// loop instead of a single page.
					if(!mIsScrollAreaDetectionExecuted){
						mWebData = extractWebData();
						estimateScrollArea(new ScrollableAreaDetector.ScrollAreaDetectListener() {
							@Override
							public void onScrollAreaDetected(ScrollableAreaDetector.DetectionResult result){
								MainUiViewForStandAlone.this.onScrollAreaDetected(result);
								startAutoScroll(result.mScreenshotBeforeDetect);
							}
						});
					} else {
						startAutoScroll(null);
					}
				}
			});
			
			button = findViewById(R.id.stop_auto_scroll);
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					stopAutoScroll();
				}
			});

            button = findViewById(R.id.move_to_top);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelAutoUiCloseTimer();
                    // After a successful return to the top, capture is allowed again and the
                    // thumbnail refreshed.
                    boolean success = mScrollCaptureManager.scrollToTop();
                    if(success){
                        mCanCaptureMore = true;
                        setScrollButtonEnabled(true);
                        updateThumbnailImage(true);
                    }
                }
            });

			button = findViewById(R.id.manual_scroll_up);
			// Press starts a continuous vertical scroll at the centre of the scroll area, or of
			// the whole screen when none was detected. Release or cancel stops it, clears the
			// composing bitmap and re-enables capture.
			button.setOnTouchListener(new OnTouchListener() {
				// One scroller per button, created when the listener is built inside
				// setupHiddenUiView, which runs while attached so the window token is available.
				ManualScroller manualScroller = new ManualScroller(getContext(), getWindowToken());
                @Override
                public boolean onTouch(View v, MotionEvent event) {
					boolean handled = true;
					Rect scrollArea = mScrollCaptureManager.getScrollArea();
					if(scrollArea == null){
						scrollArea = ScrollCaptureUtils.getScreenRect(getContext());
					}
                    switch(event.getAction()){
                        case MotionEvent.ACTION_DOWN:
                        {
                        	cancelAutoUiCloseTimer();
                        	manualScroller.startVerticalScroll(scrollArea.centerX(), scrollArea.centerY(), 2.0f);
                            break;
                        }

                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL: {
                            manualScroller.stopVerticalScroll();
                            mScrollCaptureManager.clearComposingBitmap();

                            mCanCaptureMore = true;
                            setScrollButtonEnabled(true);
                            updateThumbnailImage(true);
                        }
                        // fall through
						default:
							// Up and cancel fall through to here, so only ACTION_DOWN returns
							// true.
							handled = false;
							break;
                    }

                	return handled;
                }
            });

			button = findViewById(R.id.manual_scroll_down);
			button.setOnTouchListener(new OnTouchListener() {
				ManualScroller mManualScroller = new ManualScroller(getContext(), getWindowToken());
				@Override
                public boolean onTouch(View v, MotionEvent event) {
					boolean handled = true;
					Rect scrollArea = mScrollCaptureManager.getScrollArea();
					if(scrollArea == null){
						scrollArea = ScrollCaptureUtils.getScreenRect(getContext());
					}
                    switch(event.getAction()){
                        case MotionEvent.ACTION_DOWN: {
                        	cancelAutoUiCloseTimer();
                        	// Speed -2.0 is the negative of the up button's 2.0.
                        	mManualScroller.startVerticalScroll(scrollArea.centerX(), scrollArea.centerY(), -2.0f);
                            break;
                        }
                            
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL: {
                        	mManualScroller.stopVerticalScroll();
							mScrollCaptureManager.clearComposingBitmap();

                            mCanCaptureMore = true;
                            setScrollButtonEnabled(true);
                            updateThumbnailImage(true);
                        }
                        // fall through
						default:
							handled = false;
							break;
                    }

                	return handled;
                }
            });
		} else {
			hiddenFuncContainer.setVisibility(GONE);
		}
	}

    /**
     * Acts only for this UI's transaction and only on the false-to-true change of
     * mSavingCompleted, so repeated notifications for a finished file do nothing.
     */
    private GlobalScreenshotFileManager.StateChangeListener mGlobalScreenshotFileStateChangeListener = new GlobalScreenshotFileManager.StateChangeListener(){
        @Override
        public void onStateChanged(GlobalScreenshotFileManager.ScreenshotFileState oldState,
                                   GlobalScreenshotFileManager.ScreenshotFileState newState) {
            Log.i(TAG, "mGlobalScreenshotFileStateChangeListener : State changed"
                    + " TrId = " + newState.mTransactionId
                    + " / Cur UI TrId = " + mTransactionId);

            if(mTransactionId == newState.mTransactionId) {

                boolean oldWriteComplete = oldState.mSavingCompleted;
                boolean newWriteComplete = newState.mSavingCompleted;

                if(!oldWriteComplete && newWriteComplete) {
                    Log.d(TAG, "onGlobalScreenshotFileStateChanged : Saving finished");
                    onGlobalScreenshotFileSaveCompleted(newState);
                    disableVisionIntelligenceByImageSize(newState.mFilePathName);
                }
            }
        }
    };

    /**
     * Shows the saved screenshot unless a scroll capture already replaced it: as a faded-in
     * preview in partial capture mode, or as the thumbnail outside desktop mode. A decode failure
     * is only logged, with the file size or -1 when the file is missing.
     */
    private void onGlobalScreenshotFileSaveCompleted(GlobalScreenshotFileManager.ScreenshotFileState fileState) {

        boolean isScrollCaptured = haveScrollCapturedImage();
        Log.d(TAG, "onGlobalScreenshotFileSaveCompleted : Scroll captured = " + isScrollCaptured);

        if(!isScrollCaptured){
            Bitmap screenshot = BitmapFactory.decodeFile(fileState.mFilePathName);
            if(screenshot == null) {
                long fileSize = -1;
                File screenshotFile = new File(fileState.mFilePathName);
                if(screenshotFile.exists()){
                    fileSize = screenshotFile.length();
                }
                Log.e(TAG, "onGlobalScreenshotFileSaveCompleted : Failed to decode the screenshot!"
                        + " File = " + fileState.mFilePathName
                        + ", Size = " + fileSize);
            } else {
                if(isPartialCaptureMode()){
                    ImageView previewImageView = (ImageView) findViewById(R.id.preview_image);
                    previewImageView.setImageBitmap(screenshot);

                    playPreviewImageShowAnimation();
                } else {
                    if (!ScrollCaptureUtils.isDesktopModeEnabled(getContext())) {
                        updateThumbnailImage(true, screenshot);
                        // updateThumbnailImage posted its runnable to the same handler first, so
                        // the fade-in runs after the bitmap and wrapper visibility are set;
                        // playThumbnailShowAnimation checks that visibility.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                playThumbnailShowAnimation();
                            }
                        });
                    }
                }

				// Web data not captured before scrolling is read back for the saved file.
				if(SmartClipDataExtractor.isWritingWebDataFeatureEnabled() && mWebData == null){
				    mWebData = SmartClipDataExtractor.getWebDataFromMediaProvider(getContext(), fileState.mFilePathName);
                }
            }
        }
    }

    /**
     * Offers the app-details settings for the disabled package; choosing Settings closes without
     * animation even when no activity could be started. The dialog is kept so onCloseUi can
     * dismiss it.
     */
    private void showVisionIntelligenceEnablePopup() {
        String bixby_vision_disabled_dialog_title = String.format(getContext().getString(R.string.enable_ps_title),
                getContext().getString(R.string.vision_intelligence));
        String bixby_vision_throttling_limit_dialog_msg = String.format(
                getContext().getString(R.string.to_open_ps_enable_the_app_in_settings),
                getContext().getString(R.string.vision_intelligence));

        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext())
                .setTitle(bixby_vision_disabled_dialog_title)
                .setMessage(bixby_vision_throttling_limit_dialog_msg)
                .setPositiveButton(R.string.settings_caps, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:com.samsung.android.visionintelligence"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            getContext().startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                        closeUi(false);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null);
        mBixbyVisionEnablePopup = dialog.create();
        // The window type is set before show(), which is when the window is added.
        mBixbyVisionEnablePopup.getWindow().setType(ScrollCaptureUtils.getWindowType());

        mBixbyVisionEnablePopup.setCanceledOnTouchOutside(true);
        mBixbyVisionEnablePopup.show();
    }

    /**
     * Shows progress, waits for the image file, launches the image intent with its path, posts the
     * notification and closes with animation.
     */
    private void onClickVisionIntelligence(Bitmap bitmapToVi){
        Log.d(TAG, "onClickVisionIntelligence");
        final Context context = getContext();
        
        setProgressVisibility(true);
        prepareImageFile(bitmapToVi, new ImageFileManager.PrepareListener() {

            @Override
            public void onReady(BitmapEncoder.Result result, String filePathName, Bitmap bitmapToSave) {
                setProgressVisibility(false);

				ScrollCaptureUtils.collapseQuickPanel(context);

                Intent visionIntelligenceIntent = new Intent("samsung.intentfilter.visionintelligence.image");
                visionIntelligenceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                visionIntelligenceIntent.putExtra("IMAGE_FILE_PATH", filePathName);
                visionIntelligenceIntent.putExtra("LAUNCH_MODE", 4);
                visionIntelligenceIntent.putExtra("INTELLIGENT_MODE", 0);
                context.startActivity(visionIntelligenceIntent);

                registerNotification(filePathName, bitmapToSave);

				closeUi(true);
			}
        });
    }

    /**
     * Launches the annotation activity on the prepared file. Web data goes along when present; the
     * global screenshot parameters go only for an unmodified screenshot, neither cropped nor
     * scroll-captured. Clipboard copy is then turned off before closing.
     */
    private void onClickDrawng(Bitmap bitmapToDrawing){
		Log.d(TAG, "onClickDrawng");
		final Context context = getContext();

		setProgressVisibility(true);
		prepareImageFile(bitmapToDrawing, new ImageFileManager.PrepareListener() {

			@Override
			public void onReady(BitmapEncoder.Result result, String filePathName, Bitmap bitmapToSave) {
				setProgressVisibility(false);

				ScrollCaptureUtils.collapseQuickPanel(context);
				Intent intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.setClassName("com.samsung.android.app.smartcapture",
						"com.samsung.android.app.flashannotate.FlashAnnotateActivity");
				intent.putExtra("savepath", filePathName);
				intent.putExtra("from", "scroll_capture");

				if(mWebData != null){
				    Bundle webDataBundle = new Bundle();
				    webDataBundle.putParcelable("webData", mWebData);
                    intent.putExtra("webData", webDataBundle);
                }

                if(mGlobalScreenshotParams != null && !isCropMode() && !haveScrollCapturedImage()){
                    intent.putExtra("globalScreenshotParams", mGlobalScreenshotParams.saveToBundle());
                }

                // In desktop mode the activity window is centred on the screen and sized to the
                // image.
                if(ScrollCaptureUtils.isDesktopModeEnabled(context)){
                    Point imageSize = ScrollCaptureUtils.getImageFileResolution(filePathName);
					ActivityOptions options = ActivityOptions.makeBasic();
					options.setLaunchBounds(calculateFlashAnnotateWindowArea(imageSize.x, imageSize.y));
					context.startActivity(intent, options.toBundle());
                } else {
                    context.startActivity(intent);
                }

                registerNotification(filePathName, bitmapToSave);

                mShouldSaveToClipboard = false;

				closeUi(true);
			}
		});
    }

    /**
     * Centres an image-sized rectangle on the screen. Example: screen 1920x1080 and image 1000x800
     * give left 460, top 140, right 1460, bottom 940; an image larger than the screen gives a
     * negative left or top.
     */
    private Rect calculateFlashAnnotateWindowArea(int imageWidth, int imageHeight) {
        Point screenSize = ScrollCaptureUtils.getScreenSize(getContext());
        int baseX = (screenSize.x - imageWidth) / 2;
        int baseY = (screenSize.y - imageHeight) / 2;

        return new Rect(baseX, baseY, baseX + imageWidth, baseY + imageHeight);
    }

	/**
	 * Gets image bytes for the cropper from one of three sources and opens crop mode on success: a
	 * scroll capture is encoded in memory, a last task in state 2 is read from its file, otherwise
	 * the manager writes the file first. The progress overlay is hidden in every outcome of the
	 * listener.
	 */
	private void onClickCrop() {
		Log.d(TAG, "onClickCrop");

		ImageFileManager.PrepareListener prepareListener = new ImageFileManager.PrepareListener() {

			@Override
			public void onReady(BitmapEncoder.Result result, String filePathName, Bitmap bitmapToSave) {
				InputStream is = null;
				boolean isSuccess = result.isSuccess();
				byte[] binaryData = result.getEncodedBinaryData();

				// A file path means the bytes come from disk and replace any encoded data; an
				// unreadable file fails the load.
				if (filePathName != null) {
					// from ImageFileManager
					binaryData = ScrollCaptureUtils.readBinaryFile(filePathName);
					if (binaryData == null) {
						Log.e(TAG, "onClickCrop : Cannot find file " + filePathName);
						isSuccess = false;
					}
				}

				if (binaryData != null) {
					is = new ByteArrayInputStream(binaryData);
				} else {
					Log.d(TAG, "onClickCrop : No data! File=" + filePathName);
					isSuccess = false;
				}

				setProgressVisibility(false);

				// On failure startCropUi is skipped and the main toolbar stays as it was.
				if (isSuccess) {
					startCropUi(is);
				}
			}
		};

		setProgressVisibility(true);

		ImageFileManager.FileSaveTask lastTask = mImageFileManager.getLastTask();
		if (haveScrollCapturedImage()) {
			final Bitmap srcBitmap = getScrollCapturedBitmap();
			BitmapEncoder encoder = new BitmapEncoder();
			encoder.encodeAsync(srcBitmap, 1, new BitmapEncoder.Listener() {
				@Override
				public void onPostEncoding(BitmapEncoder.Transaction transaction, BitmapEncoder.Result result) {
					prepareListener.onReady(result, null, srcBitmap);
				}
			});
		} else if (lastTask != null && lastTask.getState() == 2) {
			// lastTask has already saved the image
			prepareListener.onReady(new BitmapEncoder.Result(),
					lastTask.getFilePathName(), null);
		} else {
			// The image needs to be saved first
			mImageFileManager.prepareImageFile(getContext(), prepareListener);
		}
	}
    
	/**
	 * Shares the prepared file through the system chooser using its content URI, sending a
	 * permission-guarded finish broadcast first. The notification and a close without animation
	 * follow even when no URI was found.
	 */
	private void onClickShare(Bitmap bitmapToShare) {
		Log.d(TAG, "onClickShare");
		setProgressVisibility(true);
		prepareImageFile(bitmapToShare, new ImageFileManager.PrepareListener() {

			@Override
			public void onReady(BitmapEncoder.Result result, String filePathName, Bitmap bitmapToSave) {
				setProgressVisibility(false);
				Context context = getContext();
				Uri uri = ScrollCaptureUtils.getImageContentUri(getContext(), filePathName);
				
				if (uri != null) {
					Log.d(TAG, "onClickShare : Uri = " + uri.toString() + "  Path = " + filePathName);

					ScrollCaptureUtils.collapseQuickPanel(context);
					getContext().sendBroadcast(new Intent(
							"com.samsung.android.app.smartcapture.SMART_SELECT_CROP_MODE_FINISHED"),
							"com.samsung.android.app.smartcapture.SMART_SELECT_CROP_MODE_FINISHED_PERMISSION");

					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("image/*");
					intent.putExtra(Intent.EXTRA_STREAM, uri);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					if (!ScrollCaptureUtils.isKnoxEnabled(context))
						intent.putExtra("more_actions_quick_connect", 1);

					// Start Share chooser
					Intent shareIntent = Intent.createChooser(intent, context.getString(R.string.share_title));
					shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(shareIntent);
				} else {
					Log.e(TAG, "onClickShare : Could not get URI!. Path = " + filePathName);
				}

                registerNotification(filePathName, bitmapToSave);

				closeUi(false);
			}
		});
	}

	/**
	 * Opens the saved image in a viewer. The notification is posted before the launch, and the UI
	 * closes without animation whether or not a viewer was found.
	 */
	private void onClickThumbnail() {

		Log.d(TAG, "onClickThumbnail");
		final Context context = getContext();		
		Bitmap bitmapToSave = null;
		if(haveScrollCapturedImage()){
			bitmapToSave = getScrollCapturedBitmap();	
		}

		setProgressVisibility(true);
		prepareImageFile(bitmapToSave, new ImageFileManager.PrepareListener() {

			@Override
			public void onReady(BitmapEncoder.Result result, String filePathName, Bitmap bitmapToSave) {
				setProgressVisibility(false);

				registerNotification(filePathName, bitmapToSave);

				Uri uri = ScrollCaptureUtils.getImageContentUri(getContext(), filePathName);
				
				if (uri != null) {

					ScrollCaptureUtils.collapseQuickPanel(context);
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(uri, "image/*");
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					} catch(ActivityNotFoundException e) {
						Log.e(TAG, "onClickThumbnail : ActivityNotFoundException occured.");
					}
				} else {
					Log.e(TAG, "onClickThumbnail : Could not get URI!. Path = " + filePathName);
				}

				closeUi(false);
			}
		});
	}

	/**
	 * Saves the current crop selection and closes without animation; playVideoPlayer undoes the
	 * pauseVideoPlayer call made in startCropUi.
	 */
	private void onClickSaveCroppedImage() {
		Log.d(TAG, "onClickSaveCroppedImage");
		setProgressVisibility(true);

		ScrollCaptureUtils.playVideoPlayer(getContext());

		Bitmap bitmapToPrepare = getCroppedBitmapOfCropUi();
		prepareImageFile(bitmapToPrepare, new ImageFileManager.PrepareListener() {
            @Override
			public void onReady(BitmapEncoder.Result result, String filePathName, Bitmap bitmapToSave) {
				setProgressVisibility(false);
                registerNotification(filePathName, bitmapToSave, R.string.save_in_gallery_noti_content_title);
				closeUi(false);
			}
		});
	}
	
    /**
     * Posted to mHandler, so it can be called from the compose callbacks; it also re-enables this
     * view through enableTouchExitHandler.
     */
    private void showMainUi() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "showUi");

                mMainUiAnimator.startAnimation(1001,
                        UI_SHOW_HIDE_ANIMATION_DURATION, null);
                enableTouchExitHandler(true);
            }
        });
    }

    /**
     * Hides the main UI and disables this view, then sends a window-state-changed event when
     * accessibility is on. animationHandler may be null, as on the short-press scroll path.
     */
    private void hideMainUi(final ScrollCaptureUiAnimation.AnimationHandler animationHandler) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "hideUi");

                mMainUiAnimator.startAnimation(1002,
                        UI_SHOW_HIDE_ANIMATION_DURATION, animationHandler);
                enableTouchExitHandler(false);

                AccessibilityManager accManager = (AccessibilityManager) getContext().getSystemService(
                        Context.ACCESSIBILITY_SERVICE);
                if (accManager != null && accManager.isEnabled()) {
                    AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
                    event.setClassName(getClass().getName());
                    event.setPackageName(getContext().getPackageName());
                    accManager.sendAccessibilityEvent(event);
                }
            }
        });
    }

	// ********************************* Common Details ****************************

	private void registerAutoUiCloseTimer(){
	    // Removing first keeps at most one pending close; the delay is 3000 ms, or 5000 ms in
	    // desktop mode.
	    mHandler.removeCallbacks(mAutoCloseCallback);
        int delayTime = AUTO_UI_CLOSE_TIME;
        if(ScrollCaptureUtils.isDesktopModeEnabled(getContext())){
            delayTime = AUTO_UI_CLOSE_TIME_IN_DEX;
        }
	    mHandler.postDelayed(mAutoCloseCallback, delayTime);
	}
	
	private void cancelAutoUiCloseTimer(){
        Log.d(TAG, "cancelUiAutoCloseTimer");
        mHandler.removeCallbacks(mAutoCloseCallback);
	}

	/**
	 * Fires after the idle delay; the auto-close event is logged only when closeUi returns true.
	 */
	private Runnable mAutoCloseCallback = new Runnable() {
		@Override
		public void run() {
			Log.i(TAG, "mAutoCloseCallback : Auto close timer expired");
			if(closeUi(true)){
				SamsungAnalyticsUtils.sendCloseEventLog("Auto close");
			}
		}
	};

    /**
     * Starts the auto-close timer and logs the main screen; onAttachedToWindow runs it only when
     * the guided tour is not shown.
     */
    private Runnable guidedTourPopupCloseCallback = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "onAttachedToWindow : registerAutoUiCloseTimer");
            registerAutoUiCloseTimer();
            SamsungAnalyticsUtils.sendScrollCaptureScreenLog();
        }
    };

	/**
	 * Every hand-off saves through here. A non-null bitmap is queued under
	 * getImageFilePathNameToSave; a null one queues nothing, so the manager prepares whatever task
	 * is already last, such as the global screenshot. When ready, all image files except the last
	 * saved one are deleted, then finishListener gets the result, path and bitmap.
	 */
	private void prepareImageFile(Bitmap bitmapToSave, ImageFileManager.PrepareListener finishListener){
		if(bitmapToSave != null){
			String filePathName = getImageFilePathNameToSave();
			ImageFileManager.FileSaveTask task = new ImageFileManager.FileSaveTask(filePathName, bitmapToSave, mWebData);
			mImageFileManager.addTask(task);
		}
		
        Context context = getContext();
        mImageFileManager.prepareImageFile(context, new ImageFileManager.PrepareListener() {

			@Override
			public void onReady(BitmapEncoder.Result result, String filePathName, Bitmap bitmapToSave) {
				Log.i(TAG, "prepareImageFile : Contents ready. " + filePathName);
                mImageFileManager.deleteAllImageFileExceptLastSavedFile(context);
				if(finishListener != null){
					finishListener.onReady(result, filePathName, bitmapToSave);
				}
			}
		});
	}

	/**
	 * Returns true when a scroll capture exists and the last task is absent or still the global
	 * screenshot; it then writes the composed image and runs finishListener after the file and
	 * notification are done. Returns false, without ever running finishListener, when there is
	 * nothing new to write.
	 */
	private boolean saveUnsavedImageFile(final Runnable finishListener){
		// Is there any job left to be done?

		boolean needsToWriteFile = false;
		if(haveScrollCapturedImage()){
		    ImageFileManager.FileSaveTask lastTask =
                    mImageFileManager.getLastTask();

		    if(lastTask == null || lastTask instanceof ImageFileManager.GlobalScreenshotTask) {
                Log.i(TAG, "saveUnsavedImageFile : Writing unsaved scroll captured image...");
                Bitmap bitmapToSave = getScrollCapturedBitmap();
                prepareImageFile(bitmapToSave, new ImageFileManager.PrepareListener() {
                    @Override
                    public void onReady(BitmapEncoder.Result result, String filePathName, Bitmap bitmapToSave) {
                        Log.d(TAG, "saveUnsavedImageFile : Saving finished");
                        registerNotification(filePathName, bitmapToSave);
                        if (finishListener != null) {
                            finishListener.run();
                        }
                    }
                });
                needsToWriteFile = true;
            }
		}
		
		return needsToWriteFile;
	}
	
    /**
     * Keeps the original base name and forces a jpg extension; a null original fails the
     * assertion.
     */
    private String getImageFilePathNameToSave() {
        String imageFilePath;
        if(mOrgImageFilePathName != null) {
            imageFilePath = ScrollCaptureUtils.changeFileExtensionName(mOrgImageFilePathName, "jpg");
        } else {
            Assert.fail();
            imageFilePath = null;
        }
        return imageFilePath;
    }

    /**
     * The same overlay also swallows touches, as set in setupActionListener.
     */
    private void setProgressVisibility(final boolean isVisible) {
        Log.d(TAG, "setProgressVisibility : " + isVisible);
        int visibility = isVisible ? VISIBLE : GONE;
        findViewById(R.id.progress_container).setVisibility(visibility);
    }

    private void enableTouchExitHandler(boolean enable) {
        setEnabled(enable);
	}
	
	private void registerNotification(String imageFilePathName, Bitmap bitmapToSave){
		Log.i(TAG, "registerNotification : Notification file path = " + imageFilePathName);
    	ScreenshotNotificationManager.getInstance(getContext()).showNotification(
                bitmapToSave, imageFilePathName, 0x167E, System.currentTimeMillis());	
	}

    private void registerNotification(String imageFilePathName, Bitmap bitmapToSave, int titleId){
        Log.i(TAG, "registerNotification : Notification file path = " + imageFilePathName);
        ScreenshotNotificationManager.getInstance(getContext()).showNotification(
                bitmapToSave, imageFilePathName, 0x167E, System.currentTimeMillis(), titleId);
    }

    /**
     * False whenever the intent carried no global screenshot parameters.
     */
    private boolean isPartialCaptureMode(){
    	return mGlobalScreenshotParams != null && mGlobalScreenshotParams.isPartialCapture();
	}

	/**
	 * Fades in the thumbnail container only if the wrapper was made visible, which happens only
	 * when a thumbnail bitmap existed.
	 */
	private void playThumbnailShowAnimation(){
		boolean playThumbnailShowAnimation = mThumbnailWrapperView.getVisibility() == VISIBLE;
		if(playThumbnailShowAnimation){
			mThumbnailLayout.setVisibility(VISIBLE);
			playFadeInAnimation(mThumbnailLayout);
		}
	}

	private void playPreviewImageShowAnimation(){
		ImageView previewImageView = (ImageView) findViewById(R.id.preview_image);
		playFadeInAnimation(previewImageView);
	}

	/**
	 * A 267 ms fade from fully transparent to opaque.
	 */
	private void playFadeInAnimation(final View viewToAnimate){
		AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
		anim.setDuration(267);
		viewToAnimate.startAnimation(anim);
	}

	// ********************************* Scroll Capture ****************************	

	private void __________SCROLL_CAPTURE_METHODS__________(){}

	/**
	 * The flag is set before detection starts, so even a failed detection is never retried; the
	 * blind image view is handed to the manager for the detection step.
	 */
	private void estimateScrollArea(ScrollableAreaDetector.ScrollAreaDetectListener detectionListener){
		mIsScrollAreaDetectionExecuted = true;
		
		ImageView blindImageView = (ImageView) findViewById(R.id.blind_image);
		mScrollCaptureManager.estimateScrollArea(detectionListener, blindImageView);
	}

	/**
	 * Logs and applies a detection result. For the web content view class checked below, a missing
	 * area or one shorter than 60% of the view becomes a band of that height centred on the view.
	 * Any area below the minimum scrollable size then clears the scroll area, so
	 * haveScrollCapturedImage returns false.
	 */
	private void onScrollAreaDetected(ScrollableAreaDetector.DetectionResult detectionResult){
        ScrollInfoExtractor.RemoteAppViewInfo detectedViewInfo = detectionResult.mDetectedViewInfo;
        Rect detectedArea = detectionResult.mDetectedArea;
        int targetViewHash =
                detectedViewInfo != null ? detectedViewInfo.mViewHashCode : 0;

        Log.i(TAG, "onScrollAreaDetected : Detected scroll area = " + detectedArea
                + " Hash=@" + Integer.toHexString(targetViewHash).toUpperCase());

        String detectionType = "Unknown";
        // Values 0, 1 and 2 are named for the logs only; any other value stays "Unknown".
        switch(detectionResult.mDetectionType) {
            case 0: {
                detectionType = "ERROR";
                break;
            }
            case 1: {
                detectionType = "BY_DRAG";
                break;
            }
            case 2: {
                detectionType = "BY_VIEW_POS";
                break;
            }
        }

        addLog("Detected scroll area = " + detectedArea);
        addLog("Detection type = " + detectionType);
        if(detectedViewInfo != null) {
            addLog("Hash = @" + Integer.toHexString(targetViewHash).toUpperCase()
                    + " Rect = " + detectedViewInfo.mRect
                    );
            if (detectedViewInfo.mHierarchy != null) {
                for (String clsName : detectedViewInfo.mHierarchy) {
                    addLog("  + " + clsName);
                }
            }
        }

        if(detectedViewInfo != null && detectedViewInfo.isInstanceOf("org.chromium.content.browser.ContentView")){
            Rect webViewRect = detectedViewInfo.mRect;
            if(webViewRect != null){
            	// Example: a view 1500 tall centred at y 1000 gives a minimum of 900; a detected
            	// area 400 tall becomes top 550, bottom 1450, keeping its left and right.
            	float minHeightRatio = 0.6f;
                int minScrollableAreaHeight = (int)(webViewRect.height() * minHeightRatio );
                Log.i(TAG, "onScrollAreaDetected : Chromium detected."
                        + "  /  detectedScrollableArea=" + detectedArea
                        + "  /  detectedHeight=" + (detectedArea != null ? detectedArea.height() : 0)
                        + "  /  webViewRect=" + webViewRect
                        + "  /  minHeight=" + minScrollableAreaHeight
                        );

                // Enforce a minimum scroll area height around the web view center
                if(detectedArea == null || detectedArea.height() < minScrollableAreaHeight){
                    Rect forceScrollAreaRect;
					if(detectedArea != null){
						forceScrollAreaRect = new Rect(detectedArea);

					} else {
                        forceScrollAreaRect = new Rect();
                        forceScrollAreaRect.left = webViewRect.left;
                        forceScrollAreaRect.right = webViewRect.right;
					}

					forceScrollAreaRect.top = webViewRect.centerY() - (minScrollableAreaHeight / 2);
                    forceScrollAreaRect.bottom = webViewRect.centerY() + (minScrollableAreaHeight / 2);
                    detectedArea = forceScrollAreaRect;
                    mScrollCaptureManager.setScrollArea(detectedArea);

                    Log.e(TAG, "onScrollAreaDetected : Too small scroll area. New area = " + detectedArea);
                }
            }
        }

		if(mScrollInfoView != null){
			mScrollInfoView.setScrollAreaRect(detectedArea,
                    getScrollCaptureManager().getScrollBarAreaWidth());
			if(detectedViewInfo != null){
				mScrollInfoView.setScrollTargetViewRect(detectedViewInfo.mRect);
			}
		}

		// Check if minimum required scroll area is present
        Point minScrollAreaSize = ScrollCaptureManager.getMinScrollableViewSize(getContext());
        // Checked after the web-view adjustment, so a forced band can still be rejected; width and
        // height are compared separately.
        if(detectedArea != null && (detectedArea.width() < minScrollAreaSize.x || detectedArea.height() < minScrollAreaSize.y)){
        	// Cannot scroll
			mScrollCaptureManager.setScrollArea(null);
			Log.e(TAG, "onAttachedToWindow : Detected area is smaller tha min scrollable size!");
			addLog("Detected area is smaller than min scrollable size!");
        }
	}

	/**
	 * Scrolls and composes one page on a new thread. A short press hides the main UI first and
	 * shows it again after the result. A long press keeps the UI up and starts another page after
	 * each success while the capture button is pressed. Callbacks stop once the fragment is gone
	 * or a close was requested, which also ends a long-press chain.
	 */
	private void scrollOnePageAndCompose(final boolean isLongPressScroll, final Bitmap updatedScreenshot) {
		Log.d(TAG, "scrollOnePageAndCompose : Long press = " + isLongPressScroll);
		if (isUiCloseRequested()) {
			Log.e(TAG, "scrollOnePageAndCompose : already UI close requested");
			return;
		}
		
		if(!isLongPressScroll) {
		    hideMainUi(null);
		}
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				if(isLongPressScroll){
					mScrollCaptureManager.scrollOnePageAndCompose(updatedScreenshot, new ScrollCaptureManager.OnScrollFinishListener() {
						@Override
						public void onScrollFinished(ComposeResult result) {
                            if(!isFragmentAlive()){
								Log.e(TAG, "onScrollFinished : Service is not available");
								return;
							}

							if(isUiCloseRequested()){
								Log.e(TAG, "onScrollFinished : already UI close requested");
								return;
							}

							if(result == ComposeResult.SUCCESS) {
								if (mCaptureMoreButton.isPressed()) {
									// Reusing this listener keeps the chain checking isPressed
									// after every page; follow-up pages pass null as the
									// screenshot.
									final ScrollCaptureManager.OnScrollFinishListener scrollFinishListener = this;
									new Thread(new Runnable() {
										@Override
										public void run() {
											mScrollCaptureManager.scrollOnePageAndCompose(null, scrollFinishListener);
										}
									}).start();
								}

                                updateThumbnailImage(true);
                            }

                            handleComposeResult(result, true);
                        }
                    });
                } else {
                    mScrollCaptureManager.scrollOnePageAndCompose(updatedScreenshot, new ScrollCaptureManager.OnScrollFinishListener() {
                        @Override
                        public void onScrollFinished(ComposeResult result) {
                            if(!isFragmentAlive()){
                                Log.e(TAG, "onScrollFinished : Service is not available");
                                return;
                            }

                            if(isUiCloseRequested()){
                                Log.e(TAG, "onScrollFinished : already UI close requested");
                                return;
                            }

                            if(result == ComposeResult.SUCCESS) {
                                updateThumbnailImage(true);
                            }

                            handleComposeResult(result, true);
                            // Only the short-press path shows the UI again, matching its
                            // hideMainUi call above.
                            showMainUi();
                        }
                    });
                }
            }
        }).start();
    }

	/**
	 * A full buffer shows a toast and stops capture; no overlap or an identical image stops
	 * capture silently; success re-enables the capture button, still subject to mCanCaptureMore,
	 * and disables the vision-intelligence button. Other results are only logged.
	 */
	private void handleComposeResult(ComposeResult composeResult, boolean showErrorToast){
		Context context = getContext();
		if(composeResult == ComposeResult.COMPOSING_BUFFER_FULL) {
            if(showErrorToast) {
                mToastManager.show(R.string.scroll_capture_size_full);
            }
            mCanCaptureMore = false;
            setScrollButtonEnabled(false);
		} else if(composeResult == ComposeResult.NO_OVERLAPPED_AREA ||
				composeResult == ComposeResult.SAME_IMAGE){
            mCanCaptureMore = false;
            setScrollButtonEnabled(false);
		} else if(composeResult == ComposeResult.SUCCESS) {
		    setScrollButtonEnabled(true);
			setVisionIntelligenceButtonEnabled(false);
		} else {
			Log.e(TAG, "handleComposeResult : Unhandled error :" + composeResult);
		}
	}
	
	private void updateThumbnailImage(boolean updateVisibility){
		updateThumbnailImage(updateVisibility, null);
	}

	/**
	 * Posted to mHandler. Moves the thumbnail above the toolbar, then sizes it: the composed
	 * thumbnail at the container width, or customThumbnail scaled to that width when none exists,
	 * then shrunk to the container height if taller. Example: customThumbnail 1000x2000 with
	 * limits 200 wide and 300 high gives 200x400, then 150x300.
	 */
	private void updateThumbnailImage(final boolean updateVisibility, final Bitmap customThumbnail) {

		Runnable thumbnailUpdateCallback = new Runnable() {
			@Override
			public void run() {
				if(mThumbnailLayout == null || mThumbnailImageView == null){
					Log.e(TAG, "updateThumbnailImage : mThumbnailLayout or mThumbnailImageView is null");
				} else {
					// Toolbar margin plus toolbar height plus thumbnail margin puts the thumbnail
					// just above the toolbar.
					int newMarginBottom = getResources().getDimensionPixelSize(R.dimen.stand_alone_main_toolbar_margin_bottom)
							+ findViewById(R.id.toolbar_container).getHeight()
							+ getResources().getDimensionPixelSize(R.dimen.stand_alone_thumbnail_margin_bottom);
					FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)mThumbnailLayout.getLayoutParams();
					layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin,
							layoutParams.rightMargin, newMarginBottom);
					mThumbnailLayout.setLayoutParams(layoutParams);

					int maxThumbnailWidth = mThumbnailLayout.getWidth()
							- mThumbnailWrapperView.getPaddingLeft() - mThumbnailWrapperView.getPaddingRight();

					int maxThumbnailHeight = mThumbnailLayout.getHeight()
							- mThumbnailWrapperView.getPaddingTop() - mThumbnailWrapperView.getPaddingBottom();

					Bitmap thumbnail = mScrollCaptureManager.getComposedBitmapThumbnail(maxThumbnailWidth);

					Log.d(TAG, "updateThumbnail : have scroll capture thumbnail = " + (thumbnail != null));

					if (thumbnail == null && customThumbnail != null) {
						// Fall back to the given image, scaled to the available width
						float thumbnailScale = (float) maxThumbnailWidth / customThumbnail.getWidth();
						int width = (int) (customThumbnail.getWidth() * thumbnailScale);
						int height = (int) (customThumbnail.getHeight() * thumbnailScale);

						Bitmap scaledThumb = Bitmap.createScaledBitmap(customThumbnail, width, height, true);
						thumbnail = scaledThumb;
					}

					if (thumbnail != null) {
						// Limit thumbnail height to the available height
						if (thumbnail.getHeight() > maxThumbnailHeight) {
							float thumbnailScale = (float) maxThumbnailHeight / thumbnail.getHeight();
							int width = (int) (thumbnail.getWidth() * thumbnailScale);
							int height = (int) (thumbnail.getHeight() * thumbnailScale);

							Bitmap scaledThumb = Bitmap.createScaledBitmap(thumbnail, width, height, true);
							// The taller bitmap is recycled once the smaller copy exists.
							thumbnail.recycle();
							thumbnail = scaledThumb;
						}
					}

					mThumbnailImageView.setImageBitmap(thumbnail);
					// With updateVisibility false only the image changes, and a null thumbnail
					// leaves the wrapper's visibility as it was.
					if (updateVisibility) {
						if (thumbnail != null) {
							setThumbnailVisibility(true);
						} else {
							setThumbnailVisibility(false);
						}
					}
				}

			}
		};
		mHandler.post(thumbnailUpdateCallback);
	}

	private void setThumbnailVisibility(final boolean isVisible){
		View thumbnailView = mThumbnailWrapperView;
		if(isVisible){
			thumbnailView.setVisibility(VISIBLE);
		} else {
			thumbnailView.setVisibility(GONE);
		}
	}

	/**
	 * mCanCaptureMore overrides the request, so once capture is stopped this cannot re-enable it;
	 * the hidden auto-scroll button follows the same state.
	 */
	private void setScrollButtonEnabled(boolean enabled){
		if(!mCanCaptureMore) {
			enabled = false;
		}

		mCaptureMoreButton.setEnabled(enabled);
		final View auto = findViewById(R.id.start_auto_scroll);
		auto.setEnabled(enabled);
	}

	/**
	 * Does nothing before the button is found in onAttachedToWindow; otherwise the toolbar spacing
	 * is recomputed for the remaining buttons.
	 */
	private void hideScrollButton(){
		if(mCaptureMoreButton != null){
			mCaptureMoreButton.setVisibility(GONE);
			adjustBottomMenuLayout();
		}
	}

	/**
	 * Collects the visible buttons among five; only when one to three remain do they get the
	 * 3-item start and end margins. With four or five visible, margins are left unchanged.
	 */
	@SuppressWarnings("ResourceType")
	private void adjustBottomMenuLayout() {
		ArrayList<View> visibleView = new ArrayList<>();
		View vionIntelligenceView = findViewById(R.id.tool_button_vision_intelligence);
		if(vionIntelligenceView != null && vionIntelligenceView.getVisibility() == VISIBLE) {
			visibleView.add(vionIntelligenceView);
		}

		View scrollView = findViewById(R.id.tool_button_scroll_down);
		if(scrollView != null && scrollView.getVisibility() == VISIBLE) {
			visibleView.add(scrollView);
		}

		View drawView = findViewById(R.id.tool_button_drawing);
		if(drawView != null && drawView.getVisibility() == VISIBLE) {
			visibleView.add(drawView);
		}

        View cropView = findViewById(R.id.tool_button_crop);
        if(cropView != null && cropView.getVisibility() == VISIBLE) {
            visibleView.add(cropView);
        }

		View shareView = findViewById(R.id.tool_button_share);
		if(shareView != null && shareView.getVisibility() == VISIBLE) {
			visibleView.add(shareView);
		}

        if(visibleView.size() > 0 && visibleView.size() <= 3) {
            int itemMargin = getResources().getDimensionPixelSize(R.dimen.stane_alone_main_bottom_toolbar_item_margin_start_3item);

            for (View view : visibleView) {
                ((ToolbarItemView) view).setItemMarginStart(itemMargin);
                ((ToolbarItemView) view).setItemMarginEnd(itemMargin);
            }
        }
    }

	/**
	 * Also false after onScrollAreaDetected cleared a too-small scroll area.
	 */
	public boolean haveScrollCapturedImage() {
		// If there is only one picture in composing buffer, it is treated
		// as global screenshot image.
        return mScrollCaptureManager.getScrollArea() != null
				&& mScrollCaptureManager.getComposedCount() > 1;
	}
	
	/**
	 * Logs and returns null when there is no real scroll capture.
	 */
	private Bitmap getScrollCapturedBitmap(){
		if (!haveScrollCapturedImage()) {
			Log.e(TAG, "getScrollCapturedBitmap : No scroll captured bitmap");
			return null;
		}
		
		Bitmap bitmap = mScrollCaptureManager.getComposedBitmap();
		return bitmap;
	}

	/**
	 * Hidden auto-scroll: swaps the toolbars for a stop button, holds a screen-bright wake lock
	 * and composes page after page on new threads while mIsAutoScrolling stays true.
	 */
	private void startAutoScroll(final Bitmap updatedScreenshot) {
		mIsAutoScrolling = true;
        addLog("Auto scrolling...");

		findViewById(R.id.base_button_container).setVisibility(View.GONE);
		findViewById(R.id.stop_auto_scroll_button_container).setVisibility(View.VISIBLE);
		findViewById(R.id.screenshot_btn_layout).setVisibility(View.GONE);

		final PowerManager wakeLockManager = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
		final PowerManager.WakeLock wakeLock = wakeLockManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "com.samsung.android.app.scrollcapture:AutoScroll");
		// With reference counting on, each acquire needs its own release, including the timed
		// acquires below.
		wakeLock.setReferenceCounted(true);
		wakeLock.acquire();
		Log.d(TAG, "startAutoScroll : Wakelock acquired");

		new Thread(new Runnable() {
			@Override
			public void run() {
				mScrollCaptureManager.scrollOnePageAndCompose(updatedScreenshot, new ScrollCaptureManager.OnScrollFinishListener() {
					@Override
					public void onScrollFinished(ComposeResult result) {
                        // The hold taken in startAutoScroll is released directly when the fragment
                        // is gone.
                        if(!isFragmentAlive()){
                            Log.e(TAG, "onScrollFinished : Service is not available");
                            wakeLock.release();
                            return;
                        }

						if(result == ComposeResult.SUCCESS) {
							// A stop request takes effect at the next successful page: no further
							// page is started and stopAutoScroll runs on the handler.
							if(mIsAutoScrolling) {
								final ScrollCaptureManager.OnScrollFinishListener scrollFinishListener = this;
								new Thread(new Runnable() {
									@Override
									public void run() {
										mScrollCaptureManager.scrollOnePageAndCompose(null, scrollFinishListener);
									}
								}).start();
							} else {
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										stopAutoScroll();

										// The timed acquire plus immediate release leaves one
										// hold, which the 30 s timeout drops, so the screen stays
										// bright for up to 30 s after stopping.
										wakeLock.acquire(30000 /*30s*/);
										wakeLock.release();
										Log.d(TAG, "startAutoScroll : Wakelock released");
									}
								});
							}

                            updateThumbnailImage(true);
						} else {
							wakeLock.acquire(30000 /*30s*/);
							wakeLock.release();
							Log.d(TAG, "startAutoScroll : Wakelock released");

							stopAutoScroll();
						}
                        handleComposeResult(result, true);
					}
				});
			}
		}).start();

	}

	/**
	 * Only clears the flag and restores the toolbars; a page already being composed still finishes
	 * and reports its result.
	 */
	private void stopAutoScroll() {
		mIsAutoScrolling = false;
		findViewById(R.id.base_button_container).setVisibility(View.VISIBLE);
		findViewById(R.id.stop_auto_scroll_button_container).setVisibility(View.GONE);
		findViewById(R.id.screenshot_btn_layout).setVisibility(View.VISIBLE);
        addLog("Auto scroll finished.");
	}


	/**
	 * Returns null when the web-data feature is off; otherwise extracts using the screen size and
	 * window token.
	 */
	private SmartClipDataExtractor.WebData extractWebData(){
		SmartClipDataExtractor.WebData webData = null;

		if(SmartClipDataExtractor.isWritingWebDataFeatureEnabled()) {
			Context context = getContext();
			Point screenSize = ScrollCaptureUtils.getScreenSize(context);
			webData = SmartClipDataExtractor.getWebData(context, screenSize.x, screenSize.y, getWindowToken());
		}

		return webData;
	}

	private void __________CROP_UI_METHODS__________(){}


	// ********************************* Crop Mode ****************************

	private void startCropUi(InputStream is) {
		// Opens crop mode over the main UI: hides the main toolbar, inflates the cropper into
		// image_viewer_container, whose children make isCropMode true, loads the stream and wires
		// draw, share and save to the cropped bitmap. An IOException empties the container and
		// restores the toolbar. The video player is paused here and resumed by closeCropUi or
		// onClickSaveCroppedImage.
		Assert.notNull(is);
		findViewById(R.id.screenshot_btn_layout).setVisibility(View.GONE);
		findViewById(R.id.image_viewer_container).setVisibility(View.VISIBLE);
		FrameLayout inLayout = (FrameLayout) findViewById(R.id.image_viewer_container);
		LayoutInflater.from(getContext()).inflate(R.layout.scroll_capture_image_cropper, inLayout, true);

		// Desktop mode shows a close button that acts like Back in crop mode.
		if(ScrollCaptureUtils.isDesktopModeEnabled(getContext())){
		    View closeButton = findViewById(R.id.crop_button_close);
		    Assert.notNull(closeButton);
		    closeButton.setVisibility(VISIBLE);
		    closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i(TAG, "setupActionListener : Close button clicked in CropView");
                    closeCropUiByBackKey();
                }
            });
        }

        // Only in desktop mode is the zoom toolbar placed, on every draw of the crop toolbar
        // background.
        if (isZoomButtonVisible()) {
            findViewById(R.id.image_cropper_toolbar_bg).getViewTreeObserver().addOnDrawListener(mCropToolbarDrawListener);
        }

		try {
			ImageSurfaceView imageViewer = (ImageSurfaceView) findViewById(R.id.image_cropper_surface_view);
			imageViewer.setInputStream(is);
			imageViewer.setMainUiView(MainUiViewForStandAlone.this);
			imageViewer.setCropLayerView((CropLayerView) findViewById(R.id.image_cropper_crop_view));

			SamsungAnalyticsUtils.sendCropEventLog(imageViewer.isAutoCropMode());
			SamsungAnalyticsUtils.sendCropScreenLog();


			Context context = getContext();
			if(ScrollCaptureUtils.isDesktopModeEnabled(context)){
				View viewAtDesktopMode = findViewById(R.id.image_cropper_toolbar_bg);
				if ( viewAtDesktopMode != null ) {
					ViewGroup.LayoutParams lp = viewAtDesktopMode.getLayoutParams();
					lp.width = ScrollCaptureUtils.getDimensionPixelSize(context,
							R.dimen.stand_alone_main_toolbar_width_for_desktop_mode);
				} else {
					Log.e(TAG, "startCropUi : Could not find image_cropper_toolbar_bg");
				}
			}
		} catch (IOException e) {
			Log.e(TAG, "startCropUi : E = " + e);
			e.printStackTrace();
			inLayout.removeAllViews();
			inLayout.setVisibility(View.GONE);
			findViewById(R.id.screenshot_btn_layout).setVisibility(View.VISIBLE);
			return;
		}

		// All three crop toolbar items share one start and end margin.
		int itemMargin = getResources().getDimensionPixelSize(R.dimen.stane_alone_crop_bottom_toolbar_item_margin_start);

		mCropUiAnimator = new CropUiAnimation(
				findViewById(R.id.image_cropper_toolbar),
				findViewById(R.id.image_cropper_toolbar_bg)
		);

        View drawView = findViewById(R.id.image_cropper_draw);
        ((ToolbarItemView)drawView).setItemMarginStart(itemMargin);
        ((ToolbarItemView)drawView).setItemMarginEnd(itemMargin);
		drawView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SamsungAnalyticsUtils.sendDrawEventLogInCrop(isCropHandlerMoved());
                onClickDrawng(getCroppedBitmapOfCropUi());
            }
		});

        View shareView = findViewById(R.id.image_cropper_shareVia);
        ((ToolbarItemView)shareView).setItemMarginStart(itemMargin);
        ((ToolbarItemView)shareView).setItemMarginEnd(itemMargin);
		shareView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SamsungAnalyticsUtils.sendShareEventLogInCrop(isCropHandlerMoved());
                onClickShare(getCroppedBitmapOfCropUi());
            }
		});


        View saveView = findViewById(R.id.image_cropper_save);
        ((ToolbarItemView)saveView).setItemMarginStart(itemMargin);
        ((ToolbarItemView)saveView).setItemMarginEnd(itemMargin);
        saveView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
                SamsungAnalyticsUtils.sendSaveEventLogInCrop(isCropHandlerMoved());
                onClickSaveCroppedImage();
            }
		});

		ScrollCaptureUtils.pauseVideoPlayer(getContext());

	}

	/**
	 * False when the surface view is absent.
	 */
	private boolean isCropHandlerMoved() {
        ImageSurfaceView imageViewer = (ImageSurfaceView) findViewById(R.id.image_cropper_surface_view);
		return imageViewer != null ? imageViewer.isCropHandlerMoved() : false;
	}

    public GlobalScreenshotParams getGlobalScreenshotParams(){
        return mGlobalScreenshotParams;
    }

	private void closeCropUiByBackKey(){
		SamsungAnalyticsUtils.sendBackEventLogInCrop(isCropHandlerMoved());
        closeCropUi();
	}

    /**
     * Leaves crop mode: removes the draw listener, which only desktop mode adds, resumes video,
     * restores the main toolbar and empties the container so isCropMode turns false.
     */
    private void closeCropUi() {
		if(ScrollCaptureUtils.isDesktopModeEnabled(getContext())){
			findViewById(R.id.image_cropper_toolbar_bg).getViewTreeObserver().removeOnDrawListener(mCropToolbarDrawListener);
		}
        ScrollCaptureUtils.playVideoPlayer(getContext());
        findViewById(R.id.screenshot_btn_layout).setVisibility(View.VISIBLE);
        FrameLayout inLayout = (FrameLayout) findViewById(R.id.image_viewer_container);
        inLayout.removeAllViews();
        inLayout.setVisibility(View.GONE);

		SamsungAnalyticsUtils.sendScrollCaptureScreenLog();
    }

    /**
     * Debounced show: runs 500 ms later and only if no show or hide call happened since, then
     * starts animation 0 when the background is gone or animating. Example: calls at t=0 and t=300
     * leave only the second to act, at t=800.
     */
    public void showCropUi(){
        final View cropToolbarBg = findViewById(R.id.image_cropper_toolbar_bg);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (System.currentTimeMillis() - mLastCropToolbarAnimationTime >= 500) {
                    if (cropToolbarBg.getVisibility() == View.GONE
                            || mCropUiAnimator.isAnimationRunning()) {
                        mCropUiAnimator.startAnimation(0);
                    }
                }
            }
        }, 500);
        mLastCropToolbarAnimationTime = System.currentTimeMillis();
    }

    /**
     * Hides at once when the background is visible or animating, and stamps the time so any show
     * posted in the previous 500 ms is dropped.
     */
    public void hideCropUi(){
        View cropToolbarBg = findViewById(R.id.image_cropper_toolbar_bg);
        if (cropToolbarBg.getVisibility() == View.VISIBLE || mCropUiAnimator.isAnimationRunning()) {
            mCropUiAnimator.startAnimation(1);
        }
        mLastCropToolbarAnimationTime = System.currentTimeMillis();
    }

	/**
	 * Both checks are needed: the container stays in the layout while hidden, and it has children
	 * only between startCropUi and closeCropUi.
	 */
	private boolean isCropMode() {
	    ViewGroup container = findViewById(R.id.image_viewer_container);
	    return container.getVisibility() == View.VISIBLE && container.getChildCount() > 0;
    }

	/**
	 * Returns null outside crop mode or without a crop layer; otherwise the image inside the crop
	 * layer's rectangle.
	 */
	private Bitmap getCroppedBitmapOfCropUi() {
    	if(!isCropMode()){
			Log.e(TAG, "getCroppedBitmapOfCropUi : Crop mode is not enabled");
			return null;
    	}
    	
    	Bitmap bitmap = null;
        ImageSurfaceView imageViewer = (ImageSurfaceView) findViewById(R.id.image_cropper_surface_view);
		CropLayerView cropLayerView = findViewById(R.id.image_cropper_crop_view);
		if (cropLayerView != null) {
			bitmap = imageViewer.getCropBitmap(cropLayerView.getRect());
		}
    	
		return bitmap;
	}

    /**
     * The zoom buttons are used only in desktop mode.
     */
    public boolean isZoomButtonVisible() {
        if (ScrollCaptureUtils.isDesktopModeEnabled(getContext())) {
            Log.d(TAG, "Zoom button is visible because desktopMode is enabled.");
            return true;
        }
        return false;
    }

    /**
     * Runs on every draw of the crop toolbar background, keeping the zoom toolbar placed above it.
     */
    private ViewTreeObserver.OnDrawListener mCropToolbarDrawListener =
            new ViewTreeObserver.OnDrawListener() {
        @Override
        public void onDraw() {
            setZoomButton();
        }
    };

    /**
     * Places the zoom toolbar above the crop toolbar by that toolbar's current height plus a
     * margin, shows it and sets the zoom click handlers, which are replaced on each call.
     */
    private void setZoomButton() {
        if (isZoomButtonVisible() && isCropMode()) {

            final View zoomToolbar = findViewById(R.id.image_cropper_zoom_toolbar);
            if(zoomToolbar != null) {
                int bottomMargin = findViewById(R.id.image_cropper_toolbar_bg).getHeight()
                        + getResources().getDimensionPixelSize(R.dimen.zoom_btn_container_bottom_margin);
                FrameLayout.LayoutParams zoomToolbarLayoutParams = (FrameLayout.LayoutParams) zoomToolbar.getLayoutParams();
                zoomToolbarLayoutParams.setMargins(zoomToolbarLayoutParams.leftMargin, zoomToolbarLayoutParams.topMargin,
                        zoomToolbarLayoutParams.rightMargin, bottomMargin);
                zoomToolbar.setLayoutParams(zoomToolbarLayoutParams);

                zoomToolbar.setVisibility(View.VISIBLE);

                View zoomInButton = zoomToolbar.findViewById(R.id.zoom_in);
                if(zoomInButton != null) {
                    zoomInButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ImageSurfaceView imageViewer = (ImageSurfaceView) findViewById(R.id.image_cropper_surface_view);
                            imageViewer.zoomIn();
                        }
                    });
                }

                View zoomOutButton = zoomToolbar.findViewById(R.id.zoom_out);
                if(zoomOutButton != null) {
                    zoomOutButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ImageSurfaceView imageViewer = (ImageSurfaceView) findViewById(R.id.image_cropper_surface_view);
                            imageViewer.zoomOut();
                        }
                    });
                }
            }
        }
    }

    /**
     * If zoom-out is unavailable only zoom-in is enabled; else if zoom-in is unavailable only
     * zoom-out; else both. When neither is available the first branch applies and zoom-in stays
     * enabled.
     */
    public void adjustZoomButtonEnabled(boolean zoomInAvailable, boolean zoomOutAvailable) {
		if (!zoomOutAvailable) {
			enableZoomInButton(true);
			enableZoomOutButton(false);
		} else if (!zoomInAvailable) {
			enableZoomInButton(false);
			enableZoomOutButton(true);
		} else {
			enableZoomInButton(true);
			enableZoomOutButton(true);
		}
	}

	/**
	 * mutate() gives this drawable its own state, so the enabled or disabled tint does not spread
	 * to other users of the same resource.
	 */
	private void enableZoomInButton(boolean bEnabled) {
		final View zoomToolbar = findViewById(R.id.image_cropper_zoom_toolbar);
		if (zoomToolbar != null) {
			ImageView zoomIn = (ImageView) zoomToolbar.findViewById(R.id.zoom_in);
			zoomIn.setEnabled(bEnabled);
			Drawable d = zoomIn.getDrawable();
			if (bEnabled) {
				d.mutate().setColorFilter(getResources().getColor(R.color.toolbar_item_enabled_text_color), PorterDuff.Mode.SRC_IN);
			} else {
				d.mutate().setColorFilter(getResources().getColor(R.color.toolbar_item_disabled_text_color), PorterDuff.Mode.SRC_IN);
			}
			zoomIn.setImageDrawable(d);
		}
	}

	/**
	 * Same as enableZoomInButton, for the zoom-out icon.
	 */
	private void enableZoomOutButton(boolean bEnabled) {
		final View zoomToolbar = findViewById(R.id.image_cropper_zoom_toolbar);
		if (zoomToolbar != null) {
			ImageView zoomOut = (ImageView) zoomToolbar.findViewById(R.id.zoom_out);
			zoomOut.setEnabled(bEnabled);
			Drawable d = zoomOut.getDrawable();
			if (bEnabled) {
				d.mutate().setColorFilter(getResources().getColor(R.color.toolbar_item_enabled_text_color), PorterDuff.Mode.SRC_IN);
			} else {
				d.mutate().setColorFilter(getResources().getColor(R.color.toolbar_item_disabled_text_color), PorterDuff.Mode.SRC_IN);
			}
			zoomOut.setImageDrawable(d);
		}
	}

    /**
     * Attach-time layout and mCanCaptureMore depend on desktop mode and are not recomputed, and
     * any dock or mode change closes the UI without animation.
     */
    SemDesktopModeManager.EventListener mDesktopEventListener = new SemDesktopModeManager.EventListener() {
        @Override
        public void onDesktopDockConnectionChanged(boolean connected) {
            Log.d(TAG, "onDesktopDockConnectionChanged : " + connected);
            MainUiViewForStandAlone.this.closeUi(false);
        }

        @Override
        public void onDesktopModeChanged(boolean enabled) {
            Log.d(TAG, "onDesktopModeChanged : " + enabled);
            MainUiViewForStandAlone.this.closeUi(false);
        }
    };

}
