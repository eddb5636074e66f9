/*
 * Builds the LASSO_MODE collaborators. The selectable flags come from SelectableActionFactory and
 * the shape file looker and collector from ClipperFactoryHelper's defaults, so only the crop view
 * and the preview intent builder are written here.
 */
package com.samsung.android.app.smartcapture.smartselect.factory;

import android.content.Context;
import android.os.Bundle;

import com.samsung.android.app.smartcapture.smartselect.env.SmartSelectEnv;
import com.samsung.android.app.smartcapture.smartselect.intentbuilder.IntentBuilder;
import com.samsung.android.app.smartcapture.smartselect.intentbuilder.LassoIntentBuilder;
import com.samsung.android.app.smartcapture.smartselect.view.CropView;
import com.samsung.android.app.smartcapture.smartselect.view.CropViewSelectListener;
import com.samsung.android.app.smartcapture.smartselect.view.LassoSelectableCropView;

public class LassoClipperFactory extends SelectableActionFactory implements ClipperFactoryHelper {

    @Override
    public CropView createCropView(Context context, SmartSelectEnv smartSelectEnv, CropViewSelectListener cropViewSelectListener) {
        return new LassoSelectableCropView(context, smartSelectEnv, cropViewSelectListener);
    }

    @Override
    public IntentBuilder createPreviewIntentBuilder(Context context) {
        // getBundle builds a fresh Bundle with both flags true, so the lasso intent builder
        // receives auto-select and clear-on-back both enabled.
        Bundle bundle = getBundle();
        return new LassoIntentBuilder(context, bundle);
    }
}
