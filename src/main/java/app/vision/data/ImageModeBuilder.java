/*
 * Collects the three ImageMode fields and builds an ImageMode from them, whether they arrive
 * through the reflective setters, by merging another message, or by parsing the wire format in
 * readFields(). The image lives in one of two places: the plain imageValue until getImageBuilder()
 * is first called, and the nested SingleFieldBuilderV3 after that. bitField records which fields
 * were set on this builder, and buildPartial() reads it to decide what to copy into the new
 * message. Changes call onChanged() so that a parent builder is told.
 */
package app.vision.data;

import com.samsung.scs.vision.Image;

import com.google.protobuf.*;

/**
 * Builder for ImageMode. Builder bits are 1 image, 2 mode, 4 count. buildPartial() turns them into message
 * bits 1 image and 2 count. The mode carries no bit on the message.
 */
public final class ImageModeBuilder extends GeneratedMessageV3.Builder<ImageModeBuilder> {
    /**
     * buildPartial() reads this without clearing it, so later builds from the same builder still
     * copy every field set so far.
     */
    public int bitField;
    /**
     * Null once getImageBuilder() has moved the image into imageBuilder.
     */
    public Image imageValue;
    public SingleFieldBuilderV3 imageBuilder;
    public int sampleCount_;
    /**
     * Holds a String, or whatever mergeFrom() copied from the other message, which may be that
     * message's undecoded ByteString.
     */
    public Object mode_;

