/*
 * Base type for collectors that start, stop and cancel capturing clip data.
 */
package com.samsung.android.app.smartselect.collector;

abstract public class ClipDataCollector {
	public abstract void start(ClipDataCollectorParams params);

	public abstract void stop();

	public abstract void cancel();
}
