/*
 * Assembles an EndpointResponse from wire bytes or from another message and builds it.
 * parseFromStream and mergeOther write the four fields and set their bits in bitField0, and
 * buildPartial copies into a new message only the fields whose bits are set. The result field is
 * held either in result_ or, once getResultFieldBuilder has run, in resultBuilder_, and each
 * method that touches it checks which holder is live. Every write is followed by onChanged.
 */
package app.proto;

import com.google.protobuf.*;


/**
 * Bits in bitField0: 0x1 result, 0x2 nextCallableTime, 0x4 resultCode, 0x8 resultMessage. The
 * result lives in result_ until getResultFieldBuilder() is called, then only in resultBuilder_.
 */
public final class EndpointResponseBuilder extends GeneratedMessageV3.Builder<EndpointResponseBuilder> {
  public int bitField0;

  public StringPair result_;

  public SingleFieldBuilderV3 resultBuilder_;

  public int nextCallableTime_;

  public Object resultCode_;

  public Object resultMessage_;

  public EndpointResponseBuilder() {
    // A null parent leaves onChanged with no builder to notify.
    super(null);
    resultCode_ = "";
    resultMessage_ = "";
    // loads the message class's default instance
    EndpointResponse defaultInstance = EndpointResponse.DEFAULT_INSTANCE;
  }

  @Override
  public final Descriptors.Descriptor getDescriptorForType() {
    return ScsConfigProto.TOKEN_RESULT_DESCRIPTOR;
  }

