/*
 * Builds ScsVisionRequest messages whose payload is a protobuf oneof holding one of seven message
 * fields or a boolean cancel flag. The active field number lives in caseNumber. Its value sits in
 * oneofValue, or, once a getXBuilder method has been called, in a lazily created
 * SingleFieldBuilderV3 for that field. Values arrive through the setters, through mergeRequest, or
 * through mergeFromStream, which decodes wire tags. buildPartial copies the case and takes the
 * value from the active child builder when one exists, and descriptor and reflection lookups go to
 * the shared tables in RequestDescriptors.
 */
package app.vision.data;


import com.samsung.scs.vision.ScsVisionRequest;

import java.io.IOException;
import java.io.Serializable;

import com.google.protobuf.*;

/**
 * Extends the library's generic builder, so the inherited reflective operations work once
 * internalGetFieldAccessorTable has bound the request accessor table.
 */
public final class ScsVisionRequestBuilder extends GeneratedMessageV3.Builder<ScsVisionRequestBuilder> {
    // Field number of the payload that is currently set; 0 when none is set.
    public int caseNumber;
    /**
     * Holds the payload while no child builder owns it. That is a message for cases 1, 2, 4, 5, 6,
     * 10 and 11, or a Boolean for case 3. It becomes null once the matching getXBuilder has moved
     * the value into its builder.
     */
    public Serializable oneofValue;
    /**
     * Child builders are created lazily by the matching getXBuilder and are kept after the case
     * changes. buildPartial reads one only while caseNumber names its field.
     */
    public SingleFieldBuilderV3 editingBuilder;
    public SingleFieldBuilderV3 sketchToImageBuilder;
    public SingleFieldBuilderV3 drawingBuilder;
    public SingleFieldBuilderV3 portraitBuilder;
    public SingleFieldBuilderV3 sketchGuidedEditingBuilder;
    public SingleFieldBuilderV3 upscalingBuilder;
    public SingleFieldBuilderV3 scribblingBuilder;


    @Override
    public final ScsVisionRequestBuilder clone() {
        return super.clone();
    }

    /**
     * Has no parent builder, so changes are not reported upward. The payload starts unset.
     */
    public ScsVisionRequestBuilder() {
        super(null);
        this.caseNumber = 0;
    }

    /**
     * Nested-builder form. caseNumber keeps Java's default of 0, the same no-payload state the
     * other constructor sets explicitly.
     */
    public ScsVisionRequestBuilder(Object parent) {
        super(app.proto.BuilderParents.of(parent));
    }

    @Override
    public final Message getDefaultInstanceForType() {
        return ScsVisionRequest.DEFAULT_INSTANCE;
    }

    /**
     * Builds through buildPartial, then throws the library's UninitializedMessageException if the
     * message reports itself uninitialized.
     */
    @Override
    public final ScsVisionRequest build() {
        ScsVisionRequest res = buildPartial();
        if (res.isInitialized()) {
            return res;
        }
        throw newUninitializedMessageException(res);
    }



    @Override
    public final ScsVisionRequestBuilder mergeFrom(Message other) {
        // A same-type message takes the oneof-aware merge below. Any other message goes to the
        // base class's reflective merge, which relies on the accessor table.
        if (other instanceof ScsVisionRequest) {
            mergeRequest((ScsVisionRequest) other);
        } else {
            super.mergeFrom(other);
        }
        return this;
    }


