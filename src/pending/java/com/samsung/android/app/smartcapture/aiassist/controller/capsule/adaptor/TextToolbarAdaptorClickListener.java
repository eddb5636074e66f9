/*
 * Click listener that forwards the clicked view and its stored TextToolbarCapsuleAdaptor to one of
 * three static handlers of that adaptor, picked by an action code fixed at construction.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.adaptor;

import android.view.View;

public final class TextToolbarAdaptorClickListener implements View.OnClickListener {
    public final TextToolbarCapsuleAdaptor adaptor;
    public final int action;

    /**
     * Both fields are final, so the adaptor and the handler choice cannot change once the listener
     * is built.
     */
    public TextToolbarAdaptorClickListener(TextToolbarCapsuleAdaptor textToolbarCapsuleAdaptor, int action) {
        this.action = action;
        this.adaptor = textToolbarCapsuleAdaptor;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        TextToolbarCapsuleAdaptor textToolbarCapsuleAdaptor = this.adaptor;
        switch (action) {
            case 0:
                TextToolbarCapsuleAdaptor.setListeners$lambda$3$lambda$0(textToolbarCapsuleAdaptor, view);
                break;
            case 1:
                TextToolbarCapsuleAdaptor.setListeners$lambda$3$lambda$1(textToolbarCapsuleAdaptor, view);
                break;
            // Only 0 and 1 have their own cases; code 2, or any other value, reaches the third
            // handler.
            default:
                TextToolbarCapsuleAdaptor.setListeners$lambda$3$lambda$2(textToolbarCapsuleAdaptor, view);
                break;
        }
    }
}
