package app.vision.data;

import com.samsung.scs.vision.Image;

import com.google.protobuf.*;

/**
 * Builder for PromptSketch. bitField uses its own numbering: 1 image, 2 thumbnail, 4 strength, 8
 * label, 0x10 count, 0x20 detail level. buildPartial() maps these onto the message's narrower bit set.
 */
public final class PromptSketchBuilder extends GeneratedMessageV3.Builder<PromptSketchBuilder> {
    public int bitField;
    public Image imageValue;
    public SingleFieldBuilderV3 imageBuilder;
    public Image thumbnailValue;
    public SingleFieldBuilderV3 thumbnailBuilder;
    public int desiredImagesCount;
    public int strength;
    public Object label;
    public int detailImagePrompt;

    @Override
    public final PromptSketchBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
        super.mergeUnknownFields(unknownFields);
        return this;
    }


    @Override
    public final PromptSketchBuilder setUnknownFields(UnknownFieldSet unknownFields) {
        super.setUnknownFields(unknownFields);
        onChanged();
        return this;
    }

    @Override
    public final PromptSketchBuilder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
        super.addRepeatedField(field, value);
        return this;
    }


    @Override
    public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        GeneratedMessageV3.FieldAccessorTable fieldAccessorTable = RequestDescriptors.promptSketchFieldAccessor;
        fieldAccessorTable.ensureFieldAccessorsInitialized(PromptSketch.class, PromptSketchBuilder.class);
        return fieldAccessorTable;
    }

    @Override
    public final PromptSketchBuilder setField(Descriptors.FieldDescriptor field, Object value) {
        super.setField(field, value);
        return this;
    }

    @Override
    public final PromptSketch build() {
        PromptSketch promptSketch = buildPartial();
        if (promptSketch.isInitialized()) {
            return promptSketch;
        }
        throw newUninitializedMessageException(promptSketch);
    }

    @Override
    public final PromptSketchBuilder clone() {
        return super.clone();
    }

    @Override
    public final Descriptors.Descriptor getDescriptorForType() {
        return RequestDescriptors.promptSketchDescriptor;
    }


    @Override
    public final PromptSketch buildPartial() {
        PromptSketch promptSketch = new PromptSketch(this);
        promptSketch.strength_ = 0;
        promptSketch.label_ = "";
        promptSketch.desiredImagesCount_ = 0;
        promptSketch.detailImagePrompt_ = 0;
        promptSketch.memoizedIsInitialized = (byte) -1;
        // Only image, thumbnail and count carry presence on the built message. Builder bits 1, 2
        // and 0x10 become message bits 1, 2 and 4. Strength, label and detail level are copied
        // without a bit, because the message treats their plain values as presence.
        int fromBits = this.bitField;
        if (fromBits != 0) {
            int toBits = 0;
            if ((fromBits & 1) != 0) {
                if (this.imageBuilder == null) {
                    promptSketch.image_ = this.imageValue;
                } else {
                    // Once a nested builder exists, imageValue has been cleared, so the builder's
                    // result is the only source of the image.
                    promptSketch.image_ = (Image) this.imageBuilder.build();
                }
                toBits = 1;
            }
            if ((fromBits & 2) != 0) {
                if (this.thumbnailBuilder == null) {
                    promptSketch.thumbnail_ = this.thumbnailValue;
                } else {
                    promptSketch.thumbnail_ = (Image) this.thumbnailBuilder.build();
                }
                // toBits is OR-ed here and not assigned, so the image bit set just above is kept.
                toBits |= 2;
            }
            if ((fromBits & 4) != 0) {
                promptSketch.strength_ = this.strength;
            }
            if ((fromBits & 8) != 0) {
                promptSketch.label_ = this.label;
            }
            if ((fromBits & 0x10) != 0) {
                promptSketch.desiredImagesCount_ = this.desiredImagesCount;
                toBits |= 4;
            }
            if ((fromBits & 0x20) != 0) {
                promptSketch.detailImagePrompt_ = this.detailImagePrompt;
            }
            // The result is OR-ed into the new message's bits, so anything its constructor already
            // set stays set.
            promptSketch.bitField = toBits | promptSketch.bitField;
        }
        // Called after every field has been copied, so the builder's own state is finalized only
        // once the message is complete.
        onBuilt();
        return promptSketch;
    }



    @Override
    public final PromptSketchBuilder mergeFrom(Message other) {
        if (other instanceof PromptSketch) {
            mergeFrom((PromptSketch) other);
        } else {
            super.mergeFrom(other);
        }
        return this;
    }

    /**
     * Creates the nested thumbnail builder on first use, seeded from thumbnailValue or the default
     * Image. thumbnailValue is then nulled, so from here on the builder is the only holder of the
     * thumbnail. buildPartial() and mergeFrom check thumbnailBuilder first for that reason.
     */
    public final SingleFieldBuilderV3 getThumbnailBuilder() {
        SingleFieldBuilderV3 thumbnailBuilder = this.thumbnailBuilder;
        if (thumbnailBuilder == null) {
            Image thumbnail;
            if (thumbnailBuilder == null) {
                thumbnail = this.thumbnailValue;
                if (thumbnail == null) {
                    thumbnail = Image.DEFAULT_INSTANCE;
                }
            } else {
                thumbnail = (Image) thumbnailBuilder.getMessage();
            }
            this.thumbnailBuilder = new SingleFieldBuilderV3(thumbnail, getParentForChildren(), isClean());
            this.thumbnailValue = null;
        }
        return this.thumbnailBuilder;
    }

    /**
     * Same lazy handover as the thumbnail, for the main image field.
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
            this.imageBuilder = new SingleFieldBuilderV3(image, getParentForChildren(), isClean());
            this.imageValue = null;
        }
        return this.imageBuilder;
    }

    /**
     * Merging the shared default instance is a no-op. Scalars and the label are copied only when
     * non-zero or non-empty, so they never overwrite a value already set here. Count uses its
     * presence bit, so a zero count is still copied.
     */
    public final void mergeFrom(PromptSketch promptSketch) {
        if (promptSketch == PromptSketch.DEFAULT_INSTANCE) {
            return;
        }
        if (promptSketch.hasImage()) {
            Image image = promptSketch.getImage();
            SingleFieldBuilderV3 singleFieldBuilder = this.imageBuilder;
            if (singleFieldBuilder == null) {
                // If no real image is held yet, the incoming one simply replaces it. Otherwise the
                // two are merged field by field through a nested builder.
                if ((this.bitField & 1) == 0 || this.imageValue == null || this.imageValue == Image.DEFAULT_INSTANCE) {
                    this.imageValue = image;
                } else {
                    this.bitField |= 1;
                    onChanged();
                    ((ImageBuilder) getImageBuilder().getBuilder()).mergeFrom(image);
                }
            } else {
                singleFieldBuilder.mergeFrom(image);
            }
            // In the nested-builder branch imageValue is null, so this sets the bit only on the
            // plain-replace path.
            if (this.imageValue != null) {
                this.bitField |= 1;
                onChanged();
            }
        }
        if (promptSketch.hasThumbnail()) {
            Image thumbnail = promptSketch.getThumbnail();
            SingleFieldBuilderV3 singleFieldBuilder2 = this.thumbnailBuilder;
            if (singleFieldBuilder2 == null) {
                // Same replace-or-merge rule as the image, applied to the thumbnail.
                if ((this.bitField & 2) == 0 || this.thumbnailValue == null || this.thumbnailValue == Image.DEFAULT_INSTANCE) {
                    this.thumbnailValue = thumbnail;
                } else {
                    this.bitField |= 2;
                    onChanged();
                    ((ImageBuilder) getThumbnailBuilder().getBuilder()).mergeFrom(thumbnail);
                }
            } else {
                singleFieldBuilder2.mergeFrom(thumbnail);
            }
            if (this.thumbnailValue != null) {
                this.bitField |= 2;
                onChanged();
            }
        }
        int strength = promptSketch.strength_;
        if (strength != 0) {
            this.strength = strength;
            this.bitField |= 4;
            onChanged();
        }
        if (!promptSketch.getLabel().isEmpty()) {
            this.label = promptSketch.label_;
            this.bitField |= 8;
            onChanged();
        }
        if (promptSketch.hasCount()) {
            this.desiredImagesCount = promptSketch.desiredImagesCount_;
            this.bitField |= 16;
            onChanged();
        }
        int detailImagePrompt = promptSketch.detailImagePrompt_;
        if (detailImagePrompt != 0) {
            this.detailImagePrompt = detailImagePrompt;
            this.bitField |= 32;
            onChanged();
        }
        super.mergeUnknownFields(promptSketch.getUnknownFields());
        onChanged();
    }

    /**
     * Reads wire tags until end of input (tag 0) or until an unknown-field handler declines a tag.
     * Each tag is (field number << 3) | wire type. For example, 10 = field 1 length-delimited, 40
     * = field 5 varint, 56 = field 7 varint. On any failure, fields read so far stay set, onChanged()
     * still runs, and the throwable is rethrown unchanged.
     */
    public final void readFields(CodedInputStream input, ExtensionRegistryLite registry) {
        try {
            // The registry must be non-null even for messages without extensions.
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
                        int tag = input.readTag();
                        if (tag != 0) {
                            if (tag == 10) {
                                input.readMessage(getImageBuilder().getBuilder(), registry);
                                this.bitField |= 1;
                                continue;
                            }
                            if (tag == 18) {
                                label = input.readStringRequireUtf8();
                                this.bitField |= 8;
                                continue;
                            }
                            if (tag == 26) {
                                input.readMessage(getThumbnailBuilder().getBuilder(), registry);
                                this.bitField |= 2;
                                continue;
                            }
                            if (tag == 40) {
                                desiredImagesCount = input.readInt32();
                                this.bitField |= 0x10;
                                continue;
                            }
                            if (tag == 48) {
                                detailImagePrompt = input.readEnum();
                                this.bitField |= 0x20;
                                continue;
                            }
                            if (tag == 56) {
                                strength = input.readEnum();
                                this.bitField |= 4;
                                continue;
                            }
                            // Unrecognized tags are kept as unknown fields so they survive a
                            // re-serialize.
                            if (parseUnknownField(input, registry, tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
          throw e.unwrapIOException();
                    }
                } catch (Throwable e) {
                    onChanged();
                    throw e;
                }
            }
            onChanged();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public final Message getDefaultInstanceForType() {
        return PromptSketch.DEFAULT_INSTANCE;
    }

    /**
     * Default builder with no parent. Starts from the same zero and empty values that buildPartial() writes
     * into a new message.
     */
    public PromptSketchBuilder() {
        super(null);
        this.strength = 0;
        this.label = "";
        this.detailImagePrompt = 0;
        PromptSketch defaultInstance = PromptSketch.DEFAULT_INSTANCE;
    }


    public PromptSketchBuilder(Object parent) {
        super(app.proto.BuilderParents.of(parent));
    }

    @Override
    public final PromptSketchBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) throws java.io.IOException {
        readFields(input, registry);
        return this;
    }


    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
