/*
 * Sends a pin capture to a service named by a class string, not to a preview activity. build fills
 * an explicit Intent with the crop rectangle, repository, saved path, point list and foreground
 * app. launchIntent starts that service for the user DeviceUtils reports as focused, then asks the
 * main service to stop its UI support service; this path does not register anything with
 * PreviewActivity.
 */
package com.samsung.android.app.smartselect.intentbuilder;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import android.content.SemContext;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.UserHandle;
import android.util.Log;

import com.samsung.android.app.smartselect.SmartClipMainService;
import com.samsung.android.app.util.SmartCaptureUtils;
import com.samsung.android.content.smartclip.SemSmartClipDataRepository;

import java.util.ArrayList;

/**
 * This is a Pin Intent Builder
 */
public class PinIntentBuilder extends IntentBuilder {

    private static final String TAG = PinIntentBuilder.class.getSimpleName();
    /**
     * Named as a string so setClassName can target it inside this app's own package at build time.
     */
    private static final String PIN_UI_SERVICE_CLASS_NAME = "com.samsung.android.app.smartselect.pin.PinUiService";

    private Context mContext;

    private String mSavedFilePath;
    private SemSmartClipDataRepository mRepository;
    private Rect mCropRect;
    private ArrayList<Point> mCropPointList;
    private String mTopApplication;

    public PinIntentBuilder(Context context) {
        super();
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
        // No activity flags are added because this Intent is passed to a service start, not
        // startActivity.
        Intent pinIntent = new Intent();
        pinIntent.setClassName(mContext.getPackageName(), PIN_UI_SERVICE_CLASS_NAME);
        bundle.putParcelable("cropRect", mCropRect);
        // The key is spelled "SavedFilePath" with a capital S, unlike the preview builders'
        // "savedFilePath"; the receiving service must read this exact spelling.
        pinIntent.putExtra("SavedFilePath", mSavedFilePath);
        bundle.putParcelable("repository", mRepository);
        pinIntent.putExtra("cropPointList", mCropPointList);
        // Merges the rectangle and repository bundle into the extras; its keys differ from the
        // ones already set, so nothing is overwritten.
        pinIntent.putExtras(bundle);
        pinIntent.putExtra("topApplication", mTopApplication);
        return pinIntent;
    }

    @Override
    public void launchIntent(SmartClipMainService baseService) {
        Log.d(TAG, "startService");

        Intent pinIntent = build();
        // The target user is looked up at launch time rather than stored, so it follows whichever
        // user is focused when the pin starts.
        int userId = DeviceUtils.getFocusedUserId(baseService);
        Log.d(TAG, "focusedUserId : " + userId);
        UserHandle user = DeviceUtils.createUserHandle(userId);
        // The service start is requested before stopUiSupportService runs on the main service.
        SemContext.semStartServiceAsUser(baseService, pinIntent, user);
        baseService.stopUiSupportService();
    }
}
