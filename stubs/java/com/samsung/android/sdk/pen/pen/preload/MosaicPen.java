package com.samsung.android.sdk.pen.pen.preload;

/**
 * Stands in for the bundled MosaicPen pen plugin, which paints through the native pen engine: a plain
 * StandInPen with sizes from 4 to 40 (in 360-unit screen space).
 */
public class MosaicPen extends StandInPen {
    public MosaicPen() {
        super(4f, 40f, 20f);
    }
}
