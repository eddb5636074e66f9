package app.vision.data;

import com.google.protobuf.*;

/**
 * Builder for ImageData; it holds only unknown fields.
 */
public final class ImageDataBuilder extends GeneratedMessageV3.Builder<ImageDataBuilder> {

    public ImageDataBuilder() {
        super(null);
    }

    public ImageDataBuilder(Object parent) {
        super(app.proto.BuilderParents.of(parent));
    }

    @Override
    public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        GeneratedMessageV3.FieldAccessorTable table = RequestDescriptors.imageStyleFieldAccessor;
        table.ensureFieldAccessorsInitialized(ImageData.class, ImageDataBuilder.class);
        return table;
    }

    @Override
    public final Descriptors.Descriptor getDescriptorForType() {
        return RequestDescriptors.imageStyleDescriptor;
    }

    @Override
    public final Message getDefaultInstanceForType() {
        return ImageData.DEFAULT_INSTANCE;
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public final ImageData build() {
        ImageData result = buildPartial();
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public final ImageData buildPartial() {
        ImageData result = new ImageData(this);
        result.memoizedIsInitialized = -1;
        onBuilt();
        return result;
    }

    public final void mergeFrom(ImageData other) {
        if (other == ImageData.DEFAULT_INSTANCE) {
            return;
        }
        super.mergeUnknownFields(other.getUnknownFields());
        onChanged();
    }

    @Override
    public final ImageDataBuilder mergeFrom(Message other) {
        if (other instanceof ImageData) {
            mergeFrom((ImageData) other);
        } else {
            super.mergeFrom(other);
        }
        return this;
    }

    @Override
    public final ImageDataBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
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
