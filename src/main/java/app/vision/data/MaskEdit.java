package app.vision.data;

import app.proto.MessageParser;

import com.google.protobuf.*;
import com.samsung.scs.vision.Image;

import java.util.Collections;
import java.util.List;

/**
 * The edit request: a base image (1), a mask image (2), a sample count (3) and repeated debug
 * entries (4). Presence bits: 1 first image, 2 second image, 4 count.
 */
public final class MaskEdit extends GeneratedMessageV3 {
    public int bitField;
    public Image firstImage;
    public Image secondImage;
    public int count;
    public List items;
    public byte memoizedIsInitialized;
    public static final MaskEdit DEFAULT_INSTANCE;
    public static final MessageParser PARSER;

    static {
        MaskEdit maskEdit = new MaskEdit();
        maskEdit.count = 0;
        maskEdit.memoizedIsInitialized = -1;
        maskEdit.items = Collections.emptyList();
        DEFAULT_INSTANCE = maskEdit;
        PARSER = new MessageParser(7);
    }

    public MaskEdit() {
    }

    public MaskEdit(GeneratedMessageV3.Builder parentBuilder) {
        super(parentBuilder);
    }

    @Override
    public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        GeneratedMessageV3.FieldAccessorTable t = RequestDescriptors.maskEditFieldAccessor;
        t.ensureFieldAccessorsInitialized(MaskEdit.class, MaskEditBuilder.class);
        return t;
    }

    @Override
    public final MaskEditBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        MaskEditBuilder maskEditBuilder = new MaskEditBuilder(parent);
        maskEditBuilder.items = Collections.emptyList();
        return maskEditBuilder;
    }

    public final Image getFirstImage() {
        Image image = this.firstImage;
        return image == null ? Image.DEFAULT_INSTANCE : image;
    }

    public final Image getSecondImage() {
        Image image = this.secondImage;
        return image == null ? Image.DEFAULT_INSTANCE : image;
    }

    public final boolean hasFirstImage() {
        return (this.bitField & 1) != 0;
    }

    public final boolean hasSecondImage() {
        return (this.bitField & 2) != 0;
    }

    public final boolean hasCount() {
        return (this.bitField & 4) != 0;
    }

    @Override
    public final MaskEditBuilder toBuilder() {
        MaskEditBuilder maskEditBuilder = new MaskEditBuilder();
        if (this != DEFAULT_INSTANCE) {
            maskEditBuilder.mergeFrom(this);
        }
        return maskEditBuilder;
    }

    @Override
    public final boolean isInitialized() {
        byte state = this.memoizedIsInitialized;
        if (state == 1) {
            return true;
        }
        if (state == 0) {
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public final Message getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final int getSerializedSize() {
        int cached = this.memoizedSize;
        if (cached != -1) {
            return cached;
        }
        int size = (this.bitField & 1) != 0 ? CodedOutputStream.computeMessageSize(1, this.getFirstImage()) : 0;
        if ((this.bitField & 2) != 0) {
            size += CodedOutputStream.computeMessageSize(2, this.getSecondImage());
        }
        if ((this.bitField & 4) != 0) {
            size += CodedOutputStream.computeInt32Size(3, this.count);
        }
        for (int i = 0; i < this.items.size(); ++i) {
            size += CodedOutputStream.computeMessageSize(4, (Message) this.items.get(i));
        }
        this.memoizedSize = size += this.unknownFields.getSerializedSize();
        return size;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof MaskEdit)) {
            return super.equals(object);
        }
        MaskEdit other = (MaskEdit) object;
        if (this.hasFirstImage() != other.hasFirstImage()
                || this.hasFirstImage() && !this.getFirstImage().equals(other.getFirstImage())) {
            return false;
        }
        if (this.hasSecondImage() != other.hasSecondImage()
                || this.hasSecondImage() && !this.getSecondImage().equals(other.getSecondImage())) {
            return false;
        }
        if (this.hasCount() != other.hasCount() || this.hasCount() && this.count != other.count) {
            return false;
        }
        return this.items.equals(other.items) && this.unknownFields.equals(other.unknownFields);
    }

    @Override
    public final int hashCode() {
        int cached = this.memoizedHashCode;
        if (cached != 0) {
            return cached;
        }
        int hash = RequestDescriptors.maskEditDescriptor.hashCode() + 779;
        if (this.hasFirstImage()) {
            hash = (hash * 37 + 1) * 53 + this.getFirstImage().hashCode();
        }
        if (this.hasSecondImage()) {
            hash = (hash * 37 + 2) * 53 + this.getSecondImage().hashCode();
        }
        if (this.hasCount()) {
            hash = (hash * 37 + 3) * 53 + this.count;
        }
        if (this.items.size() > 0) {
            hash = (hash * 37 + 4) * 53 + this.items.hashCode();
        }
        int result = hash * 29 + this.unknownFields.hashCode();
        this.memoizedHashCode = result;
        return result;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws java.io.IOException {
        if ((this.bitField & 1) != 0) {
            output.writeMessage(1, this.getFirstImage());
        }
        if ((this.bitField & 2) != 0) {
            output.writeMessage(2, this.getSecondImage());
        }
        if ((this.bitField & 4) != 0) {
            output.writeInt32(3, this.count);
        }
        for (int i = 0; i < this.items.size(); ++i) {
            output.writeMessage(4, (Message) this.items.get(i));
        }
        this.unknownFields.writeTo(output);
    }

    @Override
    public final MessageParser getParserForType() {
        return PARSER;
    }

    @Override
    public final MaskEditBuilder newBuilderForType() {
        return DEFAULT_INSTANCE.toBuilder();
    }
}
