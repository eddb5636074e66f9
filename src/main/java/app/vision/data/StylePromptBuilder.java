/*
 * Collects style-prompt fields from reflective setField calls, from other StylePrompt messages or
 * from a protobuf byte stream. buildPartial then copies them into a new StylePrompt. Each source
 * sets a builder presence bit per field, and buildPartial translates those five bits into the
 * message's three. The image is held either directly or through a lazily created nested builder,
 * which lets repeated image input merge field by field. Style and strength overwrite only when
 * non-empty or non-zero, while prompt and count overwrite whenever they are present; onChanged
 * follows each change so a parent builder learns of it.
 */
package app.vision.data;

import com.samsung.scs.vision.Image;

import com.google.protobuf.*;


/**
 * Builder for StylePrompt; presentFlags bits 1 image, 2 style, 4 strength, 8 prompt, 16 count, and
 * image lives either in image or in imageBuilder, never both once the nested builder exists.
 */
public final class StylePromptBuilder extends GeneratedMessageV3.Builder<StylePromptBuilder> {
   /**
    * Builder-side presence bits; style and strength get bits here (2 and 4) even though the
    * message has none, so merges can record that they were set.
    */
   public int presentFlags;
   public Image image;
   /**
    * Created lazily by getImageFieldBuilder; once it exists, image is null and all image reads and
    * merges go through it.
    */
   public SingleFieldBuilderV3 imageBuilder;
   /**
    * May hold a String or a ByteString taken from a message; buildPartial passes it on unchanged.
    */
   public Object style_;
   public int followSketchStrength_;
   public Object prompt_;
   public int sampleCount_;

   /**
    * Starts every field empty, matching the message's defaults.
    */
   public StylePromptBuilder() {
      super(null);
      this.style_ = "";
      this.followSketchStrength_ = 0;
      this.prompt_ = "";
      // touches the default instance so its class is initialised
      StylePrompt defaults = StylePrompt.DEFAULT_INSTANCE;
   }

   public StylePromptBuilder(Object parent) {
      // Leaves style_ and prompt_ null; StylePrompt.newBuilderForType(parent) fills them in
      // afterwards.
      super(app.proto.BuilderParents.of(parent));
   }

   @Override
   public final Descriptors.Descriptor getDescriptorForType() {
      return RequestDescriptors.stylePromptDescriptor;
   }

   @Override
   public final boolean isInitialized() {
      // There are no required fields, so a builder is always complete.
      return true;
   }

   @Override
   public final Message getDefaultInstanceForType() {
      return StylePrompt.DEFAULT_INSTANCE;
   }

   @Override
   public final StylePrompt build() {
      StylePrompt record = this.buildPartial();
      // A fresh record's memo is -1, which isInitialized settles as true.
      if (record.isInitialized()) {
         return record;
      } else {
         throw newUninitializedMessageException(record);
      }
   }

   @Override
   public final StylePrompt buildPartial() {
      StylePrompt record = new StylePrompt(this);
      // Every field is reset to its default first, so only fields whose builder bit is set carry a
      // value into the record.
      record.style_ = "";
      // Only image, prompt and count carry presence in the message (bits 1, 2, 4); style and strength
      // are copied bare.
      int bits = 0;
      record.followSketchStrength_ = 0;
      record.prompt_ = "";
      record.sampleCount_ = 0;
      record.memoizedIsInitialized = -1;
      int flags = this.presentFlags;
      // With no bits set, the record keeps all its defaults and presentFlags stays 0. Example:
      // flags 25 (image, prompt, count) gives bits 1 | 2 | 4 = 7, and style stays empty because
      // builder bit 2 is clear.
      if (flags != 0) {
         if ((flags & 1) != 0) {
            SingleFieldBuilderV3 fieldBuilder = this.imageBuilder;
            Image built;
            if (fieldBuilder == null) {
               built = this.image;
            } else {
               // A nested builder takes precedence over the plain image field.
               built = (Image)fieldBuilder.build();
            }

            record.image = built;
            bits = 1;
         }

         if ((flags & 2) != 0) {
            // Copied without a presence bit, since the message tracks style only by value.
            record.style_ = this.style_;
         }

         if ((flags & 4) != 0) {
            record.followSketchStrength_ = this.followSketchStrength_;
         }

         if ((flags & 8) != 0) {
            record.prompt_ = this.prompt_;
            bits |= 2;
         }

         if ((flags & 16) != 0) {
            record.sampleCount_ = this.sampleCount_;
            bits |= 4;
         }

         // record.presentFlags starts at 0, so this OR leaves it holding exactly the collected
         // bits.
         record.presentFlags |= bits;
      }

      onBuilt();
      return record;
   }

