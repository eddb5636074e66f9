/*
 * Packages one deferred call as a Runnable: the integer kind picks which of fourteen fixed actions
 * run performs, and receiver and payload are cast to the types that action needs. Kinds 0 to 11
 * each forward to a single method on UI, scroll-capture, file or pen classes; kind 12 runs a task
 * and then advances a TransactionExecutor, and kind 13 posts a delayed keyguard task on the main
 * looper. Any other kind loads an instance segmentation model if needed, runs it on a bitmap,
 * rewrites the per-pixel output into label and instance ids, reports the result and releases the
 * model. The casts are unchecked, so kind must match the objects passed in.
 */
package com.samsung.android.app.smartcapture.screenshot;

import androidx.core.os.HandlerCompat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationSet;

import androidx.room.TransactionExecutor;

import com.samsung.android.app.smartcapture.baseutil.device.KeyguardDismissRunnable;
import com.samsung.android.app.smartcapture.screenshot.core.ScrollCaptureComposer;
import com.samsung.android.app.smartcapture.screenshot.core.ScrollCaptureManager;
import com.samsung.android.app.smartcapture.screenshot.toolbar.controller.ScreenshotToolbarContainerController;
import com.samsung.android.app.smartcapture.baseutil.file.FileUtils;
import com.samsung.android.app.smartcapture.smartselect.preview.MoveAnimationSet;
import com.samsung.android.app.smartcapture.smartselect.preview.ShapePreviewActivity;
import com.samsung.android.app.smartcapture.smartselect.preview.ShapePreviewTextExtractionActivity;
import com.samsung.android.sdk.pen.setting.SpenBrushMoveControl;
import com.samsung.android.sdk.pen.setting.drawing.SpenBrushPenTypeLayout;
import com.samsung.android.sdk.pen.setting.drawing.SpenBrushPenTypeLayoutModeNotifier;
import com.samsung.instanceseglib.InstanceSegManager;
import com.samsung.postprocesslib.postProcessUtil;


import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Random;

import org.tensorflow.lite.Interpreter;

import app.headers.TensorInfo;
import aimodel.ModelUtils;
import vision.instanceseg.TfliteInstanceSeg;

public final class ActionRunnable implements Runnable {
    /**
     * Object the chosen action is invoked on, or passed as its first argument; its required type
     * depends on kind.
     */
    public final Object receiver;
    /**
     * Second input of the chosen action, such as a log string, Intent, AnimationSet, Context or
     * the Bitmap to segment.
     */
    public final Object payload;
    /**
     * Selects the branch in run; it is final, so an instance performs the same action every time
     * it runs.
     */
    public final int kind;

