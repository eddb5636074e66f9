/*
 * Decides, when created, whether to show the smart capture UI for a screenshot, and records that
 * choice in the screenshot's file state. onCreate reads the origin, the transaction id and a
 * GlobalScreenshotParams bundle from the start intent, looks up the file state for the
 * transaction, and asks canShowUi for a verdict. When the UI may be shown, it builds and registers
 * a MainUiViewForStandAlone and marks the state as not to be copied to the clipboard. Otherwise it
 * sends an announcement event with the saved-screenshot string, marks the state for the clipboard,
 * and stops the fragment. onDestroy unregisters the UI before the base teardown.
 */
package com.samsung.android.app.smartcapture.screenshot;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.device.DexUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Assert;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.scrollcapture.util.GlobalScreenshotFileManager;
import com.samsung.android.app.smartcapture.baseutil.scrollcapture.util.ScrollCaptureUtils;
import com.samsung.android.app.smartcapture.baseutil.scrollcapture.util.UsabilityLogging;
import com.samsung.android.app.smartcapture.baseutil.setting.GlobalScreenshotParams;

public class ServiceFragmentForStandAlone extends ScrollCaptureBaseServiceFragment {

    private static final String TAG = ServiceFragmentForStandAlone.class.getSimpleName();

    /**
     * Set only when canShowUi passes. It stays null on the paths that stop the fragment, so
     * getContentView returns null there.
     */
    protected MainUiViewForStandAlone mContentView;

    /**
     * Kept so canShowUi can check for sub-display capture. It is null when createInstance returns
     * null for the intent's bundle.
     */
    private GlobalScreenshotParams mGlobalScreenshotParams;

    public ServiceFragmentForStandAlone(Context context, Intent intent) {
        super(context, intent);
    }

    @Override
    public ScrollCaptureAbstractMainUiView getContentView() {
        return mContentView;
    }

    @Override
    public void onCreate() {
        Log.i(TAG, "onCreate : id=" + getId());
        super.onCreate();
        Context context = getContext();
        UsabilityLogging.sendSmartCaptureEnableStateLog(context);
        Intent startIntent = getStartIntent();
        String origin = startIntent.getStringExtra("origin");

        // -1 means no transaction id was supplied. In that case no file state is looked up, and
        // state stays null for the rest of onCreate.
        long transactionId = startIntent.getLongExtra("transactionId", -1);
        GlobalScreenshotParams globalScreenshotParams =
                GlobalScreenshotParams.createInstance(
                        startIntent.getBundleExtra("globalScreenshotParams"));
        mGlobalScreenshotParams = globalScreenshotParams;
        // These defaults apply when no params are present: the UI counts as visible and the
        // capture counts as not taken on the desktop, so only the other canShowUi checks can block
        // it.
        boolean isSmartCaptureVisible = true;
        boolean isCapturedOnDesktop = false;
        if (globalScreenshotParams != null) {
            isSmartCaptureVisible = globalScreenshotParams.isSmartCaptureVisible();
            isCapturedOnDesktop = globalScreenshotParams.isCapturedOnDesktop();
        }
        GlobalScreenshotFileManager fileManager = GlobalScreenshotFileManager.getInstance(context);
        Assert.notNull(fileManager);

        GlobalScreenshotFileManager.ScreenshotFileState state = null;

        Log.i(TAG, "onCreate : Origin=" + origin + ", TrId=" + transactionId);
        // If an id is supplied but the file manager has no state for it, the fragment stops at
        // once, before any UI or clipboard decision is made.
        if (transactionId != -1) {
            state = fileManager.getFileState(transactionId);
            if (state == null) {
                Log.d(TAG, "onCreate() state is null, so destroy service");
                stopFragment();
                return;
            }
        }

        // Example: transactionId 7 with a known state and every check passing gives a registered
        // UI, and the state is saved with mShouldBeCopiedToClipboard set to false.
        if (canShowUi(origin, isSmartCaptureVisible, isCapturedOnDesktop)) {
            mContentView = new MainUiViewForStandAlone(context, this, getStartIntent());
            registerUi(mContentView, "SmartCapture");
            // Without a transaction id there is no state to update, but the UI is still shown.
            if (state != null) {
                state.mShouldBeCopiedToClipboard = false;
                fileManager.updateFileState(state);
            }
            return;
        }

        // If smart capture ui will not be shown, the screen capture result file will be copied to clipboard
        Log.e(TAG,"onCreate : The UI will not show");
        String announcementStr = context.getString(R.string.screenshot_saved_announcement);
        DeviceUtils.sendAnnouncementEvent(context, announcementStr);
        // When there is no state, nothing is recorded about the clipboard, and stopFragment runs
        // either way.
        if (state != null) {
            state.mShouldBeCopiedToClipboard = true;
            fileManager.updateFileState(state);
        }
        stopFragment();
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy : id=" + getId());
        unregisterUi();
        super.onDestroy();
    }

