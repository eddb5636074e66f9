/*
 * Holds the state for a chroma-key OpenGL ES 2.0 shader: a key colour, per-channel HSV ranges, the
 * min and max bounds derived from them, and a smoothness value. The key colour comes either from
 * stored settings or, when auto detection is on, from the most populous Palette swatch of one
 * preview frame. setColor converts it to HSV with hue scaled to 0..1 and recomputes the bounds.
 * The renderer side picks the chroma-key shader resources, calls loadHandles with the linked
 * program to look up the uniforms, and calls sendParams to upload the bounds and smoothness.
 */
package com.samsung.android.app.smartcapture.screenrecorder.profile.view.customview;

import static android.graphics.Color.blue;
import static android.graphics.Color.green;
import static android.graphics.Color.red;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLES20;
import android.util.SparseBooleanArray;
import android.view.TextureView;

import androidx.collection.SimpleArrayMap;

import androidx.collection.ArrayMap;

import androidx.palette.graphics.Palette;
import androidx.palette.graphics.Target;

import com.samsung.android.app.smartcapture.baseutil.captureplugin.CapturePluginManager;
import com.samsung.android.app.smartcapture.screenrecorder.R;
import com.samsung.android.app.smartcapture.screenrecorder.util.Log;

import java.util.ArrayList;
import java.util.List;

class ChromaKey {

    private static final String TAG = ChromaKey.class.getSimpleName();
    /**
     * Longest side in pixels of the copy handed to Palette; larger frames are scaled down, smaller
     * ones keep their size.
     */
    private static final int MAX_EXTRACTION_SIZE = 200;
    private static final int HUE_INDEX = 0;
    private static final int SATURATION_INDEX = 1;
    private static final int VALUE_INDEX = 2;

    private static final float MAX_H = 360.0f;

    /**
     * Half-widths of the key window on each HSV channel in 0..1 units; loadSettings scales all
     * three by the stored sensitivity.
     */
    private static final float DEFAULT_H_RANGE = 0.1f;
    private static final float DEFAULT_S_RANGE = 0.2f;
    private static final float DEFAULT_V_RANGE = 0.2f;
    /**
     * Used when the stored manual colour is -1; RGB (0, 177, 64) gives a hue of about 0.394,
     * saturation 1.0 and a value of about 0.694.
     */
    private static final int DEFAULT_RGB_COLOR = Color.argb(255, 0, 177, 64);

    private boolean mIsChromaKeyEnabled = false;
    /**
     * Uploaded unchanged as uSmoothness; nothing in this class derives it.
     */
    private float mSmoothness = 0.08f;

    /**
     * Key colour in HSV, with hue already divided by 360 so all three channels lie in 0..1.
     */
    private float[] mColorHsv = {0.0f, 0.0f, 0.0f};
    private float[] mColorHsvRange = {DEFAULT_H_RANGE, DEFAULT_S_RANGE, DEFAULT_V_RANGE};
    /**
     * Lower and upper bounds sent to the shader; hue wraps around 1.0, while saturation and value
     * are clamped to 0..1.
     */
    private float[] mMinColorHsvRangeInner = {0.0f, 0.0f, 0.0f};
    private float[] mMaxColorHsvRangeInner = {0.0f, 0.0f, 0.0f};
    /**
     * Uniform locations; they stay -1 until loadHandles finds them, and sendParams skips any that
     * remain -1.
     */
    private int mMinHsvColorRangeHandle = -1;
    private int mMaxHsvColorRangeHandle = -1;
    private int mSmoothnessHandle = -1;

    private int mColorRGB;

    private boolean mIsAutoDetectingEnabled = false;
    /**
     * Starts true so that no frame is analysed until setAutoDetectingEnabled(true) clears it.
     */
    private boolean mIsBackgroundColorDetected = true;
    private int mScreenWidth = 0;
    private int mScreenHeight = 0;

    public ChromaKey() {
    }

    public void setColor(int rgb) {
        mColorRGB = rgb;
        calculateHsvColor();
    }

    public void setColor(int r, int g, int b) {
        int rgb = Color.rgb(r, g, b);
        setColor(rgb);
    }

