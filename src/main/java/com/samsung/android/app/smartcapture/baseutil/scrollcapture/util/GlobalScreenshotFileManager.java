/*
 * Keeps a small table of screenshot file states, keyed by transaction ID, in an app-private
 * SharedPreferences file so that it survives process restarts. The singleton loads the table once
 * when it is built. addFileState and updateFileState change the table and rewrite all of it
 * through saveState; updateFileState also passes before and after snapshots to the registered
 * listeners. The public methods that return a state hand out copies, so an edit to a returned
 * state takes effect only when it is passed back through updateFileState. copyToClipboard and
 * deleteScreenshotFile act on the file named by a row, according to that row's flags.
 */
package com.samsung.android.app.smartcapture.baseutil.scrollcapture.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Messenger;
import android.text.TextUtils;

import com.samsung.android.app.smartcapture.baseutil.captureplugin.CapturePluginManager;
import com.samsung.android.app.smartcapture.baseutil.file.FileUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.view.CaptureUtils;

import java.io.File;
import java.util.ArrayList;

public class GlobalScreenshotFileManager {

    /**
     * Called synchronously by updateFileState after the table and preferences are updated; both
     * arguments are fresh copies, not table entries.
     */
    public interface StateChangeListener {
        void onStateChanged(ScreenshotFileState oldState, ScreenshotFileState newState);
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * One table row. The transaction ID is fixed for the object's life, while the path and the
     * three flags can change and start as false. encodeToString and createFromString turn a row
     * into a tab-separated line and back for storage.
     */
    public static class ScreenshotFileState {
        public final long mTransactionId;
        public String mFilePathName;
        public boolean mShouldBeDeleted = false;
        public boolean mShouldBeCopiedToClipboard = false;
        public boolean mSavingCompleted = false;

        public ScreenshotFileState(long transactionId) {
            mTransactionId = transactionId;
        }

        public ScreenshotFileState(long transactionId, String fileNameAndPath) {
            mTransactionId = transactionId;
            mFilePathName = fileNameAndPath;
        }

        /**
         * Copy constructor; the ID is taken from src before copyFrom runs, so copyFrom's ID check
         * always passes here.
         */
        public ScreenshotFileState(ScreenshotFileState src) {
            mTransactionId = src.mTransactionId;
            copyFrom(src);
        }

        public static ScreenshotFileState fromString(String src) {
            return createFromString(src);
        }

        /**
         * Overwrites the path and all three flags from src, but only when both rows share a
         * transaction ID; otherwise it logs and leaves this object unchanged.
         */
        public void copyFrom(ScreenshotFileState src) {
            if (mTransactionId != src.mTransactionId) {
                Log.e(TAG, "copyFrom : Transaciton ID is different!" + mTransactionId + " / " + src.mTransactionId);
                return;
            }

            mFilePathName = src.mFilePathName;
            mShouldBeDeleted = src.mShouldBeDeleted;
            mSavingCompleted = src.mSavingCompleted;
            mShouldBeCopiedToClipboard = src.mShouldBeCopiedToClipboard;
        }

        /**
         * Writes five tab-separated fields in FIELD_* order; for example, ID 7, path /p/a.png and
         * flags false, true, false give "7\t/p/a.png\tfalse\ttrue\tfalse". A null path is written
         * as the text null.
         */
        public String encodeToString() {
            return String.format("%d\t%s\t%s\t%s\t%s", mTransactionId, mFilePathName, mShouldBeDeleted,
                    mSavingCompleted, mShouldBeCopiedToClipboard);
        }

        /**
         * Fewer than five fields, or an ID that is not a number, gives null; fields after the
         * fifth are ignored. Each flag is true only for the exact text true, and anything else
         * reads as false.
         */
        private static ScreenshotFileState createFromString(String src) {
            String[] fields = src.split("\t");
            if (fields.length < 5) {
                Log.e(TAG, "createFromString : Too few fields! field = " + src);
                return null;
            }

            try {
                final long TransactionId = Long.parseLong(fields[FIELD_TRANSACTION_ID]);
                ScreenshotFileState file = new ScreenshotFileState(TransactionId, fields[FIELD_FILENAME]);

                file.mShouldBeDeleted = "true".equals(fields[FIELD_SHOULD_BE_DELETED]);
                file.mSavingCompleted = "true".equals(fields[FIELD_SAVING_COMPLETED]);
                file.mShouldBeCopiedToClipboard = "true".equals(fields[FIELD_SHOULD_BE_COPIED_TO_CLIPBOARD]);
                return file;

            } catch (NumberFormatException e) {
                Log.e(TAG, "createFromString : Invalid number format");
                return null;
            }
        }

        /**
         * Field IDs
         */
        private static final int FIELD_TRANSACTION_ID = 0;
        private static final int FIELD_FILENAME = 1;
        private static final int FIELD_SHOULD_BE_DELETED = 2;
        private static final int FIELD_SAVING_COMPLETED = 3;
        private static final int FIELD_SHOULD_BE_COPIED_TO_CLIPBOARD = 4;
    }

