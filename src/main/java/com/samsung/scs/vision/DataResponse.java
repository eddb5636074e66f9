/*
 * Protocol buffer message whose getters never return null: absent Images fall back to
 * Image.DEFAULT_INSTANCE, and presence is read from bitField0 instead. getSerializedSize, writeTo,
 * equals and hashCode all walk the same present fields. Size and hash are memoized in fields
 * inherited from the base class. Builders are DataResponseBuilder instances, and the descriptor
 * and accessor table come from RequestDescriptors.
 */
package com.samsung.scs.vision;

import app.proto.MessageParser;

import app.vision.data.DataResponseBuilder;
import app.vision.data.RequestDescriptors;


import com.google.protobuf.*;



/**
 * Protocol message with result (field 1), imageNumber (2), patchingMaskImage (3) and debugLog (10);
 * presence bits are 1, 4, 2 and 8 in that order.
 */
public final class DataResponse extends GeneratedMessageV3 {

    public static final MessageParser PARSER;
    public static final DataResponse DEFAULT_INSTANCE;
    public byte memoizedIsInitialized;
    public int imageNumber_;
    public Image patchingMaskImage_;
    public Image result_;
    /**
     * Holds either a String or the raw ByteString; getDebugLog converts it on first read and caches
     * the String.
     */
    public volatile Object debugLog_;
    public int bitField0;

    static {
        // The shared default instance has no presence bits set and an empty debug log. A
        // memoizedIsInitialized of -1 means the check has not run yet.
        DataResponse dataResponse = new DataResponse();
        dataResponse.imageNumber_ = 0;
        dataResponse.debugLog_ = "";
        dataResponse.memoizedIsInitialized = -1;
        dataResponse.debugLog_ = "";
        DEFAULT_INSTANCE = dataResponse;
        PARSER = new MessageParser(5);
    }

