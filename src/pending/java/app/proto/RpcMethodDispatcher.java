package app.proto;

import app.vision.data.DataResponseBuilder;
import app.vision.data.FrameConfig;
import app.vision.data.FrameConfigBuilder;
import app.vision.data.FrameInfo;
import app.vision.data.FrameInfoBuilder;
import app.vision.data.ImageBuilder;
import app.vision.data.ImageData;
import app.vision.data.ImageDataBuilder;
import app.vision.data.ImageGroupBuilder;
import app.vision.data.ImagePairResult;
import app.vision.data.ImageRecord;
import app.vision.data.ImageRecord2;
import app.vision.data.ImageRecordBuilder;
import app.vision.data.ImageRecordBuilder2;
import app.vision.data.ImageSet;
import app.vision.data.ImageSetBuilder;
import app.vision.data.OperationRequest;
import app.vision.data.OperationRequestBuilder;
import app.vision.data.ResponseBuilder;
import app.vision.data.ScsVisionRequestBuilder;
import app.session.Session2;
import app.session.SessionBuilder;
import app.session.TokenMessage;
import app.session.TokenMessageBuilder;

import com.samsung.scs.vision.DataResponse;
import com.samsung.scs.vision.Image;
import com.samsung.scs.vision.ScsVisionRequest;
import com.samsung.scs.vision.ScsVisionResponse;

import java.io.IOException;

import rpc.RpcCallContext;
import rpc.RpcChannel;
import rpc.RpcException;
import rpc.RpcMessageBuilder;
import rpc.RpcMethodBase;
import rpc.RpcRequest;
import rpc.RpcResponseBuilder;
import rpc.RpcServiceRegistry;
import rpc.RpcStatusException;
import rpc.RpcTypeRegistry;
import rpc.RpcTypeRegistryV;
import rpc.RpcTypeRegistryW;
import rpc.RpcTypeRegistryX;
import rpc.RpcTypeRegistryY;
import rpc.TextBuilderA;
import rpc.TextBuilderB0;
import rpc.TextBuilderC;
import rpc.TextBuilderD;
import rpc.TextBuilderF;
import rpc.TextBuilderH;
import rpc.TextBuilderJ;
import rpc.TextBuilderL;
import rpc.TextBuilderO;
import rpc.TextBuilderX;
import rpc.TextRegistryA0;
import rpc.TextRegistryB;
import rpc.TextRegistryG;
import rpc.TextRegistryI;
import rpc.TextRegistryK;
import rpc.TextRegistryN;
import rpc.TextRegistryW;

/**
 * Parses an incoming request into one message type, selected by methodId. Each id has a fixed
 * message type, so renumbering the cases changes which type a caller receives.
 */
public final class RpcMethodDispatcher extends RpcMethodBase {
    public final int methodId;

    /**
     * The id is fixed at construction. Any id not matched by a case falls through to the default
     * message type.
     */
    public RpcMethodDispatcher(int i) {
        super();
        this.methodId = i;
    }

