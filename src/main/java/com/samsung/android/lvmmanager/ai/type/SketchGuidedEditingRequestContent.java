/*
 * Describes a sketch-guided edit request with the same edit settings as its superclass, an
 * optional nested image-to-prompt content and two extra flags, useDev and useStg. Construction
 * works like the drawing content: from the full settings list or from an existing edit content,
 * with the prompt content attached later through the setter. Cloning rebuilds the edit settings
 * through a plain edit content and the copy constructor, then restores the nested content and
 * flags.
 */
package com.samsung.android.lvmmanager.ai.type;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.samsung.android.lvmmanager.ai.AIDelegate;

public class SketchGuidedEditingRequestContent extends EditImageRequestContent {

    /**
     * Both flags start false and no constructor sets them; callers change them directly after
     * construction.
     */
    public boolean useDev = false;
    public boolean useStg = false;

    private ImageToPromptRequestContent imageToPromptRequestContent;

    public SketchGuidedEditingRequestContent(Bitmap baseImage, Bitmap maskImage, Rect baseImageRect, Rect innerRect,
                                   boolean useHumanFilterPreProcessing, boolean useObjectRemoval, boolean useMirrorPadding,
                                   boolean useHumanFilterPostProcessing, boolean useAnchorMask, boolean useConvert128ToWhite,
                                   int sampleCount, AIDelegate.RESPONSE_IMAGE_TYPE responseImageType) {

        super(baseImage, maskImage, baseImageRect, innerRect,
                useHumanFilterPreProcessing, useObjectRemoval, useMirrorPadding,
                useHumanFilterPostProcessing, useAnchorMask, useConvert128ToWhite,
                sampleCount, responseImageType);
    }

    /**
     * Only the base edit fields are copied; a prompt content on a sketch source is not carried
     * over.
     */
    public SketchGuidedEditingRequestContent(EditImageRequestContent content) {
        super(content.baseImage, content.maskImage, content.baseImageRect, content.innerRect, content.useHumanFilterPreProcessing,
                content.useObjectRemoval, content.useMirrorPadding, content.useHumanFilterPostProcessing,
                content.useAnchorMask, content.useConvert128ToWhite, content.sampleCount, content.responseImageType);
    }

    @Override
    public AIDelegate.RequestContent clone() {
        EditImageRequestContent editContent = new EditImageRequestContent(baseImage, maskImage, baseImageRect, innerRect,
                useHumanFilterPreProcessing, useObjectRemoval, useMirrorPadding, useHumanFilterPostProcessing,
                useAnchorMask, useConvert128ToWhite, sampleCount, responseImageType);
        SketchGuidedEditingRequestContent drawingContent = new SketchGuidedEditingRequestContent(editContent);
        // Like the drawing clone, the prompt content is cloned when it was set. The dev and stg
        // flags are copied by hand because the copy constructor does not carry them.
        if (imageToPromptRequestContent != null) {
            drawingContent.setImageToPromptRequestContent((ImageToPromptRequestContent) imageToPromptRequestContent.clone());
        }
        drawingContent.useDev = useDev;
        drawingContent.useStg = useStg;
        return drawingContent;
    }

    public ImageToPromptRequestContent getImageToPromptRequestContent() {
        return imageToPromptRequestContent;
    }

    /**
     * Stores the reference as given without copying; passing null removes any prompt content, and
     * clone then skips it.
     */
    public void setImageToPromptRequestContent(ImageToPromptRequestContent imageToPromptRequestContent) {
        this.imageToPromptRequestContent = imageToPromptRequestContent;
    }
}