    public final void mergeRequest(ScsVisionRequest other) {
        // Identity check against the shared default, which carries nothing to merge. The method
        // returns early without firing onChanged.
        if (other == ScsVisionRequest.DEFAULT_INSTANCE) {
            return;
        }
        // The switch value is getPayloadCase() minus one, not a field number. Values 0 to 6 select
        // editing, upscaling, scribbling, portrait, drawing, sketchGuidedEditing and
        // sketchToImage, and 7 selects cancel. Any other value merges only unknown fields, and
        // each branch writes its own field number into caseNumber.
        switch ((other.getPayloadCase() - 1)) {
            case 0:
                MaskEdit editing = other.getEditing();
                SingleFieldBuilderV3 fieldBuilder =
                        this.editingBuilder;
                // Without a child builder the value lives in oneofValue. If another field is
                // active, or the current editing value is the default, the incoming message
                // replaces it. Otherwise a fresh builder merges the current value A and then the
                // incoming B, and oneofValue becomes that combined result.
                if (fieldBuilder == null) {
                    if (this.caseNumber != 1 || this.oneofValue == MaskEdit.DEFAULT_INSTANCE) {
                        this.oneofValue = editing;
                    } else {
                        MaskEditBuilder builder = MaskEdit.DEFAULT_INSTANCE.toBuilder();
                        builder.mergeFrom((MaskEdit) this.oneofValue);
                        builder.mergeFrom(editing);
                        this.oneofValue = builder.buildPartial();
                    }
                    onChanged();
                } else if (this.caseNumber == 1) {
                    fieldBuilder.mergeFrom(editing);
                } else {
                    fieldBuilder.setMessage(editing);
                }
                this.caseNumber = 1;
                break;
            case 1:
                // The remaining message branches repeat this pattern with their own type, builder
                // field and case number: 2 for upscaling here, then 4, 5, 6, 10 and 11.
                ImageMode upscaling = other.getUpscaling();
                SingleFieldBuilderV3 fieldBuilder2 =
                        this.upscalingBuilder;
                if (fieldBuilder2 == null) {
                    if (this.caseNumber != 2 || this.oneofValue == ImageMode.DEFAULT_INSTANCE) {
                        this.oneofValue = upscaling;
                    } else {
                        ImageModeBuilder builder = ImageMode.DEFAULT_INSTANCE.toBuilder();
                        builder.mergeFrom((ImageMode) this.oneofValue);
                        builder.mergeFrom(upscaling);
                        this.oneofValue = builder.buildPartial();
                    }
                    onChanged();
                } else if (this.caseNumber == 2) {
                    fieldBuilder2.mergeFrom(upscaling);
                } else {
                    fieldBuilder2.setMessage(upscaling);
                }
                this.caseNumber = 2;
                break;
            case 2:
                StylePrompt scribbling = other.getScribbling();
                SingleFieldBuilderV3 fieldBuilder3 =
                        this.scribblingBuilder;
                if (fieldBuilder3 == null) {
                    if (this.caseNumber != 4 || this.oneofValue == StylePrompt.DEFAULT_INSTANCE) {
                        this.oneofValue = scribbling;
                    } else {
                        StylePromptBuilder builder = StylePrompt.DEFAULT_INSTANCE.toBuilder();
                        builder.mergeFromRecord((StylePrompt) this.oneofValue);
                        builder.mergeFromRecord(scribbling);
                        this.oneofValue = builder.buildPartial();
                    }
                    onChanged();
                } else if (this.caseNumber == 4) {
                    fieldBuilder3.mergeFrom(scribbling);
                } else {
                    fieldBuilder3.setMessage(scribbling);
                }
                this.caseNumber = 4;
                break;
            case 3:
                ImageStyle portrait = other.getPortrait();
                SingleFieldBuilderV3 fieldBuilder4 =
                        this.portraitBuilder;
                if (fieldBuilder4 == null) {
                    if (this.caseNumber != 5 || this.oneofValue == ImageStyle.DEFAULT_INSTANCE) {
                        this.oneofValue = portrait;
                    } else {
                        ImageStyleBuilder builder = ImageStyle.DEFAULT_INSTANCE.toBuilder();
                        builder.mergeFrom((ImageStyle) this.oneofValue);
                        builder.mergeFrom(portrait);
                        this.oneofValue = builder.buildPartial();
                    }
                    onChanged();
                } else if (this.caseNumber == 5) {
                    fieldBuilder4.mergeFrom(portrait);
                } else {
                    fieldBuilder4.setMessage(portrait);
                }
                this.caseNumber = 5;
                break;
            case 4:
                PromptMask drawing = other.getDrawing();
                SingleFieldBuilderV3 fieldBuilder5 =
                        this.drawingBuilder;
                if (fieldBuilder5 == null) {
                    if (this.caseNumber != 6 || this.oneofValue == PromptMask.DEFAULT_INSTANCE) {
                        this.oneofValue = drawing;
                    } else {
                        PromptMaskBuilder builder = PromptMask.DEFAULT_INSTANCE.toBuilder();
                        builder.mergeFrom((PromptMask) this.oneofValue);
                        builder.mergeFrom(drawing);
                        this.oneofValue = builder.buildPartial();
                    }
                    onChanged();
                } else if (this.caseNumber == 6) {
                    fieldBuilder5.mergeFrom(drawing);
                } else {
                    fieldBuilder5.setMessage(drawing);
                }
                this.caseNumber = 6;
                break;
            case 5:
                SketchInpaint sketchGuidedEditing = other.getSketchGuidedEditing();
                SingleFieldBuilderV3 fieldBuilder6 =
                        this.sketchGuidedEditingBuilder;
                if (fieldBuilder6 == null) {
                    // Case 10 carries SketchInpaint. Its combine step calls mergeFromMessage in
                    // the same order, current value first and incoming second.
                    if (this.caseNumber != 10 || this.oneofValue == SketchInpaint.DEFAULT_INSTANCE) {
                        this.oneofValue = sketchGuidedEditing;
                    } else {
                        SketchInpaintBuilder builder = SketchInpaint.DEFAULT_INSTANCE.toBuilder();
                        builder.mergeFromMessage((SketchInpaint) this.oneofValue);
                        builder.mergeFromMessage(sketchGuidedEditing);
                        this.oneofValue = builder.buildPartial();
                    }
                    onChanged();
                } else if (this.caseNumber == 10) {
                    fieldBuilder6.mergeFrom(sketchGuidedEditing);
                } else {
                    fieldBuilder6.setMessage(sketchGuidedEditing);
                }
                this.caseNumber = 10;
                break;
            case 6:
                PromptSketch sketchToImage = other.getSketchToImage();
                SingleFieldBuilderV3 fieldBuilder7 =
                        this.sketchToImageBuilder;
                if (fieldBuilder7 == null) {
                    if (this.caseNumber != 11 || this.oneofValue == PromptSketch.DEFAULT_INSTANCE) {
                        this.oneofValue = sketchToImage;
                    } else {
                        PromptSketchBuilder builder = PromptSketch.DEFAULT_INSTANCE.toBuilder();
                        builder.mergeFrom((PromptSketch) this.oneofValue);
                        builder.mergeFrom(sketchToImage);
                        this.oneofValue = builder.buildPartial();
                    }
                    onChanged();
                } else if (this.caseNumber == 11) {
                    fieldBuilder7.mergeFrom(sketchToImage);
                } else {
                    fieldBuilder7.setMessage(sketchToImage);
                }
                this.caseNumber = 11;
                break;
            case 7:
                // Cancel is a scalar, so it overwrites whatever payload was active without any
                // merge. All child builders are left untouched.
                boolean cancel = other.getCancel();
                this.caseNumber = 3;
                this.oneofValue = Boolean.valueOf(cancel);
                onChanged();
                break;
        }
        // Unknown fields are merged for every input, including one whose payload matched no
        // branch.
        super.mergeUnknownFields(other.getUnknownFields());
        onChanged();
    }

