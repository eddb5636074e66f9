/*
 * Keeps image save tasks newest-first, with index 0 the most recent. prepareImageFile hands the
 * newest task a PrepareListener, which gets back the encoding result, the save path and the
 * bitmap. deleteAllImageFileExceptLastSavedFile deletes older tasks' files once the newest has
 * finished saving, and release calls onRelease on each task.
 */
package com.samsung.android.app.smartcapture.baseutil.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.samsung.android.app.smartcapture.baseutil.log.Log;

import java.util.ArrayList;

public class ImageFileManager {

    private static final String TAG = ImageFileManager.class.getSimpleName();
    private ArrayList<FileSaveTask> mTaskList = new ArrayList<>();

    public void addTask(FileSaveTask task) {
        // Inserting at index 0 keeps the newest task first, which getLastTask and the deletion
        // loop rely on.
        mTaskList.add(0, task);
    }

    public void deleteAllImageFileExceptLastSavedFile(Context context) {
        // With zero or one task there are no older files to delete.
        if (mTaskList.size() < 2) {
            return;
        }

        final FileSaveTask task = mTaskList.get(0);

        // Save state 2 means the last task has completed saving
        if (task.getSaveState() != 2) {
            Log.e(TAG, "deleteAllImageFileExceptLastSavedFile : "
                    + "Last task is not completed");
            return;
        }

        final String lastFilePathName = task.getFilePathName();

        // Stops before index 0, so the newest task is never deleted; older tasks that share its
        // path are skipped as well. For the paths [c.png, b.png, c.png], only b.png is deleted.
        for (int i = mTaskList.size() - 1; i > 0; i -= 1) {
            final FileSaveTask taskToDelete = mTaskList.get(i);
            if (!lastFilePathName.equals(taskToDelete.getFilePathName())) {
                taskToDelete.deleteFile(context);
            }
        }
    }

    public FileSaveTask getLastTask() {
        return mTaskList.isEmpty() ? null : mTaskList.get(0);
    }

    public void prepareImageFile(Context context, PrepareListener listener) {

        FileSaveTask lastTask = getLastTask();
        if (lastTask == null) {
            Log.e(TAG, "prepareImageFile : No enqueued saving task!");
            return;
        }

        Log.d(TAG, "prepareImageFile : TaskCnt=" + mTaskList.size() + ", File="
                + lastTask.getFilePathName());
        lastTask.prepare(context, listener);
    }

    public void release() {
        // Calls onRelease on each task but leaves the list itself unchanged.
        for (FileSaveTask task : mTaskList) {
            task.onRelease();
        }
    }

    public interface PrepareListener {

        void onReady(BitmapEncoder.Result encodingResult, String saveFilePath,
                Bitmap fileBitmap);
    }
}
