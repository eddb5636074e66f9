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
 * Builder for ImagePairResult. Bits in bitField: 1 first image, 2 second image, 4 count, 8 meaning
 * items is a private mutable list. There is no label here, so the bit numbers differ from
 * ImageRecordBuilder.
 */
public final class ImageGroupBuilder extends l1_2 {
    public int bitField;
    public Image firstImage;
    public W1.g_2 firstImageBuilder;
    public Image secondImage;
    public W1.g_2 secondImageBuilder;
    public int count;
    public List items;

    public ImageGroupBuilder() {
        super(null);
        this.items = Collections.emptyList();
        // Touches the default instance so the message class is initialized.
        ImagePairResult defaultInstance = ImagePairResult.DEFAULT_INSTANCE;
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
        return (ImageGroupBuilder) super.I_3();
    }

    @Override
    public final w1_2 L() {
        w1_2 j = RequestDescriptors.maskEditFieldAccessor;
        j.c(ImagePairResult.class, ImageGroupBuilder.class);
        return j;
    }

    @Override
    public final l1_2 Q_4(Object value, V0_2 field) {
        super.Q_4(value, field);
        return this;
    }

    @Override
    public final ImagePairResult p() {
        ImagePairResult imagePairResult;
        ImagePairResult imagePairResult2 = new ImagePairResult(this);
        imagePairResult2.count = 0;
        imagePairResult2.memoizedIsInitialized = -1;
        // Freezes items and clears bit 8, so a later append copies the list and leaves the built
        // result unchanged.
        if ((this.bitField & 8) != 0) {
            this.items = Collections.unmodifiableList(this.items);
            this.bitField &= 0xFFFFFFF7;
        }
        imagePairResult2.items = this.items;
        int fromBits = this.bitField;
        if (fromBits != 0) {
            int toBits = 0;
            if ((fromBits & 1) != 0) {
                // A nested builder, when one exists, owns the current value, and firstImage is
                // then null.
                Image image = this.firstImageBuilder == null ? this.firstImage : (Image) this.firstImageBuilder.f();
                imagePairResult2.firstImage = image;
                toBits = 1;
            }
            if ((fromBits & 2) != 0) {
                Image image = this.secondImageBuilder == null ? this.secondImage : (Image) this.secondImageBuilder.f();
                imagePairResult2.secondImage = image;
                toBits |= 2;
            }
            if ((fromBits & 4) != 0) {
                imagePairResult = imagePairResult2;
                imagePairResult2.count = this.count;
                toBits |= 4;
            } else {
                imagePairResult = imagePairResult2;
            }
            // Only bits 1 to 4 are copied to the result.
            imagePairResult.bitField = toBits | imagePairResult.bitField;
            imagePairResult2 = imagePairResult;
        }
        this.O();
        return imagePairResult2;
    }

    /**
     * Moves the image into a lazily created nested builder and nulls firstImage. An unset image
     * starts from Image.n_2.
     */
    public final W1.g_2 getFirstImageFieldBuilder() {
        Image image;
        if (this.firstImageBuilder == null) {
            // Always true inside the outer check, so the else branch is never taken.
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
     * Merges present fields: images are merged field by field, count is overwritten, and items are
     * appended. Merging the default instance does nothing.
     */
    public final void mergeFrom(ImagePairResult imagePairResult) {
        if (imagePairResult == ImagePairResult.DEFAULT_INSTANCE) {
            return;
        }
        if (imagePairResult.hasFirstImage()) {
            Image image = imagePairResult.getFirstImage();
            if (this.firstImageBuilder == null) {
                // Merges field by field only into an existing image that is set and not Image.n_2.
                // Otherwise the incoming image replaces it.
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
            // After the nested builder takes over, firstImage is null, so bit 1 is set only on the
            // plain-field path.
            if (this.firstImage != null) {
                this.bitField |= 1;
                this.P();
            }
        }
        if (imagePairResult.hasSecondImage()) {
            Image image = imagePairResult.getSecondImage();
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
        if (imagePairResult.hasCount()) {
            this.count = imagePairResult.count;
            this.bitField |= 4;
            this.P();
        }
        if (!imagePairResult.items.isEmpty()) {
            // Shares the incoming list and clears bit 8, so the first append copies it and the
            // source's list is left unchanged.
            if (this.items.isEmpty()) {
                this.items = imagePairResult.items;
                this.bitField &= 0xFFFFFFF7;
            } else {
                if ((this.bitField & 8) == 0) {
                    this.items = new ArrayList<>(this.items);
                    this.bitField |= 8;
                }
                this.items.addAll(imagePairResult.items);
            }
            this.P();
        }
        this.M(imagePairResult.g);
        this.P();
    }

    /**
     * Tags are field number times 8 plus wire type: 10 and 18 are the images, 24 the count as a
     * varint, and 34 an items entry. Any other tag goes to the unknown fields, and a false return
     * stops parsing.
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
                                    if (tag != 24) {
                                        if (tag != 34) {
                                            if (this.v().s(tag, rpcRequest)) continue;
                                            done = true;
                                            continue;
                                        }
                                        operationRequest = (OperationRequest) rpcRequest.q(OperationRequest.PARSER, rpcCallContext);
                                        // Copies on the first append, so a shared or frozen list
                                        // is never changed in place.
                                        if ((this.bitField & 8) == 0) {
                                            this.items = new ArrayList<>(this.items);
                                            this.bitField |= 8;
                                        }
                                        this.items.add(operationRequest);
                                        continue;
                                    }
                                    this.count = rpcRequest.o();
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
                        throw exception.e();
                    }
                } catch (Throwable failure) {
                    // Notifies listeners before rethrowing, because fields already read stay in
                    // the builder.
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
        return ImagePairResult.DEFAULT_INSTANCE;
    }

    /**
     * a() on the result always reports true, so this never throws as things stand.
     */
    @Override
    public final L1_2 build() {
        ImagePairResult imagePairResult = this.p();
        if (!imagePairResult.a()) {
            throw w2.a_2.D(imagePairResult);
        }
        return imagePairResult;
    }

    @Override
    public final Object clone() {
        return (ImageGroupBuilder) super.I_3();
    }

    @Override
    public final K1 i(w2.p_2 rpcRequest, i1_2 rpcCallContext) {
        this.mergeFromCodedStream(rpcRequest, rpcCallContext);
        return this;
    }

    @Override
    public final N0 j() {
        return RequestDescriptors.maskEditDescriptor;
    }

    @Override
    public final w2.a_2 o(Object value, V0_2 field) {
        super.H_4(value, field);
        return this;
    }

    @Override
    public final w2.c_2 q() {
        ImagePairResult imagePairResult = this.p();
        if (!imagePairResult.a()) {
            throw w2.a_2.D(imagePairResult);
        }
        return imagePairResult;
    }

    @Override
    public final w2.c_2 r() {
        return this.p();
    }

    @Override
    public final w2.a_2 x(w2.c_2 other) {
        if (other instanceof ImagePairResult) {
            this.mergeFrom((ImagePairResult) other);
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
        if (other instanceof ImagePairResult) {
            this.mergeFrom((ImagePairResult) other);
        } else {
            super.x(other);
        }
        return this;
    }

    public ImageGroupBuilder(m1_2 parent) {
        super(parent);
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
