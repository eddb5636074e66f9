/*
 * Animation listener that logs the start and end of an animation and runs an optional Runnable
 * from both events.
 */
package com.samsung.android.app.smartcapture.screenshot;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;

import com.samsung.android.app.smartcapture.baseutil.log.Log;

class ScrollCaptureUiAnimationClosure implements Animation.AnimationListener {
    final ScrollCaptureUiAnimation uiAnimation;
    final Runnable onAnimationEnd;

    public ScrollCaptureUiAnimationClosure(ScrollCaptureUiAnimation uiAnimation, Runnable onAnimationEnd) {
        this.uiAnimation = uiAnimation;
        this.onAnimationEnd = onAnimationEnd;
    }

    @Override
    public void onAnimationStart(Animation arg0) {
        Log.d(ScrollCaptureUiAnimation.TAG, "AlphaAnimation start");
        // A null callback skips the post. Otherwise the callback is queued on the main looper to
        // run 283 ms after the start, whether or not the animation has ended by then.
        if(onAnimationEnd != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> onAnimationEnd.run(), 283);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        Log.d(ScrollCaptureUiAnimation.TAG, "AlphaAnimation end");
        // The callback also runs here, on the thread that delivers the end event, so it can run
        // once from each path.
        if(onAnimationEnd != null) {
            onAnimationEnd.run();
        }
    }
}
