/*
 * Builds one protobuf file descriptor when the class loads and exposes the descriptors and field
 * accessor tables for two of its message types. The first type serves TokenMessage and its
 * builder, and the second serves SessionBuilder. All fields are assigned in the static
 * initializer, so the first class to read any of them triggers the whole build. A failure there
 * surfaces as an initializer error on that first use.
 */
package app.session;

import com.google.protobuf.*;

/**
 * Holds only static state and is never instantiated directly.
 */
public abstract class Descriptors {
   public static final com.google.protobuf.Descriptors.Descriptor tokenMessageDescriptor;
   public static final GeneratedMessageV3.FieldAccessorTable tokenMessageFieldAccessorTable;
   public static final com.google.protobuf.Descriptors.Descriptor sessionDescriptor;
   public static final GeneratedMessageV3.FieldAccessorTable sessionFieldAccessorTable;

   static {
      com.google.protobuf.Descriptors.FileDescriptor fileDescriptor = com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{""}, new com.google.protobuf.Descriptors.FileDescriptor[0]);
      // Message types are picked by index, so index 0 must remain the token message and index 1
      // the session message.
      tokenMessageDescriptor = (com.google.protobuf.Descriptors.Descriptor)fileDescriptor.getMessageTypes().get(0);
      tokenMessageFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(tokenMessageDescriptor, new String[]{""});
      sessionDescriptor = (com.google.protobuf.Descriptors.Descriptor)fileDescriptor.getMessageTypes().get(1);
      // The names are paired with the fields in order and resolved to accessors when
      // ensureFieldAccessorsInitialized runs, so renaming an accessor in Session or SessionBuilder
      // means changing its name here.
      sessionFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(sessionDescriptor, new String[]{"AccessToken", "CreatedTime", "ExpiredTime", "ServerUrl"});
      // the third and fourth message types are only sized, never kept
      com.google.protobuf.Descriptors.Descriptor thirdType = (com.google.protobuf.Descriptors.Descriptor)fileDescriptor.getMessageTypes().get(2);
      com.google.protobuf.Descriptors.FieldDescriptor[] thirdTypeFields = new com.google.protobuf.Descriptors.FieldDescriptor[thirdType.getFields().size()];
      com.google.protobuf.Descriptors.OneofDescriptor[] thirdTypeOneofs = new com.google.protobuf.Descriptors.OneofDescriptor[thirdType.getOneofs().size()];
      com.google.protobuf.Descriptors.Descriptor fourthType = (com.google.protobuf.Descriptors.Descriptor)fileDescriptor.getMessageTypes().get(3);
      com.google.protobuf.Descriptors.FieldDescriptor[] fourthTypeFields = new com.google.protobuf.Descriptors.FieldDescriptor[fourthType.getFields().size()];
      com.google.protobuf.Descriptors.OneofDescriptor[] fourthTypeOneofs = new com.google.protobuf.Descriptors.OneofDescriptor[fourthType.getOneofs().size()];
   }
}
