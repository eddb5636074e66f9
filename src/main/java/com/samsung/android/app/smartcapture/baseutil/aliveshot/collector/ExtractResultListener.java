package com.samsung.android.app.smartcapture.baseutil.aliveshot.collector;

import android.graphics.Rect;

import java.util.List;

public interface ExtractResultListener {
    /**
     * Provides the list of extracted rects and the source rect.
     */
    void onResult(List<Rect> rectList, Rect srcRect);

    /**
     * Reports that extraction produced no usable result, in place of onResult.
     */
    void onError();
}
