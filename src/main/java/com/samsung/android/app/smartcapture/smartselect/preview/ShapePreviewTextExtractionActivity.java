/*
 * Shows extracted text over a blurred full-screen background so the user can select, translate or
 * share it, using the image URI, OCR result and path passed in the launching intent. Setup of the
 * text view's helper is deferred until the view runs posted work. On devices that support capture
 * AI, a controller runs on a worker pool and posts parsed capsule JSON back to the view. Lifetime
 * is tied to a shared static SmartSelectEnv: the env must be set before onCreate, a Messenger lets
 * other components close this screen, and a broadcast receiver either closes it or flags
 * recent-apps mode so onStop can decide whether to check whether the service should end.
 */
package com.samsung.android.app.smartcapture.smartselect.preview;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult;
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.samsungaccount.SamsungAccountCommonActivity;
import com.samsung.android.app.smartcapture.baseutil.view.ViewHelper;
import com.samsung.android.app.smartcapture.smartselect.R;
import com.samsung.android.app.smartcapture.smartselect.env.SmartSelectEnv;
import com.samsung.android.app.smartcapture.solution.classification.category.CaptureAiController;
import com.samsung.android.app.smartcapture.toolbar.model.TextExtractionConfiguration;
import com.samsung.android.app.smartcapture.toolbar.view.textextraction.TextExtractionCustomView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.google.gson.JsonParser;

import com.google.gson.JsonNull;

public class ShapePreviewTextExtractionActivity extends SamsungAccountCommonActivity {
    private static final String TAG = "ShapePreviewTextExtractionActivity";
    /**
     * Delay in milliseconds before a broadcast-triggered finish, so the screen closes after 330 ms
     * rather than at once.
     */
    private static final int PREVIEW_ANIMATION_DURATION = 330;
    /**
     * Static and shared by every instance; setSmartSelectEnv must be called before onCreate,
     * onStop or finishActivity, which dereference it without a null check.
     */
    private static SmartSelectEnv mSmartSelectEnv;
    private Uri mImageUri;
    private OcrResult mOcrResult;
    private String mPath;
    private TextExtractionCustomView mTextExtractionCustomView;
    /**
     * Bound to the main looper, so the delayed finish in finishActivity runs on the UI thread
     * whatever thread posts it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Handler mMessageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Only what == 1 is handled, as a close request arriving through the Messenger
            // registered in onCreate; the finish uses no transition animation.
            if (message.what != 1) {
                return;
            }
            finish();
            overridePendingTransition(0, 0);
        }
    };
    /**
     * Runs the capture AI controller off the main thread; shut down in onDestroy, so no new work
     * can be submitted after that.
     */
    ExecutorService mExecutorService = Executors.newFixedThreadPool(4);
    CaptureAiController manager = null;

