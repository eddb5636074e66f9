package app.vision.data;

import com.samsung.scs.vision.DataResponse;
import com.samsung.scs.vision.ScsVisionResponse;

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
 * Builder for ScsVisionResponse with one optional message field, data. Bit 0x1 of bitField0
 * records that data was set.
 */
public final class ResponseBuilder extends l1_2 {
  public int bitField0;

  /**
   * While dataBuilder is non-null it holds the field value and data stays null, so exactly one
   * holder is live at a time.
   */
  public W1.g_2 dataBuilder;
  @Override
  public final w1_2 L() {
    w1_2 table = RequestDescriptors.dataResponseFieldAccessor;
    table.c(ScsVisionResponse.class, ResponseBuilder.class);
    return table;
  }

  public DataResponse data;

  public ResponseBuilder() {
    super(null);
    // Reading the default instance makes sure its class is initialized.
    ScsVisionResponse defaultInstance = ScsVisionResponse.DEFAULT_INSTANCE;
  }

  public ResponseBuilder(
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
    return RequestDescriptors.dataResponseDescriptor;
  }

  @Override
  public final ScsVisionResponse p() {
    // p builds without the initialization check; build and q call it and then add that check.
    ScsVisionResponse result = new ScsVisionResponse(this);
    result.memoizedIsInitialized = -1;
    int from_bitField0_ = bitField0;
    // Only fields whose bit is set are copied, so an unset field keeps the message's default.
    if (from_bitField0_ != 0) {
      int to_bitField0_ = 0;
      if ((from_bitField0_ & 0x00000001) != 0) {
        // The value comes from whichever holder is active: the nested builder if one was created,
        // otherwise the plain field.
        result.data = dataBuilder == null
          ? data : (DataResponse) dataBuilder.f();
        to_bitField0_ |= 0x00000001;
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
    ScsVisionResponse result = p();
    if (!result.a()) {
      throw w2.a_2.D(result);
    }
    return result;
  }

  @Override
  public final w2.c_2 b() {
    return ScsVisionResponse.DEFAULT_INSTANCE;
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
            // Tag 10 is field 1 with the length-delimited wire type, (1 << 3) | 2, which is the
            // data message.
            case 10: {
              input.r(
                  getResponseBuilder().g(),
                  extensionRegistry);
              bitField0 |= 0x00000001;
              break;
            } // case 10
            default: {
              // Other tags go to the unknown-field set. A false return ends the loop the same way
              // tag 0 does.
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

  public void mergeResponse(ScsVisionResponse from) {
    // Merging the shared default instance does nothing. The check is by identity, not equality.
    if (from == ScsVisionResponse.DEFAULT_INSTANCE) return;
    if (from.hasData()) {
      DataResponse value = from.getData();
      if (dataBuilder == null) {
        // If a non-default value is already set, the incoming value is merged into it field by
        // field instead of replacing it.
        if (((bitField0 & 0x00000001) != 0) &&
            data != null
            && data != DataResponse.DEFAULT_INSTANCE) {
          bitField0 |= 0x00000001;
          P();
          ((DataResponseBuilder) getResponseBuilder().g()).mergeFromMessage(value);
        } else {
          data = value;
        }
      } else {
        dataBuilder.j(value);
      }
      if (data != null) {
        bitField0 |= 0x00000001;
        P();
      }
    }
    M(from.g);
    P();
  }

  public W1.g_2
      getResponseBuilder() {
    // Switches lazily from the plain field to a nested builder seeded with the current value, or
    // with the default when none is set. The plain field is then cleared.
    if (dataBuilder == null) {
      DataResponse initial = data == null
          ? DataResponse.DEFAULT_INSTANCE : data;
      dataBuilder = new W1.g_2(
              initial, K(), g);
      data = null;
    }
    return dataBuilder;
  }

  @Override
  public final w2.a_2 x(w2.c_2 other) {
    if (other instanceof ScsVisionResponse) {
      mergeResponse((ScsVisionResponse) other);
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
    return (ResponseBuilder) super.I_3();
  }

  @Override
  public final Object clone() {
    return (ResponseBuilder) super.I_3();
  }

  @Override
  public final w2.c_2 q() {
    ScsVisionResponse result = p();
    if (!result.a()) {
      throw w2.a_2.D(result);
    }
    return result;
  }

  @Override
  public final w2.a_2 z(w2.c_2 other) {
    if (other instanceof ScsVisionResponse) {
      mergeResponse((ScsVisionResponse) other);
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

  // Rethrows checked exceptions without declaring them.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
