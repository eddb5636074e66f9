/*
 * Mutable builder for StringPair, filled in one of three ways: from the wire by parseFromStream,
 * from another StringPair by mergeValues, or reflectively through setField. bitField0 marks which
 * fields were set, bit 0x1 for field 1 and 0x2 for field 2. buildPartial copies only the marked
 * fields and leaves the rest empty. Changes are reported through onChanged.
 */
package app.proto;

import com.google.protobuf.*;

public final class StringPairBuilder extends GeneratedMessageV3.Builder<StringPairBuilder> {
  public int bitField0;

  public Object endpoint_;

  public Object env_;

  /**
   * Sets both fields to empty strings. The parent-taking constructor does not, so builders made
   * that way need their fields set by the caller, as StringPair.newBuilderForType does.
   */
  public StringPairBuilder() {
    super(null);
    endpoint_ = "";
    env_ = "";
  }

  @Override
  public final Descriptors.Descriptor getDescriptorForType() {
    return ScsConfigProto.ENDPOINT_DESCRIPTOR;
  }

  @Override
  public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
    GeneratedMessageV3.FieldAccessorTable table = ScsConfigProto.ENDPOINT_FIELD_ACCESSOR_TABLE;
    table.ensureFieldAccessorsInitialized(StringPair.class, StringPairBuilder.class);
    return table;
  }

  @Override
  public final StringPair buildPartial() {
    StringPair result = new StringPair(this);
    result.endpoint_ = "";
    result.env_ = "";
    result.memoizedIsInitialized = -1;
    int bitField = bitField0;
    // Unmarked fields stay empty even if the builder holds other values. With bitField0 equal to
    // 0x2, only env is copied and endpoint stays empty.
    if (bitField != 0) {
      if ((bitField & 0x00000001) != 0) {
        result.endpoint_ = endpoint_;
      }
      if ((bitField & 0x00000002) != 0) {
        result.env_ = env_;
      }
    }
    onBuilt();
    return result;
  }


  @Override
  public final StringPair build() {
    StringPair result = buildPartial();
    // buildPartial leaves the cache at -1, which isInitialized turns into true, so this never
    // throws for its result.
    if (!result.isInitialized()) throw newUninitializedMessageException(result);
    return result;
  }




  public StringPairBuilder(Object parent) {
    super(app.proto.BuilderParents.of(parent));
  }
  
  public final void mergeValues(StringPair other) {
    // Returns before touching unknown fields or calling onChanged, so merging the default instance
    // changes nothing.
    if (other == StringPair.DEFAULT_INSTANCE) return;
    // The getter call first converts the source field to a String, so the raw field copied next is
    // that String. An empty value leaves this builder's value and bit unchanged.
    if (!other.getEndpoint().isEmpty()) {
      endpoint_ = other.endpoint_;
      bitField0 |= 0x00000001;
      onChanged();
    }
    if (!other.getEnv().isEmpty()) {
      env_ = other.env_;
      bitField0 |= 0x00000002;
      onChanged();
    }
    super.mergeUnknownFields(other.getUnknownFields());
    onChanged();
  }

  @Override
  public final boolean isInitialized() {
    return true;
  }

  public final void parseFromStream(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      {
    // A null registry is rejected before anything is read.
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
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          default: {
            // Unknown tags are kept as unknown fields; a false return ends the loop.
            if (!parseUnknownField(input, extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
          // Tag 10 is field 1 with length-delimited wire type (1 << 3 | 2). readStringRequireUtf8
          // throws on invalid UTF-8, which ends the parse.
          case 10: {
            endpoint_ = input.readStringRequireUtf8();
            bitField0 |= 0x00000001;
            break;
          }
          // Tag 18 is field 2 with the same wire type (2 << 3 | 2); the last occurrence wins.
          case 18: {
            env_ = input.readStringRequireUtf8();
            bitField0 |= 0x00000002;
            break;
          }
        }
        } catch (InvalidProtocolBufferException e) {
        	throw e.unwrapIOException();
        }
      }
    } catch (Throwable e) {
      // All failures leave unchanged through sneakyThrow, so mergeFrom can declare only
      // IOException.
      throw sneakyThrow(e);
    } finally {
      // Runs even when parsing fails, so fields read before the error stay in the builder and are
      // announced through onChanged().
      onChanged();
    }
  }

  @Override
  public final StringPairBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
    parseFromStream(input, extensionRegistry);
    return this;
  }
  @Override
  public final StringPairBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
    super.mergeUnknownFields(unknownFields);
    return this;
  }
  @Override
  public final StringPairBuilder setUnknownFields(UnknownFieldSet unknownFields) {
    super.setUnknownFields(unknownFields);
    onChanged();
    return this;
  }

  @Override
  public final Message getDefaultInstanceForType() {
    return StringPair.DEFAULT_INSTANCE;
  }

  @Override
  public final StringPairBuilder mergeFrom(Message other) {
    // StringPair sources use the field-wise merge, where only non-empty strings override. Other
    // types use the base class's descriptor-based merge.
    if (other instanceof StringPair) { mergeValues((StringPair)other); } else { super.mergeFrom(other); }
    return this;
  }

  @Override
  public final StringPairBuilder setField(Descriptors.FieldDescriptor reg, Object msg) {
    super.setField(reg, msg);
    return this;
  }
  @Override
  public final StringPairBuilder addRepeatedField(Descriptors.FieldDescriptor reg, Object msg) {
    super.addRepeatedField(reg, msg);
    return this;
  }
  @Override
  public final StringPairBuilder clone() {
    return super.clone();
  }

  // rethrows any throwable, checked ones included, without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The RuntimeException return type lets callers write throw sneakyThrow(e), so the compiler
    // sees that path end.
    throw (T) thrown;
  }
}
