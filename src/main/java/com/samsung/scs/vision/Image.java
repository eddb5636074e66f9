/*
 * Protocol buffer message for one image chunk whose single value field is either a string or raw
 * bytes, selected by typeCase_. getData and getByteData return empty values when the other case,
 * or neither, is held, and getData caches the decoded string. getSerializedSize, writeTo, equals
 * and hashCode all branch on typeCase_ together with the bitField0 presence bits for index and
 * totalIndex. Builders are ImageBuilder instances, and the descriptor and accessor table come from
 * RequestDescriptors.
 */
package com.samsung.scs.vision;

import app.proto.MessageParser;

import app.vision.data.ImageBuilder;
import app.vision.data.RequestDescriptors;


import com.google.protobuf.*;



/**
 * Protocol message for one chunk of an image: index (2) and totalIndex (3) as optional ints, plus
 * the oneof Type, holding either a string (field 1, Data) or bytes (field 4, ByteData).
 */
public final class Image extends GeneratedMessageV3 {

    public static final MessageParser PARSER;
    public static final Image DEFAULT_INSTANCE;
    public byte memoizedIsInitialized;
    public int index_;
    public int totalIndex_;
    /**
     * typeCase_ records which value is held: 1 is the string, 4 is the bytes, and 0 is none; value is
     * read only for 1 or 4.
     */
    public int typeCase_;
    public Object value;
    public int bitField0;

    static {
        // The default instance holds no value case and no index bits. memoizedIsInitialized starts
        // at -1, meaning not yet computed.
        Image image = new Image();
        image.typeCase_ = 0;
        image.index_ = 0;
        image.totalIndex_ = 0;
        image.memoizedIsInitialized = -1;
        DEFAULT_INSTANCE = image;
        PARSER = new MessageParser(10);
    }

