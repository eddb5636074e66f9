/*
 * Passes the end of one scroll-and-compose step to the main UI view of the task it was built with.
 * On a successful compose it hands itself back to that view through longPressScrollResult. Any
 * other result is handled and then dropped, and if the view's fragment is gone the result is only
 * logged.
 */
package com.samsung.android.app.smartcapture.screenshot;

import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.screenshot.core.ScrollCaptureComposer;
import com.samsung.android.app.smartcapture.screenshot.core.ScrollCaptureManager;

class LongPressScrollFinishListener implements ScrollCaptureManager.OnScrollFinishListener {
    final ScrollAndComposeTask scrollTask;

    public LongPressScrollFinishListener(ScrollAndComposeTask scrollTask) {
        this.scrollTask = scrollTask;
    }

    @Override
    public void onScrollFinished(ScrollCaptureComposer.ComposeResult composeResult) {
        // The result is handled only while the fragment is alive, because the view's handlers need
        // a live UI.
        if (this.scrollTask.mainUiView.isFragmentAlive()) {
            this.scrollTask.mainUiView.handleComposeResult(composeResult, true);
            if (composeResult == ScrollCaptureComposer.ComposeResult.SUCCESS) {
                this.scrollTask.mainUiView.longPressScrollResult(this);
                return;
            }
            return;
        }
        Log.e(ScrollCaptureAbstractMainUiView.TAG, "onScrollFinished : Service is not available");
    }
}
