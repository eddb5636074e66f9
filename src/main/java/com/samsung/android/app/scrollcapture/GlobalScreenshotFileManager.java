/*
 * Keeps a small table of per-screenshot records keyed by transaction ID, saved to
 * SharedPreferences as tab-separated fields joined by semicolons and loaded again when the
 * singleton is created. Callers receive copies of records; a change reaches the table only through
 * updateFileState, which copies it in, saves, and tells listeners with old and new copies. Every
 * change rewrites the whole stored table. Deleting a file and copying it to the clipboard both
 * depend on flags in the record.
 */
package com.samsung.android.app.scrollcapture;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.scrollcapture.util.ScrollCaptureUtils;

import java.io.File;
import java.util.ArrayList;

public class GlobalScreenshotFileManager {
    private static final String TAG = GlobalScreenshotFileManager.class.getSimpleName();

    private static final String PREFERENCE_SCREENSHOT_FILE_STATE = "global_screenshot_file_state";
    private static final String PREFERENCE_KEY_SCREENSHOT_FILE_STATE_VERSION = "global_screenshot_file_state_version";
    private static final String PREFERENCE_KEY_SCREENSHOT_FILE_STATE = "fileState";
    /**
     * Compared with the stored version in loadState, where a mismatch clears the table; a missing
     * version defaults to 2, so the first run counts as a match.
     */
    private static final int PREFERENCE_VERSION = 2;

    /**
     * The table never holds more than 5 records; addFileState drops the oldest first.
     */
    private static final int MAX_STATE_COUNT = 5;

    /**
     * Created on the first getInstance call; later calls ignore the context they pass in.
     */
    private static GlobalScreenshotFileManager sInstance = null;
    private Context mContext;
    /**
     * Kept in insertion order, so index 0 is the oldest record.
     */
    private ArrayList<ScreenshotFileState> mTable = new ArrayList<ScreenshotFileState>();
    private ArrayList<StateChangeListener> mStateChangeListeners = new ArrayList<StateChangeListener>();

    public static class ScreenshotFileState {
        /**
         * Final identity of a record; copyFrom refuses any record with a different ID.
         */
        public final long mTransactionId;

        public boolean mShouldBeDeleted = false;
        public String mFilePathName;
        /**
         * Starts true, so a new record is eligible once for copyToClipboard, which then clears it.
         */
        public boolean mShouldBeCopiedToClipboard = true;
        public boolean mSavingCompleted = false;

        public ScreenshotFileState(long transactionId) {
            mTransactionId = transactionId;
        }

        public ScreenshotFileState(long transactionId, String filePathName) {
            mTransactionId = transactionId;
            mFilePathName = filePathName;
        }

        public ScreenshotFileState(ScreenshotFileState fileState) {
            mTransactionId = fileState.mTransactionId;
            copyFrom(fileState);
        }

        public String encodeToString() {
            // Five tab-separated fields, for example "7\t/a.png\tfalse\ttrue\ttrue". A null path
            // is written as the text "null", and a path containing a tab or ';' would split
            // wrongly on load.
            return String.format("%d\t%s\t%s\t%s\t%s",
                    mTransactionId, mFilePathName,  mShouldBeDeleted, mSavingCompleted, mShouldBeCopiedToClipboard);
        }

        public static ScreenshotFileState createFromString(String encodedStr) {
            ScreenshotFileState newState;
            // split drops trailing empty fields; fewer than five gives null, and a non-numeric
            // first field makes Long.valueOf throw NumberFormatException.
            String[] fields = encodedStr.split("\t");

            if (fields.length < 5) {
                Log.e(TAG, "createFromString : Too few fields! field = " + encodedStr);
                newState = null;
            } else {
                long transactionId = Long.valueOf(fields[0]);
                newState = new ScreenshotFileState(transactionId, fields[1]);
                // Only the exact text "true" is read as true; any other text gives false.
                newState.mShouldBeDeleted = "true".equals(fields[2]);
                newState.mSavingCompleted = "true".equals(fields[3]);
                newState.mShouldBeCopiedToClipboard = "true".equals(fields[4]);
            }

            return newState;
        }

