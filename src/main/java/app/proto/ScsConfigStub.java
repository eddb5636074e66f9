/*
 * Blocking gRPC client stub with two unary calls. GetEndpoint on scs.config.ScsConfig sends an
 * IntValue and returns an EndpointResponse. ScsTokenCreate on scs.token.ScsToken sends a
 * TokenMessage and returns a Session. Each call builds its MethodDescriptor on first use, caches
 * it in a static field of another class, and sends it over the stub's channel with the stub's
 * current call options.
 */
package app.proto;

import app.session.ScsTokenMethods;
import app.session.Session;
import app.session.TokenMessage;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.protobuf.ProtoUtils;
import io.grpc.stub.AbstractBlockingStub;
import io.grpc.stub.ClientCalls;

public final class ScsConfigStub extends AbstractBlockingStub<ScsConfigStub> {

  /**
   * Blocks the calling thread until the server replies; a failed call surfaces as a
   * StatusRuntimeException from ClientCalls instead of a return value.
   */
  public EndpointResponse getEndpoint(IntValue request) {
    var channel = getChannel();
    MethodDescriptor method = ChildViewFinder.getEndpointMethod;
    // Double-checked locking: the unlocked read skips the lock once the descriptor is cached, and
    // the re-read under the class lock keeps racing threads from building it twice.
    if (method == null) {
      synchronized (ChildViewFinder.class) {
        method = ChildViewFinder.getEndpointMethod;
        if (method == null) {
          var methodType = MethodDescriptor.MethodType.UNARY;
          var fullMethodName = MethodDescriptor.generateFullMethodName("scs.config.ScsConfig", "GetEndpoint");
          var requestMarshaller = ProtoUtils.marshaller(IntValue.DEFAULT_INSTANCE);
          // The response marshaller parses replies with the default instance's parser, so its type
          // must match the cast on the returned value.
          var responseMarshaller = ProtoUtils.marshaller(EndpointResponse.DEFAULT_INSTANCE);
          method = MethodDescriptor.newBuilder(requestMarshaller, responseMarshaller).setType(methodType)
              .setFullMethodName(fullMethodName).setSampledToLocalTracing(true).build();
          ChildViewFinder.getEndpointMethod = method;
        }
      }
    }
    // Should not be null here
    return (EndpointResponse) ClientCalls.blockingUnaryCall(channel, method, getCallOptions(), request);
  }

  /**
   * Same lazy descriptor pattern as getEndpoint, locked on ScsTokenMethods; it blocks the same
   * way, and a failure is raised as a StatusRuntimeException.
   */
  public Session createToken(TokenMessage request) {
    var channel = getChannel();
    MethodDescriptor method = ScsTokenMethods.scsTokenCreateMethod;
    if (method == null) {
      synchronized (ScsTokenMethods.class) {
        method = ScsTokenMethods.scsTokenCreateMethod;
        if (method == null) {
          var methodType = MethodDescriptor.MethodType.UNARY;
          var fullMethodName = MethodDescriptor.generateFullMethodName("scs.token.ScsToken", "ScsTokenCreate");
          var requestMarshaller = ProtoUtils.marshaller(TokenMessage.DEFAULT_INSTANCE);
          var responseMarshaller = ProtoUtils.marshaller(Session.DEFAULT_INSTANCE);
          method = MethodDescriptor.newBuilder(requestMarshaller, responseMarshaller).setType(methodType)
              .setFullMethodName(fullMethodName).setSampledToLocalTracing(true).build();
          ScsTokenMethods.scsTokenCreateMethod = method;
        }
      }
    }
    // Should not be null here
    return (Session) ClientCalls.blockingUnaryCall(channel, method, getCallOptions(), request);
  }

  public ScsConfigStub(Channel channel, CallOptions callOptions) {
    super(channel, callOptions);
  }

  @Override
  protected ScsConfigStub build(Channel channel, CallOptions callOptions) {
    return new ScsConfigStub(channel, callOptions);
  }
}