    /**
     * Color.colorToHSV fills the array in place with hue in degrees and saturation and value in
     * 0..1; the bounds are refreshed afterwards so they never lag behind the colour.
     */
    private void calculateHsvColor() {
        Color.colorToHSV(mColorRGB, mColorHsv);
        // the hue color is between 0 and 360. however, we want a value between 0.0 and 1.0
        mColorHsv[HUE_INDEX] = mColorHsv[HUE_INDEX] / MAX_H;

        calculateHsvRange();
    }

    private void calculateHsvRange() {
        // Hue is circular, so a bound that leaves 0..1 wraps instead of being clamped: hue 0.05
        // with range 0.1 gives a min of 0.95 and a max of 0.15, leaving the min above the max.
        mMinColorHsvRangeInner[HUE_INDEX] = mColorHsv[HUE_INDEX] - mColorHsvRange[HUE_INDEX];
        if (mMinColorHsvRangeInner[HUE_INDEX] < 0) {
            mMinColorHsvRangeInner[HUE_INDEX] += 1.0f;
        }

        mMaxColorHsvRangeInner[HUE_INDEX] = mColorHsv[HUE_INDEX] + mColorHsvRange[HUE_INDEX];
        if (mMaxColorHsvRangeInner[HUE_INDEX] > 1.0f) {
            mMaxColorHsvRangeInner[HUE_INDEX] -= 1.0f;
        }

        // Saturation and value are clamped; with the default green, saturation 1.0 ± 0.2 gives
        // 0.8..1.0 and value 0.694 ± 0.2 gives about 0.494..0.894.
        mMinColorHsvRangeInner[SATURATION_INDEX] = mColorHsv[SATURATION_INDEX] - mColorHsvRange[SATURATION_INDEX];
        if (mMinColorHsvRangeInner[SATURATION_INDEX] < 0.0f) {
            mMinColorHsvRangeInner[SATURATION_INDEX] = 0.0f;
        }

        mMaxColorHsvRangeInner[SATURATION_INDEX] = mColorHsv[SATURATION_INDEX] + mColorHsvRange[SATURATION_INDEX];
        if (mMaxColorHsvRangeInner[SATURATION_INDEX] > 1.0f) {
            mMaxColorHsvRangeInner[SATURATION_INDEX] = 1.0f;
        }

        mMinColorHsvRangeInner[VALUE_INDEX] = mColorHsv[VALUE_INDEX] - mColorHsvRange[VALUE_INDEX];
        if (mMinColorHsvRangeInner[VALUE_INDEX] < 0.0f) {
            mMinColorHsvRangeInner[VALUE_INDEX] = 0.0f;
        }

        mMaxColorHsvRangeInner[VALUE_INDEX] = mColorHsv[VALUE_INDEX] + mColorHsvRange[VALUE_INDEX];
        if (mMaxColorHsvRangeInner[VALUE_INDEX] > 1.0f) {
            mMaxColorHsvRangeInner[VALUE_INDEX] = 1.0f;
        }

        Log.i(TAG, "Base h = " + mColorHsv[HUE_INDEX]
                + ", s = " + mColorHsv[SATURATION_INDEX]
                + ", v = " + mColorHsv[VALUE_INDEX]);
        Log.i(TAG, "Range h = " + mColorHsvRange[HUE_INDEX]
                + ", s = " + mColorHsvRange[SATURATION_INDEX]
                + ", v = " + mColorHsvRange[VALUE_INDEX]);
        Log.i(TAG, "Min h = " + mMinColorHsvRangeInner[HUE_INDEX]
                + ", s = " + mMinColorHsvRangeInner[SATURATION_INDEX]
                + ", v = " + mMinColorHsvRangeInner[VALUE_INDEX]);
        Log.i(TAG, "Max h = " + mMaxColorHsvRangeInner[HUE_INDEX]
                + ", s = " + mMaxColorHsvRangeInner[SATURATION_INDEX]
                + ", v = " + mMaxColorHsvRangeInner[VALUE_INDEX]);
    }

