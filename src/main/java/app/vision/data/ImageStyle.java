/*
 * Wraps a message with no declared fields, so everything it carries sits in the unknown field set.
 * Sizing, writing, equality and hashing all read only that set. Size and hash are cached in the
 * library's memo fields after the first call. New instances come only from
 * ImageStyleBuilder.buildPartial, reached through toBuilder or newBuilderForType, while
 * DEFAULT_INSTANCE stands for the empty message.
 */
package app.vision.data;

import app.proto.MessageParser;

import com.google.protobuf.*;

/**
 * The portrait request, payload 5 of ScsVisionRequest. No file of the app reads or sets its fields, so whatever it carries stays in the unknown
 * fields, which are parsed, compared and written back unchanged.
 */
public final class ImageStyle extends GeneratedMessageV3 {
    /**
     * -1 means not yet checked; isInitialized stores 1.
     */
    public byte memoizedIsInitialized;
    public static final ImageStyle DEFAULT_INSTANCE;
    public static final MessageParser PARSER;

    static {
        ImageStyle defaults = new ImageStyle();
        defaults.memoizedIsInitialized = -1;
        DEFAULT_INSTANCE = defaults;
        // The one parser shared by all instances, handed out by getParserForType.
        PARSER = new MessageParser(9);
    }

    public ImageStyle() {
    }

    public ImageStyle(GeneratedMessageV3.Builder builder) {
        super(builder);
    }

    @Override
    public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        GeneratedMessageV3.FieldAccessorTable table = RequestDescriptors.imageStyleFieldAccessor;
        // Binds the shared table to this message and builder pair before it is used for
        // reflection.
        table.ensureFieldAccessorsInitialized(ImageStyle.class, ImageStyleBuilder.class);
        return table;
    }

    @Override
    public final ImageStyleBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        return new ImageStyleBuilder(parent);
    }

    @Override
    public final ImageStyleBuilder toBuilder() {
        ImageStyleBuilder builder = new ImageStyleBuilder();
        // The default instance has nothing to merge, so the builder is returned empty.
        if (this != DEFAULT_INSTANCE) {
            builder.mergeFrom(this);
        }
        return builder;
    }

    @Override
    public final boolean isInitialized() {
        // With no required fields the answer is always true, but it is still recorded.
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public final Message getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final int getSerializedSize() {
        // memoizedSize is -1 until computed, after which the stored value is returned unchanged.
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
        if (!(object instanceof ImageStyle)) {
            // Other message types fall back to the library's general comparison.
            return super.equals(object);
        }
        return this.unknownFields.equals(((ImageStyle) object).unknownFields);
    }

    @Override
    public final int hashCode() {
        int cached = this.memoizedHashCode;
        if (cached != 0) {
            return cached;
        }
        // A computed hash of 0 cannot be told apart from "not cached", so it would be worked out
        // again on each call.
        int result = (RequestDescriptors.imageStyleDescriptor.hashCode() + 779) * 29 + this.unknownFields.hashCode();
        this.memoizedHashCode = result;
        return result;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws java.io.IOException {
        this.unknownFields.writeTo(output);
    }

    @Override
    public final MessageParser getParserForType() {
        return PARSER;
    }

    @Override
    public final ImageStyleBuilder newBuilderForType() {
        return DEFAULT_INSTANCE.toBuilder();
    }
}
