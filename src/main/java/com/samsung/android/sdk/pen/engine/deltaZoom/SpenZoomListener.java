/*
 * All six methods have empty bodies, so an implementation overrides only the ones it uses. The
 * longer start and finish forms end with a ratio where the short forms give a centre, while the
 * longer step form keeps the centre after the zoom.
 */
package com.samsung.android.sdk.pen.engine.deltaZoom;

/**
 * Follows a writing view's zoom: when it starts, each step and when it ends, with the zoom and the
 * point it is centred on; the longer forms also give the content's offset (delta) first. A
 * listener takes the forms it needs.
 */
public interface SpenZoomListener {
    default void onZoomStart(float zoom, float centerX, float centerY) {
    }

    default void onZoomStart(float deltaX, float deltaY, float zoom, float ratio) {
    }

    default void onZoom(float zoom, float centerX, float centerY) {
    }

    default void onZoom(float deltaX, float deltaY, float zoom, float centerX, float centerY) {
    }

    default void onZoomFinished(float zoom, float centerX, float centerY) {
    }

    default void onZoomFinished(float deltaX, float deltaY, float zoom, float ratio) {
    }
}
