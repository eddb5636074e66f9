package app.vision.data;

import app.proto.MessageParser;

import com.google.protobuf.*;

/**
 * A debug entry of an edit request (ImagePairResult and ImageRecord list them). No file of the app reads or sets its fields, so whatever it carries stays in the unknown
 * fields, which are parsed, compared and written back unchanged.
 */
public final class OperationRequest extends GeneratedMessageV3 {
    public byte memoizedIsInitialized;
    public static final OperationRequest DEFAULT_INSTANCE;
    public static final MessageParser PARSER;

    static {
        OperationRequest defaults = new OperationRequest();
        defaults.memoizedIsInitialized = -1;
        DEFAULT_INSTANCE = defaults;
        PARSER = new MessageParser(8);
    }

    public OperationRequest() {
    }

    public OperationRequest(GeneratedMessageV3.Builder builder) {
        super(builder);
    }

    @Override
    public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        GeneratedMessageV3.FieldAccessorTable table = RequestDescriptors.modeParametersFieldAccessor;
        table.ensureFieldAccessorsInitialized(OperationRequest.class, OperationRequestBuilder.class);
        return table;
    }

    @Override
    public final OperationRequestBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        return new OperationRequestBuilder(parent);
    }

    @Override
    public final OperationRequestBuilder toBuilder() {
        OperationRequestBuilder builder = new OperationRequestBuilder();
        if (this != DEFAULT_INSTANCE) {
            builder.mergeFrom(this);
        }
        return builder;
    }

    @Override
    public final boolean isInitialized() {
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public final Message getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final int getSerializedSize() {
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
        if (!(object instanceof OperationRequest)) {
            return super.equals(object);
        }
        return this.unknownFields.equals(((OperationRequest) object).unknownFields);
    }

    @Override
    public final int hashCode() {
        int cached = this.memoizedHashCode;
        if (cached != 0) {
            return cached;
        }
        int result = (RequestDescriptors.modeParametersDescriptor.hashCode() + 779) * 29 + this.unknownFields.hashCode();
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
    public final OperationRequestBuilder newBuilderForType() {
        return DEFAULT_INSTANCE.toBuilder();
    }
}
