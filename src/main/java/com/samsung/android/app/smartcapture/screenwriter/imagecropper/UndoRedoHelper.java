/*
 * Tracks crop and draw edits as integer codes on two stacks, one for undo and one for redo. After
 * each change it tells an UndoRedoListener whether each stack still holds anything, so callers can
 * enable or disable their undo and redo controls. Callers record steps with addOperation and take
 * them back one at a time with getUndoOperation or getRedoOperation. undoAll and redoAll move a
 * whole stack across, turning each code into its counterpart. Popping a single code does not move
 * it to the other stack; that takes a further addOperation call.
 */
package com.samsung.android.app.smartcapture.screenwriter.imagecropper;

import com.samsung.android.app.smartcapture.baseutil.log.Log;

import java.util.ArrayDeque;
import java.util.Collections;

public class UndoRedoHelper {
    public static final String TAG = "UndoRedoHelper";

    // Operation codes; crop and draw each have an undo and a redo form
    private static final int UNDO_TYPE_CROP = 1;
    private static final int UNDO_TYPE_REDO_CROP = 2;
    private static final int UNDO_TYPE_DRAW = 3;
    private static final int UNDO_TYPE_REDO_DRAW = 4;
    // Passed as the second operation code to drop every pending redo step
    private static final int UNDO_TYPE_CLEAR_REDO = 5;

    /**
     * Used as a stack, with push and pop at the head; addOperation and redoAll only ever put crop
     * or draw codes (1 or 3) here.
     */
    private final ArrayDeque<Integer> mUndoStackOperation = new ArrayDeque<>();
    /**
     * Holds every code addOperation receives that is not 1 or 3, plus the 2 and 4 codes that
     * undoAll produces.
     */
    private final ArrayDeque<Integer> mRedoStackOperation = new ArrayDeque<>();
    private final UndoRedoListener mUndoRedoListener;

    public UndoRedoHelper(UndoRedoListener undoRedoListener) {
        mUndoRedoListener = undoRedoListener;
    }

    /**
     * Codes 1 and 3 go to the undo stack and any other code goes to redo; a lastOperationCode of 5
     * then empties redo after that push. For example, addOperation(3, 5) with redo [2] leaves undo
     * [3] and redo empty, and calls onRedoClear before onUndoEnabled(true) and
     * onRedoEnabled(false).
     */
    public void addOperation(int operationCode, int lastOperationCode) {
        if (operationCode == UNDO_TYPE_CROP || operationCode == UNDO_TYPE_DRAW) {
            mUndoStackOperation.push(operationCode);
        } else {
            mRedoStackOperation.push(operationCode);
        }
        if (lastOperationCode == UNDO_TYPE_CLEAR_REDO) {
            mRedoStackOperation.clear();
            mUndoRedoListener.onRedoClear();
        }

        mUndoRedoListener.onUndoEnabled(!mUndoStackOperation.isEmpty());
        mUndoRedoListener.onRedoEnabled(!mRedoStackOperation.isEmpty());
    }

    /**
     * Reads the newest undo code without removing it; -1 means the undo stack is empty.
     */
    public int checkNextUndoOperation(){
        if(mUndoStackOperation.isEmpty()) {
            return -1;
        }
        return mUndoStackOperation.peek() != null ? mUndoStackOperation.peek() : -1;
    }

    /**
     * Removes every crop code from both stacks while draw codes keep their order, so undo [3, 1,
     * 3] becomes [3, 3].
     */
    public void clearCropStateFromUndoRedoStack() {
        Log.d(TAG, "clearCropStateFromUndoRedoStack, before : " + mUndoStackOperation.size() + " " + mRedoStackOperation.size());
        if (!mUndoStackOperation.isEmpty()) {
            mUndoStackOperation.removeAll(Collections.singleton(UNDO_TYPE_CROP));
        }
        if (!mRedoStackOperation.isEmpty()) {
            mRedoStackOperation.removeAll(Collections.singleton(UNDO_TYPE_REDO_CROP));
        }
        Log.d(TAG, "clearCropStateFromUndoRedoStack, after : " + mUndoStackOperation.size() + " " + mRedoStackOperation.size());
        mUndoRedoListener.onUndoEnabled(!mUndoStackOperation.isEmpty());
        mUndoRedoListener.onRedoEnabled(!mRedoStackOperation.isEmpty());
    }

    /**
     * Empties only the undo stack; redo steps stay and no listener callback is sent.
     */
    public void clearUndoOperationStack() {
        mUndoStackOperation.clear();
    }

    /**
     * Returns -1 on an empty stack, else pops the newest code and reports only the redo state.
     */
    public int getRedoOperation() {
        if(mRedoStackOperation.isEmpty()) {
            return -1;
        }
        int redoOperation = mRedoStackOperation.pop();
        mUndoRedoListener.onRedoEnabled(!mRedoStackOperation.isEmpty());
        return redoOperation;
    }

    /**
     * Returns -1 on an empty stack, else pops the newest code and reports only the undo state.
     */
    public int getUndoOperation() {
        if(mUndoStackOperation.isEmpty()) {
            return -1;
        }
        int undoOperation = mUndoStackOperation.pop();
        mUndoRedoListener.onUndoEnabled(!mUndoStackOperation.isEmpty());
        return undoOperation;
    }

    /**
     * Maps each redo code back: 4 becomes 3 and any other code becomes 1, so redo [2, 4] turns
     * into undo [3, 1].
     */
    public void redoAll() {
        int operation;
        while (!mRedoStackOperation.isEmpty()) {
            operation = mRedoStackOperation.pop();
            if (operation == UNDO_TYPE_REDO_DRAW) {
                operation = UNDO_TYPE_DRAW;
            } else {
                operation = UNDO_TYPE_CROP;
            }
            mUndoStackOperation.push(operation);
        }
        mUndoRedoListener.onUndoEnabled(!mUndoStackOperation.isEmpty());
        mUndoRedoListener.onRedoEnabled(false);
    }

    /**
     * Popping reverses the order, so undo [3, 1] (3 newest) becomes redo [2, 4] and the oldest
     * step is redone first; every code other than 3 becomes 2.
     */
    public void undoAll() {
        int operation;
        while (!mUndoStackOperation.isEmpty()) {
            operation = mUndoStackOperation.pop();
            if (operation == UNDO_TYPE_DRAW) {
                operation = UNDO_TYPE_REDO_DRAW;
            } else {
                operation = UNDO_TYPE_REDO_CROP;
            }
            mRedoStackOperation.push(operation);
        }
        mUndoRedoListener.onUndoEnabled(false);
        mUndoRedoListener.onRedoEnabled(!mRedoStackOperation.isEmpty());

    }
}
