package app.vision.data;

import androidx.appcompat.widget.T0_2;

import com.samsung.scs.vision.ScsVisionRequest;

import java.io.IOException;
import java.io.Serializable;

import w2.D1_2;
import w2.K1;
import w2.N0;
import w2.V0_2;
import w2.f2_2;
import w2.i1_2;
import w2.l1_2;
import w2.m1_2;
import w2.w1_2;

public final class ScsVisionRequestBuilder extends l1_2 {
    // Field number of the payload that is currently set; 0 when none is set.
    public int caseNumber;
    public Serializable oneofValue;
    public W1.g_2 editingBuilder;
    public W1.g_2 typeBuilder;
    public W1.g_2 sketchGuidedEditingBuilder;
    public W1.g_2 drawingBuilder;
    public W1.g_2 sketchToImageBuilder;
    public W1.g_2 scribblingBuilder;
    public W1.g_2 portraitBuilder;

    @Override
    public final l1_2 I_3() {
        return (ScsVisionRequestBuilder) super.I_3();
    }

    @Override
    public final Object clone() {
        return (ScsVisionRequestBuilder) super.I_3();
    }

    public ScsVisionRequestBuilder() {
        super(null);
        this.caseNumber = 0;
    }

    public ScsVisionRequestBuilder(m1_2 parent) {
        super(parent);
    }

    @Override
    public final w2.c_2 b() {
        return ScsVisionRequest.DEFAULT_INSTANCE;
    }

    @Override
    public final ScsVisionRequest build() {
        ScsVisionRequest res = p();
        if (res.a()) {
            return res;
        }
        throw w2.a_2.D(res);
    }

    @Override
    public final w2.c_2 q() {
        return build();
    }

    @Override
    public final w2.c_2 r() {
        return p();
    }

    @Override
    public final w2.a_2 x(w2.c_2 other) {
        if (other instanceof ScsVisionRequest) {
            mergeRequest((ScsVisionRequest) other);
        } else {
            super.x(other);
        }
        return this;
    }

    @Override
    public final w2.a_2 z(w2.c_2 other) {
        return x(other);
    }

