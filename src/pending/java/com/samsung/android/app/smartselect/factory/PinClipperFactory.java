/*
 * Supplies the pin mode's crop view, preview intent builder, clip data collector and file looker,
 * each a new object per call with the arguments passed straight through. It extends no
 * ActionFactory, so it has no auto-select or back-press flags. Its preview builder is made from
 * the context alone, with no options bundle, as in the GIF factory.
 */
package com.samsung.android.app.smartselect.factory;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.samsung.android.app.smartselect.collector.ClipDataCollectListener;
import com.samsung.android.app.smartselect.collector.ClipDataCollector;
import com.samsung.android.app.smartselect.collector.PinClipDataCollector;
import com.samsung.android.app.smartselect.filelooker.FileLooker;
import com.samsung.android.app.smartselect.filelooker.PinFileLooker;
import com.samsung.android.app.smartselect.intentbuilder.IntentBuilder;
import com.samsung.android.app.smartselect.intentbuilder.PinIntentBuilder;
import com.samsung.android.app.smartselect.view.CropViewSelectListener;
import com.samsung.android.app.smartselect.view.PinResizableCropView;

public class PinClipperFactory implements ClipperFactory {
    @Override
    public View createCropView(Context context, CropViewSelectListener callback) {
        return new PinResizableCropView(context, callback);
    }

    @Override
    public IntentBuilder createPreviewIntentBuilder(Context context) {
        return new PinIntentBuilder(context);
    }

    @Override
    public ClipDataCollector createClipDataCollector(Context context, Rect cropRect, ClipDataCollectListener listener) {
        return new PinClipDataCollector(context, cropRect, listener);
    }

    @Override
    public FileLooker createFileLooker(Context context) {
        return new PinFileLooker(context);
    }
}
