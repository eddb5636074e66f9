/*
 * Builds a MaskEdit protobuf message for a generative edit from the request's base image, mask
 * image and sample count, without a prompt. Each image is wrapped by ImageTypeBuilder in the form
 * dataType names and converted to an Image. A null wrapper makes make return null before any
 * message is built. Fields and presence bits are set directly on the builder. The partially built
 * message is checked with isInitialized, and UninitializedMessageException is thrown if it is
 * incomplete.
 */
package com.samsung.android.lvmmanager.ai.direct.scs;

import app.vision.data.MaskEdit;
import app.vision.data.MaskEditBuilder;

import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageV3;
import com.samsung.android.lvmmanager.ai.AIDelegate;
import com.samsung.android.lvmmanager.ai.direct.SCSAccessServer;
import com.samsung.android.lvmmanager.ai.type.EditImageRequestContent;
import com.samsung.android.lvmmanager.utils.LogFilter;
import com.samsung.android.lvmmanager.utils.Utils;
import com.samsung.scs.vision.Image;


import java.util.Objects;

public class EditDataRequestMaker {
    private static final String TAG = "EditDataRequestMaker";

    public static GeneratedMessageV3 make(SCSAccessServer.REQUEST_DATA_TYPE dataType, AIDelegate.RequestContent content) {
        LogFilter.i(TAG, "@make");
        // A content object that is not an EditImageRequestContent throws ClassCastException here.
        EditImageRequestContent requestContent = (EditImageRequestContent) content;
        // The mask is converted even if the base fails, because the null checks come afterwards.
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

        // After each field is written, its bit is ORed into bitField to mark it present.
        MaskEditBuilder builder = MaskEdit.DEFAULT_INSTANCE.toBuilder();
        builder.sampleCount_ = requestContent.sampleCount;
        builder.bitField |= 4;
        // An empty wrapper gives a null Image. On the plain-field path, requireNonNull rejects it
        // with NullPointerException.
        Image baseImage = base.asImage();
        SingleFieldBuilderV3 baseImageBuilder = builder.baseImageBuilder_;
        // A nested base-image builder takes the message if one exists; otherwise the plain field
        // holds it.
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
        // buildPartial skips validation, so the following check throws for a message missing
        // required fields.
        MaskEdit maskEdit = builder.buildPartial();
        if (!maskEdit.isInitialized()) {
            throw new UninitializedMessageException(maskEdit);
        }

        return maskEdit;
    }

    /**
     * Logs only. BYTE_STRING prints both sizes by casting getRaw to ByteString. BASE64 and other
     * types get a notice instead.
     */
    private static void printImageInfo(SCSAccessServer.REQUEST_DATA_TYPE dataType, EditImageRequestContent content,
                                       ImageTypeInterface base, ImageTypeInterface mask) {
        if (dataType == SCSAccessServer.REQUEST_DATA_TYPE.BYTE_STRING) {
            LogFilter.i(TAG, "@make, Generative Edit Input");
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
