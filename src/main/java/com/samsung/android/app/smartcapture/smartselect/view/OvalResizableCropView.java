/*
 * Resizable crop view that draws its selection as an oval inscribed in mCropRect and dims
 * everything outside the oval. Each frame draws the base view, the oval outline, the dim, and then
 * the outer and inner lines, in that order. Construction sends an oval screen analytics event.
 * sendAnalytics reports an oval done event together with the package name of the top activity.
 */
package com.samsung.android.app.smartcapture.smartselect.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.smartselect.env.SmartSelectEnv;
import com.samsung.android.app.smartcapture.smartselect.magnifier.PreventMagnifierController;
import com.samsung.android.app.smartcapture.smartselect.util.SamsungAnalyticsUtil;

public class OvalResizableCropView extends ResizableCropView {

    private static final String TAG = OvalResizableCropView.class.getSimpleName();

    public OvalResizableCropView(Context context, SmartSelectEnv smartSelectEnv, CropViewSelectListener listener) {
        super(context, smartSelectEnv, listener);
        Log.d(TAG, "OvalResizableCropView()");
        SamsungAnalyticsUtil.sendEdgeSelectAreaOvalScreenLog();
    }

    private void drawOval(Canvas canvas) {
        RectF ovalRect = new RectF(mCropRect.left, mCropRect.top, mCropRect.right, mCropRect.bottom);
        canvas.drawOval(ovalRect, mLineWhitePaint);
    }

    @Override
    public void drawBackgroundDim(Canvas canvas) {
        RectF cropRect = new RectF(mCropRect.left, mCropRect.top, mCropRect.right, mCropRect.bottom);
        Path path = new Path();
        path.reset();
        path.addOval(cropRect, Path.Direction.CW);

        canvas.save();
        canvas.clipOutPath(path);
        canvas.drawColor(dimBackgroundColor);
        canvas.clipRect(new Rect(0, 0, canvas.getWidth(), canvas.getHeight()));
        canvas.restore();
    }

    @Override
    public void initCaptureSound(Context context) {
        super.initCaptureSound(context);
        mCaptureSound.load(0);
    }

    @Override
    public void initMagnifyWindow() {
        magnifierViewController = new PreventMagnifierController(getContext());
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawOval(canvas);
        drawBackgroundDim(canvas);
        drawOutLine(canvas);
        drawInnerLine(canvas);
    }

    @Override
    public void sendAnalytics() {
        SamsungAnalyticsUtil.sendEdgeSelectAreaOvalDoneEventLog();
        SamsungAnalyticsUtil
                .sendEdgeSelectAreaOvalCropAppNameEventLog(
                    DeviceUtils.getTopMostActivity(getContext()).getPackageName());
    }

}
