/*
 * Carries one image request's inputs. The builder fixes the source bitmap and the sample count,
 * while string options go into a Bundle that the built object owns and that stays writable after
 * build().
 */
package com.samsung.android.sdk.scs.ai.visual;

import android.graphics.Bitmap;
import android.os.Bundle;

/**
 * Input of one image generation request: the source image, how many images to make, and extra
 * string options such as the style.
 */
public class ImageEditorParam {
    private final Bitmap input;
    private final int sampleCount;
    /**
     * The builder does not fill this Bundle. putString() adds to it after build(), and
     * getOptions() hands out this same Bundle, so a change made through either is seen by both.
     */
    private final Bundle options = new Bundle();

    private ImageEditorParam(ParamBuilder builder) {
        this.input = builder.input;
        this.sampleCount = builder.sampleCount;
    }

    public Bitmap getInput() {
        return input;
    }

    public int getSampleCount() {
        return sampleCount;
    }

    public Bundle getOptions() {
        return options;
    }

    public void putString(String key, String value) {
        options.putString(key, value);
    }

    public static class ParamBuilder {
        private Bitmap input;
        /**
         * One image unless sampleCount() is called; build() checks neither this value nor a
         * missing input.
         */
        private int sampleCount = 1;

        /**
         * The source is given as a Bitmap.
         */
        public ParamBuilder asBitmap() {
            return this;
        }

        public ParamBuilder input(Bitmap input) {
            this.input = input;
            return this;
        }

        public ParamBuilder sampleCount(int sampleCount) {
            this.sampleCount = sampleCount;
            return this;
        }

        public ImageEditorParam build() {
            return new ImageEditorParam(this);
        }
    }
}
