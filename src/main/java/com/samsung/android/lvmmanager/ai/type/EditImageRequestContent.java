/*
 * Carries the inputs and options of an image-editing request: a base image and mask, two
 * rectangles, processing flags, a sample count and the response image type. All fields are public
 * and mutable, so callers read and change them directly rather than through accessors. The one
 * constructor sets every field, and subclasses reuse it through their copy constructors.
 */
package com.samsung.android.lvmmanager.ai.type;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.samsung.android.lvmmanager.ai.AIDelegate;

public class EditImageRequestContent extends AIDelegate.RequestContent {
    private static final int SAMPLE_COUNT_DEFAULT = 1;

    public Bitmap baseImage;
    public Bitmap maskImage;
    public Rect baseImageRect;
    public Rect innerRect;
    public int sampleCount = SAMPLE_COUNT_DEFAULT;
    public boolean useHumanFilterPreProcessing = false;
    public boolean useObjectRemoval = true;
    public boolean useMirrorPadding = false;
    public boolean useHumanFilterPostProcessing = false;
    public boolean useAnchorMask = false;
    public boolean useConvert128ToWhite = false;
    public AIDelegate.RESPONSE_IMAGE_TYPE responseImageType = AIDelegate.RESPONSE_IMAGE_TYPE.BASE64;

    /**
     * Arguments are stored as given with no checks, so null images or rects and any sample count,
     * including zero or negative, are accepted.
     */
    public EditImageRequestContent(Bitmap baseImage, Bitmap maskImage, Rect baseImageRect, Rect innerRect,
                                   boolean useHumanFilterPreProcessing, boolean useObjectRemoval,
                                   boolean useMirrorPadding, boolean useHumanFilterPostProcessing, boolean useAnchorMask, boolean useConvert128ToWhite,
                                   int sampleCount, AIDelegate.RESPONSE_IMAGE_TYPE responseImageType) {
        this.baseImage = baseImage;
        this.maskImage = maskImage;
        this.baseImageRect = baseImageRect;
        this.innerRect = innerRect;
        this.useHumanFilterPreProcessing = useHumanFilterPreProcessing;
        this.useObjectRemoval = useObjectRemoval;
        this.useMirrorPadding = useMirrorPadding;
        this.useHumanFilterPostProcessing = useHumanFilterPostProcessing;
        this.useAnchorMask = useAnchorMask;
        this.useConvert128ToWhite = useConvert128ToWhite;
        this.sampleCount = sampleCount;
        this.responseImageType = responseImageType;
    }

    /**
     * The copy is shallow: it shares the same Bitmap and Rect objects, so changing a rect's bounds
     * through the copy also changes the original.
     */
    @Override
    public AIDelegate.RequestContent clone() {
        EditImageRequestContent content = new EditImageRequestContent(baseImage, maskImage, baseImageRect, innerRect,
                useHumanFilterPreProcessing, useObjectRemoval, useMirrorPadding, useHumanFilterPostProcessing,
                useAnchorMask, useConvert128ToWhite, sampleCount, responseImageType);
        return content;
    }

}
