/*
 * Base for the overlay fragments. Each instance owns a capture manager created with the fragment
 * and released when it is destroyed, and builds full-screen translucent window parameters for its
 * overlay. Subclasses supply the content view through getContentView and call through to onDestroy
 * so the manager is released.
 */
package com.samsung.android.app.scrollcapture;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

import com.samsung.android.app.scrollcapture.core.ScrollCaptureManager;
import com.samsung.android.app.scrollcapture.fragment.ServiceFragment;
import com.samsung.android.app.scrollcapture.util.ScrollCaptureUtils;

public abstract class ScrollCaptureBaseServiceFragment extends ServiceFragment {
    static final String TAG = ScrollCaptureBaseServiceFragment.class.getSimpleName();

    protected ScrollCaptureManager mScrollCaptureManager;

    public ScrollCaptureBaseServiceFragment(Context context, Intent startIntent) {
        super(context, startIntent);

        mScrollCaptureManager = new ScrollCaptureManager(context);

    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onDestroy() {
        // The manager is released before the base class tears down the fragment.
        mScrollCaptureManager.release();

        super.onDestroy();
    }

    public ScrollCaptureManager getScrollCaptureManager() {
        return mScrollCaptureManager;
    }

    protected abstract ScrollCaptureAbstractMainUiView getContentView();

    @Override
    protected WindowManager.LayoutParams createLayoutParams() {
        // Starts from the base parameters and widens them to cover the whole screen, anchored
        // bottom-start. The pixel format is translucent and the orientation is pinned to the
        // current one.
        WindowManager.LayoutParams params = super.createLayoutParams();
        params.type = ScrollCaptureUtils.getWindowType();
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        params.flags |= WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.semAddExtensionFlags(131072);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.START | Gravity.BOTTOM;
        params.format = PixelFormat.TRANSLUCENT;
        params.screenOrientation = ScrollCaptureUtils.getCurrentOrientaion(getContext());
        params.setTitle(ScrollCaptureUiService.class.getSimpleName());

        return params;
    }
}
