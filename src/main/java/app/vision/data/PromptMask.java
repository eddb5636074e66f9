/*
 * Immutable protobuf record carrying a base image, a mask image, a prompt string, a sample count
 * and a repeated list of debug entries. The four singular fields record their presence in
 * bitField. getSerializedSize, writeTo, equals and hashCode all read the same bits in the same
 * field order, so they agree on what the record holds. Records come from
 * PromptMaskBuilder.buildPartial, which copies the builder's present fields and bits in, and
 * toBuilder goes back the other way through mergeFrom. The size and hash caches fill on first use
 * and depend on the fields never changing after the build.
 */
package app.vision.data;

import app.proto.MessageParser;

import com.google.protobuf.*;
import com.samsung.scs.vision.Image;

import java.util.Collections;
import java.util.List;


/**
 * Message with two optional images, an optional prompt and count, and a repeated debug list.
 * Presence bits: 1 base image, 2 mask image, 4 prompt, 8 count.
 */
public final class PromptMask extends GeneratedMessageV3 {
    /**
     * Set only by the builder when it builds the record. Example: 5 (1|4) means the base image and
     * prompt are present and hasMaskImage is false.
     */
    public int bitField;
    public Image baseImage_;
    public Image maskImage_;
    /**
     * Holds either a String or a ByteString. It is volatile so the lazy decode in getPrompt is
     * published to other threads.
     */
    public volatile Object prompt_;
    public int sampleCount_;
    /**
     * Holds parsed ModeParameters entries. Serialization writes each one as a field-5 message, and
     * getSerializedSize and writeTo cast them to Message.
     */
    public List editDebug_;
    public byte memoizedIsInitialized;
    /**
     * Shared record with nothing present. toBuilder and mergeFrom find it by identity, not by
     * equals, and skip merging for it.
     */
    public static final PromptMask DEFAULT_INSTANCE;
    public static final MessageParser parser;

    static {
        PromptMask promptMask = new PromptMask();
        promptMask.prompt_ = "";
        promptMask.sampleCount_ = 0;
        // -1 means isInitialized has not yet run for this instance.
        promptMask.memoizedIsInitialized = -1;
        // editDebug_ starts as an immutable empty list, so the default instance can be shared.
        promptMask.prompt_ = "";
        promptMask.editDebug_ = Collections.emptyList();
        DEFAULT_INSTANCE = promptMask;
        parser = new MessageParser(6);
    }

    public PromptMask() {
    }

    /**
     * Called from PromptMaskBuilder.buildPartial, which passes itself so the superclass can take
     * the builder's unknown fields.
     */
    public PromptMask(GeneratedMessageV3.Builder parentBuilder) {
        super(parentBuilder);
    }