    public final void mergeRequest(ScsVisionRequest other) {
        if (other == ScsVisionRequest.DEFAULT_INSTANCE) {
            return;
        }
        switch (T0_2.k(other.getPayloadCase())) {
            case 0:
                ImagePairResult editing = other.getAudio();
                W1.g_2 fieldBuilder =
                        this.editingBuilder;
                if (fieldBuilder == null) {
                    if (this.caseNumber != 1 || this.oneofValue == ImagePairResult.DEFAULT_INSTANCE) {
                        this.oneofValue = editing;
                    } else {
                        ImagePairResultBuilder builder = ImagePairResult.DEFAULT_INSTANCE.e();
                        builder.mergeFrom((ImagePairResult) this.oneofValue);
                        builder.mergeFrom(editing);
                        this.oneofValue = builder.p();
                    }
                    P();
                } else if (this.caseNumber == 1) {
                    fieldBuilder.j(editing);
                } else {
                    fieldBuilder.m(editing);
                }
                this.caseNumber = 1;
                break;
            case 1:
                FrameInfo scribbling = other.getVideo();
                W1.g_2 fieldBuilder2 =
                        this.scribblingBuilder;
                if (fieldBuilder2 == null) {
                    if (this.caseNumber != 2 || this.oneofValue == FrameInfo.DEFAULT_INSTANCE) {
                        this.oneofValue = scribbling;
                    } else {
                        FrameInfoBuilder builder = FrameInfo.DEFAULT_INSTANCE.e();
                        builder.mergeFromInfo((FrameInfo) this.oneofValue);
                        builder.mergeFromInfo(scribbling);
                        this.oneofValue = builder.p();
                    }
                    P();
                } else if (this.caseNumber == 2) {
                    fieldBuilder2.j(scribbling);
                } else {
                    fieldBuilder2.m(scribbling);
                }
                this.caseNumber = 2;
                break;
            case 2:
                ImageRecord2 portrait = other.getImage();
                W1.g_2 fieldBuilder3 =
                        this.portraitBuilder;
                if (fieldBuilder3 == null) {
                    if (this.caseNumber != 4 || this.oneofValue == ImageRecord2.DEFAULT_INSTANCE) {
                        this.oneofValue = portrait;
                    } else {
                        ImageRecord2Builder builder = ImageRecord2.DEFAULT_INSTANCE.e();
                        builder.mergeFromRecord((ImageRecord2) this.oneofValue);
                        builder.mergeFromRecord(portrait);
                        this.oneofValue = builder.p();
                    }
                    P();
                } else if (this.caseNumber == 4) {
                    fieldBuilder3.j(portrait);
                } else {
                    fieldBuilder3.m(portrait);
                }
                this.caseNumber = 4;
                break;
            case 3:
                ImageData drawing = other.getFrame();
                W1.g_2 fieldBuilder4 =
                        this.drawingBuilder;
                if (fieldBuilder4 == null) {
                    if (this.caseNumber != 5 || this.oneofValue == ImageData.DEFAULT_INSTANCE) {
                        this.oneofValue = drawing;
                    } else {
                        ImageDataBuilder builder = ImageData.DEFAULT_INSTANCE.e();
                        builder.mergeFrom((ImageData) this.oneofValue);
                        builder.mergeFrom(drawing);
                        this.oneofValue = builder.p();
                    }
                    P();
                } else if (this.caseNumber == 5) {
                    fieldBuilder4.j(drawing);
                } else {
                    fieldBuilder4.m(drawing);
                }
                this.caseNumber = 5;
                break;
            case 4:
                ImageRecord blob = other.getBlob();
                W1.g_2 fieldBuilder5 =
                        this.sketchGuidedEditingBuilder;
                if (fieldBuilder5 == null) {
                    if (this.caseNumber != 6 || this.oneofValue == ImageRecord.defaultInstance) {
                        this.oneofValue = blob;
                    } else {
                        ImageRecordBuilder builder = ImageRecord.defaultInstance.e();
                        builder.mergeFrom((ImageRecord) this.oneofValue);
                        builder.mergeFrom(blob);
                        this.oneofValue = builder.p();
                    }
                    P();
                } else if (this.caseNumber == 6) {
                    fieldBuilder5.j(blob);
                } else {
                    fieldBuilder5.m(blob);
                }
                this.caseNumber = 6;
                break;
            case 5:
                ImageSet annotation = other.getAnnotation();
                W1.g_2 fieldBuilder6 =
                        this.sketchToImageBuilder;
                if (fieldBuilder6 == null) {
                    if (this.caseNumber != 10 || this.oneofValue == ImageSet.DEFAULT_INSTANCE) {
                        this.oneofValue = annotation;
                    } else {
                        ImageSetBuilder builder = ImageSet.DEFAULT_INSTANCE.e();
                        builder.mergeFromMessage((ImageSet) this.oneofValue);
                        builder.mergeFromMessage(annotation);
                        this.oneofValue = builder.p();
                    }
                    P();
                } else if (this.caseNumber == 10) {
                    fieldBuilder6.j(annotation);
                } else {
                    fieldBuilder6.m(annotation);
                }
                this.caseNumber = 10;
                break;
            case 6:
                FrameConfig crop = other.getCrop();
                W1.g_2 fieldBuilder7 =
                        this.typeBuilder;
                if (fieldBuilder7 == null) {
                    if (this.caseNumber != 11 || this.oneofValue == FrameConfig.DEFAULT_INSTANCE) {
                        this.oneofValue = crop;
                    } else {
                        FrameConfigBuilder builder = FrameConfig.DEFAULT_INSTANCE.e();
                        builder.mergeFromConfig((FrameConfig) this.oneofValue);
                        builder.mergeFromConfig(crop);
                        this.oneofValue = builder.p();
                    }
                    P();
                } else if (this.caseNumber == 11) {
                    fieldBuilder7.j(crop);
                } else {
                    fieldBuilder7.m(crop);
                }
                this.caseNumber = 11;
                break;
            case 7:
                boolean flag = other.getFlag();
                this.caseNumber = 3;
                this.oneofValue = Boolean.valueOf(flag);
                P();
                break;
        }
        M(other.g);
        P();
    }

