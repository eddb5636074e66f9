/*
 * Runs a signature-based TFLite FCOS instance-segmentation model and returns per-pixel labels from
 * the native post-processor. prepare allocates a heap FloatBuffer for each of the five named
 * outputs it recognises, registers them in outputMap, and initialises postProcessor with the input
 * size, class count and prototype count read from the shapes; runInference depends on that having
 * happened. Each call scales the bitmap to the input size, runs the signature into those buffers,
 * passes their arrays and the source size to postProcess, and widens the bytes it returns to
 * unsigned ints.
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

public final class TfliteFcosSegMasks extends TfliteInstanceSeg
{
    private static final String TAG = "SPE_TfliteInstanceSegModelVer5";

    /**
     * Filled in place by the interpreter; prepare creates them and runInference reads their
     * backing arrays.
     */
    public FloatBuffer protoOutput;
    public FloatBuffer boxOutputs;
    public FloatBuffer clsOutputs;
    public FloatBuffer coefOutputs;
    public FloatBuffer centernessOutputs;
    /**
     * Holds the current frame's buffer under the input name images.
     */
    public final HashMap<String, Object> inputMap;
    /**
     * Maps signature output names to buffers; it is built once in prepare.
     */
    public final HashMap<String, Object> outputMap;

    @Override
    public final void prepare() {
        // Only the first signature key is used, and output names that match no branch are ignored.
        String[] outputSignatures = interpreter.getSignatureOutputs(interpreter.getSignatureKeys()[0]);
        int class_num = 0;
        int PROTO_K = 0;

        for (int i = 0; i < outputSignatures.length; ++i) {

            org.tensorflow.lite.Tensor outTensor= interpreter.getOutputTensorFromSignature(outputSignatures[i], null);
            Log.d(TAG, "allocBuffers: outputSignature = " + outputSignatures[i] + ", shape = " + Arrays.toString(outTensor.shape()));
            if (outputSignatures[i].equals("proto_out")) {
                // Last dimension of proto_out, e.g. shape [1, 160, 160, 32] gives 32.
                PROTO_K = outTensor.shape()[3];
                protoOutput = FloatBuffer.allocate(outTensor.shape()[0] * outTensor.shape()[1] * outTensor.shape()[2] * outTensor.shape()[3]);
                protoOutput.order();
                outputMap.put("proto_out", protoOutput);
            } else if (outputSignatures[i].equals("box_outputs")) {
                // The batch dimension is skipped, so [1, N, 4] gives 4N floats.
                boxOutputs = FloatBuffer.allocate(outTensor.shape()[1] * outTensor.shape()[2]);
                boxOutputs.order();
                outputMap.put("box_outputs", boxOutputs);
            } else if (outputSignatures[i].equals("cls_outputs")) {
                // Stays 0 if cls_outputs is absent, and that 0 reaches init.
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
            }
        }

        StringBuilder sb = new StringBuilder();

        sb.append("processUtil init   isFcosModel = ");
        sb.append(true);
        sb.append(" INPUT_SIZE = ");
        sb.append(((int[])inputTensors[0].table)[2]);
        sb.append(" class_num = ");
        sb.append(class_num);
        sb.append(" PROTO_K = ");
        sb.append(PROTO_K);
        Log.i(TAG, sb.toString());

        boolean isFcosModel = true;
        // Passed unchanged to the native init.
        int max_patch_num = 7;

        int input_h = ((int[])inputTensors[0].table)[1];
        int input_w = ((int[])inputTensors[0].table)[2];
        // Must follow the loop, since the counts come from the scanned shapes.
        this.postProcessor.init(input_h, input_w, class_num, PROTO_K, max_patch_num, isFcosModel);
    }

    @Override
    public final int[] getLabelMap() {
        // This class keeps no label map or instance count, so both getters return fixed empty
        // values.
        return null;
    }

    @Override
    public final int getInstanceCount() {
        return 0;
    }

    public TfliteFcosSegMasks(final Context context) {
        super(context);
        this.inputMap = new HashMap<String, Object>();
        this.outputMap = new HashMap<String, Object>();
    }

    @Override
    public final int[] runInference(Bitmap originalBitmap) {
        // 1. Prepare input buffer
        Bitmap resizedBitmap = ModelUtils.scaleBitmap(originalBitmap, ((int[])inputTensors[0].table)[2], ((int[])inputTensors[0].table)[1]);
        ByteBuffer inputBuf = toInputBuffer(resizedBitmap);
        // Rewound because toInputBuffer leaves its position at the end.
        inputBuf.rewind();
        inputMap.put("images", inputBuf);

        // 2. Prepare output buffer
        protoOutput.rewind();
        // Rewinds make the run write from index 0; any buffer prepare did not create is null here.
        boxOutputs.rewind();
        clsOutputs.rewind();
        centernessOutputs.rewind();
        coefOutputs.rewind();

        // 3. Run Inference
        try {
            runInterpreterMaps(inputMap, outputMap);

        } catch (Exception e) {
            // A failed run yields an all-zero array sized to the source bitmap.
            Log.e(TAG, e.getMessage());
            int[] segmentMask = new int[originalBitmap.getWidth() * originalBitmap.getHeight()];
            Arrays.fill(segmentMask, 0);
            return segmentMask;
        }
        // Timing covers post-processing only.
        final long t1 = SystemClock.uptimeMillis();

        // 4. Run post process
        byte[] sgBytes = this.postProcessor.postProcess(this.protoOutput.array(), this.boxOutputs.array(),
                             this.clsOutputs.array(), this.centernessOutputs.array(), this.coefOutputs.array(),
                             originalBitmap.getWidth(), originalBitmap.getHeight());

        final long t2 = SystemClock.uptimeMillis();
        ModelUtils.logTimecost(TAG, "post process", t1, t2);
        // A null byte array from the post-processor comes back as null.
        return toLabelArray(sgBytes);
    }
}
