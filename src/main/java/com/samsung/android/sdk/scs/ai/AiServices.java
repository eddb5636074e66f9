/*
 * Static factory for the AI service clients; it is never instantiated.
 */
package com.samsung.android.sdk.scs.ai;

import android.content.Context;

import com.samsung.android.sdk.scs.ai.visual.ImageEditorGenerator;

/**
 * Entry point to the AI service clients.
 */
public final class AiServices {
    private AiServices() {
    }

    /**
     * A client for the image editing service; type picks the kind of generation (1 is sketch to
     * image).
     */
    public static ImageEditorGenerator getImageEditorGenerator(Context context, int type) {
        // Each call builds a new client; nothing is cached.
        return new ImageEditorGenerator(context, type);
    }
}
