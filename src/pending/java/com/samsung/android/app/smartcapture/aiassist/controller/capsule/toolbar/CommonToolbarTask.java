/*
 * Runnable that runs one of five static CommonToolbarController handlers on the stored controller,
 * with no other arguments, chosen by a kind code set once at construction.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.toolbar;

public final class CommonToolbarTask implements Runnable {
    public final CommonToolbarController controller;
    public final int kind;

    public CommonToolbarTask(CommonToolbarController commonToolbarController, int kind) {
        this.kind = kind;
        this.controller = commonToolbarController;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        CommonToolbarController commonToolbarController = this.controller;
        // Kinds 0 to 3 map in order to the edit, edit capture, copy and share handlers.
        switch (kind) {
            case 0:
                CommonToolbarController.onEditClick$lambda$0(commonToolbarController);
                return;
            case 1:
                CommonToolbarController.onEditCapture$lambda$1(commonToolbarController);
                return;
            case 2:
                CommonToolbarController.onCopyClick$lambda$2(commonToolbarController);
                return;
            case 3:
                CommonToolbarController.onShareClick$lambda$3(commonToolbarController);
                return;
            // Kind 4 and any value not listed reach onPinClick$lambda$4, so an out-of-range code
            // runs the pin handler.
            default:
                CommonToolbarController.onPinClick$lambda$4(commonToolbarController);
                return;
        }
    }
}
