/*
 * Runs an FCOS-style instance-segmentation model through TFLite's positional API, with outputs
 * keyed by tensor index. prepare recognises output tensors by rank and last dimension, allocates a
 * heap FloatBuffer for each, and initialises the native post-processor with the input size and the
 * derived counts; runInference needs those buffers. Each call scales the bitmap, runs the
 * interpreter into the buffers, passes their arrays to postProcess, and widens the resulting bytes
 * to unsigned ints.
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

public final class TfliteInstanceSegFcos extends TfliteInstanceSeg
{
    private static final String TAG = "SPE_TfliteInstanceSegModel4";

    /**
     * Allocated in prepare; the interpreter fills them in place and postProcess reads their
     * backing arrays.
     */
    public FloatBuffer protoBuffer;
    public FloatBuffer boxBuffer;
    public FloatBuffer classBuffer;
    public FloatBuffer coefBuffer;
    public FloatBuffer centernessBuffer;
    /**
     * Maps output tensor index to buffer; the constructor leaves it unset, so it has to be
     * assigned before prepare puts into it.
     */
    public HashMap<Integer, Object> outputMap;

    /**
     * Tensors are matched on rank and last dimension, so any dimension not listed leaves its
     * buffer null and runInference fails on rewind.
     */
    @Override
    public final void prepare() {
        int class_num = 0;
        int PROTO_K = 0;

        for (int i = 0; i < outputTensors.length; ++i) {

            final TensorInfo tensor = outputTensors[i];
            // entryCount is the tensor's rank.
            if (tensor.entryCount == 3) {
                // Last dimension of a rank-3 output, e.g. [1, N, 4] gives 4.
                final int C = ((int[])tensor.table)[2];
                if (C == 4) { /* boxBuffer */
                    boxBuffer = FloatBuffer.allocate(tensor.elementCount());
                    boxBuffer.order();
                    outputMap.put(i, boxBuffer);
                } else if (C == 64) { /* coefBuffer */
                    coefBuffer = FloatBuffer.allocate(tensor.elementCount());
                    coefBuffer.order();
                    outputMap.put(i, coefBuffer);
                    // PROTO_K is also set from the rank-4 tensor; whichever of the two comes later
                    // in outputTensors decides the value passed to init.
                    PROTO_K = C;
                } else if (C == 65) { /* classBuffer */
                    classBuffer = FloatBuffer.allocate(tensor.elementCount());
                    classBuffer.order();
                    outputMap.put(i, classBuffer);
                    // class_num equals this last dimension, 65.
                    class_num = C;
                } else if (C == 1) { /* centernessBuffer */
                    centernessBuffer = FloatBuffer.allocate(tensor.elementCount());
                    centernessBuffer.order();
                    outputMap.put(i, centernessBuffer);
                }
            } else if (tensor.entryCount == 4) { /* protoBuffer */
                // Prototype count taken from the last dimension of the rank-4 tensor.
                PROTO_K = ((int[]) tensor.table)[3];
                protoBuffer = FloatBuffer.allocate(tensor.elementCount());
                protoBuffer.order();
                outputMap.put(i, protoBuffer);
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
        // Runs after the loop so the derived counts are final.
        this.postProcessor.init(input_h, input_w, class_num, PROTO_K, max_patch_num, isFcosModel);
    }

    @Override
    public final int[] getLabelMap() {
        // Fixed empty result; this class keeps no label map.
        return null;
    }
    
    @Override
    public final int getInstanceCount() {
        // Fixed zero; this class keeps no instance count.
        return 0;
    }

    public TfliteInstanceSegFcos(final Context context) {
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
        // Rewound so each run writes from index 0.
        boxBuffer.rewind();
        classBuffer.rewind();
        centernessBuffer.rewind();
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
                             this.classBuffer.array(), this.centernessBuffer.array(), this.coefBuffer.array(),
                             source.getWidth(), source.getHeight());

        final long t2 = SystemClock.uptimeMillis();
        ModelUtils.logTimecost(TAG, "post process", t1, t2);
        // Null from the post-processor is returned as null.
        return toLabelArray(sgBytes);
    }
}
