package app.session;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageV3;

import app.proto.RpcMethodDispatcher;
import g0.d_2;
import w2.P1_2;
import w2.a_2;
import w2.c_2;
import w2.l1_2;
import w2.s_2;
import w2.w1_2;

public final class TokenMessage extends GeneratedMessageV3 {
   public static final TokenMessage DEFAULT_INSTANCE;
   public static final RpcMethodDispatcher PARSER;
   public volatile Object token;
   public byte memoizedIsInitialized;

   @Override
   public final c_2 b() {
      return DEFAULT_INSTANCE;
   }

   public TokenMessage() {
   }

   @Override
   public final w1_2 B() {
      w1_2 table = Descriptors.tokenMessageFieldAccessorTable;
      table.c(TokenMessage.class, TokenMessageBuilder.class);
      return table;
   }

   @Override
   public final a_2 u_4() {
      return this.e();
   }

   public TokenMessage(l1_2 builder) {
      super(builder);
   }

   @Override
   public final TokenMessageBuilder e() {
      TokenMessageBuilder builder = new TokenMessageBuilder();
      if (this != DEFAULT_INSTANCE) {
         builder.mergeFromMessage(this);
      }

      return builder;
   }

   @Override
   public final boolean a() {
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
   public final a_2 E(d_2 parent) {
      TokenMessageBuilder builder = new TokenMessageBuilder(parent);
      builder.value = "";
      return builder;
   }

   @Override
   public final void l(s_2 output) {
      if (!GeneratedMessageV3.C(this.token)) {
         GeneratedMessageV3.F(output, 1, this.token);
      }

      this.g.l(output);
   }

   @Override
   public final P1_2 m() {
      return PARSER;
   }

   @Override
   public final a_2 s() {
      return DEFAULT_INSTANCE.e();
   }

   public final String getToken() {
      Object ref = this.token;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bytes = (ByteString)ref;
         String s = bytes.A();
         this.token = s;
         return s;
      }
   }

   @Override
   public final int d() {
      int size = this.f_2;
      if (size != -1) {
         return size;
      } else {
         size = 0;
         if (!GeneratedMessageV3.C(this.token)) {
            size = 0 + GeneratedMessageV3.x(1, this.token);
         }

         size += this.g.d();
         this.f_2 = size;
         return size;
      }
   }

   @Override
   public final boolean equals(Object other) {
      boolean result = true;
      if (other == this) {
         result = true;
      } else if (!(other instanceof TokenMessage)) {
         result = super.equals(other);
      } else {
         TokenMessage that = (TokenMessage)other;
         if (this.getToken().equals(that.getToken()) && this.g.equals(that.g)) {
            result = true;
         } else {
            result = false;
         }
      }

      return result;
   }

   @Override
   public final int hashCode() {
      int hash = this.e;
      if (hash != 0) {
         return hash;
      } else {
         hash = 779 + Descriptors.tokenMessageDescriptor.hashCode();
         hash = ((hash * 37 + 1) * 53 + this.getToken().hashCode()) * 29 + this.g.hashCode();
         this.e = hash;
         return hash;
      }
   }

   static {
      TokenMessage instance = new TokenMessage();
      instance.token = "";
      instance.memoizedIsInitialized = -1;
      DEFAULT_INSTANCE = instance;
      PARSER = new RpcMethodDispatcher(3);
   }
}
