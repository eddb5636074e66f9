package app.vision.data;

import app.proto.MessageParser;

import com.google.protobuf.*;
import com.samsung.scs.vision.Image;


/**
 * Message with five optional images, an optional int and detailLevel. Images and intValue track
 * presence through bitField0.
 */
public final class SketchInpaint extends GeneratedMessageV3 {
  @Override
  public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
    GeneratedMessageV3.FieldAccessorTable table = RequestDescriptors.sketchInpaintFieldAccessor;
    table.ensureFieldAccessorsInitialized(SketchInpaint.class, SketchInpaintBuilder.class);
    return table;
  }

  public Image firstImage;
  public int bitField0;

  /**
   * Presence bits: images 1 to 5 use 0x1 to 0x10, and intValue uses 0x20.
   */
  public boolean hasFirstImage() {return ((bitField0 & 0x00000001) != 0);}

  public byte initialized;
  public SketchInpaint() {}

  @Override
  public final SketchInpaintBuilder toBuilder() {
    SketchInpaintBuilder result;
    // The default instance gets an empty builder. Any other instance gets a builder with its own
    // fields merged in.
    if (this==DEFAULT_INSTANCE)
      result = new SketchInpaintBuilder();
    else
    {result = new SketchInpaintBuilder();result.mergeFromMessage(this);}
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
  public final void writeTo(CodedOutputStream output) throws java.io.IOException {
    if (((bitField0 & 0x00000001) != 0)) {
      output.writeMessage(1, getFirstImage());
    }
    if (((bitField0 & 0x00000002) != 0)) {
      output.writeMessage(2, getSecondImage());
    }
    if (((bitField0 & 0x00000004) != 0)) {
      output.writeMessage(3, getThirdImage());
    }
    if (((bitField0 & 0x00000008) != 0)) {
      output.writeMessage(4, getFourthImage());
    }
    if ((bitField0 & 0x00000020) != 0) {
      output.writeInt32(5, intValue);
    }
    // detailLevel has no presence bit. It is written only when it differs from the number of
    // IN_DETAIL.
    if (detailLevel != DetailLevel.IN_DETAIL.getNumber()) {
      output.writeInt32(6, detailLevel);
    }
    if (((bitField0 & 0x00000010) != 0)) {
      output.writeMessage(7, getFifthImage());
    }
    // Unknown fields are written last.
    this.unknownFields.writeTo(output);
  }

  public static final SketchInpaint DEFAULT_INSTANCE;
  public static final app.proto.MessageParser PARSER;
  static {
    SketchInpaint defaultInstance = new SketchInpaint();
    defaultInstance.intValue = 0;
    defaultInstance.initialized = -1;
    defaultInstance.detailLevel = 0;
    DEFAULT_INSTANCE = defaultInstance;
    PARSER = new app.proto.MessageParser(14);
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
  public final boolean isInitialized() {
    byte isInitialized = initialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    initialized = 1;
    return true;
  }

  @Override
  public final Message getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public final int getSerializedSize() {
    // this.memoizedSize caches the serialized size, and -1 means it has not been computed yet. This method must
    // count exactly the fields that writeTo writes.
    int size = this.memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0 & 0x00000001) != 0)) {
      size += CodedOutputStream.computeMessageSize(1, getFirstImage());
    }
    if (((bitField0 & 0x00000002) != 0)) {
      size += CodedOutputStream.computeMessageSize(2, getSecondImage());
    }
    if (((bitField0 & 0x00000004) != 0)) {
      size += CodedOutputStream.computeMessageSize(3, getThirdImage());
    }
    if (((bitField0 & 0x00000008) != 0)) {
      size += CodedOutputStream.computeMessageSize(4, getFourthImage());
    }
    if ((bitField0 & 0x00000020) != 0) {
      size += CodedOutputStream.computeInt32Size(5, intValue);
    }
    if (detailLevel != DetailLevel.IN_DETAIL.getNumber()) {
      size += CodedOutputStream.computeEnumSize(6, detailLevel);
    }
    if (((bitField0 & 0x00000010) != 0)) {
      size += CodedOutputStream.computeMessageSize(7, getFifthImage());
    }
    size += this.unknownFields.getSerializedSize();
    this.memoizedSize = size;
    return size;
  }

  @Override
  public final MessageParser getParserForType() {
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
  public final Message.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
    SketchInpaintBuilder builder = new SketchInpaintBuilder(parent);
    builder.detailLevel = 0;
    return builder;
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof SketchInpaint)) {
      return super.equals(obj);
    }
    SketchInpaint other = (SketchInpaint) obj;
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
    if (!this.unknownFields.equals(other.getUnknownFields())) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // Zero means nothing is cached, so a hash that happens to compute to 0 is recomputed on every
    // call.
    int cached = this.memoizedHashCode;
    if (cached != 0) {
      return cached;
    }
    // Each present field mixes in its field number and then its value.
    int hash = RequestDescriptors.sketchInpaintDescriptor.hashCode() + 779;
    if (hasFirstImage()) {
      hash = (((hash) * 37) + 1) * 53 + getFirstImage().hashCode();
    }
    if (hasSecondImage()) {
      hash = (((hash) * 37) + 2) * 53 + getSecondImage().hashCode();
    }
    if (hasThirdImage()) {
      hash = (((hash) * 37) + 3) * 53 + getThirdImage().hashCode();
    }
    if (hasFourthImage()) {
      hash = (((hash) * 37) + 4) * 53 + getFourthImage().hashCode();
    }
    if (hasFifthImage()) {
      // The fifth image is mixed in with its wire field number, 7.
      hash = (((hash) * 37) + 7) * 53 + getFifthImage().hashCode();
    }
    // intValue is mixed in only when it is present, under field 5. detailLevel is always mixed in,
    // under field 6.
    int mixed = (((hasIntValue() ? (((hash) * 37) + 5) * 53 + intValue : hash) * 37 + 6) * 53 + detailLevel) * 29;
    return this.memoizedHashCode = this.unknownFields.hashCode() + mixed;
  }

  @Override
  public final SketchInpaintBuilder newBuilderForType() {
    return DEFAULT_INSTANCE.toBuilder();
  }


  public SketchInpaint(GeneratedMessageV3.Builder builder) {
    super(builder);
    initialized = -1;
  }

  public static SketchInpaintBuilder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
}
