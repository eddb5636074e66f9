/*
 * Provides the shared base for the scroll capture service's on-screen view. It closes its UI when
 * certain system broadcasts arrive and on call, cover, one-hand and fold-lid events, and it turns
 * detected scroll areas into a capture region for the ScrollCaptureManager that the service
 * fragment supplies. Construction posts onCreate to the handler, which registers the broadcast
 * receiver and reads the screenshot params. Attaching to the window then binds the manager,
 * registers the event and display listeners, and may turn off a global scroll filter setting that
 * closeUi or detaching turns back on. closeUi runs its close path once, guarded by
 * mIsUiCloseRequested, and then either defers to onCloseUi or stops the fragment.
 */
package com.samsung.android.app.smartcapture.screenshot;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.samsung.android.app.smartcapture.baseutil.content.SmartClipDataExtractor;
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.device.DexUtils;
import com.samsung.android.app.smartcapture.baseutil.device.ExternalEventDetector;
import com.samsung.android.app.smartcapture.baseutil.feature.Rune;
import com.samsung.android.app.smartcapture.baseutil.file.FileUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.scrollcapture.util.SamsungAnalyticsUtils;
import com.samsung.android.app.smartcapture.baseutil.setting.GlobalScreenshotParams;
import com.samsung.android.app.smartcapture.baseutil.view.RevealImageView;
import com.samsung.android.app.smartcapture.screenshot.core.ScrollCaptureComposer;
import com.samsung.android.app.smartcapture.screenshot.core.ScrollCaptureManager;
import com.samsung.android.app.smartcapture.screenshot.core.ScrollInfoExtractor;
import com.samsung.android.app.smartcapture.screenshot.core.ScrollableAreaDetector;
import com.samsung.android.app.smartcapture.screenshot.core.ScrollableViewDetector;
import com.samsung.android.app.smartcapture.screenshot.debug.ScrollInfoView;
import com.samsung.android.app.smartcapture.screenshot.fragment.ServiceFragment;
import com.samsung.android.sdk.cover.ScoverState;

import java.util.ArrayList;
import java.util.List;

/**
 * ScrollCaptureAbstractMainUiView
 * Abstract main view of Scroll Capture service.
 * Provide common UI elements and common member functions.
 */
public abstract class ScrollCaptureAbstractMainUiView extends FrameLayout implements ExternalEventDetector.EventListener {
    static final String TAG = ScrollCaptureAbstractMainUiView.class.getSimpleName();
    private static final String SEM_SUPPORT_SCROLL_FILTER = "sem_support_scroll_filter";
    /**
     * Marks that no lid state has been recorded yet. The display listener only compares states
     * once onAttachedToWindow stores a real value on devices with foldable dual displays.
     */
    private static final int LID_ABSENT = -1;

    /**
     * Preference key for the do-not-show-again flag. Both guided tour helpers read and write it in
     * the preference file whose name the caller passes.
     */
    protected static final String PREFERENCE_KEY_DO_NOT_SHOW_AGAIN_CAPTURE_TOOLTIP_POPUP = "doNotShowAgainPopup";

    protected Context mContext;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds this view. The posted onCreate, debug log appends and the delayed one-hand restore
     * all run through it.
     */
    protected Handler mHandler = new Handler();

    /**
     * Set to true by estimateScrollArea and never reset in this class, so it stays true after the
     * first detection request.
     */
    protected boolean mIsScrollAreaDetectionExecuted = false;
    protected SmartClipDataExtractor.WebData mWebData = null;
    protected ScrollCaptureManager mScrollCaptureManager;
    private ScrollCaptureBaseServiceFragment mServiceFragment = null;
    private ScrollInfoView mScrollInfoView;
    protected List<String> mMultiWindowPackages;            // describes the packages that exist in each window
    protected List<Rect> mMultiWindowBounds;                // describes the bounds of windows
    /**
     * Starts true. It is cleared by an emergency-state broadcast with reason 2 or 4, by a failed
     * canScrollCapture check on attach, or by one-hand mode. Only restoreCaptureAfterOneHand sets
     * it back to true.
     */
    protected boolean mCanCaptureMore = true;
    protected GlobalScreenshotParams mGlobalScreenshotParams = null;
    protected String mCurrentFocusedPackage = "";           // describes which window has a focus among multiple windows
    protected View mGuideTourPopup;
    protected View mSmartSelectGuideTourPopup;
    protected ScrollCaptureUiAnimation mMainUiAnimator;
    protected boolean mIsThumbShown = false;
    private AlertDialog mChoicePopup = null;
    /**
     * Holds the scroll filter setting as read on attach, which is 1 when the setting is absent.
     * Only the value 1 makes closeUi and onDetachedFromWindow write the setting back to 1.
     */
    private int mIsScrollFilterEnabled = 0;
    /**
     * Latched by the first closeUi call so the close path and the fragment stop run once.
     * scrollOnePageAndCompose also checks it before starting work.
     */
    private boolean mIsUiCloseRequested = false;
    /**
     * Set from outside through setAnimationRunning. While it is true, a close-system-dialogs
     * broadcast without a reason extra is ignored.
     */
    private boolean mIsAnimationRunning = false;

