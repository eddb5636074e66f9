/*
 * Holds a built style-prompt request and turns it into protobuf wire bytes.
 * StylePromptBuilder.buildPartial fills its fields and presence bits. writeTo and
 * getSerializedSize then walk the same fields in ascending field order, skip the unset ones, and
 * must stay in step with each other. Image, prompt and count use explicit presence bits, while
 * style and strength count as present only when they are non-empty or non-zero. equals and
 * hashCode follow the same presence rules, and the size, hash and initialised state are cached on
 * the instance after first use.
 */
package app.vision.data;


import com.google.protobuf.*;
import com.samsung.scs.vision.Image;

import app.proto.MessageParser;



/**
 * The style prompt message, whose descriptor names its fields Image, Style, FollowSketchStrength,
 * Prompt and SampleCount; presentFlags bits 1 image, 2 prompt, 4 count.
 */
public final class StylePrompt extends GeneratedMessageV3 {
   /**
    * Presence bits only for the fields that track presence; buildPartial fills them by remapping
    * the builder's bits 8 and 16 to 2 and 4, so the two classes use different layouts.
    */
   public int presentFlags;
   /**
    * Stays null when no image was set; getImage then hands out Image.DEFAULT_INSTANCE instead.
    */
   public Image image;
   /**
    * style_ and prompt_ hold either a String or a ByteString and are swapped to String on first read.
    */
   public volatile Object style_;
   /**
    * Kept as a raw int rather than a Strength, so numbers with no matching constant still
    * round-trip through writeTo.
    */
   public int followSketchStrength_;
   public volatile Object prompt_;
   /**
    * Meaningful only while bit 4 is set; an explicit zero count with that bit set is still
    * written.
    */
   public int sampleCount_;
   /**
    * Memo for isInitialized: -1 not yet checked, 0 false, 1 true.
    */
   public byte memoizedIsInitialized;
   /**
    * Shared empty message; toBuilder and StylePromptBuilder.mergeFromRecord compare against it by
    * identity to take shortcuts.
    */
   public static final StylePrompt DEFAULT_INSTANCE;
   public static final MessageParser PARSER;

   static {
      // Defaults are set twice; the second set repeats the first.
      StylePrompt defaults = new StylePrompt();
      defaults.style_ = "";
      defaults.followSketchStrength_ = 0;
      defaults.prompt_ = "";
      defaults.sampleCount_ = 0;
      defaults.memoizedIsInitialized = (byte)-1;
      defaults.style_ = "";
      defaults.followSketchStrength_ = 0;
      defaults.prompt_ = "";
      DEFAULT_INSTANCE = defaults;
      PARSER = new MessageParser(11);
   }

   public StylePrompt(GeneratedMessageV3.Builder builder) {
      super(builder);
   }

   public StylePrompt() {
   }

