/*
 * Builds a PromptMask protobuf message from an AI-drawing request's base image, mask image, sample
 * count and a prompt. ImageTypeBuilder wraps each image in the form chosen by dataType, and each
 * wrapper then becomes an Image message. If either wrapper is null, make returns null without
 * building anything. The builder's fields and presence bits are written directly. After
 * buildPartial, an isInitialized check throws UninitializedMessageException for a message that
 * lacks required fields.
 */
package com.samsung.android.lvmmanager.ai.direct.scs;

import app.vision.data.PromptMask;
import app.vision.data.PromptMaskBuilder;

import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageV3;
import com.samsung.android.lvmmanager.ai.AIDelegate;
import com.samsung.android.lvmmanager.ai.direct.SCSAccessServer;
import com.samsung.android.lvmmanager.ai.type.AIDrawingRequestContent;
import com.samsung.android.lvmmanager.ai.type.EditImageRequestContent;
import com.samsung.android.lvmmanager.utils.LogFilter;
import com.samsung.android.lvmmanager.utils.Utils;
import com.samsung.scs.vision.Image;


import java.util.Objects;

public class AIDrawingDataRequestMaker {
    private static final String TAG = "AIDrawingDataRequestMaker";

    public static GeneratedMessageV3 make(SCSAccessServer.REQUEST_DATA_TYPE dataType, AIDelegate.RequestContent content,
                                          String prompt) {
        LogFilter.i(TAG, "@make");
        // Throws ClassCastException if content is not an AIDrawingRequestContent. Its data is then
        // read through the EditImageRequestContent fields.
        EditImageRequestContent requestContent = (AIDrawingRequestContent) content;
        // Both images are converted before either null check, so the mask is converted even when
        // the base fails. A null wrapper means an unsupported dataType, among other cases.
        ImageTypeInterface base = ImageTypeBuilder.build(requestContent.baseImage, dataType);
        ImageTypeInterface mask = ImageTypeBuilder.build(requestContent.maskImage, dataType);
        if (base == null) {
            LogFilter.e(TAG, "@make, base is null");
            return null;
        }
        if (mask == null) {
            LogFilter.e(TAG, "@make, mask is null");
            return null;
        }
        printImageInfo(dataType, requestContent, base, mask);

        LogFilter.i(TAG, "@make, sample " + requestContent.sampleCount);
        LogFilter.i(TAG, "@make, prompt " + prompt);

        // Each assignment below is followed by an OR into bitField, which marks the field just
        // written as present in the builder.
        PromptMaskBuilder builder = PromptMask.DEFAULT_INSTANCE.toBuilder();
        builder.sampleCount_ = requestContent.sampleCount;
        builder.bitField |= 8;
        // A null prompt throws NullPointerException here instead of being stored.
        Objects.requireNonNull(prompt);
        builder.prompt_ = prompt;
        builder.bitField |= 4;
        // asImage returns null for empty wrapper data. On the plain-field path, requireNonNull
        // then throws NullPointerException.
        Image baseImage = base.asImage();
        SingleFieldBuilderV3 baseImageBuilder = builder.baseImageBuilder_;
        // If the builder already holds a nested field builder for the base image, the message goes
        // through it; otherwise it is stored in the plain field.
        if (baseImageBuilder == null) {
            Objects.requireNonNull(baseImage);
            builder.baseImage_ = baseImage;
        } else {
            baseImageBuilder.setMessage(baseImage);
        }
        builder.bitField |= 1;
        Image maskImage = mask.asImage();
        SingleFieldBuilderV3 maskImageBuilder = builder.maskImageBuilder_;
        if (maskImageBuilder == null) {
            Objects.requireNonNull(maskImage);
            builder.maskImage_ = maskImage;
        } else {
            maskImageBuilder.setMessage(maskImage);
        }
        builder.bitField |= 2;
        // buildPartial does not validate; the explicit check below turns missing required fields
        // into an UninitializedMessageException.
        PromptMask promptMask = builder.buildPartial();
        if (!promptMask.isInitialized()) {
            throw new UninitializedMessageException(promptMask);
        }

        return promptMask;
    }

    /**
     * Only logs. Sizes are printed only for BYTE_STRING, where getRaw holds a ByteString, so the
     * casts succeed. BASE64 gets a notice, and any other type gets a warning.
     */
    private static void printImageInfo(SCSAccessServer.REQUEST_DATA_TYPE dataType, EditImageRequestContent content,
                                       ImageTypeInterface base, ImageTypeInterface mask) {
        if (dataType == SCSAccessServer.REQUEST_DATA_TYPE.BYTE_STRING) {
            LogFilter.i(TAG, "@make, AI Drawing Input");
            Utils.printSize(TAG, "make", "BaseImage", content.baseImage, (ByteString) base.getRaw(), 100);
            Utils.printSize(TAG, "make", "MaskImage", content.maskImage, (ByteString) mask.getRaw(), 100);
        } else if (dataType == SCSAccessServer.REQUEST_DATA_TYPE.BASE64) {
            LogFilter.i(TAG, "@printImageInfo, not supported");
        } else {
            LogFilter.w(TAG, "@make, not supported data type " +
                    dataType);
        }
    }
}
