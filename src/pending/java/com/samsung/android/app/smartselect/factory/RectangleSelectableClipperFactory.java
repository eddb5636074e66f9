/*
 * Supplies the rectangle mode's selectable crop view, preview intent builder, clip data collector
 * and file looker. It takes its flags from SelectableActionFactory, so auto-select and
 * clear-on-back are both true. It differs from the resizable rectangle factory only in the crop
 * view class and those flag values, and reuses the same collector, file looker and intent builder
 * types.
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
import com.samsung.android.app.smartselect.view.RectangleSelectableCropView;

public class RectangleSelectableClipperFactory extends SelectableActionFactory implements ClipperFactory {
    public View createCropView(Context context, CropViewSelectListener callback) {
        return new RectangleSelectableCropView(context, callback);
    }

    @Override
    public IntentBuilder createPreviewIntentBuilder(Context context) {
        // A new Bundle is made on each call, with both flags true through the selectable base. The
        // resizable rectangle factory sends false under the same keys to the same
        // RectangleIntentBuilder, so the key strings must not drift apart between the two
        // factories.
        Bundle options = new Bundle();
        options.putBoolean("isSupportAutoSelect", isSupportAutoSelect());
        options.putBoolean("mIsClearCropViewWhenBackPressed", isClearCropViewWhenBackPressed());
        return new RectangleIntentBuilder(context, options);
    }

    @Override
    public ClipDataCollector createClipDataCollector(Context context, Rect cropRect, ClipDataCollectListener listener) {
        // cropRect and listener go to the collector exactly as passed in, without any check.
        return new RectangleClipDataCollector(context, cropRect, listener);
    }

    @Override
    public FileLooker createFileLooker(Context context) {
        return new RectangleFileLooker(context);
    }
}
