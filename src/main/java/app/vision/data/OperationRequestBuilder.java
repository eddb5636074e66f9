package app.vision.data;

import com.google.protobuf.*;

/**
 * Builder for OperationRequest; it holds only unknown fields.
 */
public final class OperationRequestBuilder extends GeneratedMessageV3.Builder<OperationRequestBuilder> {

    public OperationRequestBuilder() {
        super(null);
    }

    public OperationRequestBuilder(Object parent) {
        super(app.proto.BuilderParents.of(parent));
    }

    @Override
    public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        GeneratedMessageV3.FieldAccessorTable table = RequestDescriptors.modeParametersFieldAccessor;
        table.ensureFieldAccessorsInitialized(OperationRequest.class, OperationRequestBuilder.class);
        return table;
    }

    @Override
    public final Descriptors.Descriptor getDescriptorForType() {
        return RequestDescriptors.modeParametersDescriptor;
    }

    @Override
    public final Message getDefaultInstanceForType() {
        return OperationRequest.DEFAULT_INSTANCE;
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public final OperationRequest build() {
        OperationRequest result = buildPartial();
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public final OperationRequest buildPartial() {
        OperationRequest result = new OperationRequest(this);
        result.memoizedIsInitialized = -1;
        onBuilt();
        return result;
    }

    public final void mergeFrom(OperationRequest other) {
        if (other == OperationRequest.DEFAULT_INSTANCE) {
            return;
        }
        super.mergeUnknownFields(other.getUnknownFields());
        onChanged();
    }

    @Override
    public final OperationRequestBuilder mergeFrom(Message other) {
        if (other instanceof OperationRequest) {
            mergeFrom((OperationRequest) other);
        } else {
            super.mergeFrom(other);
        }
        return this;
    }

    @Override
    public final OperationRequestBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
        try {
            boolean done = false;
            while (!done) {
                int tag = input.readTag();
                if (tag == 0 || !parseUnknownField(input, extensionRegistry, tag)) {
                    done = true;
                }
            }
        } finally {
            onChanged();
        }
        return this;
    }
}
