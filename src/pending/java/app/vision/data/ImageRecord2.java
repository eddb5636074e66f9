package app.vision.data;

import androidx.emoji2.text.n;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageV3;
import com.samsung.scs.vision.Image;

import app.proto.RpcMethodDispatcher;

import g0.d_2;

import w2.P1_2;
import w2.a_2;
import w2.c_2;
import w2.l1_2;
import w2.s_2;
import w2.w1_2;

/**
 * Message with an image, name, level, label and count; presentFlags bits 1 image, 2 label, 4
 * count.
 */
public final class ImageRecord2 extends GeneratedMessageV3 {
   public int presentFlags;
   public Image image;
   /**
    * name and label hold either a String or a ByteString and are swapped to String on first read.
    */
   public volatile Object name;
   public int level;
   public volatile Object label;
   public int count;
   public byte memoizedIsInitialized;
   public static final ImageRecord2 DEFAULT_INSTANCE;
   public static final RpcMethodDispatcher PARSER;

   static {
      // Defaults are set twice; the second set repeats the first.
      ImageRecord2 defaults = new ImageRecord2();
      defaults.name = "";
      defaults.level = 0;
      defaults.label = "";
      defaults.count = 0;
      defaults.memoizedIsInitialized = (byte)-1;
      defaults.name = "";
      defaults.level = 0;
      defaults.label = "";
      DEFAULT_INSTANCE = defaults;
      PARSER = new RpcMethodDispatcher(11);
   }

   public ImageRecord2(l1_2 builder) {
      super(builder);
   }

   public ImageRecord2() {
   }

   @Override
   public final w1_2 B() {
      w1_2 table = RequestDescriptors.stylePromptFieldAccessor;
      table.c(ImageRecord2.class, ImageRecordBuilder2.class);
      return table;
   }

   public final boolean hasImage() {
      boolean present;
      if ((this.presentFlags & 1) != 0) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   /**
    * Never returns null; an unset image reads as the default Image.
    */
   public final Image getImage() {
      Image current = this.image;
      if (current == null) {
         current = Image.n_2;
      }

      return current;
   }

   public final String getName() {
      Object current = this.name;
      if (current instanceof String) {
         return (String)current;
      } else {
         // Decodes the bytes once and caches the text; a volatile write publishes it to other
         // threads.
         String text = ((ByteString)current).A();
         this.name = text;
         return text;
      }
   }

   public final boolean hasLabel() {
      boolean present;
      if ((this.presentFlags & 2) != 0) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   public final String getLabel() {
      Object current = this.label;
      if (current instanceof String) {
         return (String)current;
      } else {
         String text = ((ByteString)current).A();
         this.label = text;
         return text;
      }
   }

   public final boolean hasCount() {
      boolean present;
      if ((this.presentFlags & 4) != 0) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   @Override
   public final boolean a() {
      byte state = this.memoizedIsInitialized;
      if (state == 1) {
         return true;
      } else if (state == 0) {
         return false;
      } else {
         // No required fields, so the state is always settled as initialised.
         this.memoizedIsInitialized = 1;
         return true;
      }
   }

   @Override
   public final void l(s_2 output) {
      int flags = this.presentFlags;
      if ((flags & 1) != 0) {
         output.V(1, this.getImage());
      }

      // An empty name is omitted, matching mergeFromRecord treating it as unset.
      if (!GeneratedMessageV3.C(this.name)) {
         GeneratedMessageV3.F(output, 2, this.name);
      }

      if ((flags & 2) != 0) {
         GeneratedMessageV3.F(output, 3, this.label);
      }

      if ((flags & 4) != 0) {
         output.T(4, this.count);
      }

      // Level is written only when it differs from Strength.STRONG.a(), while merge skips only
      // zero; both agree only when that value is 0.
      if (this.level != Strength.STRONG.a()) {
         output.T(5, this.level);
      }

      this.g.l(output);
   }

   @Override
   public final int d() {
      // f_2 caches the byte size; -1 means not yet computed.
      int size = this.f_2;
      if (size != -1) {
         return size;
      } else {
         int flags = this.presentFlags;
         size = 0;
         if ((flags & 1) != 0) {
            size = s_2.B(1, this.getImage());
         }

         if (!GeneratedMessageV3.C(this.name)) {
            size += GeneratedMessageV3.x(2, this.name);
         }

         if ((flags & 2) != 0) {
            size += GeneratedMessageV3.x(3, this.label);
         }

         if ((flags & 4) != 0) {
            size += s_2.z(4, this.count);
         }

         if (this.level != Strength.STRONG.a()) {
            size += s_2.y(5, this.level);
         }

         size += this.g.d();
         this.f_2 = size;
         return size;
      }
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!(other instanceof ImageRecord2)) {
         return super.equals(other);
      } else {
         ImageRecord2 record = (ImageRecord2)other;
         // Presence is compared before values, so an unset image differs from a set default image.
         if (this.hasImage() != record.hasImage()) {
            return false;
         } else if (this.hasImage() && !this.getImage().equals(record.getImage())) {
            return false;
         } else if (!this.getName().equals(record.getName())) {
            return false;
         } else if (this.level != record.level) {
            return false;
         } else if (this.hasLabel() != record.hasLabel()) {
            return false;
         } else if (this.hasLabel() && !this.getLabel().equals(record.getLabel())) {
            return false;
         } else if (this.hasCount() != record.hasCount()) {
            return false;
         } else if (this.hasCount() && this.count != record.count) {
            return false;
         } else {
            return this.g.equals(record.g);
         }
      }
   }

   @Override
   public final int hashCode() {
      // A hash of 0 is recomputed each call because 0 also means not cached.
      int hash = this.e;
      if (hash != 0) {
         return hash;
      } else {
         hash = RequestDescriptors.stylePromptDescriptor.hashCode() + 779;
         if (this.hasImage()) {
            hash = n.g(hash, 37, 1, 53) + this.getImage().hashCode();
         }

         hash = n.g(hash, 37, 2, 53);
         // Name and level always join the hash, as they have no presence bit.
         hash = ((this.getName().hashCode() + hash) * 37 + 5) * 53 + this.level;
         if (this.hasLabel()) {
            hash = n.g(hash, 37, 3, 53) + this.getLabel().hashCode();
         }

         if (this.hasCount()) {
            hash = n.g(hash, 37, 4, 53) + this.count;
         }

         hash = hash * 29 + this.g.hashCode();
         this.e = hash;
         return hash;
      }
   }

   @Override
   public final ImageRecordBuilder2 e() {
      ImageRecordBuilder2 builder;
      // Both paths give a fresh builder; the default instance skips the no-op merge.
      if (this == DEFAULT_INSTANCE) {
         builder = new ImageRecordBuilder2();
      } else {
         builder = new ImageRecordBuilder2();
         builder.mergeFromRecord(this);
      }

      return builder;
   }

   @Override
   public final a_2 u_4() {
      return this.e();
   }

   @Override
   public final P1_2 m() {
      return PARSER;
   }

   @Override
   public final a_2 s() {
      return DEFAULT_INSTANCE.e();
   }

   @Override
   public final c_2 b() {
      return DEFAULT_INSTANCE;
   }

   @Override
   public final a_2 E(d_2 parent) {
      ImageRecordBuilder2 builder = new ImageRecordBuilder2(parent);
      // A parented builder gets the same empty defaults the plain constructor sets.
      builder.name = "";
      builder.level = 0;
      builder.label = "";
      return builder;
   }
}
