/*
 * A Runnable that forwards a stored x/y pair to one of eight calls, chosen by kind. Kinds 0 to 6
 * call the GuidingLightEffect start, move, show, hide, press, release and pulse helpers. Any other
 * kind calls ShapePreviewActivity.showSegmentBitmapAt. The target is held as Object, so it must be
 * a GuidingLightEffect for kinds 0 to 6 and a ShapePreviewActivity otherwise.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.guidinglight;

import com.samsung.android.app.smartcapture.smartselect.preview.ShapePreviewActivity;

public final class GuidingLightPairRunnable implements Runnable {
    // Selects the callback this instance forwards to.
    public final int kind;
    public final Object target;
    public final float valueX;
    public final float valueY;

    public GuidingLightPairRunnable(Object target, float valueX, float valueY, int kind) {
        this.kind = kind;
        this.target = target;
        this.valueX = valueX;
        this.valueY = valueY;
    }

    @Override
    public final void run() {
        // Each branch casts the target just before its call, so a mismatched target throws
        // ClassCastException only when run, not when the instance is built.
        switch (kind) {
            case 0: {
                GuidingLightEffect.startAt((GuidingLightEffect) target, valueX, valueY);
                return;
            }
            case 1: {
                GuidingLightEffect.moveTo((GuidingLightEffect) target, valueX, valueY);
                return;
            }
            case 2: {
                GuidingLightEffect.showAt((GuidingLightEffect) target, valueX, valueY);
                return;
            }
            case 3: {
                GuidingLightEffect.hideAt((GuidingLightEffect) target, valueX, valueY);
                return;
            }
            case 4: {
                GuidingLightEffect.pressAt((GuidingLightEffect) target, valueX, valueY);
                return;
            }
            case 5: {
                GuidingLightEffect.releaseAt((GuidingLightEffect) target, valueX, valueY);
                return;
            }
            case 6: {
                GuidingLightEffect.pulseAt((GuidingLightEffect) target, valueX, valueY);
                return;
            }
            // Only this default branch leaves GuidingLightEffect, so a new effect action must get
            // a case placed before it, or its kind would reach the activity cast.
            default: {
                ShapePreviewActivity.showSegmentBitmapAt((ShapePreviewActivity) target, valueX, valueY);
                return;
            }
        }
    }
}
