/*
 * Encodes an Android Bitmap as JPEG or PNG at quality 100, either into a byte array or into a file
 * whose extension picks the format, and either at once or on an AsyncTask. encodeAsync wraps an
 * EncodingTask in a Transaction, adds it to the shared pending list and starts it. When the task
 * ends, onPostExecute stores the Result on the Transaction, calls the Listener and drops the
 * Transaction from the list. A Result counts as failed when it holds an exception; on success it
 * carries the encoding type and, for byte arrays, the encoded bytes.
 */
package com.samsung.android.app.smartcapture.baseutil.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.net.Uri;
import android.os.AsyncTask;

import com.samsung.android.app.smartcapture.baseutil.file.FileStream;
import com.samsung.android.app.smartcapture.baseutil.file.FileUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Assert;
import com.samsung.android.app.smartcapture.baseutil.log.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class BitmapEncoder {

    public static final int TYPE_JPG = 1;
    public static final int TYPE_PNG = 2;
    public static final int TYPE_UNSUPPORTED = 0;
    private static final String TAG = BitmapEncoder.class.getSimpleName();

    /**
     * Transactions whose task has not yet run onPostExecute; encodeAsync adds to it and
     * onPostExecute removes from it, and its size is logged as the concurrent task count.
     */
    private ArrayList<Transaction> mAsyncEncodingList = new ArrayList<>();
    private Context mContext;

    public BitmapEncoder(Context context) {
        mContext = context;
    }

    public static void removeTask(BitmapEncoder bitmapEncoder, EncodingTask encodingTask) {
        bitmapEncoder.removeTransaction(encodingTask);
    }

    /**
     * Walks from the end so that removing index i shifts only entries already checked. Tasks match
     * by identity, every matching entry is removed, and the return value tells whether any was.
     */
    private boolean removeTransaction(EncodingTask encodingTask) {
        boolean removed = false;
        for (int i = mAsyncEncodingList.size() - 1; i >= 0; i -= 1) {
            final Transaction transaction = mAsyncEncodingList.get(i);
            EncodingTask task = Transaction.getTask(transaction);
            if (task == encodingTask) {
                mAsyncEncodingList.remove(i);
                removed = true;
            }
        }
        return removed;
    }

    /**
     * Steps: reject a null bitmap, make sure the parent directory exists, delete any old file at
     * the path, open a FileStream on the uri and path, pick the format from the extension,
     * compress at quality 100, then write EXIF tags. Each failure becomes a failed Result instead
     * of an exception, and a failed compress deletes the partly written file.
     */
    private Result encodeBitmapAsImageFile(Uri uri, Bitmap bitmap, String destImageFilePath) {
        Log.d(TAG, "encodeBitmapAsImageFile : Path = " + destImageFilePath);
        if (bitmap == null) {
            return new Result("Empty bitmap : " + destImageFilePath);
        }

        final File destDir = new File(destImageFilePath);
        final String parentDirName = destDir.getParent();
        if (!FileUtils.ensureDir(parentDirName)) {
            return new Result("Could not create dest directory : " + destImageFilePath);
        }

        FileUtils.deleteFile(destImageFilePath);

        Result result = new Result();
        try (FileStream stream = new FileStream(mContext, uri, destImageFilePath)) {

            final long startTime = System.currentTimeMillis();

            // An extension other than .jpg, .jpeg or .png reaches Assert.fail; if that returns,
            // TYPE_UNSUPPORTED gives a null format and the check below returns an unsupported
            // Result.
            final int encodingType = determineEncodingTypeWithFilename(destImageFilePath);
            final CompressFormat compressFormat = getCompressFormat(encodingType);

            if (compressFormat == null) {
                return new Result("Unsupported encoding type : " + destImageFilePath);
            }

            OutputStream outputStream = stream.getOutputStream();
            // Without an output stream nothing can be written, so a failed Result is returned.
            if (outputStream == null) {
                Log.e(TAG, "output stream is null");
                return new Result("output stream is null : " + destImageFilePath);
            }
            if (bitmap.compress(compressFormat, 100, outputStream)) {
                final long elapsedTime = System.currentTimeMillis() - startTime;
                Log.d(TAG, "encodeBitmapAsImageFile : Finished successfully. Elapsed = "
                        + elapsedTime + " ms");

                Result.setEncodingType(result, encodingType);
                ((FileOutputStream) outputStream).getChannel().position(0);
                ImageUtils
                        .writeExifTags(stream, bitmap.getWidth(), bitmap.getHeight(), startTime);
            } else {
                Log.e(TAG, "encodeBitmapAsImageFile : Encoding failed!");
                result = new Result("Internal encoding error");
                FileUtils.deleteFile(destImageFilePath);
            }
        } catch (IOException | NullPointerException e) {
            Log.e(TAG, "encodeBitmapAsImageFile : e = " + e);
            Log.e(TAG, e.toString());
            result = new Result(e);
        }
        if (!result.isSuccess()) {
            Log.e(TAG, "encodeBitmapAsImageFile : Encoding failed. "
                    + result.getFailInfo());
        }
        return result;
    }

    /**
     * Same steps as the file path but in memory: compress at quality 100 into a
     * ByteArrayOutputStream and, on success, store the type and a copy of the bytes. Any exception
     * is caught and turned into a failed Result.
     */
    private Result encodeBitmapToByteArray(Bitmap bitmap, int encodingType) {
        Log.d(TAG, "encodeBitmapToByteArray");

        if (bitmap == null) {
            return new Result("Empty bitmap");
        }

        Result result = new Result();

        try (ByteArrayOutputStream stream = new ByteArrayOutputStream()) {
            final long startTime = System.currentTimeMillis();

            final CompressFormat compressFormat = getCompressFormat(encodingType);

            if (compressFormat == null) {
                return new Result("Unsupported encoding type : " + encodingType);
            }

            if (bitmap.compress(compressFormat, 100, stream)) {
                final long elapsedTime = System.currentTimeMillis() - startTime;
                Log.d(TAG, "encodeBitmapToByteArray : Finished successfully. Elapsed = "
                        + elapsedTime + " ms");

                stream.flush();

                Result.setEncodingType(result, encodingType);
                Result.setEncodedBinaryData(result, stream.toByteArray());
            } else {
                Log.e(TAG, "encodeBitmapToByteArray : Encoding failed!");
                result = new Result("Internal encoding error");
            }
        } catch (Exception e) {
            Log.e(TAG, "encodeBitmapToByteArray : e = " + e);
            Log.e(TAG, e.toString());
            result = new Result(e);
        }

        if (!result.isSuccess()) {
            Log.e(TAG, "encodeBitmapToByteArray : Encoding failed. "
                    + result.getFailInfo());
        }

        return result;
    }

    /**
     * Checks the suffix with case ignored: "Shot.JPEG" gives TYPE_JPG, "a.png" gives TYPE_PNG, and
     * "a.webp" reaches Assert.fail and then TYPE_UNSUPPORTED. A null name is first handed to
     * Assert.notNull.
     */
    private int determineEncodingTypeWithFilename(String filename) {
        Assert.notNull(filename);

        final String lowerFilename = filename.toLowerCase();

        if (lowerFilename.endsWith(".jpg") || lowerFilename.endsWith(".jpeg")) {
            return TYPE_JPG;
        } else if (lowerFilename.endsWith(".png")) {
            return TYPE_PNG;
        } else {
            Assert.fail("Unsupported encoding format! " + filename);
        }

        return TYPE_UNSUPPORTED;
    }

    /**
     * Synchronous byte-array encoding on the calling thread; the result holds the bytes only when
     * isSuccess is true.
     */
    public Result encode(Bitmap bitmap, int encodingType) {
        Result result = encodeBitmapToByteArray(bitmap, encodingType);
        if (!result.isSuccess()) {
            Log.e(TAG, "encode : Encoding failed. e="
                    + result.getFailInfo());
        }
        return result;
    }

    /**
     * Synchronous file encoding on the calling thread; a null uri is passed, so FileStream works
     * from the path alone.
     */
    public Result encode(String filename, Bitmap bitmap) {
        Result result = encodeBitmapAsImageFile(null, bitmap, filename);
        if (!result.isSuccess()) {
            Log.e(TAG, "encode : Encoding failed. e="
                    + result.getFailInfo());
        }
        return result;
    }

    /**
     * The Transaction is registered, and handed to the task, before execute, so onPreExecute,
     * doInBackground and onPostExecute all see it. It is returned at once; the Result arrives
     * later through getResult or the Listener.
     */
    public Transaction encodeAsync(
            Uri uri, String destImageFilePath, Bitmap bitmapToEncode, Listener listener) {

        final EncodingTask task = new EncodingTask(uri, destImageFilePath, bitmapToEncode,
                listener);
        final Transaction transaction = new Transaction(task);
        addTransaction(transaction);

        if (mAsyncEncodingList.size() > 1) {
            Log.d(TAG, "encodeAsync : Concurrent encoding task count = "
                    + mAsyncEncodingList.size());
        }
        task.setTransaction(transaction);
        task.execute((Void) null);

        return transaction;
    }

    private boolean addTransaction(Transaction transaction) {
        return mAsyncEncodingList.add(transaction);
    }

    /**
     * Both TYPE_UNSUPPORTED and any unknown value map to null, which both encoders turn into an
     * "Unsupported encoding type" Result.
     */
    private CompressFormat getCompressFormat(int encodingType) {
        switch (encodingType) {
            case TYPE_JPG:
                return CompressFormat.JPEG;

            case TYPE_PNG:
                return CompressFormat.PNG;

            case TYPE_UNSUPPORTED:
            default:
                return null;
        }
    }

    /**
     * Success means mFailInfo is null. A String failure is wrapped in a RuntimeException, and the
     * encoding type stays TYPE_UNSUPPORTED unless setEncodingType is called after a successful
     * compress.
     */
    public static class Result {

        private int mEncodingType;
        private Exception mFailInfo;
        private byte[] mEncodedBinaryData;

        public Result() {
            // The cast picks the Exception constructor over the String one, since a bare null
            // would fit both.
            this((Exception) null);
            mEncodingType = TYPE_UNSUPPORTED;
        }

        public Result(String errorString) {
            this(new RuntimeException(errorString));
        }

        public Result(Exception e) {
            mFailInfo = e;
        }

        public static void setEncodedBinaryData(Result result, byte[] binaryData) {
            result.mEncodedBinaryData = binaryData;
        }

        public static void setEncodingType(Result result, int encodingType) {
            result.mEncodingType = encodingType;
        }

        public byte[] getEncodedBinaryData() {
            return mEncodedBinaryData;
        }

        public int getEncodingType() {
            return mEncodingType;
        }

        public Exception getFailInfo() {
            return mFailInfo;
        }

        public boolean isSuccess() {
            return mFailInfo == null;
        }
    }

    /**
     * An inner class, so it can call back into the BitmapEncoder that created it through
     * BitmapEncoder.this. mTransaction must be set through setTransaction before execute, because
     * every callback reads it.
     */
    public class EncodingTask extends AsyncTask<Void, Void, Result> {

        private Bitmap mBitmapToEncode;
        private String mDestFilePathName;
        private Uri mImageUri;
        private Transaction mTransaction;
        private Listener mListener;
        private int mEncodingType = TYPE_UNSUPPORTED;

        public EncodingTask(Uri uri, String destFilePathName, Bitmap bitmapToEncode,
                Listener listener) {
            mImageUri = uri;
            mDestFilePathName = destFilePathName;
            mBitmapToEncode = bitmapToEncode;
            mListener = listener;
        }

        public static Bitmap getBitmapToEncode(EncodingTask encodingTask) {
            return encodingTask.mBitmapToEncode;
        }

        public static String getDestFilePathName(EncodingTask encodingTask) {
            return encodingTask.mDestFilePathName;
        }

        @Override
        public Result doInBackground(Void... params) {

            // Raises the worker thread to foreground priority and names it with the encoder's tag,
            // so the work and its logs can be told apart.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_FOREGROUND);
            Thread.currentThread().setName(BitmapEncoder.getTag());

            Result result;
            // A non-null path selects file encoding; a null path selects byte-array encoding with
            // mEncodingType.
            if (mDestFilePathName != null) {
                result = encodeToImageFile(BitmapEncoder.this, mImageUri, mBitmapToEncode,
                        mDestFilePathName);
            } else {
                result = encodeToByteArray(BitmapEncoder.this, mBitmapToEncode, mEncodingType);
            }
            if (!result.isSuccess()) {
                Log.e(BitmapEncoder.getTag(), "EncodingTask : Failed to save image file! - "
                        + mTransaction.getFilePathName() + " e=" + result.getFailInfo());
            }

            return result;
        }

        @Override
        public void onPostExecute(Result result) {
            super.onPostExecute(result);
            Transaction.setResult(mTransaction, result);
            if (mListener != null) {
                mListener.onPostEncoding(mTransaction, result);
            }

            BitmapEncoder.removeTask(BitmapEncoder.this, this);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (mListener != null) {
                mListener.onPreEncoding(mTransaction);
            }
        }

        public void setTransaction(Transaction transaction) {
            mTransaction = transaction;
        }
    }

    public static String getTag() {
        return TAG;
    }

    public static Result encodeToImageFile(
            BitmapEncoder bitmapEncoder, Uri uri, Bitmap bitmap, String filePathName) {
        return bitmapEncoder.encodeBitmapAsImageFile(uri, bitmap, filePathName);
    }

    public static Result encodeToByteArray(
            BitmapEncoder bitmapEncoder, Bitmap bitmap, int encodingType) {
        return bitmapEncoder.encodeBitmapToByteArray(bitmap, encodingType);
    }

    public static abstract class Listener {

        /**
         * It runs on the main UI thread
         */
        public abstract void onPostEncoding(Transaction transaction, Result result);

        /**
         * It runs on the main UI thread
         */
        public void onPreEncoding(Transaction transaction) {
        }
    }

    /**
     * Handle returned to callers of encodeAsync; getResult stays null until onPostExecute sets it.
     */
    public static class Transaction {

        private EncodingTask mTask;
        private Result mResult;

        private Transaction(EncodingTask task) {
            mTask = task;
        }

        public static EncodingTask getTask(Transaction transaction) {
            return transaction.mTask;
        }

        public static void setResult(Transaction transaction, Result result) {
            transaction.mResult = result;
        }

        public Bitmap getBitmap() {
            return mTask != null ? EncodingTask.getBitmapToEncode(mTask) : null;
        }

        public String getFilePathName() {
            return mTask != null ? EncodingTask.getDestFilePathName(mTask) : null;
        }

        public Result getResult() {
            return mResult;
        }

        public boolean isFinished() {
            // Inside onPostEncoding this is still false, since AsyncTask marks a task FINISHED
            // only after onPostExecute returns.
            return mTask.getStatus() == AsyncTask.Status.FINISHED;
        }
    }
}
