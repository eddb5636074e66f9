/*
 * Carries one language-detection candidate, a language code with its probability, across a Parcel.
 * writeToParcel writes the code as a string and then the probability as a float, and the Parcel
 * constructor, used by CREATOR, reads them in that same order. The fields are public and mutable,
 * and no equals is defined, so instances compare by identity.
 */
package com.samsung.android.sivs.ai.sdkcommon.translation;

import android.os.Parcel;
import android.os.Parcelable;

public class DetectionCandidate implements Parcelable {
    public static final Parcelable.Creator<DetectionCandidate> CREATOR = new Parcelable.Creator<DetectionCandidate>() {
        @Override
        public DetectionCandidate createFromParcel(Parcel in) {
            return new DetectionCandidate(in);
        }

        @Override
        public DetectionCandidate[] newArray(int size) {
            return new DetectionCandidate[size];
        }
    };
    public String languageCode;
    public float probability;

    public DetectionCandidate(String languageCode2, float probability2) {
        this.languageCode = languageCode2;
        this.probability = probability2;
    }

    /**
     * Reading string then float mirrors writeToParcel; reordering either side misreads the Parcel.
     */
    public DetectionCandidate(Parcel in) {
        this.languageCode = in.readString();
        this.probability = in.readFloat();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.languageCode);
        dest.writeFloat(this.probability);
    }
}
