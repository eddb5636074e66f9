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
public final class ImagePairResult extends GeneratedMessageV3 {
    public int bitField;
    public Image firstImage;
    public Image secondImage;
    public int count;
    public List items;
    public byte memoizedIsInitialized;
    public static final ImagePairResult DEFAULT_INSTANCE;
    public static final MessageParser PARSER;

    static {
        ImagePairResult imagePairResult = new ImagePairResult();
        imagePairResult.count = 0;
        imagePairResult.memoizedIsInitialized = -1;
        imagePairResult.items = Collections.emptyList();
        DEFAULT_INSTANCE = imagePairResult;
        PARSER = new MessageParser(7);
    }

    public ImagePairResult() {
    }

    public ImagePairResult(GeneratedMessageV3.Builder parentBuilder) {
        super(parentBuilder);
    }

    @Override
    public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        GeneratedMessageV3.FieldAccessorTable t = RequestDescriptors.maskEditFieldAccessor;
        t.ensureFieldAccessorsInitialized(ImagePairResult.class, ImagePairResultBuilder.class);
        return t;
    }

    @Override
    public final ImagePairResultBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        ImagePairResultBuilder imagePairResultBuilder = new ImagePairResultBuilder(parent);
        imagePairResultBuilder.items = Collections.emptyList();
        return imagePairResultBuilder;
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
    public final ImagePairResultBuilder toBuilder() {
        ImagePairResultBuilder imagePairResultBuilder = new ImagePairResultBuilder();
        if (this != DEFAULT_INSTANCE) {
            imagePairResultBuilder.mergeFrom(this);
        }
        return imagePairResultBuilder;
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
        if (!(object instanceof ImagePairResult)) {
            return super.equals(object);
        }
        ImagePairResult other = (ImagePairResult) object;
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
    public final ImagePairResultBuilder newBuilderForType() {
        return DEFAULT_INSTANCE.toBuilder();
    }
}
