/*
 * Routes a click to one of three static CapsuleController handlers, passing along the stored
 * controller and the clicked view, with the handler chosen by an action code fixed at
 * construction.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule;

import android.view.View;

public final class CapsuleClickDispatcher implements View.OnClickListener {
    public final CapsuleController controller;
    public final int action;

    public CapsuleClickDispatcher(CapsuleController capsuleController, int action) {
        this.action = action;
        this.controller = capsuleController;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        CapsuleController capsuleController = this.controller;
        switch (action) {
            case 0:
                CapsuleController.onMoreButtonClick(capsuleController, view);
                break;
            case 1:
                CapsuleController.onTextButtonOn$lambda$0(capsuleController, view);
                break;
            // Any code other than 0 and 1, such as 2 or -1, reaches onTextButtonOff$lambda$1.
            default:
                CapsuleController.onTextButtonOff$lambda$1(capsuleController, view);
                break;
        }
    }
}
