package com.samsung.android.app.flashannotate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Binder;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.samsung.android.app.bixby.EmSmartCaptureManager;
import com.samsung.android.app.flashannotate.gif.GifMovieView;
import com.samsung.android.app.flashannotate.utils.Log;
import com.samsung.android.app.flashannotate.utils.SamsungAnalyticsUtils;
import com.samsung.android.app.flashannotate.widget.FlashAnnotateAnimation;
import com.samsung.android.app.flashannotate.widget.PenColorBtn;
import com.samsung.android.app.flashannotate.widget.SettingView;
import com.samsung.android.app.scrollcapture.SmartClipDataExtractor;
import com.samsung.android.app.smartcapture.R;
import com.samsung.android.desktopmode.SemDesktopModeManager;
import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.document.SpenPageDoc;
import com.samsung.android.sdk.pen.engine.SpenColorPickerListener;
import com.samsung.android.sdk.pen.engine.SpenLongPressListener;
import com.samsung.android.sdk.pen.engine.SpenPenChangeListener;
import com.samsung.android.sdk.pen.engine.SpenSimpleSurfaceView;
import com.samsung.android.sdk.pen.engine.SpenTouchListener;
import com.samsung.android.sdk.pen.engine.SpenZoomListener;
import com.samsung.android.sdk.pen.settingui.SpenSettingPenLayout;
import com.samsung.android.sdk.pen.settingui.SpenSettingRemoverLayout;
import java.io.File;
import java.util.ArrayList;

/**
 * Screen-write activity: shows a captured image and lets the user draw on it,
 * crop, share or save it. The fields below hold the receivers, listeners and
 * callbacks used for toolbar buttons, pen and eraser handling, undo and redo,
 * zoom and smart capture requests.
 */
public class FlashAnnotateActivity extends Activity implements View.OnGenericMotionListener {
    public static final String TAG = FlashAnnotateActivity.class.getSimpleName();

    /**
     * Static, so it outlives this instance. It is set when home is pressed during a file load.
     */
    private static boolean mIsHomeResume = false;

    /**
     * Static reference used by the split-screen check in the home handler.
     */
    private static FlashAnnotateActivity sInstance = null;

    private final int INVALID = -1;

    private final int MININUM_LENGTH = 32;

    private int mInitialOrientation;
    private String mFilePath = null;
    private String mOriginFIlePath;
    private Bitmap mBitmap;
    private Bitmap mSharedBitmap = null;
    private GifMovieView mGifMovieView = null;
    private File mFolderTemp = null;
    private File mCacheFolder = null;
    /**
     * The button handlers below treat 1 as pen and 2 as eraser.
     */
    private int mInputMode = 1;
    private Context mContext;
    private boolean mMakeSmallBitmap;
    private Rect mScreenSize = new Rect();
    private boolean mIsPenButtonPressed = false;

    private SmartClipDataExtractor.WebData mWebData = null;

    private boolean mBitmapHasAlpha;
    private boolean mIsOnGoingOption;
    private boolean mIsSpuitVisible;
    private boolean mScrollAnimationAlive;
    private boolean mShouldShowPermPopup;
    private boolean mShowButtonChanged;
    private boolean mIsCropMode;

    private boolean mIsPreviewMode;
    private boolean mIsToolbarClosed;
    private boolean mIsNavigationBarVisible;

    private boolean mIsRecentMode;
    private int mMultiWindowMode;
    private GlobalScreenshotParams mGlobalScreenshotParams;
    private String mBixbyAppPakage;

    /**
     * -1 means no pending animation. The timer reacts only to modes 1, 2 and 6 and then resets the
     * field to -1.
     */
    private int mAnimationMode = -1;
    private final int ANIMATION_MODE_SETTING2 = 1;
    private final int ANIMATION_MODE_HIDE_TOP_ONLY = 2;
    private final int ANIMATION_MODE_SHOW_BOTTOM_ONLY = 3;
    private final int ANIMATION_MODE_HIDE_BOTTOM_ONLY = 4;
    private final int ANIMATION_MODE_SHOW_CROP = 5;
    private final int ANIMATION_MODE_HIDE_CROP = 6;

    private ArrayList<String> mFileTemp = null;

    private int mSmartSelectToolType = 1;
    private SpenPageDoc mPageDoc;
    private SpenSimpleSurfaceView mSpenView;
    private SettingView mSettingView;
    private View mToolbarBottomView;
    private SpenSettingPenInfo mCurrentSpenSettingPenInfo = null;
    private FlashAnnotateAnimation animation;
    private EmSmartCaptureManager mEmSmartCaptureManager;

