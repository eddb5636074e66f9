/*
 * Holds a message with six optional int32 fields, numbered 1 to 6, and an optional nested message
 * of the same type at field 999, plus extensions and unknown fields inherited from
 * GeneratedMessageBase. A bit mask records which fields are set, and writeTo, getSerializedSize,
 * equals and hashCode test the same bits in the same field order. A field whose bit is clear is
 * skipped whatever value it holds. The size, hash and initialization results are cached in fields
 * that nothing in this class clears. New builders are TextBuilderO instances, made empty or filled
 * from this message through mergeFrom.
 */
package app.proto2;

import app.builder.BuilderParent;
import app.extension.ExtensionWriter;
import app.proto.MessageParser;

public final class TextRegistryW extends GeneratedMessageBase {
    /**
     * Bits 1, 2, 4, 8, 16 and 32 mark the six int fields in order, and 64 marks nested_; for
     * example, 5 means only primaryValue and tertiaryValue are set.
     */
    public int presenceBits;
    public int primaryValue;
    public int secondaryValue;
    public TextRegistryW nested_;
    public int tertiaryValue;
    public int quaternaryValue;
    public int quinaryValue;
    public int senaryValue;
    /**
     * Holds -1 until isInitialized has run, then 0 for false or 1 for true.
     */
    public byte memoizedIsInitialized = -1;

    /**
     * Shared empty message that getNested returns in place of null and that newBuilder starts
     * from.
     */
    public static final TextRegistryW DEFAULT_INSTANCE = new TextRegistryW();
    public static final MessageParser PARSER = new MessageParser(27);

    public TextRegistryW() {}

    public TextRegistryW(final ExtendableBuilder builder) {
        super(builder);
    }

    @Override
    public final FieldAccessorTable internalGetFieldAccessorTable() {
        // The accessor table is shared; it is bound to this message and builder class before it is
        // handed out.
        final FieldAccessorTable fieldAccessorTable = DescriptorHolder.fieldAccessorTable;
        fieldAccessorTable.ensureFieldAccessorsInitialized(TextRegistryW.class, TextBuilderO.class);
        return fieldAccessorTable;
    }

    public final boolean hasPrimaryValue() {
        return (this.presenceBits & 1) != 0;
    }

    public final boolean hasSecondaryValue() {
        return (this.presenceBits & 2) != 0;
    }

    public final boolean hasTertiaryValue() {
        return (this.presenceBits & 4) != 0;
    }

    public final boolean hasQuaternaryValue() {
        return (this.presenceBits & 8) != 0;
    }

    public final boolean hasQuinaryValue() {
        return (this.presenceBits & 16) != 0;
    }

    public final boolean hasSenaryValue() {
        return (this.presenceBits & 32) != 0;
    }

    public final boolean hasNested() {
        return (this.presenceBits & 64) != 0;
    }

    /**
     * Callers never get null here, so presence must be checked with hasNested rather than by
     * testing this result.
     */
    public final TextRegistryW getNested() {
        final TextRegistryW nested_ = this.nested_;
        return (nested_ == null) ? DEFAULT_INSTANCE : nested_;
    }

