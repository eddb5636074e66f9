// Stand-in for the vendor framework's list of smart-clip meta tags (SemSmartClipMetaTagArray).
package com.samsung.android.content.smartclip;

import java.util.ArrayList;

public class SemSmartClipMetaTagArray extends ArrayList<SemSmartClipMetaTag> {
    public SemSmartClipMetaTagArray getMetaTags(String type) {
        SemSmartClipMetaTagArray tags = new SemSmartClipMetaTagArray();
        for (SemSmartClipMetaTag tag : this) {
            if (type.equals(tag.getType())) {
                tags.add(tag);
            }
        }
        return tags;
    }

    public int removeMetaTags(String type) {
        int size = size();
        removeIf(tag -> type.equals(tag.getType()));
        return size - size();
    }
}