    @Override
    public final ImageModeBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
        super.mergeUnknownFields(unknownFields);
        return this;
    }


    @Override
    public final ImageModeBuilder setUnknownFields(UnknownFieldSet unknownFields) {
        super.setUnknownFields(unknownFields);
        onChanged();
        return this;
    }

    @Override
    public final ImageModeBuilder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
        super.addRepeatedField(field, value);
        return this;
    }


    @Override
    public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        GeneratedMessageV3.FieldAccessorTable fieldAccessorTable = RequestDescriptors.imageModeFieldAccessor;
        fieldAccessorTable.ensureFieldAccessorsInitialized(ImageMode.class, ImageModeBuilder.class);
        return fieldAccessorTable;
    }

    @Override
    public final ImageModeBuilder setField(Descriptors.FieldDescriptor field, Object value) {
        super.setField(field, value);
        return this;
    }

    @Override
    public final ImageMode build() {
        ImageMode imageMode = buildPartial();
        // buildPartial() leaves the message's flag at -1, so isInitialized() settles it to 1 and
        // returns true, and the throw below is not reached.
        if (imageMode.isInitialized()) {
            return imageMode;
        }
        throw newUninitializedMessageException(imageMode);
    }

    @Override
    public final ImageModeBuilder clone() {
        return super.clone();
    }

    @Override
    public final Descriptors.Descriptor getDescriptorForType() {
        return RequestDescriptors.imageModeDescriptor;
    }


    @Override
    public final ImageMode buildPartial() {
        ImageMode imageMode = new ImageMode(this);
        // Defaults are set before copying, so any field whose builder bit is unset comes out empty
        // or zero.
        imageMode.mode_ = "";
        imageMode.sampleCount_ = 0;
        imageMode.memoizedIsInitialized = (byte) -1;
        // If no builder bit is set, the message keeps its empty mode, zero count and no image.
        int fromBits = this.bitField;
        if (fromBits != 0) {
            int toBits = 0;
            if ((fromBits & 1) != 0) {
                // When a nested builder exists, it is the only holder of the image, so the image
                // is built from it.
                if (this.imageBuilder == null) {
                    imageMode.image_ = this.imageValue;
                } else {
                    imageMode.image_ = (Image) this.imageBuilder.build();
                }
                toBits = 1;
            }
            if ((fromBits & 2) != 0) {
                // The mode is copied as is, String or ByteString, and ImageMode.getMode() decodes
                // it later.
                imageMode.mode_ = this.mode_;
            }
            if ((fromBits & 4) != 0) {
                imageMode.sampleCount_ = this.sampleCount_;
                // Builder bit 4 (count) becomes message bit 2. Here toBits is OR-ed so the image
                // bit is kept.
                toBits |= 2;
            }
            // Example: builder bits 1|4 = 5 give toBits 1|2 = 3, so the message reports both an
            // image and a count.
            imageMode.bitField = toBits | imageMode.bitField;
        }
        onBuilt();
        return imageMode;
    }



    @Override
    public final ImageModeBuilder mergeFrom(Message other) {
        // A message of another type falls back to the base class's descriptor-driven merge.
        if (other instanceof ImageMode) {
            mergeFrom((ImageMode) other);
        } else {
            super.mergeFrom(other);
        }
        return this;
    }

    /**
     * On first use, hands the image from imageValue (or the default Image) to a nested builder and
     * clears imageValue. After this, the builder is the only holder of the image.
     */
    public final SingleFieldBuilderV3 getImageBuilder() {
        SingleFieldBuilderV3 imageBuilder = this.imageBuilder;
        if (imageBuilder == null) {
            Image image;
            if (imageBuilder == null) {
                image = this.imageValue;
                if (image == null) {
                    image = Image.DEFAULT_INSTANCE;
                }
            } else {
                image = (Image) imageBuilder.getMessage();
            }
            // getParentForChildren() links the nested builder to this one, so edits made through
            // it are reported upward.
            this.imageBuilder = new SingleFieldBuilderV3(image, getParentForChildren(), isClean());
            this.imageValue = null;
        }
        return this.imageBuilder;
    }

    /**
     * Merging the default instance does nothing. An image is replaced when none is held and merged
     * field by field otherwise. The mode is copied only if non-empty. Count is copied by its
     * presence bit, so a zero count also overrides.
     */
    public final void mergeFrom(ImageMode imageMode) {
        if (imageMode == ImageMode.DEFAULT_INSTANCE) {
            return;
        }
        if (imageMode.hasImage()) {
            Image image = imageMode.getImage();
            SingleFieldBuilderV3 singleFieldBuilder = this.imageBuilder;
            if (singleFieldBuilder == null) {
                // Replace outright when no image was set, or when the one held is null or the
                // default Image.
                if ((this.bitField & 1) == 0 || this.imageValue == null || this.imageValue == Image.DEFAULT_INSTANCE) {
                    this.imageValue = image;
                } else {
                    // Otherwise the held image moves into a nested builder, and the incoming image
                    // is merged into it field by field.
                    this.bitField |= 1;
                    onChanged();
                    ((ImageBuilder) getImageBuilder().getBuilder()).mergeFrom(image);
                }
            } else {
                // Once a nested builder exists, every image merge goes through it.
                singleFieldBuilder.mergeFrom(image);
            }
            // After the nested-builder path imageValue is null, so this block sets the bit only
            // for a plain replacement.
            if (this.imageValue != null) {
                this.bitField |= 1;
                onChanged();
            }
        }
        // Emptiness is tested on the decoded mode, but the raw field is copied, which may still be
        // a ByteString.
        if (!imageMode.getMode().isEmpty()) {
            this.mode_ = imageMode.mode_;
            this.bitField |= 2;
            onChanged();
        }
        if (imageMode.hasSampleCount()) {
            // Example: an incoming count of 0 with its presence bit set still stores 0 here and
            // sets bit 4.
            this.sampleCount_ = imageMode.sampleCount_;
            this.bitField |= 4;
            onChanged();
        }
        // Unknown fields from the other message are merged into those already held, not put in
        // their place.
        super.mergeUnknownFields(imageMode.getUnknownFields());
        onChanged();
    }

    /**
     * Tags: 10 = field 1 message, 18 = field 2 string, 24 = field 3 varint. Tag 0, or a tag the
     * unknown-field handler rejects, ends the loop. On failure, fields already read are kept and
     * onChanged() runs before the throwable is rethrown.
     */
    public final void readFields(CodedInputStream input, ExtensionRegistryLite registry) {
        try {
            // A null registry is refused before any input is read.
            if (registry == null) {
                throw new NullPointerException();
            }
            boolean done = false;
            while (!done) {
                try {
                    try {
                        if (false) {
                            throw (InvalidProtocolBufferException) null;
                        }
                        // A tag is the field number times 8 plus the wire type, so 10 is 1*8+2, 18
                        // is 2*8+2 and 24 is 3*8+0.
                        int tag = input.readTag();
                        if (tag != 0) {
                            if (tag == 10) {
                                // Parses straight into the nested builder, so a repeated field 1
                                // merges with the image already held instead of replacing it.
                                input.readMessage(getImageBuilder().getBuilder(), registry);
                                this.bitField |= 1;
                                continue;
                            }
                            if (tag == 18) {
                                // The bytes must be valid UTF-8, or this read throws
                                // InvalidProtocolBufferException.
                                mode_ = input.readStringRequireUtf8();
                                this.bitField |= 2;
                                continue;
                            }
                            if (tag == 24) {
                                // A later field 3 replaces an earlier one, so only the last count
                                // read is kept.
                                sampleCount_ = input.readInt32();
                                this.bitField |= 4;
                                continue;
                            }
                            // Unknown tags are stored as unknown fields and written out again on
                            // serialize.
                            if (parseUnknownField(input, registry, tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
          // If the protobuf exception wraps an IOException, that I/O failure is what callers see.
          throw e.unwrapIOException();
                    }
                } catch (Throwable e) {
                    onChanged();
                    throw e;
                }
            }
            onChanged();
        } catch (Throwable thrown) {
            // Lets parse failures, checked IOException included, leave this method even though it
            // declares no exceptions.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final boolean isInitialized() {
        // Always true without checking any field, in step with ImageMode.isInitialized().
        return true;
    }

    @Override
    public final Message getDefaultInstanceForType() {
        return ImageMode.DEFAULT_INSTANCE;
    }

    public ImageModeBuilder() {
        super(null);
        this.mode_ = "";
        ImageMode defaultInstance = ImageMode.DEFAULT_INSTANCE;
    }


    public ImageModeBuilder(Object parent) {
        // Unlike the no-argument constructor, this one leaves mode_ null;
        // ImageMode.newBuilderForType(parent) sets it to empty right afterwards.
        super(app.proto.BuilderParents.of(parent));
    }

    @Override
    public final ImageModeBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) throws java.io.IOException {
        // All parsing happens in readFields(), and this returns the same builder for chaining.
        readFields(input, registry);
        return this;
    }


    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
