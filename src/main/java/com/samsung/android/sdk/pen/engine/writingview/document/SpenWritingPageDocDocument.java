/*
 * Adapts a SpenPageDoc to SpenWritingDocument by passing size and validity through to the page. It
 * drops the reference on close, so sizes then read 0, the handle 0 and validity false.
 */
package com.samsung.android.sdk.pen.engine.writingview.document;

import com.samsung.android.sdk.pen.document.SpenPageDoc;

/**
 * The writing view's document made from a page: the page's size, and the page as the handle the
 * view draws. It is valid until closed or until the page is closed.
 */
public class SpenWritingPageDocDocument implements SpenWritingDocument {
    private SpenPageDoc mPageDoc;

    /**
     * Package-private, so only code in this package creates one.
     */
    SpenWritingPageDocDocument(SpenPageDoc pageDoc) {
        mPageDoc = pageDoc;
    }

    public SpenPageDoc getPageDoc() {
        return mPageDoc;
    }

    @Override
    public void close() {
        mPageDoc = null;
    }

    @Override
    public int getHeight() {
        return mPageDoc == null ? 0 : mPageDoc.getHeight();
    }

    @Override
    public int getWidth() {
        return mPageDoc == null ? 0 : mPageDoc.getWidth();
    }

    /**
     * The page's identity while the document is valid, 0 after.
     */
    @Override
    public long getHandle() {
        // identityHashCode is an int widened to long, and distinct pages can share a value.
        return isValid() ? System.identityHashCode(mPageDoc) : 0;
    }

    @Override
    public boolean isValid() {
        // Also asks the page itself, so closing the page invalidates this document even while it
        // still holds the reference.
        return mPageDoc != null && mPageDoc.isValid();
    }
}
