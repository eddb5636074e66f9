/*
 * Accumulates an Image message from setters, from another Image or from protobuf wire data, then
 * copies the result into a new Image. The message holds two optional int32 indexes and a value
 * that is either text or bytes. Which indexes are present is tracked in presentFlags and turned
 * into the message's own bit field only in buildPartial. The text-or-bytes choice travels as the
 * typeCase_ and value pair. The merge paths call onChanged so that a parent builder, if there is
 * one, is notified.
 */
package app.vision.data;


import com.google.protobuf.*;
import com.samsung.scs.vision.Image;


/**
 * Builder for Image; presentFlags bit 4 marks index_ as set, bit 8 totalIndex_, and typeCase_
 * names which member value holds (1 data text, 4 byte data, 0 none).
 */
public final class ImageBuilder extends GeneratedMessageV3.Builder<ImageBuilder> {
   public int index_;
   public int totalIndex_;
   /**
    * Holds a String when typeCase_ is 1 and a ByteString when it is 4, so code that writes one of
    * the pair must also write the other.
    */
   public Object value;
   public int typeCase_;
   public int presentFlags;

   /**
    * Starts with no parent builder and no value chosen.
    */
   public ImageBuilder() {
      super(null);
      this.typeCase_ = 0;
   }

   public ImageBuilder(Object parent) {
      super(app.proto.BuilderParents.of(parent));
   }

   @Override
   public final Descriptors.Descriptor getDescriptorForType() {
      return RequestDescriptors.chunkDescriptor;
   }

   @Override
   public final boolean isInitialized() {
      return true;
   }

   @Override
   public final Message getDefaultInstanceForType() {
      return Image.DEFAULT_INSTANCE;
   }

   @Override
   public final Image build() {
      Image image = this.buildPartial();
      if (image.isInitialized()) {
         return image;
      } else {
         throw newUninitializedMessageException(image);
      }
   }

   @Override
   public final Image buildPartial() {
      Image image = new Image(this);
      int flags = this.presentFlags;
      // Zeroing first means an index whose flag is clear reads as 0 in the built message, not as
      // whatever the builder holds.
      image.typeCase_ = 0;
      image.index_ = 0;
      image.totalIndex_ = 0;
      // -1 leaves the memoised initialisation check unknown so the first isInitialized() call computes it.
      image.memoizedIsInitialized = -1;
      // Builder bits are renumbered for the message: 4 becomes 1 and 8 becomes 2. So presentFlags
      // 12 (both indexes set) gives bitField0 |= 3, and presentFlags 8 alone gives 2.
      if (flags != 0) {
         int bits = 0;
         if ((flags & 4) != 0) {
            image.index_ = this.index_;
            bits = 1;
         }

         if ((flags & 8) != 0) {
            image.totalIndex_ = this.totalIndex_;
            bits |= 2;
         }

         image.bitField0 |= bits;
      }

      image.typeCase_ = this.typeCase_;
      // The reference is handed over as it is, together with its matching case.
      image.value = this.value;
      onBuilt();
      return image;
   }

