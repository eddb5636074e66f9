/*
 * Packs a GIF capture's saved file path, crop rectangle and foreground app name into an Intent for
 * GifPreviewActivity and starts it from the main service. Callers store values through the
 * setters, then call launchIntent, which registers the service with PreviewActivity before calling
 * build and startActivity. The build step reads only the path, rectangle and app name fields.
 */
package com.samsung.android.app.smartselect.intentbuilder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;

import com.samsung.android.app.smartselect.SmartClipMainService;
import com.samsung.android.app.smartselect.preview.GifPreviewActivity;
import com.samsung.android.app.smartselect.preview.PreviewActivity;
import com.samsung.android.content.smartclip.SemSmartClipDataRepository;

import java.util.ArrayList;

/**
 * This is a GIF Intent Builder
 */
public class GifIntentBuilder extends IntentBuilder {

    private static final String TAG = GifIntentBuilder.class.getSimpleName();

    private Context mContext;

    private String mSavedFilePath;
    private SemSmartClipDataRepository mRepository;
    private Rect mCropRect;
    private ArrayList<Point> mCropPointList;
    private String mTopApplication;

    public GifIntentBuilder(Context context) {
        super();
        // The context supplies the package for the explicit component in build.
        mContext = context;
    }

    @Override
    public void setRect(Rect rect) {
        mCropRect = rect;
    }

    @Override
    public void setSmartClipDataRepository(SemSmartClipDataRepository repository) {
        mRepository = repository;
    }

    @Override
    public void setSavedFilePath(String filePath) {
        mSavedFilePath = filePath;
    }

    @Override
    public void setCropPointList(ArrayList<Point> pointList) {
        mCropPointList = pointList;
    }

    @Override
    public void setTopApplication(String topApplication) {
        mTopApplication = topApplication;
    }

    @Override
    public Intent build() {
        Log.d(TAG, "build");

        Bundle bundle = new Bundle();
        Intent previewIntent = new Intent(mContext, GifPreviewActivity.class);
        // NEW_TASK is needed because the activity is started from a Service context, not an
        // Activity; SINGLE_TOP with CLEAR_TOP reuses a preview instance already at the top instead
        // of stacking another.
        previewIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS |
                Intent.FLAG_ACTIVITY_NO_ANIMATION);
        previewIntent.putExtra("savedFilePath", mSavedFilePath);
        // The rectangle travels in a separate Bundle that putExtras merges into the extras; a null
        // mCropRect is stored as a null entry rather than left out.
        bundle.putParcelable("cropRect", mCropRect);
        previewIntent.putExtras(bundle);
        previewIntent.putExtra("topApplication", mTopApplication);
        return previewIntent;
    }

    @Override
    public void launchIntent(SmartClipMainService baseService) {
        Log.d(TAG, "launchIntent");

        // Set SmartClipMainService for preview activity
        PreviewActivity.setBaseService(baseService);
        // Build runs after the base service is registered, and each call makes a fresh Intent from
        // the current field values.
        Intent previewIntent = build();
        baseService.startActivity(previewIntent);

    }
}
