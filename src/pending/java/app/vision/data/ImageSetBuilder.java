package app.vision.data;

import com.samsung.scs.vision.Image;

import w2.D1_2;
import w2.K1;
import w2.L1_2;
import w2.N0;
import w2.V0_2;
import w2.f2_2;
import w2.i1_2;
import w2.l1_2;
import w2.m1_2;
import w2.w1_2;

/**
 * Builder for ImageSet. It holds five optional Image fields, intValue and detailLevel, each with a
 * bit in bitField0: the images use 0x1 through 0x10 in order, intValue 0x20 and detailLevel 0x40.
 */
public final class ImageSetBuilder extends l1_2 {
  public int bitField0;

  /**
   * For each image, a non-null xImageBuilder takes over from the plain xImage field, which is then
   * kept null.
   */
  public W1.g_2 firstImageBuilder;
  public Image firstImage;
  @Override
  public final w1_2 L() {
    w1_2 table = RequestDescriptors.sketchInpaintFieldAccessor;
    table.c(ImageSet.class, ImageSetBuilder.class);
    return table;
  }

  public W1.g_2 fifthImageBuilder;

  /**
   * Creates the nested builder on first use, seeded with the current image or with the default
   * when unset. The plain field is then cleared so that only one holder is live.
   */
  public W1.g_2
      getFifthImageBuilder() {
    if (fifthImageBuilder == null) {
      Image initial = fifthImage == null
          ? Image.DEFAULT_INSTANCE : fifthImage;
      fifthImageBuilder = new W1.g_2(
              initial, K(), g);
      fifthImage = null;
    }
    return fifthImageBuilder;
  }
  public Image fifthImage;

  public Image secondImage;
  public W1.g_2 secondImageBuilder;

  public W1.g_2
      getSecondImageBuilder() {
    if (secondImageBuilder == null) {
      Image initial = secondImage == null
          ? Image.DEFAULT_INSTANCE : secondImage;
      secondImageBuilder = new W1.g_2(
              initial, K(), g);
      secondImage = null;
    }
    return secondImageBuilder;
  }

  public int intValue;

  public int detailLevel;

  public ImageSetBuilder() {
    super(null);
    detailLevel = 0;
    // Reading the default instance makes sure its class is initialized.
    ImageSet defaultInstance = ImageSet.DEFAULT_INSTANCE;
  }

  public ImageSetBuilder(
          m1_2 parent) {
    super(parent);
  }

  @Override
  public final w2.a_2 G(f2_2 unknownFields) {
    this.h = unknownFields;
    P();
    return this;
  }

  @Override
  public final N0 j() {
    return RequestDescriptors.sketchInpaintDescriptor;
  }

  @Override
  public final ImageSet p() {
    ImageSet result = new ImageSet(this);
    // Scalar fields start at zero, so any field whose bit is unset reads as zero in the result.
    result.intValue = 0;
    result.detailLevel = 0;
    result.initialized = -1;
    int from_bitField0_ = bitField0;
    if (from_bitField0_ != 0) {
      int to_bitField0_ = 0;
      if ((from_bitField0_ & 0x00000001) != 0) {
        result.firstImage = firstImageBuilder == null
          ? firstImage : (Image) firstImageBuilder.f();
        to_bitField0_ |= 0x00000001;
      }
      if ((from_bitField0_ & 0x00000002) != 0) {
        result.secondImage = secondImageBuilder == null
          ? secondImage : (Image) secondImageBuilder.f();
        to_bitField0_ |= 0x00000002;
      }
      if ((from_bitField0_ & 0x00000004) != 0) {
        result.thirdImage = thirdImageBuilder == null
          ? thirdImage : (Image) thirdImageBuilder.f();
        to_bitField0_ |= 0x00000004;
      }
      if ((from_bitField0_ & 0x00000008) != 0) {
        result.fourthImage = fourthImageBuilder == null
          ? fourthImage : (Image) fourthImageBuilder.f();
        to_bitField0_ |= 0x00000008;
      }
      // The fifth image uses bit 0x10 even though it is field 7 on the wire. Bits follow the order
      // of the fields here, not their numbers.
      if ((from_bitField0_ & 0x00000010) != 0) {
        result.fifthImage = fifthImageBuilder == null
          ? fifthImage : (Image) fifthImageBuilder.f();
        to_bitField0_ |= 0x00000010;
      }
      if ((from_bitField0_ & 0x00000020) != 0) {
        result.intValue = intValue;
        to_bitField0_ |= 0x00000020;
      }
      // ImageSet decides whether to write detailLevel from its value alone, so no result bit is
      // set for it.
      if ((from_bitField0_ & 0x00000040) != 0) {
        result.detailLevel = detailLevel;
      }
      result.bitField0 |= to_bitField0_;
    }
    O();
    return result;
  }

