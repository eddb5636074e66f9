/*
 * Holds one piece of service UI that lives in its own window, with an id unique in the process,
 * the starting intent and the manager that owns it. attach, called from
 * ServiceFragmentManager.addFragment, marks the fragment alive. stopFragment clears that flag and
 * hands the fragment back to the manager, whose removeFragment calls onDestroy, and onDestroy by
 * default removes the window. registerUi and unregisterUi keep at most one view in the window
 * manager at a time, and the visibility methods act on that view.
 */
package com.samsung.android.app.smartcapture.screenshot.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;

import com.samsung.android.app.smartcapture.baseutil.log.Log;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * One piece of UI a service shows in a window of its own. The ServiceFragmentManager creates it
 * (onCreate) and destroys it (onDestroy) when it stops; registerUi adds the fragment's view to the
 * window manager with createLayoutParams, unregisterUi removes it.
 */
public abstract class ServiceFragment {
    private static final String TAG = "ServiceFragment";
    /**
     * Shared by all fragments, so each one gets a distinct id starting at 1, even when fragments
     * are created on different threads.
     */
    private static final AtomicInteger sNextId = new AtomicInteger(1);

    private final Context mContext;
    private final Intent mStartIntent;
    private final int mId;
    private ServiceFragmentManager mManager;
    private View mUiView;
    private boolean mAlive;

    public ServiceFragment(Context context, Intent intent) {
        mContext = context;
        mStartIntent = intent;
        mId = sNextId.getAndIncrement();
    }

    void attach(ServiceFragmentManager manager) {
        mManager = manager;
        mAlive = true;
    }

    public Context getContext() {
        return mContext;
    }

    public Intent getStartIntent() {
        return mStartIntent;
    }

    public int getId() {
        return mId;
    }

    public boolean isFragmentAlive() {
        return mAlive;
    }

    /**
     * A full-screen translucent application overlay with no flags; a subclass can override this to
     * change size, type or flags before registerUi applies it.
     */
    public WindowManager.LayoutParams createLayoutParams() {
        return new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                0, PixelFormat.TRANSLUCENT);
    }

    public void onCreate() {
    }

    public void onDestroy() {
        // A subclass that overrides onDestroy must call through, or its window stays in the window
        // manager.
        unregisterUi();
    }

    public void registerUi(View view, String title) {
        // A second registerUi while a view is registered is ignored, so swapping views needs
        // unregisterUi first.
        if (view == null || mUiView != null) {
            return;
        }
        WindowManager.LayoutParams params = createLayoutParams();
        params.setTitle(title);
        getWindowManager().addView(view, params);
        mUiView = view;
    }

    public void unregisterUi() {
        if (mUiView == null) {
            return;
        }
        // removeView throws IllegalArgumentException when the view is not attached. The exception
        // is logged, and the reference is still cleared so that later calls do nothing.
        try {
            getWindowManager().removeView(mUiView);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "unregisterUi : " + e);
        }
        mUiView = null;
    }

    public void setUiVisibility(boolean show) {
        if (mUiView != null) {
            // Hiding keeps the window added; isUiVisible then returns false.
            mUiView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public boolean isUiVisible() {
        return mUiView != null && mUiView.getVisibility() == View.VISIBLE;
    }

    /** Stops this fragment; its manager destroys it and tells the service. */
    public void stopFragment() {
        // Guards against stopping twice. The flag is cleared before removal, so a stopFragment
        // call made from inside onDestroy returns here.
        if (!mAlive) {
            return;
        }
        mAlive = false;
        if (mManager != null) {
            mManager.removeFragment(this);
        } else {
            // A fragment that was never added to a manager is destroyed directly, and no listener
            // hears of it.
            onDestroy();
        }
    }

    private WindowManager getWindowManager() {
        return (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    }
}
