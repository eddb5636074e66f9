package com.samsung.android.app.smartcapture.smartselect.intentbuilder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.smartselect.preview.OvalPreviewActivity;

/**
 * Launch intent for the oval preview: an explicit intent to OvalPreviewActivity, filled by the
 * base build with the bundle kept from the constructor.
 */
public class OvalIntentBuilder extends IntentBuilder {
    private static final String TAG = OvalIntentBuilder.class.getSimpleName();
    private Context mContext;
    private Bundle mBundle;

    public OvalIntentBuilder(Context context, Bundle bundle) {
        super();

        this.mContext = context;
        this.mBundle = bundle;
    }

    /**
     * The passed intent and bundle are ignored. The stored mBundle supplies the auto-select and
     * clear-on-back flags, or leaves them out when null.
     */
    @Override
    public Intent build(Intent intent, Bundle bundle) {
        Log.d(TAG, "build");

        Intent ovalIntent = new Intent(mContext, OvalPreviewActivity.class);
        return super.build(ovalIntent, mBundle);
    }
}