    /**
     * Returns the RGB of the largest swatch Palette finds in a scaled copy of the frame. It
     * returns 0 when the bitmap is null or recycled, when no swatch exists, or when that colour is
     * opaque black; callers treat 0 as no result.
     */
    private int extractPrimaryColor(Bitmap bitmap) {
        int primaryColor = 0;
        if (bitmap == null || bitmap.isRecycled()) {
            return 0;
        }

        // reduce the size for fast color extracting
        int maxWidth = Math.min(bitmap.getWidth(), MAX_EXTRACTION_SIZE);
        int maxHeight = Math.min(bitmap.getHeight(), MAX_EXTRACTION_SIZE);
        // One scale for both axes keeps the aspect ratio: a 1080x1920 frame gives min(200/1080,
        // 200/1920) ≈ 0.104 and a copy of about 112x200, while a 150x100 frame keeps scale 1.
        float scale = Math.min((float)maxWidth / bitmap.getWidth(),
                (float)maxHeight / bitmap.getHeight());
        int resizedBitmapW = (int)(bitmap.getWidth() * scale);
        int resizedBitmapH = (int)(bitmap.getHeight() * scale);
        // The false flag skips filtering; the copy is only used for colour sampling.
        Bitmap resizedBmp = Bitmap.createScaledBitmap(bitmap, resizedBitmapW, resizedBitmapH, false);

        List<Target> targets = new ArrayList<>();

        if (resizedBmp == null || resizedBmp.isRecycled()) {
            throw new IllegalArgumentException("Bitmap is not valid");
        }

        targets.add(Target.LIGHT_VIBRANT);
        targets.add(Target.VIBRANT);
        targets.add(Target.DARK_VIBRANT);
        targets.add(Target.LIGHT_MUTED);
        targets.add(Target.MUTED);
        targets.add(Target.DARK_MUTED);

            // Palette samples the bitmap down to about 12544 pixels, drops near-black, near-white
            // and red-I-line colours with its default filter, and quantizes to at most 3 colours.
            final List<Palette.Swatch> swatches = new Palette.Builder(resizedBmp)
                    .maximumColorCount(3 /* color count to generate from Quantizer */)
                    .generate().getSwatches();

            // Tracks the swatches already chosen for a target
            final SparseBooleanArray usedColors = new SparseBooleanArray();
            final SimpleArrayMap<Target, Palette.Swatch> targetSwatches = new ArrayMap<Target, Palette.Swatch>(0);

            // Need an initial search to find an unique dominant color
            Palette.Swatch dominantSwatch = null;
            // Picks the swatch with the largest pixel count; on a tie the first one in Palette's
            // list is kept, and an empty list leaves dominantSwatch null.
            int maxPopulation = Integer.MIN_VALUE;
            final int swatchCount = swatches.size();
            for (int sIndex = 0; sIndex < swatchCount; sIndex++) {
                final Palette.Swatch swatch = swatches.get(sIndex);
                if (swatch.getPopulation() > maxPopulation) {
                    dominantSwatch = swatch;
                    maxPopulation = swatch.getPopulation();
                }
            }

            float[] weights;
            float targetWeightSum;
            float[] hsv;
            float maxScore;
            int l;
            Palette.Swatch myWinningSwatch;

            final int targetCount = targets.size();
            for (int j = 0; j < targetCount; j++) {
                final Target target = targets.get(j);

                // First normalize the weights so that they equal 1f
                targetWeightSum = 0;
                weights = new float[]{target.getSaturationWeight(), target.getLightnessWeight(),
                        target.getPopulationWeight()};

                for (float weight : weights) {
                    if (weight > 0) {
                        targetWeightSum += weight;
                    }
                }

                // Positive weights are scaled to sum to 1; a target with no positive weight keeps
                // its weights unchanged.
                if (targetWeightSum != 0) {
                    final int sIndex = 0; // we will iterate throught the weights
                    l = weights.length;
                    for (int k = sIndex; k < l; k++) {
                        if (weights[k] > 0) {
                            weights[k] = weights[k] / targetWeightSum;
                        }
                    }
                }

                // Now iterate all of our swatches and calculate a score for
                // each
                // based upon the target
                myWinningSwatch = null;
                maxScore = 0;

                final int swc = swatches.size();
                for (int k= 0; k < swc; k++) {
                    final Palette.Swatch swatch = swatches.get(k);
                    hsv = swatch.getHsl();
                    if (hsv[1] >= target.getMinimumSaturation() && hsv[1] <= target.getMaximumSaturation()
                            && hsv[2] >= target.getMinimumLightness() && hsv[2] <= target.getMaximumLightness()
                            && !usedColors.get(swatch.getRgb())) {
                        // This swatch's saturation and luma
                        // falls within the target so we continue
                        final float[] swatchHsv = swatch.getHsl();
                        final int population = dominantSwatch != null ? dominantSwatch.getPopulation() : 1;
                        final float[] scoreWeights = weights;
                        final float hueScore = (scoreWeights[0] > 0)
                                ? (scoreWeights[0] * (1.0f - Math.abs(swatchHsv[1] - target.getTargetSaturation())) )
                                : 0;
                        final float satScore = (scoreWeights[1] > 0)
                                ? (weights[1] * (1.0f - Math.abs(swatchHsv[2] - target.getTargetLightness())) )
                                : 0;
                        final float vlScore = (weights[2] > 0)
                                ? (swatch.getPopulation() / (float)population * weights[2])
                                : 0;

                        final float s = hueScore + satScore + vlScore;

                        // The first in-range swatch wins even with a score of 0; later swatches
                        // must score strictly higher to replace it.
                        if (myWinningSwatch == null || s > maxScore) {
                            myWinningSwatch = swatch;
                            maxScore = s;
                        }
                    }
                }

                if (myWinningSwatch != null) {
                    // Now mark the winning swatch as used, so that it can't
                    // be used again
                    usedColors.append(myWinningSwatch.getRgb(), true);
                }
                targetSwatches.put(target, myWinningSwatch);
            }

            usedColors.clear();

            Palette.Swatch domainSwatch = dominantSwatch; // Get the dominant

            // Only the dominant swatch decides the result; having no swatch yields black, which
            // the check below turns into 0.
            primaryColor = domainSwatch != null ? domainSwatch.getRgb() : Color.BLACK;

            if (primaryColor == Color.BLACK) {
                return 0;
            }

        return primaryColor;
    }

