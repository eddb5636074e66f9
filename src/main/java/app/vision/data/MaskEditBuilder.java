/*
 * Accumulates a MaskEdit from direct field writes, merges of other MaskEdit messages and wire
 * parsing, and tracks presence in bitField. Each image lives either in a plain field or, once a
 * nested SingleFieldBuilderV3 is created, in that builder. The debug list is shared with messages
 * until the first append copies it. buildPartial snapshots the current state into a new MaskEdit
 * and freezes the list so later changes here cannot reach it. Every mutation calls onChanged so a
 * parent builder can track edits.
 */
package app.vision.data;

import com.samsung.scs.vision.Image;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.protobuf.*;

/**
 * Builder for MaskEdit. Bits in bitField: 1 base image, 2 mask image, 4 count, 8 meaning
 * editDebug_ is a private mutable list. There is no prompt here, so the bit numbers differ from
 * PromptMaskBuilder.
 */
public final class MaskEditBuilder extends GeneratedMessageV3.Builder<MaskEditBuilder> {
    public int bitField;
    public Image baseImage_;
    /**
     * Created only by getBaseImageFieldBuilder, which is called when parsing tag 10 and when
     * merging into a set non-default image; nothing here sets it back to null.
     */
    public SingleFieldBuilderV3 baseImageBuilder_;
    public Image maskImage_;
    /**
     * Follows the same ownership as baseImageBuilder_, created for tag 18 or a mask merge.
     */
    public SingleFieldBuilderV3 maskImageBuilder_;
    /**
     * Meaningful only while bit 4 is set; buildPartial ignores it otherwise.
     */
    public int sampleCount_;
    /**
     * Holds Collections.emptyList, a list shared with a message (bit 8 clear) or a private
     * ArrayList (bit 8 set), and only the last is ever appended to.
     */
    public List editDebug_;

