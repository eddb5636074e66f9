/*
 * Holds four Point references for one Bezier segment, reachable both as public fields and through
 * getters and setters that store and return the same objects without copying.
 */
package com.samsung.vip.engine.shape;

import android.graphics.Point;

public class PrimitiveBezier {
    public Point getControl01() {
        return control01;
    }

    public void setControl01(Point control01) {
        this.control01 = control01;
    }

    public Point getControl02() {
        return control02;
    }

    public void setControl02(Point control02) {
        this.control02 = control02;
    }

    public Point getControl03() {
        return control03;
    }

    public void setControl03(Point control03) {
        this.control03 = control03;
    }

    public Point getControl04() {
        return control04;
    }

    public void setControl04(Point control04) {
        this.control04 = control04;
    }

    /**
     * All four start null; changing a Point obtained here also changes this segment.
     */
    public Point control01;              // 4 control points
    public Point control02;
    public Point control03;
    public Point control04;
}
