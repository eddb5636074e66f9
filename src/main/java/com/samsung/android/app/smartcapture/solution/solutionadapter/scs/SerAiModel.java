/*
 * Runs a TensorFlow Lite detector on a bitmap and turns its output into rectangles grouped as
 * images and icons. init builds the interpreter from the model file, getResult uses it, and deInit
 * closes it, so callers go init, getResult, deInit; mInterpreter is the only state shared between
 * them. getResult scales the input to 768x768, packs each pixel as three floats in [0,1], runs
 * inference into three output arrays, maps each box back to the input size and keeps boxes by
 * score, area and label.
 */
package com.samsung.android.app.smartcapture.solution.solutionadapter.scs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.tensorflow.lite.Interpreter;
import org.tensorflow.lite.TensorFlowLite;

public class SerAiModel extends SerModel {
    private static final String TAG = "SerAiModel";

    /** ER model file name */
    private static final String MODEL_RTDETR = "nms_3dl_007_rtdetr_irb_r18vd_128hd_r6_d4_fsmall_768_v14.1_3class_stitched_float32.tflite";

    /**
     * Null until init succeeds and again after deInit; getResult returns empty lists while it is
     * null.
     */
    private Interpreter mInterpreter = null;

    /** flag to check debug */
    private Boolean mIsDebug = false;

    @Override
    public void deInit() {
        long startTime = System.currentTimeMillis();
        // The null check lets deInit run after a failed init or a second time without error.
        if (mInterpreter != null) {
            mInterpreter.close();
            mInterpreter = null;
        }
        Log.i(TAG, "deInit time taken: " + (System.currentTimeMillis() - startTime));
    }

