/*
 * Selectable crop view that draws the oval being dragged out between the drag start and the
 * current position. It plugs in an oval aspect ratio text controller, an oval hover pointer and a
 * PreventMagnifierController. Each frame draws the oval twice, a black dashed copy offset by the
 * dash thickness under the white dashed guide, and then moves the magnifier to the current drag
 * point.
 */
package com.samsung.android.app.smartcapture.smartselect.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.View;

import com.samsung.android.app.smartcapture.smartselect.R;
import com.samsung.android.app.smartcapture.smartselect.env.SmartSelectEnv;
import com.samsung.android.app.smartcapture.smartselect.magnifier.PreventMagnifierController;
import com.samsung.android.app.smartcapture.smartselect.view.aspectratio.SelectableOvalAspectRatioTextController;

public class OvalSelectableCropView extends SelectableCropView {

    public OvalSelectableCropView(Context context, SmartSelectEnv smartSelectEnv, CropViewSelectListener listener) {
        super(context, smartSelectEnv, listener);
    }

    /**
     * The bounds are sorted so that dragging up or to the left, where end lies above or left of
     * start, still gives a valid oval.
     */
    public void drawOval(Canvas canvas, Point start, Point end, Paint paint) {
        RectF ovalRect = new RectF(start.x, start.y, end.x, end.y);
        ovalRect.sort();
        canvas.drawOval(ovalRect, paint);
    }

    @Override
    public void initMagnifyWindow() {
        magnifierViewController = new PreventMagnifierController(getContext());
    }

    @Override
    public void initRatioTextController(){
        mAspectRatioTextController = new SelectableOvalAspectRatioTextController(getContext());
        mAspectRatioTextController.initAspectRatioTextView(this);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Nothing is drawn, not even the base view, until a drag has both a start and a current
        // position.
        if (mDragStartPos == null || mCurDragPos == null) {
            return;
        }
        super.onDraw(canvas);
        Point pos1 = new Point(mDragStartPos);
        Point pos2 = new Point(mCurDragPos);
        // Both corners move by the same amount, so the black copy keeps the guide's size and sits
        // down and to the right of it. Example: a thickness of 3 moves (10,10)-(50,40) to
        // (13,13)-(53,43).
        pos1.offset(mDashedLineThickness, mDashedLineThickness);
        pos2.offset(mDashedLineThickness, mDashedLineThickness);
        // for contrast
        drawOval(canvas, pos1, pos2, mBlackDashedLine);
        // guide line
        drawOval(canvas, mDragStartPos, mCurDragPos, mWhiteDashedLine);
        // Runs on every frame, so the magnifier follows the current drag point as it moves.
        magnifierViewController.updateMagnifierPosition(mCurDragPos.x, mCurDragPos.y);
    }

    @Override
    public void setCustomHoverIcon(View view, int iconType, int xHotSpot, int yHotSpot) {
        // The icon type passed in is ignored and replaced by the oval pointer drawable; the
        // hotspots pass through unchanged.
        super.setCustomHoverIcon(view, R.drawable.airview_pointer_oval, xHotSpot, yHotSpot);
    }
}
