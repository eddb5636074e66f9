/*
 * Supplies the oval mode's resizable crop view, preview intent builder, clip data collector and
 * file looker. It takes its flags from ResizableActionFactory, so auto-select and clear-on-back
 * are both false. Only the preview builder receives those flags, in an options bundle, and the
 * collector and file looker are the same oval types the selectable oval factory uses.
 */
package com.samsung.android.app.smartselect.factory;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import com.samsung.android.app.smartselect.collector.ClipDataCollectListener;
import com.samsung.android.app.smartselect.collector.ClipDataCollector;
import com.samsung.android.app.smartselect.collector.OvalClipDataCollector;
import com.samsung.android.app.smartselect.filelooker.FileLooker;
import com.samsung.android.app.smartselect.filelooker.OvalFileLooker;
import com.samsung.android.app.smartselect.intentbuilder.IntentBuilder;
import com.samsung.android.app.smartselect.intentbuilder.OvalIntentBuilder;
import com.samsung.android.app.smartselect.view.CropViewSelectListener;
import com.samsung.android.app.smartselect.view.OvalResizableCropView;

public class OvalResizableClipperFactory extends ResizableActionFactory implements ClipperFactory {
    @Override
    public View createCropView(Context context, CropViewSelectListener callback) {
        return new OvalResizableCropView(context, callback);
    }

    @Override
    public IntentBuilder createPreviewIntentBuilder(Context context) {
        // A new Bundle is made on each call, so no flags carry over between builders. Through the
        // resizable base, both entries are false here, where the selectable oval factory puts true
        // under the same two keys. The key strings must match that factory's exactly, since the
        // same OvalIntentBuilder receives either bundle.
        Bundle options = new Bundle();
        options.putBoolean("isSupportAutoSelect", isSupportAutoSelect());
        options.putBoolean("mIsClearCropViewWhenBackPressed", isClearCropViewWhenBackPressed());
        return new OvalIntentBuilder(context, options);
    }

    @Override
    public ClipDataCollector createClipDataCollector(Context context, Rect cropRect, ClipDataCollectListener listener) {
        // cropRect and listener are passed on unchecked to the collector.
        return new OvalClipDataCollector(context, cropRect, listener);
    }

    @Override
    public FileLooker createFileLooker(Context context) {
        return new OvalFileLooker(context);
    }
}
