package app.vision.data;

import com.samsung.scs.vision.Image;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import w2.D1_2;
import w2.K1;
import w2.L1_2;
import w2.N0;
import w2.V0_2;
import w2.f2_2;
import w2.i1_2;
import w2.l1_2;
import w2.m1_2;
import w2.w1_2;

/**
 * Builder for ImageRecord. Bits in bitField: 1 first image, 2 second image, 4 label, 8 count, 16
 * (0x10) meaning items is a private mutable list this builder may append to.
 */
public final class ImageRecordBuilder extends l1_2 {
    public int bitField;
    public Image firstImage;
    public W1.g_2 firstImageBuilder;
    public Image secondImage;
    public W1.g_2 secondImageBuilder;
    public int count;
    public Object label;
    public List items;

    public ImageRecordBuilder() {
        super(null);
        // Label starts as the empty string, so a built record never holds a null label.
        this.label = "";
        this.items = Collections.emptyList();
        // Touches the default instance so the message class is initialized.
        ImageRecord defaultInstance = ImageRecord.defaultInstance;
    }

    @Override
    public final w2.a_2 B(f2_2 unknownFields) {
        this.M(unknownFields);
        return this;
    }

    @Override
    public final w2.a_2 E(Object value, V0_2 field) {
        super.Q_4(value, field);
        return this;
    }

    @Override
    public final w2.a_2 G(f2_2 unknownFields) {
        this.h = unknownFields;
        this.P();
        return this;
    }

    @Override
    public final l1_2 H_4(Object value, V0_2 field) {
        super.H_4(value, field);
        return this;
    }

    @Override
    public final l1_2 I_3() {
        return (ImageRecordBuilder) super.I_3();
    }

    @Override
    public final w1_2 L() {
        w1_2 t = RequestDescriptors.promptMaskFieldAccessor;
        t.c(ImageRecord.class, ImageRecordBuilder.class);
        return t;
    }

    @Override
    public final l1_2 Q_4(Object value, V0_2 field) {
        super.Q_4(value, field);
        return this;
    }

    @Override
    public final ImageRecord p() {
        ImageRecord imageRecord;
        ImageRecord imageRecord2 = new ImageRecord(this);
        imageRecord2.label = "";
        imageRecord2.count = 0;
        imageRecord2.memoizedIsInitialized = -1;
        // Freezes items before handing them over, and clears bit 0x10 so a later append copies the
        // list instead of changing the built record's list.
        if ((this.bitField & 0x10) != 0) {
            this.items = Collections.unmodifiableList(this.items);
            this.bitField &= 0xFFFFFFEF;
        }
        imageRecord2.items = this.items;
        int fromBits = this.bitField;
        // With no presence bits set, the record keeps its defaults: empty label, zero count, null
        // images.
        if (fromBits != 0) {
            int toBits = 0;
            if ((fromBits & 1) != 0) {
                // A nested builder, when one exists, owns the current value of the image, and the
                // plain field is then null.
                Image image = this.firstImageBuilder == null ? this.firstImage : (Image) this.firstImageBuilder.f();
                imageRecord2.firstImage = image;
                toBits = 1;
            }
            if ((fromBits & 2) != 0) {
                Image image2 = this.secondImageBuilder == null ? this.secondImage : (Image) this.secondImageBuilder.f();
                imageRecord2.secondImage = image2;
                toBits |= 2;
            }
            if ((fromBits & 4) != 0) {
                imageRecord = imageRecord2;
                imageRecord2.label = this.label;
                toBits |= 4;
            } else {
                imageRecord = imageRecord2;
            }
            if ((fromBits & 8) != 0) {
                imageRecord.count = this.count;
                toBits |= 8;
            }
            // Only bits 1 to 8 can reach the record, because bit 0x10 was cleared above.
            imageRecord.bitField = toBits | imageRecord.bitField;
            imageRecord2 = imageRecord;
        }
        // The builder stays usable after this call; the record does not hold the builder's mutable
        // state.
        this.O();
        return imageRecord2;
    }

