package com.samsung.scs.vision;

import app.proto.MessageParser;

import app.vision.data.DataResponseBuilder;
import app.vision.data.RequestDescriptors;


import com.google.protobuf.*;



/**
 * Protocol message with image (field 1), seqNum (2), otherImage (3) and text (10); presence bits
 * are 1, 4, 2 and 8 in that order.
 */
public final class DataResponse extends GeneratedMessageV3 {

    public static final MessageParser PARSER;
    public static final DataResponse DEFAULT_INSTANCE;
    public byte memoizedIsInitialized;
    public int seqNum;
    public Image otherImage;
    public Image image;
    /**
     * Holds either a String or the raw ByteString; getText converts it on first read and caches
     * the String.
     */
    public volatile Object text;
    public int bitField0;

    static {
        DataResponse dataResponse = new DataResponse();
        dataResponse.seqNum = 0;
        dataResponse.text = "";
        // -1 means "not yet checked" for the memoized initialization flag.
        dataResponse.memoizedIsInitialized = -1;
        dataResponse.text = "";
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
        dataResponseBuilder.text_ = "";
        return dataResponseBuilder;
    }

    public final String getText() {
        Object object = this.text;
        if (object instanceof String) {
            return (String) object;
        }
        // Any non-String value is assumed to be a ByteString; the decoded String replaces it, so
        // later reads skip the decode.
        ByteString byteString = (ByteString) object;
        String string = byteString.toStringUtf8();
        this.text = string;
        return string;
    }

    public final Image getOtherImage() {
        Image image = this.otherImage;
        // An absent sub-message reads as the shared default instance, never null.
        return image == null ? Image.DEFAULT_INSTANCE : image;
    }

    public final Image getImage() {
        Image image = this.image;
        return image == null ? Image.DEFAULT_INSTANCE : image;
    }

    public final boolean hasText() {
        return (this.bitField0 & 8) != 0;
    }

    public final boolean hasSeqNum() {
        return (this.bitField0 & 4) != 0;
    }

    public final boolean hasOtherImage() {
        return (this.bitField0 & 2) != 0;
    }

    public final boolean hasImage() {
        return (this.bitField0 & 1) != 0;
    }

    @Override
    public final DataResponseBuilder toBuilder() {
        DataResponseBuilder dataResponseBuilder;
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
        // With no required fields, the check always passes and caches 1; only a stored 0 reports
        // false.
        byte initialized = this.memoizedIsInitialized;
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
        // The serialized size is cached; -1 means not yet computed.
        int memoized = this.memoizedSize;
        if (memoized != -1) {
            return memoized;
        }
        if ((this.bitField0 & 1) != 0) {
            size = CodedOutputStream.computeMessageSize(1, getImage());
        } else {
            size = 0;
        }
        if ((this.bitField0 & 4) != 0) {
            size += CodedOutputStream.computeInt32Size(2, this.seqNum);
        }
        if ((this.bitField0 & 2) != 0) {
            size += CodedOutputStream.computeMessageSize(3, getOtherImage());
        }
        if ((this.bitField0 & 8) != 0) {
            size += computeStringSize(10, this.text);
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
            return super.equals(o);
        }
        DataResponse dataResponse = (DataResponse) o;
        if (hasImage() != dataResponse.hasImage()) {
            return false;
        }
        if (hasImage() && !getImage().equals(dataResponse.getImage())) {
            return false;
        }
        if (hasOtherImage() != dataResponse.hasOtherImage()) {
            return false;
        }
        if (hasOtherImage() && !getOtherImage().equals(dataResponse.getOtherImage())) {
            return false;
        }
        if (hasSeqNum() != dataResponse.hasSeqNum()) {
            return false;
        }
        if (hasSeqNum() && this.seqNum != dataResponse.seqNum) {
            return false;
        }
        if (hasText() != dataResponse.hasText()) {
            return false;
        }
        // Text is compared only when both sides have it; unknown fields are compared last.
        if (!hasText() || getText().equals(dataResponse.getText())) {
            return this.unknownFields.equals(dataResponse.unknownFields);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // 0 is the "not computed" marker, so a hash that happens to be 0 is recomputed on every
        // call.
        int memoized = this.memoizedHashCode;
        if (memoized != 0) {
            return memoized;
        }
        // Each present field mixes in its field number before its value, so equal values in
        // different fields hash differently.
        int hashCode = RequestDescriptors.resultDescriptor.hashCode() + 779;
        if (hasImage()) {
            hashCode = (((hashCode) * 37) + 1) * 53 + getImage().hashCode();
        }
        if (hasOtherImage()) {
            hashCode = (((hashCode) * 37) + 3) * 53 + getOtherImage().hashCode();
        }
        if (hasSeqNum()) {
            hashCode = (((hashCode) * 37) + 2) * 53 + this.seqNum;
        }
        if (hasText()) {
            hashCode = (((hashCode) * 37) + 10) * 53 + getText().hashCode();
        }
        int finalHashCode = this.unknownFields.hashCode() + (hashCode * 29);
        this.memoizedHashCode = finalHashCode;
        return finalHashCode;
    }

    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) throws java.io.IOException {
        if ((this.bitField0 & 1) != 0) {
            codedOutputStream.writeMessage(1, getImage());
        }
        if ((this.bitField0 & 4) != 0) {
            codedOutputStream.writeInt32(2, this.seqNum);
        }
        if ((this.bitField0 & 2) != 0) {
            codedOutputStream.writeMessage(3, getOtherImage());
        }
        if ((this.bitField0 & 8) != 0) {
            writeString(codedOutputStream, 10, this.text);
        }
        this.unknownFields.writeTo(codedOutputStream);
    }

    @Override
    public final MessageParser getParserForType() {
        return PARSER;
    }

    @Override
    public final DataResponseBuilder newBuilderForType() {
        return DEFAULT_INSTANCE.toBuilder();
    }

}
