/*
 * Builds the RECTANGLE_MODE collaborators that ClipperFactoryManager returns for any launch mode
 * other than MODE_SPEN. The action flags, both false, come from ResizableActionFactory, and the
 * shape looker and collector come from ClipperFactoryHelper's defaults.
 */
package com.samsung.android.app.smartcapture.smartselect.factory;

import android.content.Context;
import android.os.Bundle;

import com.samsung.android.app.smartcapture.smartselect.env.SmartSelectEnv;
import com.samsung.android.app.smartcapture.smartselect.intentbuilder.IntentBuilder;
import com.samsung.android.app.smartcapture.smartselect.intentbuilder.RectangleIntentBuilder;
import com.samsung.android.app.smartcapture.smartselect.view.CropView;
import com.samsung.android.app.smartcapture.smartselect.view.CropViewSelectListener;
import com.samsung.android.app.smartcapture.smartselect.view.RectangleResizableCropView;

public class RectangleResizableClipperFactory extends ResizableActionFactory implements ClipperFactoryHelper {

    @Override
    public CropView createCropView(Context context, SmartSelectEnv smartSelectEnv, CropViewSelectListener cropViewSelectListener) {
        return new RectangleResizableCropView(context, smartSelectEnv, cropViewSelectListener);
    }

    @Override
    public IntentBuilder createPreviewIntentBuilder(Context context) {
        // This Bundle differs from the selectable rectangle factory's only in holding false for
        // both flags, and the same RectangleIntentBuilder class receives it.
        Bundle bundle = getBundle();
        return new RectangleIntentBuilder(context, bundle);
    }
}
