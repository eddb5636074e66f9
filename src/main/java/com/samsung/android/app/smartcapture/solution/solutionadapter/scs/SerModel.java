/*
 * Base for models whose getResult returns three lists of pixel rectangles for a bitmap, gathered
 * in Result, with subclasses supplying init, getResult and deInit. getInterpreterFromModel
 * memory-maps a TensorFlow Lite model from the app's assets. denormalizedBBox and normalizeBBox
 * convert boxes between fractions of the bitmap size and pixels. getImage unpacks a bitmap into an
 * int[x][y][rgb] array, which correctBoundary reads to move each edge of a pixel box onto a nearby
 * strong color edge, rewriting the Rect in place. No instance state is kept.
 */
package com.samsung.android.app.smartcapture.solution.solutionadapter.scs;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

import org.tensorflow.lite.Interpreter;
import org.tensorflow.lite.InterpreterApi;

public abstract class SerModel {
    /**
     * Holds the three box lists; the constructor keeps the given lists and the getters return
     * those same objects, so changes made through any holder are shared.
     */
    public static class Result {
        private ArrayList<Rect> arrayList_icons;
        private ArrayList<Rect> arrayList_images;
        private ArrayList<Rect> arrayList_texts;

        public Result(ArrayList<Rect> arrayList_icons, ArrayList<Rect> arrayList_images, ArrayList<Rect> arrayList_texts)
        {
            this.arrayList_icons = arrayList_icons;
            this.arrayList_images = arrayList_images;
            this.arrayList_texts = arrayList_texts;
        }

        public ArrayList<Rect> getArrayList_icons() {
            return arrayList_icons;
        }

        public ArrayList<Rect> getArrayList_images() {
            return arrayList_images;
        }

        public ArrayList<Rect> getArrayList_texts() {
            return arrayList_texts;
        }
    }
    private static final String TAG = "SerModel";
    public abstract void deInit();
    public abstract void init(final Context context);
    public abstract Result getResult(final Bitmap bitmap);

    /**
     * Scales {left, top, right, bottom} fractions to pixels, flooring near edges and ceiling far
     * ones, e.g. {0.1, 0.2, 0.5, 0.75} on a 200x100 bitmap gives (20, 20, 100, 75), then the far
     * edges become the last covered pixel, 99 and 74.
     */
    public Rect denormalizedBBox(final float[] bbox, final Bitmap bitmap) {
        Rect normalizedResult = new Rect(
                (int) Math.floor(bbox[0] * bitmap.getWidth()),
                (int) Math.floor(bbox[1] * bitmap.getHeight()),
                (int) Math.ceil(bbox[2] * bitmap.getWidth()),
                (int) Math.ceil(bbox[3] * bitmap.getHeight()));
        normalizedResult.left = Math.max(0, normalizedResult.left);
        normalizedResult.top = Math.max(0, normalizedResult.top);
        normalizedResult.right = Math.min(normalizedResult.right - 1, bitmap.getWidth());
        normalizedResult.bottom = Math.min(normalizedResult.bottom - 1, bitmap.getHeight());

        return normalizedResult;
    }

    /**
     * Inverse scaling in the same {left, top, right, bottom} order, without clamping or the
     * one-pixel shift, so edges outside the bitmap give values outside 0 to 1.
     */
    public float[] normalizeBBox(final Rect bbox, final Bitmap bitmap) {
        float[] bboxres = new float[4];
        bboxres[0] = (float) bbox.left /(float) bitmap.getWidth();
        bboxres[1] = (float) bbox.top /(float) bitmap.getHeight();
        bboxres[2] = (float) bbox.right /(float) bitmap.getWidth();
        bboxres[3] = (float) bbox.bottom /(float) bitmap.getHeight();

        return bboxres;
    }


