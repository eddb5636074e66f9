package app.vision.data;

import com.google.protobuf.*;
import com.samsung.scs.vision.Image;

import app.proto.MessageParser;

/**
 * Message with an image, a thumbnail, a label, a desired image count, and strength and detail
 * level codes. Only image, thumbnail and count have presence bits (1, 2, 4). The other fields
 * count as present when they differ from their defaults.
 */
public final class PromptSketch extends GeneratedMessageV3 {
    public static final PromptSketch DEFAULT_INSTANCE;
    public static final MessageParser PARSER;
    public int bitField;
    public Image image_;
    public Image thumbnail_;
    public int strength_;
    public volatile Object label_;
    public int desiredImagesCount_;
    public int detailImagePrompt_;
    public byte memoizedIsInitialized;

    static {
        // Some fields are assigned twice here. The repeat writes the same values, so the result is
        // unchanged.
        PromptSketch defaultInstance = new PromptSketch();
        defaultInstance.strength_ = 0;
        defaultInstance.label_ = "";
        defaultInstance.desiredImagesCount_ = 0;
        defaultInstance.detailImagePrompt_ = 0;
        defaultInstance.memoizedIsInitialized = (byte) -1;
        defaultInstance.strength_ = 0;
        defaultInstance.label_ = "";
        defaultInstance.detailImagePrompt_ = 0;
        DEFAULT_INSTANCE = defaultInstance;
        PARSER = new MessageParser(15);
    }

