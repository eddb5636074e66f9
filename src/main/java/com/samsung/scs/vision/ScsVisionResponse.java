/*
 * Holds a protobuf response whose single member is read through getDataResponse and checked with
 * hasDataResponse. equals, hashCode, getSerializedSize and writeTo all test the presence bit
 * rather than whether the field is null, so the bit and dataResponse_ must be set together. The
 * hash and size are cached after the first computation. The static block builds the shared default
 * instance and parser.
 */
package com.samsung.scs.vision;

import app.proto.MessageParser;

import app.vision.data.RequestDescriptors;
import app.vision.data.ResponseBuilder;


import com.google.protobuf.*;



/**
 * Protobuf message with a single optional message field, dataResponse (field 1); bit 0 of bitField0_
 * records its presence.
 */
public final class ScsVisionResponse extends GeneratedMessageV3 {
    public static final ScsVisionResponse DEFAULT_INSTANCE;
    public static final MessageParser PARSER;
    public int bitField0_;
    public DataResponse dataResponse_;
    /**
     * This is -1 until isInitialized runs. A stored 0 would make it return false.
     */
    public byte memoizedIsInitialized;

    public ScsVisionResponse(GeneratedMessageV3.Builder parentBuilder) {
        super(parentBuilder);
    }

    @Override
    public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        GeneratedMessageV3.FieldAccessorTable fieldAccessorTable = RequestDescriptors.dataResponseFieldAccessor;
        fieldAccessorTable.ensureFieldAccessorsInitialized(ScsVisionResponse.class, ResponseBuilder.class);
        return fieldAccessorTable;
    }

    @Override
    public final ResponseBuilder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
        return new ResponseBuilder(builderParent);
    }

    /**
     * Never returns null: an unset field reads as the default instance, so use hasDataResponse to tell
     * unset from empty.
     */
    public final DataResponse getDataResponse() {
        DataResponse dataResponse = this.dataResponse_;
        return dataResponse == null ? DataResponse.DEFAULT_INSTANCE : dataResponse;
    }

    public final boolean hasDataResponse() {
        return (this.bitField0_ & 1) != 0;
    }

    @Override
    public final ResponseBuilder toBuilder() {
        // The default instance has nothing to merge, so it gets a plain new builder.
        if (this == DEFAULT_INSTANCE) {
            return new ResponseBuilder();
        }
        ResponseBuilder builder = new ResponseBuilder();
        builder.mergeResponse(this);
        return builder;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ScsVisionResponse)) {
            return super.equals(obj);
        }
        ScsVisionResponse scsVisionResponse = (ScsVisionResponse) obj;
        // Presence is compared first, so a set empty dataResponse and an unset one are unequal even
        // though getDataResponse returns equal values for both.
        if (hasDataResponse() != scsVisionResponse.hasDataResponse()) {
            return false;
        }
        // When neither side has the member, only the unknown fields decide equality.
        if ((!hasDataResponse() || getDataResponse().equals(scsVisionResponse.getDataResponse())) && this.unknownFields.equals(scsVisionResponse.unknownFields)) {
            return true;
        }
        return false;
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
        int cachedHash = this.memoizedHashCode;
        // 0 means uncomputed, so a hash that comes out as 0 is recomputed on each call.
        if (cachedHash != 0) {
            return cachedHash;
        }
        // With the member set, h becomes ((h * 37) + 1) * 53 + member hash. For example, a
        // descriptor hash of 1 gives 780, then (780 * 37 + 1) * 53 = 1529633 plus the member hash,
        // before the final unknown-fields hash + h * 29.
        int hashCode = RequestDescriptors.dataResponseDescriptor.hashCode() + 779;
        if (hasDataResponse()) {
            hashCode = (((hashCode) * 37) + 1) * 53 + getDataResponse().hashCode();
        }
        int result = this.unknownFields.hashCode() + (hashCode * 29);
        this.memoizedHashCode = result;
        return result;
    }

    @Override
    public final ResponseBuilder newBuilderForType() {
        return DEFAULT_INSTANCE.toBuilder();
    }


    public ScsVisionResponse() {
    }

    @Override
    public final int getSerializedSize() {
        int cachedSize = this.memoizedSize;
        // -1 marks an uncomputed size. Only a present member adds its tagged, length-prefixed
        // size, so an unset response with no unknown fields is 0 bytes.
        if (cachedSize != -1) {
            return cachedSize;
        }
        int size = 0 + ((this.bitField0_ & 1) != 0 ? CodedOutputStream.computeMessageSize(1, getDataResponse()) : 0) + this.unknownFields.getSerializedSize();
        this.memoizedSize = size;
        return size;
    }

    @Override
    public final boolean isInitialized() {
        byte initialized = this.memoizedIsInitialized;
        if (initialized == 1) {
            return true;
        }
        // No required fields are checked, so any state other than a stored 0 becomes 1 and true.
        if (initialized == 0) {
            return false;
        }
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) throws java.io.IOException {
        // Checks the bit, not the field, just as getSerializedSize does, so the bytes written
        // match the computed size.
        if ((this.bitField0_ & 1) != 0) {
            codedOutputStream.writeMessage(1, getDataResponse());
        }
        this.unknownFields.writeTo(codedOutputStream);
    }

    static {
        ScsVisionResponse scsVisionResponse = new ScsVisionResponse();
        // The default instance has no bits set and leaves its initialized state at -1 for the
        // first check to compute.
        scsVisionResponse.memoizedIsInitialized = (byte) -1;
        DEFAULT_INSTANCE = scsVisionResponse;
        PARSER = new MessageParser(13);
    }
}
