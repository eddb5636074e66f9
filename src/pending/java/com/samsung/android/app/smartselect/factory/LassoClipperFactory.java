/*
 * Supplies the lasso mode's crop view, preview intent builder, clip data collector and file
 * looker. It inherits the selectable flags from SelectableActionFactory, so auto-select and
 * clear-on-back are both true. Those flags go to the preview builder in an options bundle, while
 * the other three objects are built straight from the arguments.
 */
package com.samsung.android.app.smartselect.factory;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import com.samsung.android.app.smartselect.collector.ClipDataCollectListener;
import com.samsung.android.app.smartselect.collector.ClipDataCollector;
import com.samsung.android.app.smartselect.collector.LassoClipDataCollector;
import com.samsung.android.app.smartselect.filelooker.FileLooker;
import com.samsung.android.app.smartselect.filelooker.LassoFileLooker;
import com.samsung.android.app.smartselect.intentbuilder.IntentBuilder;
import com.samsung.android.app.smartselect.intentbuilder.LassoIntentBuilder;
import com.samsung.android.app.smartselect.view.CropViewSelectListener;
import com.samsung.android.app.smartselect.view.LassoSelectableCropView;

public class LassoClipperFactory  extends SelectableActionFactory implements ClipperFactory
{
    public View createCropView(Context context, CropViewSelectListener callback)
    {
        return new LassoSelectableCropView(context, callback);
    }

    public IntentBuilder createPreviewIntentBuilder(Context context)
    {
        // A fresh Bundle is made on each call, so flags from one builder never reach another.
        // Through the selectable base, both keys hold true here. The key strings must stay exactly
        // as written, because renaming one changes what any reader of the bundle finds under it.
        Bundle options = new Bundle();
        options.putBoolean("isSupportAutoSelect", isSupportAutoSelect());
        options.putBoolean("mIsClearCropViewWhenBackPressed", isClearCropViewWhenBackPressed());
        return new LassoIntentBuilder(context, options);
    }
    
    public ClipDataCollector createClipDataCollector(Context context, Rect cropRect, ClipDataCollectListener listener)
    {
        // cropRect and listener are handed on unchecked, so the collector receives exactly what
        // the caller passed.
        return new LassoClipDataCollector(context, cropRect, listener);
    }
    
    public FileLooker createFileLooker(Context context)
    {
        return new LassoFileLooker(context);
    }
}
