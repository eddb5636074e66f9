/*
 * Holds a protobuf request whose payload is one of eight members, keyed by field numbers 1 to 6,
 * 10 and 11. payloadCase_ stores the field number of the member that is set, or 0 for none, and
 * payload_ stores its value: a message or, for field 3, a Boolean. Each typed getter checks that
 * number and otherwise returns the member type's default instance. equals, hashCode,
 * getSerializedSize and writeTo all branch on the same number. The hash and serialized size are
 * computed once and cached in inherited fields.
 */
package com.samsung.scs.vision;

import app.proto.MessageParser;

import app.vision.data.PromptSketch;
import app.vision.data.ImageMode;
import app.vision.data.ImageStyle;
import app.vision.data.MaskEdit;
import app.vision.data.PromptMask;
import app.vision.data.StylePrompt;
import app.vision.data.SketchInpaint;
import app.vision.data.RequestDescriptors;
import app.vision.data.ScsVisionRequestBuilder;


import com.google.protobuf.*;



public final class ScsVisionRequest extends GeneratedMessageV3 {
    public static final ScsVisionRequest DEFAULT_INSTANCE;
    public static final MessageParser PARSER;
    /**
     * This is -1 until checked and then 1. A stored 0 makes isInitialized report false.
     */
    public byte memoizedIsInitialized;
    /**
     * This holds one value at a time, so at most one branch in the size and write methods applies.
     */
    public int payloadCase_;
    /**
     * Getters cast this to the type chosen by payloadCase_, so the two fields must always change
     * together.
     */
    public Object payload_;

    public ScsVisionRequest(GeneratedMessageV3.Builder parentBuilder) {
        super(parentBuilder);
    }

    public final boolean getCancel() {
        // Returns false both when field 3 is set to false and when another member, or none, is
        // set.
        if (this.payloadCase_ == 3) {
            return ((Boolean) this.payload_).booleanValue();
        }
        return false;
    }

