/*
 * Collects the four string fields of a Session, either from another Session or from wire-format
 * input, and turns them into a Session with buildPartial or build. Each field has a presence bit
 * in bitField0, and buildPartial reads those bits to decide which values to copy. Fields without a
 * bit come out as empty strings. Every merge sets the matching bits and reports the change through
 * onChanged.
 */
package app.session;

import com.google.protobuf.*;

public final class SessionBuilder extends GeneratedMessageV3.Builder<SessionBuilder> {
   /**
    * The presence bits are 1 for accessToken, 2 for createdTime, 4 for expiredTime and 8 for
    * serverUrl. A value assigned without its bit is ignored by buildPartial.
    */
   public int bitField0;
   /**
    * Holds a String after a stream read; a merge copies the raw value of the same field from the
    * other Session.
    */
   public Object accessToken;
   public Object createdTime;
   public Object expiredTime;
   public Object serverUrl;

   @Override
   public final com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
      return Descriptors.sessionDescriptor;
   }

   @Override
   public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      GeneratedMessageV3.FieldAccessorTable table = Descriptors.sessionFieldAccessorTable;
      table.ensureFieldAccessorsInitialized(Session.class, SessionBuilder.class);
      return table;
   }


   @Override
   public final Message getDefaultInstanceForType() {
      return Session.DEFAULT_INSTANCE;
   }


   @Override
   public final Session buildPartial() {
      Session message = new Session(this);
      int bits = this.bitField0;
      message.accessToken = "";
      message.createdTime = "";
      message.expiredTime = "";
      message.serverUrl = "";
      message.memoizedIsInitialized = -1;
      // Example: bits 5 (1 | 4) copy accessToken and expiredTime, while createdTime and serverUrl
      // keep the empty strings set above.
      if (bits != 0) {
         if ((bits & 1) != 0) {
            message.accessToken = this.accessToken;
         }

         if ((bits & 2) != 0) {
            message.createdTime = this.createdTime;
         }

         if ((bits & 4) != 0) {
            message.expiredTime = this.expiredTime;
         }

         if ((bits & 8) != 0) {
            message.serverUrl = this.serverUrl;
         }
      }

      onBuilt();
      return message;
   }

   @Override
   public final SessionBuilder mergeFrom(Message other) {
      if (other instanceof Session) {
         this.mergeFromMessage((Session)other);
      } else {
         super.mergeFrom(other);
      }

      return this;
   }

   public final void mergeFromMessage(Session other) {
      // The default instance has nothing to merge. Only non-empty strings overwrite, so a merge
      // can never clear a field already set here.
      if (other != Session.DEFAULT_INSTANCE) {
         if (!other.getAccessToken().isEmpty()) {
            this.accessToken = other.accessToken;
            this.bitField0 |= 1;
            this.onChanged();
         }

         if (!other.getCreatedTime().isEmpty()) {
            this.createdTime = other.createdTime;
            this.bitField0 |= 2;
            this.onChanged();
         }

         if (!other.getExpiredTime().isEmpty()) {
            this.expiredTime = other.expiredTime;
            this.bitField0 |= 4;
            this.onChanged();
         }

         if (!other.getServerUrl().isEmpty()) {
            this.serverUrl = other.serverUrl;
            this.bitField0 |= 8;
            this.onChanged();
         }

         super.mergeUnknownFields(other.getUnknownFields());
         this.onChanged();
      }
   }

   public final void mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
      try {
         // Throws NullPointerException up front when the registry is null.
         extensionRegistry.getClass();
         boolean done = false;
         try {
            while (!done) {
               // A tag packs field number and wire type as field * 8 + type; for example, 26 is 3
               // * 8 + 2, the expiredTime field.
               int tag = input.readTag();
               // tags 10, 18, 26, 34 are fields 1 to 4, length-delimited
               if (tag == 0) {
                  done = true;
               } else if (tag == 10) {
                  this.accessToken = input.readStringRequireUtf8();
                  this.bitField0 |= 1;
               } else if (tag == 18) {
                  this.createdTime = input.readStringRequireUtf8();
                  this.bitField0 |= 2;
               } else if (tag == 26) {
                  this.expiredTime = input.readStringRequireUtf8();
                  this.bitField0 |= 4;
               } else if (tag == 34) {
                  this.serverUrl = input.readStringRequireUtf8();
                  this.bitField0 |= 8;
               } else if (!this.parseUnknownField(input, extensionRegistry, tag)) {
                  done = true;
               }
            }
         } catch (InvalidProtocolBufferException e) {
          // Rethrows the underlying IOException when the parse error wraps one, otherwise the
          // parse error itself.
          throw e.unwrapIOException();
         } finally {
            // Runs even on failure, so fields read before the error stay set and the change is
            // still reported.
            this.onChanged();
         }
      } catch (Throwable t) {
         // Passes the exception on unchanged, so callers of mergeFrom see the IOException it
         // declares.
         throw sneakyThrow(t);
      }
   }

   @Override
   public final boolean isInitialized() {
      // No field is required, so a builder is always complete.
      return true;
   }

   @Override
   public final Session build() {
      Session message = this.buildPartial();
      if (message.isInitialized()) {
         return message;
      } else {
         throw newUninitializedMessageException(message);
      }
   }

   @Override
   public final SessionBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
      this.mergeFromStream(input, extensionRegistry);
      return this;
   }



   public SessionBuilder() {
      super(null);
      this.accessToken = "";
      this.createdTime = "";
      this.expiredTime = "";
      this.serverUrl = "";
   }

   public SessionBuilder(Object parent) {
      // Unlike the no-argument constructor, this one leaves the four fields null until something
      // assigns them.
      super(app.proto.BuilderParents.of(parent));
   }

   @Override
   public final SessionBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
      super.mergeUnknownFields(unknownFields);
      return this;
   }

   @Override
   public final SessionBuilder setUnknownFields(UnknownFieldSet unknownFields) {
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