    public int getColor() {
        return mColorRGB;
    }

    /**
     * Chooses the chroma-key shader while enabled and otherwise passes the caller's resource
     * through, so the renderer can call this unconditionally.
     */
    public int getFragmentShaderResId(int orgResId) {
        return mIsChromaKeyEnabled ? R.raw.video_preview_chromakey_frag_shader : orgResId;
    }

    /**
     * Returns the live array, so writes by a caller change the key colour without refreshing the
     * bounds.
     */
    public float[] getHsvColor() {
        return mColorHsv;
    }

    public float[] getHsvRange() {
        return mColorHsvRange;
    }

    public float getSmoothness() {
        return mSmoothness;
    }

    public int getVertexShaderResId(int orgResId) {
        return mIsChromaKeyEnabled ? R.raw.video_preview_chromakey_vert_shader : orgResId;
    }

    public boolean isEnabled() {
        return mIsChromaKeyEnabled;
    }

    /**
     * Does nothing while disabled or for a program id of 0 or less; glGetUniformLocation returns
     * -1 for a uniform the program lacks, and sendParams then skips it.
     */
    public void loadHandles(int program) {
        if (!mIsChromaKeyEnabled) {
            return;
        }

        if (program <= 0) {
            Log.e(TAG, "Wrong shader program handle.");
            return;
        }

        // Binds the program for the lookups and unbinds it afterwards, leaving no program current.
        GLES20.glUseProgram(program);
        mMinHsvColorRangeHandle = GLES20.glGetUniformLocation(program, "uKeyColorHSVRangeMin");
        mMaxHsvColorRangeHandle = GLES20.glGetUniformLocation(program, "uKeyColorHSVRangeMax");
        mSmoothnessHandle = GLES20.glGetUniformLocation(program, "uSmoothness");
        GLES20.glUseProgram(0);

        Log.i(TAG, "ChromaKey HSV color range handle min = " + mMinHsvColorRangeHandle);
        Log.i(TAG, "ChromaKey HSV color range handle max = " + mMaxHsvColorRangeHandle);
        Log.i(TAG, "Smoothness handle = " + mSmoothnessHandle);
    }

