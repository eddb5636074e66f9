/*
 * Shows short toasts anchored at the bottom centre of the screen, raised by a margin read once
 * from a dimension resource. Each show cancels the previously shown toast before showing the new
 * one.
 */
package com.samsung.android.app.scrollcapture;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.samsung.android.app.smartcapture.baseutil.log.Assert;

/**
 * Shows toast popup near the bottom of the screen.
 * Makes sure only one toast is present at a time.
 */
class ToastManager {
    private Context mContext;
    private Toast mLastToast;
    private int mBottomMargin;

    public ToastManager(Context context, int bottomMarginResId) {
        Assert.notNull(context);
        mContext = context;
        // The resource is converted to whole pixels and used as the toast's vertical offset from
        // the bottom edge.
        mBottomMargin = context.getResources().getDimensionPixelSize(bottomMarginResId);
    }

    public void show(int strResId) {
        show(mContext.getString(strResId));
    }

    public void show(String message) {
        // Holding the last toast is what lets a new message replace an older one still on screen
        // instead of queueing behind it.
        if (mLastToast != null) {
            mLastToast.cancel();
        }
        Toast toast = Toast.makeText(mContext, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, mBottomMargin);
        toast.show();
        mLastToast = toast;
    }
}
