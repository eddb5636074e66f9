/*
 * Runs image-edit and sketch-guided editing requests on one background HandlerThread, and holds
 * the image helpers those requests can use. Each request method logs its inputs and cancels
 * whatever is still queued. It then wraps the request in a runnable that is handed this manager,
 * records that runnable in mRequestRunnables, and posts it to the worker. The package-visible
 * final methods hold the image work: mirror padding, anchor masks, mid-gray-to-white mask
 * conversion, object removal through a lazily created ObjectRemovalManager, human-face checks on
 * inputs and results, result-buffer compaction and final timing logs. checkThread must run before
 * runInBackground, because a post is dropped while no handler exists; release tears the worker
 * down on the worker itself.
 */
package com.samsung.android.lvmmanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;

import aimodel.ModelUtils;
import com.samsung.android.lvmmanager.ai.AIDelegate;
import com.samsung.android.lvmmanager.ai.connector.ConnectorSource;
import com.samsung.android.lvmmanager.ai.runnable.RequestRunnable;
import com.samsung.android.lvmmanager.ai.type.EditImageRequestContent;
import com.samsung.android.lvmmanager.ai.type.ImageToPromptRequestContent;
import com.samsung.android.lvmmanager.ai.type.SketchGuidedEditingRequestContent;
import com.samsung.android.lvmmanager.utils.LogFilter;
import com.samsung.android.lvmmanager.utils.LvmUtils;
import com.samsung.android.lvmmanager.utils.StringUtil;
import com.samsung.android.lvmmanager.utils.Utils;
import com.samsung.android.lvmmanager.utils.filters.HumanFaceFilter;
import com.samsung.android.lvmmanager.utils.filters.PostHumanFaceFilter;
import com.samsung.android.lvmmanager.utils.filters.PreHumanFaceFilter;
import com.samsung.android.lvmmanager.utils.logger.LogItemTemplate;
import com.samsung.android.lvmmanager.utils.logger.LogPostProcDuration;
import com.samsung.android.lvmmanager.utils.logger.LogServerLog;
import com.samsung.android.lvmmanager.utils.logger.LogSubmissionTime;
import com.samsung.android.lvmmanager.utils.logger.LogTotalDuration;
import com.samsung.android.lvmmanager.utils.logger.Logger;
import com.samsung.objectremovallib.ObjectRemovalManager;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;

public class LvmManager {
    private static final String TAG = "LvmManager";
    private static final String LIB_VERSION = "1.0.45";
    public static final int OBJECT_REMOVAL_MASK_EXPAND_RADIUS = 3;
    /**
     * Created lazily by ganFill or loadGanModel. The teardown task posted by release releases it
     * and sets it back to null.
     */
    private ObjectRemovalManager mObjectRemovalManager;
    /**
     * The handler and its thread are created together, replaced together in runInBackground, and
     * nulled together by release; a post is attempted only when both are non-null.
     */
    private Handler mBgHandler;
    private HandlerThread mBgHandlerThread;
    /**
     * Holds the result of the last Handler.post; checkThread resets it to false whenever it starts
     * a new worker.
     */
    private boolean mIsHandlerPost;
    private static final String THREAD_NAME = "LvmManagerThread";

    /**
     * Logs only the size of the base and mask bitmaps; printBitmapConfig turns a null or recycled
     * bitmap into a warning instead of failing.
     */
    private void printImgConfig(EditImageRequestContent content) {
        LogFilter.i(TAG, "@printImgConfig.Edit");
        printBitmapConfig(content.baseImage, "printImgConfig.baseImage");
        printBitmapConfig(content.maskImage, "printImgConfig.maskImage");

    }

    /**
     * The sketch overload also logs every sketch bitmap in the nested image-to-prompt content. It
     * returns early if that list is null, and skips the sketches entirely when there is no
     * image-to-prompt content.
     */
    private void printImgConfig(SketchGuidedEditingRequestContent content) {
        LogFilter.i(TAG, "@printImgConfig.Sketch");
        printBitmapConfig(content.baseImage, "printImgConfig.baseImage");
        printBitmapConfig(content.maskImage, "printImgConfig.maskImage");
        ImageToPromptRequestContent imageToPromptRequestContent = content.getImageToPromptRequestContent();
        if (imageToPromptRequestContent != null) {
            ArrayList<Bitmap> sketchImages = imageToPromptRequestContent.inputImages;
            if (sketchImages == null) {
                LogFilter.w(TAG, "@printImgConfig.Sketch, sketch bitmap list is null");
                return;
            }
            for (int i = 0; i < sketchImages.size(); i++) {
                Bitmap bitmap = sketchImages.get(i);
                printBitmapConfig(bitmap, "printImgConfig.sketchImage" + i);
            }
        }
    }

