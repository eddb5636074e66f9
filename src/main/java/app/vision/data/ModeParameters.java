/*
 * Represents a message with no declared fields, whose whole content is the unknown field set
 * copied in from ModeParametersBuilder. Size, output, equality and hash each read only that set,
 * and size and hash are cached after the first call. MaskEditBuilder parses instances with PARSER,
 * and MaskEdit compares and writes them as entries of its list.
 */
package app.vision.data;

import app.proto.MessageParser;

import com.google.protobuf.*;

/**
 * A debug entry of an edit request (MaskEdit and PromptMask list them). No file of the app reads or sets its fields, so whatever it carries stays in the unknown
 * fields, which are parsed, compared and written back unchanged.
 */
public final class ModeParameters extends GeneratedMessageV3 {
    /**
     * Starts at -1, meaning unchecked; isInitialized writes 1.
     */
    public byte memoizedIsInitialized;
    public static final ModeParameters DEFAULT_INSTANCE;
    public static final MessageParser PARSER;

    static {
        ModeParameters defaults = new ModeParameters();
        defaults.memoizedIsInitialized = -1;
        DEFAULT_INSTANCE = defaults;
        // The shared parser, used by MaskEditBuilder for tag 34 entries.
        PARSER = new MessageParser(8);
    }

    public ModeParameters() {
    }

    public ModeParameters(GeneratedMessageV3.Builder builder) {
        super(builder);
    }

    @Override
    public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        GeneratedMessageV3.FieldAccessorTable table = RequestDescriptors.modeParametersFieldAccessor;
        table.ensureFieldAccessorsInitialized(ModeParameters.class, ModeParametersBuilder.class);
        return table;
    }

    @Override
    public final ModeParametersBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        // The parent lets the new builder report changes to an enclosing builder.
        return new ModeParametersBuilder(parent);
    }

    @Override
    public final ModeParametersBuilder toBuilder() {
        ModeParametersBuilder builder = new ModeParametersBuilder();
        // Skipping the default instance avoids a merge that would add nothing.
        if (this != DEFAULT_INSTANCE) {
            builder.mergeFrom(this);
        }
        return builder;
    }

    @Override
    public final boolean isInitialized() {
        // No required fields exist, so the check always passes, and the result is recorded.
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public final Message getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final int getSerializedSize() {
        // -1 marks a size not yet computed.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        size = this.unknownFields.getSerializedSize();
        this.memoizedSize = size;
        return size;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof ModeParameters)) {
            // A different message type is compared by the library's general rule.
            return super.equals(object);
        }
        return this.unknownFields.equals(((ModeParameters) object).unknownFields);
    }

    @Override
    public final int hashCode() {
        int cached = this.memoizedHashCode;
        if (cached != 0) {
            return cached;
        }
        // Two instances with equal unknown fields get equal hashes, matching equals; a computed 0
        // would not stay cached.
        int result = (RequestDescriptors.modeParametersDescriptor.hashCode() + 779) * 29 + this.unknownFields.hashCode();
        this.memoizedHashCode = result;
        return result;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws java.io.IOException {
        // Writes exactly the bytes getSerializedSize counts.
        this.unknownFields.writeTo(output);
    }

    @Override
    public final MessageParser getParserForType() {
        return PARSER;
    }

    @Override
    public final ModeParametersBuilder newBuilderForType() {
        return DEFAULT_INSTANCE.toBuilder();
    }
}
