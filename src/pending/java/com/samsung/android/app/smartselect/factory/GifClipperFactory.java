/*
 * Supplies the GIF mode's crop view, preview intent builder, clip data collector and file looker,
 * each a new object per call with the arguments passed straight through. Unlike the rectangle,
 * oval and lasso factories, it extends no ActionFactory. Its preview builder is therefore made
 * from the context alone, with no options bundle carrying the auto-select and back-press flags.
 */
package com.samsung.android.app.smartselect.factory;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.samsung.android.app.smartselect.collector.ClipDataCollectListener;
import com.samsung.android.app.smartselect.collector.ClipDataCollector;
import com.samsung.android.app.smartselect.collector.GifClipDataCollector;
import com.samsung.android.app.smartselect.filelooker.FileLooker;
import com.samsung.android.app.smartselect.filelooker.GifFileLooker;
import com.samsung.android.app.smartselect.intentbuilder.GifIntentBuilder;
import com.samsung.android.app.smartselect.intentbuilder.IntentBuilder;
import com.samsung.android.app.smartselect.view.CropViewSelectListener;
import com.samsung.android.app.smartselect.view.GifResizableCropView;

public class GifClipperFactory implements ClipperFactory {
    @Override
    public View createCropView(Context context, CropViewSelectListener callback) {
        return new GifResizableCropView(context, callback);
    }

    @Override
    public IntentBuilder createPreviewIntentBuilder(Context context) {
        return new GifIntentBuilder(context);
    }

    @Override
    public ClipDataCollector createClipDataCollector(Context context, Rect cropRect, ClipDataCollectListener listener) {
        return new GifClipDataCollector(context, cropRect, listener);
    }

    @Override
    public FileLooker createFileLooker(Context context) {
        return new GifFileLooker(context);
    }
}
