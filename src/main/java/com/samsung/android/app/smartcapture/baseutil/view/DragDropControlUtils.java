package com.samsung.android.app.smartcapture.baseutil.view;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.samsung.android.app.smartcapture.baseutil.file.MediaUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;

import java.io.File;

/**
 * Starts a drag of a saved capture out of a view, so it can be dropped into another window: the
 * clip carries the file's content uri from the app's file provider with the given label and mime
 * type, readable by the drop target.
 */
public class DragDropControlUtils {
    private static final String TAG = "DragDropControlUtils";
    private final Context mContext;
    private final View mView;
    private final String mFilePath;

    public DragDropControlUtils(Context context, View view, String filePath) {
        mContext = context;
        mView = view;
        mFilePath = filePath;
    }

    public boolean startDrag(String label, String mimeType) {
        if (mView == null || mFilePath == null) {
            Log.e(TAG, "startDrag : no view or file");
            return false;
        }
        Uri uri = MediaUtils.getProviderUriForFile(mContext, new File(mFilePath));
        ClipData clipData = new ClipData(new ClipDescription(label, new String[]{mimeType}), new ClipData.Item(uri));
        boolean started = mView.startDragAndDrop(clipData, new View.DragShadowBuilder(mView), null,
                View.DRAG_FLAG_GLOBAL | View.DRAG_FLAG_GLOBAL_URI_READ);
        Log.d(TAG, "startDrag : " + label + " started = " + started);
        return started;
    }
}
