/*
 * A single callback handed the SpenPageDoc the view now shows.
 */
package com.samsung.android.sdk.pen.engine;

import com.samsung.android.sdk.pen.document.SpenPageDoc;

/**
 * Told when a view has taken a page and shows it.
 */
public interface SpenSetPageDocListener {
    void onCompleted(SpenPageDoc page);
}
