package com.samsung.scs.vision;

import app.proto.RpcMethodDispatcher;

import app.vision.data.DataResponseBuilder;
import app.vision.data.RequestDescriptors;

import androidx.emoji2.text.n;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageV3;

import builder.BuilderParent;

import runtime.CodedOutputStream;
import runtime.FieldAccessorTable;
import runtime.MessageBuilder;
import runtime.MessageDefaults;
import runtime.MessageParser;
import runtime.ParentBuilder;

/**
 * Protocol message with image (field 1), seqNum (2), otherImage (3) and text (10); presence bits
 * are 1, 4, 2 and 8 in that order.
 */
public final class DataResponse extends GeneratedMessageV3 {

    public static final RpcMethodDispatcher PARSER;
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
        PARSER = new RpcMethodDispatcher(5);
    }

    @Override
    public final FieldAccessorTable B() {
        FieldAccessorTable table = RequestDescriptors.resultFieldAccessor;
        table.c(DataResponse.class, DataResponseBuilder.class);
        return table;
    }

    public DataResponse() {
    }

    public DataResponse(ParentBuilder parentBuilder) {
        super(parentBuilder);
    }

    @Override
    public final MessageBuilder E(BuilderParent parent) {
        DataResponseBuilder dataResponseBuilder = new DataResponseBuilder(parent);
        dataResponseBuilder.label = "";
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
        String string = byteString.A();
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
    public final DataResponseBuilder e() {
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
    public final boolean a() {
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
    public final MessageDefaults b() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final int d() {
        int size;
        // The serialized size is cached; -1 means not yet computed.
        int memoized = this.f_2;
        if (memoized != -1) {
            return memoized;
        }
        if ((this.bitField0 & 1) != 0) {
            size = CodedOutputStream.B(1, getImage());
        } else {
            size = 0;
        }
        if ((this.bitField0 & 4) != 0) {
            size += CodedOutputStream.z(2, this.seqNum);
        }
        if ((this.bitField0 & 2) != 0) {
            size += CodedOutputStream.B(3, getOtherImage());
        }
        if ((this.bitField0 & 8) != 0) {
            size += GeneratedMessageV3.x(10, this.text);
        }
        // Unknown fields count toward the size as well, so it matches what l() writes.
        int totalSize = this.g.d() + size;
        this.f_2 = totalSize;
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
            return this.g.equals(dataResponse.g);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // 0 is the "not computed" marker, so a hash that happens to be 0 is recomputed on every
        // call.
        int memoized = this.e;
        if (memoized != 0) {
            return memoized;
        }
        // Each present field mixes in its field number before its value, so equal values in
        // different fields hash differently.
        int hashCode = RequestDescriptors.resultDescriptor.hashCode() + 779;
        if (hasImage()) {
            hashCode = n.g(hashCode, 37, 1, 53) + getImage().hashCode();
        }
        if (hasOtherImage()) {
            hashCode = n.g(hashCode, 37, 3, 53) + getOtherImage().hashCode();
        }
        if (hasSeqNum()) {
            hashCode = n.g(hashCode, 37, 2, 53) + this.seqNum;
        }
        if (hasText()) {
            hashCode = n.g(hashCode, 37, 10, 53) + getText().hashCode();
        }
        int finalHashCode = this.g.hashCode() + (hashCode * 29);
        this.e = finalHashCode;
        return finalHashCode;
    }

    @Override
    public final void l(CodedOutputStream codedOutputStream) {
        if ((this.bitField0 & 1) != 0) {
            codedOutputStream.V(1, getImage());
        }
        if ((this.bitField0 & 4) != 0) {
            codedOutputStream.T(2, this.seqNum);
        }
        if ((this.bitField0 & 2) != 0) {
            codedOutputStream.V(3, getOtherImage());
        }
        if ((this.bitField0 & 8) != 0) {
            GeneratedMessageV3.F(codedOutputStream, 10, this.text);
        }
        this.g.l(codedOutputStream);
    }

    @Override
    public final MessageParser m() {
        return PARSER;
    }

    @Override
    public final MessageBuilder s() {
        return DEFAULT_INSTANCE.e();
    }

    @Override
    public final MessageBuilder u_4() {
        return e();
    }
}
