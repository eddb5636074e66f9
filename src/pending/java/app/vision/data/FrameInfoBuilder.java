package app.vision.data;

import com.samsung.scs.vision.Image;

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
 * Builder for FrameInfo. Builder bits are 1 image, 2 label, 4 count. p() turns them into message
 * bits 1 image and 2 count. The label carries no bit on the message.
 */
public final class FrameInfoBuilder extends l1_2 {
    public int bitField;
    public Image imageValue;
    public W1.g_2 imageBuilder;
    public int count;
    public Object label;

    @Override
    public final w2.a_2 B(f2_2 unknownFields) {
        M(unknownFields);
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
        P();
        return this;
    }

    @Override
    public final l1_2 H_4(Object value, V0_2 field) {
        super.H_4(value, field);
        return this;
    }

    @Override
    public final l1_2 I_3() {
        return (FrameInfoBuilder) super.I_3();
    }

    @Override
    public final w1_2 L() {
        w1_2 fieldAccessorTable = RequestDescriptors.imageModeFieldAccessor;
        fieldAccessorTable.c(FrameInfo.class, FrameInfoBuilder.class);
        return fieldAccessorTable;
    }

    @Override
    public final l1_2 Q_4(Object value, V0_2 field) {
        super.Q_4(value, field);
        return this;
    }

    @Override
    public final L1_2 build() {
        FrameInfo frameInfo = p();
        if (frameInfo.a()) {
            return frameInfo;
        }
        throw w2.a_2.D(frameInfo);
    }

    @Override
    public final Object clone() {
        return (FrameInfoBuilder) super.I_3();
    }

    @Override
    public final N0 j() {
        return RequestDescriptors.imageModeDescriptor;
    }

    @Override
    public final w2.a_2 o(Object value, V0_2 field) {
        super.H_4(value, field);
        return this;
    }

    @Override
    public final FrameInfo p() {
        FrameInfo frameInfo = new FrameInfo(this);
        frameInfo.label_ = "";
        frameInfo.count_ = 0;
        frameInfo.memoizedIsInitialized = (byte) -1;
        // If no builder bit is set, the message keeps its empty label, zero count and no image.
        int fromBits = this.bitField;
        if (fromBits != 0) {
            int toBits = 0;
            if ((fromBits & 1) != 0) {
                if (this.imageBuilder == null) {
                    frameInfo.image_ = this.imageValue;
                } else {
                    frameInfo.image_ = (Image) this.imageBuilder.f();
                }
                toBits = 1;
            }
            if ((fromBits & 2) != 0) {
                frameInfo.label_ = this.label;
            }
            if ((fromBits & 4) != 0) {
                frameInfo.count_ = this.count;
                // Builder bit 4 (count) becomes message bit 2. Here toBits is OR-ed so the image
                // bit is kept.
                toBits |= 2;
            }
            frameInfo.bitField = toBits | frameInfo.bitField;
        }
        O();
        return frameInfo;
    }

    @Override
    public final w2.c_2 q() {
        FrameInfo frameInfo = p();
        if (frameInfo.a()) {
            return frameInfo;
        }
        throw w2.a_2.D(frameInfo);
    }

    @Override
    public final w2.c_2 r() {
        return p();
    }

    @Override
    public final w2.a_2 x(w2.c_2 other) {
        if (other instanceof FrameInfo) {
            mergeFrom((FrameInfo) other);
        } else {
            super.x(other);
        }
        return this;
    }

    /**
     * On first use, hands the image from imageValue (or the default Image) to a nested builder and
     * clears imageValue. After this, the builder is the only holder of the image.
     */
    public final W1.g_2 getImageBuilder() {
        W1.g_2 imageBuilder = this.imageBuilder;
        if (imageBuilder == null) {
            Image image;
            if (imageBuilder == null) {
                image = this.imageValue;
                if (image == null) {
                    image = Image.DEFAULT_INSTANCE;
                }
            } else {
                image = (Image) imageBuilder.h();
            }
            i6.k_2 parent = K();
            boolean clean = g;
            this.imageBuilder = new W1.g_2(image, parent, clean);
            this.imageValue = null;
        }
        return this.imageBuilder;
    }

    /**
     * Merging the default instance does nothing. An image is replaced when none is held and merged
     * field by field otherwise. The label is copied only if non-empty. Count is copied by its
     * presence bit, so a zero count also overrides.
     */
    public final void mergeFrom(FrameInfo frameInfo) {
        if (frameInfo == FrameInfo.DEFAULT_INSTANCE) {
            return;
        }
        if (frameInfo.hasImage()) {
            Image image = frameInfo.getImage();
            W1.g_2 singleFieldBuilder = this.imageBuilder;
            if (singleFieldBuilder == null) {
                if ((this.bitField & 1) == 0 || this.imageValue == null || this.imageValue == Image.DEFAULT_INSTANCE) {
                    this.imageValue = image;
                } else {
                    this.bitField |= 1;
                    P();
                    ((ImageBuilder) getImageBuilder().g()).mergeFrom(image);
                }
            } else {
                singleFieldBuilder.j(image);
            }
            // After the nested-builder path imageValue is null, so this block sets the bit only
            // for a plain replacement.
            if (this.imageValue != null) {
                this.bitField |= 1;
                P();
            }
        }
        if (!frameInfo.getLabel().isEmpty()) {
            this.label = frameInfo.label_;
            this.bitField |= 2;
            P();
        }
        if (frameInfo.hasCount()) {
            this.count = frameInfo.count_;
            this.bitField |= 4;
            P();
        }
        M(frameInfo.g);
        P();
    }

    /**
     * Tags: 10 = field 1 message, 18 = field 2 string, 24 = field 3 varint. Tag 0, or a tag the
     * unknown-field handler rejects, ends the loop. On failure, fields already read are kept and
     * P() runs before the throwable is rethrown.
     */
    public final void readFields(w2.p_2 input, i1_2 registry) {
        try {
            if (registry == null) {
                throw new NullPointerException();
            }
            boolean done = false;
            while (!done) {
                try {
                    try {
                        if (false) {
                            throw (D1_2) null;
                        }
                        int tag = input.z();
                        if (tag != 0) {
                            if (tag == 10) {
                                input.r(getImageBuilder().g(), registry);
                                this.bitField |= 1;
                                continue;
                            }
                            if (tag == 18) {
                                label = input.y();
                                this.bitField |= 2;
                                continue;
                            }
                            if (tag == 24) {
                                count = input.o();
                                this.bitField |= 4;
                                continue;
                            }
                            // Unknown tags are stored as unknown fields and written out again on
                            // serialize.
                            if (v().s(tag, input)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (D1_2 e) {
                        throw e.e();
                    }
                } catch (Throwable e) {
                    P();
                    throw e;
                }
            }
            P();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final boolean a() {
        return true;
    }

    @Override
    public final w2.c_2 b() {
        return FrameInfo.DEFAULT_INSTANCE;
    }

    public FrameInfoBuilder() {
        super(null);
        this.label = "";
        FrameInfo defaultInstance = FrameInfo.DEFAULT_INSTANCE;
    }

    @Override
    public final w2.a_2 y_3(w2.p_2 input, i1_2 registry) {
        readFields(input, registry);
        return this;
    }

    public FrameInfoBuilder(m1_2 parent) {
        super(parent);
    }

    @Override
    public final K1 i(w2.p_2 input, i1_2 registry) {
        readFields(input, registry);
        return this;
    }

    @Override
    public final w2.a_2 z(w2.c_2 other) {
        if (other instanceof FrameInfo) {
            mergeFrom((FrameInfo) other);
        } else {
            super.x(other);
        }
        return this;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
