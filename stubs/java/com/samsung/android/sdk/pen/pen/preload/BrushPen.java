package com.samsung.android.sdk.pen.pen.preload;

/**
 * Stands in for the bundled BrushPen pen plugin, which paints through the native pen engine: a plain
 * StandInPen with sizes from 2 to 16 (in 360-unit screen space).
 */
public class BrushPen extends StandInPen {
    public BrushPen() {
        super(2f, 16f, 16f);
    }
}
