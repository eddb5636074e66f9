/*
 * Immutable protobuf message with two string fields, numbered 1 and 2, each written only when
 * non-empty. The getters decode UTF-8 on first access and cache the resulting String back into the
 * volatile field; equals and hashCode go through those getters. StringPairBuilder fills the fields
 * in buildPartial, and toBuilder copies a message back into a new builder with mergeValues.
 * Serialized size, hash and initialization are cached per instance.
 */
package app.proto;

import com.google.protobuf.*;


/**
 * Immutable message with two string fields, Endpoint (1) and Env (2). Each is held as a String or a
 * ByteString until first read.
 */
public final class StringPair extends GeneratedMessageV3 {

  public volatile Object endpoint_;

  public volatile Object env_;
  /**
   * -1 means not yet checked; isInitialized stores 1 on its first call and returns the cached
   * value after that.
   */
  public byte memoizedIsInitialized = -1;

  public StringPair() {
  }

  @Override
  public final StringPairBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
    StringPairBuilder builder = new StringPairBuilder(parent);
    // The builder constructor that takes a parent leaves both fields null, so they are set to
    // empty strings here to match the field defaults.
    builder.endpoint_ = "";
    builder.env_ = "";
    return builder;
  }

  @Override
  public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
    GeneratedMessageV3.FieldAccessorTable table = ScsConfigProto.ENDPOINT_FIELD_ACCESSOR_TABLE;
    table.ensureFieldAccessorsInitialized(StringPair.class, StringPairBuilder.class);
    return table;
  }

  public final String getEndpoint() {
    Object ref = endpoint_;
    // Once decoded, the field holds a String, so later calls return here without converting again.
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      // The bytes are decoded as UTF-8 and written back, so the next call takes the String branch.
      String s = ((ByteString)bs).toStringUtf8();
      endpoint_ = s;
      return s;
    }
  }

  public final String getEnv() {
    Object ref = env_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = ((ByteString)bs).toStringUtf8();
      env_ = s;
      return s;
    }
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
    // isStringEmpty and writeString accept either held form, so a field is written without forcing
    // a decode. For endpoint "ab" the output is tag 10, length 2, then the two bytes.
    if (!isStringEmpty(endpoint_)) {
      writeString(output, 1, endpoint_);
    }
    if (!isStringEmpty(env_)) {
      writeString(output, 2, env_);
    }
    unknownFields.writeTo(output);
  }

  @Override
  public final int getSerializedSize() {
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (!isStringEmpty(endpoint_)) {
      // The same empty-skipping rule as writeTo keeps the size equal to the bytes written; "ab" in
      // field 1 counts 4.
      size += computeStringSize(1, endpoint_);
    }
    if (!isStringEmpty(env_)) {
      size += computeStringSize(2, env_);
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
    if (!(obj instanceof StringPair)) {
      return super.equals(obj);
    }
    StringPair other = (StringPair) obj;

    // Comparison is on decoded text, so a String and a ByteString with the same UTF-8 contents are
    // equal. The getter calls also convert both messages' fields to String as a side effect.
    if (!getEndpoint()
        .equals(other.getEndpoint())) return false;
    if (!getEnv()
        .equals(other.getEnv())) return false;
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @Override
  public final int hashCode() {
    // Zero marks the hash as not yet computed, so a hash of exactly 0 is recomputed each call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    hash = (19 * hash) + ScsConfigProto.ENDPOINT_DESCRIPTOR.hashCode();
    hash = (37 * hash) + ENDPOINT_FIELD_NUMBER;
    hash = (53 * hash) + getEndpoint().hashCode();
    hash = (37 * hash) + ENV_FIELD_NUMBER;
    hash = (53 * hash) + getEnv().hashCode();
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
        StringPair instance = new StringPair();
        instance.endpoint_ = "";
        instance.env_ = "";
        instance.memoizedIsInitialized = -1;
        instance.endpoint_ = "";
        instance.env_ = "";
        DEFAULT_INSTANCE = instance;
        PARSER = new MessageParser(0);
  }

  static final int ENDPOINT_FIELD_NUMBER = 1;
  static final int ENV_FIELD_NUMBER = 2;
  public static final StringPair DEFAULT_INSTANCE;
  public static final MessageParser PARSER;

  @Override
  public final StringPairBuilder newBuilderForType() {
    return DEFAULT_INSTANCE.toBuilder();
  }

  @Override
  public final StringPairBuilder toBuilder() {
    StringPairBuilder builder;
    // The default instance has nothing to copy, so it gets a fresh builder. Any other message is
    // copied through mergeValues, which only carries non-empty strings.
    if (this == DEFAULT_INSTANCE) {
      builder = new StringPairBuilder();
    } else {
      builder = new StringPairBuilder();
      builder.mergeValues(this);
    }
    return builder;
  }

  public StringPair(
        GeneratedMessageV3.Builder builder) {
    super(builder);
  }
}
