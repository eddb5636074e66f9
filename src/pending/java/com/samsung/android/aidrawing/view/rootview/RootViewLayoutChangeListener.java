/*
 * Layout-change listener shared by several owners: mode selects both the type that target is cast
 * to and the handler that receives the change. Modes 0 to 2 pass on every change; the remaining
 * mode handles a carousel layout manager here.
 */
package com.samsung.android.aidrawing.view.rootview;

import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.CapsuleLayoutManager;
import com.samsung.android.sdk.pen.setting.colorspoid.SpenColorSpoidLayout;

import runnables.CarouselRelayoutRunnable;

public final class RootViewLayoutChangeListener implements View.OnLayoutChangeListener {
    public final int mode;
    /**
     * Its runtime type must match the mode, since each case casts it; a mismatch throws
     * ClassCastException on the first layout change.
     */
    public final Object target;

    public RootViewLayoutChangeListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch(mode) {
            case 0:
                RootViewController.onDrawingLayoutChange((RootViewController) this.target, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                return;
            case 1:
                CapsuleLayoutManager.invokeCapsuleLayoutChange((CapsuleLayoutManager) this.target, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                return;
            case 2:
                SpenColorSpoidLayout.onParentLayoutChange((SpenColorSpoidLayout) this.target, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                return;
            default:
                // Unlike the other modes, this one acts only when an edge moved. For example, left
                // 0→0 with right 100→120 triggers it, while identical bounds do nothing. The
                // relayout is posted to the view's queue rather than run inside the layout
                // callback.
                CarouselLayoutManager carouselLayoutManager = (CarouselLayoutManager) this.target;
                if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                    view.post(new CarouselRelayoutRunnable(2, carouselLayoutManager));
                }
        }
    }
}
