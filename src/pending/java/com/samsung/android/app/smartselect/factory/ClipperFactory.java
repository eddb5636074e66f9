/*
 * Declares the four objects a selection mode needs: a file looker, a crop view that reports
 * selection through its listener, an intent builder for the preview, and a collector that gathers
 * clip data for a given crop rectangle and reports to its listener. Implementations return a new
 * object from each method, so callers own what they get.
 */
package com.samsung.android.app.smartselect.factory;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.samsung.android.app.smartselect.collector.ClipDataCollectListener;
import com.samsung.android.app.smartselect.collector.ClipDataCollector;
import com.samsung.android.app.smartselect.filelooker.FileLooker;
import com.samsung.android.app.smartselect.intentbuilder.IntentBuilder;
import com.samsung.android.app.smartselect.view.CropViewSelectListener;

public interface ClipperFactory {
    FileLooker createFileLooker(Context paramContext) ;
    View createCropView(Context paramContext, CropViewSelectListener paramCropViewSelectListener) ;
    IntentBuilder createPreviewIntentBuilder(Context paramContext) ;
    ClipDataCollector createClipDataCollector(Context paramContext, Rect paramRect, ClipDataCollectListener paramClipDataCollectListener) ;
}
