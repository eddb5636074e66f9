/*
 * Holds an edit request with two optional images, an optional int32 count and a list of
 * ModeParameters entries, each field but the list with a presence bit.
 * MaskEditBuilder.buildPartial fills the public fields and bits, and this class only reads them.
 * Getters, size, output, equality and hash all visit fields 1 to 4 in order and then the unknown
 * fields. Size and hash are cached after the first call, and unset images read back as
 * Image.DEFAULT_INSTANCE.
 */
package app.vision.data;

import app.proto.MessageParser;

import com.google.protobuf.*;
import com.samsung.scs.vision.Image;

import java.util.Collections;
import java.util.List;

/**
 * The edit request: a base image (1), a mask image (2), a sample count (3) and repeated debug
 * entries (4). Presence bits: 1 base image, 2 mask image, 4 count.
 */
public final class MaskEdit extends GeneratedMessageV3 {
    public int bitField;
    public Image baseImage_;
    public Image maskImage_;
    /**
     * Stays 0 when unset, so only hasSampleCount tells an unset count from an explicit 0.
     */
    public int sampleCount_;
    /**
     * Entries are ModeParameters, and the list comes from the builder frozen or shared; nothing
     * here appends to it.
     */
    public List editDebug_;
    public byte memoizedIsInitialized;
    public static final MaskEdit DEFAULT_INSTANCE;
    public static final MessageParser PARSER;

    static {
        MaskEdit maskEdit = new MaskEdit();
        maskEdit.sampleCount_ = 0;
        maskEdit.memoizedIsInitialized = -1;
        // An empty list rather than null lets the size, write and hash loops run without checks.
        maskEdit.editDebug_ = Collections.emptyList();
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
        maskEditBuilder.editDebug_ = Collections.emptyList();
        return maskEditBuilder;
    }

    public final Image getBaseImage() {
        Image image = this.baseImage_;
        // Never returns null, so callers need hasBaseImage to tell an unset image from one set to
        // the default.
        return image == null ? Image.DEFAULT_INSTANCE : image;
    }

    public final Image getMaskImage() {
        Image image = this.maskImage_;
        return image == null ? Image.DEFAULT_INSTANCE : image;
    }

    public final boolean hasBaseImage() {
        return (this.bitField & 1) != 0;
    }

    public final boolean hasMaskImage() {
        return (this.bitField & 2) != 0;
    }

    public final boolean hasSampleCount() {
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
        // Returns the cached answer when known; with no required fields to check, an unchecked
        // message (-1) always becomes 1.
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
        // Worked example: a base image (bit 1) and a count of 5 (bit 4) give computeMessageSize(1,
        // base) plus 2 bytes for the count, one tag byte and one varint byte; a negative count
        // takes 10 varint bytes.
        int size = (this.bitField & 1) != 0 ? CodedOutputStream.computeMessageSize(1, this.getBaseImage()) : 0;
        if ((this.bitField & 2) != 0) {
            size += CodedOutputStream.computeMessageSize(2, this.getMaskImage());
        }
        if ((this.bitField & 4) != 0) {
            size += CodedOutputStream.computeInt32Size(3, this.sampleCount_);
        }
        for (int i = 0; i < this.editDebug_.size(); ++i) {
            // Each entry is its own length-delimited field 4, so an empty list adds nothing.
            size += CodedOutputStream.computeMessageSize(4, (Message) this.editDebug_.get(i));
        }
        // Cached in memoizedSize, which holds -1 until computed.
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
        // Presence is compared first, so an unset image and one set to Image.DEFAULT_INSTANCE are
        // unequal, as are an unset count and a set 0.
        if (this.hasBaseImage() != other.hasBaseImage()
                || this.hasBaseImage() && !this.getBaseImage().equals(other.getBaseImage())) {
            return false;
        }
        if (this.hasMaskImage() != other.hasMaskImage()
                || this.hasMaskImage() && !this.getMaskImage().equals(other.getMaskImage())) {
            return false;
        }
        if (this.hasSampleCount() != other.hasSampleCount() || this.hasSampleCount() && this.sampleCount_ != other.sampleCount_) {
            return false;
        }
        // List equality is ordered, so the same entries in another order differ.
        return this.editDebug_.equals(other.editDebug_) && this.unknownFields.equals(other.unknownFields);
    }

    @Override
    public final int hashCode() {
        int cached = this.memoizedHashCode;
        if (cached != 0) {
            return cached;
        }
        // Each present field mixes in its number times 37 and its value times 53, while unset
        // fields and an empty list leave the hash as is, matching equals.
        int hash = RequestDescriptors.maskEditDescriptor.hashCode() + 779;
        if (this.hasBaseImage()) {
            hash = (hash * 37 + 1) * 53 + this.getBaseImage().hashCode();
        }
        if (this.hasMaskImage()) {
            hash = (hash * 37 + 2) * 53 + this.getMaskImage().hashCode();
        }
        if (this.hasSampleCount()) {
            hash = (hash * 37 + 3) * 53 + this.sampleCount_;
        }
        if (this.editDebug_.size() > 0) {
            hash = (hash * 37 + 4) * 53 + this.editDebug_.hashCode();
        }
        // A result of 0 is never treated as cached and is worked out again on each call.
        int result = hash * 29 + this.unknownFields.hashCode();
        this.memoizedHashCode = result;
        return result;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws java.io.IOException {
        // Writes the same pieces getSerializedSize counts, in field-number order, so the two must
        // change together.
        if ((this.bitField & 1) != 0) {
            output.writeMessage(1, this.getBaseImage());
        }
        if ((this.bitField & 2) != 0) {
            output.writeMessage(2, this.getMaskImage());
        }
        if ((this.bitField & 4) != 0) {
            output.writeInt32(3, this.sampleCount_);
        }
        for (int i = 0; i < this.editDebug_.size(); ++i) {
            output.writeMessage(4, (Message) this.editDebug_.get(i));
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
