/*
 * Turns a sketch-guided editing request into a SketchInpaint protobuf message. It casts the
 * generic request content and converts four images through ImageTypeBuilder: the sketch (first
 * input image), an optional sketch-base combined image (second input image), the base image and
 * the mask image. It returns null if the input list is null or empty, or if the sketch, base or
 * mask conversion yields null. The data type passed in decides the encoding given to
 * ImageTypeBuilder and, for BASE64, which per-image quality constant is used. A missing combined
 * image only logs a warning and leaves the assistance sketch field unset, and image sizes are
 * logged only for BYTE_STRING requests.
 */
package com.samsung.android.lvmmanager.ai.direct.scs;

import app.vision.data.DetailLevel;
import app.vision.data.SketchInpaint;
import app.vision.data.SketchInpaintBuilder;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageV3;
import com.samsung.android.lvmmanager.ai.AIDelegate;
import com.samsung.android.lvmmanager.ai.direct.SCSAccessServer;
import com.samsung.android.lvmmanager.ai.type.SketchGuidedEditingRequestContent;
import com.samsung.android.lvmmanager.utils.LogFilter;
import com.samsung.android.lvmmanager.utils.Utils;

/**
 * Builds a SketchInpaint request for sketch-guided editing; returns null when the sketch, base or mask
 * image is missing or cannot be built.
 */
public class SketchGuidedEditingRequestMaker {
    private final static String TAG = "SketchGuidedEditingRequestMaker";

    /**
     * Quality values passed to ImageTypeBuilder; all five are 100, so whether the BASE64 branch
     * picks the image-specific constant or the default, each image is built at quality 100.
     */
    private static final int COMPRESSION_QUALITY_DEFAULT = 100;
    private static final int COMPRESSION_QUALITY_SKETCH = 100;
    private static final int COMPRESSION_QUALITY_SKETCH_BASE_COMBINED = 100;
    private static final int COMPRESSION_QUALITY_BASE = 100;
    private static final int COMPRESSION_QUALITY_MASK = 100;

