/*
 * Holds a protobuf message with an Image submessage as field 1, a string mode as field 2 and an
 * int32 sample count as field 3. Image and count are tracked in bitField, so a count of 0 that was
 * set is still written, compared and hashed. The mode is treated as absent whenever it is empty.
 * Messages come from ImageModeBuilder.buildPartial() or from PARSER, and a lazily decoded mode,
 * size and hash are cached on the instance.
 */
package app.vision.data;

import com.google.protobuf.*;
import com.samsung.scs.vision.Image;

import app.proto.MessageParser;

/**
 * Message with an image, a mode and a sample count. Image and count use presence bits 1 and 2. The
 * mode counts as present only when non-empty.
 */
public final class ImageMode extends GeneratedMessageV3 {
    public static final ImageMode DEFAULT_INSTANCE;
    public static final MessageParser PARSER;
    /**
     * Only ImageModeBuilder.buildPartial() sets this. The default instance keeps 0, so it reports
     * neither image nor count.
     */
    public int bitField;
    /**
     * Null when no image was built in; getImage() then returns the default Image instead of null.
     */
    public Image image_;
    public volatile Object mode_;
    public int sampleCount_;
    public byte memoizedIsInitialized;

    static {
        ImageMode defaultInstance = new ImageMode();
        defaultInstance.mode_ = "";
        defaultInstance.sampleCount_ = 0;
        defaultInstance.memoizedIsInitialized = (byte) -1;
        defaultInstance.mode_ = "";
        DEFAULT_INSTANCE = defaultInstance;
        PARSER = new MessageParser(16);
    }

    @Override
    public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        GeneratedMessageV3.FieldAccessorTable fieldAccessorTable = RequestDescriptors.imageModeFieldAccessor;
        fieldAccessorTable.ensureFieldAccessorsInitialized(ImageMode.class, ImageModeBuilder.class);
        return fieldAccessorTable;
    }

    @Override
    public final ImageModeBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        // A builder made with a parent gets its mode set to empty here, as the no-argument
        // constructor does for itself.
        ImageModeBuilder builder = new ImageModeBuilder(parent);
        builder.mode_ = "";
        return builder;
    }

    public final Image getImage() {
        Image image = this.image_;
        // Never returns null, so callers must use hasImage() to tell a missing image from a
        // default one.
        return image == null ? Image.DEFAULT_INSTANCE : image;
    }

    /**
     * The mode may still be ByteString bytes straight from parsing. It is decoded once, and the
     * String replaces the bytes in the volatile field.
     */
    public final String getMode() {
        Object obj = this.mode_;
        if (obj instanceof String) {
            return (String) obj;
        }
        String mode = ((ByteString) obj).toStringUtf8();
        this.mode_ = mode;
        return mode;
    }

    public final boolean hasImage() {
        return (this.bitField & 1) != 0;
    }

    public final boolean hasSampleCount() {
        return (this.bitField & 2) != 0;
    }

    @Override
    public final ImageModeBuilder toBuilder() {
        ImageModeBuilder builder;
        // Merging the default instance would copy nothing, so only the other branch calls
        // mergeFrom.
        if (this == DEFAULT_INSTANCE) {
            builder = new ImageModeBuilder();
        } else {
            builder = new ImageModeBuilder();
            builder.mergeFrom(this);
        }
        return builder;
    }

    /**
     * There are no required fields, so this settles at 1 on the first call and always returns
     * true.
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
     * The serialized size is memoized in f_2, with -1 meaning unset. It must skip and order fields
     * exactly as l() does.
     */
    @Override
    public final int getSerializedSize() {
        int memoized = this.memoizedSize;
        if (memoized != -1) {
            return memoized;
        }
        int size = 0;
        // Example: with only a count of 5 set, size is 2, one tag byte for field 3 and one varint
        // byte, before unknown fields are added.
        if ((this.bitField & 1) != 0) {
            size = CodedOutputStream.computeMessageSize(1, getImage());
        }
        if (!isStringEmpty(this.mode_)) {
            size += computeStringSize(2, this.mode_);
        }
        if ((this.bitField & 2) != 0) {
            size += CodedOutputStream.computeInt32Size(3, this.sampleCount_);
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
        if (!(obj instanceof ImageMode)) {
            return super.equals(obj);
        }
        ImageMode imageMode = (ImageMode) obj;
        // Presence must match first, so a set image that equals the default Image still differs
        // from no image at all.
        if (hasImage() != imageMode.hasImage()) {
            return false;
        }
        // The count is compared only when present, and both sides are already known to agree on
        // its presence. The mode is compared as decoded text.
        return (!hasImage() || getImage().equals(imageMode.getImage())) && getMode().equals(imageMode.getMode()) && hasSampleCount() == imageMode.hasSampleCount() && (!hasSampleCount() || this.sampleCount_ == imageMode.sampleCount_) && this.unknownFields.equals(imageMode.unknownFields);
    }

    /**
     * The hash is memoized in e, and a computed 0 is never cached. The mode is always mixed in
     * because equals always compares it. The count is mixed in only when present.
     */
    @Override
    public final int hashCode() {
        int memoized = this.memoizedHashCode;
        if (memoized != 0) {
            return memoized;
        }
        int hash = RequestDescriptors.imageModeDescriptor.hashCode() + 779;
        if (hasImage()) {
            // Field numbers are mixed in with 37 and values with 53, covering exactly what
            // equals() compares, so equal messages hash alike.
            hash = (((hash) * 37) + 1) * 53 + getImage().hashCode();
        }
        hash = (((hash) * 37) + 2) * 53 + getMode().hashCode();
        if (hasSampleCount()) {
            hash = this.sampleCount_ + (((hash) * 37) + 3) * 53;
        }
        int result = this.unknownFields.hashCode() + (hash * 29);
        this.memoizedHashCode = result;
        return result;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws java.io.IOException {
        // Order and skip rules must match getSerializedSize(): image, mode, count, then unknown
        // fields kept from parsing.
        if ((this.bitField & 1) != 0) {
            output.writeMessage(1, getImage());
        }
        if (!isStringEmpty(this.mode_)) {
            writeString(output, 2, this.mode_);
        }
        if ((this.bitField & 2) != 0) {
            output.writeInt32(3, this.sampleCount_);
        }
        this.unknownFields.writeTo(output);
    }

    @Override
    public final MessageParser getParserForType() {
        return PARSER;
    }

    @Override
    public final ImageModeBuilder newBuilderForType() {
        return DEFAULT_INSTANCE.toBuilder();
    }


    public ImageMode() {}

    /**
     * buildPartial() uses this constructor. The base constructor takes the builder's unknown
     * fields, and the builder copies the field values afterwards.
     */
    public ImageMode(GeneratedMessageV3.Builder builder) {
        super(builder);
    }
}
