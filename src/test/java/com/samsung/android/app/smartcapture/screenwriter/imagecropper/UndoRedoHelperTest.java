/*
 * Drives the undo and redo helper with a listener that records each callback as a string, in
 * order. The test adds steps, undoes and redoes them all, pops steps off each stack, and clears
 * crop steps, checking the values the stacks return.
 */
package com.samsung.android.app.smartcapture.screenwriter.imagecropper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen write's undo and redo steps: a new edit clears redo, undo all and redo all move every
 * step across in its redo or undo form.
 */
@RunWith(RobolectricTestRunner.class)
public class UndoRedoHelperTest {
    @Test
    public void stepsMoveBetweenUndoAndRedo() {
        List<String> heard = new ArrayList<>();
        // The callbacks are recorded as text so that their order can be compared as one list.
        UndoRedoHelper helper = new UndoRedoHelper(new UndoRedoListener() {
            @Override
            public void onRedoClear() {
                heard.add("clear");
            }

            @Override
            public void onUndoEnabled(boolean enabled) {
                heard.add("undo " + enabled);
            }

            @Override
            public void onRedoEnabled(boolean enabled) {
                heard.add("redo " + enabled);
            }
        });

        helper.addOperation(1, 5);
        helper.addOperation(3, 5);
        // Every addOperation reports a redo clear, undo enabled and redo disabled, in that order.
        assertEquals(List.of("clear", "undo true", "redo false", "clear", "undo true", "redo false"), heard);

        helper.undoAll();
        assertEquals(-1, helper.checkNextUndoOperation());
        // Taking this redo step leaves only one step for redoAll.
        assertEquals(2, helper.getRedoOperation());
        helper.redoAll();
        // Only one step came back from redo, so undo yields 3 and then -1 for empty.
        assertEquals(3, helper.getUndoOperation());
        assertEquals(-1, helper.getUndoOperation());

        helper.addOperation(1, 0);
        helper.addOperation(3, 0);
        helper.addOperation(1, 0);
        helper.clearCropStateFromUndoRedoStack();
        // After the three adds, only the step added with 3 is left, followed by -1 for empty.
        assertEquals(3, helper.getUndoOperation());
        assertEquals(-1, helper.getUndoOperation());
    }
}
