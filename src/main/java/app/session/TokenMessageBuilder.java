/*
 * Builds TokenMessage instances, holding the token in value with a presence bit in bitField.
 * buildPartial copies value only when the bit is set; otherwise the message gets an empty token.
 * mergeFromMessage and mergeFromStream set the bit and report changes through onChanged. The check
 * in build passes for every message buildPartial returns, because that message starts at -1 and
 * isInitialized then reports true.
 */
package app.session;

import com.google.protobuf.*;

public final class TokenMessageBuilder extends GeneratedMessageV3.Builder<TokenMessageBuilder> {
   /**
    * Bit 1 marks value as set, and no other bit is used.
    */
   public int bitField;
   /**
    * Token waiting to be copied into the message, as a String or whatever raw value a merge
    * copied.
    */
   public Object value;

   @Override
   public final com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
      return Descriptors.tokenMessageDescriptor;
   }

   @Override
   public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      GeneratedMessageV3.FieldAccessorTable table = Descriptors.tokenMessageFieldAccessorTable;
      table.ensureFieldAccessorsInitialized(TokenMessage.class, TokenMessageBuilder.class);
      return table;
   }


   @Override
   public final Message getDefaultInstanceForType() {
      return TokenMessage.DEFAULT_INSTANCE;
   }


   @Override
   public final TokenMessage buildPartial() {
      TokenMessage message = new TokenMessage(this);
      message.token = "";
      message.memoizedIsInitialized = -1;
      int bits = this.bitField;
      // Example: bitField 0 leaves the token empty, while bitField 1 copies value even when it is
      // the empty string.
      if (bits != 0 && (bits & 1) != 0) {
         message.token = this.value;
      }

      onBuilt();
      return message;
   }

   @Override
   public final TokenMessageBuilder mergeFrom(Message other) {
      if (other instanceof TokenMessage) {
         this.mergeFromMessage((TokenMessage)other);
      } else {
         super.mergeFrom(other);
      }

      return this;
   }

   public final void mergeFromMessage(TokenMessage other) {
      if (other != TokenMessage.DEFAULT_INSTANCE) {
         // getToken converts a ByteString token to a String and caches it, so the raw field copied
         // next is a String. Empty tokens are skipped, so a merge never clears value.
         if (!other.getToken().isEmpty()) {
            this.value = other.token;
            this.bitField |= 1;
            this.onChanged();
         }

         super.mergeUnknownFields(other.getUnknownFields());
         this.onChanged();
      }
   }

   public final void mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
      try {
         // Throws NullPointerException when the registry is null.
         extensionRegistry.getClass();
         boolean done = false;
         try {
            while (!done) {
               // Each tag is field number * 8 + wire type, so 10 is field 1 with type 2; 0 signals
               // the end of input.
               int tag = input.readTag();
               if (tag == 0) {
                  done = true;
               } else if (tag == 10) {
                  // field 1, length-delimited
                  this.value = input.readStringRequireUtf8();
                  this.bitField |= 1;
               } else if (!this.parseUnknownField(input, extensionRegistry, tag)) {
                  done = true;
               }
            }
         } catch (InvalidProtocolBufferException e) {
          // Surfaces the wrapped IOException when there is one.
          throw e.unwrapIOException();
         } finally {
            // Runs on success and on failure, so a partial read still reports its changes.
            this.onChanged();
         }
      } catch (Throwable t) {
         // Lets a checked IOException escape although this method declares none.
         throw sneakyThrow(t);
      }
   }

   @Override
   public final boolean isInitialized() {
      return true;
   }

   @Override
   public final TokenMessage build() {
      TokenMessage message = this.buildPartial();
      if (message.isInitialized()) {
         return message;
      } else {
         throw newUninitializedMessageException(message);
      }
   }

   @Override
   public final TokenMessageBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
      this.mergeFromStream(input, extensionRegistry);
      return this;
   }



   public TokenMessageBuilder() {
      super(null);
      this.value = "";
   }

   public TokenMessageBuilder(Object parent) {
      // Leaves value null; TokenMessage's newBuilderForType with a parent sets it to the empty
      // string.
      super(app.proto.BuilderParents.of(parent));
   }

   @Override
   public final TokenMessageBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
      super.mergeUnknownFields(unknownFields);
      return this;
   }

   @Override
   public final TokenMessageBuilder setUnknownFields(UnknownFieldSet unknownFields) {
      super.setUnknownFields(unknownFields);
      this.onChanged();
      return this;
   }

   // rethrows checked exceptions without declaring them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
