/*
 * Forwards a finished sketch-to-image task, together with the stored callback, to one of two
 * static completion handlers chosen by mode.
 */
package com.samsung.android.aidrawing.scs;

import com.samsung.android.sdk.scs.base.tasks.OnCompleteListener;
import com.samsung.android.sdk.scs.base.tasks.Task;

import kotlin.jvm.functions.Function1;

public final class SketchCompleteListener implements OnCompleteListener {

    public final Function1 callback;
    public final int mode;

    public SketchCompleteListener(Function1 callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void onComplete(Task task) {
        // Mode 0 picks the ScsService$sketchToImage$1 handler; any other value picks the test
        // handler, so no mode is rejected.
        switch (mode) {
            case 0:
                ScsService$sketchToImage$1.onSketchToImageComplete(callback, task);
                break;
            default:
                ScsService$sketchToImageForTest$1.onSketchToImageForTestComplete(callback, task);
                break;
        }
    }
}