   @Override
   public final ImageBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
      super.mergeUnknownFields(unknownFields);
      return this;
   }

   @Override
   public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      GeneratedMessageV3.FieldAccessorTable table = RequestDescriptors.chunkFieldAccessor;
      // Binds the reflective accessors to Image and this builder on first use, then returns the
      // shared table.
      table.ensureFieldAccessorsInitialized(Image.class, ImageBuilder.class);
      return table;
   }


   @Override
   public final ImageBuilder setUnknownFields(UnknownFieldSet unknownFields) {
      super.setUnknownFields(unknownFields);
      this.onChanged();
      return this;
   }


   public final void mergeFromImage(Image other) {
      // Merging the default instance does nothing, not even the unknown-field merge.
      if (other == Image.DEFAULT_INSTANCE) {
         return;
      }

      // Only indexes the other message marks as present overwrite this builder's values, so an
      // absent index keeps its current value.
      if (other.hasIndex()) {
         this.index_ = other.index_;
         this.presentFlags |= 4;
         this.onChanged();
      }

      if (other.hasTotalIndex()) {
         this.totalIndex_ = other.totalIndex_;
         this.presentFlags |= 8;
         this.onChanged();
      }

      // A type case of 1 copies the text and a type case of 2 copies the bytes, recorded here as
      // case 4. Any other result leaves value and typeCase_ unchanged.
      switch ((other.getTypeCase() - 1)) {
         case 0:
            this.typeCase_ = 1;
            this.value = other.value;
            this.onChanged();
            break;
         case 1:
            ByteString bytes = other.getByteData();
            // Throws NullPointerException before any state changes if the bytes are null.
            bytes.getClass();
            this.typeCase_ = 4;
            this.value = bytes;
            this.onChanged();
      }

      super.mergeUnknownFields(other.getUnknownFields());
      this.onChanged();
   }

   @Override
   public final ImageBuilder clone() {
      return super.clone();
   }

   // Reads tagged fields from the stream until the end tag or an unparsed field.
   public final void mergeFromStream(CodedInputStream input, ExtensionRegistryLite registry) {
      try {
         registry.getClass();
         boolean done = false;
         while (!done) {
            try {
               try {
                  // makes the catch below legal when the reader declares no checked exceptions
                  if (false) {
                     throw (InvalidProtocolBufferException) null;
                  }

                  int tag = input.readTag();
                  // readTag returns 0 at end of input, which falls through to done.
                  if (tag != 0) {
                     // Tags are the field number shifted left by three, ORed with the wire type:
                     // 10 is field 1 length-delimited, 16 is field 2 varint, 24 is field 3 varint,
                     // 34 is field 4 length-delimited. A later text or bytes field replaces an
                     // earlier one.
                     if (tag == 10) {
                        String text = input.readStringRequireUtf8();
                        this.typeCase_ = 1;
                        this.value = text;
                        continue;
                     }

                     if (tag == 16) {
                        this.index_ = input.readInt32();
                        this.presentFlags |= 4;
                        continue;
                     }

                     if (tag == 24) {
                        this.totalIndex_ = input.readInt32();
                        this.presentFlags |= 8;
                        continue;
                     }

                     if (tag == 34) {
                        this.value = input.readBytes();
                        this.typeCase_ = 4;
                        continue;
                     }

                     // Unrecognised fields go to the unknown set. A false return, as for an
                     // end-group tag, ends the loop.
                     if (this.parseUnknownField(input, registry, tag)) {
                        continue;
                     }
                  }

                  done = true;
               } catch (InvalidProtocolBufferException parseError) {
          throw parseError.unwrapIOException();
               }
            } catch (Throwable failure) {
               // Fields read before the failure stay in the builder, and listeners are notified
               // before the error propagates.
               this.onChanged();
               throw failure;
            }
         }

         this.onChanged();
      } catch (Throwable thrown) {
         // Lets a checked IOException escape even though this method declares no throws clause.
         throw rethrow(thrown);
      }
   }

   @Override
   public final ImageBuilder setField(Descriptors.FieldDescriptor descriptor, Object field) {
      super.setField(descriptor, field);
      return this;
   }

   @Override
   public final ImageBuilder addRepeatedField(Descriptors.FieldDescriptor descriptor, Object field) {
      super.addRepeatedField(descriptor, field);
      return this;
   }

   @Override
   public final ImageBuilder mergeFrom(Message other) {
      if (other instanceof Image) {
         // An Image is merged field by field; other message types use the superclass's reflective
         // merge.
         this.mergeFromImage((Image)other);
      } else {
         super.mergeFrom(other);
      }

      return this;
   }

   @Override
   public final ImageBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) throws java.io.IOException {
      this.mergeFromStream(input, registry);
      return this;
   }






   // Throws any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is erased, so the original throwable, checked or not, propagates unchanged.
      // The return type only lets callers write throw rethrow(...).
      throw (T) thrown;
   }
}