    /**
     * Creates the nested builder lazily and moves the current image into it. From then on
     * firstImage stays null and the nested builder is the only place that holds the value. With no
     * image set, the nested builder starts from Image.n_2.
     */
    public final W1.g_2 getFirstImageFieldBuilder() {
        Image image;
        if (this.firstImageBuilder == null) {
            // This check is always true inside the outer check, so the else branch never runs.
            if (this.firstImageBuilder == null) {
                image = this.firstImage != null ? this.firstImage : Image.n_2;
            } else {
                image = (Image) this.firstImageBuilder.h();
            }
            this.firstImageBuilder = new W1.g_2(image, this.K(), this.g);
            this.firstImage = null;
        }
        return this.firstImageBuilder;
    }

    public final W1.g_2 getSecondImageFieldBuilder() {
        Image image;
        if (this.secondImageBuilder == null) {
            if (this.secondImageBuilder == null) {
                image = this.secondImage != null ? this.secondImage : Image.n_2;
            } else {
                image = (Image) this.secondImageBuilder.h();
            }
            this.secondImageBuilder = new W1.g_2(image, this.K(), this.g);
            this.secondImage = null;
        }
        return this.secondImageBuilder;
    }

    /**
     * Merges present fields: images are merged field by field, label and count are overwritten,
     * and items are appended. Merging the default instance does nothing.
     */
    public final void mergeFrom(ImageRecord imageRecord) {
        if (imageRecord == ImageRecord.defaultInstance) {
            return;
        }
        if (imageRecord.hasFirstImage()) {
            Image image = imageRecord.getFirstImage();
            if (this.firstImageBuilder == null) {
                // Merges field by field only when an image is already set and is neither null nor
                // Image.n_2. Otherwise the incoming image replaces the current one.
                if ((this.bitField & 1) != 0 && this.firstImage != null && this.firstImage != Image.n_2) {
                    this.bitField |= 1;
                    this.P();
                    ((ImageBuilder) this.getFirstImageFieldBuilder().g()).mergeFromImage(image);
                } else {
                    this.firstImage = image;
                }
            } else {
                this.firstImageBuilder.j(image);
            }
            // Once a nested builder holds the image, firstImage is null, so bit 1 is set only on
            // the plain-field path.
            if (this.firstImage != null) {
                this.bitField |= 1;
                this.P();
            }
        }
        if (imageRecord.hasSecondImage()) {
            Image image = imageRecord.getSecondImage();
            if (this.secondImageBuilder == null) {
                if ((this.bitField & 2) != 0 && this.secondImage != null && this.secondImage != Image.n_2) {
                    this.bitField |= 2;
                    this.P();
                    ((ImageBuilder) this.getSecondImageFieldBuilder().g()).mergeFromImage(image);
                } else {
                    this.secondImage = image;
                }
            } else {
                this.secondImageBuilder.j(image);
            }
            if (this.secondImage != null) {
                this.bitField |= 2;
                this.P();
            }
        }
        if (imageRecord.hasLabel()) {
            this.label = imageRecord.label;
            this.bitField |= 4;
            this.P();
        }
        if (imageRecord.hasCount()) {
            this.count = imageRecord.count;
            this.bitField |= 8;
            this.P();
        }
        if (!imageRecord.items.isEmpty()) {
            // An empty list adopts the other record's list without copying it. Bit 0x10 is
            // cleared, so the next append copies it first, and the other record's list is never
            // changed.
            if (this.items.isEmpty()) {
                this.items = imageRecord.items;
                this.bitField &= 0xFFFFFFEF;
            } else {
                if ((this.bitField & 0x10) == 0) {
                    this.items = new ArrayList<>(this.items);
                    this.bitField |= 0x10;
                }
                this.items.addAll(imageRecord.items);
            }
            this.P();
        }
        this.M(imageRecord.g);
        this.P();
    }

