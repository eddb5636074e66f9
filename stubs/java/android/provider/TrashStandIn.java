// Stand-in for the device's trash (the provider behind the "sectrash" authority that the gallery
// and file apps share), which is another app on the device. A row inserted into files/trash is
// kept with the values its caller gives, and the file at its "original_path" is moved out of its
// folder into the trash folder on the shared storage.
// The start command and the tests install it (no app here registers "sectrash").
package android.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TrashStandIn extends ContentProvider {
    private final List<ContentValues> mRows = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        String original = values.getAsString("original_path");
        if (original == null || !new File(original).isFile()) {
            return null;
        }
        File trash = new File(Environment.getExternalStorageDirectory(), ".Trash");
        trash.mkdirs();
        File moved = new File(trash, System.currentTimeMillis() + "_" + new File(original).getName());
        if (!new File(original).renameTo(moved)) {
            return null;
        }
        ContentValues row = new ContentValues(values);
        row.put("_id", mRows.size() + 1L);
        row.put(MediaStore.MediaColumns.DATA, moved.getAbsolutePath());
        mRows.add(row);
        return ContentUris.withAppendedId(uri, mRows.size());
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection != null ? projection : new String[]{"_id", "original_path", MediaStore.MediaColumns.DATA};
        MatrixCursor cursor = new MatrixCursor(columns);
        for (ContentValues row : mRows) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = row.get(columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
