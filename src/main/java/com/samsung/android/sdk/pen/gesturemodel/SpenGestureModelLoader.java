/*
 * Prepares the gesture model by loading native code in a fixed order. The ONNX runtime is loaded
 * first through SpenFGCOnnxLibraryLoader, then the SPenGestureModel library by its system name.
 * Success needs both loads, and either failure is logged and reported as false.
 */
package com.samsung.android.sdk.pen.gesturemodel;

import android.content.Context;
import android.util.Log;

import com.samsung.android.sdk.pen.gesturemodel.fgc.SpenFGCOnnxLibraryLoader;

/**
 * Loads the native libraries needed by the gesture model.
 */
public class SpenGestureModelLoader {
    private static final String LOG_TAG = "SpenFGCSupportChecker";
    private static final String GESTURE_MODEL_NAME = "SPenGestureModel";

    /**
     * Catches Exception and Error alike, so a missing or unlinkable library becomes false instead
     * of propagating.
     */
    private static boolean loadLibrary(){
        try {
            System.loadLibrary(GESTURE_MODEL_NAME);
            return true;
        } catch (Exception | Error e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Load library 'GestureModel.so'
     *
     * @param context the activity context or application context
     * @return True when library loading is done
     */
    static public boolean prepareGestureModel(Context context){
        // The runtime must load first; if it fails, the model library is never attempted.
        if(!SpenFGCOnnxLibraryLoader.requestLoadLibrary(context, SpenFGCOnnxLibraryLoader.LibType.ONNX)) {
            Log.i(LOG_TAG, "GestureModel.so is not loaded");
            return false;
        }

        if(loadLibrary()) {
            Log.i(LOG_TAG, "GestureModel.so is loaded");
            return true;
        } else {
            Log.i(LOG_TAG, "GestureModel.so is not loaded");
            return false;
        }
    }
}
