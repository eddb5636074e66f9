package com.samsung.android.app.smartcapture.screenrecorder.profile;

import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.Looper;

import com.samsung.android.app.smartcapture.baseutil.log.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Watches the cameras' availability: a camera opened by any app is unavailable. Listeners hear
 * each change, and isCameraPreviewOn tells whether some camera is in use now.
 */
public class CameraAvailabilityMonitor {
    private static final String TAG = "CameraAvailabilityMonitor";
    private static CameraAvailabilityMonitor sInstance;

    private final CameraManager mCameraManager;
    private final Set<String> mUnavailableCameras = new HashSet<>();
    private final List<CameraAvailableListener> mListeners = new ArrayList<>();
    private boolean mRegistered;

    public interface CameraAvailableListener {
        void onCameraAvailable(boolean available);
    }

    private final CameraManager.AvailabilityCallback mAvailabilityCallback = new CameraManager.AvailabilityCallback() {
        @Override
        public void onCameraAvailable(String cameraId) {
            mUnavailableCameras.remove(cameraId);
            notifyListeners(true);
        }

        @Override
        public void onCameraUnavailable(String cameraId) {
            mUnavailableCameras.add(cameraId);
            notifyListeners(false);
        }
    };

    private CameraAvailabilityMonitor(Context context) {
        mCameraManager = (CameraManager) context.getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
    }

    public static synchronized CameraAvailabilityMonitor getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CameraAvailabilityMonitor(context);
        }
        return sInstance;
    }

    public void registerCameraAvailabilityMonitor() {
        if (mRegistered || mCameraManager == null) {
            return;
        }
        mCameraManager.registerAvailabilityCallback(mAvailabilityCallback, new Handler(Looper.getMainLooper()));
        mRegistered = true;
        Log.i(TAG, "registerCameraAvailabilityMonitor");
    }

    public void unregisterCameraAvailabilityMonitor() {
        if (!mRegistered) {
            return;
        }
        mCameraManager.unregisterAvailabilityCallback(mAvailabilityCallback);
        mUnavailableCameras.clear();
        mRegistered = false;
        Log.i(TAG, "unregisterCameraAvailabilityMonitor");
    }

    public void registerListener(CameraAvailableListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unregisterListener(CameraAvailableListener listener) {
        mListeners.remove(listener);
    }

    public boolean isCameraPreviewOn() {
        return !mUnavailableCameras.isEmpty();
    }

    private void notifyListeners(boolean available) {
        for (CameraAvailableListener listener : new ArrayList<>(mListeners)) {
            listener.onCameraAvailable(available);
        }
    }
}