    @Override
    public final boolean isInitialized() {
        // Always true because the builder enforces no required fields itself. build() therefore
        // depends only on the built message's own check.
        return true;
    }

    @Override
    public final ScsVisionRequestBuilder mergeFrom(CodedInputStream rpcRequest,
                      ExtensionRegistryLite rpcCallContext)
            throws IOException {
        mergeFromStream(rpcRequest, rpcCallContext);
        return this;
    }


    public final void mergeFromStream(CodedInputStream rpcRequest,
                                      ExtensionRegistryLite rpcCallContext)
            throws IOException {
        // Calling getClass on the registry throws NullPointerException when the registry is null,
        // before any bytes are read.
        rpcCallContext.getClass();
        boolean done = false;
        while (!done) {
            try {
                try {
                    // Each tag is the field number times 8 plus the wire type. For example, 10 is
                    // field 1 length-delimited (1*8+2), 24 is field 3 as a varint (3*8+0), and 82
                    // is field 10 (10*8+2). Tag 0 means the input has ended.
                    int tag = rpcRequest.readTag();
                    if (tag == 0) {
                        done = true;
                    } else if (tag == 10) {
                        // readMessage merges into the child builder, so a field that appears twice
                        // in the stream merges with its earlier occurrence. getEditingBuilder has
                        // already selected case 1 before the explicit assignment that follows.
                        rpcRequest.readMessage(getEditingBuilder().getBuilder(),
                                rpcCallContext);
                        this.caseNumber = 1;
                    } else if (tag == 18) {
                        rpcRequest.readMessage(
                                getUpscalingBuilder().getBuilder(),
                                rpcCallContext);
                        this.caseNumber = 2;
                    } else if (tag == 24) {
                        // The bool goes straight into oneofValue. A child builder for another
                        // field may still exist, but buildPartial ignores it while the case is 3.
                        this.oneofValue =
                                Boolean.valueOf(rpcRequest.readBool());
                        this.caseNumber = 3;
                    } else if (tag == 34) {
                        rpcRequest.readMessage(
                                getScribblingBuilder().getBuilder(),
                                rpcCallContext);
                        this.caseNumber = 4;
                    } else if (tag == 42) {
                        rpcRequest.readMessage(
                                getPortraitBuilder().getBuilder(),
                                rpcCallContext);
                        this.caseNumber = 5;
                    } else if (tag == 50) {
                        rpcRequest.readMessage(
                                getDrawingBuilder().getBuilder(),
                                rpcCallContext);
                        this.caseNumber = 6;
                    } else if (tag == 82) {
                        rpcRequest.readMessage(
                                getSketchGuidedEditingBuilder().getBuilder(),
                                rpcCallContext);
                        this.caseNumber = 10;
                    } else if (tag == 90) {
                        rpcRequest.readMessage(getSketchToImageBuilder().getBuilder(),
                                rpcCallContext);
                        this.caseNumber = 11;
                    } else if (!parseUnknownField(rpcRequest, rpcCallContext, tag)) {
                        done = true;
                    }
                } catch (InvalidProtocolBufferException t) {
          // Parse errors are rethrown as the IOException they wrap when there is one.
          throw t.unwrapIOException();
                }
            } catch (Throwable th) {
                // onChanged runs before any failure propagates, so a parent builder learns of the
                // partially merged state.
                onChanged();
                throw th;
            }
        }
        // After a normal end of input, onChanged fires once for the whole merge.
        onChanged();
    }

