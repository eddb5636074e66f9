/*
 * Serves two activity-result launchers of AiSelectSALoginActivity with one class, picking the
 * handler by id: 0 routes the result to onInstructionPageResult, any other id to
 * onSamsungAccountLoginResult. Both receive the activity held here and the result cast to
 * ActivityResult.
 */
package com.samsung.android.app.smartcapture.aiassist.setting;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * Implemented with the raw interface, so the result arrives as Object and the cast fails if a
 * launcher delivers anything other than an ActivityResult.
 */
public final class LoginActivityResultCallback implements ActivityResultCallback {
    public final int id;
    public final AiSelectSALoginActivity activity;

    public LoginActivityResultCallback(AiSelectSALoginActivity aiSelectSALoginActivity, int i) {
        this.id = i;
        this.activity = aiSelectSALoginActivity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        switch (this.id) {
            case 0:
                AiSelectSALoginActivity.onInstructionPageResult(this.activity, (ActivityResult) obj);
                return;
            // Every id other than 0, negatives included, lands here.
            default:
                AiSelectSALoginActivity.onSamsungAccountLoginResult(this.activity, (ActivityResult) obj);
                return;
        }
    }
}