    @Override
    public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        GeneratedMessageV3.FieldAccessorTable table = RequestDescriptors.chunkFieldAccessor;
        table.ensureFieldAccessorsInitialized(Image.class, ImageBuilder.class);
        return table;
    }

    public Image() {

    }

    public Image(GeneratedMessageV3.Builder parentBuilder) {
        super(parentBuilder);
    }

    @Override
    public final ImageBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        ImageBuilder imageBuilder = new ImageBuilder(parent);
        // A builder made for a parent starts with no value case selected.
        imageBuilder.typeCase_ = 0;
        return imageBuilder;
    }

    public final ByteString getByteData() {
        // Returns ByteString.EMPTY unless the bytes case (4) is held. A string value is never
        // converted to bytes here.
        return this.typeCase_ == 4 ? (ByteString) this.value : ByteString.EMPTY;
    }


    public final String getData() {
        // The decoded string is cached back into value only while typeCase_ is 1, so the "" fallback
        // never overwrites the field.
        Object object = this.typeCase_ == 1 ? this.value : "";
        if (object instanceof String) {
            return (String) object;
        }
        ByteString byteString = (ByteString) object;
        String string = byteString.toStringUtf8();
        if (this.typeCase_ == 1) {
            this.value = string;
        }
        return string;
    }

    /**
     * Maps typeCase_ to a case number: 1 gives 1, 4 gives 2, 0 gives 3, and anything else gives 0.
     */
    public final int getTypeCase() {
        int valueCase;
        int valueType = this.typeCase_;
        if (valueType == 0) {
            valueCase = 3;
        } else if (valueType == 1) {
            valueCase = 1;
        } else if (valueType != 4) {
            return 0;
        } else {
            valueCase = 2;
        }
        return valueCase;
    }

    public final boolean hasIndex() {
        return (this.bitField0 & 1) != 0;
    }

    public final boolean hasTotalIndex() {
        return (this.bitField0 & 2) != 0;
    }


    @Override
    public final ImageBuilder toBuilder() {
        ImageBuilder imageBuilder;
        // The default instance gets a bare builder. Others are copied with mergeFromImage.
        if (this == DEFAULT_INSTANCE) {
            imageBuilder = new ImageBuilder();
        } else {
            imageBuilder = new ImageBuilder();
            imageBuilder.mergeFromImage(this);
        }
        return imageBuilder;
    }

    @Override
    public final boolean isInitialized() {
        byte initialized = this.memoizedIsInitialized;
        // -1 is cached as 1 on the first call. With no required fields checked, only an explicit 0
        // yields false.
        if (initialized != 1) {
            if (initialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = (byte) 1;
            return true;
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
        int totalFieldSize;
        int memoized = this.memoizedSize;
        // -1 marks an uncomputed size. Once set, later calls return the cached total.
        if (memoized != -1) {
            return memoized;
        }
        if (this.typeCase_ == 1) {
            size = computeStringSize(1, this.value);
        } else {
            size = 0;
        }
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputStream.computeInt32Size(2, this.index_);
        }
        if ((this.bitField0 & 2) != 0) {
            size += CodedOutputStream.computeInt32Size(3, this.totalIndex_);
        }
        // The bytes field is sized inline as tag plus varint length plus payload. For example, a
        // 3-byte payload gives 1 + 1 + 3 = 5 bytes.
        if (this.typeCase_ == 4) {
            ByteString byteString = (ByteString) this.value;
            int tagSize = CodedOutputStream.computeTagSize(4);
            int length = byteString.size();
            totalFieldSize = size + CodedOutputStream.computeUInt32SizeNoTag(length) + length + tagSize;
        } else {
            totalFieldSize = size;
        }
        int totalSize = this.unknownFields.getSerializedSize() + totalFieldSize;
        this.memoizedSize = totalSize;
        return totalSize;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof Image)) {
            return super.equals(object);
        }
        Image image = (Image) object;
        if (hasIndex() != image.hasIndex()) {
            return false;
        }
        if (hasIndex() && this.index_ != image.index_) {
            return false;
        }
        if (hasTotalIndex() != image.hasTotalIndex()) {
            return false;
        }
        if (hasTotalIndex() && this.totalIndex_ != image.totalIndex_) {
            return false;
        }
        // Comparing getTypeCase rather than typeCase_ means any two unlisted raw values both map
        // to 0 and count as equal. With case 0 or an unlisted case, no value is compared, and only
        // the unknown fields decide.
        if (!(getTypeCase() == image.getTypeCase())) {
            return false;
        }
        int valueType = this.typeCase_;
        if (valueType != 1) {
            if (valueType == 4 && !getByteData().equals(image.getByteData())) {
                return false;
            }
        } else if (!getData().equals(image.getData())) {
            return false;
        }
        return this.unknownFields.equals(image.unknownFields);
    }

    @Override
    public final int hashCode() {
        int prefix;
        int memoized = this.memoizedHashCode;
        if (memoized != 0) {
            return memoized;
        }
        int hashCode = RequestDescriptors.chunkDescriptor.hashCode() + 779;
        if (hasIndex()) {
            // Each set int mixes in its field number before its value. For example, index adds ((h
            // * 37) + 2) * 53 + index_, and totalIndex uses 3.
            hashCode = (((hashCode) * 37) + 2) * 53 + this.index_;
        }
        if (hasTotalIndex()) {
            hashCode = (((hashCode) * 37) + 3) * 53 + this.totalIndex_;
        }
        int valueType = this.typeCase_;
        // With typeCase_ 1 the string path below runs; with 4 the bytes are mixed in; any other
        // case adds only the index and totalIndex parts.
        if (valueType != 1) {
            if (valueType == 4) {
                prefix = (((hashCode) * 37) + 4) * 53;
                hashCode = getByteData().hashCode();
                hashCode += prefix;
            }
            memoized = (hashCode * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = memoized;
            return memoized;
        }
        prefix = (((hashCode) * 37) + 1) * 53;
        hashCode = getData().hashCode();
        hashCode += prefix;
        memoized = (hashCode * 29) + this.unknownFields.hashCode();
        this.memoizedHashCode = memoized;
        return memoized;
    }

    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) throws java.io.IOException {
        if (this.typeCase_ == 1) {
            // The string case is written first, as field 1, ahead of the index fields.
            writeString(codedOutputStream, 1, this.value);
        }
        if ((this.bitField0 & 1) != 0) {
            codedOutputStream.writeInt32(2, this.index_);
        }
        if ((this.bitField0 & 2) != 0) {
            codedOutputStream.writeInt32(3, this.totalIndex_);
        }
        if (this.typeCase_ == 4) {
            // Written after index and totalIndex so the field numbers stay ascending, matching the
            // order used in getSerializedSize().
            codedOutputStream.writeBytes(4, (ByteString) this.value);
        }
        // Unknown fields go last, and getSerializedSize counts them too.
        this.unknownFields.writeTo(codedOutputStream);
    }

    @Override
    public final MessageParser getParserForType() {
        return PARSER;
    }

    @Override
    public final ImageBuilder newBuilderForType() {
        // Returns an empty builder, because toBuilder skips the merge for the default instance.
        return DEFAULT_INSTANCE.toBuilder();
    }



}
