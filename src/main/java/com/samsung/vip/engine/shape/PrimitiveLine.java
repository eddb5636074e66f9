/*
 * Line segment held as two public Points, compared by Point.equals on endpoints with optional
 * tolerance for reversed direction.
 */
package com.samsung.vip.engine.shape;

import android.graphics.Point;

public class PrimitiveLine
{
    public Point start;
    public Point end;
    public boolean    isEqual(PrimitiveLine DestPrimitive, boolean bIgnoreDirection)
    {
        // A null DestPrimitive or a null own start throws NullPointerException.
        boolean result=false;

        if (bIgnoreDirection) {//方向
            // Operator precedence groups this as (same order) || (reversed); e.g. (0,0)-(1,1)
            // matches (1,1)-(0,0) here but not in the else branch.
            if (((getStart()).equals(DestPrimitive.getStart())) &&
                    (getEnd()).equals(DestPrimitive.getEnd()) ||
                    (getStart().equals(DestPrimitive.getEnd())) &&
                            getEnd().equals(DestPrimitive.getStart())) {
                result = true;
            }
        } else {
            if (getStart().equals(DestPrimitive.getStart()) && getEnd().equals(DestPrimitive.getEnd())) {
                result = true;
            }
        }
        return result;
    }

    public Point getStart() {
        return start;
    }

    public void setStart(Point start) {
        this.start = start;
    }

    public Point getEnd() {
        return end;
    }

    public void setEnd(Point end) {
        this.end = end;
    }
}
