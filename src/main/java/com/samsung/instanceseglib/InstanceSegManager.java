/*
 * Loads an instance segmentation model picked by the version in shared model info data, then runs
 * segmentation requests on a background looper thread. The constructor first makes sure the info
 * data is parsed, from a provider or a system copy, and decides between the two by version. It
 * then builds one of four model classes, chosen by the major version prefix. segment() starts a
 * HandlerThread on demand and posts one task per bitmap. release() quits that thread, and a later
 * segment() starts a fresh one.
 */
package com.samsung.instanceseglib;

import aimodel.ModelType;
import aimodel.ModelUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.samsung.android.app.smartcapture.screenshot.ActionRunnable;

import vision.instanceseg.TfliteFcosLineSeg;
import vision.instanceseg.TfliteFcosSegMasks;
import vision.instanceseg.TfliteInstanceSeg;
import vision.instanceseg.TfliteInstanceSegFcos;
import vision.instanceseg.TfliteInstanceSegNonFcos;

import java.io.IOException;
import java.util.HashMap;

public final class InstanceSegManager {
    /**
     * Null when modelType.version starts with none of 3., 4., 5. or 6., or when building the model
     * class throws UnsatisfiedLinkError. The constructor still returns in that case and only logs
     * an error.
     */
    public final TfliteInstanceSeg segModel;
    /**
     * Created together with handlerThread in segment(). release() nulls only this field, and that
     * is enough for the next segment() to build a new handler and thread pair.
     */
    public Handler handler;
    public HandlerThread handlerThread;
    public final InstanceSegManagerCallback resultListener;

    public InstanceSegManager(Context context, InstanceSegManagerCallback callback) {
        // Both arguments are required. sneakyThrow lets the constructor throw a plain checked
        // Exception without declaring it.
        if (context == null) {
            Log.e("SPE_InstanceSegManager", "InstanceSegManager: context is null");
            throw sneakyThrow(new Exception("context is null"));
        }
        if (callback == null) {
            Log.e("SPE_InstanceSegManager", "InstanceSegManager: instanceSegManagerCallback is null");
            throw sneakyThrow(new Exception("instanceSegManagerCallback is null"));
        }
        ModelType modelType = ModelType.INSTANCE_SEG_MODEL;
        // Runs only while info data is not reported as loaded. It tries both sources, needs at
        // least one of them to succeed, and sets useSystem from a major.minor comparison.
        if (!ModelUtils.isInfoDataLoaded(context)) {
            Log.i("SPE_AMCommonUtils", "INSTANCE_SEG_MODEL lib ver. = 1.24.0806 , base ver. = 1.22.0907");
            boolean fromProvider;
            try {
                fromProvider = ModelUtils.parseInfoFromProvider(context);
            } catch (IOException e) {
                e.printStackTrace();
                fromProvider = false;
            }
            Log.i("SPE_AMCommonUtils", "checkInfoVersion: FromProvider = " + fromProvider);
            boolean fromSystem = ModelUtils.parseInfoFromSystem();
            Log.i("SPE_AMCommonUtils", "checkInfoVersion: FromSystem = " + fromSystem);
            if (!fromProvider && !fromSystem) {
                Log.e("SPE_AMCommonUtils", "checkInfoVersion: INSTANCE_SEG_MODEL Can't parse InfoData!");
                throw sneakyThrow(new Exception("INSTANCE_SEG_MODEL Can't parse InfoData!"));
            }
            Log.i("SPE_AMCommonUtils", "INSTANCE_SEG_MODEL system = " + modelType.systemVersion
                    + ", provider = " + modelType.providerVersion);
            // Only the first two dot-separated parts count. System 2.3 with provider 2.5 gives 2
            // == 2 and 5 >= 3, so the provider is used. System 3.1 with provider 2.9 picks the
            // system. 2.3.7 against 2.3.1 compares as equal, so the provider wins. A version with
            // no dot makes index 1 throw ArrayIndexOutOfBoundsException.
            String[] systemParts = modelType.systemVersion.split("\\.");
            int systemMajor = Integer.parseInt(systemParts[0]);
            int systemMinor = Integer.parseInt(systemParts[1]);
            String[] providerParts = modelType.providerVersion.split("\\.");
            int providerMajor = Integer.parseInt(providerParts[0]);
            int providerMinor = Integer.parseInt(providerParts[1]);
            // The system model is used only when the provider model is older.
            if (providerMajor > systemMajor || providerMajor == systemMajor && providerMinor >= systemMinor) {
                modelType.useSystem = false;
            } else {
                modelType.useSystem = true;
            }
            Log.i("SPE_AMCommonUtils", "INSTANCE_SEG_MODEL useSystem = " + modelType.useSystem);
        }
        // Same condition checked again. If data still is not reported as loaded, it is parsed from
        // the source useSystem picks: either the system copy alone, or the provider with the
        // system copy as fallback. The fallback also applies when the provider read throws
        // IOException.
        if (!ModelUtils.isInfoDataLoaded(context)) {
            boolean parsed;
            if (modelType.useSystem) {
                parsed = ModelUtils.parseInfoFromSystem();
            } else {
                try {
                    parsed = ModelUtils.parseInfoFromProvider(context) || ModelUtils.parseInfoFromSystem();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e("SPE_AMCommonUtils",
                            "parseInfoData: content://com.samsung.aimodelprovider.objectremovalmodels.AIProvider is not installed");
                    parsed = ModelUtils.parseInfoFromSystem();
                }
            }
            if (!parsed) {
                Log.e("SPE_AMCommonUtils", "parseInfoData: INSTANCE_SEG_MODEL Can't parse InfoData!");
                throw sneakyThrow(new Exception("INSTANCE_SEG_MODEL Can't parse InfoData!"));
            }
        }
        Log.i("SPE_AMCommonUtils", "current lib version (INSTANCE_SEG_MODEL) = 1.24.0806, " + modelType.version);

        this.resultListener = callback;

        TfliteInstanceSeg model1;
        try {
            // The major prefix picks the class. For example, version 4.2 builds the Fcos variant.
            // The 3. and 4. variants also get a fresh empty outputMap assigned right after
            // construction.
            if (modelType.version.startsWith("3.")) {
                TfliteInstanceSegNonFcos nonFcos = new TfliteInstanceSegNonFcos(context);
                nonFcos.outputMap = new HashMap<>();
                model1 = nonFcos;
            } else if (modelType.version.startsWith("4.")) {
                TfliteInstanceSegFcos fcos = new TfliteInstanceSegFcos(context);
                fcos.outputMap = new HashMap<>();
                model1 = fcos;
            } else if (modelType.version.startsWith("5.")) {
                model1 = new TfliteFcosSegMasks(context);
            } else if (modelType.version.startsWith("6.")) {
                model1 = new TfliteFcosLineSeg(context);
            } else {
                model1 = null;
            }
        } catch (UnsatisfiedLinkError e) {
            model1 = null;
            e.printStackTrace();
        }

        this.segModel = model1;
        if (this.segModel != null) {
            Log.d("SPE_InstanceSegManager", "InstanceSegManager: Init finished");
        } else {
            Log.e("SPE_InstanceSegManager", "InstanceSegManager: mInstanceSegModel is null, something wrong in init process");
        }
    }

