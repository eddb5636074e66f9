/*
 * Holds a pen's name and description id, plus five drawables that setResourceId loads together
 * through the given context. Each call replaces all five. An id of 0, or a null context, sets that
 * drawable to null.
 */
package com.samsung.android.sdk.pen.setting.pencommon;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * The images and description of a pen in the pen setting panels: the pen's name, its description
 * string, and its body, unselected and selected selector, effect and hover-body drawables (id 0
 * for none), loaded with the context given.
 */
public class SpenSettingPenResource {
    public final String penName;
    public final int descriptionId;
    public Drawable bodyDrawable;
    public Drawable selectorDrawable;
    public Drawable selectedSelectorDrawable;
    public Drawable effectDrawable;
    public Drawable bodyHoverDrawable;

    public SpenSettingPenResource(String penName, int descriptionId) {
        this.penName = penName;
        this.descriptionId = descriptionId;
    }

    private static Drawable load(Context context, int id) {
        // The theme-aware getDrawable resolves themed attributes against the context's theme; a
        // nonzero id that isn't a drawable resource makes it throw.
        return (context == null || id == 0) ? null : context.getResources().getDrawable(id, context.getTheme());
    }

    public void setResourceId(Context context, int bodyId, int selectorId, int selectedSelectorId, int effectId, int bodyHoverId) {
        bodyDrawable = load(context, bodyId);
        selectorDrawable = load(context, selectorId);
        selectedSelectorDrawable = load(context, selectedSelectorId);
        effectDrawable = load(context, effectId);
        bodyHoverDrawable = load(context, bodyHoverId);
    }
}
