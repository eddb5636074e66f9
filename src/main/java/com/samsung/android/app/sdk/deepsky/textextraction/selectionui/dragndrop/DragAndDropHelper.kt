/*
 * Turns a text selection into a system drag. handleTouchEvent drives it: the first DOWN or MOVE
 * with text adds a floating text layout to teView's parent and installs a one-shot touch listener
 * and a drag listener, and later calls only move the layout. The next touch on teView starts a
 * global plain-text drag, after which the drag listener clears that touch listener. Whether the
 * layout is attached is judged by the parent's child count against the baseline from
 * setTEViewChildCount.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui.dragndrop

import android.content.ClipData
import android.content.ClipDescription
import android.content.Context
import android.view.DragEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.samsung.android.app.sdk.deepsky.textextraction.logger.LibLogger

class DragAndDropHelper(private val context: Context, private val teView: View) {
    /**
     * Parent's child count without the drag layout; checkAlreadyAddedView treats exactly one more
     * as attached, e.g. a baseline of 3 means attached at 4.
     */
    private var teViewChildCnt = 0

    private var dragAndDropLayout: DragAndDropLayout = DragAndDropLayout(context)

    var isDragAndDropEnabled = true

    private fun addViewToTEView(selectedText: String, scaleFactor: Float) {
        val params = dragAndDropLayout.setLayout(
            teView,
            preprocessText(selectedText),
            scaleFactor
        )
        // teView's parent must be a ViewGroup, otherwise the cast throws.
        val parentViewGroup = teView.parent as ViewGroup
        parentViewGroup.addView(dragAndDropLayout.getLayout(), params)
    }

    private fun checkAlreadyAddedView(): Boolean {
        val parentViewGroup = teView.parent as ViewGroup
        LibLogger.i(TAG, "childCnt= " + parentViewGroup.childCount)
        // check if the dragAndDrop view was already added.
        return (parentViewGroup.childCount == teViewChildCnt + 1)
    }

    private fun isValidDraggableData(event: DragEvent): Boolean {
        return event.clipDescription.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)
    }

    /**
     * Drops each newline that is followed by a space, e.g. "ab\n cd" becomes "abcd"; a newline
     * with no space after it is kept.
     */
    private fun preprocessText(selectedText: String): String {
        return selectedText.replace("\n ", "")
    }

    private fun removeViewFromTEView() {
        val parentViewGroup = teView.parent as ViewGroup
        parentViewGroup.removeView(dragAndDropLayout.getLayout())
    }

    private fun setDragAndDropListener() {
        setDragAndDropListenerInternal()
    }

    private fun setDragAndDropListenerInternal() {
        // Returning true for ACTION_DRAG_STARTED keeps teView receiving this drag's later events;
        // the entered, location, drop and ended branches clear teView's touch listener so the
        // one-shot drag starter cannot fire again.
        teView.setOnDragListener { view: View, event: DragEvent ->
            when (event.action) {
                DragEvent.ACTION_DRAG_STARTED -> {
                    dragAndDropLayout.getLayout().visibility = View.VISIBLE
                    if (isValidDraggableData(event)) {
                        LibLogger.d(TAG, "ACTION_DRAG_STARTED")
                        return@setOnDragListener true
                    }
                    // Returns false. The system ignores the rest of the
                    // actions' state for this View.
                    false
                }

                DragEvent.ACTION_DRAG_ENTERED -> {
                    teView.setOnTouchListener(null)
                    LibLogger.d(TAG, "ACTION_DRAG_ENTERED")
                    true
                }

                DragEvent.ACTION_DRAG_EXITED -> true
                DragEvent.ACTION_DRAG_LOCATION -> {
                    LibLogger.d(TAG, "ACTION_DRAG_LOCATION")
                    teView.setOnTouchListener(null)
                    true
                }

                // getItemAt(0) needs at least one item, and clips built by setTextAndStartDrag
                // always hold exactly one; the dropped text is only logged.
                DragEvent.ACTION_DROP -> {

                    // Gets the item containing the dragged data
                    val item = event.clipData.getItemAt(0)

                    // Gets the text data from the item.
                    val dragData = item.text
                    LibLogger.d(TAG, "The drop data: $dragData")

                    teView.setOnTouchListener(null)

                    // Returns true. DragEvent.getResult() will return true.
                    true
                }

                DragEvent.ACTION_DRAG_ENDED -> {
                    teView.setOnTouchListener(null)
                    if (event.result) {
                        LibLogger.d(TAG, "The drop was handled.")
                    } else {
                        LibLogger.d(TAG, "The drop didn't work.")
                    }
                    true
                }

                else -> {
                    LibLogger.d(
                        TAG,
                        "Unknown action type received by View.OnDragListener."
                    )
                    false
                }
            }
        }
    }

    private fun setTextAndStartDrag(selectedText: String) {
        // set the item object to add the selected text
        val item = ClipData.Item(selectedText)
        // create the ClipData
        val dragData = ClipData(selectedText, arrayOf(ClipDescription.MIMETYPE_TEXT_PLAIN), item)
        startDragAndDrop(dragData)
    }

    private fun startDragAndDrop(dragData: ClipData) {
        // The layout itself is the shadow source; DRAG_FLAG_GLOBAL lets the drag reach other apps'
        // windows, and the URI-read flag grants receivers read access to content URIs in the clip.
        dragAndDropLayout.getLayout().startDragAndDrop(
            dragData,
            TextExtractionDragShadowBuilder(dragAndDropLayout.getLayout()),
            null,
            View.DRAG_FLAG_GLOBAL or View.DRAG_FLAG_GLOBAL_URI_READ
        )
    }

    private fun updateLayout(xCord: Float, yCord: Float) {
        dragAndDropLayout.getLayout().x = xCord
        dragAndDropLayout.getLayout().y = yCord
    }

    fun handleTouchEvent(
        event: MotionEvent,
        selectedText: String,
        scaleFactor: Float,
        listener: DragAndDropCallBack
    ): Boolean {
        if (!isDragAndDropEnabled) {
            return false
        }

        // Only DOWN and MOVE are handled; UP, CANCEL and every other action return false and
        // change nothing.
        if (event.actionMasked != MotionEvent.ACTION_MOVE &&
            event.actionMasked != MotionEvent.ACTION_DOWN
        ) {
            return false
        }

        // When the layout is not attached and the text is empty, nothing is added, yet true is
        // still returned.
        if (checkAlreadyAddedView()) {
            LibLogger.i(TAG, "Already attached drag and drop layout")
            updateLayout(event.x, event.y)
        } else if (selectedText.isNotEmpty()) {
            addViewToTEView(selectedText, scaleFactor)
            // One-shot starter: the next touch on teView drags the text captured here, notifies
            // listener, then detaches the layout after startDragAndDrop has used it for the
            // shadow.
            teView.setOnTouchListener { _: View?, _: MotionEvent? ->
                setTextAndStartDrag(selectedText)
                listener.onDragStarted()
                removeViewFromTEView()
                true
            }
            setDragAndDropListener()
        }
        return true
    }

    /**
     * Must be given the parent's child count before the layout is added; with the default 0, a
     * parent holding only teView already counts as attached, so nothing gets added.
     */
    fun setTEViewChildCount(childCnt: Int) {
        teViewChildCnt = childCnt
    }

    companion object {
        const val TAG = "DragAndDropHelper"
    }
}
