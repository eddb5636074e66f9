/*
 * Accumulates a DataResponse protobuf message (two Image sub-messages, an int image number and a
 * debug log) and builds an immutable message from it. Values arrive by mergeFrom from another
 * message or by mergeFromStream from wire bytes, and each path sets the field's bit in bitField0.
 * buildPartial copies only the fields whose bit is set, and build adds the initialization check.
 * Each Image field lives either in its plain field or, once its field builder has been requested,
 * in a SingleFieldBuilderV3, which buildPartial then prefers.
 */
package app.vision.data;

import com.samsung.scs.vision.DataResponse;
import com.samsung.scs.vision.Image;

import com.google.protobuf.*;


/**
 * Builder for DataResponse. bitField0 records which fields were set: 1 is the result image, 2 the
 * patching mask image, 4 the image number and 8 the debug log.
 */
public final class DataResponseBuilder extends GeneratedMessageV3.Builder<DataResponseBuilder> {
    /**
     * This mask is only ever ORed in this class and never cleared, so a field once set stays
     * marked as present.
     */
    public int bitField0;
    /**
     * Holds the result image until getResultFieldBuilder runs; after that it is null and
     * resultBuilder_ owns the value.
     */
    public Image result_;
    public SingleFieldBuilderV3 resultBuilder_;
    public Image patchingMaskImage_;
    public SingleFieldBuilderV3 patchingMaskImageBuilder_;
    public int imageNumber_;
    /**
     * Typed as Object because it holds either a String read from the stream or whatever a merged
     * message kept in its own debugLog_.
     */
    public Object debugLog_;

    public DataResponseBuilder() {
        super(null);
        // The debug log defaults to the empty string, so an unset field never reads as null.
        this.debugLog_ = "";
        DataResponse defaultInstance = DataResponse.DEFAULT_INSTANCE;
    }

    public DataResponseBuilder(Object builderParent) {
        super(app.proto.BuilderParents.of(builderParent));
    }

    /**
     * A DataResponse takes the typed merge, which merges sub-messages field by field; any other
     * Message goes through the base builder's descriptor-driven merge.
     */
    @Override
    public final DataResponseBuilder mergeFrom(Message messageLite) {
        if (messageLite instanceof DataResponse) {
            mergeFrom((DataResponse) messageLite);
        } else {
            super.mergeFrom(messageLite);
        }
        return this;
    }



