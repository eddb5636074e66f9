/*
 * Fragment for every origin other than screen write. On creation it looks up the screenshot file
 * state for the intent's transaction id, then decides from device and settings conditions whether
 * its overlay may appear. If not, it flags the screenshot for clipboard copy and stops itself; if
 * so, it registers its main view and clears that flag. A transaction id with no recorded state
 * stops the fragment at once without touching any state.
 */
package com.samsung.android.app.scrollcapture;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.samsung.android.app.scrollcapture.util.Assert;
import com.samsung.android.app.scrollcapture.util.Log;
import com.samsung.android.app.scrollcapture.util.ScrollCaptureUtils;
import com.samsung.android.app.scrollcapture.util.UsabilityLogging;

public class ServiceFragmentForStandAlone extends ScrollCaptureBaseServiceFragment {
    private static final String TAG = ServiceFragmentForStandAlone.class.getSimpleName();

    protected MainUiViewForStandAlone mContentView;

    public ServiceFragmentForStandAlone(Context context, Intent startIntent) {
        super(context, startIntent);
    }

    //*****************************************************************************************
    //* Fragment lifecycle related methods
    //*****************************************************************************************
    @Override
    public void onCreate() {
        Log.i(TAG, "onCreate : id=" + getId());

        super.onCreate();

        final Context context = getContext();

        UsabilityLogging.sendSmartCaptureEnableStateLog(context);

        // Check whether the UI can be shown or not.
        Intent startIntent = getStartIntent();
        String origin = startIntent.getStringExtra("origin");
        // A value of -1 means the intent carried no transaction id, so no file state is consulted
        // or updated.
        long transactionId = startIntent.getLongExtra("transactionId", -1);
        GlobalScreenshotFileManager.ScreenshotFileState state = null;
        GlobalScreenshotFileManager screenshotFileManager = GlobalScreenshotFileManager.getInstance(context);
        Assert.notNull(screenshotFileManager);

        Log.i(TAG, "onCreate : Origin=" + origin + ", TrId=" + transactionId);

        if (transactionId != -1) {
            state = screenshotFileManager.getFileState(transactionId);
            // A known id with no recorded state ends the fragment before any UI or state decision
            // is made.
            if(state == null) {
                Log.d(TAG, "onCreate() state is null, so destroy service");
                stopFragment();
                return;
            }
        }

        boolean canShow = canShowUi(origin);

        if (!canShow) {
            Log.e(TAG, "onCreate : The UI will not show");

            if (state != null) {
                // With no overlay the screenshot is flagged for clipboard copy; the shown branch
                // below clears the same flag.
                state.mShouldBeCopiedToClipboard = true;
                screenshotFileManager.updateFileState(state);
            }

            // Finishing this fragment will implicitly destroy the hosting service.
            stopFragment();
        } else {
            mContentView = new MainUiViewForStandAlone(context, this, getStartIntent());
            // The view is registered only on this branch, so on the refused path mContentView
            // stays null and getContentView returns null.
            registerUi(mContentView, "SmartCapture");

            if (state != null) {
                state.mShouldBeCopiedToClipboard = false;
                screenshotFileManager.updateFileState(state);
            }
        }
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy : id=" + getId());

        unregisterUi();

        // Super should be called after unregisterUi().
        super.onDestroy();
    }

    @Override
    protected ScrollCaptureAbstractMainUiView getContentView() {
        return mContentView;
    }

    //*****************************************************************************************
    //* Private methods
    //*****************************************************************************************
    private boolean canShowUi(String origin) {
        // Checks run in order: boot finished, the top activity has not reserved the app-switch
        // key, setup wizard done, the feature setting on, keyguard off, emergency mode off, and
        // cover open. The first failing check decides the result.
        boolean result = true;
        final Context context = getContext();

        if (!ScrollCaptureUtils.isBootCompleted()) {
            Log.e(TAG, "canShowUi : Booting not completed yet.");
            result = false;
        } else {
            ComponentName topmostActivity = ScrollCaptureUtils.getTopMostActivity(context);
            // When no top activity can be resolved, this check is skipped.
            if (topmostActivity != null) {
                // An activity that requested the app-switch key for itself blocks the overlay, and
                // the method returns early without running the remaining checks.
                boolean isRecentAppNotAllowed = ScrollCaptureUtils.isSystemKeyEventRequested(
                        topmostActivity, KeyEvent.KEYCODE_APP_SWITCH);

                if (isRecentAppNotAllowed) {
                    Log.e(TAG, "canShowUi : Launching recent app is not allowed at this activity - " +
                            topmostActivity);

                    return false;
                }
            }

            if (!ScrollCaptureUtils.isSetupWizardCompleted(context)) {
                Log.e(TAG, "canShowUi : Setup wizard is not finished yet");
                result = false;
            } else if (!ScrollCaptureUtils.isSmartCaptureEnabled(context)) {
                Log.e(TAG, "canShowUi : Smart capture setting is disabled");
                result = false;
            } else if (ScrollCaptureUtils.isKeyguardEnabled(context)) {
                Log.e(TAG, "canShowUi : Keyguard is enabled");
                result = false;
            } else if (ScrollCaptureUtils.isEmergencyMode(context)) {
                Log.e(TAG, "canShowUi : Emergency mode is enabled");
                result = false;
            } else if (ScrollCaptureUtils.isCoverClosed(context)) {
                Log.e(TAG, "canShowUi : Cover is closed");
                result = false;
            }
        }
        return result;
    }

}
