/*
 * A Runnable that calls one of two static FileNameMaker methods on its stored FileNameMaker,
 * chosen by mode when it runs.
 */
package com.samsung.android.app.smartcapture.screenrecorder.recorder;

public final class FileNameMakerTask implements Runnable {
    public final int mode;

    public final FileNameMaker fileNameMaker;

    public FileNameMakerTask(FileNameMaker maker, int mode) {
        this.mode = mode;
        this.fileNameMaker = maker;
    }

    @Override
    public final void run() {
        switch (mode){
            case 0:
                FileNameMaker.scheduleTopAppNameCheck(this.fileNameMaker);
                break;
            // Mode 1, and any value other than 0, runs the check directly.
            case 1:
            default:
                FileNameMaker.runTopAppNameCheck(this.fileNameMaker);
                break;
        }
    }
}