    /**
     * Counts positions where two adjacent pixel lines differ by more than 10 in any of R, G or B;
     * img is indexed [x][y] as getImage builds it.
     */
    private int computeDistance(int[][][] img, int rowLo, int rowHi, int colLo, int colHi){
        int dist = 0;
        // Bounds one apart name neighbouring columns x and x+1, compared at each y in [colLo,
        // colHi), as the left and right corrections call it.
        if (rowHi - rowLo == 1){
            for (int x = colLo; x < colHi; x++){
                if (Math.abs(img[rowLo][x][0] - img[rowHi][x][0]) > 10 || Math.abs(img[rowLo][x][1] - img[rowHi][x][1]) > 10 || Math.abs(img[rowLo][x][2] - img[rowHi][x][2]) > 10){
                    dist += 1;
                }
            }

        } else {
            // Otherwise colLo and colHi are two rows y compared at each x in [rowLo, rowHi); the
            // top and bottom corrections pass the box's left and right here.
            for (int i = rowLo; i < rowHi; i++) {
                if (Math.abs(img[i][colLo][0] - img[i][colHi][0]) > 10 || Math.abs(img[i][colLo][1] - img[i][colHi][1]) > 10 || Math.abs(img[i][colLo][2] - img[i][colHi][2]) > 10) {
                    dist += 1;
                }
            }
        }
        return dist;
    }

    /**
     * The difference divided by rgbLimit must be under 10, so with 263 any two packed sums less
     * than 2630 apart match, e.g. 0 and 2629 give about 9.996.
     */
    private boolean similarColor(int c1, int c2, int rgbLimit){
        double similarityPercentage = ((double) Math.abs(c1 - c2)/ (double) rgbLimit);
        if (similarityPercentage < 10.0){
            return true;
        }
        return false;
    }

    /**
     * Picks a dominant color along one pixel line with a Boyer-Moore style vote, then counts
     * matches; values[0..2] get the RGB of the first matching pixel and values[3] the count, all
     * zeros for an empty range.
     */
    private int[] majorityVote(int[][][] img, int rowLo, int rowHi, int colLo, int colHi){
        //Get the majority vote color value(in term of R, G, B) for a rectangle area
        int[] values = new int[4];
        int majorityColor = 0;
        int majorityInt = 0;
        int majorityMajority = 0;

        // Equal first bounds fix column x at rowLo and walk y over [colLo, colHi); otherwise the
        // branch below fixes row y at colLo and walks x over [rowLo, rowHi), which is how
        // sameColored scans a box row.
        if (rowHi - rowLo == 0){
            for (int i = colLo; i < colHi; i++){
                int current = (img[rowLo][i][0] * 263) + (img[rowLo][i][1] * 269) + (img[rowLo][i][2] * 257);
                if (majorityInt == 0){
                    majorityColor = current;
                }
                if (similarColor(majorityColor, current, 263)){
                    majorityInt += 1;
                }else{
                    majorityInt -= 1;
                }
            }

            for (int i = colLo; i < colHi; i++){
                int current = (img[rowLo][i][0] * 263) + (img[rowLo][i][1] * 269) + (img[rowLo][i][2] * 257);
                if (similarColor(majorityColor, current, 263)){
                    if (majorityMajority == 0){
                        values[0] = img[rowLo][i][0];
                        values[1] = img[rowLo][i][1];
                        values[2] = img[rowLo][i][2];
                    }
                    majorityMajority += 1;
                }
            }
        }else{
            for (int i = rowLo; i < rowHi; i++){
                int current = (img[i][colLo][0] * 263) + (img[i][colLo][1] * 269) + (img[i][colLo][2] * 257);
                if (majorityInt == 0){
                    majorityColor = current;
                }
                if (similarColor(majorityColor, current, 263)){
                    majorityInt += 1;
                }else{
                    majorityInt -= 1;
                }
            }

            for (int i = rowLo; i < rowHi; i++){
                int current = (img[i][colLo][0] * 263) + (img[i][colLo][1] * 269) + (img[i][colLo][2] * 257);
                if (similarColor(majorityColor, current, 263)){
                    if (majorityMajority == 0){
                        values[0] = img[i][colLo][0];
                        values[1] = img[i][colLo][1];
                        values[2] = img[i][colLo][2];
                    }
                    majorityMajority += 1;
                }
            }
        }
        values[3] = majorityMajority;
        return values;
    }

    /**
     * correctBottomBoundary passes one row y as both column bounds, so the vote runs across x from
     * left to right; a zero-width range returns false.
     */
    private boolean sameColored(int[][][] img, int rowLo, int rowHi, int colLo, int colHi){
        //Check whether the rectangle area is in a consistent color
        int[] values = majorityVote(img, rowLo, rowHi, colLo, colHi);

        int largeSize = Math.max(colHi - colLo, rowHi - rowLo);

        // More than 95 percent of the longer side must match, e.g. a 100-pixel row needs 96
        // matches because round(95) is 95.
        if (values[3] > Math.round(largeSize * 0.95f)){
            return true;
        }
        return false;
    }

