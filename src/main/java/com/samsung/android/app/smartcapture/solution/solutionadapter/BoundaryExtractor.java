package com.samsung.android.app.smartcapture.solution.solutionadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.samsung.android.app.smartcapture.baseutil.aliveshot.collector.ExtractResultListener;
import com.samsung.android.app.smartcapture.baseutil.aliveshot.constants.AliveShotConstants;
import com.samsung.android.app.smartcapture.baseutil.aliveshot.logHelper.AliveShotDebugLog;
import com.samsung.android.app.smartcapture.baseutil.aliveshot.utils.AliveShotImageUtils;
import com.samsung.android.app.smartcapture.baseutil.feature.Rune;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.solution.solutionadapter.scs.SerAiModel;
import com.samsung.android.app.smartcapture.solution.solutionadapter.scs.SerBasicModel;
import com.samsung.android.app.smartcapture.solution.solutionadapter.scs.SerModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Finds image and icon boxes in a screen bitmap with a SerModel and reports them, plus one hero
 * box, through the ExtractResultListener.
 */
public class BoundaryExtractor {
    private static final String TAG = "BoundaryExtractor";

    /**
     * Marker for "no hero". It is compared with equals, so any box with all four sides at -1 also
     * counts as no hero.
     */
    private final static Rect NO_HERO_RECT = new Rect(-1, -1, -1, -1);

    /**
     * The largest box must cover at least this share of the bitmap to be a hero. For example, on
     * 1080x2340 that is 0.08 * 2527200 = 202176 square pixels.
     */
    private final static double HERO_BLOCK_THRESHOLD_AREA = 0.08;

    private Context mContext;
    private Bitmap mBitmap = null;

    private Rect mHeroRect;
    private List<Rect> mHeroBoxes;
    private int mScreenWidth;
    private int mScreenHeight;

    private ExtractResultListener mExtractResultListener;

    /**
     * BoundaryExtractor construct
     * @param context     context used to load the model and capture the screen
     * @param filePath    path of the image file to decode when the screen is not captured
     * @param isScreenOff true to capture the screen instead of decoding the file
     */
    public BoundaryExtractor(Context context, String filePath, boolean isScreenOff) {
        this.mContext = context;
        // With the feature off, mBitmap stays null, so extract() reports onError.
        if (!Rune.SUPPORT_BOUNDARY_DETECTOR) {
            return;
        }

        if (isScreenOff) {
            mBitmap = AliveShotImageUtils.captureScreen(context);
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inMutable = true;
            // decodeFile gives null when the file is missing or cannot be decoded. extract()
            // handles that as an error.
            mBitmap = BitmapFactory.decodeFile(filePath, options);
        }
    }

    public static void extractInBackground(BoundaryExtractor extractor) {
        extractor.runExtraction();
    }