    @Override
    public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        // The accessor table is shared with PromptMaskBuilder. Reflective field access through
        // either class depends on it being bound to both.
        GeneratedMessageV3.FieldAccessorTable t = RequestDescriptors.promptMaskFieldAccessor;
        t.ensureFieldAccessorsInitialized(PromptMask.class, PromptMaskBuilder.class);
        return t;
    }

    @Override
    public final PromptMaskBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        // The parent-taking builder constructor leaves prompt_ and editDebug_ unset, so they get
        // the same defaults the no-argument constructor gives.
        PromptMaskBuilder promptMaskBuilder = new PromptMaskBuilder(parent);
        promptMaskBuilder.prompt_ = "";
        promptMaskBuilder.editDebug_ = Collections.emptyList();
        return promptMaskBuilder;
    }

    public final Image getBaseImage() {
        Image image = this.baseImage_;
        // An unset image reads as Image.DEFAULT_INSTANCE, never null. Use hasBaseImage to tell unset apart
        // from a value equal to the default.
        return image == null ? Image.DEFAULT_INSTANCE : image;
    }

    public final Image getMaskImage() {
        Image image = this.maskImage_;
        return image == null ? Image.DEFAULT_INSTANCE : image;
    }

    /**
     * An unset prompt reads as the empty string, not null, so hasPrompt is the only way to tell
     * unset from set-to-empty.
     */
    public final String getPrompt() {
        Object object = this.prompt_;
        if (object instanceof String) {
            return (String) object;
        }
        // Decodes the bytes once and caches the String, so later calls skip the decode.
        ByteString byteString = (ByteString) object;
        String string = byteString.toStringUtf8();
        this.prompt_ = string;
        return string;
    }

    public final boolean hasBaseImage() {
        return (this.bitField & 1) != 0;
    }

    public final boolean hasMaskImage() {
        return (this.bitField & 2) != 0;
    }

    public final boolean hasPrompt() {
        return (this.bitField & 4) != 0;
    }

    public final boolean hasSampleCount() {
        return (this.bitField & 8) != 0;
    }

    @Override
    public final PromptMaskBuilder toBuilder() {
        PromptMaskBuilder promptMaskBuilder;
        // Both branches build an empty builder. Only a non-default record is merged in.
        if (this == DEFAULT_INSTANCE) {
            promptMaskBuilder = new PromptMaskBuilder();
        } else {
            promptMaskBuilder = new PromptMaskBuilder();
            // Copies the present fields and their bits, so building the result gives a record
            // equal to this one.
            promptMaskBuilder.mergeFrom(this);
        }
        return promptMaskBuilder;
    }

    @Override
    public final boolean isInitialized() {
        // Values: -1 not yet computed, 0 false, 1 true. With no required fields, the result is
        // always true.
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
        // The size is cached in memoizedSize, which is safe because a built message does not change. Each
        // set field adds its tag, its length and its bytes.
        int cached = this.memoizedSize;
        if (cached != -1) {
            return cached;
        }
        // Field numbers 1 to 5 here match the tags 10, 18, 26, 32 and 42 that the builder parses.
        // Example: a count of 3 adds 2 bytes (one tag byte, one varint byte). A negative count
        // takes 10 varint bytes.
        int size = (this.bitField & 1) != 0 ? CodedOutputStream.computeMessageSize(1, this.getBaseImage()) : 0;
        if ((this.bitField & 2) != 0) {
            size += CodedOutputStream.computeMessageSize(2, this.getMaskImage());
        }
        if ((this.bitField & 4) != 0) {
            // computeStringSize accepts prompt_ whether it is stored as a String or as a
            // ByteString.
            size += computeStringSize(3, this.prompt_);
        }
        if ((this.bitField & 8) != 0) {
            size += CodedOutputStream.computeInt32Size(4, this.sampleCount_);
        }
        // The repeated field has no presence bit. Each entry counts its own tag and length, and an
        // empty list adds nothing.
        for (int i = 0; i < this.editDebug_.size(); ++i) {
            size += CodedOutputStream.computeMessageSize(5, (Message) this.editDebug_.get(i));
        }
        // Counts unknown fields kept from parsing, so a parse and rewrite keeps them.
        this.memoizedSize = size += this.unknownFields.getSerializedSize();
        return size;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof PromptMask)) {
            // Any other type falls back to the superclass's generic comparison.
            return super.equals(object);
        }
        PromptMask promptMask = (PromptMask) object;
        // Presence is compared before values, so an unset field and a field set to its default are
        // not equal.
        if (this.hasBaseImage() != promptMask.hasBaseImage()) {
            return false;
        }
        if (this.hasBaseImage() && !this.getBaseImage().equals(promptMask.getBaseImage())) {
            return false;
        }
        if (this.hasMaskImage() != promptMask.hasMaskImage()) {
            return false;
        }
        if (this.hasMaskImage() && !this.getMaskImage().equals(promptMask.getMaskImage())) {
            return false;
        }
        if (this.hasPrompt() != promptMask.hasPrompt()) {
            return false;
        }
        if (this.hasPrompt() && !this.getPrompt().equals(promptMask.getPrompt())) {
            return false;
        }
        if (this.hasSampleCount() != promptMask.hasSampleCount()) {
            return false;
        }
        if (this.hasSampleCount() && this.sampleCount_ != promptMask.sampleCount_) {
            return false;
        }
        // List equality goes element by element and in order, so the same entries in another order
        // make the records unequal.
        if (!this.editDebug_.equals(promptMask.editDebug_)) {
            return false;
        }
        if (!this.unknownFields.equals(promptMask.unknownFields)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result;
        int cached = this.memoizedHashCode;
        if (cached != 0) {
            return cached;
        }
        // Each present field mixes in its field number times 37, then its value times 53, for
        // example field 4 gives hash*37+4, then count+hash*53. A computed hash of 0 is recomputed
        // every time.
        int hash = RequestDescriptors.promptMaskDescriptor.hashCode() + 779;
        if (this.hasBaseImage()) {
            hash = hash * 37 + 1;
            hash = this.getBaseImage().hashCode() + hash * 53;
        }
        if (this.hasMaskImage()) {
            hash = hash * 37 + 2;
            hash = this.getMaskImage().hashCode() + hash * 53;
        }
        if (this.hasPrompt()) {
            hash = hash * 37 + 3;
            hash = this.getPrompt().hashCode() + hash * 53;
        }
        if (this.hasSampleCount()) {
            hash = hash * 37 + 4;
            hash = this.sampleCount_ + hash * 53;
        }
        // An empty list mixes in nothing, just as an absent singular field does.
        if (this.editDebug_.size() > 0) {
            hash = hash * 37 + 5;
            hash = this.editDebug_.hashCode() + hash * 53;
        }
        // Unknown fields are folded in last, after the running hash is multiplied by 29.
        this.memoizedHashCode = result = hash * 29 + this.unknownFields.hashCode();
        return result;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws java.io.IOException {
        // Writes fields in field-number order, then the unknown fields, and matches the sizes
        // counted in getSerializedSize().
        if ((this.bitField & 1) != 0) {
            output.writeMessage(1, this.getBaseImage());
        }
        if ((this.bitField & 2) != 0) {
            output.writeMessage(2, this.getMaskImage());
        }
        if ((this.bitField & 4) != 0) {
            // writeString writes prompt_ in either stored form, with no need to decode it first.
            writeString(output, 3, this.prompt_);
        }
        if ((this.bitField & 8) != 0) {
            output.writeInt32(4, this.sampleCount_);
        }
        for (int i = 0; i < this.editDebug_.size(); ++i) {
            output.writeMessage(5, (Message) this.editDebug_.get(i));
        }
        this.unknownFields.writeTo(output);
    }

    @Override
    public final MessageParser getParserForType() {
        return parser;
    }

    @Override
    public final PromptMaskBuilder newBuilderForType() {
        // Returns a builder holding only defaults, not a copy of this record.
        return DEFAULT_INSTANCE.toBuilder();
    }

}
