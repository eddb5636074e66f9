/*
 * Gives indexed access to recognition results; callers cast each Object from getResult to the
 * interface of the recognizer's kind.
 */
package com.samsung.android.sdk.pen.plugin.interfaces;

/**
 * The results of one recognition, in the order the recognizer found them. Each result is of the
 * kind the recognizer was set to (a shape result for shape recognition).
 */
public interface SpenRecognizerResultContainerInterface {
    int getResultCount();

    Object getResult(int index);
}
