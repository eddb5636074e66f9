/*
 * Wraps a toolbar view and a lasso library wrapper. enhancePath asks the wrapper for a reshaped
 * Path in a given shape mode and records whether that mode wants anti-aliasing, which
 * antiAliasBitmap then reports. fadeIn and fadeOut show and hide the toolbar with sine-eased
 * animations. The enhance-crop flag is a plain setting that the class only stores and returns.
 */
package com.samsung.android.app.smartcapture.smartselect.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.samsung.android.app.smartcapture.smartselect.R;
import com.samsung.android.app.smartcapture.solution.image.lasso.SPenScrapLibraryWrapper;
import com.samsung.android.view.animation.SineInOut33;

public class AutoShapeController {
    private static final String TAG = "AutoShapeToolbarController";
    public static final int SIMPLE_CLIP_ORIGINAL = 0;
    public static final int SMART_CLIP_SHAPE_ELLIPSE = 2;
    public static final int SMART_CLIP_SHAPE_RECT = 3;
    public static final int SMART_CLIP_OUTLINE_ENHANCE = 0;
    private final View mAutoShapeToolBar;
    private final Context mContext;
    /**
     * Starts true and only setEnhanceCrop changes it; nothing in this class reads it besides
     * isEnhanceCrop.
     */
    private boolean mbEnhanceCrop = true;
    /**
     * Reflects the mode passed to the latest enhancePath call, and stays false until enhancePath
     * first runs.
     */
    private boolean mIsAntiAliasing = false;

    public AutoShapeController(View autoShapeToolbar) {
        mAutoShapeToolBar = autoShapeToolbar;
        mContext = mAutoShapeToolBar.getContext();
    }

    public boolean antiAliasBitmap() {
        return mIsAntiAliasing;
    }

    public Path enhancePath(SPenScrapLibraryWrapper spenScrapLibraryWrapper,
            int autoShapeMode, Path path) {
        // Read before the path is built, so antiAliasBitmap matches the mode of the Path returned
        // here.
        mIsAntiAliasing = spenScrapLibraryWrapper.getAntiAliasingMode(autoShapeMode);
        Path enhancedPath = spenScrapLibraryWrapper.enhancePath(autoShapeMode, mContext, path);
        Log.d(TAG, "get enhancePath from library, " + "shapeMode = " + autoShapeMode
                + " , antiAliasing = " + mIsAntiAliasing);
        return enhancedPath;
    }

    public void fadeIn() {
        Animation fadeInAnimation = AnimationUtils.loadAnimation(
                mContext, R.anim.preview_toolbar_fade_in);
        fadeInAnimation.setInterpolator(new SineInOut33());
        mAutoShapeToolBar.setVisibility(View.VISIBLE);
        mAutoShapeToolBar.startAnimation(fadeInAnimation);
    }

    public void fadeOut() {
        // Skips the fade when the toolbar is not visible, so repeated calls start no extra
        // animation.
        if (mAutoShapeToolBar.getVisibility() == View.VISIBLE) {
            Animation fadeOutAnimation = AnimationUtils.loadAnimation(
                    mContext, R.anim.preview_toolbar_fade_out);
            fadeOutAnimation.setInterpolator(new SineInOut33());
            mAutoShapeToolBar.setVisibility(View.GONE);
            mAutoShapeToolBar.startAnimation(fadeOutAnimation);
        }
    }

    public boolean isEnhanceCrop() {
        return mbEnhanceCrop;
    }

    /**
     * Reads the live view state, so it also reflects visibility changes made outside fadeIn and
     * fadeOut.
     */
    public boolean isIsAutoShapeToolbarVisible() {
        return mAutoShapeToolBar.getVisibility() == View.VISIBLE;
    }

    public void setBitmap(SPenScrapLibraryWrapper spenScrapLibraryWrapper, Bitmap bitmap) {
        spenScrapLibraryWrapper.setBitmap(bitmap);
    }

    public void setEnhanceCrop(boolean bEnhanceCrop) {
        mbEnhanceCrop = bEnhanceCrop;
    }
}