    @Override
    public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        GeneratedMessageV3.FieldAccessorTable table = RequestDescriptors.resultFieldAccessor;
        table.ensureFieldAccessorsInitialized(DataResponse.class, DataResponseBuilder.class);
        return table;
    }

    public DataResponse() {
    }

    public DataResponse(GeneratedMessageV3.Builder parentBuilder) {
        super(parentBuilder);
    }

    @Override
    public final DataResponseBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        DataResponseBuilder dataResponseBuilder = new DataResponseBuilder(parent);
        // A builder made for a parent also starts with an empty debug log rather than null.
        dataResponseBuilder.debugLog_ = "";
        return dataResponseBuilder;
    }

    public final String getDebugLog() {
        Object object = this.debugLog_;
        if (object instanceof String) {
            return (String) object;
        }
        ByteString byteString = (ByteString) object;
        String string = byteString.toStringUtf8();
        this.debugLog_ = string;
        return string;
    }

    public final Image getPatchingMaskImage() {
        Image image = this.patchingMaskImage_;
        // Returns the default Image when unset, so hasPatchingMaskImage, not a null check, tells
        // whether the field was sent.
        return image == null ? Image.DEFAULT_INSTANCE : image;
    }

    public final Image getResult() {
        Image image = this.result_;
        return image == null ? Image.DEFAULT_INSTANCE : image;
    }

    public final boolean hasDebugLog() {
        return (this.bitField0 & 8) != 0;
    }

    public final boolean hasImageNumber() {
        return (this.bitField0 & 4) != 0;
    }

    public final boolean hasPatchingMaskImage() {
        return (this.bitField0 & 2) != 0;
    }

    public final boolean hasResult() {
        return (this.bitField0 & 1) != 0;
    }

    @Override
    public final DataResponseBuilder toBuilder() {
        DataResponseBuilder dataResponseBuilder;
        // The default instance has nothing to copy, so it gets a bare builder. Any other message
        // is merged into a fresh one.
        if (this == DEFAULT_INSTANCE) {
            dataResponseBuilder = new DataResponseBuilder();
        } else {
            dataResponseBuilder = new DataResponseBuilder();
            dataResponseBuilder.mergeFrom(this);
        }
        return dataResponseBuilder;
    }

    @Override
    public final boolean isInitialized() {
        byte initialized = this.memoizedIsInitialized;
        // -1 means not yet computed and is cached as 1. With no required fields checked, every
        // message other than one already marked 0 reports true.
        if (initialized != 1) {
            if (initialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = (byte) 1;
        }
        return true;
    }

    @Override
    public final Message getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final int getSerializedSize() {
        int size;
        int memoized = this.memoizedSize;
        // -1 marks an uncomputed size. After the first call the cached value is returned even if
        // fields changed.
        if (memoized != -1) {
            return memoized;
        }
        // Bits are tested in field-number order (1, 2, 3, 10), not bit order. For example, with
        // result and debug log set, bitField0 is 9: the result message size is counted, field 2
        // and field 3 are skipped, and the string size of field 10 is added.
        if ((this.bitField0 & 1) != 0) {
            size = CodedOutputStream.computeMessageSize(1, getResult());
        } else {
            size = 0;
        }
        if ((this.bitField0 & 4) != 0) {
            size += CodedOutputStream.computeInt32Size(2, this.imageNumber_);
        }
        if ((this.bitField0 & 2) != 0) {
            size += CodedOutputStream.computeMessageSize(3, getPatchingMaskImage());
        }
        if ((this.bitField0 & 8) != 0) {
            size += computeStringSize(10, this.debugLog_);
        }
        // Unknown fields count toward the size as well, so it matches what writeTo writes.
        int totalSize = this.unknownFields.getSerializedSize() + size;
        this.memoizedSize = totalSize;
        return totalSize;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof DataResponse)) {
            // Non-DataResponse objects go to the base class comparison. Otherwise each field must
            // match in presence first, and its value is compared only when present.
            return super.equals(o);
        }
        DataResponse dataResponse = (DataResponse) o;
        if (hasResult() != dataResponse.hasResult()) {
            return false;
        }
        if (hasResult() && !getResult().equals(dataResponse.getResult())) {
            return false;
        }
        if (hasPatchingMaskImage() != dataResponse.hasPatchingMaskImage()) {
            return false;
        }
        if (hasPatchingMaskImage() && !getPatchingMaskImage().equals(dataResponse.getPatchingMaskImage())) {
            return false;
        }
        if (hasImageNumber() != dataResponse.hasImageNumber()) {
            return false;
        }
        if (hasImageNumber() && this.imageNumber_ != dataResponse.imageNumber_) {
            return false;
        }
        if (hasDebugLog() != dataResponse.hasDebugLog()) {
            return false;
        }
        // The debug log is compared only when both sides have it; unknown fields are compared last.
        if (!hasDebugLog() || getDebugLog().equals(dataResponse.getDebugLog())) {
            return this.unknownFields.equals(dataResponse.unknownFields);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int memoized = this.memoizedHashCode;
        // 0 means not yet computed, so a message whose hash really is 0 recomputes on every call.
        if (memoized != 0) {
            return memoized;
        }
        int hashCode = RequestDescriptors.resultDescriptor.hashCode() + 779;
        if (hasResult()) {
            // Each present field mixes in its field number before its value. For example, the
            // result adds ((h * 37) + 1) * 53 plus the Image hash, and the image number uses 2 in
            // place of 1.
            hashCode = (((hashCode) * 37) + 1) * 53 + getResult().hashCode();
        }
        if (hasPatchingMaskImage()) {
            hashCode = (((hashCode) * 37) + 3) * 53 + getPatchingMaskImage().hashCode();
        }
        if (hasImageNumber()) {
            hashCode = (((hashCode) * 37) + 2) * 53 + this.imageNumber_;
        }
        if (hasDebugLog()) {
            hashCode = (((hashCode) * 37) + 10) * 53 + getDebugLog().hashCode();
        }
        int finalHashCode = this.unknownFields.hashCode() + (hashCode * 29);
        this.memoizedHashCode = finalHashCode;
        return finalHashCode;
    }

    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) throws java.io.IOException {
        // Same order and presence tests as getSerializedSize, so the bytes written match the
        // memoized size.
        if ((this.bitField0 & 1) != 0) {
            codedOutputStream.writeMessage(1, getResult());
        }
        if ((this.bitField0 & 4) != 0) {
            codedOutputStream.writeInt32(2, this.imageNumber_);
        }
        if ((this.bitField0 & 2) != 0) {
            codedOutputStream.writeMessage(3, getPatchingMaskImage());
        }
        if ((this.bitField0 & 8) != 0) {
            writeString(codedOutputStream, 10, this.debugLog_);
        }
        this.unknownFields.writeTo(codedOutputStream);
    }

    @Override
    public final MessageParser getParserForType() {
        return PARSER;
    }

    @Override
    public final DataResponseBuilder newBuilderForType() {
        // Returns a fresh, empty builder, because toBuilder skips the merge for the default
        // instance.
        return DEFAULT_INSTANCE.toBuilder();
    }

}
