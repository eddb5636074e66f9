/*
 * Queues pairs of view and image name and applies them as backgrounds in one pass, using
 * SPenUtilImage for both the lookup and the setting; close drops the queue and the helper.
 */
package com.samsung.android.sdk.pen.util;

import android.view.View;

import java.util.ArrayList;

/**
 * Defers the background images of a setting view until it is first shown: views are queued with
 * the image name, and loadImage() sets them all once.
 */
public class SpenUtilImageLoader {
    /**
     * True once loadImage() has run; callers test it before loading.
     */
    public boolean mLoaded = false;

    private SPenUtilImage mUtilImage;
    /**
     * Parallel lists: index i of mViews pairs with index i of mImageNames.
     */
    private final ArrayList<View> mViews = new ArrayList<View>();
    private final ArrayList<String> mImageNames = new ArrayList<String>();

    public SpenUtilImageLoader(SPenUtilImage utilImage) {
        mUtilImage = utilImage;
    }

    public void addViewSetBackgroundImageLoad(View view, String imageName) {
        mViews.add(view);
        mImageNames.add(imageName);
        // Reset so that a caller checking mLoaded loads again and the newly queued view gets its
        // image.
        mLoaded = false;
    }

    public void loadImage() {
        // After close this returns without setting mLoaded.
        if (mUtilImage == null) {
            return;
        }
        for (int i = 0; i < mViews.size(); i++) {
            // Every queued pair is applied on each call, not only new ones; a view queued twice
            // ends with the later image, and a missing image clears its background.
            mUtilImage.setViewBackground(mViews.get(i), mUtilImage.setDrawableImg(mImageNames.get(i)));
        }
        mLoaded = true;
    }

    public void close() {
        mViews.clear();
        mImageNames.clear();
        mUtilImage = null;
    }
}
