/*
 * Holds a protobuf message with an optional nested StringPair result (field 1), an int32
 * next-callable time (field 9) and two strings, result code (10) and result message (11). writeTo,
 * getSerializedSize, equals and hashCode all walk these fields in that order. Presence of the
 * result is tracked by bit 0 of bitField0_. The scalar and the strings count as absent when they
 * are zero or empty, so they are skipped on the wire. Size, hash code and the initialized flag are
 * memoized on first use, and strings are decoded from ByteString lazily and cached back into their
 * fields.
 */
package app.proto;


import com.google.protobuf.*;


public final class EndpointResponse extends GeneratedMessageV3 {

  /**
   * Bit 0 set means result_ holds a value; hasResult, writeTo, getSerializedSize and hashCode read
   * this bit rather than testing result_ for null.
   */
  public int bitField0_;

  public StringPair result_;

  public int nextCallableTime_;

  /**
   * Holds either a String or a ByteString; the getter decodes a ByteString once and stores the
   * String back, and volatile makes that swap visible to other threads.
   */
  public volatile Object resultCode_;

  public volatile Object resultMessage_;

  /**
   * 1 means known initialized, 0 known not, -1 not yet computed.
   */
  public byte memoizedIsInitialized;
  public EndpointResponse(GeneratedMessageV3.Builder parentBuilder) {
    super(parentBuilder);
  }
  public EndpointResponse() {
  }