  @Override
  public final w2.a_2 B(f2_2 unknownFields) {
    M(unknownFields);
    return this;
  }

  @Override
  public final L1_2 build() {
    ImageSet result = p();
    if (!result.a()) {
      throw w2.a_2.D(result);
    }
    return result;
  }

  @Override
  public final w2.c_2 b() {
    return ImageSet.DEFAULT_INSTANCE;
  }

  @Override
  public final boolean a() {
    return true;
  }

  public void mergeFromStream(
      w2.p_2 input,
      i1_2 extensionRegistry) {
    try {
      // A null registry fails here with NullPointerException, before any input is read.
      extensionRegistry.getClass();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.z();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Each tag is (fieldNumber << 3) | wireType. Tags 10, 18, 26 and 34 are fields 1 to 4,
            // and 58 is field 7, all length-delimited.
            case 10: {
              input.r(
                  getFirstImageBuilder().g(),
                  extensionRegistry);
              bitField0 |= 0x00000001;
              break;
            } // case 10
            case 18: {
              input.r(
                  getSecondImageBuilder().g(),
                  extensionRegistry);
              bitField0 |= 0x00000002;
              break;
            } // case 18
            case 26: {
              input.r(
                  getThirdImageBuilder().g(),
                  extensionRegistry);
              bitField0 |= 0x00000004;
              break;
            } // case 26
            case 34: {
              input.r(
                  getFourthImageBuilder().g(),
                  extensionRegistry);
              bitField0 |= 0x00000008;
              break;
            } // case 34
            // Tags 40 and 48 are fields 5 and 6 with the varint wire type.
            case 40: {
              intValue = input.o();
              bitField0 |= 0x00000020;
              break;
            } // case 40
            case 48: {
              detailLevel = input.j();
              bitField0 |= 0x00000040;
              break;
            } // case 48
            case 58: {
              input.r(
                  getFifthImageBuilder().g(),
                  extensionRegistry);
              bitField0 |= 0x00000010;
              break;
            } // case 58
            // Other tags go to the unknown-field set. A false return ends the loop the same way
            // tag 0 does.
            default: {
              if (!v().s(tag, input)) {
                done = true;
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (D1_2 e) {
        throw e.e();
      } finally {
        // Runs on failure as well, so state that was partly merged is still marked changed.
        P();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public final K1 i(
      w2.p_2 input,
      i1_2 extensionRegistry)
      {
    mergeFromStream(input, extensionRegistry);
    return this;
  }

  /**
   * Merges another ImageSet into this builder. The shared default instance is skipped by identity.
   * Each image is merged into an existing non-default value, or replaces it otherwise. Scalars
   * overwrite.
   */
  public void mergeFromMessage(ImageSet from) {
    if (from == ImageSet.DEFAULT_INSTANCE) return;
    if (from.hasFirstImage()) {
      Image image = from.getFirstImage();
      if (firstImageBuilder == null) {
        // An image that is set and is not the default gets a nested builder, so the two images are
        // combined rather than one replacing the other.
        if (((bitField0 & 0x00000001) != 0) &&
            firstImage != null
            && firstImage != Image.DEFAULT_INSTANCE) {
          bitField0 |= 0x00000001;
          P();
          ((ImageBuilder) getFirstImageBuilder().g()).mergeFromMessage(image);
        } else {
          firstImage = image;
        }
      } else {
        firstImageBuilder.j(image);
      }
      if (firstImage != null) {
        bitField0 |= 0x00000001;
        P();
      }
    }
    if (from.hasSecondImage()) {
      Image image = from.getSecondImage();
      if (secondImageBuilder == null) {
        if (((bitField0 & 0x00000002) != 0) &&
            secondImage != null
            && secondImage != Image.DEFAULT_INSTANCE) {
          bitField0 |= 0x00000002;
          P();
          ((ImageBuilder) getSecondImageBuilder().g()).mergeFromMessage(image);
        } else {
          secondImage = image;
        }
      } else {
        secondImageBuilder.j(image);
      }
      if (secondImage != null) {
        bitField0 |= 0x00000002;
        P();
      }
    }
    if (from.hasThirdImage()) {
      Image image = from.getThirdImage();
      if (thirdImageBuilder == null) {
        if (((bitField0 & 0x00000004) != 0) &&
            thirdImage != null
            && thirdImage != Image.DEFAULT_INSTANCE) {
          bitField0 |= 0x00000004;
          P();
          ((ImageBuilder) getThirdImageBuilder().g()).mergeFromMessage(image);
        } else {
          thirdImage = image;
        }
      } else {
        thirdImageBuilder.j(image);
      }
      if (thirdImage != null) {
        bitField0 |= 0x00000004;
        P();
      }
    }
    if (from.hasFourthImage()) {
      Image image = from.getFourthImage();
      if (fourthImageBuilder == null) {
        if (((bitField0 & 0x00000008) != 0) &&
            fourthImage != null
            && fourthImage != Image.DEFAULT_INSTANCE) {
          bitField0 |= 0x00000008;
          P();
          ((ImageBuilder) getFourthImageBuilder().g()).mergeFromMessage(image);
        } else {
          fourthImage = image;
        }
      } else {
        fourthImageBuilder.j(image);
      }
      if (fourthImage != null) {
        bitField0 |= 0x00000008;
        P();
      }
    }
    if (from.hasFifthImage()) {
      Image image = from.getFifthImage();
      if (fifthImageBuilder == null) {
        if (((bitField0 & 0x00000010) != 0) &&
            fifthImage != null
            && fifthImage != Image.DEFAULT_INSTANCE) {
          bitField0 |= 0x00000010;
          P();
          ((ImageBuilder) getFifthImageBuilder().g()).mergeFromMessage(image);
        } else {
          fifthImage = image;
        }
      } else {
        fifthImageBuilder.j(image);
      }
      if (fifthImage != null) {
        bitField0 |= 0x00000010;
        P();
      }
    }
    // intValue is copied whenever its presence bit is set, even when the value is zero.
    if (from.hasIntValue()) {
      intValue = from.intValue;
      bitField0 |= 0x00000020;
      P();
    }
    // detailLevel is copied only when it is nonzero, so a zero in the source never clears a value
    // already set here.
    if (from.detailLevel != 0) {
      detailLevel = from.detailLevel;
      bitField0 |= 0x00000040;
      P();
    }
    // Unknown fields from the source are merged after the known ones.
    M(from.g);
    P();
  }

  @Override
  public final w2.a_2 x(w2.c_2 other) {
    if (other instanceof ImageSet) {
      mergeFromMessage((ImageSet) other);
    } else {
      super.x(other);
    }
    return this;
  }

  @Override
  public final w2.a_2 y_3(
      w2.p_2 input,
      i1_2 extensionRegistry)
      {
    mergeFromStream(input, extensionRegistry);
    return this;
  }

  @Override
  public final l1_2 I_3() {
    return (ImageSetBuilder) super.I_3();
  }

  @Override
  public final Object clone() {
    return (ImageSetBuilder) super.I_3();
  }

  @Override
  public final w2.c_2 q() {
    ImageSet result = p();
    if (!result.a()) {
      throw w2.a_2.D(result);
    }
    return result;
  }

  @Override
  public final w2.a_2 z(w2.c_2 other) {
    if (other instanceof ImageSet) {
      mergeFromMessage((ImageSet) other);
    } else {
      super.x(other);
    }
    return this;
  }

  @Override
  public final l1_2 Q_4(
      Object value, V0_2 field) {
    super.Q_4(value, field);
    return this;
  }

  @Override
  public final w2.a_2 o(Object value, V0_2 field) {
    super.H_4(value, field);
    return this;
  }

  @Override
  public final l1_2 H_4(
      Object value, V0_2 field) {
    super.H_4(value, field);
    return this;
  }

  @Override
  public final w2.a_2 E(Object value, V0_2 field) {
    super.Q_4(value, field);
    return this;
  }

  @Override
  public final w2.c_2 r() {
    return p();
  }

  public W1.g_2 thirdImageBuilder;

  /**
   * Same lazy switch as the other image builders: seed the builder with the current value or the
   * default, then clear the plain field.
   */
  public W1.g_2
      getThirdImageBuilder() {
    if (thirdImageBuilder == null) {
      Image initial = thirdImage == null
          ? Image.DEFAULT_INSTANCE : thirdImage;
      thirdImageBuilder = new W1.g_2(
              initial, K(), g);
      thirdImage = null;
    }
    return thirdImageBuilder;
  }

  public Image thirdImage;

  public W1.g_2 fourthImageBuilder;

  /**
   * Same lazy switch for the fourth image.
   */
  public W1.g_2
      getFourthImageBuilder() {
    if (fourthImageBuilder == null) {
      Image initial = fourthImage == null
          ? Image.DEFAULT_INSTANCE : fourthImage;
      fourthImageBuilder = new W1.g_2(
              initial, K(), g);
      fourthImage = null;
    }
    return fourthImageBuilder;
  }

  public Image fourthImage;

  /**
   * Same lazy switch for the first image.
   */
  public W1.g_2
      getFirstImageBuilder() {
    if (firstImageBuilder == null) {
      Image initial = firstImage == null
          ? Image.DEFAULT_INSTANCE : firstImage;
      firstImageBuilder = new W1.g_2(
              initial, K(), g);
      firstImage = null;
    }
    return firstImageBuilder;
  }

  // Rethrows checked exceptions without declaring them.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