    public MaskEditBuilder() {
        super(null);
        this.editDebug_ = Collections.emptyList();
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
        // Reports the replacement through onChanged so a parent builder learns of it.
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
        // The constructor copies this builder's unknown fields into the message.
        MaskEdit maskEdit2 = new MaskEdit(this);
        // Starts at 0 and is overwritten only when bit 4 is set.
        maskEdit2.sampleCount_ = 0;
        maskEdit2.memoizedIsInitialized = -1;
        // Freezes editDebug_ and clears bit 8, so a later append copies the list and leaves the built
        // result unchanged.
        if ((this.bitField & 8) != 0) {
            this.editDebug_ = Collections.unmodifiableList(this.editDebug_);
            // Worked example: bits 13 (1, 4 and 8) become 13 & 0xFFFFFFF7 = 5, so the result
            // reports a base image and a count but no mask image.
            this.bitField &= 0xFFFFFFF7;
        }
        // The result shares this list, and because the list is frozen or not owned here, it is
        // copied before any further append.
        maskEdit2.editDebug_ = this.editDebug_;
        int fromBits = this.bitField;
        // With no bits set, the result keeps bitField 0, its null images and a count of 0.
        if (fromBits != 0) {
            int toBits = 0;
            if ((fromBits & 1) != 0) {
                // A nested builder, when one exists, owns the current value, and baseImage_ is
                // then null.
                Image image = this.baseImageBuilder_ == null ? this.baseImage_ : (Image) this.baseImageBuilder_.build();
                maskEdit2.baseImage_ = image;
                toBits = 1;
            }
            if ((fromBits & 2) != 0) {
                Image image = this.maskImageBuilder_ == null ? this.maskImage_ : (Image) this.maskImageBuilder_.build();
                maskEdit2.maskImage_ = image;
                toBits |= 2;
            }
            if ((fromBits & 4) != 0) {
                maskEdit = maskEdit2;
                maskEdit2.sampleCount_ = this.sampleCount_;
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
     * Moves the image into a lazily created nested builder and nulls baseImage_. An unset image
     * starts from Image.DEFAULT_INSTANCE.
     */
    public final SingleFieldBuilderV3 getBaseImageFieldBuilder() {
        Image image;
        if (this.baseImageBuilder_ == null) {
            // Always true inside the outer check, so the else branch is never taken.
            if (this.baseImageBuilder_ == null) {
                image = this.baseImage_ != null ? this.baseImage_ : Image.DEFAULT_INSTANCE;
            } else {
                image = (Image) this.baseImageBuilder_.getMessage();
            }
            // Gives the nested builder this builder as parent and the current clean state, so its
            // edits mark this builder changed.
            this.baseImageBuilder_ = new SingleFieldBuilderV3(image, getParentForChildren(), isClean());
            // Nulling the plain field leaves the nested builder as the only holder of the image;
            // setting bit 1 is left to the caller.
            this.baseImage_ = null;
        }
        return this.baseImageBuilder_;
    }

    /**
     * Mirrors getBaseImageFieldBuilder for the mask image, and bit 2 is likewise left to the
     * caller.
     */
    public final SingleFieldBuilderV3 getMaskImageFieldBuilder() {
        Image image;
        if (this.maskImageBuilder_ == null) {
            if (this.maskImageBuilder_ == null) {
                image = this.maskImage_ != null ? this.maskImage_ : Image.DEFAULT_INSTANCE;
            } else {
                image = (Image) this.maskImageBuilder_.getMessage();
            }
            this.maskImageBuilder_ = new SingleFieldBuilderV3(image, getParentForChildren(), isClean());
            this.maskImage_ = null;
        }
        return this.maskImageBuilder_;
    }

    /**
     * Merges present fields: images are merged field by field, count is overwritten, and debug entries are
     * appended. Merging the default instance does nothing.
     */
    public final void mergeFrom(MaskEdit maskEdit) {
        if (maskEdit == MaskEdit.DEFAULT_INSTANCE) {
            return;
        }
        if (maskEdit.hasBaseImage()) {
            // Worked example: with no base image held, the incoming image is stored in baseImage_
            // and bit 1 is set at the check below; with a held non-default image, the incoming one
            // is merged into a new nested builder seeded with the held one, and baseImage_ ends
            // null.
            Image image = maskEdit.getBaseImage();
            if (this.baseImageBuilder_ == null) {
                // Merges field by field only into an existing image that is set and not Image.DEFAULT_INSTANCE.
                // Otherwise the incoming image replaces it.
                if ((this.bitField & 1) != 0 && this.baseImage_ != null && this.baseImage_ != Image.DEFAULT_INSTANCE) {
                    // Sets bit 1 before the merge, because baseImage_ is null afterwards and the
                    // later check skips it.
                    this.bitField |= 1;
                    this.onChanged();
                    ((ImageBuilder) this.getBaseImageFieldBuilder().getBuilder()).mergeFromImage(image);
                } else {
                    // Stores the incoming image object itself, without copying.
                    this.baseImage_ = image;
                }
            } else {
                // An existing nested builder merges the incoming image field by field.
                this.baseImageBuilder_.mergeFrom(image);
            }
            // After the nested builder takes over, baseImage_ is null, so bit 1 is set only on the
            // plain-field path.
            if (this.baseImage_ != null) {
                this.bitField |= 1;
                this.onChanged();
            }
        }
        if (maskEdit.hasMaskImage()) {
            Image image = maskEdit.getMaskImage();
            if (this.maskImageBuilder_ == null) {
                // Follows the same rules as the base image, with bit 2.
                if ((this.bitField & 2) != 0 && this.maskImage_ != null && this.maskImage_ != Image.DEFAULT_INSTANCE) {
                    this.bitField |= 2;
                    this.onChanged();
                    ((ImageBuilder) this.getMaskImageFieldBuilder().getBuilder()).mergeFromImage(image);
                } else {
                    this.maskImage_ = image;
                }
            } else {
                this.maskImageBuilder_.mergeFrom(image);
            }
            if (this.maskImage_ != null) {
                this.bitField |= 2;
                this.onChanged();
            }
        }
        if (maskEdit.hasSampleCount()) {
            // A present count overwrites the held one, so the last merge wins, even with 0.
            this.sampleCount_ = maskEdit.sampleCount_;
            this.bitField |= 4;
            this.onChanged();
        }
        if (!maskEdit.editDebug_.isEmpty()) {
            // Shares the incoming list and clears bit 8, so the first append copies it and the
            // source's list is left unchanged.
            if (this.editDebug_.isEmpty()) {
                this.editDebug_ = maskEdit.editDebug_;
                this.bitField &= 0xFFFFFFF7;
            } else {
                if ((this.bitField & 8) == 0) {
                    // Worked example: merging into an empty list shares the source's 3 entries,
                    // and a later merge of 2 more copies those 3 into a new ArrayList, sets bit 8
                    // and appends, giving 5 in order.
                    this.editDebug_ = new ArrayList<>(this.editDebug_);
                    this.bitField |= 8;
                }
                this.editDebug_.addAll(maskEdit.editDebug_);
            }
            this.onChanged();
        }
        // Unknown fields from the source are combined with those already held.
        super.mergeUnknownFields(maskEdit.getUnknownFields());
        this.onChanged();
    }

    /**
     * Tags are field number times 8 plus wire type: 10 and 18 are the images, 24 the count as a
     * varint, and 34 a debug entry. Any other tag goes to the unknown fields, and a false return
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
                        // readTag returns 0 at the end of input, which ends the loop normally.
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
                                        // Each occurrence of tag 34 parses one whole entry with
                                        // the shared PARSER and appends it, keeping wire order.
                                        modeParameters = (ModeParameters) rpcRequest.readMessage(ModeParameters.PARSER, rpcCallContext);
                                        // Copies on the first append, so a shared or frozen list
                                        // is never changed in place.
                                        if ((this.bitField & 8) == 0) {
                                            this.editDebug_ = new ArrayList<>(this.editDebug_);
                                            this.bitField |= 8;
                                        }
                                        this.editDebug_.add(modeParameters);
                                        continue;
                                    }
                                    // A repeated tag 24 overwrites the count, so the last count on
                                    // the wire wins.
                                    this.sampleCount_ = rpcRequest.readInt32();
                                    this.bitField |= 4;
                                    continue;
                                }
                                // Reading into the nested builder merges, so repeated tag 18
                                // occurrences combine into one image rather than replacing it.
                                rpcRequest.readMessage(this.getMaskImageFieldBuilder().getBuilder(), rpcCallContext);
                                this.bitField |= 2;
                                continue;
                            }
                            rpcRequest.readMessage(this.getBaseImageFieldBuilder().getBuilder(), rpcCallContext);
                            this.bitField |= 1;
                            continue;
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException exception) {
          // unwrapIOException gives back the underlying IOException when the parse error wraps
          // one.
          throw exception.unwrapIOException();
                    }
                } catch (Throwable failure) {
                    // Notifies listeners before rethrowing, because fields already read stay in
                    // the builder.
                    this.onChanged();
                    throw failure;
                }
            }
            // A single change notice covers the whole successful parse.
            this.onChanged();
        } catch (Throwable throwable) {
            // Lets a checked IOException reach mergeFrom(CodedInputStream, ExtensionRegistryLite)
            // even though this method declares none.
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
        // Parse failures arrive here exactly as mergeFromCodedStream throws them, IOException
        // included.
        this.mergeFromCodedStream(rpcRequest, rpcCallContext);
        return this;
    }

    @Override
    public final Descriptors.Descriptor getDescriptorForType() {
        return RequestDescriptors.maskEditDescriptor;
    }




    @Override
    public final MaskEditBuilder mergeFrom(Message other) {
        // Other message types go through the library's reflective merge.
        if (other instanceof MaskEdit) {
            this.mergeFrom((MaskEdit) other);
        } else {
            super.mergeFrom(other);
        }
        return this;
    }



    public MaskEditBuilder(Object parent) {
        // Unlike the no-argument constructor, this one does not touch MaskEdit.DEFAULT_INSTANCE.
        super(app.proto.BuilderParents.of(parent));
        this.editDebug_ = Collections.emptyList();
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
