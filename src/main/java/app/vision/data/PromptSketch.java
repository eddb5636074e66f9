/*
 * Immutable protobuf record for a sketch request: a sketch image, a prompt sketch image, a style
 * string, a sample count, and type and strength codes stored as ints. getSerializedSize and
 * writeTo must use the same field order and skip rules so the counted size matches the bytes
 * written. equals and hashCode always compare style, strength and type, but compare images and
 * count only when present. Size and hash are computed on first use and cached, which depends on
 * the fields never changing after the build.
 */
package app.vision.data;

import com.google.protobuf.*;
import com.samsung.scs.vision.Image;

import app.proto.MessageParser;

/**
 * Message with a sketch image, a prompt sketch image, a style, a sample count, and follow-sketch
 * strength and type codes. Only the two images and the count have presence bits (1, 2, 4). The other fields
 * count as present when they differ from their defaults.
 */
public final class PromptSketch extends GeneratedMessageV3 {
    /**
     * Shared record with nothing present. toBuilder finds it by identity and returns a builder
     * that merges nothing.
     */
    public static final PromptSketch DEFAULT_INSTANCE;
    public static final MessageParser PARSER;
    public int bitField;
    public Image sketchImage_;
    public Image promptSketchImage_;
    public int followSketchStrength_;
    public volatile Object style_;
    public int sampleCount_;
    /**
     * Kept as a raw int, so numbers with no matching enum constant are kept and written back
     * unchanged.
     */
    public int type_;
    public byte memoizedIsInitialized;

    static {
        // Some fields are assigned twice here. The repeat writes the same values, so the result is
        // unchanged.
        PromptSketch defaultInstance = new PromptSketch();
        defaultInstance.followSketchStrength_ = 0;
        defaultInstance.style_ = "";
        defaultInstance.sampleCount_ = 0;
        defaultInstance.type_ = 0;
        defaultInstance.memoizedIsInitialized = (byte) -1;
        defaultInstance.followSketchStrength_ = 0;
        defaultInstance.style_ = "";
        defaultInstance.type_ = 0;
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
        // The parent-taking builder constructor leaves these fields unset, so they get their
        // defaults here.
        PromptSketchBuilder builder = new PromptSketchBuilder(parent);
        builder.followSketchStrength_ = 0;
        builder.style_ = "";
        builder.type_ = 0;
        return builder;
    }

    public final Image getPromptSketchImage() {
        Image image = this.promptSketchImage_;
        // An unset image reads as Image.DEFAULT_INSTANCE, never null. hasPromptSketchImage tells
        // unset apart from a default value.
        return image == null ? Image.DEFAULT_INSTANCE : image;
    }

    public final Image getSketchImage() {
        Image image = this.sketchImage_;
        return image == null ? Image.DEFAULT_INSTANCE : image;
    }

    /**
     * The style is stored either as a String or as ByteString bytes. The first read decodes the
     * bytes and caches the String back into the volatile field, so later reads skip decoding.
     */
    public final String getStyle() {
        Object obj = this.style_;
        if (obj instanceof String) {
            return (String) obj;
        }
        String style = ((ByteString) obj).toStringUtf8();
        this.style_ = style;
        return style;
    }

    public final boolean hasPromptSketchImage() {
        // Bit numbers do not follow field numbers: bit 2 is the prompt sketch image, which is
        // written as field 3.
        return (this.bitField & 2) != 0;
    }

    public final boolean hasSampleCount() {
        return (this.bitField & 4) != 0;
    }

