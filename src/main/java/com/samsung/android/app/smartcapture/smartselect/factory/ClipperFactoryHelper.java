/*
 * Supplies default shape-based versions of two ClipperFactory methods, so a class implementing
 * this interface only has to write createCropView and createPreviewIntentBuilder. The defaults
 * build a ShapeFileLooker from the context and a ShapeClipDataCollector, passing it every
 * argument. The rectangle, oval and lasso factories rely on both defaults.
 */
package com.samsung.android.app.smartcapture.smartselect.factory;

import android.content.Context;
import android.graphics.Rect;

import com.samsung.android.app.smartcapture.smartselect.collector.ClipDataCollectListener;
import com.samsung.android.app.smartcapture.smartselect.collector.ClipDataCollector;
import com.samsung.android.app.smartcapture.smartselect.collector.ShapeClipDataCollector;
import com.samsung.android.app.smartcapture.smartselect.env.SmartSelectEnv;
import com.samsung.android.app.smartcapture.smartselect.filelooker.FileLooker;
import com.samsung.android.app.smartcapture.smartselect.filelooker.ShapeFileLooker;

public interface ClipperFactoryHelper extends ClipperFactory {
    @Override
    default FileLooker createFileLooker(Context context) {
        return new ShapeFileLooker(context);
    }

    @Override
    default ClipDataCollector createClipDataCollector(Context context,
            SmartSelectEnv smartSelectEnv, Rect selectedRect, ClipDataCollectListener callback) {
        return new ShapeClipDataCollector(context, smartSelectEnv, selectedRect, callback);
    }
}
