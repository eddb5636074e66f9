/*
 * Finds image and text regions in a bitmap using a TensorFlow Lite detector that takes one 768x768
 * RGB float input and returns 150 candidate boxes, each with three class logits. init loads the
 * interpreter and deInit closes it. getResult resizes the bitmap and packs it into floats, then
 * runs inference. It then picks each candidate's class, decodes its box and hands the survivors to
 * NMSUtil. The interpreter field is the shared state: getResult returns an empty Result whenever
 * init failed or deInit has run. NMSUtil first applies score-ordered IoU suppression, then drops
 * boxes nested inside others, then splits the survivors into the image and text lists of the
 * Result.
 */
package com.samsung.android.app.smartcapture.solution.solutionadapter.scs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.tensorflow.lite.Interpreter;
import org.tensorflow.lite.TensorFlowLite;

public class SerBasicModel extends SerModel {
    private static final String TAG = "SerBasicModel";

    /**
     * When true, getResult also passes the final image and text boxes to createBitmapWithOutput;
     * nothing in this class sets it.
     */
    private Boolean mIsDebug = false;
    /**
     * Null until init succeeds, and null again after deInit or a failed init; getResult checks it
     * before doing any work.
     */
    private Interpreter mInterpreter = null;


    @Override
    public void deInit() {
        long start = System.currentTimeMillis();

        // Nulling after close makes later getResult calls return an empty Result instead of
        // touching a closed interpreter.
        if (null != mInterpreter) { mInterpreter.close(); mInterpreter = null; }

        long end = System.currentTimeMillis();

        Log.i(TAG, "deInit time taken: " + (end - start));
    }