    /**
     * Reads the flags first, then the manual colour only when auto detection is off, then the
     * sensitivity. With auto detection on, the colour stays as it was until a frame is analysed,
     * and each reload re-arms detection.
     */
    public void loadSettings(Context context) {
        Log.i(TAG, "Prev settings : " + toString());
        CapturePluginManager pluginManager = CapturePluginManager.INSTANCE;
        setEnabled(pluginManager.readBoolean(context, "chromakeyEnabled"));
        boolean isAutoDetectingEnabled = pluginManager.readBoolean(context,
                "chromakeyBackgroundAutoDetectionEnabled");
        setAutoDetectingEnabled(isAutoDetectingEnabled);
        if (!isAutoDetectingEnabled) {
            // only need to set when auto detecting is turned off.
            int color = pluginManager.readInt(context,
                    "chromakeyBackgroundManualDetectionColor");
            if (color == -1) {
                color = DEFAULT_RGB_COLOR;
            }
            setColor(color);
        }

        // A stored sensitivity of 50 gives a factor of 1.0 and the default ranges; 100 gives 2.0,
        // i.e. hue 0.2, saturation 0.4 and value 0.4. setHsvRange then recomputes the bounds
        // around the current colour.
        float sensitivityPercent = pluginManager.readInt(context,
                "chromakeySensitivity") / 50.0f;
        float s = sensitivityPercent * DEFAULT_S_RANGE;
        float v = sensitivityPercent * DEFAULT_V_RANGE;
        float h = sensitivityPercent * DEFAULT_H_RANGE;
        setHsvRange(h, s, v);

        Log.i(TAG, "New settings are loaded : " + toString());
    }

    /**
     * Grabs a frame on each update only while auto detection is on and no colour has been found
     * yet. A nonzero result sets the key and the detected flag, which stops further grabs until
     * setAutoDetectingEnabled(true) runs again; a 0 result retries on the next update.
     */
    public void onSurfaceTextureUpdated(TextureView textureView) {
        // if the auto detection is turned off, skip the detection.
        if (mScreenWidth < 0 || mScreenHeight < 0) {
            return;
        }
        if (!mIsAutoDetectingEnabled || mIsBackgroundColorDetected) {
            return;
        }

        Bitmap bitmap = textureView.getBitmap();
        int primaryColor = extractPrimaryColor(bitmap);
        if (primaryColor != 0) {
            Log.i(TAG, "Set primary color is : r = " + red(primaryColor)
                    + ", g = " + green(primaryColor)
                    + ", b = " + blue(primaryColor));
            setColor(primaryColor);
            mIsBackgroundColorDetected = true;
        }
    }

    /**
     * glUniform writes to the program currently in use, so this call belongs after the chroma-key
     * program is bound for drawing; the bounds must already be computed by setColor or
     * setHsvRange.
     */
    public void sendParams() {
        if (!mIsChromaKeyEnabled) {
            return;
        }

        if (mMinHsvColorRangeHandle != -1) {
            GLES20.glUniform3fv(mMinHsvColorRangeHandle, 1, mMinColorHsvRangeInner, 0);
        }
        if (mMaxHsvColorRangeHandle != -1) {
            GLES20.glUniform3fv(mMaxHsvColorRangeHandle, 1, mMaxColorHsvRangeInner, 0);
        }
        if (mSmoothnessHandle != -1) {
            GLES20.glUniform1f(mSmoothnessHandle, mSmoothness);
        }
    }

    /**
     * Enabling clears the detected flag so the next frame update runs detection; disabling leaves
     * the flag alone.
     */
    public void setAutoDetectingEnabled(boolean enabled) {
        mIsAutoDetectingEnabled = enabled;
        if (enabled) {
            mIsBackgroundColorDetected = false;
        }
    }

    public void setEnabled(boolean enable) {
        mIsChromaKeyEnabled = enable;
    }

    /**
     * Values are half-widths in 0..1 units per channel; the bounds are recomputed around the
     * current colour straight away.
     */
    public void setHsvRange(float h, float s, float v) {
        mColorHsvRange[HUE_INDEX] = h;
        mColorHsvRange[SATURATION_INDEX] = s;
        mColorHsvRange[VALUE_INDEX] = v;
        calculateHsvRange();
    }

    public void setSmoothness(float smoothness) {
        mSmoothness = smoothness;
    }

    /**
     * Stored only for the negativity check in onSurfaceTextureUpdated.
     */
    public void setVideoSize(int width, int height) {
        mScreenWidth = width;
        mScreenHeight = height;
    }

    @Override
    public String toString() {
        return "Enabled = " + mIsChromaKeyEnabled
                + ", auto detection enabled = " + mIsAutoDetectingEnabled
                + ", smoothness = " + mSmoothness
                + ", color R = " + red(mColorRGB)
                + ", G = " + green(mColorRGB)
                + ", B = " + blue(mColorRGB)
                + ", HSV range H = " + mColorHsvRange[HUE_INDEX]
                + ", S = " + mColorHsvRange[SATURATION_INDEX]
                + ", V = " + mColorHsvRange[VALUE_INDEX];

    }
}
