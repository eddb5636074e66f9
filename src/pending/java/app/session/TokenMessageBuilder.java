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

public final class TokenMessageBuilder extends l1_2 {
   public int bitField;
   public Object value;

   @Override
   public final N0 j() {
      return Descriptors.tokenMessageDescriptor;
   }

   @Override
   public final w1_2 L() {
      w1_2 table = Descriptors.tokenMessageFieldAccessorTable;
      table.c(TokenMessage.class, TokenMessageBuilder.class);
      return table;
   }

   @Override
   public final c_2 r() {
      return this.p();
   }

   @Override
   public final c_2 b() {
      return TokenMessage.DEFAULT_INSTANCE;
   }

   @Override
   public final c_2 q() {
      TokenMessage message = this.p();
      if (message.a()) {
         return message;
      } else {
         throw a_2.D(message);
      }
   }

   @Override
   public final TokenMessage p() {
      TokenMessage message = new TokenMessage(this);
      message.token = "";
      message.memoizedIsInitialized = -1;
      int bits = this.bitField;
      if (bits != 0 && (bits & 1) != 0) {
         message.token = this.value;
      }

      this.O();
      return message;
   }

   @Override
   public final a_2 x(c_2 other) {
      if (other instanceof TokenMessage) {
         this.mergeFromMessage((TokenMessage)other);
      } else {
         super.x(other);
      }

      return this;
   }

   public final void mergeFromMessage(TokenMessage other) {
      if (other != TokenMessage.DEFAULT_INSTANCE) {
         if (!other.getToken().isEmpty()) {
            this.value = other.token;
            this.bitField |= 1;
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
               if (tag == 0) {
                  done = true;
               } else if (tag == 10) {
                  // field 1, length-delimited
                  this.value = input.y();
                  this.bitField |= 1;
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
      TokenMessage message = this.p();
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
      if (other instanceof TokenMessage) {
         this.mergeFromMessage((TokenMessage)other);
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

   public TokenMessageBuilder() {
      super((m1_2)null);
      this.value = "";
   }

   public TokenMessageBuilder(m1_2 parent) {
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
