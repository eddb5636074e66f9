/*
 * Mutable builder that collects PromptMask fields and turns them into an immutable record in
 * buildPartial or build. Fields arrive from reflective setters, from another record through
 * mergeFrom, or from wire bytes through mergeFromCodedStream. It mirrors the record's presence
 * bits and adds bit 0x10, which records whether editDebug_ is a private list this builder may
 * change. That list is shared copy-on-write with records and merged sources, so every append
 * checks the bit first. Each image lives either in its plain field or, once a nested
 * SingleFieldBuilderV3 has been requested, only in that nested builder, and buildPartial reads
 * whichever is active.
 */
package app.vision.data;

import com.samsung.scs.vision.Image;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.protobuf.*;

/**
 * Builder for PromptMask. Bits in bitField: 1 base image, 2 mask image, 4 prompt, 8 count, 16
 * (0x10) meaning editDebug_ is a private mutable list this builder may append to.
 */
public final class PromptMaskBuilder extends GeneratedMessageV3.Builder<PromptMaskBuilder> {
    /**
     * Bit 0x10 exists only in the builder. buildPartial clears it before it copies presence bits
     * into the record.
     */
    public int bitField;
    public Image baseImage_;
    /**
     * Non-null once getBaseImageFieldBuilder has run. From then on baseImage_ is null, and this
     * holds the image.
     */
    public SingleFieldBuilderV3 baseImageBuilder_;
    public Image maskImage_;
    public SingleFieldBuilderV3 maskImageBuilder_;
    public int sampleCount_;
    /**
     * Holds a String or, when copied from a record by mergeFrom, possibly a ByteString.
     * buildPartial passes it through unchanged.
     */
    public Object prompt_;
    public List editDebug_;

    public PromptMaskBuilder() {
        super(null);
        // The prompt starts as the empty string, so a built record never holds a null prompt.
        this.prompt_ = "";
        this.editDebug_ = Collections.emptyList();
        // Touches the default instance so the message class is initialized.
        PromptMask defaultInstance = PromptMask.DEFAULT_INSTANCE;
    }