    /**
     * Reads width and height only after the null and recycled checks, so a bad bitmap yields a
     * warning; a 1024 x 768 bitmap logs "1024 * 768 = 786432".
     */
    private void printBitmapConfig(Bitmap bitmap, String name) {
        if (bitmap == null) {
            LogFilter.w(TAG, "@" + name + ", bitmap is null");
            return;
        }

        if (bitmap.isRecycled()) {
            LogFilter.w(TAG, "@" + name + ", bitmap is recycled");
            return;
        }

        Locale locale = Locale.US;
        String msg = "@" + name + ", w * h = tot,  "
                + bitmap.getWidth() + " * "
                + bitmap.getHeight() + " = "
                + bitmap.getWidth() * bitmap.getHeight();

        LogFilter.i(TAG, msg);
    }

    /**
     * With UPDATE_FLAGS_AND_STOPPABLE, isHumanFaceFilteredPostProcessing returns true at the first
     * flagged image. With UPDATE_FLAGS_AND_NONE_STOP it checks every image and returns false, so
     * the per-image flags are the only result.
     */
    public enum POST_HUMAN_FACE_FILTER_MODE {
        UPDATE_FLAGS_AND_NONE_STOP,
        UPDATE_FLAGS_AND_STOPPABLE,
    }

    /**
     * Requests are added on the caller's thread and iterated and cleared by cancelAll, hence a
     * concurrent queue. In this class entries leave only through cancelAll's clear.
     */
    ConcurrentLinkedQueue<RequestRunnable> mRequestRunnables = new ConcurrentLinkedQueue<>();

    /**
     * Upper bound of the random start position of the anchor grid: getrandom(15) yields 0 to 15
     * pixels.
     */
    private final int boundary = 15;

    private final int margin = 60;

    private final int INTEGER_MAX = Integer.MAX_VALUE;
    private final int INTEGER_MIN = Integer.MIN_VALUE;

    /**
     * Only logs; no worker thread exists until a request or release calls checkThread.
     */
    public LvmManager() {
        LogFilter.i(TAG, "@ctor, lvm manager v" + LIB_VERSION);
    }

    /**
     * Cancels queued requests first, so the teardown below is the next task the worker runs after
     * anything already executing. checkThread guarantees a worker exists to receive the teardown,
     * even if no request ever started one.
     */
    public void release() {
        cancelAll();

        checkThread();
        runInBackground(() -> {
            if (mObjectRemovalManager != null) {
                LogFilter.i(TAG, "release mObjectRemovalModel");
                mObjectRemovalManager.releaseLib();
                mObjectRemovalManager = null;
            }
            if (mBgHandlerThread != null) {
                LogFilter.i(TAG, "releaseLib End mBgHandlerThread id = " + mBgHandlerThread.getId());
                // mBgHandlerThread is cleared as well, so a later checkThread starts a fresh worker.
                mBgHandlerThread.quit();
                mBgHandler = null;
                mBgHandlerThread = null;
            }
        });
    }

    /**
     * Starts a worker only when the thread field is null. A thread that has died while its field
     * is still set is left for runInBackground to replace.
     */
    private void checkThread() {
        if (mBgHandlerThread == null) {
            mBgHandlerThread = new HandlerThread(THREAD_NAME);
            mBgHandlerThread.start();
            mBgHandler = new Handler(mBgHandlerThread.getLooper());
            mIsHandlerPost = false;
            LogFilter.i(TAG, "LvmManager - init Start mBgHandlerThread id = " + mBgHandlerThread.getThreadId());
        } else {
            LogFilter.i(TAG, "LvmManager - BgThread is already initialized. id = " + mBgHandlerThread.getThreadId());
        }
    }

    /**
     * Synchronized so that two posts cannot both replace the thread at once. If the worker has
     * died, a fresh HandlerThread and Handler are made before posting; an idle worker, its looper
     * waiting for messages, is kept.
     */
    private synchronized void runInBackground(final Runnable r) {
        if (mBgHandler != null && mBgHandlerThread != null) {
            if (!mBgHandlerThread.isAlive()) {
                mBgHandlerThread = new HandlerThread(THREAD_NAME);
                mBgHandlerThread.start();
                mBgHandler = new Handler(mBgHandlerThread.getLooper());
                LogFilter.i(TAG, "make new handler thread " + mBgHandlerThread.getThreadId());
            }
            // post returns false when the looper is quitting; in that case the runnable never
            // runs, yet it stays in mRequestRunnables until the next cancelAll.
            mIsHandlerPost = mBgHandler.post(r);
            if (mIsHandlerPost) {
                LogFilter.i(TAG, "mBgHandler.post success");
            } else {
                LogFilter.i(TAG, "mBgHandler.post fail");
            }
        } else {
            // With no handler the task is dropped after a log line, which is why every caller runs
            // checkThread first.
            LogFilter.i(TAG, "mBgHandler == null , mBgHandlerThread == null");
        }
    }

