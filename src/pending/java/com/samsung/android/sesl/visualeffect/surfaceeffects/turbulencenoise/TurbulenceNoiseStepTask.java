/*
 * Runs one of three static TurbulenceNoiseController methods on the captured controller: c for
 * opcode 0, a for opcode 1 and b for any other opcode.
 */
package com.samsung.android.sesl.visualeffect.surfaceeffects.turbulencenoise;

public final class TurbulenceNoiseStepTask implements Runnable {
    public final int opcode;
    public final TurbulenceNoiseController controller;

    /**
     * Keeps no other state, so the same instance makes the same call each time it runs.
     */
    public TurbulenceNoiseStepTask(TurbulenceNoiseController turbulenceNoiseController, int i) {
        this.opcode = i;
        this.controller = turbulenceNoiseController;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            case 0:
                TurbulenceNoiseController.c(this.controller);
                return;
            case 1:
                TurbulenceNoiseController.a(this.controller);
                return;
            default:
                TurbulenceNoiseController.b(this.controller);
                return;
        }
    }
}
