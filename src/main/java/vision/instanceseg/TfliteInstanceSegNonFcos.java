/*
 * Runs an instance-segmentation model without a centerness head through TFLite's positional API,
 * with outputs keyed by tensor index. prepare recognises the box, coefficient, class and prototype
 * outputs by rank and last dimension, allocates heap FloatBuffers for them, and initialises the
 * native post-processor with isFcosModel false. runInference scales the bitmap and runs the
 * interpreter into those buffers. It then calls postProcess with null in the centerness slot and
 * widens the bytes to unsigned ints.
 */
package vision.instanceseg;

import app.headers.TensorInfo;
import aimodel.ModelUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.Log;

import java.nio.FloatBuffer;
import java.util.Arrays;
import java.util.HashMap;

public final class TfliteInstanceSegNonFcos extends TfliteInstanceSeg
{
    private static final String TAG = "SPE_TfliteInstanceSegModel3";

    /**
     * Allocated in prepare; the interpreter fills them in place and postProcess reads their
     * backing arrays.
     */
    public FloatBuffer protoBuffer;
    public FloatBuffer boxBuffer;
    public FloatBuffer classBuffer;
    public FloatBuffer coefBuffer;
    /**
     * Maps output tensor index to buffer; the constructor does not assign it, so it must be set
     * before prepare.
     */
    public HashMap<Integer, Object> outputMap;

    /**
     * Output tensors are matched by rank and last dimension, so models whose class count is not 8
     * leave classBuffer null and runInference fails.
     */
    @Override
    public final void prepare() {
        int class_num = 0;
        int PROTO_K = 0;

        for (int i = 0; i < outputTensors.length; ++i) {

            final TensorInfo tensor = outputTensors[i];
            final int rank = tensor.entryCount;
            if (rank == 3) {
                // The last dimension tells the rank-3 heads apart: 4 for boxes, 64 for
                // coefficients, 8 for classes.
                final int C = ((int[])tensor.table)[2];
                if (C == 4) { /* boxBuffer */
                    boxBuffer = FloatBuffer.allocate(tensor.elementCount());
                    boxBuffer.order();
                    outputMap.put(i, boxBuffer);
                } else if (C == 64) { /* coefBuffer */
                    coefBuffer = FloatBuffer.allocate(tensor.elementCount());
                    coefBuffer.order();
                    outputMap.put(i, coefBuffer);
                    // Overwritten by the rank-4 tensor if that tensor comes later in
                    // outputTensors.
                    PROTO_K = C;
                } else if (C == 8) { /* classBuffer */
                    classBuffer = FloatBuffer.allocate(tensor.elementCount());
                    classBuffer.order();
                    outputMap.put(i, classBuffer);
                    class_num = C;
                }
            } else if (rank == 4) { /* protoBuffer */
                // Prototype count taken from the last dimension.
                PROTO_K = ((int[]) tensor.table)[3];
                protoBuffer = FloatBuffer.allocate(tensor.elementCount());
                protoBuffer.order();
                outputMap.put(i, protoBuffer);
            }
        }

        StringBuilder sb = new StringBuilder();

        sb.append("processUtil init   isFcosModel = ");
        sb.append(false);
        sb.append(" INPUT_SIZE = ");
        sb.append(((int[]) inputTensors[0].table)[2]);
        sb.append(" class_num = ");
        sb.append(class_num);
        sb.append(" PROTO_K = ");
        sb.append(PROTO_K);
        Log.i(TAG, sb.toString());

        // Passed as false to init, consistent with postProcess receiving null for centerness.
        boolean isFcosModel = false;
        int max_patch_num = 7;

        int input_h = ((int[])inputTensors[0].table)[1];
        int input_w = ((int[])inputTensors[0].table)[2];
        // Runs after the loop so class_num and PROTO_K are final.
        this.postProcessor.init(input_h, input_w, class_num, PROTO_K, max_patch_num, isFcosModel);
    }
    
    @Override
    public final int[] getLabelMap(){
        // Fixed empty result; this class keeps no label map.
        return null;
    }

    @Override
    public final int getInstanceCount() {
        // Fixed zero; this class keeps no instance count.
        return 0;
    }

    public TfliteInstanceSegNonFcos(final Context context) {
        super(context);
    }

    @Override
    public final int[] runInference(Bitmap source) {
        // 1. Prepare input buffer
        Bitmap resizedBitmap = ModelUtils.scaleBitmap(source, ((int[]) inputTensors[0].table)[2], ((int[]) inputTensors[0].table)[1]);
        // A single positional input at index 0.
        Object[] inputBuf = new Object[1];
        inputBuf[0] = toInputBuffer(resizedBitmap);

        // 2. Prepare output buffer
        protoBuffer.rewind();
        // Rewound so runs write from index 0; boxBuffer is null here if no rank-3 output had last
        // dimension 4.
        boxBuffer.rewind();
        classBuffer.rewind();
        coefBuffer.rewind();

        // 3. Run Inference
        try {
            runInterpreter(inputBuf, outputMap);
        }
        catch (Exception e) {
            // Failure returns an all-zero array sized to the source bitmap.
            Log.e(TAG, e.getMessage());
            int[] segmentMask = new int[source.getWidth() * source.getHeight()];
            Arrays.fill(segmentMask, 0);
            return segmentMask;
        }
        // Timing covers post-processing only.
        final long t1 = SystemClock.uptimeMillis();

        // 4. Run post process
        byte[] sgBytes = this.postProcessor.postProcess(this.protoBuffer.array(), this.boxBuffer.array(),
                              this.classBuffer.array(), null, this.coefBuffer.array(),
                              source.getWidth(), source.getHeight());

        final long t2 = SystemClock.uptimeMillis();
        ModelUtils.logTimecost(TAG, "post process", t1, t2);
        // Null from the post-processor is returned as null.
        return toLabelArray(sgBytes);
    }
}
