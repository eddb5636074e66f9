/*
 * Keeps two stacks of integer operation codes, one for undo and one for redo. After changes, it
 * reports whether each stack is non-empty through the ToolbarStatusCallback, so no button updates
 * are delivered until setListener has been called. addOperation puts codes 1 and 3 on the undo
 * stack and every other code on the redo stack. undoAll and redoAll move every entry to the other
 * side and map the codes as they go. saveOperation publishes both stacks to the shared state, and
 * loadOperation adopts them back only when both are present.
 */
package com.samsung.android.aidrawing.view.spen

import com.samsung.android.aidrawing.common.flow.FlowFactory
import com.samsung.android.aidrawing.common.logging.Logger
import com.samsung.android.aidrawing.view.aidl.ToolbarStatusCallback

import java.util.ArrayDeque

/** Controls undo and redo operations and maintains the status display of each button.*/
internal class UndoRedoHelper {

  private val log = Logger.getLogger(UndoRedoHelper::class.java)

  private var undoStackOperation: ArrayDeque<Int> = ArrayDeque()
  private var redoStackOperation: ArrayDeque<Int> = ArrayDeque()

  private var toolbarStatusCallback: ToolbarStatusCallback? = null

  /**
   * History counts as saved only when both stacks are present; one alone is ignored.
   */
  private fun hasSavedHistory(): Boolean {
    return FlowFactory.stateFlow.originSpenHistoryUndo.value != null && FlowFactory.stateFlow.originSpenHistoryRedo.value != null
  }

  fun addOperation(operation: Int, currentAction: Int) {
    if (operation == 1 || operation == 3) {
      undoStackOperation.push(operation)
    } else {
      redoStackOperation.push(operation)
    }

    // currentAction 5 empties the redo stack after the push; for example, addOperation(1, 5)
    // leaves undo topped by 1 and redo empty, so undo is enabled and redo disabled.
    if (currentAction == 5) {
      redoStackOperation.clear()
    }

    toolbarStatusCallback?.onUndoEnabled(!undoStackOperation.isEmpty())
    toolbarStatusCallback?.onRedoEnabled(!redoStackOperation.isEmpty())
  }

  /**
   * Peeks without removing and returns -1 for an empty stack.
   */
  fun checkNextUndoOperation(): Int = if (undoStackOperation.isEmpty()) {
    -1
  } else if (undoStackOperation.peek() != null) {
    undoStackOperation.peek()
  } else {
    -1
  }

  /** clear all saved states. */
  fun clearAll() {
    undoStackOperation.clear()
    redoStackOperation.clear()
  }

  /** Removes crop states from the undo/redo stacks. */
  fun clearCropStateFromUndoRedoStack() {
    log.debug(
        "clearCropStateFromUndoRedoStack, before : " +
            undoStackOperation.size +
            " " +
            redoStackOperation.size)

    if (!undoStackOperation.isEmpty()) {
      // Removes every 1 from undo and every 2 from redo wherever they sit in the stack, leaving
      // the other codes in their order.
      undoStackOperation.removeAll(setOf(1))
    }

    if (!redoStackOperation.isEmpty()) {
      redoStackOperation.removeAll(setOf(2))
    }

    log.debug(
        "clearCropStateFromUndoRedoStack, after : " +
            undoStackOperation.size +
            " " +
            redoStackOperation.size)

    toolbarStatusCallback?.onUndoEnabled(!undoStackOperation.isEmpty())
    toolbarStatusCallback?.onRedoEnabled(!redoStackOperation.isEmpty())
  }

  fun clearUndoOperationStack() {
    undoStackOperation.clear()
    // The redo stack is left unchanged and its button is not refreshed.
    toolbarStatusCallback?.onUndoEnabled(false)
  }

  fun getCurrentOperation() {
    log.info("getCurrentOperation undoStackOperation.size=" + undoStackOperation.size)
    log.info("getCurrentOperation redoStackOperation.size=" + redoStackOperation.size)
  }

  /**
   * Pops the top redo code, or returns -1 when the stack is empty; only the redo button is
   * refreshed here.
   */
  fun getRedoOperation(): Int {
    if (redoStackOperation.isEmpty()) {
      return -1
    }
    val op = redoStackOperation.pop()

    toolbarStatusCallback?.onRedoEnabled(!redoStackOperation.isEmpty())

    return op!!
  }

  /**
   * Pops the most recently pushed undo code, or returns -1 when the stack is empty; only the undo
   * button is refreshed here.
   */
  fun getUndoOperation(): Int {
    if (undoStackOperation.isEmpty()) {
      return -1
    }
    val op = undoStackOperation.pop()

    toolbarStatusCallback?.onUndoEnabled(!undoStackOperation.isEmpty())

    return op!!
  }

  fun loadOperation() {
    log.info("loadOperation")

    if (!hasSavedHistory()) {
      return
    }

    // Both values are non-null because hasSavedHistory passed; the casts throw if the stored
    // values are not ArrayDeque.
    undoStackOperation = FlowFactory.stateFlow.originSpenHistoryUndo.value!! as ArrayDeque<Int>
    redoStackOperation = FlowFactory.stateFlow.originSpenHistoryRedo.value!! as ArrayDeque<Int>

    getCurrentOperation()

    undoStackOperation.let {
      toolbarStatusCallback?.onUndoEnabled(!undoStackOperation.isEmpty())
    }

    redoStackOperation.let {
      toolbarStatusCallback?.onRedoEnabled(!redoStackOperation.isEmpty())
    }
  }

  fun redoAll() {
    // Each redo operation is turned back into its undo counterpart.
    while (!redoStackOperation.isEmpty()) {
      val op = redoStackOperation.pop()
      // Code 4 becomes 3 and any other code becomes 1, and popping then pushing reverses the
      // order: redo topped by 2 above 4 ends as undo topped by 3 above 1.
      undoStackOperation.push(
          if (op == 4) {
            3
          } else {
            1
          })
    }

    toolbarStatusCallback?.onUndoEnabled(!undoStackOperation.isEmpty())
    toolbarStatusCallback?.onRedoEnabled(false)
  }

  fun saveOperation() {
    log.info("saveOperation")
    getCurrentOperation()
    // Both stacks are emitted, because loadOperation restores them only when both are present.
    FlowFactory.stateEmitter.emitOriginSpenHistoryUndo(undoStackOperation)
    FlowFactory.stateEmitter.emitOriginSpenHistoryRedo(redoStackOperation)
  }

  /** Sets listener for updating button`s enable status.*/
  fun setListener(listener: ToolbarStatusCallback) {
    toolbarStatusCallback = listener
  }

  fun undoAll() {
    // Each undo operation is turned into its redo counterpart.
    while (!undoStackOperation.isEmpty()) {
      val op = undoStackOperation.pop()
      // Code 3 becomes 4 and any other code becomes 2; for example, undo topped by 1 above 3 ends
      // as redo topped by 4 above 2.
      redoStackOperation.push(
          if (op == 3) {
            4
          } else {
            2
          })
    }

    toolbarStatusCallback?.onUndoEnabled(false)
    toolbarStatusCallback?.onRedoEnabled(!redoStackOperation.isEmpty())
  }

  fun updateUndoRedoEnabled() {
    toolbarStatusCallback?.onUndoEnabled(!undoStackOperation.isEmpty())
    toolbarStatusCallback?.onRedoEnabled(!redoStackOperation.isEmpty())
  }
}
