/*
 * Launch intent for the GIF preview screen: an explicit intent to GifPreviewActivity carrying the
 * preview image path plus the shared crop, repository and web data extras.
 */
package com.samsung.android.app.smartcapture.smartselect.intentbuilder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.smartselect.preview.GifPreviewActivity;

public class GifIntentBuilder extends IntentBuilder {
    private static final String TAG = GifIntentBuilder.class.getSimpleName();

    private Context mContext;

    public GifIntentBuilder(Context context) {
        super();
        this.mContext = context;
    }

    /**
     * The passed intent and bundle are ignored. A fresh explicit intent is filled instead.
     */
    @Override
    public Intent build(Intent intent, Bundle bundle) {
        Log.d(TAG, "build");

        Intent gifIntent = new Intent(mContext, GifPreviewActivity.class);
        gifIntent.putExtra("previewImageFilePath", getPreviewImagePath());

        // Passing a null bundle means the auto-select and clear-on-back flags are not added for
        // GIF previews.
        return super.build(gifIntent, null);
    }
}
