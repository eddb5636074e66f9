/*
 * Holds what the instance-segmentation subclasses share: the interpreter, the input and output
 * tensor descriptions, and one native post-processor created at construction. A subclass's
 * runInference scales a bitmap, turns it into an input buffer with toInputBuffer, runs the model
 * through either the positional runInterpreter or the named-signature runInterpreterMaps, and
 * converts the post-processor's bytes with toLabelArray. Both run helpers time the call and
 * rethrow any interpreter failure as a checked Exception, which the subclasses catch so they can
 * return an empty mask.
 */
package vision.instanceseg;

import app.headers.TensorInfo;
import aimodel.ModelType;
import aimodel.ModelUtils;
import com.samsung.postprocesslib.postProcessUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;

import org.tensorflow.lite.Interpreter;

/**
 * Base for TFLite instance-segmentation models: subclasses fill inputTensors/outputTensors, set
 * interpreter and their output maps, call prepare once, then call runInference per frame.
 */
public abstract class TfliteInstanceSeg
{
    static final String TAG = "SPE_TfliteInstanceSeg";
    public final Context context;
    public final ModelType modelType;
    public Interpreter interpreter;
    /**
     * Starts false; nothing in this class sets it.
     */
    public boolean              loaded;
    /**
     * Created once per instance; subclasses call its init in prepare before any postProcess.
     */
    public final postProcessUtil postProcessor;
    /**
     * Entry 0's table is the input shape, with index 1 the height and index 2 the width.
     */
    public TensorInfo[]      inputTensors;
    public TensorInfo[]      outputTensors;

    public abstract void prepare();

    public abstract int[] getLabelMap();

    public abstract int getInstanceCount();


    public TfliteInstanceSeg(Context context)
    {
        ModelType model = ModelType.INSTANCE_SEG_MODEL;
        Log.i(TAG, "TfliteInstanceSeg construct");
        this.modelType = model;
        this.context = context;
        this.loaded = false;
        postProcessUtil util = new postProcessUtil();
        // The handle starts at 0.
        util.nativeHandle = 0L;
        try {
            // Loaded before the field is set; a link failure is logged and rethrown, so
            // construction fails.
            System.loadLibrary("postprocess-native");
        }
        catch (UnsatisfiedLinkError e) {
            Log.e("SPE_postProcessUtil", "postprocess loadLibrary Link Error!");
            e.printStackTrace();
            throw e;
        }
        this.postProcessor = util;
    }

    /**
     * Null passes through as null; each signed byte becomes 0 to 255, e.g. -1 becomes 255.
     */
    public static int[] toLabelArray(byte[] byteArray) {
        if (byteArray == null) {
            Log.e(TAG, "byteToInt: instance segmentation output is null, return null");
            return null;
        }

        int[] intArray = new int[byteArray.length];
        for (int i = 0; i < byteArray.length; i++) {
            int value = byteArray[i];
            if (value < 0) {
                value += 256;
            }
            intArray[i] = value;
        }
        return intArray;
    }

    public abstract int[] runInference(Bitmap source);

    public final ByteBuffer toInputBuffer(Bitmap source) {
        // A direct buffer sized from the input tensor's byte size, in native byte order.
        final ByteBuffer inputBuf = ByteBuffer.allocateDirect(inputTensors[0].tableSize);
        inputBuf.order(ByteOrder.nativeOrder());
        // Sized from the input shape; getPixels copies the whole source into it, so the source
        // must already be scaled to that size.
        final int[] pixels = new int[((int[]) inputTensors[0].table)[2]
            * ((int[]) inputTensors[0].table)[1]];
        source.getPixels(pixels, 0, source.getWidth(), 0, 0, source.getWidth(), source.getHeight());
        // Depending on the input tensor's head, each channel is written either as one raw byte or
        // as a normalised float.
        if (inputTensors[0].head == com.samsung.android.ocr.OcrUtils.tensorTypeByteSize(8)) {
            int pos = 0;
            for (int i = 0; i < ((int[]) inputTensors[0].table)[1]; i++) {
                for (int j = 0; j < ((int[]) inputTensors[0].table)[2]; j++) {
                    int p = pixels[pos++];
                    // Channels go in R, G, B order and alpha is dropped.
                    inputBuf.put((byte) (p >> 16 & 0xFF));
                    inputBuf.put((byte) (p >> 8 & 0xFF));
                    inputBuf.put((byte) (p & 0xFF));
                }
            }
        }
        else {
            int pos = 0;
            for (int i = 0; i < ((int[]) inputTensors[0].table)[1]; i++) {
                for (int j = 0; j < ((int[]) inputTensors[0].table)[2]; j++) {
                    int p = pixels[pos++];
                    // (v - 127) / 128 maps 0 to about -0.992 and 255 to 1.0.
                    inputBuf.putFloat((((p >> 16 & 0xFF) - 127.0f) / 128.0f));
                    inputBuf.putFloat((((p >> 8 & 0xFF) - 127.0f) / 128.0f));
                    inputBuf.putFloat(((p & 0xFF) - 127.0f) / 128.0f);
                }
            }
        }
        return inputBuf;
    }

    /**
     * Takes positional inputs and outputs keyed by tensor index.
     */
    public final void runInterpreter(final Object[] inputArray, final HashMap outputMap) throws Exception {
        final long t1 = SystemClock.uptimeMillis();
        try {
            interpreter.runForMultipleInputsOutputs(inputArray, outputMap);
        }
        catch (Exception e) {
            e.printStackTrace();
            // Wrapped so callers handle one checked type; on failure no time is logged.
            throw new Exception(e);
        }
        final long t2 = SystemClock.uptimeMillis();
        ModelUtils.logTimecost("SPE_AMTFLiteWrapper", this.modelType.toString() + " run", t1, t2);
    }

    /**
     * Passes named inputs and outputs through the model's signature.
     */
    public final void runInterpreterMaps(final HashMap inputMap, final HashMap outputMap) throws Exception {
        final long t1 = SystemClock.uptimeMillis();
        try {
            this.interpreter.runSignature(inputMap, outputMap);
        }
        catch (Exception e) {
            e.printStackTrace();
            throw new Exception(e);
        }
        final long t2 = SystemClock.uptimeMillis();
        ModelUtils.logTimecost("SPE_AMTFLiteWrapper", this.modelType.toString() + " run", t1, t2);
    }

}
