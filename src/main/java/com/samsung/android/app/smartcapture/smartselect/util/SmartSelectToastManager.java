/*
 * Shows smart select toasts in the device default light theme, picking AI select or smart select
 * strings from a feature flag. A visibility flag starts true and lets only the first close toast
 * through. Showing either the close toast or the discard toast clears the flag, and it stays
 * cleared until setToastVisibility(true) is called. The blocked toast ignores the flag.
 */
package com.samsung.android.app.smartcapture.smartselect.util;

import android.content.Context;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import com.samsung.android.app.smartcapture.baseutil.feature.Rune;
import com.samsung.android.app.smartcapture.smartselect.R;

public class SmartSelectToastManager {
    private static final String TAG = SmartSelectToastManager.class.getSimpleName();

    /**
     * Both close methods read and clear this flag, so once either toast has shown, the other is
     * suppressed as well.
     */
    boolean mSmartSelectToastVisibility = true;

    private final Context mContext;

    public SmartSelectToastManager(Context  context) {
        mContext = context;
    }

    public void setToastVisibility(boolean isVisible) {
        Log.d(TAG, "Visibility is changed : " + isVisible);
        mSmartSelectToastVisibility = isVisible;
    }

    public void showSmartSelectBlockedToast() {
        int stringId = Rune.SUPPORT_AI_SELECT_STRING
                ? R.string.ai_select_blocked_security_policy
                : R.string.smart_select_blocked_security_policy;
        Toast toast = Toast.makeText(new ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault_Light),
                mContext.getResources().getString(stringId), Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * isCalledFromPreview only appears in the log; it does not change which toast is shown.
     */
    public void showSmartSelectCloseToast(boolean isCalledFromPreview) {
        if (mSmartSelectToastVisibility) {
            setToastVisibility(false);
            Log.d(TAG, "Display cloasing Toast, fromPreview? = " + isCalledFromPreview);
            int stringId = Rune.SUPPORT_AI_SELECT_STRING
                    ? R.string.ai_select_closed
                    : R.string.smart_select_closed;
            Toast toast = Toast.makeText(new ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault_Light),
                    mContext.getResources().getString(stringId), Toast.LENGTH_SHORT);
            toast.show();
        } else {
            Log.d(TAG, "Already showing close Toast = " + isCalledFromPreview);
        }
    }

    public void showToastWithDiscard(boolean isCalledFromPreview) {
        if (mSmartSelectToastVisibility) {
            setToastVisibility(false);
            Log.d(TAG, "show Toast with discard, fromPreview? = " + isCalledFromPreview);
            // With the AI select flag set, this uses the same closed string as
            // showSmartSelectCloseToast instead of the discard wording.
            int stringId = Rune.SUPPORT_AI_SELECT_STRING
                    ? R.string.ai_select_closed
                    : R.string.smart_select_closed_and_selection_discarded;
            Toast toast = Toast.makeText(new ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault_Light),
                    mContext.getResources().getString(stringId), Toast.LENGTH_SHORT);
            toast.show();
        } else {
            Log.d(TAG, "Already showing close with discard Toast = " + isCalledFromPreview);
        }
    }
}
