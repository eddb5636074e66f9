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
 * Builder for FrameConfig. bitField uses its own numbering: 1 image, 2 thumbnail, 4 strength, 8
 * label, 0x10 count, 0x20 detail level. p() maps these onto the message's narrower bit set.
 */
public final class FrameConfigBuilder extends l1_2 {
    public int bitField;
    public Image imageValue;
    public W1.g_2 imageBuilder;
    public Image thumbnailValue;
    public W1.g_2 thumbnailBuilder;
    public int desiredImagesCount;
    public int strength;
    public Object label;
    public int detailImagePrompt;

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
        return (FrameConfigBuilder) super.I_3();
    }

    @Override
    public final w1_2 L() {
        w1_2 fieldAccessorTable = RequestDescriptors.promptSketchFieldAccessor;
        fieldAccessorTable.c(FrameConfig.class, FrameConfigBuilder.class);
        return fieldAccessorTable;
    }

    @Override
    public final l1_2 Q_4(Object value, V0_2 field) {
        super.Q_4(value, field);
        return this;
    }

    @Override
    public final L1_2 build() {
        FrameConfig frameConfig = p();
        if (frameConfig.a()) {
            return frameConfig;
        }
        throw w2.a_2.D(frameConfig);
    }

    @Override
    public final Object clone() {
        return (FrameConfigBuilder) super.I_3();
    }

    @Override
    public final N0 j() {
        return RequestDescriptors.promptSketchDescriptor;
    }

    @Override
    public final w2.a_2 o(Object value, V0_2 field) {
        super.H_4(value, field);
        return this;
    }

    @Override
    public final FrameConfig p() {
        FrameConfig frameConfig = new FrameConfig(this);
        frameConfig.strength_ = 0;
        frameConfig.label_ = "";
        frameConfig.desiredImagesCount_ = 0;
        frameConfig.detailImagePrompt_ = 0;
        frameConfig.memoizedIsInitialized = (byte) -1;
        // Only image, thumbnail and count carry presence on the built message. Builder bits 1, 2
        // and 0x10 become message bits 1, 2 and 4. Strength, label and detail level are copied
        // without a bit, because the message treats their plain values as presence.
        int fromBits = this.bitField;
        if (fromBits != 0) {
            int toBits = 0;
            if ((fromBits & 1) != 0) {
                if (this.imageBuilder == null) {
                    frameConfig.image_ = this.imageValue;
                } else {
                    // Once a nested builder exists, imageValue has been cleared, so the builder's
                    // result is the only source of the image.
                    frameConfig.image_ = (Image) this.imageBuilder.f();
                }
                toBits = 1;
            }
            if ((fromBits & 2) != 0) {
                if (this.thumbnailBuilder == null) {
                    frameConfig.thumbnail_ = this.thumbnailValue;
                } else {
                    frameConfig.thumbnail_ = (Image) this.thumbnailBuilder.f();
                }
                // toBits is OR-ed here and not assigned, so the image bit set just above is kept.
                toBits |= 2;
            }
            if ((fromBits & 4) != 0) {
                frameConfig.strength_ = this.strength;
            }
            if ((fromBits & 8) != 0) {
                frameConfig.label_ = this.label;
            }
            if ((fromBits & 0x10) != 0) {
                frameConfig.desiredImagesCount_ = this.desiredImagesCount;
                toBits |= 4;
            }
            if ((fromBits & 0x20) != 0) {
                frameConfig.detailImagePrompt_ = this.detailImagePrompt;
            }
            // The result is OR-ed into the new message's bits, so anything its constructor already
            // set stays set.
            frameConfig.bitField = toBits | frameConfig.bitField;
        }
        // Called after every field has been copied, so the builder's own state is finalized only
        // once the message is complete.
        O();
        return frameConfig;
    }

    @Override
    public final w2.c_2 q() {
        FrameConfig frameConfig = p();
        if (frameConfig.a()) {
            return frameConfig;
        }
        throw w2.a_2.D(frameConfig);
    }

    @Override
    public final w2.c_2 r() {
        return p();
    }

    @Override
    public final w2.a_2 x(w2.c_2 other) {
        if (other instanceof FrameConfig) {
            mergeFrom((FrameConfig) other);
        } else {
            super.x(other);
        }
        return this;
    }

    /**
     * Creates the nested thumbnail builder on first use, seeded from thumbnailValue or the default
     * Image. thumbnailValue is then nulled, so from here on the builder is the only holder of the
     * thumbnail. p() and mergeFrom check thumbnailBuilder first for that reason.
     */
    public final W1.g_2 getThumbnailBuilder() {
        W1.g_2 thumbnailBuilder = this.thumbnailBuilder;
        if (thumbnailBuilder == null) {
            Image thumbnail;
            if (thumbnailBuilder == null) {
                thumbnail = this.thumbnailValue;
                if (thumbnail == null) {
                    thumbnail = Image.DEFAULT_INSTANCE;
                }
            } else {
                thumbnail = (Image) thumbnailBuilder.h();
            }
            i6.k_2 parent = K();
            boolean clean = g;
            this.thumbnailBuilder = new W1.g_2(thumbnail, parent, clean);
            this.thumbnailValue = null;
        }
        return this.thumbnailBuilder;
    }

    /**
     * Same lazy handover as the thumbnail, for the main image field.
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
     * Merging the shared default instance is a no-op. Scalars and the label are copied only when
     * non-zero or non-empty, so they never overwrite a value already set here. Count uses its
     * presence bit, so a zero count is still copied.
     */
    public final void mergeFrom(FrameConfig frameConfig) {
        if (frameConfig == FrameConfig.DEFAULT_INSTANCE) {
            return;
        }
        if (frameConfig.hasImage()) {
            Image image = frameConfig.getImage();
            W1.g_2 singleFieldBuilder = this.imageBuilder;
            if (singleFieldBuilder == null) {
                // If no real image is held yet, the incoming one simply replaces it. Otherwise the
                // two are merged field by field through a nested builder.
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
            // In the nested-builder branch imageValue is null, so this sets the bit only on the
            // plain-replace path.
            if (this.imageValue != null) {
                this.bitField |= 1;
                P();
            }
        }
        if (frameConfig.hasThumbnail()) {
            Image thumbnail = frameConfig.getThumbnail();
            W1.g_2 singleFieldBuilder2 = this.thumbnailBuilder;
            if (singleFieldBuilder2 == null) {
                // Same replace-or-merge rule as the image, applied to the thumbnail.
                if ((this.bitField & 2) == 0 || this.thumbnailValue == null || this.thumbnailValue == Image.DEFAULT_INSTANCE) {
                    this.thumbnailValue = thumbnail;
                } else {
                    this.bitField |= 2;
                    P();
                    ((ImageBuilder) getThumbnailBuilder().g()).mergeFrom(thumbnail);
                }
            } else {
                singleFieldBuilder2.j(thumbnail);
            }
            if (this.thumbnailValue != null) {
                this.bitField |= 2;
                P();
            }
        }
        int strength = frameConfig.strength_;
        if (strength != 0) {
            this.strength = strength;
            this.bitField |= 4;
            P();
        }
        if (!frameConfig.getLabel().isEmpty()) {
            this.label = frameConfig.label_;
            this.bitField |= 8;
            P();
        }
        if (frameConfig.hasCount()) {
            this.desiredImagesCount = frameConfig.desiredImagesCount_;
            this.bitField |= 16;
            P();
        }
        int detailImagePrompt = frameConfig.detailImagePrompt_;
        if (detailImagePrompt != 0) {
            this.detailImagePrompt = detailImagePrompt;
            this.bitField |= 32;
            P();
        }
        M(frameConfig.g);
        P();
    }

    /**
     * Reads wire tags until end of input (tag 0) or until an unknown-field handler declines a tag.
     * Each tag is (field number << 3) | wire type. For example, 10 = field 1 length-delimited, 40
     * = field 5 varint, 56 = field 7 varint. On any failure, fields read so far stay set, P()
     * still runs, and the throwable is rethrown unchanged.
     */
    public final void readFields(w2.p_2 input, i1_2 registry) {
        try {
            // The registry must be non-null even for messages without extensions.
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
                                this.bitField |= 8;
                                continue;
                            }
                            if (tag == 26) {
                                input.r(getThumbnailBuilder().g(), registry);
                                this.bitField |= 2;
                                continue;
                            }
                            if (tag == 40) {
                                desiredImagesCount = input.o();
                                this.bitField |= 0x10;
                                continue;
                            }
                            if (tag == 48) {
                                detailImagePrompt = input.j();
                                this.bitField |= 0x20;
                                continue;
                            }
                            if (tag == 56) {
                                strength = input.j();
                                this.bitField |= 4;
                                continue;
                            }
                            // Unrecognized tags are kept as unknown fields so they survive a
                            // re-serialize.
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
        return FrameConfig.DEFAULT_INSTANCE;
    }

    /**
     * Default builder with no parent. Starts from the same zero and empty values that p() writes
     * into a new message.
     */
    public FrameConfigBuilder() {
        super(null);
        this.strength = 0;
        this.label = "";
        this.detailImagePrompt = 0;
        FrameConfig defaultInstance = FrameConfig.DEFAULT_INSTANCE;
    }

    @Override
    public final w2.a_2 y_3(w2.p_2 input, i1_2 registry) {
        readFields(input, registry);
        return this;
    }

    public FrameConfigBuilder(m1_2 parent) {
        super(parent);
    }

    @Override
    public final K1 i(w2.p_2 input, i1_2 registry) {
        readFields(input, registry);
        return this;
    }

    @Override
    public final w2.a_2 z(w2.c_2 other) {
        if (other instanceof FrameConfig) {
            mergeFrom((FrameConfig) other);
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
