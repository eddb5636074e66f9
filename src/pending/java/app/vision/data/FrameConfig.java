package app.vision.data;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageV3;
import com.samsung.scs.vision.Image;

import app.proto.RpcMethodDispatcher;
import w2.P1_2;
import w2.l1_2;
import w2.w1_2;

/**
 * Message with an image, a thumbnail, a label, a desired image count, and strength and detail
 * level codes. Only image, thumbnail and count have presence bits (1, 2, 4). The other fields
 * count as present when they differ from their defaults.
 */
public final class FrameConfig extends GeneratedMessageV3 {
    public static final FrameConfig DEFAULT_INSTANCE;
    public static final RpcMethodDispatcher PARSER;
    public int bitField;
    public Image image_;
    public Image thumbnail_;
    public int strength_;
    public volatile Object label_;
    public int desiredImagesCount_;
    public int detailImagePrompt_;
    public byte memoizedIsInitialized;

    static {
        // Some fields are assigned twice here. The repeat writes the same values, so the result is
        // unchanged.
        FrameConfig defaultInstance = new FrameConfig();
        defaultInstance.strength_ = 0;
        defaultInstance.label_ = "";
        defaultInstance.desiredImagesCount_ = 0;
        defaultInstance.detailImagePrompt_ = 0;
        defaultInstance.memoizedIsInitialized = (byte) -1;
        defaultInstance.strength_ = 0;
        defaultInstance.label_ = "";
        defaultInstance.detailImagePrompt_ = 0;
        DEFAULT_INSTANCE = defaultInstance;
        PARSER = new RpcMethodDispatcher(15);
    }

    @Override
    public final w1_2 B() {
        w1_2 fieldAccessorTable = RequestDescriptors.promptSketchFieldAccessor;
        fieldAccessorTable.c(FrameConfig.class, FrameConfigBuilder.class);
        return fieldAccessorTable;
    }

    @Override
    public final w2.a_2 E(g0.d_2 parent) {
        FrameConfigBuilder builder = new FrameConfigBuilder(parent);
        builder.strength = 0;
        builder.label = "";
        builder.detailImagePrompt = 0;
        return builder;
    }

    public final Image getThumbnail() {
        Image image = this.thumbnail_;
        return image == null ? Image.DEFAULT_INSTANCE : image;
    }

    public final Image getImage() {
        Image image = this.image_;
        return image == null ? Image.DEFAULT_INSTANCE : image;
    }

    /**
     * The label is stored either as a String or as ByteString bytes. The first read decodes the
     * bytes and caches the String back into the volatile field, so later reads skip decoding.
     */
    public final String getLabel() {
        Object obj = this.label_;
        if (obj instanceof String) {
            return (String) obj;
        }
        String label = ((ByteString) obj).A();
        this.label_ = label;
        return label;
    }

    public final boolean hasThumbnail() {
        return (this.bitField & 2) != 0;
    }

    public final boolean hasCount() {
        return (this.bitField & 4) != 0;
    }

    public final boolean hasImage() {
        return (this.bitField & 1) != 0;
    }

    @Override
    public final FrameConfigBuilder e() {
        FrameConfigBuilder builder;
        if (this == DEFAULT_INSTANCE) {
            builder = new FrameConfigBuilder();
        } else {
            builder = new FrameConfigBuilder();
            builder.mergeFrom(this);
        }
        return builder;
    }

