/*
 * Resizable rectangle crop with no extra controls. The constructor logs and sends a screen
 * analytics event. onDraw layers the background dim, outline and inner lines over super's drawing.
 * sendAnalytics reports the done event together with the package of the topmost activity.
 */
package com.samsung.android.app.smartcapture.smartselect.view;

import android.content.Context;
import android.graphics.Canvas;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.smartselect.env.SmartSelectEnv;
import com.samsung.android.app.smartcapture.smartselect.util.SamsungAnalyticsUtil;

public class RectangleResizableCropView extends ResizableCropView {

    private static final String TAG = "RectangleResizableCropView";

    public RectangleResizableCropView(Context context, SmartSelectEnv smartSelectEnv,
            CropViewSelectListener cropViewSelectListener) {
        super(context, smartSelectEnv, cropViewSelectListener);
        Log.d(TAG, "RectangleResizableCropView()");
        SamsungAnalyticsUtil.sendEdgeSelectAreaRectangleScreenLog();
    }

    @Override
    public void initCaptureSound(Context context) {
        super.initCaptureSound(context);
        // Loads sound 0 once super.initCaptureSound has run, the same way the pin variant does.
        mCaptureSound.load(0);
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackgroundDim(canvas);
        drawOutLine(canvas);
        drawInnerLine(canvas);
    }

    @Override
    public void sendAnalytics() {
        // Sends two events: the done event, then the app-name event carrying the package of the
        // topmost activity.
        SamsungAnalyticsUtil.sendEdgeSelectAreaRectangleDoneEventLog();
        SamsungAnalyticsUtil.sendEdgeSelectAreaRectangleCropAppNameEventLog(
                DeviceUtils.getTopMostActivity(getContext()).getPackageName());
    }
}