    /**
     * Stores the three values as given with no checks, so a kind that does not fit the argument
     * types only fails with a ClassCastException once run executes.
     */
    public ActionRunnable(int a_kind, Object receiver_arg, Object payload_arg) {
        kind = a_kind;
        receiver = receiver_arg;
        payload = payload_arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((ScrollCaptureAbstractMainUiView)receiver).appendLogText((String)payload);
                break;
            case 1:
                ((ScrollCaptureAbstractMainUiView)receiver).runOnCreate((Intent)payload);
                break;
            case 2:
                ((View)receiver).startAnimation((AnimationSet)payload);
                break;
            case 3:
                ScrollCaptureManager.finishScroll((ScrollCaptureManager.OnScrollFinishListener)receiver, (ScrollCaptureComposer.ComposeResult)payload);
                break;
            case 4:
                ((ScrollCaptureManager)receiver).finishSameImage((ScrollCaptureManager.OnScrollFinishListener)payload);
                break;
            case 5:
                ScreenshotToolbarContainerController.accessStartImageDragFromView((ScreenshotToolbarContainerController)receiver, (View)payload);
                break;
            case 6:
                // GifPreviewActivity's background copy: receiver is the source path, payload the copy.
                FileUtils.copyFile((String)receiver, (String)payload);
                break;
            case 7:
                ((ShapePreviewActivity)receiver).runMetaTextVisibilityAnimation((MoveAnimationSet)payload);
                break;
            case 8:
                ((ShapePreviewActivity)receiver).handleExtractedText((String)payload);
                break;
            case 9:
                ((ShapePreviewTextExtractionActivity)receiver).addCapsuleFromJson((String)payload);
                break;
            case 10:
                SpenBrushMoveControl.finishMove((SpenBrushMoveControl)receiver, (View)payload);
                break;
            case 11:
                SpenBrushPenTypeLayoutModeNotifier.notifyModeChanged((SpenBrushPenTypeLayout.OnModeChangeListener)receiver, (SpenBrushPenTypeLayout)payload);
                break;

            case 12:
                TransactionExecutor lock = (TransactionExecutor) receiver;
                // getClass() only forces a NullPointerException here when no executor was
                // supplied, before the task runs.
                lock.getClass();
                Runnable runnable = (Runnable) payload;
                try {
                    runnable.run();

                } finally {
                    // Calling scheduleNext in finally moves the executor on to its next queued
                    // task even when this task throws.
                    lock.scheduleNext();
                }
                break;
            case 13:
                // Post the follow-up task on the main looper after a randomized delay
                Handler handler = HandlerCompat.createAsync(Looper.getMainLooper());
                // Math.max(1000, 1) is 1000, so the jitter is 0 to 999 ms; a jitter of 250, for
                // example, posts the task 5250 ms later.
                int delayJitter = new Random().nextInt(Math.max(1000, 1));
                handler.postDelayed(new KeyguardDismissRunnable((Context)payload, 2), delayJitter + 5000);
                break;
            default:

                // Every kind without its own case ends here, so receiver must be an
                // InstanceSegManager and payload the Bitmap to segment.
                InstanceSegManager manager = (InstanceSegManager) this.receiver;
                // getClass() only forces a NullPointerException early if no manager was supplied.
                manager.getClass();
                Log.i("SPE_InstanceSegManager", "doInstanceSegWithLoad: run");
                TfliteInstanceSeg segWrapper = manager.segModel;
                if (segWrapper != null) {
                    // A model already marked loaded skips this whole block and goes straight to
                    // inference.
                    if (!segWrapper.loaded) {
                        Log.d("SPE_InstanceSegManager", "instance seg model is not loaded");

                        long loadStart = SystemClock.uptimeMillis();
                        Interpreter.Options options = new Interpreter.Options();

                        Log.i("SPE_AMTFLiteWrapper", segWrapper.modelType.toString() + ": CPU");
                        // Four CPU threads; no delegate is added to these options.
                        options.setNumThreads(4);
                        // Try the bundled asset first, then the other model sources
                        ByteBuffer modelBuffer;
                        try {
                            Log.i("SPE_AMCommonUtils", "Try to get model from asset : " + segWrapper.modelType.modelFileName());
                            // The asset name comes from the model type; an IOException from
                            // opening or reading it lands in the catch below.
                            InputStream stream = segWrapper.context.getAssets().open(segWrapper.modelType.modelFileName());
                            modelBuffer = ModelUtils.readModelBuffer(stream);
                        } catch (IOException e) {
                            Log.e("SPE_AMCommonUtils", "Model is not in Asset!");
                            // A missing asset is not fatal: a null buffer sends control to the
                            // fallback sources below.
                            modelBuffer = null;
                        }

                        if (modelBuffer == null) {
                            // Models flagged useSystem go straight to the system copy; others try
                            // the provider mapping first and fall back to the system copy when it
                            // returns null or throws.
                            if (segWrapper.modelType.useSystem) {
                                modelBuffer = ModelUtils.loadSystemModel(segWrapper.modelType);
                            } else {
                                try {
                                    ByteBuffer packageBuffer = ModelUtils.mapModelFromProvider(segWrapper.context, segWrapper.modelType);
                                    modelBuffer = packageBuffer == null ? ModelUtils.loadSystemModel(segWrapper.modelType) : packageBuffer;
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    Log.e("SPE_AMCommonUtils", "getModelByteBuffer: " + segWrapper.modelType.providerUri + " is not installed");
                                    modelBuffer = ModelUtils.loadSystemModel(segWrapper.modelType);
                                }
                            }
                        }

                        boolean modelLoaded = false;
                        // modelLoaded becomes true only when a buffer was found and the
                        // Interpreter constructor succeeded; an exception from it leaves the model
                        // unloaded.
                        if (modelBuffer != null) {
                            try {
                                segWrapper.interpreter = new Interpreter((ByteBuffer) modelBuffer, options);
                                modelLoaded = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("SPE_AMTFLiteWrapper", segWrapper.modelType.toString() + " Interpreter is null!");
                            }
                            if (modelLoaded) {
                                long loadEnd = SystemClock.uptimeMillis();
                                ModelUtils.logTimecost("SPE_AMTFLiteWrapper", segWrapper.modelType.toString() + " load", loadStart, loadEnd);

                                // Tensor descriptions are cached once per load, sized by the
                                // interpreter's own input and output counts.
                                segWrapper.inputTensors = new TensorInfo[segWrapper.interpreter.getInputTensorCount()];
                                segWrapper.outputTensors = new TensorInfo[segWrapper.interpreter.getOutputTensorCount()];

                                for (int i = 0; i < segWrapper.inputTensors.length; ++i) {
                                    segWrapper.inputTensors[i] = new TensorInfo(segWrapper.interpreter.getInputTensor(i));
                                }

                                for (int i = 0; i < segWrapper.outputTensors.length; ++i) {
                                    segWrapper.outputTensors[i] = new TensorInfo(segWrapper.interpreter.getOutputTensor(i));
                                }
                            }
                        } else {
                            // No source yielded a buffer, so loaded stays false and inference is
                            // skipped below.
                            Log.e("SPE_AMTFLiteWrapper", segWrapper.modelType.toString() + " load failed!");
                        }

                        // prepare runs only after a successful load, before any inference uses the
                        // wrapper.
                        segWrapper.loaded = modelLoaded;
                        if (segWrapper.loaded) {
                            segWrapper.prepare();
                        }
                    }

                    Log.d("SPE_InstanceSegManager", "doInstanceSeg");
                    boolean isLoaded = segWrapper.loaded;
                    postProcessUtil postUtil = segWrapper.postProcessor;
                    int[] output;
                    if (isLoaded) {
                        long inferStart = SystemClock.uptimeMillis();
                        Bitmap bitmap = (Bitmap) this.payload;
                        output = segWrapper.runInference(bitmap);
                        long inferEnd = SystemClock.uptimeMillis();
                        ModelUtils.logTimecost("SPE_InstanceSegManager", "doInstanceSeg", inferStart, inferEnd);
                        // Instance ids continue from the post-processor's current count, so ids
                        // assigned below follow on from it.
                        int current_idx = postUtil.getInstanceNum();
                        int numOfInstances = segWrapper.getInstanceCount();
                        int[] labelIds = segWrapper.getLabelMap();
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        // With no instances the raw inference output is reported unchanged.
                        if (numOfInstances > 0) {
                            int totalPixels = width * height;
                            // copyOf makes the output exactly one entry per pixel, trimming it or
                            // padding with zeros; labelIds is read for the same number of pixels.
                            output = Arrays.copyOf(output, totalPixels);
                            // One slot per label value 1 to 4; -1 means that label has not been
                            // given an instance id yet.
                            int[] instanceIds = new int[4];
                            Arrays.fill(instanceIds, -1);

                            // Give each new label the next instance id and keep the label in the upper bits
                            for (int i = 0; i < totalPixels; ++i) {
                                // Masking reads the label as an unsigned byte; 0 is background and
                                // leaves that pixel's inference value unchanged.
                                int unsignedLabel = labelIds[i] & 255;
                                if (unsignedLabel > 0) {
                                    int index = unsignedLabel - 1;
                                    if (instanceIds[index] < 0) {
                                        ++current_idx;
                                        instanceIds[index] = current_idx;
                                    }

                                    // Example: with the count starting at 2, the first pixel
                                    // labelled 3 sets slot 2 to id 3 and stores 3 << 8 | 3 = 771;
                                    // later pixels of label 3 reuse id 3.
                                    output[i] = unsignedLabel << 8 | instanceIds[index];
                                }
                            }
                        }

                        // Total is the index already advanced by the loop, which counts each
                        // instance once.
                        int total = current_idx;
                        int[] labels = TfliteInstanceSeg.toLabelArray(postUtil.getLabels());

                        // The listener is called directly on this runnable's thread with the id
                        // count, the per-pixel values and the labels.
                        manager.resultListener.onResult(total, output, labels);
                    } else {
                        Log.e("SPE_InstanceSegManager", "instance segmentation model is not loaded");
                    }

                    Log.i("SPE_InstanceSegManager", "release instance segmentation");
                    // Release happens after every run, whether inference ran or not, so the next
                    // segmentation reloads the model from its source.
                    segWrapper.loaded = false;
                    if (segWrapper.interpreter != null) {
                        Interpreter tmp = segWrapper.interpreter;
                        tmp.close();
                        segWrapper.interpreter = null;
                        Log.i("SPE_AMTFLiteWrapper", segWrapper.modelType.toString() + " released!");
                    } else {
                        Log.e("SPE_AMTFLiteWrapper", segWrapper.modelType.toString() + " Interpreter is null, Cannot release");
                    }

                    if (postUtil != null) {
                        postUtil.release();
                    }
                } else {
                    Log.e("SPE_InstanceSegManager", "instance segmentation model didn't exist");
                }
                break;
        }
    }

    /**
     * Fixes kind 6: run passes the first string as copyFile's first argument and the second string
     * as its second.
     */
    public ActionRunnable(String packageName, String className) {
        kind = 6;
        receiver = packageName;
        payload = className;
    }


}
