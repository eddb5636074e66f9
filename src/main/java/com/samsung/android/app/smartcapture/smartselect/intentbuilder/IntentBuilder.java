/*
 * Gathers the state of one selection (crop rectangle, crop outline points, top application, smart
 * clip repository, web data and file paths) through setters, then turns it into an activity
 * intent. build puts these values in as extras and adds the launch flags, and subclasses override
 * it to choose the target preview activity. launchIntent hands the env to PreviewActivity, builds
 * the intent through the overridable build, and in split-window mode aims the launch at the task
 * whose window holds the centre of the crop. All setters must be called before build or
 * launchIntent, since those read the fields at call time.
 */
package com.samsung.android.app.smartcapture.smartselect.intentbuilder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Pair;

import com.samsung.android.app.smartcapture.baseutil.content.SmartClipDataExtractor;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.reflections.MultiWindowManagerReflection;
import com.samsung.android.app.smartcapture.baseutil.sep.SepWrapper;
import com.samsung.android.app.smartcapture.smartselect.env.SmartSelectEnv;
import com.samsung.android.app.smartcapture.smartselect.preview.PreviewActivity;
import com.samsung.android.content.smartclip.SemSmartClipDataRepository;

import java.util.ArrayList;
import java.util.HashMap;

public class IntentBuilder {
    private static final String TAG = IntentBuilder.class.getSimpleName();
    private Rect mCropRect;
    private String mTopApplication;
    private SmartClipDataExtractor.WebData mWebData;
    private SemSmartClipDataRepository mRepository;
    private String mPreviewImagePath;
    private String mSavedFilePath;
    private ArrayList<Point> mCropPointList;
    /**
     * Starts out true and goes into every built intent unless setIsFullScreenActivity changes it.
     */
    private boolean mIsFullScreenActivity = true;

    /**
     * Adds the shared extras to the given intent and returns that same intent. When bundle is
     * null, the two boolean flags are left out completely. When it is present, a missing key is
     * copied as false.
     */
    public Intent build(Intent intent, Bundle bundle) {
        Bundle intentBundle = new Bundle();
        intentBundle.putParcelable("cropRect", getCropRect());
        intentBundle.putParcelable("repository", getRepository());
        intentBundle.putParcelable("webData", getWebData());
        if (bundle != null) {
            intentBundle.putBoolean("isSupportAutoSelect",
                    bundle.getBoolean("isSupportAutoSelect", false));
            intentBundle.putBoolean("mIsClearCropViewWhenBackPressed",
                    bundle.getBoolean("mIsClearCropViewWhenBackPressed", false));
        }

        // NEW_TASK is required for startActivity from a context that is not an activity. The other
        // flags keep the preview out of recents, reuse one at the top of the stack and skip the
        // transition animation.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                | Intent.FLAG_ACTIVITY_NO_USER_ACTION | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtras(intentBundle);

        // Set after putExtras, so these keys overwrite any with the same name that came from the
        // bundle.
        intent.putExtra("savedFilePath", getSavedFilePath());
        intent.putExtra("cropPointList", getCropPointList());
        intent.putExtra("topApplication", getTopApplication());
        intent.putExtra("isFullScreenActivity", mIsFullScreenActivity);

        return intent;
    }

    public Rect getCropRect() {
        return mCropRect;
    }

    public void setRect(Rect rect) {
        this.mCropRect = rect;
    }

    public SemSmartClipDataRepository getRepository() {
        return mRepository;
    }

    public void setSmartClipDataRepository(SemSmartClipDataRepository repository) {
        this.mRepository = repository;
    }

    public String getTopApplication() {
        return mTopApplication;
    }

    public void setTopApplication(String topApplication) {
        this.mTopApplication = topApplication;
    }

    public SmartClipDataExtractor.WebData getWebData() {
        return mWebData;
    }

    public void setWebData(SmartClipDataExtractor.WebData webData) {
        this.mWebData = webData;
    }

    /**
     * Not written by build itself. GifIntentBuilder reads it to add the preview path extra.
     */
    public String getPreviewImagePath() {
        return mPreviewImagePath;
    }

    public void setPreviewImagePath(String previewImagePath) {
        this.mPreviewImagePath = previewImagePath;
    }

    public String getSavedFilePath() {
        return mSavedFilePath;
    }

    public void setSavedFilePath(String mSavedFilePath) {
        this.mSavedFilePath = mSavedFilePath;
    }

    public ArrayList<Point> getCropPointList() {
        return mCropPointList;
    }

    public void setCropPointList(ArrayList<Point> pointList) {
        this.mCropPointList = pointList;
    }

    /**
     * Passes the env to PreviewActivity before the start so the preview can use it, then builds
     * through the subclass override. Outside split-window mode the intent starts with no task
     * target.
     */
    public void launchIntent(Context context, SmartSelectEnv smartCaptureEnv) {
        PreviewActivity.setSmartSelectEnv(smartCaptureEnv);
        Intent intent = build(new Intent(), null);

        MultiWindowManagerReflection multiWinMgr = new MultiWindowManagerReflection();
        // In split-window mode mCropRect must be set, since its centre decides which task the
        // preview opens over.
        if (multiWinMgr.isInSplitWindow()) {
            // -10000 means no task contains the crop rect
            int taskId = -10000;
            Point pointTarget = null;
            // convert the rect to its center point to detect which task the rect is in
            int x = (mCropRect.right - mCropRect.left) / 2 + mCropRect.left;
            int y = (mCropRect.bottom - mCropRect.top) / 2 + mCropRect.top;
            HashMap<Integer, Pair<Rect, Boolean>> mapRects = multiWinMgr.getTaskIdRectLists();
            int topTaskId = -1;
            if (mapRects != null && !mapRects.isEmpty()) {
                ArrayList<Integer> keys = new ArrayList<>(mapRects.keySet());
                // Bounds are tested inclusively, and the first task that holds the centre wins.
                // HashMap order is not fixed, so with overlapping rectangles either task could
                // match.
                for (int index = 0; index < mapRects.size(); index++) {
                    Rect taskRect = mapRects.get(keys.get(index)).first;
                    boolean isTopTask = mapRects.get(keys.get(index)).second;
                    // The top task is recorded only as a fallback. It is used only when the loop
                    // ends without a match, and in that case every entry has been visited.
                    if (isTopTask) {
                        topTaskId = keys.get(index);
                    }
                    if (x >= taskRect.left && x <= taskRect.right && y >= taskRect.top
                            && y <= taskRect.bottom) {
                        taskId = keys.get(index);
                        // Stores the matched task's width and height rather than its position.
                        pointTarget = new Point(taskRect.right - taskRect.left,
                                taskRect.bottom - taskRect.top);
                        Log.d(TAG, "taskId is " + taskId);
                        break;
                    }
                }
            }

            // If no task holds the centre, the top task's size is sent, but taskId stays -10000.
            // If there is no top task either, pointTarget stays null.
            if (taskId == -10000 && topTaskId != -1) {
                Rect taskRect = mapRects.get(topTaskId).first;
                pointTarget = new Point(taskRect.right - taskRect.left, taskRect.bottom - taskRect.top);
            }
            intent.putExtra("targetWindowSize", pointTarget);
            SepWrapper.Intent.semSetLaunchOverTargetTask(intent, taskId, true);
        }

        context.startActivity(intent);
    }

    public void setIsFullScreenActivity(boolean isFullScreenActivity) {
        mIsFullScreenActivity = isFullScreenActivity;
    }
}
