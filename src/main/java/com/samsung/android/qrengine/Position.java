/*
 * Four corner Points of a code. The default constructor creates four origin points so that
 * setValue can write into them. setValue changes the existing Point objects rather than replacing
 * them, so any Point passed in or returned by a getter sees the new coordinates.
 */
package com.samsung.android.qrengine;

import android.graphics.Point;

public class Position {
    private Point mBottomLeft;
    private Point mBottomRight;
    private Point mTopLeft;
    private Point mTopRight;

    public Position(Point topLeft, Point topRight, Point bottomLeft, Point bottomRight, int extra) {
        this.mTopLeft = topLeft;
        this.mTopRight = topRight;
        this.mBottomLeft = bottomLeft;
        this.mBottomRight = bottomRight;
    }

    public Position() {
        this.mTopLeft = new Point(0, 0);
        this.mTopRight = new Point(0, 0);
        this.mBottomLeft = new Point(0, 0);
        this.mBottomRight = new Point(0, 0);
    }

    public Point getBottomLeft() {
        return this.mBottomLeft;
    }

    public Point getBottomeRight() {
        return this.mBottomRight;
    }

    public Point getTopLeft() {
        return this.mTopLeft;
    }

    public Point getTopRight() {
        return this.mTopRight;
    }

    public void setBottomLeft(Point bottomLeft) {
        this.mBottomLeft = bottomLeft;
    }

    public void setBottomeRight(Point bottomRight) {
        this.mBottomRight = bottomRight;
    }

    public void setTopLeft(Point topLeft) {
        this.mTopLeft = topLeft;
    }

    public void setTopRight(Point topRight) {
        this.mTopRight = topRight;
    }

    /**
     * points needs at least eight ints, as x,y pairs ordered top-left, top-right, bottom-right,
     * bottom-left.
     */
    public void setValue(int[] points) {
        Point point = this.mTopLeft;
        point.x = points[0];
        point.y = points[1];
        Point point2 = this.mTopRight;
        point2.x = points[2];
        point2.y = points[3];
        Point point3 = this.mBottomRight;
        point3.x = points[4];
        point3.y = points[5];
        Point point4 = this.mBottomLeft;
        point4.x = points[6];
        point4.y = points[7];
    }
}
