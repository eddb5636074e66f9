/*
 * Immutable protobuf message carrying one int32 field, numbered 1. IntValueBuilder produces
 * instances in buildPartial, and toBuilder goes the other way by merging a message into a fresh
 * builder. Serialized size, hash and initialization results are cached per instance, so each is
 * computed at most once. The static block creates a shared DEFAULT_INSTANCE holding 0 and the
 * PARSER.
 */
package app.proto;

import com.google.protobuf.*;


/**
 * Message with a single int field, ModelType (number 1); 0 is the default and is never written.
 */
public final class IntValue extends GeneratedMessageV3 {

  public int modelType_;
  /**
   * Initialization cache: -1 means not yet checked and 1 means checked and true; isInitialized
   * reads it first and stores 1 after its check.
   */
  public byte memoizedIsInitialized;

  public IntValue() {
  }

  @Override
  public final IntValueBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
    return new IntValueBuilder(parent);
  }

  @Override
  public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
    GeneratedMessageV3.FieldAccessorTable table = ScsConfigProto.MODEL_TYPE_FIELD_ACCESSOR_TABLE;
    table.ensureFieldAccessorsInitialized(IntValue.class, IntValueBuilder.class);
    return table;
  }

  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public final void writeTo(CodedOutputStream output) throws java.io.IOException {
    // For value 5 the output is tag byte 8 (field 1 shifted left 3, wire type 0) followed by the
    // varint 5, so a message holding 0 with no unknown fields writes nothing.
    if (modelType_ != 0) {
      output.writeInt32(1, modelType_);
    }
    unknownFields.writeTo(output);
  }

  @Override
  public final int getSerializedSize() {
    int size = memoizedSize;
    // A memoizedSize of -1 means not yet computed. For value 5 the result is 2: one tag byte plus
    // one varint byte. A negative value costs 11, because int32 negatives are sign-extended to ten
    // varint bytes.
    if (size != -1) return size;

    size = 0;
    if (modelType_ != 0) {
      size += CodedOutputStream.computeInt32Size(1, modelType_);
    }
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public final boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof IntValue)) {
      // Anything that is not an IntValue goes to the base class comparison.
      return super.equals(obj);
    }
    IntValue other = (IntValue) obj;

    if (modelType_
        != other.modelType_) return false;
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @Override
  public final int hashCode() {
    // Zero doubles as the not-yet-computed marker, so a hash that works out to 0 is recomputed on
    // each call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    hash = (19 * hash) + ScsConfigProto.MODEL_TYPE_DESCRIPTOR.hashCode();
    hash = (37 * hash) + MODEL_TYPE_FIELD_NUMBER;
    hash = (53 * hash) + modelType_;
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  @Override
  public final MessageParser getParserForType() {
    return PARSER;
  }

  @Override
  public final Message getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

    static {
        // The default instance holds 0, and its initialization cache starts at -1.
        IntValue instance = new IntValue();
        instance.modelType_ = 0;
        instance.memoizedIsInitialized = -1;
        DEFAULT_INSTANCE = instance;
        PARSER = new MessageParser(1);
  }

  static final int MODEL_TYPE_FIELD_NUMBER = 1;
  public static final IntValue DEFAULT_INSTANCE;
  public static final MessageParser PARSER;

  @Override
  public final IntValueBuilder newBuilderForType() {
    return DEFAULT_INSTANCE.toBuilder();
  }

  /**
   * The default instance gives an empty builder; any other message is merged into a new one.
   */
  @Override
  public final IntValueBuilder toBuilder() {
    IntValue defaultInstance = DEFAULT_INSTANCE;
    IntValueBuilder builder;
    if (this == defaultInstance) {
      builder = new IntValueBuilder(null);
    } else {
      builder = new IntValueBuilder(null);
      builder.mergeFrom(this);
    }
    return builder;
  }

  public IntValue(
        GeneratedMessageV3.Builder builder) {
    super(builder);
  }
}
