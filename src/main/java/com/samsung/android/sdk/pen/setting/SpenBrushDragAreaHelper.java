/*
 * Wraps one guide view with the state a drag needs: whether it is a drop target, whether its
 * partner moves too, and the alpha it rests at. Subclasses set the resting look in startDrag
 * through setGuideAlpha, which records that alpha. onDragOver then switches target guides between
 * full alpha and the recorded one. endDrag posts hideGuide, so the guide hides on a later turn of
 * the message loop.
 */
package com.samsung.android.sdk.pen.setting;

import android.view.View;

/**
 * One guide of a brush part's move, while the part is dragged: what the guide shows when the drag
 * starts (set by the kind of part), full strength while the part is over it, and hidden again
 * shortly after the drag ends. A guide with a target is a place the part can be dropped on;
 * withYourPartner says the other part moves along with this one.
 */
public abstract class SpenBrushDragAreaHelper {
    private final View mGuide;
    private final boolean mHasTarget;
    private final boolean mWithYourPartner;
    /**
     * Starts at 1, so a subclass that never calls setGuideAlpha stays fully opaque when the part
     * leaves.
     */
    private float mRestAlpha = 1f;

    protected SpenBrushDragAreaHelper(View guide, boolean hasTarget, boolean withYourPartner) {
        mGuide = guide;
        mHasTarget = hasTarget;
        mWithYourPartner = withYourPartner;
    }

    /**
     * Hides the guide after a drag.
     */
    public static void hideGuide(SpenBrushDragAreaHelper helper) {
        helper.mGuide.setVisibility(View.GONE);
        // Resets the view's alpha to 1; the recorded rest alpha is kept.
        helper.mGuide.setAlpha(1f);
    }

    public abstract void startDrag(View partnerGuide);

    public boolean hasTarget() {
        return mHasTarget;
    }

    public boolean isWithYourPartner() {
        return mWithYourPartner;
    }

    public View getGuide() {
        return mGuide;
    }

    protected void setGuideVisibility(int visibility) {
        mGuide.setVisibility(visibility);
    }

    protected void setGuideAlpha(float alpha) {
        mRestAlpha = alpha;
        mGuide.setAlpha(alpha);
    }

    /**
     * The dragged part came over the guide (true) or left it (false).
     */
    public void onDragOver(boolean over) {
        // Guides without a target never change alpha during the drag.
        if (mHasTarget) {
            mGuide.setAlpha(over ? 1f : mRestAlpha);
        }
    }

    public void endDrag() {
        mGuide.post(() -> hideGuide(this));
    }
}
