/*
 * Maps integer status codes to freshly built state objects. Codes 0 through 6 each get their own
 * class, and any other value falls to UnsupportedClipperStatus.
 */
package com.samsung.android.app.smartcapture.solution.vision.objectdetection.clipperstatus;

public class ClipperStatusFactory {
    public static final int CLIPPER_STATUS_IDLE = 0;
    public static final int CLIPPER_STATUS_PREPARE = 1;
    public static final int CLIPPER_STATUS_CANCELLED = 2;
    public static final int CLIPPER_STATUS_CLIPPER_RUNNING = 3;
    public static final int CLIPPER_STATUS_CLIPPER_NOT_FOUND = 4;
    public static final int CLIPPER_STATUS_CLIPPER_SELECTED = 5;
    public static final int CLIPPER_STATUS_CLIPPER_DONE = 6;
    /**
     * No case handles -1. It reaches the default branch, so createStatus(-1) and createStatus(7)
     * both yield UnsupportedClipperStatus.
     */
    public static final int CLIPPER_STATUS_UNSUPPORTED = -1;

    public ClipperStatusFactory() {
    }

    /**
     * Builds a new instance on every call with no caching. For codes 0 to 6, the returned object's
     * getStatus() gives back the same code, so needToUpdateStatus on it returns false for that
     * code.
     */
    public BaseClipperStatus createStatus(int status) {
        switch (status) {
            case CLIPPER_STATUS_IDLE:
                return new IdleClipperStatus();
            case CLIPPER_STATUS_PREPARE:
                return new PrepareClipperStatus();
            case CLIPPER_STATUS_CANCELLED:
                return new CancelledClipperStatus();
            case CLIPPER_STATUS_CLIPPER_RUNNING:
                return new RunningClipperStatus();
            case CLIPPER_STATUS_CLIPPER_NOT_FOUND:
                return new NotFoundClipperStatus();
            case CLIPPER_STATUS_CLIPPER_SELECTED:
                return new SelectedClipperStatus();
            case CLIPPER_STATUS_CLIPPER_DONE:
                return new DoneClipperStatus();
            default:
                return new UnsupportedClipperStatus();
        }
    }
}
