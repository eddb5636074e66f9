/*
 * Wraps one list of Bezier segments; the setter keeps the caller's list object, not a copy.
 */
package com.samsung.vip.engine.shape;

import java.util.List;

public class PrimitiveBezierList {
    public List<PrimitiveBezier> getBezierList() {
        return BezierList;
    }

    public void setBezierList(List<PrimitiveBezier> bezierList) {
        BezierList = bezierList;
    }
        public List<PrimitiveBezier> BezierList;
}
