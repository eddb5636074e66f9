/*
 * Callback for being notified that a zoom animation has completed.
 */
package com.samsung.android.sdk.pen.engine;

public interface SpenZoomAnimationListener {
    public void onCompleleZoomAnimation();
}
