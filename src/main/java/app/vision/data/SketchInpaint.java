/*
 * Holds up to five Image fields, a sample count and a detail-level type, with serialization,
 * equality and hashing that all follow the same presence rules. The images and the count are
 * present only when their bit in bitField0 is set. type_ has no bit and counts as present whenever
 * it differs from the number of IN_DETAIL for writing, and always for equality and hashing.
 * writeTo and getSerializedSize must agree field for field, and getSerializedSize and hashCode
 * cache their results in memoizedSize and memoizedHashCode. Instances come from
 * SketchInpaintBuilder.buildPartial(), and toBuilder() goes back the other way.
 */
package app.vision.data;

import app.proto.MessageParser;

import com.google.protobuf.*;
import com.samsung.scs.vision.Image;


/**
 * Message with five optional images (sketch, base, mask, assistance sketch, safety full), an optional
 * sample count and a type. Images and sampleCount_ track presence through bitField0.
 */
public final class SketchInpaint extends GeneratedMessageV3 {
  @Override
  public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
    // The accessor table is bound to this class and SketchInpaintBuilder on first use, which the
    // reflective field access relies on.
    GeneratedMessageV3.FieldAccessorTable table = RequestDescriptors.sketchInpaintFieldAccessor;
    table.ensureFieldAccessorsInitialized(SketchInpaint.class, SketchInpaintBuilder.class);
    return table;
  }

  /**
   * May be null. getSketchImage() substitutes the default, and the value counts only while bit 0x1
   * is set.
   */
  public Image sketchImage_;
  /**
   * Written in this code only by SketchInpaintBuilder.buildPartial(), which ORs in the builder's
   * image and count bits.
   */
  public int bitField0;

  /**
   * Presence bits: images 1 to 5 use 0x1 to 0x10, and sampleCount_ uses 0x20.
   */
  public boolean hasSketchImage() {return ((bitField0 & 0x00000001) != 0);}

  /**
   * Set to -1 (not yet computed) by the static initializer and by the builder constructor.
   */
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

  public Image baseImage_;

  public boolean hasBaseImage() {
    return ((bitField0 & 0x00000002) != 0);
  }

  /**
   * Fields are written in ascending field number, so the safety full image, which is field 7, comes
   * after the scalar fields 5 and 6.
   */
  @Override
  public final void writeTo(CodedOutputStream output) throws java.io.IOException {
    // Only the presence bit decides whether an image is written. The getter supplies the default
    // image if the field itself is null.
    if (((bitField0 & 0x00000001) != 0)) {
      output.writeMessage(1, getSketchImage());
    }
    if (((bitField0 & 0x00000002) != 0)) {
      output.writeMessage(2, getBaseImage());
    }
    if (((bitField0 & 0x00000004) != 0)) {
      output.writeMessage(3, getMaskImage());
    }
    if (((bitField0 & 0x00000008) != 0)) {
      output.writeMessage(4, getAssistanceSketchImage());
    }
    if ((bitField0 & 0x00000020) != 0) {
      // writeInt32 encodes a negative count as a ten-byte varint, and computeInt32Size counts it
      // the same way.
      output.writeInt32(5, sampleCount_);
    }
    // type_ has no presence bit. It is written only when it differs from the number of
    // IN_DETAIL.
    if (type_ != DetailLevel.IN_DETAIL.getNumber()) {
      // Written with writeInt32 while getSerializedSize counts it with computeEnumSize. Both use
      // the signed varint size, so the two stay in step.
      output.writeInt32(6, type_);
    }
    if (((bitField0 & 0x00000010) != 0)) {
      output.writeMessage(7, getSafetyFullImage());
    }
    // Unknown fields are written last.
    this.unknownFields.writeTo(output);
  }

  public static final SketchInpaint DEFAULT_INSTANCE;
  public static final app.proto.MessageParser PARSER;
  static {
    // Built with the no-argument constructor, so every image is null and bitField0 is 0. toBuilder
    // and the builder's mergeFromMessage recognize this instance by identity.
    SketchInpaint defaultInstance = new SketchInpaint();
    defaultInstance.sampleCount_ = 0;
    defaultInstance.initialized = -1;
    defaultInstance.type_ = 0;
    DEFAULT_INSTANCE = defaultInstance;
    PARSER = new app.proto.MessageParser(14);
  }

  /**
   * Getters never return null. An unset image reads as Image.DEFAULT_INSTANCE.
   */
  public Image getSketchImage() {
    return sketchImage_ == null ? Image.DEFAULT_INSTANCE : sketchImage_;
  }

  public int type_;

  public boolean hasMaskImage() {
    return ((bitField0 & 0x00000004) != 0);
  }

  public int sampleCount_;

  public Image maskImage_;

  public boolean hasAssistanceSketchImage() {
    return ((bitField0 & 0x00000008) != 0);
  }

  public Image getMaskImage() {
    return maskImage_ == null ? Image.DEFAULT_INSTANCE : maskImage_;
  }

  public Image assistanceSketchImage_;
  public Image safetyFullImage_;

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

    // For example, with only sampleCount_ = 3 present and type_ equal to the number of IN_DETAIL,
    // the size is 1 tag byte plus 1 value byte, so 2, plus the unknown fields.
    size = 0;
    if (((bitField0 & 0x00000001) != 0)) {
      size += CodedOutputStream.computeMessageSize(1, getSketchImage());
    }
    if (((bitField0 & 0x00000002) != 0)) {
      size += CodedOutputStream.computeMessageSize(2, getBaseImage());
    }
    if (((bitField0 & 0x00000004) != 0)) {
      size += CodedOutputStream.computeMessageSize(3, getMaskImage());
    }
    if (((bitField0 & 0x00000008) != 0)) {
      size += CodedOutputStream.computeMessageSize(4, getAssistanceSketchImage());
    }
    if ((bitField0 & 0x00000020) != 0) {
      size += CodedOutputStream.computeInt32Size(5, sampleCount_);
    }
    if (type_ != DetailLevel.IN_DETAIL.getNumber()) {
      size += CodedOutputStream.computeEnumSize(6, type_);
    }
    if (((bitField0 & 0x00000010) != 0)) {
      size += CodedOutputStream.computeMessageSize(7, getSafetyFullImage());
    }
    size += this.unknownFields.getSerializedSize();
    this.memoizedSize = size;
    return size;
  }

  @Override
  public final MessageParser getParserForType() {
    return PARSER;
  }

  public Image getSafetyFullImage() {
    return safetyFullImage_ == null ? Image.DEFAULT_INSTANCE : safetyFullImage_;
  }

  public boolean hasSampleCount() {
    return ((bitField0 & 0x00000020) != 0);
  }

  public Image getBaseImage() {
    return baseImage_ == null ? Image.DEFAULT_INSTANCE : baseImage_;
  }

  public Image getAssistanceSketchImage() {
    return assistanceSketchImage_ == null ? Image.DEFAULT_INSTANCE : assistanceSketchImage_;
  }

  public boolean hasSafetyFullImage() {
    return ((bitField0 & 0x00000010) != 0);
  }

  @Override
  public final Message.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
    SketchInpaintBuilder builder = new SketchInpaintBuilder(parent);
    // Builders created for a parent get type_ 0 explicitly, the same starting type as the
    // no-argument builder constructor.
    builder.type_ = 0;
    return builder;
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    // An object of another type is left to the base class's comparison.
    if (!(obj instanceof SketchInpaint)) {
      return super.equals(obj);
    }
    SketchInpaint other = (SketchInpaint) obj;
    // Each image and the count are compared on presence first and on value only when present. Two
    // messages that both lack a field are therefore equal there, whatever their stored fields
    // hold.
    if (hasSketchImage() != other.hasSketchImage()) {
      return false;
    }
    if (hasSketchImage() && !getSketchImage().equals(other.getSketchImage())) {
      return false;
    }
    if (hasBaseImage() != other.hasBaseImage()) {
      return false;
    }
    if (hasBaseImage() && !getBaseImage().equals(other.getBaseImage())) {
      return false;
    }
    if (hasMaskImage() != other.hasMaskImage()) {
      return false;
    }
    if (hasMaskImage() && !getMaskImage().equals(other.getMaskImage())) {
      return false;
    }
    if (hasAssistanceSketchImage() != other.hasAssistanceSketchImage()) {
      return false;
    }
    if (hasAssistanceSketchImage() && !getAssistanceSketchImage().equals(other.getAssistanceSketchImage())) {
      return false;
    }
    if (hasSafetyFullImage() != other.hasSafetyFullImage()) {
      return false;
    }
    if (hasSafetyFullImage() && !getSafetyFullImage().equals(other.getSafetyFullImage())) {
      return false;
    }
    if (hasSampleCount() != other.hasSampleCount()) {
      return false;
    }
    if (hasSampleCount() && sampleCount_ != other.sampleCount_) {
      return false;
    }
    // type_ is compared by value, with no presence check, matching the way it is serialized.
    if (type_ != other.type_) {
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
    if (hasSketchImage()) {
      hash = (((hash) * 37) + 1) * 53 + getSketchImage().hashCode();
    }
    if (hasBaseImage()) {
      hash = (((hash) * 37) + 2) * 53 + getBaseImage().hashCode();
    }
    if (hasMaskImage()) {
      hash = (((hash) * 37) + 3) * 53 + getMaskImage().hashCode();
    }
    if (hasAssistanceSketchImage()) {
      hash = (((hash) * 37) + 4) * 53 + getAssistanceSketchImage().hashCode();
    }
    if (hasSafetyFullImage()) {
      // The safety full image is mixed in with its wire field number, 7.
      hash = (((hash) * 37) + 7) * 53 + getSafetyFullImage().hashCode();
    }
    // sampleCount_ is mixed in only when it is present, under field 5. type_ is always mixed in,
    // under field 6.
    int mixed = (((hasSampleCount() ? (((hash) * 37) + 5) * 53 + sampleCount_ : hash) * 37 + 6) * 53 + type_) * 29;
    return this.memoizedHashCode = this.unknownFields.hashCode() + mixed;
  }

  @Override
  public final SketchInpaintBuilder newBuilderForType() {
    // toBuilder() on the default instance takes its empty-builder branch, so the result starts
    // with no fields set.
    return DEFAULT_INSTANCE.toBuilder();
  }


  public SketchInpaint(GeneratedMessageV3.Builder builder) {
    // The builder goes to the base constructor. buildPartial() fills in the fields afterwards.
    super(builder);
    initialized = -1;
  }

  public static SketchInpaintBuilder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
}
