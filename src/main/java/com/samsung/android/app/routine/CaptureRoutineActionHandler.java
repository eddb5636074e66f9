/*
 * Answers a routines SDK for two action tags, one that takes a screenshot and one that starts the
 * screen recorder, and rejects every other tag. isSupported reports whether a tag can run, and
 * onPerformAction runs it. A screenshot is requested by sending a permission-guarded broadcast,
 * while recording starts the recorder service directly; both then report success through the
 * callback. Parameter queries return nothing or an empty label, reverse actions do nothing, and
 * error dialogs always carry the same fixed text.
 */
package com.samsung.android.app.routine;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.samsung.android.app.smartcapture.baseutil.feature.FeatureUtils;
import com.samsung.android.app.smartcapture.screenrecorder.util.Log;
import com.samsung.android.app.smartcapture.screenrecorder.util.ScreenRecorderUtils;
import com.samsung.android.sdk.routines.v3.data.ActionResult;
import com.samsung.android.sdk.routines.v3.data.ErrorContents;
import com.samsung.android.sdk.routines.v3.data.ParameterValues;
import com.samsung.android.sdk.routines.v3.data.SupportStatus;
import com.samsung.android.sdk.routines.v3.interfaces.ActionResultCallback;
import com.samsung.android.sdk.routines.v3.interfaces.ResponseCallback;
import com.samsung.android.sdk.routines.v3.interfaces.RoutineActionHandler;

public class CaptureRoutineActionHandler implements RoutineActionHandler {
    private final String TAG = CaptureRoutineActionHandler.class.getSimpleName();
    private final String TAG_ACTION_SCREENSHOT = "action_screenshot";
    private final String TAG_ACTION_SCREEN_RECORDER = "action_screen_recorder";
    private final String EXTRA_CAPTURE_ORIGIN = "capturedOrigin";
    /**
     * Value stored under EXTRA_CAPTURE_ORIGIN in every screenshot broadcast this class sends.
     */
    private final int CAPTURE_ORIGIN_BIXBY = 5;
    private final String ACTION_SCREENSHOT = "com.samsung.android.capture.ScreenshotExecutor";
    /**
     * Passed as the receiver permission to sendBroadcast, so only receivers holding it get the
     * screenshot request.
     */
    private final String PERMISSION_CAPTURE = "com.samsung.permission.CAPTURE";

    /**
     * Fire-and-forget: nothing here learns whether a receiver took the screenshot, so the caller
     * cannot tell a delivered request from a dropped one.
     */
    private void sendScreenshotBroadcast(@NonNull Context context) {
        Log.i(TAG, "Send Screenshot broadcast");

        Intent intent = new Intent(ACTION_SCREENSHOT);
        intent.putExtra(EXTRA_CAPTURE_ORIGIN, CAPTURE_ORIGIN_BIXBY);

        context.sendBroadcast(intent, PERMISSION_CAPTURE);
    }

    /**
     * The callback is never invoked, so a caller waiting on this response gets none.
     */
    @Override
    public void getCurrentParameterValues(
            @NonNull Context context,
            @NonNull String tag,
            @NonNull ParameterValues parameterValues,
            long contextId,
            @NonNull ResponseCallback<ParameterValues> callback) {
        //NO-op
    }

    @Override
    public void getParameterLabel(
            @NonNull Context context,
            @NonNull String tag,
            @NonNull ParameterValues parameterValues,
            long contextId,
            @NonNull ResponseCallback<String> callback) {
        // Every tag gets the same empty label, and the callback is answered at once.
        callback.setResponse("");
    }

    @NonNull
    @Override
    public SupportStatus isSupported(
            @NonNull Context context,
            @NonNull String tag) {
        // Switching on a null String would throw NullPointerException, which is why tag must be
        // non-null.
        switch (tag) {
            case TAG_ACTION_SCREENSHOT:
                return SupportStatus.SUPPORTED;

            case TAG_ACTION_SCREEN_RECORDER:
                // Checked on every call, so the recorder action's support follows the feature
                // flag's value at query time.
                if (FeatureUtils.isScreenRecorderEnabled()) {
                    return SupportStatus.SUPPORTED;
                }
                return SupportStatus.NOT_SUPPORTED;

            default:
                return SupportStatus.NOT_SUPPORTED;
        }
    }

    @Override
    public void onPerformAction(
            @NonNull Context context,
            @NonNull String tag,
            @NonNull ParameterValues parameterValues,
            long contextId,
            @NonNull ActionResultCallback callback) {
        final ActionResult actionResult;

        switch (tag) {
            case TAG_ACTION_SCREENSHOT:
                sendScreenshotBroadcast(context);
                actionResult = new ActionResult.Default(ActionResult.ResultCode.SUCCESS);
                break;

            case TAG_ACTION_SCREEN_RECORDER:
                // The quick-settings tile calls this same method with true.
                ScreenRecorderUtils.startRecorderService(context, false);
                actionResult = new ActionResult.Default(ActionResult.ResultCode.SUCCESS);
                break;

            default:
                Log.i(TAG, "onPerformAction: unknown action");
                actionResult = new ActionResult.Default(ActionResult.ResultCode.FAIL_NOT_AVAILABLE);
                break;
        }

        // Each branch assigns actionResult exactly once, so the callback fires once per call,
        // including FAIL_NOT_AVAILABLE for unknown tags.
        callback.actionFinished(actionResult);
    }

    @Override
    public void onPerformReverseAction(
            @NonNull Context context,
            @NonNull String tag,
            @NonNull ParameterValues parameterValues,
            long contextId) {
        //NO-OP
    }

    @Override
    @NonNull
    public ErrorContents onRequestErrorDialogContents(
            @NonNull Context context,
            @NonNull String tag,
            int errorCode,
            long contextId) {
        // errorCode is only logged; the title and message below are identical for every tag and
        // code.
        Log.i(TAG, "onRequestErrorDialogContents : " + errorCode);

        final ErrorContents.Builder builder =
                new ErrorContents.Builder("Action valid state is not checked, Make Action state "
                        + "valid");
        builder.setDialogTitle("Action Not Performed");

        return builder.build();
    }
}
