package com.samsung.android.app.flashannotate;

import android.animation.Animator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SemSystemProperties;
import android.os.StatFs;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.samsung.android.app.bixby.EmSmartCaptureManager;
import com.samsung.android.app.flashannotate.gif.GifMovieView;
import com.samsung.android.app.flashannotate.gif.GifUtil;
import com.samsung.android.app.flashannotate.imagecropper.CropLayerView;
import com.samsung.android.app.flashannotate.imagecropper.ImageSurfaceView;
import com.samsung.android.app.flashannotate.notification.FlashAnnotateNotificationManager;
import com.samsung.android.app.flashannotate.utils.Log;
import com.samsung.android.app.flashannotate.utils.Preferences;
import com.samsung.android.app.flashannotate.utils.SamsungAnalyticsUtils;
import com.samsung.android.app.flashannotate.widget.FlashAnnotateAnimation;
import com.samsung.android.app.flashannotate.widget.MoveAnimationSet;
import com.samsung.android.app.flashannotate.widget.PenColorBtn;
import com.samsung.android.app.flashannotate.widget.SettingView;
import com.samsung.android.app.flashannotate.widget.SineInOut90;
import com.samsung.android.app.scrollcapture.SmartClipDataExtractor;
import com.samsung.android.app.scrollcapture.lib.RemoteScrollCaptureInterface;
import com.samsung.android.app.smartcapture.R;
import com.samsung.android.app.util.SmartCaptureUtils;
import com.samsung.android.app.widget.ToolbarItemView;
import com.samsung.android.desktopmode.SemDesktopModeManager;
import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.pen.Spen;
import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.SpenSettingRemoverInfo;
import com.samsung.android.sdk.pen.document.SpenNoteDoc;
import com.samsung.android.sdk.pen.document.SpenPageDoc;
import com.samsung.android.sdk.pen.engine.SpenColorPickerListener;
import com.samsung.android.sdk.pen.engine.SpenLongPressListener;
import com.samsung.android.sdk.pen.engine.SpenPenChangeListener;
import com.samsung.android.sdk.pen.engine.SpenSimpleSurfaceView;
import com.samsung.android.sdk.pen.engine.SpenTouchListener;
import com.samsung.android.sdk.pen.engine.SpenZoomListener;
import com.samsung.android.sdk.pen.settingui.SpenSettingPenLayout;
import com.samsung.android.sdk.pen.settingui.SpenSettingRemoverLayout;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Screen-write activity: shows a captured image and lets the user draw on it,
 * crop, share or save it. The fields below hold the receivers, listeners and
 * callbacks used for toolbar buttons, pen and eraser handling, undo and redo,
 * zoom and smart capture requests.
 */
public class FlashAnnotateActivity extends Activity implements View.OnGenericMotionListener {
    public static final String TAG = FlashAnnotateActivity.class.getSimpleName();

    /**
     * Lifecycle stage codes for mActivityState. The lifecycle callbacks assign the same numbers as
     * literals, and isActivityVisible treats 1, 2 and 3 (started, resumed, paused) as visible.
     */
    private static final int ONCREATE = 0;
    private static final int ONSTART = 1;
    private static final int ONRESUME = 2;
    private static final int ONPAUSE = 3;
    private static final int ONSTOP = 4;
    private static final int ONDESTROY = 5;
    private static final int ONRESTART = 6;
    private static final int ONNEWINTENT = 7;
    /**
     * Same bound as the literal 1000 that getFileLabel counts up to when it looks for a free "-N"
     * suffix in the gallery output folder.
     */
    private static final int MAX_FILE_INDEX = 1000;
    /**
     * isShowAod queries this same provider string, written there again as a literal, to learn
     * whether the set-as action may be offered.
     */
    private static final String AOD_CONTENT_URI =
            "content://com.samsung.android.app.aodservice.provider/settings/aod_setas_available";

    /**
     * Set by initiallizeBeforeShowWindow and cleared in onDestroy. getInstance hands it to other
     * classes, and the home-key branch of mFAReceiver passes it to the split-screen check.
     */
    private static FlashAnnotateActivity sInstance = null;

    /**
     * Pen-SDK document, its single page and the surface that renders them. initPage and
     * loadNoteFile replace the document and page, initView replaces the surface, and onDestroy
     * closes all three.
     */
    private SpenNoteDoc mNoteDoc;
    private SpenPageDoc mPageDoc;
    private SpenSimpleSurfaceView mSpenView;

    /**
     * Matches the 32-pixel minimum that initiallize requires of both display dimensions before it
     * builds any views.
     */
    private final int MININUM_LENGTH = 32;

    /**
     * Set once a crop is applied through the draw action. isEdited counts it as an edit even when
     * the page has no undo history, and initiallize resets it for each new image.
     */
    private boolean isCropped = false;
    /**
     * Created in onCreate only when its static support check passes, so every use below is guarded
     * against null.
     */
    private EmSmartCaptureManager mEmSmartCaptureManager;

    /**
     * Display rotation at launch. isSameOrientation compares later rotations against it by axis,
     * so rotation 0 matches 2 and rotation 1 matches 3.
     */
    private int mInitialOrientation;
    private Preferences mPreference;
    /**
     * Path from the intent's "savepath" extra. Unlike mFilePath it is never swapped for a
     * converted copy, so it stays the key for mFileTemp removals, GIF encoding, clipboard copies
     * and naming the saved file.
     */
    private String mOriginFIlePath;

    /**
     * Same 200 ms as the literal delays that the crop enter and exit paths use before they tear
     * down or swap views.
     */
    private static final int CROP_VIEW_DELAY = 200;
    /**
     * Set when the launch animation ends while LoadFileTask is still running. The task's
     * onPostExecute then hides the animation itself and clears the flag.
     */
    private boolean mScrollAnimationAlive;
    /**
     * Set by mSettingObserver when the button-background setting changes. While it is set,
     * removeTempFile spares the original image; onDestroy clears it.
     */
    private boolean mShowButtonChanged;

    /**
     * True from a recent-apps close broadcast until the next onResume. While true, a home press
     * does not show the discard toast.
     */
    private boolean mIsRecentMode;

    /**
     * Top toolbar, bottom toolbar content and its background, found in initGUI.
     * FlashAnnotateAnimation receives exactly these three views and animates them.
     */
    private View mToolbarTopView;
    private View mToolbarBottomView;
    private View mToolbarBottomViewBG;
    /**
     * Whether the top toolbar is collapsed to a single pen or eraser button. initGUI loads it from
     * preferences, the close button toggles it, and onDestroy saves it back.
     */
    private boolean mIsToolbarClosed;
    /**
     * 1 means pen, 2 means eraser. updateModeState is the only writer apart from initGUI's initial
     * assignment.
     */
    private int mInputMode = 1;
    private boolean mIsCropMode;

    /**
     * True while the GIF preview replaces the drawing surface. Back and a new intent both leave it
     * through startWriteMode.
     */
    private boolean mIsPreviewMode;
    /**
     * File that is actually decoded. It starts equal to mOriginFIlePath, but LoadFileTask may
     * point it at a re-encoded JPEG copy, and it becomes null when that conversion fails.
     */
    private String mFilePath = null;
    /**
     * Raw pixel size read from the file header in initiallize, later replaced by the cropped
     * bitmap's size. EXIF rotation is not applied here; getScreenSize swaps a local copy instead.
     */
    private int mImageHeight;
    private int mImageWidth;

    /**
     * Pending toolbar animation. -1 means none; hideToolbar sets 1 or 2, hideCropUi sets 6, and
     * the settings panel listeners set 3 or 4. The timer's onFinish reads it to pick the reveal
     * animation and then resets it to -1.
     */
    private int mAnimationMode = -1;
    /**
     * Names for the mAnimationMode values. The code itself compares and assigns the bare literals.
     */
    private final int ANIMATION_MODE_SETTING2 = 1;
    private final int ANIMATION_MODE_HIDE_TOP_ONLY = 2;
    private final int ANIMATION_MODE_SHOW_BOTTOM_ONLY = 3;
    private final int ANIMATION_MODE_HIDE_BOTTOM_ONLY = 4;
    private final int ANIMATION_MODE_SHOW_CROP = 5;
    private final int ANIMATION_MODE_HIDE_CROP = 6;

    private final int INVALID = -1;
    /**
     * Refreshed in initiallize and onMultiWindowModeChanged. The home-key branch treats mode 2
     * specially together with the first-zone split-screen check.
     */
    private int mMultiWindowMode;

    /**
     * Launch source mapped from the "from" extra: 1 scroll_capture, 2 gallery (also used when the
     * extra is missing), 3 smartclipsvc, 4 flashannotatesvc. An unrecognised value leaves the
     * previous value in place, initially 2.
     */
    private int mOrigin = 2;
    /**
     * Media row inserted by saveInkSrcImageToGallery. StrokeManagerAsyncTask treats null as a
     * failed save and passes a non-null value to the saved notification.
     */
    private Uri mUriMediaImage;
    /**
     * First the raw screen size, then the size the image is fitted to by calculateDisplaySize. The
     * note document is created at this size, and setCanvasZoomToFit fits against it.
     */
    private int mDisplayWidth;
    private int mDisplayHeight;
    private SettingView mSettingView;

    /**
     * Set when home is pressed while LoadFileTask runs; that task's onPostExecute then finishes
     * the screen. It is static, so it is shared across instances, and initiallize resets it.
     */
    private static boolean mIsHomeResume = false;
    private static final long PREVIEW_ANIMATION_DURATION = 330;
    private static final int UNCONSTRAINED = -1;
    /**
     * Debounce flag for bottom toolbar actions. isCanGoingOption sets it and posts message 1,
     * which clears it 500 ms later.
     */
    private boolean mIsOnGoingOption;
    /**
     * Working copy of the pen name, color and size. It is loaded from preferences in initView,
     * updated by the pen-change and color-picker listeners, and saved in onDestroy.
     */
    private SpenSettingPenInfo mCurrentSpenSettingPenInfo = null;
    /**
     * Decoded background image, possibly downsampled or rotated, or the cropped bitmap after
     * crop-and-draw. loadNoteFile uses it as the page background for bitmap-based sources;
     * onDestroy recycles it.
     */
    private Bitmap mBitmap;
    private Context mContext;

    /**
     * Paths deleted and rescanned when the screen finishes. A flow that must keep a file, such as
     * scroll capture or a home press, removes its path from this list first.
     */
    private ArrayList<String> mFileTemp = null;
    private FlashAnnotateAnimation animation;
    /**
     * EXIF rotation in degrees (0, 90, 180 or 270). It drives the width/height swap in
     * getScreenSize and the rotation in LoadFileTask, and becomes 0 after a crop.
     */
    private int mDegree;

    /**
     * Reset in initiallize and set from the decoded bitmap in LoadFileTask. When true, every
     * written file is PNG instead of JPEG, and loadNoteFile adds a transparent background image
     * behind the page.
     */
    private boolean mBitmapHasAlpha;

    /**
     * From the "canScrollCapture" extra (false when absent). It is one of the conditions
     * isVisibleScrollCaptureMenu checks.
     */
    private boolean mCanScrollCapture = true;

    /**
     * Copy of the latest new intent, kept so doNewIntent can also run later from
     * onRequestPermissionsResult under request code 2.
     */
    private Intent mIntentFromOnNewIntent = null;

    final IBinder mForegroundToken = new Binder();
    private AodTask mAodTask;
    /**
     * Tracks the stylus side button across hover events, so the tool switch and the toolbar reveal
     * happen once per press and release rather than on every move.
     */
    private boolean mIsPenButtonPressed = false;
    /**
     * Set by getScreenSize for gallery images above the resource pixel cap. LoadFileTask then
     * decodes through loadSmallBitmap instead of a full decode.
     */
    private boolean mMakeSmallBitmap;

    /**
     * 1 for a "spen" tooltype extra and 2 for "edge". Value 2 turns off finger gestures in
     * isEnableFingerGesture.
     */
    private int mSmartSelectToolType = 1;

    private AsyncTask mLoadFileTask;
    /**
     * Screenshots folder under DCIM or Pictures, created by createTempFolder. Share files are
     * written here, and onDestroy tries to delete the folder.
     */
    private File mFolderTemp = null;
    /**
     * Screenshots folder under the app's external cache directory. It holds the set-as image, and
     * cleanCacheFolder empties it after each load.
     */
    private File mCacheFolder = null;
    /**
     * GIF frame size from the "gifWidth" and "gifHeight" extras (-1 when absent), passed to
     * GifMovieView for the preview.
     */
    private int mGifHeight;
    private int mGifWidth;
    private GifMovieView mGifMovieView = null;
    /**
     * Current lifecycle stage, one of the codes declared above.
     */
    private int mActivityState = ONCREATE;
    /**
     * Default display size, refreshed on configuration change. calculateDisplaySize, the launch
     * animation and the GIF overlay margins all measure against it.
     */
    private Rect mScreenSize = new Rect();
    /**
     * Held from doShare until the task's onPostExecute. While it is non-null, doShare starts no
     * other share.
     */
    private ShareTask mShareTask;

    /**
     * Save task. doSave starts at most one, and the task's onPostExecute clears it after finishing
     * the screen.
     */
    private StrokeManagerAsyncTask mStrokeMgrATask;

    /**
     * Web page data from the "webData" bundle. saveInkSrcImageToGallery writes it into the saved
     * image's media row.
     */
    private SmartClipDataExtractor.WebData mWebData = null;
    /**
     * Last bitmap produced for sharing. It is kept until onDestroy recycles it.
     */
    private Bitmap mSharedBitmap = null;

    /**
     * Built on the first back press that needs it and reused by later calls to discardMenu.
     */
    AlertDialog mDiscardDialog = null;
    /**
     * From the intent; onCropDrawing forces it to true. isFullScreenMode requires it to be false,
     * so it decides whether the navigation-bar pan offset applies.
     */
    private boolean mIsNavigationBarVisible;
    /**
     * True while the pen layout's spuit view is showing. updateTooltypeAction then routes drawing
     * tool types to the spuit action, and the hide and reveal paths choose different animations.
     */
    private boolean mIsSpuitVisible;
    /**
     * Snapshot of whether a permission rationale should be shown, taken before each permission
     * check. onRequestPermissionsResult shows its own popup only when this was false.
     */
    private boolean mShouldShowPermPopup;
    private GlobalScreenshotParams mGlobalScreenshotParams;
    /**
     * Package list passed with a "CrossShare" request. ShareTask forwards it to the chooser as an
     * extra, and onResume clears it.
     */
    private String mBixbyAppPakage;