  @Override
  public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
    GeneratedMessageV3.FieldAccessorTable table = ScsConfigProto.TOKEN_RESULT_FIELD_ACCESSOR_TABLE;
    // Binds the reflective field accessors to the message and builder classes before the table is
    // used; the inherited setField and addRepeatedField rely on this.
    table.ensureFieldAccessorsInitialized(EndpointResponse.class, EndpointResponseBuilder.class);
    return table;
  }

  /**
   * Only the result has presence in the built message, so only bit 0x1 is carried into
   * result.bitField0_. The other three fields are copied only when their bits are set.
   */
  @Override
  public final EndpointResponse buildPartial() {
    EndpointResponse result = new EndpointResponse(this);
    int to_bitField0 = 0;
    // Defaults are written first, so a field whose bit is clear reads as 0 or an empty string in
    // the built message.
    result.nextCallableTime_ = 0;
    result.resultCode_ = "";
    result.resultMessage_ = "";
    // -1 marks the message's initialization check as not yet computed.
    result.memoizedIsInitialized = -1;
    int bitField = bitField0;
    if (bitField != 0) {
      if (((bitField & 0x00000001) != 0)) {
        // Takes the result from whichever holder is live: the nested builder once it exists,
        // otherwise the stored message.
        result.result_ = resultBuilder_ == null ? result_: (StringPair)resultBuilder_.build();
        to_bitField0 = 0x00000001;
      }
      if (((bitField & 0x00000002) != 0)) {
        result.nextCallableTime_ = nextCallableTime_;
      }
      if (((bitField & 0x00000004) != 0)) {
        result.resultCode_ = resultCode_;
      }
      if (((bitField & 0x00000008) != 0)) {
        result.resultMessage_ = resultMessage_;
      }
      result.bitField0_ = to_bitField0 | result.bitField0_;
    }
    // onBuilt lets a parent builder be notified of the next change made here.
    onBuilt();
    return result;
  }


  @Override
  public final EndpointResponse build() {
    EndpointResponse result = buildPartial();
    if (!result.isInitialized()) throw newUninitializedMessageException(result);
    return result;
  }




  public EndpointResponseBuilder(
      Object parent) {
    // The parent goes through BuilderParents.of, so an argument that is not a BuilderParent throws
    // ClassCastException here.
    super(app.proto.BuilderParents.of(parent));
  }
  
  /**
   * A nextCallableTime of 0 and empty strings in the other message count as unset and never
   * overwrite values here.
   */
  public final void mergeOther(EndpointResponse other) {
    // Identity with the default instance means there is nothing to merge, so the method returns
    // before touching any bit or calling onChanged.
    if (other == EndpointResponse.DEFAULT_INSTANCE) return;
    if (other.hasResult()) {
      StringPair value = other.getResult();
      if (resultBuilder_ == null) {
          // When a non-default result is already set, the two are merged field by field through
          // the nested builder. Otherwise the incoming result just replaces the stored one.
          if (((bitField0 & 0x00000001) != 0) && result_ != null && result_ != StringPair.DEFAULT_INSTANCE) {
            bitField0 |= 0x00000001;
            onChanged();
            ((StringPairBuilder) getResultFieldBuilder().getBuilder()).mergeValues(value);
          } else {
            result_ = value;
          }
      } else {
        resultBuilder_.mergeFrom(value);
      }
      // result_ is null once the nested builder exists, so in that case this bit is not set
      // again here.
      if (result_ != null) {
        bitField0 |= 0x00000001;
        onChanged();
      }
    }
    // Merging therefore cannot reset a field: a message with nextCallableTime 0 leaves a stored 30
    // in place.
    if (other.nextCallableTime_ != 0) {
      nextCallableTime_ = other.nextCallableTime_;
      bitField0 |= 0x00000002;
      onChanged();
    }
    if (!other.getResultCode().isEmpty()) {
      resultCode_ = other.resultCode_;
      bitField0 |= 0x00000004;
      onChanged();
    }
    if (!other.getResultMessage().isEmpty()) {
      resultMessage_ = other.resultMessage_;
      bitField0 |= 0x00000008;
      onChanged();
    }
    super.mergeUnknownFields(other.getUnknownFields());
    onChanged();
  }

  @Override
  public final boolean isInitialized() {
    return true;
  }

  /**
   * Tags: 10 is the result, a nested message read into the nested builder; 72 is nextCallableTime,
   * field 9 as a varint; 82 is resultCode, field 10; 90 is resultMessage, field 11.
   */
  public final void parseFromStream(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      {
    // A null registry fails before any byte is read.
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    try {
      boolean done = false;
      while (!done) {
        try {
        // keeps the catch clause below legal
        if (false) {
          // Never runs; the unreachable throw is only there so the compiler accepts the catch
          // clause.
          throw (InvalidProtocolBufferException) null;
        }
        int tag = input.readTag();
        switch (tag) {
          // readTag returns 0 at the end of input, which ends the loop.
          case 0:
            done = true;
            break;
          default: {
            // parseUnknownField keeps unrecognized fields as unknown fields and returns false on
            // an end-group tag, which also stops the loop.
            if (!parseUnknownField(input, extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
          case 10: {
            // Reading into the nested builder makes getResultFieldBuilder take over the result,
            // and a second tag 10 merges into the same builder rather than replacing it.
            input.readMessage(
                getResultFieldBuilder().getBuilder(),
                extensionRegistry);

            bitField0 |= 0x00000001;
            break;
          }
          case 72: {
            nextCallableTime_ = input.readInt32();

            bitField0 |= 0x00000002;
            break;
          }
          // 82 is field 10 shifted left by three plus wire type 2, length-delimited;
          // readStringRequireUtf8 throws InvalidProtocolBufferException on bytes that are not
          // valid UTF-8.
          case 82: {
            resultCode_ = input.readStringRequireUtf8();
            bitField0 |= 0x00000004;
            break;
          }
          case 90: {
            resultMessage_ = input.readStringRequireUtf8();
            bitField0 |= 0x00000008;
            break;
          }
        }
        } catch (InvalidProtocolBufferException e) {
          // unwrapIOException hands back the IOException inside if there is one, otherwise the
          // exception itself; the outer catch rethrows either through sneakyThrow, so mergeFrom's
          // callers receive it as a checked IOException.
          throw e.unwrapIOException();
        }
      }
    } catch (Throwable e) {
      throw sneakyThrow(e);
    } finally {
      // Runs even when parsing fails, so partly read fields stay in the builder.
      onChanged();
    }
  }

  /**
   * Creates the nested builder lazily, seeded from the current result or from the default when
   * none is set. After that result_ is null and the nested builder is the only holder.
   */
  public final SingleFieldBuilderV3 getResultFieldBuilder() {
    if (resultBuilder_ == null) {
      StringPair current;
      if (resultBuilder_ == null) {
        current = result_ == null ? StringPair.DEFAULT_INSTANCE : result_;
      } else {
        current = (StringPair) resultBuilder_.getMessage();
      }
      resultBuilder_ = new SingleFieldBuilderV3(
              current,
              getParentForChildren(),
              isClean());
      result_ = null;
    }
    return resultBuilder_;
  }

  @Override
  public final EndpointResponseBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
    parseFromStream(input, extensionRegistry);
    return this;
  }
  @Override
  public final EndpointResponseBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
    super.mergeUnknownFields(unknownFields);
    return this;
  }
  @Override
  public final EndpointResponseBuilder setUnknownFields(UnknownFieldSet unknownFields) {
    super.setUnknownFields(unknownFields);
    onChanged();
    return this;
  }

  @Override
  public final Message getDefaultInstanceForType() {
    return EndpointResponse.DEFAULT_INSTANCE;
  }

  @Override
  public final EndpointResponseBuilder mergeFrom(Message other) {
    // Other message types go through the superclass's reflective field-by-field merge.
    if (other instanceof EndpointResponse) { mergeOther((EndpointResponse)other); } else { super.mergeFrom(other); }
    return this;
  }

  @Override
  public final EndpointResponseBuilder setField(Descriptors.FieldDescriptor reg, Object msg) {
    super.setField(reg, msg);
    return this;
  }
  @Override
  public final EndpointResponseBuilder addRepeatedField(Descriptors.FieldDescriptor reg, Object msg) {
    super.addRepeatedField(reg, msg);
    return this;
  }
  @Override
  public final EndpointResponseBuilder clone() {
    return super.clone();
  }

  // rethrows any throwable, checked ones included, without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased, so no ClassCastException occurs and the same throwable object is
    // thrown.
    throw (T) thrown;
  }
}
