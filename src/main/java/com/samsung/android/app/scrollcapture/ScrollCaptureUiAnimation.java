/*
 * Runs a show or hide animation over a group of views together, wrapping each view in its own
 * controller held in one list. Start and finish calls go to every controller, with hide played as
 * the show animation in reverse. Views can be added to or removed from the group between runs.
 */
package com.samsung.android.app.scrollcapture;

import android.view.View;

import java.util.ArrayList;

public class ScrollCaptureUiAnimation {
    public static final String TAG = ScrollCaptureUiAnimation.class.getSimpleName();

    public static final int ANIMATION_SHOW = 1001;
    public static final int ANIMATION_HIDE = 1002;

    public interface AnimationHandler {
        void onAnimationEnd(View targetView);
    }

    private ArrayList<ViewAnimationController> mAnimTable = new ArrayList<ViewAnimationController>();

    public ScrollCaptureUiAnimation(View... viewsToAnimate) {
        // Create animation controller for every animation target views.
        for (int i = 0; i < viewsToAnimate.length; i++) {
            mAnimTable.add(new ViewAnimationController(viewsToAnimate[i]));
        }
    }

    /**
     * Only ANIMATION_HIDE reverses playback; any other value, including ANIMATION_SHOW or an
     * unknown code, plays forward. The same duration and handler go to every controller.
     */
    public void startAnimation(int animType, int duration, AnimationHandler animHandler) {
        boolean isReversePlay = false;

        if (animType == ANIMATION_HIDE) {
            isReversePlay = true;
        }

        // Start animation for the every animation controllers.
        for (ViewAnimationController curAnim : mAnimTable) {
            curAnim.startAnimation(duration, isReversePlay, animHandler);
        }
    }

    public void finishAnimation() {
        for (ViewAnimationController curAnim : mAnimTable) {
            curAnim.finishAnimation();
        }
    }

    public void addViewToAnimTable(View view) {
        if (mAnimTable != null) {
            mAnimTable.add(new ViewAnimationController(view));
        }
    }

    public void removeViewFromAnimTable(View view) {
        if (mAnimTable != null) {
            for (int i = 0; i < mAnimTable.size(); i++) {
                ViewAnimationController vac = mAnimTable.get(i);

                // Views are matched by reference, not by equals.
                if (vac != null && vac.getView() == view) {
                    mAnimTable.remove(i);
                }
            }
        }
    }
}
