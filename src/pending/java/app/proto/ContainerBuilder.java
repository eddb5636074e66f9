package app.proto;

import W1.g_2;

import w2.D1_2;
import w2.K1;
import w2.L1_2;
import w2.N0;
import w2.V0_2;
import w2.a_2;
import w2.c_2;
import w2.f2_2;
import w2.i1_2;
import w2.l1_2;
import w2.m1_2;
import w2.p_2;
import w2.w1_2;

/**
 * Bits in bitField0: 0x1 config, 0x2 version, 0x4 endpoint, 0x8 environment. Config lives in
 * innerValue until getInnerBuilder() is called, then only in innerBuilder.
 */
public final class ContainerBuilder extends l1_2 {
  public int bitField0;

  public StringPair innerValue;

  public g_2 innerBuilder;

  public int count;

  public Object label;

  public Object note;

  public ContainerBuilder() {
    super(null);
    label = "";
    note = "";
    // loads the message class's default instance
    EndpointResponse defaultInstance = EndpointResponse.DEFAULT_INSTANCE;
  }

  @Override
  public final N0 j() {
    return ScsConfigProto.internal_static_proto_Container_descriptor;
  }

  @Override
  public final w1_2 L() {
    w1_2 table = ScsConfigProto.internal_static_proto_Container_fieldAccessorTable;
    table.c(EndpointResponse.class, ContainerBuilder.class);
    return table;
  }

  /**
   * Only config has presence in the built message, so only bit 0x1 is carried into
   * result.bitField0_. The other three fields are copied only when their bits are set.
   */
  @Override
  public final EndpointResponse p() {
    EndpointResponse result = new EndpointResponse(this);
    int to_bitField0 = 0;
    result.version = 0;
    result.endpoint = "";
    result.environment = "";
    result.memoizedIsInitialized = -1;
    int bitField = bitField0;
    if (bitField != 0) {
      if (((bitField & 0x00000001) != 0)) {
        // Takes config from whichever holder is live: the nested builder once it exists, otherwise
        // the stored message.
        result.config = innerBuilder == null ? innerValue: (StringPair)innerBuilder.f();
        to_bitField0 = 0x00000001;
      }
      if (((bitField & 0x00000002) != 0)) {
        result.version = count;
      }
      if (((bitField & 0x00000004) != 0)) {
        result.endpoint = label;
      }
      if (((bitField & 0x00000008) != 0)) {
        result.environment = note;
      }
      result.bitField0_ = to_bitField0 | result.bitField0_;
    }
    O();
    return result;
  }

  @Override
  public final c_2 r() {
    return p();
  }

  @Override
  public final L1_2 build() {
    EndpointResponse result = p();
    if (!result.a()) throw a_2.D(result);
    return result;
  }

  @Override
  public final c_2 q() {
    EndpointResponse result = p();
    if (!result.a()) throw a_2.D(result);
    return result;
  }

  @Override
  public final a_2 E(Object cs, V0_2 reg) {
    super.Q_4(cs, reg);
    return this;
  }

  @Override
  public final a_2 z(c_2 other) {
    if (other instanceof EndpointResponse) {
      mergeOther((EndpointResponse)other);
    } else {
      super.x(other);
    }
    return this;
  }

  public ContainerBuilder(
      m1_2 parent) {
    super(parent);
  }
  
  /**
   * Version 0 and empty strings in the other message count as unset and never overwrite values
   * here.
   */
  public final void mergeOther(EndpointResponse other) {
    if (other == EndpointResponse.DEFAULT_INSTANCE) return;
    if (other.hasConfig()) {
      StringPair value = other.getConfig();
      if (innerBuilder == null) {
          // When a non-default config is already set, the two are merged field by field through
          // the nested builder. Otherwise the incoming config just replaces the stored one.
          if (((bitField0 & 0x00000001) != 0) && innerValue != null && innerValue != StringPair.DEFAULT_INSTANCE) {
            bitField0 |= 0x00000001;
            P();
            ((StringPairBuilder) getInnerBuilder().g()).mergeValues(value);
          } else {
            innerValue = value;
          }
      } else {
        innerBuilder.j(value);
      }
      // innerValue is null once the nested builder exists, so in that case this bit is not set
      // again here.
      if (innerValue != null) {
        bitField0 |= 0x00000001;
        P();
      }
    }
    if (other.version != 0) {
      count = other.version;
      bitField0 |= 0x00000002;
      P();
    }
    if (!other.getEndpoint().isEmpty()) {
      label = other.endpoint;
      bitField0 |= 0x00000004;
      P();
    }
    if (!other.getEnvironment().isEmpty()) {
      note = other.environment;
      bitField0 |= 0x00000008;
      P();
    }
    M(other.unknownFields);
    P();
  }

