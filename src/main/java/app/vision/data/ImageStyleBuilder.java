/*
 * Builds ImageStyle messages, which have no declared fields, so parsing and merging only collect
 * unknown fields, and buildPartial copies them into a new message.
 */
package app.vision.data;

import com.google.protobuf.*;

/**
 * Builder for ImageStyle; it holds only unknown fields.
 */
public final class ImageStyleBuilder extends GeneratedMessageV3.Builder<ImageStyleBuilder> {

    public ImageStyleBuilder() {
        // A null parent means changes are reported to no enclosing builder.
        super(null);
    }

    public ImageStyleBuilder(Object parent) {
        super(app.proto.BuilderParents.of(parent));
    }

    @Override
    public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        GeneratedMessageV3.FieldAccessorTable table = RequestDescriptors.imageStyleFieldAccessor;
        table.ensureFieldAccessorsInitialized(ImageStyle.class, ImageStyleBuilder.class);
        return table;
    }

    @Override
    public final Descriptors.Descriptor getDescriptorForType() {
        return RequestDescriptors.imageStyleDescriptor;
    }

    @Override
    public final Message getDefaultInstanceForType() {
        return ImageStyle.DEFAULT_INSTANCE;
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public final ImageStyle build() {
        ImageStyle result = buildPartial();
        // ImageStyle.isInitialized always returns true, so this branch never throws.
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public final ImageStyle buildPartial() {
        ImageStyle result = new ImageStyle(this);
        // Leaves the new message unchecked until isInitialized first runs on it.
        result.memoizedIsInitialized = -1;
        onBuilt();
        return result;
    }

    public final void mergeFrom(ImageStyle other) {
        // Merging the default instance would change nothing, so it returns before the change
        // notice.
        if (other == ImageStyle.DEFAULT_INSTANCE) {
            return;
        }
        // Incoming unknown fields are combined with those already held rather than replacing them.
        super.mergeUnknownFields(other.getUnknownFields());
        onChanged();
    }

    @Override
    public final ImageStyleBuilder mergeFrom(Message other) {
        if (other instanceof ImageStyle) {
            mergeFrom((ImageStyle) other);
        } else {
            super.mergeFrom(other);
        }
        return this;
    }

    @Override
    public final ImageStyleBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
        try {
            boolean done = false;
            while (!done) {
                int tag = input.readTag();
                // readTag returns 0 at the end of input, and every other tag, field numbers
                // included, goes to the unknown fields.
                if (tag == 0 || !parseUnknownField(input, extensionRegistry, tag)) {
                    done = true;
                }
            }
        } finally {
            // Runs even when parsing fails, so fields read before the failure are still reported
            // as a change.
            onChanged();
        }
        return this;
    }
}
