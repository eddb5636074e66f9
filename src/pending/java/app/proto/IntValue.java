package app.proto;

import com.google.protobuf.GeneratedMessageV3;

import w2.P1_2;
import w2.a_2;
import w2.c_2;
import w2.l1_2;
import w2.s_2;
import w2.w1_2;

/**
 * Message with a single int field, number 1; 0 is the default and is never written.
 */
public final class IntValue extends GeneratedMessageV3 {

  public int value;
  public byte memoizedIsInitialized;

  public IntValue() {
  }

  @Override
  public final a_2 E(
            g0.d_2 parent) {
    return new IntValueBuilder(parent);
  }

  @Override
  public final w1_2 B() {
    w1_2 table = ScsConfigProto.internal_static_proto_IntValue_fieldAccessorTable;
    table.c(IntValue.class, IntValueBuilder.class);
    return table;
  }

  /**
   * Always true once checked; the result is cached in memoizedIsInitialized.
   */
  @Override
  public final boolean a() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public final void l(
      s_2 output)
                        {
    // Leaving out 0 keeps the default message zero bytes long.
    if (value != 0) {
      output.T(1, value);
    }
    unknownFields.l(output);
  }

  @Override
  public final int d() {
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (value != 0) {
      size += s_2
        .z(1, value);
    }
    size += unknownFields.d();
    memoizedSize = size;
    return size;
  }

  @Override
  public final boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof IntValue)) {
      return super.equals(obj);
    }
    IntValue other = (IntValue) obj;

    if (value
        != other.value) return false;
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @Override
  public final int hashCode() {
    // A hash of 0 is never cached and is recomputed on each call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    hash = (19 * hash) + ScsConfigProto.internal_static_proto_IntValue_descriptor.hashCode();
    hash = (37 * hash) + VALUE_FIELD_NUMBER;
    hash = (53 * hash) + value;
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  @Override
  public final P1_2
      m() {
    return PARSER;
  }

  @Override
  public final c_2 b() {
    return DEFAULT_INSTANCE;
  }

    static {
        IntValue instance = new IntValue();
        instance.value = 0;
        instance.memoizedIsInitialized = -1;
        DEFAULT_INSTANCE = instance;
        PARSER = new RpcMethodDispatcher(1);
  }

  static final int VALUE_FIELD_NUMBER = 1;
  public static final IntValue DEFAULT_INSTANCE;
  public static final RpcMethodDispatcher PARSER;

  @Override
  public final a_2 s() {
    return DEFAULT_INSTANCE.e();
  }
  @Override
  public final a_2 u_4() {
    return e();
  }

  /**
   * This does the same merge as the builder's x(), written out inline. The inner identity check
   * repeats the outer one and is always true.
   */
  @Override
  public final IntValueBuilder e() {
    IntValue defaultInstance = DEFAULT_INSTANCE;
    IntValueBuilder builder;
    if (this == defaultInstance) {
      builder = new IntValueBuilder(null);
    } else {
      builder = new IntValueBuilder(null);
      if (this != defaultInstance) {
        int current = value;
        if (current != 0) {
          builder.value = current;
          builder.bitField0 |= 0x00000001;
          builder.P();
        }
        builder.M(unknownFields);
        builder.P();
      }
    }
    return builder;
  }

  public IntValue(
        l1_2 builder) {
    super(builder);
  }
}
