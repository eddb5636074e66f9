package app.proto;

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
 * Bit 0x1 of bitField0 marks value as set; the unset value is 0.
 */
public final class IntValueBuilder extends l1_2 {
  public int bitField0;

  public int value;

  @Override
  public final N0 j() {
    return ScsConfigProto.internal_static_proto_IntValue_descriptor;
  }

  @Override
  public final w1_2 L() {
    w1_2 table = ScsConfigProto.internal_static_proto_IntValue_fieldAccessorTable;
    table.c(IntValue.class, IntValueBuilder.class);
    return table;
  }

  /**
   * Builds without the check; value is copied only when its bit is set, otherwise it stays 0.
   */
  @Override
  public final IntValue p() {
    IntValue result = new IntValue(this);
    result.value = 0;
    result.memoizedIsInitialized = -1;
    int bitField = bitField0;
    if (bitField != 0 && (bitField & 0x00000001) != 0) {
      result.value = value;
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
    IntValue result = p();
    if (!result.a()) throw a_2.D(result);
    return result;
  }

  @Override
  public final c_2 q() {
    IntValue result = p();
    if (!result.a()) throw a_2.D(result);
    return result;
  }

  @Override
  public final a_2 E(Object cs, V0_2 reg) {
    super.Q_4(cs, reg);
    return this;
  }

  /**
   * Proto3-style merge: a 0 in the other message counts as unset and never overwrites the value
   * here. Its unknown fields are still merged in.
   */
  @Override
  public final a_2 z(c_2 other) {
    if (other instanceof IntValue) {
      IntValue message = (IntValue)other;
      if (message != IntValue.DEFAULT_INSTANCE) {
        int otherValue = message.value;
        if (otherValue != 0) {
          value = otherValue;
          bitField0 |= 0x00000001;
          P();
        }
        M(message.unknownFields);
        P();
      }
    } else {
      super.x(other);
    }
    return this;
  }

  public IntValueBuilder(
      m1_2 parent) {
    super(parent);
  }

  @Override
  public final boolean a() {
    return true;
  }

  /**
   * Tag 8 is field 1 as a varint. Tag 0 or a tag the unknown-field handler declines ends the loop.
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
          case 8: {
            value = input.o();

            bitField0 |= 0x00000001;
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
      // Runs even when parsing fails, so a value read before the error is kept.
      P();
    }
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
    return IntValue.DEFAULT_INSTANCE;
  }

  @Override
  public final a_2 x(final c_2 other) {
    if (other instanceof IntValue) {
      IntValue message = (IntValue)other;
      if (message != IntValue.DEFAULT_INSTANCE) {
        int otherValue = message.value;
        if (otherValue != 0) {
          value = otherValue;
          bitField0 |= 0x00000001;
          P();
        }
        M(message.unknownFields);
        P();
      }
    } else {
      super.x(other);
    }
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
    return (IntValueBuilder)super.I_3();
  }
  @Override
  public final Object clone() {
    return (IntValueBuilder)super.I_3();
  }

  // rethrows any throwable, checked ones included, without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
