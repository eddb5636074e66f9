/*
 * One update-listener class shared by several animations. The mode chosen at construction selects
 * which static width, alpha or position handler receives the view and the running animator on
 * every frame.
 */
package com.samsung.android.aidrawing.view.anim;

import android.animation.ValueAnimator;
import android.view.View;

import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.ui.CapsuleAnimator$startShowingAnimation$1;
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.adaptor.ToolbarCapsuleAdaptor;
import com.samsung.android.app.smartcapture.aiassist.vi.AiSelectAnimator;
import com.samsung.android.app.smartcapture.screenshot.toolbar.ToolbarAnimator$showCapsule$1;

public final class SpinnerWidthUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final View view;

    public SpinnerWidthUpdateListener(int mode, View view) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Modes 0 to 6 map to specific handlers; any other value, including 7 or a negative mode,
        // goes to the toolbar width handler. For example, mode 3 sends each frame to
        // ToolbarCapsuleAdaptor.onWidthAnimationUpdate.
        switch(mode) {
            case 0:
                StyleSpinnerAnimator.onSpinnerWidthUpdate(this.view, valueAnimator);
                return;
            case 1:
                CapsuleAnimator$startShowingAnimation$1.updateCapsuleWidth(this.view, valueAnimator);
                return;
            case 2:
                ToolbarCapsuleAdaptor.onAlphaAnimationUpdate(this.view, valueAnimator);
                return;
            case 3:
                ToolbarCapsuleAdaptor.onWidthAnimationUpdate(this.view, valueAnimator);
                return;
            case 4:
                AiSelectAnimator.updateFirstViewAnimation(this.view, valueAnimator);
                return;
            case 5:
                AiSelectAnimator.updateSecondViewAnimation(this.view, valueAnimator);
                return;
            case 6:
                ToolbarAnimator$showCapsule$1.updateY(this.view, valueAnimator);
                return;
            default:
                ToolbarAnimator$showCapsule$1.updateWidth(this.view, valueAnimator);
                return;
        }
    }
}
