package com.samsung.android.app.smartselect.view;

import android.content.Context;
import android.content.ContextWrapper;

import com.samsung.android.app.smartselect.SmartClipMainService;

/**
 * The pen-drawn selection overlay of the old service: the selection logic of the newer
 * SelectableCropView, run in the old SmartClipMainService's window. The context must be a
 * ContextWrapper whose base context is that service.
 */
public class SelectableCropView extends com.samsung.android.app.smartcapture.smartselect.view.SelectableCropView {

    protected SmartClipMainService mSmartClipMainService;

    public SelectableCropView(Context context, CropViewSelectListener cropViewSelectListener) {
        super(context, ((SmartClipMainService) ((ContextWrapper) context).getBaseContext()).getSmartSelectEnv(), cropViewSelectListener);
        mSmartClipMainService = (SmartClipMainService) ((ContextWrapper) context).getBaseContext();
    }
}
