/*
 * Holds a page's objects in drawing order plus a snapshot of that list as of the last commit; with
 * two step stacks these make up the undo history. Objects are added and removed freely, then
 * commitHistory records the committed and current lists as one step on the undo stack. undo and
 * redo move steps between the stacks and restore the matching list as both current and committed,
 * notifying listeners only when undoability or redoability flips. Steps hold the objects
 * themselves, so history restores which objects are on the page, not their earlier state.
 */
package com.samsung.android.sdk.pen.document;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One page of a note: its size, its background (a color, and an image drawn stretched, fitted or
 * tiled by the background image mode), the objects drawn on it and their undo history.
 * <p>
 * Changes to the object list become one history step when commitHistory() is called; undo() and
 * redo() move between the steps and return what the view has to redraw.
 */
public class SpenPageDoc {
    public static final int BACKGROUND_IMAGE_MODE_CENTER = 0;
    public static final int BACKGROUND_IMAGE_MODE_STRETCH = 1;
    public static final int BACKGROUND_IMAGE_MODE_TILE = 2;

    /**
     * Told when a step is committed and when undo or redo becomes possible or impossible.
     */
    public interface HistoryListener {
        void onCommit(SpenPageDoc page);

        void onUndoable(SpenPageDoc page, boolean undoable);

        void onRedoable(SpenPageDoc page, boolean redoable);
    }

    /**
     * The form the older views take the redraw areas in.
     */
    public static class HistoryUpdateInfo extends SpenHistoryUpdateInfo {
    }

    /**
     * One undo step: the object list before and after the commit and the area to redraw; undo
     * restores before, redo restores after.
     */
    private static class Step {
        final ArrayList<SpenObjectBase> before;
        final ArrayList<SpenObjectBase> after;
        final RectF area;

        Step(ArrayList<SpenObjectBase> before, ArrayList<SpenObjectBase> after, RectF area) {
            this.before = before;
            this.after = after;
            this.area = area;
        }
    }

    private final int mWidth;
    private final int mHeight;
    private ArrayList<SpenObjectBase> mObjects = new ArrayList<SpenObjectBase>();
    /**
     * The object list as of the last commit, undo, redo or clearHistory; commitHistory compares
     * mObjects against it.
     */
    private ArrayList<SpenObjectBase> mCommitted = new ArrayList<SpenObjectBase>();
    private final ArrayList<Step> mUndoSteps = new ArrayList<Step>();
    private final ArrayList<Step> mRedoSteps = new ArrayList<Step>();
    private final ArrayList<HistoryListener> mHistoryListeners = new ArrayList<HistoryListener>();
    private final HashMap<String, String> mExtraString = new HashMap<String, String>();
    private int mBackgroundColor = 0xFFFFFFFF;
    private Bitmap mBackgroundImage = null;
    private int mBackgroundImageMode = BACKGROUND_IMAGE_MODE_CENTER;
    private boolean mClosed = false;

    public SpenPageDoc(int width, int height) {
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("page size " + width + "x" + height);
        }
        mWidth = width;
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public boolean isValid() {
        return !mClosed;
    }

    /**
     * Called by the note when the page is removed or the note closes; afterwards isValid is false
     * and the lists are empty, though the other methods do not check it.
     */
    void close() {
        mClosed = true;
        mObjects.clear();
        mCommitted.clear();
        mUndoSteps.clear();
        mRedoSteps.clear();
        mHistoryListeners.clear();
    }

    public void appendObject(SpenObjectBase object) {
        // contains uses equals, which SpenObjectBase inherits from Object, so the same instance
        // cannot be added twice. History is untouched until the next commitHistory.
        if (object != null && !mObjects.contains(object)) {
            mObjects.add(object);
        }
    }

    public void removeObject(SpenObjectBase object) {
        mObjects.remove(object);
    }

    public void removeAllObject() {
        mObjects.clear();
    }

    /**
     * The objects from bottom to top, as a new list.
     */
    public ArrayList<SpenObjectBase> getObjectList() {
        return new ArrayList<SpenObjectBase>(mObjects);
    }

    /**
     * The visible objects whose rect meets rect, bottom to top. type 0 takes every type; with
     * allAreas false an object must lie wholly inside rect.
     */
    /**
     * The union of the drawn rects of the page's objects; null when none is drawn.
     */
    public RectF getDrawnRectOfAllObject() {
        RectF area = null;
        for (SpenObjectBase object : mObjects) {
            // Uses drawn rects, so stroke ends padded by the pen size are included.
            RectF rect = object.getDrawnRect();
            if (rect == null) {
                continue;
            }
            if (area == null) {
                area = new RectF(rect);
            } else {
                area.union(rect);
            }
        }
        return area;
    }

