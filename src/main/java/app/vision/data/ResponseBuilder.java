/*
 * Builds ScsVisionResponse messages that hold one optional DataResponse field. Values arrive by
 * parsing a coded stream, by merging another response, or through the generic reflective setters.
 * The field lives in dataResponse_ until getDataResponseFieldBuilder moves it into a nested
 * SingleFieldBuilderV3. buildPartial reads whichever holder is live and copies bit 0x1 into the
 * result. Parsing and merging set that bit and call onChanged so parent builders see the edit.
 */
package app.vision.data;

import com.samsung.scs.vision.DataResponse;
import com.samsung.scs.vision.ScsVisionResponse;

import com.google.protobuf.*;

/**
 * Builder for ScsVisionResponse with one optional message field, dataResponse. Bit 0x1 of
 * bitField0 records that it was set.
 */
public final class ResponseBuilder extends GeneratedMessageV3.Builder<ResponseBuilder> {
  public int bitField0;

  /**
   * While dataResponseBuilder_ is non-null it holds the field value and dataResponse_ stays null,
   * so exactly one holder is live at a time.
   */
  public SingleFieldBuilderV3 dataResponseBuilder_;
  @Override
  public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
    // The table is shared, so ensureFieldAccessorsInitialized binds the reflective accessors for
    // this message and builder pair before the table is used.
    GeneratedMessageV3.FieldAccessorTable table = RequestDescriptors.dataResponseFieldAccessor;
    table.ensureFieldAccessorsInitialized(ScsVisionResponse.class, ResponseBuilder.class);
    return table;
  }

  public DataResponse dataResponse_;

  public ResponseBuilder() {
    // With a null parent, onChanged has no parent builder to notify.
    super(null);
    // Reading the default instance makes sure its class is initialized.
    ScsVisionResponse defaultInstance = ScsVisionResponse.DEFAULT_INSTANCE;
  }

  public ResponseBuilder(Object parent) {
    super(app.proto.BuilderParents.of(parent));
  }

  @Override
  public final ResponseBuilder setUnknownFields(UnknownFieldSet unknownFields) {
    super.setUnknownFields(unknownFields);
    onChanged();
    return this;
  }

  @Override
  public final Descriptors.Descriptor getDescriptorForType() {
    return RequestDescriptors.dataResponseDescriptor;
  }

  @Override
  public final ScsVisionResponse buildPartial() {
    ScsVisionResponse result = new ScsVisionResponse(this);
    // A value of -1 marks the result's initialization check as not yet computed, so it is
    // evaluated fresh when asked.
    result.memoizedIsInitialized = -1;
    int from_bitField0_ = bitField0;
    // When no bit is set, the result keeps its default field and an empty bit field.
    if (from_bitField0_ != 0) {
      int to_bitField0_ = 0;
      if ((from_bitField0_ & 0x00000001) != 0) {
        // When the nested builder exists, dataResponse_ is null, so the value must come from
        // building the nested builder.
        result.dataResponse_ = dataResponseBuilder_ == null
          ? dataResponse_ : (DataResponse) dataResponseBuilder_.build();
        to_bitField0_ |= 0x00000001;
      }
      result.bitField0_ |= to_bitField0_;
    }
    onBuilt();
    return result;
  }

  @Override
  public final ResponseBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
    super.mergeUnknownFields(unknownFields);
    return this;
  }

  @Override
  public final ScsVisionResponse build() {
    ScsVisionResponse result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  @Override
  public final Message getDefaultInstanceForType() {
    return ScsVisionResponse.DEFAULT_INSTANCE;
  }

  @Override
  public final boolean isInitialized() {
    return true;
  }

  public void mergeFromStream(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry) {
    try {
      // Calling getClass throws at once if the registry is null, before any input is read.
      extensionRegistry.getClass();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            // Tag 0 means the input or the current length limit is exhausted.
            case 0:
              done = true;
              break;
            // Tag 10 is field 1 with the length-delimited wire type, (1 << 3) | 2, which is the
            // DataResponse message.
            case 10: {
              // Reading into the nested builder merges repeated occurrences of field 1 rather than
              // replacing earlier ones.
              input.readMessage(
                  getDataResponseFieldBuilder().getBuilder(),
                  extensionRegistry);
              bitField0 |= 0x00000001;
              break;
            } // case 10
            default: {
              // parseUnknownField keeps unrecognized fields and returns false on an end-group tag,
              // which stops the loop.
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                done = true;
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
          // Surfaces the underlying IOException when the parse error wraps one.
          throw e.unwrapIOException();
      } finally {
        // Runs even when parsing fails, so fields merged before the error stay and listeners are
        // still notified.
        onChanged();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public final ResponseBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
    mergeFromStream(input, extensionRegistry);
    return this;
  }

  public void mergeResponse(ScsVisionResponse from) {
    // Merging the default instance changes nothing, not even unknown fields.
    if (from == ScsVisionResponse.DEFAULT_INSTANCE) return;
    if (from.hasDataResponse()) {
      DataResponse value = from.getDataResponse();
      if (dataResponseBuilder_ == null) {
        // A set, non-default current value is merged field by field through the nested builder.
        // Otherwise, for example when the field is unset, the incoming value simply replaces it.
        if (((bitField0 & 0x00000001) != 0) &&
            dataResponse_ != null
            && dataResponse_ != DataResponse.DEFAULT_INSTANCE) {
          bitField0 |= 0x00000001;
          onChanged();
          ((DataResponseBuilder) getDataResponseFieldBuilder().getBuilder()).mergeFrom(value);
        } else {
          dataResponse_ = value;
        }
      } else {
        dataResponseBuilder_.mergeFrom(value);
      }
      // dataResponse_ is non-null here only after the direct assignment above, because creating or
      // holding the nested builder leaves it null.
      if (dataResponse_ != null) {
        bitField0 |= 0x00000001;
        onChanged();
      }
    }
    super.mergeUnknownFields(from.getUnknownFields());
    onChanged();
  }

  public SingleFieldBuilderV3
      getDataResponseFieldBuilder() {
    if (dataResponseBuilder_ == null) {
      // The nested builder starts from the current value, or from the default when none was
      // stored.
      DataResponse initial = dataResponse_ == null
          ? DataResponse.DEFAULT_INSTANCE : dataResponse_;
      dataResponseBuilder_ = new SingleFieldBuilderV3(
              initial, getParentForChildren(), isClean());
      // Clearing the plain field keeps exactly one holder live.
      dataResponse_ = null;
    }
    return dataResponseBuilder_;
  }

  @Override
  public final ResponseBuilder mergeFrom(Message other) {
    // Responses of this type take the typed merge path; any other message falls back to the
    // descriptor-driven merge.
    if (other instanceof ScsVisionResponse) {
      mergeResponse((ScsVisionResponse) other);
    } else {
      super.mergeFrom(other);
    }
    return this;
  }



  @Override
  public final ResponseBuilder clone() {
    return super.clone();
  }



  @Override
  public final ResponseBuilder setField(Descriptors.FieldDescriptor field, Object value) {
    super.setField(field, value);
    return this;
  }


  @Override
  public final ResponseBuilder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
    super.addRepeatedField(field, value);
    return this;
  }



  // Rethrows checked exceptions without declaring them.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // Because of erasure, the cast does not check the type, so any Throwable, checked or not, is
    // thrown unchanged.
    throw (T) thrown;
  }
}
