package com.samsung.android.app.flashannotate;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.view.Display;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.samsung.android.app.bixby.EmSmartCaptureManager;
import com.samsung.android.app.flashannotate.utils.Log;
import com.samsung.android.app.flashannotate.utils.SamsungAnalyticsUtils;
import com.samsung.android.app.flashannotate.widget.FlashAnnotateAnimation;
import com.samsung.android.app.flashannotate.widget.SettingView;
import com.samsung.android.app.scrollcapture.SmartClipDataExtractor;
import com.samsung.android.app.smartcapture.R;
import com.samsung.android.desktopmode.SemDesktopModeManager;
import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.pen.Spen;
import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.engine.SpenSimpleSurfaceView;
import java.util.ArrayList;

public class FlashAnnotateActivity extends Activity implements View.OnGenericMotionListener {

    public static final String TAG = FlashAnnotateActivity.class.getSimpleName();

    private static boolean mIsHomeResume = false;

    private static FlashAnnotateActivity sInstance = null;

    private Context mContext;

    private boolean mShowButtonChanged;

    private boolean mIsCropMode = false;
    private boolean mIsPreviewMode = false;
    private boolean isCropped;
    private boolean mIsRecentMode = false;
    private boolean mBitmapHasAlpha = false;
    private Rect mScreenSize;
    private boolean mIsSpuitVisible;

    // Origin : 1.from Screen capture, 2.from Gallery, 3.from SmartClipSvc, 4.from
    // FlashAnnotate Svc
    private int mOrigin;
    private String mFilePath;

    private int mDisplayWidth;
    private int mDisplayHeight;
    private int mImageWidth;
    private int mImageHeight;

    private int mMultiWindowMode;

    private int mGifWidth;
    private int mGifHeight;
    private GlobalScreenshotParams mGlobalScreenshotParams;

    private String mOriginFIlePath;
    private ArrayList<String> mFileTemp;
    private boolean mShouldShowPermPopup;
    private Intent mIntentFromOnNewIntent;

    private FlashAnnotateAnimation animation;
    private int mAnimationMode;
    private View mToolbarTopView;
    private View mToolbarBottomView;

    private SpenSettingPenInfo mCurrentSpenSettingPenInfo;

    private SpenSimpleSurfaceView mSpenView;
    private AsyncTask mLoadFileTask;

    private int mActivityState = 0;

    private StrokeManagerAsyncTask mStrokeMgrATask;

    private SmartClipDataExtractor.WebData mWebData;

    private Bitmap mBitmap;

    private int mInputMode;

    private int mDegree;
    private boolean mCanScrollCapture;

    private int mSmartSelectToolType;
    private boolean mIsNavigationBarVisible;
    private int mInitialOrientation;

    private ShareTask mShareTask;
    private AodTask mAodTask;

    private SettingView mSettingView;

    private EmSmartCaptureManager mEmSmartCaptureManager;
    private String mBixbyAppPakage;

    BroadcastReceiver mFAReceiver;

    private ContentObserver mSettingObserver;

    SemDesktopModeManager.EventListener mDesktopEventListener;

    public EmSmartCaptureManager.OnInterimStateListener mOnInterimStateListener;

    /**
     * Gets the FlashAnnotateActivity instance.
     *
     * @return FlashAnnotateActivity Instance
     */
    public synchronized static FlashAnnotateActivity getInstance() {
        return sInstance;
    }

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

    CountDownTimer timer;

    private void showToolbar() {
        timer.start();
    }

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
        Log.d(TAG, "onCreate");
        mActivityState = 0;

        initiallizeBeforeShowWindow(getIntent());
        super.onCreate(savedInstanceState);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction("com.samsung.android.action.START_DOCK_OR_HOME");
        filter.addAction("action_share_component");

        registerReceiver(mFAReceiver, filter);

