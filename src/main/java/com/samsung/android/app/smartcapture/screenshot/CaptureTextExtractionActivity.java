/*
 * Shows a captured image for text extraction: onCreate reads the image URI, OCR result, path and
 * flags from the intent extras, then sets up the custom view and, where the Capture AI feature
 * exists, starts a CaptureAiController on a four-thread pool. The controller's parse callback
 * hands JSON back through the view's post queue, and addCapsule turns it into a capsule on the
 * view. Static call* methods let runnables reach the private steps. A receiver registered in
 * onCreate closes the screen on dock/home, mirror-link or screen-off broadcasts. onDestroy
 * releases the controller, popups, receiver and pool.
 */
package com.samsung.android.app.smartcapture.screenshot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult;
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper;
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.samsungaccount.SamsungAccountCommonActivity;
import com.samsung.android.app.smartcapture.baseutil.view.ViewHelper;
import com.samsung.android.app.smartcapture.solution.classification.category.CaptureAiController;
import com.samsung.android.app.smartcapture.toolbar.model.TextExtractionConfiguration;
import com.samsung.android.app.smartcapture.toolbar.view.textextraction.TextExtractionCustomView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;

public class CaptureTextExtractionActivity extends SamsungAccountCommonActivity {
    private static final String TAG = "CaptureTextExtractionActivity";
    private Context mContext;
    private Uri mImageUri;
    private OcrResult mOcrResult;
    /**
     * Read from the "already_extracted" extra; when true and the feature is supported, text
     * selection is not started and the activity closes soon after the Capture AI work is queued.
     */
    private Boolean mClickedFromOnDeviceAction = false;

    /**
     * Shut down in onDestroy, which lets already queued tasks run but rejects new ones.
     */
    ExecutorService mExecutorService = Executors.newFixedThreadPool(4);