    /**
     * contentBase must be a SketchGuidedEditingRequestContent, since the cast below is unchecked
     * and any other RequestContent throws ClassCastException; the prompt is only logged here and
     * is never written into the message.
     */
    public static GeneratedMessageV3 make(SCSAccessServer.REQUEST_DATA_TYPE dataType, AIDelegate.RequestContent contentBase, String prompt) {
        LogFilter.i(TAG, "@make");

        SketchGuidedEditingRequestContent requestContent = (SketchGuidedEditingRequestContent) contentBase;

        int compSketch;
        int compSketchBaseCombined;
        int compBase;
        int compMask;

        // Guarding the list here keeps get(0) below from throwing, and a null or empty list
        // returns null before any image conversion runs.
        if(requestContent.getImageToPromptRequestContent().inputImages == null || requestContent.getImageToPromptRequestContent().inputImages.size() == 0) {
            LogFilter.e(TAG, "@make, inputImages are null or empty");
            return  null;
        }

        // The sketch quality does not depend on the data type, unlike the three qualities below,
        // where only BASE64 selects the image-specific constant and BYTE_STRING or any other type
        // falls back to the default.
        compSketch = COMPRESSION_QUALITY_SKETCH;
        compSketchBaseCombined =
                dataType == SCSAccessServer.REQUEST_DATA_TYPE.BASE64 ?
                        COMPRESSION_QUALITY_SKETCH_BASE_COMBINED : COMPRESSION_QUALITY_DEFAULT;
        compBase =
                dataType == SCSAccessServer.REQUEST_DATA_TYPE.BASE64 ?
                        COMPRESSION_QUALITY_BASE : COMPRESSION_QUALITY_DEFAULT;
        compMask =
                dataType == SCSAccessServer.REQUEST_DATA_TYPE.BASE64 ?
                        COMPRESSION_QUALITY_MASK : COMPRESSION_QUALITY_DEFAULT;

        ImageTypeInterface sketchImage =
                ImageTypeBuilder.build(requestContent.getImageToPromptRequestContent().inputImages.get(0), dataType, compSketch);

        ImageTypeInterface sketchBaseCombinedImage = null;

        // With one input image the combined image stays null; with two or more only index 1 is
        // used and further entries are ignored.
        if(requestContent.getImageToPromptRequestContent().inputImages.size() < 2) {
            LogFilter.w(TAG, "@make, inputImages.size is less than 2. no use sketchBaseCombined image " + requestContent.getImageToPromptRequestContent().inputImages.size());
        } else {
            LogFilter.i(TAG, "@make, inputImages.size is bigger than 2. use sketchBaseCombined image " + requestContent.getImageToPromptRequestContent().inputImages.size());
            sketchBaseCombinedImage =
                    ImageTypeBuilder.build(requestContent.getImageToPromptRequestContent().inputImages.get(1), dataType, compSketchBaseCombined);
        }

        // All four conversions run before any null check, so a failed sketch conversion still
        // costs the base and mask conversions.
        ImageTypeInterface baseImage =
                ImageTypeBuilder.build(requestContent.baseImage, dataType, compBase);
        ImageTypeInterface maskImage =
                ImageTypeBuilder.build(requestContent.maskImage, dataType, compMask);

        if(sketchImage == null) {
            LogFilter.e(TAG, "@make, sketch is null");
            return null;
        }

        // Unlike the other three images, a null combined image is tolerated, whether it was never
        // requested or its conversion failed.
        if(sketchBaseCombinedImage == null) {
            LogFilter.w(TAG, "@make, sketch based combined is null, but no return.");
        }

        if(baseImage == null) {
            LogFilter.e(TAG, "@make, base is null");
            return null;
        }
        if(maskImage == null) {
            LogFilter.e(TAG, "@make, mask is null");
            return null;
        }

        // Runs only after the null checks, so printImageInfo can call getRaw on the sketch, base
        // and mask images without guarding them.
        printImageInfo(dataType, requestContent, sketchImage, sketchBaseCombinedImage, baseImage, maskImage);
        LogFilter.i(TAG, "@make, sample " + requestContent.sampleCount);

        LogFilter.i(TAG, "@make, prompt " + prompt);

        SketchInpaintBuilder builder = SketchInpaint.newBuilder();
        builder.setSampleCount(requestContent.sampleCount);

        // DetailLevel.IN_DETAIL is set for every request, and the sample count above comes
        // straight from the request content.
        builder.setSketchImage(sketchImage.asImage())
            .setBaseImage(baseImage.asImage())
            .setMaskImage(maskImage.asImage())
            .setType(DetailLevel.IN_DETAIL);

        // The assistance sketch image is left unset rather than set to an empty value when no combined image
        // exists.
        if(sketchBaseCombinedImage != null) {
            LogFilter.i(TAG, "@make, add sketchBaseCombined image");
            builder.setAssistanceSketchImage(sketchBaseCombinedImage.asImage());
        }

        return builder.build();
    }

    /**
     * Logs sizes only for BYTE_STRING, where getRaw is cast to ByteString; BASE64 just logs that
     * it is unsupported and any other type logs a warning.
     */
    private static void printImageInfo(SCSAccessServer.REQUEST_DATA_TYPE dataType, SketchGuidedEditingRequestContent requestContent, ImageTypeInterface sketchImage, ImageTypeInterface sketchBasedCombinedImage, ImageTypeInterface baseImage, ImageTypeInterface maskImage) {
        if(dataType == SCSAccessServer.REQUEST_DATA_TYPE.BYTE_STRING) {

            LogFilter.i(TAG, "@make, Sketch Guided Edit Input");
            Utils.printSize(TAG, "make", "SketchImage", requestContent.getImageToPromptRequestContent().inputImages.get(0), (ByteString)sketchImage.getRaw(), 100);

            if(sketchBasedCombinedImage != null) {
                // Re-checks index 1 against the request list so the logged source image is the one
                // the combined image was built from.
                if(requestContent.getImageToPromptRequestContent().inputImages.size() > 1 &&
                        requestContent.getImageToPromptRequestContent().inputImages.get(1) != null) {
                    Utils.printSize(TAG, "make", "SketchBaseImage", requestContent.getImageToPromptRequestContent().inputImages.get(1), (ByteString) sketchBasedCombinedImage.getRaw(), 100);
                }
            }

            Utils.printSize(TAG, "make", "BaseImage", requestContent.baseImage, (ByteString)baseImage.getRaw(), 100);
            Utils.printSize(TAG, "make", "MaskImage", requestContent.maskImage, (ByteString)maskImage.getRaw(), 100);

        } else if(dataType == SCSAccessServer.REQUEST_DATA_TYPE.BASE64) {
            LogFilter.i(TAG, "@printImageInfo, not supported");
        } else {
            LogFilter.w(TAG, "@make, not supported data type " + dataType);
        }
    }
}
