package app.vision.data;

import com.samsung.scs.vision.Image;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.protobuf.*;

/**
 * Builder for MaskEdit. Bits in bitField: 1 first image, 2 second image, 4 count, 8 meaning
 * items is a private mutable list. There is no label here, so the bit numbers differ from
 * PromptMaskBuilder.
 */
public final class MaskEditBuilder extends GeneratedMessageV3.Builder<MaskEditBuilder> {
    public int bitField;
    public Image firstImage;
    public SingleFieldBuilderV3 firstImageBuilder;
    public Image secondImage;
    public SingleFieldBuilderV3 secondImageBuilder;
    public int count;
    public List items;

    public MaskEditBuilder() {
        super(null);
        this.items = Collections.emptyList();
        // Touches the default instance so the message class is initialized.
        MaskEdit defaultInstance = MaskEdit.DEFAULT_INSTANCE;
    }

    @Override
    public final MaskEditBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
        super.mergeUnknownFields(unknownFields);
        return this;
    }


    @Override
    public final MaskEditBuilder setUnknownFields(UnknownFieldSet unknownFields) {
        super.setUnknownFields(unknownFields);
        this.onChanged();
        return this;
    }

    @Override
    public final MaskEditBuilder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
        super.addRepeatedField(field, value);
        return this;
    }


    @Override
    public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        GeneratedMessageV3.FieldAccessorTable j = RequestDescriptors.maskEditFieldAccessor;
        j.ensureFieldAccessorsInitialized(MaskEdit.class, MaskEditBuilder.class);
        return j;
    }

    @Override
    public final MaskEditBuilder setField(Descriptors.FieldDescriptor field, Object value) {
        super.setField(field, value);
        return this;
    }

    @Override
    public final MaskEdit buildPartial() {
        MaskEdit maskEdit;
        MaskEdit maskEdit2 = new MaskEdit(this);
        maskEdit2.count = 0;
        maskEdit2.memoizedIsInitialized = -1;
        // Freezes items and clears bit 8, so a later append copies the list and leaves the built
        // result unchanged.
        if ((this.bitField & 8) != 0) {
            this.items = Collections.unmodifiableList(this.items);
            this.bitField &= 0xFFFFFFF7;
        }
        maskEdit2.items = this.items;
        int fromBits = this.bitField;
        if (fromBits != 0) {
            int toBits = 0;
            if ((fromBits & 1) != 0) {
                // A nested builder, when one exists, owns the current value, and firstImage is
                // then null.
                Image image = this.firstImageBuilder == null ? this.firstImage : (Image) this.firstImageBuilder.build();
                maskEdit2.firstImage = image;
                toBits = 1;
            }
            if ((fromBits & 2) != 0) {
                Image image = this.secondImageBuilder == null ? this.secondImage : (Image) this.secondImageBuilder.build();
                maskEdit2.secondImage = image;
                toBits |= 2;
            }
            if ((fromBits & 4) != 0) {
                maskEdit = maskEdit2;
                maskEdit2.count = this.count;
                toBits |= 4;
            } else {
                maskEdit = maskEdit2;
            }
            // Only bits 1 to 4 are copied to the result.
            maskEdit.bitField = toBits | maskEdit.bitField;
            maskEdit2 = maskEdit;
        }
        onBuilt();
        return maskEdit2;
    }

    /**
     * Moves the image into a lazily created nested builder and nulls firstImage. An unset image
     * starts from Image.DEFAULT_INSTANCE.
     */
    public final SingleFieldBuilderV3 getFirstImageFieldBuilder() {
        Image image;
        if (this.firstImageBuilder == null) {
            // Always true inside the outer check, so the else branch is never taken.
            if (this.firstImageBuilder == null) {
                image = this.firstImage != null ? this.firstImage : Image.DEFAULT_INSTANCE;
            } else {
                image = (Image) this.firstImageBuilder.getMessage();
            }
            this.firstImageBuilder = new SingleFieldBuilderV3(image, getParentForChildren(), isClean());
            this.firstImage = null;
        }
        return this.firstImageBuilder;
    }

    public final SingleFieldBuilderV3 getSecondImageFieldBuilder() {
        Image image;
        if (this.secondImageBuilder == null) {
            if (this.secondImageBuilder == null) {
                image = this.secondImage != null ? this.secondImage : Image.DEFAULT_INSTANCE;
            } else {
                image = (Image) this.secondImageBuilder.getMessage();
            }
            this.secondImageBuilder = new SingleFieldBuilderV3(image, getParentForChildren(), isClean());
            this.secondImage = null;
        }
        return this.secondImageBuilder;
    }

    /**
     * Merges present fields: images are merged field by field, count is overwritten, and items are
     * appended. Merging the default instance does nothing.
     */
    public final void mergeFrom(MaskEdit maskEdit) {
        if (maskEdit == MaskEdit.DEFAULT_INSTANCE) {
            return;
        }
        if (maskEdit.hasFirstImage()) {
            Image image = maskEdit.getFirstImage();
            if (this.firstImageBuilder == null) {
                // Merges field by field only into an existing image that is set and not Image.DEFAULT_INSTANCE.
                // Otherwise the incoming image replaces it.
                if ((this.bitField & 1) != 0 && this.firstImage != null && this.firstImage != Image.DEFAULT_INSTANCE) {
                    this.bitField |= 1;
                    this.onChanged();
                    ((ImageBuilder) this.getFirstImageFieldBuilder().getBuilder()).mergeFromImage(image);
                } else {
                    this.firstImage = image;
                }
            } else {
                this.firstImageBuilder.mergeFrom(image);
            }
            // After the nested builder takes over, firstImage is null, so bit 1 is set only on the
            // plain-field path.
            if (this.firstImage != null) {
                this.bitField |= 1;
                this.onChanged();
            }
        }
        if (maskEdit.hasSecondImage()) {
            Image image = maskEdit.getSecondImage();
            if (this.secondImageBuilder == null) {
                if ((this.bitField & 2) != 0 && this.secondImage != null && this.secondImage != Image.DEFAULT_INSTANCE) {
                    this.bitField |= 2;
                    this.onChanged();
                    ((ImageBuilder) this.getSecondImageFieldBuilder().getBuilder()).mergeFromImage(image);
                } else {
                    this.secondImage = image;
                }
            } else {
                this.secondImageBuilder.mergeFrom(image);
            }
            if (this.secondImage != null) {
                this.bitField |= 2;
                this.onChanged();
            }
        }
        if (maskEdit.hasCount()) {
            this.count = maskEdit.count;
            this.bitField |= 4;
            this.onChanged();
        }
        if (!maskEdit.items.isEmpty()) {
            // Shares the incoming list and clears bit 8, so the first append copies it and the
            // source's list is left unchanged.
            if (this.items.isEmpty()) {
                this.items = maskEdit.items;
                this.bitField &= 0xFFFFFFF7;
            } else {
                if ((this.bitField & 8) == 0) {
                    this.items = new ArrayList<>(this.items);
                    this.bitField |= 8;
                }
                this.items.addAll(maskEdit.items);
            }
            this.onChanged();
        }
        super.mergeUnknownFields(maskEdit.getUnknownFields());
        this.onChanged();
    }

    /**
     * Tags are field number times 8 plus wire type: 10 and 18 are the images, 24 the count as a
     * varint, and 34 an items entry. Any other tag goes to the unknown fields, and a false return
     * stops parsing.
     */
    public final void mergeFromCodedStream(CodedInputStream rpcRequest, ExtensionRegistryLite rpcCallContext) {
        try {
            if (rpcCallContext == null) {
                // A null context fails at once with a NullPointerException.
                throw null;
            }
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag;
                        if ((tag = rpcRequest.readTag()) != 0) {
                            ModeParameters modeParameters;
                            if (tag != 10) {
                                if (tag != 18) {
                                    if (tag != 24) {
                                        if (tag != 34) {
                                            if (parseUnknownField(rpcRequest, rpcCallContext, tag)) continue;
                                            done = true;
                                            continue;
                                        }
                                        modeParameters = (ModeParameters) rpcRequest.readMessage(ModeParameters.PARSER, rpcCallContext);
                                        // Copies on the first append, so a shared or frozen list
                                        // is never changed in place.
                                        if ((this.bitField & 8) == 0) {
                                            this.items = new ArrayList<>(this.items);
                                            this.bitField |= 8;
                                        }
                                        this.items.add(modeParameters);
                                        continue;
                                    }
                                    this.count = rpcRequest.readInt32();
                                    this.bitField |= 4;
                                    continue;
                                }
                                rpcRequest.readMessage(this.getSecondImageFieldBuilder().getBuilder(), rpcCallContext);
                                this.bitField |= 2;
                                continue;
                            }
                            rpcRequest.readMessage(this.getFirstImageFieldBuilder().getBuilder(), rpcCallContext);
                            this.bitField |= 1;
                            continue;
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException exception) {
          throw exception.unwrapIOException();
                    }
                } catch (Throwable failure) {
                    // Notifies listeners before rethrowing, because fields already read stay in
                    // the builder.
                    this.onChanged();
                    throw failure;
                }
            }
            this.onChanged();
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public final Message getDefaultInstanceForType() {
        return MaskEdit.DEFAULT_INSTANCE;
    }

    /**
     * isInitialized() on the result always reports true, so this never throws as things stand.
     */
    @Override
    public final MaskEdit build() {
        MaskEdit maskEdit = this.buildPartial();
        if (!maskEdit.isInitialized()) {
            throw newUninitializedMessageException(maskEdit);
        }
        return maskEdit;
    }

    @Override
    public final MaskEditBuilder clone() {
        return super.clone();
    }

    @Override
    public final MaskEditBuilder mergeFrom(CodedInputStream rpcRequest, ExtensionRegistryLite rpcCallContext) throws java.io.IOException {
        this.mergeFromCodedStream(rpcRequest, rpcCallContext);
        return this;
    }

    @Override
    public final Descriptors.Descriptor getDescriptorForType() {
        return RequestDescriptors.maskEditDescriptor;
    }




    @Override
    public final MaskEditBuilder mergeFrom(Message other) {
        if (other instanceof MaskEdit) {
            this.mergeFrom((MaskEdit) other);
        } else {
            super.mergeFrom(other);
        }
        return this;
    }



    public MaskEditBuilder(Object parent) {
        super(app.proto.BuilderParents.of(parent));
        this.items = Collections.emptyList();
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