        getContentResolver().registerContentObserver(Settings.System.getUriFor("show_button_background"), false, mSettingObserver);
        getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, mSettingObserver);

        SemDesktopModeManager desktopModeManager = (SemDesktopModeManager) getSystemService("desktopmode");
        if (desktopModeManager != null) {
            SemDesktopModeManager.registerListener(mDesktopEventListener);
        }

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

    private void doNewIntent() {
        Intent intent = mIntentFromOnNewIntent;
        String newFilePath = intent.getStringExtra("savepath");
        Log.d(TAG, "doNewIntent(): mOriginFIlePath = " + mOriginFIlePath + ", newFilePath = " + newFilePath);

        if (newFilePath == null || mOriginFIlePath == null || mOriginFIlePath.equals(newFilePath)) {
            return;
        }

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

        mIntentFromOnNewIntent = null;
        mIntentFromOnNewIntent = new Intent(intent);

        if (PermissionUtils.isPermissionGranted(mContext, this, 2)) {
            doNewIntent();
        } else {
            mShouldShowPermPopup = PermissionUtils.shouldShowRequestWriteExternalPermissionRationale(this);
        }
    }

    private void initiallizeBeforeShowWindow(Intent intent) {
        mContext = getApplicationContext();
        sInstance = this;
        String from;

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

        if (isDisableEnterAnimation(mOrigin)) {
            // disable enter animation
            overridePendingTransition(0, 0);
        }

        mCanScrollCapture = intent.getBooleanExtra("canScrollCapture", false);

        mContext.sendBroadcast(new Intent("com.android.server.smartclip.GAC_SELECTED"));
        mContext.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        mContext.sendBroadcast(new Intent("com.samsung.android.bixby.intent.action.CLOSE_BIXBY_VOICE"));

        Bundle webDataBundle = intent.getBundleExtra("webData");
        if (webDataBundle != null) {
            mWebData = (SmartClipDataExtractor.WebData) webDataBundle.getParcelable("webData");
        }

        setApplicationOrientatation(mContext);
        Log.loggingAppVersionCodeName(getApplicationContext());
    }

    private void setApplicationOrientatation(Context context) {
        boolean rotationLocked = (Settings.System.getInt(context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 0);
        Log.d(TAG, "rotationLocked : " + rotationLocked);
    }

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

        if (mFileTemp == null) {
            mFileTemp = new ArrayList<String>();
        }

        if (mOriginFIlePath != null && isRemoveOriginalPath(mOrigin)) {
            mFileTemp.add(mOriginFIlePath);
        }

        if (intent.hasExtra("removeImage")) {

            mFileTemp.add(intent.getStringExtra("removeImage"));
        }

        if (mBitmap != null) {
            mBitmap = null;
        }

        BitmapFactory.Options options = getImageSize(mFilePath);
        mImageWidth = options.outWidth;
        mImageHeight = options.outHeight;

        mGifWidth = intent.getIntExtra("gifWidth", -1);
        mGifHeight = intent.getIntExtra("gifHeight", -1);

        mDegree = GetExifOrientation(mFilePath);

        getScreenSize();

        mGlobalScreenshotParams = GlobalScreenshotParams.createInstance(intent.getBundleExtra("globalScreenshotParams"));

        if (mImageWidth > 0 && mImageHeight > 0 && mDisplayWidth >= 32 && mDisplayHeight >= 32) {
            if (isFromOnCreate) {
                Log.d(TAG, "onCreate(): mOrigin = " + mOrigin + ", mFilePath = " + mFilePath);

                if (!initView()) {
                    finishActivity(true, null);
                }
            } else {
                setTopMenuLayout();
                setBottomMenuLayout();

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
        return super.onGenericMotionEvent(event);
    }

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

        updateModeState(mInputMode);

        mIsRecentMode = false;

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

                if (isFromSmartCapture(mOrigin)) {
                    if (filePath.equals(mOriginFIlePath)) {
                        cancleSmartCaptureNotification();
                    }
                }
            }
        }
    }

    private boolean initView() {
        Spen spen = new Spen();

        try {
            spen.initialize(this, 5, 1);
        } catch (SsdkUnsupportedException e) {
            e.printStackTrace();
        }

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

        if (isShowLoadingAnimation(mOrigin)) {
            isInitializeSettingView = false;
            View animationStartActivity = (View) findViewById(R.id.animation_start_activity);
            if (animationStartActivity != null) {
                animationStartActivity.setVisibility(View.VISIBLE);
            }
            animationStartActivity();
        }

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

}
