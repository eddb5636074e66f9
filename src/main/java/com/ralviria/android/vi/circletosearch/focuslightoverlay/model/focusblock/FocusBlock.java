/*
 * Keeps a rectangle together with its four corner points. The points list starts empty.
 * updateBounds copies the new rectangle's values into the held one, then rebuilds the corners
 * clockwise from top left: left-top, right-top, right-bottom, left-bottom.
 */
package com.ralviria.android.vi.circletosearch.focuslightoverlay.model.focusblock;

import android.graphics.PointF;
import android.graphics.RectF;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class FocusBlock {
    public final RectF bounds;
    public List<PointF> points;

    public FocusBlock(RectF bounds) {
        this.bounds = bounds;
        this.points = CollectionsKt.emptyList();
    }

    public final void updateBounds(RectF bounds) {
        Intrinsics.checkNotNullParameter(bounds, "bounds");
        this.bounds.set(bounds);
        this.points = ArraysKt.asList(new PointF[]{new PointF(bounds.left, bounds.top), new PointF(bounds.right, bounds.top), new PointF(bounds.right, bounds.bottom), new PointF(bounds.left, bounds.bottom)});
    }
}