    @Override
    public final boolean isInitialized() {
        // Only the nested message and the extensions can make this false, because the six int
        // fields are not checked.
        final byte memoizedIsInitialized = this.memoizedIsInitialized;
        if (memoizedIsInitialized == 1) {
            return true;
        }
        if (memoizedIsInitialized == 0) {
            return false;
        }
        // This recurses into the nested message, which caches its own answer.
        if (this.hasNested() && !this.getNested().isInitialized()) {
            this.memoizedIsInitialized = 0;
            return false;
        }
        if (!this.extensions.isInitialized()) {
            this.memoizedIsInitialized = 0;
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public final void writeTo(final CodedOutputStream codedOutputStream) {
        final ExtensionWriter extensionWriter = new ExtensionWriter(this);
        // Fields are written in ascending number order, 1 to 6 and then 999, and getSerializedSize
        // must count exactly the same set.
        if ((this.presenceBits & 0x1) != 0x0) {
            codedOutputStream.writeInt32(1, this.primaryValue);
        }
        if ((this.presenceBits & 0x2) != 0x0) {
            codedOutputStream.writeInt32(2, this.secondaryValue);
        }
        if ((this.presenceBits & 0x4) != 0x0) {
            codedOutputStream.writeInt32(3, this.tertiaryValue);
        }
        if ((this.presenceBits & 0x8) != 0x0) {
            codedOutputStream.writeInt32(4, this.quaternaryValue);
        }
        if ((this.presenceBits & 0x10) != 0x0) {
            codedOutputStream.writeInt32(5, this.quinaryValue);
        }
        if ((this.presenceBits & 0x20) != 0x0) {
            codedOutputStream.writeInt32(6, this.senaryValue);
        }
        if ((this.presenceBits & 0x40) != 0x0) {
            codedOutputStream.writeMessage(999, this.getNested());
        }
        // Extensions with field numbers below 10000 are written here.
        extensionWriter.writeUntil(10000, codedOutputStream);
        // Unknown fields are written last, after every known field and extension.
        this.unknownFields.writeTo(codedOutputStream);
    }

    @Override
    public final int getSerializedSize() {
        // A value of -1 means the size has not been computed yet.
        int memoizedSerializedSize = this.memoizedSerializedSize;
        if (memoizedSerializedSize != -1) {
            return memoizedSerializedSize;
        }
        int serializedSize;
        if ((this.presenceBits & 0x1) != 0x0) {
            // The first present field starts the running total, so an empty message sums to 0.
            serializedSize = CodedOutputStream.computeInt32Size(1, this.primaryValue) + 0;
        } else {
            serializedSize = 0;
        }
        if ((this.presenceBits & 0x2) != 0x0) {
            serializedSize += CodedOutputStream.computeInt32Size(2, this.secondaryValue);
        }
        if ((this.presenceBits & 0x4) != 0x0) {
            serializedSize += CodedOutputStream.computeInt32Size(3, this.tertiaryValue);
        }
        if ((this.presenceBits & 0x8) != 0x0) {
            serializedSize += CodedOutputStream.computeInt32Size(4, this.quaternaryValue);
        }
        if ((this.presenceBits & 0x10) != 0x0) {
            serializedSize += CodedOutputStream.computeInt32Size(5, this.quinaryValue);
        }
        if ((this.presenceBits & 0x20) != 0x0) {
            serializedSize += CodedOutputStream.computeInt32Size(6, this.senaryValue);
        }
        if ((this.presenceBits & 0x40) != 0x0) {
            serializedSize += CodedOutputStream.computeMessageSize(999, this.getNested());
        }
        // The total is the known fields, plus the extensions, plus the unknown fields, and it is
        // cached for later calls.
        final int n = serializedSize + this.getExtensionsSerializedSize();
        this.memoizedSerializedSize = n + this.unknownFields.getSerializedSize();
        return this.memoizedSerializedSize;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        // Any object that is not a TextRegistryW is compared by the base class instead.
        if (!(o instanceof TextRegistryW)) {
            return super.equals(o);
        }
        final TextRegistryW textRegistryW = (TextRegistryW) o;
        // Presence is compared before value, and a value only counts when its bit is set; for
        // example, two messages that both leave bit 2 clear are equal even if one holds
        // secondaryValue 3 and the other 7.
        if (this.hasPrimaryValue() != textRegistryW.hasPrimaryValue()) {
            return false;
        }
        if (this.hasPrimaryValue() && this.primaryValue != textRegistryW.primaryValue) {
            return false;
        }
        if (this.hasSecondaryValue() != textRegistryW.hasSecondaryValue()) {
            return false;
        }
        if (this.hasSecondaryValue() && this.secondaryValue != textRegistryW.secondaryValue) {
            return false;
        }
        if (this.hasTertiaryValue() != textRegistryW.hasTertiaryValue()) {
            return false;
        }
        if (this.hasTertiaryValue() && this.tertiaryValue != textRegistryW.tertiaryValue) {
            return false;
        }
        if (this.hasQuaternaryValue() != textRegistryW.hasQuaternaryValue()) {
            return false;
        }
        if (this.hasQuaternaryValue() && this.quaternaryValue != textRegistryW.quaternaryValue) {
            return false;
        }
        if (this.hasQuinaryValue() != textRegistryW.hasQuinaryValue()) {
            return false;
        }
        if (this.hasQuinaryValue() && this.quinaryValue != textRegistryW.quinaryValue) {
            return false;
        }
        if (this.hasSenaryValue() != textRegistryW.hasSenaryValue()) {
            return false;
        }
        if (this.hasSenaryValue() && this.senaryValue != textRegistryW.senaryValue) {
            return false;
        }
        if (this.hasNested() != textRegistryW.hasNested()) {
            return false;
        }
        if (this.hasNested() && !this.getNested().equals(textRegistryW.getNested())) {
            return false;
        }
        // Unknown fields and every extension must match too, so equal known fields are not enough.
        if (!this.unknownFields.equals(textRegistryW.unknownFields)) {
            return false;
        }
        if (!super.extensions.getAllFields().equals(textRegistryW.extensions.getAllFields())) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A value of 0 marks the hash as not computed, so a hash that works out to 0 is computed
        // again on each call.
        final int memoizedHashCode = this.memoizedHashCode;
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // The seed comes from the descriptor, and each set field then passes the running value,
        // its field number and 37 and 53 to n.g before its value is added. Unset fields are left
        // out, which matches equals.
        int n = 779 + DescriptorHolder.descriptor.hashCode();
        if (this.hasPrimaryValue()) {
            n = androidx.emoji2.text.n.g(n, 37, 1, 53) + this.primaryValue;
        }
        if (this.hasSecondaryValue()) {
            n = androidx.emoji2.text.n.g(n, 37, 2, 53) + this.secondaryValue;
        }
        if (this.hasTertiaryValue()) {
            n = androidx.emoji2.text.n.g(n, 37, 3, 53) + this.tertiaryValue;
        }
        if (this.hasQuaternaryValue()) {
            n = androidx.emoji2.text.n.g(n, 37, 4, 53) + this.quaternaryValue;
        }
        if (this.hasQuinaryValue()) {
            n = androidx.emoji2.text.n.g(n, 37, 5, 53) + this.quinaryValue;
        }
        if (this.hasSenaryValue()) {
            n = androidx.emoji2.text.n.g(n, 37, 6, 53) + this.senaryValue;
        }
        if (this.hasNested()) {
            n = androidx.emoji2.text.n.g(n, 37, 999, 53) + this.getNested().hashCode();
        }
        // Extensions are mixed in through MessageDefaults.hashFields, then the result is
        // multiplied by 29 and the unknown-fields hash is added.
        final int n2 = 29 * MessageDefaults.hashFields(n, super.extensions.getAllFields()) + this.unknownFields.hashCode();
        return this.memoizedHashCode = n2;
    }

    @Override
    public final MessageParser getParserForType() {
        return PARSER;
    }

    @Override
    public final MessageDefaults getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final MessageBuilder newBuilderForType(final BuilderParent builderParent) {
        // The builder is attached to the given parent, and its six int values are explicitly
        // zeroed.
        final TextBuilderO textBuilderO = new TextBuilderO(builderParent);
        textBuilderO.primaryValue = 0;
        textBuilderO.secondaryValue = 0;
        textBuilderO.tertiaryValue = 0;
        textBuilderO.quaternaryValue = 0;
        textBuilderO.quinaryValue = 0;
        textBuilderO.senaryValue = 0;
        return textBuilderO;
    }

    @Override
    public final MessageBuilder newBuilder() {
        // The result does not depend on this message; it is always a builder made from the empty
        // default instance.
        return DEFAULT_INSTANCE.toBuilder();
    }

    @Override
    public final MessageBuilder toBuilderCopy() {
        return this.toBuilder();
    }

    @Override
    public final TextBuilderO toBuilder() {
        final TextBuilderO textBuilderO;
        // The default instance has no set fields, so its builder skips mergeFrom; any other
        // message is copied in through mergeFrom.
        if (this == DEFAULT_INSTANCE) {
            textBuilderO = new TextBuilderO();
        } else {
            textBuilderO = new TextBuilderO();
            textBuilderO.mergeFrom(this);
        }
        return textBuilderO;
    }

    static {
        // This runs after DEFAULT_INSTANCE is built, because static initializers run in source
        // order. presenceBits stays 0, so the default reports every field as unset.
        DEFAULT_INSTANCE.memoizedIsInitialized = (byte) -1;
        DEFAULT_INSTANCE.primaryValue = 0;
        DEFAULT_INSTANCE.secondaryValue = 0;
        DEFAULT_INSTANCE.tertiaryValue = 0;
        DEFAULT_INSTANCE.quaternaryValue = 0;
        DEFAULT_INSTANCE.quinaryValue = 0;
        DEFAULT_INSTANCE.senaryValue = 0;
    }
}
