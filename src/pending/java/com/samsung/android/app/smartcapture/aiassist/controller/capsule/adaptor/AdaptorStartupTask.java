/*
 * Runnable that holds only an integer action code and, when run, calls one static no-argument
 * method on the class that the code selects. No instance or argument is passed, so each target
 * works only on state it already holds. Codes 0 through 12 each map to one target, and every other
 * value goes to the default branch.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.adaptor;

import com.samsung.android.app.smartcapture.aiassist.model.capsule.PopupCapsuleListener;
import com.samsung.android.app.smartcapture.aiassist.model.dataextractor.TextExtractionDataExtractor;
import com.samsung.android.app.smartcapture.aiassist.vi.SingleStateValueAnimatorWithDuration;
import com.samsung.android.app.smartcapture.aiassist.view.OverlayView;
import com.samsung.android.app.smartcapture.baseutil.samsungaccount.SamsungAccountCommonActivity;
import com.samsung.android.app.smartcapture.screenwriter.ScreenWriterActivity;
import com.samsung.android.app.smartcapture.toolbar.view.objectdetection.ObjectCaptureMenuProvider;
import com.samsung.android.livetranslation.text.LiveTranslation;
import com.samsung.android.sesl.visualeffect.lighteffects.processinglight.ProcessingLightEffect;

public final class AdaptorStartupTask implements Runnable {
    /**
     * This is the only state, and it is final, so a given task runs the same target each time it
     * is posted.
     */
    public final int action;

    public AdaptorStartupTask(int action) {
        this.action = action;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Codes 8, 9 and 10 all reach ObjectCaptureMenuProvider but call three different methods,
        // so they are not interchangeable.
        switch (this.action) {
            case 0:
                InvalidCapsuleAdaptor.onMoreClickAction$lambda$0();
                break;
            case 1:
                ToolbarCapsuleAdaptor.onPinModeAction$lambda$0();
                break;
            case 2:
                PopupCapsuleListener.onMoreClickAction$lambda$0();
                break;
            case 3:
                TextExtractionDataExtractor.showTextIntentToolbar$lambda$0();
                break;
            case 4:
                SingleStateValueAnimatorWithDuration.finishActionRunnable$lambda$0();
                break;
            case 5:
                OverlayView.showLightingOutline$lambda$0();
                break;
            case 6:
                SamsungAccountCommonActivity.hideSamsungAccountSnack$lambda$0();
                break;
            case 7:
                ScreenWriterActivity.showKillActivityDialog$lambda$8();
                break;
            case 8:
                ObjectCaptureMenuProvider.onMenuClosed$lambda$0();
                break;
            case 9:
                ObjectCaptureMenuProvider.onMenuClosed$lambda$1();
                break;
            case 10:
                ObjectCaptureMenuProvider.onMenuClosed$lambda$2();
                break;
            case 11:
                LiveTranslation.a();
                break;
            case 12:
                ProcessingLightEffect.a();
                break;
            // Any code outside 0 to 12, including negatives such as -1, does not throw; it calls
            // ProcessingLightEffect.d() instead.
            default:
                ProcessingLightEffect.d();
                break;
        }
    }
}
