/*
 * Runs a signature-based TFLite instance-segmentation model that also emits a line-segmentation
 * map, and produces two results per frame. prepare walks the named signature outputs, allocates a
 * heap FloatBuffer for each name it knows, registers it in outputMap, and reads the class and
 * prototype counts from the shapes to initialise the native post-processor, so it has to run
 * before runInference. runInference scales the bitmap to the input size, runs the signature, and
 * hands the five instance-head arrays to postProcessor to get the labels it returns. It also
 * converts line_seg_out into an opaque ARGB mask scaled back to the source size, and keeps that
 * mask and the count of distinct line classes in maskPixels and classCount.
 */
package vision.instanceseg;

import aimodel.ModelUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.Arrays;
import java.util.HashMap;

/**
 * FCOS model with an extra line-segmentation head; getLabelMap and getInstanceCount report on the
 * last runInference call.
 */
public final class TfliteFcosLineSeg extends TfliteInstanceSeg
{
    private static final String TAG = "SPE_TfliteInstanceSegModelVer5";

    /**
     * One heap buffer per named signature output, created in prepare; the interpreter writes into
     * them in place and their backing arrays go straight to the post-processor.
     */
    public FloatBuffer protoOutput;
    public FloatBuffer boxOutputs;
    public FloatBuffer clsOutputs;
    public FloatBuffer coefOutputs;
    public FloatBuffer centernessOutputs;
    public FloatBuffer lineSegOutput;

    /**
     * Maps the signature input name images to the current frame's buffer, which is replaced on
     * every runInference.
     */
    public final HashMap<String, Object> inputMap;
    /**
     * Maps signature output names to the buffers above; it is filled once in prepare and reused
     * for every run.
     */
    public final HashMap<String, Object> outputMap;

    /**
     * Source-resolution ARGB pixels whose low byte is the line class id, or all zeros after a
     * failed run; null until the first runInference.
     */
    public int[] maskPixels;
    /**
     * Number of distinct line class ids found by the last successful run.
     */
    public int classCount;
    public int lineSegWidth;
    public int lineSegHeight;
    /**
     * Always 1, so float i of line_seg_out is the value for pixel i.
     */
    public int lineSegStride;

    @Override
    public final void prepare() {
        // Only the first signature key is consulted; outputs whose names match none of the
        // branches below get no buffer.
        String[] outputSignatures = interpreter.getSignatureOutputs(interpreter.getSignatureKeys()[0]);
        int class_num = 0;
        int PROTO_K = 0;

        for (int i = 0; i < outputSignatures.length; ++i) {

            org.tensorflow.lite.Tensor outTensor= interpreter.getOutputTensorFromSignature(outputSignatures[i], null);
            Log.d(TAG, "allocBuffers: outputSignature = " + outputSignatures[i] + ", shape = " + Arrays.toString(outTensor.shape()));
            if (outputSignatures[i].equals("proto_out")) {
                // For proto_out the last dimension is the prototype count, e.g. shape [1, 160,
                // 160, 32] gives PROTO_K 32 and a buffer of 819200 floats.
                PROTO_K = outTensor.shape()[3];
                protoOutput = FloatBuffer.allocate(outTensor.shape()[0] * outTensor.shape()[1] * outTensor.shape()[2] * outTensor.shape()[3]);
                protoOutput.order();
                outputMap.put("proto_out", protoOutput);
            } else if (outputSignatures[i].equals("box_outputs")) {
                // The batch dimension is skipped, so shape [1, N, 4] yields 4N floats.
                boxOutputs = FloatBuffer.allocate(outTensor.shape()[1] * outTensor.shape()[2]);
                boxOutputs.order();
                outputMap.put("box_outputs", boxOutputs);
            } else if (outputSignatures[i].equals("cls_outputs")) {
                // class_num is the last dimension of cls_outputs and stays 0 if that output is
                // absent.
                class_num = outTensor.shape()[2];
                clsOutputs = FloatBuffer.allocate(outTensor.shape()[1] * outTensor.shape()[2]);
                clsOutputs.order();
                outputMap.put("cls_outputs", clsOutputs);
            } else if (outputSignatures[i].equals("coef_outputs")) {
                coefOutputs = FloatBuffer.allocate(outTensor.shape()[1] * outTensor.shape()[2]);
                coefOutputs.order();
                outputMap.put("coef_outputs", coefOutputs);
            } else if (outputSignatures[i].equals("centerness_outputs")) {
                centernessOutputs = FloatBuffer.allocate(outTensor.shape()[1] * outTensor.shape()[2]);
                centernessOutputs.order();
                outputMap.put("centerness_outputs", centernessOutputs);
            } else if (outputSignatures[i].equals("line_seg_out")) {
                // Dimension 1 is taken as the width and dimension 2 as the height of the line map.
                lineSegWidth = outTensor.shape()[1];
                lineSegHeight = outTensor.shape()[2];
                lineSegStride = 1;
                lineSegOutput = FloatBuffer.allocate(lineSegWidth * lineSegHeight);
                lineSegOutput.order();
                outputMap.put("line_seg_out", lineSegOutput);
            }
        }

        StringBuilder sb = new StringBuilder();

        sb.append("processUtil init   isFcosModel = ");
        sb.append(true);
        sb.append(" INPUT_SIZE = ");
        // inputTensors[0].table holds the input shape; index 2 is the width and index 1 the
        // height, as the createBitmap call in runInference shows.
        sb.append(((int[])inputTensors[0].table)[2]);
        sb.append(" class_num = ");
        sb.append(class_num);
        sb.append(" PROTO_K = ");
        sb.append(PROTO_K);
        Log.i(TAG, sb.toString());

        boolean isFcosModel = true;
        // Passed unchanged to the native init; this class uses 5 where the sibling classes use 7.
        int max_patch_num = 5;

        int input_h = ((int[])inputTensors[0].table)[1];
        int input_w = ((int[])inputTensors[0].table)[2];
        // init comes after the loop because class_num and PROTO_K are only known once every output
        // has been scanned.
        this.postProcessor.init(input_h, input_w, class_num, PROTO_K, max_patch_num, isFcosModel);

    }

