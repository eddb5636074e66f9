/*
 * Wraps a screenshot that GlobalScreenshotFileManager is saving under a transaction id, and
 * presents it as a FileSaveTask. On construction it registers a state listener and copies the
 * current state into saveState, where 2 means saved and 1 means still saving. When the matching
 * transaction turns saved, the listener sets saveState to 2 and calls the finish listener. prepare
 * either answers at once or stores its listener for that moment. onRelease unregisters the
 * listener from the shared manager.
 */
package com.samsung.android.app.smartcapture.screenshot

import android.content.Context

import com.samsung.android.app.smartcapture.baseutil.image.BitmapEncoder
import com.samsung.android.app.smartcapture.baseutil.image.FileSaveTask
import com.samsung.android.app.smartcapture.baseutil.image.ImageFileManager
import com.samsung.android.app.smartcapture.baseutil.log.Assert
import com.samsung.android.app.smartcapture.baseutil.log.Log
import com.samsung.android.app.smartcapture.baseutil.scrollcapture.util.GlobalScreenshotFileManager

class GlobalScreenshotTask(val context: Context, private val transactionId: Long, filePathName: String) :
    FileSaveTask(filePathName, null, null) {

    val TAG = "GlobalScreenshotTask"

    private val mGlobalScreenshotFileManager: GlobalScreenshotFileManager

    override var filePathName: String? = filePathName
    private val mGlobalScreenshotFileStateChangeListener =
        GlobalScreenshotFileManager.StateChangeListener { oldState: GlobalScreenshotFileManager.ScreenshotFileState,
                                                          newState: GlobalScreenshotFileManager.ScreenshotFileState ->
            Log.i(TAG,
                "onGlobalScreenshotFileStateChanged : Changed TrId = " + newState.mTransactionId +
                        " / Cur UI TrId = " + transactionId
            )
            // The manager comes from getInstance and is shared, so updates for other transactions
            // also arrive here and are ignored.
            if (transactionId == newState.mTransactionId) {
                val previousSavingState = oldState.mSavingCompleted
                val savingState = newState.mSavingCompleted
                // Only the change from unsaved to saved fires, so repeated saved updates do not
                // call the finish listener twice.
                if (!previousSavingState && savingState) {
                    Log.d(TAG,
                        "onGlobalScreenshotFileStateChanged : Saving finished"
                    )
                    // If prepare has not set a finish listener yet, only saveState changes, and a
                    // later prepare then answers immediately.
                    saveState = 2
                    mFinishListener
                        ?.onReady(BitmapEncoder.Result(), newState.mFilePathName, null)
                }
            }
        }

    /**
     * This relies on declaration order: the listener property above is already initialized when it
     * is registered here.
     */
    init {
        Assert.e(transactionId != -1L)
        mGlobalScreenshotFileManager = GlobalScreenshotFileManager.getInstance(context)
        mGlobalScreenshotFileManager
            .registerStateChangeListener(mGlobalScreenshotFileStateChangeListener)

        val fileState = mGlobalScreenshotFileManager.getFileState(transactionId)
        if (fileState != null) {
            // 2: saving completed, 1: still saving
            saveState = if (fileState.mSavingCompleted) 2 else 1
        } else {
            Log.e(TAG,
                "GlobalScreenshotTask : Cannot find state info! TID=$transactionId"
            )
        }
    }

    override fun onRelease() {
        mGlobalScreenshotFileManager.unregisterStateChangeListener(mGlobalScreenshotFileStateChangeListener)
        super.onRelease()
    }

    override fun prepare(
        context: Context?,
        prepareListener: ImageFileManager.PrepareListener?
    ) {
        if (saveState == 2) {
            // This path reports filePathName, while the listener path reports the path held in the
            // manager's state.
            prepareListener?.onReady(BitmapEncoder.Result(), filePathName, bitmap)
        } else {
            setFinishListener(prepareListener)
        }
    }

    override fun deleteFile(context: Context?) {
        // A finished file is deleted now. A file still saving is only flagged mShouldBeDeleted and
        // written back to the manager. If no state exists, only an error is logged.
        val fileState = mGlobalScreenshotFileManager.getFileState(transactionId)
        if (fileState != null) {
            if (fileState.mSavingCompleted) {
                mGlobalScreenshotFileManager.deleteScreenshotFile(transactionId, context)
            } else {
                fileState.mShouldBeDeleted = true
                mGlobalScreenshotFileManager.updateFileState(fileState)
            }
        } else {
            Log.e(TAG,
                "deleteFile : Could not find file state! TrID=$transactionId"
            )
        }
    }
}
