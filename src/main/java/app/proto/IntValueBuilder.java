/*
 * Mutable builder for IntValue that collects the int32 field in three ways: from the wire through
 * parseFromStream, which mergeFrom(CodedInputStream) delegates to; from another message through
 * mergeFrom(Message); or through the reflective setters. buildPartial turns it into an immutable
 * IntValue. bitField0 records whether the value was ever set, and buildPartial copies the value
 * only when that bit is set. Paths that change state report it through onChanged, so a parent
 * builder is notified.
 */
package app.proto;

import com.google.protobuf.*;

/**
 * Bit 0x1 of bitField0 marks modelType_ as set; the unset value is 0.
 */
public final class IntValueBuilder extends GeneratedMessageV3.Builder<IntValueBuilder> {
  public int bitField0;

  public int modelType_;

  @Override
  public final Descriptors.Descriptor getDescriptorForType() {
    return ScsConfigProto.MODEL_TYPE_DESCRIPTOR;
  }

  @Override
  public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
    GeneratedMessageV3.FieldAccessorTable table = ScsConfigProto.MODEL_TYPE_FIELD_ACCESSOR_TABLE;
    table.ensureFieldAccessorsInitialized(IntValue.class, IntValueBuilder.class);
    return table;
  }

  /**
   * Builds without the check; modelType_ is copied only when its bit is set, otherwise it stays 0.
   */
  @Override
  public final IntValue buildPartial() {
    IntValue result = new IntValue(this);
    result.modelType_ = 0;
    result.memoizedIsInitialized = -1;
    int bitField = bitField0;
    // The bit, not the value, decides the copy. A 0 read from the wire sets the bit and is copied,
    // while an untouched builder leaves the result at 0.
    if (bitField != 0 && (bitField & 0x00000001) != 0) {
      result.modelType_ = modelType_;
    }
    onBuilt();
    return result;
  }


  @Override
  public final IntValue build() {
    IntValue result = buildPartial();
    // buildPartial leaves the result's cache at -1, and IntValue.isInitialized turns that into
    // true, so this check never throws for a result of buildPartial.
    if (!result.isInitialized()) throw newUninitializedMessageException(result);
    return result;
  }




  public IntValueBuilder(Object parent) {
    super(app.proto.BuilderParents.of(parent));
  }

  @Override
  public final boolean isInitialized() {
    return true;
  }

  public final void parseFromStream(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      {
    // A null registry is rejected before any input is read, so the builder is left untouched.
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    try {
      boolean done = false;
      while (!done) {
        try {
        // keeps the catch clause below legal
        if (false) {
          throw (InvalidProtocolBufferException) null;
        }
        // readTag returns 0 at end of input, which ends the loop.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          default: {
            // Unrecognized tags are stored as unknown fields. A false return, as for an end-group
            // tag, stops parsing.
            if (!parseUnknownField(input, extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
          // Tag 8 is field 1 with varint wire type (1 << 3 | 0). A repeated occurrence overwrites
          // the earlier value, so the last one wins.
          case 8: {
            modelType_ = input.readInt32();

            bitField0 |= 0x00000001;
            break;
          }
        }
        } catch (InvalidProtocolBufferException e) {
          // Protocol errors that wrap an IOException are rethrown as that IOException.
          throw e.unwrapIOException();
        }
      }
    } catch (Throwable e) {
      // Every failure, checked or not, leaves unchanged through sneakyThrow. This lets mergeFrom
      // declare IOException while this method declares nothing.
      throw sneakyThrow(e);
    } finally {
      onChanged();
    }
  }

  @Override
  public final IntValueBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
    parseFromStream(input, extensionRegistry);
    return this;
  }
  @Override
  public final IntValueBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
    super.mergeUnknownFields(unknownFields);
    return this;
  }
  @Override
  public final IntValueBuilder setUnknownFields(UnknownFieldSet unknownFields) {
    super.setUnknownFields(unknownFields);
    onChanged();
    return this;
  }

  @Override
  public final Message getDefaultInstanceForType() {
    return IntValue.DEFAULT_INSTANCE;
  }

  @Override
  public final IntValueBuilder mergeFrom(Message other) {
    if (other instanceof IntValue) {
      IntValue message = (IntValue)other;
      if (message != IntValue.DEFAULT_INSTANCE) {
        int otherValue = message.modelType_;
        // Only a non-zero value overrides, so merging a message holding 0 keeps what this builder
        // already has. The default instance is skipped entirely, unknown fields included.
        if (otherValue != 0) {
          modelType_ = otherValue;
          bitField0 |= 0x00000001;
          onChanged();
        }
        super.mergeUnknownFields(message.getUnknownFields());
        onChanged();
      }
    } else {
      // Other message types go through the base class's descriptor-based merge.
      super.mergeFrom(other);
    }
    return this;
  }

  @Override
  public final IntValueBuilder setField(Descriptors.FieldDescriptor reg, Object msg) {
    super.setField(reg, msg);
    return this;
  }
  @Override
  public final IntValueBuilder addRepeatedField(Descriptors.FieldDescriptor reg, Object msg) {
    super.addRepeatedField(reg, msg);
    return this;
  }
  @Override
  public final IntValueBuilder clone() {
    return super.clone();
  }

  // rethrows any throwable, checked ones included, without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Declaring a RuntimeException return lets callers write throw sneakyThrow(e), so the compiler
    // treats the call site as ending that path.
    throw (T) thrown;
  }
}
