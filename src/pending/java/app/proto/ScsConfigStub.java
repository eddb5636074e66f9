package app.proto;

import L3.b0_2;
import L3.c0_2;

import parsers.ResponseParserFactory;

import app.session.ScsTokenMethods;
import app.session.Session2;
import app.session.TokenMessage;

import tokenparsers.TokenResponseParser;

public final class ScsConfigStub extends P0.a_2 {

  public EndpointResponse getEndpoint(IntValue request) {
    var channel = (L3.e_2) b;
    var method = ChildViewFinder.getEndpointMethod;
    if (method == null) {
      synchronized (ChildViewFinder.class) {
        method = ChildViewFinder.getEndpointMethod;
        if (method == null) {
          var methodType = b0_2.UNARY;
          var fullMethodName = c0_2.a("scs.config.ScsConfig", "GetEndpoint");
          var requestMarshaller = X6.d_2.B(IntValue.DEFAULT_INSTANCE);
          var responseMarshaller = X6.d_2.B(EndpointResponse.DEFAULT_INSTANCE);
          var safeMode = new ResponseParserFactory(1);
          method = new c0_2(methodType, fullMethodName, requestMarshaller, responseMarshaller, safeMode, true);
          ChildViewFinder.getEndpointMethod = method;
        }
      }
    }
    // Should not be null here
    return (EndpointResponse) T3.f.a(channel, method, (L3.d_2) c, request);
  }

  public Session2 createToken(TokenMessage request) {
    var channel = (L3.e_2) b;
    var method = ScsTokenMethods.scsTokenCreateMethod;
    if (method == null) {
      synchronized (ScsTokenMethods.class) {
        method = ScsTokenMethods.scsTokenCreateMethod;
        if (method == null) {
          var methodType = b0_2.UNARY;
          var fullMethodName = c0_2.a("scs.token.ScsToken", "ScsTokenCreate");
          var requestMarshaller = X6.d_2.B(TokenMessage.DEFAULT_INSTANCE);
          var responseMarshaller = X6.d_2.B(Session2.DEFAULT_INSTANCE);
          var safeMode = new TokenResponseParser(2);
          method = new c0_2(methodType, fullMethodName, requestMarshaller, responseMarshaller, safeMode, true);
          ScsTokenMethods.scsTokenCreateMethod = method;
        }
      }
    }
    // Should not be null here
    return (Session2) T3.f.a(channel, method, (L3.d_2) c, request);
  }

  public ScsConfigStub(L3.e_2 channel, L3.d_2 callOptions) {
    super(channel, callOptions);
  }
}
