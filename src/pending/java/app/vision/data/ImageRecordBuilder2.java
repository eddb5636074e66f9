package app.vision.data;

import com.samsung.scs.vision.Image;

import W1.g_2;

import w2.D1_2;
import w2.K1;
import w2.L1_2;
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
 * Builder for ImageRecord2; presentFlags bits 1 image, 2 name, 4 level, 8 label, 16 count, and
 * image lives either in image or in imageBuilder, never both once the nested builder exists.
 */
public final class ImageRecordBuilder2 extends l1_2 {
   public int presentFlags;
   public Image image;
   public g_2 imageBuilder;
   public Object name;
   public int level;
   public Object label;
   public int count;

   public ImageRecordBuilder2() {
      super(null);
      this.name = "";
      this.level = 0;
      this.label = "";
      // touches the default instance so its class is initialised
      ImageRecord2 defaults = ImageRecord2.DEFAULT_INSTANCE;
   }

   public ImageRecordBuilder2(m1_2 parent) {
      super(parent);
   }

   @Override
   public final N0 j() {
      return RequestDescriptors.stylePromptDescriptor;
   }

   @Override
   public final boolean a() {
      return true;
   }

   @Override
   public final c_2 b() {
      return ImageRecord2.DEFAULT_INSTANCE;
   }

   @Override
   public final L1_2 build() {
      ImageRecord2 record = this.p();
      if (record.a()) {
         return record;
      } else {
         throw a_2.D(record);
      }
   }

   @Override
   public final ImageRecord2 p() {
      ImageRecord2 record = new ImageRecord2(this);
      record.name = "";
      // Only image, label and count carry presence in the message (bits 1, 2, 4); name and level
      // are copied bare.
      int bits = 0;
      record.level = 0;
      record.label = "";
      record.count = 0;
      record.memoizedIsInitialized = -1;
      int flags = this.presentFlags;
      if (flags != 0) {
         if ((flags & 1) != 0) {
            g_2 fieldBuilder = this.imageBuilder;
            Image built;
            if (fieldBuilder == null) {
               built = this.image;
            } else {
               // A nested builder takes precedence over the plain image field.
               built = (Image)fieldBuilder.f();
            }

            record.image = built;
            bits = 1;
         }

         if ((flags & 2) != 0) {
            record.name = this.name;
         }

         if ((flags & 4) != 0) {
            record.level = this.level;
         }

         if ((flags & 8) != 0) {
            record.label = this.label;
            bits |= 2;
         }

         if ((flags & 16) != 0) {
            record.count = this.count;
            bits |= 4;
         }

         record.presentFlags |= bits;
      }

      this.O();
      return record;
   }

   @Override
   public final a_2 B(f2_2 unknownFields) {
      this.M(unknownFields);
      return this;
   }

   @Override
   public final w1_2 L() {
      w1_2 table = RequestDescriptors.stylePromptFieldAccessor;
      table.c(ImageRecord2.class, ImageRecordBuilder2.class);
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
      return (ImageRecordBuilder2)super.I_3();
   }

   /**
    * Creates the nested builder on first use from the current image or the default Image, then
    * clears image so the builder owns it.
    */
   public final g_2 getImageFieldBuilder() {
      if (this.imageBuilder == null) {
         Image current;
         // Always true here because of the outer check, so the h() branch is not reached.
         if (this.imageBuilder == null) {
            current = this.image;
            if (current == null) {
               current = Image.n_2;
            }
         } else {
            current = (Image)this.imageBuilder.h();
         }

         this.imageBuilder = new g_2(current, this.K(), this.g);
         this.image = null;
      }

      return this.imageBuilder;
   }

   public final void mergeFromRecord(ImageRecord2 other) {
      if (other == ImageRecord2.DEFAULT_INSTANCE) {
         return;
      }

      if (other.hasImage()) {
         Image otherImage = other.getImage();
         g_2 fieldBuilder = this.imageBuilder;
         if (fieldBuilder == null) {
            int flags = this.presentFlags;
            if ((flags & 1) != 0) {
               Image current = this.image;
               // Merges field-wise into an existing non-default image; an unset or default image
               // is replaced outright.
               if (current != null && current != Image.n_2) {
                  this.presentFlags = flags | 1;
                  this.P();
                  ImageBuilder nested = (ImageBuilder)this.getImageFieldBuilder().g();
                  nested.mergeFromImage(otherImage);
               } else {
                  this.image = otherImage;
               }
            } else {
               this.image = otherImage;
            }
         } else {
            fieldBuilder.j(otherImage);
         }

         // With a nested builder image stays null, so presence comes from its existing bit, not
         // from this check.
         if (this.image != null) {
            this.presentFlags |= 1;
            this.P();
         }
      }

      // Empty name and zero level count as unset and never overwrite values already here.
      if (!other.getName().isEmpty()) {
         this.name = other.name;
         this.presentFlags |= 2;
         this.P();
      }

      int otherLevel = other.level;
      if (otherLevel != 0) {
         this.level = otherLevel;
         this.presentFlags |= 4;
         this.P();
      }

      // Label and count use explicit presence, so an empty label or zero count is still copied.
      if (other.hasLabel()) {
         this.label = other.label;
         this.presentFlags |= 8;
         this.P();
      }

      if (other.hasCount()) {
         this.count = other.count;
         this.presentFlags |= 16;
         this.P();
      }

      this.M(other.g);
      this.P();
   }

   // Reads tagged fields from the stream until the end tag or an unparsed field.
   public final void mergeFromStream(p_2 input, i1_2 registry) {
      try {
         registry.getClass();
         boolean done = false;
         while (!done) {
            try {
               try {
                  // makes the catch below legal when the reader declares no checked exceptions
                  if (false) {
                     throw (D1_2) null;
                  }

                  int tag = input.z();
                  if (tag != 0) {
                     if (tag == 10) {
                        // Field 1 merges into the nested builder, so repeated image fields combine
                        // instead of replacing.
                        input.r(this.getImageFieldBuilder().g(), registry);
                        this.presentFlags |= 1;
                        continue;
                     }

                     if (tag == 18) {
                        this.name = input.y();
                        this.presentFlags |= 2;
                        continue;
                     }

                     if (tag == 26) {
                        this.label = input.y();
                        this.presentFlags |= 8;
                        continue;
                     }

                     if (tag == 32) {
                        this.count = input.o();
                        this.presentFlags |= 16;
                        continue;
                     }

                     if (tag == 40) {
                        // Tag 40 is field 5, the level, read through j() unlike the count's o().
                        this.level = input.j();
                        this.presentFlags |= 4;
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
               // Fields read before the failure stay in the builder.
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
      if (other instanceof ImageRecord2) {
         this.mergeFromRecord((ImageRecord2)other);
      } else {
         super.x(other);
      }

      return this;
   }

   @Override
   public final Object clone() {
      return (ImageRecordBuilder2)super.I_3();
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
      ImageRecord2 record = this.p();
      if (record.a()) {
         return record;
      } else {
         throw a_2.D(record);
      }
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
      if (other instanceof ImageRecord2) {
         this.mergeFromRecord((ImageRecord2)other);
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
