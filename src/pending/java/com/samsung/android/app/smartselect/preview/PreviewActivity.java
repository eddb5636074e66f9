/*
 * Runs the preview screen shown after a region of the screen is captured. It reads the crop
 * rectangle, saved image path and crop points from the launching intent, binds the toolbars and
 * bottom menu with itself as click listener, and routes each tap to hook methods such as
 * shareSmartClipData that subclasses override, along with getPreview and shouldSetAod. The static
 * service must be set through setBaseService before launch, or onCreate finishes at once.
 * Broadcasts, a Messenger handed to the service, and observers on the font-style and
 * performance-mode settings all end the activity. A one-second guard in isCanGoingOption drops
 * repeated taps, and a storage-permission check gates sharing.
 */
package com.samsung.android.app.smartselect.preview;

import com.samsung.android.app.smartcapture.baseutil.pkg.PackageUtils;
import com.samsung.android.app.smartcapture.baseutil.file.FileUtils;
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import android.view.SemView;
import android.animation.Animator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.provider.Settings;
import android.util.Log;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.android.app.bixby.EmSmartCaptureManager;
import com.samsung.android.app.smartcapture.R;
import com.samsung.android.app.smartselect.SmartClipMainService;
import com.samsung.android.app.smartselect.util.SamsungAnalyticsUtil;
import com.samsung.android.app.smartselect.util.SmartClipUtils;
import com.samsung.android.app.util.SmartCapturePermissionsUtils;
import com.samsung.android.app.util.SmartCaptureUtils;
import com.samsung.android.app.widget.ToolbarItemView;
import com.samsung.android.content.clipboard.SemClipboardManager;
import com.samsung.android.content.clipboard.data.SemTextClipData;
import com.samsung.android.content.smartclip.SemSmartClipDataRepository;
import com.samsung.android.view.animation.SineInOut33;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class PreviewActivity extends Activity implements View.OnClickListener {
    /**
     * Queried by isAODBackgroundImageSupported, which treats an int of 1 in the first column of
     * the first row as support.
     */
    private static final String AOD_CONTENT_URI = "content://com.samsung.android.app.aodservice.provider/settings/aod_setas_available";
    /**
     * Observed by fontChangeObserver from init onward; a change to a new style closes the screen.
     */
    private static final String SETTINGS_FONT_STYLE_URI = "content://settings/global/flip_font_style";
    /**
     * Observed by performanceModeObserver; any change to this setting closes the screen.
     */
    private static final String SETTINGS_PERFORMANCE_MODE_URI = "content://settings/secure/sem_perfomance_mode";

    private static final String TAG = PreviewActivity.class.getSimpleName();

    /**
     * Matched in onRequestPermissionsResult; results for any other code only reach the superclass.
     */
    private static final int PERMISSIONS_REQUEST_CODE = 1;
    /**
     * Milliseconds that finishWithoutDefaultAnimation waits before calling finish.
     */
    private static final int PREVIEW_ANIMATION_DURATION = 330;

    /**
     * Set in onCreate after init succeeds and returned by getInstance, so it holds the most
     * recently created preview.
     */
    protected static Activity mPreviewActivity = null;
    /**
     * Shared by all instances and set by setBaseService; onCreate finishes when it is null, and
     * the receiver and observers call it directly, so it must stay set while the screen is alive.
     */
    protected static SmartClipMainService mService = null;

    protected Context mContext;

    /**
     * Taken from the "cropRect" extra; its width and height drive
     * adjustLayoutForVisionIntelligence, showPinToTopBtn and hideMetaTextCardView, which read it
     * directly.
     */
    protected Rect mCropRect = null;
    /**
     * Taken from the "savedFilePath" extra; init finishes when it is absent, and getBitmapFromFile
     * and getSelectedImageTopApplication read it.
     */
    protected String mSavedFilePath;
    protected ArrayList<Point> mCropPointList = null;
    /**
     * Recognised text; when it is non-empty the extract-text button opens the text card, and the
     * card's copy and share actions send this string.
     */
    protected String mMetaResultString;
    /**
     * Derived in init by replacing every "SmartSelect" in the saved path with "FullScreenshot",
     * e.g. ".../SmartSelect_01.png" becomes ".../FullScreenshot_01.png"; left null in AGIF mode.
     */
    protected String mFullScreenShotFilePath;

    protected View mBottomMenu;

    protected Button mAutoShapeBtn;
    protected Button mTextParsingBtn;
    protected Button mPinToTopBtn;
    protected LinearLayout mPreviewToolBar;
    protected SegmentImageView mAnimImgView = null;
    /**
     * From the "isSupportAutoSelect" extra; chooses button backgrounds in showButtonEnable, the
     * analytics event for text extraction and how the download dialog hides the text button.
     */
    protected boolean mIsSupportAutoSelect = false;
    /**
     * From an extra of the same name; when true the auto-select back button gets a listener, and
     * in rectangle mode the pin-to-top button is shown and clickable.
     */
    protected boolean mIsClearCropViewWhenBackPressed = false;

    protected LinearLayout mAutoShapeToolBar;
    protected LinearLayout mAutoSelectBackBtn;
    protected Button mSegmentAddBtn;
    protected Button mSegmentRemoveBtn;
    protected Button mSegmentUndoBtn;
    protected Button mSegmentRedoBtn;

    protected LinearLayout mWriteBtn;
    protected LinearLayout mShareBtn;
    protected LinearLayout mSaveBtn;
    protected LinearLayout mAodBtn;
    protected LinearLayout mVisionBtn;

    protected LinearLayout mMetaTextCardView;
    protected LinearLayout mMetaTextCopyBtn;
    protected LinearLayout mMetaTextShareBtn;
    protected TextView mMetaText;
    protected SemSmartClipDataRepository mRepository;

    /**
     * Bound to the main looper so the delayed finish in finishWithoutDefaultAnimation always runs
     * on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Tap guard set by isCanGoingOption and cleared one second later by mOnGoingOptionHandler.
     */
    private boolean mIsOnGoingOption = false;
    /**
     * Orientation locked in onCreate, saved under "currentRotation" for recreation and reapplied
     * in onResume.
     */
    protected int screenOrientation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * Font style read at the end of init; fontChangeObserver compares new values against it.
     */
    private int mSettingsFontStyle = 0;
    /**
     * Maps a permission name to its last grant result; only the write-storage entry is read.
     */
    Map<String, Integer> mPermissionMap = new HashMap<>();
    /**
     * Rationale flag captured when isAllPermissionsGranted fails; false here means the system
     * would not explain the request before it was made.
     */
    private boolean mShouldShowPermPopup = false;
    private ContentResolver mContentResolver;

    private EmSmartCaptureManager mEmSmartCaptureManager;

    /**
     * Menu waiting on the permission result; onRequestPermissionsResult resumes only SHARE.
     */
    private SelectedMenu mSelectedMenu;
    /**
     * Holds the finish step deferred while segmentation runs, stored by setReservedFinishRunnable.
     */
    protected Runnable mReservedFinishRunnable = null;

    /**
     * Analytics screen id passed with every event; showMetaTextCardView switches it to "110".
     */
    protected String mScreenID = "093";

    /**
     * Target package taken from a "CrossShare" state request; onResume clears it so an earlier
     * request does not carry over.
     */
    protected String mBixbyAppPakage = null;

    /**
     * Static so the service can reach it through the Messenger created in onCreate.
     */
    public static Handler messageHandler = null;

    /**
     * Created with no looper, so it binds to the thread that builds the activity, the main thread.
     * Each message clears the tap guard, and removeMessages(0) drops any other pending clear so
     * one message ends one guard period.
     */
    Handler mOnGoingOptionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            this.removeMessages(0);
            mIsOnGoingOption = false;
        }
    };

    /**
     * Reacts to changes of the global font style: a non-negative value (0 when the setting is
     * missing) that differs from the style read at init shows the closed toast, stops the
     * service's UI support and finishes after the delay.
     */
    private ContentObserver fontChangeObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            int fontSytleIndex = Settings.Global.getInt(mContentResolver,
                "flip_font_style", 0);
            if ((fontSytleIndex >= 0) &&
                (fontSytleIndex != mSettingsFontStyle) &&
                (fontSytleIndex != mSettingsFontStyle)) {
                showSmartSelectCloseToast();
                mService.stopUiSupportService();
                finishWithoutDefaultAnimation();
            }
        }
    };

    /**
     * Any change to the performance-mode setting stops the service's UI support and finishes after
     * the delay, without the toast.
     */
    private ContentObserver performanceModeObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            mService.stopUiSupportService();
            finishWithoutDefaultAnimation();
        }
    };

    /**
     * Registered in initIntentFilter under two filters and unregistered once in onDestroy.
     */
    BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i(TAG, "onReceive : Action = " + action);
            // Dock/home or mirror-link actions turn recent mode off and close the screen; while
            // isRunningSegmentAsyncTask reports true, the close is stored through
            // setReservedFinishRunnable instead of running now.
            if ("com.samsung.android.action.START_DOCK_OR_HOME".equals(action) || "com.samsung.android.mirrorlink.ML_STATE".equals(action)) {
                mService.setRecentMode(false);
                if (isRunningSegmentAsyncTask()) {
                    Log.d(TAG, "SegmentAsyncTask is running, so delay finish timing.");
                    setReservedFinishRunnable(new Runnable() {
                        @Override
                        public void run() {
                            showSmartSelectCloseToast();
                            mService.stopUiSupportService();
                            finishWithoutDefaultAnimation();
                        }});
                } else {
                    showSmartSelectCloseToast();
                    mService.stopUiSupportService();
                    finishWithoutDefaultAnimation();
                }
            } else if ("com.sec.android.app.smartclipservice.EXECUTION_RESULT".equals(action)) {
                mService.stopUiSupportService();
                finish();
                overridePendingTransition(0, 0);
                Log.d(TAG, "FA send BR, activity finish");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate()");
        super.onCreate(savedInstanceState);

        mContext = getApplicationContext();
        mContentResolver = getContentResolver();
        // Desktop mode ends the screen before any layout or receiver is set up, so onDestroy then
        // meets an unregistered receiver.
        if (SmartClipUtils.isDesktopMode(mContext)) {
            Log.d(TAG, "onCreate isDesktopMode is true");
            finish();
            return;
        }

        // The layout must be inflated before init, which looks up every button with findViewById.
        setContentView(R.layout.smart_select_preview_layout);

        // Without the shared service nothing can be controlled, so the screen finishes before
        // reading extras.
        if (mService == null) {
            Log.d(TAG, "onCreate() mService is null!! finish preview activity");
            finish();
            return;
        }
        // A first launch locks to the current orientation; a recreation restores the value saved
        // in onSaveInstanceState so rotation does not change it.
        if (savedInstanceState == null) {
            screenOrientation = SmartClipUtils.getCurrentOrientaion(this);
        } else {
            screenOrientation = savedInstanceState.getInt("currentRotation");
        }
        setRequestedOrientation(screenOrientation);

        // Reads the extras and binds views; init may call finish, but onCreate still continues.
        init();
        mPreviewActivity = this;
        // The service gets a Messenger wrapping MessageHandler, so any message it sends finishes
        // this screen.
        if (mService != null) {
            messageHandler = new MessageHandler();
            mService.setMessenger(new Messenger(messageHandler));
        }

        // The manager exists only when supported; other members check it for null, and the
        // listener that uses it directly is registered only when it exists.
        if (EmSmartCaptureManager.isSupportBixby()) {
            mEmSmartCaptureManager = new EmSmartCaptureManager();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps the locked orientation across recreation; onCreate reads it back under the same
        // key.
        outState.putInt("currentRotation", screenOrientation);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        Log.d(TAG, "onPause()");
        // Leaving the screen reports the exit and detaches the state listener, so state requests
        // are handled only while resumed.
        if(mEmSmartCaptureManager != null) {
            mEmSmartCaptureManager.setExitScreenId("SmartSelect");
            mEmSmartCaptureManager.setOnInterimStateListener(null);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume()");
        // Reapplies the lock and suppresses the transition animation on return.
        setRequestedOrientation(screenOrientation);
        overridePendingTransition(0, 0);
        if (mService != null) {
            mService.setRecentMode(false);
        }
        if (mEmSmartCaptureManager != null) {
            // Clears any package from an earlier "CrossShare" request before reporting entry and
            // listening again.
            mBixbyAppPakage = null;
            mEmSmartCaptureManager.setEnterScreenId("SmartSelect");
            mEmSmartCaptureManager.setOnInterimStateListener(mOnInterimStateListener);
        }
        super.onResume();
    }

    /**
     * Subclasses supply the view that shows the captured image.
     */
    public abstract View getPreview();

    /**
     * Subclasses decide whether the always-on display option applies.
     */
    public abstract boolean shouldSetAod();

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy()");
        // Unregistering throws IllegalArgumentException when init never registered the receiver,
        // e.g. after the desktop-mode or missing-service exits in onCreate; that case is only
        // logged.
        if (mIntentReceiver != null) {
            try {
                unregisterReceiver(mIntentReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // mContentResolver is assigned before either early exit in onCreate, so it is non-null
        // here even when init never ran.
        if ((fontChangeObserver != null)) {
            mContentResolver.unregisterContentObserver(fontChangeObserver);
            mContentResolver.unregisterContentObserver(performanceModeObserver);
        }
        super.onDestroy();
    }

    /**
     * Returns true only when the provider yields a row whose first column is 1. A null or empty
     * cursor returns false, an UnsupportedOperationException leaves the value 0 and so also
     * returns false, and the finally block closes the cursor on every path, including the early
     * return.
     */
    protected boolean isAODBackgroundImageSupported() {
        int supportAODSetAs = 0;
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(Uri.parse(AOD_CONTENT_URI), null, null, null, null);
            if ((cursor == null || cursor.getCount() <= 0)) {
                // AOD is not supported
                return false;
            }
            cursor.moveToFirst();
            supportAODSetAs = cursor.getInt(0);
            Log.d(TAG, "supportAODSetAs: " + supportAODSetAs);
        } catch (UnsupportedOperationException ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return supportAODSetAs == 1;
    }

    /**
     * Returns the instance stored in onCreate, or null before any preview was created.
     */
    protected static Activity getInstance() {
        return mPreviewActivity;
    }

    /**
     * Waits PREVIEW_ANIMATION_DURATION (330 ms) before finishing with no transition; each call
     * posts its own runnable.
     */
    protected void finishWithoutDefaultAnimation() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                overridePendingTransition(0, 0);
            }
        }, PREVIEW_ANIMATION_DURATION);
    }

    /**
     * Reads every launch extra and binds all buttons. When the intent has no extras, the crop
     * fields and path stay null and both flags keep their false defaults. A missing path or an
     * empty point list calls finish, which only schedules the end; the rest of init still runs. It
     * then registers the receiver and observers, sends the broadcasts and finally sizes the bottom
     * toolbar.
     */
    private void init() {
        Log.d(TAG, "init()");

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            Rect cropImageRect = bundle.getParcelable("cropRect");
            if (cropImageRect != null){
                mCropRect = cropImageRect;
                if(mCropRect == null) {
                    Log.i(TAG, "mCropRect is null! finish");
                    finish();
                }
            }

            mRepository = bundle.getParcelable("repository");
            if (mRepository == null) {
                Log.i(TAG, "Repository is null!");
            }

            mSavedFilePath = bundle.getString("savedFilePath");
            if (mSavedFilePath == null) {
                Log.i(TAG, "mSavedFilePath is null! finish");
                finish();
            } else if (mService.getSelectMode() != SmartClipUtils.SelectMode.AGIF_MODE){
                mFullScreenShotFilePath = mSavedFilePath.replace("SmartSelect", "FullScreenshot");
                // The copy runs on its own thread so the file I/O stays off the main thread;
                // nothing waits for it to finish.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        SmartClipUtils.copyFile(mSavedFilePath, mFullScreenShotFilePath);
                    }
                });
                thread.start();
            }

            mCropPointList = bundle.getParcelableArrayList("cropPointList");
            if (mCropPointList != null) {
                Log.i(TAG, "mCropPointList.size() : " + mCropPointList.size());
            }
            // A list that is present but empty ends the screen, while a missing list (null) is
            // accepted.
            if (mCropPointList != null && mCropPointList.size() == 0) {
                Log.i(TAG, "mCropPointList is 0 finish" + mCropPointList.size());
                finish();
            }

            mIsSupportAutoSelect = bundle.getBoolean("isSupportAutoSelect", false);
            mIsClearCropViewWhenBackPressed = bundle.getBoolean("mIsClearCropViewWhenBackPressed", false);
        }

        mPreviewToolBar = (LinearLayout) findViewById(R.id.smart_select_preview_toolbar);
        // Caps the preview toolbar button widths before any listeners are attached.
        adjustPreviewToolbarLayout();
        mAutoShapeBtn = (Button) findViewById(R.id.smart_select_preview_auto_shape_button);
        mAutoShapeBtn.setOnClickListener(this);
        mAutoShapeBtn.getContext().setTheme(android.R.style.Theme_DeviceDefault_Light);
        SemView.semSetHoverPopupType(mAutoShapeBtn, 1);

        mTextParsingBtn = (Button) findViewById(R.id.smart_select_preview_extract_text_button);
        mTextParsingBtn.setOnClickListener(this);
        mTextParsingBtn.getContext().setTheme(android.R.style.Theme_DeviceDefault_Light);
        SemView.semSetHoverPopupType(mTextParsingBtn, 1);

        mPinToTopBtn = (Button) findViewById(R.id.smart_select_preview_pintotop_button);
        // Pin-to-top becomes visible and clickable only when the back-clear flag is set and the
        // capture used rectangle mode.
        if (mIsClearCropViewWhenBackPressed && mService.getSelectMode() == SmartClipUtils.SelectMode.RECTANGLE_MODE) {
            mPinToTopBtn.setOnClickListener(this);
            mPinToTopBtn.setVisibility(View.VISIBLE);
        }

        mAutoShapeToolBar = (LinearLayout) findViewById(R.id.smart_select_auto_shape_toolbar);
        adjustAutoSelectToolbarLayout();

        mAutoSelectBackBtn = (LinearLayout) findViewById(R.id.autoSelectBackBtn);
        // Without the flag the back button stays in the layout but ignores taps.
        if (mIsClearCropViewWhenBackPressed) {
            mAutoSelectBackBtn.setOnClickListener(this);
        }

        mSegmentAddBtn = (Button) findViewById(R.id.smart_select_auto_shape_add_selected_shape);
        mSegmentAddBtn.setOnClickListener(this);
        mSegmentRemoveBtn = (Button) findViewById(R.id.smart_select_auto_shape_remove_selected_shape);
        mSegmentRemoveBtn.setOnClickListener(this);
        mSegmentUndoBtn = (Button) findViewById(R.id.smart_select_auto_shape_undo_selected_shape);
        mSegmentUndoBtn.setOnClickListener(this);
        mSegmentRedoBtn = (Button) findViewById(R.id.smart_select_auto_shape_redo_selected_shape);
        mSegmentRedoBtn.setOnClickListener(this);

        mBottomMenu = (ViewGroup) findViewById(R.id.smart_select_bottom_menu);

        mWriteBtn = (LinearLayout) findViewById(R.id.bottom_menu_write_layout);
        mWriteBtn.setOnClickListener(this);
        mShareBtn = (LinearLayout) findViewById(R.id.bottom_menu_share_layout);
        mShareBtn.setOnClickListener(this);
        mSaveBtn = (LinearLayout) findViewById(R.id.bottom_menu_save_layout);
        mSaveBtn.setOnClickListener(this);
        mAodBtn = (LinearLayout) findViewById(R.id.bottom_menu_aod_layout);
        mAodBtn.setOnClickListener(this);

        mVisionBtn = (LinearLayout)findViewById(R.id.bottom_menu_vision_layout);
        // Must run after mVisionBtn is found and before adjustBottomToolbarLayout, which counts
        // only visible buttons.
        adjustLayoutForVisionIntelligence();
        mVisionBtn.setOnClickListener(this);

        mMetaTextCardView = (LinearLayout)findViewById(R.id.smart_select_meta_text_card_view);
        mMetaText = (TextView) findViewById(R.id.smart_select_meta_text);
        mMetaText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
              SamsungAnalyticsUtil.insertEventLog(mScreenID, "1202");
                return false;
            }
        });
        mMetaTextCopyBtn = (LinearLayout)findViewById(R.id.smart_select_meta_text_card_copy_button);
        mMetaTextCopyBtn.setOnClickListener(this);
        mMetaTextShareBtn = (LinearLayout)findViewById(R.id.smart_select_meta_text_card_share_button);
        mMetaTextShareBtn.setOnClickListener(this);

        // Registers the receiver first, then sends three broadcasts to other components announcing
        // the selection.
        initIntentFilter();
        mContext.sendBroadcast(new Intent("com.android.server.smartclip.GAC_SELECTED"));
        mContext.sendBroadcast(new Intent("com.samsung.android.bixby.intent.action.CLOSE_BIXBY_VOICE"));
        mContext.sendBroadcast(new Intent("com.samsung.android.multiwindow.MINIMIZE_ALL"));

        // Both observers stay registered until onDestroy; neither notifies for descendant URIs.
        mContentResolver.registerContentObserver(Uri.parse(SETTINGS_FONT_STYLE_URI), false, fontChangeObserver);
        mContentResolver.registerContentObserver(Uri.parse(SETTINGS_PERFORMANCE_MODE_URI), false, performanceModeObserver);
        // Baseline read after registration, so a change that arrives before this line is compared
        // with the newer value.
        mSettingsFontStyle = Settings.Global.getInt(mContentResolver, "flip_font_style", 0);

        // Runs last so margins reflect the final visibility of every bottom button.
        adjustBottomToolbarLayout();
    }

    /**
     * When the max-width dimension equals the match_parent dimension, no cap applies. Otherwise
     * each button is measured unconstrained (spec 0 is UNSPECIFIED), and if any one is wider than
     * the cap, all three get the cap width so they stay equal. Example: cap 120 px, widths 100,
     * 130 and 90 give all three 120 px.
     */
    private void adjustPreviewToolbarLayout() {
        View autoShapeView = findViewById(R.id.smart_select_preview_auto_shape_button);
        View extractTextView = findViewById(R.id.smart_select_preview_extract_text_button);
        View pinView = findViewById(R.id.smart_select_preview_pintotop_button);
        if (autoShapeView != null && extractTextView != null && pinView != null) {
            int matchParent = getResources().getDimensionPixelSize(R.dimen.match_parent);
            int maxWidth = getResources().getDimensionPixelSize(R.dimen.smart_select_preview_extract_button_max_width);
            if (maxWidth != matchParent) {
                autoShapeView.measure(0, 0);
                extractTextView.measure(0, 0);
                pinView.measure(0, 0);
                if (autoShapeView.getMeasuredWidth() > maxWidth || extractTextView.getMeasuredWidth() > maxWidth || pinView.getMeasuredWidth() > maxWidth) {
                    ViewGroup.LayoutParams autoShapeViewLp = autoShapeView.getLayoutParams();
                    autoShapeViewLp.width = maxWidth;
                    autoShapeView.setLayoutParams(autoShapeViewLp);
                    ViewGroup.LayoutParams extractTextViewLp = extractTextView.getLayoutParams();
                    extractTextViewLp.width = maxWidth;
                    extractTextView.setLayoutParams(extractTextViewLp);
                    ViewGroup.LayoutParams pinViewLp = pinView.getLayoutParams();
                    pinViewLp.width = maxWidth;
                    pinView.setLayoutParams(pinViewLp);
                }
            }
        }
    }

    /**
     * Same rule as adjustPreviewToolbarLayout for the four segment buttons: if any measured width
     * exceeds the cap, all four are set to the cap; e.g. cap 80 with widths 60, 90, 70, 70 gives
     * all four 80.
     */
    private void adjustAutoSelectToolbarLayout() {
        View addView = findViewById(R.id.smart_select_auto_shape_add_selected_shape);
        View removeView = findViewById(R.id.smart_select_auto_shape_remove_selected_shape);
        View undoView = findViewById(R.id.smart_select_auto_shape_undo_selected_shape);
        View redoView = findViewById(R.id.smart_select_auto_shape_redo_selected_shape);
        if (addView != null && removeView != null && undoView != null && redoView != null) {
            int matchParent = getResources().getDimensionPixelSize(R.dimen.match_parent);
            int maxWidth = getResources().getDimensionPixelSize(R.dimen.smart_select_auto_shape_tool_max_width);
            if (maxWidth != matchParent) {
                addView.measure(0, 0);
                removeView.measure(0, 0);
                undoView.measure(0, 0);
                redoView.measure(0, 0);
                if (addView.getMeasuredWidth() > maxWidth || removeView.getMeasuredWidth() > maxWidth || undoView.getMeasuredWidth() > maxWidth || redoView.getMeasuredWidth() > maxWidth) {
                    ViewGroup.LayoutParams addViewLp = addView.getLayoutParams();
                    addViewLp.width = maxWidth;
                    addView.setLayoutParams(addViewLp);
                    ViewGroup.LayoutParams removeViewLp = removeView.getLayoutParams();
                    removeViewLp.width = maxWidth;
                    removeView.setLayoutParams(removeViewLp);
                    ViewGroup.LayoutParams undoViewLp = undoView.getLayoutParams();
                    undoViewLp.width = maxWidth;
                    undoView.setLayoutParams(undoViewLp);
                    ViewGroup.LayoutParams redoViewLp = redoView.getLayoutParams();
                    redoViewLp.width = maxWidth;
                    redoView.setLayoutParams(redoViewLp);
                }
            }
        }
    }

    /**
     * Collects visible bottom buttons in display order, then applies one side margin to each.
     * Landscape with three or fewer visible uses the wider horizontal margin; e.g. vision and AOD
     * hidden leaves write, share and save, three items, so the 3-item margin applies. Each layout
     * must be a ToolbarItemView or the cast throws.
     */
    private void adjustBottomToolbarLayout() {
        ArrayList<LinearLayout> visibleView = new ArrayList<LinearLayout>();
        if (mVisionBtn != null && mVisionBtn.getVisibility() == View.VISIBLE) {
            visibleView.add(mVisionBtn);
        }
        if (mWriteBtn != null && mWriteBtn.getVisibility() == View.VISIBLE) {
            visibleView.add(mWriteBtn);
        }
        if (mShareBtn != null && mShareBtn.getVisibility() == View.VISIBLE) {
            visibleView.add(mShareBtn);
        }
        if (mSaveBtn != null && mSaveBtn.getVisibility() == View.VISIBLE) {
            visibleView.add(mSaveBtn);
        }
        if (mAodBtn != null && mAodBtn.getVisibility() == View.VISIBLE) {
            visibleView.add(mAodBtn);
        }

        Resources res = getResources();
        int sideMargin = res.getDimensionPixelSize(R.dimen.bottom_toolbar_item_margin_start);
        if(res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && visibleView.size() <= 3) {
            sideMargin = res.getDimensionPixelSize(R.dimen.bottom_toolbar_item_margin_start_horizontal_3item);
        }
        for(View view : visibleView) {
            ((ToolbarItemView)view).setItemMarginStart(sideMargin);
            ((ToolbarItemView)view).setItemMarginEnd(sideMargin);
        }
    }

    /**
     * Hides the vision button when its package is not enabled or the crop size is not accepted;
     * this reads mCropRect directly, so it needs the "cropRect" extra.
     */
    private void adjustLayoutForVisionIntelligence() {
        if (mVisionBtn != null && (!SmartCaptureUtils.isVisionIntelligencePackageEnabled(mContext) || !PackageUtils.isImageAvailableInVisionIntelligence(new Size(mCropRect.width(), mCropRect.height())))) {
            mVisionBtn.setVisibility(View.GONE);
        }
    }

    /**
     * The same receiver is registered twice: once for the dock/home and mirror-link actions with
     * no sender restriction, once for the execution result requiring a sender permission. A single
     * unregisterReceiver in onDestroy removes both.
     */
    private void initIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.samsung.android.action.START_DOCK_OR_HOME");
        filter.addAction("com.samsung.android.mirrorlink.ML_STATE");
        registerReceiver(mIntentReceiver, filter);
        IntentFilter sendExecutionResultFilter = new IntentFilter("com.sec.android.app.smartclipservice.EXECUTION_RESULT");
        registerReceiver(mIntentReceiver, sendExecutionResultFilter, "com.sec.android.app.smartclipservice.permission.SEND_EXECUTION_RESULT", null);
    }

    /**
     * Returns true only when both read and write external storage are granted, and records the
     * write result in mPermissionMap either way. On failure it also stores the rationale flag for
     * onRequestPermissionsResult. Example: read granted, write denied gives false, map entry
     * DENIED.
     */
    protected boolean isAllPermissionsGranted() {
        boolean ret = false;
        List<String> permissions = new ArrayList<>();
        if (this.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE")
            == PackageManager.PERMISSION_GRANTED
            && this.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE")
            == PackageManager.PERMISSION_GRANTED) {
            mPermissionMap.put("android.permission.WRITE_EXTERNAL_STORAGE",
                PackageManager.PERMISSION_GRANTED);

        } else {
            Log.d(TAG,"checkSelfPermission(), EXTERNAL_STORAGE is not granted.");
            permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
            mPermissionMap.put("android.permission.WRITE_EXTERNAL_STORAGE",
                PackageManager.PERMISSION_DENIED);
            mShouldShowPermPopup
                = shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        if (permissions.isEmpty()) {
            ret = true;
        }
        return ret;
    }

    /**
     * Remembers which menu to resume, then requests only write storage under
     * PERMISSIONS_REQUEST_CODE.
     */
    private void requestPermission(SelectedMenu selectedMenu) {
        mSelectedMenu = selectedMenu;

        List<String> permissions = new ArrayList<>();
        permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");

        String[] params = permissions.toArray(new String[permissions.size()]);
        requestPermissions(params, PERMISSIONS_REQUEST_CODE);
    }

    /**
     * An empty permissions array means the request was interrupted, and nothing is recorded.
     * Otherwise each result goes into mPermissionMap. A grant resumes the remembered menu. A
     * denial, when neither the earlier check nor the current state would show a rationale, is
     * treated as permanent and offers a popup that opens app settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG,"onRequestPermissionsResult");
        switch (requestCode) {
            case PERMISSIONS_REQUEST_CODE:
                Log.d(TAG, "permissions.length is " + permissions.length);
                if (permissions.length > 0) {
                    List<String> requestedPermissionList = new ArrayList<>();
                    for (int i = 0; i < permissions.length; i++) {
                        mPermissionMap.put(permissions[i], grantResults[i]);
                        requestedPermissionList.add(permissions[i]);
                    }

                    // The write entry exists here because isAllPermissionsGranted put it before
                    // requestPermission ran, and the loop above overwrites it with the new result.
                    if(mPermissionMap.get("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                        // Only SHARE resumes work; WRITE and SAVE_GALLERY are accepted and
                        // ignored.
                        switch (mSelectedMenu) {
                            case SHARE:
                                shareSmartClipData();
                                break;
                            default:
                                break;
                        }
                        // Leaves the outer switch so a granted result never reaches the settings
                        // popup; super still runs below.
                        break;
                    }

                    // The popup is considered only when, before the request, the system would not
                    // have shown a rationale.
                    if (!mShouldShowPermPopup) {
                        Log.d(TAG, "onRequestPermissionsResult, mShouldShowPermPopup is " + mShouldShowPermPopup);
                        List<String> shouldShowRequestPermissions = new ArrayList<String>();

                        //shouldShowRequestPermissionRationale : true = required allow permission popup, false = don't show permission popup in some case like that : checked don't ask again or policy is never show permission popup.
                        boolean shouldShowWriteExternalStorage = shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE");
                        if (!shouldShowWriteExternalStorage && (requestedPermissionList.contains("android.permission.WRITE_EXTERNAL_STORAGE"))) {
                            Log.d(TAG, "onRequestPermissionsResult, WRITE_EXTERNAL_STORAGE shouldShowRequestPermissionRationale is false");
                            shouldShowRequestPermissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
                        }

                        if (!shouldShowRequestPermissions.isEmpty()) {
                            if (!shouldShowWriteExternalStorage) {
                                SmartCapturePermissionsUtils.showPermissionPopup(PreviewActivity.this,
                                    new SmartCapturePermissionsUtils.ButtonListener() {
                                        @Override
                                        public void onPositiveSelected(List<String> shouldShowRequestPermissions) {
                                            // Opens this app's details page in system settings as
                                            // a new task kept out of recents, so the user can
                                            // grant the permission by hand.
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                                            intent.setData(Uri.parse("package:com.samsung.android.app.smartselect"));
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                            intent.putExtra("hideInfoButton", true);
                                            startActivity(intent);
                                        }
                                        @Override
                                        public void onNegativeSelected(List<String> shouldShowRequestPermissions) {
                                        }
                                    }, shouldShowRequestPermissions);
                            }
                        }
                    }
                }
        }
        // Reached for every request code, including the granted path that breaks out of the
        // switch.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Each action first passes isCanGoingOption, so a second tap within one second is dropped. The
     * meta-card copy and share cases log before that guard.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.smart_select_preview_extract_text_button:
                if (isCanGoingOption()) {
                    Log.d(TAG, "onClick : smart_select_preview_extract_text_button");
                    if (mIsSupportAutoSelect) {
                        SamsungAnalyticsUtil.insertEventLog(mScreenID, "1041");
                    } else {
                        SamsungAnalyticsUtil.insertEventLog(mScreenID, "1100");
                    }
                    // With no recognised text: no OCR package on a tablet ends silently, and no
                    // package elsewhere offers the download dialog. With text present, the text
                    // card opens. When OCR is installed but there is no text, nothing more happens
                    // here.
                    if (mMetaResultString == null || mMetaResultString.length() <= 0) {
                        if (SmartClipUtils.getInstalledOCRPackageName(mContext) == null) {
                            if (DeviceUtils.isTablet()) {
                                Log.d(TAG, "OCR is not installed. But in tablet model, OCR is not supported. So skip OCR download");
                                return;
                            }
                            Log.d(TAG, "OCR is not installed. Request download optical reader from Galaxy Apps");
                            showOpticalReaderDownloadDialog();
                            return;
                        }
                    } else {
                        showMetaTextCardView();
                        return;
                    }
                }
                break;
            case R.id.bottom_menu_vision_layout:
                if (isCanGoingOption()) {
                    Log.d(TAG, "onClick : bottom_menu_vision_layout");
                    SamsungAnalyticsUtil.insertEventLog(mScreenID, "1002");
                    // A disabled package gets the enable-in-settings popup instead of a launch
                    // attempt.
                    if (SmartCaptureUtils.isVisionIntelligencePackageDisabled(mContext)) {
                        showVisionIntelligenceEnablePopup();
                    } else {
                        startVisionIntelligence();
                    }
                }
                break;
            case R.id.bottom_menu_write_layout:
                if (isCanGoingOption()) {
                    Log.d(TAG, "onClick : bottom_menu_write_layout");
                    SamsungAnalyticsUtil.insertEventLog(mScreenID, "1061");
                    drawOnSmartClipData();
                }
                break;
            case R.id.bottom_menu_share_layout:
                if (isCanGoingOption()) {
                    Log.d(TAG, "onClick : bottom_menu_share_layout");
                    // Shares at once when storage access is granted; otherwise requestPermission
                    // stores SHARE so onRequestPermissionsResult can call shareSmartClipData after
                    // a grant.
                    if (isAllPermissionsGranted()) {
                        Log.d(TAG, "bottom_menu_share_layout onClick, all permissions granted");
                        SamsungAnalyticsUtil.insertEventLog(mScreenID, "1062");
                        shareSmartClipData();
                    } else {
                        requestPermission(SelectedMenu.SHARE);
                    }
                }
                break;
            case R.id.bottom_menu_aod_layout:
                if (isCanGoingOption()) {
                    Log.d(TAG, "onClick : bottom_menu_aod_layout");
                    SamsungAnalyticsUtil.insertEventLog(mScreenID, "1070");
                    setAsAlwaysOnDisplay();
                }
                break;

            case R.id.bottom_menu_save_layout:
                if (isCanGoingOption()) {
                    Log.d(TAG, "onClick : bottom_menu_save_layout");
                    SamsungAnalyticsUtil.insertEventLog(mScreenID, "1064");
                    saveSmartClipData();
                }
                break;
            case R.id.smart_select_meta_text_card_copy_button:
                Log.d(TAG, "onClick : smart_select_meta_text_card_copy_button");
                if (isCanGoingOption()) {
                    SamsungAnalyticsUtil.insertEventLog("110", "1200");
                    copyToClipboard();
                }
                break;
            case R.id.smart_select_meta_text_card_share_button:
                Log.d(TAG, "onClick : smart_select_meta_text_card_share_button");
                if (isCanGoingOption()) {
                    SamsungAnalyticsUtil.insertEventLog("110", "1201");
                    showShareDialog();
                }
                break;
        }
    }

    /**
     * Returns null for a null or empty path or a missing file; otherwise BitmapFactory decodes the
     * full-size image, which also yields null when the file cannot be decoded.
     */
    protected Bitmap getBitmapFromFile() {
        if ((mSavedFilePath != null) && (mSavedFilePath.length() > 0)) {
            File imgFile = new File(mSavedFilePath);
            if (imgFile.exists()) {
                Log.d(TAG, "setImagefromFile() : " +  mSavedFilePath);
                return BitmapFactory.decodeFile(imgFile.getAbsolutePath());
            }
        }
        return null;
    }

    /**
     * Returns true at most once per one-second window. Example: a tap at 0 s returns true and
     * posts the clear, a tap at 0.5 s returns false, and after the clear at 1 s a tap at 1.2 s
     * returns true again.
     */
    protected boolean isCanGoingOption() {
        if (mIsOnGoingOption) {
            return false;
        } else {
            mIsOnGoingOption = true;
            mOnGoingOptionHandler.sendEmptyMessageDelayed(0, 1000);
            return true;
        }
    }

    /**
     * True gives every toolbar, segment and card button the show-button ripple, except the text
     * button, which gets the app-bar ripple when auto-select is off. False gives toolbar and
     * segment buttons the selector ripple with auto-select, or the app-bar ripple without it,
     * where pin-to-top keeps its background. The card buttons always get the app-bar ripple.
     */
    protected void showButtonEnable(boolean needToShowButton) {
        Log.d(TAG, "setDividerVisibility needToShowDivider :" + needToShowButton);
        if(needToShowButton) {
            mAutoShapeBtn.setBackgroundResource(R.drawable.show_button_ripple_selector_set_image);
            if (!mIsSupportAutoSelect) {
                mTextParsingBtn.setBackgroundResource(R.drawable.ripple_app_bar);
            } else {
                mTextParsingBtn.setBackgroundResource(R.drawable.show_button_ripple_selector_set_image);
            }
            mPinToTopBtn.setBackgroundResource(R.drawable.show_button_ripple_selector_set_image);

            mAutoSelectBackBtn.setBackgroundResource(R.drawable.show_button_ripple_selector_set_image);
            mSegmentAddBtn.setBackgroundResource(R.drawable.show_button_ripple_selector_set_image);
            mSegmentRemoveBtn.setBackgroundResource(R.drawable.show_button_ripple_selector_set_image);
            mSegmentUndoBtn.setBackgroundResource(R.drawable.show_button_ripple_selector_set_image);
            mSegmentRedoBtn.setBackgroundResource(R.drawable.show_button_ripple_selector_set_image);

            mMetaTextCopyBtn.setBackgroundResource(R.drawable.show_button_ripple_selector_set_image);
            mMetaTextShareBtn.setBackgroundResource(R.drawable.show_button_ripple_selector_set_image);
        } else {
            if (mIsSupportAutoSelect) {
                mAutoShapeBtn.setBackgroundResource(R.drawable.ripple_selector_set_image);
                mTextParsingBtn.setBackgroundResource(R.drawable.ripple_selector_set_image);
                mPinToTopBtn.setBackgroundResource(R.drawable.ripple_selector_set_image);

                mAutoSelectBackBtn.setBackgroundResource(R.drawable.ripple_selector_set_image);
                mSegmentAddBtn.setBackgroundResource(R.drawable.ripple_selector_set_image);
                mSegmentRemoveBtn.setBackgroundResource(R.drawable.ripple_selector_set_image);
                mSegmentUndoBtn.setBackgroundResource(R.drawable.ripple_selector_set_image);
                mSegmentRedoBtn.setBackgroundResource(R.drawable.ripple_selector_set_image);
            } else {
                mAutoShapeBtn.setBackgroundResource(R.drawable.ripple_app_bar);
                mTextParsingBtn.setBackgroundResource(R.drawable.ripple_app_bar);

                mAutoSelectBackBtn.setBackgroundResource(R.drawable.ripple_app_bar);
                mSegmentAddBtn.setBackgroundResource(R.drawable.ripple_app_bar);
                mSegmentRemoveBtn.setBackgroundResource(R.drawable.ripple_app_bar);
                mSegmentUndoBtn.setBackgroundResource(R.drawable.ripple_app_bar);
                mSegmentRedoBtn.setBackgroundResource(R.drawable.ripple_app_bar);
            }

            mMetaTextCopyBtn.setBackgroundResource(R.drawable.ripple_app_bar);
            mMetaTextShareBtn.setBackgroundResource(R.drawable.ripple_app_bar);
        }
    }

    /**
     * Shows a custom-view dialog explaining the download. Cancel does nothing. The positive button
     * disables the text button when auto-select is supported, or hides the whole preview toolbar
     * otherwise, before launching the store.
     */
    private void showOpticalReaderDownloadDialog() {
        Log.d(TAG, "showOpticalReaderDownloadDialog()");
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogCustomView = inflater.inflate(R.layout.meta_text_view, null);
        TextView dialogDescription = (TextView) dialogCustomView.findViewById(R.id.smart_select_meta_text_dialog_text);
        dialogDescription.setText(R.string.ocr_download_text);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogCustomView)
            .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            })
            .setPositiveButton(R.string.ocr_download_button, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (mIsSupportAutoSelect) {
                        mTextParsingBtn.setSelected(false);
                        mTextParsingBtn.setEnabled(false);
                    } else {
                        mPreviewToolBar.setVisibility(View.GONE);
                    }
                    downloadOpticalReaderFromGalaxyApps();
                }
            });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {}
        });
    }
    /**
     * Launches the store's main activity for the OCR package chosen by isOcrSupportOpticalReader.
     * It starts from the application context, which is why FLAG_ACTIVITY_NEW_TASK is set. When the
     * store is absent, ActivityNotFoundException is only logged.
     */
    private void downloadOpticalReaderFromGalaxyApps() {
        Intent intent = new Intent();
        intent.setClassName("com.sec.android.app.samsungapps", "com.sec.android.app.samsungapps.Main");
        intent.putExtra("directcall", true);
        intent.putExtra("CallerType", 1);
        if (SmartCaptureUtils.isOcrSupportOpticalReader()) {
            intent.putExtra("GUID", "com.sec.android.app.ocr4");
        } else {
            intent.putExtra("GUID", "com.sec.android.app.ocrservice");
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP |
                      Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the card with the recognised text, slides it up, and fades the preview toolbar out if
     * it is showing. The image moves up by the card's measured height after a 200 ms delay. The
     * dark background appears when that move starts, and the bottom menu hides when it ends. Later
     * analytics use screen id "110".
     */
    private void showMetaTextCardView() {
        Log.d(TAG, "showMetaTextCardView()");
        mMetaText.setText(mMetaResultString);
        mMetaText.setTextIsSelectable(true);
        Animation bottomUp = AnimationUtils.loadAnimation(mContext, R.anim.bottom_toolbar_move_up);
        mMetaTextCardView.startAnimation(bottomUp);
        mMetaTextCardView.setVisibility(View.VISIBLE);

        if (mPreviewToolBar.getVisibility() == View.VISIBLE) {
            Animation previewToolBarAnimaion = AnimationUtils.loadAnimation(mContext, R.anim.preview_toolbar_fade_out);
            previewToolBarAnimaion.setInterpolator(new SineInOut33());
            mPreviewToolBar.setVisibility(View.GONE);
            mPreviewToolBar.startAnimation(previewToolBarAnimaion);
        }
        // Measures the card unconstrained to get its height before layout, since the move-up
        // distance depends on it.
        mMetaTextCardView.measure(0, 0);
        final MoveAnimationSet cropImageUpAnimation = mAnimImgView.startMoveUpAnimation(mContext,
            mMetaTextCardView.getMeasuredHeight(), (int)mAnimImgView.getX(), mAnimImgView.getHeight());

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                cropImageUpAnimation.startAnimation(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator arg0) {
                        findViewById(R.id.smart_select_meta_text_card_view_background).setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animator arg0) {}

                    @Override
                    public void onAnimationEnd(Animator arg0) {
                        if (mBottomMenu.getVisibility() == View.VISIBLE) {
                            mBottomMenu.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator arg0) {}
                });
            }
        }, 200);

        mScreenID = "110";
        SamsungAnalyticsUtil.insertScreenLog(mScreenID);
    }

    /**
     * Reverses showMetaTextCardView: the text stops being selectable, the bottom menu returns at
     * once, and the card slides down. The image moves back to centre at the crop size, after which
     * the preview toolbar fades back in if hidden and the background hides.
     */
    protected void hideMetaTextCardView() {
        mMetaText.setTextIsSelectable(false);
        mBottomMenu.setVisibility(View.VISIBLE);
        Animation bottomDown = AnimationUtils.loadAnimation(mContext, R.anim.bottom_toolbar_move_down);
        mMetaTextCardView.startAnimation(bottomDown);
        mMetaTextCardView.setVisibility(View.GONE);

        MoveAnimationSet cropImageDownAnimation = mAnimImgView.startMoveCenterAnimation(mContext,
            mCropRect.width(), mCropRect.height());
        cropImageDownAnimation.startAnimation(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {}

            @Override
            public void onAnimationRepeat(Animator arg0) {}

            @Override
            public void onAnimationEnd(Animator arg0) {
                if (mPreviewToolBar.getVisibility() == View.GONE) {
                    Animation previewToolbarAnimation = AnimationUtils.loadAnimation(mContext, R.anim.preview_toolbar_fade_in);
                    previewToolbarAnimation.setInterpolator(new SineInOut33());
                    mPreviewToolBar.setVisibility(View.VISIBLE);
                    mPreviewToolBar.startAnimation(previewToolbarAnimation);
                }
                findViewById(R.id.smart_select_meta_text_card_view_background).setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator arg0) {}
        });
    }

    /**
     * Puts the recognised text on the clipboard through the "semclipboard" system service, cast to
     * SemClipboardManager.
     */
    protected void copyToClipboard() {
        SemClipboardManager clipEx = (SemClipboardManager)mContext.getSystemService("semclipboard");
        SemTextClipData clipDataText = new SemTextClipData();
        clipDataText.setText(mMetaResultString);
        clipEx.addClip(mContext, clipDataText, null);
    }

    /**
     * Calls length() on the recognised text, so the text must be non-null. An empty string shares
     * nothing; otherwise a chooser for a plain-text send opens, and a missing handler is only
     * logged.
     */
    protected void showShareDialog() {
        String msg_plain = mMetaResultString;
        if (msg_plain.length() > 0) {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_TEXT, msg_plain);
            Intent new_intent = Intent.createChooser(send, getResources().getString(R.string.share_title));

            try {
                startActivity(new_intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Derives a package name from the saved file path through FileUtils.parsingTopApplication.
     */
    protected String getSelectedImageTopApplication() {
        String packageName = FileUtils.parsingTopApplication(mSavedFilePath);
        return packageName;
    }

    /**
     * Deselects and disables the pin-to-top button without hiding it.
     */
    protected void disablePinToTopBtn() {
        Log.d(TAG, "disablePinToTopBtn()");
        mPinToTopBtn.setSelected(false);
        mPinToTopBtn.setEnabled(false);
    }

    /**
     * Shows and enables pin-to-top only when the crop meets both minimum dimensions; otherwise its
     * state is left unchanged. Example: minimum 100×100 px with a 150×80 crop keeps it as it was.
     */
    protected void showPinToTopBtn() {
        Log.d(TAG, "showPinToTopBtn()");
        if(mCropRect.width() >= getResources().getDimensionPixelSize(R.dimen.pin_min_crop_size_width)
            && mCropRect.height() >= getResources().getDimensionPixelSize(R.dimen.pin_min_crop_size_height)){
            mPinToTopBtn.setVisibility(View.VISIBLE);
            mPinToTopBtn.setEnabled(true);
        }
    }

    /**
     * Both title and message insert the feature name into a format string. Settings opens the
     * details page of the vision package as a new task, with a missing settings activity only
     * logged; Cancel just closes the dialog.
     */
    protected void showVisionIntelligenceEnablePopup() {
        String title = String.format(getString(R.string.enable_ps_title), getString(R.string.vision_intelligence));
        String content = String.format(getString(R.string.to_open_ps_enable_the_app_in_settings), getString(R.string.vision_intelligence));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title)
                .setMessage(content)
                .setPositiveButton(R.string.settings_caps, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:com.samsung.android.visionintelligence"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Must run before the activity starts, because onCreate finishes when the static service is
     * null.
     */
    public static void setBaseService(SmartClipMainService service) {
        mService = service;
    }


    /**
     * Default no-op hook, called from the write menu; subclasses override it.
     */
    public void drawOnSmartClipData() {
    }

    /**
     * Default no-op hook, called from the share menu, after a permission grant, and on a
     * "CrossShare" state request.
     */
    public void shareSmartClipData() {
    }

    /**
     * Default no-op hook, called from the save menu.
     */
    public void saveSmartClipData() {
    }

    /**
     * Default no-op hook, called from the always-on display menu.
     */
    public void setAsAlwaysOnDisplay() {
    }

    /**
     * Default no-op hook, called when the vision package is not disabled.
     */
    public void startVisionIntelligence() {
    }

    /**
     * Default false, so the dock/home receiver closes at once unless a subclass reports running
     * segmentation.
     */
    public boolean isRunningSegmentAsyncTask() {
        return false;
    }

    /**
     * Tells the service that finish timing is delayed, when the service exists, then stores the
     * deferred finish step.
     */
    public void setReservedFinishRunnable(Runnable r) {
        if (mService != null) {
            mService.setIsFinishTimingDelayed(true);
        }
        mReservedFinishRunnable = r;
    }

    /**
     * Any message, whatever its contents, finishes the screen with no transition.
     */
    public class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            finish();
            PreviewActivity.this.overridePendingTransition(0, 0);
        }

    }

    public EmSmartCaptureManager.OnInterimStateListener mOnInterimStateListener = new EmSmartCaptureManager.OnInterimStateListener() {
        @Override
        public void onStateReceived() {
            // "SmartSelect" only acknowledges. "CrossShare" stores the given package when present,
            // shares, then acknowledges. Any other state gets no response.
            String stateId = mEmSmartCaptureManager.getStateId();
            switch (stateId) {
                case "SmartSelect":
                    mEmSmartCaptureManager.sendResponse(EmSmartCaptureManager.EM_RESPONSE_RESULT_SUCCESS);
                    break;
                case "CrossShare":
                    if(mEmSmartCaptureManager.getParameters() != null) {
                        mBixbyAppPakage = mEmSmartCaptureManager.getParameters();
                    }
                    shareSmartClipData();
                    mEmSmartCaptureManager.sendResponse(EmSmartCaptureManager.EM_RESPONSE_RESULT_SUCCESS);
                    break;
            }
        }
    };

    /**
     * Menus that can wait on a permission result; only SHARE is acted on.
     */
    private enum SelectedMenu {
        WRITE, SHARE, SAVE_GALLERY
    };

    /**
     * Builds the closed message by inserting the feature name into a format string and shows it as
     * a long toast.
     */
    private void showSmartSelectCloseToast() {
        Resources res = getResources();
        String toastStr = String.format(res.getString(R.string.smart_select_closed), res.getString(R.string.smart_select));
        Toast.makeText(this, toastStr, Toast.LENGTH_LONG).show();
    }
}
