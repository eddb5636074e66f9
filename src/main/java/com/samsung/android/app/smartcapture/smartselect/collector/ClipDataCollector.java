/*
 * Abstract base for collectors: start runs collection with the given parameters, and either cancel
 * or stop ends it.
 */
package com.samsung.android.app.smartcapture.smartselect.collector;

public abstract class ClipDataCollector {
    public abstract void start(ClipDataCollectorParams params);

    public abstract void cancel();

    public abstract void stop();
}
