package com.samsung.android.sdk.pen.pen.preload;

/**
 * Stands in for the bundled Pencil2 pen plugin, which paints through the native pen engine: a plain
 * StandInPen with sizes from 1 to 8 (in 360-unit screen space).
 */
public class Pencil2 extends StandInPen {
    public Pencil2() {
        super(1f, 8f, 8f);
    }
}
