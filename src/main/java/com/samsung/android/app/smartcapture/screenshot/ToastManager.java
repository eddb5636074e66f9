/*
 * Shows short toasts near the bottom of the screen, cancelling the previous toast from this
 * manager before showing a new one.
 */
package com.samsung.android.app.smartcapture.screenshot;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.samsung.android.app.smartcapture.baseutil.log.Assert;

class ToastManager {

    private Context mContext;
    /**
     * Holds the last toast shown, only so the next show call can cancel it. It is never cleared.
     */
    private Toast mLastToast;

    public ToastManager(Context context) {
        Assert.notNull(context);
        mContext = context;
    }

    public void show(String text, int xOffset, int yOffset, boolean isXOffsetRtl) {

        if (mLastToast != null) {
            mLastToast.cancel();
        }

        Toast toast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
        // With isXOffsetRtl the x offset is measured from the start edge. Otherwise it shifts the
        // toast from the horizontal centre.
        if (isXOffsetRtl) {
            toast.setGravity(Gravity.BOTTOM | Gravity.START, xOffset, yOffset);
        } else {
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, xOffset, yOffset);
        }
        toast.show();
        mLastToast = toast;
    }
}
