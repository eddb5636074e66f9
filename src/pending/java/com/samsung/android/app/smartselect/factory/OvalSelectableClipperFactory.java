/*
 * Supplies the oval mode's selectable crop view, preview intent builder, clip data collector and
 * file looker. It takes its flags from SelectableActionFactory, so auto-select and clear-on-back
 * are both true. It differs from the resizable oval factory only in the crop view class and those
 * flag values, and shares the same collector, file looker and intent builder types.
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
import com.samsung.android.app.smartselect.view.OvalSelectableCropView;

public class OvalSelectableClipperFactory extends SelectableActionFactory implements ClipperFactory {
    public View createCropView(Context context, CropViewSelectListener callback) {
        return new OvalSelectableCropView(context, callback);
    }

    @Override
    public IntentBuilder createPreviewIntentBuilder(Context context) {
        // A new Bundle is made on each call, with both flags true through the selectable base. The
        // resizable oval factory sends false under the same keys to the same OvalIntentBuilder, so
        // the two key strings must stay identical in both factories.
        Bundle options = new Bundle();
        options.putBoolean("isSupportAutoSelect", isSupportAutoSelect());
        options.putBoolean("mIsClearCropViewWhenBackPressed", isClearCropViewWhenBackPressed());
        return new OvalIntentBuilder(context, options);
    }

    @Override
    public ClipDataCollector createClipDataCollector(Context context, Rect cropRect, ClipDataCollectListener listener) {
        // cropRect and listener reach the collector exactly as passed in, with no check here.
        return new OvalClipDataCollector(context, cropRect, listener);
    }

    @Override
    public FileLooker createFileLooker(Context context) {
        return new OvalFileLooker(context);
    }
}
