/*
 * Holds a sentence and its delimiter as a Parcelable value. The pair crosses a Parcel as two
 * strings, sentence first, and CREATOR rebuilds it through the private Parcel constructor, which
 * reads them back in that order. equals and hashCode both use the two fields, so equal pairs hash
 * alike even when a field is null.
 */
package com.samsung.android.sivs.ai.sdkcommon.translation;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class ChunkPair implements Parcelable {
    public static final Parcelable.Creator<ChunkPair> CREATOR = new Parcelable.Creator<ChunkPair>() {
        @Override
        public ChunkPair createFromParcel(Parcel in) {
            return new ChunkPair(in);
        }

        @Override
        public ChunkPair[] newArray(int size) {
            return new ChunkPair[size];
        }
    };
    private String delimiter;
    private String sentence;

    /**
     * The int argument is ignored; this simply delegates to the private Parcel constructor.
     */
    public ChunkPair(Parcel parcel, int i) {
        this(parcel);
    }

    private ChunkPair(Parcel in) {
        readFromParcel(in);
    }

    public ChunkPair(String sentence2, String delimiter2) {
        this.sentence = sentence2;
        this.delimiter = delimiter2;
    }

    /**
     * Must read in the same order writeToParcel writes, sentence then delimiter, or the two fields
     * come back swapped.
     */
    private void readFromParcel(Parcel in) {
        this.sentence = in.readString();
        this.delimiter = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sentence);
        dest.writeString(this.delimiter);
    }

    /**
     * Uses getClass rather than instanceof, so a subclass instance never equals a plain ChunkPair
     * even with the same strings.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ChunkPair other = (ChunkPair) obj;
        return Objects.equals(this.sentence, other.sentence) && Objects.equals(this.delimiter, other.delimiter);
    }

    public String getDelimiter() {
        return this.delimiter;
    }

    public String getSentence() {
        return this.sentence;
    }

    public int hashCode() {
        return Objects.hash(this.sentence, this.delimiter);
    }
}
