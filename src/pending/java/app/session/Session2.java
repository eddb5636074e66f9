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

public final class Session2 extends GeneratedMessageV3 {
   public static final Session2 DEFAULT_INSTANCE;
   public static final RpcMethodDispatcher PARSER;
   public volatile Object accessToken;
   public volatile Object createdTime;
   public volatile Object expiredTime;
   public volatile Object serverUrl;
   public byte memoizedIsInitialized;

   @Override
   public final c_2 b() {
      return DEFAULT_INSTANCE;
   }

   public Session2() {
   }

   @Override
   public final w1_2 B() {
      w1_2 table = Descriptors.sessionFieldAccessorTable;
      table.c(Session2.class, SessionBuilder.class);
      return table;
   }

   @Override
   public final a_2 u_4() {
      return this.e();
   }

   public Session2(l1_2 builder) {
      super(builder);
   }

   @Override
   public final SessionBuilder e() {
      SessionBuilder builder = new SessionBuilder();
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
      SessionBuilder builder = new SessionBuilder(parent);
      builder.accessToken = "";
      builder.createdTime = "";
      builder.expiredTime = "";
      builder.serverUrl = "";
      return builder;
   }

   @Override
   public final void l(s_2 output) {
      if (!GeneratedMessageV3.C(this.accessToken)) {
         GeneratedMessageV3.F(output, 1, this.accessToken);
      }

      if (!GeneratedMessageV3.C(this.createdTime)) {
         GeneratedMessageV3.F(output, 2, this.createdTime);
      }

      if (!GeneratedMessageV3.C(this.expiredTime)) {
         GeneratedMessageV3.F(output, 3, this.expiredTime);
      }

      if (!GeneratedMessageV3.C(this.serverUrl)) {
         GeneratedMessageV3.F(output, 4, this.serverUrl);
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

   public final String getAccessToken() {
      Object ref = this.accessToken;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bytes = (ByteString)ref;
         String s = bytes.A();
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
         String s = bytes.A();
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
         String s = bytes.A();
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
         String s = bytes.A();
         this.serverUrl = s;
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
         if (!GeneratedMessageV3.C(this.accessToken)) {
            size = 0 + GeneratedMessageV3.x(1, this.accessToken);
         }

         int total = size;
         if (!GeneratedMessageV3.C(this.createdTime)) {
            total = size + GeneratedMessageV3.x(2, this.createdTime);
         }

         if (!GeneratedMessageV3.C(this.expiredTime)) {
            total += GeneratedMessageV3.x(3, this.expiredTime);
         }

         size = total;
         if (!GeneratedMessageV3.C(this.serverUrl)) {
            size = total + GeneratedMessageV3.x(4, this.serverUrl);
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
      } else if (!(other instanceof Session2)) {
         result = super.equals(other);
      } else {
         Session2 that = (Session2)other;
         if (this.getAccessToken().equals(that.getAccessToken()) && this.getCreatedTime().equals(that.getCreatedTime()) && this.getExpiredTime().equals(that.getExpiredTime()) && this.getServerUrl().equals(that.getServerUrl()) && this.g.equals(that.g)) {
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
         hash = 779 + Descriptors.sessionDescriptor.hashCode();
         hash = hash * 37 + 1;
         hash = hash * 53 + this.getAccessToken().hashCode();
         hash = hash * 37 + 2;
         hash = hash * 53 + this.getCreatedTime().hashCode();
         hash = hash * 37 + 3;
         hash = hash * 53 + this.getExpiredTime().hashCode();
         hash = hash * 37 + 4;
         hash = (hash * 53 + this.getServerUrl().hashCode()) * 29 + this.g.hashCode();
         this.e = hash;
         return hash;
      }
   }

   static {
      Session2 instance = new Session2();
      instance.accessToken = "";
      instance.createdTime = "";
      instance.expiredTime = "";
      instance.serverUrl = "";
      instance.memoizedIsInitialized = -1;
      DEFAULT_INSTANCE = instance;
      PARSER = new RpcMethodDispatcher(4);
   }
}