   @Override
   public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      // Binds the reflective field accessors to this class and StylePromptBuilder before handing
      // out the shared table.
      GeneratedMessageV3.FieldAccessorTable table = RequestDescriptors.stylePromptFieldAccessor;
      table.ensureFieldAccessorsInitialized(StylePrompt.class, StylePromptBuilder.class);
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
         current = Image.DEFAULT_INSTANCE;
      }

      return current;
   }

   public final String getStyle() {
      Object current = this.style_;
      if (current instanceof String) {
         return (String)current;
      } else {
         // Decodes the bytes once and caches the text; a volatile write publishes it to other
         // threads.
         String text = ((ByteString)current).toStringUtf8();
         this.style_ = text;
         return text;
      }
   }

   public final boolean hasPrompt() {
      boolean present;
      // Bit 2 here means prompt, not style as it does in the builder.
      if ((this.presentFlags & 2) != 0) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   public final String getPrompt() {
      Object current = this.prompt_;
      if (current instanceof String) {
         return (String)current;
      } else {
         // Same decode-and-cache step as getStyle.
         String text = ((ByteString)current).toStringUtf8();
         this.prompt_ = text;
         return text;
      }
   }

   public final boolean hasSampleCount() {
      boolean present;
      if ((this.presentFlags & 4) != 0) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   @Override
   public final boolean isInitialized() {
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
   public final void writeTo(CodedOutputStream output) throws java.io.IOException {
      int flags = this.presentFlags;
      // Fields go out in ascending field number (image, style, prompt, count, strength), and
      // getSerializedSize must count exactly the same ones.
      if ((flags & 1) != 0) {
         // getImage never returns null, so writeMessage always gets a message.
         output.writeMessage(1, this.getImage());
      }

      // An empty style is omitted, matching mergeFromRecord treating it as unset.
      if (!isStringEmpty(this.style_)) {
         writeString(output, 2, this.style_);
      }

      if ((flags & 2) != 0) {
         // A set prompt is written even when it is empty, unlike style.
         writeString(output, 3, this.prompt_);
      }

      if ((flags & 4) != 0) {
         output.writeInt32(4, this.sampleCount_);
      }

      // The strength is written only when it differs from Strength.STRONG.getNumber(), while merge skips only
      // zero; both agree only when that value is 0.
      if (this.followSketchStrength_ != Strength.STRONG.getNumber()) {
         output.writeInt32(5, this.followSketchStrength_);
      }

      // Fields this class does not know, kept from parsing, are written last so they survive a
      // round trip.
      this.unknownFields.writeTo(output);
   }

   @Override
   public final int getSerializedSize() {
      // memoizedSize caches the byte size; -1 means not yet computed.
      int size = this.memoizedSize;
      // Fields must not change once the size is cached, or the cached value goes stale.
      if (size != -1) {
         return size;
      } else {
         int flags = this.presentFlags;
         size = 0;
         if ((flags & 1) != 0) {
            // Plain assignment is enough here, since size was just reset to 0.
            size = CodedOutputStream.computeMessageSize(1, this.getImage());
         }

         if (!isStringEmpty(this.style_)) {
            size += computeStringSize(2, this.style_);
         }

         if ((flags & 2) != 0) {
            size += computeStringSize(3, this.prompt_);
         }

         if ((flags & 4) != 0) {
            size += CodedOutputStream.computeInt32Size(4, this.sampleCount_);
         }

         if (this.followSketchStrength_ != Strength.STRONG.getNumber()) {
            // computeEnumSize and the writeInt32 in writeTo both encode the number as a varint, so
            // the computed size matches the written bytes.
            size += CodedOutputStream.computeEnumSize(5, this.followSketchStrength_);
         }

         size += this.unknownFields.getSerializedSize();
         this.memoizedSize = size;
         return size;
      }
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!(other instanceof StylePrompt)) {
         // A different message type falls back to the library's generic comparison.
         return super.equals(other);
      } else {
         StylePrompt record = (StylePrompt)other;
         // Presence is compared before values, so an unset image differs from a set default image.
         if (this.hasImage() != record.hasImage()) {
            return false;
         } else if (this.hasImage() && !this.getImage().equals(record.getImage())) {
            return false;
         } else if (!this.getStyle().equals(record.getStyle())) {
            return false;
         } else if (this.followSketchStrength_ != record.followSketchStrength_) {
            return false;
         } else if (this.hasPrompt() != record.hasPrompt()) {
            return false;
         } else if (this.hasPrompt() && !this.getPrompt().equals(record.getPrompt())) {
            return false;
         } else if (this.hasSampleCount() != record.hasSampleCount()) {
            return false;
         } else if (this.hasSampleCount() && this.sampleCount_ != record.sampleCount_) {
            return false;
         } else {
            // Unknown fields count too, so two messages that differ only in unparsed fields are
            // unequal.
            return this.unknownFields.equals(record.unknownFields);
         }
      }
   }

   @Override
   public final int hashCode() {
      // A hash of 0 is recomputed each call because 0 also means not cached.
      int hash = this.memoizedHashCode;
      if (hash != 0) {
         return hash;
      } else {
         // Seeding with the descriptor's hash keeps messages of different types with equal fields
         // apart.
         hash = RequestDescriptors.stylePromptDescriptor.hashCode() + 779;
         if (this.hasImage()) {
            // Each field mixes in its field number before its value, so equal values in different
            // fields hash differently; the fields hashed are exactly those equals compares, which
            // keeps the two consistent.
            hash = (((hash) * 37) + 1) * 53 + this.getImage().hashCode();
         }

         hash = (((hash) * 37) + 2) * 53;
         // Style and strength always join the hash, as they have no presence bit.
         hash = ((this.getStyle().hashCode() + hash) * 37 + 5) * 53 + this.followSketchStrength_;
         if (this.hasPrompt()) {
            hash = (((hash) * 37) + 3) * 53 + this.getPrompt().hashCode();
         }

         if (this.hasSampleCount()) {
            hash = (((hash) * 37) + 4) * 53 + this.sampleCount_;
         }

         hash = hash * 29 + this.unknownFields.hashCode();
         this.memoizedHashCode = hash;
         return hash;
      }
   }

   @Override
   public final StylePromptBuilder toBuilder() {
      StylePromptBuilder builder;
      // Both paths give a fresh builder; the default instance skips the no-op merge.
      if (this == DEFAULT_INSTANCE) {
         builder = new StylePromptBuilder();
      } else {
         builder = new StylePromptBuilder();
         builder.mergeFromRecord(this);
      }

      return builder;
   }


   @Override
   public final MessageParser getParserForType() {
      return PARSER;
   }

   @Override
   public final StylePromptBuilder newBuilderForType() {
      // Goes through toBuilder, which for the default instance skips merging and returns an empty
      // builder.
      return DEFAULT_INSTANCE.toBuilder();
   }

   @Override
   public final Message getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
   }

   @Override
   public final StylePromptBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
      // The parented constructor sets no defaults itself, so the empty strings and zero strength
      // are filled in here; otherwise style_ and prompt_ would start null.
      StylePromptBuilder builder = new StylePromptBuilder(parent);
      // A parented builder gets the same empty defaults the plain constructor sets.
      builder.style_ = "";
      builder.followSketchStrength_ = 0;
      builder.prompt_ = "";
      return builder;
   }
}
