/*
 * Serves the screen recorder's status to other apps through call(), and stores two settings in a
 * one-table SQLite database through query, insert, update and delete. onCreate registers a
 * listener with the shared RecorderStatusManager, which announces a change on CONTENT_URI whenever
 * the manager invokes it, and then opens a writable database. If opening fails, mDb stays null and
 * the data methods return null or zero. Each data method acts only on two exact URIs, each mapped
 * to a fixed row id, and ignores any caller-supplied selection. shutdown closes the database
 * again.
 */
package com.samsung.android.app.smartcapture.screenrecorder.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Bundle;

import com.samsung.android.app.smartcapture.screenrecorder.RecorderStatusManager;
import com.samsung.android.app.smartcapture.screenrecorder.util.Log;

public class ScreenRecorderProvider extends ContentProvider {

    private static final String TAG = ScreenRecorderProvider.class.getSimpleName();
    /**
     * Key under which call() puts the integer status in its returned Bundle.
     */
    public static final String SCREEN_RECORDER_STATUS = "screen_recorder_status";

    private static final String AUTHORITY = "com.samsung.android.app.screenrecorder.provider";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/status");
    private static final String URI_STATUS = "status";
    private static final String PATH_SEPARATOR = "/";

    private static final String RECORDER_TABLE_NAME = "screen_recorder_settings";
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "settings_database";

    private final Uri PROFILE_SIZE_URI = Uri.parse(
            "content://" + AUTHORITY + PATH_SEPARATOR
                    + RECORDER_TABLE_NAME + PATH_SEPARATOR
                    + "profile_size");

    private final Uri RECORDING_SAVE_PATH_URI = Uri.parse(
            "content://" + AUTHORITY + PATH_SEPARATOR
                    + RECORDER_TABLE_NAME + PATH_SEPARATOR
                    + "recording_save_path");

    private static final int NOTIFY_NO_DELAY = 1<<15;

    public static class DatabaseHelper extends SQLiteOpenHelper {
        /**
         * One row per setting, with id as primary key, so inserting an id that already exists
         * fails instead of replacing the row.
         */
        private static final String CREATE_DB_TABLE =
                " CREATE TABLE "+ RECORDER_TABLE_NAME +" (id TEXT PRIMARY KEY, value TEXT NOT NULL);";

        public DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_DB_TABLE);
        }

        /**
         * The schema version is still 1, so nothing needs migrating.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }

    /**
     * A singleton shared with the rest of the app; onCreate installs the change listener on it.
     */
    private RecorderStatusManager mRecorderStatusManager = RecorderStatusManager.getInstance();
    private DatabaseHelper mDatabaseHelper;
    private SQLiteDatabase mDb;

    private RecorderStatusManager.RecorderStatusManagerListener mRecorderStatusManagerListener =
            new RecorderStatusManager.RecorderStatusManagerListener() {

                @Override
                public void notifyChange(Context context) {
                    // The manager may pass no context, and then no observer is told about the
                    // change.
                    if (context != null) {
                        context.getContentResolver().notifyChange(
                                CONTENT_URI,
                                null,
                                NOTIFY_NO_DELAY);
                    } else {
                        Log.e(TAG, "can't notifyChange()");
                    }
                }
            };

    private Bundle getScreenRecorderStatus() {
        Bundle screenRecorderStatus = new Bundle();
        int status = mRecorderStatusManager.getRecorderStatus();

        screenRecorderStatus.putInt(SCREEN_RECORDER_STATUS, status);
        return screenRecorderStatus;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        try {
            // getCallingPackage can throw SecurityException, so the log falls back to "unknown".
            Log.d(TAG, getCallingPackage() + " calls " + method);
        } catch (SecurityException e) {
            Log.d(TAG, "\"unknown\" calls " + method);
        }

        // The method string must match exactly, parentheses included; any other name gets null.
        if ("getScreenRecorderStatus()".equals(method)) {
            return getScreenRecorderStatus();
        }
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        // mDb is null when onCreate could not open the database, and then the method deletes
        // nothing and returns 0.
        if (mDb != null) {
            if (uri.equals(PROFILE_SIZE_URI)) {
                // The row id comes from the URI, not from selection or selectionArgs.
                count = mDb.delete(RECORDER_TABLE_NAME, "id = ?", new String[]{"profile_size"});
            } else if (uri.equals(RECORDING_SAVE_PATH_URI)) {
                count = mDb.delete(RECORDER_TABLE_NAME, "id = ?", new String[]{"recording_save_path"});
            }
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        // Setting Value Content Provider - not implemented
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri returnUri = null;
        if (mDb != null) {
            if (uri.equals(PROFILE_SIZE_URI)) {
                // values must carry both id and value columns. The insert result is ignored, so
                // the URI is returned even when the insert fails, for example on a duplicate id.
                mDb.insert(RECORDER_TABLE_NAME, null, values);
                returnUri = uri;
            } else if (uri.equals(RECORDING_SAVE_PATH_URI)) {
                mDb.insert(RECORDER_TABLE_NAME, null, values);
                returnUri = uri;
            }
        }
        return returnUri;
    }

    @Override
    public boolean onCreate() {
        Log.i(TAG, "onCreate()");
        mRecorderStatusManager.setListener(mRecorderStatusManagerListener);
        // Open database
        mDatabaseHelper = new DatabaseHelper(getContext());
        try {
            mDb = mDatabaseHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            Log.e(TAG, "onCreate() : mDatabaseHelper", e);
        }
        // Returning false tells the platform the provider failed to start.
        return (mDb == null) ? false : true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        try {
            // For the settings URIs, the last segment is the setting name, such as "profile_size".
            Log.d(TAG, getCallingPackage() + " queries " + uri.getLastPathSegment());
        } catch (SecurityException e) {
            Log.d(TAG, "\"unknown\" queries " + uri.getLastPathSegment());
        }

        Cursor cursor = null;
        if (mDb != null) {
            if (uri.equals(PROFILE_SIZE_URI)) {
                // projection, selection and sortOrder are ignored. The cursor has the single
                // column value and at most one row, because id is the primary key.
                cursor = mDb.query(RECORDER_TABLE_NAME,
                        new String[] { "value" },
                        "id = ?",
                        new String[]{ "profile_size" }, null, null, null);
            } else if (uri.equals(RECORDING_SAVE_PATH_URI)) {
                cursor = mDb.query(RECORDER_TABLE_NAME,
                        new String[] { "value" },
                        "id = ?",
                        new String[]{ "recording_save_path" }, null, null, null);
            }
        }
        return cursor;
    }

    @Override
    public void shutdown() {
        super.shutdown();
        if (mDb != null) {
            mDb.close();
        }
        // The helper is created in onCreate before the database is opened, so it exists here even
        // when the open failed.
        mDatabaseHelper.close();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = 0;
        if (mDb != null) {
            if (uri.equals(PROFILE_SIZE_URI)) {
                // Only an existing row changes; if profile_size was never inserted, this returns 0
                // and no row is created, so callers must insert first.
                count = mDb.update(RECORDER_TABLE_NAME,
                        values,
                        "id = ?",
                        new String[]{"profile_size"});
            } else if (uri.equals(RECORDING_SAVE_PATH_URI)) {
                count = mDb.update(RECORDER_TABLE_NAME,
                        values,
                        "id = ?",
                        new String[]{"recording_save_path"});
            }
        }
        return count;
    }
}