    @Override
    public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        GeneratedMessageV3.FieldAccessorTable fieldAccessorTable = RequestDescriptors.requestFieldAccessor;
        // Makes sure the shared table's accessors are set up for this class and its builder before
        // it is returned.
        fieldAccessorTable.ensureFieldAccessorsInitialized(ScsVisionRequest.class, ScsVisionRequestBuilder.class);
        return fieldAccessorTable;
    }

    @Override
    public final ScsVisionRequestBuilder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
        ScsVisionRequestBuilder builder = new ScsVisionRequestBuilder(builderParent);
        // Starts the builder with caseNumber 0, the same value payloadCase_ uses for no member.
        builder.caseNumber = 0;
        return builder;
    }

    public final PromptMask getDrawing() {
        if (this.payloadCase_ == 6) {
            return (PromptMask) this.payload_;
        }
        return PromptMask.DEFAULT_INSTANCE;
    }

    public final MaskEdit getEditing() {
        return this.payloadCase_ == 1 ? (MaskEdit) this.payload_ : MaskEdit.DEFAULT_INSTANCE;
    }

    public final ImageStyle getPortrait() {
        return this.payloadCase_ == 5 ? (ImageStyle) this.payload_ : ImageStyle.DEFAULT_INSTANCE;
    }

    public final StylePrompt getScribbling() {
        return this.payloadCase_ == 4 ? (StylePrompt) this.payload_ : StylePrompt.DEFAULT_INSTANCE;
    }

    public final SketchInpaint getSketchGuidedEditing() {
        return this.payloadCase_ == 10 ? (SketchInpaint) this.payload_ : SketchInpaint.DEFAULT_INSTANCE;
    }

    public final PromptSketch getSketchToImage() {
        return this.payloadCase_ == 11 ? (PromptSketch) this.payload_ : PromptSketch.DEFAULT_INSTANCE;
    }

    // Maps the payload field number to the value of its case; unknown numbers give 0.
    public final int getPayloadCase() {
        // Field number 0 (no member) yields 9 and field 3 yields 8, so the returned values do not
        // follow field order. For example, field 10 gives 6 and field 11 gives 7.
        switch (this.payloadCase_) {
            case 0:
                return 9;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 8;
            case 4:
                return 3;
            case 5:
                return 4;
            case 6:
                return 5;
            case 10:
                return 6;
            case 11:
                return 7;
            default:
                return 0;
        }
    }

    public final ImageMode getUpscaling() {
        return this.payloadCase_ == 2 ? (ImageMode) this.payload_ : ImageMode.DEFAULT_INSTANCE;
    }

    @Override
    public final ScsVisionRequestBuilder toBuilder() {
        // Merging from the default instance would add nothing, so it gets a plain new builder.
        if (this == DEFAULT_INSTANCE) {
            return new ScsVisionRequestBuilder();
        }
        ScsVisionRequestBuilder builder = new ScsVisionRequestBuilder();
        builder.mergeRequest(this);
        return builder;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ScsVisionRequest)) {
            return super.equals(obj);
        }
        ScsVisionRequest scsVisionRequest = (ScsVisionRequest) obj;
        // Case values must match first, so a request with no member and one holding a member
        // differ here before any payload is read.
        if (!(getPayloadCase() == scsVisionRequest.getPayloadCase())) {
            return false;
        }
        // Fields 10 and 11 are tested outside the switch. Any other case, including 0, goes
        // straight on to comparing unknown fields.
        int payloadCase = this.payloadCase_;
        if (payloadCase != 10) {
            if (payloadCase != 11) {
                switch (payloadCase) {
                    case 1:
                        if (!getEditing().equals(scsVisionRequest.getEditing())) {
                            return false;
                        }
                        break;
                    case 2:
                        if (!getUpscaling().equals(scsVisionRequest.getUpscaling())) {
                            return false;
                        }
                        break;
                    case 3:
                        if (getCancel() != scsVisionRequest.getCancel()) {
                            return false;
                        }
                        break;
                    case 4:
                        if (!getScribbling().equals(scsVisionRequest.getScribbling())) {
                            return false;
                        }
                        break;
                    case 5:
                        if (!getPortrait().equals(scsVisionRequest.getPortrait())) {
                            return false;
                        }
                        break;
                    case 6:
                        if (!getDrawing().equals(scsVisionRequest.getDrawing())) {
                            return false;
                        }
                        break;
                }
            } else if (!getSketchToImage().equals(scsVisionRequest.getSketchToImage())) {
                return false;
            }
        } else if (!getSketchGuidedEditing().equals(scsVisionRequest.getSketchGuidedEditing())) {
            return false;
        }
        // Unknown fields are compared last for every case, so two requests with equal members but
        // different unrecognized data are unequal.
        return this.unknownFields.equals(scsVisionRequest.unknownFields);
    }

    @Override
    public final Message getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final MessageParser getParserForType() {
        return PARSER;
    }

    @Override
    public final int hashCode() {
        int mixed;
        int fieldHash;
        int cachedHash = this.memoizedHashCode;
        // 0 means not yet computed, so a hash that comes out as 0 is recomputed on every call.
        if (cachedHash != 0) {
            return cachedHash;
        }
        // A set member mixes in as ((h * 37) + field number) * 53 + member hash, and int
        // arithmetic wraps on overflow. For example, with a descriptor hash of 1, h is 780. Field
        // 3 set to true gives (780 * 37 + 3) * 53 + 1231 = 1530970, and the result is the
        // unknown-fields hash + 1530970 * 29.
        int hashCode = RequestDescriptors.requestDescriptor.hashCode() + 779;
        switch (this.payloadCase_) {
            case 1:
                mixed = (((hashCode) * 37) + 1) * 53;
                fieldHash = getEditing().hashCode();
                hashCode = mixed + fieldHash;
                break;
            case 2:
                mixed = (((hashCode) * 37) + 2) * 53;
                fieldHash = getUpscaling().hashCode();
                hashCode = mixed + fieldHash;
                break;
            case 3:
                mixed = (((hashCode) * 37) + 3) * 53;
                fieldHash = Internal.hashBoolean(getCancel());
                hashCode = mixed + fieldHash;
                break;
            case 4:
                mixed = (((hashCode) * 37) + 4) * 53;
                fieldHash = getScribbling().hashCode();
                hashCode = mixed + fieldHash;
                break;
            case 5:
                mixed = (((hashCode) * 37) + 5) * 53;
                fieldHash = getPortrait().hashCode();
                hashCode = mixed + fieldHash;
                break;
            case 6:
                mixed = (((hashCode) * 37) + 6) * 53;
                fieldHash = getDrawing().hashCode();
                hashCode = mixed + fieldHash;
                break;
            case 10:
                mixed = (((hashCode) * 37) + 10) * 53;
                fieldHash = getSketchGuidedEditing().hashCode();
                hashCode = mixed + fieldHash;
                break;
            case 11:
                mixed = (((hashCode) * 37) + 11) * 53;
                fieldHash = getSketchToImage().hashCode();
                hashCode = mixed + fieldHash;
                break;
        }
        int result = this.unknownFields.hashCode() + (hashCode * 29);
        this.memoizedHashCode = result;
        return result;
    }

    @Override
    public final ScsVisionRequestBuilder newBuilderForType() {
        // Builds from the default instance, so the new builder starts empty.
        return DEFAULT_INSTANCE.toBuilder();
    }


    /**
     * The static block uses this to create the default instance.
     */
    public ScsVisionRequest() {
    }

    @Override
    public final int getSerializedSize() {
        int cachedSize = this.memoizedSize;
        // -1 marks an uncomputed size. The result counts the one set member plus unknown fields,
        // and it must match what writeTo emits.
        if (cachedSize != -1) {
            return cachedSize;
        }
        int size = this.payloadCase_ == 1 ? 0 + CodedOutputStream.computeMessageSize(1, (MaskEdit) this.payload_) : 0;
        if (this.payloadCase_ == 2) {
            size += CodedOutputStream.computeMessageSize(2, (ImageMode) this.payload_);
        }
        if (this.payloadCase_ == 3) {
            size += CodedOutputStream.computeBoolSize(3, ((Boolean) this.payload_).booleanValue());
        }
        if (this.payloadCase_ == 4) {
            size += CodedOutputStream.computeMessageSize(4, (StylePrompt) this.payload_);
        }
        if (this.payloadCase_ == 5) {
            size += CodedOutputStream.computeMessageSize(5, (ImageStyle) this.payload_);
        }
        if (this.payloadCase_ == 6) {
            size += CodedOutputStream.computeMessageSize(6, (PromptMask) this.payload_);
        }
        if (this.payloadCase_ == 10) {
            size += CodedOutputStream.computeMessageSize(10, (SketchInpaint) this.payload_);
        }
        if (this.payloadCase_ == 11) {
            size += CodedOutputStream.computeMessageSize(11, (PromptSketch) this.payload_);
        }
        int totalSize = size + this.unknownFields.getSerializedSize();
        this.memoizedSize = totalSize;
        return totalSize;
    }

    @Override
    public final boolean isInitialized() {
        byte initialized = this.memoizedIsInitialized;
        if (initialized == 1) {
            return true;
        }
        // This message checks no required fields, so any state other than a stored 0 ends as
        // initialized and is cached as 1.
        if (initialized == 0) {
            return false;
        }
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) throws java.io.IOException {
        // Writes the set member under its field number, then the unknown fields, so fields that
        // were not recognized at parse time are written back out.
        if (this.payloadCase_ == 1) {
            codedOutputStream.writeMessage(1, (MaskEdit) this.payload_);
        }
        if (this.payloadCase_ == 2) {
            codedOutputStream.writeMessage(2, (ImageMode) this.payload_);
        }
        if (this.payloadCase_ == 3) {
            codedOutputStream.writeBool(3, ((Boolean) this.payload_).booleanValue());
        }
        if (this.payloadCase_ == 4) {
            codedOutputStream.writeMessage(4, (StylePrompt) this.payload_);
        }
        if (this.payloadCase_ == 5) {
            codedOutputStream.writeMessage(5, (ImageStyle) this.payload_);
        }
        if (this.payloadCase_ == 6) {
            codedOutputStream.writeMessage(6, (PromptMask) this.payload_);
        }
        if (this.payloadCase_ == 10) {
            codedOutputStream.writeMessage(10, (SketchInpaint) this.payload_);
        }
        if (this.payloadCase_ == 11) {
            codedOutputStream.writeMessage(11, (PromptSketch) this.payload_);
        }
        this.unknownFields.writeTo(codedOutputStream);
    }

    static {
        ScsVisionRequest scsVisionRequest = new ScsVisionRequest();
        // The default instance has no member set and leaves its initialized state at -1, so the
        // first isInitialized call computes it.
        scsVisionRequest.payloadCase_ = 0;
        scsVisionRequest.memoizedIsInitialized = (byte) -1;
        DEFAULT_INSTANCE = scsVisionRequest;
        PARSER = new MessageParser(12);
    }
}
