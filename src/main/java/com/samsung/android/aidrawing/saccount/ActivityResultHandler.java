/*
 * Sends an activity result to one of two static handlers on AiDrawingSaActivity, chosen by the
 * action given at construction. Action 0 goes to onSignInResult, and any other value, such as 1 or
 * -1, goes to onInstructionPageResult. The stored activity is passed to the handler along with the
 * result.
 */
package com.samsung.android.aidrawing.saccount;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {
    public final int action;
    public final AiDrawingSaActivity activity;

    @Override
    public final void onActivityResult(ActivityResult activityResult) {
        int action = this.action;
        AiDrawingSaActivity aiDrawingSaActivity = this.activity;
        switch (action) {
            case 0:
                AiDrawingSaActivity.onSignInResult(aiDrawingSaActivity, activityResult);
                return;
            default:
                AiDrawingSaActivity.onInstructionPageResult(aiDrawingSaActivity, activityResult);
                return;
        }
    }

    public ActivityResultHandler(AiDrawingSaActivity aiDrawingSaActivity, int action) {
        this.action = action;
        this.activity = aiDrawingSaActivity;
    }
}
