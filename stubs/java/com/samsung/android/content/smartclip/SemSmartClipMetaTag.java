// Stand-in for the vendor framework's smart-clip meta tag (SemSmartClipMetaTag): one typed value
// that an app reports about what it shows, such as its "url".
package com.samsung.android.content.smartclip;

public class SemSmartClipMetaTag {
    private final String mType;
    private final String mValue;

    public SemSmartClipMetaTag(String type, String value) {
        mType = type;
        mValue = value;
    }

    public String getType() {
        return mType;
    }

    public String getValue() {
        return mValue;
    }
}
