package app.vision.data;

import app.proto.RpcMethodDispatcher;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageV3;
import com.samsung.scs.vision.Image;

import java.util.Collections;
import java.util.List;

import w2.L1_2;
import w2.P1_2;
import w2.l1_2;
import w2.w1_2;

/**
 * Message with two optional images, an optional label and count, and a repeated items list.
 * Presence bits: 1 first image, 2 second image, 4 label, 8 count.
 */
public final class ImageRecord extends GeneratedMessageV3 {
    public int bitField;
    public Image firstImage;
    public Image secondImage;
    /**
     * Holds either a String or a ByteString. It is volatile so the lazy decode in getLabel is
     * published to other threads.
     */
    public volatile Object label;
    public int count;
    public List items;
    public byte memoizedIsInitialized;
    public static final ImageRecord defaultInstance;
    public static final RpcMethodDispatcher parser;

    static {
        ImageRecord imageRecord = new ImageRecord();
        imageRecord.label = "";
        imageRecord.count = 0;
        imageRecord.memoizedIsInitialized = -1;
        // Items starts as an immutable empty list, so the default instance can be shared.
        imageRecord.label = "";
        imageRecord.items = Collections.emptyList();
        defaultInstance = imageRecord;
        parser = new RpcMethodDispatcher(6);
    }

    public ImageRecord() {
    }

    public ImageRecord(l1_2 parentBuilder) {
        super(parentBuilder);
    }

    @Override
    public final w1_2 B() {
        w1_2 t = RequestDescriptors.promptMaskFieldAccessor;
        t.c(ImageRecord.class, ImageRecordBuilder.class);
        return t;
    }

    @Override
    public final w2.a_2 E(g0.d_2 parent) {
        ImageRecordBuilder imageRecordBuilder = new ImageRecordBuilder(parent);
        imageRecordBuilder.label = "";
        imageRecordBuilder.items = Collections.emptyList();
        return imageRecordBuilder;
    }

    public final Image getFirstImage() {
        Image image = this.firstImage;
        // An unset image reads as Image.n_2, never null. Use hasFirstImage to tell unset apart
        // from a value equal to the default.
        return image == null ? Image.n_2 : image;
    }

    public final Image getSecondImage() {
        Image image = this.secondImage;
        return image == null ? Image.n_2 : image;
    }

    public final String getLabel() {
        Object object = this.label;
        if (object instanceof String) {
            return (String) object;
        }
        // Decodes the bytes once and caches the String, so later calls skip the decode.
        ByteString byteString = (ByteString) object;
        String string = byteString.A();
        this.label = string;
        return string;
    }

    public final boolean hasFirstImage() {
        return (this.bitField & 1) != 0;
    }

    public final boolean hasSecondImage() {
        return (this.bitField & 2) != 0;
    }

    public final boolean hasLabel() {
        return (this.bitField & 4) != 0;
    }

    public final boolean hasCount() {
        return (this.bitField & 8) != 0;
    }

    @Override
    public final ImageRecordBuilder e() {
        ImageRecordBuilder imageRecordBuilder;
        // Both branches build an empty builder. Only a non-default record is merged in.
        if (this == defaultInstance) {
            imageRecordBuilder = new ImageRecordBuilder();
        } else {
            imageRecordBuilder = new ImageRecordBuilder();
            imageRecordBuilder.mergeFrom(this);
        }
        return imageRecordBuilder;
    }

