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

public final class StringPairBuilder extends l1_2 {
  public int bitField0;

  public Object first;

  public Object second;

  public StringPairBuilder() {
    super(null);
    first = "";
    second = "";
  }

  @Override
  public final N0 j() {
    return ScsConfigProto.internal_static_proto_StringPair_descriptor;
  }

  @Override
  public final w1_2 L() {
    w1_2 table = ScsConfigProto.internal_static_proto_StringPair_fieldAccessorTable;
    table.c(StringPair.class, StringPairBuilder.class);
    return table;
  }

  /**
   * Builds without the initialization check. The result starts at "" for both fields and copies
   * only the fields whose bits are set, so an unset field stays empty.
   */
  @Override
  public final StringPair p() {
    StringPair result = new StringPair(this);
    result.first = "";
    result.second = "";
    // Sets -1 so the result works out its initialization state on first use rather than inheriting
    // one.
    result.memoizedIsInitialized = -1;
    int bitField = bitField0;
    if (bitField != 0) {
      if ((bitField & 0x00000001) != 0) {
        result.first = first;
      }
      if ((bitField & 0x00000002) != 0) {
        result.second = second;
      }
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
    StringPair result = p();
    if (!result.a()) throw a_2.D(result);
    return result;
  }

  @Override
  public final c_2 q() {
    StringPair result = p();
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
    if (other instanceof StringPair) {
      mergeValues((StringPair)other);
    } else {
      super.x(other);
    }
    return this;
  }

  public StringPairBuilder(
      m1_2 parent) {
    super(parent);
  }
  
  /**
   * Proto3-style merge: an empty string in the other message counts as unset and never overwrites
   * a value here. For example, merging ("", "b") into ("a", "x") gives ("a", "b").
   */
  public final void mergeValues(StringPair other) {
    // The shared default has nothing to contribute.
    if (other == StringPair.DEFAULT_INSTANCE) return;
    if (!other.getFirst().isEmpty()) {
      first = other.first;
      bitField0 |= 0x00000001;
      P();
    }
    if (!other.getSecond().isEmpty()) {
      second = other.second;
      bitField0 |= 0x00000002;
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
   * Reads tagged fields until tag 0 or until the unknown-field handler declines a tag. Tag 10 is
   * field 1 and tag 18 is field 2, both length-delimited; a repeated tag keeps the last value
   * read.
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
            first = input.y();
            bitField0 |= 0x00000001;
            break;
          }
          case 18: {
            second = input.y();
            bitField0 |= 0x00000002;
            break;
          }
        }
        } catch (D1_2 e) {
        	// Converts the parse error through its own e() before it propagates.
        	throw e.e();
        }
      }
    } catch (Throwable e) {
      throw sneakyThrow(e);
    } finally {
      // Runs even when parsing fails, so fields read before the error stay in the builder and are
      // announced through P().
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
    return StringPair.DEFAULT_INSTANCE;
  }

  @Override
  public final a_2 x(final c_2 other) {
    if (other instanceof StringPair) { mergeValues((StringPair)other); } else { super.x(other); }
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
    return (StringPairBuilder)super.I_3();
  }
  @Override
  public final Object clone() {
    return (StringPairBuilder)super.I_3();
  }

  // rethrows any throwable, checked ones included, without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
