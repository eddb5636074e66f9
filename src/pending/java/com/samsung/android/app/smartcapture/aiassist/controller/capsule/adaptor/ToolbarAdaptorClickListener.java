/*
 * Click listener that sends the clicked view and its stored ToolbarCapsuleAdaptor to one of five
 * static handlers of that adaptor, selected by an action code that never changes after
 * construction.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.adaptor;

import android.view.View;

public final class ToolbarAdaptorClickListener implements View.OnClickListener {
    public final ToolbarCapsuleAdaptor adaptor;
    public final int action;

    public ToolbarAdaptorClickListener(ToolbarCapsuleAdaptor toolbarCapsuleAdaptor, int action) {
        this.action = action;
        this.adaptor = toolbarCapsuleAdaptor;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        ToolbarCapsuleAdaptor toolbarCapsuleAdaptor = this.adaptor;
        // Codes 0 to 3 each pick their own handler by position, so renumbering the codes changes
        // which handler a click runs.
        switch (action) {
            case 0:
                ToolbarCapsuleAdaptor.setListeners$lambda$4$lambda$0(toolbarCapsuleAdaptor, view);
                break;
            case 1:
                ToolbarCapsuleAdaptor.setListeners$lambda$4$lambda$1(toolbarCapsuleAdaptor, view);
                break;
            case 2:
                ToolbarCapsuleAdaptor.setListeners$lambda$4$lambda$2(toolbarCapsuleAdaptor, view);
                break;
            case 3:
                ToolbarCapsuleAdaptor.setListeners$lambda$4$lambda$3(toolbarCapsuleAdaptor, view);
                break;
            // Code 4 and every value outside 0 to 3 arrive here, so a code of 9 also calls
            // setListeners$lambda$4$lambda$4.
            default:
                ToolbarCapsuleAdaptor.setListeners$lambda$4$lambda$4(toolbarCapsuleAdaptor, view);
                break;
        }
    }
}