    /**
     * This method draws debug line for boundary box, {@link AliveShotConstants#DEBUG_RED_FILE_PATH}
     *
     * @param outputDebug    boundary boxes to draw debug line
     * @param input          input bitmap to draw the boundary box
     */
    private void drawDebugRedLine(List<Rect> outputDebug, Bitmap input) {
        AliveShotDebugLog.d(TAG, "doInBackground: DEBUG_FLAG=true");
        Bitmap b = input.copy(input.getConfig(), true);
        Canvas canvas = new Canvas(b);
        for (int i = 0; i < outputDebug.size(); i++) {
            Rect r = outputDebug.get(i);
            AliveShotImageUtils.drawRect(canvas, r, 11);
        }

        File file1 = new File(AliveShotConstants.DEBUG_RED_FILE_PATH);
        try (FileOutputStream fos = new FileOutputStream(file1)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, fos);
            AliveShotDebugLog.d(TAG, "doInBackground: File Saved, Closed");
        } catch (IOException e) {
            AliveShotDebugLog.d(TAG, "IOException " + e.getMessage());
        }
    }

    /**
     * This method draws the debug line for engine result.
     * Saved debug line path {@link AliveShotConstants#TEMP_FOLDER_PATH} + engine_result.png
     *
     * @param results        boundary boxes for engine results
     * @param input          input bitmap to draw the boundary box
     */
    private void drawEngineResults(List<Rect> results, Bitmap input) {
        AliveShotDebugLog.d(TAG, "doInBackground: DEBUG_FLAG=true");
        Bitmap b = input.copy(input.getConfig(), true);
        Canvas canvas = new Canvas(b);
        for (int i = 0; i < results.size(); i++) {
            Rect r = results.get(i);
            AliveShotImageUtils.drawRect(canvas, r, 1);
        }

        File file1 = new File(AliveShotConstants.TEMP_FOLDER_PATH + "engine_result.png");
        try (FileOutputStream fos = new FileOutputStream(file1)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, fos);
            AliveShotDebugLog.d(TAG, "doInBackground: File Saved, Closed");
        } catch (IOException e) {
            AliveShotDebugLog.d(TAG, "IOException " + e.getMessage());
        }
    }

    private void extractUsingSerModel() {
        initHeroBoxList();
        mScreenHeight = mBitmap.getHeight();
        mScreenWidth = mBitmap.getWidth();

        SerModel serModel;
        // The basic model is picked on 8MB boundary-detector builds; otherwise the AI model is
        // used.
        if (Rune.SUPPORT_BOUNDARY_DETECTOR_8MB) {
            serModel = new SerBasicModel();
        } else {
            serModel = new SerAiModel();
        }
        serModel.init(mContext);
        SerModel.Result erResult = serModel.getResult(mBitmap);
        // The model is released before the boxes are handled, so the post-processing runs without
        // it loaded.
        serModel.deInit();

        addRectsFromBoundaryResult(erResult);

        // mHeroRect is null when no box passed the area threshold. The listener must be set before
        // extract(), or this call throws.
        mExtractResultListener.onResult(mHeroBoxes, mHeroRect);
    }

    private float getDistanceFromCenterY(Rect r, int screen_height) {
        // Only the vertical distance counts. A box spanning rows 100 to 300 on a 1000-high screen
        // has its center at 200 and is 300 from the middle.
        return (float) Math.abs((((float) (r.top + r.bottom)) / 2.0f) - (((float) screen_height) / 2.0f));
    }

    private double getFirstDepthAreaRatio() {
        final double areaRatioThreshLargestBlock = HERO_BLOCK_THRESHOLD_AREA;
        return areaRatioThreshLargestBlock;
    }

    /**
     * This method returns the first main Block from boundary boxes result.
     * It picks the box with the largest area; among equal areas, the one closest to the vertical center.
     * Returns {@link #NO_HERO_RECT} if the largest box is below the area threshold.
     *
     * @param boxes              boxes after removal of invalid Rects
     * @param screen_width       Bitmap width
     * @param screen_height      Bitmap height
     * @param areaRatioThreshold area ratio threshold for first depth box
     */
    private Rect getFirstDepthHeroBlock(List<Rect> boxes, int screen_width, int screen_height, double areaRatioThreshold) {
        // find maximum area
        int largestArea = 0;
        for (Rect r : boxes) {
            // int product. Boxes are clamped to the bitmap first, so this stays within the pixel
            // count.
            int area = r.width() * r.height();
            if (area > largestArea) {
                largestArea = r.width() * r.height();
            }
        }

        double areaThresh = screen_width * areaRatioThreshold * screen_height;
        // An empty list leaves largestArea at 0, which is below any positive threshold, so no hero
        // is returned.
        if (largestArea < areaThresh) {
            Log.i(TAG, "AliveShot, largestArea block : " + largestArea + " screenWidth : " + screen_width + " screenHeight : " + screen_height + " areaRatioThreshLargestBlock : " + areaRatioThreshold);
            return NO_HERO_RECT;
        }

        // create list of rects with largest areas.
        ArrayList<Rect> rectsWithMaximumArea = new ArrayList<>();
        for (Rect r : boxes) {
            if ((r.width() * r.height()) == largestArea) {
                rectsWithMaximumArea.add(r);
            }
        }

        // When two boxes tie for area and distance, the first one in list order wins, because the
        // comparison below is strict.
        if (rectsWithMaximumArea.size() == 1) {
            return (rectsWithMaximumArea.get(0));
        }

        // find out of the rects with maximum area, the rect closest to center of screen
        float h_difference;
        h_difference = getDistanceFromCenterY(rectsWithMaximumArea.get(0), screen_height);
        int index_of_minimum_h_difference = 0;
        for (int i = 1; i < rectsWithMaximumArea.size(); i++) {
            Rect currentRect = rectsWithMaximumArea.get(i);
            float temp_h_difference = getDistanceFromCenterY(currentRect, screen_height);
            if (temp_h_difference < h_difference) {
                h_difference = temp_h_difference;
                index_of_minimum_h_difference = i;
            }
        }

        // This line sets the heroRect to be that rect.
        Rect heroRect = rectsWithMaximumArea.get(index_of_minimum_h_difference);

        return heroRect;
    }

    private void initHeroBoxList() {
        this.mHeroBoxes = new ArrayList<>();
    }

    /**
     * Create TempFolder to save the debug drawn image for hero block
     * @see AliveShotConstants#TEMP_FOLDER_PATH
     */
    private void initTempFolder() {
        File folder = new File(AliveShotConstants.TEMP_FOLDER_PATH);
        if (!folder.exists() && !folder.mkdirs()) {
            Log.e(TAG, "Failed to create temp folder");
        }
    }

    private void runExtraction() {
        extractUsingSerModel();
    }

    /**
     * This method removes invalid boxes
     */
    private void removeInvalidRects() {
        // Clamping changes the Rect objects in place, so the lists held by the model result change
        // too.
        final List<Rect> updatedRectList = setThreshold(mHeroBoxes);

        mHeroBoxes = updatedRectList;

        // The screen size must already be set from the bitmap, which extractUsingSerModel does
        // first.
        mHeroRect = getFirstDepthHeroBlock(mHeroBoxes, mScreenWidth, mScreenHeight, getFirstDepthAreaRatio());
        if (NO_HERO_RECT.equals(mHeroRect)) {
            mHeroRect = null;
        }
    }

    /**
     * This method sets threshold for the top, bottom, left and right of a rect
     *
     * @param oldRects The Rect list to set threshold
     * @return The Rect list with threshold
     */
    private List<Rect> setThreshold(List<Rect> oldRects) {

        final List<Rect> updatedRectList = new ArrayList<>();

        for (Rect rect : oldRects) {
            if (rect.bottom >= this.mScreenHeight) {
                // Clamps to the last row or column and not to the size, so a box reaching the edge
                // loses one pixel.
                rect.bottom = this.mScreenHeight - 1;
            }
            if (rect.right >= this.mScreenWidth) {
                rect.right = this.mScreenWidth - 1;
            }
            if (rect.left < 0) {
                rect.left = 0;
            }
            if (rect.top < 0) {
                rect.top = 0;
            }
            updatedRectList.add(rect);
        }

        return updatedRectList;
    }

    /**
     * Add Rect from Ai boundary model result, if the debug file {@link AliveShotConstants#DEBUG_ALIVE_SHOT} exists,
     * engine debug red line and engine result will be created
     *
     * @param boundaryResult  The boundary model result from AI model
     */
    public void addRectsFromBoundaryResult(SerModel.Result boundaryResult) {

        mHeroBoxes.addAll(boundaryResult.getArrayList_images());
        mHeroBoxes.addAll(boundaryResult.getArrayList_icons());

        final File file = new File(AliveShotConstants.DEBUG_ALIVE_SHOT);
        // The debug images are drawn before clamping, so they show the raw model boxes.
        if (file.exists() && !file.isDirectory()) {
            initTempFolder();
            drawEngineResults(mHeroBoxes, mBitmap);
            drawDebugRedLine(mHeroBoxes, mBitmap);
        }

        removeInvalidRects();
    }

    /**
     * This method is used to extract cut the region from the image.<br>
     * It provide the image results via ExtractResultListener<br>
     * The hero block is also provide in the image result
     *
     * @see ExtractResultListener
     */
    public void extract() {
        if (mBitmap == null) {
            Log.i(TAG, "extract, bitmap is null");
            mExtractResultListener.onError();
            return;
        }

        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<?> future = executor.submit(() -> extractInBackground(this));
        try {
            // This blocks the caller until extraction ends. An exception in the task is only
            // logged, and the listener gets no onError in that case.
            future.get();
        } catch (InterruptedException | ExecutionException e) {
            Log.e(TAG, "extract() : " + e);
        }
        // The executor is created per call and shut down each time, so no thread outlives the
        // call.
        executor.shutdown();
    }

    public void setExtractResultListener(ExtractResultListener listener) {
        this.mExtractResultListener = listener;
    }
}