    @Override
    public final ScsVisionRequest buildPartial() {
        // The message constructor receives this builder, and the case and value are then written
        // directly onto its fields.
        ScsVisionRequest request = new ScsVisionRequest(this);
        // -1 marks the message's initialization check as not yet computed, so the check runs on
        // first use.
        request.memoizedIsInitialized = -1;
        request.payloadCase_ = this.caseNumber;
        request.payload_ = this.oneofValue;
        // A child builder takes precedence over oneofValue, and only the builder for the active
        // case is read. For example, caseNumber 2 with upscalingBuilder set uses
        // upscalingBuilder.build(), even if editingBuilder still holds data. Case 3 has no
        // builder, so its Boolean comes from oneofValue.
        if (this.caseNumber == 1 &&
                this.editingBuilder != null) {
            request.payload_ = this.editingBuilder.build();
        }
        if (this.caseNumber == 2 &&
                this.upscalingBuilder != null) {
            request.payload_ = this.upscalingBuilder.build();
        }
        if (this.caseNumber == 4 &&
                this.scribblingBuilder != null) {
            request.payload_ = this.scribblingBuilder.build();
        }
        if (this.caseNumber == 5 &&
                this.portraitBuilder != null) {
            request.payload_ = this.portraitBuilder.build();
        }
        if (this.caseNumber == 6 &&
                this.drawingBuilder != null) {
            request.payload_ = this.drawingBuilder.build();
        }
        if (this.caseNumber == 10 &&
                this.sketchGuidedEditingBuilder != null) {
            request.payload_ = this.sketchGuidedEditingBuilder.build();
        }
        if (this.caseNumber == 11 &&
                this.sketchToImageBuilder != null) {
            request.payload_ = this.sketchToImageBuilder.build();
        }
        // Marks the builder clean in the base class, which lets a later onChanged notify a parent
        // again.
        onBuilt();
        return request;
    }

