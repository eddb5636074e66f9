/*
 * Builds, once at class load, the protobuf descriptors and reflection accessor tables for the
 * request message, its payload messages and the result and chunk messages. A static initializer
 * builds one file descriptor and takes each message type from it by a fixed index. It pairs each
 * type with a FieldAccessorTable that names its fields. Builders such as ScsVisionRequestBuilder
 * read these public constants in getDescriptorForType and internalGetFieldAccessorTable. A table
 * is bound to concrete message and builder classes only when ensureFieldAccessorsInitialized is
 * called on it.
 */
package app.vision.data;

import com.google.protobuf.*;

/**
 * Declared abstract and holding only static members, so it is used solely through its constants
 * and never instantiated.
 */
public abstract class RequestDescriptors {
    /**
     * Each descriptor and accessor table below is final and assigned exactly once in the static
     * block. Every table wraps the descriptor declared just above it, so the two must stay paired.
     */
    public static final Descriptors.Descriptor requestDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable requestFieldAccessor;
    public static final Descriptors.Descriptor promptSketchDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable promptSketchFieldAccessor;
    public static final Descriptors.Descriptor sketchInpaintDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable sketchInpaintFieldAccessor;
    public static final Descriptors.Descriptor dataResponseDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable dataResponseFieldAccessor;
    public static final Descriptors.Descriptor maskEditDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable maskEditFieldAccessor;
    public static final Descriptors.Descriptor modeParametersDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable modeParametersFieldAccessor;
    public static final Descriptors.Descriptor imageModeDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable imageModeFieldAccessor;
    public static final Descriptors.Descriptor stylePromptDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable stylePromptFieldAccessor;
    public static final Descriptors.Descriptor imageStyleDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable imageStyleFieldAccessor;
    public static final Descriptors.Descriptor promptMaskDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable promptMaskFieldAccessor;
    public static final Descriptors.Descriptor resultDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable resultFieldAccessor;
    public static final Descriptors.Descriptor chunkDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable chunkFieldAccessor;

    static {
        // Builds the file descriptor with no dependency files. getMessageTypes lists types in the
        // order the file declares them, and the fixed indexes 0 to 11 below rely on that order.
        Descriptors.FileDescriptor template = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{""},
                new Descriptors.FileDescriptor[]{});

        // Index 0 is the request message that ScsVisionRequestBuilder reports as its descriptor. A
        // different index would hand the builder another message's schema.
        requestDescriptor = (Descriptors.Descriptor) template.getMessageTypes().get(0);
        // The names match the descriptor's fields, and after them its oneofs, by position. When
        // ensureFieldAccessorsInitialized runs, each name becomes a lookup of get, set and similar
        // methods on the message and builder classes. Order and spelling must therefore follow the
        // schema exactly.
        requestFieldAccessor =
                new GeneratedMessageV3.FieldAccessorTable(
                        requestDescriptor,
                        new String[]{"Editing", "Upscaling", "Scribbling",
                                "Portrait", "Drawing", "SketchGuidedEditing",
                                "SketchToImage", "Cancel", "Type"});

        // Index 1 follows the same pattern. A field added to that message type needs a name
        // inserted at the matching position, or every later accessor in this table shifts onto the
        // wrong field.
        promptSketchDescriptor = (Descriptors.Descriptor) template.getMessageTypes().get(1);
        promptSketchFieldAccessor =
                new GeneratedMessageV3.FieldAccessorTable(
                        promptSketchDescriptor,
                        new String[]{"SketchImage", "PromptSketchImage",
                                "FollowSketchStrength",
                                "Style", "SampleCount", "Type"});

        sketchInpaintDescriptor = (Descriptors.Descriptor) template.getMessageTypes().get(2);
        sketchInpaintFieldAccessor =
                new GeneratedMessageV3.FieldAccessorTable(
                        sketchInpaintDescriptor,
                        new String[]{"SketchImage", "BaseImage", "MaskImage",
                                "AssistanceSketchImage",
                                "SafetyFullImage", "SampleCount", "Type"});

        // A single-name table, so the message at index 3 exposes exactly one field or oneof to
        // reflection.
        dataResponseDescriptor = (Descriptors.Descriptor) template.getMessageTypes().get(3);
        dataResponseFieldAccessor =
                new GeneratedMessageV3.FieldAccessorTable(
                        dataResponseDescriptor,
                        new String[]{"DataResponse"});

        maskEditDescriptor = (Descriptors.Descriptor) template.getMessageTypes().get(4);
        maskEditFieldAccessor =
                new GeneratedMessageV3.FieldAccessorTable(
                        maskEditDescriptor,
                        new String[]{"BaseImage", "MaskImage", "SampleCount",
                                "EditDebug"});

        modeParametersDescriptor = (Descriptors.Descriptor) template.getMessageTypes().get(5);
        modeParametersFieldAccessor =
                new GeneratedMessageV3.FieldAccessorTable(
                        modeParametersDescriptor,
                        new String[]{"Mode", "Parameters"});

        imageModeDescriptor = (Descriptors.Descriptor) template.getMessageTypes().get(6);
        imageModeFieldAccessor =
                new GeneratedMessageV3.FieldAccessorTable(
                        imageModeDescriptor,
                        new String[]{"Image", "Mode", "SampleCount"});

        stylePromptDescriptor = (Descriptors.Descriptor) template.getMessageTypes().get(7);
        stylePromptFieldAccessor =
                new GeneratedMessageV3.FieldAccessorTable(
                        stylePromptDescriptor,
                        new String[]{"Image", "Style", "FollowSketchStrength",
                                "Prompt", "SampleCount"});

        imageStyleDescriptor = (Descriptors.Descriptor) template.getMessageTypes().get(8);
        imageStyleFieldAccessor =
                new GeneratedMessageV3.FieldAccessorTable(
                        imageStyleDescriptor,
                        new String[]{"Image", "Style"});

        promptMaskDescriptor = (Descriptors.Descriptor) template.getMessageTypes().get(9);
        promptMaskFieldAccessor =
                new GeneratedMessageV3.FieldAccessorTable(
                        promptMaskDescriptor,
                        new String[]{"BaseImage", "MaskImage", "Prompt",
                                "SampleCount", "EditDebug"});

        // Indexes 10 and 11 close the list. Adding a message type to the file descriptor means
        // appending a new index here, because existing indexes must keep pointing at the same
        // types.
        resultDescriptor = (Descriptors.Descriptor) template.getMessageTypes().get(10);
        resultFieldAccessor =
                new GeneratedMessageV3.FieldAccessorTable(
                        resultDescriptor,
                        new String[]{"Result", "PatchingMaskImage",
                                "ImageNumber", "DebugLog"});

        chunkDescriptor = (Descriptors.Descriptor) template.getMessageTypes().get(11);
        chunkFieldAccessor =
                new GeneratedMessageV3.FieldAccessorTable(
                        chunkDescriptor,
                        new String[]{"Data", "ByteData", "Index",
                                "TotalIndex", "Type"});
    }
}
