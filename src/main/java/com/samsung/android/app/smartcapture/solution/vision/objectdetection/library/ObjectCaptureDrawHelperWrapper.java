/*
 * Thin delegate around the object capture SDK's ObjectCaptureDrawHelper. Almost every method
 * forwards its arguments unchanged to the one held helper and returns its result. Instances come
 * from ObjectCaptureWrapper.getObjectCaptureDrawHelper. setCustomMenu and setLayerView add
 * configuration of their own: a fixed six-entry toolbar, and a choice of layer types from a single
 * flag.
 */
package com.samsung.android.app.smartcapture.solution.vision.objectdetection.library;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.samsung.android.app.sdk.deepsky.objectcapture.base.ObjectCaptureDrawHelper;
import com.samsung.android.app.sdk.deepsky.objectcapture.base.ObjectResult;
import com.samsung.android.app.sdk.deepsky.objectcapture.ui.LayerType;
import com.samsung.android.app.sdk.deepsky.objectcapture.ui.ToolbarMenu;

public class ObjectCaptureDrawHelperWrapper {
    /**
     * Passed as the authority argument to addSaveAsSticker and addEdit in setCustomMenu.
     */
    private static final String FILE_PROVIDER_AUTHORITY = "com.samsung.android.app.smartcapture.fileprovider";

    /**
     * Every method dereferences this field. If the constructor received null, the first call
     * throws NullPointerException.
     */
    private ObjectCaptureDrawHelper mOCDHelper;

    public ObjectCaptureDrawHelperWrapper(ObjectCaptureDrawHelper objectCaptureDrawHelper) {
        mOCDHelper = objectCaptureDrawHelper;
    }

    public void setBitmapRect(RectF rect) {
        mOCDHelper.setBitmapRect(rect);
    }

    public void init(FrameLayout frameLayout) {
        mOCDHelper.init(frameLayout);
    }

    public void clearObjectCapture() {
        mOCDHelper.clearObjectCapture();
    }

    public void dispatchDraw(Canvas canvas) {
        mOCDHelper.dispatchDraw(canvas);
    }

    /**
     * Returns the helper's result as is, so whether the event counts as consumed is decided
     * entirely by the SDK.
     */
    public boolean handleTouchEvent(MotionEvent ev) {
        return mOCDHelper.handleTouchEvent(ev);
    }

    public boolean isObjectSelected() {
        return mOCDHelper.isObjectSelected();
    }

    public void setBitmap(Bitmap bitmap) {
        mOCDHelper.setBitmap(bitmap);
    }

    /**
     * Same as the one-argument overload, but also forwards the startObjectCapture flag.
     */
    public void setBitmap(Bitmap bitmap, boolean startObjectCapture) {
        mOCDHelper.setBitmap(bitmap, startObjectCapture);
    }

    public void setObjectResult(ObjectResult objectResult) {
        mOCDHelper.setObjectResult(objectResult);
    }

    public void startObjectCaptureByResult(ObjectResult objectResult) {
        mOCDHelper.startObjectCaptureByResult(objectResult);
    }

    public void setOnStartDragListener(ObjectCaptureDrawHelper.OnStartDragListener listener) {
        mOCDHelper.setOnStartDragListener(listener);
    }

    /**
     * Turns off the SDK's default menu, then builds a toolbar with entries at positions 0 through
     * 5 and installs it. Entries are added in position order, from copy at 0 through select-all at
     * 5.
     */
    public void setCustomMenu() {
        mOCDHelper.useDefaultMenu(false);

        ToolbarMenu customToolbarMenu = mOCDHelper.createToolbarMenuBuilder()
                .addCopy(0, false)
                .addShare(1, false)
                .addSaveAsSticker(2, true, FILE_PROVIDER_AUTHORITY, null)
                .addSaveAsImage(3, false)
                .addEdit(4, true, FILE_PROVIDER_AUTHORITY)
                .addSelectAll(5, true)
                .build();
        mOCDHelper.setToolbarMenu(customToolbarMenu);
    }

    public void setLayerView(boolean particleLayerView) {
        // True requests two layers, the outer glow followed by particles. False requests the outer
        // glow layer alone.
        if (particleLayerView) {
            mOCDHelper.setLayerView(LayerType.OUT_GLOW_LAYER, LayerType.PARTICLE_LAYER);
        } else {
            mOCDHelper.setLayerView(LayerType.OUT_GLOW_LAYER);
        }
    }

    /**
     * The coordinates are passed through without any transformation.
     */
    public void startObjectCaptureByLongClick(float x, float y) {
        mOCDHelper.startObjectCaptureByLongClick(x, y);
    }

    public void startObjectCaptureByButton() {
        mOCDHelper.startObjectCaptureByButton();
    }

    public void showToolbar() {
        mOCDHelper.showToolbar();
    }

    public void dismissToolbar() {
        mOCDHelper.dismissToolbar();
    }

    public void setToolbarMaxWidth(int size) {
        mOCDHelper.setToolbarMaxWidth(size);
    }

    public void setToolbarOnMenuItemClickListener(MenuItem.OnMenuItemClickListener listener) {
        mOCDHelper.setToolbarOnMenuItemClickListener(listener);
    }
}