    private int mOrigin = 2;

    private boolean mCanScrollCapture = true;

    private boolean isCropped = false;

    final IBinder mForegroundToken = new Binder();

    private Intent mIntentFromOnNewIntent = null;

    AlertDialog mDiscardDialog = null;

    // Handles home key, recent key and share result broadcasts
    BroadcastReceiver mFAReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent is ignored.
            if (intent != null) {
                String action = intent.getAction();
                if ("com.samsung.android.action.START_DOCK_OR_HOME".equals(action)) {
                    Log.d(TAG, "home key pressed");
                    // In multi-window, home keeps the activity unless mMultiWindowMode is 2. In
                    // mode 2 it still returns when this window is in the first split zone;
                    // otherwise it falls through to the finish path.
                    if (isInMultiWindowMode()) {
                        if (mMultiWindowMode != 2) {
                            Log.d(TAG, "Multiwondow mode, so do not finish screenwrite.");
                            return;
                        } else if (mMultiWindowMode == 2
                                && FlashAnnotateUtils.isInFirstZoneInSplitScreen(sInstance, mMultiWindowMode)) {
                            Log.d(TAG, "Window is Split screen mode and flashannotate is in first zone, so screenwrite " +
                                    "will be minimized.");
                            return;
                        }
                    }
                    // While a file is still loading, home only records mIsHomeResume and the
                    // activity stays open.
                    if (isRunningLoadFileTask()) {
                        mIsHomeResume = true;
                    } else {
                        // The discard toast is skipped once the recent-apps key has been seen,
                        // since that sets mIsRecentMode.
                        if (isEdited() && !mIsRecentMode) {
                            showDiscardToast();
                        }

                        // The original path is taken out of mFileTemp when
                        // isRemoveOriginalPathExceptHomePressed(mOrigin) holds. This happens
                        // before the clipboard save and the finish.
                        if (isRemoveOriginalPathExceptHomePressed(mOrigin) &&
                                mFileTemp != null) {
                            mFileTemp.remove(mOriginFIlePath);
                        }

                        saveImageClipboard(mOriginFIlePath);
                        finishActivity(true, null);
                    }
                } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                    String reason = intent.getStringExtra("reason");
                    // Only the "recentapps" reason sets mIsRecentMode, and other close-dialog
                    // reasons are ignored. The flag is never cleared here.
                    if ("recentapps".equals(reason)) {
                        Log.d(TAG, "recent key pressed");
                        mIsRecentMode = true;
                    }
                } else if ("action_share_component".equals(action)) {
                    Log.d(TAG, "share component returned");

                    ComponentName component = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
                    String choosePackageName = component.getPackageName();

                    // The share analytics check crop first, then GIF preview, then the normal
                    // screen. The save button uses the same order.
                    if (mIsCropMode) {
                        SamsungAnalyticsUtils.sendShareEventLogInCrop(choosePackageName, isCropHandlerMoved());
                    } else if (mIsPreviewMode) {
                        SamsungAnalyticsUtils.sendShareEventLogInGifPreview(choosePackageName);
                    } else {
                        SamsungAnalyticsUtils.sendShareEventLog(choosePackageName, isAnnotated());
                    }
                }
            }
        }
    };

    private ViewTreeObserver.OnDrawListener mCropToolbarDrawListener = new ViewTreeObserver.OnDrawListener() {
        @Override
        public void onDraw() {
            // This runs on every draw pass of the observed tree, so it must stay cheap.
            setZoomButton();
        }
    };

    Handler mMessageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            // Any other queued message with the same what is dropped before acting, so a burst of
            // show or hide requests collapses into the one being handled.
            removeMessages(msg.what);
            super.handleMessage(msg);

            switch (what) {
                case 1:
                    mIsOnGoingOption = false;
                    break;
                case 2:
                    showToolbar();
                    break;
                case 3:
                    hideToolbar();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Starts the pending toolbar animation one second after it was scheduled.
     */
    CountDownTimer timer = new CountDownTimer(1000L, 1L) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // The pending mode is mapped to an animation id, and the ids passed to startAnimation
            // are not the mode numbers. Mode 1 runs 5 when the spuit is visible, else 1. Mode 6
            // runs 7, and mode 2 runs 5. Modes 3, 4 and 5 start nothing here.
            if (mAnimationMode == 1) {
                if (mIsSpuitVisible) {
                    animation.startAnimation(5);
                } else {
                    animation.startAnimation(1);
                }
            } else if (mAnimationMode == 6) {
                animation.startAnimation(7);
            } else if (mAnimationMode == 2) {
                animation.startAnimation(5);
            }
            // The pending mode is cleared so a later finish without a new request starts no
            // animation.
            mAnimationMode = -1;
        }
    };

    /**
     * Watches the "show button background" and auto-rotate system settings.
     */
    private ContentObserver mSettingObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            // A change to the button background setting only sets mShowButtonChanged, while the
            // auto-rotate setting is applied at once.
            if (uri.equals(Settings.System.getUriFor("show_button_background"))) {
                Log.d(TAG, "show button property is changed, and activity is recreated.");
                mShowButtonChanged = true;
            } else if (uri.equals(Settings.System.getUriFor("accelerometer_rotation"))) {
                Log.d(TAG, "auto-rotate property is changed.");
                setApplicationOrientatation(mContext);
            }
        }
    };

    // Closes the activity when the desktop dock or desktop mode changes.
    SemDesktopModeManager.EventListener mDesktopEventListener = new SemDesktopModeManager.EventListener() {
        // Any change of dock connection or desktop mode closes the activity, whichever way the
        // value changed.
        public void onDesktopDockConnectionChanged(boolean connected) {
            Log.d(TAG, "onDesktopDockConnectionChanged : " + connected);
            finishActivityDirectly();
        }

        public void onDesktopModeChanged(boolean enabled) {
            Log.d(TAG, "onDesktopModeChanged : " + enabled);
            finishActivityDirectly();
        }
    };

    // Handle button events.
    View.OnClickListener mBtnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int nBtnID = v.getId();

            // The open control and the remover panel are closed before the progress check, so they
            // close even when the button event itself is ignored.
            mSpenView.closeControl();
            if (mSpenView.getToolTypeAction(2) == 5 && mSettingView != null) {
                // If the remover action is set, close the setting view.
                mSettingView.closeSettingView();
            }

            View pb = findViewById(R.id.progress_dialog);
            // While the progress dialog is visible, every button tap is dropped.
            if (pb != null && pb.getVisibility() == View.VISIBLE) {
                Log.d(TAG, "progressBar is visible, so do not execute btn event");
            } else {
                View penBtn = findViewById(R.id.settingBtn);
                View penBtnContainer = findViewById(R.id.settingBtnContainer);

                View eraseBtn = findViewById(R.id.eraseBtn);
                View eraseBtnContainer = findViewById(R.id.eraseBtnContainer);

                View closeBtn = findViewById(R.id.flash_annotate_close_btn_action_view);

                if ((penBtn != null && nBtnID == penBtn.getId()) ||
                        (penBtnContainer != null && nBtnID == penBtnContainer.getId())) {

                    if (mSettingView != null && mToolbarBottomView != null) {

                        SamsungAnalyticsUtils.sendPenEventLog();
                        if (getInputMode() == 2) {
                            // Leaving eraser mode closes its panel first.
                            mSettingView.closeSettingView();
                            // With the toolbar collapsed, only the pen button is shown.
                            if (mIsToolbarClosed) {
                                findViewById(R.id.settingBtnContainer).setVisibility(View.VISIBLE);
                                findViewById(R.id.eraseBtnContainer).setVisibility(View.GONE);
                            }
                        }
                        // This is a separate if, not an else. A pen tap in eraser mode still sees
                        // mode 2 here after the block above, so the first tap only switches to pen
                        // through updateModeState(1). A second tap, made in pen mode, opens or
                        // closes the pen setting panel.
                        if (getInputMode() == 1) {
                            SpenSettingPenLayout settingLayout = mSettingView.getSpenSettingPenLayout();
                            boolean isPenSettingViewShowing = settingLayout.isShown();
                            if (isPenSettingViewShowing) {
                                mSettingView.closeSettingView();
                            } else {
                                // The panel layout is set before the view mode is switched to the
                                // pen panel.
                                setSettingViewLayout();
                                mSettingView.setViewMode(1);
                                SamsungAnalyticsUtils.sendPenSettingsEventLog();
                            }
                        } else {
                            updateModeState(1);
                        }
                    }
                } else if ((eraseBtn != null && nBtnID == eraseBtn.getId()) ||
                        (eraseBtnContainer != null && nBtnID == eraseBtnContainer.getId())) {
                    if (mSettingView != null && mToolbarBottomView != null) {

                        SamsungAnalyticsUtils.sendEraserEventLog();

                        if (getInputMode() == 1) {
                            mSettingView.closeSettingView();
                            // With the toolbar collapsed, only the eraser button is shown.
                            if (mIsToolbarClosed) {
                                findViewById(R.id.settingBtnContainer).setVisibility(View.GONE);
                                findViewById(R.id.eraseBtnContainer).setVisibility(View.VISIBLE);
                            }
                        }
                        // Same two-tap rule as the pen button. The first tap from pen mode
                        // switches to eraser through updateModeState(2). Only a tap while already
                        // in eraser mode opens or closes the remover settings.
                        if (getInputMode() == 2) {
                            SpenSettingRemoverLayout settingLayout = mSettingView.getSpenSettingRemoverLayout();
                            boolean isRemoverSettingViewShowing = settingLayout.isShown();
                            if (isRemoverSettingViewShowing) {
                                mSettingView.closeSettingView();
                            } else {
                                SamsungAnalyticsUtils.sendEraserSettingsEventLog();
                                setSettingViewLayout();
                                mSettingView.setViewMode(2);
                            }
                        } else {
                            updateModeState(2);
                        }
                    }
                } else if (closeBtn != null && nBtnID == closeBtn.getId()) {

                    // Each tap toggles the collapsed state and runs the matching animation. Any
                    // open setting panel is closed as well.
                    if (mIsToolbarClosed) {
                        mIsToolbarClosed = false;
                        SamsungAnalyticsUtils.sendTopToolbarHandlerEventLog("expand");
                        startTopMenuOpenAnimation();
                    } else {
                        mIsToolbarClosed = true;
                        SamsungAnalyticsUtils.sendTopToolbarHandlerEventLog("collapse");
                        startTopMenuCloseAnimation();
                    }

                    if (mSettingView != null) {
                        mSettingView.closeSettingView();
                    }
                } else if (isCanGoingOption()) {
                    // These actions are reached only when isCanGoingOption() allows. The pen,
                    // eraser and close buttons are not gated by it.
                    View toolbarSave = findViewById(R.id.toolbar_action_gallery);
                    View toolbarPreview = findViewById(R.id.toolbar_action_preview);
                    View toolbarCrop = findViewById(R.id.toolbar_action_crop);
                    View toolbarScrollCapture = findViewById(R.id.toolbar_action_scrollcapture);
                    View toolbarShare = findViewById(R.id.toolbar_action_shareVia);
                    View toolbarAod = findViewById(R.id.toolbar_action_aod);

                    View cropSave = findViewById(R.id.crop_action_save);
                    View cropShare = findViewById(R.id.crop_action_shareVia);
                    View cropAod = findViewById(R.id.crop_action_aod);
                    View cropDraw = findViewById(R.id.crop_action_draw);

                    if ((toolbarSave != null && nBtnID == toolbarSave.getId()) ||
                            (cropSave != null && nBtnID == cropSave.getId())) {

                        if (mIsCropMode) {
                            SamsungAnalyticsUtils.sendSaveEventLogInCrop(isCropHandlerMoved());
                        } else if (mIsPreviewMode) {
                            SamsungAnalyticsUtils.sendSaveEventLogInGifPreview();
                        } else {
                            SamsungAnalyticsUtils.sendSaveEventLog(isAnnotated());
                        }

                        onSavedPressed();
                    } else if ((toolbarShare != null && nBtnID == toolbarShare.getId()) ||
                            (cropShare != null && nBtnID == cropShare.getId())) {
                        // Share opens only when the chooser is not already the top activity, so
                        // repeated taps do not stack a second chooser.
                        if (!"com.android.internal.app.ChooserActivity".equals(getClassNameOfTopActivity())) {
                            Log.d(TAG, "ChooserActivity is already started");
                            onShareViaPressed();
                        }
                    } else if (toolbarPreview != null && nBtnID == toolbarPreview.getId()) {
                        onPreviewPressed();
                    } else if (toolbarCrop != null && nBtnID == toolbarCrop.getId()) {
                        onCropPressed();
                    } else if (toolbarScrollCapture != null && nBtnID == toolbarScrollCapture.getId()) {
                        onScrollCapturePressed();
                    } else if ((toolbarAod != null && nBtnID == toolbarAod.getId()) ||
                            (cropAod != null && nBtnID == cropAod.getId())) {
                        if (mIsCropMode) {
                            SamsungAnalyticsUtils.sendSetAsEventLogInCrop(isCropHandlerMoved());
                        } else {
                            SamsungAnalyticsUtils.sendSetAsEventLog(isAnnotated());
                        }
                        onAodPressed();
                    } else if (cropDraw != null && nBtnID == cropDraw.getId()) {
                        onCropDrawing();
                    }
                }
            }
        }
    };

    /**
     * SPen Canvas change listener.
     * it listens to SPen pen change.
     */
    private final SpenPenChangeListener mCanvasPenChangeListener = new SpenPenChangeListener() {
        @Override
        public void onChanged(SpenSettingPenInfo penInfo) {
            // Only color, size and name are copied, and the other fields of
            // mCurrentSpenSettingPenInfo keep their values. The field starts null, so it must be
            // set before the canvas reports a pen change.
            mCurrentSpenSettingPenInfo.color = penInfo.color;
            mCurrentSpenSettingPenInfo.size = penInfo.size;
            mCurrentSpenSettingPenInfo.name = penInfo.name;

            if (mSettingView != null) {
                mSettingView.updatePenDataList(penInfo);
            }

            PenColorBtn penBtn = (PenColorBtn) findViewById(R.id.settingBtn);
            if (penBtn != null) {
                penBtn.setColor(penInfo.color);
            }

            setPenBtnImage();
            updateModeState(mInputMode);
        }
    };

    /**
     * Listens to the remover's "clear all" event.
     */
    private final SpenSettingRemoverLayout.EventListener mRemoverEventListener = new SpenSettingRemoverLayout.EventListener() {

        @Override
        public void onClearAll() {
            // Every object is removed from the page and the canvas is redrawn before the mode
            // state is refreshed.
            mPageDoc.removeAllObject();
            mSpenView.update();

            if (mSettingView != null) {
                mSettingView.closeSettingView();
            }

            updateModeState(mInputMode);
        }
    };

    /**
     * Listener for SPen ontouch event
     * it listens to SPen touch, such as down, up and cancel event
     */
    private final SpenTouchListener mPenPreTouchListener = new SpenTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                hideToolbar();
                if (mSettingView != null) {
                    // When the pen or remover settings are open, the touch that closes them also
                    // cancels its stroke, so dismissing the panel leaves no mark. With the spuit
                    // visible the settings stay open so a color can be picked.
                    if (mSettingView.isSettingViewVisible(1)) {
                        mSettingView.closeSettingView();
                        mSpenView.cancelStroke();
                    } else if (mSettingView.isSettingViewVisible(2)) {
                        mSettingView.closeSettingView();
                        mSpenView.cancelStroke();
                    } else if (mIsSpuitVisible == false) {
                        mSettingView.closeSettingView();
                    }
                }

            } else if (event.getAction() == MotionEvent.ACTION_UP ||
                    event.getAction() == 212 ||
                    event.getAction() == MotionEvent.ACTION_CANCEL) {

                // Up, action 212 and cancel all show the toolbar again 100 ms later rather than at
                // once. The listener always returns false and only reacts to the event.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        showToolbar();
                    }
                }, 100);
            }

            return false;
        }
    };

    /**
     * Listener for SPen long press event, starts dragging the image.
     */
    private final SpenLongPressListener mPenPreLongPressListener = new SpenLongPressListener() {
        @Override
        public void onLongPressed(MotionEvent event) {
            dragImage();
        }
    };

    /**
     * Listener for pendoc history, it listens to commit, undo and redo event of pen.
     */
    private SpenPageDoc.HistoryListener mHistoryListener = new SpenPageDoc.HistoryListener() {
        @Override
        public void onUndoable(SpenPageDoc spenPageDoc, boolean undoable) {
            findViewById(R.id.undoBtn).setEnabled(undoable);
            findViewById(R.id.undoText).setEnabled(undoable);
            findViewById(R.id.undoBtnContainer).setEnabled(undoable);

            // Once anything can be undone, scroll capture is hidden. It is not shown again here
            // when undoable turns false.
            if (undoable) {
                View view = findViewById(R.id.toolbar_action_scrollcapture);
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onRedoable(SpenPageDoc spenPageDoc, boolean redoable) {
            findViewById(R.id.redoBtn).setEnabled(redoable);
            findViewById(R.id.redoText).setEnabled(redoable);
            findViewById(R.id.redoBtnContainer).setEnabled(redoable);
        }

        @Override
        public void onCommit(SpenPageDoc page) {
            // After each commit the state is read from mPageDoc instead of relying on the undoable
            // and redoable callbacks.
            findViewById(R.id.undoBtn).setEnabled(mPageDoc.isUndoable());
            findViewById(R.id.redoBtn).setEnabled(mPageDoc.isRedoable());
            findViewById(R.id.undoBtnContainer).setEnabled(mPageDoc.isUndoable());
            findViewById(R.id.redoBtnContainer).setEnabled(mPageDoc.isRedoable());

            findViewById(R.id.undoText).setEnabled(mPageDoc.isUndoable());
            findViewById(R.id.redoText).setEnabled(mPageDoc.isRedoable());
        }
    };

    /**
     * Listener for SPen undo/redo button event.
     * it listens to undo and redo event
     */
    private View.OnClickListener undoNredoBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mSpenView.closeControl();

            if (mSettingView != null) {
                mSettingView.closeSettingView();
            }

            // Undo runs only for the undo button or its container, and only while the page has
            // history to undo. Redo follows the same rule.
            if ((view.equals(findViewById(R.id.undoBtn)) || view.equals(findViewById(R.id.undoBtnContainer))) &&
                    mPageDoc.isUndoable()) {
                SpenPageDoc.HistoryUpdateInfo[] userData = mPageDoc.undo();
                mSpenView.updateUndo(userData);
                SamsungAnalyticsUtils.sendUndoEventLog();
            } else if ((view.equals(findViewById(R.id.redoBtn)) || view.equals(findViewById(R.id.redoBtnContainer))) &&
                    mPageDoc.isRedoable()) {
                SpenPageDoc.HistoryUpdateInfo[] userData = mPageDoc.redo();
                mSpenView.updateRedo(userData);
                SamsungAnalyticsUtils.sendRedoEventLog();
            }
        }
    };

    /**
     * Listener for SPen undo all/ redo all button long event.
     * it listens to undo all and redo all event
     */
    private View.OnLongClickListener undoNredoBtnLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {

            mSpenView.closeControl();

            if (mSettingView != null) {
                mSettingView.closeSettingView();
            }

            if ((v.equals(findViewById(R.id.undoBtn)) || v.equals(findViewById(R.id.undoBtnContainer))) &&
                    mPageDoc.isUndoable()) {
                SpenPageDoc.HistoryUpdateInfo[] userData = mPageDoc.undoAll();
                mSpenView.updateUndo(userData);
            } else if ((v.equals(findViewById(R.id.redoBtn)) || v.equals(findViewById(R.id.redoBtnContainer))) &&
                    mPageDoc.isRedoable()) {
                SpenPageDoc.HistoryUpdateInfo[] userData = mPageDoc.redoAll();
                mSpenView.updateRedo(userData);
            }
            // Returning false leaves the long press unconsumed, so Android also delivers the click
            // on release. After undoAll or redoAll the matching isUndoable or isRedoable check in
            // the click listener is false, so that click changes nothing.
            return false;
        }
    };

    /**
     * Listener to spuit view to get selected color event
     */
    SpenColorPickerListener mColorPickerListener = new SpenColorPickerListener() {
        @Override
        public void onChanged(int color, int x, int y) {
            if (mSettingView != null) {
                // The picked color is applied only when the setting view exists. The same info
                // object is then set on both the canvas and the setting view.
                mCurrentSpenSettingPenInfo.color = color;
                mSpenView.setPenSettingInfo(mCurrentSpenSettingPenInfo);
                mSettingView.setSpenPenInfo(mCurrentSpenSettingPenInfo);
            }
        }
    };
    View.OnHoverListener mHoverListener = new View.OnHoverListener() {
        @Override
        public boolean onHover(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_HOVER_ENTER:
                case MotionEvent.ACTION_HOVER_MOVE:
                    // The stylus side button switches pen mode to tool action 2 once per press;
                    // mIsPenButtonPressed keeps it from repeating on every hover move. Releasing
                    // the button restores action 1 and shows the toolbar.
                    if (event.isButtonPressed(MotionEvent.BUTTON_STYLUS_PRIMARY) == true) {
                        if (mIsPenButtonPressed != true) {
                            mIsPenButtonPressed = true;
                            if (mInputMode == 1) {
                                updateTooltypeAction(2);
                                Log.d(TAG, "InputMode is MODE_PEN, updateTooltypeAction to MODE_CUTTER...");
                                Log.d(TAG, "action is : " + event.getAction());
                            }
                        }
                    } else {
                        if (event.isButtonPressed(MotionEvent.BUTTON_STYLUS_PRIMARY) != true &&
                                mIsPenButtonPressed == true) {
                            mIsPenButtonPressed = false;
                            showToolbar();
                            if (mInputMode == 1) {
                                updateTooltypeAction(1);
                                Log.d(TAG, "InputMode is MODE_PEN, updateTooltypeAction to MODE_PEN...");
                                Log.d(TAG, "action is : " + event.getAction());
                            }
                        }
                    }
                    // While the side button stays pressed, the toolbar is hidden again on each
                    // hover event.
                    if (mIsPenButtonPressed == true) {
                        hideToolbar();
                    }
                    break;
                // Hover exit changes nothing, so mIsPenButtonPressed stays set if the pen leaves
                // while the button is held.
                case MotionEvent.ACTION_HOVER_EXIT:
                    break;
            }
            return false;
        }
    };

    /**
     * SPen Display zoom listener.
     * it listens to SPen zoom event.
     */
    SpenZoomListener mSpenZoomListener = new SpenZoomListener() {

        @Override
        public void onZoom(float zoomRatio, float zoomX, float zoomY) {

            // The ratio is read from the view, not from the callback arguments. For example, with
            // min 1.0 and max 4.0: at 4.0 only zoom out is enabled, at 1.0 only zoom in, and at
            // 2.5 both.
            float currentZoomRatio = mSpenView.getZoomRatio();
            float maxZoomRatio = mSpenView.getMaxZoomRatio();
            float minZoomRatio = mSpenView.getMinZoomRatio();

            boolean isZoomInAvailable = true;
            boolean isZoomOutAvailable = true;

            if (currentZoomRatio >= maxZoomRatio) {
                isZoomInAvailable = false;
                isZoomOutAvailable = true;
            } else if (currentZoomRatio <= minZoomRatio) {
                isZoomInAvailable = true;
                isZoomOutAvailable = false;
            }

            adjustZoomButtonEnabled(isZoomInAvailable, isZoomOutAvailable);
        }
    };

    /**
     * Handles state requests from Bixby.
     */
    public EmSmartCaptureManager.OnInterimStateListener mOnInterimStateListener =
            new EmSmartCaptureManager.OnInterimStateListener() {
                @Override
                public void onStateReceived() {
                    String stateId = mEmSmartCaptureManager.getStateId();
                    String parameters = null;
                    View penBtnContainer = null;
                    switch (stateId) {
                        case "SwPenType": {
                            parameters = mEmSmartCaptureManager.getParameters();
                            if (parameters != null) {
                                String penName = getPenType(parameters);

                                if (penName != null) {
                                    SpenSettingPenInfo newPenInfo = mSpenView.getPenSettingInfo();
                                    // A pen name that matches the current pen, ignoring case, is
                                    // reported as already set and nothing changes.
                                    if (newPenInfo.name.equalsIgnoreCase(penName)) {
                                        mEmSmartCaptureManager.requestNlg("ScreenWrite",
                                                "Pen type", "Already", "yes");
                                    } else {
                                        ArrayList<SpenSettingPenInfo> penDataList = mSettingView.getPenDataList();
                                        if (penDataList != null) {
                                            // The first pen in the list whose name matches,
                                            // ignoring case, is copied into the current pen info.
                                            for (SpenSettingPenInfo info : penDataList) {
                                                if (info.name.equalsIgnoreCase(penName)) {
                                                    newPenInfo.name = info.name;
                                                    newPenInfo.size = info.size;
                                                    newPenInfo.color = info.color;
                                                    newPenInfo.isEraserEnabled = info.isEraserEnabled;
                                                    newPenInfo.isCurvable = info.isCurvable;
                                                    newPenInfo.advancedSetting = info.advancedSetting;
                                                    break;
                                                }
                                            }

                                            mSettingView.setSpenPenInfo(newPenInfo);
                                            mEmSmartCaptureManager.requestNlg("ScreenWrite",
                                                    "Pen type", "Already", "no");
                                        } else {
                                            showPenSetting();
                                            mEmSmartCaptureManager.requestNlg("SwPenType",
                                                    "Pen type", "Exist", "no");
                                        }
                                    }
                                } else {
                                    showPenSetting();
                                    mEmSmartCaptureManager.requestNlg("SwPenType",
                                            "Pen type", "Exist", "no");
                                }
                            } else {
                                showPenSetting();
                                mEmSmartCaptureManager.requestNlg("SwPenType",
                                        "Pen type",
                                        "Exist",
                                        "no");
                            }
                            // Every branch of the pen type request ends with a success response,
                            // including when the pen setting is shown instead.
                            mEmSmartCaptureManager.sendResponse(EmSmartCaptureManager.EM_RESPONSE_RESULT_SUCCESS);
                            break;
                        }
                        case "SwPenColor": {
                            parameters = mEmSmartCaptureManager.getParameters();
                            if (parameters != null) {
                                int color = getColorValue(parameters);
                                // A parsed color of 0 is taken as no color found, so a fully
                                // transparent color cannot be requested.
                                if (color == 0) {
                                    showPenSetting();
                                    mEmSmartCaptureManager.requestNlg("SwPenType",
                                            "Pen color", "Exist", "no");
                                } else {
                                    SpenSettingPenInfo info = mSpenView.getPenSettingInfo();
                                    // Colors are compared as full int values, alpha included.
                                    if (color == info.color) {
                                        mEmSmartCaptureManager.requestNlg("ScreenWrite",
                                                "Pen color", "Already", "yes");
                                    } else {
                                        info.color = color;
                                        mSettingView.setSpenPenInfo(info);
                                        mEmSmartCaptureManager.requestNlg("ScreenWrite",
                                                "Pen color", "Already", "no");
                                    }
                                }
                            } else {
                                showPenSetting();
                                mEmSmartCaptureManager.requestNlg("SwPenType",
                                        "Pen color", "Exist", "no");
                            }
                            mEmSmartCaptureManager.sendResponse(EmSmartCaptureManager.EM_RESPONSE_RESULT_SUCCESS);
                            break;
                        }
                        case "CrossShare": {
                            parameters = mEmSmartCaptureManager.getParameters();
                            // Without parameters the share still runs with whatever package
                            // mBixbyAppPakage already held.
                            if (parameters != null) {
                                mBixbyAppPakage = mEmSmartCaptureManager.getParameters();
                            }
                            doShare();
                            mEmSmartCaptureManager.sendResponse(EmSmartCaptureManager.EM_RESPONSE_RESULT_SUCCESS);
                            break;
                        }
                        case "ScreenWrite": {
                            mEmSmartCaptureManager.sendResponse(EmSmartCaptureManager.EM_RESPONSE_RESULT_SUCCESS);
                            break;
                        }
                        case "ScreenWriteSelectPen": {
                            penBtnContainer = findViewById(R.id.settingBtnContainer);
                            if (penBtnContainer != null) {
                                if (penBtnContainer.isSelected()) {
                                    mEmSmartCaptureManager.requestNlg("ScreenWrite",
                                            "Pen mode", "Already", "yes");
                                } else {
                                    mEmSmartCaptureManager.requestNlg("ScreenWrite",
                                            "Pen mode", "Already", "no");
                                    // The click goes through the normal button listener, so it
                                    // passes the same progress-dialog check as a tap. Failure is
                                    // reported only when the button container is missing.
                                    penBtnContainer.performClick();
                                }
                                mEmSmartCaptureManager.sendResponse(EmSmartCaptureManager.EM_RESPONSE_RESULT_SUCCESS);
                            } else {
                                mEmSmartCaptureManager.sendResponse(EmSmartCaptureManager.EM_RESPONSE_RESULT_FAILURE);
                            }
                            break;
                        }
                        case "ScreenWriteSelectEraser": {
                            View eraseBtnContainer = findViewById(R.id.eraseBtnContainer);
                            if (eraseBtnContainer != null) {
                                if (eraseBtnContainer.isSelected()) {
                                    mEmSmartCaptureManager.requestNlg("ScreenWrite",
                                            "Eraser mode", "Already", "yes");
                                } else {
                                    mEmSmartCaptureManager.requestNlg("ScreenWrite",
                                            "Eraser mode", "Already", "no");
                                    // As for the pen, the click follows the normal eraser path,
                                    // including the progress-dialog check.
                                    eraseBtnContainer.performClick();
                                }
                                mEmSmartCaptureManager.sendResponse(EmSmartCaptureManager.EM_RESPONSE_RESULT_SUCCESS);
                            } else {
                                mEmSmartCaptureManager.sendResponse(EmSmartCaptureManager.EM_RESPONSE_RESULT_FAILURE);
                            }
                            break;
                        }
                    }
                }
            };

}