    public ArrayList<SpenObjectBase> findObjectInRect(int type, RectF rect, boolean allAreas) {
        ArrayList<SpenObjectBase> found = new ArrayList<SpenObjectBase>();
        for (SpenObjectBase object : mObjects) {
            RectF objectRect = object.getRect();
            // Skips objects with no rect, hidden ones and, when type is non-zero, other types.
            if (objectRect == null || !object.isVisible() || (type != 0 && object.getType() != type)) {
                continue;
            }
            // RectF.intersects needs real overlap, so an object that only shares an edge with rect
            // is not found; contains counts a shared edge, but an empty query rect contains
            // nothing.
            if (allAreas ? RectF.intersects(rect, objectRect) : rect.contains(objectRect)) {
                found.add(object);
            }
        }
        return found;
    }

    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    /**
     * Loads the image file as the background; a file that is not an image is refused.
     */
    public void setBackgroundImage(String filePath) {
        if (filePath == null) {
            mBackgroundImage = null;
            return;
        }
        // BitmapFactory.decodeFile returns null for a missing or unreadable file; the old image is
        // kept when the exception is thrown.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        if (bitmap == null) {
            throw new IllegalArgumentException("not an image: " + filePath);
        }
        mBackgroundImage = bitmap;
    }

    /**
     * Uses the bitmap itself as the background, without a copy; it is not saved with the page.
     */
    public void setVolatileBackgroundImage(Bitmap bitmap) {
        mBackgroundImage = bitmap;
    }

    public Bitmap getBackgroundImage() {
        return mBackgroundImage;
    }

    public void setBackgroundImageMode(int mode) {
        mBackgroundImageMode = mode;
    }

    public int getBackgroundImageMode() {
        return mBackgroundImageMode;
    }

    public void setExtraDataString(String key, String value) {
        mExtraString.put(key, value);
    }

    public String getExtraDataString(String key) {
        return mExtraString.get(key);
    }

    public void registerHistoryListener(HistoryListener listener) {
        // Ignores null and a listener already registered, so each is told once per event.
        if (listener != null && !mHistoryListeners.contains(listener)) {
            mHistoryListeners.add(listener);
        }
    }

    public void deregisterHistoryListener(HistoryListener listener) {
        mHistoryListeners.remove(listener);
    }

    /**
     * Makes the changes since the last commit one undo step and drops the redo steps. The area
     * of the step is the union of the objects that came or went, unless info gives one.
     */
    public void commitHistory(SpenHistoryUpdateInfo info) {
        // The caller's rect is copied so later changes to info do not move the step's area.
        RectF area = info != null && info.rect != null ? new RectF(info.rect) : null;
        if (area == null) {
            area = changedArea(mCommitted, mObjects);
        }
        // Read before the step is pushed so notifyChanges can tell whether the push flipped
        // undoability.
        boolean wasUndoable = isUndoable();
        boolean wasRedoable = isRedoable();
        // The old committed list goes into the step as is and is replaced just after, so the step
        // alone keeps it. A commit with no changes still adds a step, with a null area unless info
        // gives one.
        mUndoSteps.add(new Step(mCommitted, new ArrayList<SpenObjectBase>(mObjects), area));
        // A commit after an undo drops the steps that could have been redone.
        mRedoSteps.clear();
        mCommitted = new ArrayList<SpenObjectBase>(mObjects);
        // Iterates over a copy so a listener may deregister inside its callback; onCommit comes
        // before the undo and redo notices.
        for (HistoryListener listener : new ArrayList<HistoryListener>(mHistoryListeners)) {
            listener.onCommit(this);
        }
        notifyChanges(wasUndoable, wasRedoable);
    }

    private static RectF changedArea(ArrayList<SpenObjectBase> before, ArrayList<SpenObjectBase> after) {
        RectF area = null;
        ArrayList<SpenObjectBase> changed = new ArrayList<SpenObjectBase>();
        for (SpenObjectBase object : before) {
            // contains compares instances, so an object on both lists counts as unchanged even if
            // its rect or color changed in between.
            if (!after.contains(object)) {
                changed.add(object);
            }
        }
        for (SpenObjectBase object : after) {
            if (!before.contains(object)) {
                changed.add(object);
            }
        }
        // Example: a stroke added with drawn rect (0,0,10,10) while one at (20,20,30,30) was
        // removed gives area (0,0,30,30); no difference gives null.
        for (SpenObjectBase object : changed) {
            RectF rect = object.getDrawnRect();
            if (rect == null) {
                continue;
            }
            if (area == null) {
                area = new RectF(rect);
            } else {
                area.union(rect);
            }
        }
        return area;
    }

    private void notifyChanges(boolean wasUndoable, boolean wasRedoable) {
        ArrayList<HistoryListener> listeners = new ArrayList<HistoryListener>(mHistoryListeners);
        // Fires only on a flip: the first commit sends onUndoable(true), a second commit sends
        // nothing, and committing after an undo sends onRedoable(false).
        if (wasUndoable != isUndoable()) {
            for (HistoryListener listener : listeners) {
                listener.onUndoable(this, isUndoable());
            }
        }
        if (wasRedoable != isRedoable()) {
            for (HistoryListener listener : listeners) {
                listener.onRedoable(this, isRedoable());
            }
        }
    }

    public boolean isUndoable() {
        return !mUndoSteps.isEmpty();
    }

    public boolean isRedoable() {
        return !mRedoSteps.isEmpty();
    }

    /**
     * Goes back one step; the result names the area to redraw, and is empty when there was
     * nothing to undo.
     */
    public HistoryUpdateInfo[] undo() {
        if (mUndoSteps.isEmpty()) {
            return new HistoryUpdateInfo[0];
        }
        boolean wasUndoable = isUndoable();
        boolean wasRedoable = isRedoable();
        Step step = mUndoSteps.remove(mUndoSteps.size() - 1);
        mRedoSteps.add(step);
        // Both lists get a fresh copy of the step's list, so later edits to the page never change
        // the step; edits not yet committed are dropped.
        mObjects = new ArrayList<SpenObjectBase>(step.before);
        mCommitted = new ArrayList<SpenObjectBase>(step.before);
        notifyChanges(wasUndoable, wasRedoable);
        return updateInfo(step);
    }

    /**
     * Mirror of undo: moves the newest redo step back onto the undo stack and restores its after
     * list; an empty array when there is nothing to redo.
     */
    public HistoryUpdateInfo[] redo() {
        if (mRedoSteps.isEmpty()) {
            return new HistoryUpdateInfo[0];
        }
        boolean wasUndoable = isUndoable();
        boolean wasRedoable = isRedoable();
        Step step = mRedoSteps.remove(mRedoSteps.size() - 1);
        mUndoSteps.add(step);
        mObjects = new ArrayList<SpenObjectBase>(step.after);
        mCommitted = new ArrayList<SpenObjectBase>(step.after);
        notifyChanges(wasUndoable, wasRedoable);
        return updateInfo(step);
    }

    private static HistoryUpdateInfo[] updateInfo(Step step) {
        HistoryUpdateInfo info = new HistoryUpdateInfo();
        // A copy of the area, so the caller may change it; null when the step had no area, and the
        // array always holds one entry.
        info.rect = step.area == null ? null : new RectF(step.area);
        return new HistoryUpdateInfo[] {info};
    }

    public void clearHistory() {
        boolean wasUndoable = isUndoable();
        boolean wasRedoable = isRedoable();
        mUndoSteps.clear();
        mRedoSteps.clear();
        // Makes the current list the new baseline, so the next commit's area covers only later
        // changes.
        mCommitted = new ArrayList<SpenObjectBase>(mObjects);
        notifyChanges(wasUndoable, wasRedoable);
    }

    public void clearRedoHistory() {
        boolean wasRedoable = isRedoable();
        mRedoSteps.clear();
        // Passes the current undoability as the old one, so only a redoable flip can be reported.
        notifyChanges(isUndoable(), wasRedoable);
    }

    /**
     * Takes over the other page's background, objects (as copies) and data; the history stays.
     */
    public void copy(SpenPageDoc page) {
        mBackgroundColor = page.mBackgroundColor;
        // The bitmap is shared with the other page, not copied.
        mBackgroundImage = page.mBackgroundImage;
        mBackgroundImageMode = page.mBackgroundImageMode;
        // Extra strings are merged, so keys only this page had remain.
        mExtraString.putAll(page.mExtraString);
        // Objects are replaced but mCommitted is not, so the next commit's area covers both the
        // dropped and the copied objects.
        mObjects.clear();
        for (SpenObjectBase object : page.mObjects) {
            mObjects.add(copyObject(object));
        }
    }

    private static SpenObjectBase copyObject(SpenObjectBase object) {
        SpenObjectBase copy;
        if (object instanceof SpenObjectStroke) {
            copy = new SpenObjectStroke();
        } else if (object instanceof SpenObjectContainer) {
            SpenObjectContainer container = new SpenObjectContainer();
            for (SpenObjectBase member : ((SpenObjectContainer) object).getObjectList()) {
                // Members are copied recursively, so the copy shares no member object with the
                // source.
                container.appendObject(copyObject(member));
            }
            copy = container;
        } else {
            // Any other object becomes a plain SpenObjectBase of the same type carrying only the
            // base fields and data.
            copy = new SpenObjectBase(object.getType());
        }
        // Each copy has a new runtime handle from its constructor; copy then brings over the rect,
        // flags and data.
        copy.copy(object);
        return copy;
    }
}
