/*
 * Builds the OVAL_MODE collaborators that ClipperFactoryManager returns for any launch mode other
 * than MODE_SPEN. It inherits false action flags from ResizableActionFactory and the shape looker
 * and collector from ClipperFactoryHelper, and adds an oval resizable crop view and an oval intent
 * builder.
 */
package com.samsung.android.app.smartcapture.smartselect.factory;

import android.content.Context;
import android.os.Bundle;

import com.samsung.android.app.smartcapture.smartselect.env.SmartSelectEnv;
import com.samsung.android.app.smartcapture.smartselect.intentbuilder.IntentBuilder;
import com.samsung.android.app.smartcapture.smartselect.intentbuilder.OvalIntentBuilder;
import com.samsung.android.app.smartcapture.smartselect.view.CropView;
import com.samsung.android.app.smartcapture.smartselect.view.CropViewSelectListener;
import com.samsung.android.app.smartcapture.smartselect.view.OvalResizableCropView;

public class OvalResizableClipperFactory extends ResizableActionFactory implements ClipperFactoryHelper {

    @Override
    public CropView createCropView(Context context, SmartSelectEnv smartSelectEnv, CropViewSelectListener cropViewSelectListener) {
        return new OvalResizableCropView(context, smartSelectEnv, cropViewSelectListener);
    }

    @Override
    public IntentBuilder createPreviewIntentBuilder(Context context) {
        // Both flags in this Bundle are false. That is the only difference from what
        // OvalSelectableClipperFactory passes to the same builder class.
        Bundle bundle = getBundle();
        return new OvalIntentBuilder(context, bundle);
    }
}