        public void copyFrom(ScreenshotFileState fileState) {
            // When IDs differ, it logs and leaves this record unchanged.
            if (mTransactionId != fileState.mTransactionId) {
                Log.e(TAG, "copyFrom : Transaciton ID is different!" + mTransactionId + " / " + fileState.mTransactionId);
                return;
            }

            mFilePathName = fileState.mFilePathName;
            mShouldBeDeleted = fileState.mShouldBeDeleted;
            mSavingCompleted = fileState.mSavingCompleted;
            mShouldBeCopiedToClipboard = fileState.mShouldBeCopiedToClipboard;
        }
    }

    public interface StateChangeListener {
        void onStateChanged(ScreenshotFileState oldState, ScreenshotFileState newState);
    }

    public static GlobalScreenshotFileManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GlobalScreenshotFileManager(context);
        }

        return sInstance;
    }

    private GlobalScreenshotFileManager(Context context) {
        // Stores the application context, so the singleton does not hold on to an activity.
        this.mContext = context.getApplicationContext();
        loadState();
    }

    public ScreenshotFileState addFileState(long transactionId, String filePathName) {
        ScreenshotFileState newState = new ScreenshotFileState(transactionId, filePathName);

        // With 5 records, index 0 is removed before the new one is added. Duplicate IDs are not
        // checked, and lookups return the first, oldest match.
        while (mTable.size() >= MAX_STATE_COUNT) {
            mTable.remove(0);
        }

        mTable.add(newState);
        saveState();

        // Returns a copy, so later changes must go through updateFileState.
        return new ScreenshotFileState(newState);
    }

    public boolean clearFileStateTable() {
        mTable.clear();
        saveState();
        return true;
    }

    /**
     * Snapshots the old record, copies the caller's fields into the table entry, saves, and then
     * notifies listeners with detached copies; it returns false when the ID is not in the table.
     */
    public boolean updateFileState(ScreenshotFileState stateToUpdate) {
        boolean isSuccess;
        ScreenshotFileState stateInTable = getFileStateOfTable(stateToUpdate.mTransactionId);

        if (stateInTable != null) {
            ScreenshotFileState oldState = new ScreenshotFileState(stateInTable);
            ScreenshotFileState newState = new ScreenshotFileState(stateToUpdate);

            stateInTable.copyFrom(stateToUpdate);
            saveState();

            invokeStateChangeListener(oldState, newState);
            isSuccess = true;
        } else {
            Log.e(TAG, "updateFileState : stateToUpdate is not in table. TrId= " + stateToUpdate.mTransactionId
                    + " / File = " + stateToUpdate.mFilePathName);
            isSuccess = false;
        }

        return isSuccess;
    }

    /**
     * Deletes only after saving has completed; the record stays in the table and mShouldBeDeleted
     * is left untouched.
     */
    public boolean deleteScreenshotFile(long transactionId, Context context) {
        ScreenshotFileState fileState = getFileStateOfTable(transactionId);
        boolean isSuccess = false;

        if (fileState == null) {
            Log.e(TAG, "deleteFile : Could not find file state. TrId = " + transactionId);
        } else if (fileState.mFilePathName == null) {
            Log.e(TAG, "deleteFile : Filename is not given");
        } else if (fileState.mSavingCompleted) {
            ScrollCaptureUtils.deleteImageFile(context, fileState.mFilePathName, true);
            isSuccess = true;
        } else {
            Log.e(TAG, "deleteFile : File writing is not completed. File=" + fileState.mFilePathName);
        }

        return isSuccess;
    }

    /**
     * Works on a copy, then clears the clipboard flag through updateFileState, which saves and
     * notifies. The flag is cleared even when the file is missing, so a second call returns false.
     */
    public boolean copyToClipboard(long transactionId) {
        ScreenshotFileState state = getFileState(transactionId);
        boolean isSuccess = false;

        if (state == null) {
            Log.e(TAG, "copyToClipboard : Could not find the state. id = " + transactionId);
        } else if (!state.mShouldBeCopiedToClipboard) {
            Log.e(TAG, "copyToClipboard : Not needs to save to clipboard : " + state.mFilePathName);
        } else {
            if (state.mFilePathName != null && new File(state.mFilePathName).exists()) {
                ScrollCaptureUtils.copyImageToClipboard(mContext, state.mFilePathName);
                isSuccess = true;
            } else {
                Log.e(TAG, "copyToClipboard : File not found : " + state.mFilePathName);
            }

            state.mShouldBeCopiedToClipboard = false;
            updateFileState(state);
        }

        return isSuccess;
    }

    public ScreenshotFileState getFileState(long transactionId) {
        ScreenshotFileState fileState = getFileStateOfTable(transactionId);
        ScreenshotFileState stateToReturn;

        if (fileState != null) {
            stateToReturn = new ScreenshotFileState(fileState);
        } else {
            stateToReturn = null;
        }

        return stateToReturn;
    }

    /**
     * Duplicates are detected with contains, which uses equals.
     */
    public void registerStateChangeListener(StateChangeListener listener) {
        if (mStateChangeListeners.contains(listener)) {
            Log.e(TAG, "registerStateChangeListener : Already registered listener - " + listener);
        } else {
            mStateChangeListeners.add(listener);
            Log.d(TAG, "registerStateChangeListener : Registered listener count=" + mStateChangeListeners.size());
        }
    }

    public void unregisterStateChangeListener(StateChangeListener listener) {
        if (!mStateChangeListeners.contains(listener)) {
            Log.e(TAG, "registerStateChangeListener : Not registered listener. listener = " + listener);
        } else {
            mStateChangeListeners.remove(listener);
        }
    }

    private ScreenshotFileState getFileStateOfTable(long transactionId) {
        // Linear scan over at most five records that returns the live table entry, not a copy.
        ScreenshotFileState stateToReturn = null;

        for (ScreenshotFileState curState : mTable) {
            if (transactionId == curState.mTransactionId) {
                stateToReturn = curState;
                break;
            }
        }

        return stateToReturn;
    }

    private void invokeStateChangeListener(ScreenshotFileState oldState, ScreenshotFileState newState) {
        // Listeners run in registration order on the caller's thread; registering or unregistering
        // from inside onStateChanged would modify the list during iteration.
        for (StateChangeListener curListener : mStateChangeListeners) {
            curListener.onStateChanged(oldState, newState);
        }
    }

    private void loadState() {
        SharedPreferences pref = mContext.getSharedPreferences(PREFERENCE_SCREENSHOT_FILE_STATE, Context.MODE_PRIVATE);
        String stateData = pref.getString(PREFERENCE_KEY_SCREENSHOT_FILE_STATE, null);
        int version = pref.getInt(PREFERENCE_KEY_SCREENSHOT_FILE_STATE_VERSION, PREFERENCE_VERSION);

        // On a version mismatch, clearFileStateTable empties the table and saves it under the
        // current version.
        if (version != PREFERENCE_VERSION) {
            Log.d(TAG, "loadState : Preference version has changed. SavedVer=" + version + " / AppVer=" + PREFERENCE_VERSION);
            clearFileStateTable();
        } else {
            mTable.clear();

            if (stateData != null) {
                // saveState ends every record with ';'; split drops the trailing empty string, and
                // the isEmpty check skips any empty entries in the middle.
                String[] states = stateData.split(";");

                Log.d(TAG, "loadState : " + states.length + " items available");

                for (String stateStr : states) {
                    Log.d(TAG, "loadState : " + stateStr);

                    if (!TextUtils.isEmpty(stateStr)) {
                        ScreenshotFileState state = ScreenshotFileState.createFromString(stateStr);

                        // Malformed entries yield null and are skipped, so the rest of the table
                        // still loads.
                        if (state != null) {
                            mTable.add(state);
                        }
                    }
                }
            }
        }
    }

    private void saveState() {
        String value = "";

        for (ScreenshotFileState curState : mTable) {
            // Rebuilds the whole string on each save; two records become "r1;r2;".
            value = value + curState.encodeToString() + ";";
        }

        SharedPreferences pref = mContext.getSharedPreferences(PREFERENCE_SCREENSHOT_FILE_STATE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        editor.putInt(PREFERENCE_KEY_SCREENSHOT_FILE_STATE_VERSION, PREFERENCE_VERSION);
        editor.putString(PREFERENCE_KEY_SCREENSHOT_FILE_STATE, value);
        // apply() commits asynchronously, so a failure is not reported back to this method.
        editor.apply();

        Log.d(TAG, "saveState : " + mTable.size() + " items are saved");
    }
}
