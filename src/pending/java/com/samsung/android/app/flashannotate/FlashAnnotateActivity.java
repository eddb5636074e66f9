package com.samsung.android.app.flashannotate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.view.ViewTreeObserver;

import com.samsung.android.app.bixby.EmSmartCaptureManager;
import com.samsung.android.app.flashannotate.gif.GifMovieView;
import com.samsung.android.app.flashannotate.utils.Preferences;
import com.samsung.android.app.flashannotate.widget.FlashAnnotateAnimation;
import com.samsung.android.app.flashannotate.widget.SettingView;
import com.samsung.android.app.scrollcapture.SmartClipDataExtractor;
import com.samsung.android.desktopmode.SemDesktopModeManager;
import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.document.SpenNoteDoc;
import com.samsung.android.sdk.pen.document.SpenPageDoc;
import com.samsung.android.sdk.pen.engine.SpenColorPickerListener;
import com.samsung.android.sdk.pen.engine.SpenLongPressListener;
import com.samsung.android.sdk.pen.engine.SpenPenChangeListener;
import com.samsung.android.sdk.pen.engine.SpenSimpleSurfaceView;
import com.samsung.android.sdk.pen.engine.SpenTouchListener;
import com.samsung.android.sdk.pen.engine.SpenZoomListener;
import com.samsung.android.sdk.pen.settingui.SpenSettingRemoverLayout;
import java.io.File;
import java.util.ArrayList;

public class FlashAnnotateActivity extends Activity implements View.OnGenericMotionListener {
    /**
     * getSimpleName() drops the package, so the tag is "FlashAnnotateActivity". It is public, so
     * other classes can log under the same tag.
     */
    public static final String TAG = FlashAnnotateActivity.class.getSimpleName();

    /**
     * These are state tags, not a lifecycle order. ONRESTART (6) is numbered after ONDESTROY (5)
     * although onRestart runs before onStart, so compare them by equality, never with < or >.
     */
    private static final int ONCREATE = 0;
    private static final int ONSTART = 1;
    private static final int ONRESUME = 2;
    private static final int ONPAUSE = 3;
    private static final int ONSTOP = 4;
    private static final int ONDESTROY = 5;
    private static final int ONRESTART = 6;
    private static final int ONNEWINTENT = 7;
    private static final int MAX_FILE_INDEX = 1000;
    private static final String AOD_CONTENT_URI =
            "content://com.samsung.android.app.aodservice.provider/settings/aod_setas_available";

    /**
     * Static, so this belongs to the class rather than to one activity, and at most one instance
     * can be referenced here at a time.
     */
    private static FlashAnnotateActivity sInstance = null;

    private SpenNoteDoc mNoteDoc;
    private SpenPageDoc mPageDoc;
    private SpenSimpleSurfaceView mSpenView;
    /**
     * This is a blank final, so the language requires it to be assigned exactly once before each
     * constructor finishes. Any added constructor must assign it too.
     */
    private final int MININUM_LENGTH;
    private boolean isCropped = false;
    private EmSmartCaptureManager mEmSmartCaptureManager;
    private int mInitialOrientation;
    private Preferences mPreference;
    private String mOriginFIlePath;

    private static final int CROP_VIEW_DELAY = 200;
    private boolean mScrollAnimationAlive = false;
    private boolean mShowButtonChanged = false;
    private boolean mIsRecentMode = false;

    private View mToolbarTopView;
    private View mToolbarBottomView;
    private View mToolbarBottomViewBG;
    private boolean mIsToolbarClosed;
    private int mInputMode;
    private boolean mIsCropMode;
    private boolean mIsPreviewMode;
    private String mFilePath;
    private int mImageHeight;
    private int mImageWidth;
    private int mAnimationMode = 0;
    /**
     * These mode values and INVALID follow the same blank-final rule: each must be set exactly
     * once in every constructor.
     */
    private final int ANIMATION_MODE_SETTING2;
    private final int ANIMATION_MODE_HIDE_TOP_ONLY;
    private final int ANIMATION_MODE_SHOW_BOTTOM_ONLY;
    private final int ANIMATION_MODE_HIDE_BOTTOM_ONLY;
    private final int ANIMATION_MODE_SHOW_CROP;
    private final int ANIMATION_MODE_HIDE_CROP;
    private final int INVALID;
    private int mMultiWindowMode = 0;
    private int mOrigin;
    private Uri mUriMediaImage;
    private int mDisplayWidth;
    private int mDisplayHeight;
    private SettingView mSettingView;
    /**
     * Static like sInstance, so the flag is shared by every instance and keeps its value when the
     * activity is recreated in the same process.
     */
    private static boolean mIsHomeResume = false;
    private static final long PREVIEW_ANIMATION_DURATION = 330;
    private static final int UNCONSTRAINED = -1;
    private boolean mIsOnGoingOption;
    private SpenSettingPenInfo mCurrentSpenSettingPenInfo;
    private Bitmap mBitmap;
    private Context mContext;
    private ArrayList<String> mFileTemp;
    private FlashAnnotateAnimation animation;
    private int mDegree;
    private boolean mBitmapHasAlpha;
    private boolean mCanScrollCapture;
    private Intent mIntentFromOnNewIntent;
    /**
     * This is also a blank final, so it must be assigned in every constructor and cannot be
     * replaced afterwards.
     */
    final IBinder mForegroundToken;
    private AodTask mAodTask;
    private boolean mIsPenButtonPressed;
    private boolean mMakeSmallBitmap;

    private int mSmartSelectToolType;

    private AsyncTask mLoadFileTask;
    private File mFolderTemp;
    private File mCacheFolder;
    private int mGifHeight;
    private int mGifWidth;
    private GifMovieView mGifMovieView;
    /**
     * Starts at ONCREATE (0), so a read before any later state has been recorded sees the creation
     * state.
     */
    private int mActivityState = ONCREATE;
    private Rect mScreenSize;
    private ShareTask mShareTask;

    private StrokeManagerAsyncTask mStrokeMgrATask;

    private SmartClipDataExtractor.WebData mWebData;
    private Bitmap mSharedBitmap;
    AlertDialog mDiscardDialog;
    private boolean mIsNavigationBarVisible;
    private boolean mIsSpuitVisible;
    private boolean mShouldShowPermPopup;
    private GlobalScreenshotParams mGlobalScreenshotParams;
    private String mBixbyAppPakage;
    BroadcastReceiver mFAReceiver;
    private ViewTreeObserver.OnDrawListener mCropToolbarDrawListener;
    Handler mMessageHandler;
    CountDownTimer timer;
    private ContentObserver mSettingObserver;
    SemDesktopModeManager.EventListener mDesktopEventListener;
    View.OnClickListener mBtnClickListener;
    /**
     * These four listeners are final, so each is set once per activity and never reassigned.
     * mHistoryListener and the undo/redo listeners below are not final and can be replaced.
     */
    private final SpenPenChangeListener mCanvasPenChangeListener;
    private final SpenSettingRemoverLayout.EventListener mRemoverEventListener;
    private final SpenTouchListener mPenPreTouchListener;
    private final SpenLongPressListener mPenPreLongPressListener;
    private SpenPageDoc.HistoryListener mHistoryListener;
    private View.OnClickListener undoNredoBtnClickListener;
    private View.OnLongClickListener undoNredoBtnLongClickListener;
    SpenColorPickerListener mColorPickerListener;
    View.OnHoverListener mHoverListener;
    SpenZoomListener mSpenZoomListener;
    public EmSmartCaptureManager.OnInterimStateListener mOnInterimStateListener;
}
