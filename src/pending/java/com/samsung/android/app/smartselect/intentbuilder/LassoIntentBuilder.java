/*
 * Turns a lasso capture into an Intent for LassoPreviewActivity and launches it from the main
 * service. The setters only store references; build copies them, plus two flags from the
 * constructor bundle, into intent extras. launchIntent registers the service with PreviewActivity
 * before building and starting the activity, so the order of setter calls does not matter as long
 * as all come first.
 */
package com.samsung.android.app.smartselect.intentbuilder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;

import com.samsung.android.app.smartselect.SmartClipMainService;
import com.samsung.android.app.smartselect.preview.LassoPreviewActivity;
import com.samsung.android.app.smartselect.preview.PreviewActivity;
import com.samsung.android.content.smartclip.SemSmartClipDataRepository;

import java.util.ArrayList;

/**
 * This is a Lasso Intent Builder
 */
public class LassoIntentBuilder extends IntentBuilder {

    private static final String TAG = LassoIntentBuilder.class.getSimpleName();

    private Context mContext;
    /**
     * Optional options from the caller; only its two boolean flags are read, and it may be null.
     */
    private Bundle mBundle;

    private String mSavedFilePath;
    private SemSmartClipDataRepository mRepository;
    private Rect mCropRect;
    private ArrayList<Point> mCropPointList;
    private String mTopApplication;

    public LassoIntentBuilder(Context context, Bundle bundle) {
    	super();
        mContext = context;
        mBundle = bundle;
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
        Intent previewIntent = new Intent(mContext, LassoPreviewActivity.class);
        // NEW_TASK lets a Service context start the activity; SINGLE_TOP plus CLEAR_TOP brings an
        // existing preview to the top rather than creating a second one.
        previewIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS |
                Intent.FLAG_ACTIVITY_NO_ANIMATION);
        bundle.putParcelable("cropRect", mCropRect);
        bundle.putParcelable("repository", mRepository);
        // With a null bundle both flags are left out of the extras; otherwise a missing key reads
        // as false, so a bundle holding only isSupportAutoSelect=true yields true and false.
        if (mBundle != null) {
            bundle.putBoolean("isSupportAutoSelect", mBundle.getBoolean("isSupportAutoSelect", false));
            bundle.putBoolean("mIsClearCropViewWhenBackPressed", mBundle.getBoolean("mIsClearCropViewWhenBackPressed", false));
        }
        previewIntent.putExtra("savedFilePath", mSavedFilePath);
        previewIntent.putExtra("cropPointList", mCropPointList);
        // putExtras merges the local bundle into the extras already holding the path and point
        // list; the keys are all distinct, so nothing is overwritten.
        previewIntent.putExtras(bundle);
        previewIntent.putExtra("topApplication", mTopApplication);
        return previewIntent;
    }

    @Override
    public void launchIntent(SmartClipMainService baseService) {
        Log.d(TAG, "launchIntent");

        // Set SmartClipMainService for preview activity
        PreviewActivity.setBaseService(baseService);
        // Building happens here, not at construction, so the Intent reflects whatever the setters
        // stored up to this call.
        Intent previewIntent = build();
        baseService.startActivity(previewIntent);

    }
}
