package com.samsung.android.sdk.pen.pen.preload;

/**
 * Stands in for the bundled ObliquePen pen plugin, which paints through the native pen engine: a plain
 * StandInPen with sizes from 2 to 12 (in 360-unit screen space).
 */
public class ObliquePen extends StandInPen {
    public ObliquePen() {
        super(2f, 12f, 12f);
    }
}