    public final boolean hasSketchImage() {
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
        // Fields go out in number order 1, 2, 3, 5, 6, 7, and this record writes nothing as field
        // 4.
        if ((this.bitField & 1) != 0) {
            size = CodedOutputStream.computeMessageSize(1, getSketchImage());
        }
        // isStringEmpty checks either stored form of style_, so an empty style adds no bytes.
        if (!isStringEmpty(this.style_)) {
            size += computeStringSize(2, this.style_);
        }
        if ((this.bitField & 2) != 0) {
            size += CodedOutputStream.computeMessageSize(3, getPromptSketchImage());
        }
        if ((this.bitField & 4) != 0) {
            size += CodedOutputStream.computeInt32Size(5, this.sampleCount_);
        }
        // Type and strength are written only when they differ from IN_DETAIL and STRONG.
        // Changing either comparison changes what reaches the wire.
        if (this.type_ != DetailLevel.IN_DETAIL.getNumber()) {
            size += CodedOutputStream.computeEnumSize(6, this.type_);
        }
        if (this.followSketchStrength_ != Strength.STRONG.getNumber()) {
            size += CodedOutputStream.computeEnumSize(7, this.followSketchStrength_);
        }
        // Unknown fields are included so that parsing and rewriting keeps them.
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
        if (hasSketchImage() != promptSketch.hasSketchImage()) {
            return false;
        }
        // Short-circuit chain: the image values are compared only when both records have the
        // image.
        if ((hasSketchImage() && !getSketchImage().equals(promptSketch.getSketchImage())) || hasPromptSketchImage() != promptSketch.hasPromptSketchImage()) {
            return false;
        }
        // Style is compared through getStyle, so a String form and a ByteString form with the same
        // UTF-8 text count as equal.
        if ((hasPromptSketchImage() && !getPromptSketchImage().equals(promptSketch.getPromptSketchImage())) || this.followSketchStrength_ != promptSketch.followSketchStrength_ || !getStyle().equals(promptSketch.getStyle()) || hasSampleCount() != promptSketch.hasSampleCount()) {
            return false;
        }
        // The count is compared only when present, so an absent count equals another absent count
        // whatever the stored ints are.
        return (!hasSampleCount() || this.sampleCount_ == promptSketch.sampleCount_) && this.type_ == promptSketch.type_ && this.unknownFields.equals(promptSketch.unknownFields);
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
        if (hasSketchImage()) {
            // Example: with the sketch image present, h becomes (h*37+1)*53 plus the image's hash.
            // An absent image leaves h unchanged.
            hash = (((hash) * 37) + 1) * 53 + getSketchImage().hashCode();
        }
        if (hasPromptSketchImage()) {
            hash = (((hash) * 37) + 3) * 53 + getPromptSketchImage().hashCode();
        }
        // Strength (field 7) and style (field 2) are always hashed because they have no presence
        // bit. This matches equals, which always compares both.
        hash = ((((((hash) * 37) + 7) * 53 + this.followSketchStrength_) * 37) + 2) * 53 + getStyle().hashCode();
        if (hasSampleCount()) {
            hash = this.sampleCount_ + (((hash) * 37) + 5) * 53;
        }
        // Type is mixed in last, then multiplied by 29 before the unknown-field hash is added.
        hash = ((((hash) * 37) + 6) * 53 + this.type_) * 29;
        int result = this.unknownFields.hashCode() + hash;
        this.memoizedHashCode = result;
        return result;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws java.io.IOException {
        if ((this.bitField & 1) != 0) {
            output.writeMessage(1, getSketchImage());
        }
        if (!isStringEmpty(this.style_)) {
            // writeString writes style_ in either stored form.
            writeString(output, 2, this.style_);
        }
        if ((this.bitField & 2) != 0) {
            output.writeMessage(3, getPromptSketchImage());
        }
        if ((this.bitField & 4) != 0) {
            output.writeInt32(5, this.sampleCount_);
        }
        if (this.type_ != DetailLevel.IN_DETAIL.getNumber()) {
            // writeInt32 and computeEnumSize use the same varint encoding, so this write matches
            // the size counted for field 6. The same holds for field 7.
            output.writeInt32(6, this.type_);
        }
        if (this.followSketchStrength_ != Strength.STRONG.getNumber()) {
            output.writeInt32(7, this.followSketchStrength_);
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

    /**
     * Takes builder state such as unknown fields from the given builder through the superclass.
     */
    public PromptSketch(GeneratedMessageV3.Builder builder) {
        super(builder);
    }
}
