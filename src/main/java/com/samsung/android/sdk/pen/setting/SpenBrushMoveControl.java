/*
 * Registers movable parts, listens for their long clicks and carries the drag to a new alignment.
 * onLongClicked readies a helper for the guide of the part's kind at every other alignment, then
 * starts a platform drag carrying the part as local state. A drop calls moveTo, which sets
 * gravity, lets the alignment strategy turn the view and runs the content movement from the old
 * rotation to the new one. It then posts finishMove. The device angle is copied into each
 * alignment and movement only during a move, so it must be set before the move.
 */
package com.samsung.android.sdk.pen.setting;

import android.content.ClipData;
import android.util.Size;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.samsung.android.sdk.pen.setting.drawing.SpenBrushPenListLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves the parts of a brush setting (its row of pens, its colors) between the places of the
 * screen (see SpenBrushMoveAlign). A long press on a part starts a drag: the guides of its kind
 * come up at the other places, and the part goes to the guide it is dropped on, turned for that
 * place, its content turning or flipping to match. The guides go once the part is laid out there.
 */
public class SpenBrushMoveControl implements SpenBrushMoveObject.LongClickListener {
    /**
     * Passed to the movement's start on every move.
     */
    private static final long MOVE_DURATION = 300;

    private final FrameLayout mParent;
    private final SpenBrushGuideControl mGuideControl;
    /**
     * One strategy shared by every move; each move's movement receives it.
     */
    private final SpenBrushMoveStrategy mStrategy = new SpenBrushMoveStrategy();
    private final List<SpenBrushMoveObject> mObjects = new ArrayList<>();
    private int mDeviceAngle = SpenBrushMoveAlign.ANGLE_0;

    public SpenBrushMoveControl(FrameLayout parent) {
        mParent = parent;
        mGuideControl = new SpenBrushGuideControl(parent);
    }

    /**
     * The end of a move, once the part is laid out at its new place: the part comes to the front
     * and the guides go.
     */
    public static void finishMove(SpenBrushMoveControl control, View view) {
        view.bringToFront();
        control.mGuideControl.hideGuides();
    }

    public SpenBrushGuideControl getGuideControl() {
        return mGuideControl;
    }

    /**
     * The screen's rotation, in degrees (0, 90, 180 or 270).
     */
    public void setDeviceAngle(int deviceAngle) {
        mDeviceAngle = deviceAngle;
    }

    /**
     * Lets the row of pens be moved; it stands at the place alignment.
     */
    public SpenBrushMoveObject addPenList(SpenBrushPenListLayout penList, int alignment) {
        SpenBrushMoveObject object = new SpenBrushMovePenObject(penList, alignment, this);
        addMoveObject(object);
        return object;
    }

    public void addMoveObject(SpenBrushMoveObject object) {
        mObjects.add(object);
        object.attach();
    }

    public void removeMoveObject(SpenBrushMoveObject object) {
        object.detach();
        mObjects.remove(object);
    }

    @Override
    public void onLongClicked(SpenBrushMoveObject moveObject) {
        boolean pen = moveObject.isPen();
        for (int align = SpenBrushMoveAlign.ALIGN_END; align <= SpenBrushMoveAlign.ALIGN_TOP; align++) {
            // The part's own place gets no guide, so the part cannot be dropped where it already
            // is.
            if (align == moveObject.getAlignment()) {
                continue;
            }
            View guide = pen ? mGuideControl.getPenGuideView(align) : mGuideControl.getColorGuideView(align);
            // The other kind's guide at the same place goes to startDrag as the partner.
            View partner = pen ? mGuideControl.getColorGuideView(align) : mGuideControl.getPenGuideView(align);
            // Both kinds of helper are made as targets without a partner; a fresh helper and
            // listener replace any left from an earlier drag.
            SpenBrushDragAreaHelper helper = pen ? new SpenBrushPenDragAreaHelper(guide, true, false)
                    : new SpenBrushColorDragAreaHelper(guide, true, false);
            helper.startDrag(partner);
            // Copied into a final local, so the lambda captures this iteration's alignment.
            final int target = align;
            guide.setOnDragListener((v, event) -> onDragEvent(moveObject, helper, target, event));
        }
        View view = moveObject.getView();
        // The part itself is the drag's local state, which onDragEvent checks for in its default
        // branch; the clip text is the part's tag name.
        view.startDragAndDrop(ClipData.newPlainText(moveObject.getTagName(), moveObject.getTagName()),
                new View.DragShadowBuilder(view), moveObject, 0);
    }

    private boolean onDragEvent(SpenBrushMoveObject moveObject, SpenBrushDragAreaHelper helper, int align, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_ENTERED:
                helper.onDragOver(true);
                return true;
            case DragEvent.ACTION_DRAG_EXITED:
                helper.onDragOver(false);
                return true;
            case DragEvent.ACTION_DROP:
                moveTo(moveObject, align);
                return true;
            case DragEvent.ACTION_DRAG_ENDED:
                // Clears the listener so a later drag's listener starts clean, then hides this
                // guide after a post.
                helper.getGuide().setOnDragListener(null);
                helper.endDrag();
                return true;
            default:
                // ACTION_DRAG_STARTED lands here. Accepting only drags that carry this part is
                // what lets the guide receive the enter, exit, drop and end events that follow.
                return event.getLocalState() == moveObject;
        }
    }

    /**
     * Moves the part to the place alignment at once (its content turns in a short animation).
     */
    public void moveTo(SpenBrushMoveObject moveObject, int alignment) {
        View view = moveObject.getView();
        int layoutDirection = view.getLayoutDirection();
        // Read before moveView changes it, so the movement can run from the old rotation to the
        // new one.
        float oldRotation = view.getRotation();
        // Gravity changes only for a direct child with frame layout params; otherwise only the
        // turn and the movement apply.
        if (view.getLayoutParams() instanceof FrameLayout.LayoutParams && view.getParent() == mParent) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            // Top centers the part horizontally; the sides center it vertically at the end or
            // start edge.
            params.gravity = alignment == SpenBrushMoveAlign.ALIGN_TOP ? Gravity.TOP | Gravity.CENTER_HORIZONTAL
                    : (alignment == SpenBrushMoveAlign.ALIGN_END ? Gravity.END : Gravity.START) | Gravity.CENTER_VERTICAL;
            view.setLayoutParams(params);
        }
        SpenBrushMoveAlign align = SpenBrushMoveAlignFactory.createBrushMoveAlign(alignment);
        align.setDeviceAngle(mDeviceAngle);
        // Width and height are the unturned size, because rotation does not change a view's layout
        // size.
        align.moveView(view, new Size(view.getWidth(), view.getHeight()), layoutDirection);
        SpenBrushNextMovement movement = moveObject.getNextMovement();
        movement.setDeviceAngle(mDeviceAngle);
        movement.setMovement(mStrategy, alignment, layoutDirection, oldRotation, view.getRotation());
        movement.start(MOVE_DURATION);
        moveObject.setAlignment(alignment);
        moveObject.notifyActionPositionChanged(false);
        // Posted to the view's queue, so bringing the part to the front and hiding the guides
        // happen after this call returns.
        view.post(() -> finishMove(this, view));
    }
}
