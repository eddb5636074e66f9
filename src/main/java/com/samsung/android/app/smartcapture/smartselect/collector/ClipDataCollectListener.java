/*
 * Callback through which a collector hands back its results when collection ends: a smart-clip
 * repository, extracted web data, and two file paths.
 */
package com.samsung.android.app.smartcapture.smartselect.collector;

import com.samsung.android.app.smartcapture.baseutil.content.SmartClipDataExtractor;
import com.samsung.android.content.smartclip.SemSmartClipDataRepository;

public interface ClipDataCollectListener {
    void onClipDataCollectComplete(SemSmartClipDataRepository repository, SmartClipDataExtractor.WebData webData,
                                   String gifImageFilePath, String previewImageFilePath);
}
