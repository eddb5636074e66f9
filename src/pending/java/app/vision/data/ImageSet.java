package app.vision.data;

import com.google.protobuf.GeneratedMessageV3;
import com.samsung.scs.vision.Image;

import w2.P1_2;
import w2.l1_2;
import w2.w1_2;

/**
 * Message with five optional images, an optional int and detailLevel. Images and intValue track
 * presence through bitField0.
 */
public final class ImageSet extends GeneratedMessageV3 {
  @Override
  public final w1_2 B() {
    w1_2 table = RequestDescriptors.sketchInpaintFieldAccessor;
    table.c(ImageSet.class, ImageSetBuilder.class);
    return table;
  }

  public Image firstImage;
  public int bitField0;

  /**
   * Presence bits: images 1 to 5 use 0x1 to 0x10, and intValue uses 0x20.
   */
  public boolean hasFirstImage() {return ((bitField0 & 0x00000001) != 0);}

  public byte initialized;
  public ImageSet() {}

  @Override
  public final ImageSetBuilder e(
          ) {
    ImageSetBuilder result;
    // The default instance gets an empty builder. Any other instance gets a builder with its own
    // fields merged in.
    if (this==DEFAULT_INSTANCE)
      result = new ImageSetBuilder();
    else
    {result = new ImageSetBuilder();result.mergeFromMessage(this);}
    return result;
  }

  public Image secondImage;

  public boolean hasSecondImage() {
    return ((bitField0 & 0x00000002) != 0);
  }

  /**
   * Fields are written in ascending field number, so the fifth image, which is field 7, comes
   * after the scalar fields 5 and 6.
   */
  @Override
  public final void l(
      w2.s_2 output) {
    if (((bitField0 & 0x00000001) != 0)) {
      output.V(1, getFirstImage());
    }
    if (((bitField0 & 0x00000002) != 0)) {
      output.V(2, getSecondImage());
    }
    if (((bitField0 & 0x00000004) != 0)) {
      output.V(3, getThirdImage());
    }
    if (((bitField0 & 0x00000008) != 0)) {
      output.V(4, getFourthImage());
    }
    if ((bitField0 & 0x00000020) != 0) {
      output.T(5, intValue);
    }
    // detailLevel has no presence bit. It is written only when it differs from the number of
    // IN_DETAIL.
    if (detailLevel != DetailLevel.IN_DETAIL.a()) {
      output.T(6, detailLevel);
    }
    if (((bitField0 & 0x00000010) != 0)) {
      output.V(7, getFifthImage());
    }
    // Unknown fields are written last.
    g.l(output);
  }

  public static final ImageSet DEFAULT_INSTANCE;
  public static final parsers.ProtoParser PARSER;
  static {
    ImageSet defaultInstance = new ImageSet();
    defaultInstance.intValue = 0;
    defaultInstance.initialized = -1;
    defaultInstance.detailLevel = 0;
    DEFAULT_INSTANCE = defaultInstance;
    PARSER = new parsers.ProtoParser(14);
  }

  /**
   * Getters never return null. An unset image reads as Image.DEFAULT_INSTANCE.
   */
  public Image getFirstImage() {
    return firstImage == null ? Image.DEFAULT_INSTANCE : firstImage;
  }

  public int detailLevel;

  public boolean hasThirdImage() {
    return ((bitField0 & 0x00000004) != 0);
  }

  public int intValue;

  public Image thirdImage;

  public boolean hasFourthImage() {
    return ((bitField0 & 0x00000008) != 0);
  }

  public Image getThirdImage() {
    return thirdImage == null ? Image.DEFAULT_INSTANCE : thirdImage;
  }

  public Image fourthImage;
  public Image fifthImage;

  /**
   * Cached result: 1 means true, 0 means false and -1 means not yet computed. No field is checked,
   * so -1 becomes 1.
   */
  @Override
  public final boolean a() {
    byte isInitialized = initialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    initialized = 1;
    return true;
  }

  @Override
  public final w2.c_2 b() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public final int d() {
    // f_2 caches the serialized size, and -1 means it has not been computed yet. This method must
    // count exactly the fields that l writes.
    int size = f_2;
    if (size != -1) return size;

    size = 0;
    if (((bitField0 & 0x00000001) != 0)) {
      size += w2.s_2
        .B(1, getFirstImage());
    }
    if (((bitField0 & 0x00000002) != 0)) {
      size += w2.s_2
        .B(2, getSecondImage());
    }
    if (((bitField0 & 0x00000004) != 0)) {
      size += w2.s_2
        .B(3, getThirdImage());
    }
    if (((bitField0 & 0x00000008) != 0)) {
      size += w2.s_2
        .B(4, getFourthImage());
    }
    if ((bitField0 & 0x00000020) != 0) {
      size += w2.s_2
        .z(5, intValue);
    }
    if (detailLevel != DetailLevel.IN_DETAIL.a()) {
      size += w2.s_2
        .y(6, detailLevel);
    }
    if (((bitField0 & 0x00000010) != 0)) {
      size += w2.s_2
        .B(7, getFifthImage());
    }
    size += g.d();
    f_2 = size;
    return size;
  }

