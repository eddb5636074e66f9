package com.samsung.android.app.smartselect.view;

import android.content.Context;
import android.content.ContextWrapper;

import com.samsung.android.app.smartselect.SmartClipMainService;

/**
 * The resizable selection overlay of the old service: the crop-frame logic of the newer
 * ResizableCropView, run in the old SmartClipMainService's window. The context must be a
 * ContextWrapper whose base context is that service.
 */
public class ResizableCropView extends com.samsung.android.app.smartcapture.smartselect.view.ResizableCropView {

    public ResizableCropView(Context context, CropViewSelectListener cropViewSelectListener) {
        super(context, ((SmartClipMainService) ((ContextWrapper) context).getBaseContext()).getSmartSelectEnv(), cropViewSelectListener);
    }
}