    @Override
    public final boolean a() {
        // Values: -1 not yet computed, 0 false, 1 true. With no required fields, the result is
        // always true.
        byte state = this.memoizedIsInitialized;
        if (state == 1) {
            return true;
        }
        if (state == 0) {
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public final w2.c_2 b() {
        return defaultInstance;
    }

    @Override
    public final int d() {
        // The size is cached in f_2, which is safe because a built message does not change. Each
        // set field adds its tag, its length and its bytes.
        int cached = this.f_2;
        if (cached != -1) {
            return cached;
        }
        int size = (this.bitField & 1) != 0 ? w2.s_2.B(1, this.getFirstImage()) : 0;
        if ((this.bitField & 2) != 0) {
            size += w2.s_2.B(2, this.getSecondImage());
        }
        if ((this.bitField & 4) != 0) {
            size += GeneratedMessageV3.x(3, this.label);
        }
        if ((this.bitField & 8) != 0) {
            size += w2.s_2.z(4, this.count);
        }
        for (int i = 0; i < this.items.size(); ++i) {
            size += w2.s_2.B(5, (L1_2) this.items.get(i));
        }
        this.f_2 = size += this.g.d();
        return size;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof ImageRecord)) {
            return super.equals(object);
        }
        ImageRecord imageRecord = (ImageRecord) object;
        // Presence is compared before values, so an unset field and a field set to its default are
        // not equal.
        if (this.hasFirstImage() != imageRecord.hasFirstImage()) {
            return false;
        }
        if (this.hasFirstImage() && !this.getFirstImage().equals(imageRecord.getFirstImage())) {
            return false;
        }
        if (this.hasSecondImage() != imageRecord.hasSecondImage()) {
            return false;
        }
        if (this.hasSecondImage() && !this.getSecondImage().equals(imageRecord.getSecondImage())) {
            return false;
        }
        if (this.hasLabel() != imageRecord.hasLabel()) {
            return false;
        }
        if (this.hasLabel() && !this.getLabel().equals(imageRecord.getLabel())) {
            return false;
        }
        if (this.hasCount() != imageRecord.hasCount()) {
            return false;
        }
        if (this.hasCount() && this.count != imageRecord.count) {
            return false;
        }
        if (!this.items.equals(imageRecord.items)) {
            return false;
        }
        if (!this.g.equals(imageRecord.g)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result;
        int cached = this.e;
        if (cached != 0) {
            return cached;
        }
        // Each present field mixes in its field number times 37, then its value times 53, for
        // example field 4 gives hash*37+4, then count+hash*53. A computed hash of 0 is recomputed
        // every time.
        int hash = RequestDescriptors.promptMaskDescriptor.hashCode() + 779;
        if (this.hasFirstImage()) {
            hash = hash * 37 + 1;
            hash = this.getFirstImage().hashCode() + hash * 53;
        }
        if (this.hasSecondImage()) {
            hash = hash * 37 + 2;
            hash = this.getSecondImage().hashCode() + hash * 53;
        }
        if (this.hasLabel()) {
            hash = hash * 37 + 3;
            hash = this.getLabel().hashCode() + hash * 53;
        }
        if (this.hasCount()) {
            hash = hash * 37 + 4;
            hash = this.count + hash * 53;
        }
        if (this.items.size() > 0) {
            hash = hash * 37 + 5;
            hash = this.items.hashCode() + hash * 53;
        }
        this.e = result = hash * 29 + this.g.hashCode();
        return result;
    }

    @Override
    public final void l(w2.s_2 output) {
        // Writes fields in field-number order, then the unknown fields, and matches the sizes
        // counted in d().
        if ((this.bitField & 1) != 0) {
            output.V(1, this.getFirstImage());
        }
        if ((this.bitField & 2) != 0) {
            output.V(2, this.getSecondImage());
        }
        if ((this.bitField & 4) != 0) {
            GeneratedMessageV3.F(output, 3, this.label);
        }
        if ((this.bitField & 8) != 0) {
            output.T(4, this.count);
        }
        for (int i = 0; i < this.items.size(); ++i) {
            output.V(5, (L1_2) this.items.get(i));
        }
        this.g.l(output);
    }

    @Override
    public final P1_2 m() {
        return parser;
    }

    @Override
    public final w2.a_2 s() {
        return defaultInstance.e();
    }

    @Override
    public final w2.a_2 u_4() {
        return this.e();
    }
}
