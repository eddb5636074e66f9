/*
 * Runnable that, when run, calls one of two static CapsuleLayoutManager handlers on the stored
 * manager, chosen by an action code fixed at construction.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule;

public final class CapsuleLayoutTask implements Runnable {
    public final CapsuleLayoutManager layoutManager;
    public final int action;

    public CapsuleLayoutTask(CapsuleLayoutManager capsuleLayoutManager, int action) {
        this.action = action;
        this.layoutManager = capsuleLayoutManager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int action = this.action;
        CapsuleLayoutManager capsuleLayoutManager = this.layoutManager;
        switch (action) {
            case 0:
                CapsuleLayoutManager.startAnimatedTextButtonTask$lambda$7(capsuleLayoutManager);
                break;
            // Only code 0 starts the animated text button task; any other code, such as 1 or -3,
            // stops it.
            default:
                CapsuleLayoutManager.stopAnimatedTextButtonTask$lambda$6(capsuleLayoutManager);
                break;
        }
    }
}
