package app.session;

import w2.D1_2;
import w2.K1;
import w2.L1_2;
import w2.N0;
import w2.a_2;
import w2.c_2;
import w2.f2_2;
import w2.i1_2;
import w2.l1_2;
import w2.m1_2;
import w2.p_2;
import w2.w1_2;

public final class SessionBuilder extends l1_2 {
   public int bitField0;
   public Object accessToken;
   public Object createdTime;
   public Object expiredTime;
   public Object serverUrl;

   @Override
   public final N0 j() {
      return Descriptors.sessionDescriptor;
   }

   @Override
   public final w1_2 L() {
      w1_2 table = Descriptors.sessionFieldAccessorTable;
      table.c(Session2.class, SessionBuilder.class);
      return table;
   }

   @Override
   public final c_2 r() {
      return this.p();
   }

   @Override
   public final c_2 b() {
      return Session2.DEFAULT_INSTANCE;
   }

   @Override
   public final c_2 q() {
      Session2 message = this.p();
      if (message.a()) {
         return message;
      } else {
         throw a_2.D(message);
      }
   }

   @Override
   public final Session2 p() {
      Session2 message = new Session2(this);
      int bits = this.bitField0;
      message.accessToken = "";
      message.createdTime = "";
      message.expiredTime = "";
      message.serverUrl = "";
      message.memoizedIsInitialized = -1;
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

      this.O();
      return message;
   }

   @Override
   public final a_2 x(c_2 other) {
      if (other instanceof Session2) {
         this.mergeFromMessage((Session2)other);
      } else {
         super.x(other);
      }

      return this;
   }

   public final void mergeFromMessage(Session2 other) {
      if (other != Session2.DEFAULT_INSTANCE) {
         if (!other.getAccessToken().isEmpty()) {
            this.accessToken = other.accessToken;
            this.bitField0 |= 1;
            this.P();
         }

         if (!other.getCreatedTime().isEmpty()) {
            this.createdTime = other.createdTime;
            this.bitField0 |= 2;
            this.P();
         }

         if (!other.getExpiredTime().isEmpty()) {
            this.expiredTime = other.expiredTime;
            this.bitField0 |= 4;
            this.P();
         }

         if (!other.getServerUrl().isEmpty()) {
            this.serverUrl = other.serverUrl;
            this.bitField0 |= 8;
            this.P();
         }

         this.M(other.g);
         this.P();
      }
   }

   public final void mergeFromStream(p_2 input, i1_2 extensionRegistry) {
      try {
         extensionRegistry.getClass();
         boolean done = false;
         try {
            while (!done) {
               int tag = input.z();
               // tags 10, 18, 26, 34 are fields 1 to 4, length-delimited
               if (tag == 0) {
                  done = true;
               } else if (tag == 10) {
                  this.accessToken = input.y();
                  this.bitField0 |= 1;
               } else if (tag == 18) {
                  this.createdTime = input.y();
                  this.bitField0 |= 2;
               } else if (tag == 26) {
                  this.expiredTime = input.y();
                  this.bitField0 |= 4;
               } else if (tag == 34) {
                  this.serverUrl = input.y();
                  this.bitField0 |= 8;
               } else if (!this.v().s(tag, input)) {
                  done = true;
               }
            }
         } catch (D1_2 e) {
            throw e.e();
         } finally {
            this.P();
         }
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   @Override
   public final boolean a() {
      return true;
   }

   @Override
   public final L1_2 build() {
      Session2 message = this.p();
      if (message.a()) {
         return message;
      } else {
         throw a_2.D(message);
      }
   }

   @Override
   public final K1 i(p_2 input, i1_2 extensionRegistry) {
      this.mergeFromStream(input, extensionRegistry);
      return this;
   }

   @Override
   public final a_2 z(c_2 other) {
      if (other instanceof Session2) {
         this.mergeFromMessage((Session2)other);
      } else {
         super.x(other);
      }

      return this;
   }

   @Override
   public final a_2 y_3(p_2 input, i1_2 extensionRegistry) {
      this.mergeFromStream(input, extensionRegistry);
      return this;
   }

   public SessionBuilder() {
      super((m1_2)null);
      this.accessToken = "";
      this.createdTime = "";
      this.expiredTime = "";
      this.serverUrl = "";
   }

   public SessionBuilder(m1_2 parent) {
      super(parent);
   }

   @Override
   public final a_2 B(f2_2 unknownFields) {
      this.M(unknownFields);
      return this;
   }

   @Override
   public final a_2 G(f2_2 unknownFields) {
      this.h = unknownFields;
      this.P();
      return this;
   }

   // rethrows checked exceptions without declaring them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
