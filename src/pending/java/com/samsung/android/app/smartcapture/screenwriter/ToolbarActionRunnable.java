/*
 * Defers one ToolbarController task chosen by code: 0 runs runDelayedTask, 1 runs runDeferredTask,
 * and any other value runs runQueuedTask, each a static call given the controller fixed at
 * construction.
 */
package com.samsung.android.app.smartcapture.screenwriter;

public final class ToolbarActionRunnable implements Runnable {
    public final int which;
    public final ToolbarController controller;

    public ToolbarActionRunnable(ToolbarController controller, int which) {
        this.which = which;
        this.controller = controller;
    }

    @Override
    public final void run() {
        switch (which) {
            case 0: ToolbarController.runDelayedTask(controller); break;
            case 1: ToolbarController.runDeferredTask(controller); break;
            default: ToolbarController.runQueuedTask(controller); break;
        }
    }
}
