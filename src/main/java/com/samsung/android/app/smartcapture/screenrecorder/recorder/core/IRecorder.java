/*
 * Declares a recorder's controls: set the output Uri, the listener and the video size, then start,
 * pause, resume and stop. The nested listener reports preparation, muxer start, timer start and
 * stop, and a finish reason.
 */
package com.samsung.android.app.smartcapture.screenrecorder.recorder.core;

import android.net.Uri;

public interface IRecorder {
    interface OnRecorderStateChangedListener {
        void onPrepared();

        void onMuxerStarted();

        void onTimerStarted();

        void onTimerStopped();

        void onFinished(int reason);
    }

    void setUri(Uri filePath);

    void setRecordingStateChangedListener(OnRecorderStateChangedListener listener);

    void setVideoSize(int width, int height);

    void start();

    void pause();

    void resume();

    void stop();
}