    @Override
    public final DataResponseBuilder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
        super.mergeUnknownFields(unknownFieldSet);
        return this;
    }



    @Override
    public final DataResponseBuilder setUnknownFields(UnknownFieldSet unknownFieldSet) {
        super.setUnknownFields(unknownFieldSet);
        onChanged();
        return this;
    }


    /**
     * An IOException from mergeFromStream escapes through sneakyThrow, so this throws clause is
     * what tells callers about it.
     */
    @Override
    public final DataResponseBuilder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws java.io.IOException {
        mergeFromStream(codedInputStream, extensionRegistryLite);
        return this;
    }

    /**
     * The shared table is initialized for this message class and builder class before it is
     * returned, so reflective field access works on the first call.
     */
    @Override
    public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        GeneratedMessageV3.FieldAccessorTable fieldAccessorTable = RequestDescriptors.resultFieldAccessor;
        fieldAccessorTable.ensureFieldAccessorsInitialized(DataResponse.class, DataResponseBuilder.class);
        return fieldAccessorTable;
    }

    /**
     * Throws instead of returning when the built message reports itself uninitialized;
     * buildPartial has no such check.
     */
    @Override
    public final DataResponse build() {
        DataResponse buildPartial = buildPartial();
        if (buildPartial.isInitialized()) {
            return buildPartial;
        }
        throw newUninitializedMessageException(buildPartial);
    }

    @Override
    public final DataResponseBuilder setField(Descriptors.FieldDescriptor fieldRef, Object obj) {
        super.setField(fieldRef, obj);
        return this;
    }

    /**
     * Starts the message with the scalar defaults 0 and the empty string, then copies only the
     * fields whose bits are set. Example: bitField0 = 5 (1 | 4) copies the result image and the
     * image number, leaves the mask image unset and the debug log empty, and ORs 5 into the
     * message's own mask.
     */
    @Override
    public final DataResponse buildPartial() {
        DataResponse dataResponse = new DataResponse(this);
        int setBits = 0;
        dataResponse.imageNumber_ = 0;
        dataResponse.debugLog_ = "";
        dataResponse.memoizedIsInitialized = -1;
        int builderBits = this.bitField0;
        if (builderBits != 0) {
            SingleFieldBuilderV3 fieldBuilder;
            if ((builderBits & 1) != 0) {
                fieldBuilder = this.resultBuilder_;
                // When a nested builder is present it holds the current value, so its built Image
                // wins over result_.
                dataResponse.result_ = fieldBuilder == null ? this.result_ : (Image) fieldBuilder.build();
                setBits = 1;
            }
            if ((builderBits & 2) != 0) {
                fieldBuilder = this.patchingMaskImageBuilder_;
                dataResponse.patchingMaskImage_ = fieldBuilder == null ? this.patchingMaskImage_ : (Image) fieldBuilder.build();
                setBits |= 2;
            }
            if ((builderBits & 4) != 0) {
                dataResponse.imageNumber_ = this.imageNumber_;
                setBits |= 4;
            }
            if ((builderBits & 8) != 0) {
                dataResponse.debugLog_ = this.debugLog_;
                setBits |= 8;
            }
            dataResponse.bitField0 = setBits | dataResponse.bitField0;
        }
        onBuilt();
        return dataResponse;
    }

    @Override
    public final DataResponseBuilder addRepeatedField(Descriptors.FieldDescriptor fieldRef, Object obj) {
        super.addRepeatedField(fieldRef, obj);
        return this;
    }

    /**
     * The builder is created once, seeded from result_ or from the Image default when result_ is
     * null. result_ is then nulled, so later reads and merges go through this builder only.
     */
    public final SingleFieldBuilderV3 getResultFieldBuilder() {
        if (this.resultBuilder_ == null) {
            this.resultBuilder_ = new SingleFieldBuilderV3(this.resultBuilder_ == null ? this.result_ == null ? Image.DEFAULT_INSTANCE : this.result_ : (Image) this.resultBuilder_.getMessage(), getParentForChildren(), isClean());
            this.result_ = null;
        }
        return this.resultBuilder_;
    }

    @Override
    public final Descriptors.Descriptor getDescriptorForType() {
        return RequestDescriptors.resultDescriptor;
    }

    /**
     * Reads tags until tag 0 marks the end of input or parseUnknownField returns false. Each tag
     * is the field number times 8 plus the wire type: 10 is field 1 as a message, 16 is field 2 as
     * a varint, 26 is field 3 as a message and 82 is field 10 as a length-delimited string.
     */
    public final void mergeFromStream(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) {
        try {
            // getClass throws NullPointerException for a null registry before any input is read.
            extensionRegistryLite.getClass();
            int done = 0;
            while (done == 0) {
                try {
                    try {
                        if (false) {
                            throw (InvalidProtocolBufferException) null;
                        }
                        int tag = codedInputStream.readTag();
                        if (tag != 0) {
                            if (tag == 10) {
                                // Reads into the nested builder, so an image already present is
                                // merged with the incoming one rather than replaced.
                                codedInputStream.readMessage(getResultFieldBuilder().getBuilder(), extensionRegistryLite);
                                this.bitField0 |= 1;
                                continue;
                            }
                            if (tag == 16) {
                                this.imageNumber_ = codedInputStream.readInt32();
                                this.bitField0 |= 4;
                                continue;
                            }
                            if (tag == 26) {
                                codedInputStream.readMessage(getPatchingMaskImageFieldBuilder().getBuilder(), extensionRegistryLite);
                                this.bitField0 |= 2;
                                continue;
                            }
                            if (tag == 82) {
                                this.debugLog_ = codedInputStream.readString();
                                this.bitField0 |= 8;
                                continue;
                            }
                            // Unrecognised tags are kept as unknown fields. A false result stops
                            // the loop.
                            if (parseUnknownField(codedInputStream, extensionRegistryLite, tag)) {
                                continue;
                            }
                        }
                        done = 1;
                    } catch (InvalidProtocolBufferException e) {
                        // A parse error that wraps an IOException is rethrown as that IOException.
                        throw e.unwrapIOException();
                    }
                } catch (Throwable th) {
                    // onChanged still runs on failure, so the fields merged before the error are
                    // reported as changed.
                    onChanged();
                    throw th;
                }
            }
            onChanged();
        } catch (Throwable thrown) {
            // sneakyThrow lets checked exceptions leave a method that declares none.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public final Message getDefaultInstanceForType() {
        return DataResponse.DEFAULT_INSTANCE;
    }

    /**
     * The shared default instance holds nothing, so the method returns at once. Scalars and the
     * debug log are overwritten whenever the source reports them present, and unknown fields are
     * merged last.
     */
    public final DataResponseBuilder mergeFrom(DataResponse dataResponse) {
        Image build;
        if (dataResponse == DataResponse.DEFAULT_INSTANCE) {
            return this;
        }
        if (dataResponse.hasResult()) {
            build = dataResponse.getResult();
            SingleFieldBuilderV3 fieldBuilder = this.resultBuilder_;
            if (fieldBuilder == null) {
                // A merge happens only when this builder already holds a real, non-default image;
                // an unset or default field is simply replaced by the incoming one.
                if ((this.bitField0 & 1) != 0 && this.result_ != null && this.result_ != Image.DEFAULT_INSTANCE) {
                    this.bitField0 |= 1;
                    onChanged();
                    ((ImageBuilder) getResultFieldBuilder().getBuilder()).mergeFromImage(build);
                } else {
                    this.result_ = build;
                }
            } else {
                fieldBuilder.mergeFrom(build);
            }
            if (this.result_ != null) {
                this.bitField0 |= 1;
                onChanged();
            }
        }
        if (dataResponse.hasPatchingMaskImage()) {
            build = dataResponse.getPatchingMaskImage();
            SingleFieldBuilderV3 fieldBuilder = this.patchingMaskImageBuilder_;
            if (fieldBuilder == null) {
                if ((this.bitField0 & 2) != 0 && this.patchingMaskImage_ != null && this.patchingMaskImage_ != Image.DEFAULT_INSTANCE) {
                    this.bitField0 |= 2;
                    onChanged();
                    ((ImageBuilder) getPatchingMaskImageFieldBuilder().getBuilder()).mergeFromImage(build);
                } else {
                    this.patchingMaskImage_ = build;
                }
            } else {
                fieldBuilder.mergeFrom(build);
            }
            if (this.patchingMaskImage_ != null) {
                this.bitField0 |= 2;
                onChanged();
            }
        }
        if (dataResponse.hasImageNumber()) {
            this.imageNumber_ = dataResponse.imageNumber_;
            this.bitField0 |= 4;
            onChanged();
        }
        if (dataResponse.hasDebugLog()) {
            this.debugLog_ = dataResponse.debugLog_;
            this.bitField0 |= 8;
            onChanged();
        }
        super.mergeUnknownFields(dataResponse.getUnknownFields());
        onChanged();
        return this;
    }

    /**
     * Uses the same lazy pattern as getResultFieldBuilder, applied to the mask image and
     * patchingMaskImage_.
     */
    public final SingleFieldBuilderV3 getPatchingMaskImageFieldBuilder() {
        if (this.patchingMaskImageBuilder_ == null) {
            this.patchingMaskImageBuilder_ = new SingleFieldBuilderV3(this.patchingMaskImageBuilder_ == null ? this.patchingMaskImage_ == null ? Image.DEFAULT_INSTANCE : this.patchingMaskImage_ : (Image) this.patchingMaskImageBuilder_.getMessage(), getParentForChildren(), isClean());
            this.patchingMaskImage_ = null;
        }
        return this.patchingMaskImageBuilder_;
    }



    @Override
    public final DataResponseBuilder clone() {
        return super.clone();
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
