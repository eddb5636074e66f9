/*
 * Supplies the rectangle mode's resizable crop view, preview intent builder, clip data collector
 * and file looker. It takes its flags from ResizableActionFactory, so auto-select and
 * clear-on-back are both false. Only the preview builder receives those flags, through an options
 * bundle, and the collector and file looker are the same rectangle types the selectable rectangle
 * factory uses.
 */
package com.samsung.android.app.smartselect.factory;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import com.samsung.android.app.smartselect.collector.ClipDataCollectListener;
import com.samsung.android.app.smartselect.collector.ClipDataCollector;
import com.samsung.android.app.smartselect.collector.RectangleClipDataCollector;
import com.samsung.android.app.smartselect.filelooker.FileLooker;
import com.samsung.android.app.smartselect.filelooker.RectangleFileLooker;
import com.samsung.android.app.smartselect.intentbuilder.IntentBuilder;
import com.samsung.android.app.smartselect.intentbuilder.RectangleIntentBuilder;
import com.samsung.android.app.smartselect.view.CropViewSelectListener;
import com.samsung.android.app.smartselect.view.RectangleResizableCropView;

public class RectangleResizableClipperFactory extends ResizableActionFactory implements ClipperFactory {

    @Override
    public View createCropView(Context context, CropViewSelectListener callback) {
        return new RectangleResizableCropView(context, callback);
    }

    @Override
    public IntentBuilder createPreviewIntentBuilder(Context context) {
        // A new Bundle is made on each call, so no flags carry over between builders. Through the
        // resizable base, both entries are false here, while the selectable rectangle factory puts
        // true under the same two keys. Both factories feed RectangleIntentBuilder, so the key
        // strings must stay identical in each.
        Bundle options = new Bundle();
        options.putBoolean("isSupportAutoSelect", isSupportAutoSelect());
        options.putBoolean("mIsClearCropViewWhenBackPressed", isClearCropViewWhenBackPressed());
        return new RectangleIntentBuilder(context, options);
    }

    @Override
    public ClipDataCollector createClipDataCollector(Context context, Rect cropRect, ClipDataCollectListener listener) {
        // cropRect and listener are handed to the collector unchanged, with no check here.
        return new RectangleClipDataCollector(context, cropRect, listener);
    }

    @Override
    public FileLooker createFileLooker(Context context) {
        return new RectangleFileLooker(context);
    }
}
