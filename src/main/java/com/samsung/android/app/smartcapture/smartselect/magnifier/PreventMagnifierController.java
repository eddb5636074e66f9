/*
 * Switches the magnifier off by overriding the public entry points so each one only writes a
 * verbose log, and none of the base class's capture, scheduling or view changes happen. The float
 * update overload is not overridden, but it casts and calls the int overload, so it only logs too.
 * init and the view getters still act as in the base class.
 */
package com.samsung.android.app.smartcapture.smartselect.magnifier;

import android.content.Context;
import android.util.Log;

public class PreventMagnifierController extends MagnifierViewController {
    private static String TAG = PreventMagnifierController.class.getSimpleName();

    public PreventMagnifierController(Context context) {
        super(context);
    }

    @Override
    public void startMagnifierPosition(float x, float y) {
        showReason();
    }

    @Override
    public void startMagnifierPosition(int x, int y) {
        showReason();
    }

    @Override
    public void updateMagnifierPosition(int x, int y) {
        showReason();
    }

    @Override
    public void setImageViewVisibility(int visibility) {
        showReason();
    }

    @Override
    public void setMagnifierState(int state) {
        showReason();
    }

    @Override
    public void setRootViewVisibility(int visibility) {
        showReason();
    }

    @Override
    public void stopMagnifier() {
        showReason();
    }

    private void showReason() {
        Log.v(TAG, "Oval mode doesn't need any magnifier");
    }
}
