package app.proto;

import w2.N0;
import w2.W0_2;
import w2.p1_2;
import w2.q1_2;
import w2.w1_2;

public abstract class ScsConfigProto {

  public static final N0 MODEL_TYPE_DESCRIPTOR;
  public static final w1_2 MODEL_TYPE_FIELD_ACCESSOR_TABLE;
  public static final N0 TOKEN_RESULT_DESCRIPTOR;
  public static final w1_2 TOKEN_RESULT_FIELD_ACCESSOR_TABLE;
  public static final N0 ENDPOINT_DESCRIPTOR;
  public static final w1_2 ENDPOINT_FIELD_ACCESSOR_TABLE;

  static {
    var d = W0_2.i(new String[]{""}, new W0_2[0]);
    N0 element = (N0) d.g().get(0);
    p1_2[] fields = new p1_2[element.i().size()];
    q1_2[] oneofs = new q1_2[element.k().size()];
    element = (N0) d.g().get(1);
    fields = new p1_2[element.i().size()];
    oneofs = new q1_2[element.k().size()];
    MODEL_TYPE_DESCRIPTOR = (N0) d.g().get(2);
    var array = new String[]{"ModelType",};
    MODEL_TYPE_FIELD_ACCESSOR_TABLE = new w1_2(MODEL_TYPE_DESCRIPTOR, array);
    element = (N0) d.g().get(3);
    fields = new p1_2[element.i().size()];
    oneofs = new q1_2[element.k().size()];
    TOKEN_RESULT_DESCRIPTOR = (N0) d.g().get(4);
    array = new String[]{"Result", "NextCallableTime", "ResultCode", "ResultMessage",};
    TOKEN_RESULT_FIELD_ACCESSOR_TABLE = new w1_2(TOKEN_RESULT_DESCRIPTOR, array);
    element = (N0) d.g().get(5);
    fields = new p1_2[element.i().size()];
    oneofs = new q1_2[element.k().size()];
    ENDPOINT_DESCRIPTOR = (N0) d.g().get(6);
    array = new String[]{"Endpoint", "Env",};
    ENDPOINT_FIELD_ACCESSOR_TABLE = new w1_2(ENDPOINT_DESCRIPTOR, array);
    element = (N0) d.g().get(7);
    fields = new p1_2[element.i().size()];
    oneofs = new q1_2[element.k().size()];
    element = (N0) d.g().get(8);
    fields = new p1_2[element.i().size()];
    oneofs = new q1_2[element.k().size()];
    element = (N0) d.g().get(9);
    fields = new p1_2[element.i().size()];
    oneofs = new q1_2[element.k().size()];
    element = (N0) d.g().get(10);
    fields = new p1_2[element.i().size()];
    oneofs = new q1_2[element.k().size()];
    element = (N0) d.g().get(11);
    fields = new p1_2[element.i().size()];
    oneofs = new q1_2[element.k().size()];
    element = (N0) d.g().get(12);
    fields = new p1_2[element.i().size()];
    oneofs = new q1_2[element.k().size()];
    element = (N0) d.g().get(13);
    fields = new p1_2[element.i().size()];
    oneofs = new q1_2[element.k().size()];
  }
}
