/*
 * Reacts to pointer hover over the selectable area container of a SelectableCropView, reading and
 * writing that view's fields and methods directly. On enter it marks the view hovered, sets a
 * custom pointer icon, and re-applies the icon 100 ms later if hovering continues. On move it
 * clamps the point near a navigation or task bar and records it as the hover position and as both
 * drag points. On exit it clears the hovered flag and restores the system pointer. Every branch
 * returns false, so hover events are never consumed here.
 */
package com.samsung.android.app.smartcapture.smartselect.view;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.smartselect.R;

// class for implementing the OnHoverListener interface
class SelectableAreaHoverListener implements View.OnHoverListener {
    /**
     * Shared with the crop view; the listener uses its package-visible fields such as mHandler,
     * mSelectableAreaContainer and mCurrentHoverPosition.
     */
    final SelectableCropView cropView;

    public SelectableAreaHoverListener(SelectableCropView view) {
        cropView = view;
    }

    /**
     * Runs from the delayed runnable posted on enter; if exit came first, isHovered() is false and
     * the icon restored on exit is left alone.
     */
    private void showHoverIconIfHovered() {
        if (cropView.isHovered()) {
            cropView.setCustomHoverIcon(cropView.mSelectableAreaContainer, 0,
                    R.dimen.penable_hover_icon_hotspot_x,
                    R.dimen.penable_hover_icon_hotspot_y);
        }
    }

    @Override
    public boolean onHover(View mainLayout, MotionEvent event) {
        int x = 0;
        int y = 0;
        int hoverAction = event.getAction();
        switch (hoverAction) {
            case MotionEvent.ACTION_HOVER_ENTER:
                Log.d(SelectableCropView.getLogTag(), "onHover : Hover entered to MainLayout");
                cropView.setHovered(true);
                // setCustomHoverIcon posts the actual change 2 ms later on the crop view's
                // main-thread handler, so the icon has not changed yet when this call returns.
                cropView.setCustomHoverIcon(cropView.mSelectableAreaContainer, 0,
                        R.dimen.penable_hover_icon_hotspot_x,
                        R.dimen.penable_hover_icon_hotspot_y);

                // Wrapped in a Runnable so the check reads the hovered state when it runs, not the
                // state at enter time.
                Runnable showHoverIconIfHovered = new Runnable() {
                    @Override
                    public void run() {
                        // If the user keeps hovering, update the pointer.
                        showHoverIconIfHovered();
                    }
                };

                // Update the pointer shape again after a short delay.
                int delayMillis = 100;
                cropView.mHandler.postDelayed(showHoverIconIfHovered, delayMillis);
                break;
            case MotionEvent.ACTION_HOVER_MOVE:
                Log.d(SelectableCropView.getLogTag(), "onHover "
                        + (int) event.getY()
                        + " Hovering on main layout "
                        + (int) event.getY());
                x = (int) event.getX();
                y = (int) event.getY();

                // Clamps only when a navigation or task bar is present and immersive mode is off;
                // the crop view refreshes these flags on each touch down, so before the first
                // touch they keep their false defaults.
                if ((cropView.mHasNavigationBar || cropView.mHasTaskBar)
                        && !cropView.mIsImmersiveMode) {
                    Point result = cropView
                            .convertCoordinatesOnNavigationBar(new Point(x, y));
                    x = result.x;
                    y = result.y;
                }

                cropView.mCurrentHoverPosition = new Point(x, y);

                // Both drag points get the same point, a zero-size selection; onDraw then finds
                // them non-null and, unless a minimum size is zero, sets the dashed paints to the
                // faded alpha.
                cropView.setCurrentDragPosition(cropView.mCurrentHoverPosition);
                cropView.setDragStartPos(cropView.mCurrentHoverPosition);

                break;
            case MotionEvent.ACTION_HOVER_EXIT:
                Log.d(SelectableCropView.getLogTag(), "onHover : Hover exited from MainLayout");
                cropView.setHovered(false);
                // Restoring the pointer also recycles the icon bitmap the crop view kept.
                cropView.releaseCustomHoverIcon(mainLayout);
                break;
            default:
                return false;
        }
        // Returning false leaves the event unconsumed, so the container's own onHoverEvent still
        // runs.
        return false;
    }
}