    @Override
    public void onBackPressed() {
        // Clears the current text selection before the default back handling finishes the
        // activity.
        if (mTextExtractionCustomView != null) {
            mTextExtractionCustomView.clearSelection();
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Log.i(TAG, "onCreate");
        setContentView(R.layout.smart_select_vision_text_layout);
        Bundle extras = getIntent().getExtras();
        // Without extras there is no image or OCR data to show, so the activity closes at once;
        // the receiver and Messenger are then never registered.
        if (extras == null) {
            finish();
            return;
        }
        this.mImageUri = (Uri) extras.getParcelable("uri");
        this.mOcrResult = (OcrResult) extras.getParcelable("ocr");
        this.mPath = extras.getString("path");
        ViewHelper.setFullScreenBlur(findViewById(R.id.blur_background),
                getApplicationContext().getResources().getDimensionPixelSize(R.dimen.activity_corner_blur_radius),
                getColor(R.color.vision_text_background_view_bg_color),
                isInMultiWindowMode());
        getWindow().setNavigationBarColor(getColor(R.color.vision_text_background_view_bg_color));
        this.mTextExtractionCustomView = (TextExtractionCustomView) findViewById(R.id.visionTextView);
        this.mTextExtractionCustomView.setImageURI(this.mImageUri);
        this.mTextExtractionCustomView.setHostActivity(this);
        // Runs on the UI thread once the view handles posted work, so the helper is set up after
        // setImageURI and setHostActivity have run.
        this.mTextExtractionCustomView.post(() -> {
            TextExtractionConfiguration config = new TextExtractionConfiguration(
                    R.id.capsule_layout, R.layout.vision_text_help_popup,
                    R.id.vision_text_help_text_container, this.mImageUri, this.mOcrResult, "smartselect", this.mPath);
            this.mTextExtractionCustomView.initVTHelper(config);
            setHideSnackbarRunnable(() -> this.mTextExtractionCustomView.hideSnackBar());
            setTextExtractionDrawHelper(this.mTextExtractionCustomView.getTextExtractionHelper());
            getTextExtractionDrawHelper().setTranslateClickListener(getTranslateListener(R.id.progress_dialog));
            getTextExtractionDrawHelper().setCapsuleListener(getCapsuleListener());
            getTextExtractionDrawHelper().setOnSelectedTextChangeListener(getSelectedTextChangeListener());
            // Dims the image, enters selection mode and selects all recognized text, then attaches
            // the share PendingIntent so the share target the user picks is reported back.
            if (getTextExtractionDrawHelper() != null) {
                getTextExtractionDrawHelper().setDimEnabled(true);
                getTextExtractionDrawHelper().startTextSelectionByButton();
                getTextExtractionDrawHelper().selectAll();
                getTextExtractionDrawHelper().setPendingShareIntent(createShareChosenPendingIntent());
            }
        });
        // Grants the suggestions package read and write access to the image URI so it can open the
        // image while the controller works.
        if (DeviceUtils.isSupportCaptureAiOnSmartSelect()) {
            grantUriPermission("com.samsung.android.smartsuggestions", this.mImageUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            manager = new CaptureAiController(getApplicationContext(), mOcrResult, this.mImageUri);
            // The parsed capsule JSON arrives off the main thread; add it on the view's thread
            manager.setOnCompleteParserCallback((category, jsonData) -> {
                mTextExtractionCustomView.post(() -> addCapsuleFromJson(jsonData));
                return null;
            });
            // The controller runs on a pool thread; its result reaches the UI only through the
            // posted callback above.
            mExecutorService.execute(() -> manager.execute());
        }
        // Registered after all view setup; onDestroy unregisters it.
        initIntentFilter();
        // Lets other components send what == 1 to close this screen through mMessageHandler.
        mSmartSelectEnv.addMessenger(new Messenger(mMessageHandler));
    }

    /**
     * Builds an explicit broadcast to SharedComponentReceiver marked as coming from text
     * extraction. FLAG_MUTABLE lets the share chooser fill in the chosen-component extra that the
     * receiver reads, and with request code 0 and FLAG_UPDATE_CURRENT repeated calls update the
     * same PendingIntent rather than adding new ones.
     */
    public PendingIntent createShareChosenPendingIntent() {
        Intent shareChosenIntent = new Intent("action_share_chosen_component");
        shareChosenIntent.setClass(getApplicationContext(), SharedComponentReceiver.class);
        shareChosenIntent.putExtra("isFromExtractText", true);
        return PendingIntent.getBroadcast(getApplicationContext(), 0, shareChosenIntent,
                PendingIntent.FLAG_UPDATE_CURRENT |
                        PendingIntent.FLAG_MUTABLE);
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy()");
        if (getTextExtractionDrawHelper() != null) {
            getTextExtractionDrawHelper().dismissPopupMenu();
        }
        if (this.mTextExtractionCustomView != null) {
            this.mTextExtractionCustomView.closeTextTranslationWindow();
        }
        // The field is never null, but the receiver is unregistered only if initIntentFilter ran;
        // after the early finish for missing extras, unregisterReceiver throws
        // IllegalArgumentException, which is caught and logged here.
        if (this.mIntentReceiver != null) {
            try {
                unregisterReceiver(this.mIntentReceiver);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, e.toString());
            }
        }
        // Stops the pool from taking new tasks; a controller run already started is not
        // interrupted.
        mExecutorService.shutdown();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Log.i(TAG, "onPause");
        super.onPause();
    }

    @Override
    public void onResume() {
        // Returning to the foreground ends any recent-apps mode set by the receiver.
        if (mSmartSelectEnv != null) {
            mSmartSelectEnv.setRecentMode(false);
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        Log.i(TAG, "onStop, needs to check service is alive");
        // When the user only opened recent apps, the service-end check is skipped so the session
        // can resume; any other stop asks the env to check whether the service should end.
        if (!mSmartSelectEnv.getRecentMode()) {
            Log.i(TAG, "SmartSelect service is not recent mode");
            mSmartSelectEnv.checkEndService();
        }
        super.onStop();
    }

    BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i(TAG, "onReceive : Action = " + action);
            // Screen off and the two platform-specific actions close the screen after the preview
            // animation delay.
            if ("com.samsung.android.action.START_DOCK_OR_HOME".equals(action)
                    || "com.samsung.android.mirrorlink.ML_STATE".equals(action)
                    || Intent.ACTION_SCREEN_OFF.equals(action)) {
                finishActivity();
            } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String reason = intent.getStringExtra("reason");
                if (reason != null && reason.equals("recentapps")) {
                    Log.i(TAG, "onReceive : setRecentMode true");
                    if (!getSmartSelectEnv().getRecentMode()) {
                        getSmartSelectEnv().setRecentMode(true);
                    }
                }
            }
        }
    };

    /**
     * Clears recent-apps mode before finishing so the following onStop runs the service-end check,
     * then finishes 330 ms later with no transition animation.
     */
    private void finishActivity() {
        mSmartSelectEnv.setRecentMode(false);
        mHandler.postDelayed(() -> {
            finish();
            overridePendingTransition(0, 0);
        }, PREVIEW_ANIMATION_DURATION);
    }

    private void initIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction("com.samsung.android.action.START_DOCK_OR_HOME");
        filter.addAction("com.samsung.android.mirrorlink.ML_STATE");
        // Exported so that broadcasts sent from outside this app, such as the two
        // platform-specific actions, are delivered.
        registerReceiver(this.mIntentReceiver, filter, Context.RECEIVER_EXPORTED);
    }

    /**
     * Adds one capsule from the controller's parsed JSON. A literal "null" parses to JsonNull and
     * adds nothing; any other value must be a JSON object, because getAsJsonObject throws
     * IllegalStateException for arrays and primitives.
     */
    public void addCapsuleFromJson(String capsuleJson) {
        JsonElement json = JsonParser.parseString(capsuleJson);
        if (json instanceof JsonNull) {
            return;
        }
        JsonObject obj = json.getAsJsonObject();
        this.mTextExtractionCustomView.addCapsule(obj);
    }

    public static SmartSelectEnv getSmartSelectEnv() {
        return mSmartSelectEnv;
    }

    public static void setSmartSelectEnv(SmartSelectEnv env) {
        mSmartSelectEnv = env;
    }

    public static String getTag() {
        return TAG;
    }
}
