/*
 * Contract for a per-mode factory that produces one selection mode's collaborators: a file looker,
 * a clip data collector bound to the environment, the selected rectangle and a listener, a crop
 * view bound to the environment and a select listener, and a preview intent builder.
 * ClipperFactoryManager picks the implementation by select mode and launch mode.
 */
package com.samsung.android.app.smartcapture.smartselect.factory;

import android.content.Context;
import android.graphics.Rect;

import com.samsung.android.app.smartcapture.smartselect.collector.ClipDataCollectListener;
import com.samsung.android.app.smartcapture.smartselect.collector.ClipDataCollector;
import com.samsung.android.app.smartcapture.smartselect.env.SmartSelectEnv;
import com.samsung.android.app.smartcapture.smartselect.filelooker.FileLooker;
import com.samsung.android.app.smartcapture.smartselect.intentbuilder.IntentBuilder;
import com.samsung.android.app.smartcapture.smartselect.view.CropView;
import com.samsung.android.app.smartcapture.smartselect.view.CropViewSelectListener;

public interface ClipperFactory {
    FileLooker createFileLooker(Context context);

    ClipDataCollector createClipDataCollector(
            Context context, SmartSelectEnv env, Rect rect, ClipDataCollectListener listener);

    CropView createCropView(Context context, SmartSelectEnv env,
            CropViewSelectListener listener);

    IntentBuilder createPreviewIntentBuilder(Context context);
}
