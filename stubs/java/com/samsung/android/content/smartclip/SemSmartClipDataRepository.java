// Stand-in for the vendor framework's smart-clip data repository (SemSmartClipDataRepository): what
// an app under a screen area reports about its content, as meta tags with its package and content
// type and rect, plus the image captured of it. It travels in intents as a Parcelable.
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

    private String mCapturedImagePath;
    private int mCapturedImageStyle;

    /** The image captured of the clip and the crop style it was cut with. */
    public void setCapturedImage(String filePath, int style) {
        mCapturedImagePath = filePath;
        mCapturedImageStyle = style;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mAppPackageName);
        dest.writeString(mContentType);
        dest.writeParcelable(mContentRect, flags);
        dest.writeString(mCapturedImagePath);
        dest.writeInt(mCapturedImageStyle);
        dest.writeInt(mMetaTags.size());
        for (SemSmartClipMetaTag tag : mMetaTags) {
            dest.writeString(tag.getType());
            dest.writeString(tag.getValue());
        }
    }

    public static final Creator<SemSmartClipDataRepository> CREATOR = new Creator<SemSmartClipDataRepository>() {
        @Override
        public SemSmartClipDataRepository createFromParcel(Parcel in) {
            SemSmartClipDataRepository repository = new SemSmartClipDataRepository(in.readString(),
                    null);
            repository.mContentType = in.readString();
            repository.mContentRect = in.readParcelable(Rect.class.getClassLoader(), Rect.class);
            repository.mCapturedImagePath = in.readString();
            repository.mCapturedImageStyle = in.readInt();
            int count = in.readInt();
            for (int i = 0; i < count; i++) {
                repository.addMetaTag(new SemSmartClipMetaTag(in.readString(), in.readString()));
            }
            return repository;
        }

        @Override
        public SemSmartClipDataRepository[] newArray(int size) {
            return new SemSmartClipDataRepository[size];
        }
    };
}
