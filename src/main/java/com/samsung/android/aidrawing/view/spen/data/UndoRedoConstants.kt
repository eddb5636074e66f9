/*
 * Integer codes for undo and redo operation states; STACK_EMPTY is -1, apart from the codes 0
 * through 7.
 */
package com.samsung.android.aidrawing.view.spen.data

/**
 * Define undo and redo operation state.
 */
object UndoRedoConstants {
    const val NOTHING = 0
    const val CROP_UNDO = 1
    const val CROP_REDO = 2
    const val DRAW_UNDO = 3
    const val DRAW_REDO = 4
    const val ACTION_UP = 5
    const val REDO = 6
    const val UNDO = 7
    const val STACK_EMPTY = -1
}