    /********************* Edit image API ************************/
    public void requestEditImage(
            Context context,
            EditImageRequestContent content,
            ConnectorSource src,
            AIDelegate.Callback cb) {
        LogFilter.i(TAG, "@requestEditImage, " + LIB_VERSION);

        // The submission time in milliseconds doubles as the Logger key and as the request id
        // handed to the runnable, so two requests in the same millisecond share one log entry.
        final long id = System.currentTimeMillis();

        Logger.getInstance().put(id, new LogSubmissionTime().setParams(id));

        printFilterConfigs(content);
        printImgConfig(content);
        // Runs before the new runnable is queued, so it removes and cancels only older requests
        // and leaves just the newest one pending.
        cancelAll();
        LvmManagerEditImageRunnable runnable = new LvmManagerEditImageRunnable(this, src, content, id, context, cb, src, id);
        LogFilter.i(TAG, "@requestEditImage, runnable added " + runnable);

        // Added before posting so that a cancelAll arriving while the post is in flight can still
        // find and cancel it.
        mRequestRunnables.add(runnable);
        checkThread();
        runInBackground(runnable);
    }

    /**
     * Hands the mutable base and mask to Utils.safeRecycle together with the origin's bitmaps,
     * then logs whether each origin bitmap ended up recycled. The origin's base and mask must be
     * non-null, because isRecycled is called on them directly.
     */
    static void recycleMutualContent(EditImageRequestContent mutableContent, EditImageRequestContent originContent) {
        LogFilter.i(TAG, "@onResponse: try to recycle mutableContent.baseImage");
        Utils.safeRecycle(mutableContent.baseImage, originContent.baseImage);
        LogFilter.i(TAG, "@onResponse: is originContent.baseImage recycled? " + originContent.baseImage.isRecycled());

        LogFilter.i(TAG, "@onResponse: try to recycle mutableContent.maskImage");
        Utils.safeRecycle(mutableContent.maskImage, originContent.maskImage);
        LogFilter.i(TAG, "@onResponse: is originContent.maskImage recycled? " + originContent.maskImage.isRecycled());
    }

    /**
     * All three values are subtracted from the same current time. For example, with t=1000,
     * st=1200, rt=1500 and now 1800, it logs 300, 600 and 800.
     */
    final void printElapsedTime(long rt, long st, long t) {
        LogFilter.i(TAG, "End postProcessing");
        LogFilter.i(TAG, "edit image response time : " + (System.currentTimeMillis() - rt));
        LogFilter.i(TAG, "edit image runnable time : " + (System.currentTimeMillis() - st));
        LogFilter.i(TAG, "edit image total time : " + (System.currentTimeMillis() - t));
    }

    /**
     * Gated on baseImageRect, although the fill itself uses innerRect. The old base is held in
     * temp so that it can be handed to safeRecycle, alongside the origin base, once the padded
     * bitmap has replaced it.
     */
    final void runMirrorPadding(EditImageRequestContent mutableContent, EditImageRequestContent originContent) {
        if (mutableContent.baseImageRect != null) {
            LogFilter.i(TAG, "@runMirrorPadding, use filter. mirror");
            long st = System.currentTimeMillis();
            Bitmap temp = mutableContent.baseImage;
            mutableContent.baseImage = LvmUtils.mirrorFill(mutableContent.baseImage, mutableContent.innerRect);

            LogFilter.i(TAG, "@runMirrorPadding: try to recycle temp");
            Utils.safeRecycle(temp, originContent.baseImage);
            LogFilter.i(TAG, "@runMirrorPadding: is originContent.baseImage recycled? " + originContent.baseImage.isRecycled());

            LogFilter.i(TAG, "End doOutPainting");
            long mt = System.currentTimeMillis();
            LogFilter.i(TAG, "mirror filter time : " + (mt - st));
        } else {
            LogFilter.e(TAG, "@mirror, rect is null");
        }
    }

    /**
     * Reads the mask into pixels, clears pixels whose red is zero, and builds an anchor mask from
     * them. When makeAnchorMask returns null, which happens when innerRect is null, the input mask
     * stays in place.
     */
    final void runAnchorMask(EditImageRequestContent originContent, EditImageRequestContent mutableContent) {
        LogFilter.i(TAG, "use filter. anchor mask");
        long st = System.currentTimeMillis();
        long st1 = System.currentTimeMillis();
        int h = mutableContent.maskImage.getHeight();
        int w = mutableContent.maskImage.getWidth();
        int[] maskPixels = Utils.convertBitmapToIntArray(mutableContent.maskImage);
        LogFilter.i(TAG, "@run: create mask ms " + (System.currentTimeMillis() - st1));

        st1 = System.currentTimeMillis();
        for (int i = 0; i < w * h; i++) {
            // The shift sign-extends, but the mask keeps only red. 0xFF00FF00 >> 16 & 0xff gives
            // 0, so that pixel becomes 0, transparent black; 0xFF800000 gives 0x80 and is kept.
            int r = (maskPixels[i] >> 16) & 0xff;
            if (r == 0) {
                maskPixels[i] = 0;
            }
        }
        LogFilter.i(TAG, "@run: convert mask ms " + (System.currentTimeMillis() - st1));
        st1 = System.currentTimeMillis();
        Bitmap anchorMaskBitmap = makeAnchorMask(maskPixels, w, h, mutableContent.innerRect);
        LogFilter.i(TAG, "@run: make anchor mask ms " + (System.currentTimeMillis() - st1));
        if (anchorMaskBitmap == null) {
            LogFilter.e(TAG, "error. anchor mask bitmap is null. using input mask bitmap");
        } else {
            LogFilter.i(TAG, "@run: try to recycle mutableContent.maskImage (replace with anchored mask)");
            Utils.safeRecycle(mutableContent.maskImage, originContent.maskImage);
            LogFilter.i(TAG, "@run: is originContent.maskImage recycled? " + originContent.maskImage.isRecycled());
            mutableContent.maskImage = anchorMaskBitmap;
        }

        long at;
        at = System.currentTimeMillis();
        LogFilter.i(TAG, "anchor mask filter time : " + (at - st));
    }

