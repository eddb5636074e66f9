/*
 * Exercises ClipperStatusFactory and the states it creates. Every code from idle to clipper-done
 * round-trips through createStatus, and code 7 gives an unsupported state. The test then checks a
 * few transition and touch rules: whether a state wants to update, what scrolling does, and which
 * touch actions pass to the next listener.
 */
package com.samsung.android.app.smartcapture.solution.vision.objectdetection.clipperstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The image clipper's touch states: each code gets its state, unknown codes are unsupported, and
 * the states decide which touches go on.
 */
@RunWith(RobolectricTestRunner.class)
public class ClipperStatusFactoryTest {
    @Test
    public void statesFollowTheirCodesAndTouchRules() {
        ClipperStatusFactory factory = new ClipperStatusFactory();
        for (int code = ClipperStatusFactory.CLIPPER_STATUS_IDLE; code <= ClipperStatusFactory.CLIPPER_STATUS_CLIPPER_DONE; code++) {
            // Each code in this contiguous range must yield a state that reports the same code
            // back.
            assertEquals(code, factory.createStatus(code).getStatus());
        }
        BaseClipperStatus unknown = factory.createStatus(7);
        assertEquals(ClipperStatusFactory.CLIPPER_STATUS_UNSUPPORTED, unknown.getStatus());
        assertFalse(unknown.isSupported());

        BaseClipperStatus running = factory.createStatus(ClipperStatusFactory.CLIPPER_STATUS_CLIPPER_RUNNING);
        // A running state ignores a repeat of its own code but accepts the move to done; it also
        // does not report a long press as terminated.
        assertFalse(running.needToUpdateStatus(ClipperStatusFactory.CLIPPER_STATUS_CLIPPER_RUNNING));
        assertTrue(running.needToUpdateStatus(ClipperStatusFactory.CLIPPER_STATUS_CLIPPER_DONE));
        assertFalse(running.checkLongPressTerminated());

        // Scrolling from idle yields a cancelled state, and scrolling again returns that same
        // instance rather than a new one.
        BaseClipperStatus cancelled = factory.createStatus(ClipperStatusFactory.CLIPPER_STATUS_IDLE).checkOnScroll();
        assertEquals(ClipperStatusFactory.CLIPPER_STATUS_CANCELLED, cancelled.getStatus());
        assertSame(cancelled, cancelled.checkOnScroll());

        // ACTION_UP (1) with pointer index 1 packed above ACTION_POINTER_INDEX_SHIFT (8) gives 1 |
        // 256 = 257, whose masked action is still ACTION_UP.
        int pointerUp = MotionEvent.ACTION_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        assertTrue(factory.createStatus(ClipperStatusFactory.CLIPPER_STATUS_CLIPPER_DONE).needToOperateNextTouchListener(pointerUp, false));
        BaseClipperStatus notFound = factory.createStatus(ClipperStatusFactory.CLIPPER_STATUS_CLIPPER_NOT_FOUND);
        // The not-found state passes ACTION_UP on only when the boolean argument is true.
        assertFalse(notFound.needToOperateNextTouchListener(MotionEvent.ACTION_UP, false));
        assertTrue(notFound.needToOperateNextTouchListener(MotionEvent.ACTION_UP, true));
    }
}