    // Handles home key, recent key and share result broadcasts
    BroadcastReceiver mFAReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                // Home key. In multi-window mode other than 2 nothing happens; in mode 2 the
                // screen also stays when it sits in the first split zone. Otherwise the screen
                // closes as an unedited back press would.
                if ("com.samsung.android.action.START_DOCK_OR_HOME".equals(action)) {
                    Log.d(TAG, "home key pressed");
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
                    // While the load still runs, only a flag is set. LoadFileTask.onPostExecute
                    // sees mIsHomeResume and finishes the screen at that point.
                    if (isRunningLoadFileTask()) {
                        mIsHomeResume = true;
                    } else {
                        if (isEdited() && !mIsRecentMode) {
                            showDiscardToast();
                        }

                        // For scroll captures (origin 1) the original is taken off the delete
                        // list, so the capture file survives a home press; for origin 4 it stays
                        // listed and removeTempFile deletes it.
                        if (isRemoveOriginalPathExceptHomePressed(mOrigin) &&
                                mFileTemp != null) {
                            mFileTemp.remove(mOriginFIlePath);
                        }

                        // The clipboard copy goes first (only origins 1 and 4, see
                        // isSaveToClipBoard), then the screen finishes with the exit animation
                        // after 300 ms.
                        saveImageClipboard(mOriginFIlePath);
                        finishActivity(true, null);
                    }
                } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                    // Only the "recentapps" reason matters. It marks recent-apps mode until the
                    // next onResume, which keeps a following home event from showing the discard
                    // toast.
                    String reason = intent.getStringExtra("reason");
                    if ("recentapps".equals(reason)) {
                        Log.d(TAG, "recent key pressed");
                        mIsRecentMode = true;
                    }
                } else if ("action_share_component".equals(action)) {
                    Log.d(TAG, "share component returned");

                    // Sent back through the PendingIntent that ShareTask attaches to the chooser.
                    // The chosen package is only reported to analytics, tagged with the current
                    // mode.
                    ComponentName component = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
                    String choosePackageName = component.getPackageName();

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

    /**
     * Re-places the zoom buttons on every draw of the crop toolbar, because their bottom margin
     * follows that toolbar's height. startCropMode attaches it, and both crop exits detach it.
     */
    private ViewTreeObserver.OnDrawListener mCropToolbarDrawListener = new ViewTreeObserver.OnDrawListener() {
        @Override
        public void onDraw() {
            setZoomButton();
        }
    };

    /**
     * Message 1 ends the debounce started by isCanGoingOption; messages 2 and 3 show and hide the
     * toolbars.
     */
    Handler mMessageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            // Drops any queued copies of the same message, so a burst of identical requests runs
            // once.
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
            // Maps the pending hide mode to its reveal: mode 1 reveals with animation 1, or with 5
            // while the spuit view is open; crop mode 6 reveals with 7; spuit mode 2 reveals with
            // 5. Modes 3 and 4 start nothing here but are still reset.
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
            // Back to -1 so the next hideToolbar is allowed to start a new hide.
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
            // Only the flag is set here. removeTempFile later spares the original image, and
            // onDestroy clears the flag.
            if (uri.equals(Settings.System.getUriFor("show_button_background"))) {
                Log.d(TAG, "show button property is changed, and activity is recreated.");
                mShowButtonChanged = true;
            } else if (uri.equals(Settings.System.getUriFor("accelerometer_rotation"))) {
                Log.d(TAG, "auto-rotate property is changed.");
                // setApplicationOrientatation only reads and logs the rotation-lock setting; it
                // does not change the orientation.
                setApplicationOrientatation(mContext);
            }
        }
    };

    // Closes the activity when the desktop dock or desktop mode changes.
    SemDesktopModeManager.EventListener mDesktopEventListener = new SemDesktopModeManager.EventListener() {
        // Either desktop event closes the screen at once, with no delay or animation, and deletes
        // the temp files through finishActivityDirectly.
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

            // Any toolbar tap first closes whatever control the pen SDK has open.
            mSpenView.closeControl();
            // Action 5 for tool type 2 is the value updateTooltypeAction assigns while
            // mIsSpuitVisible is true.
            if (mSpenView.getToolTypeAction(2) == 5 && mSettingView != null) {
                // If the remover action is set, close the setting view.
                mSettingView.closeSettingView();
            }

            // Taps are ignored while the progress overlay is up, which covers the gallery load, a
            // save and a share.
            View pb = findViewById(R.id.progress_dialog);
            if (pb != null && pb.getVisibility() == View.VISIBLE) {
                Log.d(TAG, "progressBar is visible, so do not execute btn event");
            } else {
                View penBtn = findViewById(R.id.settingBtn);
                View penBtnContainer = findViewById(R.id.settingBtnContainer);

                View eraseBtn = findViewById(R.id.eraseBtn);
                View eraseBtnContainer = findViewById(R.id.eraseBtnContainer);

                View closeBtn = findViewById(R.id.flash_annotate_close_btn_action_view);

                // Pen button: a first tap in eraser mode switches to pen, while a tap already in
                // pen mode toggles the pen settings panel.
                if ((penBtn != null && nBtnID == penBtn.getId()) ||
                        (penBtnContainer != null && nBtnID == penBtnContainer.getId())) {

                    if (mSettingView != null && mToolbarBottomView != null) {

                        SamsungAnalyticsUtils.sendPenEventLog();
                        // Coming from eraser mode, the remover panel closes and, on a collapsed
                        // toolbar, the single visible button swaps to pen before
                        // updateModeState(1) below.
                        if (getInputMode() == 2) {
                            mSettingView.closeSettingView();
                            // With the toolbar collapsed, only the pen button is shown.
                            if (mIsToolbarClosed) {
                                findViewById(R.id.settingBtnContainer).setVisibility(View.VISIBLE);
                                findViewById(R.id.eraseBtnContainer).setVisibility(View.GONE);
                            }
                        }
                        if (getInputMode() == 1) {
                            SpenSettingPenLayout settingLayout = mSettingView.getSpenSettingPenLayout();
                            boolean isPenSettingViewShowing = settingLayout.isShown();
                            if (isPenSettingViewShowing) {
                                mSettingView.closeSettingView();
                            } else {
                                // Places the panel under the toolbar for its current collapsed or
                                // expanded width before it is shown.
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
                    // Eraser button mirrors the pen branch: the first tap switches to eraser mode,
                    // and a second tap toggles the remover settings.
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

                    // Toggles collapse with an animated slide. The new state is saved in onDestroy
                    // and restored by initGUI on the next launch.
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
                        // Share starts only when the top activity of the running task is not the
                        // system chooser.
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
            // Only name, color and size are copied, so the cached info keeps its other fields. The
            // copy is saved to preferences in onDestroy.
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

            // Refreshes the pen icon for the new pen name and reapplies the tool actions for the
            // current mode.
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
            // Clear-all removes every object from the page and redraws; the settings panel then
            // closes and the tool actions are reapplied.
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

            // A down touch hides the toolbars and closes any open panel. A touch that closes an
            // open pen or eraser panel is also cancelled, so it leaves no stroke.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                hideToolbar();
                if (mSettingView != null) {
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

                // Up, cancel or action 212 schedules showToolbar 100 ms later; the reveal itself
                // then waits for the one-second timer.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        showToolbar();
                    }
                }, 100);
            }

            // Returning false lets the pen SDK still process the touch.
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
            // Once anything is undoable, the scroll-capture action is hidden;
            // isVisibleScrollCaptureMenu likewise rejects edited images.
            findViewById(R.id.undoBtn).setEnabled(undoable);
            findViewById(R.id.undoText).setEnabled(undoable);
            findViewById(R.id.undoBtnContainer).setEnabled(undoable);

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
            // A commit re-reads both states from the page, keeping icon, label and container
            // enabled together.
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

            // Either the icon or its container counts as the undo target, and the click does
            // nothing when the page has nothing to undo.
            if ((view.equals(findViewById(R.id.undoBtn)) || view.equals(findViewById(R.id.undoBtnContainer))) &&
                    mPageDoc.isUndoable()) {
                SpenPageDoc.HistoryUpdateInfo[] userData = mPageDoc.undo();
                // Hands the history entries returned by undo to the surface so the canvas shows
                // the undone state.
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
                // A long press undoes or redoes the whole history at once.
                SpenPageDoc.HistoryUpdateInfo[] userData = mPageDoc.undoAll();
                mSpenView.updateUndo(userData);
            } else if ((v.equals(findViewById(R.id.redoBtn)) || v.equals(findViewById(R.id.redoBtnContainer))) &&
                    mPageDoc.isRedoable()) {
                SpenPageDoc.HistoryUpdateInfo[] userData = mPageDoc.redoAll();
                mSpenView.updateRedo(userData);
            }
            // Returning false leaves the normal click to follow; by then there is nothing left to
            // undo or redo in that direction, so it has no effect.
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
                // The picked color goes into the cached pen info and then to both the surface and
                // the panel so they agree. Nothing happens before the panel exists.
                mCurrentSpenSettingPenInfo.color = color;
                mSpenView.setPenSettingInfo(mCurrentSpenSettingPenInfo);
                mSettingView.setSpenPenInfo(mCurrentSpenSettingPenInfo);
            }
        }
    };
    /**
     * Watches the stylus side button during hover. Pressing it in pen mode switches the tool
     * actions to the erasing set (mode 2) without changing mInputMode and keeps the toolbars
     * hidden; releasing it restores the pen set and schedules the reveal.
     */
    View.OnHoverListener mHoverListener = new View.OnHoverListener() {
        @Override
        public boolean onHover(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_HOVER_ENTER:
                case MotionEvent.ACTION_HOVER_MOVE:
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
                    // Repeated on every hover move while the button is held; hideToolbar starts
                    // nothing unless a toolbar is visible and no animation is pending.
                    if (mIsPenButtonPressed == true) {
                        hideToolbar();
                    }
                    break;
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

            // Only the current ratio against the limits matters; the event's own ratio and focus
            // point are not used.
            float currentZoomRatio = mSpenView.getZoomRatio();
            float maxZoomRatio = mSpenView.getMaxZoomRatio();
            float minZoomRatio = mSpenView.getMinZoomRatio();

            boolean isZoomInAvailable = true;
            boolean isZoomOutAvailable = true;

            // For example, at the maximum ratio only zoom-out stays enabled, at the minimum only
            // zoom-in, and in between both.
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
                    // Each request is answered with requestNlg feedback and then sendResponse.
                    // Only the select-pen and select-eraser cases can report failure, and only
                    // when their button is missing.
                    String stateId = mEmSmartCaptureManager.getStateId();
                    String parameters = null;
                    View penBtnContainer = null;
                    switch (stateId) {
                        case "SwPenType": {
                            parameters = mEmSmartCaptureManager.getParameters();
                            if (parameters != null) {
                                // getPenType maps a request name such as "pencil" to a pen class
                                // name; null means the name is unknown.
                                String penName = getPenType(parameters);

                                if (penName != null) {
                                    SpenSettingPenInfo newPenInfo = mSpenView.getPenSettingInfo();
                                    // Same pen already selected: the reply is "Already"/"yes" and
                                    // nothing changes.
                                    if (newPenInfo.name.equalsIgnoreCase(penName)) {
                                        mEmSmartCaptureManager.requestNlg("ScreenWrite",
                                                "Pen type", "Already", "yes");
                                    } else {
                                        ArrayList<SpenSettingPenInfo> penDataList = mSettingView.getPenDataList();
                                        if (penDataList != null) {
                                            // Copies every field of the matching list entry. If no
                                            // entry matches, the current info is applied back
                                            // unchanged but the reply is still "no".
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
                                            // Without a pen list the pen settings panel is opened
                                            // for the user instead.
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
                            mEmSmartCaptureManager.sendResponse(EmSmartCaptureManager.EM_RESPONSE_RESULT_SUCCESS);
                            break;
                        }
                        case "SwPenColor": {
                            parameters = mEmSmartCaptureManager.getParameters();
                            if (parameters != null) {
                                // getColorValue returns 0 for an unknown color name, so 0 here
                                // opens the pen settings instead of changing the color.
                                int color = getColorValue(parameters);
                                if (color == 0) {
                                    showPenSetting();
                                    mEmSmartCaptureManager.requestNlg("SwPenType",
                                            "Pen color", "Exist", "no");
                                } else {
                                    SpenSettingPenInfo info = mSpenView.getPenSettingInfo();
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
                            if (parameters != null) {
                                // The parameters are read again and kept as the chooser's app
                                // list; doShare then runs the normal share path.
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
                            // performClick runs the same handler as a user tap, so mode, selection
                            // and panels stay consistent with a manual switch.
                            penBtnContainer = findViewById(R.id.settingBtnContainer);
                            if (penBtnContainer != null) {
                                if (penBtnContainer.isSelected()) {
                                    mEmSmartCaptureManager.requestNlg("ScreenWrite",
                                            "Pen mode", "Already", "yes");
                                } else {
                                    mEmSmartCaptureManager.requestNlg("ScreenWrite",
                                            "Pen mode", "Already", "no");
                                    penBtnContainer.performClick();
                                }
                                mEmSmartCaptureManager.sendResponse(EmSmartCaptureManager.EM_RESPONSE_RESULT_SUCCESS);
                            } else {
                                mEmSmartCaptureManager.sendResponse(EmSmartCaptureManager.EM_RESPONSE_RESULT_FAILURE);
                            }
                            break;
                        }
                        case "ScreenWriteSelectEraser": {
                            // Same pattern as the pen case, for the eraser button.
                            View eraseBtnContainer = findViewById(R.id.eraseBtnContainer);
                            if (eraseBtnContainer != null) {
                                if (eraseBtnContainer.isSelected()) {
                                    mEmSmartCaptureManager.requestNlg("ScreenWrite",
                                            "Eraser mode", "Already", "yes");
                                } else {
                                    mEmSmartCaptureManager.requestNlg("ScreenWrite",
                                            "Eraser mode", "Already", "no");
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

    /**
     * Gets the FlashAnnotateActivity instance.
     *
     * @return FlashAnnotateActivity Instance
     */
    public synchronized static FlashAnnotateActivity getInstance() {
        return sInstance;
    }

    /**
     * Only origins 1 and 4 show a toast. A scroll capture whose original is outside a cache folder
     * uses the screenshot wording, and every other case uses the screen-write wording.
     */
    private void showDiscardToast() {
        if (mOrigin == 1) {
            if (isFromSmartCapture(mOrigin)) {
                Toast.makeText(this, R.string.discard_screenshot, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, R.string.discard_screenshot_screen_write, Toast.LENGTH_SHORT).show();
            }
        } else if (mOrigin == 4) {
            Toast.makeText(this, R.string.discard_screenshot_screen_write, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts the one-second timer; the reveal happens in its onFinish.
     */
    private void showToolbar() {
        timer.start();
    }

    /**
     * Starts a hide only when no animation is pending and a toolbar is visible, recording the mode
     * so the timer later runs the matching reveal. The timer is cancelled in every case, so a
     * touch keeps the toolbars hidden until showToolbar is called again.
     */
    private void hideToolbar() {
        if (mAnimationMode == -1
                && mToolbarTopView != null && mToolbarBottomView != null
                && (mToolbarTopView.getVisibility() == View.VISIBLE || mToolbarBottomView.getVisibility() == View.VISIBLE)) {
            if (mToolbarTopView != null && mToolbarBottomView != null) {
                if (mIsSpuitVisible) {
                    mAnimationMode = 2;
                    animation.startAnimation(6);
                } else {
                    mAnimationMode = 1;
                    animation.startAnimation(2);
                }
            }
        }
        timer.cancel();
    }

    /**
     *
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initiallizeBeforeShowWindow runs before super.onCreate. It sets mContext and mOrigin,
        // which every step below reads.
        Log.d(TAG, "onCreate");
        mActivityState = 0;

        initiallizeBeforeShowWindow(getIntent());
        super.onCreate(savedInstanceState);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction("com.samsung.android.action.START_DOCK_OR_HOME");
        filter.addAction("action_share_component");

        // The receiver, observer and desktop listener registered here are all released in
        // onDestroy.
        registerReceiver(mFAReceiver, filter);

        getContentResolver().registerContentObserver(Settings.System.getUriFor("show_button_background"), false, mSettingObserver);
        getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, mSettingObserver);

        SemDesktopModeManager desktopModeManager = (SemDesktopModeManager) getSystemService("desktopmode");
        if (desktopModeManager != null) {
            SemDesktopModeManager.registerListener(mDesktopEventListener);
        }

        // When permission is not yet granted, setup continues from onRequestPermissionsResult
        // under request code 1, which calls doCreate on a grant.
        if (PermissionUtils.isPermissionGranted(mContext, this, 1)) {
            doCreate();
        } else {
            mShouldShowPermPopup = PermissionUtils.shouldShowRequestWriteExternalPermissionRationale(this);
        }

        if (EmSmartCaptureManager.isSupportBixby()) {
            mEmSmartCaptureManager = new EmSmartCaptureManager();
        }
    }

    private void doCreate() {
        Log.d(TAG, "doCreate()");

        initiallize(getIntent(), true);
    }

    /**
     * Reloads the screen for a new image delivered to the running activity. An intent with no
     * path, or with the path already shown, is ignored.
     */
    private void doNewIntent() {
        Intent intent = mIntentFromOnNewIntent;
        String newFilePath = intent.getStringExtra("savepath");
        Log.d(TAG, "doNewIntent(): mOriginFIlePath = " + mOriginFIlePath + ", newFilePath = " + newFilePath);

        if (newFilePath == null || mOriginFIlePath == null || mOriginFIlePath.equals(newFilePath)) {
            return;
        }

        // Crop and preview modes are left and any running load is cancelled before
        // initiallize(intent, false) reloads into the existing views.
        initiallizeBeforeShowWindow(intent);

        if (mIsCropMode) {
            onCropCancelPressed();
        }

        if (mIsPreviewMode) {
            startWriteMode();
        }

        if (isRunningLoadFileTask()) {
            mLoadFileTask.cancel(true);
        }

        if (mSettingView != null) {
            mSettingView.closeSettingView();
        }

        initiallize(intent, false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        mActivityState = 7;

        super.onNewIntent(intent);

        // The copy lets doNewIntent run later from the permission result under request code 2.
        mIntentFromOnNewIntent = null;
        mIntentFromOnNewIntent = new Intent(intent);

        if (PermissionUtils.isPermissionGranted(mContext, this, 2)) {
            doNewIntent();
        } else {
            mShouldShowPermPopup = PermissionUtils.shouldShowRequestWriteExternalPermissionRationale(this);
        }
    }

    /**
     * Parses the launch extras that must be known before the content view exists: source, tool
     * type, navigation-bar state, scroll-capture flag and web data. It also broadcasts three close
     * requests to other system UI.
     */
    private void initiallizeBeforeShowWindow(Intent intent) {
        mContext = getApplicationContext();
        sInstance = this;
        String from;

        // A missing "from" extra counts as gallery, and all source comparisons ignore case.
        if (intent.hasExtra("from")) {
            from = intent.getStringExtra("from");
        } else {
            from = "gallery";
        }
        if ("gallery".equalsIgnoreCase(from)) {
            mOrigin = 2;
        } else if ("scroll_capture".equalsIgnoreCase(from)) {
            mOrigin = 1;
        } else if ("smartclipsvc".equalsIgnoreCase(from)) {
            mOrigin = 3;
            if (intent.hasExtra("tooltype")) {
                String tooltype = intent.getStringExtra("tooltype");
                // A tooltype other than "spen" or "edge" keeps the previous value, which is 1
                // initially.
                if (tooltype.equals("spen")) {
                    mSmartSelectToolType = 1;
                } else if (tooltype.equals("edge")) {
                    mSmartSelectToolType = 2;
                }
            }
        } else if ("flashannotatesvc".equalsIgnoreCase(from)) {
            mOrigin = 4;
        }

        mIsNavigationBarVisible = intent.getBooleanExtra("isNavigationBarVisible", false);
        mInitialOrientation = FlashAnnotateUtils.getCurrentRotation(mContext);
        Log.d(TAG, "initiallizeBeforeShowWindow : From = " + from + "(" + mOrigin + ")"
                + ", mIsNavigationBarVisible = " + mIsNavigationBarVisible + ", mInitialOrientation = " + mInitialOrientation);

        // Gallery and annotate-service launches (2 and 4) open without an enter transition.
        if (isDisableEnterAnimation(mOrigin)) {
            // disable enter animation
            overridePendingTransition(0, 0);
        }

        mCanScrollCapture = intent.getBooleanExtra("canScrollCapture", false);

        mContext.sendBroadcast(new Intent("com.android.server.smartclip.GAC_SELECTED"));
        mContext.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        mContext.sendBroadcast(new Intent("com.samsung.android.bixby.intent.action.CLOSE_BIXBY_VOICE"));

        // Web data is optional; without the bundle mWebData keeps its previous value.
        Bundle webDataBundle = intent.getBundleExtra("webData");
        if (webDataBundle != null) {
            mWebData = (SmartClipDataExtractor.WebData) webDataBundle.getParcelable("webData");
        }

        setApplicationOrientatation(mContext);
        Log.loggingAppVersionCodeName(getApplicationContext());
    }

    /**
     * Reads whether auto-rotate is off and only logs the result.
     */
    private void setApplicationOrientatation(Context context) {
        boolean rotationLocked = (Settings.System.getInt(context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 0);
        Log.d(TAG, "rotationLocked : " + rotationLocked);
    }

    /**
     * Resets per-image state, reads the image header and EXIF rotation, and fits the display size.
     * It then either builds everything (first launch) or refreshes the toolbars and starts a new
     * LoadFileTask in the existing views (new intent). Images with no readable size, or a display
     * under 32 pixels, show a toast and finish.
     */
    private void initiallize(Intent intent, boolean isFromOnCreate) {
        Log.d(TAG, "initiallize()");

        mIsHomeResume = false;
        mBitmapHasAlpha = false;
        isCropped = false;

        mMultiWindowMode = FlashAnnotateUtils.getMultiWindowMode();
        SamsungAnalyticsUtils.sendDrawScreenLog();
        SamsungAnalyticsUtils.sendOriginEventLog(mOrigin);

        Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        display.getRectSize(mScreenSize);

        mDisplayWidth = mScreenSize.width();
        mDisplayHeight = mScreenSize.height();

        mOriginFIlePath = intent.getStringExtra("savepath");
        mFilePath = intent.getStringExtra("savepath");
        if (mOriginFIlePath == null) {
            Log.d(TAG, "mOriginFIlePath is null");
        } else {
            Log.d (TAG, "mOriginFIlePath is " + mOriginFIlePath);
        }

        // The list survives new intents, so paths queued for earlier images are still deleted at
        // finish.
        if (mFileTemp == null) {
            mFileTemp = new ArrayList<String>();
        }

        // Originals from scroll capture and the annotate service (1 and 4) are queued for deletion
        // unless a later flow removes them.
        if (mOriginFIlePath != null && isRemoveOriginalPath(mOrigin)) {
            mFileTemp.add(mOriginFIlePath);
        }

        // The "removeImage" extra names one more file to delete at finish.
        if (intent.hasExtra("removeImage")) {

            mFileTemp.add(intent.getStringExtra("removeImage"));
        }

        if (mBitmap != null) {
            mBitmap = null;
        }

        // Header-only decode: outWidth and outHeight are -1 when the file cannot be read, which
        // fails the size check below.
        BitmapFactory.Options options = getImageSize(mFilePath);
        mImageWidth = options.outWidth;
        mImageHeight = options.outHeight;

        mGifWidth = intent.getIntExtra("gifWidth", -1);
        mGifHeight = intent.getIntExtra("gifHeight", -1);

        mDegree = GetExifOrientation(mFilePath);

        // Overwrites mDisplayWidth and mDisplayHeight with the fitted size and may set
        // mMakeSmallBitmap.
        getScreenSize();

        mGlobalScreenshotParams = GlobalScreenshotParams.createInstance(intent.getBundleExtra("globalScreenshotParams"));

        // For example, a 1080x2220 image on a 1080x2220 screen passes, while an unreadable file
        // (width -1) or a display of 20 pixels finishes the screen.
        if (mImageWidth > 0 && mImageHeight > 0 && mDisplayWidth >= 32 && mDisplayHeight >= 32) {
            if (isFromOnCreate) {
                Log.d(TAG, "onCreate(): mOrigin = " + mOrigin + ", mFilePath = " + mFilePath);

                if (!initView()) {
                    finishActivity(true, null);
                }
            } else {
                setTopMenuLayout();
                setBottomMenuLayout();

                // A new image starts in pen mode with undo and redo disabled, because its page has
                // no history yet.
                updateModeState(1);

                findViewById(R.id.redoBtn).setEnabled(false);
                findViewById(R.id.redoText).setEnabled(false);
                findViewById(R.id.redoBtnContainer).setEnabled(false);

                findViewById(R.id.undoBtn).setEnabled(false);
                findViewById(R.id.undoText).setEnabled(false);
                findViewById(R.id.undoBtnContainer).setEnabled(false);

                mLoadFileTask = null;
                mLoadFileTask = new LoadFileTask(false);
                mLoadFileTask.execute();
            }
        } else {
            Log.d(TAG, "Image size is invalid. mImageWidth : " + mImageWidth + ", mImageHeight : " + mImageHeight
                    + ", mDisplayWidth : " + mDisplayWidth + " , mDisplayHeight : " + mDisplayHeight);

            Toast.makeText(FlashAnnotateActivity.this, R.string.not_support_msg, Toast.LENGTH_SHORT).show();
            finishActivity(true, null);
        }
    }

    /**
     * Blocks drawing with a touch listener that consumes every event; passing true removes it
     * again. initView blocks drawing until initSettingInfo has applied the pen and remover
     * settings.
     */
    private void setEnableDrawing(boolean enable) {
        if (mSpenView != null) {
            Log.d(TAG, "setEnableDrawing() enable : " + enable);
            if (enable) {
                mSpenView.setOnTouchListener(null);
            } else {
                // consume all touches so that nothing can be drawn
                mSpenView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
            }
        } else {
            Log.d(TAG, "setEnableDrawing() mSpenView is null.");
        }
    }

    @Override
    public boolean onGenericMotion(View v, MotionEvent event) {
        // Mouse-wheel zoom: each scroll unit changes the ratio by 0.01 around the pointer, so a
        // wheel value of 1.0 at ratio 1.5 zooms to 1.51.
        if ((event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_SCROLL:
                if (mSpenView != null) {
                    float scrollY = event.getAxisValue(MotionEvent.AXIS_VSCROLL) * 0.01f;
                    float ratio = mSpenView.getZoomRatio();
                    float x = event.getX();
                    float y = event.getY();
                    mSpenView.setZoom(x, y, ratio + scrollY);
                }
                break;
            }
        }
        // Returns the activity's own generic-motion result rather than marking the event handled
        // here.
        return super.onGenericMotionEvent(event);
    }

    /**
     * True only while the task is in RUNNING status; a task that is pending, finished or null
     * counts as not running. The three checks below follow the same pattern.
     */
    private boolean isRunningLoadFileTask() {
        boolean bRet = false;
        if (mLoadFileTask != null) {
            Log.d(TAG, "isRunningLoadFileTask() mLoadFileTask.getStatus() : " + mLoadFileTask.getStatus());
            if (mLoadFileTask.getStatus() == AsyncTask.Status.RUNNING) {
                bRet = true;
            }
        }
        return bRet;
    }

    private boolean isRunningSavingTask() {
        boolean bRet = false;
        if (mStrokeMgrATask != null) {
            Log.d(TAG, "isRunningSavingTask() mStrokeMgrATask.getStatus() : " + mStrokeMgrATask.getStatus());
            if (mStrokeMgrATask.getStatus() == AsyncTask.Status.RUNNING) {
                bRet = true;
            }
        }
        return bRet;
    }

    private boolean isRunningShareTask() {
        boolean bRet = false;
        if (mShareTask != null) {
            Log.d(TAG, "isRunningShareTask() mShareTask.getStatus() : " + mShareTask.getStatus());
            if (mShareTask.getStatus() == AsyncTask.Status.RUNNING) {
                bRet = true;
            }
        }
        return bRet;
    }

    private boolean isRunningAodTask() {
        boolean bRet = false;
        if (mAodTask != null) {
            Log.d(TAG, "isRunningAodTask() mAodTask.getStatus() : " + mAodTask.getStatus());
            if (mAodTask.getStatus() == AsyncTask.Status.RUNNING) {
                bRet = true;
            }
        }
        return bRet;
    }

    @Override
    protected void onStart() {
        super.onStart();
        mActivityState = 1;
    }

    @Override
    protected void onResume() {
        super.onResume();

        mActivityState = 2;

        Log.d(TAG, "onResume() mInputMode = " + mInputMode);

        // Reapplies the current mode's button selection and tool actions.
        updateModeState(mInputMode);

        mIsRecentMode = false;

        // State requests are received only while resumed; onPause removes the listener again.
        if (mEmSmartCaptureManager != null) {
            mBixbyAppPakage = null;
            mEmSmartCaptureManager.setEnterScreenId("ScreenWrite");
            mEmSmartCaptureManager.setOnInterimStateListener(mOnInterimStateListener);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        mActivityState = 3;

        if (mEmSmartCaptureManager != null) {
            mEmSmartCaptureManager.setExitScreenId("ScreenWrite");
            mEmSmartCaptureManager.setOnInterimStateListener(null);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mActivityState = 4;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mActivityState = 6;
    }

    /**
     * Finishes after 300 ms, deleting temp files first. bAnimation picks the exit animation, and
     * finisher runs after finish(), which scroll capture uses to start its service.
     */
    private void finishActivity(boolean bAnimation, final Runnable finisher) {
        if (bAnimation) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    removeTempFile();
                    finish();
                    overridePendingTransition(0, R.anim.flash_annotate_finish_activity);

                    if (finisher != null) {
                        finisher.run();
                    }
                }
            }, 300);

        } else {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    removeTempFile();
                    finish();
                    overridePendingTransition(0, 0);

                    if (finisher != null) {
                        finisher.run();
                    }
                }
            }, 300);
        }
    }

    /**
     * Deletes each listed path and asks the media provider to rescan it.
     */
    private void removeTempFile() {
        if (mFileTemp != null) {
            for (String filePath : mFileTemp) {
                if (mShowButtonChanged) {
                    // keep the original file once the button background setting has changed
                    if (filePath.equals(mOriginFIlePath)) {
                        continue;
                    }
                }

                Log.d(TAG, "removeTempFile() filePath : " + filePath);

                removeFile(filePath);
                FlashAnnotateUtils.requestScanFileToMediaProvider(mContext, filePath);

                // Deleting a smart-capture original also cancels its notification through the
                // remote scroll-capture interface.
                if (isFromSmartCapture(mOrigin)) {
                    if (filePath.equals(mOriginFIlePath)) {
                        cancleSmartCaptureNotification();
                    }
                }
            }
        }
    }

    /**
     * Builds the drawing screen for a first launch: pen SDK setup, a fresh surface, the main
     * layout, pen settings, toolbars and the background load. It returns true in every case; an
     * unsupported SDK is only logged.
     */
    private boolean initView() {
        Spen spen = new Spen();

        try {
            spen.initialize(this, 5, 1);
        } catch (SsdkUnsupportedException e) {
            e.printStackTrace();
        }

        // Closes any earlier surface before replacing it.
        if (mSpenView != null) {
            mSpenView.closeControl();
            mSpenView.close();
            mSpenView = null;
        }

        // Create Spen View
        mSpenView = new SpenSimpleSurfaceView(mContext);

        setEnableDrawing(false);

        // set layout
        setContentView(R.layout.flash_annotate_main);

        View pb = (View) findViewById(R.id.progress_dialog);
        if (pb != null) {
            // Only gallery launches show the progress overlay during loading.
            if (isShowLoadingProgress(mOrigin)) {
                pb.setVisibility(View.VISIBLE);
            } else {
                pb.setVisibility(View.GONE);
            }
        }

        mCurrentSpenSettingPenInfo = new SpenSettingPenInfo();
        loadCurrentSpenSetting();

        mSpenView.setToolTypeAction(1, 2);
        mSpenView.setToolTypeAction(4, 4);
        mSpenView.setToolTypeAction(2, 2);

        mSpenView.setBlankColor(Color.TRANSPARENT);

        boolean isInitializeSettingView = true;

        // Scroll captures outside desktop mode play the launch animation, and their settings panel
        // is built when it ends (hideScrollAnimation) rather than by the load task.
        if (isShowLoadingAnimation(mOrigin)) {
            isInitializeSettingView = false;
            View animationStartActivity = (View) findViewById(R.id.animation_start_activity);
            if (animationStartActivity != null) {
                animationStartActivity.setVisibility(View.VISIBLE);
            }
            animationStartActivity();
        }

        // Both must run before the task starts, since the task's completion reads the toolbar
        // views and the animation helper that initGUI creates.
        createTempFolder();
        initGUI();

        mLoadFileTask = null;
        mLoadFileTask = new LoadFileTask(isInitializeSettingView);
        mLoadFileTask.execute();

        RelativeLayout spenLayout = (RelativeLayout) findViewById(R.id.spenLayout);
        if (spenLayout != null) {
            spenLayout.addView(mSpenView);
        }

        return true;
    }

    /**
     * Creates the pen and remover settings panel in its container, connects it to the surface, and
     * installs visibility listeners that reorder views and drive toolbar animations when a panel
     * opens or closes. It returns without doing anything if the layout lacks either container.
     */
    private void initializeSettingView(int settingType) {
        FrameLayout settingLayoutContainer = (FrameLayout) findViewById(R.id.settingLayoutContainer);
        RelativeLayout settingLayout = (RelativeLayout) findViewById(R.id.settingLayout);
        if (settingLayout == null || settingLayoutContainer == null) {
            Log.d(TAG, "settingLayout : " + settingLayout + ", settingViewParent : " + settingLayoutContainer);
            return;
        }
        mSettingView = new SettingView(this, settingLayout, settingLayoutContainer);
        mSettingView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        settingLayoutContainer.addView(mSettingView);
        mSettingView.setCanvasView(mSpenView);
        mSettingView.setCutterListener(mRemoverEventListener);
        mSettingView.setViewMode(settingType);

        // initSettingInfo pushes the cached pen and remover info and enables drawing before any
        // listener is attached.
        initSettingInfo();
        setSettingViewLayout();
        setSpenListener();
        updateTooltypeAction(mInputMode);

        SpenSettingPenLayout penLayout = mSettingView.getSpenSettingPenLayout();
        penLayout.setVisibilityChangedListener(new SpenSettingPenLayout.ViewListener() {
            @Override
            public void onVisibilityChanged(int visibility) {
                // Pen panel closed: after 50 ms, unless the spuit view is open, the toolbars come
                // to the front, and animation 3 runs if no animation is pending or the last one
                // was the open animation 4.
                if (visibility == View.GONE) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (!mIsSpuitVisible) {
                                bringToolbarToFront();
                                if (mAnimationMode == -1 || mAnimationMode == 4) {
                                    mAnimationMode = 3;
                                    animation.startAnimation(mAnimationMode);
                                    showToolbar();
                                }
                            }
                        }
                    }, 50);

                } else {
                    // Pen panel opened: after 50 ms the panel container is raised above the
                    // toolbars and animation 4 runs.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            bringPenSettingLayoutToFront();

                            mAnimationMode = 4;
                            animation.startAnimation(mAnimationMode);
                            showToolbar();
                        }
                    }, 50);
                }
            }
        });
        penLayout.setPenSpuitVisibilityChangedListener(new SpenSettingPenLayout.SpenPenSpuitViewListener() {
            @Override
            public void onVisibilityChanged(int visibility) {
                // Spuit closed: tool actions return to the normal pen set, and after 70 ms the
                // toolbars return unless the pen panel is still visible.
                if (visibility == View.GONE) {
                    mIsSpuitVisible = false;
                    updateTooltypeAction(mInputMode);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            bringToolbarToFront();
                            if (!mSettingView.isSettingViewVisible(1)) {
                                mAnimationMode = 3;
                                animation.startAnimation(mAnimationMode);
                                showToolbar();
                            }
                        }
                    }, 70);
                } else {
                    mIsSpuitVisible = true;
                    updateTooltypeAction(mInputMode);
                }
            }
        });

        SpenSettingRemoverLayout removerLayout = mSettingView.getSpenSettingRemoverLayout();
        // The remover panel listener mirrors the pen panel listener without the spuit check.
        removerLayout.setVisibilityChangedListener(new SpenSettingRemoverLayout.ViewListener() {
            @Override
            public void onVisibilityChanged(int visibility) {
                if (visibility == View.GONE) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            bringToolbarToFront();
                            if (mAnimationMode == -1 || mAnimationMode == 4) {
                                mAnimationMode = 3;
                                animation.startAnimation(mAnimationMode);
                                showToolbar();
                            }
                        }
                    }, 50);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            bringPenSettingLayoutToFront();

                            mAnimationMode = 4;
                            animation.startAnimation(mAnimationMode);
                            showToolbar();
                        }
                    }, 50);
                }
            }
        });
        Log.d(TAG, "Initialize settingLayout Finish.");
    }

    /**
     * Each call raises one view within its parent, so the later calls end up on top: canvas, then
     * top toolbar, bottom toolbar background and zoom toolbar.
     */
    private void bringToolbarToFront() {
        View canvasLayout = findViewById(R.id.spenLayout);
        if (canvasLayout != null) {
            canvasLayout.bringToFront();
        }
        if (mToolbarTopView != null) {
            mToolbarTopView.bringToFront();
        }
        if (mToolbarBottomViewBG != null) {
            mToolbarBottomViewBG.bringToFront();
        }
        View zoomToolbar = findViewById(R.id.flash_annotate_main_zoom_toolbar);
        if (zoomToolbar != null) {
            zoomToolbar.bringToFront();
        }
    }

    private void bringPenSettingLayoutToFront() {
        View SettingLayoutContainer = findViewById(R.id.settingLayoutContainer);
        if (SettingLayoutContainer != null) {
            SettingLayoutContainer.bringToFront();
        }
    }

    /**
     * Swaps width and height for 90 or 270 degree EXIF rotation before fitting; for example a
     * 4000x3000 file tagged 90 is fitted as 3000x4000. It also flags oversized gallery images for
     * downsampled decoding.
     */
    private void getScreenSize() {
        int imageWidth = mImageWidth;
        int imageHeight = mImageHeight;

        if (imageWidth <= 0 || imageHeight <= 0) return;

        if (mDegree > 0) {
            switch (mDegree) {
                case 90:
                case 270: {
                    int temp = imageWidth;
                    imageWidth = imageHeight;
                    imageHeight = temp;
                    break;
                }
                default:
                    break;
            }
        }
        calculateDisplaySize(imageWidth, imageHeight);

        if (isMakeSmallBitmap(mOrigin, (imageWidth * imageHeight))) {
            mMakeSmallBitmap = true;
        }
    }

    /**
     * Fits the image to the screen keeping its aspect ratio. On a 1080x1920 screen (ratio 1.78) a
     * 2000x1000 image (ratio 0.5) gets width 1080 and height 1080*1000/2000 = 540, while a
     * 1000x4000 image (ratio 4) gets height 1920 and width 1920*1000/4000 = 480.
     */
    private void calculateDisplaySize(int imageWidth, int imageHeight) {
        // Full-screen annotate launches still on the launch axis, and scroll captures outside
        // desktop mode, keep the image's own pixel size.
        if (isSupportOriginalSizeOnly(mOrigin)) {
            mDisplayHeight = mImageHeight;
            mDisplayWidth = mImageWidth;
        } else {
            float screenSizeRatio = (float) mScreenSize.height() / (float) mScreenSize.width();
            float imageSizeRatio = (float) imageHeight / (float) imageWidth;

            mDisplayWidth = mScreenSize.width();
            mDisplayHeight = mScreenSize.height();
            if (screenSizeRatio >= imageSizeRatio) {
                mDisplayHeight = (mScreenSize.width() * imageHeight) / imageWidth;
            } else {
                mDisplayWidth = (mScreenSize.height() * imageWidth) / imageHeight;
            }
        }
    }

    /**
     * Quarter of the width left for the four top buttons: the screen width, capped at the toolbar
     * maximum unless that dimension equals the match_parent marker, minus close button, paddings
     * and empty gap. For example 1080 minus 100, 20, 20 and 40 leaves 900, so each item is 225.
     */
    private int getTopMenuItemWidth() {
        int matchParent = mContext.getResources().getDimensionPixelSize(R.dimen.match_parent);
        int layoutWidth = mContext.getResources().getDimensionPixelSize(R.dimen.toolbar_max_width);
        int screenSize = FlashAnnotateUtils.getCurrentDisplaySize(mContext, this).width();
        int closeBtnWidth = mContext.getResources().getDimensionPixelSize(R.dimen.toolbar_close_width);
        int paddingStart = mContext.getResources().getDimensionPixelSize(R.dimen.toolbar_start_padding);
        int paddingEnd = mContext.getResources().getDimensionPixelSize(R.dimen.toolbar_end_padding);
        int closeBtnLeftWidth = mContext.getResources().getDimensionPixelSize(R.dimen.toolbar_empty_width);
        if (layoutWidth != matchParent) {
            screenSize = Math.min(screenSize, layoutWidth);
        }
        int toolbarWidth = screenSize - closeBtnWidth - paddingStart - paddingEnd - closeBtnLeftWidth;
        return toolbarWidth / 4;
    }

    /**
     * Collapsed: one item wide, only the current mode's button shown, undo and redo hidden, and
     * the icon and description switched to expand (icons mirrored for RTL). Expanded: four items
     * wide with all buttons shown.
     */
    private void setTopMenuLayout() {
        final int itemWidth = getTopMenuItemWidth();
        final View toolbarMenuContainer = findViewById(R.id.topToolbarMenuContainer);

        if (toolbarMenuContainer != null) {
            final ViewGroup.LayoutParams toolbarLayoutParams = toolbarMenuContainer.getLayoutParams();

            if (mIsToolbarClosed) {
                if (FlashAnnotateUtils.isLayoutRtl(mContext)) {
                    ((ImageView) findViewById(R.id.flash_annotate_close_btn_image)).setImageResource(R.drawable.toolbar_reduce_ic_close);
                } else {
                    ((ImageView) findViewById(R.id.flash_annotate_close_btn_image)).setImageResource(R.drawable.toolbar_reduce_ic_open);
                }
                findViewById(R.id.flash_annotate_close_btn_action_view).setContentDescription(mContext.getResources().getString(R.string.expand));
                if (mInputMode == 1) {
                    findViewById(R.id.settingBtnContainer).setVisibility(View.VISIBLE);
                    findViewById(R.id.eraseBtnContainer).setVisibility(View.GONE);
                } else if (mInputMode == 2) {
                    findViewById(R.id.settingBtnContainer).setVisibility(View.GONE);
                    findViewById(R.id.eraseBtnContainer).setVisibility(View.VISIBLE);
                }
                findViewById(R.id.undoBtnContainer).setVisibility(View.GONE);
                findViewById(R.id.redoBtnContainer).setVisibility(View.GONE);
                toolbarLayoutParams.width = itemWidth;
            } else {
                if (FlashAnnotateUtils.isLayoutRtl(mContext)) {
                    ((ImageView) findViewById(R.id.flash_annotate_close_btn_image)).setImageResource(R.drawable.toolbar_reduce_ic_open);
                } else {
                    ((ImageView) findViewById(R.id.flash_annotate_close_btn_image)).setImageResource(R.drawable.toolbar_reduce_ic_close);
                }
                findViewById(R.id.flash_annotate_close_btn_action_view).setContentDescription(mContext.getResources().getString(R.string.close));
                findViewById(R.id.settingBtnContainer).setVisibility(View.VISIBLE);
                findViewById(R.id.eraseBtnContainer).setVisibility(View.VISIBLE);
                findViewById(R.id.undoBtnContainer).setVisibility(View.VISIBLE);
                findViewById(R.id.redoBtnContainer).setVisibility(View.VISIBLE);
                toolbarLayoutParams.width = itemWidth * 4;
            }
            toolbarMenuContainer.setLayoutParams(toolbarLayoutParams);
        }
    }

    /**
     * Immediate finish with no delay or animation. Scroll-capture originals are taken off the
     * delete list first, as on a home press.
     */
    private void finishActivityDirectly() {
        if (isRemoveOriginalPathExceptHomePressed(mOrigin)) {
            if (mFileTemp != null) {
                mFileTemp.remove(mOriginFIlePath);
            }
        }
        removeTempFile();

        finish();
        overridePendingTransition(0,0);
    }

    /**
     * Handles rotation, resizing and locale changes in place: relabels and re-lays the toolbars,
     * rebuilds the settings panel, refits the display size and canvas zoom, and recentres an open
     * GIF overlay.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        onLocaleChanged();
        setTopMenuLayout();
        setBottomMenuLayout();
        recreateSpenSettingView();

        Display defaultDisplay = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        defaultDisplay.getRectSize(mScreenSize);

        mDisplayWidth = mScreenSize.width();
        mDisplayHeight = mScreenSize.height();
        getScreenSize();

        if (mSpenView != null) {
            int visibility = mSpenView.getVisibility();
            // The surface is hidden during the refit and then restored to its previous visibility.
            mSpenView.setVisibility(View.INVISIBLE);
            setCanvasZoomToFit(mDisplayWidth, mDisplayHeight);
            mSpenView.setVisibility(visibility);
        } else {
            Log.e(TAG, "onConfigurationChanged : SpenView is null");
        }

        if (mIsPreviewMode) {
            if (mGifMovieView == null) {
                mGifMovieView = new GifMovieView(this, mOriginFIlePath, mGifWidth, mGifHeight);
            }

            FrameLayout overlayViewer = (FrameLayout) findViewById(R.id.overlay_viewer);
            if (overlayViewer != null && overlayViewer.getVisibility() == View.VISIBLE) {
                FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) overlayViewer.getLayoutParams();

                Point result = mGifMovieView.getGifDisplaySize(mScreenSize.width(), mScreenSize.height());
                int gifDisplayWidth = result.x;
                int gifDisplayHeight = result.y;

                // Splits the leftover space equally, so a 1080-wide screen with a 900-wide GIF
                // gets 90 px side margins.
                int margineWidth = (mScreenSize.width() - gifDisplayWidth) / 2;
                int margineHeight = (mScreenSize.height() - gifDisplayHeight) / 2;

                flp.leftMargin = margineWidth;
                flp.topMargin = margineHeight;
                flp.rightMargin = margineWidth;
                flp.bottomMargin = margineHeight;
                overlayViewer.setLayoutParams(flp);
            }
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        mMultiWindowMode = FlashAnnotateUtils.getMultiWindowMode();

        // A launch animation still visible when the multi-window mode changes is ended early.
        View animationStartActivtyView = findViewById(R.id.animation_start_activity);
        if (animationStartActivtyView != null && animationStartActivtyView.getVisibility() == View.VISIBLE) {
            doAnimationActivityFinished();
        }
    }

    /**
     * Keeps the open panel's view mode across the rebuild; the mode is 0 when there was no panel.
     */
    private void recreateSpenSettingView() {
        removeSpenListener();
        int mode = 0;
        if (mSettingView != null) {
            mode = mSettingView.getViewMode();
        }
        destroySettingView();
        initializeSettingView(mode);
    }

    private void removeSpenListener() {
        if(mSpenView != null){
            mSpenView.setPenChangeListener(null);
            mSpenView.setPreTouchListener(null);
            mSpenView.setLongPressListener(null);
            mSpenView.setColorPickerListener(null);
            mSpenView.setOnHoverListener(null);
            mSpenView.setOnGenericMotionListener(null);
            mSpenView.setZoomListener(null);
        }
    }

    /**
     * Attaches the listeners declared above; removeSpenListener detaches the same set before a
     * rebuild or on destroy.
     */
    private void setSpenListener() {
        if (mSpenView != null) {
            mSpenView.setPenChangeListener(mCanvasPenChangeListener);
            mSpenView.setPreTouchListener(mPenPreTouchListener);
            mSpenView.setLongPressListener(mPenPreLongPressListener);
            mSpenView.setColorPickerListener(mColorPickerListener);
            mSpenView.setOnHoverListener(mHoverListener);
            mSpenView.setOnGenericMotionListener(this);
            // Zoom events only matter when zoom buttons exist, which is desktop mode.
            if(isZoomButtonVisible()) {
                mSpenView.setZoomListener(mSpenZoomListener);
            } else {
                mSpenView.setZoomListener(null);
            }
        }
    }

    /**
     * Detaches every listener before closing, so no callback reaches a removed panel.
     */
    private void destroySettingView() {
        if (mSettingView != null) {
            FrameLayout settingViewParent = (FrameLayout) findViewById(R.id.settingLayoutContainer);
            mSettingView.setCutterListener(null);
            mSettingView.getSpenSettingPenLayout().setVisibilityChangedListener(null);
            mSettingView.getSpenSettingPenLayout().setPenSpuitVisibilityChangedListener(null);
            mSettingView.getSpenSettingRemoverLayout().setVisibilityChangedListener(null);
            mSettingView.close();
            settingViewParent.removeView(mSettingView);
            mSettingView = null;
        }
    }

    /**
     * Re-sets every toolbar label from resources so a language change shows without recreating the
     * activity; the preview label depends on the current mode.
     */
    private void onLocaleChanged() {
        TextView pen = (TextView) findViewById(R.id.settingText);
        if (pen != null) {
            pen.setText(R.string.pen);
        }
        TextView eraser = (TextView) findViewById(R.id.eraseText);
        if (eraser != null) {
            eraser.setText(R.string.eraser);
        }
        TextView undo = (TextView) findViewById(R.id.undoText);
        if (undo != null) {
            undo.setText(R.string.undo);
        }
        TextView redo = (TextView) findViewById(R.id.redoText);
        if (redo != null) {
            redo.setText(R.string.redo);
        }

        View scrollcaptureMenu = findViewById(R.id.toolbar_action_scrollcapture);
        if (scrollcaptureMenu != null) {
            ((ToolbarItemView) scrollcaptureMenu).setText(R.string.scroll_capture);
        }

        View previewMenu = findViewById(R.id.toolbar_action_preview);
        if (previewMenu != null) {
            if (mIsPreviewMode) {
                ((ToolbarItemView) previewMenu).setText(R.string.draw);
            } else {
                ((ToolbarItemView) previewMenu).setText(R.string.preview);
            }
        }

        View cropMenu = findViewById(R.id.toolbar_action_crop);
        if (cropMenu != null) {
            ((ToolbarItemView) cropMenu).setText(R.string.crop);
        }

        View shareviaMenu = findViewById(R.id.toolbar_action_shareVia);
        if (shareviaMenu != null) {
            ((ToolbarItemView) shareviaMenu).setText(R.string.share);
        }

        View galleryMenu = findViewById(R.id.toolbar_action_gallery);
        if (galleryMenu != null) {
            ((ToolbarItemView) galleryMenu).setText(R.string.save);
        }

        View aodMenu = findViewById(R.id.toolbar_action_aod);
        if (aodMenu != null) {
            ((ToolbarItemView) aodMenu).setText(R.string.set_as);
        }

        View cropDrawMenu = findViewById(R.id.crop_action_draw);
        if (cropDrawMenu != null) {
            ((ToolbarItemView) cropDrawMenu).setText(R.string.draw);
        }

        View cropShareviaMenu = findViewById(R.id.crop_action_shareVia);
        if (cropShareviaMenu != null) {
            ((ToolbarItemView) cropShareviaMenu).setText(R.string.share);
        }

        View cropAodMenu = findViewById(R.id.crop_action_aod);
        if (cropAodMenu != null) {
            ((ToolbarItemView) cropAodMenu).setText(R.string.set_as);
        }

        View cropSaveMenu = findViewById(R.id.crop_action_save);
        if (cropSaveMenu != null) {
            ((ToolbarItemView) cropSaveMenu).setText(R.string.save);
        }
    }

    /**
     * Anchors both panels to the top end corner (mirrored for RTL). Collapsed, the end margin is
     * just the end padding; expanded, it is gap + 4 items + close + end padding - panel width, for
     * example 40 + 900 + 100 + 20 - 800 = 260.
     */
    private void setSettingViewLayout() {
        if (mSettingView != null) {
            SpenSettingPenLayout penLayout = mSettingView.getSpenSettingPenLayout();
            penLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

            SpenSettingRemoverLayout removerLayout = mSettingView.getSpenSettingRemoverLayout();
            removerLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

            int marginEnd = 0;
            int closeBtnTotalWidth = mContext.getResources().getDimensionPixelSize(R.dimen.toolbar_end_padding);
            int closeBtnLeftWidth = mContext.getResources().getDimensionPixelSize(R.dimen.toolbar_empty_width);
            int closeBtnWidth = mContext.getResources().getDimensionPixelSize(R.dimen.toolbar_close_width);
            int itemWidth = getTopMenuItemWidth();
            if (mIsToolbarClosed) {
                marginEnd = closeBtnTotalWidth;
            } else {
                marginEnd = closeBtnLeftWidth + (itemWidth * 4) + closeBtnWidth
                        + closeBtnTotalWidth - penLayout.getMeasuredWidth();
            }

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(penLayout.getLayoutParams());
            if (!FlashAnnotateUtils.isLayoutRtl(mContext)) {
                lp.gravity = Gravity.RIGHT | Gravity.TOP;
                lp.setMarginEnd(marginEnd);
            } else {
                lp.gravity = Gravity.LEFT | Gravity.TOP;
                lp.setMarginStart(marginEnd);
            }
            penLayout.setLayoutParams(lp);

            marginEnd = 0;
            if (mIsToolbarClosed) {
                marginEnd = closeBtnTotalWidth;
            } else {
                marginEnd = closeBtnLeftWidth + (itemWidth * 4) + closeBtnWidth
                        + closeBtnTotalWidth - removerLayout.getMeasuredWidth();
            }

            lp = new FrameLayout.LayoutParams(removerLayout.getLayoutParams());
            if (!FlashAnnotateUtils.isLayoutRtl(mContext)) {
                lp.gravity = Gravity.RIGHT | Gravity.TOP;
                lp.setMarginEnd(marginEnd);
            } else {
                lp.gravity = Gravity.LEFT | Gravity.TOP;
                lp.setMarginStart(marginEnd);
            }
            removerLayout.setLayoutParams(lp);
        }
        if (mSettingView != null) {
            mSettingView.getSpenSettingPenLayout().setIndicatorPosition(-1);
            mSettingView.getSpenSettingRemoverLayout().setIndicatorPosition(-1);
        }
    }

    /**
     * Set zoom to fit the screen.
     * Zooming ratio is set center of the screen.
     * Horizontal or vertical zooming according to aspect ratio between view and canvas.
     */
    private void setCanvasZoomToFit(int DisplayWidth, int DisplayHeight) {
        // Zooms around the page centre by the smaller of the width and height ratios, so the whole
        // page fits. For example a 1080x600 display over a 1080x540 page gives min(1.0, 1.11) =
        // 1.0.
        if (mNoteDoc == null || mPageDoc == null)
            return;
        float fDisplayRatio = ((float) DisplayWidth / (float) mNoteDoc.getWidth());
        float fDisplayRatioH = ((float) DisplayHeight / (float) mNoteDoc.getHeight());
        if (fDisplayRatio < fDisplayRatioH) {
            fDisplayRatioH = fDisplayRatio;
        }
        mSpenView.setZoom(mNoteDoc.getWidth() / 2.0f, mNoteDoc.getHeight() / 2.0f, fDisplayRatioH);

        // In full-screen annotate mode on the launch axis, rotation 270 pans by the navigation bar
        // size and rotations 0, 90 and 180 reset the pan. Outside full-screen mode the pan is
        // always reset.
        if (isFullScreenMode(mOrigin)) {
            int currentOrientation = FlashAnnotateUtils.getCurrentRotation(mContext);
            if (isSameOrientation(currentOrientation)) {
                switch (currentOrientation) {
                    case Surface.ROTATION_0:
                    case Surface.ROTATION_90:
                    case Surface.ROTATION_180:
                        mSpenView.setPan(new PointF(0, 0));
                        break;
                    case Surface.ROTATION_270: {
                        float size = (float) FlashAnnotateUtils.getNavigationBarSize(mContext, currentOrientation);
                        mSpenView.setPan(new PointF(size, 0));
                        break;
                    }
                    default:
                        break;
                }
            }
        }
        else {
            mSpenView.setPan(new PointF(0, 0));
        }
    }

    /**
     * Runs on the share task's worker thread. It captures the page or crop, writes it to the
     * public screenshots folder as GIF, PNG or JPEG, queues the file for deletion at finish, and
     * inserts a media row whose URI is shared. It returns null on any failure.
     */
    private Uri getShareImagePath() {
        Uri ShareImageUri = null;
        if (mIsCropMode) {
            mSharedBitmap = getCroppedBitmap();
        } else {
            mSharedBitmap = getCurrentPage();
        }
        if (mSharedBitmap == null) {
            Log.d(TAG, "mSharedBitmap is null.");
            return null;
        }
        Bitmap.CompressFormat mFormat = null;
        if (!mFolderTemp.exists()) {
            if (!createTempFolder()) {
                return null;
            }
        }
        long mImageTime = System.currentTimeMillis();
        // The name carries the time to the second, following the pattern
        // tempFileForShare_yyyyMMdd-HHmmss plus the extension.
        String mImageDate = new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date(mImageTime));
        String mSharedFilePath = null;
        String mImageName = null;
        if (isGIFDrawing(mOrigin)) {
            mSharedFilePath = mFolderTemp.getPath() + '/'
                    + String.format("tempFileForShare_%s", mImageDate) + ".gif";
            mImageName = String.format("tempFileForShare_%s", mImageDate) + ".gif";
        } else if (mBitmapHasAlpha) {
            mSharedFilePath = mFolderTemp.getPath() + '/'
                    + String.format("tempFileForShare_%s", mImageDate) + ".png";
            mFormat = Bitmap.CompressFormat.PNG;
            mImageName = String.format("tempFileForShare_%s", mImageDate) + ".png";
        } else {
            mSharedFilePath = mFolderTemp.getPath() + '/'
                    + String.format("tempFileForShare_%s", mImageDate) + ".jpg";
            mFormat = Bitmap.CompressFormat.JPEG;
            mImageName = String.format("tempFileForShare_%s", mImageDate) + ".jpg";
        }
        boolean isSuccess = false;
        OutputStream out = null;
        File file = new File(mSharedFilePath);
        try {
            if (isGIFDrawing(mOrigin)) {
                isSuccess = GifUtil.encodingGif(mOriginFIlePath, mSharedFilePath, mSharedBitmap);
            } else {
                out = new FileOutputStream(mSharedFilePath);
                isSuccess = mSharedBitmap.compress(mFormat, 100, out);
            }
            if (isSuccess) {
                // Listed in mFileTemp, so the shared copy is deleted and rescanned when the screen
                // closes.
                mFileTemp.add(mSharedFilePath);
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, mSharedFilePath);
                values.put(MediaStore.Images.Media.SIZE, file.length());
                values.put(MediaStore.MediaColumns.TITLE, mImageName);
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, mImageName);
                values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, mImageTime);
                values.put(MediaStore.Images.ImageColumns.DATE_ADDED, mImageTime);
                values.put(MediaStore.MediaColumns.DATE_MODIFIED, mImageTime);
                values.put(MediaStore.MediaColumns.WIDTH, mSharedBitmap.getWidth());
                values.put(MediaStore.MediaColumns.HEIGHT, mSharedBitmap.getHeight());

                ShareImageUri = mContext.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (ShareImageUri == null) {
                    Log.d(TAG, "getShareImagePath : ShareImageUri is null");
                }
            }
        } catch (FileNotFoundException exception) {
            exception.printStackTrace();
        } finally {
            // A failed write leaves no partial file behind.
            if (!isSuccess && file.exists()) {
                file.delete();
            }
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
            }
        }
        return ShareImageUri;
    }

    public void showCropUi() {
        showToolbar();
    }

    /**
     * A second hide while one is pending only stops the reveal timer. Otherwise crop hide
     * animation 8 starts, and mode 6 makes the timer reveal with animation 7.
     */
    public void hideCropUi() {
        if (mAnimationMode == 6) {
           timer.cancel();
        }
        else {
            mAnimationMode = 6;
            animation.startAnimation(8);
        }
    }

    /**
     * Closes this screen, then starts the single-screenshot service with the capture path and the
     * bottom toolbar height. The original is taken off the delete list first, so the file survives
     * the finish.
     */
    private void onScrollCapturePressed() {
        SamsungAnalyticsUtils.sendScrollCaptureEventLog();

        Runnable r = new Runnable() {
            public void run() {
                int bottomToolbarHeight = getBottomToolbarHeight();
                int bottomToolbarTextLineCount = 1;
                Intent intent = new Intent();
                intent.setClassName("com.samsung.android.app.smartcapture",
                        "com.samsung.android.app.scrollcapture.singlescreenshot.SingleScreenshotService");
                intent.putExtra("origin", "screenWrite");
                intent.putExtra("capturedFilePath", mOriginFIlePath);
                intent.putExtra("bottomToolbarHeight",
                        bottomToolbarHeight);
                intent.putExtra("bottomToolbarTextLineCount",
                        bottomToolbarTextLineCount);
                startService(intent);
            }
        };
        mFileTemp.remove(mOriginFIlePath);
        finishActivity(false, r);
    }

    private int getBottomToolbarHeight () {
        return (mToolbarBottomViewBG != null) ? mToolbarBottomViewBG.getHeight() : 0;
    }

    /**
     * Refused while a keyboard cover is attached. Otherwise an AodTask starts unless one is
     * already held in mAodTask.
     */
    private void onAodPressed () {
        if (FlashAnnotateUtils.isMobileKeyboardCovered(mContext)) {
            String aod = mContext.getString(R.string.set_as_aod_image);
            String toastMsg = mContext.getString(R.string.to_use_ps_detach_keyboard_cover_from_device, aod);
            Toast.makeText(mContext, toastMsg, Toast.LENGTH_SHORT).show();
            // You cannot use the 'Set as AOD image' feature when the mobile keyboard cover is attached to your device.
            // To use the feature, detach the mobile keyboard cover.
            Log.d(TAG, "onAodPressed(): MobileKeyboardCovered ");
            return;
        }

        if (mAodTask == null && !isRunningAodTask()) {
            mAodTask = new AodTask();
            mAodTask.execute();
        } else {
            Log.d(TAG, "onAodPressed(): mAodTask is not null");
        }
    }

    /**
     * Worker-thread counterpart of getShareImagePath. It writes into the cache folder and returns
     * the file path instead of a media URI, and the file is not added to mFileTemp.
     */
    private String getAodImagePath() {
        Bitmap bitmap = null;

        if (mIsCropMode) {
            bitmap = getCroppedBitmap();
        } else {
            bitmap = getCurrentPage();
        }
        if (bitmap == null) {
            Log.d(TAG, "getAodImagePath() bitmap is null.");
            return null;
        }
        Bitmap.CompressFormat mFormat = null;
        if (mCacheFolder == null) {
            if (!createCacheFolder()) {
                return null;
            }
        }
        long mImageTime = System.currentTimeMillis();
        String mImageDate = new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date(mImageTime));
        String mSharedFilePath = null;

        if (mBitmapHasAlpha) {
            mSharedFilePath = mCacheFolder.getPath() + '/'
                    + String.format("tempFileForShare_%s", mImageDate) + ".png";
            mFormat = Bitmap.CompressFormat.PNG;
        } else {
            mSharedFilePath = mCacheFolder.getPath() + '/'
                    + String.format("tempFileForShare_%s", mImageDate) + ".jpg";
            mFormat = Bitmap.CompressFormat.JPEG;
        }
        boolean isSuccess = false;
        OutputStream out = null;
        File file = new File(mSharedFilePath);
        try {
            out = new FileOutputStream(mSharedFilePath);
            isSuccess = bitmap.compress(mFormat, 100, out);
        } catch (FileNotFoundException exception) {
            exception.printStackTrace();
        } finally {
            // Any failure discards the partial file and reports no path
            if (!isSuccess) {
                if (file.exists()) {
                    file.delete();
                }
                return null;
            } else if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
            }
        }
        return mSharedFilePath;
    }

    public GlobalScreenshotParams getGlobalScreenshotParams() {
        return mGlobalScreenshotParams;
    }

    private boolean isCropHandlerMoved() {
        ImageSurfaceView imageViewer = (ImageSurfaceView)findViewById(R.id.image_cropper_surface_view);
        return imageViewer != null ? imageViewer.isCropHandlerMoved() : false;
    }

    /**
     * Checks storage permission under request code 3 before entering crop mode.
     */
    private void onCropPressed() {
        mShouldShowPermPopup = PermissionUtils.shouldShowRequestWriteExternalPermissionRationale(this);
        boolean hasPermission = PermissionUtils.isPermissionGranted(mContext, this, 3);
        if (hasPermission) {
            startCropMode();
        }
    }

    /**
     * Switches to the crop screen. The page with its drawings is flattened to JPEG bytes, the
     * drawing surface and toolbars hide, the cropper layout is inflated and fed those bytes, and
     * 200 ms later the drawing layout is emptied and the crop frame shown.
     */
    private void startCropMode() {
        mIsCropMode = true;
        if (mSettingView != null) {
            mSettingView.closeSettingView();
        }

        Bitmap bmp = getCurrentPage();
        InputStream is = null;
        try {
            // A failed capture returns before any view changes.
            if (bmp == null) {
                Log.e(TAG, "startCropMode() Failed to get composed bitmap!");
                throw new IOException();
            }
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // JPEG drops any transparency from the image handed to the cropper.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            is = new ByteArrayInputStream(bos.toByteArray());
        } catch (IOException e) {
            return;
        }

        findViewById(R.id.spenLayout).setVisibility(View.GONE);
        setVisibilityToolbarContainer(false);
        findViewById(R.id.image_viewer_container).setVisibility(View.VISIBLE);
        FrameLayout inLayout = (FrameLayout) findViewById(R.id.image_viewer_container);
        LayoutInflater.from(mContext).inflate(R.layout.flash_annotate_image_cropper, inLayout, true);

        // In crop mode the zoom buttons follow the crop toolbar's height through the draw
        // listener.
        if (isZoomButtonVisible()) {
            findViewById(R.id.image_cropper_toolbar).getViewTreeObserver().addOnDrawListener(mCropToolbarDrawListener);
        }
        try {
            ImageSurfaceView imageViewer = (ImageSurfaceView)findViewById(R.id.image_cropper_surface_view);
            imageViewer.setInputStream(is);
            imageViewer.setFaActivity(this);

            CropLayerView cropLayerView = (CropLayerView) findViewById(R.id.image_cropper_crop_view);
            cropLayerView.init(mContext, this);
            cropLayerView.setVisibility(View.GONE);
            imageViewer.setCropLayerView(cropLayerView);

            setCropBottomMenuLayout();
            SamsungAnalyticsUtils.sendCropEventLog(imageViewer.isAutoCropMode(), isAnnotated());
            SamsungAnalyticsUtils.sendCropScreenLog();
            } catch (IOException exception){
                inLayout.removeAllViews();
                inLayout.setVisibility(View.GONE);
            }
        // The surface is removed from its layout only after the delay; onCropCancelPressed and
        // onCropDrawing add it back.
        new android.os.Handler().postDelayed(new Runnable() {
            public void run() {
                RelativeLayout spenLayout = (RelativeLayout)findViewById(R.id.spenLayout);
                if(spenLayout != null) {
                    spenLayout.removeAllViews();
                }
                findViewById(R.id.image_cropper_crop_view).setVisibility(View.VISIBLE);
            }
        }, 200L);
        animation.initCropAnimation(findViewById(R.id.image_cropper_toolbar));
    }

    /**
     * Hiding also hides the settings container; showing leaves that container alone and shows the
     * zoom toolbar only in desktop mode.
     */
    private void setVisibilityToolbarContainer(boolean visibility) {
        View topToolbar = findViewById(R.id.flash_annotate_main_top_toolbar);
        View bottomToolbar = findViewById(R.id.flash_annotate_main_bottom_toolbar);
        View zoomToolbar = findViewById(R.id.flash_annotate_main_zoom_toolbar);
        View settingLayout = findViewById(R.id.settingLayoutContainer);
        if (visibility) {
            if (topToolbar != null) {
                topToolbar.setVisibility(View.VISIBLE);
            }
            if (bottomToolbar != null) {
                bottomToolbar.setVisibility(View.VISIBLE);
            }
            if (zoomToolbar != null) {

                if (isZoomButtonVisible()) {
                    zoomToolbar.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (topToolbar != null) {
                topToolbar.setVisibility(View.GONE);
            }
            if (bottomToolbar != null) {
                bottomToolbar.setVisibility(View.GONE);
            }
            if (zoomToolbar != null) {
                zoomToolbar.setVisibility(View.GONE);
            }
            if (settingLayout != null) {
                settingLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns to drawing unchanged: the surface is re-added, the toolbars are shown, and the
     * cropper views are torn down after 200 ms.
     */
    private void onCropCancelPressed() {
        SamsungAnalyticsUtils.sendDrawScreenLog();
        mIsCropMode = false;
        // The draw listener was attached only when zoom buttons are visible, which is this same
        // desktop-mode check.
        if (FlashAnnotateUtils.isDesktopModeEnabled(mContext) ) {
            findViewById(R.id.image_cropper_toolbar).getViewTreeObserver().removeOnDrawListener(mCropToolbarDrawListener);
        }
        RelativeLayout spenLayout = (RelativeLayout)findViewById(R.id.spenLayout);
        if(spenLayout != null) {
            spenLayout.removeAllViews();
            spenLayout.addView(mSpenView);
        }
        setBottomMenuLayout();
        findViewById(R.id.spenLayout).setVisibility(View.VISIBLE);
        setVisibilityToolbarContainer(true);
        findViewById(R.id.image_cropper_crop_view).setVisibility(View.GONE);
        new android.os.Handler().postDelayed(new Runnable() {
            public void run() {
                FrameLayout inLayout = (FrameLayout) findViewById(R.id.image_viewer_container);
                inLayout.removeAllViews();
                inLayout.setVisibility(View.GONE);
            }
        }, 200L);
    }

    /**
     * Applies the crop. The cropped bitmap becomes the new background, sizes and rotation are
     * reset, a fresh document is built from it (initPage(true) selects the bitmap background), and
     * the history buttons are disabled.
     */
    private void onCropDrawing() {
        SamsungAnalyticsUtils.sendDrawEventLogInCrop(isCropHandlerMoved());
        SamsungAnalyticsUtils.sendDrawScreenLog();
        mIsCropMode = false;
        isCropped = true;
        // Treating the navigation bar as visible takes the cropped image out of full-screen
        // fitting (see isFullScreenMode).
        mIsNavigationBarVisible = true;
        if (FlashAnnotateUtils.isDesktopModeEnabled(mContext) ) {
            findViewById(R.id.image_cropper_toolbar).getViewTreeObserver().removeOnDrawListener(mCropToolbarDrawListener);
        }
        RelativeLayout spenLayout = (RelativeLayout)findViewById(R.id.spenLayout);
        if(spenLayout != null) {
            spenLayout.removeAllViews();
            spenLayout.addView(mSpenView);
        }
        Bitmap bitmap = getCroppedBitmap();
        if (bitmap == null) {
            Log.d(TAG, "onCropDrawing() bitmap is null");
        } else {
            mBitmap = bitmap;
            mImageWidth = mBitmap.getWidth();
            mImageHeight = mBitmap.getHeight();
            mDegree = 0;

            calculateDisplaySize(mImageWidth, mImageHeight);
            initPage(true);

            findViewById(R.id.redoBtn).setEnabled(false);
            findViewById(R.id.redoText).setEnabled(false);
            findViewById(R.id.redoBtnContainer).setEnabled(false);
            findViewById(R.id.undoBtn).setEnabled(false);
            findViewById(R.id.undoText).setEnabled(false);
            findViewById(R.id.undoBtnContainer).setEnabled(false);
            setBottomMenuLayout();
            findViewById(R.id.spenLayout).setVisibility(View.VISIBLE);
            setVisibilityToolbarContainer(true);
            findViewById(R.id.image_cropper_crop_view).setVisibility(View.GONE);
            new android.os.Handler().postDelayed(new Runnable() {
                public void run() {
                    FrameLayout inLayout = (FrameLayout) findViewById(R.id.image_viewer_container);
                    inLayout.removeAllViews();
                    inLayout.setVisibility(View.GONE);
                }
            }, 200L);
        }
    }

    /**
     * Zoom buttons exist only in desktop mode.
     */
    public boolean isZoomButtonVisible() {
        boolean visible = false;
        if (FlashAnnotateUtils.isDesktopModeEnabled(mContext) ) {
            visible = true;
            Log.d(TAG, "Zoom button is not visible because desktopMode is disabled.");
        }
        return visible;
    }

    /**
     * The first call returns true and blocks further calls until message 1 arrives 500 ms later.
     */
    boolean isCanGoingOption() {
        if (mIsOnGoingOption) {
            return false;
        } else {
            mIsOnGoingOption = true;
            mMessageHandler.sendEmptyMessageDelayed(0x1, 500L);
            return true;
        }
    }

    /**
     * Finds the three toolbar views and hides them until loading completes, wires the pen, eraser,
     * undo, redo and close buttons, and starts in pen mode with the history buttons disabled. It
     * then restores the collapsed state and creates the toolbar animation helper.
     */
    private void initGUI() {
        Log.d(TAG, "initGUI");

        mToolbarTopView = findViewById(R.id.flash_annotate_main_top_toolbar);
        mToolbarBottomView = findViewById(R.id.toolbar_bottom);
        mToolbarBottomViewBG = findViewById(R.id.flash_annotate_main_bottom_toolbar);

        /* Init Top ToolbarView */
        mToolbarTopView.setVisibility(View.GONE);
        /* Init Bottom ToolbarView */
        mToolbarBottomView.setVisibility(View.GONE);
        /* Init Bottom ToolbarView background */
        mToolbarBottomViewBG.setVisibility(View.GONE);

        mToolbarTopView.findViewById(R.id.settingBtnContainer).setOnClickListener(mBtnClickListener);
        ((PenColorBtn) mToolbarTopView.findViewById(R.id.settingBtn)).setColor(mCurrentSpenSettingPenInfo.color);
        setPenBtnImage();
        mToolbarTopView.findViewById(R.id.settingBtnContainer).setSelected(true);

        mToolbarTopView.findViewById(R.id.eraseBtnContainer).setOnClickListener(mBtnClickListener);
        mInputMode = 1;
        updateModeState(mInputMode);

        mToolbarTopView.findViewById(R.id.undoBtnContainer).setOnClickListener(undoNredoBtnClickListener);
        mToolbarTopView.findViewById(R.id.undoBtnContainer).setOnLongClickListener(undoNredoBtnLongClickListener);
        mToolbarTopView.findViewById(R.id.redoBtnContainer).setOnClickListener(undoNredoBtnClickListener);
        mToolbarTopView.findViewById(R.id.redoBtnContainer).setOnLongClickListener(undoNredoBtnLongClickListener);

        mToolbarTopView.findViewById(R.id.undoBtn).setEnabled(false);
        mToolbarTopView.findViewById(R.id.redoBtn).setEnabled(false);
        mToolbarTopView.findViewById(R.id.undoBtnContainer).setEnabled(false);
        mToolbarTopView.findViewById(R.id.redoBtnContainer).setEnabled(false);
        mToolbarTopView.findViewById(R.id.undoText).setEnabled(false);
        mToolbarTopView.findViewById(R.id.redoText).setEnabled(false);

        mToolbarTopView.findViewById(R.id.flash_annotate_close_btn_action_view).setOnClickListener(mBtnClickListener);
        mToolbarTopView.findViewById(R.id.flash_annotate_close_btn_action_view).semSetHoverPopupType(1);

        mIsToolbarClosed = isToolbarClose();

        setTopMenuLayout();
        setBottomMenuLayout();
        setTopButtonBackground();

        setContentDescrption();

        animation = new FlashAnnotateAnimation(
                mToolbarTopView,
                mToolbarBottomView,
                mToolbarBottomViewBG);
    }

    /**
     * Shows bottom actions by origin (crop unless GIF drawing, preview only for GIF drawing,
     * scroll capture, set-as), always shows share and save, and gives every visible item equal
     * start and end margins.
     */
    private void setBottomMenuLayout() {
        if (mIsCropMode) {
            setCropBottomMenuLayout();
        } else {
            ArrayList<View> visibleView = new ArrayList<>();

            View cropButton = findViewById(R.id.toolbar_action_crop);
            if (cropButton != null) {
                if (isShowCrop(mOrigin)) {
                    cropButton.setVisibility(View.VISIBLE);
                    visibleView.add(cropButton);
                } else {
                    cropButton.setVisibility(View.GONE);
                }
                cropButton.setOnClickListener(mBtnClickListener);
            }

            View shareView = findViewById(R.id.toolbar_action_shareVia);
            if (shareView != null) {
                shareView.setVisibility(View.VISIBLE);
                visibleView.add(shareView);
                shareView.setOnClickListener(mBtnClickListener);
            }

            View galleryButton = findViewById(R.id.toolbar_action_gallery);
            if (galleryButton != null) {
                galleryButton.setVisibility(View.VISIBLE);
                visibleView.add(galleryButton);
                galleryButton.setOnClickListener(mBtnClickListener);
            }

            View previewButton = findViewById(R.id.toolbar_action_preview);
            if (previewButton != null) {
                if (isGIFDrawing(mOrigin)) {
                    previewButton.setVisibility(View.VISIBLE);
                    visibleView.add(previewButton);
                } else {
                    previewButton.setVisibility(View.GONE);
                }
                previewButton.setOnClickListener(mBtnClickListener);
            }

            View scrollCaptureButton = findViewById(R.id.toolbar_action_scrollcapture);
            if (scrollCaptureButton != null) {
                if (isVisibleScrollCaptureMenu(mOrigin)) {
                    scrollCaptureButton.setVisibility(View.VISIBLE);
                    visibleView.add(scrollCaptureButton);
                } else {
                    scrollCaptureButton.setVisibility(View.GONE);
                }
                scrollCaptureButton.setOnClickListener(mBtnClickListener);
            }

            View aodButton = findViewById(R.id.toolbar_action_aod);
            if (aodButton != null) {
                if (isShowAod(mOrigin)) {
                    aodButton.setVisibility(View.VISIBLE);
                    visibleView.add(aodButton);
                } else {
                    aodButton.setVisibility(View.GONE);
                }
                aodButton.setOnClickListener(mBtnClickListener);
            }
            /**
             * ItemWidth = (displayWidth - toolbarHorizontalPadding - (ItemMarginStart + ItemMarginEnd) * itemCount) / itemCnt
             * if (ItemWidth < minItemWidth) -> item margins decrease.
             */
            if (visibleView.size() > 0) {
                Resources res = getResources();
                Rect size = FlashAnnotateUtils.getCurrentDisplaySize(mContext, this);

                int startPadding = res.getDimensionPixelSize(R.dimen.bottom_toolbar_padding_start);
                int endPadding = res.getDimensionPixelSize(R.dimen.bottom_toolbar_padding_end);
                int minItemWidth = res.getDimensionPixelSize(R.dimen.bottom_toolbar_item_min_width);
                // The margin is capped so each item keeps its minimum width; for example 1080
                // wide, paddings 24 and 24, minimum 180 and 4 items give (1080 - 48 - 720) / 8 =
                // 39.
                int maxItemMargin = (size.width() - startPadding - endPadding - (minItemWidth * visibleView.size()))
                        / (visibleView.size() * 2);

                int itemMargin = res.getDimensionPixelSize(R.dimen.bottom_toolbar_item_margin_start);

                // Landscape with three or fewer items starts from the wider three-item margin
                // before the cap applies.
                int orientation = res.getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE &&
                        visibleView.size() <= 3) {
                    itemMargin = res.getDimensionPixelSize(R.dimen.bottom_toolbar_item_margin_start_horizontal_3item);
                }

                itemMargin = Math.min(itemMargin, maxItemMargin);

                for (View view : visibleView) {
                    ((ToolbarItemView) view).setItemMarginStart(itemMargin);
                    ((ToolbarItemView) view).setItemMarginEnd(itemMargin);
                }
            }
        }
    }

    /**
     * Same margin calculation for the crop toolbar's draw, save, share and optional set-as items.
     */
    private void setCropBottomMenuLayout() {
        ArrayList<View> visibleView = new ArrayList<>();
        View drawView = findViewById(R.id.crop_action_draw);
        if (drawView != null) {
            drawView.setVisibility(View.VISIBLE);
            visibleView.add(drawView);
            drawView.setOnClickListener(mBtnClickListener);
        }
        View saveButton = findViewById(R.id.crop_action_save);
        if (saveButton != null) {
            saveButton.setVisibility(View.VISIBLE);
            visibleView.add(saveButton);
            saveButton.setOnClickListener(mBtnClickListener);
        }
        View shareView = findViewById(R.id.crop_action_shareVia);
        if (shareView != null) {
            shareView.setVisibility(View.VISIBLE);
            visibleView.add(shareView);
            shareView.setOnClickListener(mBtnClickListener);
        }
        View aodButton = findViewById(R.id.crop_action_aod);
        if (aodButton != null) {
            if (isShowAod(mOrigin)) {
                aodButton.setVisibility(View.VISIBLE);
                visibleView.add(aodButton);
            } else {
                aodButton.setVisibility(View.GONE);
            }
            aodButton.setOnClickListener(mBtnClickListener);
        }
        /**
         * ItemWidth = (displayWidth - toolbarHorizontalPadding - (ItemMarginStart + ItemMarginEnd) * itemCount) / itemCnt
         * if (ItemWidth < minItemWidth) -> item margins decrease.
         */
        if (visibleView.size() > 0) {
            Resources res = getResources();
            Rect size = FlashAnnotateUtils.getCurrentDisplaySize(mContext, this);

            int startPadding = res.getDimensionPixelSize(R.dimen.bottom_toolbar_padding_start);
            int endPadding = res.getDimensionPixelSize(R.dimen.bottom_toolbar_padding_end);
            int minItemWidth = res.getDimensionPixelSize(R.dimen.bottom_toolbar_item_min_width);
            int maxItemMargin = (size.width() - startPadding - endPadding - (minItemWidth * visibleView.size()))
                    / (visibleView.size() * 2);

            int itemMargin = res.getDimensionPixelSize(R.dimen.bottom_toolbar_item_margin_start);

            int orientation = res.getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE && visibleView.size() <= 3) {
                itemMargin = res.getDimensionPixelSize(R.dimen.bottom_toolbar_item_margin_start_horizontal_3item);
            }

            itemMargin = Math.min(itemMargin, maxItemMargin);

            for (View view : visibleView) {
                ((ToolbarItemView) view).setItemMarginStart(itemMargin);
                ((ToolbarItemView) view).setItemMarginEnd(itemMargin);
            }
        }
    }

    /**
     * Content descriptions wrap each label in the button template for accessibility services.
     */
    private void setContentDescrption() {
        View setting = (View) findViewById(R.id.settingText);
        if (setting != null) {
            CharSequence s = ((TextView) setting).getText();
            setting.setContentDescription(getString(R.string.talkback_template_button, s));
        }
        View eraser = (View) findViewById(R.id.eraseText);
        if (eraser != null) {
            CharSequence s = ((TextView) eraser).getText();
            eraser.setContentDescription(getString(R.string.talkback_template_button, s));
        }
        View undo = (View) findViewById(R.id.undoText);
        if (undo != null) {
            CharSequence s = ((TextView) undo).getText();
            undo.setContentDescription(getString(R.string.talkback_template_button, s));
        }
        View redo = (View) findViewById(R.id.redoText);
        if (redo != null) {
            CharSequence s = ((TextView) redo).getText();
            redo.setContentDescription(getString(R.string.talkback_template_button, s));
        }
    }

    private void setTopButtonBackground() {
        // Ripple effect background
        int resId = R.drawable.flash_annotate_ripple;
        if (FlashAnnotateUtils.isShowBackgroundMode(mContext)) {
            // In show button background mode, use the button background instead of the ripple
            resId = R.drawable.flash_annotate_toolbar_show_button_bg;
        }

        View penSelectableLayout = findViewById(R.id.settingSelectableLayout);
        if (penSelectableLayout != null) {
            penSelectableLayout.setBackground(getDrawable(resId));
        }
        View eraserSelectableLayout = findViewById(R.id.eraserSelectableLayout);
        if (eraserSelectableLayout != null) {
            eraserSelectableLayout.setBackground(getDrawable(resId));
        }
        View undoSelectableLayout = findViewById(R.id.undoSelectableLayout);
        if (undoSelectableLayout != null) {
            undoSelectableLayout.setBackground(getDrawable(resId));
        }
        View redoSelectableLayout = findViewById(R.id.redoSelectableLayout);
        if (redoSelectableLayout != null) {
            redoSelectableLayout.setBackground(getDrawable(resId));
        }
    }

    private int getInputMode() {
        return mInputMode;
    }

    /**
     * Called before a save or share starts. onResume and the failed-share path restore the actions
     * through updateModeState.
     */
    private void blockInputMode() {
        Log.d(TAG, "blockInputMode()");
        mSpenView.setToolTypeAction(2, 0);
        mSpenView.setToolTypeAction(3, 0);
    }

    /**
     * An unknown pen name keeps the current icon.
     */
    private void setPenBtnImage() {
        if (mToolbarTopView == null) {
            Log.d(TAG, "setPenBtnImage() mToolbarTopView is null.");
        } else {
            PenColorBtn view = (PenColorBtn) mToolbarTopView.findViewById(R.id.settingBtn);

            if (view == null) {
                Log.d(TAG, "setPenBtnImage() view is null");
            } else {
                if (mCurrentSpenSettingPenInfo.name.equals("com.samsung.android.sdk.pen.pen.preload.InkPen")) {
                    view.setImageResource(com.samsung.android.spen.R.drawable.note_handwriting_toolbar_ic_pen);
                } else if (mCurrentSpenSettingPenInfo.name.equals("com.samsung.android.sdk.pen.pen.preload.Pencil2")) {
                    view.setImageResource(com.samsung.android.spen.R.drawable.note_handwriting_toolbar_ic_pencil);
                } else if (mCurrentSpenSettingPenInfo.name.equals("com.samsung.android.sdk.pen.pen.preload.Marker")) {
                    view.setImageResource(com.samsung.android.spen.R.drawable.note_handwriting_toolbar_ic_marker_pen);
                } else if (mCurrentSpenSettingPenInfo.name.equals("com.samsung.android.sdk.pen.pen.preload.FountainPen")) {
                    view.setImageResource(com.samsung.android.spen.R.drawable.note_handwriting_toolbar_ic_fountain_pen);
                } else if (mCurrentSpenSettingPenInfo.name.equals("com.samsung.android.sdk.pen.pen.preload.ObliquePen")) {
                    view.setImageResource(com.samsung.android.spen.R.drawable.note_handwriting_toolbar_ic_calligraphy_pen);
                } else if (mCurrentSpenSettingPenInfo.name.equals("com.samsung.android.sdk.pen.pen.preload.BrushPen")) {
                    view.setImageResource(com.samsung.android.spen.R.drawable.note_handwriting_toolbar_ic_calligraphy_brush);
                }
            }
        }
    }

    /**
     * Records the mode, marks the matching top button selected, and reapplies the tool actions.
     * Modes other than 1 and 2 change no selection.
     */
    private void updateModeState(int mode) {
        mInputMode = mode;
        if (mToolbarTopView != null) {
            View pen = mToolbarTopView.findViewById(R.id.settingBtnContainer);
            View eraser = mToolbarTopView.findViewById(R.id.eraseBtnContainer);
            if (mode == 1) {
                if (pen != null) {
                    pen.setSelected(true);
                }
                if (eraser != null) {
                    eraser.setSelected(false);
                }
            } else if (mode == 2) {
                if (pen != null) {
                    pen.setSelected(false);
                }
                if (eraser != null) {
                    eraser.setSelected(true);
                }
            }
        }
        updateTooltypeAction(mode);
    }

    // Mode 1 is drawing, mode 2 is erasing
    private void updateTooltypeAction(int mode) {
        // Tool type 0 gets the same action in every mode. Erasing assigns action 4 to types 2, 3
        // and 6; drawing assigns 2, or 5 while the spuit view is open. Type 1 follows the same
        // choice unless finger gestures are enabled, in which case it gets action 1.
        if (mSpenView != null) {
            mSpenView.setToolTypeAction(0, 1);
            if (mode == 2) {
                if (isEnableFingerGesture(mOrigin)) {
                    mSpenView.setToolTypeAction(1, 1);
                } else {
                    mSpenView.setToolTypeAction(1, 4);
                }
                mSpenView.setToolTypeAction(2, 4);
                mSpenView.setToolTypeAction(3, 4);
                mSpenView.setToolTypeAction(6, 4);
            } else if (mode == 1) {
                if (mIsSpuitVisible) {
                    mSpenView.setToolTypeAction(1, 5);
                    mSpenView.setToolTypeAction(2, 5);
                    mSpenView.setToolTypeAction(3, 5);
                    mSpenView.setToolTypeAction(6, 5);
                } else {
                    if (isEnableFingerGesture(mOrigin)) {
                        mSpenView.setToolTypeAction(1, 1);
                    } else {
                        mSpenView.setToolTypeAction(1, 2);
                    }
                    mSpenView.setToolTypeAction(2, 2);
                    mSpenView.setToolTypeAction(3, 2);
                    mSpenView.setToolTypeAction(6, 2);
                }
            }
        }
    }

    /**
     * Places the zoom buttons above the visible bottom toolbar (its height plus a margin) and
     * binds them: in crop mode to the cropper's zoom, otherwise to 0.2 steps on the surface.
     * Nothing happens outside desktop mode.
     */
    private void setZoomButton() {
        if (isZoomButtonVisible()) {
            if (mIsCropMode) {
                View zoomContainer = findViewById(R.id.flash_annotate_image_cropper_zoom_toolbar);
                if (zoomContainer != null) {
                    int height = findViewById(R.id.image_cropper_toolbar).getHeight();

                    Resources res = getResources();
                    int bottomMargin = height + res.getDimensionPixelSize(R.dimen.zoom_btn_container_bottom_margin);

                    FrameLayout.LayoutParams param =
                            (FrameLayout.LayoutParams) zoomContainer.getLayoutParams();
                    param.setMargins(param.leftMargin, param.topMargin, param.rightMargin, bottomMargin);
                    zoomContainer.setLayoutParams(param);

                    zoomContainer.setVisibility(View.VISIBLE);

                    View zoomIn = (View) zoomContainer.findViewById(R.id.zoom_in);
                    if (zoomIn != null) {
                        zoomIn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ImageSurfaceView view = (ImageSurfaceView) findViewById(R.id.image_cropper_surface_view);
                                view.zoomIn();
                            }
                        });
                    }

                    View zoomOut = (View) zoomContainer.findViewById(R.id.zoom_out);
                    if (zoomOut != null) {
                        zoomOut.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ImageSurfaceView view = (ImageSurfaceView) findViewById(R.id.image_cropper_surface_view);
                                view.zoomOut();
                            }
                        });
                    }
                }
            } else {
                View zoomContainer = findViewById(R.id.flash_annotate_main_zoom_toolbar);

                if (zoomContainer != null) {
                    Resources res = getResources();
                    int bottomMargin = getBottomToolbarHeight()
                            + res.getDimensionPixelSize(R.dimen.zoom_btn_container_bottom_margin);

                    FrameLayout.LayoutParams param =
                            (FrameLayout.LayoutParams) zoomContainer.getLayoutParams();
                    param.setMargins(param.leftMargin, param.topMargin, param.rightMargin, bottomMargin);
                    zoomContainer.setLayoutParams(param);
                    zoomContainer.setVisibility(View.VISIBLE);

                    View zoomIn = (View) zoomContainer.findViewById(R.id.zoom_in);
                    if (zoomIn != null) {
                        zoomIn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                spenViewZoomIn();
                            }
                        });
                    }

                    View zoomOut = (View) findViewById(R.id.zoom_out);
                    if (zoomOut != null) {
                        zoomOut.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                spenViewZoomOut();
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * When both flags are false, the zoom-out-unavailable case wins.
     */
    public void adjustZoomButtonEnabled(boolean isCanZoomIn, boolean isCanZoomOut) {
        if (!isCanZoomOut) {
            enableZoomInButton(true);
            enableZoomOutButton(false);
        } else if (!isCanZoomIn) {
            enableZoomInButton(false);
            enableZoomOutButton(true);
        } else {
            enableZoomInButton(true);
            enableZoomOutButton(true);
        }
    }

    /**
     * Tints the icon with the enabled or disabled text color; mutate keeps the tint from reaching
     * other users of the same drawable.
     */
    private void enableZoomInButton(boolean enabled) {
        View zoomContainer = findViewById(R.id.flash_annotate_main_zoom_toolbar);
        if (mIsCropMode) {
            zoomContainer = findViewById(R.id.flash_annotate_image_cropper_zoom_toolbar);
        }
        if (zoomContainer != null) {
            ImageView zoomIn = (ImageView) zoomContainer.findViewById(R.id.zoom_in);
            zoomIn.setEnabled(enabled);
            Drawable image = zoomIn.getDrawable();
            if (enabled) {
                image.mutate().setColorFilter(getResources()
                                .getColor(R.color.toolbar_item_enabled_text_color),
                        PorterDuff.Mode.SRC_IN);
            } else {
                image.mutate().setColorFilter(getResources()
                                .getColor(R.color.toolbar_item_disabled_text_color),
                        PorterDuff.Mode.SRC_IN);
            }
            zoomIn.setImageDrawable(image);
        }
    }

    private void enableZoomOutButton(boolean enabled) {
        View zoomContainer = findViewById(R.id.flash_annotate_main_zoom_toolbar);
        if (mIsCropMode) {
            zoomContainer = findViewById(R.id.flash_annotate_image_cropper_zoom_toolbar);
        }
        if (zoomContainer != null) {
            ImageView zoomOut = (ImageView) zoomContainer.findViewById(R.id.zoom_out);
            zoomOut.setEnabled(enabled);
            Drawable image = zoomOut.getDrawable();
            if (enabled) {
                image.mutate().setColorFilter(getResources()
                                .getColor(R.color.toolbar_item_enabled_text_color),
                        PorterDuff.Mode.SRC_IN);
            } else {
                image.mutate().setColorFilter(getResources()
                                .getColor(R.color.toolbar_item_disabled_text_color),
                        PorterDuff.Mode.SRC_IN);
            }
            zoomOut.setImageDrawable(image);
        }
    }

    /**
     * Steps the ratio by 0.2 around the surface's pivot, for example from 1.0 to 1.2.
     */
    public void spenViewZoomIn() {
        if (mSpenView != null) {
            float zoomRatio = mSpenView.getZoomRatio() + 0.2f;
            float pvX = mSpenView.getPivotX();
            float pvY = mSpenView.getPivotY();

            mSpenView.setZoom(pvX, pvY, zoomRatio);
        }
    }

    public void spenViewZoomOut() {
        if (mSpenView != null) {
            float zoomRatio = mSpenView.getZoomRatio() + (-0.2f);
            float pvX = mSpenView.getPivotX();
            float pvY = mSpenView.getPivotY();

            mSpenView.setZoom(pvX, pvY, zoomRatio);
        }
    }

    /**
     * Start sharing the image.
     */
    private void onShareViaPressed() {
        /**
         * if app shows a permission popup box.
         */
        mShouldShowPermPopup = PermissionUtils.shouldShowRequestWriteExternalPermissionRationale(this);

        // Request code 4 is handled in onRequestPermissionsResult.
        boolean hasPermission = PermissionUtils.isPermissionGranted(mContext, this, 4);
        if (hasPermission) {
            doShare();
        }
    }

    /**
     * Share Via.
     */
    private void doShare() {
        Log.d(TAG, "enter to doShare()");
        // One share at a time: the field is cleared in the task's onPostExecute.
        if (mShareTask != null) {
            Log.d(TAG, "doShare() mShareTask is not null");
        } else if (isRunningShareTask()) {
            Log.d(TAG, "doShare() mShareTask is not null");
        } else {
            mShareTask = new ShareTask();
            mShareTask.execute();
        }
    }

    /**
     * Get the class name of the topmost activity.
     *
     * @return Class name.
     */
    private String getClassNameOfTopActivity() {
        // Asks for one running task and reads the class name of its top activity.
        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(1);
        String className = null;
        if (runningTaskInfo == null) {
            Log.d(TAG, "getClassNameOfTopActivity(): runningTaskInfo is null");
        } else {
            ComponentName componentName = runningTaskInfo.get(0).topActivity;
            className = componentName.getClassName();
        }

        return className;
    }

    /**
     * Get a bitmap copy targeted at saving or sharing.
     *
     * @return Bitmap copy.
     */
    private Bitmap getCurrentPage() {
        // Captures the page with its drawings at scale 1.0, using a different flag value for GIF
        // drawing, images with alpha and opaque images. Opaque results are marked as having no
        // alpha, and out-of-memory yields null.
        Bitmap bmp = null;
        try{
            if(isGIFDrawing(mOrigin)) {
                bmp = mSpenView.capturePage(1.0f, 273);
            } else if (mBitmapHasAlpha) {
                bmp = mSpenView.capturePage(1.0f, 16777489);
            } else {
                bmp = mSpenView.capturePage(1.0f, 285212945);
                if (bmp != null) {
                    bmp.setHasAlpha(false);
                    bmp.prepareToDraw();
                }
            }
        }catch(OutOfMemoryError e){
            Log.e(TAG, "getCurrentPage() OutOfMemoryError occured." + e);
        }
        return bmp;
    }

    /**
     * Get a cropped bitmap.
     *
     * @return Cropped_Bitmap
     */
    private Bitmap getCroppedBitmap() {
        // Asks the cropper for the bitmap inside the crop frame; null when there is no crop frame
        // view.
        Bitmap bmp = null;

        ImageSurfaceView imageViewer = (ImageSurfaceView) findViewById(R.id.image_cropper_surface_view);
        CropLayerView cropLayerView =  (CropLayerView) findViewById(R.id.image_cropper_crop_view);

        if (cropLayerView != null) {
            bmp = imageViewer.getCropBitmap(cropLayerView.getRect());
        }

        return bmp;
    }

    /**
     * Toggle between GIF preview mode and write mode.
     */
    private void onPreviewPressed() {
        if (mIsPreviewMode) {
            SamsungAnalyticsUtils.sendDrawEventLogInGifPreview();
            startWriteMode();
        } else {
            SamsungAnalyticsUtils.sendGifPreviewEventLog(isAnnotated());
            startPreviewMode();
        }
    }

    /**
     * Start write mode in which you can draw.
     */
    private void startWriteMode() {
        // Discards the GIF view, so the next preview builds a fresh one.
        Log.d(TAG, "startWriteMode()");

        SamsungAnalyticsUtils.sendDrawScreenLog();

        ((ToolbarItemView) findViewById(R.id.toolbar_action_preview)).setText(R.string.preview);
        ((ToolbarItemView) findViewById(R.id.toolbar_action_preview)).setIconResId(R.drawable.action_btn_preview);
        FrameLayout inLayout = (FrameLayout) findViewById(R.id.gif_viewer);
        inLayout.removeAllViews();
        mGifMovieView = null;

        findViewById(R.id.spenLayout).setVisibility(View.VISIBLE);
        findViewById(R.id.flash_annotate_main_top_toolbar).setVisibility(View.VISIBLE);
        findViewById(R.id.gif_viewer_container).setVisibility(View.GONE);

        mIsPreviewMode = false;
    }

    /**
     * Start GIF preview mode.
     */
    private void startPreviewMode() {
        // Hides drawing, plays the original GIF underneath, and lays a capture of the current
        // drawing on top as a background.
        Log.d(TAG, "startPreviewMode()");

        SamsungAnalyticsUtils.sendGifPreviewScreenLog();

        ((ToolbarItemView) findViewById(R.id.toolbar_action_preview)).setText(R.string.draw);
        ((ToolbarItemView) findViewById(R.id.toolbar_action_preview)).setIconResId(R.drawable.tool_button_drawing);

        findViewById(R.id.spenLayout).setVisibility(View.GONE);
        findViewById(R.id.flash_annotate_main_top_toolbar).setVisibility(View.GONE);
        findViewById(R.id.gif_viewer_container).setVisibility(View.VISIBLE);

        if (mGifMovieView == null) {
            mGifMovieView = new GifMovieView(this, mOriginFIlePath, mGifWidth, mGifHeight);
        }

        FrameLayout gifViewer = (FrameLayout) findViewById(R.id.gif_viewer);
        gifViewer.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        gifViewer.addView(mGifMovieView);
        FrameLayout overlayViewer = (FrameLayout) findViewById(R.id.overlay_viewer);

        try {
            Bitmap drawingBitmap = mSpenView.capturePage(1.0f, 273);
            overlayViewer.setBackground(new BitmapDrawable(getResources(), drawingBitmap));
            Point gifSize = mGifMovieView.getGifDisplaySize(mScreenSize.width(), mScreenSize.height());
            // Insets the overlay to the GIF's displayed area; for example a 1080x2220 screen and a
            // GIF shown at 1080x810 give margins 0 and 705.
            int marginSideX = (mScreenSize.width() - gifSize.x) / 2;
            int marginSideY = (mScreenSize.height() - gifSize.y) / 2;
            FrameLayout.LayoutParams lparams =
                    (FrameLayout.LayoutParams) overlayViewer.getLayoutParams();
            lparams.leftMargin = marginSideX;
            lparams.topMargin = marginSideY;
            lparams.rightMargin = marginSideX;
            lparams.bottomMargin = marginSideY;
            overlayViewer.setLayoutParams(lparams);
        }catch(OutOfMemoryError e){
            Log.e(TAG, "startPreviewMode() OutOfMemoryError occured : " + e);
            overlayViewer.setVisibility(View.GONE);
        }

        mIsPreviewMode = true;
    }

    /**
     * Start saving a file.
     */
    private void onSavedPressed() {
        /**
         * if app shows a permission popup box.
         */
        mShouldShowPermPopup = PermissionUtils.shouldShowRequestWriteExternalPermissionRationale(this);

        // Request code 3 resumes in doSave once permission is granted.
        boolean hasPermission = PermissionUtils.isPermissionGranted(mContext, this, 3);
        if (hasPermission) {
            doSave();
        }
    }

    /**
     * Save the extracted screen.
     */
    private void doSave() {
        Log.d(TAG, "enter to doSave()");
        // Refuses while a save is held or running, or when free space is not above the source
        // file's size (1 MiB without a path).
        if (mStrokeMgrATask != null) {
            Log.d(TAG, "doSave() mStrokeMgrATask is not null");
        } else if (isRunningSavingTask()) {
            Log.d(TAG, "doSave() mStrokeMgrATask is not null");
        } else if (!checkAvailableStorage()) {
            Toast.makeText(mContext, R.string.device_storage_is_full, Toast.LENGTH_SHORT).show();
        } else {
            Bitmap bmp;

            // Input stays blocked and the progress overlay stays up, because the task's
            // onPostExecute finishes the screen.
            blockInputMode();
            View pb = findViewById(R.id.progress_dialog);
            if (pb != null) {
                pb.setVisibility(View.VISIBLE);
            }

            // The bitmap is captured here on the main thread; the task only encodes and writes it.
            if (mIsCropMode) {
                bmp = getCroppedBitmap();
            } else {
                bmp = getCurrentPage();
            }

            // The result, and for origin 3 the smart clip broadcast, is set before the task runs.
            setActivityResult(Activity.RESULT_OK);
            mStrokeMgrATask = new StrokeManagerAsyncTask(mContext, bmp);
            mStrokeMgrATask.execute(); // start a background task (doInBackground)
        }
    }

    /**
     * Call setResult(int)
     *
     * @param result The result.
     */
    private void setActivityResult(int result) {
        if (mOrigin == 3) {
            Intent intent = new Intent("com.sec.android.app.smartclipservice.EXECUTION_RESULT");
            sendBroadcast(intent, "com.sec.android.app.smartclipservice.permission.SEND_EXECUTION_RESULT");
        }
        setResult(result);
    }

    /**
     * Callback for the result from requesting permissions.
     *
     * @param requestCode  Request code.
     * @param permissions  The requested permissions.
     * @param grantResults The grant results for the corresponding permissions.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult() requestCode : "
                + requestCode + ", mShouldShowPermPopup : " + mShouldShowPermPopup);

        // An empty permissions or results array finishes the screen.
        if (permissions != null) {
            if (permissions.length == 0) {
                Log.d(TAG, "onRequestPermissionsResult() permissions length is 0");
                FlashAnnotateActivity.this.finishActivity(false, null);
                return;
            } else {
                String permisionList = "";
                for (String permission : permissions) {
                    permisionList += permission + ",";
                }
                Log.d(TAG, "onRequestPermissionsResult() permissions : " + permisionList);
            }
        }

        if (grantResults != null) {
            if (grantResults.length == 0) {
                Log.d(TAG, "onRequestPermissionsResult() grantResults length is 0");
                FlashAnnotateActivity.this.finishActivity(false, null);
                return;
            } else {
                String grantList = "";
                for (int grantResult : grantResults) {
                    grantList += grantResult + ",";
                }
                Log.d(TAG, "onRequestPermissionsResult() grantResults : " + grantList);
            }
        }

        // Request codes: 1 continues onCreate, 2 continues onNewIntent, 3 saves, 4 shares. For 1
        // and 2 a denial shows the app's own popup only when no rationale was due beforehand and
        // the popup reports it was shown; otherwise the screen finishes.
        if (requestCode == 1) {
            if (PermissionUtils.isPermissionGranted(permissions, grantResults)) {
                FlashAnnotateActivity.this.doCreate();
            } else {
                if ((!mShouldShowPermPopup) && PermissionUtils.showPermissionPopup(mContext, this,
                        permissions, grantResults)) {
                    return;
                } else {
                    FlashAnnotateActivity.this.finishActivity(false, null);
                }
            }
        } else if (requestCode == 2) {
            if (PermissionUtils.isPermissionGranted(permissions, grantResults)) {
                FlashAnnotateActivity.this.doNewIntent();
            } else {
                if ((!mShouldShowPermPopup) && PermissionUtils.showPermissionPopup(mContext, this,
                        permissions, grantResults)) {
                    return;
                } else {
                    FlashAnnotateActivity.this.finishActivity(false, null);
                }
            }
        } else if (requestCode == 3) {
            // A denied save or share keeps the screen; the popup appears only when a rationale was
            // due neither before nor after the request.
            if (!PermissionUtils.isPermissionGranted(permissions, grantResults)) {
                if ((!mShouldShowPermPopup)
                        && !PermissionUtils.shouldShowRequestWriteExternalPermissionRationale(FlashAnnotateActivity.this)) {
                    PermissionUtils.showPermissionPopup(mContext, this, permissions, grantResults);
                }
            } else {
                doSave();
            }
        } else if (requestCode == 4) {
            if (!PermissionUtils.isPermissionGranted(permissions, grantResults)) {
                if ((!mShouldShowPermPopup)
                        && !PermissionUtils.shouldShowRequestWriteExternalPermissionRationale(FlashAnnotateActivity.this)) {
                    PermissionUtils.showPermissionPopup(mContext, this, permissions, grantResults);
                }
            } else {
                doShare();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Used to create the folder used to store the annotated image.
     *
     * @return true on SUCCESS.
     */
    private boolean createTempFolder() {
        // Points mFolderTemp at Screenshots under DCIM or Pictures (see getScreenshotsSaveFolder)
        // and creates it if it is missing.
        Log.d(TAG, "createTempFolder");
        boolean result = true;
        String sdcard_path = Environment
                .getExternalStoragePublicDirectory(getScreenshotsSaveFolder()).getAbsolutePath();

        mFolderTemp = new File(sdcard_path, "Screenshots");
        if (!mFolderTemp.exists()) {
            if (!(mFolderTemp.mkdirs())) {
                Log.e(TAG, "Default Save Path Creation Error");
                result = false;
            }
        }
        return result;
    }

    /**
     * Used to create the cache folder.
     *
     * @return true on SUCCESS.
     */
    private boolean createCacheFolder() {
        // Uses the app's external cache directory; the folder is created if it is missing.
        boolean result = true;

        String sdcard_path = mContext.getExternalCacheDir().getPath();
        mCacheFolder = new File(sdcard_path, "Screenshots");

        if (!mCacheFolder.exists()) {
            if (!(mCacheFolder.mkdirs())) {
                Log.e(TAG, "Cache Folder Creation Error");
                result = false;
            }
        }
        return result;
    }

    /**
     * Remove everything except for the original image.
     *
     * @return true on SUCCESS.
     */
    private boolean cleanCacheFolder() {
        // Deletes everything in the cache Screenshots folder except the original image, emptying
        // subfolders one level deep.
        if (mCacheFolder == null){
            if (createCacheFolder() == false) {
                return false;
            }
        }

        if (mCacheFolder.isDirectory()) {
            String[] children = mCacheFolder.list();

            for (int i = 0; i < children.length; i++) {
                File file = new File(mCacheFolder, children[i]);
                if ((mOriginFIlePath != null) && mOriginFIlePath.equals(file.getPath())) {
                    continue;
                }
                if (file.isDirectory()) {
                    String[] subChildren = file.list();
                    for (int j = 0; j < subChildren.length; j++) {
                        File subFile = new File(file, subChildren[j]);
                        subFile.delete();
                    }
                    file.delete();
                } else {
                    file.delete();
                }
            }
        }
        return true;
    }

    /**
     * Get the rotation of an image.
     *
     * @param filepath Image path.
     * @return Angle (of rotation).
     */
    public synchronized static int GetExifOrientation(String filepath) {
        // Maps the four plain rotation tags to degrees. Flipped orientations, missing tags, a null
        // path and unreadable files all give 0.
        int degree = 0;
        ExifInterface exif = null;

        if (filepath != null) {
            try {
                exif = new ExifInterface(filepath);
            } catch (IOException e) {
                Log.e(TAG, "cannot read exif");
                e.printStackTrace();
            }

            if (exif != null) {
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);

                switch (orientation) {
                    case ExifInterface.ORIENTATION_NORMAL:
                        degree = 0;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        degree = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        degree = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        degree = 270;
                        break;
                    default:
                        degree = 0;
                        break;
                }
            }
        }

        return degree;
    }

    /**
     * Load a bitmap downsampled to fit the given pixel limit.
     *
     * @param filePath Image path.
     * @param maxPixel Maximum side length; if not positive, the default pixel count is used.
     * @return Loaded bitmap, or null on failure.
     */
    private Bitmap loadSmallBitmap(String filePath, int maxPixel)
    {
        // Two-pass decode: bounds only, then a sample size chosen to stay under maxPixel squared
        // pixels, or the resource cap when maxPixel is not positive. For example an 8000x6000
        // image with a 4,000,000 cap gives ceil(sqrt(12)) = 4, so the result is 2000x1500.
        Bitmap bitmap = null;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inDither = false;
        options.inJustDecodeBounds = true;
        options.inPurgeable = true;

        try {
            BitmapFactory.decodeFile(filePath, options);
            System.gc();

            options.inSampleSize = computeSampleSize(options.outWidth, options.outHeight, -1,
                    ((maxPixel > 0) ? maxPixel * maxPixel : getMaxPixelCount()));
            options.inJustDecodeBounds = false;

            bitmap = BitmapFactory.decodeFile(filePath, options);
        }catch(OutOfMemoryError e) {
            System.gc();
            Log.e(TAG, "loadSmallBitmap() OutOfMemoryError, " + e);
        }

        return bitmap;
    }

    /**
     * Compute sample size.
     *
     * @param width Image width.
     * @param height Image height.
     * @param minSideLength Minimum side length, or -1.
     * @param maxNumOfPixels Maximum number of pixels, or -1.
     * @return sample size
     */
    public static int computeSampleSize(int width, int height,
                                        int minSideLength, int maxNumOfPixels) {
        // Rounds up to a power of two up to 8, and to a multiple of 8 above that; 3 gives 4 and 9
        // gives 16.
        int initialSize = computeInitialSampleSize(width, height, minSideLength,
                maxNumOfPixels);
        int roundedSize;

        if (initialSize <= 8) {
            roundedSize = nextPowerOf2(initialSize);
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    /**
     * Compute sample size.
     *
     * @param w Image width.
     * @param h Image height.
     * @param minSideLength Minimum side length, or -1.
     * @param maxNumOfPixels Maximum number of pixels, or -1.
     * @return sample size
     */
    private static int computeInitialSampleSize(int w, int h, int minSideLength,
                                                int maxNumOfPixels) {
        // The lower bound is the side scale that meets the pixel cap; a minimum side length can
        // only raise it, and -1 for both returns 1.
        if (maxNumOfPixels == -1 && minSideLength == -1) {
            return 1;
        }

        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math
                .ceil(Math.sqrt((float) (w * h) / maxNumOfPixels));
        if (minSideLength == -1) {
            return lowerBound;
        }

        int sampleSize = Math.min(w / minSideLength, h / minSideLength);

        return Math.max(sampleSize, lowerBound);
    }

    /**
     * Compute the next power of 2.
     *
     * @param n Value in the range 1 to 2^30.
     * @return Smallest power of 2 not less than n.
     */
    public static int nextPowerOf2(int n) {
        if (n <= 0 || n > (1 << 30)) {
            Log.w(TAG, "nextPowerOf2 throw IllegalArgumentException n[" + n + "]");
            throw new IllegalArgumentException();
        }
        // Spreads the highest set bit of n-1 into every lower bit, then adds 1: n = 5 goes 4, 7,
        // 8, and an exact power such as 8 stays 8.
        n -= 1;
        n |= n >> 16;
        n |= n >> 8;
        n |= n >> 4;
        n |= n >> 2;
        n |= n >> 1;
        return n + 1;
    }

    /**
     * Rotate a bitmap.
     *
     * @param bitmap Bitmap to rotate.
     * @param degree rotation value
     * @return rotated bitmap
     */
    public synchronized static Bitmap GetRotatedBitmap(Bitmap bitmap, int degree) {
        // Rotates about the centre into a new bitmap and recycles the source when a distinct
        // bitmap was made. On out-of-memory the unrotated source is returned.
        if (degree != 0 && bitmap != null) {
            Matrix m = new Matrix();
            m.setRotate(degree, bitmap.getWidth() / 2.0f, bitmap.getHeight() / 2.0f);

            try {
                Bitmap b2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), m, true);
                if (!bitmap.equals(b2)) {
                    bitmap.recycle();
                    bitmap = b2;
                }
            } catch (OutOfMemoryError e) {
                Log.d(TAG, "GetRotatedBitmap() OutOfMemoryError occured");
            }
        }

        return bitmap;
    }

    /**
     * Re-encode the current image as JPEG and save it.
     *
     * @return The path of the created image.
     */
    private String getConvertedImage() {
        // Decodes the current file and rewrites it as bgimage.jpeg in the app's external files
        // folder, replacing any earlier copy. It returns null only when the source cannot be
        // decoded.
        String path = null;

        Bitmap bitmap = BitmapFactory.decodeFile(mFilePath);

        if (bitmap == null) {
            return path;
        }

        File imageFile;
        File dir;
        dir = mContext.getExternalFilesDir(getScreenshotsSaveFolder());
        imageFile = new File(dir, "bgimage.jpeg");

        if (imageFile.exists()) {
            imageFile.delete();
        }

        OutputStream out = null;
        try {
            out = new FileOutputStream(imageFile.getPath());
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }

        if (bitmap == null || !bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
            if (imageFile.exists()) {
                imageFile.delete();
            }
        }

        if (out != null) {
            try {
                out.flush();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (bitmap != null) {
            bitmap.recycle();
        }

        path = imageFile.getPath();

        return path;
    }

    /**
     * Load a note file.
     *
     * @return True on success, false on fail.
     */
    private boolean loadNoteFile(boolean isUpdateCropBitmap) {
        // Creates a note document at the display size (landscape flag when wider than tall) and
        // sets up its first page. Gallery and smart-clip sources, and crops, use the in-memory
        // bitmap as background, while other sources use the file path. Images with alpha also get
        // a transparent-background image on the surface.
        boolean result = true;

        try {
            mNoteDoc = new SpenNoteDoc(mContext,
                    (mDisplayWidth > mDisplayHeight) ? 1 : 0, mDisplayWidth, mDisplayHeight);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        if (mNoteDoc == null || mSpenView == null) {
            Log.d(TAG, "loadNoteFile() return false. mNoteDoc : " + mNoteDoc + ", mSpenView : " + mSpenView);
            return false;
        }

        if (mNoteDoc.getPageCount() == 0) {
            mPageDoc = mNoteDoc.appendPage(0, null, 0);
            if (mPageDoc == null) {
                Log.d(TAG, "loadNoteFile() mPageDoc is null");
                return false;
            }

            if (!isTransformToBitmap(mOrigin) && !isUpdateCropBitmap) {
                mPageDoc.setBackgroundImage(mFilePath);
                mPageDoc.setBackgroundImageMode(1);
            } else {
                Log.d(TAG, "loadNoteFile() mBitmapHasAlpha : " + mBitmapHasAlpha);
                if (mBitmapHasAlpha) {
                    mPageDoc.setVolatileBackgroundImage(mBitmap);
                    mPageDoc.setBackgroundImageMode(1);
                    mSpenView.setPageDoc(mPageDoc, true);

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    Bitmap transparentBG = BitmapFactory.decodeResource(getResources(), R.drawable.screen_write_selected_bg, options);

                    // A decode that is not ARGB_8888 is copied to ARGB_8888 and the original
                    // recycled.
                    if (transparentBG.getConfig() == null || transparentBG.getConfig() != Bitmap.Config.ARGB_8888) {
                        Log.d(TAG, "transparentBG is not ARGB_8888");
                        Bitmap reformatted_bitmap = transparentBG.copy(Bitmap.Config.ARGB_8888, false);
                        transparentBG.recycle();
                        transparentBG = reformatted_bitmap;
                    }

                    mSpenView.setTransparentBackgroundImage(transparentBG, 3);
                } else {
                    mPageDoc.setVolatileBackgroundImage(mBitmap);
                    mPageDoc.setBackgroundImageMode(1);
                }
            }
        } else {
            mPageDoc = mNoteDoc.getPage(0);
            if (mPageDoc == null) {
                Log.d(TAG, "loadNoteFile() mPageDoc is null");
                return false;
            }
        }

        mSpenView.setPageDoc(mPageDoc, true);
        setCanvasZoomToFit(mDisplayWidth, mDisplayHeight);
        mSpenView.setToolTipEnabled(true);
        // History is cleared after the background is set, so the first undoable step is the user's
        // first stroke.
        mPageDoc.clearHistory(); // clear undo/redo history data
        mPageDoc.setHistoryListener(mHistoryListener);

        Log.d(TAG, "Success to load noteDoc");
        return result;
    }

    
    /**
     * Launch animation for scroll captures: the capture starts at the screen-width scale and
     * animates to its own scale while sliding from the bottom. For a 1080x10000 capture on a
     * 1080-wide screen, the bitmap becomes 756x7000, both scales are about 1.43, and the duration
     * is max(10000/10, 660) = 1000 ms.
     */
    private void animationStartActivity() {
        float scale = 1.0f;
        Bitmap bitmap = BitmapFactory.decodeFile(mFilePath);
        if (bitmap == null) {
            Log.d(TAG, "animationStartActivity() decodeBitmap failed.");
            doAnimationActivityFinished();
            return;
        }

        int imageHeight = bitmap.getHeight();
        Log.d(TAG, "animationStartActivity() imageHeight : " + imageHeight + ", " + (imageHeight / 10));
        if (imageHeight > 7000) { // Limit the bitmap height to 7000.
            float imageWidth = (float) bitmap.getWidth();
            imageWidth = (7000.0f / bitmap.getHeight()) * imageWidth;
            scale = bitmap.getHeight() / 7000.0f; // scale after resize.
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) imageWidth, 7000, false);
        }
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        float fromScale = (float) mScreenSize.width() / bitmapWidth;
        float top = 0.0f;
        AnimationSet animationSetParent = new AnimationSet(false);

        ScaleAnimation animationScale = null;
        TranslateAnimation animationTranslate = null;
        ImageView animationStartActivity = (ImageView) findViewById(R.id.animation_start_activity);
        FrameLayout.LayoutParams animationImageViewLayoutParam = (FrameLayout.LayoutParams) animationStartActivity
                .getLayoutParams();
        // A capture shorter than the screen is centred in a screen-high view; a taller one starts
        // offset so its bottom part shows first.
        if (bitmapHeight < mScreenSize.height()) {
            animationImageViewLayoutParam.height = mScreenSize.height();
            top = (mScreenSize.height() * fromScale - mScreenSize.height()) / 2.0f;
            animationStartActivity.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else {
            animationImageViewLayoutParam.height = bitmapHeight;
            top = bitmapHeight * fromScale - mScreenSize.height();
        }
        animationStartActivity.setLayoutParams(animationImageViewLayoutParam);
        animationStartActivity.setImageBitmap(bitmap);

        // Set animation
        animationScale = new ScaleAnimation(fromScale, scale, fromScale, scale,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.0f);
        animationTranslate = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.ABSOLUTE, -top,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        animationSetParent.addAnimation(animationScale);
        animationSetParent.addAnimation(animationTranslate);
        animationSetParent.setStartOffset(100);
        animationSetParent.setDuration(Math.max((imageHeight / 10), 660));
        animationSetParent.setInterpolator(new SineInOut90());
        animationSetParent.setFillAfter(true);
        animationSetParent.setFillEnabled(true);
        animationSetParent.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation paramAnimation) {
                mSpenView.setBlankColor(Color.BLACK);
            }

            @Override
            public void onAnimationRepeat(Animation paramAnimation) {
            }

            @Override
            public void onAnimationEnd(Animation paramAnimation) {
                doAnimationActivityFinished();
            }
        });
        animationStartActivity.setAnimation(animationSetParent);
    }

    /**
     * If the load is still running, the hide waits for LoadFileTask.onPostExecute; otherwise the
     * animation view goes at once.
     */
    private void doAnimationActivityFinished() {
        if (isRunningLoadFileTask()){
            mScrollAnimationAlive = true;
        }else{
            hideScrollAnimation();
        }
    }

    /**
     * Also builds the settings panel, which initView skipped for animated launches.
     */
    private void hideScrollAnimation() {
        Log.d(TAG, "hideScrollAnimation()");
        View view = findViewById(R.id.animation_start_activity);
        if (view != null) {
            view.setAnimation(null);
            view.setVisibility(View.GONE);
            bringToolbarToFront();
        }
        initializeSettingView(0);
    }
    
    /**
     * Forces remover type 1, pushes remover and pen info to the panel (if present) and the
     * surface, then enables drawing. Nothing happens when the surface has no remover info.
     */
    public void initSettingInfo() {
        if (mSpenView != null) {
            SpenSettingRemoverInfo removerInfo = mSpenView.getRemoverSettingInfo();
            if (removerInfo != null) {
                removerInfo.type = 1;
                if (mSettingView != null)
                    mSettingView.setCutterInfo(removerInfo);
                mSpenView.setRemoverSettingInfo(removerInfo);

                if (mSettingView != null)
                    mSettingView.setSpenPenInfo(mCurrentSpenSettingPenInfo);
                mSpenView.setPenSettingInfo(mCurrentSpenSettingPenInfo);
                setEnableDrawing(true);
            }
        }

    }

    /**
     * Load the current Spen setting (name, color, size) from the preferences
     * into mCurrentSpenSettingPenInfo.
     */
    public void loadCurrentSpenSetting(){
        Log.d(TAG, "loadCurrentSpenSetting");
        String setting;
        if (mPreference == null) {
            mPreference = Preferences.getPreferences(mContext);
        }
        setting = mPreference.getCurrentSpen();

        SpenSettingPenInfo tempInfo = mSpenView.getPenSettingInfo();
        if (tempInfo != null && mCurrentSpenSettingPenInfo != null) {
            mCurrentSpenSettingPenInfo.name = tempInfo.name;
            mCurrentSpenSettingPenInfo.color = tempInfo.color;
            mCurrentSpenSettingPenInfo.size = tempInfo.size;
            // "nothing" means no pen was saved, so fixed defaults are used. A stored value has the
            // form name;color;size, for example "name;-1;12.5" gives color -1 and size 12.5.
            if ("nothing".equals(setting)) {
                Log.d(TAG, "default spen set");
                mCurrentSpenSettingPenInfo.name = "com.samsung.android.sdk.pen.pen.preload.FountainPen";
                mCurrentSpenSettingPenInfo.color = 0xff0338d0;
                mCurrentSpenSettingPenInfo.size = 10;
            } else {
                String[] s = setting.split(";");
                mCurrentSpenSettingPenInfo.name = s[0];
                mCurrentSpenSettingPenInfo.color = Integer.parseInt(s[1]);
                mCurrentSpenSettingPenInfo.size = Float.parseFloat(s[2]);
            }
        }
    }

    /**
     * Reads the collapsed-toolbar flag that saveIsToolbarClose stores in onDestroy.
     */
    private boolean isToolbarClose(){
        if (mPreference == null) {
            mPreference = Preferences.getPreferences(mContext);
        }
        return mPreference.getIsToolbarClose();

    }

    /**
     * Removes the previous document's pages and closes it, then loads a new one through
     * loadNoteFile. On failure it falls back to a blank document at the display size with one
     * page.
     */
    public void initPage(boolean isUpdateCropBitmap) {
        int pageCount = 0;
        SpenPageDoc pageDoc = null;
        if (mNoteDoc != null) {
            pageCount = mNoteDoc.getPageCount();
            if (pageCount > 0) {
                for (int i = 0; i < pageCount; i++) {
                    pageDoc = mNoteDoc.getPage(i);
                    if (pageDoc != null)
                        pageDoc.setHistoryListener(null);
                    mNoteDoc.removePage(i);
                }
            }
            try {
                mNoteDoc.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        mNoteDoc = null;

        if (!loadNoteFile(isUpdateCropBitmap)) {
            try {
                mNoteDoc = new SpenNoteDoc(mContext, mDisplayWidth, mDisplayHeight);
                mPageDoc = mNoteDoc.appendPage();
                if (mPageDoc != null) {
                    mPageDoc.clearHistory();
                    mSpenView.setPageDoc(mPageDoc, true);
                    mPageDoc.setHistoryListener(mHistoryListener);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Releases receivers, observer, desktop listener, surface listeners, document and surface,
     * then persists pen info and the collapsed state and recycles the bitmaps.
     */
    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy()");
        mActivityState = 5;
        sInstance = null;

        try {
            unregisterReceiver(mFAReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        getContentResolver().unregisterContentObserver(mSettingObserver);
        SemDesktopModeManager desktopModeManager = (SemDesktopModeManager) getSystemService("desktopmode");
        if (desktopModeManager != null) {
            SemDesktopModeManager.unregisterListener(mDesktopEventListener);
        }
        SpenPageDoc pageDoc = null;
        int pageCount = 0;
        if (mSpenView != null) {
            removeSpenListener();

            mSpenView.closeControl();
            if (mNoteDoc != null) {
                pageCount = mNoteDoc.getPageCount();
                if (pageCount > 0) {
                    for (int i = 0; i < pageCount; i++) {
                        pageDoc = mNoteDoc.getPage(i);
                        if (pageDoc != null)
                            pageDoc.setHistoryListener(null);
                        mNoteDoc.removePage(i);
                    }
                }
                try {
                    mNoteDoc.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mNoteDoc = null;
            }
            mSpenView.close();
            mSpenView = null;
        }
        mShowButtonChanged = false;
        // File.delete on a directory only succeeds when the directory is empty.
        if (mFolderTemp != null)
            mFolderTemp.delete();
        saveSpenSettingPenInfo();
        saveIsToolbarClose();
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }
        if (mSharedBitmap != null) {
            mSharedBitmap.recycle();
            mSharedBitmap = null;
        }
        if (mDiscardDialog != null) {
            mDiscardDialog.dismiss();
            mDiscardDialog = null;
        }
        destroySettingView();
        View saveLayout = findViewById(R.id.progress_dialog);
        if (saveLayout != null) {
            saveLayout.setVisibility(View.GONE);
        }
        super.onDestroy();
    }

    private void saveSpenSettingPenInfo() {
        if (mPreference == null) {
            mPreference = Preferences.getPreferences(mContext);
        }
        if (mCurrentSpenSettingPenInfo != null)
            mPreference.setCurrentSpenSettingPenInfo(mCurrentSpenSettingPenInfo);
    }
    private void saveIsToolbarClose(){
        if (mPreference == null) {
            mPreference = Preferences.getPreferences(mContext);
        }
        mPreference.setIsToolbarClose(mIsToolbarClosed);
    }

    /**
     * Save the image file to clipboard.
     */
    public void saveImageClipboard(final String savePath) {
        // Broadcasts a copy request with the toast suppressed, for origins 1 and 4 only.
        if (savePath == null) {
            Log.d(TAG, "saveImageClipboard() savePath is null.");
            return;
        }

        if (isSaveToClipBoard(mOrigin)) {
            Log.d(TAG, "saveImageClipboard() savePath = " + savePath);
            Intent intent = new Intent("com.samsung.clipboardsaveservice.CLIPBOARD_COPY_RECEIVER");
            intent.putExtra("copyPath", savePath);
            intent.putExtra("noToast", true);
            sendBroadcast(intent);
        } else {
            Log.d(TAG, "saveImageClipboard() origin is not invalid. origin = " + mOrigin);
        }
    }

    /**
     * Back is ignored while the progress overlay shows. Otherwise back leaves crop or preview
     * first, then closes an open panel, and only then closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (mIsCropMode) {
            SamsungAnalyticsUtils.sendbackEventLogInCrop(isCropHandlerMoved());
        } else if (mIsPreviewMode) {
            SamsungAnalyticsUtils.sendBackEventLogInGifPreview();
        } else {
            SamsungAnalyticsUtils.sendBackEventLog(isAnnotated());
        }

        View saveLayout = findViewById(R.id.progress_dialog);

        if (saveLayout != null && saveLayout.getVisibility() == View.VISIBLE){
            return;
        }

        if (mIsCropMode){
            onCropCancelPressed();
        } else if(mIsPreviewMode) {
            startWriteMode();
        } else {
            SpenSettingPenLayout penSettingLayout = null;
            SpenSettingRemoverLayout SpenSettingRemoverLayout = null;

            if (mSettingView != null) {
                penSettingLayout = mSettingView.getSpenSettingPenLayout();
                SpenSettingRemoverLayout = mSettingView.getSpenSettingRemoverLayout();
            }

            if (penSettingLayout != null && penSettingLayout.isShown()) {
                mSettingView.closeSettingView();
            } else if (SpenSettingRemoverLayout != null && SpenSettingRemoverLayout.isShown()) {
                mSettingView.closeSettingView();
            } else {
                // Unedited gallery images and smart-capture scroll captures finish at once; edited
                // images, and launches from 3, 4 or other scroll captures, ask through
                // discardMenu.
                if(!isEdited() && !isShowDiscardDialogWithoutEdited(mOrigin)){
                    if (isRemoveOriginalPathExceptHomePressed(mOrigin)) {
                        mFileTemp.remove(mOriginFIlePath);
                    }
                    saveImageClipboard(mOriginFIlePath);
                    finishActivity(true, null);
                }else{
                    discardMenu();
                }
            }
        }
    }

    /**
     * Save runs the normal save path, cancel only logs, and discard copies the original to the
     * clipboard and finishes. The dialog is built once and reused.
     */
    public void discardMenu() {
        AlertDialog.Builder discardPopup = new AlertDialog.Builder(this);
        discardPopup.setTitle(null);

        if (mOrigin == 2) {
            discardPopup.setMessage(R.string.cancel_popup_from_gallery);
        } else {
            discardPopup.setMessage(R.string.cancel_popup);
        }

        discardPopup.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                SamsungAnalyticsUtils.sendDiscardSaveEventLog(isAnnotated());
                onSavedPressed();
            }
        });

        discardPopup.setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                SamsungAnalyticsUtils.sendDiscardCancelEventLog(isAnnotated());
            }

        });

        discardPopup.setNegativeButton(R.string.discard, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                SamsungAnalyticsUtils.sendDiscardDiscardEventLog(isAnnotated());
                saveImageClipboard(mOriginFIlePath);
                finishActivity(true, null);
            }
        });

        if (mDiscardDialog == null) {
            mDiscardDialog = discardPopup.create();
        }

        if (mDiscardDialog != null && !mDiscardDialog.isShowing() && !isFinishing()) {
            mDiscardDialog.show();
        }
    }

    /**
     * Requires free space strictly greater than the source file's size, or 1 MiB when there is no
     * path.
     */
    private boolean checkAvailableStorage() {
        long size = 1 * 1024 * 1024;
        if (mFilePath != null) {
            File file = new File(mFilePath);
            size = file.length();
        }
        return getAvailableStorage() > size;
    }

    /**
     * Free bytes are available blocks times block size on external storage.
     */
    private long getAvailableStorage() {
        String storageDirectory = null;
        storageDirectory = Environment.getExternalStorageDirectory().toString();
        StatFs stat = new StatFs(storageDirectory);
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    /**
     * Save the image file as new image.
     */
    private String saveInkSrcImageToGallery(final Bitmap bm) {
        // Runs on the save task's worker thread. It encodes the bitmap, or re-encodes the GIF with
        // the drawing, then inserts a media row with name, type, size, times and dimensions.
        // Success is judged by mUriMediaImage, not by the returned path.
        Log.d(TAG, "saveInkSrcImageToGallery entered");
        boolean isSuccess = false;
        FileInfo fi = getFileInfo(mOrigin);
        if (fi == null) {
            Log.d(TAG, "saveInkSrcImageToGallery() FileInfo is null");
            return null;
        }
        OutputStream imageFileOS = null;
        File imageFile = new File(fi.path);
        boolean isGif = isGIFDrawing(mOrigin);
        try {
            if (isGif) {
                isSuccess = GifUtil.encodingGif(mOriginFIlePath, fi.path, bm);
            } else {
                try {
                    imageFileOS = new FileOutputStream(fi.path);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                isSuccess = bm.compress(fi.format, 100, imageFileOS);

            }
        } finally {
            if (imageFileOS != null) {
                try {
                    imageFileOS.flush();
                    imageFileOS.close();
                } catch (IOException e) {
                    isSuccess = false;
                    e.printStackTrace();
                }
            }
        }
        if (isSuccess) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, fi.path);
            values.put(MediaStore.MediaColumns.SIZE, imageFile.length());
            values.put(MediaStore.MediaColumns.TITLE, fi.imageName);
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fi.displayName);
            if (mWebData != null) {
                SmartClipDataExtractor.putWebDataToContentValues(values, mWebData);
            }
            if (isGif) {
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/gif");
            } else {
                if (mBitmapHasAlpha) {
                    values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                } else {
                    values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                }
            }
            // Gallery edits carry over the original's DATE_TAKEN, looked up by its path; it is 0
            // when no row matches.
            if (mOrigin == 2) {
                Cursor userCursor = null;
                long dateTaken = 0L;
                try {
                    userCursor = mContext.getContentResolver().query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
                                MediaStore.Images.Media.DATE_TAKEN
                            }, MediaStore.Images.Media.DATA + "=?",
                            new String[] { String.valueOf(mOriginFIlePath) }, null);
                    if (userCursor != null && userCursor.moveToFirst()) {
                        dateTaken = userCursor.getLong(userCursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN));
                    }
                } finally {
                    if (userCursor != null) {
                        userCursor.close();
                    }
                }
                values.put(MediaStore.MediaColumns.DATE_TAKEN, dateTaken);
                values.put(MediaStore.MediaColumns.DATE_ADDED, fi.imageCreatedTime);
                values.put(MediaStore.MediaColumns.DATE_MODIFIED, fi.imageCreatedTime);
            } else {
                values.put(MediaStore.MediaColumns.DATE_TAKEN, fi.imageCreatedTime);
                values.put(MediaStore.MediaColumns.DATE_ADDED, fi.imageCreatedTime);
                values.put(MediaStore.MediaColumns.DATE_MODIFIED, fi.imageCreatedTime);
            }
            // GIF dimensions come from the original GIF rather than the drawing bitmap.
            if (isGif) {
                Point point = GifUtil.getSizeOfGif(mOriginFIlePath);
                values.put(MediaStore.MediaColumns.WIDTH, point.x);
                values.put(MediaStore.MediaColumns.HEIGHT, point.y);
            } else {
                values.put(MediaStore.MediaColumns.WIDTH, bm.getWidth());
                values.put(MediaStore.MediaColumns.HEIGHT, bm.getHeight());
            }

            mUriMediaImage = mContext.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (mUriMediaImage == null) {
                Log.d(TAG, "saveInkSrcImageToGallery : mUriMediaImage is null");
            } else {
                Log.d(TAG, "saveInkSrcImageToGallery : mUriMediaImage is not null"
                        + " : mUriMediaImage = " + mUriMediaImage.toString());
            }
        }

        return fi.path;
    }

    /**
     * Picks folder and base name by source: DCIM/Animated GIF for GIF drawing, DCIM/Photo editor
     * with the original's name plus "-N" for gallery, and otherwise the screenshots folder with a
     * generated screenshot name. It returns null when the folder cannot be made or no label is
     * free.
     */
    private FileInfo getFileInfo(int origin) {
        long mImageTime = System.currentTimeMillis();
        File folder;
        String imageName;

        if (isGIFDrawing(origin)) {
            String sdcard_path = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM).getAbsolutePath();
            folder = new File(sdcard_path, "Animated GIF");
            imageName = SmartCaptureUtils.getImageFileName("Screenshot_%s_%s",
                    SmartCaptureUtils.parsingTopApplication(mOriginFIlePath), mImageTime);
        } else if (origin == 2) {
            String sdcard_path = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM).getAbsolutePath();
            folder = new File(sdcard_path, "Photo editor");
            File originFile = new File(mOriginFIlePath);
            String originName = originFile.getName();
            int index = originName.lastIndexOf(".");
            // For example IMG_1.jpg, with labels 1 and 2 already taken, becomes IMG_1-3.
            imageName = index < 0 ? originName : originName.substring(0, index);
            int labelIndex = getFileLabel(folder, imageName);
            if (labelIndex < 1) {
                return null;
            }
            imageName = imageName.concat("-" + labelIndex);
        } else {
            String sdcard_path = Environment.getExternalStoragePublicDirectory(
                    getScreenshotsSaveFolder()).getAbsolutePath();
            folder = new File(sdcard_path, "Screenshots");
            imageName = SmartCaptureUtils.getImageFileName("Screenshot_%s_%s",
                    SmartCaptureUtils.parsingTopApplication(mOriginFIlePath), mImageTime);
        }

        FileInfo fi = null;
        if (folder.exists() || folder.mkdirs()) {
            String path;
            Bitmap.CompressFormat format;
            String displayName;
            if (isGIFDrawing(mOrigin)) {
                path = folder.getPath() + "/" + imageName
                        + ".gif";
                format = Bitmap.CompressFormat.JPEG;
                displayName = imageName + ".gif";
            } else if (mBitmapHasAlpha) {
                path = folder.getPath() + "/" + imageName
                        + ".png";
                format = Bitmap.CompressFormat.PNG;
                displayName = imageName + ".png";
            } else {
                path = folder.getPath() + "/" + imageName
                        + ".jpg";
                format = Bitmap.CompressFormat.JPEG;
                displayName = imageName + ".jpg";
            }
            fi = new FileInfo();
            fi.path = path;
            fi.imageName = imageName;
            fi.format = format;
            fi.displayName = displayName;
            fi.imageCreatedTime = mImageTime;
        }
        return fi;
    }

    /**
     * Finds the first free suffix from 1 to 999 by creating and deleting a probe .jpg. It returns
     * -1 when the folder cannot be made, a probe throws, or every suffix is taken.
     */
    public int getFileLabel(File directory, String fileName) {
        if (directory.exists() || directory.mkdirs()) {
            for (int i = 1; i < 1000; i++) {
                File tempFile = new File(directory, fileName + "-" + i + ".jpg");
                try {
                    if (tempFile.createNewFile()) {
                        tempFile.delete();
                        return i;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e(TAG, "Failed to create file : " + tempFile.getAbsolutePath());
                    return -1;
                }
            }
        } else {
            return -1;
        }
        Log.d(TAG, "Cannot create file more than Max file index : 1000");
        return -1;
    }

    private void removeFile(String filePath) {
        if (filePath != null) {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
                Log.d(TAG, "remove " + filePath);
            }
        }
    }

    /**
     * Picks DCIM or Pictures from system properties. The UI types "capuccino" or "latte" mean DCIM
     * and any other named type Pictures; without a type, a version whose first four characters are
     * 2016 or later means DCIM.
     */
    public String getScreenshotsSaveFolder() {
        String uiType = SemSystemProperties.get("ro.build.scafe");

        String screenshotSaveFolder;
        if (!TextUtils.isEmpty(uiType)) {
            if ("capuccino".equalsIgnoreCase(uiType) || "latte".equalsIgnoreCase(uiType)) {
                screenshotSaveFolder = Environment.DIRECTORY_DCIM;
            } else {
                screenshotSaveFolder = Environment.DIRECTORY_PICTURES;
            }
        } else {
            String uiVersion = SemSystemProperties.get("ro.build.scafe.version");

            if (!TextUtils.isEmpty(uiVersion)
                    && Integer.valueOf(uiVersion.subSequence(0, 4).toString()) >= 2016) {
                screenshotSaveFolder = Environment.DIRECTORY_DCIM;
            } else {
                screenshotSaveFolder = Environment.DIRECTORY_PICTURES;
            }
        }
        return screenshotSaveFolder;
    }

    /**
     * Header-only decode; outWidth and outHeight hold the size, or -1 when the file cannot be
     * decoded.
     */
    public BitmapFactory.Options getImageSize(String filePath) {

        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        return options;

    }
    void dragImage() {

    }

    /**
     * Connects to the remote scroll-capture interface, cancels notification 0 on success, and
     * disconnects either way.
     */
    private void cancleSmartCaptureNotification() {
        if (RemoteScrollCaptureInterface.isPackageAvailable(mContext)) {
            final RemoteScrollCaptureInterface scrollCaptureInterface = new RemoteScrollCaptureInterface();
            scrollCaptureInterface.connect(mContext, new RemoteScrollCaptureInterface.ConnectionListener() {
                @Override
                public void onConnectionResult(boolean isSuccess) {
                    if (isSuccess) {
                        Log.d(TAG, "Success to connect to scrollCaptureInterface : cancelNotification");

                            scrollCaptureInterface.cancelNotification(0);
                    } else {
                        Log.d(TAG, "Fail to connect to scrollCaptureInterface");
                    }
                    scrollCaptureInterface.disconnect();
                }
            });
        }
    }

    /**
     * Raises the current mode's button (1.0) above the other mode button (0.9) and undo (0.8), so
     * it is drawn on top while the buttons slide over one another.
     */
    private void setViewElevation() {

        View penContainer = findViewById(R.id.settingBtnContainer);
        View eraseContainer = findViewById(R.id.eraseBtnContainer);
        View undoContainer = findViewById(R.id.undoBtnContainer);
        View closeBtn = findViewById(R.id.flash_annotate_close_btn);

        if (getInputMode() == 1) {

            if (penContainer != null) {
                penContainer.setElevation(1.0f);
            }

            if (eraseContainer != null) {
                eraseContainer.setElevation(0.9f);
            }

            if (undoContainer != null) {
                undoContainer.setElevation(0.8f);
            }

            if (closeBtn != null) {
                closeBtn.setElevation(1.0f);
            }
        } else if (getInputMode() == 2) {

            if (penContainer != null) {
                penContainer.setElevation(0.9f);
            }

            if (eraseContainer != null) {
                eraseContainer.setElevation(1.0f);
            }

            if (undoContainer != null) {
                undoContainer.setElevation(0.8f);
            }

            if (closeBtn != null) {
                closeBtn.setElevation(1.0f);
            }
        }

    }

    /**
     * Slides pen, eraser, undo and the close handle onto the redo button's position over 330 ms.
     * When the pen animation ends, the container shrinks to one button, only the current mode's
     * button stays visible, and X positions reset to a one-item layout.
     */
    private void startTopMenuCloseAnimation() {
        setViewElevation();

        MoveAnimationSet penAni = new MoveAnimationSet(mContext);
        MoveAnimationSet eraserAni = new MoveAnimationSet(mContext);
        MoveAnimationSet undoAni = new MoveAnimationSet(mContext);
        MoveAnimationSet closehandlerMoveAni = new MoveAnimationSet(mContext);

        penAni.setX(findViewById(R.id.settingBtnContainer), findViewById(R.id.redoBtnContainer).getX(), true);
        eraserAni.setX(findViewById(R.id.eraseBtnContainer), findViewById(R.id.redoBtnContainer).getX(), true);
        undoAni.setX(findViewById(R.id.undoBtnContainer), findViewById(R.id.redoBtnContainer).getX(), true);



        if(FlashAnnotateUtils.isLayoutRtl(mContext)) {

            closehandlerMoveAni.setX(findViewById(R.id.flash_annotate_close_btn),
                    findViewById(R.id.tailView).getMeasuredWidth() + findViewById(R.id.redoBtnContainer).getMeasuredWidth(),
                    true);
        }else {
            closehandlerMoveAni.setX(findViewById(R.id.flash_annotate_close_btn),
                    findViewById(R.id.redoBtnContainer).getX(),
                    true);
        }
        undoAni.setDuration(330);
        undoAni.startAnimation(null);

        eraserAni.setDuration(330);
        eraserAni.startAnimation(null);

        closehandlerMoveAni.setDuration(330);
        closehandlerMoveAni.startAnimation(null);

        penAni.setDuration(330);
        penAni.startAnimation(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                int width = 0;
                if (mInputMode == 1) {
                    width = findViewById(R.id.settingBtnContainer).getMeasuredWidth();
                } else if (mInputMode == 2) {
                    width = findViewById(R.id.eraseBtnContainer).getMeasuredWidth();
                }

                ViewGroup.LayoutParams lp = findViewById(R.id.topToolbarMenuContainer).getLayoutParams();
                lp.width = width;
                findViewById(R.id.topToolbarMenuContainer).setLayoutParams(lp);

                if(FlashAnnotateUtils.isLayoutRtl(mContext)) {
                    ((ImageView) findViewById(R.id.flash_annotate_close_btn_image)).setImageResource(R.drawable.toolbar_reduce_ic_close);
                } else {
                    ((ImageView) findViewById(R.id.flash_annotate_close_btn_image)).setImageResource(R.drawable.toolbar_reduce_ic_open);
                }
                findViewById(R.id.flash_annotate_close_btn_action_view).setContentDescription(mContext.getResources().getString(R.string.expand));
                findViewById(R.id.flash_annotate_close_btn_action_view).performAccessibilityAction(AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS, null);

                findViewById(R.id.settingBtnContainer).setVisibility(View.GONE);
                findViewById(R.id.eraseBtnContainer).setVisibility(View.GONE);
                findViewById(R.id.undoBtnContainer).setVisibility(View.GONE);
                findViewById(R.id.redoBtnContainer).setVisibility(View.GONE);

                if (getInputMode() == 1) {
                    findViewById(R.id.settingBtnContainer).setVisibility(View.VISIBLE);
                } else if (getInputMode() == 2) {
                    findViewById(R.id.eraseBtnContainer).setVisibility(View.VISIBLE);
                }

                // For a width of 200 in RTL this puts redo at 0, undo at 200, eraser at 400 and
                // pen at 600; in LTR pen starts at 0 and redo ends at 600.
                if(FlashAnnotateUtils.isLayoutRtl(mContext)) {
                    findViewById(R.id.tailView).setX(0);
                    findViewById(R.id.redoBtnContainer).setX(0);
                    findViewById(R.id.undoBtnContainer).setX(width);
                    findViewById(R.id.eraseBtnContainer).setX(width * 2);
                    findViewById(R.id.settingBtnContainer).setX(width * 3);
                    findViewById(R.id.flash_annotate_close_btn).setX(width * 4 + findViewById(R.id.tailView).getMeasuredWidth());
                }else {
                    findViewById(R.id.flash_annotate_close_btn).setX(0);
                    findViewById(R.id.settingBtnContainer).setX(0);
                    findViewById(R.id.eraseBtnContainer).setX(width);
                    findViewById(R.id.undoBtnContainer).setX(width * 2);
                    findViewById(R.id.redoBtnContainer).setX(width * 3);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });

    }

    /**
     * Widens the container to four buttons, stacks them at the collapsed position, and slides each
     * to its slot over 330 ms. The pen animation's end snaps the final positions using the pen
     * button's width.
     */
    private void startTopMenuOpenAnimation() {
        setViewElevation();
        int width = 0;
        if (mInputMode == 1) {
            width = findViewById(R.id.settingBtnContainer).getMeasuredWidth();
        } else if (mInputMode == 2) {
            width = findViewById(R.id.eraseBtnContainer).getMeasuredWidth();
        }
        ViewGroup.LayoutParams lp = findViewById(R.id.topToolbarMenuContainer).getLayoutParams();
        lp.width = width * 4;
        findViewById(R.id.topToolbarMenuContainer).setLayoutParams(lp);

        findViewById(R.id.settingBtnContainer).setVisibility(View.VISIBLE);
        findViewById(R.id.eraseBtnContainer).setVisibility(View.VISIBLE);
        findViewById(R.id.undoBtnContainer).setVisibility(View.VISIBLE);
        findViewById(R.id.redoBtnContainer).setVisibility(View.VISIBLE);

        MoveAnimationSet openHandlerMoveAni = new MoveAnimationSet(mContext);
        MoveAnimationSet penAni = new MoveAnimationSet(mContext);
        MoveAnimationSet eraserAni = new MoveAnimationSet(mContext);
        MoveAnimationSet undoAni = new MoveAnimationSet(mContext);
        MoveAnimationSet redoAni = new MoveAnimationSet(mContext);

        if(FlashAnnotateUtils.isLayoutRtl(mContext)) {
            openHandlerMoveAni.setX(findViewById(R.id.flash_annotate_close_btn), findViewById(R.id.tailView).getWidth() + width * 4, true);

            penAni.setX(findViewById(R.id.settingBtnContainer), width * 3, true);
            eraserAni.setX(findViewById(R.id.eraseBtnContainer), width * 2, true);
            undoAni.setX(findViewById(R.id.undoBtnContainer), width, true);
            redoAni.setX(findViewById(R.id.redoBtnContainer), 0, true);
        }else {
            openHandlerMoveAni.setX(findViewById(R.id.flash_annotate_close_btn), 0, true);

            penAni.setX(findViewById(R.id.settingBtnContainer), 0, true);
            eraserAni.setX(findViewById(R.id.eraseBtnContainer), width, true);
            undoAni.setX(findViewById(R.id.undoBtnContainer), width * 2, true);
            redoAni.setX(findViewById(R.id.redoBtnContainer), width * 3, true);
        }



        // Starting positions before the slide: in LTR every button and the handle start at
        // width*3, for example 600 for a width of 200.
        if(FlashAnnotateUtils.isLayoutRtl(mContext)) {
            findViewById(R.id.tailView).setX(0);
            findViewById(R.id.redoBtnContainer).setX(-width * 3);
            findViewById(R.id.undoBtnContainer).setX(-width * 2);
            findViewById(R.id.eraseBtnContainer).setX(-width);
            findViewById(R.id.settingBtnContainer).setX(0);
            findViewById(R.id.flash_annotate_close_btn).setX(findViewById(R.id.tailView).getWidth() + width);
        }else {
            findViewById(R.id.flash_annotate_close_btn).setX(width * 3);
            findViewById(R.id.settingBtnContainer).setX(width * 3);
            findViewById(R.id.eraseBtnContainer).setX(width * 3);
            findViewById(R.id.undoBtnContainer).setX(width * 3);
            findViewById(R.id.redoBtnContainer).setX(width * 3);
        }

        redoAni.setDuration(330);
        redoAni.startAnimation(null);

        undoAni.setDuration(330);
        undoAni.startAnimation(null);

        eraserAni.setDuration(330);
        eraserAni.startAnimation(null);

        openHandlerMoveAni.setDuration(330);
        openHandlerMoveAni.startAnimation(null);

        penAni.setDuration(330);
        penAni.startAnimation(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(FlashAnnotateUtils.isLayoutRtl(mContext)) {
                    ((ImageView) findViewById(R.id.flash_annotate_close_btn_image)).setImageResource(R.drawable.toolbar_reduce_ic_open);
                }else {
                    ((ImageView) findViewById(R.id.flash_annotate_close_btn_image)).setImageResource(R.drawable.toolbar_reduce_ic_close);
                }
                findViewById(R.id.flash_annotate_close_btn_action_view).setContentDescription(mContext.getResources().getString(R.string.collapse));
                findViewById(R.id.flash_annotate_close_btn_action_view).performAccessibilityAction(AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS, null);

                // Final slots in LTR are 0, w, 2w and 3w for pen, eraser, undo and redo, with the
                // tail after four items and the close button.
                int settingBtnContainerWidth = findViewById(R.id.settingBtnContainer).getMeasuredWidth();
                if(FlashAnnotateUtils.isLayoutRtl(mContext)) {
                    findViewById(R.id.flash_annotate_close_btn).setX(findViewById(R.id.tailView).getWidth() + settingBtnContainerWidth * 4);

                    findViewById(R.id.settingBtnContainer).setX(settingBtnContainerWidth * 3);
                    findViewById(R.id.eraseBtnContainer).setX(settingBtnContainerWidth * 2);
                    findViewById(R.id.undoBtnContainer).setX(settingBtnContainerWidth);
                    findViewById(R.id.redoBtnContainer).setX(0);
                    findViewById(R.id.tailView).setX(0);
                }else {
                    findViewById(R.id.flash_annotate_close_btn).setX(0);

                    findViewById(R.id.settingBtnContainer).setX(0);
                    findViewById(R.id.eraseBtnContainer).setX(settingBtnContainerWidth);
                    findViewById(R.id.undoBtnContainer).setX(settingBtnContainerWidth * 2);
                    findViewById(R.id.redoBtnContainer).setX(settingBtnContainerWidth * 3);
                    findViewById(R.id.tailView).setX(findViewById(R.id.flash_annotate_close_btn).getWidth() +settingBtnContainerWidth * 4);
                }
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
     * Scroll captures keep their original on home press and on an unedited back press.
     */
    private boolean isRemoveOriginalPathExceptHomePressed(int origin) {
        return origin == 1;
    }

    /**
     * Originals from these sources are queued for deletion in initiallize.
     */
    private boolean isRemoveOriginalPath(int origin) {
        return origin == 1
                || origin == 4;
    }

    /**
     * True for full-screen annotate launches still on the launch axis, and for scroll captures
     * outside desktop mode.
     */
    private boolean isSupportOriginalSizeOnly(int origin) {
        int currentOrientation = FlashAnnotateUtils.getCurrentRotation(mContext);
        return (isFullScreenMode(origin) && isSameOrientation(currentOrientation))
                || (origin == 1
                && !FlashAnnotateUtils.isDesktopModeEnabled(mContext));
    }

    /**
     * Gallery and smart-clip images are decoded to a bitmap in LoadFileTask; other sources are set
     * as page backgrounds by path.
     */
    private boolean isTransformToBitmap(int origin) {
        return (origin == 2
                || origin == 3);
    }

    private boolean isSaveToClipBoard(int origin) {
        return (origin == 1
                || origin == 4);
    }

    private boolean isShowLoadingProgress(int origin) {
        return origin == 2;
    }

    private boolean isShowLoadingAnimation(int origin) {
        return origin == 1 &&
                !FlashAnnotateUtils.isDesktopModeEnabled(mContext);
    }

    private boolean isDisableEnterAnimation(int origin) {
        return (origin == 2
                || origin == 4);
    }

    /**
     * Only smart-clip launches whose original is a GIF count.
     */
    private boolean isGIFDrawing(int origin) {
        return FlashAnnotateUtils.isGifFile(mOriginFIlePath) &&
                origin == 3;
    }

    private boolean isShowCrop(int origin) {
        return !isGIFDrawing(origin);
    }
    
    
    /**
     * Only for non-GIF smart-clip launches, and only when the set-as provider reports 1 in its
     * first column. An unsupported provider or an empty cursor hides the action.
     */
    private boolean isShowAod(int origin) {
        boolean supportSetAOD = false;
        if (origin == 3 && !isGIFDrawing(origin)) {
            Cursor cursor = null;
            try {
                int supportAODSetAs = 0;
                final Uri uri = Uri.parse("content://com.samsung.android.app.aodservice.provider/settings/aod_setas_available");
                cursor = getContentResolver().query(uri, null, null, null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    supportAODSetAs = cursor.getInt(0);
                    Log.d(TAG, "supportAODSetAs: " + supportAODSetAs);
                }
                supportSetAOD = supportAODSetAs == 1;
            } catch (UnsupportedOperationException e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return supportSetAOD;
    }
    
    /**
     * Counts as annotated while anything can be undone or redone, so undoing every stroke still
     * counts while redo remains.
     */
    public boolean isAnnotated() {
        boolean canUndoAndRedo = (mPageDoc != null) && (mPageDoc.isUndoable() || mPageDoc.isRedoable());
        return canUndoAndRedo;
    }
    
    public boolean isEdited() {
        return isAnnotated() || isCropped;
    }
    
    /**
     * Offered only for annotate-service launches that allow scroll capture, outside multi-window
     * mode, and before any edit.
     */
    private boolean isVisibleScrollCaptureMenu(int origin) {
        boolean isVisible = false;
        
        if (origin == 4 && mCanScrollCapture && !isInMultiWindowMode() && !isEdited()) {
            isVisible = true;
        }
        
        return isVisible;
    }
    
    /**
     * Only gallery images above the resource cap (max width times max height) are downsampled.
     */
    private boolean isMakeSmallBitmap(int origin, int pixelCount) {
        int maxPixelCount = getMaxPixelCount();
        Log.d(TAG, "isMakeSmallBitmap() pixelCount = " + pixelCount + ", maxPixelCount = " + maxPixelCount + ", origin = " + origin);
        boolean isMakeSmall = false;
        
        if (origin == 2) {
            if (pixelCount > maxPixelCount) {
                isMakeSmall = true;
            }
        }
        
        return isMakeSmall;
    }
    
    private int getMaxPixelCount() {
        return getResources().getInteger(R.integer.max_image_width) * getResources().getInteger(R.integer.max_image_height);
    }
    
    /**
     * Finger gestures need the pen feature and are off for edge smart-select and smart-capture
     * launches.
     */
    private boolean isEnableFingerGesture(int origin) {
        boolean enableFingerGesture = false;
        boolean isSpenATSSAvailable = FlashAnnotateUtils.isEnableSpenFeature(mContext);
        
        if (!isSpenATSSAvailable) {
            Log.d(TAG, "Spen feature is disabled, so do not support finger gesture.");
        } else if (isSpenATSSAvailable && isFromSmartSelectEdge()) {
            enableFingerGesture = false;
        } else if (isFromSmartCapture(origin)) {
            enableFingerGesture = false;
        } else {
            enableFingerGesture = true;
        }
        
        return enableFingerGesture;
    }
    
    /**
     * A scroll-capture origin whose path does not contain "cache"; a null path never qualifies.
     */
    private boolean isFromSmartCapture(int origin) {
        if (origin == 1 && mOriginFIlePath != null && !mOriginFIlePath.contains("cache")) {
            return true;
        } else {
            return false;
        }
    }
    
    private boolean isFromSmartSelectEdge() {
        return mSmartSelectToolType == 2;
    }
    
    /**
     * These launches ask before closing even when nothing was edited.
     */
    private boolean isShowDiscardDialogWithoutEdited(int origin) {
        return origin == 4 || origin == 3 || (origin == 1 && !isFromSmartCapture(origin));
    }
    
    public boolean isActivityVisible() {
        if (mActivityState == 2 || mActivityState == 3 || mActivityState == 1) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Annotate-service launches on a device with a navigation bar that was hidden at launch.
     */
    private boolean isFullScreenMode(int origin) {
        return origin == 4 && FlashAnnotateUtils.hasNavigationBar(mContext) && !mIsNavigationBarVisible;
    }
    
    /**
     * Compares rotation axes: 0 and 2 match each other, as do 1 and 3. Launched at 0, rotation 2
     * matches but 1 does not; an unknown initial value never matches.
     */
    private boolean isSameOrientation(int newOrientation) {
        boolean isSame = false;
        switch (mInitialOrientation) {
            case 0:
            case 2: {
                isSame = (newOrientation == 0 || newOrientation == 2);
            }
            break;
            case 1:
            case 3: {
                isSame = (newOrientation == 1 || newOrientation == 3);
            }
            break;
        }
        return isSame;
    }
    
    /**
     * Encodes and stores the annotated bitmap on a worker thread. On completion it shows the saved
     * notification and copies the file to the clipboard if the save worked, and finishes the
     * screen either way.
     */
    public class StrokeManagerAsyncTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * These fields shadow the activity's fields of the same names; inside the task mBitmap is
         * the captured page, not the background.
         */
        private Context mContext = null;
        private Bitmap mBitmap = null;
        private String mSaveFilePath = null;
        
        public StrokeManagerAsyncTask(Context context, Bitmap bitmap) {
            initStrokeManager(context, bitmap);
        }
        
        private void initStrokeManager(Context context, Bitmap bitmap) {
            mContext = context;
            mBitmap = bitmap;
        }
        
        @Override
        protected Boolean doInBackground(Void... arg0) {
            Log.d(TAG, "Enter to StrokeMgrAsyncTask doInBackground");
            if (mBitmap == null) {
                Log.d(TAG, " StrokeMgrAsyncTask doInBackground mBitmap is null");
                return false;
            }
            
            mSaveFilePath = saveInkSrcImageToGallery(mBitmap);
            // Success is judged by the media insert alone.
            if (mUriMediaImage == null) {
                Log.d(TAG, " StrokeMgrAsyncTask doInBackground - fail to save stroke data to gallery DB because uri is null");
                return false;
            }
            
            return true;
        }
        
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            Log.d(TAG, "onPostExecute enter");
            if (result == true) {
                //show toast popup in case image is saved to gallery raw
                Log.d(TAG, "saved to gallery done");
                // Only gallery edits show a toast with the save location.
                if (mOrigin == 2) {
                    Toast.makeText(mContext, getString(R.string.saved_in, "DCIM/Photo editor"), Toast.LENGTH_SHORT).show();
                }
                FlashAnnotateNotificationManager.getInstance(mContext).showNotification(mUriMediaImage, mSaveFilePath);
                saveImageClipboard(mSaveFilePath);
            }
            finishActivity(true, null);
            mStrokeMgrATask = null;
        }
    }
    
    /**
     * Shows progress and blocks input, writes the share file on a worker thread, then opens the
     * chooser with a callback broadcast that mFAReceiver logs.
     */
    private class ShareTask extends AsyncTask {
        private Uri mSavedUri = null;
        
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            blockInputMode();
            View progressView = findViewById(R.id.progress_dialog);
            if (progressView != null) progressView.setVisibility(View.VISIBLE);
        }
        
        @Override
        protected Object doInBackground(Object[] params) {
            mSavedUri = getShareImagePath();
            return null;
        }
        
        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            View progressView = findViewById(R.id.progress_dialog);
            if (progressView != null) progressView.setVisibility(View.GONE);
            
            if (mSavedUri == null) {
                Log.d(TAG, "ShareTask : mSavedUri is null.");
                mShareTask = null;
                updateModeState(mInputMode);
            } else {
                final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, mSavedUri);
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                
                if (!FlashAnnotateUtils.isKnoxEnabled(mContext)) {
                    shareIntent.putExtra("more_actions_quick_connect", 1);
                }
                
                // The chooser fires this broadcast with EXTRA_CHOSEN_COMPONENT, which mFAReceiver
                // reads under "action_share_component".
                PendingIntent shareActionInfo = PendingIntent.getBroadcast(mContext, 0, new Intent("action_share_component"), 0);
                Intent chooserIntent = Intent.createChooser(shareIntent, null, shareActionInfo.getIntentSender()); // for setting callback
                if (mBixbyAppPakage != null) {
                    chooserIntent.putExtra("extra_chooser_bixby_applist", mBixbyAppPakage);
                }
                startActivity(chooserIntent);
                mShareTask = null;
            }
        }
    }
    
    /**
     * Writes the set-as image on a worker thread, then opens the external editor activity with its
     * path; a missing activity is only logged.
     */
    private class AodTask extends AsyncTask {
        private String mAodPath = null;
        
        @Override
        protected Object doInBackground(Object[] params) {
            mAodPath = getAodImagePath();
            return null;
        }
        
        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            if (mAodPath == null) {
                Log.d(TAG, "AodTask : mAodPath is null.");
            } else {
                Log.d(TAG, "AodTask : mAodPath : " + mAodPath);
                try {
                    final Intent aodIntent = new Intent("com.samsung.android.app.aodservice.intent.action.SET_AS_AOD");
                    ComponentName cn = new ComponentName("com.samsung.android.app.aodservice", "com.samsung.android.app.aodservice.settings.opreditor.ImageOprEditActivity");
                    aodIntent.setComponent(cn);
                    aodIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    aodIntent.putExtra("filePath", mAodPath);
                    aodIntent.putExtra("callerApp", "Screen write");
                    startActivity(aodIntent);
                } catch (ActivityNotFoundException e) {
                    Log.d(TAG, "AodTask ActivityNotFoundException occured");
                } finally {
                    mAodTask = null;
                }
            }
        }
    }
    
    /**
     * Background load. For gallery and smart-clip sources with no launch animation it decodes the
     * image, converting GIF, AGIF and WBMP files to JPEG first, retrying once after out-of-memory
     * and applying EXIF rotation. It then builds the note document, and completion hides progress,
     * finishes on a missing path or deferred home press, builds the panel if asked, and schedules
     * the toolbar reveal and zoom setup.
     */
    private class LoadFileTask extends AsyncTask {
        boolean mIsInitializeSettingView = false;
        
        public LoadFileTask(boolean isInitSettingView) {
            Log.d(TAG, "LoadFileTask:create LoadFileTask");
            mIsInitializeSettingView = isInitSettingView;
        }
        
        @Override
        protected Object doInBackground(Object[] arg) {
            Log.d(TAG, "LoadFileTask:doInBackground()");
            if (!isCancelled()) {
                if (mFilePath != null && isTransformToBitmap(mOrigin) && !isShowLoadingAnimation(mOrigin)) {
                    // Animated and WBMP sources are flattened to a JPEG copy; mFilePath now points
                    // at it while mOriginFIlePath still names the original.
                    if (isGIFDrawing(mOrigin) || mFilePath.toLowerCase().endsWith(".gif") || mFilePath.toLowerCase().endsWith(".agif") || mFilePath.toLowerCase().endsWith(".wbmp")) {
                        mFilePath = getConvertedImage();
                        if (mFilePath == null) {
                            Log.d(TAG, "LoadFileTask:doInBackground() getConvertedImage is null");
                            return null;
                        }
                    }
                    // Cancellation from doNewIntent is checked between the slow steps.
                    if (isCancelled()) {
                        return null;
                    }
                    try {
                        if (mMakeSmallBitmap) {
                            mBitmap = loadSmallBitmap(mFilePath, 0);
                        } else {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inPurgeable = true;
                            options.inDither = false;
                            mBitmap = BitmapFactory.decodeFile(mFilePath, options);
                        }
                    } catch (OutOfMemoryError e) {
                        Log.e(TAG, "LoadFileTask:doInBackground() OutOfMemoryError, " + e);
                        // Frees any partial bitmap before one more decode attempt.
                        if (mBitmap != null) {
                            mBitmap.recycle();
                            mBitmap = null;
                        }
                        System.gc();
                        if (mMakeSmallBitmap) {
                            mBitmap = loadSmallBitmap(mFilePath, 0);
                        } else {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inPurgeable = true;
                            options.inDither = false;
                            mBitmap = BitmapFactory.decodeFile(mFilePath, options);
                        }
                    }
                    if (isCancelled()) {
                        return null;
                    }
                    if (mDegree > 0) {
                        mBitmap = GetRotatedBitmap(mBitmap, mDegree);
                    }
                    if (mBitmap != null) {
                        mBitmapHasAlpha = mBitmap.hasAlpha();
                    }
                }
                // Sources that skipped decoding still build the document here, with the file path
                // as background.
                initPage(false);
                if (!isCancelled()) {
                    if (mBitmap == null) {
                        Log.d(TAG, "LoadFileTask:doInBackground() mBitmap is null");
                    } else {
                        Log.d(TAG, "LoadFileTask:doInBackground() width = " + mBitmap.getWidth() + ", height = " + mBitmap.getHeight());
                    }
                }
                
            }
            return null;
        }
        
        @Override
        protected void onCancelled() {
            // A cancelled load skips onPostExecute, so this path hides progress and reveals the
            // toolbars itself.
            Log.d(TAG, "LoadFileTask:onCancelled()");
            super.onCancelled();
            
            View progressView = findViewById(R.id.progress_dialog);
            if (progressView != null) progressView.setVisibility(View.GONE);
            
            mToolbarTopView.setVisibility(View.VISIBLE);
            mToolbarBottomView.setVisibility(View.VISIBLE);
            mToolbarBottomViewBG.setVisibility(View.VISIBLE);
        }
        
        @Override
        protected void onPostExecute(Object o) {
            Log.d(TAG, "LoadFileTask:onPostExecute()");
            super.onPostExecute(o);
            
            // Finishes a deferred launch animation; otherwise the blank color is set, or the
            // screen finishes if the surface is gone.
            if (mScrollAnimationAlive) {
                hideScrollAnimation();
                mScrollAnimationAlive = false;
            } else {
                if (mSpenView == null) {
                    Log.d(TAG, "onPostExecute() finish - mSpenView is null.");
                    finishActivity(true, null);
                } else {
                    mSpenView.setBlankColor(-16777216);
                }
            }
            
            View progressView = findViewById(R.id.progress_dialog);
            if (progressView != null) progressView.setVisibility(View.GONE);
            
            // mFilePath is null when no path was given or the conversion failed; mIsHomeResume
            // means home was pressed during the load.
            if (mFilePath == null || mIsHomeResume) {
                Log.d(TAG, "onPostExecute() finish - mFilePath : " + mFilePath + " mIsHomeResume : " + mIsHomeResume);
                finishActivity(true, null);
            }
            
            // Set only for launches without the launch animation; animated launches build the
            // panel in hideScrollAnimation.
            if (mIsInitializeSettingView) {
                initializeSettingView(0);
            }
            
            //animate the zoom button only when the toolbar is hidden.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // After 400 ms, if both toolbars are still hidden, reveal animation 1 runs;
                    // the cache folder is then cleaned.
                    if (animation != null && mToolbarTopView.getVisibility() != View.VISIBLE && mToolbarBottomView.getVisibility() != View.VISIBLE) {
                        animation.startAnimation(1);
                    }
                    cleanCacheFolder(); //enter after load completed.
                }
            }, 400L);
            
            // set zoom button after a delay
            new Handler().postDelayed(new Runnable() {
                // Zoom setup waits 800 ms, after the toolbars have a measured height.
                public void run() {
                    // set Buttons state
                    setZoomButton();
                }
            }, 800);
        }
    }
    
    /**
     * Clicks the pen button, which switches to pen mode or toggles its panel, and if the panel is
     * still not shown opens the pen panel directly.
     */
    private void showPenSetting() {
        View penSettingBtn = findViewById(R.id.settingBtnContainer);
        if (penSettingBtn == null) {
            return;
        }
        
        penSettingBtn.performClick();
        if (mSettingView != null && !mSettingView.isShown()) {
            setSettingViewLayout();
            mSettingView.setViewMode(1);
            SamsungAnalyticsUtils.sendPenSettingsEventLog();
        }
    }
    
    /**
     * Looks up the exact lowercase name among nine entries and returns the color at the same
     * index; 0 means no match.
     */
    private int getColorValue(String key) {
        String[] COLOR_NAME_TABLE = {"red", "orange", "yellow", "light_green", "light_blue", "blue", "purple", "grey", "black"};
        int[] COLOR_VALUE_TABLE = {0xFFF44336, 0xFFFF9800, 0xFFFFEB3B, 0xFF8BC34A, 0xFF03A9F4, 0xFF0338D0, 0xFFA703D0, 0xFFA5A5A5, 0XFF252525};
        
        for (int i = 0; i < COLOR_NAME_TABLE.length; i++) {
            if (COLOR_NAME_TABLE[i].equals(key)) {
                return COLOR_VALUE_TABLE[i];
            }
        }
        
        return 0;
    }
    
    /**
     * Maps request pen names, with or without underscores, to pen class names. Matching is exact
     * and case-sensitive, and an unknown name gives null.
     */
    private String getPenType(String key) {
        String[] TYPE_NAME_TABLE = {"fountain_pen", "fountainpen", "pen", "pencil", "calligraphy_brush", "calligraphybrush", "highlighter_pen", "highlighterpen", "calligraphy_pen", "calligraphypen"};
        String[] TYPE_VALUE_TABLE = {"com.samsung.android.sdk.pen.pen.preload.FountainPen", "com.samsung.android.sdk.pen.pen.preload.FountainPen", "com.samsung.android.sdk.pen.pen.preload.InkPen", "com.samsung.android.sdk.pen.pen.preload.Pencil2", "com.samsung.android.sdk.pen.pen.preload.BrushPen", "com.samsung.android.sdk.pen.pen.preload.BrushPen", "com.samsung.android.sdk.pen.pen.preload.Marker", "com.samsung.android.sdk.pen.pen.preload.Marker", "com.samsung.android.sdk.pen.pen.preload.ObliquePen", "com.samsung.android.sdk.pen.pen.preload.ObliquePen"};
        
        for (int i = 0; i < TYPE_NAME_TABLE.length; i++) {
            if (TYPE_NAME_TABLE[i].equals(key)) {
                return TYPE_VALUE_TABLE[i];
            }
        }
        return null;
    }
}
