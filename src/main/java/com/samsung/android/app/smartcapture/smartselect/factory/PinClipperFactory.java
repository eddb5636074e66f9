/*
 * Builds the PIN_MODE collaborators. Like GifClipperFactory, it implements ClipperFactory directly
 * rather than through the helper, so every method is written here with pin-specific classes and no
 * ActionFactory flags are involved. Unlike the GIF collector, the pin collector is given the
 * environment along with the rectangle and the callback.
 */
package com.samsung.android.app.smartcapture.smartselect.factory;

import android.content.Context;
import android.graphics.Rect;

import com.samsung.android.app.smartcapture.smartselect.collector.ClipDataCollectListener;
import com.samsung.android.app.smartcapture.smartselect.collector.ClipDataCollector;
import com.samsung.android.app.smartcapture.smartselect.collector.PinClipDataCollector;
import com.samsung.android.app.smartcapture.smartselect.env.SmartSelectEnv;
import com.samsung.android.app.smartcapture.smartselect.filelooker.FileLooker;
import com.samsung.android.app.smartcapture.smartselect.filelooker.PinFileLooker;
import com.samsung.android.app.smartcapture.smartselect.intentbuilder.IntentBuilder;
import com.samsung.android.app.smartcapture.smartselect.intentbuilder.PinIntentBuilder;
import com.samsung.android.app.smartcapture.smartselect.view.CropView;
import com.samsung.android.app.smartcapture.smartselect.view.CropViewSelectListener;
import com.samsung.android.app.smartcapture.smartselect.view.PinResizableCropView;

public class PinClipperFactory implements ClipperFactory {
    @Override
    public FileLooker createFileLooker(Context context) {
        return new PinFileLooker(context);
    }

    @Override
    public ClipDataCollector createClipDataCollector(Context context,
                                                     SmartSelectEnv smartSelectEnv, Rect selectedRect, ClipDataCollectListener callback) {
        return new PinClipDataCollector(context, smartSelectEnv, selectedRect, callback);
    }

    @Override
    public CropView createCropView(Context context, SmartSelectEnv env,
                                   CropViewSelectListener cropViewSelectListener) {
        // The crop view is a resizable one, matching the non-MODE_SPEN choice for rectangle and
        // oval. ClipperFactoryManager returns this factory regardless of launch mode.
        return new PinResizableCropView(context, env, cropViewSelectListener);
    }

    @Override
    public IntentBuilder createPreviewIntentBuilder(Context context) {
        // This builder is constructed with only a context, so it gets no action-flag Bundle.
        return new PinIntentBuilder(context);
    }
}
