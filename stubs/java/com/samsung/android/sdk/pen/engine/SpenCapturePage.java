package com.samsung.android.sdk.pen.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

import com.samsung.android.sdk.pen.document.SpenPageDoc;

/**
 * Stands in for the pen SDK's off-screen page capture, which renders through the pen's native
 * engine: it draws the page's background and strokes as SpenSimpleInView draws them.
 */
public class SpenCapturePage {
    private final SpenSimpleInView mEngine;
    private SpenPageDoc mPageDoc;

    public SpenCapturePage(Context context) {
        mEngine = new SpenSimpleInView(context, new android.view.View(context));
    }

    public boolean setPageDoc(SpenPageDoc pageDoc) {
        mPageDoc = pageDoc;
        return mEngine.setPageDoc(pageDoc, true);
    }

    /**
     * The page area rect at page scale, background and strokes.
     */
    public Bitmap captureRect(RectF rect) {
        Rect area = new Rect();
        rect.roundOut(area);
        return mEngine.captureArea(area, area.width(), area.height(), 0x11000111);
    }

    /**
     * The whole page, background and strokes, at the given scale of the page size.
     */
    public Bitmap capturePage(float ratio) {
        SpenPageDoc page = mPageDoc;
        if (page == null) {
            return null;
        }
        Rect area = new Rect(0, 0, page.getWidth(), page.getHeight());
        return mEngine.captureArea(area, Math.round(area.width() * ratio), Math.round(area.height() * ratio), 0x11000111);
    }

    public void close() {
        mEngine.close();
    }
}