    /**
     * Creates the instance on first use; once it exists, the context passed on later calls is
     * ignored.
     */
    public static GlobalScreenshotFileManager getInstance(Context appContext) {
        if (sInstance == null) {
            sInstance = new GlobalScreenshotFileManager(appContext);
        }
        return sInstance;
    }

    private GlobalScreenshotFileManager(Context appContext) {
        // Keeps the application context rather than the caller's, so the long-lived singleton does
        // not hold on to a shorter-lived context.
        mContext = appContext.getApplicationContext();
        loadState();
    }

    /**
     * Appends a row with all flags false and drops the oldest rows first, so the table never holds
     * more than MAX_STATE_COUNT entries. For example, with 5 rows the row at index 0 is removed
     * before the sixth is added. Duplicate IDs are not checked, and lookups return the earliest
     * match.
     */
    public ScreenshotFileState addFileState(long transactionId, String screenshotFilePathName) {
        ScreenshotFileState file = new ScreenshotFileState(transactionId, screenshotFilePathName);

        while (mTable.size() >= MAX_STATE_COUNT) {
            mTable.remove(0);
        }

        mTable.add(file);
        // Saves at once so the new row survives a restart; listeners are not told about additions.
        saveState();

        return new ScreenshotFileState(file);
    }

    /**
     * Works on a copy from getFileState and returns false if the ID is unknown, the plugin setting
     * doNotCopyImageToClipboard is on, or the row's clipboard flag is false. When the flag is set,
     * it is cleared and saved through updateFileState, which notifies listeners, whether or not
     * the file exists. Later calls then return false until the flag is set again.
     */
    public boolean copyToClipboard(long transactionId, Messenger msger) {
        ScreenshotFileState file = getFileState(transactionId);
        if (file == null) {
            Log.e(TAG, "copyToClipboard : Could not find the state. id = " + transactionId);
            return false;
        }

        if (CapturePluginManager.INSTANCE.readBoolean(mContext, "doNotCopyImageToClipboard")) {
            Log.i(TAG, "Do not copy to clipboard is enabled");
            return false;
        }

        if (file.mShouldBeCopiedToClipboard) {
            boolean ret = true;
            // The path is handed to CaptureUtils.deliverCapturePath only if it is not null and the
            // file exists on disk.
            if (file.mFilePathName != null && new File(file.mFilePathName).exists()) {
                CaptureUtils.deliverCapturePath(mContext, file.mFilePathName);
            } else {
                Log.e(TAG, "copyToClipboard : File not found : " + file.mFilePathName);
                ret = false;
            }

            file.mShouldBeCopiedToClipboard = false;
            updateFileState(file);

            return ret;

        } else {
            Log.e(TAG, "copyToClipboard : Not needs to save to clipboard : " + file.mFilePathName);
            return false;
        }
    }

    /**
     * Deletes the image through FileUtils.deleteImageFile only once the row's mSavingCompleted
     * flag is set, so a file still being written is left alone. An unknown ID or a null path
     * returns false, and the row itself stays in the table either way.
     */
    public boolean deleteScreenshotFile(long transactionId, Context appContext) {
        ScreenshotFileState file = getFileStateOfTable(transactionId);

        if (file == null) {
            Log.e(TAG, "deleteFile : Could not find file state. TrId = " + transactionId);
            return false;
        }
        String filename = file.mFilePathName;

        if (filename == null) {
            Log.e(TAG, "deleteFile : Filename is not given");
            return false;
        }

        if (file.mSavingCompleted) {
            FileUtils.deleteImageFile(appContext, filename, true);
            return true;
        } else {
            Log.e(TAG, "deleteFile : File writing is not completed. File=" + filename);
            return false;
        }
    }

    /**
     * Returns a separate copy, or null for an unknown ID; changing the copy does not touch the
     * table.
     */
    public ScreenshotFileState getFileState(long transactionId) {
        ScreenshotFileState file = getFileStateOfTable(transactionId);

        if (file != null) {
            return new ScreenshotFileState(file);
        } else {
            return null;
        }
    }

    /**
     * A listener already in the list (by equals) is not added again, so each one is called once
     * per change.
     */
    public void registerStateChangeListener(StateChangeListener l) {

        if (mStateChangeListeners.contains(l)) {
            Log.e(TAG, "registerStateChangeListener : Already registered listener - " + l);
            return;
        }

        mStateChangeListeners.add(l);

        Log.d(TAG, "registerStateChangeListener : Registered listener count=" + mStateChangeListeners.size());
    }

    public void unregisterStateChangeListener(StateChangeListener l) {

        if (!mStateChangeListeners.contains(l)) {
            Log.e(TAG, "registerStateChangeListener : Not registered listener. listener = " + l);
            return;
        }

        mStateChangeListeners.remove(l);
    }

