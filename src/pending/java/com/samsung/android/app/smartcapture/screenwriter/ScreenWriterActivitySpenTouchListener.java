/*
 * Decides, for each touch on the pen view, whether object capture takes it and how the toolbar
 * reacts. Object capture gets the touch first when the stylus-pen draw setting is on. Otherwise
 * non-stylus touches feed the gesture detector, and the action code picks the toolbar step. A down
 * touch records whether it is a drawing touch and, if so, the toolbar rect. Later moves are
 * compared against that rect, and a release shows the toolbar again after a delay.
 */
package com.samsung.android.app.smartcapture.screenwriter;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that routes stylus touches to object capture and decides when the toolbar is
 * hidden.
 */
class ScreenWriterActivitySpenTouchListener implements View.OnTouchListener {
    final ScreenWriterActivity this$0;

    public ScreenWriterActivitySpenTouchListener(final ScreenWriterActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        // When object capture consumes a stylus-pen touch, only up and cancel still go to the pen
        // view, so its stroke state ends cleanly.
        if (ScreenWriterActivity.getToolbarController(this.this$0).isDrawSettingStylusPen() && ScreenWriterActivity.getObjectCaptureManager(this.this$0).handleTouchEvent(motionEvent)) {
            // Masking with 0xFF drops the pointer-index bits, as getActionMasked does. 1 and 3 are
            // MotionEvent's ACTION_UP and ACTION_CANCEL.
            final int n = motionEvent.getAction() & 0xFF;
            if (n == 3 || n == 1) {
                ScreenWriterActivity.getSpenView(this.this$0).onTouchEvent(ScreenWriterActivity.convertTouchEvent(this.this$0, motionEvent));
            }
            // Returning true here consumes the event, so the view's own touch handling doesn't
            // run.
            return true;
        }
        // Tool type 2 is the stylus; only non-stylus touches feed the gesture detector.
        if (motionEvent.getToolType(0) != 2) {
            ScreenWriterActivity.getGestureDetector(this.this$0).onTouchEvent(motionEvent);
        }
        // Here the unmasked action is compared. Pointer down or up events carrying a pointer index
        // match none of the cases and fall to the default, returning false.
        final int action = motionEvent.getAction();
        // 0 is ACTION_DOWN, handled in the else branch.
        if (action != 0) {
            // 212 and 214 are handled like ACTION_UP / ACTION_CANCEL
            if (action != 1 && action != 3 && action != 212 && action != 214) {
                // ACTION_MOVE (2) and 213 both fall through to the toolbar-rect check below.
                if (action != 2) {
                    switch (action) {
                        default:
                            return false;
                        // 211 doesn't use the stylus test: it always marks a drawing touch and
                        // records the toolbar rect.
                        case 211:
                            ScreenWriterActivity.setToolbarTouched(this.this$0, false);
                            ScreenWriterActivity.getToolbarController(this.this$0).onTouchOutside();
                            ScreenWriterActivity.getToolbarController(this.this$0).updateSpenToolType(motionEvent);
                            ScreenWriterActivity.setDrawingTouch(this.this$0, true);
                            ScreenWriterActivity.setToolbarRect(this.this$0, ScreenWriterActivity.getToolbarController(this.this$0).getToolbarRect());
                            return false;
                        case 213:
                            break;
                    }
                }
                // Hides the toolbar when a drawing touch moves over the toolbar area recorded at
                // touch-down.
                if (ScreenWriterActivity.isDrawingTouch(this.this$0) && ScreenWriterActivity.getToolbarRect(this.this$0).contains((int)motionEvent.getRawX(), (int)motionEvent.getRawY())) {
                    ScreenWriterActivity.getToolbarController(this.this$0).hideToolbar(true);
                }
                return false;
            }
            // On release the toolbar is shown again after 150 ms.
            new Handler().postDelayed(() -> ScreenWriterActivity.getToolbarController(this.this$0).hideToolbar(false), 150L);
            return false;
        }
        else {
            ScreenWriterActivity.getToolbarController(this.this$0).updateSpenToolType(motionEvent);
            // The drawing flag is cleared first, so a touch that fails the test below is never
            // left marked from an earlier gesture.
            ScreenWriterActivity.setDrawingTouch(this.this$0, false);
            // A single stylus pointer, or finger drawing when enabled, counts as a drawing touch
            // and records the toolbar rect; any other touch hides the toolbar.
            if ((motionEvent.getPointerCount() == 1 && motionEvent.getToolType(0) == 2) || ScreenWriterActivity.getSpenManager(this.this$0).isFingerDrawingEnabled()) {
                ScreenWriterActivity.setDrawingTouch(this.this$0, true);
                ScreenWriterActivity.setToolbarRect(this.this$0, ScreenWriterActivity.getToolbarController(this.this$0).getToolbarRect());
            }
            else {
                ScreenWriterActivity.getToolbarController(this.this$0).hideToolbar(true);
            }
            // onTouchOutside and the touched-flag reset run for every down, drawing or not.
            ScreenWriterActivity.getToolbarController(this.this$0).onTouchOutside();
            ScreenWriterActivity.setToolbarTouched(this.this$0, false);
            return false;
        }
    }
}
