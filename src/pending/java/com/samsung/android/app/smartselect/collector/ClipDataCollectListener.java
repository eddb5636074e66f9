/*
 * Callback through which a collector returns its repository, which may be null, and the path of
 * its output file.
 */
package com.samsung.android.app.smartselect.collector;

import com.samsung.android.content.smartclip.SemSmartClipDataRepository;

public interface ClipDataCollectListener {
	public void onClipDataCollectComplete(SemSmartClipDataRepository repository, String savedFilePath);
}
