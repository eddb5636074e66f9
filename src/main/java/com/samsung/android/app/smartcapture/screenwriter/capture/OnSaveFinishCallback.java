package com.samsung.android.app.smartcapture.screenwriter.capture;

/**
 * Callback interface for notifying the result of image saving operations.
 */
interface OnSaveFinishCallback {
    /**
     * Callback method called when the image save operation completes.
     *
     * @param savedImageFilePath File path of the saved image; null if saving failed
     */
    void run(String savedImageFilePath);
}