    /**
     * Returns the object-removed bitmap, or the very base object passed in when the model fails to
     * load, removal yields null, or anything throws. The mask's pixel count must be at least w*h
     * of the base; otherwise the thresholding loop throws, the catch logs it, and base is
     * returned.
     */
    public Bitmap ganFill(Context context, Bitmap base, Bitmap mask, Rect innerRect) {
        Bitmap baseImage = base;
        Bitmap maskImage = mask;
        try {
            if (mObjectRemovalManager == null){
                LogFilter.i(TAG, "create object removal manager");
                mObjectRemovalManager = new ObjectRemovalManager(context);
            }
            long st = System.currentTimeMillis();
            // loadModel is called on every invocation, not only when the manager is first created.
            boolean isLoad = mObjectRemovalManager.loadModel();
            if(isLoad){
                LogFilter.i(TAG, "object removal is loaded");
                Rect inner = innerRect;
                if (inner == null) {
                    // With no innerRect, the clipping rect covers the whole base image, so the
                    // mask is not trimmed.
                    inner = new Rect(0, 0, baseImage.getWidth(), baseImage.getHeight());
                }
                // A mutable copy is clipped so the caller's mask bitmap itself is never changed by
                // setZeroOutsideRect.
                Bitmap maskCpy = maskImage.copy(maskImage.getConfig(), true);
                Bitmap maskRec = Utils.setZeroOutsideRect(maskCpy, inner);
                LogFilter.i(TAG, "@run: try to recycle maskCpy");
                Utils.safeRecycle(maskCpy, maskImage);
                LogFilter.i(TAG, "@run: is originContent.maskImage recycled? " + maskImage.isRecycled());

                long st1 = System.currentTimeMillis();

                int h = baseImage.getHeight();
                int w = baseImage.getWidth();
                int[] basePixels = Utils.convertBitmapToIntArray(baseImage);
                int[] maskPixels = null;
                // If setZeroOutsideRect returned maskCpy itself and it was recycled above, this
                // check falls back to the unclipped original mask.
                if (maskRec == null || maskRec.isRecycled()) {
                    maskPixels = Utils.convertBitmapToIntArray(maskImage);
                } else {
                    maskPixels = Utils.convertBitmapToIntArray(maskRec);
                    LogFilter.i(TAG, "@run: try to recycle innerMask");
                    Utils.safeRecycle(maskRec, maskImage);
                    LogFilter.i(TAG, "@run: is originContent.maskImage recycled? " + maskImage.isRecycled());
                }

                LogFilter.i(TAG, "@run: create mask ms " + (System.currentTimeMillis() - st1));

                // Removal runs over the whole image; innerRect only bounded which mask pixels
                // survive.
                Rect mRect = new Rect(0, 0, w, h);

                st1 = System.currentTimeMillis();
                for (int i = 0; i < w * h; i++) {
                    int r = (maskPixels[i] >> 16) & 0xff;
                    if (r == 0) {
                        maskPixels[i] = 0;
                    }
                }
                LogFilter.i(TAG, "@run: convert mask ms " + (System.currentTimeMillis() - st1));

                st1 = System.currentTimeMillis();
                // The expanded mask, not the thresholded one, is what the removal model receives.
                int[] expandedMask = ModelUtils.expandMask(w, h, maskPixels);
                LogFilter.i(TAG, "@run: expand mask ms " + (System.currentTimeMillis() - st1));

                st1 = System.currentTimeMillis();
                Bitmap objectRemovedBitmap = mObjectRemovalManager.doObjectRemovalSync(basePixels, expandedMask, w, h, mRect);
                LogFilter.i(TAG, "@run: removal ms " + (System.currentTimeMillis() - st1));
                long mt = System.currentTimeMillis();
                LogFilter.i(TAG, "object removal load proc time : " + (mt - st));

                if(objectRemovedBitmap == null){
                    LogFilter.e(TAG, "error. obj removed bitmap is null. using input bitmap");
                } else {
                    return objectRemovedBitmap;
                }
            } else {
                LogFilter.i(TAG, "object removal is not loaded. using input base image");
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogFilter.e(TAG, "ObjectRemovalManager exception occur. return the input bitmap");
        }
        return base;
    }

    /**
     * Preloads the model ahead of ganFill. Failures are only logged and the load result is
     * ignored, so ganFill simply tries loading again.
     */
    public void loadGanModel(Context context) {
         try {
             if (mObjectRemovalManager == null){
                 LogFilter.i(TAG, "create object removal manager");
                 mObjectRemovalManager = new ObjectRemovalManager(context);
             }
             mObjectRemovalManager.loadModel();
         } catch (Exception e) {
             LogFilter.e(TAG, "model load failed. " + e.getMessage());
         }
    }

    /**
     * Math.random() lies in [0, 1), so scaling by d+1 and truncating yields 0 to d inclusive; d=10
     * gives 0 to 10.
     */
    private int getrandom(int d) {
        return (int) ((Math.random() * (d + 1)));
    }

    /**
     * Applies the same zero-red threshold as ganFill, without clipping or expansion. It needs
     * mObjectRemovalManager to exist already, and any failure is rethrown unchecked.
     */
    private void doInPaintingPreProcessing(Bitmap source, Bitmap mask) {

        int h = source.getHeight();
        int w = source.getWidth();
        int[] src = Utils.convertBitmapToIntArray(source);

        int[] maskPixelArray = Utils.convertBitmapToIntArray(mask);

        Rect mRect = new Rect(0, 0, w, h);
        for (int i = 0; i < w * h; i++) {
            int r = (maskPixelArray[i] >> 16) & 0xff;
            if (r == 0) {
                maskPixelArray[i] = 0;
            }
        }

        try {
            mObjectRemovalManager.doObjectRemovalWithLoad(src, maskPixelArray, w, h, mRect);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Turns every mask pixel whose red lies in [64, 192) white and leaves the rest: red 128
     * becomes white, while 63 and 200 are kept. The old mask goes to safeRecycle with the origin
     * mask, and a new ARGB_8888 bitmap replaces it.
     */
    final void convert128ToWhite(EditImageRequestContent f, EditImageRequestContent o) {
        int[] pixelArray = Utils.convertBitmapToIntArray(f.maskImage);

        for (int i = 0; i < f.maskImage.getWidth() * f.maskImage.getHeight(); i++) {
            int r = Color.red(pixelArray[i]);
            if (r < 192 && r >= 64) {
                pixelArray[i] = Color.WHITE;
            }
        }

        Utils.safeRecycle(f.maskImage, o.maskImage);

        Bitmap maskColorTransfer =
                Bitmap.createBitmap(pixelArray, f.maskImage.getWidth(), f.maskImage.getHeight()
                        , Bitmap.Config.ARGB_8888);

        f.maskImage = maskColorTransfer;
    }


    /********************* Sketch Guided Editing API ************************/
    public void requestSketchGuidedEditing(
            Context context,
            SketchGuidedEditingRequestContent content,
            ConnectorSource src,
            AIDelegate.Callback cb) {
        // Same flow as requestEditImage. Overload resolution picks the sketch printImgConfig,
        // while printFilterConfigs accepts this content as an EditImageRequestContent, which it
        // therefore extends.
        LogFilter.i(TAG, "@requestAIDrawing " + LIB_VERSION);

        final long id = System.currentTimeMillis();

        Logger.getInstance().put(id, new LogSubmissionTime().setParams(id));

        printFilterConfigs(content);
        printImgConfig(content);
        cancelAll();
        LvmManagerSketchGuidedEditingRunnable runnable = new LvmManagerSketchGuidedEditingRunnable(this, src, content, id, context, cb, src, id);
        LogFilter.i(TAG, "@requestAIDrawing, runnable added " + runnable);

        mRequestRunnables.add(runnable);
        checkThread();
        runInBackground(runnable);
    }

    /**
     * Returns null without a rect. It works on a clone, so the caller's pixel array is unchanged.
     * Inside rect, it sets 30x30 boxes on a grid that starts 0-15 pixels in, with steps of 90 plus
     * an offset of -5 to 5; each box is shifted a further 0-30 pixels. A final pass turns mid-gray
     * pixels white.
     */
    private Bitmap makeAnchorMask(int[] maskPixels, int w, int h, Rect rect) {
        if (rect == null) {
            return null;
        }

        int[] pixels = maskPixels.clone();

        int lineSpacing = 90;

        int lineOffsetRange = 10; // -5 ~ 5

        // getrandom(10) - 5 yields -5 to 5. For example, a start of 7 with offset 3 puts the next
        // line at 100.
        int offset = getrandom(lineOffsetRange) - lineOffsetRange / 2;

        // The row step reuses whatever offset the inner loop last drew, so rows and columns share
        // one changing offset.
        for (int ypos = getrandom(boundary); ypos < h; ypos = lineSpacing + offset + ypos) {
            for (int xpos = getrandom(boundary); xpos < w; xpos = lineSpacing + offset + xpos) {
                // Grid points are tested against rect with inclusive edges, while makeBox clips at
                // right and bottom exclusively, so a box starting on those edges is empty.
                if (ypos >= rect.top && ypos <= rect.bottom) {
                    if (xpos <= rect.right && xpos >= rect.left) {
                        // makeBox takes y before x; the random 0-30 shift moves each box inside
                        // its grid cell.
                        makeBox(pixels, w, h, ypos + getrandom(30), xpos + getrandom(30), rect);
                        offset = getrandom(lineOffsetRange) - lineOffsetRange / 2;
                    }
                }
            }
        }

        for (int i = 0; i < w * h; i++) {
            int r = Color.red(pixels[i]);
            if (r < 192 && r >= 64) {
                pixels[i] = Color.WHITE;
            }
        }

        Bitmap anchorMaskBitmap =
                Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);

        return anchorMaskBitmap;
    }

    /**
     * Zeroes pixels in a 30x30 box starting at (x, y), stopping at rect.bottom, rect.right or the
     * image edge. Mid-gray pixels (red 64 to 191) are left for the later white pass, so only the
     * other pixels become 0.
     */
    private void makeBox(int[] maskPixel, int w, int h, int y, int x, Rect rect) {
        for (int j = 0; j < 30; j++) {
            if (y + j >= rect.bottom) {
                return;
            } else if (y + j >= h) {
                return;
            }
            for (int i = 0; i < 30; i++) {
                if (x + i >= rect.right) {
                    break;
                } else if (x + i >= w) {
                    break;
                }
                int idx = (y + j) * w + (x + i);
                int r = Color.red(maskPixel[idx]);
                if (r < 192 && r >= 64) {
                } else {
                    maskPixel[idx] = 0;
                }
            }
        }
    }

    /**
     * Returns true only when the base and mask sizes match and the filter reports an anomaly. A
     * size mismatch counts as not filtered. Both bitmaps must be non-null, since their sizes are
     * read directly.
     */
    final boolean isHumanFaceFiltered(Bitmap src, Bitmap mask, HumanFaceFilter humanFaceFilter) {
        LogFilter.i(TAG, "@isHumanFaceFiltered, use filter. human face filter. pre : " + (humanFaceFilter instanceof PreHumanFaceFilter));
        long startTime = System.currentTimeMillis();

        if (src.getWidth() == mask.getWidth() && src.getHeight() == mask.getHeight()) {
            boolean isNormal = humanFaceFilter.isNormal(src, mask);

            long endTime = System.currentTimeMillis();
            LogFilter.i(TAG, "@isHumanFaceFiltered, human face filter time : " + (endTime - startTime));

            if (!isNormal) {
                LogFilter.i(TAG, "@isHumanFaceFiltered, an anomaly is detected");
                return true;
            }
            LogFilter.i(TAG, "@isHumanFaceFiltered, an anomaly is not detected");
        } else {
            LogFilter.i(TAG, "@isHumanFaceFiltered, mask and base size is not equaled");
        }
        return false;
    }

    /**
     * Returns false, leaving isFaceFiltered as it was, when there is no result or no images.
     * Otherwise it allocates a new flag per image and checks each decoded image against the
     * mutable mask. In STOPPABLE mode, images after the first flagged one keep the default false.
     */
    final boolean isHumanFaceFilteredPostProcessing(AIDelegate.ResponseResult responseResult, EditImageRequestContent mutableContent, POST_HUMAN_FACE_FILTER_MODE filter_mode) {
        if (responseResult == null) {
            LogFilter.e(TAG, "@isHumanFaceFilteredPostProcessing, ResponseResult is null. pass this filter");
            return false;
        }
        int len = getFaceFilterFlagsLength(responseResult);
        if (len == 0) {
            LogFilter.e(TAG, "@isHumanFaceFilteredPostProcessing, src len is zero");
            return false;
        }
        responseResult.isFaceFiltered = new boolean[len];

        for (int i = 0; i < len; i++) {
            Bitmap result = getBitmapFromResult(responseResult, i);
            responseResult.isFaceFiltered[i] = isHumanFaceFiltered(result, mutableContent.maskImage
                    , new PostHumanFaceFilter());
            // Base64 and JPEG results are decoded into temporary bitmaps that can be recycled
            // here. A BITMAP result is the response's own image and must survive.
            if (responseResult.responseImageType != AIDelegate.RESPONSE_IMAGE_TYPE.BITMAP) {
                Utils.safeRecycle(result);
            }
            if (responseResult.isFaceFiltered[i]) {
                LogFilter.w(TAG, "@isHumanFaceFilteredPostProcessing, filtered " + i);
                if (POST_HUMAN_FACE_FILTER_MODE.UPDATE_FLAGS_AND_STOPPABLE == filter_mode) {
                    LogFilter.i(TAG, "@isHumanFaceFilteredPostProcessing, return true");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Counts images of the active response type; a null array or an unsupported type gives 0,
     * which the caller treats as nothing to check.
     */
    private int getFaceFilterFlagsLength(AIDelegate.ResponseResult responseResult) {
        if (responseResult.responseImageType == AIDelegate.RESPONSE_IMAGE_TYPE.BASE64) {
            String[] srcBase64Images = responseResult.base64Images;
            if (srcBase64Images == null) {
                LogFilter.e(TAG, "@getFaceFilterFlagsLength, b64 images are null");
                return 0;
            }
            return srcBase64Images.length;
        } else if (responseResult.responseImageType == AIDelegate.RESPONSE_IMAGE_TYPE.BYTE_ARRAY_JPEG_ENCODED) {
            byte[][] srcBytesImages = responseResult.bytesImages;
            if (srcBytesImages == null) {
                LogFilter.e(TAG, "@getFaceFilterFlagsLength, bytes images are null");
                return 0;
            }
            return srcBytesImages.length;
        } else if (responseResult.responseImageType == AIDelegate.RESPONSE_IMAGE_TYPE.BITMAP) {
            Bitmap[] srcBitmapImages = responseResult.bitmapImages;
            if (srcBitmapImages == null) {
                LogFilter.e(TAG, "@getFaceFilterFlagsLength, bitmap images are null");
                return 0;
            }
            return srcBitmapImages.length;

        } else {
            LogFilter.e(TAG, "@getFaceFilterFlagsLength, not supported response type " + responseResult.responseImageType);
            return 0;
        }
    }

    /**
     * Decodes the image at index for base64 or JPEG responses, or returns the stored bitmap; index
     * must be within the array. A null or empty entry yields null.
     */
    private Bitmap getBitmapFromResult(AIDelegate.ResponseResult responseResult, int index) {
        if (responseResult.responseImageType == AIDelegate.RESPONSE_IMAGE_TYPE.BASE64) {
            String[] srcBase64Images = responseResult.base64Images;
            if (srcBase64Images == null) {
                LogFilter.e(TAG, "@getBitmapFromResult, b64 images are null");
                return null;
            }
            String base64ImageStr = srcBase64Images[index];
            if (StringUtil.isNullOrEmpty(base64ImageStr)) {
                LogFilter.e(TAG, "@getBitmapFromResult, b64 image is null");
                return null;
            }
            return Utils.decodeBase64(base64ImageStr);
        } else if (responseResult.responseImageType == AIDelegate.RESPONSE_IMAGE_TYPE.BYTE_ARRAY_JPEG_ENCODED) {
            byte[][] srcBytesImages = responseResult.bytesImages;
            if (srcBytesImages == null) {
                LogFilter.e(TAG, "@getBitmapFromResult, bytes images are null");
                return null;
            }
            byte[] bytesImage = srcBytesImages[index];
            if (bytesImage == null) {
                LogFilter.e(TAG, "@getBitmapFromResult, bytes image is null");
                return null;
            }
            return BitmapFactory.decodeByteArray(bytesImage, 0, bytesImage.length);
        } else if (responseResult.responseImageType == AIDelegate.RESPONSE_IMAGE_TYPE.BITMAP) {
            Bitmap[] bitmapImages = responseResult.bitmapImages;
            if (bitmapImages == null) {
                LogFilter.e(TAG, "@getBitmapFromResult, bitmap images are null");
                return null;
            }
            Bitmap bitmapImage = bitmapImages[index];
            if (bitmapImage == null) {
                LogFilter.e(TAG, "@getBitmapFromResult, bitmap image is null");
                return null;
            }
            return bitmapImage;

        } else {
            LogFilter.e(TAG, "@getBitmapFromResult, not supported response type " + responseResult.responseImageType);
            return null;
        }
    }

    /**
     * Rebuilds the active buffer with only the unflagged images, in their order. For example,
     * flags [false, true, false] with unfilteredCount 2 give [img0, img2]. isFaceFiltered must be
     * at least as long as the source array. If unfilteredCount exceeds the survivors, trailing
     * slots stay null.
     */
    final void updateResultBufferToUnfilteredOnly(AIDelegate.ResponseResult responseResult, int unfilteredCount) {
        if (responseResult.responseImageType == AIDelegate.RESPONSE_IMAGE_TYPE.BASE64) {
            String[] srcBase64Images = responseResult.base64Images;
            if (srcBase64Images == null) {
                return;
            }
            int i, j;
            responseResult.base64Images = new String[unfilteredCount];
            for (i = 0, j = 0; i < srcBase64Images.length; i++) {
                if (responseResult.isFaceFiltered[i]) {
                    LogFilter.i(TAG, "@onResponse, skip, face filtered at " + i);
                    continue;
                }
                // Stops once the new array is full, so any survivors beyond unfilteredCount are
                // dropped.
                if (j >= responseResult.base64Images.length) {
                    return;
                }
                responseResult.base64Images[j++] = srcBase64Images[i];
            }
        } else if (responseResult.responseImageType == AIDelegate.RESPONSE_IMAGE_TYPE.BYTE_ARRAY_JPEG_ENCODED) {
            byte[][] srcBytesImages = responseResult.bytesImages;
            if (srcBytesImages == null) {
                return;
            }
            int i, j;
            responseResult.bytesImages = new byte[unfilteredCount][];
            for (i = 0, j = 0; i < srcBytesImages.length; i++) {
                if (responseResult.isFaceFiltered[i]) {
                    LogFilter.i(TAG, "result is face filtered " + i);
                    continue;
                }
                if (j >= responseResult.bytesImages.length) {
                    return;
                }
                responseResult.bytesImages[j++] = srcBytesImages[i];
            }
        } else if (responseResult.responseImageType == AIDelegate.RESPONSE_IMAGE_TYPE.BITMAP) {
            Bitmap[] srcBitmapImages = responseResult.bitmapImages;
            if (srcBitmapImages == null) {
                return;
            }
            int i, j;
            responseResult.bitmapImages = new Bitmap[unfilteredCount];
            for (i = 0, j = 0; i < srcBitmapImages.length; i++) {
                if (responseResult.isFaceFiltered[i]) {
                    LogFilter.i(TAG, "result is face filtered " + i);
                    // Only the bitmap branch recycles dropped images; base64 strings and byte
                    // arrays are simply left out.
                    Utils.safeRecycle(srcBitmapImages[i]);
                    continue;
                }
                if (j >= responseResult.bitmapImages.length) {
                    return;
                }
                responseResult.bitmapImages[j++] = srcBitmapImages[i];
            }
        }
    }

    /**
     * A non-static inner class, so each instance is tied to an LvmManager; it pairs a mask bitmap
     * with its rect.
     */
    public class BitmapAndRect {
        Bitmap bitmap;
        Rect rect;
    }

    /**
     * Finds the bounding box of opaque pure-white pixels, scanning column by column with getPixel.
     * It draws the mask onto a new bitmap and fills that box white. With no white pixel the box
     * stays inverted: left=w, top=h, right=0, bottom=0.
     */
    private BitmapAndRect makeSquareMask(EditImageRequestContent mutableContent, EditImageRequestContent originContent){
        Utils.convertBitmapToIntArray(mutableContent.maskImage);
        int w = mutableContent.maskImage.getWidth();
        int h = mutableContent.maskImage.getHeight();

        int left = w;
        int top = h;
        int right = 0;
        int bottom = 0;

        // bounding box of the fully white mask pixels
        for (int i = 0 ; i < w ; i++){
            for(int j = 0 ; j < h ; j++){
                int chk = mutableContent.maskImage.getPixel(i,j);
                if(chk == 0xFFFFFFFF){
                    if(i < left) left = i;
                    if(i > right) right = i;
                    if(j < top) top = j;
                    if(j > bottom) bottom = j;
                }
            }
        }

        final Bitmap maskRectBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(maskRectBitmap);
        canvas.drawBitmap(mutableContent.maskImage, 0, 0, null);

        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);

        // With offset 0, the filled rect and the returned rect equal the bounding box exactly.
        int offset = 0;
        canvas.drawRect(left - offset, top - offset, right + offset, bottom + offset, paint);

        BitmapAndRect res = new BitmapAndRect();
        res.bitmap = maskRectBitmap;
        res.rect = new Rect(left - offset, top - offset, right + offset, bottom + offset);
        return res;
    }

    /**
     * Removes every queued runnable from the handler's pending posts, then calls cancel on each,
     * which covers one that is already running. When there is no live worker nothing is cleared,
     * and the queue keeps its entries.
     */
    public void cancelAll() {
        if (mBgHandler != null
                && mBgHandlerThread.isAlive()) {
            for (RequestRunnable rr : mRequestRunnables) {
                LogFilter.i(TAG, "@cancel " + rr);
                mBgHandler.removeCallbacks(rr);
                rr.cancel();
            }
            mRequestRunnables.clear();
        } else {
            LogFilter.i(TAG, "@cancelAll cancel reject");
        }
    }

    /**
     * pt marks the start of post-processing and st the request start. Each duration is measured to
     * one shared current time. The server log item is removed and put back after
     * setVisibility(true), then the whole log for id is printed. A failure while printing is only
     * logged.
     */
    public void printLastLog(long pt, long id, long st) {
        LogItemTemplate itemTemplate = null;
        long curTime = System.currentTimeMillis();
        itemTemplate = new LogPostProcDuration().setParams(curTime, curTime - pt);
        Logger.getInstance().put(id, itemTemplate);
        itemTemplate = new LogTotalDuration().setParams(curTime - st);
        Logger.getInstance().put(id, itemTemplate);

        Logger.Log log = Logger.getInstance().getLog(id);
        LogServerLog sl = null;
        if (log != null) {
            sl = (LogServerLog) log.getLogItem("LogServerLog");
            if (sl != null) {
                log.remove(sl);
                sl.setVisibility(true);
                log.put(sl);
            }
        }
        try {
            Logger.getInstance().print(id, true);
        } catch (Exception e) {
            LogFilter.e(TAG, e.getMessage());
        }
    }

    /**
     * Logs the five filter switches of a request; sketch requests pass through here as
     * EditImageRequestContent.
     */
    private void printFilterConfigs(EditImageRequestContent request) {
        LogFilter.i(TAG, "@checkFilterConfigs, hum pre " + request.useHumanFilterPreProcessing);
        LogFilter.i(TAG, "@checkFilterConfigs, hum post " + request.useHumanFilterPostProcessing);
        LogFilter.i("LvmManager", "@checkFilterConfigs, obj " + request.useObjectRemoval);
        LogFilter.i(TAG, "@checkFilterConfigs, mirr " + request.useMirrorPadding);
        LogFilter.i(TAG, "@checkFilterConfigs, anchor " + request.useAnchorMask);
    }

}
