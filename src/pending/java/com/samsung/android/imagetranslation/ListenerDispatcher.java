/*
 * Packages one successful result so it can be run later as a Runnable. run() passes the engine,
 * code and result to a static LttEngine$1 method chosen by kind.
 */
package com.samsung.android.imagetranslation;

import android.graphics.Bitmap;

import com.samsung.android.imagetranslation.inpainting.InpainterResult;

public final class ListenerDispatcher implements Runnable {
    // 0 delivers a rendered bitmap, anything else an inpainting result
    public final int kind;
    public final LttEngine$1 engine;
    public final int code;
    public final Object result;

    public ListenerDispatcher(LttEngine$1 engine, int code, Object result, int kind) {
        this.kind = kind;
        this.engine = engine;
        this.code = code;
        this.result = result;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                LttEngine$1.deliverRenderSuccess(this.engine, this.code, (Bitmap) this.result);
                return;
            default:
                // The cast assumes the constructor received an InpainterResult whenever kind is
                // nonzero; any other object type throws ClassCastException here.
                LttEngine$1.deliverInpaintingSuccess(this.engine, this.code, (InpainterResult) this.result);
                return;
        }
    }
}
