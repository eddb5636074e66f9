package com.samsung.android.sdk.pen.pen.preload;

/**
 * Stands in for the bundled InkPen2 pen plugin, which paints through the native pen engine: a plain
 * StandInPen with sizes from 1 to 10 (in 360-unit screen space).
 */
public class InkPen2 extends StandInPen {
    public InkPen2() {
        super(1f, 10f, 10f);
    }
}
