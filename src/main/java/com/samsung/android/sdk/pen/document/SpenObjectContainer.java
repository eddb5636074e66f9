/*
 * Keeps an ordered member list and derives its rect and drawn rect from the members on every call
 * instead of a stored rect; resizing maps each member proportionally from the old union to the new
 * rect.
 */
package com.samsung.android.sdk.pen.document;

import android.graphics.RectF;

import java.util.ArrayList;

/**
 * A group of objects that moves as one; its rect is the union of its members' rects.
 */
public class SpenObjectContainer extends SpenObjectBase {
    private final ArrayList<SpenObjectBase> mObjects = new ArrayList<SpenObjectBase>();

    public SpenObjectContainer() {
        super(TYPE_CONTAINER);
    }

    public void appendObject(SpenObjectBase object) {
        // Rejects null and the container itself; the same object may be added twice, as ArrayList
        // allows it.
        if (object != null && object != this) {
            mObjects.add(object);
            changed();
        }
    }

    public void removeObject(SpenObjectBase object) {
        // Removes only the first occurrence, and raises the changed flag only when something was
        // removed.
        if (mObjects.remove(object)) {
            changed();
        }
    }

    /**
     * A copy of the member list; the members themselves are shared.
     */
    public ArrayList<SpenObjectBase> getObjectList() {
        return new ArrayList<SpenObjectBase>(mObjects);
    }

    @Override
    public RectF getRect() {
        RectF union = null;
        for (SpenObjectBase object : mObjects) {
            RectF rect = object.getRect();
            // Members without a rect are skipped; when none has one the result is null.
            if (rect == null) {
                continue;
            }
            if (union == null) {
                union = new RectF(rect);
            } else {
                union.union(rect);
            }
        }
        return union;
    }

    /**
     * Maps every member from the old union onto the new rect.
     */
    @Override
    public void setRect(RectF rect, boolean regionOnly) {
        RectF old = getRect();
        // Nothing happens, not even the changed flag, when the new rect is null or no member has a
        // rect.
        if (rect == null || old == null) {
            return;
        }
        // A zero-width or zero-height union keeps scale 1 on that axis, which avoids dividing by
        // zero.
        float sx = old.width() == 0 ? 1 : rect.width() / old.width();
        float sy = old.height() == 0 ? 1 : rect.height() / old.height();
        for (SpenObjectBase object : mObjects) {
            RectF member = object.getRect();
            if (member == null) {
                continue;
            }
            // Example: union (0,0,100,50) set to (10,10,210,60) gives sx 2, sy 1, so a member at
            // (50,0,100,50) becomes (110,10,210,60); regionOnly is passed down, so strokes scale
            // their points unless it is true.
            object.setRect(new RectF(rect.left + (member.left - old.left) * sx, rect.top + (member.top - old.top) * sy,
                    rect.left + (member.right - old.left) * sx, rect.top + (member.bottom - old.top) * sy), regionOnly);
        }
        changed();
    }

    @Override
    public RectF getDrawnRect() {
        RectF union = null;
        for (SpenObjectBase object : mObjects) {
            RectF rect = object.getDrawnRect();
            if (rect == null) {
                continue;
            }
            if (union == null) {
                union = new RectF(rect);
            } else {
                union.union(rect);
            }
        }
        return union;
    }
}
