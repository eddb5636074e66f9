package app.proto;


import com.google.protobuf.*;


public final class EndpointResponse extends GeneratedMessageV3 {

  public int bitField0_;

  public StringPair config;

  public int version;

  public volatile Object endpoint;

  public volatile Object environment;

  public byte memoizedIsInitialized;
  public EndpointResponse(GeneratedMessageV3.Builder parentBuilder) {
    super(parentBuilder);
  }
  public EndpointResponse() {
  }

  @Override
  public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
    GeneratedMessageV3.FieldAccessorTable fieldAccessorTable = ScsConfigProto.TOKEN_RESULT_FIELD_ACCESSOR_TABLE;
    fieldAccessorTable.ensureFieldAccessorsInitialized(EndpointResponse.class, EndpointResponseBuilder.class);
    return fieldAccessorTable;
  }

  @Override
  public final EndpointResponseBuilder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
    EndpointResponseBuilder builder = new EndpointResponseBuilder(builderParent);
    builder.label = "";

    builder.note = "";

    return builder;
  }

  public static final MessageParser PARSER;

  public final boolean hasConfig() {
    return (this.bitField0_ & 1) != 0;
  }

  public final StringPair getConfig() {
    var stringPair = this.config;
    return (stringPair == null) ? StringPair.DEFAULT_INSTANCE : stringPair;
  }

  public final String getEndpoint() {
    var stringVal = this.endpoint;
    if (stringVal instanceof String) {
      return (String) stringVal;
    }
    var byteString = (ByteString) stringVal;
    String stringValueUtf8 = byteString.toStringUtf8();
    this.endpoint = stringValueUtf8;
    return stringValueUtf8;
  }

  public final String getEnvironment() {
    var stringVal = this.environment;
    if (stringVal instanceof String) {
      return (String) stringVal;
    }
    var byteString = (ByteString) stringVal;
    String stringValueUtf8 = byteString.toStringUtf8();
    this.environment = stringValueUtf8;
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
      codedOutputStream.writeMessage(1, getConfig());
    }
    var version = this.version;
    if (version != 0) {
      codedOutputStream.writeInt32(9, version);
    }
    if (!isStringEmpty(this.endpoint)) {
      writeString(codedOutputStream, 10, this.endpoint);
    }
    if (!isStringEmpty(this.environment)) {
      writeString(codedOutputStream, 11, this.environment);
    }
    this.unknownFields.writeTo(codedOutputStream);
  }

  @Override
  public final int getSerializedSize() {
    var adjustedSize = this.memoizedSize;
    if (adjustedSize != -1) {
      return adjustedSize;
    }
    var valueSize = 0;
    if ((this.bitField0_ & 1) != 0) {
      valueSize = CodedOutputStream.computeMessageSize(1, getConfig()) + 0;
    }

    var version = this.version;
    if (version != 0) {
      valueSize += CodedOutputStream.computeInt32Size(9, version);
    }
    if (!isStringEmpty(this.endpoint)) {
      valueSize += computeStringSize(10, this.endpoint);
    }
    if (!isStringEmpty(this.environment)) {
      valueSize += computeStringSize(11, this.environment);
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
      return super.equals(other);
    }
    var response = (EndpointResponse) other;
    if (this.hasConfig() != response.hasConfig()) {
      return false;
    }
    if (this.hasConfig() && !this.getConfig().equals(response.getConfig())) {
      return false;
    }
    if (this.version != response.version) {
      return false;
    }
    if (!this.getEndpoint().equals(response.getEndpoint())) {
      return false;
    }
    if (!this.getEnvironment().equals(response.getEnvironment())) {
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
    if (cachedHash != 0) {
      return cachedHash;
    }
    var result = 779 + ScsConfigProto.TOKEN_RESULT_DESCRIPTOR.hashCode();
    if (this.hasConfig()) {
      result = (((result) * 37) + 1) * 53 + getConfig().hashCode();
    }
    result = (((result) * 37) + 9) * 53 + this.version;
    result = (result * 37 + 10) * 53 + getEndpoint().hashCode();
    result = (result * 37 + 11) * 53 + getEnvironment().hashCode();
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
    response.version = 0;
    response.endpoint = "";
    response.environment = "";
    response.memoizedIsInitialized = (byte) -1;
    response.endpoint = "";
    response.environment = "";
    DEFAULT_INSTANCE = response;
    PARSER = new MessageParser(2);
  }

}
