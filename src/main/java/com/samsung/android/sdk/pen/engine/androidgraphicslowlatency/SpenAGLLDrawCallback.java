package com.samsung.android.sdk.pen.engine.androidgraphicslowlatency;

import android.graphics.RectF;

/**
 * Interface that handles callback methods for an object that draws a Scene.
 */
public interface SpenAGLLDrawCallback {

    /**
     * Draws Scene data. This method is where Scene data is drawn to the {@link SurfaceView}.
     * @param drawInfo Object that contains information about the current drawing process.
     * @return
     * <p> The area that is updated after drawing. </p>
     * <p> Return {@code null} when the whole screen is updated. </p>
     * @see SpenAGLLDrawInfo
     */
    RectF onDraw(SpenAGLLDrawInfo drawInfo);

    /**
     * Process is done without screen updated.
     */
    void onProcessWithoutScreenUpdate();

    /**
     * Process is done with no surface.
     */
    void onProcessWithNoContext();

    /**
     * Synchronize with Android system.
     */
    void onSync();
}