    /**
     * Runs the checks in a fixed order and returns false at the first one that blocks the UI,
     * logging the reason; it returns true only when every check passes. Because each failing
     * branch returns at once, the order decides which reason is logged and which later device
     * queries are skipped.
     */
    private boolean canShowUi(String origin, boolean isSmartCaptureVisible, boolean isCapturedOnDesktop) {
        Context context = getContext();
        if (!DeviceUtils.isBootCompleted()) {
            Log.e(TAG, "canShowUi : Booting not completed yet.");
            return false;
        }
        ComponentName topMostActivity = DeviceUtils.getTopMostActivity(context);
        // A null top activity skips this check. Otherwise the UI is blocked when that activity has
        // requested the app-switch key for itself.
        if (topMostActivity != null &&
                ScrollCaptureUtils.isSystemKeyEventRequested(topMostActivity, KeyEvent.KEYCODE_APP_SWITCH)) {
            Log.e(TAG, "canShowUi : Launching recent app is not allowed at this activity - "
                    + topMostActivity);
            return false;
        }

        if (!DeviceUtils.isSmartCaptureEnabled(context)) {
            Log.e(TAG, "canShowUi : Smart capture setting is disabled");
            return false;
        }

        if (DeviceUtils.isKeyguardEnabled(context)) {
            Log.e(TAG, "canShowUi : Keyguard is enabled");
            return false;
        }

        // Both conditions must hold: the keyguard edit activity being on top blocks the UI only
        // when swipe keyguard is also enabled.
        if (DeviceUtils.isKeyguardEditActivityTop(context)
                && DeviceUtils.isSwipeKeyguardEnabled(context)) {
            Log.e(TAG, "canShowUi : Keyguard edit activity is top");
            return false;
        }

        if (DeviceUtils.isEmergencyMode(context)) {
            Log.e(TAG, "canShowUi : Emergency mode is enabled");
            return false;
        }

        // A closed cover blocks the UI only when DexUtils reports that the UI would not be shown
        // on the desktop, given whether the capture was taken there.
        if (DeviceUtils.isCoverClosed(context)
                && !DexUtils.isUiDisplayedInDesktop(context, isCapturedOnDesktop)) {
            Log.e(TAG, "canShowUi : Cover is closed");
            return false;
        }

        if (!isSmartCaptureVisible) {
            Log.e(TAG, "canShowUi : isSmartCaptureVisible is false");
            return false;
        }

        // Null params skip this check, which matches the defaults set in onCreate.
        if (mGlobalScreenshotParams != null
                && mGlobalScreenshotParams.isSubDisplayCapture()) {
            Log.e(TAG, "canShowUi : Folded flip screen");
            return false;
        }

        if (!DeviceUtils.isSetupWizardCompleted(context)) {
            Log.e(TAG, "canShowUi : Setup wizard is not finished yet");
            return false;
        }
        return true;
    }
}
