package com.samsung.android.app.smartcapture.smartselect.intentbuilder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.smartselect.preview.RectanglePreviewActivity;

/**
 * Launch intent for the rectangle preview: an explicit intent to RectanglePreviewActivity, with
 * the shared extras and the flags from the bundle held since construction.
 */
public class RectangleIntentBuilder extends IntentBuilder {
    private static final String TAG = RectangleIntentBuilder.class.getSimpleName();
    private Context mContext;
    private Bundle mBundle;

    public RectangleIntentBuilder(Context context, Bundle bundle) {
        super();
        this.mContext = context;
        this.mBundle = bundle;
    }

    /**
     * The arguments are ignored. The constructor's mBundle is passed on, so its auto-select and
     * clear-on-back values reach the preview, and they are left out when mBundle is null.
     */
    @Override
    public Intent build(Intent intent, Bundle bundle) {
        Log.d(TAG, "build");

        Intent rectangleIntent = new Intent(mContext, RectanglePreviewActivity.class);
        return super.build(rectangleIntent, mBundle);
    }
}
