/*
 * Bundles the inputs for one ExtractSmartClipDataAsyncTask run: context, crop rect, output path,
 * select environment and result listener. The fields are package-private and read directly by the
 * task rather than through getters.
 */
package com.samsung.android.app.smartcapture.smartselect.collector;

import android.content.Context;
import android.graphics.Rect;

import com.samsung.android.app.smartcapture.smartselect.env.SmartSelectEnv;

public class ExtractSmartClipDataAsyncTaskParams {
    Context mContext;
    Rect mCropRect;
    String mFilePathName;
    SmartSelectEnv mSmartSelectEnv;
    ClipDataCollectListener mClipDataCollectListener;

    public ExtractSmartClipDataAsyncTaskParams(Context context, Rect crop, String filePathName,
                                               SmartSelectEnv smartSelectEnv, ClipDataCollectListener listener) {
        mContext = context;
        mCropRect = crop;
        mFilePathName = filePathName;
        mSmartSelectEnv = smartSelectEnv;
        mClipDataCollectListener = listener;
    }

}