    /**
     * Each branch starts from an empty builder of its message type, fills it from the request, and
     * returns a partial build. Required-field checks are therefore not applied to the result.
     */
    @Override
    public final Object invoke(RpcRequest request, RpcCallContext callContext) {
        // Every failure path below ends in a rethrow. The outer catch passes these on unchanged,
        // without wrapping them.
        try {
            switch (this.methodId) {
                case 0:
                    // Case 0 reads a string-pair message. All branches share the same three-way
                    // error handling.
                    StringPairBuilder stringPairBuilder = StringPair.DEFAULT_INSTANCE.newBuilderForType();
                    try {
                        stringPairBuilder.parseFromStream(request, callContext);
                    } catch (RpcException e) {
                        // The partial build is still performed on failure. Its result is
                        // discarded, and the original exception is rethrown as is.
                        stringPairBuilder.buildPartial();
                        throw e;
                    } catch (RpcStatusException e2) {
                        // Status exceptions are converted before the partial build. The converted
                        // exception is the one that gets thrown.
                        RpcException converted = e2.toRpcException();
                        stringPairBuilder.buildPartial();
                        throw converted;
                    } catch (IOException e3) {
                        // I/O errors are wrapped with the same message, and the original is kept
                        // as the cause.
                        RpcException wrapped = new RpcException(e3.getMessage(), e3);
                        stringPairBuilder.buildPartial();
                        throw wrapped;
                    }
                    // A request that parsed fully returns the builder's contents without the
                    // required-field check.
                    return stringPairBuilder.buildPartial();
                case 1:
                    // Case 1 reads a single-integer message.
                    IntValueBuilder intValueBuilder = IntValue.DEFAULT_INSTANCE.newBuilderForType();
                    try {
                        intValueBuilder.parseFromStream(request, callContext);
                    } catch (RpcException e4) {
                        intValueBuilder.buildPartial();
                        throw e4;
                    } catch (RpcStatusException e5) {
                        RpcException converted = e5.toRpcException();
                        intValueBuilder.buildPartial();
                        throw converted;
                    } catch (IOException e6) {
                        RpcException wrapped = new RpcException(e6.getMessage(), e6);
                        intValueBuilder.buildPartial();
                        throw wrapped;
                    }
                    return intValueBuilder.buildPartial();
                case 2:
                    // Case 2 builds an EndpointResponse through a container builder.
                    ContainerBuilder endpointResponseBuilder = EndpointResponse.DEFAULT_INSTANCE.newBuilderForType();
                    try {
                        endpointResponseBuilder.parseFromStream(request, callContext);
                    } catch (RpcException e7) {
                        endpointResponseBuilder.buildPartial();
                        throw e7;
                    } catch (RpcStatusException e8) {
                        RpcException converted = e8.toRpcException();
                        endpointResponseBuilder.buildPartial();
                        throw converted;
                    } catch (IOException e9) {
                        RpcException wrapped = new RpcException(e9.getMessage(), e9);
                        endpointResponseBuilder.buildPartial();
                        throw wrapped;
                    }
                    return endpointResponseBuilder.buildPartial();
                case 3:
                    // Case 3 reads a token message.
                    TokenMessageBuilder tokenMessageBuilder = TokenMessage.DEFAULT_INSTANCE.newBuilderForType();
                    try {
                        tokenMessageBuilder.parseFromStream(request, callContext);
                    } catch (RpcException e10) {
                        tokenMessageBuilder.buildPartial();
                        throw e10;
                    } catch (RpcStatusException e11) {
                        RpcException converted = e11.toRpcException();
                        tokenMessageBuilder.buildPartial();
                        throw converted;
                    } catch (IOException e12) {
                        RpcException wrapped = new RpcException(e12.getMessage(), e12);
                        tokenMessageBuilder.buildPartial();
                        throw wrapped;
                    }
                    return tokenMessageBuilder.buildPartial();
                case 4:
                    // Case 4 reads a session message.
                    SessionBuilder sessionBuilder = Session2.DEFAULT_INSTANCE.newBuilderForType();
                    try {
                        sessionBuilder.parseFromStream(request, callContext);
                    } catch (RpcException e13) {
                        sessionBuilder.buildPartial();
                        throw e13;
                    } catch (RpcStatusException e14) {
                        RpcException converted = e14.toRpcException();
                        sessionBuilder.buildPartial();
                        throw converted;
                    } catch (IOException e15) {
                        RpcException wrapped = new RpcException(e15.getMessage(), e15);
                        sessionBuilder.buildPartial();
                        throw wrapped;
                    }
                    return sessionBuilder.buildPartial();
                case 5:
                    // From case 5 onward, the read calls have different names per builder, but the
                    // error handling is identical.
                    DataResponseBuilder dataResponseBuilder = DataResponse.DEFAULT_INSTANCE.newBuilderForType();
                    try {
                        // This merges into a fresh builder, so the result holds only the fields
                        // present in the request.
                        dataResponseBuilder.mergeFromStream(request, callContext);
                    } catch (RpcException e16) {
                        dataResponseBuilder.buildPartial();
                        throw e16;
                    } catch (RpcStatusException e17) {
                        RpcException converted = e17.toRpcException();
                        dataResponseBuilder.buildPartial();
                        throw converted;
                    } catch (IOException e18) {
                        RpcException wrapped = new RpcException(e18.getMessage(), e18);
                        dataResponseBuilder.buildPartial();
                        throw wrapped;
                    }
                    return dataResponseBuilder.buildPartial();
                case 6:
                    // This type exposes its default through a lowercase field, unlike the other
                    // cases.
                    ImageRecordBuilder imageRecordBuilder = ImageRecord.defaultInstance.newBuilderForType();
                    try {
                        imageRecordBuilder.mergeFromCodedStream(request, callContext);
                    } catch (RpcException e19) {
                        imageRecordBuilder.buildPartial();
                        throw e19;
                    } catch (RpcStatusException e20) {
                        RpcException converted = e20.toRpcException();
                        imageRecordBuilder.buildPartial();
                        throw converted;
                    } catch (IOException e21) {
                        RpcException wrapped = new RpcException(e21.getMessage(), e21);
                        imageRecordBuilder.buildPartial();
                        throw wrapped;
                    }
                    return imageRecordBuilder.buildPartial();
                case 7:
                    // The builder type is named for an image group, but the default instance comes
                    // from ImagePairResult.
                    ImageGroupBuilder imageGroupBuilder = ImagePairResult.DEFAULT_INSTANCE.newBuilderForType();
                    try {
                        imageGroupBuilder.mergeFromCodedStream(request, callContext);
                    } catch (RpcException e22) {
                        imageGroupBuilder.buildPartial();
                        throw e22;
                    } catch (RpcStatusException e23) {
                        RpcException converted = e23.toRpcException();
                        imageGroupBuilder.buildPartial();
                        throw converted;
                    } catch (IOException e24) {
                        RpcException wrapped = new RpcException(e24.getMessage(), e24);
                        imageGroupBuilder.buildPartial();
                        throw wrapped;
                    }
                    return imageGroupBuilder.buildPartial();
                case 8:
                    // Case 8 reads an operation request.
                    OperationRequestBuilder operationRequestBuilder = OperationRequest.DEFAULT_INSTANCE.newBuilderForType();
                    try {
                        operationRequestBuilder.mergeFrom(request, callContext);
                    } catch (RpcException e25) {
                        operationRequestBuilder.buildPartial();
                        throw e25;
                    } catch (RpcStatusException e26) {
                        RpcException converted = e26.toRpcException();
                        operationRequestBuilder.buildPartial();
                        throw converted;
                    } catch (IOException e27) {
                        RpcException wrapped = new RpcException(e27.getMessage(), e27);
                        operationRequestBuilder.buildPartial();
                        throw wrapped;
                    }
                    return operationRequestBuilder.buildPartial();
                case 9:
                    // Case 9 reads image data.
                    ImageDataBuilder imageDataBuilder = ImageData.DEFAULT_INSTANCE.newBuilderForType();
                    try {
                        imageDataBuilder.mergeFrom(request, callContext);
                    } catch (RpcException e28) {
                        imageDataBuilder.buildPartial();
                        throw e28;
                    } catch (RpcStatusException e29) {
                        RpcException converted = e29.toRpcException();
                        imageDataBuilder.buildPartial();
                        throw converted;
                    } catch (IOException e30) {
                        RpcException wrapped = new RpcException(e30.getMessage(), e30);
                        imageDataBuilder.buildPartial();
                        throw wrapped;
                    }
                    return imageDataBuilder.buildPartial();
                case 10:
                    // Case 10 reads an image message.
                    ImageBuilder imageBuilder = Image.DEFAULT_INSTANCE.newBuilderForType();
                    try {
                        imageBuilder.mergeFromStream(request, callContext);
                    } catch (RpcException e31) {
                        imageBuilder.buildPartial();
                        throw e31;
                    } catch (RpcStatusException e32) {
                        RpcException converted = e32.toRpcException();
                        imageBuilder.buildPartial();
                        throw converted;
                    } catch (IOException e33) {
                        RpcException wrapped = new RpcException(e33.getMessage(), e33);
                        imageBuilder.buildPartial();
                        throw wrapped;
                    }
                    return imageBuilder.buildPartial();
                case 11:
                    // Case 11 reads the second image-record type, which is distinct from case 6.
                    ImageRecordBuilder2 imageRecordBuilder2 = ImageRecord2.DEFAULT_INSTANCE.newBuilderForType();
                    try {
                        imageRecordBuilder2.mergeFromStream(request, callContext);
                    } catch (RpcException e34) {
                        imageRecordBuilder2.buildPartial();
                        throw e34;
                    } catch (RpcStatusException e35) {
                        RpcException converted = e35.toRpcException();
                        imageRecordBuilder2.buildPartial();
                        throw converted;
                    } catch (IOException e36) {
                        RpcException wrapped = new RpcException(e36.getMessage(), e36);
                        imageRecordBuilder2.buildPartial();
                        throw wrapped;
                    }
                    return imageRecordBuilder2.buildPartial();
                case 12:
                    // Case 12 reads a vision request.
                    ScsVisionRequestBuilder scsVisionRequestBuilder = ScsVisionRequest.DEFAULT_INSTANCE.newBuilderForType();
                    try {
                        scsVisionRequestBuilder.mergeFromStream(request, callContext);
                    } catch (RpcException e37) {
                        scsVisionRequestBuilder.buildPartial();
                        throw e37;
                    } catch (RpcStatusException e38) {
                        RpcException converted = e38.toRpcException();
                        scsVisionRequestBuilder.buildPartial();
                        throw converted;
                    } catch (IOException e39) {
                        RpcException wrapped = new RpcException(e39.getMessage(), e39);
                        scsVisionRequestBuilder.buildPartial();
                        throw wrapped;
                    }
                    return scsVisionRequestBuilder.buildPartial();
                case 13:
                    // Case 13 reads a vision response.
                    ResponseBuilder scsVisionResponseBuilder = ScsVisionResponse.DEFAULT_INSTANCE.newBuilderForType();
                    try {
                        scsVisionResponseBuilder.mergeFromStream(request, callContext);
                    } catch (RpcException e40) {
                        scsVisionResponseBuilder.buildPartial();
                        throw e40;
                    } catch (RpcStatusException e41) {
                        RpcException converted = e41.toRpcException();
                        scsVisionResponseBuilder.buildPartial();
                        throw converted;
                    } catch (IOException e42) {
                        RpcException wrapped = new RpcException(e42.getMessage(), e42);
                        scsVisionResponseBuilder.buildPartial();
                        throw wrapped;
                    }
                    return scsVisionResponseBuilder.buildPartial();
                case 14:
                    // Case 14 reads an image set.
                    ImageSetBuilder imageSetBuilder = ImageSet.DEFAULT_INSTANCE.newBuilderForType();
                    try {
                        imageSetBuilder.mergeFromStream(request, callContext);
                    } catch (RpcException e43) {
                        imageSetBuilder.buildPartial();
                        throw e43;
                    } catch (RpcStatusException e44) {
                        RpcException converted = e44.toRpcException();
                        imageSetBuilder.buildPartial();
                        throw converted;
                    } catch (IOException e45) {
                        RpcException wrapped = new RpcException(e45.getMessage(), e45);
                        imageSetBuilder.buildPartial();
                        throw wrapped;
                    }
                    return imageSetBuilder.buildPartial();
                case 15:
                    // Cases 15 and 16 read through readFields rather than a merge call.
                    FrameConfigBuilder frameConfigBuilder = FrameConfig.DEFAULT_INSTANCE.newBuilderForType();
                    try {
                        frameConfigBuilder.readFields(request, callContext);
                    } catch (RpcException e46) {
                        frameConfigBuilder.buildPartial();
                        throw e46;
                    } catch (RpcStatusException e47) {
                        RpcException converted = e47.toRpcException();
                        frameConfigBuilder.buildPartial();
                        throw converted;
                    } catch (IOException e48) {
                        RpcException wrapped = new RpcException(e48.getMessage(), e48);
                        frameConfigBuilder.buildPartial();
                        throw wrapped;
                    }
                    return frameConfigBuilder.buildPartial();
                case 16:
                    // Case 16 reads frame info.
                    FrameInfoBuilder frameInfoBuilder = FrameInfo.DEFAULT_INSTANCE.newBuilderForType();
                    try {
                        frameInfoBuilder.readFields(request, callContext);
                    } catch (RpcException e49) {
                        frameInfoBuilder.buildPartial();
                        throw e49;
                    } catch (RpcStatusException e50) {
                        RpcException converted = e50.toRpcException();
                        frameInfoBuilder.buildPartial();
                        throw converted;
                    } catch (IOException e51) {
                        RpcException wrapped = new RpcException(e51.getMessage(), e51);
                        frameInfoBuilder.buildPartial();
                        throw wrapped;
                    }
                    return frameInfoBuilder.buildPartial();
                case 17:
                    // From case 17 onward, the builder type names do not match their message type
                    // names. The pairing shown is what decides the result.
                    RpcTypeRegistry rpcTypeRegistry = RpcTypeRegistryY.DEFAULT_INSTANCE.newBuilderForType();
                    try {
                        rpcTypeRegistry.mergeFrom(request, callContext);
                    } catch (RpcException e52) {
                        rpcTypeRegistry.buildPartial();
                        throw e52;
                    } catch (RpcStatusException e53) {
                        RpcException converted = e53.toRpcException();
                        rpcTypeRegistry.buildPartial();
                        throw converted;
                    } catch (IOException e54) {
                        RpcException wrapped = new RpcException(e54.getMessage(), e54);
                        rpcTypeRegistry.buildPartial();
                        throw wrapped;
                    }
                    return rpcTypeRegistry.buildPartial();
                case 18:
                    // Case 18 pairs the V registry type with a response builder.
                    RpcResponseBuilder rpcResponseBuilder = RpcTypeRegistryV.DEFAULT_INSTANCE.newBuilderForType();
                    try {
                        rpcResponseBuilder.mergeFrom(request, callContext);
                    } catch (RpcException e55) {
                        rpcResponseBuilder.buildPartial();
                        throw e55;
                    } catch (RpcStatusException e56) {
                        RpcException converted = e56.toRpcException();
                        rpcResponseBuilder.buildPartial();
                        throw converted;
                    } catch (IOException e57) {
                        RpcException wrapped = new RpcException(e57.getMessage(), e57);
                        rpcResponseBuilder.buildPartial();
                        throw wrapped;
                    }
                    return rpcResponseBuilder.buildPartial();
                case 19:
                    // Case 19 pairs the X registry type with the W builder.
                    RpcTypeRegistryW rpcTypeRegistryW = RpcTypeRegistryX.DEFAULT_INSTANCE.newBuilderForType();
                    try {
                        rpcTypeRegistryW.mergeFrom(request, callContext);
                    } catch (RpcException e58) {
                        rpcTypeRegistryW.buildPartial();
                        throw e58;
                    } catch (RpcStatusException e59) {
                        RpcException converted = e59.toRpcException();
                        rpcTypeRegistryW.buildPartial();
                        throw converted;
                    } catch (IOException e60) {
                        RpcException wrapped = new RpcException(e60.getMessage(), e60);
                        rpcTypeRegistryW.buildPartial();
                        throw wrapped;
                    }
                    return rpcTypeRegistryW.buildPartial();
                case 20:
                    // Cases 20 to 28 use the text builder and registry types, each with its own
                    // pairing.
                    RpcMessageBuilder rpcMessageBuilder = TextBuilderC.DEFAULT_INSTANCE.newBuilderForType();
                    try {
                        rpcMessageBuilder.mergeFrom(request, callContext);
                    } catch (RpcException e61) {
                        rpcMessageBuilder.buildPartial();
                        throw e61;
                    } catch (RpcStatusException e62) {
                        RpcException converted = e62.toRpcException();
                        rpcMessageBuilder.buildPartial();
                        throw converted;
                    } catch (IOException e63) {
                        RpcException wrapped = new RpcException(e63.getMessage(), e63);
                        rpcMessageBuilder.buildPartial();
                        throw wrapped;
                    }
                    return rpcMessageBuilder.buildPartial();
                case 21:
                    TextBuilderA textBuilderA = TextRegistryB.DEFAULT_INSTANCE.newBuilderForType();
                    try {
                        textBuilderA.mergeFrom(request, callContext);
                    } catch (RpcException e64) {
                        textBuilderA.buildPartial();
                        throw e64;
                    } catch (RpcStatusException e65) {
                        RpcException converted = e65.toRpcException();
                        textBuilderA.buildPartial();
                        throw converted;
                    } catch (IOException e66) {
                        RpcException wrapped = new RpcException(e66.getMessage(), e66);
                        textBuilderA.buildPartial();
                        throw wrapped;
                    }
                    return textBuilderA.buildPartial();
                case 22:
                    // Case 22 takes its builder from RpcChannel's default instance.
                    TextBuilderD textBuilderD = RpcChannel.DEFAULT_INSTANCE.newBuilderForType();
                    try {
                        textBuilderD.mergeFrom(request, callContext);
                    } catch (RpcException e67) {
                        textBuilderD.buildPartial();
                        throw e67;
                    } catch (RpcStatusException e68) {
                        RpcException converted = e68.toRpcException();
                        textBuilderD.buildPartial();
                        throw converted;
                    } catch (IOException e69) {
                        RpcException wrapped = new RpcException(e69.getMessage(), e69);
                        textBuilderD.buildPartial();
                        throw wrapped;
                    }
                    return textBuilderD.buildPartial();
                case 23:
                    TextBuilderF textBuilderF = TextRegistryG.DEFAULT_INSTANCE.newBuilderForType();
                    try {
                        textBuilderF.mergeFrom(request, callContext);
                    } catch (RpcException e70) {
                        textBuilderF.buildPartial();
                        throw e70;
                    } catch (RpcStatusException e71) {
                        RpcException converted = e71.toRpcException();
                        textBuilderF.buildPartial();
                        throw converted;
                    } catch (IOException e72) {
                        RpcException wrapped = new RpcException(e72.getMessage(), e72);
                        textBuilderF.buildPartial();
                        throw wrapped;
                    }
                    return textBuilderF.buildPartial();
                case 24:
                    TextBuilderH textBuilderH = TextRegistryI.DEFAULT_INSTANCE.newBuilderForType();
                    try {
                        textBuilderH.mergeFrom(request, callContext);
                    } catch (RpcException e73) {
                        textBuilderH.buildPartial();
                        throw e73;
                    } catch (RpcStatusException e74) {
                        RpcException converted = e74.toRpcException();
                        textBuilderH.buildPartial();
                        throw converted;
                    } catch (IOException e75) {
                        RpcException wrapped = new RpcException(e75.getMessage(), e75);
                        textBuilderH.buildPartial();
                        throw wrapped;
                    }
                    return textBuilderH.buildPartial();
                case 25:
                    TextBuilderJ textBuilderJ = TextRegistryN.DEFAULT_INSTANCE.newBuilderForType();
                    try {
                        textBuilderJ.mergeFrom(request, callContext);
                    } catch (RpcException e76) {
                        textBuilderJ.buildPartial();
                        throw e76;
                    } catch (RpcStatusException e77) {
                        RpcException converted = e77.toRpcException();
                        textBuilderJ.buildPartial();
                        throw converted;
                    } catch (IOException e78) {
                        RpcException wrapped = new RpcException(e78.getMessage(), e78);
                        textBuilderJ.buildPartial();
                        throw wrapped;
                    }
                    return textBuilderJ.buildPartial();
                case 26:
                    // In case 26, the builder is the registry-named type, and it comes from a
                    // builder-named default.
                    TextRegistryK textRegistryK = TextBuilderL.DEFAULT_INSTANCE.newBuilderForType();
                    try {
                        textRegistryK.mergeFrom(request, callContext);
                    } catch (RpcException e79) {
                        textRegistryK.buildPartial();
                        throw e79;
                    } catch (RpcStatusException e80) {
                        RpcException converted = e80.toRpcException();
                        textRegistryK.buildPartial();
                        throw converted;
                    } catch (IOException e81) {
                        RpcException wrapped = new RpcException(e81.getMessage(), e81);
                        textRegistryK.buildPartial();
                        throw wrapped;
                    }
                    return textRegistryK.buildPartial();
                case 27:
                    TextBuilderO textBuilderO = TextRegistryW.DEFAULT_INSTANCE.newBuilderForType();
                    try {
                        textBuilderO.mergeFrom(request, callContext);
                    } catch (RpcException e82) {
                        textBuilderO.buildPartial();
                        throw e82;
                    } catch (RpcStatusException e83) {
                        RpcException converted = e83.toRpcException();
                        textBuilderO.buildPartial();
                        throw converted;
                    } catch (IOException e84) {
                        RpcException wrapped = new RpcException(e84.getMessage(), e84);
                        textBuilderO.buildPartial();
                        throw wrapped;
                    }
                    return textBuilderO.buildPartial();
                case 28:
                    TextBuilderX textBuilderX = TextRegistryA0.DEFAULT_INSTANCE.newBuilderForType();
                    try {
                        textBuilderX.mergeFrom(request, callContext);
                    } catch (RpcException e85) {
                        textBuilderX.buildPartial();
                        throw e85;
                    } catch (RpcStatusException e86) {
                        RpcException converted = e86.toRpcException();
                        textBuilderX.buildPartial();
                        throw converted;
                    } catch (IOException e87) {
                        RpcException wrapped = new RpcException(e87.getMessage(), e87);
                        textBuilderX.buildPartial();
                        throw wrapped;
                    }
                    return textBuilderX.buildPartial();
                // Every id above 28, and every negative id, reaches this branch.
                default:
                    // The default branch reads a service-registry message.
                    TextBuilderB0 textBuilderB0 = RpcServiceRegistry.DEFAULT_INSTANCE.newBuilderForType();
                    try {
                        textBuilderB0.mergeFrom(request, callContext);
                    } catch (RpcException e88) {
                        textBuilderB0.buildPartial();
                        throw e88;
                    } catch (RpcStatusException e89) {
                        RpcException converted = e89.toRpcException();
                        textBuilderB0.buildPartial();
                        throw converted;
                    } catch (IOException e90) {
                        RpcException wrapped = new RpcException(e90.getMessage(), e90);
                        textBuilderB0.buildPartial();
                        throw wrapped;
                    }
                    return textBuilderB0.buildPartial();
            }
        } catch (Throwable th) {
            // Passes the throwable on without wrapping it. Checked exceptions leave this method
            // undeclared.
            throw rethrowUnchecked(th);
        }
    }

    // Throws any throwable without it having to be declared.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable e) throws T {
        // The cast is unchecked and erased at runtime, so the original throwable is thrown as is.
        // The return type only lets callers write "throw".
        throw (T) e;
    }
}
