/*
 * Holds a protobuf message of four string fields, numbered 1 to 4 on the wire: access token,
 * created time, expired time and server URL. Each field keeps either a String or the ByteString it
 * was parsed from, and the getters decode and cache the String on first read. writeTo(),
 * getSerializedSize(), equals() and hashCode() all walk the fields in the same 1-to-4 order, with
 * size and hash memoized in base class fields. A shared default instance with every field empty
 * backs getDefaultInstanceForType() and newBuilderForType().
 */
package app.session;

import com.google.protobuf.*;

import app.proto.MessageParser;

public final class Session extends GeneratedMessageV3 {
   public static final Session DEFAULT_INSTANCE;
   public static final MessageParser PARSER;
   /**
    * Read these four fields through their getters, since a raw read may give an undecoded
    * ByteString.
    */
   public volatile Object accessToken;
   public volatile Object createdTime;
   public volatile Object expiredTime;
   public volatile Object serverUrl;
   public byte memoizedIsInitialized;

   @Override
   public final Message getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
   }

   public Session() {
   }

   @Override
   public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      GeneratedMessageV3.FieldAccessorTable table = Descriptors.sessionFieldAccessorTable;
      // Binds the reflection accessors to this class and SessionBuilder before the shared table is
      // handed out.
      table.ensureFieldAccessorsInitialized(Session.class, SessionBuilder.class);
      return table;
   }


   public Session(GeneratedMessageV3.Builder builder) {
      super(builder);
   }

   @Override
   public final SessionBuilder toBuilder() {
      SessionBuilder builder = new SessionBuilder();
      // The default instance has nothing to copy, so a fresh empty builder is returned without the
      // merge.
      if (this != DEFAULT_INSTANCE) {
         builder.mergeFromMessage(this);
      }

      return builder;
   }

   @Override
   public final boolean isInitialized() {
      byte initialized = this.memoizedIsInitialized;
      if (initialized == 1) {
         return true;
      } else if (initialized == 0) {
         return false;
      } else {
         // Any value other than 0 or 1, such as the -1 on the default instance, is settled to 1
         // and remembered, so later calls return at the first check.
         this.memoizedIsInitialized = (byte)1;
         return true;
      }
   }

   @Override
   public final SessionBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
      SessionBuilder builder = new SessionBuilder(parent);
      builder.accessToken = "";
      builder.createdTime = "";
      builder.expiredTime = "";
      builder.serverUrl = "";
      return builder;
   }

   @Override
   public final void writeTo(CodedOutputStream output) throws java.io.IOException {
      // Empty strings are left off the wire, so a field that was never set reads back as empty
      // after parsing. Unknown fields kept from parsing go out last.
      if (!isStringEmpty(this.accessToken)) {
         writeString(output, 1, this.accessToken);
      }

      if (!isStringEmpty(this.createdTime)) {
         writeString(output, 2, this.createdTime);
      }

      if (!isStringEmpty(this.expiredTime)) {
         writeString(output, 3, this.expiredTime);
      }

      if (!isStringEmpty(this.serverUrl)) {
         writeString(output, 4, this.serverUrl);
      }

      this.unknownFields.writeTo(output);
   }

   @Override
   public final MessageParser getParserForType() {
      return PARSER;
   }

   @Override
   public final SessionBuilder newBuilderForType() {
      return DEFAULT_INSTANCE.toBuilder();
   }

   public final String getAccessToken() {
      // A ByteString left from parsing is decoded as UTF-8 once and the String written back, so
      // later calls take the first branch. The other three getters work the same way.
      Object ref = this.accessToken;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bytes = (ByteString)ref;
         String s = bytes.toStringUtf8();
         this.accessToken = s;
         return s;
      }
   }

   public final String getCreatedTime() {
      Object ref = this.createdTime;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bytes = (ByteString)ref;
         String s = bytes.toStringUtf8();
         this.createdTime = s;
         return s;
      }
   }

   public final String getExpiredTime() {
      Object ref = this.expiredTime;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bytes = (ByteString)ref;
         String s = bytes.toStringUtf8();
         this.expiredTime = s;
         return s;
      }
   }

   public final String getServerUrl() {
      Object ref = this.serverUrl;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bytes = (ByteString)ref;
         String s = bytes.toStringUtf8();
         this.serverUrl = s;
         return s;
      }
   }

   @Override
   public final int getSerializedSize() {
      // -1 means not yet computed. Because the result is cached, it must count exactly the fields
      // writeTo() writes. Example: an accessToken of "abc" and nothing else gives 5: one tag byte,
      // one length byte and three bytes of text.
      int size = this.memoizedSize;
      if (size != -1) {
         return size;
      } else {
         size = 0;
         if (!isStringEmpty(this.accessToken)) {
            size = 0 + computeStringSize(1, this.accessToken);
         }

         int total = size;
         if (!isStringEmpty(this.createdTime)) {
            total = size + computeStringSize(2, this.createdTime);
         }

         if (!isStringEmpty(this.expiredTime)) {
            total += computeStringSize(3, this.expiredTime);
         }

         size = total;
         if (!isStringEmpty(this.serverUrl)) {
            size = total + computeStringSize(4, this.serverUrl);
         }

         size += this.unknownFields.getSerializedSize();
         this.memoizedSize = size;
         return size;
      }
   }

   @Override
   public final boolean equals(Object other) {
      boolean result = true;
      if (other == this) {
         result = true;
      } else if (!(other instanceof Session)) {
         result = super.equals(other);
      } else {
         Session that = (Session)other;
         // Strings are compared through the getters, so a field still held as a ByteString equals
         // the same text held as a String.
         if (this.getAccessToken().equals(that.getAccessToken()) && this.getCreatedTime().equals(that.getCreatedTime()) && this.getExpiredTime().equals(that.getExpiredTime()) && this.getServerUrl().equals(that.getServerUrl()) && this.unknownFields.equals(that.unknownFields)) {
            result = true;
         } else {
            result = false;
         }
      }

      return result;
   }

   @Override
   public final int hashCode() {
      // 0 marks an unset cache, so a hash that happens to compute to 0 is recomputed on every
      // call.
      int hash = this.memoizedHashCode;
      if (hash != 0) {
         return hash;
      } else {
         // Starts from the descriptor's hash, then mixes in each field number times 37 and each
         // value times 53, in the order equals() compares, with the unknown fields entering last,
         // times 29.
         hash = 779 + Descriptors.sessionDescriptor.hashCode();
         hash = hash * 37 + 1;
         hash = hash * 53 + this.getAccessToken().hashCode();
         hash = hash * 37 + 2;
         hash = hash * 53 + this.getCreatedTime().hashCode();
         hash = hash * 37 + 3;
         hash = hash * 53 + this.getExpiredTime().hashCode();
         hash = hash * 37 + 4;
         hash = (hash * 53 + this.getServerUrl().hashCode()) * 29 + this.unknownFields.hashCode();
         this.memoizedHashCode = hash;
         return hash;
      }
   }

   static {
      Session instance = new Session();
      instance.accessToken = "";
      instance.createdTime = "";
      instance.expiredTime = "";
      instance.serverUrl = "";
      instance.memoizedIsInitialized = -1;
      DEFAULT_INSTANCE = instance;
      PARSER = new MessageParser(4);
   }
}
