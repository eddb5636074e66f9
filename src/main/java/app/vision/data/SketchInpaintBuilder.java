/*
 * Collects the fields of a SketchInpaint from setters, from another SketchInpaint
 * (mergeFromMessage) or from a CodedInputStream (mergeFromStream), recording each touched field in
 * bitField0. buildPartial() copies only flagged fields into a new message and translates the bits,
 * dropping the type bit, and build() adds the initialization check. Each image is held either in
 * its plain field or in a nested SingleFieldBuilderV3 created on demand by its getXFieldBuilder
 * method, and buildPartial and the merge code always check the nested builder first. Nearly every
 * mutation ends with onChanged(), which lets a parent builder notice the change.
 */
package app.vision.data;

import com.samsung.scs.vision.Image;

import com.google.protobuf.*;

/**
 * Builder for SketchInpaint. It holds five optional Image fields, sampleCount_ and type_, each with a
 * bit in bitField0: the images use 0x1 through 0x10 in order, sampleCount_ 0x20 and type_ 0x40.
 */
public final class SketchInpaintBuilder extends GeneratedMessageV3.Builder<SketchInpaintBuilder> {
  /**
   * Bit 0x40 for type_ exists only here. The built message has no bit for it.
   */
  public int bitField0;

  /**
   * For each image, a non-null xBuilder_ takes over from the plain x_ field, which is then
   * kept null.
   */
  public SingleFieldBuilderV3 sketchImageBuilder_;
  /**
   * Plain holder for the sketch image. It is null once sketchImageBuilder_ has taken over.
   */
  public Image sketchImage_;
  @Override
  public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
    // The table is shared with SketchInpaint and bound to both classes on first use.
    GeneratedMessageV3.FieldAccessorTable table = RequestDescriptors.sketchInpaintFieldAccessor;
    table.ensureFieldAccessorsInitialized(SketchInpaint.class, SketchInpaintBuilder.class);
    return table;
  }

  public SingleFieldBuilderV3 safetyFullImageBuilder_;

  /**
   * Creates the nested builder on first use, seeded with the current image or with the default
   * when unset. The plain field is then cleared so that only one holder is live.
   */
  public SingleFieldBuilderV3
      getSafetyFullImageFieldBuilder() {
    if (safetyFullImageBuilder_ == null) {
      Image initial = safetyFullImage_ == null
          ? Image.DEFAULT_INSTANCE : safetyFullImage_;
      safetyFullImageBuilder_ = new SingleFieldBuilderV3(
              initial, getParentForChildren(), isClean());
      // Clearing the plain field matters, because mergeFromMessage sets the presence bit only
      // while the plain field is non-null.
      safetyFullImage_ = null;
    }
    return safetyFullImageBuilder_;
  }
  public Image safetyFullImage_;

  public Image baseImage_;
  public SingleFieldBuilderV3 baseImageBuilder_;

  public SingleFieldBuilderV3
      getBaseImageFieldBuilder() {
    if (baseImageBuilder_ == null) {
      Image initial = baseImage_ == null
          ? Image.DEFAULT_INSTANCE : baseImage_;
      baseImageBuilder_ = new SingleFieldBuilderV3(
              initial, getParentForChildren(), isClean());
      baseImage_ = null;
    }
    return baseImageBuilder_;
  }

  /**
   * Written by setSampleCount, mergeFromMessage and tag 40. Each of them also sets 0x20, so a
   * count of zero is still present.
   */
  public int sampleCount_;

  /**
   * Holds the enum's number, not the enum. setType and tag 48 set bit 0x40 even for 0, while
   * mergeFromMessage skips a source value of 0.
   */
  public int type_;

  public SketchInpaintBuilder() {
    super(null);
    type_ = 0;
    // Reading the default instance makes sure its class is initialized.
    SketchInpaint defaultInstance = SketchInpaint.DEFAULT_INSTANCE;
  }

  public SketchInpaintBuilder(Object parent) {
    // Only the parent is set, after BuilderParents.of adapts it. type_ keeps Java's default of 0.
    super(app.proto.BuilderParents.of(parent));
  }

  @Override
  public final SketchInpaintBuilder setUnknownFields(UnknownFieldSet unknownFields) {
    super.setUnknownFields(unknownFields);
    onChanged();
    return this;
  }

  @Override
  public final Descriptors.Descriptor getDescriptorForType() {
    return RequestDescriptors.sketchInpaintDescriptor;
  }

  @Override
  public final SketchInpaint buildPartial() {
    SketchInpaint result = new SketchInpaint(this);
    // Scalar fields start at zero, so any field whose bit is unset reads as zero in the result.
    result.sampleCount_ = 0;
    result.type_ = 0;
    result.initialized = -1;
    int from_bitField0_ = bitField0;
    if (from_bitField0_ != 0) {
      // For example, bitField0 0x61 (sketch image, count, type) copies those three fields and
      // gives result bits 0x21.
      int to_bitField0_ = 0;
      if ((from_bitField0_ & 0x00000001) != 0) {
        // A nested builder, when present, is the only source, and its build() includes edits made
        // through getBuilder().
        result.sketchImage_ = sketchImageBuilder_ == null
          ? sketchImage_ : (Image) sketchImageBuilder_.build();
        to_bitField0_ |= 0x00000001;
      }
      if ((from_bitField0_ & 0x00000002) != 0) {
        result.baseImage_ = baseImageBuilder_ == null
          ? baseImage_ : (Image) baseImageBuilder_.build();
        to_bitField0_ |= 0x00000002;
      }
      if ((from_bitField0_ & 0x00000004) != 0) {
        result.maskImage_ = maskImageBuilder_ == null
          ? maskImage_ : (Image) maskImageBuilder_.build();
        to_bitField0_ |= 0x00000004;
      }
      if ((from_bitField0_ & 0x00000008) != 0) {
        result.assistanceSketchImage_ = assistanceSketchImageBuilder_ == null
          ? assistanceSketchImage_ : (Image) assistanceSketchImageBuilder_.build();
        to_bitField0_ |= 0x00000008;
      }
      // The safety full image uses bit 0x10 even though it is field 7 on the wire. Bits follow the order
      // of the fields here, not their numbers.
      if ((from_bitField0_ & 0x00000010) != 0) {
        result.safetyFullImage_ = safetyFullImageBuilder_ == null
          ? safetyFullImage_ : (Image) safetyFullImageBuilder_.build();
        to_bitField0_ |= 0x00000010;
      }
      if ((from_bitField0_ & 0x00000020) != 0) {
        result.sampleCount_ = sampleCount_;
        to_bitField0_ |= 0x00000020;
      }
      // SketchInpaint decides whether to write type_ from its value alone, so no result bit is
      // set for it.
      if ((from_bitField0_ & 0x00000040) != 0) {
        result.type_ = type_;
      }
      // OR-ing keeps any bits the message constructor may already have set.
      result.bitField0 |= to_bitField0_;
    }
    onBuilt();
    return result;
  }

  @Override
  public final SketchInpaintBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
    super.mergeUnknownFields(unknownFields);
    return this;
  }

  @Override
  public final SketchInpaint build() {
    SketchInpaint result = buildPartial();
    // buildPartial() never rejects missing fields, so this is the only place an uninitialized
    // result can be refused.
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  @Override
  public final Message getDefaultInstanceForType() {
    return SketchInpaint.DEFAULT_INSTANCE;
  }

  @Override
  public final boolean isInitialized() {
    // No field is required, so the builder always reports itself initialized.
    return true;
  }

  public void mergeFromStream(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry) {
    try {
      // A null registry fails here with NullPointerException, before any input is read.
      extensionRegistry.getClass();
      try {
        boolean done = false;
        while (!done) {
          // readTag returns 0 at the end of input, which ends the loop through case 0.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Each tag is (fieldNumber << 3) | wireType. Tags 10, 18, 26 and 34 are fields 1 to 4,
            // and 58 is field 7, all length-delimited.
            case 10: {
              // readMessage merges into the nested builder, so repeated occurrences of field 1
              // combine instead of replacing each other.
              input.readMessage(
                  getSketchImageFieldBuilder().getBuilder(),
                  extensionRegistry);
              bitField0 |= 0x00000001;
              break;
            } // case 10
            case 18: {
              input.readMessage(
                  getBaseImageFieldBuilder().getBuilder(),
                  extensionRegistry);
              bitField0 |= 0x00000002;
              break;
            } // case 18
            case 26: {
              // Field 3, the mask image, is merged into its nested builder in the same way.
              input.readMessage(
                  getMaskImageFieldBuilder().getBuilder(),
                  extensionRegistry);
              bitField0 |= 0x00000004;
              break;
            } // case 26
            case 34: {
              input.readMessage(
                  getAssistanceSketchImageFieldBuilder().getBuilder(),
                  extensionRegistry);
              bitField0 |= 0x00000008;
              break;
            } // case 34
            // Tags 40 and 48 are fields 5 and 6 with the varint wire type.
            case 40: {
              // A later occurrence of field 5 overwrites an earlier one.
              sampleCount_ = input.readInt32();
              bitField0 |= 0x00000020;
              break;
            } // case 40
            case 48: {
              // The raw enum number is kept without checking it against DetailLevel.
              type_ = input.readEnum();
              bitField0 |= 0x00000040;
              break;
            } // case 48
            case 58: {
              // Field 7 comes last in the switch but sets bit 0x10, the safety full image's place
              // in the builder's bit order.
              input.readMessage(
                  getSafetyFullImageFieldBuilder().getBuilder(),
                  extensionRegistry);
              bitField0 |= 0x00000010;
              break;
            } // case 58
            // Other tags go to the unknown-field set. A false return ends the loop the same way
            // tag 0 does.
            default: {
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                done = true;
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
          // When the protobuf exception wraps an IOException, the underlying IOException is
          // thrown; otherwise the exception itself is thrown.
          throw e.unwrapIOException();
      } finally {
        // Runs on failure as well, so state that was partly merged is still marked changed.
        onChanged();
      }
    } catch (Throwable thrown) {
      // rethrow passes the original throwable on unchanged. mergeFrom(CodedInputStream, ...)
      // declares IOException, so callers can still catch the checked type.
      throw rethrow(thrown);
    }
  }

  @Override
  public final SketchInpaintBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
    // mergeFromStream throws every failure unchanged, so an IOException raised there leaves this
    // method as the declared IOException.
    mergeFromStream(input, extensionRegistry);
    return this;
  }

  /**
   * Merges another SketchInpaint into this builder. The shared default instance is skipped by identity.
   * Each image is merged into an existing non-default value, or replaces it otherwise. Scalars
   * overwrite.
   */
  public void mergeFromMessage(SketchInpaint from) {
    // The default instance carries no fields, so merging it would change nothing.
    if (from == SketchInpaint.DEFAULT_INSTANCE) return;
    if (from.hasSketchImage()) {
      Image image = from.getSketchImage();
      if (sketchImageBuilder_ == null) {
        // An image that is set and is not the default gets a nested builder, so the two images are
        // combined rather than one replacing the other.
        if (((bitField0 & 0x00000001) != 0) &&
            sketchImage_ != null
            && sketchImage_ != Image.DEFAULT_INSTANCE) {
          // The bit is set before the nested builder is created. getSketchImageFieldBuilder() then
          // seeds it with the current image and nulls sketchImage_, so the bit check below does
          // not run on this path.
          bitField0 |= 0x00000001;
          onChanged();
          ((ImageBuilder) getSketchImageFieldBuilder().getBuilder()).mergeFromImage(image);
        } else {
          // The replace path is taken when bit 0x1 is clear, the field is null, or it holds the
          // default instance.
          sketchImage_ = image;
        }
      } else {
        // With a nested builder in place, SingleFieldBuilderV3.mergeFrom combines the incoming
        // image with the builder's content.
        sketchImageBuilder_.mergeFrom(image);
      }
      // Only the replace path leaves sketchImage_ non-null, so this is where that path gets its
      // presence bit.
      if (sketchImage_ != null) {
        bitField0 |= 0x00000001;
        onChanged();
      }
    }
    // The base, mask, assistance sketch and safety full images repeat the same three-way rule with
    // bits 0x2, 0x4, 0x8 and 0x10.
    if (from.hasBaseImage()) {
      Image image = from.getBaseImage();
      if (baseImageBuilder_ == null) {
        if (((bitField0 & 0x00000002) != 0) &&
            baseImage_ != null
            && baseImage_ != Image.DEFAULT_INSTANCE) {
          bitField0 |= 0x00000002;
          onChanged();
          ((ImageBuilder) getBaseImageFieldBuilder().getBuilder()).mergeFromImage(image);
        } else {
          baseImage_ = image;
        }
      } else {
        baseImageBuilder_.mergeFrom(image);
      }
      if (baseImage_ != null) {
        bitField0 |= 0x00000002;
        onChanged();
      }
    }
    if (from.hasMaskImage()) {
      Image image = from.getMaskImage();
      if (maskImageBuilder_ == null) {
        if (((bitField0 & 0x00000004) != 0) &&
            maskImage_ != null
            && maskImage_ != Image.DEFAULT_INSTANCE) {
          bitField0 |= 0x00000004;
          onChanged();
          ((ImageBuilder) getMaskImageFieldBuilder().getBuilder()).mergeFromImage(image);
        } else {
          maskImage_ = image;
        }
      } else {
        maskImageBuilder_.mergeFrom(image);
      }
      if (maskImage_ != null) {
        bitField0 |= 0x00000004;
        onChanged();
      }
    }
    if (from.hasAssistanceSketchImage()) {
      Image image = from.getAssistanceSketchImage();
      if (assistanceSketchImageBuilder_ == null) {
        if (((bitField0 & 0x00000008) != 0) &&
            assistanceSketchImage_ != null
            && assistanceSketchImage_ != Image.DEFAULT_INSTANCE) {
          bitField0 |= 0x00000008;
          onChanged();
          ((ImageBuilder) getAssistanceSketchImageFieldBuilder().getBuilder()).mergeFromImage(image);
        } else {
          assistanceSketchImage_ = image;
        }
      } else {
        assistanceSketchImageBuilder_.mergeFrom(image);
      }
      if (assistanceSketchImage_ != null) {
        bitField0 |= 0x00000008;
        onChanged();
      }
    }
    if (from.hasSafetyFullImage()) {
      Image image = from.getSafetyFullImage();
      if (safetyFullImageBuilder_ == null) {
        if (((bitField0 & 0x00000010) != 0) &&
            safetyFullImage_ != null
            && safetyFullImage_ != Image.DEFAULT_INSTANCE) {
          bitField0 |= 0x00000010;
          onChanged();
          ((ImageBuilder) getSafetyFullImageFieldBuilder().getBuilder()).mergeFromImage(image);
        } else {
          safetyFullImage_ = image;
        }
      } else {
        safetyFullImageBuilder_.mergeFrom(image);
      }
      if (safetyFullImage_ != null) {
        bitField0 |= 0x00000010;
        onChanged();
      }
    }
    // sampleCount_ is copied whenever its presence bit is set, even when the value is zero.
    if (from.hasSampleCount()) {
      // Example: a source count of 0 that is present overwrites a count of 7 held here.
      sampleCount_ = from.sampleCount_;
      bitField0 |= 0x00000020;
      onChanged();
    }
    // type_ is copied only when it is nonzero, so a zero in the source never clears a value
    // already set here.
    if (from.type_ != 0) {
      type_ = from.type_;
      bitField0 |= 0x00000040;
      onChanged();
    }
    // Unknown fields from the source are merged after the known ones.
    super.mergeUnknownFields(from.getUnknownFields());
    onChanged();
  }

  @Override
  public final SketchInpaintBuilder mergeFrom(Message other) {
    // A SketchInpaint takes the typed merge. Any other Message goes to the base class's
    // descriptor-driven merge.
    if (other instanceof SketchInpaint) {
      mergeFromMessage((SketchInpaint) other);
    } else {
      super.mergeFrom(other);
    }
    return this;
  }



  @Override
  public final SketchInpaintBuilder clone() {
    return super.clone();
  }



  @Override
  public final SketchInpaintBuilder setField(Descriptors.FieldDescriptor field, Object value) {
    super.setField(field, value);
    return this;
  }


  @Override
  public final SketchInpaintBuilder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
    super.addRepeatedField(field, value);
    return this;
  }



  /**
   * Non-null once getMaskImageFieldBuilder() has run, and maskImage_ is null from then on.
   */
  public SingleFieldBuilderV3 maskImageBuilder_;

  /**
   * Same lazy switch as the other image builders: seed the builder with the current value or the
   * default, then clear the plain field.
   */
  public SingleFieldBuilderV3
      getMaskImageFieldBuilder() {
    if (maskImageBuilder_ == null) {
      Image initial = maskImage_ == null
          ? Image.DEFAULT_INSTANCE : maskImage_;
      maskImageBuilder_ = new SingleFieldBuilderV3(
              initial, getParentForChildren(), isClean());
      maskImage_ = null;
    }
    return maskImageBuilder_;
  }

  public Image maskImage_;

  public SingleFieldBuilderV3 assistanceSketchImageBuilder_;

  /**
   * Same lazy switch for the assistance sketch image.
   */
  public SingleFieldBuilderV3
      getAssistanceSketchImageFieldBuilder() {
    if (assistanceSketchImageBuilder_ == null) {
      Image initial = assistanceSketchImage_ == null
          ? Image.DEFAULT_INSTANCE : assistanceSketchImage_;
      assistanceSketchImageBuilder_ = new SingleFieldBuilderV3(
              initial, getParentForChildren(), isClean());
      assistanceSketchImage_ = null;
    }
    return assistanceSketchImageBuilder_;
  }

  public Image assistanceSketchImage_;

  /**
   * Same lazy switch for the sketch image.
   */
  public SingleFieldBuilderV3
      getSketchImageFieldBuilder() {
    if (sketchImageBuilder_ == null) {
      Image initial = sketchImage_ == null
          ? Image.DEFAULT_INSTANCE : sketchImage_;
      sketchImageBuilder_ = new SingleFieldBuilderV3(
              initial, getParentForChildren(), isClean());
      sketchImage_ = null;
    }
    return sketchImageBuilder_;
  }

  /**
   * Without a nested builder, value.getClass() throws NullPointerException for a null value before
   * any field changes. With a nested builder, the value goes to setMessage instead. Either way bit
   * 0x1 is set.
   */
  public final SketchInpaintBuilder setSketchImage(Image value) {
    if (sketchImageBuilder_ == null) {
      value.getClass();
      sketchImage_ = value;
    } else {
      sketchImageBuilder_.setMessage(value);
    }
    bitField0 |= 0x00000001;
    onChanged();
    return this;
  }

  /**
   * Same pattern as setSketchImage, for the base image and bit 0x2.
   */
  public final SketchInpaintBuilder setBaseImage(Image value) {
    if (baseImageBuilder_ == null) {
      value.getClass();
      baseImage_ = value;
    } else {
      baseImageBuilder_.setMessage(value);
    }
    bitField0 |= 0x00000002;
    onChanged();
    return this;
  }

  /**
   * Same pattern for the mask image and bit 0x4.
   */
  public final SketchInpaintBuilder setMaskImage(Image value) {
    if (maskImageBuilder_ == null) {
      value.getClass();
      maskImage_ = value;
    } else {
      maskImageBuilder_.setMessage(value);
    }
    bitField0 |= 0x00000004;
    onChanged();
    return this;
  }

  /**
   * Same pattern for the assistance sketch image and bit 0x8.
   */
  public final SketchInpaintBuilder setAssistanceSketchImage(Image value) {
    if (assistanceSketchImageBuilder_ == null) {
      value.getClass();
      assistanceSketchImage_ = value;
    } else {
      assistanceSketchImageBuilder_.setMessage(value);
    }
    bitField0 |= 0x00000008;
    onChanged();
    return this;
  }

  /**
   * No range check is made. Any int, including zero or a negative value, is stored and marked
   * present with bit 0x20.
   */
  public final SketchInpaintBuilder setSampleCount(int value) {
    sampleCount_ = value;
    bitField0 |= 0x00000020;
    onChanged();
    return this;
  }

  /**
   * Stores value.getNumber(). A null value throws NullPointerException from that call before any
   * field changes.
   */
  public final SketchInpaintBuilder setType(DetailLevel value) {
    type_ = value.getNumber();
    bitField0 |= 0x00000040;
    onChanged();
    return this;
  }

  // Rethrows checked exceptions without declaring them.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // T is erased, so the cast performs no check and the original throwable is thrown as is. The
    // RuntimeException return type is never produced and exists only so callers can write throw
    // rethrow(...).
    throw (T) thrown;
  }
}
