/*
 * Progress calls carry the time in milliseconds, the percentage and a layer id; onCompleted takes
 * no arguments.
 */
package com.samsung.android.sdk.pen.engine;

/**
 * Follows the replay of a painting: the time and percentage reached and the layer being replayed,
 * then the end.
 */
public interface SpenLayeredReplayListener {
    void onProgressChanged(int millisecond, int percentage, int layerId);

    void onCompleted();
}
