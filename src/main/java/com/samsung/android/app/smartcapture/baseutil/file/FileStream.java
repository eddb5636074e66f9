package com.samsung.android.app.smartcapture.baseutil.file;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.samsung.android.app.smartcapture.baseutil.log.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.Flushable;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Keeps an output stream and a file descriptor for the same target together, so one close()
 * releases both.
 */
public class FileStream implements Closeable, Flushable {
    private static final String TAG = FileStream.class.getSimpleName();
    private final ParcelFileDescriptor descriptor;
    private OutputStream stream;

    public FileStream(File file) throws IOException {
        this.stream = new FileOutputStream(file);
        this.descriptor = ParcelFileDescriptor.open(file, 805306368);
    }

    /**
     * With a non-null uri the target is opened through the content resolver in "w" mode and filePath is
     * ignored; if that descriptor comes back null, the stream also stays null, so
     * getOutputStream() can return null.
     */
    public FileStream(Context context, Uri uri, String filePath) throws IOException, NullPointerException {
        if (uri != null) {
            ParcelFileDescriptor openedDescriptor = context.getContentResolver().openFileDescriptor(uri, "w");
            this.descriptor = openedDescriptor;
            if (openedDescriptor != null) {
                this.stream = new FileOutputStream(this.descriptor.getFileDescriptor());
                return;
            }
            return;
        }
        // Without a uri the path filePath is used both for the stream and for a separate descriptor on
        // the same file.
        Log.i(TAG, "imageUri is null");
        this.stream = new FileOutputStream(filePath);
        this.descriptor = ParcelFileDescriptor.open(new File(filePath), 805306368);
    }

    @Override // java.io.Flushable
    public void flush() throws IOException {
        OutputStream outputStream = this.stream;
        if (outputStream != null) {
            outputStream.flush();
        }
    }

    /**
     * Each resource is closed only if it was actually opened, so a half-built instance can still
     * be closed.
     */
    @Override // java.io.Closeable, java.lang.AutoCloseable
    public void close() throws IOException {
        ParcelFileDescriptor parcelFileDescriptor = this.descriptor;
        if (parcelFileDescriptor != null) {
            parcelFileDescriptor.close();
        }
        OutputStream outputStream = this.stream;
        if (outputStream != null) {
            outputStream.close();
        }
    }

    public OutputStream getOutputStream() {
        return this.stream;
    }

    public ParcelFileDescriptor getParcelFileDescriptor() {
        return this.descriptor;
    }
}
