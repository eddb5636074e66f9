/*
 * A single callback handed the SpenPaintingDoc; it is the painting counterpart of the page
 * listener.
 */
package com.samsung.android.sdk.pen.engine;

import com.samsung.android.sdk.pen.document.SpenPaintingDoc;

/**
 * Told when the painting view has taken a painting and shows it.
 */
public interface SpenSetPaintingDocListener {
    void onCompleted(SpenPaintingDoc paintingDoc);
}
