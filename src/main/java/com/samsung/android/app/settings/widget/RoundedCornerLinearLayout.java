/*
 * A LinearLayout that lets a SeslRoundedCorner helper draw over its contents. Each constructor
 * builds the helper from the context. dispatchDraw hands the helper the canvas after the children
 * are drawn, and the getters and setters read from or forward to that same helper.
 */
package com.samsung.android.app.settings.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.appcompat.util.SeslRoundedCorner;

public class RoundedCornerLinearLayout extends LinearLayout
{
    /**
     * Created in every constructor, so dispatchDraw and the accessors can use it without a null
     * check.
     */
    private SeslRoundedCorner mRoundedCorner;

    public RoundedCornerLinearLayout(Context context) {
        super(context);
        if (this.mRoundedCorner == null) {
            this.mRoundedCorner = new SeslRoundedCorner(context);
        }
    }

    public RoundedCornerLinearLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (this.mRoundedCorner == null) {
            this.mRoundedCorner = new SeslRoundedCorner(context);
        }
    }

    public RoundedCornerLinearLayout(Context context, AttributeSet attributeSet, int n) {
        super(context, attributeSet, n);
        if (this.mRoundedCorner == null) {
            this.mRoundedCorner = new SeslRoundedCorner(context);
        }
    }

    public RoundedCornerLinearLayout(Context context, AttributeSet attributeSet, int n, int n2) {
        super(context, attributeSet, n, n2);
        if (this.mRoundedCorner == null) {
            this.mRoundedCorner = new SeslRoundedCorner(context);
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so anything the helper draws goes on the same canvas after
        // them. The current clip bounds are copied into the helper's field k before b is called
        // with the canvas.
        super.dispatchDraw(canvas);
        SeslRoundedCorner seslRoundedCorner = this.mRoundedCorner;
        canvas.getClipBounds(seslRoundedCorner.k);
        seslRoundedCorner.b(canvas);
    }

    public int getRoundedCornerRadius() {
        return this.mRoundedCorner.a;
    }

    public int getRoundedCorners() {
        return this.mRoundedCorner.j;
    }

    public void setRoundedCornerColor(int n, int n2) {
        this.mRoundedCorner.c(n, n2);
    }

    public void setRoundedCorners(int n) {
        this.mRoundedCorner.d(n);
    }  
}