    @Override
    public final boolean a() {
        return true;
    }

    @Override
    public final K1 i(w2.p_2 rpcRequest,
                      i1_2 rpcCallContext)
            throws IOException {
        mergeFromStream(rpcRequest, rpcCallContext);
        return this;
    }

    @Override
    public final w2.a_2 y_3(w2.p_2 rpcRequest,
                            i1_2 rpcCallContext)
            throws IOException {
        mergeFromStream(rpcRequest, rpcCallContext);
        return this;
    }

    public final void mergeFromStream(w2.p_2 rpcRequest,
                                      i1_2 rpcCallContext)
            throws IOException {
        rpcCallContext.getClass();
        boolean done = false;
        while (!done) {
            try {
                try {
                    int tag = rpcRequest.z();
                    if (tag == 0) {
                        done = true;
                    } else if (tag == 10) {
                        rpcRequest.r(getEditingBuilder().g(),
                                rpcCallContext);
                        this.caseNumber = 1;
                    } else if (tag == 18) {
                        rpcRequest.r(
                                getScribblingBuilder().g(),
                                rpcCallContext);
                        this.caseNumber = 2;
                    } else if (tag == 24) {
                        this.oneofValue =
                                Boolean.valueOf(rpcRequest.g());
                        this.caseNumber = 3;
                    } else if (tag == 34) {
                        rpcRequest.r(
                                getPortraitBuilder().g(),
                                rpcCallContext);
                        this.caseNumber = 4;
                    } else if (tag == 42) {
                        rpcRequest.r(
                                getDrawingBuilder().g(),
                                rpcCallContext);
                        this.caseNumber = 5;
                    } else if (tag == 50) {
                        rpcRequest.r(
                                getSketchGuidedEditingBuilder().g(),
                                rpcCallContext);
                        this.caseNumber = 6;
                    } else if (tag == 82) {
                        rpcRequest.r(
                                getSketchToImageBuilder().g(),
                                rpcCallContext);
                        this.caseNumber = 10;
                    } else if (tag == 90) {
                        rpcRequest.r(getTypeBuilder().g(),
                                rpcCallContext);
                        this.caseNumber = 11;
                    } else if (!v()
                            .s(tag, rpcRequest)) {
                        done = true;
                    }
                } catch (D1_2 t) {
                    throw t.e();
                }
            } catch (Throwable th) {
                P();
                throw th;
            }
        }
        P();
    }

    @Override
    public final ScsVisionRequest p() {
        ScsVisionRequest request = new ScsVisionRequest(this);
        request.memoizedIsInitialized = -1;
        request.payloadCase = this.caseNumber;
        request.payload = this.oneofValue;
        if (this.caseNumber == 1 &&
                this.editingBuilder != null) {
            request.payload = this.editingBuilder.f();
        }
        if (this.caseNumber == 2 &&
                this.scribblingBuilder != null) {
            request.payload = this.scribblingBuilder.f();
        }
        if (this.caseNumber == 4 &&
                this.portraitBuilder != null) {
            request.payload = this.portraitBuilder.f();
        }
        if (this.caseNumber == 5 &&
                this.drawingBuilder != null) {
            request.payload = this.drawingBuilder.f();
        }
        if (this.caseNumber == 6 &&
                this.sketchGuidedEditingBuilder != null) {
            request.payload = this.sketchGuidedEditingBuilder.f();
        }
        if (this.caseNumber == 10 &&
                this.sketchToImageBuilder != null) {
            request.payload = this.sketchToImageBuilder.f();
        }
        if (this.caseNumber == 11 &&
                this.typeBuilder != null) {
            request.payload = this.typeBuilder.f();
        }
        O();
        return request;
    }

    @Override
    public final l1_2 Q_4(Object obj,
                          V0_2 extensionRegistry) {
        super.Q_4(obj, extensionRegistry);
        return this;
    }

    @Override
    public final w2.a_2 E(Object obj,
                          V0_2 extensionRegistry) {
        super.Q_4(obj, extensionRegistry);
        return this;
    }

    @Override
    public final w2.a_2 G(f2_2 unknownFieldSet) {
        this.h = unknownFieldSet;
        P();
        return this;
    }