    @Override
    public Result getResult(Bitmap bitmap) {
        // Get Bitmap input image (size & RGB)
        Log.i(TAG, "Input Image Dims => W: " + bitmap.getWidth() + " H: " + bitmap.getHeight());

        long startE2E = System.currentTimeMillis();

        if (null == mInterpreter) {
            Log.e(TAG, "Interpreter not created");
            return new Result(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
        }

        // Pre-process
        long start = System.currentTimeMillis();
        // Stretches the bitmap to the model's fixed 768x768 input without keeping its aspect
        // ratio; boxes are mapped back to the original size later.
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, 768, 768, true);
        long end = System.currentTimeMillis();
        Log.i(TAG, "Bitmap Resize time taken: " + (end - start));

        start = System.currentTimeMillis();
        // 768 x 768 pixels, 3 channels, 4 bytes per float32
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(1 * 768 * 768 * 3 * 4);
        // The byte layout comes from the manual shifts below, because put(byte[]) copies bytes as
        // they are, whatever this order is.
        byteBuffer.order(ByteOrder.nativeOrder());

        // Pixels come back as packed ARGB ints, row by row.
        int[] intValues = new int[768 * 768];
        resizedBitmap.getPixels(intValues, 0, 768, 0, 0, 768, 768);

        byte[] byteArray = new byte[1 * 768 * 768 * 3 * 4];

        int bytePosCtr = 0;

        // Normalize each RGB channel to [0, 1] and write it as little-endian float32 bytes
        for (int floatCtr = 0; floatCtr < (768 * 768); ++floatCtr) {
            {
                int mask = 0xFF;
                // Red is bits 16-23; alpha is never read. Example: pixel 0xFF336699 gives red
                // 51/255 = 0.2, green 0.4 and blue 0.6, written in that order, so each pixel takes
                // 12 bytes.
                float normalizedValue = (float) ((intValues[floatCtr] >> 16 & mask) / 255.0f);
                int intBits = Float.floatToIntBits(normalizedValue);
                byteArray[bytePosCtr++] = (byte) (intBits >> 0);
                byteArray[bytePosCtr++] = (byte) (intBits >> 8);
                byteArray[bytePosCtr++] = (byte) (intBits >> 16);
                byteArray[bytePosCtr++] = (byte) (intBits >> 24);
            }

            {
                int mask = 0xFF;
                float normalizedValue = (float) ((intValues[floatCtr] >> 8 & mask) / 255.0f);
                int intBits = Float.floatToIntBits(normalizedValue);
                byteArray[bytePosCtr++] = (byte) (intBits >> 0);
                byteArray[bytePosCtr++] = (byte) (intBits >> 8);
                byteArray[bytePosCtr++] = (byte) (intBits >> 16);
                byteArray[bytePosCtr++] = (byte) (intBits >> 24);
            }

            {
                int mask = 0xFF;
                float normalizedValue = (float) ((intValues[floatCtr] >> 0 & mask) / 255.0f);
                int intBits = Float.floatToIntBits(normalizedValue);
                byteArray[bytePosCtr++] = (byte) (intBits >> 0);
                byteArray[bytePosCtr++] = (byte) (intBits >> 8);
                byteArray[bytePosCtr++] = (byte) (intBits >> 16);
                byteArray[bytePosCtr++] = (byte) (intBits >> 24);
            }
        }

        Object[] inputArray = {byteBuffer};
        // Fills all 7,077,888 bytes in pixel-major R,G,B order; inputArray already refers to this
        // same buffer.
        byteBuffer.put(byteArray);

        end = System.currentTimeMillis();
        Log.i(TAG, "Buffer creation time taken: " + (end - start));

        // Model Inference
        start = System.currentTimeMillis();
        // There are 150 candidates: output0 holds three class logits for each, and output1 holds
        // centre x, centre y, width and height relative to the 768 input.
        float[][][] output0 = new float[1][150][3];
        float[][][] output1 = new float[1][150][4];
        Map<Integer, Object> outputMap = new HashMap<>();
        outputMap.put(0, output0);
        outputMap.put(1, output1);
        end = System.currentTimeMillis();
        Log.i(TAG, "Model inputs preparation time taken: " + (end - start));

        start = System.currentTimeMillis();
        try {
            // Any inference failure is logged and turned into an empty Result rather than thrown.
            mInterpreter.runForMultipleInputsOutputs(inputArray, outputMap);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            return new Result(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
        }
        end = System.currentTimeMillis();
        Log.i(TAG, "Model Inference(Only) time taken: " + (end - start));

        start = System.currentTimeMillis();

        // Post-processing (NMS, Rect to Class)
        ArrayList<NMSUtil.RectDetails> rectDetails = new ArrayList<>();
        // Built once from the original bitmap and shared by every boundary correction in the loop.
        int[][][] colorImage = getImage(bitmap);

        for (int i = 0; i < 150; ++i) {
            // Picks the class with the highest sigmoid; ties keep the lower index. Example: logits
            // 0.2, 1.5 and -0.3 give 0.55, 0.82 and 0.43, so the result is class 1 with score
            // 0.82.
            double score = 0.0;
            int rectClass = 0;
            for (int j = 0; j < 3; ++j) {
                // sigmoid of the class logit
                double currentScore = 1.0 / (Math.exp(output0[0][i][j] * -1.0f) + 1.0);
                if (currentScore > score) {
                    rectClass = j;
                    score = currentScore;
                }
            }

            float cx = output1[0][i][0];
            float cy = output1[0][i][1];
            float w = output1[0][i][2];
            float h = output1[0][i][3];

            Rect rect = new Rect();

            // Left and top round up, while right and bottom round to nearest. Example: cx 0.5 and
            // w 0.25 give left ceil(0.375*768) = 288 and right round(0.625*768) = 480.
            rect.left = (int) Math.ceil((cx - w * 0.5) * 768);
            rect.top = (int) Math.ceil((cy - h * 0.5) * 768);
            rect.right = (int) Math.round((cx + w * 0.5) * 768);
            rect.bottom = (int) Math.round((cy + h * 0.5) * 768);
            // The rect is in the 768x768 space and goes through normalizeBBox and denormalizedBBox
            // with the resized and original bitmaps before any thresholding.
            Rect boxValue = denormalizedBBox(normalizeBBox(rect, resizedBitmap), bitmap);
            // Only boxes covering over a tenth of the original image get boundary correction; for
            // a 1080x2400 bitmap the threshold is 259,200 pixels. Correction runs before the score
            // filter, so it also runs for candidates that are then dropped.
            if (getArea(boxValue) > (0.1 * bitmap.getHeight() * bitmap.getWidth())) {
                long start3 = System.currentTimeMillis();
                correctBoundary(boxValue, colorImage, bitmap);
                long end3 = System.currentTimeMillis();
                Log.i(TAG, "Boundary Correction time taken: " + (end3 - start3));
            }
            // Keeps candidates scoring above 0.4 whose best class is 0 or 1, so class 2 never
            // reaches suppression from this path.
            if (score > 0.4f && rectClass < 2) {
                rectDetails.add(new NMSUtil.RectDetails(boxValue, score, rectClass));
            }
        }
        end = System.currentTimeMillis();
        Log.i(TAG, "Postprocessing time taken: " + (end - start));

        // Overlap suppression must run first because removeRectInRect expects the reduced,
        // score-sorted list.
        Result res = NMSUtil.removeRectInRect(NMSUtil.removeOverlappingBox(rectDetails));

        long endE2E = System.currentTimeMillis();
        Log.i(TAG, "E2E time taken: " + (endE2E - startE2E));

        if (mIsDebug) {
            ArrayList<List<Rect>> result = new ArrayList<>();
            result.add(res.getArrayList_images());
            result.add(res.getArrayList_texts());
            createBitmapWithOutput(bitmap, result);
        }

        return res;

    }

    @Override
    public void init(Context context) {
        try {
            long start = System.currentTimeMillis();
            // Must run before the interpreter is created; a failure here or while loading the
            // model leaves mInterpreter null.
            TensorFlowLite.init();
            Log.i(TAG, "Interpreter initialized.");
            mInterpreter = getInterpreterFromModel(context,
                    "nopp_3dl_006_rtdetr_irb_r18vd_128hd_r6_d3_fsmall_768_v15.1_3class_st2_float16.tflite");
            long end = System.currentTimeMillis();
            Log.i(TAG, "init time taken: " + (end - start));
        } catch (Exception e) {
            mInterpreter = null;
            Log.e(TAG, e.toString());
        }
    }

    public static class NMSUtil {
        private NMSUtil() {
        }

        /**
         * Computes intersection over union from a clamped intersection width and height. Example:
         * two 10x10 boxes offset by 5 px horizontally overlap by 50, their union is 150, and IoU
         * is about 0.33.
         */
        private static double calcIOU(Rect rect1, Rect rect2) {
            int intersectionLeft = Math.max(rect1.left, rect2.left);
            int intersectionTop = Math.max(rect1.top, rect2.top);
            int intersectionRight = Math.min(rect1.right, rect2.right);
            int intersectionBottom = Math.min(rect1.bottom, rect2.bottom);

            int intersectionWidth = Math.max(0, intersectionRight - intersectionLeft);
            int intersectionHeight = Math.max(0, intersectionBottom - intersectionTop);
            double intersectionArea = intersectionWidth * intersectionHeight;

            // Returning early also avoids dividing zero by zero when both rects are empty.
            if (intersectionArea == 0.0)    return intersectionArea;

            // Calculate IOU
            return intersectionArea / (calcArea(rect1) + calcArea(rect2) - intersectionArea);
        }

        /**
         * Unlike getArea, this product is not clamped at zero.
         */
        private static double calcArea(Rect rect1) {
            return rect1.width() * rect1.height();
        }

        /**
         * A negative width or height counts as zero.
         */
        public static int getArea(Rect rect) {
            int left = Math.max(0, rect.width());
            int top = Math.max(0, rect.height());
            return left * top;
        }

        /**
         * Greedy suppression: sorts the caller's list in place by descending score, moves the best
         * box to the result, and deletes every remaining box whose IoU with it is above 0.5,
         * regardless of class. The input list is empty on return.
         */
        public static ArrayList<RectDetails> removeOverlappingBox(ArrayList<RectDetails> rectWithScore) {
            rectWithScore.sort(Comparator.comparingDouble(RectDetails::getScore).reversed());

            // NMS IOU calculation
            ArrayList<RectDetails> finalRectDetails = new ArrayList<>();
            while (!rectWithScore.isEmpty()) {
                Rect boxWithHighScore = rectWithScore.get(0).getRect();
                finalRectDetails.add(rectWithScore.get(0));
                rectWithScore.remove(0);
                int pointer = 0;
                while (pointer < rectWithScore.size()) {
                    double iou = calcIOU(boxWithHighScore, rectWithScore.get(pointer).getRect());
                    if (iou > 0.5) {
                        rectWithScore.remove(pointer);
                        // pointer stays put after a removal because the next element shifts into
                        // its slot.
                        continue;
                    } else {
                        pointer++;
                    }
                }
            }

            return finalRectDetails;
        }

        public static Result removeRectInRect(ArrayList<RectDetails> rectDetails) {
            ArrayList<Rect> arrayList_maps = new ArrayList<>();
            ArrayList<Rect> arrayList_images = new ArrayList<>();
            ArrayList<Rect> arrayList_texts = new ArrayList<>();

            // A true entry keeps the box and false drops it; every box starts out kept.
            boolean[] arrayList_delete = new boolean[rectDetails.size()];

            Arrays.fill(arrayList_delete, true);

            for (int i = 0; i < rectDetails.size(); i++) {
                // A dropped box is no longer used as the outer box, but it still appears in the
                // inner loop.
                if (!arrayList_delete[i]) {
                    continue;   // Already Marked for Deletion
                }
                RectDetails rect1 = rectDetails.get(i);
                for (int j = 0; j < rectDetails.size(); j++) {
                    RectDetails rect2 = rectDetails.get(j);

                    // The 20 px margin on each side lets a box count as nested even when it sticks
                    // out slightly. j also takes the value i, but comparing a box with itself
                    // changes nothing because its score and class are equal.
                    Rect enlargedRect1 = new Rect(rect1.getRect());
                    enlargedRect1.left -= 20;
                    enlargedRect1.top -= 20;
                    enlargedRect1.right += 20;
                    enlargedRect1.bottom += 20;

                    if (enlargedRect1.contains(rect2.getRect())) {
                        {
                            // An inner box of lower class with a score under 0.5 is dropped.
                            if (rect2.getRectClass() < rect1.getRectClass() && rect2.getScore() < 0.5) {
                                arrayList_delete[j] = false;
                            }
                        }
                        // Example: an outer score of 0.8 and an inner score of 0.65 differ by
                        // 0.15, which is above 0.1, so the inner box is dropped whatever its
                        // class.
                        if (rect1.getScore() >= rect2.getScore()) {
                            if ((rect1.getScore() - rect2.getScore()) > 0.1) {
                                arrayList_delete[j] = false;
                            }
                        } else {
                            // A stronger inner box drops the outer one only when it leads by under
                            // 0.2, has a lower class, and covers more than a third of the outer
                            // area.
                            if ((rect2.getScore() - rect1.getScore()) < 0.2 && rect1.getRectClass() > rect2.getRectClass() && getArea(rect2.getRect()) > (getArea(rect1.getRect()) * 0.33)) {
                                arrayList_delete[i] = false;
                            }
                        }
                    }
                }
            }

            for (int i = 0; i < rectDetails.size(); i++) {
                if (!arrayList_delete[i]) {
                    continue;
                }

                RectDetails rect = rectDetails.get(i);
                // getRectClass returns a double, hence the comparisons with 0.0, 1.0 and 2.0;
                // classes 0 and 1 both go to images, and class 2 goes to texts.
                if (rect.getRectClass() == 0.0 || rect.getRectClass() == 1.0) {
                    arrayList_images.add(rect.getRect());
                } else if (rect.getRectClass() == 2.0) {
                    arrayList_texts.add(rect.getRect());
                }
            }

            return new Result(arrayList_maps, arrayList_images, arrayList_texts);
        }

        /**
         * One candidate box with its score and the index of its best class.
         */
        public static class RectDetails {
            Rect rect;
            double score;
            int rectClass;

            public RectDetails(Rect rect, double score, int rectClass) {
                this.rect = rect;
                this.score = score;
                this.rectClass = rectClass;
            }

            public Rect getRect() {
                return this.rect;
            }

            /**
             * The int class is widened to double.
             */
            public double getRectClass() {
                return this.rectClass;
            }

            public double getScore() {
                return this.score;
            }
        }
    }
}
