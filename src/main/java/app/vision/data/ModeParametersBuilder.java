/*
 * Builds ModeParameters messages by gathering unknown fields from merges and parsing, then copying
 * them into a new message in buildPartial.
 */
package app.vision.data;

import com.google.protobuf.*;

/**
 * Builder for ModeParameters; it holds only unknown fields.
 */
public final class ModeParametersBuilder extends GeneratedMessageV3.Builder<ModeParametersBuilder> {

    public ModeParametersBuilder() {
        // A null parent means changes are reported to no enclosing builder.
        super(null);
    }

    public ModeParametersBuilder(Object parent) {
        super(app.proto.BuilderParents.of(parent));
    }

    @Override
    public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        GeneratedMessageV3.FieldAccessorTable table = RequestDescriptors.modeParametersFieldAccessor;
        table.ensureFieldAccessorsInitialized(ModeParameters.class, ModeParametersBuilder.class);
        return table;
    }

    @Override
    public final Descriptors.Descriptor getDescriptorForType() {
        return RequestDescriptors.modeParametersDescriptor;
    }

    @Override
    public final Message getDefaultInstanceForType() {
        return ModeParameters.DEFAULT_INSTANCE;
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public final ModeParameters build() {
        ModeParameters result = buildPartial();
        // ModeParameters.isInitialized always returns true, so no exception is thrown here.
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public final ModeParameters buildPartial() {
        ModeParameters result = new ModeParameters(this);
        // The new message stays unchecked until its first isInitialized call.
        result.memoizedIsInitialized = -1;
        onBuilt();
        return result;
    }

    public final void mergeFrom(ModeParameters other) {
        // The default instance carries nothing to merge.
        if (other == ModeParameters.DEFAULT_INSTANCE) {
            return;
        }
        // Incoming unknown fields are added to those already held.
        super.mergeUnknownFields(other.getUnknownFields());
        onChanged();
    }

    @Override
    public final ModeParametersBuilder mergeFrom(Message other) {
        if (other instanceof ModeParameters) {
            mergeFrom((ModeParameters) other);
        } else {
            // Any other message type is merged through the library's reflective path.
            super.mergeFrom(other);
        }
        return this;
    }

    @Override
    public final ModeParametersBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
        try {
            boolean done = false;
            while (!done) {
                int tag = input.readTag();
                // A tag of 0 means end of input; every other field is kept as unknown, and a false
                // return ends the loop.
                if (tag == 0 || !parseUnknownField(input, extensionRegistry, tag)) {
                    done = true;
                }
            }
        } finally {
            // The finally block reports a change even when a read throws, since fields read so far
            // stay in the builder.
            onChanged();
        }
        return this;
    }
}
