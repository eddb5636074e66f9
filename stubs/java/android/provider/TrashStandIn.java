// Stand-in for the device's trash (the provider behind the "sectrash" authority), which belongs to
// the device's gallery, another app. Moving a capture to the trash inserts a row naming its
// original path; the trash keeps the row and a copy of that file in its own folder, so the caller
// can then delete the original. The start command and the tests install it.
package android.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class TrashStandIn extends ContentProvider {
    private final List<ContentValues> mRows = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        File original = new File(values.getAsString("original_path"));
        File trashed = new File(new File(getContext().getFilesDir(), "trash"), mRows.size() + "_" + original.getName());
        try {
            trashed.getParentFile().mkdirs();
            Files.copy(original.toPath(), trashed.toPath());
        } catch (IOException e) {
            return null;
        }
        ContentValues row = new ContentValues(values);
        row.put(MediaStore.MediaColumns.DATA, trashed.getPath());
        mRows.add(row);
        return ContentUris.withAppendedId(uri, mRows.size());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "original_path", MediaStore.MediaColumns.DATA});
        for (int i = 0; i < mRows.size(); i++) {
            cursor.addRow(new Object[]{i + 1, mRows.get(i).getAsString("original_path"),
                    mRows.get(i).getAsString(MediaStore.MediaColumns.DATA)});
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
