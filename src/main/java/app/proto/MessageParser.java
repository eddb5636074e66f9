package app.proto;

import app.vision.data.DataResponseBuilder;
import app.vision.data.FrameConfig;
import app.vision.data.FrameConfigBuilder;
import app.vision.data.FrameInfo;
import app.vision.data.FrameInfoBuilder;
import app.vision.data.ImageBuilder;
import app.vision.data.ImageData;
import app.vision.data.ImageDataBuilder;
import app.vision.data.ImagePairResultBuilder;
import app.vision.data.ImagePairResult;
import app.vision.data.ImageRecord;
import app.vision.data.StylePrompt;
import app.vision.data.ImageRecordBuilder;
import app.vision.data.StylePromptBuilder;
import app.vision.data.ImageSet;
import app.vision.data.ImageSetBuilder;
import app.vision.data.OperationRequest;
import app.vision.data.OperationRequestBuilder;
import app.vision.data.ResponseBuilder;
import app.vision.data.ScsVisionRequestBuilder;
import app.session.Session;
import app.session.SessionBuilder;
import app.session.TokenMessage;
import app.session.TokenMessageBuilder;

import com.samsung.scs.vision.DataResponse;
import com.samsung.scs.vision.Image;
import com.samsung.scs.vision.ScsVisionRequest;
import com.samsung.scs.vision.ScsVisionResponse;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;


/**
 * Parses an incoming request into one message type, selected by messageType. Each id has a fixed
 * message type, so renumbering the cases changes which type a caller receives.
 */
public final class MessageParser extends AbstractParser<GeneratedMessageV3> {
    public final int messageType;

    /**
     * The id is fixed at construction. Any id not matched by a case falls through to the default
     * message type.
     */
    public MessageParser(int i) {
        super();
        this.messageType = i;
    }

