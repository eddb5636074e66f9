/*
 * Fragment for the screen-write origin. On creation it builds its main view from the start intent
 * and registers it as the window content. On destruction it unregisters that view before the base
 * class releases the capture manager.
 */
package com.samsung.android.app.scrollcapture;

import android.content.Context;
import android.content.Intent;

import com.samsung.android.app.scrollcapture.util.Log;

public class ServiceFragmentForScreenWrite extends ScrollCaptureBaseServiceFragment {
    private static final String TAG = ServiceFragmentForScreenWrite.class.getSimpleName();

    private MainUiViewForScreenWrite mContentView;

    public ServiceFragmentForScreenWrite(Context context, Intent startIntent) {
        super(context, startIntent);
    }

    //*****************************************************************************************
    //* Fragment lifecycle related methods
    //*****************************************************************************************
    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate : id=" + getId());

        super.onCreate();

        mContentView = new MainUiViewForScreenWrite(getContext(), this, getStartIntent());
        registerUi(mContentView, "ScrollCapture");
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "onDestroy : id=" + getId());

        // Unregistering comes first, so the view is gone before super.onDestroy releases the
        // capture manager.
        unregisterUi();

        super.onDestroy();
    }

    @Override
    protected ScrollCaptureAbstractMainUiView getContentView() {
        return mContentView;
    }
}
