// Stand-in for the device's media store (the provider behind MediaStore's "media" authority), which
// is another app on the device. It keeps one table of rows with the columns its callers write, and
// each row's file under the device's shared storage: an inserted row without a file path gets one
// from its relative path and display name, opening a row opens that file, and deleting a row
// deletes its file. The start command and the tests install it (no app here registers "media").
package android.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashSet;
import java.util.Set;

public class MediaStoreStandIn extends ContentProvider {
    private SQLiteDatabase mDatabase;
    private final Set<String> mColumns = new HashSet<>();

    @Override
    public boolean onCreate() {
        mDatabase = SQLiteDatabase.create(null);
        mDatabase.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT)");
        mColumns.add("_id");
        // The media columns callers select on before any row names them.
        addColumns(java.util.Arrays.asList(MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.RELATIVE_PATH, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.TITLE, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.WIDTH,
                MediaStore.MediaColumns.HEIGHT, MediaStore.MediaColumns.ORIENTATION,
                MediaStore.MediaColumns.DURATION, MediaStore.MediaColumns.DATE_ADDED,
                MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.MediaColumns.DATE_TAKEN,
                MediaStore.MediaColumns.IS_PENDING, MediaStore.MediaColumns.VOLUME_NAME,
                MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, MediaStore.Files.FileColumns.MEDIA_TYPE));
        return true;
    }

    /** Adds the columns a caller names that the table does not have yet. */
    private void addColumns(Iterable<String> names) {
        for (String name : names) {
            if (mColumns.add(name)) {
                mDatabase.execSQL("ALTER TABLE files ADD COLUMN \"" + name.replace("\"", "\"\"") + "\"");
            }
        }
    }

    private static String where(Uri uri, String selection) {
        if (!isRow(uri)) {
            return selection;
        }
        String byId = "_id=?";
        return selection == null || selection.isEmpty() ? byId : "(" + selection + ") AND " + byId;
    }

    /** The selection's arguments, and the row's id when the uri names a row. */
    private static String[] args(Uri uri, String[] selectionArgs) {
        if (!isRow(uri)) {
            return selectionArgs;
        }
        int count = selectionArgs != null ? selectionArgs.length : 0;
        String[] args = java.util.Arrays.copyOf(selectionArgs != null ? selectionArgs : new String[0], count + 1);
        args[count] = String.valueOf(ContentUris.parseId(uri));
        return args;
    }

    private static boolean isRow(Uri uri) {
        String last = uri.getLastPathSegment();
        return last != null && last.matches("\\d+");
    }

    /** The extension the media provider gives a file of that type (a JPEG's is jpg). */
    private static String extension(String mime) {
        return mime.equals("image/jpeg") ? "jpg" : mime.substring(mime.indexOf('/') + 1);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        String path = uri.getPath() != null ? uri.getPath() : "";
        String mime = row.getAsString(MediaStore.MediaColumns.MIME_TYPE);
        if (!row.containsKey(MediaStore.MediaColumns.DATA) && !row.containsKey(MediaStore.MediaColumns.DISPLAY_NAME) && mime != null) {
            // A row inserted without a name is named by the time, with its type's extension.
            row.put(MediaStore.MediaColumns.DISPLAY_NAME, System.currentTimeMillis() + "." + extension(mime));
        }
        String name = row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        if (name != null && !name.contains(".") && mime != null) {
            // A name without an extension gets its type's, as the media provider names the file.
            row.put(MediaStore.MediaColumns.DISPLAY_NAME, name + "." + extension(mime));
        }
        if (!row.containsKey(MediaStore.MediaColumns.DATA) && row.containsKey(MediaStore.MediaColumns.DISPLAY_NAME)) {
            String relative = row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
            if (relative == null) {
                relative = path.contains("/video/") ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES;
            }
            // Two rows given the same display name and folder get the same path here, whereas
            // MediaStore makes the new file's name unique.
            File file = new File(new File(Environment.getExternalStorageDirectory(), relative),
                    row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
            row.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        }
        if (!row.containsKey(MediaStore.Files.FileColumns.MEDIA_TYPE)) {
            row.put(MediaStore.Files.FileColumns.MEDIA_TYPE, path.contains("/video/")
                    ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO : path.contains("/images/")
                    ? MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE : MediaStore.Files.FileColumns.MEDIA_TYPE_NONE);
        }
        if (!row.containsKey(MediaStore.MediaColumns.DATE_ADDED)) {
            row.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        }
        addColumns(row.keySet());
        long id = mDatabase.insert("files", null, row);
        if (id < 0) {
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(isRow(uri) ? Uri.parse(path.substring(0, path.lastIndexOf('/'))) : uri, id);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (projection != null) {
            addColumns(java.util.Arrays.asList(projection));
        }
        // One table serves every uri, and pending rows are listed too, whereas MediaStore filters
        // each collection by media type and hides pending items; a projection column the table
        // lacks is added and reads null, whereas MediaStore rejects it.
        return mDatabase.query("files", projection, where(uri, selection), args(uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        addColumns(values.keySet());
        String name = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        if (name != null && isRow(uri) && !values.containsKey(MediaStore.MediaColumns.DATA)) {
            // A new name renames the row's file.
            try (Cursor cursor = query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, null)) {
                if (cursor.moveToFirst() && cursor.getString(0) != null) {
                    File file = new File(cursor.getString(0));
                    File renamed = new File(file.getParentFile(), name);
                    if (!file.exists() || file.renameTo(renamed)) {
                        values = new ContentValues(values);
                        values.put(MediaStore.MediaColumns.DATA, renamed.getAbsolutePath());
                    }
                }
            }
        }
        int count = mDatabase.update("files", values, where(uri, selection), args(uri, selectionArgs));
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        try (Cursor cursor = query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, null)) {
            while (cursor.moveToNext()) {
                if (cursor.getString(0) != null) {
                    new File(cursor.getString(0)).delete();
                }
            }
        }
        int count = mDatabase.delete("files", where(uri, selection), args(uri, selectionArgs));
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        if (!isRow(uri)) {
            // A collection uri has no type here, whereas MediaStore answers a directory type for
            // it, such as vnd.android.cursor.dir/image.
            return null;
        }
        try (Cursor cursor = query(uri, new String[]{MediaStore.MediaColumns.MIME_TYPE}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String data = null;
        if (isRow(uri)) {
            try (Cursor cursor = query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                data = cursor.moveToFirst() ? cursor.getString(0) : null;
            }
        }
        if (data == null) {
            throw new FileNotFoundException("no media row for " + uri);
        }
        File file = new File(data);
        if (!mode.equals("r")) {
            file.getParentFile().mkdirs();
        }
        // Closing a written file changes no row here, so SIZE, WIDTH and the like stay as the
        // caller set them, whereas MediaStore scans the file and fills them in.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }
}
