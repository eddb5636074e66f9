package app.vision.data;

import com.samsung.scs.vision.Image;

import com.google.protobuf.*;

/**
 * Builder for SketchInpaint. It holds five optional Image fields, intValue and detailLevel, each with a
 * bit in bitField0: the images use 0x1 through 0x10 in order, intValue 0x20 and detailLevel 0x40.
 */
public final class SketchInpaintBuilder extends GeneratedMessageV3.Builder<SketchInpaintBuilder> {
  public int bitField0;

  /**
   * For each image, a non-null xImageBuilder takes over from the plain xImage field, which is then
   * kept null.
   */
  public SingleFieldBuilderV3 firstImageBuilder;
  public Image firstImage;
  @Override
  public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
    GeneratedMessageV3.FieldAccessorTable table = RequestDescriptors.sketchInpaintFieldAccessor;
    table.ensureFieldAccessorsInitialized(SketchInpaint.class, SketchInpaintBuilder.class);
    return table;
  }

  public SingleFieldBuilderV3 fifthImageBuilder;

  /**
   * Creates the nested builder on first use, seeded with the current image or with the default
   * when unset. The plain field is then cleared so that only one holder is live.
   */
  public SingleFieldBuilderV3
      getFifthImageBuilder() {
    if (fifthImageBuilder == null) {
      Image initial = fifthImage == null
          ? Image.DEFAULT_INSTANCE : fifthImage;
      fifthImageBuilder = new SingleFieldBuilderV3(
              initial, getParentForChildren(), isClean());
      fifthImage = null;
    }
    return fifthImageBuilder;
  }
  public Image fifthImage;

  public Image secondImage;
  public SingleFieldBuilderV3 secondImageBuilder;

  public SingleFieldBuilderV3
      getSecondImageBuilder() {
    if (secondImageBuilder == null) {
      Image initial = secondImage == null
          ? Image.DEFAULT_INSTANCE : secondImage;
      secondImageBuilder = new SingleFieldBuilderV3(
              initial, getParentForChildren(), isClean());
      secondImage = null;
    }
    return secondImageBuilder;
  }

  public int intValue;

  public int detailLevel;

  public SketchInpaintBuilder() {
    super(null);
    detailLevel = 0;
    // Reading the default instance makes sure its class is initialized.
    SketchInpaint defaultInstance = SketchInpaint.DEFAULT_INSTANCE;
  }

  public SketchInpaintBuilder(Object parent) {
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
    result.intValue = 0;
    result.detailLevel = 0;
    result.initialized = -1;
    int from_bitField0_ = bitField0;
    if (from_bitField0_ != 0) {
      int to_bitField0_ = 0;
      if ((from_bitField0_ & 0x00000001) != 0) {
        result.firstImage = firstImageBuilder == null
          ? firstImage : (Image) firstImageBuilder.build();
        to_bitField0_ |= 0x00000001;
      }
      if ((from_bitField0_ & 0x00000002) != 0) {
        result.secondImage = secondImageBuilder == null
          ? secondImage : (Image) secondImageBuilder.build();
        to_bitField0_ |= 0x00000002;
      }
      if ((from_bitField0_ & 0x00000004) != 0) {
        result.thirdImage = thirdImageBuilder == null
          ? thirdImage : (Image) thirdImageBuilder.build();
        to_bitField0_ |= 0x00000004;
      }
      if ((from_bitField0_ & 0x00000008) != 0) {
        result.fourthImage = fourthImageBuilder == null
          ? fourthImage : (Image) fourthImageBuilder.build();
        to_bitField0_ |= 0x00000008;
      }
      // The fifth image uses bit 0x10 even though it is field 7 on the wire. Bits follow the order
      // of the fields here, not their numbers.
      if ((from_bitField0_ & 0x00000010) != 0) {
        result.fifthImage = fifthImageBuilder == null
          ? fifthImage : (Image) fifthImageBuilder.build();
        to_bitField0_ |= 0x00000010;
      }
      if ((from_bitField0_ & 0x00000020) != 0) {
        result.intValue = intValue;
        to_bitField0_ |= 0x00000020;
      }
      // SketchInpaint decides whether to write detailLevel from its value alone, so no result bit is
      // set for it.
      if ((from_bitField0_ & 0x00000040) != 0) {
        result.detailLevel = detailLevel;
      }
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
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Each tag is (fieldNumber << 3) | wireType. Tags 10, 18, 26 and 34 are fields 1 to 4,
            // and 58 is field 7, all length-delimited.
            case 10: {
              input.readMessage(
                  getFirstImageBuilder().getBuilder(),
                  extensionRegistry);
              bitField0 |= 0x00000001;
              break;
            } // case 10
            case 18: {
              input.readMessage(
                  getSecondImageBuilder().getBuilder(),
                  extensionRegistry);
              bitField0 |= 0x00000002;
              break;
            } // case 18
            case 26: {
              input.readMessage(
                  getThirdImageBuilder().getBuilder(),
                  extensionRegistry);
              bitField0 |= 0x00000004;
              break;
            } // case 26
            case 34: {
              input.readMessage(
                  getFourthImageBuilder().getBuilder(),
                  extensionRegistry);
              bitField0 |= 0x00000008;
              break;
            } // case 34
            // Tags 40 and 48 are fields 5 and 6 with the varint wire type.
            case 40: {
              intValue = input.readInt32();
              bitField0 |= 0x00000020;
              break;
            } // case 40
            case 48: {
              detailLevel = input.readEnum();
              bitField0 |= 0x00000040;
              break;
            } // case 48
            case 58: {
              input.readMessage(
                  getFifthImageBuilder().getBuilder(),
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
          throw e.unwrapIOException();
      } finally {
        // Runs on failure as well, so state that was partly merged is still marked changed.
        onChanged();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public final SketchInpaintBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
    mergeFromStream(input, extensionRegistry);
    return this;
  }

  /**
   * Merges another SketchInpaint into this builder. The shared default instance is skipped by identity.
   * Each image is merged into an existing non-default value, or replaces it otherwise. Scalars
   * overwrite.
   */
  public void mergeFromMessage(SketchInpaint from) {
    if (from == SketchInpaint.DEFAULT_INSTANCE) return;
    if (from.hasFirstImage()) {
      Image image = from.getFirstImage();
      if (firstImageBuilder == null) {
        // An image that is set and is not the default gets a nested builder, so the two images are
        // combined rather than one replacing the other.
        if (((bitField0 & 0x00000001) != 0) &&
            firstImage != null
            && firstImage != Image.DEFAULT_INSTANCE) {
          bitField0 |= 0x00000001;
          onChanged();
          ((ImageBuilder) getFirstImageBuilder().getBuilder()).mergeFromImage(image);
        } else {
          firstImage = image;
        }
      } else {
        firstImageBuilder.mergeFrom(image);
      }
      if (firstImage != null) {
        bitField0 |= 0x00000001;
        onChanged();
      }
    }
    if (from.hasSecondImage()) {
      Image image = from.getSecondImage();
      if (secondImageBuilder == null) {
        if (((bitField0 & 0x00000002) != 0) &&
            secondImage != null
            && secondImage != Image.DEFAULT_INSTANCE) {
          bitField0 |= 0x00000002;
          onChanged();
          ((ImageBuilder) getSecondImageBuilder().getBuilder()).mergeFromImage(image);
        } else {
          secondImage = image;
        }
      } else {
        secondImageBuilder.mergeFrom(image);
      }
      if (secondImage != null) {
        bitField0 |= 0x00000002;
        onChanged();
      }
    }
    if (from.hasThirdImage()) {
      Image image = from.getThirdImage();
      if (thirdImageBuilder == null) {
        if (((bitField0 & 0x00000004) != 0) &&
            thirdImage != null
            && thirdImage != Image.DEFAULT_INSTANCE) {
          bitField0 |= 0x00000004;
          onChanged();
          ((ImageBuilder) getThirdImageBuilder().getBuilder()).mergeFromImage(image);
        } else {
          thirdImage = image;
        }
      } else {
        thirdImageBuilder.mergeFrom(image);
      }
      if (thirdImage != null) {
        bitField0 |= 0x00000004;
        onChanged();
      }
    }
    if (from.hasFourthImage()) {
      Image image = from.getFourthImage();
      if (fourthImageBuilder == null) {
        if (((bitField0 & 0x00000008) != 0) &&
            fourthImage != null
            && fourthImage != Image.DEFAULT_INSTANCE) {
          bitField0 |= 0x00000008;
          onChanged();
          ((ImageBuilder) getFourthImageBuilder().getBuilder()).mergeFromImage(image);
        } else {
          fourthImage = image;
        }
      } else {
        fourthImageBuilder.mergeFrom(image);
      }
      if (fourthImage != null) {
        bitField0 |= 0x00000008;
        onChanged();
      }
    }
    if (from.hasFifthImage()) {
      Image image = from.getFifthImage();
      if (fifthImageBuilder == null) {
        if (((bitField0 & 0x00000010) != 0) &&
            fifthImage != null
            && fifthImage != Image.DEFAULT_INSTANCE) {
          bitField0 |= 0x00000010;
          onChanged();
          ((ImageBuilder) getFifthImageBuilder().getBuilder()).mergeFromImage(image);
        } else {
          fifthImage = image;
        }
      } else {
        fifthImageBuilder.mergeFrom(image);
      }
      if (fifthImage != null) {
        bitField0 |= 0x00000010;
        onChanged();
      }
    }
    // intValue is copied whenever its presence bit is set, even when the value is zero.
    if (from.hasIntValue()) {
      intValue = from.intValue;
      bitField0 |= 0x00000020;
      onChanged();
    }
    // detailLevel is copied only when it is nonzero, so a zero in the source never clears a value
    // already set here.
    if (from.detailLevel != 0) {
      detailLevel = from.detailLevel;
      bitField0 |= 0x00000040;
      onChanged();
    }
    // Unknown fields from the source are merged after the known ones.
    super.mergeUnknownFields(from.getUnknownFields());
    onChanged();
  }

  @Override
  public final SketchInpaintBuilder mergeFrom(Message other) {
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



  public SingleFieldBuilderV3 thirdImageBuilder;

  /**
   * Same lazy switch as the other image builders: seed the builder with the current value or the
   * default, then clear the plain field.
   */
  public SingleFieldBuilderV3
      getThirdImageBuilder() {
    if (thirdImageBuilder == null) {
      Image initial = thirdImage == null
          ? Image.DEFAULT_INSTANCE : thirdImage;
      thirdImageBuilder = new SingleFieldBuilderV3(
              initial, getParentForChildren(), isClean());
      thirdImage = null;
    }
    return thirdImageBuilder;
  }

  public Image thirdImage;

  public SingleFieldBuilderV3 fourthImageBuilder;

  /**
   * Same lazy switch for the fourth image.
   */
  public SingleFieldBuilderV3
      getFourthImageBuilder() {
    if (fourthImageBuilder == null) {
      Image initial = fourthImage == null
          ? Image.DEFAULT_INSTANCE : fourthImage;
      fourthImageBuilder = new SingleFieldBuilderV3(
              initial, getParentForChildren(), isClean());
      fourthImage = null;
    }
    return fourthImageBuilder;
  }

  public Image fourthImage;

  /**
   * Same lazy switch for the first image.
   */
  public SingleFieldBuilderV3
      getFirstImageBuilder() {
    if (firstImageBuilder == null) {
      Image initial = firstImage == null
          ? Image.DEFAULT_INSTANCE : firstImage;
      firstImageBuilder = new SingleFieldBuilderV3(
              initial, getParentForChildren(), isClean());
      firstImage = null;
    }
    return firstImageBuilder;
  }

  public final SketchInpaintBuilder setFirstImage(Image value) {
    if (firstImageBuilder == null) {
      value.getClass();
      firstImage = value;
    } else {
      firstImageBuilder.setMessage(value);
    }
    bitField0 |= 0x00000001;
    onChanged();
    return this;
  }

  public final SketchInpaintBuilder setSecondImage(Image value) {
    if (secondImageBuilder == null) {
      value.getClass();
      secondImage = value;
    } else {
      secondImageBuilder.setMessage(value);
    }
    bitField0 |= 0x00000002;
    onChanged();
    return this;
  }

  public final SketchInpaintBuilder setThirdImage(Image value) {
    if (thirdImageBuilder == null) {
      value.getClass();
      thirdImage = value;
    } else {
      thirdImageBuilder.setMessage(value);
    }
    bitField0 |= 0x00000004;
    onChanged();
    return this;
  }

  public final SketchInpaintBuilder setFourthImage(Image value) {
    if (fourthImageBuilder == null) {
      value.getClass();
      fourthImage = value;
    } else {
      fourthImageBuilder.setMessage(value);
    }
    bitField0 |= 0x00000008;
    onChanged();
    return this;
  }

  public final SketchInpaintBuilder setSample(int value) {
    intValue = value;
    bitField0 |= 0x00000020;
    onChanged();
    return this;
  }

  public final SketchInpaintBuilder setDetailLevel(DetailLevel value) {
    detailLevel = value.getNumber();
    bitField0 |= 0x00000040;
    onChanged();
    return this;
  }

  // Rethrows checked exceptions without declaring them.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
