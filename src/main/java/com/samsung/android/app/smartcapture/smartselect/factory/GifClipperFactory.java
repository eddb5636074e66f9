/*
 * Builds the collaborators for AGIF_MODE, which ClipperFactoryManager maps to this class. Unlike
 * the rectangle, oval and lasso factories, it implements ClipperFactory directly. It therefore
 * writes all four methods itself, using Gif-specific looker, collector, view and intent builder
 * classes, and it passes no action-flag Bundle to its intent builder.
 */
package com.samsung.android.app.smartcapture.smartselect.factory;

import android.content.Context;
import android.graphics.Rect;

import com.samsung.android.app.smartcapture.smartselect.collector.ClipDataCollectListener;
import com.samsung.android.app.smartcapture.smartselect.collector.ClipDataCollector;
import com.samsung.android.app.smartcapture.smartselect.collector.GifClipDataCollector;
import com.samsung.android.app.smartcapture.smartselect.env.SmartSelectEnv;
import com.samsung.android.app.smartcapture.smartselect.filelooker.FileLooker;
import com.samsung.android.app.smartcapture.smartselect.filelooker.GifFileLooker;
import com.samsung.android.app.smartcapture.smartselect.intentbuilder.GifIntentBuilder;
import com.samsung.android.app.smartcapture.smartselect.intentbuilder.IntentBuilder;
import com.samsung.android.app.smartcapture.smartselect.view.CropView;
import com.samsung.android.app.smartcapture.smartselect.view.CropViewSelectListener;
import com.samsung.android.app.smartcapture.smartselect.view.GifResizableCropView;

public class GifClipperFactory implements ClipperFactory {

    @Override
    public FileLooker createFileLooker(Context context) {
        return new GifFileLooker(context);
    }

    @Override
    public ClipDataCollector createClipDataCollector(
            Context context, SmartSelectEnv smartSelectEnv, Rect selectedRect, ClipDataCollectListener callback) {
        // The environment argument is accepted to satisfy the interface but is not passed on,
        // because GifClipDataCollector takes only the context, the rectangle and the callback.
        return new GifClipDataCollector(context, selectedRect, callback);
    }

    @Override
    public CropView createCropView(Context context, SmartSelectEnv smartSelectEnv, CropViewSelectListener cropViewSelectListener) {
        return new GifResizableCropView(context, smartSelectEnv, cropViewSelectListener);
    }

    @Override
    public IntentBuilder createPreviewIntentBuilder(Context context) {
        // No Bundle is built here, since this class does not extend ActionFactoryHelper.
        return new GifIntentBuilder(context);
    }
}