    /**
     * Reads tagged fields until tag 0 or an end-group tag. The tags are field number times 8 plus
     * wire type: 10 and 18 are the images, 26 the label, 32 the count, and 42 an items entry.
     * Unrecognised tags go to the unknown-field set.
     */
    public final void mergeFromCodedStream(w2.p_2 rpcRequest, i1_2 rpcCallContext) {
        try {
            if (rpcCallContext == null) {
                // A null context fails at once with a NullPointerException.
                throw null;
            }
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag;
                        if ((tag = rpcRequest.z()) != 0) {
                            OperationRequest operationRequest;
                            if (tag != 10) {
                                if (tag != 18) {
                                    if (tag != 26) {
                                        if (tag != 32) {
                                            if (tag != 42) {
                                                // A false return means the tag ended the group, so
                                                // parsing stops.
                                                if (this.v().s(tag, rpcRequest)) continue;
                                                done = true;
                                                continue;
                                            }
                                            operationRequest = (OperationRequest) rpcRequest.q(OperationRequest.PARSER, rpcCallContext);
                                            // Copies on the first append, so an adopted or frozen
                                            // list is never changed in place.
                                            if ((this.bitField & 0x10) == 0) {
                                                this.items = new ArrayList<>(this.items);
                                                this.bitField |= 0x10;
                                            }
                                            this.items.add(operationRequest);
                                            continue;
                                        }
                                        this.count = rpcRequest.o();
                                        this.bitField |= 8;
                                        continue;
                                    }
                                    this.label = rpcRequest.y();
                                    this.bitField |= 4;
                                    continue;
                                }
                                rpcRequest.r(this.getSecondImageFieldBuilder().g(), rpcCallContext);
                                this.bitField |= 2;
                                continue;
                            }
                            rpcRequest.r(this.getFirstImageFieldBuilder().g(), rpcCallContext);
                            this.bitField |= 1;
                            continue;
                        }
                        done = true;
                    } catch (D1_2 exception) {
                        // Unwraps the parse exception before it is rethrown.
                        throw exception.e();
                    }
                } catch (Throwable failure) {
                    // Notifies listeners even on failure, because fields read before the error
                    // stay in this builder.
                    this.P();
                    throw failure;
                }
            }
            this.P();
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    @Override
    public final boolean a() {
        return true;
    }

    @Override
    public final w2.c_2 b() {
        return ImageRecord.defaultInstance;
    }

    /**
     * The record's a() always reports true, so this check never throws as things stand.
     */
    @Override
    public final L1_2 build() {
        ImageRecord imageRecord = this.p();
        if (!imageRecord.a()) {
            throw w2.a_2.D(imageRecord);
        }
        return imageRecord;
    }

    @Override
    public final Object clone() {
        return (ImageRecordBuilder) super.I_3();
    }

    @Override
    public final K1 i(w2.p_2 rpcRequest, i1_2 rpcCallContext) {
        this.mergeFromCodedStream(rpcRequest, rpcCallContext);
        return this;
    }

    @Override
    public final N0 j() {
        return RequestDescriptors.promptMaskDescriptor;
    }

    @Override
    public final w2.a_2 o(Object value, V0_2 field) {
        super.H_4(value, field);
        return this;
    }

    @Override
    public final w2.c_2 q() {
        ImageRecord imageRecord = this.p();
        if (!imageRecord.a()) {
            throw w2.a_2.D(imageRecord);
        }
        return imageRecord;
    }

    @Override
    public final w2.c_2 r() {
        return this.p();
    }

    @Override
    public final w2.a_2 x(w2.c_2 other) {
        if (other instanceof ImageRecord) {
            this.mergeFrom((ImageRecord) other);
        } else {
            super.x(other);
        }
        return this;
    }

    @Override
    public final w2.a_2 y_3(w2.p_2 rpcRequest, i1_2 rpcCallContext) {
        this.mergeFromCodedStream(rpcRequest, rpcCallContext);
        return this;
    }

    @Override
    public final w2.a_2 z(w2.c_2 other) {
        if (other instanceof ImageRecord) {
            this.mergeFrom((ImageRecord) other);
        } else {
            super.x(other);
        }
        return this;
    }

    public ImageRecordBuilder(m1_2 parent) {
        super(parent);
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
