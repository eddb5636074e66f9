/*
 * Builds the protobuf file descriptor once, in a static initializer. It then publishes the message
 * descriptors and reflection accessor tables that the message classes use. Three descriptors are
 * kept, at message-type positions 2, 4 and 6. Each is paired with a FieldAccessorTable whose name
 * list gives its field names in field order. EndpointResponse reads the table built from position
 * 4. The first access to any of these constants triggers the whole build, and an exception thrown
 * there leaves the class unusable for the rest of the run.
 */
package app.proto;

import com.google.protobuf.*;

public abstract class ScsConfigProto {

  /**
   * Static final, so every message class shares one descriptor instance and one accessor table per
   * message.
   */
  public static final Descriptors.Descriptor MODEL_TYPE_DESCRIPTOR;
  public static final GeneratedMessageV3.FieldAccessorTable MODEL_TYPE_FIELD_ACCESSOR_TABLE;
  public static final Descriptors.Descriptor TOKEN_RESULT_DESCRIPTOR;
  public static final GeneratedMessageV3.FieldAccessorTable TOKEN_RESULT_FIELD_ACCESSOR_TABLE;
  public static final Descriptors.Descriptor ENDPOINT_DESCRIPTOR;
  public static final GeneratedMessageV3.FieldAccessorTable ENDPOINT_FIELD_ACCESSOR_TABLE;

  static {
    // Built with no dependency files, so the descriptor cannot resolve message types declared in
    // other proto files.
    var d = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{""}, new Descriptors.FileDescriptor[0]);
    // getMessageTypes lists the top-level messages in declaration order, so each index here picks
    // a fixed message, and reordering messages in the schema shifts every index below.
    Descriptors.Descriptor element = (Descriptors.Descriptor) d.getMessageTypes().get(0);
    Descriptors.FieldDescriptor[] fields = new Descriptors.FieldDescriptor[element.getFields().size()];
    Descriptors.OneofDescriptor[] oneofs = new Descriptors.OneofDescriptor[element.getOneofs().size()];
    element = (Descriptors.Descriptor) d.getMessageTypes().get(1);
    fields = new Descriptors.FieldDescriptor[element.getFields().size()];
    oneofs = new Descriptors.OneofDescriptor[element.getOneofs().size()];
    MODEL_TYPE_DESCRIPTOR = (Descriptors.Descriptor) d.getMessageTypes().get(2);
    var array = new String[]{"ModelType",};
    MODEL_TYPE_FIELD_ACCESSOR_TABLE = new GeneratedMessageV3.FieldAccessorTable(MODEL_TYPE_DESCRIPTOR, array);
    element = (Descriptors.Descriptor) d.getMessageTypes().get(3);
    fields = new Descriptors.FieldDescriptor[element.getFields().size()];
    oneofs = new Descriptors.OneofDescriptor[element.getOneofs().size()];
    TOKEN_RESULT_DESCRIPTOR = (Descriptors.Descriptor) d.getMessageTypes().get(4);
    // The table resolves each name by reflection to accessor methods built from it, such as
    // getResultCode, once ensureFieldAccessorsInitialized runs. Names are matched to fields by
    // position, so this order must follow the descriptor's field order.
    array = new String[]{"Result", "NextCallableTime", "ResultCode", "ResultMessage",};
    TOKEN_RESULT_FIELD_ACCESSOR_TABLE = new GeneratedMessageV3.FieldAccessorTable(TOKEN_RESULT_DESCRIPTOR, array);
    element = (Descriptors.Descriptor) d.getMessageTypes().get(5);
    fields = new Descriptors.FieldDescriptor[element.getFields().size()];
    oneofs = new Descriptors.OneofDescriptor[element.getOneofs().size()];
    ENDPOINT_DESCRIPTOR = (Descriptors.Descriptor) d.getMessageTypes().get(6);
    // Two names, so the message at position 6 is expected to have exactly two fields.
    array = new String[]{"Endpoint", "Env",};
    ENDPOINT_FIELD_ACCESSOR_TABLE = new GeneratedMessageV3.FieldAccessorTable(ENDPOINT_DESCRIPTOR, array);
    element = (Descriptors.Descriptor) d.getMessageTypes().get(7);
    fields = new Descriptors.FieldDescriptor[element.getFields().size()];
    oneofs = new Descriptors.OneofDescriptor[element.getOneofs().size()];
    element = (Descriptors.Descriptor) d.getMessageTypes().get(8);
    fields = new Descriptors.FieldDescriptor[element.getFields().size()];
    oneofs = new Descriptors.OneofDescriptor[element.getOneofs().size()];
    element = (Descriptors.Descriptor) d.getMessageTypes().get(9);
    fields = new Descriptors.FieldDescriptor[element.getFields().size()];
    oneofs = new Descriptors.OneofDescriptor[element.getOneofs().size()];
    element = (Descriptors.Descriptor) d.getMessageTypes().get(10);
    fields = new Descriptors.FieldDescriptor[element.getFields().size()];
    oneofs = new Descriptors.OneofDescriptor[element.getOneofs().size()];
    element = (Descriptors.Descriptor) d.getMessageTypes().get(11);
    fields = new Descriptors.FieldDescriptor[element.getFields().size()];
    oneofs = new Descriptors.OneofDescriptor[element.getOneofs().size()];
    element = (Descriptors.Descriptor) d.getMessageTypes().get(12);
    fields = new Descriptors.FieldDescriptor[element.getFields().size()];
    oneofs = new Descriptors.OneofDescriptor[element.getOneofs().size()];
    element = (Descriptors.Descriptor) d.getMessageTypes().get(13);
    fields = new Descriptors.FieldDescriptor[element.getFields().size()];
    oneofs = new Descriptors.OneofDescriptor[element.getOneofs().size()];
  }
}
