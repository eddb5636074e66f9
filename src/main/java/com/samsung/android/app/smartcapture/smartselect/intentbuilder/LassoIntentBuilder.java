package com.samsung.android.app.smartcapture.smartselect.intentbuilder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.smartselect.preview.LassoPreviewActivity;

/**
 * Launch intent for the lasso preview: an explicit intent to LassoPreviewActivity with the shared
 * extras, and with the auto-select and clear-on-back flags read from the bundle given at
 * construction.
 */
public class LassoIntentBuilder extends IntentBuilder {
    private static final String TAG = LassoIntentBuilder.class.getSimpleName();
    private Context mContext;
    private Bundle mBundle;

    public LassoIntentBuilder(Context context, Bundle bundle) {
        super();

        this.mContext = context;
        this.mBundle = bundle;
    }

    /**
     * Both arguments are ignored, and the constructor bundle is used in their place, so a null
     * bundle there drops the two flags.
     */
    @Override
    public Intent build(Intent intent, Bundle bundle) {
        Log.d(TAG, "build");

        Intent lassoIntent = new Intent(mContext, LassoPreviewActivity.class);
        return super.build(lassoIntent, mBundle);
    }
}