    /**
     * Assigned only in onClickCaptureAi, so it stays null on devices without the Capture AI
     * feature; onDestroy checks for that.
     */
    CaptureAiController manager = null;
    private String mPath;
    private TextExtractionCustomView mTextExtractionCustomView;
    BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i(getLogTag(), "onReceive : Action = " + action);
            // Only three of the four filtered actions close the screen; CLOSE_SYSTEM_DIALOGS is
            // logged and ignored, so the broadcast onCreate sends itself does not finish this
            // activity.
            if (!"com.samsung.android.action.START_DOCK_OR_HOME".equals(action)
                    && !"com.samsung.android.mirrorlink.ML_STATE".equals(action)
                    && !"android.intent.action.SCREEN_OFF".equals(action)) {
                return;
            }
            finishActivity();
        }
    };

    private void finishActivity() {
        // The no-argument Handler binds to the calling thread's looper, and the runnable runs
        // after a 100 ms delay.
        new Handler().postDelayed(new CaptureTextExtractionRunnable(this, 0), 100L);
    }

    private void initIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.SCREEN_OFF");
        intentFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        intentFilter.addAction("com.samsung.android.action.START_DOCK_OR_HOME");
        intentFilter.addAction("com.samsung.android.mirrorlink.ML_STATE");
        // The receiver is unregistered in onDestroy.
        registerReceiver(this.mIntentReceiver, intentFilter, Context.RECEIVER_EXPORTED);
    }

    // Entry points used by the runnables that post work back to this activity.
    public static void callHideSnackBar(CaptureTextExtractionActivity activity) {
        activity.hideSnackBar();
    }

    public static void callExecuteManager(CaptureTextExtractionActivity activity) {
        activity.executeManager();
    }

    public static void callAddCapsule(CaptureTextExtractionActivity activity, String json) {
        activity.addCapsule(json);
    }

    public static void callSetupTextExtraction(CaptureTextExtractionActivity activity, boolean isPartialCapture) {
        activity.setupTextExtraction(isPartialCapture);
    }

    public static void callFinishWithoutTransition(CaptureTextExtractionActivity activity) {
        activity.finishWithoutTransition();
    }

    public static void callFinishActivity(CaptureTextExtractionActivity activity) {
        activity.finishActivity();
    }

    private void finishWithoutTransition() {
        finish();
        // Passing 0 for both animations after finish suppresses the exit transition.
        overridePendingTransition(0, 0);
    }

    private void addCapsule(String json) {
        // A JSON null means there is nothing to add, so no capsule is created.
        JsonElement element = JsonParser.parseString(json);
        if (element instanceof JsonNull) {
            return;
        }
        // Only a JSON null is filtered out; an array or primitive makes getAsJsonObject throw
        // IllegalStateException.
        JsonObject jsonObject = element.getAsJsonObject();
        this.mTextExtractionCustomView.addCapsule(jsonObject);
    }

    private Unit onParseComplete(String category, String jsonData) {
        // Posting to the view runs addCapsule on its UI thread whatever thread the parser calls
        // back on.
        this.mTextExtractionCustomView.post(() -> addCapsule(jsonData));
        return null;
    }

    private void executeManager() {
        this.manager.execute();
    }

    private void hideSnackBar() {
        this.mTextExtractionCustomView.hideSnackBar();
    }

    /**
     * A partial capture passes an empty source string to the configuration, otherwise "capture".
     */
    private void setupTextExtraction(boolean isPartialCapture) {
        TextExtractionConfiguration textExtractionConfiguration = new TextExtractionConfiguration(
                R.id.capsule_layout, R.layout.vision_text_help_popup,
                R.id.vision_text_help_text_container, this.mImageUri, this.mOcrResult,
                isPartialCapture ? "" : "capture", this.mPath);
        this.mTextExtractionCustomView.initVTHelper(textExtractionConfiguration);
        setHideSnackbarRunnable(new CaptureTextExtractionRunnable(this, 1));
        // The draw helper is read only after initVTHelper has taken the configuration.
        setTextExtractionDrawHelper(this.mTextExtractionCustomView.getTextExtractionHelper());
        getTextExtractionDrawHelper()
                .setTranslateClickListener(getTranslateListener(R.id.progress_dialog));
        getTextExtractionDrawHelper().setCapsuleListener(getCapsuleListener());
        getTextExtractionDrawHelper()
                .setOnSelectedTextChangeListener(getSelectedTextChangeListener());
        getTextExtractionDrawHelper()
                .setProgressBarCallback(new TextExtractionDrawHelper.ProgressBarCallback() {
                    @Override
                    public void finishProgressBar() {
                        ((ProgressBar) findViewById(R.id.progress_dialog)).setVisibility(View.GONE);
                    }

                    @Override
                    public void startProgressBar() {
                        ((ProgressBar) findViewById(R.id.progress_dialog)).setVisibility(View.VISIBLE);
                    }
                });
        // Without the feature the flag is forced false, so selection is started even when the
        // intent said the text was already extracted.
        if (!DeviceUtils.isSupportCaptureAiFeature()) {
            this.mClickedFromOnDeviceAction = false;
        }
        if (getTextExtractionDrawHelper() == null || this.mClickedFromOnDeviceAction) {
            return;
        }
        // Dimming is enabled before selection starts; both steps are skipped when the flag is
        // still true.
        getTextExtractionDrawHelper().setDimEnabled(true);
        getTextExtractionDrawHelper().startTextSelectionByButton();
    }

    public static String getLogTag() {
        return TAG;
    }

    private void onClickCaptureAi() {
        CaptureAiController captureAiController = new CaptureAiController(this.mContext, this.mOcrResult,
                this.mImageUri);
        // Kept in manager so onDestroy can call finish on it.
        this.manager = captureAiController;
        // The callback is set before the task is submitted, so it is in place before any work runs
        // on the pool.
        captureAiController.setOnCompleteParserCallback(
                (category, jsonData) -> onParseComplete(category, jsonData));
        this.mExecutorService.execute(new CaptureTextExtractionRunnable(this, 2));
        // With already-extracted input the work stays queued on the pool while the activity closes
        // after the 100 ms delay.
        if (this.mClickedFromOnDeviceAction) {
            finishActivity();
        }
    }

    public void onBackPressed() {
        TextExtractionCustomView textExtractionCustomView = this.mTextExtractionCustomView;
        // Null when onCreate returned early for missing extras.
        if (textExtractionCustomView != null) {
            textExtractionCustomView.clearSelection();
        }
        super.onBackPressed();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Log.i(TAG, "onCreate");
        this.mContext = getApplicationContext();
        setContentView(R.layout.vision_text_layout);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Missing extras finish the activity before the receiver is registered; onDestroy's catch
        // covers unregistering a receiver that was never registered.
        if (extras == null) {
            finish();
            return;
        }
        this.mClickedFromOnDeviceAction = extras.getBoolean("already_extracted");
        this.mImageUri = (Uri) extras.getParcelable("uri");
        this.mOcrResult = (OcrResult) extras.getParcelable("ocr");
        this.mPath = extras.getString("path");
        // Read from the intent, defaulting to false, and passed to the posted key callback.
        boolean booleanExtra = intent.getBooleanExtra("isPartialCapture", false);
        ViewHelper.setFullScreenBlur(findViewById(R.id.blur_background),
                this.mContext.getResources().getDimensionPixelSize(R.dimen.activity_corner_blur_radius),
                getColor(R.color.vision_text_background_view_bg_color), isInMultiWindowMode());
        getWindow().setNavigationBarColor(getColor(R.color.vision_text_background_view_bg_color));
        TextExtractionCustomView textExtractionCustomView = (TextExtractionCustomView) findViewById(
                R.id.visionTextView);
        this.mTextExtractionCustomView = textExtractionCustomView;
        textExtractionCustomView.setImageURI(this.mImageUri);
        this.mTextExtractionCustomView.setHostActivity(this);
        // View.post defers the runnable until the view is attached; nothing is posted without an
        // image URI.
        if (this.mImageUri != null) {
            this.mTextExtractionCustomView
                    .post(new KeyCallbackRunnable(this, booleanExtra, 0));
        }
        // onClickCaptureAi must run after mTextExtractionCustomView is assigned, because its parse
        // callback posts to that view.
        if (DeviceUtils.isSupportCaptureAiFeature()) {
            onClickCaptureAi();
        }
        initIntentFilter();
        // This broadcast is also received by mIntentReceiver, which ignores its action.
        this.mContext.sendBroadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
    }

    public void onDestroy() {
        Log.i(TAG, "onDestroy()");
        // The controller is finished before the views it may still post capsules to are closed.
        CaptureAiController captureAiController = this.manager;
        if (captureAiController != null) {
            captureAiController.finish();
        }
        if (getTextExtractionDrawHelper() != null) {
            getTextExtractionDrawHelper().dismissPopupMenu();
        }
        TextExtractionCustomView textExtractionCustomView = this.mTextExtractionCustomView;
        if (textExtractionCustomView != null) {
            textExtractionCustomView.closeTextTranslationWindow();
        }
        BroadcastReceiver broadcastReceiver = this.mIntentReceiver;
        if (broadcastReceiver != null) {
            // IllegalArgumentException here means the receiver was not registered, as after the
            // early return in onCreate.
            try {
                unregisterReceiver(broadcastReceiver);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, e.toString());
            }
        }
        this.mExecutorService.shutdown();
        super.onDestroy();
    }
}
