// Stand-in for the vendor framework's smart-clip data repository (SemSmartClipDataRepository): what
// an app under a screen area reports about its content, as meta tags with its package and content
// type and rect.
package com.samsung.android.content.smartclip;

import android.graphics.Rect;

public class SemSmartClipDataRepository {
    private final SemSmartClipMetaTagArray mMetaTags = new SemSmartClipMetaTagArray();
    private String mAppPackageName;
    private String mContentType;
    private Rect mContentRect;

    public SemSmartClipDataRepository() {
    }

    public SemSmartClipDataRepository(String appPackageName, Rect contentRect) {
        mAppPackageName = appPackageName;
        mContentRect = contentRect;
    }

    public boolean addMetaTag(SemSmartClipMetaTag tag) {
        return mMetaTags.add(tag);
    }

    /** The tags of the given type, an empty array when there are none. */
    public SemSmartClipMetaTagArray getMetaTag(String type) {
        return mMetaTags.getMetaTags(type);
    }

    public SemSmartClipMetaTagArray getAllMetaTags() {
        return mMetaTags;
    }

    public String getAppPackageName() {
        return mAppPackageName;
    }

    public String getContentType() {
        return mContentType;
    }

    public void setContentType(String contentType) {
        mContentType = contentType;
    }

    public Rect getContentRect() {
        return mContentRect;
    }
}
