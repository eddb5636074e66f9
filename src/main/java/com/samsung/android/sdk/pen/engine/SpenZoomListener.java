/*
 * Callback receiving the zoom centre and the current zoom ratio.
 */
package com.samsung.android.sdk.pen.engine;

public interface SpenZoomListener {
    public void onZoom(float centerX, float centerY, float currentRatio);

}
