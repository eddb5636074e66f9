/*
 * A frame whose children are turned together by setFlip, either about the vertical axis or in the
 * screen plane, with getFlip reading back the turn of the first child.
 */
package com.samsung.android.sdk.pen.setting.colorpalette;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The color area of a brush setting that can be moved to another side of the screen. Moving it
 * does not turn its colors sideways: the content is flipped instead, turned 180 degrees about
 * the vertical axis (FLIP_HORIZONTAL) or in the plane (FLIP_VERTICAL), so it reads from the
 * side it now faces.
 */
public class SpenColorLayout extends FrameLayout {
    public static final int FLIP_HORIZONTAL = 0;
    public static final int FLIP_VERTICAL = 1;

    public SpenColorLayout(Context context) {
        super(context);
    }

    /**
     * The degrees the content is turned by for that kind of flip (0 or 180 when at rest).
     */
    public float getFlip(int type) {
        // Only the first child is read; setFlip keeps all children at the same angle.
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content == null) {
            return 0f;
        }
        // Any type other than FLIP_VERTICAL is treated as FLIP_HORIZONTAL.
        return type == FLIP_VERTICAL ? content.getRotation() : content.getRotationY();
    }

    /**
     * Applies to every child, so getFlip's single reading stands for all of them.
     */
    public void setFlip(int type, float degree) {
        for (int i = 0; i < getChildCount(); i++) {
            if (type == FLIP_VERTICAL) {
                getChildAt(i).setRotation(degree);
            } else {
                getChildAt(i).setRotationY(degree);
            }
        }
    }
}