    @Override
    public final PromptMaskBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
        super.mergeUnknownFields(unknownFields);
        return this;
    }


    @Override
    public final PromptMaskBuilder setUnknownFields(UnknownFieldSet unknownFields) {
        super.setUnknownFields(unknownFields);
        // Notifies a parent builder, if one exists, that this builder's content was replaced.
        this.onChanged();
        return this;
    }

    @Override
    public final PromptMaskBuilder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
        super.addRepeatedField(field, value);
        return this;
    }


    @Override
    public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        GeneratedMessageV3.FieldAccessorTable t = RequestDescriptors.promptMaskFieldAccessor;
        t.ensureFieldAccessorsInitialized(PromptMask.class, PromptMaskBuilder.class);
        return t;
    }

    @Override
    public final PromptMaskBuilder setField(Descriptors.FieldDescriptor field, Object value) {
        super.setField(field, value);
        return this;
    }

    @Override
    public final PromptMask buildPartial() {
        PromptMask promptMask;
        // Passes this builder so the record takes its unknown fields.
        PromptMask promptMask2 = new PromptMask(this);
        // The record starts from defaults, so absent fields read as the empty string and zero,
        // whatever this builder holds for them.
        promptMask2.prompt_ = "";
        promptMask2.sampleCount_ = 0;
        promptMask2.memoizedIsInitialized = -1;
        // Freezes editDebug_ before handing it over, and clears bit 0x10 so a later append copies the
        // list instead of changing the built record's list.
        if ((this.bitField & 0x10) != 0) {
            this.editDebug_ = Collections.unmodifiableList(this.editDebug_);
            this.bitField &= 0xFFFFFFEF;
        }
        promptMask2.editDebug_ = this.editDebug_;
        int fromBits = this.bitField;
        // With no presence bits set, the record keeps its defaults: empty prompt, zero count, null
        // images.
        if (fromBits != 0) {
            // Example: builder bits 0x15 (base image, prompt, owned list) become 0x05 after the
            // clear above, so toBits ends as 5.
            int toBits = 0;
            if ((fromBits & 1) != 0) {
                // A nested builder, when one exists, owns the current value of the image, and the
                // plain field is then null.
                Image image = this.baseImageBuilder_ == null ? this.baseImage_ : (Image) this.baseImageBuilder_.build();
                promptMask2.baseImage_ = image;
                toBits = 1;
            }
            if ((fromBits & 2) != 0) {
                Image image2 = this.maskImageBuilder_ == null ? this.maskImage_ : (Image) this.maskImageBuilder_.build();
                promptMask2.maskImage_ = image2;
                toBits |= 2;
            }
            if ((fromBits & 4) != 0) {
                promptMask = promptMask2;
                promptMask2.prompt_ = this.prompt_;
                toBits |= 4;
            } else {
                promptMask = promptMask2;
            }
            if ((fromBits & 8) != 0) {
                promptMask.sampleCount_ = this.sampleCount_;
                toBits |= 8;
            }
            // Only bits 1 to 8 can reach the record, because bit 0x10 was cleared above.
            promptMask.bitField = toBits | promptMask.bitField;
            promptMask2 = promptMask;
        }
        // The builder stays usable after this call; the record does not hold the builder's mutable
        // state.
        onBuilt();
        return promptMask2;
    }

    /**
     * Creates the nested builder lazily and moves the current image into it. From then on
     * baseImage_ stays null and the nested builder is the only place that holds the value. With no
     * image set, the nested builder starts from Image.DEFAULT_INSTANCE.
     */
    public final SingleFieldBuilderV3 getBaseImageFieldBuilder() {
        Image image;
        if (this.baseImageBuilder_ == null) {
            // This check is always true inside the outer check, so the else branch never runs.
            if (this.baseImageBuilder_ == null) {
                image = this.baseImage_ != null ? this.baseImage_ : Image.DEFAULT_INSTANCE;
            } else {
                image = (Image) this.baseImageBuilder_.getMessage();
            }
            // The parent from getParentForChildren makes edits inside the nested builder mark this
            // builder as changed.
            this.baseImageBuilder_ = new SingleFieldBuilderV3(image, getParentForChildren(), isClean());
            this.baseImage_ = null;
        }
        return this.baseImageBuilder_;
    }

    /**
     * Works like getBaseImageFieldBuilder for the mask image. It moves maskImage_ into a nested
     * builder and sets the plain field to null.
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
     * Merges present fields: images are merged field by field, prompt and count are overwritten,
     * and debug entries are appended. Merging the default instance does nothing.
     */
    public final void mergeFrom(PromptMask promptMask) {
        // Identity check only. A separate record that equals the default still goes through the
        // merge, but it adds nothing because none of its bits are set.
        if (promptMask == PromptMask.DEFAULT_INSTANCE) {
            return;
        }
        if (promptMask.hasBaseImage()) {
            Image image = promptMask.getBaseImage();
            if (this.baseImageBuilder_ == null) {
                // Merges field by field only when an image is already set and is neither null nor
                // Image.DEFAULT_INSTANCE. Otherwise the incoming image replaces the current one.
                if ((this.bitField & 1) != 0 && this.baseImage_ != null && this.baseImage_ != Image.DEFAULT_INSTANCE) {
                    this.bitField |= 1;
                    this.onChanged();
                    ((ImageBuilder) this.getBaseImageFieldBuilder().getBuilder()).mergeFromImage(image);
                } else {
                    // Example: with no base image set yet, the incoming image is stored by
                    // reference and not copied.
                    this.baseImage_ = image;
                }
            } else {
                // The nested builder merges the incoming image into whatever image it already
                // holds.
                this.baseImageBuilder_.mergeFrom(image);
            }
            // Once a nested builder holds the image, baseImage_ is null, so bit 1 is set only on
            // the plain-field path.
            if (this.baseImage_ != null) {
                this.bitField |= 1;
                this.onChanged();
            }
        }
        if (promptMask.hasMaskImage()) {
            Image image = promptMask.getMaskImage();
            if (this.maskImageBuilder_ == null) {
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
        if (promptMask.hasPrompt()) {
            // Copies the stored form, String or ByteString, without decoding it.
            this.prompt_ = promptMask.prompt_;
            this.bitField |= 4;
            this.onChanged();
        }
        if (promptMask.hasSampleCount()) {
            this.sampleCount_ = promptMask.sampleCount_;
            this.bitField |= 8;
            this.onChanged();
        }
        // An incoming empty list leaves this builder's list and bit 0x10 as they are.
        if (!promptMask.editDebug_.isEmpty()) {
            // An empty list adopts the other record's list without copying it. Bit 0x10 is
            // cleared, so the next append copies it first, and the other record's list is never
            // changed.
            if (this.editDebug_.isEmpty()) {
                this.editDebug_ = promptMask.editDebug_;
                this.bitField &= 0xFFFFFFEF;
            } else {
                if ((this.bitField & 0x10) == 0) {
                    // Example: 2 entries here and 3 incoming give a private copy of the 2, then 5
                    // after addAll. The source record's list is left unchanged.
                    this.editDebug_ = new ArrayList<>(this.editDebug_);
                    this.bitField |= 0x10;
                }
                this.editDebug_.addAll(promptMask.editDebug_);
            }
            this.onChanged();
        }
        // Unknown fields are merged after the known ones, and any repeats accumulate.
        super.mergeUnknownFields(promptMask.getUnknownFields());
        this.onChanged();
    }

    /**
     * Reads tagged fields until tag 0 or an end-group tag. The tags are field number times 8 plus
     * wire type: 10 and 18 are the images, 26 the prompt, 32 the count, and 42 a debug entry.
     * Unrecognised tags go to the unknown-field set.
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
                                    if (tag != 26) {
                                        if (tag != 32) {
                                            if (tag != 42) {
                                                // A false return means the tag ended the group, so
                                                // parsing stops.
                                                if (parseUnknownField(rpcRequest, rpcCallContext, tag)) continue;
                                                done = true;
                                                continue;
                                            }
                                            // Each entry is parsed completely into a
                                            // ModeParameters before it is appended.
                                            modeParameters = (ModeParameters) rpcRequest.readMessage(ModeParameters.PARSER, rpcCallContext);
                                            // Copies on the first append, so an adopted or frozen
                                            // list is never changed in place.
                                            if ((this.bitField & 0x10) == 0) {
                                                this.editDebug_ = new ArrayList<>(this.editDebug_);
                                                this.bitField |= 0x10;
                                            }
                                            this.editDebug_.add(modeParameters);
                                            continue;
                                        }
                                        // A repeated count on the wire overwrites the earlier one,
                                        // so the last occurrence wins.
                                        this.sampleCount_ = rpcRequest.readInt32();
                                        this.bitField |= 8;
                                        continue;
                                    }
                                    // Input that is not valid UTF-8 throws
                                    // InvalidProtocolBufferException, which the handler below
                                    // unwraps and rethrows.
                                    this.prompt_ = rpcRequest.readStringRequireUtf8();
                                    this.bitField |= 4;
                                    continue;
                                }
                                // Parses straight into the nested builder, so a repeated field 2
                                // merges into the image already there instead of replacing it.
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
                        // Unwraps the parse exception before it is rethrown.
                        throw exception.unwrapIOException();
                    }
                } catch (Throwable failure) {
                    // Notifies listeners even on failure, because fields read before the error
                    // stay in this builder.
                    this.onChanged();
                    throw failure;
                }
            }
            // On success, listeners are notified once, after the last field is read.
            this.onChanged();
        } catch (Throwable throwable) {
            // Rethrows checked exceptions such as IOException even though this method declares
            // none. mergeFrom(CodedInputStream, ...) passes them on under its own throws clause.
            throw rethrowUnchecked(throwable);
        }
    }

    @Override
    public final boolean isInitialized() {
        // Always true, because PromptMask has no required fields.
        return true;
    }

    @Override
    public final Message getDefaultInstanceForType() {
        return PromptMask.DEFAULT_INSTANCE;
    }

    /**
     * The record's a() always reports true, so this check never throws as things stand.
     */
    @Override
    public final PromptMask build() {
        // buildPartial has already frozen the debug list and cleared bit 0x10 before the check
        // runs.
        PromptMask promptMask = this.buildPartial();
        if (!promptMask.isInitialized()) {
            throw newUninitializedMessageException(promptMask);
        }
        return promptMask;
    }

    @Override
    public final PromptMaskBuilder clone() {
        return super.clone();
    }

    @Override
    public final PromptMaskBuilder mergeFrom(CodedInputStream rpcRequest, ExtensionRegistryLite rpcCallContext) throws java.io.IOException {
        // Parse failures come out of here unchanged, as the exception that was thrown, through
        // rethrowUnchecked.
        this.mergeFromCodedStream(rpcRequest, rpcCallContext);
        return this;
    }

    @Override
    public final Descriptors.Descriptor getDescriptorForType() {
        return RequestDescriptors.promptMaskDescriptor;
    }




    @Override
    public final PromptMaskBuilder mergeFrom(Message other) {
        if (other instanceof PromptMask) {
            // A PromptMask takes the field-aware merge above. Any other message goes through the
            // superclass's generic reflective merge.
            this.mergeFrom((PromptMask) other);
        } else {
            super.mergeFrom(other);
        }
        return this;
    }



    public PromptMaskBuilder(Object parent) {
        // Used by PromptMask.newBuilderForType(parent). Unlike the no-argument constructor it does
        // not set prompt_ or editDebug_, so that caller sets them.
        super(app.proto.BuilderParents.of(parent));
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at run time, so any throwable passes through without a
        // checked-exception declaration. The RuntimeException return type lets callers write
        // "throw rethrowUnchecked(...)".
        throw (T) thrown;
    }
}
