package com.samsung.android.sdk.pen.pen.preload;

/**
 * Stands in for the bundled Marker4 pen plugin, which paints through the native pen engine: a plain
 * StandInPen with sizes from 4 to 40 (in 360-unit screen space).
 */
public class Marker4 extends StandInPen {
    public Marker4() {
        super(4f, 40f, 40f);
    }
}