    @Override
    public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        GeneratedMessageV3.FieldAccessorTable fieldAccessorTable = RequestDescriptors.promptSketchFieldAccessor;
        fieldAccessorTable.ensureFieldAccessorsInitialized(PromptSketch.class, PromptSketchBuilder.class);
        return fieldAccessorTable;
    }

    @Override
    public final PromptSketchBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        PromptSketchBuilder builder = new PromptSketchBuilder(parent);
        builder.strength = 0;
        builder.label = "";
        builder.detailImagePrompt = 0;
        return builder;
    }

    public final Image getThumbnail() {
        Image image = this.thumbnail_;
        return image == null ? Image.DEFAULT_INSTANCE : image;
    }

    public final Image getImage() {
        Image image = this.image_;
        return image == null ? Image.DEFAULT_INSTANCE : image;
    }

    /**
     * The label is stored either as a String or as ByteString bytes. The first read decodes the
     * bytes and caches the String back into the volatile field, so later reads skip decoding.
     */
    public final String getLabel() {
        Object obj = this.label_;
        if (obj instanceof String) {
            return (String) obj;
        }
        String label = ((ByteString) obj).toStringUtf8();
        this.label_ = label;
        return label;
    }

    public final boolean hasThumbnail() {
        return (this.bitField & 2) != 0;
    }

    public final boolean hasCount() {
        return (this.bitField & 4) != 0;
    }

    public final boolean hasImage() {
        return (this.bitField & 1) != 0;
    }

    @Override
    public final PromptSketchBuilder toBuilder() {
        PromptSketchBuilder builder;
        if (this == DEFAULT_INSTANCE) {
            builder = new PromptSketchBuilder();
        } else {
            builder = new PromptSketchBuilder();
            builder.mergeFrom(this);
        }
        return builder;
    }

    /**
     * No field is required, so the first call caches 1 and the result is always true.
     */
    @Override
    public final boolean isInitialized() {
        byte initialized = this.memoizedIsInitialized;
        if (initialized == 1) {
            return true;
        }
        if (initialized == 0) {
            return false;
        }
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    @Override
    public final Message getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * The serialized size is cached in f_2, with -1 meaning not yet computed. Field order and skip
     * rules must match l() exactly, or the size will disagree with the bytes written.
     */
    @Override
    public final int getSerializedSize() {
        int memoized = this.memoizedSize;
        if (memoized != -1) {
            return memoized;
        }
        int size = 0;
        if ((this.bitField & 1) != 0) {
            size = CodedOutputStream.computeMessageSize(1, getImage());
        }
        if (!isStringEmpty(this.label_)) {
            size += computeStringSize(2, this.label_);
        }
        if ((this.bitField & 2) != 0) {
            size += CodedOutputStream.computeMessageSize(3, getThumbnail());
        }
        if ((this.bitField & 4) != 0) {
            size += CodedOutputStream.computeInt32Size(5, this.desiredImagesCount_);
        }
        // Detail level and strength are written only when they differ from IN_DETAIL and STRONG.
        // Changing either comparison changes what reaches the wire.
        if (this.detailImagePrompt_ != DetailLevel.IN_DETAIL.getNumber()) {
            size += CodedOutputStream.computeEnumSize(6, this.detailImagePrompt_);
        }
        if (this.strength_ != Strength.STRONG.getNumber()) {
            size += CodedOutputStream.computeEnumSize(7, this.strength_);
        }
        int total = this.unknownFields.getSerializedSize() + size;
        this.memoizedSize = total;
        return total;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PromptSketch)) {
            return super.equals(obj);
        }
        PromptSketch promptSketch = (PromptSketch) obj;
        if (hasImage() != promptSketch.hasImage()) {
            return false;
        }
        if ((hasImage() && !getImage().equals(promptSketch.getImage())) || hasThumbnail() != promptSketch.hasThumbnail()) {
            return false;
        }
        if ((hasThumbnail() && !getThumbnail().equals(promptSketch.getThumbnail())) || this.strength_ != promptSketch.strength_ || !getLabel().equals(promptSketch.getLabel()) || hasCount() != promptSketch.hasCount()) {
            return false;
        }
        return (!hasCount() || this.desiredImagesCount_ == promptSketch.desiredImagesCount_) && this.detailImagePrompt_ == promptSketch.detailImagePrompt_ && this.unknownFields.equals(promptSketch.unknownFields);
    }

    /**
     * The hash is cached in e, with 0 meaning not computed. A real hash of 0 is therefore
     * recomputed on every call. Each field mixes in its field number, so the same value in
     * different fields hashes differently.
     */
    @Override
    public final int hashCode() {
        int memoized = this.memoizedHashCode;
        if (memoized != 0) {
            return memoized;
        }
        int hash = RequestDescriptors.promptSketchDescriptor.hashCode() + 779;
        if (hasImage()) {
            hash = (((hash) * 37) + 1) * 53 + getImage().hashCode();
        }
        if (hasThumbnail()) {
            hash = (((hash) * 37) + 3) * 53 + getThumbnail().hashCode();
        }
        // Strength (field 7) and label (field 2) are always hashed because they have no presence
        // bit. This matches equals, which always compares both.
        hash = ((((((hash) * 37) + 7) * 53 + this.strength_) * 37) + 2) * 53 + getLabel().hashCode();
        if (hasCount()) {
            hash = this.desiredImagesCount_ + (((hash) * 37) + 5) * 53;
        }
        hash = ((((hash) * 37) + 6) * 53 + this.detailImagePrompt_) * 29;
        int result = this.unknownFields.hashCode() + hash;
        this.memoizedHashCode = result;
        return result;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws java.io.IOException {
        if ((this.bitField & 1) != 0) {
            output.writeMessage(1, getImage());
        }
        if (!isStringEmpty(this.label_)) {
            writeString(output, 2, this.label_);
        }
        if ((this.bitField & 2) != 0) {
            output.writeMessage(3, getThumbnail());
        }
        if ((this.bitField & 4) != 0) {
            output.writeInt32(5, this.desiredImagesCount_);
        }
        if (this.detailImagePrompt_ != DetailLevel.IN_DETAIL.getNumber()) {
            output.writeInt32(6, this.detailImagePrompt_);
        }
        if (this.strength_ != Strength.STRONG.getNumber()) {
            output.writeInt32(7, this.strength_);
        }
        this.unknownFields.writeTo(output);
    }

    @Override
    public final MessageParser getParserForType() {
        return PARSER;
    }

    /**
     * Returns a fresh builder from the default instance. It does not copy this message.
     */
    @Override
    public final PromptSketchBuilder newBuilderForType() {
        return DEFAULT_INSTANCE.toBuilder();
    }


    public PromptSketch() {}

    public PromptSketch(GeneratedMessageV3.Builder builder) {
        super(builder);
    }
}
