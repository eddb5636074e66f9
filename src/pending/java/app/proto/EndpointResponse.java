package app.proto;

import androidx.emoji2.text.n;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageV3;

import w2.P1_2;
import w2.a_2;
import w2.c_2;
import w2.l1_2;
import w2.s_2;
import w2.w1_2;

public final class EndpointResponse extends GeneratedMessageV3 {

  public int bitField0_;

  public StringPair config;

  public int version;

  public volatile Object endpoint;

  public volatile Object environment;

  public byte memoizedIsInitialized;
  public EndpointResponse(l1_2 parentBuilder) {
    super(parentBuilder);
  }
  public EndpointResponse() {
  }

  @Override
  public final w1_2 B() {
    w1_2 fieldAccessorTable = ScsConfigProto.TOKEN_RESULT_FIELD_ACCESSOR_TABLE;
    fieldAccessorTable.c(EndpointResponse.class, ContainerBuilder.class);
    return fieldAccessorTable;
  }

  @Override
  public final a_2 E(g0.d_2 builderParent) {
    ContainerBuilder builder = new ContainerBuilder(builderParent);
    builder.label = "";

    builder.note = "";

    return builder;
  }

  public static final RpcMethodDispatcher PARSER;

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
    String stringValueUtf8 = byteString.A();
    this.endpoint = stringValueUtf8;
    return stringValueUtf8;
  }

  public final String getEnvironment() {
    var stringVal = this.environment;
    if (stringVal instanceof String) {
      return (String) stringVal;
    }
    var byteString = (ByteString) stringVal;
    String stringValueUtf8 = byteString.A();
    this.environment = stringValueUtf8;
    return stringValueUtf8;
  }

  @Override
  public final boolean a() {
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
  public final c_2 b() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public final void l(s_2 codedOutputStream) {
    if ((this.bitField0_ & 1) != 0) {
      codedOutputStream.V(1, getConfig());
    }
    var version = this.version;
    if (version != 0) {
      codedOutputStream.T(9, version);
    }
    if (!GeneratedMessageV3.C(this.endpoint)) {
      GeneratedMessageV3.F(codedOutputStream, 10, this.endpoint);
    }
    if (!GeneratedMessageV3.C(this.environment)) {
      GeneratedMessageV3.F(codedOutputStream, 11, this.environment);
    }
    this.g.l(codedOutputStream);
  }

  @Override
  public final int d() {
    var adjustedSize = this.f_2;
    if (adjustedSize != -1) {
      return adjustedSize;
    }
    var valueSize = 0;
    if ((this.bitField0_ & 1) != 0) {
      valueSize = s_2.B(1, getConfig()) + 0;
    }

    var version = this.version;
    if (version != 0) {
      valueSize += s_2.z(9, version);
    }
    if (!GeneratedMessageV3.C(this.endpoint)) {
      valueSize += GeneratedMessageV3.x(10, this.endpoint);
    }
    if (!GeneratedMessageV3.C(this.environment)) {
      valueSize += GeneratedMessageV3.x(11, this.environment);
    }
    var result = this.g;
    var customSize = valueSize + result.d();
    this.f_2 = customSize;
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
    if (!this.g.equals(response.g)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    var cachedHash = this.e;
    if (cachedHash != 0) {
      return cachedHash;
    }
    var result = 779 + ScsConfigProto.TOKEN_RESULT_DESCRIPTOR.hashCode();
    if (this.hasConfig()) {
      result = n.g(result, 37, 1, 53) + getConfig().hashCode();
    }
    result = n.g(result, 37, 9, 53) + this.version;
    result = (result * 37 + 10) * 53 + getEndpoint().hashCode();
    result = (result * 37 + 11) * 53 + getEnvironment().hashCode();
    result = result * 29 + this.g.hashCode();
    this.e = result;
    return result;
  }

  @Override
  public final P1_2 m() {
    return PARSER;
  }

  @Override
  public final a_2 s() {
    return DEFAULT_INSTANCE.e();
  }

  @Override
  public final a_2 u_4() {
    return e();
  }

  @Override
  public final ContainerBuilder e() {
    ContainerBuilder builder;
    if (this == DEFAULT_INSTANCE) {
      builder = new ContainerBuilder();
    } else {
      builder = new ContainerBuilder();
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
    PARSER = new RpcMethodDispatcher(2);
  }

}
