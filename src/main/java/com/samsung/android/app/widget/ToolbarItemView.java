/*
 * A LinearLayout for one toolbar entry whose only added behavior is changing its own start and end
 * margins. Each setter edits the current layout params in place and sets them back, so the parent
 * lays the item out again.
 */
package com.samsung.android.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * One item of a bottom toolbar (an icon over its label). The toolbar sets the item's start and end
 * margins to spread the items evenly.
 */
public class ToolbarItemView extends LinearLayout {

    public ToolbarItemView(Context context) {
        super(context);
    }

    public ToolbarItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItemMarginStart(int margin) {
        // Call this only once the view has layout params from a margin-aware parent. Before that,
        // getLayoutParams() is null and the call fails; other params types fail the cast.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        layoutParams.setMarginStart(margin);
        // Setting the same params object again is what requests a new layout with the changed
        // margin.
        setLayoutParams(layoutParams);
    }

    public void setItemMarginEnd(int margin) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        layoutParams.setMarginEnd(margin);
        setLayoutParams(layoutParams);
    }
}