  @Override
  public final boolean a() {
    return true;
  }

  /**
   * Tags: 10 is config, a nested message read into the nested builder; 72 is version, field 9 as a
   * varint; 82 is endpoint, field 10; 90 is environment, field 11.
   */
  public final void parseFromStream(
      p_2 input,
      i1_2 extensionRegistry)
      {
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
          throw (D1_2) null;
        }
        int tag = input.z();
        switch (tag) {
          case 0:
            done = true;
            break;
          default: {
            if (!v().s(
                tag, input)) {
              done = true;
            }
            break;
          }
          case 10: {
            input.r(
                getInnerBuilder().g(),
                extensionRegistry);

            bitField0 |= 0x00000001;
            break;
          }
          case 72: {
            count = input.o();

            bitField0 |= 0x00000002;
            break;
          }
          case 82: {
            label = input.y();
            bitField0 |= 0x00000004;
            break;
          }
          case 90: {
            note = input.y();
            bitField0 |= 0x00000008;
            break;
          }
        }
        } catch (D1_2 e) {
        	throw e.e();
        }
      }
    } catch (Throwable e) {
      throw sneakyThrow(e);
    } finally {
      // Runs even when parsing fails, so partly read fields stay in the builder.
      P();
    }
  }

  /**
   * Creates the nested builder lazily, seeded from the current config or from the default when
   * none is set. After that innerValue is null and the nested builder is the only holder.
   */
  public final g_2 getInnerBuilder() {
    if (innerBuilder == null) {
      StringPair current;
      if (innerBuilder == null) {
        current = innerValue == null ? StringPair.DEFAULT_INSTANCE : innerValue;
      } else {
        current = (StringPair) innerBuilder.h();
      }
      innerBuilder = new g_2(
              current,
              K(),
              g);
      innerValue = null;
    }
    return innerBuilder;
  }

  @Override
  public final K1 i(p_2 input, i1_2 extensionRegistry)
      {
    parseFromStream(input, extensionRegistry);
    return this;
  }
  @Override
  public final a_2 B(
      f2_2 unknownFields) {
    M(unknownFields);
    return this;
  }
  @Override
  public final a_2 G(final f2_2 unknownFields) {
    this.h = unknownFields;
    P();
    return this;
  }

  @Override
  public final c_2 b() {
    return EndpointResponse.DEFAULT_INSTANCE;
  }

  @Override
  public final a_2 x(final c_2 other) {
    if (other instanceof EndpointResponse) { mergeOther((EndpointResponse)other); } else { super.x(other); }
    return this;
  }

  @Override
  public final a_2 y_3(final p_2 input, final i1_2 extensionRegistry)
      {
    parseFromStream(input, extensionRegistry);
    return this;
  }
  @Override
  public final a_2 o(Object msg, final V0_2 reg) {
    super.H_4(msg, reg);
    return this;
  }
  @Override
  public final l1_2 Q_4(Object msg, V0_2 reg) {
    super.Q_4(msg, reg);
    return this;
  }
  @Override
  public final l1_2 H_4(
        Object msg,
        final V0_2 reg
        ) {
    super.H_4(msg, reg);
    return this;
  }
  @Override
  public final l1_2 I_3() {
    return (ContainerBuilder)super.I_3();
  }
  @Override
  public final Object clone() {
    return (ContainerBuilder)super.I_3();
  }

  // rethrows any throwable, checked ones included, without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