  @Override
  public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
    // Ensuring the accessors binds the shared table to this class and its builder before any
    // reflective field access through it.
    GeneratedMessageV3.FieldAccessorTable fieldAccessorTable = ScsConfigProto.TOKEN_RESULT_FIELD_ACCESSOR_TABLE;
    fieldAccessorTable.ensureFieldAccessorsInitialized(EndpointResponse.class, EndpointResponseBuilder.class);
    return fieldAccessorTable;
  }

  @Override
  public final EndpointResponseBuilder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
    EndpointResponseBuilder builder = new EndpointResponseBuilder(builderParent);
    // Starting the builder's strings empty matches the value writeTo treats as unset.
    builder.resultCode_ = "";

    builder.resultMessage_ = "";

    return builder;
  }

  public static final MessageParser PARSER;

  public final boolean hasResult() {
    return (this.bitField0_ & 1) != 0;
  }

  public final StringPair getResult() {
    var stringPair = this.result_;
    // An unset result reads as the StringPair default instance, never null.
    return (stringPair == null) ? StringPair.DEFAULT_INSTANCE : stringPair;
  }

  public final String getResultCode() {
    var stringVal = this.resultCode_;
    if (stringVal instanceof String) {
      return (String) stringVal;
    }
    // Any value that is not a String must be a ByteString here, or the cast throws.
    var byteString = (ByteString) stringVal;
    String stringValueUtf8 = byteString.toStringUtf8();
    this.resultCode_ = stringValueUtf8;
    return stringValueUtf8;
  }

  public final String getResultMessage() {
    var stringVal = this.resultMessage_;
    if (stringVal instanceof String) {
      return (String) stringVal;
    }
    var byteString = (ByteString) stringVal;
    String stringValueUtf8 = byteString.toStringUtf8();
    this.resultMessage_ = stringValueUtf8;
    return stringValueUtf8;
  }

  @Override
  public final boolean isInitialized() {
    var isInitialized = this.memoizedIsInitialized;
    if (isInitialized == (byte) 1) {
      return true;
    }
    if (isInitialized == (byte) 0) {
      return false;
    }
    // No field is required, so the check always passes and is cached as 1.
    this.memoizedIsInitialized = (byte) 1;
    return true;
  }

  @Override
  public final Message getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public final void writeTo(CodedOutputStream codedOutputStream) throws java.io.IOException {
    if ((this.bitField0_ & 1) != 0) {
      codedOutputStream.writeMessage(1, getResult());
    }
    // Zero is the proto3 default and is not written.
    var nextCallableTime = this.nextCallableTime_;
    if (nextCallableTime != 0) {
      codedOutputStream.writeInt32(9, nextCallableTime);
    }
    if (!isStringEmpty(this.resultCode_)) {
      writeString(codedOutputStream, 10, this.resultCode_);
    }
    if (!isStringEmpty(this.resultMessage_)) {
      writeString(codedOutputStream, 11, this.resultMessage_);
    }
    this.unknownFields.writeTo(codedOutputStream);
  }

  @Override
  public final int getSerializedSize() {
    // -1 marks an uncomputed size. Example: with only nextCallableTime_ = 5 and resultCode_ =
    // "OK", field 9 costs 1 tag byte plus 1 value byte, and field 10 costs 1 tag byte, 1 length
    // byte and 2 bytes, for 6 plus any unknown fields.
    var adjustedSize = this.memoizedSize;
    if (adjustedSize != -1) {
      return adjustedSize;
    }
    var valueSize = 0;
    if ((this.bitField0_ & 1) != 0) {
      valueSize = CodedOutputStream.computeMessageSize(1, getResult()) + 0;
    }

    var nextCallableTime = this.nextCallableTime_;
    if (nextCallableTime != 0) {
      valueSize += CodedOutputStream.computeInt32Size(9, nextCallableTime);
    }
    if (!isStringEmpty(this.resultCode_)) {
      valueSize += computeStringSize(10, this.resultCode_);
    }
    if (!isStringEmpty(this.resultMessage_)) {
      valueSize += computeStringSize(11, this.resultMessage_);
    }
    var result = this.unknownFields;
    var customSize = valueSize + result.getSerializedSize();
    this.memoizedSize = customSize;
    return customSize;
  }

  @Override
  public final boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof EndpointResponse)) {
      // Objects of other types are left to the superclass comparison.
      return super.equals(other);
    }
    var response = (EndpointResponse) other;
    if (this.hasResult() != response.hasResult()) {
      return false;
    }
    // Results are compared only when both are set, since the presence check above already matched.
    if (this.hasResult() && !this.getResult().equals(response.getResult())) {
      return false;
    }
    if (this.nextCallableTime_ != response.nextCallableTime_) {
      return false;
    }
    if (!this.getResultCode().equals(response.getResultCode())) {
      return false;
    }
    if (!this.getResultMessage().equals(response.getResultMessage())) {
      return false;
    }
    if (!this.unknownFields.equals(response.unknownFields)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    var cachedHash = this.memoizedHashCode;
    // 0 means not yet computed, so a hash that really comes out as 0 is recomputed on every call.
    if (cachedHash != 0) {
      return cachedHash;
    }
    var result = 779 + ScsConfigProto.TOKEN_RESULT_DESCRIPTOR.hashCode();
    if (this.hasResult()) {
      // Each field mixes in its field number times 37 and its value times 53, so the same value in
      // a different field gives a different hash.
      result = (((result) * 37) + 1) * 53 + getResult().hashCode();
    }
    result = (((result) * 37) + 9) * 53 + this.nextCallableTime_;
    result = (result * 37 + 10) * 53 + getResultCode().hashCode();
    result = (result * 37 + 11) * 53 + getResultMessage().hashCode();
    result = result * 29 + this.unknownFields.hashCode();
    this.memoizedHashCode = result;
    return result;
  }

  @Override
  public final MessageParser getParserForType() {
    return PARSER;
  }

  @Override
  public final EndpointResponseBuilder newBuilderForType() {
    return DEFAULT_INSTANCE.toBuilder();
  }


  @Override
  public final EndpointResponseBuilder toBuilder() {
    EndpointResponseBuilder builder;
    // The default instance holds nothing to copy, so a fresh builder is returned without merging.
    if (this == DEFAULT_INSTANCE) {
      builder = new EndpointResponseBuilder();
    } else {
      builder = new EndpointResponseBuilder();
      builder.mergeOther(this);
    }
    return builder;
  }


  public static final EndpointResponse DEFAULT_INSTANCE;

  static {
    var response = new EndpointResponse();
    response.nextCallableTime_ = 0;
    response.resultCode_ = "";
    response.resultMessage_ = "";
    // -1 leaves the initialized check to be worked out on the first isInitialized call.
    response.memoizedIsInitialized = (byte) -1;
    response.resultCode_ = "";
    response.resultMessage_ = "";
    DEFAULT_INSTANCE = response;
    PARSER = new MessageParser(2);
  }

}