    /**
     * No field is required, so the first call caches 1 and the result is always true.
     */
    @Override
    public final boolean a() {
        byte initialized = this.memoizedIsInitialized;
        if (initialized == 1) {
            return true;
        }
        if (initialized == 0) {
            return false;
        }
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    @Override
    public final w2.c_2 b() {
        return DEFAULT_INSTANCE;
    }

    /**
     * The serialized size is cached in f_2, with -1 meaning not yet computed. Field order and skip
     * rules must match l() exactly, or the size will disagree with the bytes written.
     */
    @Override
    public final int d() {
        int memoized = this.f_2;
        if (memoized != -1) {
            return memoized;
        }
        int size = 0;
        if ((this.bitField & 1) != 0) {
            size = w2.s_2.B(1, getImage());
        }
        if (!GeneratedMessageV3.C(this.label_)) {
            size += GeneratedMessageV3.x(2, this.label_);
        }
        if ((this.bitField & 2) != 0) {
            size += w2.s_2.B(3, getThumbnail());
        }
        if ((this.bitField & 4) != 0) {
            size += w2.s_2.z(5, this.desiredImagesCount_);
        }
        // Detail level and strength are written only when they differ from IN_DETAIL and STRONG.
        // Changing either comparison changes what reaches the wire.
        if (this.detailImagePrompt_ != DetailLevel.IN_DETAIL.a()) {
            size += w2.s_2.y(6, this.detailImagePrompt_);
        }
        if (this.strength_ != StrengthLevel.STRONG.a()) {
            size += w2.s_2.y(7, this.strength_);
        }
        int total = g.d() + size;
        this.f_2 = total;
        return total;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof FrameConfig)) {
            return super.equals(obj);
        }
        FrameConfig frameConfig = (FrameConfig) obj;
        if (hasImage() != frameConfig.hasImage()) {
            return false;
        }
        if ((hasImage() && !getImage().equals(frameConfig.getImage())) || hasThumbnail() != frameConfig.hasThumbnail()) {
            return false;
        }
        if ((hasThumbnail() && !getThumbnail().equals(frameConfig.getThumbnail())) || this.strength_ != frameConfig.strength_ || !getLabel().equals(frameConfig.getLabel()) || hasCount() != frameConfig.hasCount()) {
            return false;
        }
        return (!hasCount() || this.desiredImagesCount_ == frameConfig.desiredImagesCount_) && this.detailImagePrompt_ == frameConfig.detailImagePrompt_ && this.g.equals(frameConfig.g);
    }

    /**
     * The hash is cached in e, with 0 meaning not computed. A real hash of 0 is therefore
     * recomputed on every call. Each field mixes in its field number, so the same value in
     * different fields hashes differently.
     */
    @Override
    public final int hashCode() {
        int memoized = this.e;
        if (memoized != 0) {
            return memoized;
        }
        int hash = RequestDescriptors.promptSketchDescriptor.hashCode() + 779;
        if (hasImage()) {
            hash = androidx.emoji2.text.n.g(hash, 37, 1, 53) + getImage().hashCode();
        }
        if (hasThumbnail()) {
            hash = androidx.emoji2.text.n.g(hash, 37, 3, 53) + getThumbnail().hashCode();
        }
        // Strength (field 7) and label (field 2) are always hashed because they have no presence
        // bit. This matches equals, which always compares both.
        hash = (((androidx.emoji2.text.n.g(hash, 37, 7, 53) + this.strength_) * 37) + 2) * 53 + getLabel().hashCode();
        if (hasCount()) {
            hash = this.desiredImagesCount_ + androidx.emoji2.text.n.g(hash, 37, 5, 53);
        }
        hash = (androidx.emoji2.text.n.g(hash, 37, 6, 53) + this.detailImagePrompt_) * 29;
        int result = this.g.hashCode() + hash;
        this.e = result;
        return result;
    }

    @Override
    public final void l(w2.s_2 output) {
        if ((this.bitField & 1) != 0) {
            output.V(1, getImage());
        }
        if (!GeneratedMessageV3.C(this.label_)) {
            GeneratedMessageV3.F(output, 2, this.label_);
        }
        if ((this.bitField & 2) != 0) {
            output.V(3, getThumbnail());
        }
        if ((this.bitField & 4) != 0) {
            output.T(5, this.desiredImagesCount_);
        }
        if (this.detailImagePrompt_ != DetailLevel.IN_DETAIL.a()) {
            output.T(6, this.detailImagePrompt_);
        }
        if (this.strength_ != StrengthLevel.STRONG.a()) {
            output.T(7, this.strength_);
        }
        this.g.l(output);
    }

    @Override
    public final P1_2 m() {
        return PARSER;
    }

    /**
     * Returns a fresh builder from the default instance. It does not copy this message.
     */
    @Override
    public final w2.a_2 s() {
        return DEFAULT_INSTANCE.e();
    }

    @Override
    public final w2.a_2 u_4() {
        return e();
    }

    public FrameConfig() {}

    public FrameConfig(l1_2 builder) {
        super(builder);
    }
}