    /**
     * Rejects a null bitmap with an undeclared Exception. Otherwise it queues one segmentation
     * task on the background thread and returns without waiting for it.
     */
    public final void segment(Bitmap originBitmap) {
        if (originBitmap == null) {
            Log.e("SPE_InstanceSegManager", "Origin bitmap is null or error");
            throw sneakyThrow(new Exception("Origin bitmap is null or error"));
        } else {
            // Either field being null, as after release(), leads to a new thread and a handler
            // bound to its looper. getLooper() blocks until the started thread has prepared that
            // looper.
            if (this.handlerThread == null || this.handler == null) {
                this.handlerThread = new HandlerThread("InstanceSegThread");
                this.handlerThread.start();
                this.handler = new Handler(this.handlerThread.getLooper());
                Log.d("SPE_InstanceSegManager", "InstanceSegmentation - init Start mBgHandlerThread id = " + this.handlerThread.getThreadId());
            } else {
                Log.d("SPE_InstanceSegManager", "InstanceSegmentation - BgThread is already initialized. id = " + this.handlerThread.getThreadId());
            }

            // The task carries this manager and the bitmap. It runs later on the handler's thread,
            // not on the caller's.
            ActionRunnable segmentTask = new ActionRunnable(14, this, originBitmap);

            synchronized (this) {
                // Re-checked under the lock. If either field is null here, the request is dropped
                // with only a log line.
                if (this.handler == null || this.handlerThread == null) {
                    Log.d("SPE_InstanceSegManager", "mBgHandler == null , mBgHandlerThread == null");
                    return;
                }

                Log.d("SPE_InstanceSegManager", "InstanceSegManager: Thread.State = " + this.handlerThread.getState() + ", Thread ID = " + this.handlerThread.getThreadId());
                // A thread that has died is replaced by a new one; an idle worker, its looper
                // waiting for messages, is kept.
                if (!this.handlerThread.isAlive()) {
                    this.handlerThread = new HandlerThread("InstanceSegThread");
                    this.handlerThread.start();
                    this.handler = new Handler(this.handlerThread.getLooper());
                }

                // post returns false once the looper is quitting or has quit. The task is then not
                // run, and the method just logs and falls through.
                if (this.handler.post(segmentTask)) {
                    Log.d("SPE_InstanceSegManager", "mBgHandler.post success");
                    return;
                }

                Log.d("SPE_InstanceSegManager", "mBgHandler.post fail");
            }

        }
    }

    /**
     * quit() stops the looper and discards queued tasks that have not started. handlerThread keeps
     * its reference; it is the null handler that makes the next segment() create a new thread.
     */
    public final void release() {
        if (this.handlerThread != null) {
            Log.i("SPE_InstanceSegManager", "InstanceSeg - releaseLib End mBgHandlerThread id = " + this.handlerThread.getThreadId());
            this.handlerThread.quit();
            this.handler = null;
        }

    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is rethrown unchanged.
        // Callers write throw sneakyThrow(...) only to satisfy the compiler's flow analysis; the
        // call never returns normally.
        throw (T) thrown;
    }

    public interface InstanceSegManagerCallback {
        void onResult(int instanceCnt, int[] segLabels, int[] segScores);
    }
}
