/*
 * Collects the fields of a PromptSketch message (two optional Image values, a sample count, a
 * follow-sketch strength, a style and a type) and turns them into a new message. Values arrive
 * through mergeFrom of another PromptSketch, through readFields from a CodedInputStream, or
 * through the reflective setField and addRepeatedField of the base builder, and the typed paths
 * record each touched field in bitField. buildPartial() then copies only flagged fields into a
 * fresh PromptSketch, and build() adds the initialization check on top. Each image lives either in
 * its plain field or, once its getXFieldBuilder method has run, in a nested SingleFieldBuilderV3,
 * and never in both at once.
 */
package app.vision.data;

import com.samsung.scs.vision.Image;

import com.google.protobuf.*;

/**
 * Builder for PromptSketch. bitField uses its own numbering: 1 sketch image, 2 prompt sketch image, 4
 * strength, 8 style, 0x10 count, 0x20 type. buildPartial() maps these onto the message's narrower bit set.
 */
public final class PromptSketchBuilder extends GeneratedMessageV3.Builder<PromptSketchBuilder> {
    /**
     * Set by mergeFrom and readFields and read by buildPartial(). A field whose bit is clear is
     * not copied into the built message, whatever value its field holds.
     */
    public int bitField;
    /**
     * Plain holder of the sketch image. It is read only while bit 1 is set and sketchImageBuilder_
     * is null.
     */
    public Image sketchImage_;
    /**
     * Created by getSketchImageFieldBuilder() on first use. When non-null it owns the sketch
     * image, and buildPartial() builds the image from it.
     */
    public SingleFieldBuilderV3 sketchImageBuilder_;
    public Image promptSketchImage_;
    public SingleFieldBuilderV3 promptSketchImageBuilder_;
    /**
     * Written by readFields from tag 40 and by mergeFrom whenever the source reports a count,
     * including a count of zero.
     */
    public int sampleCount_;
    /**
     * Holds the enum number read from tag 56. mergeFrom copies it only when the source value is
     * non-zero.
     */
    public int followSketchStrength_;
    /**
     * Declared as Object. readFields stores a String read from tag 18 with UTF-8 validation, and
     * mergeFrom copies the source's style_ field as it is.
     */
    public Object style_;
    /**
     * Holds the enum number read from tag 48. It is set by mergeFrom only when the source value is
     * non-zero.
     */
    public int type_;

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
        // The shared accessor table is bound to the message and builder classes on first use,
        // which is what the reflective setField and addRepeatedField rely on to find each field.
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
        // buildPartial() never rejects missing fields. This check is what turns an uninitialized
        // result into the builder's uninitialized-message exception.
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
        // The defaults are written first, so every scalar and the style whose bit is clear ends up
        // zero or empty in the result.
        promptSketch.followSketchStrength_ = 0;
        promptSketch.style_ = "";
        promptSketch.sampleCount_ = 0;
        promptSketch.type_ = 0;
        // -1 tells the message's isInitialized cache that no answer has been stored yet.
        promptSketch.memoizedIsInitialized = (byte) -1;
        // Only the two images and the count carry presence on the built message. Builder bits 1,
        // 2 and 0x10 become message bits 1, 2 and 4. Strength, style and type are copied
        // without a bit, because the message treats their plain values as presence.
        int fromBits = this.bitField;
        // If nothing was ever flagged, every field keeps the defaults above and the message's bits
        // stay as the constructor left them.
        if (fromBits != 0) {
            // toBits collects the message's presence bits. For example, bitField 0x15 (sketch
            // image, strength, count) copies those three fields and yields toBits 1 | 4 = 5.
            int toBits = 0;
            if ((fromBits & 1) != 0) {
                if (this.sketchImageBuilder_ == null) {
                    promptSketch.sketchImage_ = this.sketchImage_;
                } else {
                    // Once a nested builder exists, sketchImage_ has been cleared, so the builder's
                    // result is the only source of the image.
                    promptSketch.sketchImage_ = (Image) this.sketchImageBuilder_.build();
                }
                toBits = 1;
            }
            if ((fromBits & 2) != 0) {
                if (this.promptSketchImageBuilder_ == null) {
                    promptSketch.promptSketchImage_ = this.promptSketchImage_;
                } else {
                    // The nested builder is asked for its current image, so edits made through
                    // getBuilder() are included in the result.
                    promptSketch.promptSketchImage_ = (Image) this.promptSketchImageBuilder_.build();
                }
                // toBits is OR-ed here and not assigned, so the image bit set just above is kept.
                toBits |= 2;
            }
            if ((fromBits & 4) != 0) {
                promptSketch.followSketchStrength_ = this.followSketchStrength_;
            }
            if ((fromBits & 8) != 0) {
                promptSketch.style_ = this.style_;
            }
            if ((fromBits & 0x10) != 0) {
                promptSketch.sampleCount_ = this.sampleCount_;
                toBits |= 4;
            }
            if ((fromBits & 0x20) != 0) {
                promptSketch.type_ = this.type_;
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
        // A PromptSketch takes the field-by-field path below. Any other Message goes to the base
        // class's descriptor-driven merge.
        if (other instanceof PromptSketch) {
            mergeFrom((PromptSketch) other);
        } else {
            super.mergeFrom(other);
        }
        return this;
    }

    /**
     * Creates the nested prompt sketch image builder on first use, seeded from promptSketchImage_ or the default
     * Image. promptSketchImage_ is then nulled, so from here on the builder is the only holder of the
     * image. buildPartial() and mergeFrom check promptSketchImageBuilder_ first for that reason.
     */
    public final SingleFieldBuilderV3 getPromptSketchImageFieldBuilder() {
        SingleFieldBuilderV3 promptSketchImageBuilder = this.promptSketchImageBuilder_;
        if (promptSketchImageBuilder == null) {
            Image promptSketchImage;
            if (promptSketchImageBuilder == null) {
                promptSketchImage = this.promptSketchImage_;
                if (promptSketchImage == null) {
                    promptSketchImage = Image.DEFAULT_INSTANCE;
                }
            } else {
                promptSketchImage = (Image) promptSketchImageBuilder.getMessage();
            }
            // Passing getParentForChildren() and isClean() ties the nested builder to this one, so
            // edits made through it can mark this builder as changed.
            this.promptSketchImageBuilder_ = new SingleFieldBuilderV3(promptSketchImage, getParentForChildren(), isClean());
            this.promptSketchImage_ = null;
        }
        return this.promptSketchImageBuilder_;
    }

    /**
     * Same lazy handover as the prompt sketch image, for the sketch image field.
     */
    public final SingleFieldBuilderV3 getSketchImageFieldBuilder() {
        SingleFieldBuilderV3 sketchImageBuilder = this.sketchImageBuilder_;
        if (sketchImageBuilder == null) {
            Image image;
            if (sketchImageBuilder == null) {
                image = this.sketchImage_;
                if (image == null) {
                    image = Image.DEFAULT_INSTANCE;
                }
            } else {
                image = (Image) sketchImageBuilder.getMessage();
            }
            this.sketchImageBuilder_ = new SingleFieldBuilderV3(image, getParentForChildren(), isClean());
            this.sketchImage_ = null;
        }
        return this.sketchImageBuilder_;
    }

    /**
     * Merging the shared default instance is a no-op. Scalars and the style are copied only when
     * non-zero or non-empty, so they never overwrite a value already set here. Count uses its
     * presence bit, so a zero count is still copied.
     */
    public final void mergeFrom(PromptSketch promptSketch) {
        if (promptSketch == PromptSketch.DEFAULT_INSTANCE) {
            return;
        }
        // Only an image that the source reports as present is merged.
        if (promptSketch.hasSketchImage()) {
            Image image = promptSketch.getSketchImage();
            SingleFieldBuilderV3 singleFieldBuilder = this.sketchImageBuilder_;
            if (singleFieldBuilder == null) {
                // If no real image is held yet, the incoming one simply replaces it. Otherwise the
                // two are merged field by field through a nested builder.
                if ((this.bitField & 1) == 0 || this.sketchImage_ == null || this.sketchImage_ == Image.DEFAULT_INSTANCE) {
                    this.sketchImage_ = image;
                } else {
                    // The bit is set before the nested builder exists.
                    // getSketchImageFieldBuilder() then seeds that builder with the current image
                    // and nulls sketchImage_, so the merge combines both images.
                    this.bitField |= 1;
                    onChanged();
                    ((ImageBuilder) getSketchImageFieldBuilder().getBuilder()).mergeFrom(image);
                }
            } else {
                // When a nested builder already holds the image, the incoming one is merged into
                // it and sketchImage_ stays null.
                singleFieldBuilder.mergeFrom(image);
            }
            // In the nested-builder branch sketchImage_ is null, so this sets the bit only on the
            // plain-replace path.
            if (this.sketchImage_ != null) {
                this.bitField |= 1;
                onChanged();
            }
        }
        if (promptSketch.hasPromptSketchImage()) {
            Image promptSketchImage = promptSketch.getPromptSketchImage();
            SingleFieldBuilderV3 singleFieldBuilder2 = this.promptSketchImageBuilder_;
            if (singleFieldBuilder2 == null) {
                // Same replace-or-merge rule as the image, applied to the prompt sketch image.
                if ((this.bitField & 2) == 0 || this.promptSketchImage_ == null || this.promptSketchImage_ == Image.DEFAULT_INSTANCE) {
                    this.promptSketchImage_ = promptSketchImage;
                } else {
                    // As for the sketch image, the nested builder created here starts from the
                    // current prompt sketch image before the incoming one is merged into it.
                    this.bitField |= 2;
                    onChanged();
                    ((ImageBuilder) getPromptSketchImageFieldBuilder().getBuilder()).mergeFrom(promptSketchImage);
                }
            } else {
                singleFieldBuilder2.mergeFrom(promptSketchImage);
            }
            if (this.promptSketchImage_ != null) {
                this.bitField |= 2;
                onChanged();
            }
        }
        int followSketchStrength = promptSketch.followSketchStrength_;
        // A source strength of 0 leaves this builder's strength and bit 4 untouched, while a
        // source strength of 3 overwrites the value and sets bit 4.
        if (followSketchStrength != 0) {
            this.followSketchStrength_ = followSketchStrength;
            this.bitField |= 4;
            onChanged();
        }
        // getStyle() is used only for the emptiness test. The raw style_ field is what gets
        // copied.
        if (!promptSketch.getStyle().isEmpty()) {
            this.style_ = promptSketch.style_;
            this.bitField |= 8;
            onChanged();
        }
        // The source's presence bit is the test here, so a present count of 0 overwrites a count
        // of 5 held by this builder.
        if (promptSketch.hasSampleCount()) {
            this.sampleCount_ = promptSketch.sampleCount_;
            this.bitField |= 16;
            onChanged();
        }
        int type = promptSketch.type_;
        // Like the strength, a zero type in the source is skipped and leaves the current type and
        // bit 0x20 as they are.
        if (type != 0) {
            this.type_ = type;
            this.bitField |= 32;
            onChanged();
        }
        // The source's unknown fields are merged after all known fields, and one final onChanged()
        // covers the whole merge.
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
                            // Tag 10 is the sketch image (field 1). It is parsed straight into the
                            // nested builder, so a second occurrence merges into the same image
                            // instead of replacing it.
                            if (tag == 10) {
                                input.readMessage(getSketchImageFieldBuilder().getBuilder(), registry);
                                this.bitField |= 1;
                                continue;
                            }
                            // Tag 18 is the style (field 2). Invalid UTF-8 makes
                            // readStringRequireUtf8 throw InvalidProtocolBufferException.
                            if (tag == 18) {
                                style_ = input.readStringRequireUtf8();
                                this.bitField |= 8;
                                continue;
                            }
                            if (tag == 26) {
                                // Tag 26 is the prompt sketch image (field 3), merged into its
                                // nested builder in the same way as the sketch image.
                                input.readMessage(getPromptSketchImageFieldBuilder().getBuilder(), registry);
                                this.bitField |= 2;
                                continue;
                            }
                            if (tag == 40) {
                                // Tag 40 is the count (field 5). A later occurrence overwrites an
                                // earlier one.
                                sampleCount_ = input.readInt32();
                                this.bitField |= 0x10;
                                continue;
                            }
                            if (tag == 48) {
                                // Tag 48 is the type (field 6). The raw enum number is stored
                                // without checking it against known values.
                                type_ = input.readEnum();
                                this.bitField |= 0x20;
                                continue;
                            }
                            if (tag == 56) {
                                // Tag 56 is the strength (field 7), also stored as a raw enum
                                // number.
                                followSketchStrength_ = input.readEnum();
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
          // When the protobuf exception wraps an IOException, the underlying IOException is
          // thrown; otherwise the exception itself is thrown.
          throw e.unwrapIOException();
                    }
                } catch (Throwable e) {
                    onChanged();
                    throw e;
                }
            }
            onChanged();
        } catch (Throwable thrown) {
            // The throwable leaves unchecked here. mergeFrom(CodedInputStream, ...) declares
            // IOException, so callers going through it can still catch the checked type.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final boolean isInitialized() {
        // No field is required, so the builder always reports itself initialized.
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
        this.followSketchStrength_ = 0;
        this.style_ = "";
        this.type_ = 0;
        PromptSketch defaultInstance = PromptSketch.DEFAULT_INSTANCE;
    }


    public PromptSketchBuilder(Object parent) {
        // Only the parent is set, after BuilderParents.of adapts it. The fields keep Java's
        // defaults.
        super(app.proto.BuilderParents.of(parent));
    }

    @Override
    public final PromptSketchBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) throws java.io.IOException {
        // Every failure inside readFields is rethrown as the original throwable, so an IOException
        // reaches the caller unchanged.
        readFields(input, registry);
        return this;
    }


    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast performs no check and the original throwable is thrown as is.
        // The RuntimeException return type is never produced and exists only so callers can write
        // throw sneakyThrow(...).
        throw (T) thrown;
    }
}
