// Stand-in for the vendor framework's smart-clip data repository (SemSmartClipDataRepository): what
// an app under a screen area reports about its content, as meta tags with its package and content
// type and rect. It travels in an Intent as a Parcelable.
package com.samsung.android.content.smartclip;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

public class SemSmartClipDataRepository implements Parcelable {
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mAppPackageName);
        dest.writeString(mContentType);
        dest.writeTypedObject(mContentRect, flags);
        dest.writeInt(mMetaTags.size());
        for (SemSmartClipMetaTag tag : mMetaTags) {
            dest.writeString(tag.getType());
            dest.writeString(tag.getValue());
        }
    }

    public static final Creator<SemSmartClipDataRepository> CREATOR = new Creator<SemSmartClipDataRepository>() {
        @Override
        public SemSmartClipDataRepository createFromParcel(Parcel source) {
            String appPackageName = source.readString();
            String contentType = source.readString();
            SemSmartClipDataRepository repository =
                    new SemSmartClipDataRepository(appPackageName, source.readTypedObject(Rect.CREATOR));
            repository.setContentType(contentType);
            for (int count = source.readInt(); count > 0; count--) {
                repository.addMetaTag(new SemSmartClipMetaTag(source.readString(), source.readString()));
            }
            return repository;
        }

        @Override
        public SemSmartClipDataRepository[] newArray(int size) {
            return new SemSmartClipDataRepository[size];
        }
    };
}
