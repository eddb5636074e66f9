/*
 * Starts the pin UI service instead of a preview activity. The no-argument build fills a service
 * intent with the shared selection extras, a scale rate worked out from the crop rectangle, and
 * whether the screen is in split or popup window mode. launchIntent starts that service as the
 * focused user, then hides the env's toast and asks a running env service to stop.
 */
package com.samsung.android.app.smartcapture.smartselect.intentbuilder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.UserHandle;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.reflections.MultiWindowManagerReflection;
import com.samsung.android.app.smartcapture.baseutil.sep.SepWrapper;
import com.samsung.android.app.smartcapture.smartselect.env.SmartSelectEnv;
import com.samsung.android.app.smartcapture.smartselect.util.SmartClipUtils;

public class PinIntentBuilder extends IntentBuilder {
    private static final String TAG = PinIntentBuilder.class.getSimpleName();

    /**
     * Named by string within this app's own package.
     */
    private static final String PIN_UI_SERVICE_CLASS_NAME =
            "com.samsung.android.app.smartcapture.pinscreen.pin.PinUiService";

    private Context mContext;

    public PinIntentBuilder(Context context) {
        super();
        this.mContext = context;
    }

    /**
     * An overload, not an override. It adds no activity flags and no auto-select values, and it
     * needs the crop rectangle to be set for the scale rate.
     */
    public Intent build() {
        Log.d(TAG, "build");

        Bundle smartClipBundle = new Bundle();
        smartClipBundle.putParcelable("cropRect", getCropRect());
        smartClipBundle.putParcelable("repository", getRepository());
        smartClipBundle.putParcelable("webData", getWebData());

        Intent serviceIntent = new Intent();
        serviceIntent.setClassName(mContext.getPackageName(), PIN_UI_SERVICE_CLASS_NAME);
        serviceIntent.putExtras(smartClipBundle);

        serviceIntent.putExtra("savedFilePath", getSavedFilePath());
        serviceIntent.putExtra("cropPointList", getCropPointList());
        serviceIntent.putExtra("topApplication", getTopApplication());
        serviceIntent.putExtra("resizeScaleRate",
                SmartClipUtils.getPintoScreenScaleUpRate(mContext, getCropRect()));
        MultiWindowManagerReflection multiWindowMgr = new MultiWindowManagerReflection();
        // True for either split-screen or popup window mode.
        serviceIntent.putExtra("isMultiWindow",
                multiWindowMgr.isInSplitWindow() || multiWindowMgr.isInPopupWindow());

        return serviceIntent;
    }

    /**
     * Order matters: the service is started first, then the toast is hidden and the env is
     * stopped. The intent is sent with mContext, not with the context argument.
     */
    @Override
    public void launchIntent(Context context, SmartSelectEnv smartCaptureEnv) {
        Log.d(TAG, "startService");

        Intent serviceIntent = build();
        // The focused user may differ from the user this code runs as, so the service is started
        // as that user.
        final int focusedUserId =
                DeviceUtils.getFocusedUserId(mContext);
        Log.d(TAG , "focusedUserId : " + focusedUserId);
        UserHandle userHandle = DeviceUtils.createUserHandle(focusedUserId);
        SepWrapper.Context.semStartServiceAsUser(mContext, serviceIntent, userHandle);
        if (smartCaptureEnv.getToastManager() != null) {
            smartCaptureEnv.getToastManager().setToastVisibility(false);
        }
        // The stop is requested only while the env service is alive, so no stop is sent to a
        // service that is already down.
        if (smartCaptureEnv.isServiceAlive()) {
            smartCaptureEnv.requestStop();
        }
    }
}
