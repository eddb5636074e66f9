/*
 * An app bar behavior that can be switched off. When disabled, it refuses to start nested scrolls
 * and drops pre-scroll and scroll events before the base class sees them, so scrolling content
 * cannot expand or collapse the bar. It is enabled by default; disableExtendedAppBar turns it off
 * when this behavior is attached. The AttributeSet constructor allows it to be declared as a
 * layout behavior in XML.
 */
package com.samsung.android.app.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class DisableableAppBarLayoutBehavior extends AppBarLayout.Behavior {
    private boolean mEnabled = true;

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View target, int dx, int dy, int[] consumed, int type) {
        if (!isEnabled()) {
            // The consumed array is left untouched, so the scrolling child keeps all of dy.
            return;
        }
        super.onNestedPreScroll(coordinatorLayout, appBarLayout, target, dx, dy, consumed, type);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        if (!isEnabled()) {
            return;
        }
        super.onNestedScroll(coordinatorLayout, appBarLayout, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View directTargetChild, View target, int nestedScrollAxes, int type) {
        if (!isEnabled()) {
            // Declining here means no further nested-scroll callbacks reach this behavior for that
            // gesture.
            return false;
        }
        return super.onStartNestedScroll(coordinatorLayout, appBarLayout, directTargetChild, target, nestedScrollAxes, type);
    }

    public DisableableAppBarLayoutBehavior() {
    }

    public DisableableAppBarLayoutBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    /**
     * Takes effect from the next scroll callback; a gesture already in progress was accepted by
     * onStartNestedScroll.
     */
    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }
}