   @Override
   public final StylePromptBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
      super.mergeUnknownFields(unknownFields);
      return this;
   }

   @Override
   public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      GeneratedMessageV3.FieldAccessorTable table = RequestDescriptors.stylePromptFieldAccessor;
      table.ensureFieldAccessorsInitialized(StylePrompt.class, StylePromptBuilder.class);
      return table;
   }


   @Override
   public final StylePromptBuilder setUnknownFields(UnknownFieldSet unknownFields) {
      super.setUnknownFields(unknownFields);
      // onChanged tells any parent builder that this one changed.
      this.onChanged();
      return this;
   }


   /**
    * Creates the nested builder on first use from the current image or the default Image, then
    * clears image so the builder owns it.
    */
   public final SingleFieldBuilderV3 getImageFieldBuilder() {
      // Only the first call creates the nested builder; later calls return the same one, so edits
      // made through it accumulate.
      if (this.imageBuilder == null) {
         Image current;
         // Always true here because of the outer check, so the h() branch is not reached.
         if (this.imageBuilder == null) {
            current = this.image;
            if (current == null) {
               current = Image.DEFAULT_INSTANCE;
            }
         } else {
            current = (Image)this.imageBuilder.getMessage();
         }

         this.imageBuilder = new SingleFieldBuilderV3(current, getParentForChildren(), isClean());
         this.image = null;
      }

      return this.imageBuilder;
   }

   public final void mergeFromRecord(StylePrompt other) {
      // The default instance has nothing set, so merging it would change nothing and is skipped.
      if (other == StylePrompt.DEFAULT_INSTANCE) {
         return;
      }

      if (other.hasImage()) {
         Image otherImage = other.getImage();
         SingleFieldBuilderV3 fieldBuilder = this.imageBuilder;
         if (fieldBuilder == null) {
            int flags = this.presentFlags;
            // Without the bit, any stored image counts as absent and is simply replaced.
            if ((flags & 1) != 0) {
               Image current = this.image;
               // Merges field-wise into an existing non-default image; an unset or default image
               // is replaced outright.
               if (current != null && current != Image.DEFAULT_INSTANCE) {
                  this.presentFlags = flags | 1;
                  this.onChanged();
                  // Going through the nested builder moves the current image into it, then merges
                  // the other image's set fields on top.
                  ImageBuilder nested = (ImageBuilder)this.getImageFieldBuilder().getBuilder();
                  nested.mergeFromImage(otherImage);
               } else {
                  this.image = otherImage;
               }
            } else {
               this.image = otherImage;
            }
         } else {
            // An existing nested builder merges the other image into what it already holds.
            fieldBuilder.mergeFrom(otherImage);
         }

         // With a nested builder image stays null, so presence comes from its existing bit, not
         // from this check.
         if (this.image != null) {
            this.presentFlags |= 1;
            this.onChanged();
         }
      }

      // Empty style and zero strength count as unset and never overwrite values already here.
      if (!other.getStyle().isEmpty()) {
         this.style_ = other.style_;
         this.presentFlags |= 2;
         this.onChanged();
      }

      // Example: merging a strength of 0 leaves an earlier non-zero value in place.
      int otherStrength = other.followSketchStrength_;
      if (otherStrength != 0) {
         this.followSketchStrength_ = otherStrength;
         this.presentFlags |= 4;
         this.onChanged();
      }

      // Prompt and count use explicit presence, so an empty prompt or zero count is still copied.
      if (other.hasPrompt()) {
         this.prompt_ = other.prompt_;
         this.presentFlags |= 8;
         this.onChanged();
      }

      if (other.hasSampleCount()) {
         this.sampleCount_ = other.sampleCount_;
         this.presentFlags |= 16;
         this.onChanged();
      }

      // Unknown fields are merged rather than replaced, so those already collected are kept.
      super.mergeUnknownFields(other.getUnknownFields());
      this.onChanged();
   }

   // Reads tagged fields from the stream until the end tag or an unparsed field.
   public final void mergeFromStream(CodedInputStream input, ExtensionRegistryLite registry) {
      try {
         // Fails with NullPointerException at once when registry is null, before any byte is read.
         registry.getClass();
         boolean done = false;
         while (!done) {
            try {
               try {
                  // makes the catch below legal when the reader declares no checked exceptions
                  if (false) {
                     throw (InvalidProtocolBufferException) null;
                  }

                  // readTag returns 0 at the end of input, which ends the loop.
                  int tag = input.readTag();
                  if (tag != 0) {
                     // A tag is the field number shifted left by three plus the wire type: 10 is
                     // field 1 length-delimited, and 32 is field 4 varint.
                     if (tag == 10) {
                        // Field 1 merges into the nested builder, so repeated image fields combine
                        // instead of replacing.
                        input.readMessage(this.getImageFieldBuilder().getBuilder(), registry);
                        this.presentFlags |= 1;
                        continue;
                     }

                     if (tag == 18) {
                        // When a field occurs more than once, the last occurrence wins;
                        // readStringRequireUtf8 fails on invalid UTF-8.
                        this.style_ = input.readStringRequireUtf8();
                        this.presentFlags |= 2;
                        continue;
                     }

                     if (tag == 26) {
                        this.prompt_ = input.readStringRequireUtf8();
                        this.presentFlags |= 8;
                        continue;
                     }

                     if (tag == 32) {
                        // Bit 16 is set even for zero, so an explicit zero count on the wire stays
                        // present.
                        this.sampleCount_ = input.readInt32();
                        this.presentFlags |= 16;
                        continue;
                     }

                     if (tag == 40) {
                        // Tag 40 is field 5, the strength, read through j() unlike the count's o().
                        this.followSketchStrength_ = input.readEnum();
                        this.presentFlags |= 4;
                        continue;
                     }

                     // Unknown tags go to the unknown-field set; when it refuses one, reading
                     // stops as at tag 0.
                     if (this.parseUnknownField(input, registry, tag)) {
                        continue;
                     }
                  }

                  done = true;
               } catch (InvalidProtocolBufferException parseError) {
          // Where the parse error wraps an IOException, that underlying exception is thrown
          // instead.
          throw parseError.unwrapIOException();
               }
            } catch (Throwable failure) {
               // Fields read before the failure stay in the builder.
               this.onChanged();
               throw failure;
            }
         }

         // Reached only when reading ends normally.
         this.onChanged();
      } catch (Throwable thrown) {
         // Lets checked exceptions such as IOException escape unchecked, so this method needs no
         // throws clause.
         throw rethrow(thrown);
      }
   }

   @Override
   public final StylePromptBuilder setField(Descriptors.FieldDescriptor descriptor, Object field) {
      super.setField(descriptor, field);
      return this;
   }

   @Override
   public final StylePromptBuilder addRepeatedField(Descriptors.FieldDescriptor descriptor, Object field) {
      super.addRepeatedField(descriptor, field);
      return this;
   }

   @Override
   public final StylePromptBuilder mergeFrom(Message other) {
      // A StylePrompt takes the typed merge with its presence rules; any other message goes
      // through the library's reflective merge.
      if (other instanceof StylePrompt) {
         this.mergeFromRecord((StylePrompt)other);
      } else {
         super.mergeFrom(other);
      }

      return this;
   }

   @Override
   public final StylePromptBuilder clone() {
      return super.clone();
   }

   @Override
   public final StylePromptBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) throws java.io.IOException {
      this.mergeFromStream(input, registry);
      return this;
   }






   // Throws any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is erased, so any Throwable passes through as it is; the return type only
      // lets callers write throw rethrow(...).
      throw (T) thrown;
   }
}