  @Override
  public final P1_2 m() {
    return PARSER;
  }

  public Image getFifthImage() {
    return fifthImage == null ? Image.DEFAULT_INSTANCE : fifthImage;
  }

  public boolean hasIntValue() {
    return ((bitField0 & 0x00000020) != 0);
  }

  public Image getSecondImage() {
    return secondImage == null ? Image.DEFAULT_INSTANCE : secondImage;
  }

  public Image getFourthImage() {
    return fourthImage == null ? Image.DEFAULT_INSTANCE : fourthImage;
  }

  public boolean hasFifthImage() {
    return ((bitField0 & 0x00000010) != 0);
  }

  @Override
  public final w2.a_2 E(g0.d_2 parent) {
    ImageSetBuilder builder = new ImageSetBuilder(parent);
    builder.detailLevel = 0;
    return builder;
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof ImageSet)) {
      return super.equals(obj);
    }
    ImageSet other = (ImageSet) obj;
    if (hasFirstImage() != other.hasFirstImage()) {
      return false;
    }
    if (hasFirstImage() && !getFirstImage().equals(other.getFirstImage())) {
      return false;
    }
    if (hasSecondImage() != other.hasSecondImage()) {
      return false;
    }
    if (hasSecondImage() && !getSecondImage().equals(other.getSecondImage())) {
      return false;
    }
    if (hasThirdImage() != other.hasThirdImage()) {
      return false;
    }
    if (hasThirdImage() && !getThirdImage().equals(other.getThirdImage())) {
      return false;
    }
    if (hasFourthImage() != other.hasFourthImage()) {
      return false;
    }
    if (hasFourthImage() && !getFourthImage().equals(other.getFourthImage())) {
      return false;
    }
    if (hasFifthImage() != other.hasFifthImage()) {
      return false;
    }
    if (hasFifthImage() && !getFifthImage().equals(other.getFifthImage())) {
      return false;
    }
    if (hasIntValue() != other.hasIntValue()) {
      return false;
    }
    if (hasIntValue() && intValue != other.intValue) {
      return false;
    }
    // detailLevel is compared by value, with no presence check, matching the way it is serialized.
    if (detailLevel != other.detailLevel) {
      return false;
    }
    if (!g.equals(other.g)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // Zero means nothing is cached, so a hash that happens to compute to 0 is recomputed on every
    // call.
    int cached = e;
    if (cached != 0) {
      return cached;
    }
    // Each present field mixes in its field number and then its value.
    int hash = RequestDescriptors.sketchInpaintDescriptor.hashCode() + 779;
    if (hasFirstImage()) {
      hash = androidx.emoji2.text.n.g(hash, 37, 1, 53) + getFirstImage().hashCode();
    }
    if (hasSecondImage()) {
      hash = androidx.emoji2.text.n.g(hash, 37, 2, 53) + getSecondImage().hashCode();
    }
    if (hasThirdImage()) {
      hash = androidx.emoji2.text.n.g(hash, 37, 3, 53) + getThirdImage().hashCode();
    }
    if (hasFourthImage()) {
      hash = androidx.emoji2.text.n.g(hash, 37, 4, 53) + getFourthImage().hashCode();
    }
    if (hasFifthImage()) {
      // The fifth image is mixed in with its wire field number, 7.
      hash = androidx.emoji2.text.n.g(hash, 37, 7, 53) + getFifthImage().hashCode();
    }
    // intValue is mixed in only when it is present, under field 5. detailLevel is always mixed in,
    // under field 6.
    int mixed = (androidx.emoji2.text.n.g(hasIntValue() ? androidx.emoji2.text.n.g(hash, 37, 5, 53) + intValue : hash, 37, 6, 53) + detailLevel) * 29;
    return this.e = g.hashCode() + mixed;
  }

  @Override
  public final w2.a_2 s() {
    return DEFAULT_INSTANCE.e();
  }

  @Override
  public final w2.a_2 u_4() {
    return e();
  }

  public ImageSet(l1_2 builder) {
    super(builder);
  }
}