    /**
     * Walks outward from targetCoord to leftRegionStart, then inward to leftRegionEnd; an edge
     * needs more than constantValue of the box's rows to differ between two adjacent columns, and
     * left becomes the column just inside it.
     */
    private void correctLeftBoundary(int leftRegionStart, int leftRegionEnd, int targetCoord, int[][][] img, float constantValue, Rect detectBoxes){
        int colLo = targetCoord - 1;
        for (; colLo >= leftRegionStart; colLo--){
            int valbelow = computeDistance(img, colLo, colLo + 1, detectBoxes.top, detectBoxes.bottom);
            if (valbelow > constantValue){
                detectBoxes.left = colLo + 1;
                break;
            }
        }
        if (colLo == -1){
            detectBoxes.left = colLo + 1;
        }
        // The inward walk runs even after an outward hit and overwrites left on its own hit, so an
        // inner edge wins.
        colLo = targetCoord + 1;
        for (; colLo <= leftRegionEnd; colLo++){
            int valabove = computeDistance(img, colLo - 1, colLo, detectBoxes.top, detectBoxes.bottom);
            if (valabove > constantValue){
                detectBoxes.left = colLo;
                break;
            }
        }
    }

    /**
     * Same test as the left side, but the inward walk comes first and returns on a hit, and right
     * is stored as the last column before the edge, since correctBoundary works in inclusive
     * coordinates.
     */
    private void correctRightBoundary(int rightRegionStart, int rightRegionEnd, int targetCoord, int[][][] img, float constantValue, Rect detectBoxes, int width){
        int colHi = targetCoord - 1;
        for (; colHi >= rightRegionStart; colHi--){
            int valbelow = computeDistance(img, colHi, colHi + 1, detectBoxes.top, detectBoxes.bottom);
            if (valbelow > constantValue){
                detectBoxes.right = colHi;
                return;
            }
        }

        colHi = targetCoord + 1;
        for (; colHi <= rightRegionEnd; colHi++){
            int valAbove = computeDistance(img, colHi - 1, colHi, detectBoxes.top, detectBoxes.bottom);
            if (valAbove > constantValue){
                detectBoxes.right = colHi - 1;
                break;
            }
        }

        // An edgeless outward walk leaves colHi at rightRegionEnd + 1, which equals width only
        // when the band reached the last column, and right is pinned there.
        if (colHi == width){
            detectBoxes.right = colHi - 1;
        }
    }

    /**
     * Mirrors correctLeftBoundary for rows, comparing two adjacent rows at each x from the box's
     * left to right, and again letting the inward walk override.
     */
    private void correctTopBoundary(int topRegionStart, int topRegionEnd, int targetCoord, int[][][] img, float constantValue, Rect detectBoxes){
        int rowLo = targetCoord - 1;
        for (; rowLo >= topRegionStart; rowLo--){
            int valbelow = computeDistance(img, detectBoxes.left, detectBoxes.right, rowLo, rowLo + 1);
            if (valbelow > constantValue){
                detectBoxes.top = rowLo + 1;
                break;
            }
        }
        if (rowLo == -1){
            detectBoxes.top = rowLo + 1;
        }
        rowLo = targetCoord + 1;
        for (; rowLo <= topRegionEnd; rowLo++){
            int valabove = computeDistance(img, detectBoxes.left, detectBoxes.right, rowLo - 1, rowLo);
            if (valabove > constantValue){
                detectBoxes.top = rowLo;
                break;
            }
        }
    }

