/*
 * Service fragment that builds a MainUiViewForScreenWrite from its start intent in onCreate,
 * registers it under "ScrollCapture" on a later message of the current looper, returns it from
 * getContentView, and unregisters it in onDestroy before the base class runs its own teardown.
 */
package com.samsung.android.app.smartcapture.screenshot;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.samsung.android.app.smartcapture.baseutil.log.Log;

public class ServiceFragmentForScreenWrite extends ScrollCaptureBaseServiceFragment {

    private static final String TAG = ServiceFragmentForScreenWrite.class.getSimpleName();

    /**
     * Null until onCreate runs, so getContentView returns null before then.
     */
    private MainUiViewForScreenWrite mContentView;

    public ServiceFragmentForScreenWrite(Context context, Intent intent) {
        super(context, intent);
    }

    @Override
    public ScrollCaptureAbstractMainUiView getContentView() {
        return mContentView;
    }

    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate : id=" + getId());
        super.onCreate();

        mContentView = new MainUiViewForScreenWrite(getContext(), this, getStartIntent());
        // new Handler() binds to the calling thread's looper, so registerUi runs on a later
        // message. Between the two, getContentView already returns the new view.
        new Handler().post(() -> registerContentUi());
    }

    private void registerContentUi() {
        registerUi(mContentView, "ScrollCapture");
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "onDestroy : id=" + getId());
        // Unregistering comes before super.onDestroy, so the base teardown runs after the UI is
        // unregistered.
        unregisterUi();
        super.onDestroy();
    }
}
