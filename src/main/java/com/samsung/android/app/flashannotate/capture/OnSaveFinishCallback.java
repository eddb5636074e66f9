package com.samsung.android.app.flashannotate.capture;

/**
 * Receives the saved image path; GlobalScreenshot uses it to gate finishing.
 */
interface OnSaveFinishCallback {
    /**
     * Called when the image has been saved.
     * @param imagePath Image path that is saved
     */
    void run(String imagePath);
}