    /**
     * Mirrors correctRightBoundary for rows, but a hit also needs the row just below the edge to
     * be nearly one color per sameColored.
     */
    private void correctBottomBoundary(int bottomRegionStart, int bottomRegionEnd, int targetCoord, int[][][] img, float constantValue, Rect detectBoxes, int height){
        int rowLo = targetCoord - 1;
        for (; rowLo >= bottomRegionStart; rowLo--){
            int valbelow = computeDistance(img, detectBoxes.left, detectBoxes.right, rowLo, rowLo + 1);

            if (valbelow > constantValue && sameColored(img, detectBoxes.left, detectBoxes.right,rowLo + 1, rowLo + 1)){
                detectBoxes.bottom = rowLo;
                return;
            }
        }

        rowLo = targetCoord + 1;
        for (; rowLo <= bottomRegionEnd; rowLo++){
            int valAbove = computeDistance(img, detectBoxes.left, detectBoxes.right, rowLo - 1, rowLo);
            // Below the box the difference threshold drops to 80 percent, e.g. a constant of 80
            // needs more than 64 differing columns.
            if (valAbove > 0.8f * constantValue && sameColored(img, detectBoxes.left, detectBoxes.right,rowLo, rowLo)){
                detectBoxes.bottom = rowLo - 1;
                break;
            }
        }

        if (rowLo == height){
            detectBoxes.bottom = rowLo - 1;
        }
    }

    /**
     * img must come from getImage on the same bitmap; each edge is searched within 10 percent of
     * the box's width or height on either side, and detectBoxes is rewritten with exclusive right
     * and bottom.
     */
    public void correctBoundary(Rect detectBoxes, int[][][] img, Bitmap bitmap){
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();

        Rect detectBoxesExpand = new Rect();

        detectBoxesExpand.top = Math.max(0, detectBoxes.top);
        detectBoxesExpand.left = Math.max(0, detectBoxes.left);
        detectBoxesExpand.bottom = Math.min(height-1, detectBoxes.bottom);
        detectBoxesExpand.right = Math.min(width-1, detectBoxes.right);

        int subRight = width - 1;
        int subBottom = height - 1;

        int paddingHorinontal = detectBoxesExpand.width();
        // An edge must cross more than 80 percent of the box's rows, e.g. over 40 rows for a box
        // 50 pixels high.
        int heightConstant = Math.round(detectBoxesExpand.height() * 0.8f);

        // For a box from x 100 to 300 the padding is 20, so left is searched in columns 80 to 120
        // and right in 280 to 320, cut at the last column.
        int leftRegionStart = Math.max(detectBoxesExpand.left-(int)(paddingHorinontal*0.1f),0);
        int leftRegionEnd = detectBoxesExpand.left+(int)(paddingHorinontal*0.1f);
        correctLeftBoundary(leftRegionStart, leftRegionEnd, detectBoxesExpand.left, img, heightConstant, detectBoxesExpand);
        leftRegionStart = detectBoxesExpand.right-(int)(paddingHorinontal*0.1f);
        leftRegionEnd = Math.min(detectBoxesExpand.right+(int)(paddingHorinontal*0.1f), subRight);
        correctRightBoundary(leftRegionStart, leftRegionEnd, detectBoxesExpand.right, img, heightConstant, detectBoxesExpand, width);

        int verticalConstant = Math.round(paddingHorinontal*0.8f);
        // vertical padding is taken from the height before the top boundary is corrected
        int paddingVertical = (int)(detectBoxesExpand.height()*0.1f);
        leftRegionStart = Math.max(detectBoxesExpand.top-paddingVertical,0);
        leftRegionEnd = detectBoxesExpand.top+paddingVertical;
        correctTopBoundary(leftRegionStart, leftRegionEnd, detectBoxesExpand.top, img, verticalConstant, detectBoxesExpand);
        leftRegionStart = detectBoxesExpand.bottom-paddingVertical;
        leftRegionEnd = Math.min(detectBoxesExpand.bottom+paddingVertical, subBottom);
        correctBottomBoundary(leftRegionStart, leftRegionEnd, detectBoxesExpand.bottom, img, verticalConstant, detectBoxesExpand, height);


        detectBoxes.top = detectBoxesExpand.top;
        detectBoxes.left = detectBoxesExpand.left;
        // Adding one makes right and bottom exclusive again, so width() and height() count every
        // covered pixel.
        detectBoxes.bottom = detectBoxesExpand.bottom + 1 ;
        detectBoxes.right = detectBoxesExpand.right + 1;
    }

    /**
     * Gives 0 for an empty Rect and a negative area if exactly one dimension is inverted.
     */
    public int getArea(final Rect rect) {
        return (rect.right - rect.left) * (rect.bottom - rect.top);
    }

