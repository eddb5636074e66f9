/*
 * Acts on the toolbar's menu items for a clipped object bitmap: it copies its Uri to the
 * clipboard, shares it, saves it as a PNG under the public DCIM folder, or only logs.
 * handleMenuItem picks the action from the item id and then runs the matching callbacks. The three
 * Runnable fields start as placeholders that only log, and the setters replace them, so a caller
 * should set them before items are handled.
 */
package com.samsung.android.app.smartcapture.toolbar.view.objectdetection;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import com.samsung.android.app.smartcapture.toolbar.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class ObjectCaptureMenuProvider {
    private static final String OBJECT_CAPTURE_FILENAME_EXTENSION = ".png";
    private static final String OBJECT_CAPTURE_FILENAME_PREFIX = "Clipped_image_";
    public static final String TAG = "ObjectCaptureMenuProvider";
    /**
     * Resolved once when the class loads; the trailing slash lets the file name be appended
     * directly.
     */
    private static final String OBJECT_CAPTURE_SAVE_PATH =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                            .getAbsolutePath()
                    + "/Clipped images/";
    /**
     * Runs after the share item; until setDialogAfterShare replaces it, it only logs.
     */
    Runnable mShowDialogAfterShare =
            new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    ObjectCaptureMenuProvider.logUnsetRunnableA();
                }
            };
    /**
     * Runs after the copy, share, save and sticker items; it only logs until
     * setDismissToolbarCallback supplies another.
     */
    Runnable mDismissToolbarCallback =
            new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    ObjectCaptureMenuProvider.logUnsetRunnableC();
                }
            };
    Runnable mCopyToClipboardCallback =
            new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    ObjectCaptureMenuProvider.logUnsetRunnableD();
                }
            };

    public static void logUnsetRunnableA() {
        Log.v(TAG, "This runnable is not set");
    }

    public static void logUnsetRunnableC() {
        Log.v(TAG, "This runnable is not set");
    }

    private void copyToClipboard(Context context, Uri uri) {
        // newUri asks the content resolver for the Uri's MIME types and gives the clip a null
        // label.
        ClipData clipData = ClipData.newUri(context.getContentResolver(), null, uri);
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(clipData);
    }

    public static void logUnsetRunnableD() {
        Log.v(TAG, "This runnable is not set");
    }

    private String getFileTimestamp() {
        // Second resolution gives names of the form Clipped_image_yyyyMMdd_HHmmss.png, so two
        // saves within the same second get the same path and the later one overwrites the earlier.
        return DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance().getTime())
                .toString();
    }

    private String getObjectCaptureFileName() {
        String filePath =
                OBJECT_CAPTURE_SAVE_PATH
                        + OBJECT_CAPTURE_FILENAME_PREFIX
                        + getFileTimestamp()
                        + OBJECT_CAPTURE_FILENAME_EXTENSION;
        Log.d(TAG, "Save to = " + filePath);
        return filePath;
    }

    private File saveClippedImage(Bitmap bitmap) {
        File file = new File(getObjectCaptureFileName());
        try {
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                // PNG is lossless, so Bitmap.compress ignores the quality of 80 here;
                // try-with-resources closes the stream even when writing throws.
                bitmap.compress(Bitmap.CompressFormat.PNG, 80, fileOutputStream);
            }
        } catch (FileNotFoundException e) {
            Log.d(TAG, "Failed to Save File");
            // Failures return null, so handleMenuItem skips the scan for a failed save.
            return null;
        } catch (IOException e) {
            Log.d(TAG, "Failed to Save File");
            return null;
        }
        return file;
    }

    public void handleMenuItem(
            MenuItem menuItem, Context context, Bitmap bitmap, Uri uri) {
        if (bitmap == null) {
            Log.d(TAG, "objectCapture Bitmap is null, So, ignore it!");
            return;
        }
        // A null uri is logged, and copy (id 0) is then ignored. Other items carry on.
        if (uri == null) {
            Log.d(TAG, "It is fail to convert Uri for objectCapture Bitmap, So, ignore it!");
        }
        // Id 0 copies, 1 shares, 2 saves, 3 is the sticker item and only logs; 4 and any other id
        // log without dismissing the toolbar.
        int itemId = menuItem.getItemId();
        if (itemId == 0) {
            if (uri == null) {
                return;
            }
            copyToClipboard(context, uri);
            this.mCopyToClipboardCallback.run();
            this.mDismissToolbarCallback.run();
            return;
        }
        if (itemId == 1) {
            this.mShowDialogAfterShare.run();
            this.mDismissToolbarCallback.run();
            return;
        }
        if (itemId != 2) {
            if (itemId == 3) {
                Log.d(TAG, "click save as sticker");
                this.mDismissToolbarCallback.run();
                return;
            } else if (itemId != 4) {
                Log.d(TAG, "launch : " + menuItem.getTitle());
                return;
            } else {
                Log.d(TAG, "click save as edit ");
                return;
            }
        }
        File file = new File(OBJECT_CAPTURE_SAVE_PATH);
        // mkdir creates only the last folder, not missing parents; a failure is only logged and
        // the save still runs, where opening the file then fails and null comes back.
        if (!file.exists() && !file.mkdir()) {
            Log.e(TAG, "Cannot create file : " + file.getAbsolutePath());
        }
        File fileSaveClippedImage = saveClippedImage(bitmap);
        // The media scan runs only for a file that was written, so the media store picks it up.
        if (fileSaveClippedImage != null && fileSaveClippedImage.exists()) {
            MediaScannerConnection.scanFile(
                    context,
                    new String[] {fileSaveClippedImage.getAbsolutePath()},
                    null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override // android.media.MediaScannerConnection.OnScanCompletedListener
                        public void onScanCompleted(String path, Uri uri2) {
                            // The scan listener is called off the main thread, so the toast is
                            // posted to the main looper.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override // java.lang.Runnable
                                public void run() {
                                    Toast.makeText(
                                                    context.getApplicationContext(),
                                                    context.getText(R.string.image_clipper_image_saved),
                                                    Toast.LENGTH_SHORT)
                                            .show();
                                }
                            });
                        }
                    });
        }
        // Dismissal happens whether or not the save worked and without waiting for the scan to
        // finish.
        this.mDismissToolbarCallback.run();
    }

    public void setCopyToClipboardCallback(Runnable runnable) {
        this.mCopyToClipboardCallback = runnable;
    }

    public void setDialogAfterShare(Runnable runnable) {
        this.mShowDialogAfterShare = runnable;
    }

    public void setDismissToolbarCallback(Runnable runnable) {
        this.mDismissToolbarCallback = runnable;
    }
}
