package app.vision.data;

import w2.N0;
import w2.W0_2;
import w2.w1_2;

public abstract class RequestDescriptors {
    public static final N0 requestDescriptor;
    public static final w1_2 requestFieldAccessor;
    public static final N0 promptSketchDescriptor;
    public static final w1_2 promptSketchFieldAccessor;
    public static final N0 sketchInpaintDescriptor;
    public static final w1_2 sketchInpaintFieldAccessor;
    public static final N0 dataResponseDescriptor;
    public static final w1_2 dataResponseFieldAccessor;
    public static final N0 maskEditDescriptor;
    public static final w1_2 maskEditFieldAccessor;
    public static final N0 modeParametersDescriptor;
    public static final w1_2 modeParametersFieldAccessor;
    public static final N0 imageModeDescriptor;
    public static final w1_2 imageModeFieldAccessor;
    public static final N0 stylePromptDescriptor;
    public static final w1_2 stylePromptFieldAccessor;
    public static final N0 imageStyleDescriptor;
    public static final w1_2 imageStyleFieldAccessor;
    public static final N0 promptMaskDescriptor;
    public static final w1_2 promptMaskFieldAccessor;
    public static final N0 resultDescriptor;
    public static final w1_2 resultFieldAccessor;
    public static final N0 chunkDescriptor;
    public static final w1_2 chunkFieldAccessor;

    static {
        W0_2 template = W0_2.i(new String[]{""},
                new W0_2[]{});

        requestDescriptor = (N0) template.g().get(0);
        requestFieldAccessor =
                new w1_2(
                        requestDescriptor,
                        new String[]{"Editing", "Upscaling", "Scribbling",
                                "Portrait", "Drawing", "SketchGuidedEditing",
                                "SketchToImage", "Cancel", "Type"});

        promptSketchDescriptor = (N0) template.g().get(1);
        promptSketchFieldAccessor =
                new w1_2(
                        promptSketchDescriptor,
                        new String[]{"SketchImage", "PromptSketchImage",
                                "FollowSketchStrength",
                                "Style", "SampleCount", "Type"});

        sketchInpaintDescriptor = (N0) template.g().get(2);
        sketchInpaintFieldAccessor =
                new w1_2(
                        sketchInpaintDescriptor,
                        new String[]{"SketchImage", "BaseImage", "MaskImage",
                                "AssistanceSketchImage",
                                "SafetyFullImage", "SampleCount", "Type"});

        dataResponseDescriptor = (N0) template.g().get(3);
        dataResponseFieldAccessor =
                new w1_2(
                        dataResponseDescriptor,
                        new String[]{"DataResponse"});

        maskEditDescriptor = (N0) template.g().get(4);
        maskEditFieldAccessor =
                new w1_2(
                        maskEditDescriptor,
                        new String[]{"BaseImage", "MaskImage", "SampleCount",
                                "EditDebug"});

        modeParametersDescriptor = (N0) template.g().get(5);
        modeParametersFieldAccessor =
                new w1_2(
                        modeParametersDescriptor,
                        new String[]{"Mode", "Parameters"});

        imageModeDescriptor = (N0) template.g().get(6);
        imageModeFieldAccessor =
                new w1_2(
                        imageModeDescriptor,
                        new String[]{"Image", "Mode", "SampleCount"});

        stylePromptDescriptor = (N0) template.g().get(7);
        stylePromptFieldAccessor =
                new w1_2(
                        stylePromptDescriptor,
                        new String[]{"Image", "Style", "FollowSketchStrength",
                                "Prompt", "SampleCount"});

        imageStyleDescriptor = (N0) template.g().get(8);
        imageStyleFieldAccessor =
                new w1_2(
                        imageStyleDescriptor,
                        new String[]{"Image", "Style"});

        promptMaskDescriptor = (N0) template.g().get(9);
        promptMaskFieldAccessor =
                new w1_2(
                        promptMaskDescriptor,
                        new String[]{"BaseImage", "MaskImage", "Prompt",
                                "SampleCount", "EditDebug"});

        resultDescriptor = (N0) template.g().get(10);
        resultFieldAccessor =
                new w1_2(
                        resultDescriptor,
                        new String[]{"Result", "PatchingMaskImage",
                                "ImageNumber", "DebugLog"});

        chunkDescriptor = (N0) template.g().get(11);
        chunkFieldAccessor =
                new w1_2(
                        chunkDescriptor,
                        new String[]{"Data", "ByteData", "Index",
                                "TotalIndex", "Type"});
    }
}
