/*
 * A protobuf message with one string field, token, at field number 1. Instances come from
 * TokenMessageBuilder through toBuilder or newBuilderForType, and the shared DEFAULT_INSTANCE
 * holds an empty token. Serialized size and hash code are computed once and cached. The token may
 * be held as a String or a ByteString and is converted to a String on first read.
 */
package app.session;

import com.google.protobuf.*;

import app.proto.MessageParser;

public final class TokenMessage extends GeneratedMessageV3 {
   public static final TokenMessage DEFAULT_INSTANCE;
   public static final MessageParser PARSER;
   /**
    * Volatile, so a String cached by getToken is seen by other threads.
    */
   public volatile Object token;
   /**
    * -1 means not yet checked, 0 means false and 1 means true.
    */
   public byte memoizedIsInitialized;

   @Override
   public final Message getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
   }

   public TokenMessage() {
   }

   @Override
   public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      GeneratedMessageV3.FieldAccessorTable table = Descriptors.tokenMessageFieldAccessorTable;
      table.ensureFieldAccessorsInitialized(TokenMessage.class, TokenMessageBuilder.class);
      return table;
   }


   public TokenMessage(GeneratedMessageV3.Builder builder) {
      super(builder);
   }

   @Override
   public final TokenMessageBuilder toBuilder() {
      TokenMessageBuilder builder = new TokenMessageBuilder();
      // The default instance has nothing to copy, so it gets a fresh builder.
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
         this.memoizedIsInitialized = (byte)1;
         return true;
      }
   }

   @Override
   public final TokenMessageBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
      TokenMessageBuilder builder = new TokenMessageBuilder(parent);
      // The parent-taking builder constructor leaves value null, so it is set to the empty string
      // here.
      builder.value = "";
      return builder;
   }

   @Override
   public final void writeTo(CodedOutputStream output) throws java.io.IOException {
      // An empty token is the field's default and is not written.
      if (!isStringEmpty(this.token)) {
         writeString(output, 1, this.token);
      }

      this.unknownFields.writeTo(output);
   }

   @Override
   public final MessageParser getParserForType() {
      return PARSER;
   }

   @Override
   public final TokenMessageBuilder newBuilderForType() {
      return DEFAULT_INSTANCE.toBuilder();
   }

   public final String getToken() {
      Object ref = this.token;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bytes = (ByteString)ref;
         String s = bytes.toStringUtf8();
         // Caches the decoded String so later calls skip the conversion.
         this.token = s;
         return s;
      }
   }

   @Override
   public final int getSerializedSize() {
      int size = this.memoizedSize;
      if (size != -1) {
         return size;
      } else {
         size = 0;
         // Example: token "abc" costs 1 tag byte, 1 length byte and 3 data bytes, 5 in all, before
         // unknown fields are added.
         if (!isStringEmpty(this.token)) {
            size = 0 + computeStringSize(1, this.token);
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
      } else if (!(other instanceof TokenMessage)) {
         // Any other object falls back to the superclass comparison.
         result = super.equals(other);
      } else {
         TokenMessage that = (TokenMessage)other;
         if (this.getToken().equals(that.getToken()) && this.unknownFields.equals(that.unknownFields)) {
            result = true;
         } else {
            result = false;
         }
      }

      return result;
   }

   @Override
   public final int hashCode() {
      int hash = this.memoizedHashCode;
      // Zero marks the hash as not yet computed, so a hash that works out to 0 is recomputed on
      // every call.
      if (hash != 0) {
         return hash;
      } else {
         hash = 779 + Descriptors.tokenMessageDescriptor.hashCode();
         hash = ((hash * 37 + 1) * 53 + this.getToken().hashCode()) * 29 + this.unknownFields.hashCode();
         this.memoizedHashCode = hash;
         return hash;
      }
   }

   static {
      TokenMessage instance = new TokenMessage();
      instance.token = "";
      instance.memoizedIsInitialized = -1;
      DEFAULT_INSTANCE = instance;
      PARSER = new MessageParser(3);
   }
}
