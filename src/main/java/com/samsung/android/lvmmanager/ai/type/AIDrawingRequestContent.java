/*
 * Describes an image-editing request that carries all the edit settings of its superclass plus an
 * optional image-to-prompt content. Callers build it either from the full list of edit settings or
 * from an existing edit content, then may attach the prompt content through the setter. Cloning
 * rebuilds the edit settings through a plain edit content and the copy constructor, and clones the
 * prompt content separately.
 */
package com.samsung.android.lvmmanager.ai.type;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.samsung.android.lvmmanager.ai.AIDelegate;

public class AIDrawingRequestContent extends EditImageRequestContent {
    /**
     * Null until the setter is called; neither constructor sets it.
     */
    private ImageToPromptRequestContent imageToPromptRequestContent;

    public AIDrawingRequestContent(Bitmap baseImage, Bitmap maskImage, Rect baseImageRect, Rect innerRect,
                                   boolean useHumanFilterPreProcessing, boolean useObjectRemoval, boolean useMirrorPadding,
                                   boolean useHumanFilterPostProcessing, boolean useAnchorMask, boolean useConvert128ToWhite,
                                   int sampleCount, AIDelegate.RESPONSE_IMAGE_TYPE responseImageType) {

        super(baseImage, maskImage, baseImageRect, innerRect,
                useHumanFilterPreProcessing, useObjectRemoval, useMirrorPadding,
                useHumanFilterPostProcessing, useAnchorMask, useConvert128ToWhite,
                sampleCount, responseImageType);
    }

    /**
     * Copies only the base edit fields; if the source is itself a drawing content, its prompt
     * content is not carried over and stays null here.
     */
    public AIDrawingRequestContent(EditImageRequestContent content) {
        super(content.baseImage, content.maskImage, content.baseImageRect, content.innerRect, content.useHumanFilterPreProcessing,
                content.useObjectRemoval, content.useMirrorPadding, content.useHumanFilterPostProcessing,
                content.useAnchorMask, content.useConvert128ToWhite, content.sampleCount, content.responseImageType);
    }

    @Override
    public AIDelegate.RequestContent clone() {
        // A plain edit content is built first so the copy constructor can be reused to fill the
        // new drawing content.
        EditImageRequestContent editContent = new EditImageRequestContent(baseImage, maskImage, baseImageRect, innerRect,
                useHumanFilterPreProcessing, useObjectRemoval, useMirrorPadding, useHumanFilterPostProcessing,
                useAnchorMask, useConvert128ToWhite, sampleCount, responseImageType);
        AIDrawingRequestContent drawingContent = new AIDrawingRequestContent(editContent);
        // The nested prompt content is cloned as well when it was set. The bitmaps and rects are
        // shared with the copy, not duplicated.
        if (imageToPromptRequestContent != null) {
            drawingContent.setImageToPromptRequestContent((ImageToPromptRequestContent) imageToPromptRequestContent.clone());
        }
        return drawingContent;
    }

    public ImageToPromptRequestContent getImageToPromptRequestContent() {
        return imageToPromptRequestContent;
    }

    public void setImageToPromptRequestContent(ImageToPromptRequestContent imageToPromptRequestContent) {
        this.imageToPromptRequestContent = imageToPromptRequestContent;
    }

}