    @Override
    public Result getResult(Bitmap input) {
        Log.i(TAG, "Input Image Dims => W: " + input.getWidth() + " H: " + input.getHeight());
        long startInferenceTime = System.currentTimeMillis();
        // Input tensor is 768x768x3 floats, so size is 1,769,472 and the buffer needs 4 bytes
        // each, 7,077,888 bytes.
        int width = 768;
        int height = 768;
        int channels = 3;
        int size = channels * width * height;
        int numBoxes = 150;
        int batch = 1; // number of images input at a time
        if (mInterpreter != null) {
            long startTime = System.currentTimeMillis();
            // Scales to a square with filtering, so the aspect ratio of the input is not kept;
            // boxes are mapped back later through inputScaled.
            Bitmap inputScaled = Bitmap.createScaledBitmap(input, width, height, true);

            Log.i(TAG, "Bitmap Resize time taken: " + (System.currentTimeMillis() - startTime));
            startTime = System.currentTimeMillis();

            /** Creates a ByteBuffer with a direct memory allocation */
            ByteBuffer imgData = ByteBuffer.allocateDirect(batch*size*4);
            imgData.order(ByteOrder.nativeOrder());

            int[] data = new int[ batch * width * height];
            inputScaled.getPixels(data, 0, width, 0, 0, width, height);

            // Each pixel takes 12 bytes, red, green, blue, each float written least significant
            // byte first; for example 1.0f has bits 0x3F800000 and is written as 00 00 80 3F.
            byte[] byteX = new byte[4 * size * batch];
            int offset = 0;
            int j = 0;
            int b = 0;
            // j is reset after each batch pass, so every batch entry reads the same pixels; with
            // batch 1 this is a single pass.
            while (b < batch) {
                while (j < width * height) {
                    final int val = data[j];
                    /** Normalize each channel to [0,1] range */
                    final float r = ((val >> 16) & 0xFF) / 255.0f; // Red
                    final float g = ((val >> 8) & 0xFF) / 255.0f;  // Green
                    final float bluePixel = (val & 0xFF) / 255.0f; // Blue

                    /** Add RGB values to the buffer */
                    int rBits = Float.floatToIntBits(r);
                    byteX[offset + 0] = (byte) (rBits);
                    byteX[offset + 1] = (byte) (rBits >> 8);
                    byteX[offset + 2] = (byte) (rBits >> 16);
                    byteX[offset + 3] = (byte) (rBits >> 24);
                    int gBits = Float.floatToIntBits(g);
                    byteX[offset + 4] = (byte) gBits;
                    byteX[offset + 5] = (byte) (gBits >> 8);
                    byteX[offset + 6] = (byte) (gBits >> 16);
                    byteX[offset + 7] = (byte) (gBits >> 24);
                    int bBits = Float.floatToIntBits(bluePixel);
                    byteX[offset + 8] = (byte) bBits;
                    byteX[offset + 9] = (byte) (bBits >> 8);
                    byteX[offset + 10] = (byte) (bBits >> 16);
                    byteX[offset + 11] = (byte) (bBits >> 24);

                    offset += 12;
                    ++j;
                }
                j = 0;
                ++b;
            }

            imgData.put(byteX);

            final Object[] inputArray = {imgData};


            Log.i(TAG, "Buffer creation time taken: " + (System.currentTimeMillis() - startTime));
            startTime = System.currentTimeMillis();


            // Output 0 holds the labels, output 1 four corner values per box and output 2 the
            // value tested against 0.4; each holds 150 entries, matching the loop below.
            long[][] outputMap0 = new long[1][150];
            float[][][] outputMap1 = new float[1][150][4];
            float[][] outputMap2 = new float[1][150];


            final Map<Integer, Object> outputMap = new HashMap<>();
            outputMap.put(0, outputMap0);
            outputMap.put(1, outputMap1);
            outputMap.put(2, outputMap2);

            Log.i(TAG, "Model inputs preparation time taken: " + (System.currentTimeMillis() - startTime));
            startTime = System.currentTimeMillis();

            /** Run inference */
            try {
                mInterpreter.runForMultipleInputsOutputs(inputArray, outputMap);
            } catch(Exception e) {
                Log.e(TAG, e.toString());
                // An inference failure yields three empty lists, so the caller sees no boxes
                // rather than an exception.
                return new Result(new ArrayList<>(),
                        new ArrayList<>(),
                        new ArrayList<>());
            }

            Log.i(TAG, "Model Inference(Only) time taken: " + (System.currentTimeMillis() - startTime));
            startTime = System.currentTimeMillis();

            ArrayList<Rect> arrayList_others = new ArrayList<>();
            ArrayList<Rect> arrayList_images = new ArrayList<>();
            ArrayList<Rect> arrayList_icons = new ArrayList<>();


            // Pixel values of the full-size input, used by correctBoundary on large boxes.
            int[][][] pixelVals = getImage(input);
            for (int i = 0; i < 150; i++) {

                Rect tempRect = new Rect();
                // Left and top round up while right and bottom round to nearest; these are
                // 768-space values that normalizeBBox and denormalizedBBox rescale to the input
                // size.
                tempRect.left = (int) Math.ceil(outputMap1[0][i][0]);
                tempRect.top = (int) Math.ceil(outputMap1[0][i][1]);
                tempRect.right = Math.round(outputMap1[0][i][2]);
                tempRect.bottom = Math.round(outputMap1[0][i][3]);

                float[] tempRectInput = normalizeBBox(tempRect, inputScaled);
                Rect tempRectOriginal = denormalizedBBox(tempRectInput, input);
                // Only boxes larger than 10% of the input get boundary correction; for a 1080x2400
                // input that is above 259,200 pixels.
                if (getArea(tempRectOriginal) > input.getHeight() * 0.1 * input.getWidth()) {
                    long bcorrstart = System.currentTimeMillis();
                    correctBoundary(tempRectOriginal, pixelVals, input);
                    Log.i(TAG, "Boundary Correction time taken: " + (System.currentTimeMillis() -
                            bcorrstart));
                }


                // A box is kept when its value exceeds 0.4 and its area exceeds 0.1% of the input,
                // 2,592 pixels for 1080x2400; labels 0 and 1 become images, 2 becomes icons, any
                // other label is dropped.
                if ((outputMap2[0][i] > 0.4f) && getArea(tempRectOriginal) > input.getHeight() * 0.001 * input.getWidth()) {
                    long label = outputMap0[0][i];
                    if (label == 0 || label == 1) {
                        arrayList_images.add(tempRectOriginal);
                    } else if (label == 2) {
                        arrayList_icons.add(tempRectOriginal);
                    }

                } else if (outputMap2[0][i] < 0.4f) {
                    // The loop ends at the first value below 0.4, skipping all later entries; a
                    // value of exactly 0.4 is neither kept nor stops the loop.
                    break;
                }
            }

            Log.i(TAG, "Postprocessing time taken: " + (System.currentTimeMillis() - startTime));
            Log.i(TAG, "Inference time taken: " + (System.currentTimeMillis() - startInferenceTime));
            if (mIsDebug) {
                List<List<Rect>> modelOutputs = new ArrayList<>();
                modelOutputs.add(arrayList_images);
                modelOutputs.add(arrayList_icons);
                createBitmapWithOutput(input, modelOutputs);
            }
            // arrayList_others is never filled, so it is always empty.
            return new Result(arrayList_others,
                    arrayList_images,
                    arrayList_icons);

        }
        // Reached when init failed or deInit has already run.
        Log.e(TAG, "Interpreter not created");
        return new Result(new ArrayList<>(),
                new ArrayList<>(),
                new ArrayList<>());
    }

    @Override
    public void init(Context context) {
        try {

            long startTime = System.currentTimeMillis();
            // Any exception here leaves mInterpreter null, so later getResult calls return empty
            // lists.
            TensorFlowLite.init();
            Log.i(TAG, "Interpreter initialized.");
            mInterpreter = getInterpreterFromModel(context, MODEL_RTDETR);
            Log.i(TAG, "init time taken: " + (System.currentTimeMillis() - startTime));
        } catch (Exception e) {
            mInterpreter = null;
            Log.e(TAG, e.toString());
        }
    }
}