    /**
     * Returns false if no row has stateToUpdate's ID. Both snapshots are taken before copyFrom, so
     * listeners get the old values and their own copy of the new ones. The row is updated and
     * saved before listeners run, so a listener that calls getFileState sees the new state.
     */
    public boolean updateFileState(ScreenshotFileState stateToUpdate) {

        ScreenshotFileState file = getFileStateOfTable(stateToUpdate.mTransactionId);

        if (file == null) {
            Log.e(TAG, "updateFileState : stateToUpdate is not in table. TrId= " + stateToUpdate.mTransactionId
                    + " / File = " + stateToUpdate.mFilePathName);
            return false;
        }

        final ScreenshotFileState OldState = new ScreenshotFileState(file);
        final ScreenshotFileState NewState = new ScreenshotFileState(stateToUpdate);

        file.copyFrom(stateToUpdate);
        saveState();

        invokeStateChangeListener(OldState, NewState);
        return true;
    }

    /**
     * Calls listeners in the order they registered, on the calling thread.
     */
    private void invokeStateChangeListener(ScreenshotFileState oldState, ScreenshotFileState newState) {
        for (StateChangeListener listener : mStateChangeListeners) {
            listener.onStateChanged(oldState, newState);
        }
    }

    /**
     * A missing version key defaults to PREFERENCE_VERSION and is accepted; any other stored
     * version clears both the table and the stored string through clearFileStateTable. Rows are
     * split on ';', empty pieces are skipped, and a row that fails to parse is dropped after a
     * log.
     */
    private void loadState() {
        SharedPreferences pref = mContext.getSharedPreferences(PREFERENCE_SCREENSHOT_FILE_STATE, Context.MODE_PRIVATE);

        String fileState = pref.getString(PREFERENCE_KEY_SCREENSHOT_FILE_STATE, null);

        int prefVer = pref.getInt(PREFERENCE_KEY_SCREENSHOT_FILE_STATE_VERSION, PREFERENCE_VERSION);
        if (prefVer != PREFERENCE_VERSION) {
            Log.d(TAG, "loadState : Preference version has changed. SavedVer=" + prefVer + " / AppVer="
                    + PREFERENCE_VERSION);
            clearFileStateTable();
            return;
        }

        mTable.clear();

        if (fileState != null) {
            String[] list = fileState.split(";");
            Log.d(TAG, "loadState : " + list.length + " items available");

            for (String item : list) {
                Log.d(TAG, "loadState : " + item);

                if (TextUtils.isEmpty(item)) {
                    continue;
                }

                ScreenshotFileState file = ScreenshotFileState.fromString(item);
                if (file != null) {
                    mTable.add(file);
                }
            }
        }
    }

    /**
     * Rewrites the whole table as one string, each encoded row followed by ';', together with the
     * current version. apply() writes to disk asynchronously, while the in-memory table is updated
     * at once.
     */
    private void saveState() {
        StringBuilder sb = new StringBuilder();

        for (ScreenshotFileState file : mTable) {
            sb.append(file.encodeToString());
            sb.append(";");
        }

        SharedPreferences pref = mContext.getSharedPreferences(PREFERENCE_SCREENSHOT_FILE_STATE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();

        edit.putInt(PREFERENCE_KEY_SCREENSHOT_FILE_STATE_VERSION, PREFERENCE_VERSION);
        edit.putString(PREFERENCE_KEY_SCREENSHOT_FILE_STATE, sb.toString());
        edit.apply();

        Log.d(TAG, "saveState : " + mTable.size() + " items are saved");
    }

    private boolean clearFileStateTable() {
        mTable.clear();
        saveState();
        return true;
    }

    /**
     * Linear search that returns the live table entry; the public methods that return a state hand
     * out copies of it instead.
     */
    private ScreenshotFileState getFileStateOfTable(long transactionId) {
        for (ScreenshotFileState file : mTable) {
            if (transactionId == file.mTransactionId) {
                return file;
            }
        }

        return null;
    }

    private static final String TAG = "GlobalScreenshotFileManager";

    static final String PREFERENCE_KEY_SCREENSHOT_FILE_STATE = "fileState";
    static final String PREFERENCE_KEY_SCREENSHOT_FILE_STATE_VERSION = "global_screenshot_file_state_version";
    static final String PREFERENCE_SCREENSHOT_FILE_STATE = "global_screenshot_file_state";
    /**
     * loadState discards any table saved under a different value.
     */
    static final int PREFERENCE_VERSION = 2;

    /**
     * Row limit that addFileState enforces by evicting the oldest rows.
     */
    private static final int MAX_STATE_COUNT = 5;

    private Context mContext;
    private ArrayList<ScreenshotFileState> mTable = new ArrayList<>();
    private ArrayList<StateChangeListener> mStateChangeListeners = new ArrayList<>();

    private static GlobalScreenshotFileManager sInstance;
}
