/*
 * Turns a protobuf byte stream into one of seventeen message types, picking the type by the
 * integer id given at construction. parsePartialFrom creates a fresh builder of that type, merges
 * the stream into it and returns buildPartial; the parseFrom methods inherited from AbstractParser
 * call it and then check that the result is initialized. Every read failure leaves as
 * InvalidProtocolBufferException, while an unknown id raises UnsupportedOperationException. The
 * result is typed as GeneratedMessageV3, so callers cast it to the type their id names.
 */
package app.proto;

import app.vision.data.DataResponseBuilder;
import app.vision.data.PromptSketch;
import app.vision.data.PromptSketchBuilder;
import app.vision.data.ImageMode;
import app.vision.data.ImageModeBuilder;
import app.vision.data.ImageBuilder;
import app.vision.data.ImageStyle;
import app.vision.data.ImageStyleBuilder;
import app.vision.data.MaskEditBuilder;
import app.vision.data.MaskEdit;
import app.vision.data.PromptMask;
import app.vision.data.StylePrompt;
import app.vision.data.PromptMaskBuilder;
import app.vision.data.StylePromptBuilder;
import app.vision.data.SketchInpaint;
import app.vision.data.SketchInpaintBuilder;
import app.vision.data.ModeParameters;
import app.vision.data.ModeParametersBuilder;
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
    /**
     * Any int is accepted here, so an id outside 0 to 16 only fails later, on the first parse.
     */
    public final int messageType;

    /**
     * The id is fixed at construction. Any id not matched by a case falls through to the default
     * message type.
     */
    public MessageParser(int messageType) {
        super();
        this.messageType = messageType;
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
            // messageType is final, so a given parser always yields one type; a parser made with 2
            // always returns EndpointResponse instances, which the caller casts from
            // GeneratedMessageV3.
            switch (this.messageType) {
                // Id 0 yields a StringPair, the same type EndpointResponse keeps as its result
                // field.
                case 0:
                    // Case 0 reads a string-pair message. All branches share the same three-way
                    // error handling.
                    StringPairBuilder stringPairBuilder = StringPair.DEFAULT_INSTANCE.newBuilderForType();
                    // AbstractParser's other entry points wrap bytes, a ByteString or an
                    // InputStream in a CodedInputStream and call this method, passing an empty
                    // registry when none is given, so all of them share this handling.
                    try {
                        // Only the three caught types are converted; any other runtime exception
                        // from mergeFrom goes straight to the outer catch and leaves the method as
                        // it is.
                        stringPairBuilder.mergeFrom(request, callContext);
                    } catch (InvalidProtocolBufferException e) {
                        // The partial build is still performed on failure. Its result is
                        // discarded, and the original exception is rethrown as is.
                        stringPairBuilder.buildPartial();
                        // InvalidProtocolBufferException extends IOException, so this clause has
                        // to come before the IOException one; in the other order the compiler
                        // rejects the later clause as unreachable.
                        throw e;
                    } catch (UninitializedMessageException e2) {
                        // Status exceptions are converted before the partial build. The converted
                        // exception is the one that gets thrown.
                        InvalidProtocolBufferException converted = e2.asInvalidProtocolBufferException();
                        stringPairBuilder.buildPartial();
                        // UninitializedMessageException is unchecked; converting it keeps the
                        // method's single declared failure type, with the text naming the unset
                        // required fields carried over.
                        throw converted;
                    } catch (IOException e3) {
                        // I/O errors are wrapped with the same message, and the original is kept
                        // as the cause.
                        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e3.getMessage(), e3);
                        stringPairBuilder.buildPartial();
                        // After these conversions the outer catch only sees
                        // InvalidProtocolBufferException, an unchecked exception or an error from
                        // this branch.
                        throw wrapped;
                    }
                    // A request that parsed fully returns the builder's contents without the
                    // required-field check.
                    return stringPairBuilder.buildPartial();
                // Id 1 yields an IntValue; every branch repeats case 0's handling with its own
                // builder, so a change to the error handling has to be made in all seventeen.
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
                    // An empty stream merges nothing, so the result has every field at its
                    // default.
                    return intValueBuilder.buildPartial();
                case 2:
                    // Case 2 builds an EndpointResponse through a container builder.
                    EndpointResponseBuilder endpointResponseBuilder = EndpointResponse.DEFAULT_INSTANCE.newBuilderForType();
                    try {
                        // This is EndpointResponseBuilder's mergeFrom, which runs parseFromStream:
                        // bad UTF-8 arrives here as InvalidProtocolBufferException and is rethrown
                        // as is, an I/O failure in the stream arrives unwrapped as its IOException
                        // and is wrapped again below, and a null callContext raises
                        // NullPointerException, which no clause here catches.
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
                    // The EndpointResponse returned holds nextCallableTime, resultCode and
                    // resultMessage only if their tags appeared, since buildPartial copies a field
                    // only when parsing set its bit; a tag seen twice keeps its last value, while
                    // repeated result tags merge into one nested builder.
                    return endpointResponseBuilder.buildPartial();
                // Ids 3 and 4 read the two message types from app.session.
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
                // From id 5 on, the builders come from app.vision.data even where the message
                // class is imported from another package; each assignment compiles only because
                // that message's newBuilderForType is declared to return the builder type named
                // here.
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
                    // Each call starts from a new builder, so no field state carries from one call
                    // to the next; messageType is the parser's only field.
                    return dataResponseBuilder.buildPartial();
                case 6:
                    // This type exposes its default through a lowercase field, unlike the other
                    // cases.
                    PromptMaskBuilder promptMaskBuilder = PromptMask.DEFAULT_INSTANCE.newBuilderForType();
                    try {
                        promptMaskBuilder.mergeFrom(request, callContext);
                    } catch (InvalidProtocolBufferException e19) {
                        promptMaskBuilder.buildPartial();
                        throw e19;
                    } catch (UninitializedMessageException e20) {
                        InvalidProtocolBufferException converted = e20.asInvalidProtocolBufferException();
                        promptMaskBuilder.buildPartial();
                        throw converted;
                    } catch (IOException e21) {
                        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e21.getMessage(), e21);
                        promptMaskBuilder.buildPartial();
                        throw wrapped;
                    }
                    return promptMaskBuilder.buildPartial();
                case 7:
                    // Case 7 reads a mask edit.
                    MaskEditBuilder maskEditBuilder = MaskEdit.DEFAULT_INSTANCE.newBuilderForType();
                    try {
                        maskEditBuilder.mergeFrom(request, callContext);
                    } catch (InvalidProtocolBufferException e22) {
                        maskEditBuilder.buildPartial();
                        throw e22;
                    } catch (UninitializedMessageException e23) {
                        InvalidProtocolBufferException converted = e23.asInvalidProtocolBufferException();
                        maskEditBuilder.buildPartial();
                        throw converted;
                    } catch (IOException e24) {
                        // The wrapper takes the IOException's own message, so it is null when the
                        // IOException has none.
                        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e24.getMessage(), e24);
                        maskEditBuilder.buildPartial();
                        throw wrapped;
                    }
                    return maskEditBuilder.buildPartial();
                case 8:
                    // Case 8 reads mode parameters.
                    ModeParametersBuilder modeParametersBuilder = ModeParameters.DEFAULT_INSTANCE.newBuilderForType();
                    try {
                        modeParametersBuilder.mergeFrom(request, callContext);
                    } catch (InvalidProtocolBufferException e25) {
                        modeParametersBuilder.buildPartial();
                        throw e25;
                    } catch (UninitializedMessageException e26) {
                        InvalidProtocolBufferException converted = e26.asInvalidProtocolBufferException();
                        modeParametersBuilder.buildPartial();
                        throw converted;
                    } catch (IOException e27) {
                        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e27.getMessage(), e27);
                        modeParametersBuilder.buildPartial();
                        throw wrapped;
                    }
                    return modeParametersBuilder.buildPartial();
                case 9:
                    // Case 9 reads an image style.
                    ImageStyleBuilder imageStyleBuilder = ImageStyle.DEFAULT_INSTANCE.newBuilderForType();
                    try {
                        imageStyleBuilder.mergeFrom(request, callContext);
                    } catch (InvalidProtocolBufferException e28) {
                        imageStyleBuilder.buildPartial();
                        throw e28;
                    } catch (UninitializedMessageException e29) {
                        InvalidProtocolBufferException converted = e29.asInvalidProtocolBufferException();
                        imageStyleBuilder.buildPartial();
                        throw converted;
                    } catch (IOException e30) {
                        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e30.getMessage(), e30);
                        imageStyleBuilder.buildPartial();
                        throw wrapped;
                    }
                    return imageStyleBuilder.buildPartial();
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
                    // Case 11 reads a style prompt, which is distinct from the prompt mask of case 6.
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
                // The bytes carry no type of their own, so the id alone decides whether a request
                // or a response type is built from them.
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
                    // Case 14 reads a sketch inpaint.
                    SketchInpaintBuilder sketchInpaintBuilder = SketchInpaint.DEFAULT_INSTANCE.newBuilderForType();
                    try {
                        sketchInpaintBuilder.mergeFrom(request, callContext);
                    } catch (InvalidProtocolBufferException e43) {
                        sketchInpaintBuilder.buildPartial();
                        throw e43;
                    } catch (UninitializedMessageException e44) {
                        InvalidProtocolBufferException converted = e44.asInvalidProtocolBufferException();
                        sketchInpaintBuilder.buildPartial();
                        throw converted;
                    } catch (IOException e45) {
                        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e45.getMessage(), e45);
                        sketchInpaintBuilder.buildPartial();
                        throw wrapped;
                    }
                    return sketchInpaintBuilder.buildPartial();
                case 15:
                    // Case 15 reads a prompt sketch.
                    PromptSketchBuilder promptSketchBuilder = PromptSketch.DEFAULT_INSTANCE.newBuilderForType();
                    try {
                        promptSketchBuilder.mergeFrom(request, callContext);
                    } catch (InvalidProtocolBufferException e46) {
                        promptSketchBuilder.buildPartial();
                        throw e46;
                    } catch (UninitializedMessageException e47) {
                        InvalidProtocolBufferException converted = e47.asInvalidProtocolBufferException();
                        promptSketchBuilder.buildPartial();
                        throw converted;
                    } catch (IOException e48) {
                        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e48.getMessage(), e48);
                        promptSketchBuilder.buildPartial();
                        throw wrapped;
                    }
                    return promptSketchBuilder.buildPartial();
                // Id 16 is the last id with a message type; a new type needs its own case before
                // default and an import of its message and builder.
                case 16:
                    // Case 16 reads an image mode.
                    ImageModeBuilder imageModeBuilder = ImageMode.DEFAULT_INSTANCE.newBuilderForType();
                    try {
                        imageModeBuilder.mergeFrom(request, callContext);
                    } catch (InvalidProtocolBufferException e49) {
                        imageModeBuilder.buildPartial();
                        throw e49;
                    } catch (UninitializedMessageException e50) {
                        InvalidProtocolBufferException converted = e50.asInvalidProtocolBufferException();
                        imageModeBuilder.buildPartial();
                        throw converted;
                    } catch (IOException e51) {
                        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e51.getMessage(), e51);
                        imageModeBuilder.buildPartial();
                        throw wrapped;
                    }
                    return imageModeBuilder.buildPartial();
                // Ids 17 and above name message types of another file that this tree does not
                // hold; no message here is parsed with them.
                default:
                    // Negative ids land here too. The exception is thrown before the stream is
                    // read and, being unchecked, passes the outer catch unchanged, so a caller
                    // catching only InvalidProtocolBufferException does not see it; a parser made
                    // with 20 throws with a message ending in 20.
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