    @Override
    public final int[] getLabelMap() {
        // Returns the live array, which the next runInference replaces.
        return this.maskPixels;
    }

    @Override
    public final int getInstanceCount() {
        return this.classCount;
    }

    public TfliteFcosLineSeg(final Context context) {
        super(context);
        this.inputMap = new HashMap<String, Object>();
        this.outputMap = new HashMap<String, Object>();
    }

    @Override
    public final int[] runInference(Bitmap originalBitmap) {
        // 1. Prepare input buffer
        Bitmap resizedBitmap = ModelUtils.scaleBitmap(originalBitmap, ((int[])inputTensors[0].table)[2], ((int[])inputTensors[0].table)[1]);
        // toInputBuffer leaves the position at the end of the data, so the buffer is rewound for
        // the interpreter to read from the start.
        ByteBuffer inputBuf = toInputBuffer(resizedBitmap);
        inputBuf.rewind();
        inputMap.put("images", inputBuf);

        // 2. Prepare output buffer
        protoOutput.rewind();
        // Each output buffer is rewound so the run writes from index 0; a name missing from the
        // signature leaves its buffer null and the call fails here.
        boxOutputs.rewind();
        clsOutputs.rewind();
        centernessOutputs.rewind();
        coefOutputs.rewind();
        lineSegOutput.rewind();

        // 3. Run Inference
        try {
            runInterpreterMaps(inputMap, outputMap);

        } catch (Exception e) {
            // On failure both the returned array and maskPixels are zero-filled at source size, so
            // callers see blank results instead of the previous frame's.
            Log.e(TAG, e.getMessage());
            int[] segmentMask = new int[originalBitmap.getWidth() * originalBitmap.getHeight()];
            Arrays.fill(segmentMask, 0);
            maskPixels = new int[originalBitmap.getWidth() * originalBitmap.getHeight()];
            Arrays.fill(maskPixels, 0);
            return segmentMask;
        }
        // Timing starts after inference, so the logged cost covers only post-processing and the
        // line mask.
        final long t1 = SystemClock.uptimeMillis();

        // 4. Run post process
        byte[] sgBytes = this.postProcessor.postProcess(this.protoOutput.array(), this.boxOutputs.array(),
                             this.clsOutputs.array(), this.centernessOutputs.array(), this.coefOutputs.array(),
                             originalBitmap.getWidth(), originalBitmap.getHeight());


        // post-process lineSeg into maskPixels
        // 1. Convert lineSegOutput to int[] lineSegMap
        float[] lineSegOutputByteArray = new float[lineSegWidth * lineSegHeight * lineSegStride];
        int[] lineSegMap = new int[lineSegHeight * lineSegWidth];
        Arrays.fill(lineSegMap, 0);
        // Rewound again so the bulk get copies from index 0 regardless of where the interpreter
        // left the position.
        lineSegOutput.rewind();
        lineSegOutput.get(lineSegOutputByteArray);
        for (int i = 0; i < lineSegWidth * lineSegHeight; i++) {
            // An exact zero stays background; other values are rounded half up, e.g. 2.6 becomes 3
            // and 1.4 becomes 1.
            lineSegMap[i] = lineSegOutputByteArray[i * lineSegStride] == 0 ? 0 : (int) (lineSegOutputByteArray[i * lineSegStride] + 0.5f); // round float to int
        }
        // 2. Fill segmentMask with ARGB color values
        int[] segmentMask = new int[lineSegWidth * lineSegHeight];
        // Background pixels end up opaque black rather than zero.
        Arrays.fill(segmentMask, 0xFF000000); // Initialize with opaque black color
        // 3. Map lineSegMap to segment colors
        boolean[] segment = new boolean[]{false, false, false, false};
        for (int y = 0; y < lineSegHeight; y++) {
            for (int x = 0; x < lineSegWidth; x++) {
                int index = y * lineSegWidth + x;
                int lineSegValue = lineSegMap[index];
                if (lineSegValue == 0) continue; // Skip background pixels
                // Only the low byte is kept, e.g. 258 becomes class 2.
                int classId = lineSegValue & 0xFF;
                segment[classId - 1] = true;
                // Opaque pixel carrying the class id in its low byte
                segmentMask[index] = classId | 0xFF000000;
            }
        }
        // Reset on each successful run, then set to the number of raised flags, e.g. ids 1, 3 and
        // 3 give 2.
        classCount = 0;

        for (boolean b : segment) {
            if (b) {
                classCount++;
            }
        }
        // resize image.
        int[] reifiedSize = ((int[])inputTensors[0].table);
        // Wraps the mask at model input size; the array must hold at least width times height
        // pixels.
        Bitmap segmentBitmap = Bitmap.createBitmap(
                segmentMask,
                reifiedSize[2],
                reifiedSize[1],
                Bitmap.Config.ARGB_8888
        );
        int width, height;
        // The crop keeps the source aspect ratio from the top-left corner: the longer side spans
        // the full input and the shorter side is scaled, e.g. a 1920x1080 source with input width
        // 640 gives 640x360.
        if (originalBitmap.getWidth() > originalBitmap.getHeight()) {
            width = reifiedSize[2];
            height = (int) (((float) originalBitmap.getHeight() / (float) originalBitmap.getWidth()) * ((float) reifiedSize[2]));
        } else {
            height = reifiedSize[1];
            width = (int) (((float) originalBitmap.getWidth() / (float) originalBitmap.getHeight()) * ((float) reifiedSize[1]));
        }
        Bitmap cropped = Bitmap.createBitmap(segmentBitmap, 0, 0, width, height);
        // filter false gives nearest-neighbour scaling, so class ids in the low byte are not
        // blended across edges.
        Bitmap resized = Bitmap.createScaledBitmap(cropped, originalBitmap.getWidth(), originalBitmap.getHeight(), false);
        maskPixels = new int[originalBitmap.getWidth() * originalBitmap.getHeight()];
        // Stride equals the source width, so rows are packed with no gaps.
        resized.getPixels(maskPixels, 0, originalBitmap.getWidth(), 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight());
        // cropped and resized are released once their pixels have been copied into maskPixels.
        cropped.recycle();
        resized.recycle();

        final long t2 = SystemClock.uptimeMillis();
        ModelUtils.logTimecost(TAG, "post process", t1, t2);
        // The returned labels come only from the instance post-processor; the line mask is
        // reachable only through getLabelMap.
        return toLabelArray(sgBytes);
    }

}