    /**
     * Last lid state seen. It stays LID_ABSENT unless the device supports foldable dual displays.
     */
    private int mPreviousLidState = LID_ABSENT;
    protected RevealImageView mThumbAnimationView;
    /**
     * Kept so extractWebData can skip starting a second task while this one is RUNNING.
     */
    private ExtractWebDataAsyncTask mExtractWebDataAsyncTask;

    /** Receive various broadcast messages. Used for dismissing popups for example */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i(TAG, "BroadcastReceiver onReceiver() - action: " + action);

            // A close-system-dialogs broadcast may carry a reason extra. That extra decides
            // whether the close is ignored and which analytics close event is sent.
            boolean isSystemDialog = Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action);
            String reason = intent.getStringExtra("reason");

            if (Intent.ACTION_SCREEN_OFF.equals(action) || isSystemDialog ||
                    "com.samsung.android.action.START_DOCK_OR_HOME".equals(action) ||
                    "com.android.server.smartclip.GAC_RAKEINSERVICE".equals(action) ||
                    "com.samsung.android.launcher.TASKBAR_PERFORMED".equals(action) ||
                    "android.intent.action.QUICKMEMO_LAUNCH".equals(action) ||
                    "com.samsung.sec.android.clockpackage.alarm.ALARM_ALERT".equals(action)) {
                // While an animation runs, a system-dialog close with no reason extra is skipped
                // entirely, so popups and the UI stay open. A close with a reason such as homekey
                // still closes.
                if (isSystemDialog && reason == null && mIsAnimationRunning) {
                    return;
                }

                ScrollCaptureAbstractMainUiView.this.dismissGuidedTourPopup();
                // closeUi returns false once a close was already requested, so the UI is hidden
                // and the close event is logged only on the first close.
                boolean closeUi = ScrollCaptureAbstractMainUiView.this.closeUi(false);
                if (closeUi) {
                    setUiVisibility(false);
                    // A dock-or-home broadcast, or a system-dialog close with reason homekey, is
                    // logged as Home, and reason recentapps is logged as Recent. The other closing
                    // actions send no event.
                    if ("com.samsung.android.action.START_DOCK_OR_HOME".equals(action) ||
                            (isSystemDialog && "homekey".equals(reason))) {
                        SamsungAnalyticsUtils.sendCloseEventLog("Home");
                    } else if (isSystemDialog && "recentapps".equals(reason)) {
                        SamsungAnalyticsUtils.sendCloseEventLog("Recent");
                    }
                }
            }
            else if ("com.samsung.intent.action.EMERGENCY_STATE_CHANGED".equals(action)) {
                Log.i(TAG, "emergency state changed (reason = " + reason + ")");
                // Only the reason values 2 and 4 stop further capture. The UI stays open, and any
                // other value is just logged.
                if (reason != null && (reason.equals(String.valueOf(2)) ||
                        reason.equals(String.valueOf(4)))) {
                    ScrollCaptureAbstractMainUiView.this.mCanCaptureMore = false;
                }
            }
            else if ("com.samsung.systemui.statusbar.EXPANDED".equals(action)
                    || "com.samsung.systemui.statusbar.COLLAPSED".equals(action)) {
                // When the status bar is expanded/collapsed, it should dismiss scrollCapture toolbar and pop-up.
                Log.i(TAG, "Status bar expanded/collapsed. Closing scrollCapture toolbar and guide pop-up");
                ScrollCaptureAbstractMainUiView.this.dismissGuidedTourPopup();
                // Unlike the branch above, this closes with animation and does not hide the
                // fragment UI. It only runs while the fragment is alive.
                if (ScrollCaptureAbstractMainUiView.this.isFragmentAlive()){
                    ScrollCaptureAbstractMainUiView.this.closeUi(true);
                }
            }
        }
    };

    private ExternalEventDetector mStateChangeListener;

    private DisplayManager.DisplayListener mDisplayListener = new DisplayManager.DisplayListener() {
        @Override
        public void onDisplayAdded(int displayId) {
        }

        @Override
        public void onDisplayRemoved(int displayId) {
        }

        @Override
        public void onDisplayChanged(int displayId) {
            // Queried on every display change. Closing happens only when a previously recorded
            // state differs, for example 0 recorded on attach and 1 read now.
            int lidState = DeviceUtils.getLidState(mContext);

            Log.i(TAG, "onDisplayChanged: displayId = " + displayId
                    + ", lidState = " + lidState + " (1:Close, 0:Open)");

            // If lid is changed, close UI
            final boolean lidStateChanged = mPreviousLidState != LID_ABSENT &&
                    mPreviousLidState != lidState;
            if (lidStateChanged) {
                // The stored state is updated only on a change, so a later change back calls
                // closeUi again, which then returns false because the close was already requested.
                mPreviousLidState = lidState;
                Log.i(TAG, "onDisplayChanged : closeUi");
                ScrollCaptureAbstractMainUiView.this.closeUi(false);
            }
        }
    };
    private DisplayManager mDisplayManager;

    public boolean isFlexPanelCaptureMode() {
        return mGlobalScreenshotParams != null && mGlobalScreenshotParams.isFlexPanelModeCapture();
    }

    public boolean isPartialCaptureMode() {
        return mGlobalScreenshotParams != null && mGlobalScreenshotParams.isPartialCapture();
    }

    public boolean isMultiWindowInFocus() {
        return mMultiWindowPackages.contains(mCurrentFocusedPackage);
    }

    /**
     * Drag and drop across windows needs at least two window bounds. Null or a single bound
     * returns false.
     */
    public boolean isSupportMultiWindowDragNDrop() {
        return mMultiWindowBounds != null && mMultiWindowBounds.size() > 1;
    }

    public ScrollCaptureAbstractMainUiView(Context context, ScrollCaptureBaseServiceFragment serviceFragment, Intent intent) {
        super(context);

        mContext = context;
        mServiceFragment = serviceFragment;
        // onCreate is posted rather than called, so it runs after this constructor and the
        // subclass constructor finish, when mScrollCaptureManager is already set.
        mHandler.post(() -> runOnCreate(intent));
        // The service fragment is dereferenced here, so it must be non-null. Its manager is cached
        // in this field and also fetched fresh by getScrollCaptureManager.
        mScrollCaptureManager = mServiceFragment.getScrollCaptureManager();
    }

    public abstract ScrollInfoView attachDebuggingView();               /** When Debug mode is enabled, call this function to attach debugging TextView **/
    /**
     * Abstract hooks a concrete view implements to show, hide and update its toolbar, thumbnail
     * and popups, and to react to scroll button presses and compose results.
     */
    public abstract void hideMainUi(ScrollCaptureUiAnimation.AnimationHandler animationHandler);
    public abstract void handleComposeResult(ScrollCaptureComposer.ComposeResult composeResult, boolean reachLastPage);
    public abstract void updateThumbnailImage(boolean enforcePreviewShow);
    public abstract void dismissGuidedTourPopup();
    public abstract void showMainUi();
    public abstract void singlePressScrollResult();                     /** Called when scroll button is single-pressed **/
    public abstract void longPressScrollResult(ScrollCaptureManager.OnScrollFinishListener listener); /** Called when scroll button is long-pressed **/

    public void setThumbnailVisibility(View view, boolean show) {
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setUiVisibility(boolean show) {
        // Visibility is delegated to the service fragment rather than applied to this view
        // directly.
        mServiceFragment.setUiVisibility(show);
    }

    public ServiceFragment getFragment() {return mServiceFragment;}

    public ScrollCaptureManager getScrollCaptureManager() {
        return mServiceFragment.getScrollCaptureManager();
    }

    /**
     * Builds a jpg screenshot path name from the current time in milliseconds and the name of the
     * top-most application.
     */
    public String createDefaultFilePath() {
        Log.i(TAG, "onCreate : No image file information present");
        long currentTime = System.currentTimeMillis();
        String topActivityName = DeviceUtils.getTopMostApplicationName(getContext());
        String defaultFilePath = FileUtils.createScreenShotFilePathName(getContext(), currentTime, topActivityName, true, "jpg");
        return defaultFilePath;
    }

    /**
     * Starts at most one web data extraction over the whole screen rect. It returns early if data
     * is already stored or a task is RUNNING; a pending or finished task that left no data lets a
     * new task start.
     */
    public void extractWebData() {
        if (mWebData != null) {
            Log.d (TAG, "extractWebData : Web data already exists!!");
            return;
        }
        if (mExtractWebDataAsyncTask != null &&
                mExtractWebDataAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            Log.d (TAG, "extractWebData : mExtractWebDataAsyncTask is running");
            return;
        }

        Context context = getContext();
        Rect targetRect = DeviceUtils.getScreenRect(context);
        mExtractWebDataAsyncTask = new ExtractWebDataAsyncTask(context, targetRect, getWindowToken());
        // A non-null result stored in mWebData makes later calls return immediately.
        mExtractWebDataAsyncTask.setExtractCompleteListener(webData -> storeWebData(webData));
        mExtractWebDataAsyncTask.execute();
    }

    public void estimateScrollArea(ScrollableAreaDetector.ScrollAreaDetectListener listener) {
        // Flagged before the manager call, so the flag is set even if detection later fails.
        mIsScrollAreaDetectionExecuted = true;

        // Blind image view used while detecting the scroll area
        ImageView blindImage = (ImageView)findViewById(R.id.blind_image);
        mScrollCaptureManager.estimateScrollArea(listener, blindImage);
    }

    /**
     * Maps the numeric detection type to a label for the debug log: 0 is ERROR, 1 BY_DRAG, 2
     * BY_VIEW_POS, 3 BY_WEB_VIEW, and any other value Unknown.
     */
    private void detectionAreaType(ScrollableAreaDetector.DetectionResult result) {
        final int detectionType = result.mDetectionType;
        String typeStr = "Unknown";
        switch (detectionType) {
        case 0:
            typeStr = "ERROR";
            break;
        case 1:
            typeStr = "BY_DRAG";
            break;
        case 2:
            typeStr = "BY_VIEW_POS";
            break;
        case 3:
            typeStr = "BY_WEB_VIEW";
            break;
        }

        // addLog does nothing unless the debug info view is attached.
        addLog("Detected scroll area = " + result.mDetectedArea);
        addLog("Detection type = " + typeStr);
    }

    /** After scroll detection is completed, call this function to proceed **/
    public void onScrollAreaDetected(ScrollableAreaDetector.DetectionResult result) {
        ScrollInfoExtractor.RemoteAppViewInfo scollableViewInfo = result.mDetectedViewInfo;
        Rect detectedScrollableArea = result.mDetectedArea;
        // A hash of 0 is logged when no view info was detected.
        final int viewHashCode = scollableViewInfo != null ? scollableViewInfo.mViewHashCode : 0;

        Log.i(TAG, "onScrollAreaDetected : Detected scroll area = " + detectedScrollableArea
                + " Hash=@" + Integer.toHexString(viewHashCode).toUpperCase());

        detectionAreaType(result);

        // This is for testing/debugging
        if (scollableViewInfo != null) {
            addLog("Hash = @" + Integer.toHexString(viewHashCode).toUpperCase() + " Rect = " + scollableViewInfo.mRect);
            ArrayList<String> hierarchy = scollableViewInfo.mHierarchy;
            if (hierarchy != null) {
                for (String viewName : hierarchy) {
                    addLog("  + " + viewName);
                }
            }

            // Only the first browser type the detected view matches is handled: its area is
            // adjusted, passed to the manager, and the loop stops. For a view that matches no
            // browser type, this loop leaves the manager's area unchanged.
            for (String browserTarget : ScrollableViewDetector.BROWSER_VIEW_LIST) {
                if (scollableViewInfo.isInstanceOf(browserTarget)) {
                    Rect webBrowserRect = scollableViewInfo.mRect;
                    if (webBrowserRect != null) {
                        // Worked bounds: a browser rect 2000 px tall gives a minHeight of 600 and
                        // a maxHeight of 1400.
                        final int minHeight = (int)(webBrowserRect.height() * 0.3f);
                        final int maxHeight = (int)(webBrowserRect.height() * 0.7f);
                        Log.i(TAG, "onScrollAreaDetected : Chromium detected."
                                + "  /  detectedScrollableArea=" + detectedScrollableArea
                                + "  /  detectedHeight=" + (detectedScrollableArea != null ? detectedScrollableArea.height() : 0)
                                + "  /  webBrowserRect=" + webBrowserRect
                                + "  /  minHeight=" + minHeight);

                        // In H/W browser case, adjust scrollable area if it isn't suitable for capture
                        if (detectedScrollableArea == null) {
                            // With no detected area, the whole browser rect is copied and then
                            // adjusted below.
                            detectedScrollableArea = new Rect(webBrowserRect);
                        }

                        Rect visibleRect = scollableViewInfo.mBrowserVisibleRect;

                        // On a foldable's main screen, the area is rebuilt from the visible or
                        // browser rect by adjustScrollAreaForBrowser instead of the height clamps
                        // below.
                        if (DeviceUtils.isFoldableTypeFoldMainScreen(mContext)) {
                            adjustScrollAreaForBrowser(visibleRect,
                                    detectedScrollableArea, webBrowserRect);
                        } else {
                            // Too small: a minHeight band is centred on the browser rect. Example:
                            // a browser rect from 100 to 2100 (centreY 1100) with a detected
                            // height of 300 gives top 800 and bottom 1400.
                            if (detectedScrollableArea.height() < minHeight) {
                                detectedScrollableArea.top = webBrowserRect.centerY() - minHeight / 2;
                                detectedScrollableArea.bottom = webBrowserRect.centerY() + minHeight / 2;
                                Log.e(TAG, "onScrollAreaDetected : Too small scroll area. Adjusted area = " + detectedScrollableArea);
                            } else if (detectedScrollableArea.height() > maxHeight) {
                                // Too large: 60 percent of the excess is trimmed from the top and
                                // 40 percent from the bottom. Example: a detected height of 1800
                                // with maxHeight 1400 gives diff 400, so top moves down 240 and
                                // bottom moves up 160.
                                int diffHeight = detectedScrollableArea.height() - maxHeight;
                                detectedScrollableArea.top += (int) (diffHeight * 0.6f);
                                detectedScrollableArea.bottom -= (int) (diffHeight * 0.4f);
                                Log.e(TAG, "onScrollAreaDetected : Too large scroll area. Adjusted area = " + detectedScrollableArea);
                            }

                            // The bottom is then cut to the browser's visible rect, so the area
                            // cannot extend below that rect.
                            if (visibleRect != null && detectedScrollableArea.bottom > visibleRect.bottom) {
                                detectedScrollableArea.bottom = visibleRect.bottom;
                                Log.i(TAG, "onScrollAreaDetected : adjusted area due to browser toolbar = " + detectedScrollableArea);
                            }
                        }
                    }

                    // If the browser rect was null, the detected area reaches the manager without
                    // adjustment and may itself be null.
                    mScrollCaptureManager.setScrollArea(detectedScrollableArea);
                    break;
                }
            }
        }

        // This is for testing/debugging
        if (mScrollInfoView != null) {
            // Debug only: draws the final area, after the browser adjustments, in the info view.
            mScrollInfoView.setScrollAreaRect(detectedScrollableArea, getScrollCaptureManager().getScrollBarAreaWidth());  // For test : show detected scrollable area
            if (scollableViewInfo != null) {
                mScrollInfoView.setScrollTargetViewRect(scollableViewInfo.mRect);       // For test : show detected scrollable view
            }
        }

        // check if we found a proper scrolling area
        Point minSize = ScrollCaptureManager.getMinScrollableViewSize(getContext());
        // Runs after the browser adjustments, so an adjusted area can still be rejected, and a
        // null area skips the check. An area narrower than minSize.x or shorter than minSize.y
        // clears the manager's scroll area.
        if (detectedScrollableArea != null &&
                (detectedScrollableArea.width() < minSize.x || detectedScrollableArea.height() < minSize.y)) {
            mScrollCaptureManager.setScrollArea(null);

            Log.e(TAG, "onAttachedToWindow : Detected area is smaller tha min scrollable size!");
            addLog("Detected area is smaller than min scrollable size!");
        }
    }

    /**
     * Rebuilds the detected area as a band 35 percent of the capture rect's height, ending 5
     * percent above its bottom, left-aligned to it, with the right edge pulled in. With no visible
     * rect, the browser rect is used and 10 percent of its width is trimmed; for example, rect
     * (0,200,1000,2200) gives bottom 2100, top 1400, right reduced by 100 and left 0.
     */
    public void adjustScrollAreaForBrowser(Rect visibleRect, Rect detectedScrollableArea, Rect webBrowserRect) {
        final float topPercentage;
        final float rightPercentage;
        Rect CaptureRect;
        if (visibleRect == null) {
            topPercentage = 0.05f;
            rightPercentage = 0.1f;
            CaptureRect = webBrowserRect;
        } else {
            // With a visible rect, the rect is shifted down by the status bar height when that bar
            // is visible, and 25 percent of its width is trimmed. Example: visible
            // (0,100,1000,1900) with a bar of 80 becomes (0,180,1000,1980), and its height of 1800
            // gives bottom 1890, top 1260 and right reduced by 250.
            final int statusBarHeight = mGlobalScreenshotParams != null && mGlobalScreenshotParams.isStatusBarVisible() ?
                    mGlobalScreenshotParams.getStatusBarHeight() : 0;

            CaptureRect = visibleRect;
            CaptureRect.top += statusBarHeight;
            CaptureRect.bottom += statusBarHeight;

            topPercentage = 0.05f;
            rightPercentage = 0.25f;
        }

        int heightPixel = (int) (CaptureRect.height() * topPercentage);
        detectedScrollableArea.bottom = CaptureRect.bottom - heightPixel;
        detectedScrollableArea.top = detectedScrollableArea.bottom -
                (int)(CaptureRect.height() * 0.35f);
        detectedScrollableArea.right -= (int)(CaptureRect.width() * rightPercentage);
        detectedScrollableArea.left = CaptureRect.left;

        Log.i(TAG, "Adjusted detectedArea (fold main screen) = " + detectedScrollableArea);

        // register web browser information
        mScrollCaptureManager.setBrowserInfo(true, webBrowserRect);
    }

    /**
     * Unregistering the receiver and restoring the scroll filter run before the repeat check. The
     * receiver field is nulled in finally, so unregistering is attempted at most once, even when
     * it throws. Returns true only for the first call and false afterwards.
     */
    public boolean closeUi(boolean animate) {
        Log.i(TAG, "closeUi : Play anim = " + animate);
        if (mBroadcastReceiver != null) {
            try {
                getContext().unregisterReceiver(mBroadcastReceiver);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "Receiver not registered " + e);
            } finally {
                mBroadcastReceiver = null;
            }
        }

        if (Rune.SUPPORT_JELLY_SCROLL_IMPROVE_SOLUTION && mIsScrollFilterEnabled == 1) {
            // enable scroll filter since we disabled it.
            Settings.Global.putInt(getContext().getContentResolver(), SEM_SUPPORT_SCROLL_FILTER, 1);
        }

        if (mIsUiCloseRequested) {
            Log.e(TAG, "closeUi : Already UI close requested");
            return false;
        }
        mIsUiCloseRequested = true;

        // A subclass returning true from onCloseUi takes over the close; otherwise the fragment is
        // stopped right away.
        if (onCloseUi(animate)) {                       // if user has returned true, do custom process
            // Do nothing
        } else {                                        // otherwise, stop fragment
            stopFragment();
        }
        return true;
    }

    /** Called when closeUi() is invoked. Return true if no further process is necessary */
    public boolean onCloseUi(boolean animated) {
        return false;
    }

    public void stopFragment() {
        mServiceFragment.stopFragment();
    }

    public boolean isFragmentAlive() {
        return mServiceFragment.isFragmentAlive();
    }

    /**
     * Posted through the handler, so the text view is updated on the handler's thread whatever
     * thread calls this. Nothing is queued without the debug view.
     */
    public void addLog(String log) {
        if (mScrollInfoView != null) {
            mHandler.post(() -> appendLogText(log));
        }
    }

    void appendLogText(String log) {
        mScrollInfoView.addLogText(log);
    }

    private void storeWebData(SmartClipDataExtractor.WebData webData) {
        mWebData = webData;
    }

    void runOnCreate(Intent intent) {
        onCreate(intent);
    }

    /**
     * Rechecks capture support after one-hand mode ends and re-enables capture only if the check
     * passes; otherwise mCanCaptureMore stays false.
     */
    private void restoreCaptureAfterOneHand() {
        if (ScrollCaptureManager.canScrollCapture(getContext(), getWindowToken())) {
            mCanCaptureMore = true;
            setScrollButtonEnabled(true);
        }
    }

    public void onCreate(Intent intent) {
        // Initialize broadcast receiver
        IntentFilter filter = new IntentFilter();

        // Note hide the UI whenever a screen off, gac bit map ready, quick memo
        // start and launch happen.
        // STATUSBAR EXPANDED / COLLAPSED
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction("com.samsung.android.action.START_DOCK_OR_HOME");
        filter.addAction("com.android.server.smartclip.GAC_RAKEINSERVICE");
        filter.addAction("android.intent.action.QUICKMEMO_LAUNCH");
        filter.addAction("com.samsung.pen.INSERT");
        filter.addAction("com.sec.android.intent.action.AIR_BUTTON");
        filter.addAction("com.samsung.sec.android.clockpackage.alarm.ALARM_ALERT");
        filter.addAction("com.samsung.intent.action.EMERGENCY_STATE_CHANGED");
        filter.addAction("com.samsung.systemui.statusbar.EXPANDED");
        filter.addAction("com.samsung.systemui.statusbar.COLLAPSED");
        filter.addAction("com.samsung.android.launcher.TASKBAR_PERFORMED");

        // Registered as exported, so broadcasts from other apps and from system components reach
        // the receiver. closeUi and onDetachedFromWindow unregister it.
        getContext().registerReceiver(mBroadcastReceiver, filter, Context.RECEIVER_EXPORTED);

        // Without an intent, mGlobalScreenshotParams stays null, and the capture-mode checks and
        // the status bar offset treat that as off or zero.
        if (intent != null) {
            mGlobalScreenshotParamsBundle = intent.getBundleExtra("globalScreenshotParams");
            mGlobalScreenshotParams = GlobalScreenshotParams.createInstance(mGlobalScreenshotParamsBundle);
        }
    }

    protected Bundle mGlobalScreenshotParamsBundle = null;

    /**
     * Does nothing at this level; subclasses can override it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onAttachedToWindow() {
        Log.i(TAG, "onAttachedToWindow");
        super.onAttachedToWindow();

        if (Rune.SUPPORT_JELLY_SCROLL_IMPROVE_SOLUTION) {
            // The setting defaults to 1 when it is missing. The value read here decides whether
            // closeUi or detaching turns the filter back on, so only a filter this view turned off is restored.
            mIsScrollFilterEnabled = Settings.Global.getInt(getContext().getContentResolver(), SEM_SUPPORT_SCROLL_FILTER, 1);
            if (mIsScrollFilterEnabled == 1) {
                // disable scroll filter
                Settings.Global.putInt(getContext().getContentResolver(), SEM_SUPPORT_SCROLL_FILTER, 0);
            }
        }

        // Check if child views are initialized
        if (getChildCount() == 0) {
            // Subclasses must inflate their child views before the view is attached; an empty view
            // throws here.
            Log.e(TAG, "onAttachedToWindow : onAttachedToWindow() should be called after inflate child views!");
            throw new IllegalStateException ("onAttachedToWindow() should be called after inflate child views!");
        }

        // Get manager
        ScrollCaptureManager manager = getScrollCaptureManager();
        // Attach debugging view when debug mode is enabled
        if (manager.isDebugMode()) {
            // attachDebuggingView runs before bindUi, which receives the info view, or null
            // outside debug mode.
            mScrollInfoView = attachDebuggingView();
        }

        setFocusableInTouchMode(true);
        manager.bindUi(getRootView(), mScrollInfoView);
        // Registers this view for the call, one-hand and cover callbacks handled below;
        // onDetachedFromWindow unregisters it.
        mStateChangeListener = new ExternalEventDetector(getContext());
        mStateChangeListener.registerListener(ScrollCaptureAbstractMainUiView.this);

        // Listen to display changes
        if (DeviceUtils.isSupportFoldableDualDisplay()) {
            // The lid state is recorded before the listener is registered, so the first display
            // change is compared against it.
            mPreviousLidState = DeviceUtils.getLidState(mContext);
            mDisplayManager = (DisplayManager) mContext.getSystemService(Context.DISPLAY_SERVICE);
            if (mDisplayManager != null) {
                mDisplayManager.registerDisplayListener(mDisplayListener, null);
            }
        }

        // A failed check disables further capture, but a passing check does not set
        // mCanCaptureMore back to true here.
        boolean canScrollCapture = ScrollCaptureManager.canScrollCapture(getContext(), getWindowToken());
        mMainUiAnimator = new ScrollCaptureUiAnimation();
        if (!canScrollCapture) {
            mCanCaptureMore = false;
        }

        // Runs last, so one-hand mode disables capture even when the support check passed.
        disableScrollWhenOneHand(getContext());
    }

    private void disableScrollWhenOneHand(Context context) {
        if (DeviceUtils.isOneHandOperationMode(context)) {
            Log.e(TAG, "onAttachedToWindow : One hand operation is enabled");

            // Disable scroll button
            mCanCaptureMore = false;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        Log.i(TAG, "onDetachedFromWindow");

        if (mBroadcastReceiver != null) {
            try {
                getContext().unregisterReceiver(mBroadcastReceiver);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "Receiver not registered " + e);
            } finally {
                mBroadcastReceiver = null;
            }
        }

        // The choice popup is hidden and dismissed only when it is showing; a popup that is not
        // showing stays in the field.
        if (mChoicePopup != null && mChoicePopup.isShowing()){
            mChoicePopup.hide();
            mChoicePopup.dismiss();
            mChoicePopup = null;
        }

        // Restores the filter turned off in onAttachedToWindow. closeUi may already have written
        // the same value.
        if (Rune.SUPPORT_JELLY_SCROLL_IMPROVE_SOLUTION && mIsScrollFilterEnabled == 1) {
            // enable scroll filter since we disabled it.
            Settings.Global.putInt(getContext().getContentResolver(), SEM_SUPPORT_SCROLL_FILTER, 1);
        }

        if (mStateChangeListener != null) {
            mStateChangeListener.unregisterListener(ScrollCaptureAbstractMainUiView.this);
        }

        // Any IllegalArgumentException from unregistering is logged rather than propagated.
        if (DeviceUtils.isSupportFoldableDualDisplay() && mDisplayManager != null) {
            try {
                mDisplayManager.unregisterDisplayListener(mDisplayListener);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, e.toString());
            }
        }

        super.onDetachedFromWindow();
    }

    @Override
    public void onCallStateChanged(int callState) {
        Log.i(TAG, "onCallStateChanged : callState = " + callState);

        // Only a ringing call closes the UI; the other call states are just logged.
        if (callState == TelephonyManager.CALL_STATE_RINGING) {
            boolean closeUi = closeUi(false);
            if (closeUi) {
                setUiVisibility(false);
            }
        }
    }

    @Override
    public void onOneHandOperationRunningStateChanged(boolean isRunning) {
        Log.i(TAG, "onOneHandOperationRunningStateChanged : isRunning = " + isRunning);

        // Entering one-hand mode disables capture and the scroll button at once. Leaving it waits
        // 100 ms before restoreCaptureAfterOneHand rechecks support.
        if (isRunning) {
            mCanCaptureMore = false;
            setScrollButtonEnabled(false);
        } else {
            mHandler.postDelayed(() -> restoreCaptureAfterOneHand(), 100L);
        }
    }

    @Override
    public void onCoverStateChanged(ScoverState state) {
        // A false switch state is treated as the cover closing and closes the UI without
        // animation; an open cover is only logged.
        if (state.getSwitchState()) {
            Log.i(TAG, "onCoverStateChanged : open");
        } else {
            Log.i(TAG, "onCoverStateChanged : close");
            closeUi(false);
        }
    }

    /** Helper to requestFocus() immediately when toolbar is shown, required for keyDown event call. */
    public void requestFocusToToolbar(View view) {
        Log.d(TAG, "requestFocusToToolbar");
        view.setFocusableInTouchMode(true);
        view.setFocusable(true);
        view.requestFocus();
        // Key-up events are forwarded to this view's onKeyUp. Returning false lets every key event
        // continue to its normal handling as well.
        view.setOnKeyListener((v, keyCode, event) -> {
            if(event.getAction() == KeyEvent.ACTION_UP){
                onKeyUp(keyCode, event);
            }
            return false;
        });
    }

    public void setAnimationRunning(boolean isAnimating) {
        mIsAnimationRunning = isAnimating;
    }

    /**
     * Returns true only when the stored flag is false or missing and the device is not in the
     * external desktop case, where the desktop-mode check passes while the standalone check fails.
     */
    public boolean shouldShowGuidedTourPopup(String spName) {
        //Get the guided tour status from local preferences
        SharedPreferences prefs = getContext().getSharedPreferences(spName,
                android.content.Context.MODE_PRIVATE);
        boolean doNotShowAgainPopup = prefs.getBoolean(PREFERENCE_KEY_DO_NOT_SHOW_AGAIN_CAPTURE_TOOLTIP_POPUP, false);

        //If we are in external DeX mode, don't show up the popup
        boolean isExternalDexMode = DexUtils.isSamsungDexMode(mContext) && !DexUtils.isDesktopStandAloneMode(mContext);
        Log.i(TAG, "guide popup displayed = " + doNotShowAgainPopup
                + ", externalDexMode = " + isExternalDexMode);
        return !doNotShowAgainPopup && !isExternalDexMode;
    }

    public void setGuidedTourPopupPreferences(String spName, boolean doNotShowAgainPopup) {
        SharedPreferences prefs = getContext().getSharedPreferences(spName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();

        edit.putBoolean(PREFERENCE_KEY_DO_NOT_SHOW_AGAIN_CAPTURE_TOOLTIP_POPUP, doNotShowAgainPopup);
        // apply() updates the in-memory preferences at once and writes them to disk
        // asynchronously.
        edit.apply();
    }

    /**
     * Helper for setting progress bar visibility.
     */
    public void setProgressVisibility(boolean visible) {
        Log.d(TAG, "setProgressVisibility : " + visible);

        int flag = visible ? View.VISIBLE : View.GONE;
        // Requires a child view with id progress_container in the inflated layout.
        findViewById(R.id.progress_container).setVisibility(flag);
    }

    /**
     * Synchronized on this view. It needs a scroll area and a composed count above one, so a count
     * of exactly 1 returns false.
     */
    public synchronized boolean haveScrollCapturedImage() {
        return mScrollCaptureManager.getScrollArea() != null && mScrollCaptureManager.getComposedCount() > 1;
    }

    /**
     * Get a scroll captured bitmap
     *
     * @return A scroll captured bitmap, or null if no capture present
     */
    public Bitmap getScrollCapturedBitmap() {
        if (!haveScrollCapturedImage()) {
            Log.e(TAG, "getScrollCapturedBitmap : No scroll captured bitmap");
            return null;
        }

        // The manager's composed bitmap is returned only after that check passes.
        return mScrollCaptureManager.getComposedBitmap();
    }

    public void scrollOnePageAndCompose(final boolean isLongPress, final Bitmap previousBitmap) {
        Log.i(TAG, "scrollOnePageAndCompose : Long press = " + isLongPress);

        if (isUiCloseRequested()) { // In case if exit UI is already requested
            Log.e(TAG, "scrollOnePageAndCompose : already UI close requested");
            return;
        }

        // Each call starts a new thread that runs ScrollAndComposeTask with this view, the
        // long-press flag and the previous bitmap.
        new Thread(new ScrollAndComposeTask(this, isLongPress, previousBitmap)).start();
    }

    /**
     * No-op by default. The one-hand handlers call it, so a subclass overrides it to enable or
     * disable its own button.
     */
    public void setScrollButtonEnabled(boolean enabled) {} /** Enable/disable scroll button **/

    public boolean isUiCloseRequested() {
        return mIsUiCloseRequested;
    }
}