    @Override
    public final ScsVisionRequestBuilder setField(Descriptors.FieldDescriptor extensionRegistry, Object obj) {
        super.setField(extensionRegistry, obj);
        return this;
    }


    @Override
    public final ScsVisionRequestBuilder setUnknownFields(UnknownFieldSet unknownFieldSet) {
        // Unlike setField and addRepeatedField, this override also fires onChanged itself after
        // the base call.
        super.setUnknownFields(unknownFieldSet);
        onChanged();
        return this;
    }

    @Override
    public final ScsVisionRequestBuilder
    addRepeatedField(Descriptors.FieldDescriptor extensionRegistry, Object obj) {
        super.addRepeatedField(extensionRegistry, obj);
        return this;
    }


    @Override
    public final ScsVisionRequestBuilder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
        super.mergeUnknownFields(unknownFieldSet);
        return this;
    }

    @Override
    public final Descriptors.Descriptor getDescriptorForType() {
        // Every descriptor lookup resolves to the request entry, index 0 in RequestDescriptors.
        return RequestDescriptors.requestDescriptor;
    }

    @Override
    public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        GeneratedMessageV3.FieldAccessorTable accessorTable = RequestDescriptors.requestFieldAccessor;
        // Binds the shared table to these two classes on first use. The base class's reflective
        // setField, addRepeatedField and generic mergeFrom depend on that binding.
        accessorTable.ensureFieldAccessorsInitialized(ScsVisionRequest.class, ScsVisionRequestBuilder.class);
        return accessorTable;
    }

    /**
     * Lazily creates the editing child builder. It is seeded with the current value if editing is
     * active and with the default instance otherwise, then oneofValue is cleared because the
     * builder now owns the value. Every call, even one that finds an existing builder, switches
     * the case to 1 and fires onChanged, so merely asking for the builder selects the field.
     */
    public final SingleFieldBuilderV3 getEditingBuilder() {
        if (this.editingBuilder == null) {
            if (this.caseNumber != 1) {
                this.oneofValue = MaskEdit.DEFAULT_INSTANCE;
            }
            this.editingBuilder =
                    new SingleFieldBuilderV3((MaskEdit) this.oneofValue,
                            getParentForChildren(), isClean());
            this.oneofValue = null;
        }
        this.caseNumber = 1;
        onChanged();
        return this.editingBuilder;
    }

    /**
     * Same pattern for sketchToImage with case 11. The getters below use 6 for drawing, 5 for
     * portrait, 10 for sketchGuidedEditing, 2 for upscaling and 4 for scribbling.
     */
    public final SingleFieldBuilderV3 getSketchToImageBuilder() {
        if (this.sketchToImageBuilder == null) {
            if (this.caseNumber != 11) {
                this.oneofValue = PromptSketch.DEFAULT_INSTANCE;
            }
            this.sketchToImageBuilder =
                    new SingleFieldBuilderV3((PromptSketch) this.oneofValue,
                            getParentForChildren(), isClean());
            this.oneofValue = null;
        }
        this.caseNumber = 11;
        onChanged();
        return this.sketchToImageBuilder;
    }

    public final SingleFieldBuilderV3 getDrawingBuilder() {
        if (this.drawingBuilder == null) {
            if (this.caseNumber != 6) {
                this.oneofValue = PromptMask.DEFAULT_INSTANCE;
            }
            this.drawingBuilder =
                    new SingleFieldBuilderV3((PromptMask) this.oneofValue,
                            getParentForChildren(), isClean());
            this.oneofValue = null;
        }
        this.caseNumber = 6;
        onChanged();
        return this.drawingBuilder;
    }

    public final SingleFieldBuilderV3 getPortraitBuilder() {
        if (this.portraitBuilder == null) {
            if (this.caseNumber != 5) {
                this.oneofValue = ImageStyle.DEFAULT_INSTANCE;
            }
            this.portraitBuilder =
                    new SingleFieldBuilderV3((ImageStyle) this.oneofValue, getParentForChildren(), isClean());
            this.oneofValue = null;
        }
        this.caseNumber = 5;
        onChanged();
        return this.portraitBuilder;
    }

    public final SingleFieldBuilderV3 getSketchGuidedEditingBuilder() {
        if (this.sketchGuidedEditingBuilder == null) {
            if (this.caseNumber != 10) {
                this.oneofValue = SketchInpaint.DEFAULT_INSTANCE;
            }
            this.sketchGuidedEditingBuilder =
                    new SingleFieldBuilderV3((SketchInpaint) this.oneofValue,
                            getParentForChildren(), isClean());
            this.oneofValue = null;
        }
        this.caseNumber = 10;
        onChanged();
        return this.sketchGuidedEditingBuilder;
    }

    public final SingleFieldBuilderV3 getUpscalingBuilder() {
        if (this.upscalingBuilder == null) {
            if (this.caseNumber != 2) {
                this.oneofValue = ImageMode.DEFAULT_INSTANCE;
            }
            this.upscalingBuilder =
                    new SingleFieldBuilderV3((ImageMode) this.oneofValue,
                            getParentForChildren(), isClean());
            this.oneofValue = null;
        }
        this.caseNumber = 2;
        onChanged();
        return this.upscalingBuilder;
    }

    public final SingleFieldBuilderV3 getScribblingBuilder() {
        if (this.scribblingBuilder == null) {
            if (this.caseNumber != 4) {
                this.oneofValue = StylePrompt.DEFAULT_INSTANCE;
            }
            this.scribblingBuilder =
                    new SingleFieldBuilderV3((StylePrompt) this.oneofValue,
                            getParentForChildren(), isClean());
            this.oneofValue = null;
        }
        this.caseNumber = 4;
        onChanged();
        return this.scribblingBuilder;
    }
    /**
     * With no child builder, getClass rejects null with NullPointerException and the value is
     * stored in oneofValue. Otherwise the value goes to the existing builder through setMessage.
     * Either way the case becomes 1 afterwards.
     */
    public final ScsVisionRequestBuilder setEditing(MaskEdit value) {
        if (this.editingBuilder == null) {
            value.getClass();
            this.oneofValue = value;
            onChanged();
        } else {
            this.editingBuilder.setMessage(value);
        }
        this.caseNumber = 1;
        return this;
    }

    /**
     * Same pattern for sketchGuidedEditing, selecting case 10.
     */
    public final ScsVisionRequestBuilder setSketchGuidedEditing(SketchInpaint value) {
        if (this.sketchGuidedEditingBuilder == null) {
            value.getClass();
            this.oneofValue = value;
            onChanged();
        } else {
            this.sketchGuidedEditingBuilder.setMessage(value);
        }
        this.caseNumber = 10;
        return this;
    }
}
