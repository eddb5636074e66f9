package app.vision.data;

import androidx.appcompat.widget.T0_2;

import com.google.protobuf.ByteString;
import com.samsung.scs.vision.Image;

import w2.D1_2;
import w2.K1;
import w2.N0;
import w2.V0_2;
import w2.a_2;
import w2.c_2;
import w2.f2_2;
import w2.i1_2;
import w2.l1_2;
import w2.m1_2;
import w2.p_2;
import w2.w1_2;

/**
 * Builder for Image; presentFlags bit 4 marks width as set, bit 8 height, and valueCase names
 * which member value holds (1 text, 4 bytes, 0 none).
 */
public final class ImageBuilder extends l1_2 {
   public int width;
   public int height;
   public Object value;
   public int valueCase;
   public int presentFlags;

   public ImageBuilder() {
      super(null);
      this.valueCase = 0;
   }

   public ImageBuilder(m1_2 parent) {
      super(parent);
   }

   @Override
   public final N0 j() {
      return RequestDescriptors.chunkDescriptor;
   }

   @Override
   public final boolean a() {
      return true;
   }

   @Override
   public final c_2 b() {
      return Image.n_2;
   }

   @Override
   public final Image build() {
      Image image = this.p();
      if (image.a()) {
         return image;
      } else {
         throw a_2.D(image);
      }
   }

   @Override
   public final Image p() {
      Image image = new Image(this);
      int flags = this.presentFlags;
      image.i = 0;
      image.k = 0;
      image.l = 0;
      // -1 leaves the memoised initialisation check unknown so the first a() call computes it.
      image.m = -1;
      if (flags != 0) {
         int bits = 0;
         if ((flags & 4) != 0) {
            image.k = this.width;
            bits = 1;
         }

         if ((flags & 8) != 0) {
            image.l = this.height;
            bits |= 2;
         }

         image.h |= bits;
      }

      // The oneof is copied whatever the flags say, so a builder with no flags still carries its
      // text or bytes.
      image.i = this.valueCase;
      image.j = this.value;
      // Called after the message is filled, so later builder edits are not seen in the returned
      // Image.
      this.O();
      return image;
   }

   @Override
   public final a_2 B(f2_2 unknownFields) {
      this.M(unknownFields);
      return this;
   }

   @Override
   public final w1_2 L() {
      w1_2 table = RequestDescriptors.chunkFieldAccessor;
      table.c(Image.class, ImageBuilder.class);
      return table;
   }

   @Override
   public final a_2 E(Object field, V0_2 descriptor) {
      super.Q_4(field, descriptor);
      return this;
   }

   @Override
   public final a_2 G(f2_2 unknownFields) {
      this.h = unknownFields;
      this.P();
      return this;
   }

   @Override
   public final l1_2 I_3() {
      return (ImageBuilder)super.I_3();
   }

   public final void mergeFromImage(Image other) {
      // Merging the default instance changes nothing, so it returns before touching flags or
      // unknown fields.
      if (other == Image.n_2) {
         return;
      }

      if (other.J()) {
         this.width = other.k;
         this.presentFlags |= 4;
         this.P();
      }

      if (other.K()) {
         this.height = other.l;
         this.presentFlags |= 8;
         this.P();
      }

      // Only case 0 (text) and case 1 (bytes) copy a value; any other case leaves the current
      // oneof in place.
      switch (T0_2.k(other.I())) {
         case 0:
            this.valueCase = 1;
            this.value = other.j;
            this.P();
            break;
         case 1:
            ByteString bytes = other.G();
            // Fails with a NullPointerException before the oneof is switched if the bytes are
            // null.
            bytes.getClass();
            this.valueCase = 4;
            this.value = bytes;
            this.P();
      }

      // Unknown fields merge last so they join the known fields just copied.
      this.M(other.g);
      this.P();
   }

   @Override
   public final Object clone() {
      return (ImageBuilder)super.I_3();
   }

   // Reads tagged fields from the stream until the end tag or an unparsed field.
   public final void mergeFromStream(p_2 input, i1_2 registry) {
      try {
         // A null registry fails here, before any bytes are consumed.
         registry.getClass();
         boolean done = false;
         while (!done) {
            try {
               try {
                  // makes the catch below legal when the reader declares no checked exceptions
                  if (false) {
                     throw (D1_2) null;
                  }

                  // Tag is field number times 8 plus wire type: 10 is field 1 as length-delimited
                  // text, 16 field 2 varint, 24 field 3 varint, 34 field 4 bytes.
                  int tag = input.z();
                  if (tag != 0) {
                     if (tag == 10) {
                        String text = input.y();
                        // Text and bytes share value, so the last of tags 10 or 34 read wins the
                        // oneof.
                        this.valueCase = 1;
                        this.value = text;
                        continue;
                     }

                     if (tag == 16) {
                        this.width = input.o();
                        this.presentFlags |= 4;
                        continue;
                     }

                     if (tag == 24) {
                        this.height = input.o();
                        this.presentFlags |= 8;
                        continue;
                     }

                     if (tag == 34) {
                        this.value = input.h();
                        this.valueCase = 4;
                        continue;
                     }

                     // Unknown tags go to the unknown-field set; when it refuses one, reading
                     // stops as at tag 0.
                     if (this.v().s(tag, input)) {
                        continue;
                     }
                  }

                  done = true;
               } catch (D1_2 parseError) {
                  throw parseError.e();
               }
            } catch (Throwable failure) {
               // Fields read before the failure stay in the builder and change is still signalled
               // before the error goes on.
               this.P();
               throw failure;
            }
         }

         this.P();
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public final l1_2 Q_4(Object field, V0_2 descriptor) {
      super.Q_4(field, descriptor);
      return this;
   }

   @Override
   public final l1_2 H_4(Object field, V0_2 descriptor) {
      super.H_4(field, descriptor);
      return this;
   }

   @Override
   public final a_2 x(c_2 other) {
      if (other instanceof Image) {
         this.mergeFromImage((Image)other);
      } else {
         super.x(other);
      }

      return this;
   }

   @Override
   public final K1 i(p_2 input, i1_2 registry) {
      this.mergeFromStream(input, registry);
      return this;
   }

   @Override
   public final a_2 o(Object field, V0_2 descriptor) {
      super.H_4(field, descriptor);
      return this;
   }

   @Override
   public final c_2 q() {
      return this.build();
   }

   @Override
   public final c_2 r() {
      return this.p();
   }

   @Override
   public final a_2 y_3(p_2 input, i1_2 registry) {
      this.mergeFromStream(input, registry);
      return this;
   }

   @Override
   public final a_2 z(c_2 other) {
      if (other instanceof Image) {
         this.mergeFromImage((Image)other);
      } else {
         super.x(other);
      }

      return this;
   }

   // Throws any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