    /**
     * Each branch starts from an empty builder of its message type, fills it from the request, and
     * returns a partial build. Required-field checks are therefore not applied to the result.
     */
    @Override
    public final GeneratedMessageV3 parsePartialFrom(CodedInputStream request, ExtensionRegistryLite callContext) throws InvalidProtocolBufferException {
        // Every failure path below ends in a rethrow. The outer catch passes these on unchanged,
        // without wrapping them.
        try {
            switch (this.messageType) {
                case 0:
                    // Case 0 reads a string-pair message. All branches share the same three-way
                    // error handling.
                    StringPairBuilder stringPairBuilder = StringPair.DEFAULT_INSTANCE.newBuilderForType();
                    try {
                        stringPairBuilder.mergeFrom(request, callContext);
                    } catch (InvalidProtocolBufferException e) {
                        // The partial build is still performed on failure. Its result is
                        // discarded, and the original exception is rethrown as is.
                        stringPairBuilder.buildPartial();
                        throw e;
                    } catch (UninitializedMessageException e2) {
                        // Status exceptions are converted before the partial build. The converted
                        // exception is the one that gets thrown.
                        InvalidProtocolBufferException converted = e2.asInvalidProtocolBufferException();
                        stringPairBuilder.buildPartial();
                        throw converted;
                    } catch (IOException e3) {
                        // I/O errors are wrapped with the same message, and the original is kept
                        // as the cause.
                        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e3.getMessage(), e3);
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
                        intValueBuilder.mergeFrom(request, callContext);
                    } catch (InvalidProtocolBufferException e4) {
                        intValueBuilder.buildPartial();
                        throw e4;
                    } catch (UninitializedMessageException e5) {
                        InvalidProtocolBufferException converted = e5.asInvalidProtocolBufferException();
                        intValueBuilder.buildPartial();
                        throw converted;
                    } catch (IOException e6) {
                        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e6.getMessage(), e6);
                        intValueBuilder.buildPartial();
                        throw wrapped;
                    }
                    return intValueBuilder.buildPartial();
                case 2:
                    // Case 2 builds an EndpointResponse through a container builder.
                    EndpointResponseBuilder endpointResponseBuilder = EndpointResponse.DEFAULT_INSTANCE.newBuilderForType();
                    try {
                        endpointResponseBuilder.mergeFrom(request, callContext);
                    } catch (InvalidProtocolBufferException e7) {
                        endpointResponseBuilder.buildPartial();
                        throw e7;
                    } catch (UninitializedMessageException e8) {
                        InvalidProtocolBufferException converted = e8.asInvalidProtocolBufferException();
                        endpointResponseBuilder.buildPartial();
                        throw converted;
                    } catch (IOException e9) {
                        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e9.getMessage(), e9);
                        endpointResponseBuilder.buildPartial();
                        throw wrapped;
                    }
                    return endpointResponseBuilder.buildPartial();
                case 3:
                    // Case 3 reads a token message.
                    TokenMessageBuilder tokenMessageBuilder = TokenMessage.DEFAULT_INSTANCE.newBuilderForType();
                    try {
                        tokenMessageBuilder.mergeFrom(request, callContext);
                    } catch (InvalidProtocolBufferException e10) {
                        tokenMessageBuilder.buildPartial();
                        throw e10;
                    } catch (UninitializedMessageException e11) {
                        InvalidProtocolBufferException converted = e11.asInvalidProtocolBufferException();
                        tokenMessageBuilder.buildPartial();
                        throw converted;
                    } catch (IOException e12) {
                        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e12.getMessage(), e12);
                        tokenMessageBuilder.buildPartial();
                        throw wrapped;
                    }
                    return tokenMessageBuilder.buildPartial();
                case 4:
                    // Case 4 reads a session message.
                    SessionBuilder sessionBuilder = Session.DEFAULT_INSTANCE.newBuilderForType();
                    try {
                        sessionBuilder.mergeFrom(request, callContext);
                    } catch (InvalidProtocolBufferException e13) {
                        sessionBuilder.buildPartial();
                        throw e13;
                    } catch (UninitializedMessageException e14) {
                        InvalidProtocolBufferException converted = e14.asInvalidProtocolBufferException();
                        sessionBuilder.buildPartial();
                        throw converted;
                    } catch (IOException e15) {
                        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e15.getMessage(), e15);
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
                        dataResponseBuilder.mergeFrom(request, callContext);
                    } catch (InvalidProtocolBufferException e16) {
                        dataResponseBuilder.buildPartial();
                        throw e16;
                    } catch (UninitializedMessageException e17) {
                        InvalidProtocolBufferException converted = e17.asInvalidProtocolBufferException();
                        dataResponseBuilder.buildPartial();
                        throw converted;
                    } catch (IOException e18) {
                        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e18.getMessage(), e18);
                        dataResponseBuilder.buildPartial();
                        throw wrapped;
                    }
                    return dataResponseBuilder.buildPartial();
                case 6:
                    // This type exposes its default through a lowercase field, unlike the other
                    // cases.
                    ImageRecordBuilder imageRecordBuilder = ImageRecord.DEFAULT_INSTANCE.newBuilderForType();
                    try {
                        imageRecordBuilder.mergeFrom(request, callContext);
                    } catch (InvalidProtocolBufferException e19) {
                        imageRecordBuilder.buildPartial();
                        throw e19;
                    } catch (UninitializedMessageException e20) {
                        InvalidProtocolBufferException converted = e20.asInvalidProtocolBufferException();
                        imageRecordBuilder.buildPartial();
                        throw converted;
                    } catch (IOException e21) {
                        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e21.getMessage(), e21);
                        imageRecordBuilder.buildPartial();
                        throw wrapped;
                    }
                    return imageRecordBuilder.buildPartial();
                case 7:
                    // The builder type is named for an image group, but the default instance comes
                    // from ImagePairResult.
                    ImagePairResultBuilder imagePairResultBuilder = ImagePairResult.DEFAULT_INSTANCE.newBuilderForType();
                    try {
                        imagePairResultBuilder.mergeFrom(request, callContext);
                    } catch (InvalidProtocolBufferException e22) {
                        imagePairResultBuilder.buildPartial();
                        throw e22;
                    } catch (UninitializedMessageException e23) {
                        InvalidProtocolBufferException converted = e23.asInvalidProtocolBufferException();
                        imagePairResultBuilder.buildPartial();
                        throw converted;
                    } catch (IOException e24) {
                        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e24.getMessage(), e24);
                        imagePairResultBuilder.buildPartial();
                        throw wrapped;
                    }
                    return imagePairResultBuilder.buildPartial();
                case 8:
                    // Case 8 reads an operation request.
                    OperationRequestBuilder operationRequestBuilder = OperationRequest.DEFAULT_INSTANCE.newBuilderForType();
                    try {
                        operationRequestBuilder.mergeFrom(request, callContext);
                    } catch (InvalidProtocolBufferException e25) {
                        operationRequestBuilder.buildPartial();
                        throw e25;
                    } catch (UninitializedMessageException e26) {
                        InvalidProtocolBufferException converted = e26.asInvalidProtocolBufferException();
                        operationRequestBuilder.buildPartial();
                        throw converted;
                    } catch (IOException e27) {
                        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e27.getMessage(), e27);
                        operationRequestBuilder.buildPartial();
                        throw wrapped;
                    }
                    return operationRequestBuilder.buildPartial();
                case 9:
                    // Case 9 reads image data.
                    ImageDataBuilder imageDataBuilder = ImageData.DEFAULT_INSTANCE.newBuilderForType();
                    try {
                        imageDataBuilder.mergeFrom(request, callContext);
                    } catch (InvalidProtocolBufferException e28) {
                        imageDataBuilder.buildPartial();
                        throw e28;
                    } catch (UninitializedMessageException e29) {
                        InvalidProtocolBufferException converted = e29.asInvalidProtocolBufferException();
                        imageDataBuilder.buildPartial();
                        throw converted;
                    } catch (IOException e30) {
                        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e30.getMessage(), e30);
                        imageDataBuilder.buildPartial();
                        throw wrapped;
                    }
                    return imageDataBuilder.buildPartial();
                case 10:
                    // Case 10 reads an image message.
                    ImageBuilder imageBuilder = Image.DEFAULT_INSTANCE.newBuilderForType();
                    try {
                        imageBuilder.mergeFrom(request, callContext);
                    } catch (InvalidProtocolBufferException e31) {
                        imageBuilder.buildPartial();
                        throw e31;
                    } catch (UninitializedMessageException e32) {
                        InvalidProtocolBufferException converted = e32.asInvalidProtocolBufferException();
                        imageBuilder.buildPartial();
                        throw converted;
                    } catch (IOException e33) {
                        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e33.getMessage(), e33);
                        imageBuilder.buildPartial();
                        throw wrapped;
                    }
                    return imageBuilder.buildPartial();
                case 11:
                    // Case 11 reads the second image-record type, which is distinct from case 6.
                    StylePromptBuilder stylePromptBuilder = StylePrompt.DEFAULT_INSTANCE.newBuilderForType();
                    try {
                        stylePromptBuilder.mergeFrom(request, callContext);
                    } catch (InvalidProtocolBufferException e34) {
                        stylePromptBuilder.buildPartial();
                        throw e34;
                    } catch (UninitializedMessageException e35) {
                        InvalidProtocolBufferException converted = e35.asInvalidProtocolBufferException();
                        stylePromptBuilder.buildPartial();
                        throw converted;
                    } catch (IOException e36) {
                        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e36.getMessage(), e36);
                        stylePromptBuilder.buildPartial();
                        throw wrapped;
                    }
                    return stylePromptBuilder.buildPartial();
                case 12:
                    // Case 12 reads a vision request.
                    ScsVisionRequestBuilder scsVisionRequestBuilder = ScsVisionRequest.DEFAULT_INSTANCE.newBuilderForType();
                    try {
                        scsVisionRequestBuilder.mergeFrom(request, callContext);
                    } catch (InvalidProtocolBufferException e37) {
                        scsVisionRequestBuilder.buildPartial();
                        throw e37;
                    } catch (UninitializedMessageException e38) {
                        InvalidProtocolBufferException converted = e38.asInvalidProtocolBufferException();
                        scsVisionRequestBuilder.buildPartial();
                        throw converted;
                    } catch (IOException e39) {
                        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e39.getMessage(), e39);
                        scsVisionRequestBuilder.buildPartial();
                        throw wrapped;
                    }
                    return scsVisionRequestBuilder.buildPartial();
                case 13:
                    // Case 13 reads a vision response.
                    ResponseBuilder scsVisionResponseBuilder = ScsVisionResponse.DEFAULT_INSTANCE.newBuilderForType();
                    try {
                        scsVisionResponseBuilder.mergeFrom(request, callContext);
                    } catch (InvalidProtocolBufferException e40) {
                        scsVisionResponseBuilder.buildPartial();
                        throw e40;
                    } catch (UninitializedMessageException e41) {
                        InvalidProtocolBufferException converted = e41.asInvalidProtocolBufferException();
                        scsVisionResponseBuilder.buildPartial();
                        throw converted;
                    } catch (IOException e42) {
                        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e42.getMessage(), e42);
                        scsVisionResponseBuilder.buildPartial();
                        throw wrapped;
                    }
                    return scsVisionResponseBuilder.buildPartial();
                case 14:
                    // Case 14 reads an image set.
                    ImageSetBuilder imageSetBuilder = ImageSet.DEFAULT_INSTANCE.newBuilderForType();
                    try {
                        imageSetBuilder.mergeFrom(request, callContext);
                    } catch (InvalidProtocolBufferException e43) {
                        imageSetBuilder.buildPartial();
                        throw e43;
                    } catch (UninitializedMessageException e44) {
                        InvalidProtocolBufferException converted = e44.asInvalidProtocolBufferException();
                        imageSetBuilder.buildPartial();
                        throw converted;
                    } catch (IOException e45) {
                        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e45.getMessage(), e45);
                        imageSetBuilder.buildPartial();
                        throw wrapped;
                    }
                    return imageSetBuilder.buildPartial();
                case 15:
                    // Case 15 reads a frame config.
                    FrameConfigBuilder frameConfigBuilder = FrameConfig.DEFAULT_INSTANCE.newBuilderForType();
                    try {
                        frameConfigBuilder.mergeFrom(request, callContext);
                    } catch (InvalidProtocolBufferException e46) {
                        frameConfigBuilder.buildPartial();
                        throw e46;
                    } catch (UninitializedMessageException e47) {
                        InvalidProtocolBufferException converted = e47.asInvalidProtocolBufferException();
                        frameConfigBuilder.buildPartial();
                        throw converted;
                    } catch (IOException e48) {
                        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e48.getMessage(), e48);
                        frameConfigBuilder.buildPartial();
                        throw wrapped;
                    }
                    return frameConfigBuilder.buildPartial();
                case 16:
                    // Case 16 reads frame info.
                    FrameInfoBuilder frameInfoBuilder = FrameInfo.DEFAULT_INSTANCE.newBuilderForType();
                    try {
                        frameInfoBuilder.mergeFrom(request, callContext);
                    } catch (InvalidProtocolBufferException e49) {
                        frameInfoBuilder.buildPartial();
                        throw e49;
                    } catch (UninitializedMessageException e50) {
                        InvalidProtocolBufferException converted = e50.asInvalidProtocolBufferException();
                        frameInfoBuilder.buildPartial();
                        throw converted;
                    } catch (IOException e51) {
                        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e51.getMessage(), e51);
                        frameInfoBuilder.buildPartial();
                        throw wrapped;
                    }
                    return frameInfoBuilder.buildPartial();
                // Ids 17 and above name message types of another file that this tree does not
                // hold; no message here is parsed with them.
                default:
                    throw new UnsupportedOperationException("No message type for parser " + this.messageType);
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
