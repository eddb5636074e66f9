package com.samsung.android.app.smartcapture.screenrecorder.profile;

/**
 * Callback for camera open and close changes.
 */
public interface CameraStateListener {
    /**
     * Notify the state of the camera
     *
     * @param isOpen whether the camera is open or closed
     */
    void onCameraOpen(boolean isOpen);
}
