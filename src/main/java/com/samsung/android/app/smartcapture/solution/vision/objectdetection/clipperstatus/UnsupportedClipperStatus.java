/*
 * Status -1 state, built by the factory for any code outside 0 to 6. It reports isSupported false,
 * where the base reports true, and uses base defaults otherwise.
 */
package com.samsung.android.app.smartcapture.solution.vision.objectdetection.clipperstatus;

public class UnsupportedClipperStatus extends BaseClipperStatus {
    private static final String TAG = "UnsupportedClipperStatus";

    @Override
    public boolean isClipperRunning() {
        return false;
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public int getStatus() {
        return ClipperStatusFactory.CLIPPER_STATUS_UNSUPPORTED;
    }

    @Override
    public String getTag() {
        return TAG;
    }
}