    @Override
    public final l1_2
    H_4(Object obj, V0_2 extensionRegistry) {
        super.H_4(obj, extensionRegistry);
        return this;
    }

    @Override
    public final w2.a_2 o(Object obj,
                          V0_2 extensionRegistry) {
        super.H_4(obj, extensionRegistry);
        return this;
    }

    @Override
    public final w2.a_2 B(f2_2 unknownFieldSet) {
        M(unknownFieldSet);
        return this;
    }

    @Override
    public final N0 j() {
        return RequestDescriptors.requestDescriptor;
    }

    @Override
    public final w1_2 L() {
        w1_2 accessorTable = RequestDescriptors.requestFieldAccessor;
        accessorTable.c(ScsVisionRequest.class, ScsVisionRequestBuilder.class);
        return accessorTable;
    }

    public final W1.g_2 getEditingBuilder() {
        if (this.editingBuilder == null) {
            if (this.caseNumber != 1) {
                this.oneofValue = ImagePairResult.DEFAULT_INSTANCE;
            }
            this.editingBuilder =
                    new W1.g_2((ImagePairResult) this.oneofValue,
                            K(), this.g);
            this.oneofValue = null;
        }
        this.caseNumber = 1;
        P();
        return this.editingBuilder;
    }

    public final W1.g_2 getTypeBuilder() {
        if (this.typeBuilder == null) {
            if (this.caseNumber != 11) {
                this.oneofValue = FrameConfig.DEFAULT_INSTANCE;
            }
            this.typeBuilder =
                    new W1.g_2((FrameConfig) this.oneofValue,
                            K(), this.g);
            this.oneofValue = null;
        }
        this.caseNumber = 11;
        P();
        return this.typeBuilder;
    }

    public final W1.g_2 getSketchGuidedEditingBuilder() {
        if (this.sketchGuidedEditingBuilder == null) {
            if (this.caseNumber != 6) {
                this.oneofValue = ImageRecord.defaultInstance;
            }
            this.sketchGuidedEditingBuilder =
                    new W1.g_2((ImageRecord) this.oneofValue,
                            K(), this.g);
            this.oneofValue = null;
        }
        this.caseNumber = 6;
        P();
        return this.sketchGuidedEditingBuilder;
    }

    public final W1.g_2 getDrawingBuilder() {
        if (this.drawingBuilder == null) {
            if (this.caseNumber != 5) {
                this.oneofValue = ImageData.DEFAULT_INSTANCE;
            }
            this.drawingBuilder =
                    new W1.g_2((ImageData) this.oneofValue, K(), this.g);
            this.oneofValue = null;
        }
        this.caseNumber = 5;
        P();
        return this.drawingBuilder;
    }

    public final W1.g_2 getSketchToImageBuilder() {
        if (this.sketchToImageBuilder == null) {
            if (this.caseNumber != 10) {
                this.oneofValue = ImageSet.DEFAULT_INSTANCE;
            }
            this.sketchToImageBuilder =
                    new W1.g_2((ImageSet) this.oneofValue,
                            K(), this.g);
            this.oneofValue = null;
        }
        this.caseNumber = 10;
        P();
        return this.sketchToImageBuilder;
    }

    public final W1.g_2 getScribblingBuilder() {
        if (this.scribblingBuilder == null) {
            if (this.caseNumber != 2) {
                this.oneofValue = FrameInfo.DEFAULT_INSTANCE;
            }
            this.scribblingBuilder =
                    new W1.g_2((FrameInfo) this.oneofValue,
                            K(), this.g);
            this.oneofValue = null;
        }
        this.caseNumber = 2;
        P();
        return this.scribblingBuilder;
    }

    public final W1.g_2 getPortraitBuilder() {
        if (this.portraitBuilder == null) {
            if (this.caseNumber != 4) {
                this.oneofValue = ImageRecord2.DEFAULT_INSTANCE;
            }
            this.portraitBuilder =
                    new W1.g_2((ImageRecord2) this.oneofValue,
                            K(), this.g);
            this.oneofValue = null;
        }
        this.caseNumber = 4;
        P();
        return this.portraitBuilder;
    }
}
