/*
 * Builds the RECTANGLE_MODE collaborators that ClipperFactoryManager returns when the launch mode
 * is MODE_SPEN. Both action flags come from SelectableActionFactory as true, and the shape looker
 * and collector come from ClipperFactoryHelper's defaults, leaving only the crop view and intent
 * builder to this class.
 */
package com.samsung.android.app.smartcapture.smartselect.factory;

import android.content.Context;
import android.os.Bundle;

import com.samsung.android.app.smartcapture.smartselect.env.SmartSelectEnv;
import com.samsung.android.app.smartcapture.smartselect.intentbuilder.IntentBuilder;
import com.samsung.android.app.smartcapture.smartselect.intentbuilder.RectangleIntentBuilder;
import com.samsung.android.app.smartcapture.smartselect.view.CropView;
import com.samsung.android.app.smartcapture.smartselect.view.CropViewSelectListener;
import com.samsung.android.app.smartcapture.smartselect.view.RectangleSelectableCropView;

public class RectangleSelectableClipperFactory extends SelectableActionFactory implements ClipperFactoryHelper {

    @Override
    public CropView createCropView(Context context, SmartSelectEnv smartSelectEnv, CropViewSelectListener cropViewSelectListener) {
        return new RectangleSelectableCropView(context, smartSelectEnv, cropViewSelectListener);
    }

    @Override
    public IntentBuilder createPreviewIntentBuilder(Context context) {
        // getBundle runs on every call, so each builder gets its own Bundle with both flags true.
        Bundle bundle = getBundle();
        return new RectangleIntentBuilder(context, bundle);
    }
}
