/*
 * Hosts the object-capture overlay: it holds a loading icon and a result layout found by id, and
 * passes drawing, long clicks and setup on to a bound ObjectCaptureHandler. Callers bind the
 * handler, then call initOcrIntoView to record the context and find the child views, then
 * initObjectCaptureHandler to hand those views to the handler. showIndicator places an animated
 * vector drawable at a point and loops it, and hideIndicator fades it out and ends the loop.
 */
package com.samsung.android.app.smartcapture.toolbar.view.objectdetection;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.samsung.android.app.smartcapture.toolbar.R;

public class ObjectCaptureFrameLayout extends FrameLayout {
    private static final String TAG = "ObjectCaptureView";

    private static final String OBJECT_CAPTURE_AUTH =
            "com.samsung.android.app.objectCapture.fileprovider";
    /**
     * Set by initOcrIntoView and passed on to the handler; it is separate from mContext, which the
     * constructors set and the failure toast uses.
     */
    private Context mActivity;
    private Context mContext;
    private ImageView mLoadingIcon;
    /**
     * dispatchDraw, performLongClick and initObjectCaptureHandler use this without a null check,
     * so bindObjectCaptureHandler must run before the first draw.
     */
    public ObjectCaptureHandler mObjectCaptureHandler;
    FrameLayout mResultLayout;

    private void setContext(Context context) {
        mContext = context;
    }

    public void bindObjectCaptureHandler(ObjectCaptureHandler objectCaptureHandler) {
        mObjectCaptureHandler = objectCaptureHandler;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Runs after the children are drawn, so whatever the handler paints lies on top of them.
        mObjectCaptureHandler.dispatchDraw(canvas);
    }

    public void hideIndicator() {
        // An icon that is already GONE or INVISIBLE is left alone, so no fade runs and its
        // drawable is not touched.
        if (mLoadingIcon.getVisibility() != View.VISIBLE) {
            return;
        }

        final Animation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(100);
        animation.setAnimationListener(
                new Animation.AnimationListener() {
                    @Override // android.view.animation.Animation.AnimationListener
                    public void onAnimationRepeat(Animation animation2) {}

                    @Override // android.view.animation.Animation.AnimationListener
                    public void onAnimationStart(Animation animation2) {}

                    // Stopping the drawable and clearing its callbacks removes the restart
                    // callback that showIndicator registered, which ends the loop.
                    @Override // android.view.animation.Animation.AnimationListener
                    public void onAnimationEnd(Animation animation2) {
                        ((AnimatedVectorDrawable) mLoadingIcon.getDrawable()).stop();
                        ((AnimatedVectorDrawable) mLoadingIcon.getDrawable())
                                .clearAnimationCallbacks();
                    }
                });
        mLoadingIcon.startAnimation(animation);
        mLoadingIcon.setVisibility(View.GONE);
    }

    /**
     * Passes mActivity and mResultLayout on, so initOcrIntoView must have run first or the handler
     * gets nulls.
     */
    public void initObjectCaptureHandler(Context context, boolean showToolbar) {
        mObjectCaptureHandler.initObjectCaptureHandler(
                context, mActivity, mResultLayout, showToolbar);
        mObjectCaptureHandler.addCustomMenu(context);
    }

    public void initOcrIntoView(Context context, int resultLayoutId, int loadingIconId) {
        setDrawingCacheEnabled(false);
        bringToFront();
        mActivity = context;
        mResultLayout = findViewById(resultLayoutId);
        mLoadingIcon = findViewById(loadingIconId);
    }

    @Override
    public boolean performLongClick(float x, float y) {
        // The handler's answer for these press coordinates is returned as the long-click result.
        return mObjectCaptureHandler.performCapturedObjectItemClick(x, y);
    }

    public void showIndicator(PointF pointF) {
        float dimension =
                getResources()
                        .getDimension(R.dimen.image_clipper_progress_icon_size);
        // Subtracts half the icon size so the icon is centred on the point; a 48 px icon at (200,
        // 300) lands at (176, 276).
        mLoadingIcon.setX(pointF.x - (dimension / 2.0f));
        mLoadingIcon.setY(pointF.y - (dimension / 2.0f));
        mLoadingIcon.setVisibility(View.VISIBLE);
        AnimatedVectorDrawable animatedVectorDrawable =
                (AnimatedVectorDrawable) mLoadingIcon.getDrawable();
        // Each time the animation ends it is started again, so it repeats until hideIndicator
        // clears the callbacks; every call adds one more such callback.
        animatedVectorDrawable.registerAnimationCallback(
                new Animatable2.AnimationCallback() {
                    @Override // android.graphics.drawable.Animatable2.AnimationCallback
                    public void onAnimationEnd(Drawable drawable) {
                        animatedVectorDrawable.start();
                    }
                });
        animatedVectorDrawable.start();
    }

    public void showToastForObjectCaptureFailedCase() {
        Toast.makeText(
                        mContext.getApplicationContext(),
                        mContext.getText(R.string.image_clipper_cannot_find_object),
                        Toast.LENGTH_SHORT)
                .show();
    }

    public ObjectCaptureFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setContext(context);
    }

    public ObjectCaptureFrameLayout(Context context) {
        super(context);
        setContext(context);
    }

    public ObjectCaptureFrameLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setContext(context);
    }

    public static ImageView getLoadingIcon(
            ObjectCaptureFrameLayout objectCaptureFrameLayout) {
        return objectCaptureFrameLayout.mLoadingIcon;
    }
}