    /**
     * Draws each list's boxes on a mutable ARGB_8888 copy, leaving the input unchanged; list 0 is
     * red, 1 blue, 2 green and later lists cyan.
     */
    public Bitmap createBitmapWithOutput(final Bitmap bitmap, final List<List<Rect>> m_output) {
        Bitmap resultBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

        // Create a new Paint object
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE); // Set the style to stroke (draw only the outline)

        // Create a new Canvas object with the resultBitmap as the target
        Canvas canvas = new Canvas(resultBitmap);

        // Iterate through the rect list and draw the rects on the resultBitmap
        for (int OutputIdx = 0; OutputIdx < m_output.size(); OutputIdx++) {
            if (OutputIdx == 0) {
                paint.setColor(Color.RED);
                // The width is set only here, but the Paint is reused, so every list is drawn 5
                // pixels wide.
                paint.setStrokeWidth(5);
            } else if (OutputIdx == 1) {
                paint.setColor(Color.BLUE);
            } else if (OutputIdx == 2) {
                paint.setColor(Color.GREEN);
            } else {
                paint.setColor(Color.CYAN);
            }

            List<Rect> rect_list = m_output.get(OutputIdx);
            for (int i = 0; i < rect_list.size(); i++) {
                Rect rect = rect_list.get(i);
                canvas.drawRect(rect, paint);
            }
        }

        return resultBitmap;
    }

    /**
     * Builds an array indexed [x][y][channel], since rows holds the width and cols the height;
     * channels are R, G and B from 0 to 255.
     */
    public int[][][] getImage(Bitmap bitmap)
    {
        int[] intValues = new int[bitmap.getWidth() * bitmap.getHeight()];

        try
        {
            // On failure the exception is only printed and intValues stays zero, giving an
            // all-black image.
            bitmap.getPixels(intValues, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        //get image data in Color
        int rows = bitmap.getWidth();
        int cols = bitmap.getHeight();
        int[][][] resultImage = new int[rows][cols][3];
        for (int row = 0; row < rows; row++)
        {
            for (int col = 0; col < cols; col++)
            {
                // getPixels stores pixel (x, y) at y * width + x, e.g. (2, 1) on a 3-pixel-wide
                // bitmap is at 5.
                int pos = col * rows + row;
                resultImage[row][col][0] = (intValues[pos] >> 16) & 0xFF;
                resultImage[row][col][1] = (intValues[pos] >> 8) & 0xFF;
                resultImage[row][col][2] = (intValues[pos]) & 0xFF;
            }
        }

        return resultImage;
    }

    /**
     * Returns null when the asset cannot be opened or mapped, so callers must check; the load time
     * is logged.
     */
    public Interpreter getInterpreterFromModel(Context context, String modelName)
    {
        Interpreter.Options options = new Interpreter.Options();
        options.setRuntime(InterpreterApi.Options.TfLiteRuntime.FROM_SYSTEM_ONLY);
        options.setUseNNAPI(false);
        options.setNumThreads(4);

        Interpreter interpreter;
        long startTime = System.currentTimeMillis();

        FileInputStream inputStream = null;
        try
        {
            // openFd needs the asset stored uncompressed; otherwise it throws and null is
            // returned.
            AssetFileDescriptor fileDescriptor = context.getAssets().openFd(modelName);
            inputStream = new FileInputStream(fileDescriptor.getFileDescriptor());
            FileChannel fileChannel = inputStream.getChannel();
            long startOffset = fileDescriptor.getStartOffset();
            long declaredLength = fileDescriptor.getDeclaredLength();
            // The asset lies inside the APK, so only its declared length from its start offset is
            // mapped.
            MappedByteBuffer mappedByteBuffer = fileChannel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength);

            interpreter = new Interpreter(mappedByteBuffer, options);
            long endTime = System.currentTimeMillis();
            long modelInitCompTime = endTime - startTime;
            Log.i(TAG, "############## SER ENGINE ##############");
            Log.d(TAG, " model Init Time = " + modelInitCompTime);

        } catch (IOException e)
        {
            Log.e(TAG, "int interpreter FAILED: " + e.getLocalizedMessage());
            interpreter = null;

        } finally
        {
            // Closing the stream leaves the interpreter's buffer usable, as a mapping outlives its
            // channel.
            if (inputStream != null)
            {
                try
                {
                    inputStream.close();
                } catch (IOException e)
                {
                    Log.e(TAG, e.toString());
                }
            }
        }

        return interpreter;
    }
}
