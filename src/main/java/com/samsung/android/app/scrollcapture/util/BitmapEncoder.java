/*
 * Encodes an Android Bitmap as JPEG or PNG, either into a file whose extension picks the format or
 * into a byte array for a type the caller gives, synchronously or on an AsyncTask. The async calls
 * wrap each EncodingTask in a Transaction, add it to this encoder's list and start the task. On
 * completion the task stores the Result in the Transaction, calls the Listener, and then removes
 * the Transaction from the list. The sync and async paths both end in the same two private
 * workers. These report failure by returning a Result that carries an exception.
 */
package com.samsung.android.app.scrollcapture.util;

import com.samsung.android.app.smartcapture.baseutil.log.Assert;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class BitmapEncoder {
    private static final String TAG = BitmapEncoder.class.getSimpleName();

    /**
     * Format codes shared by callers and results; getCompressFormat maps only TYPE_JPG and
     * TYPE_PNG, and TYPE_UNSUPPORTED is also what every failed Result reports.
     */
    public static final int TYPE_UNSUPPORTED = 0;
    public static final int TYPE_JPG = 1;
    public static final int TYPE_PNG = 2;

    /**
     * Outcome of one encode: success means mFailInfo is null, while the encoding type and, for the
     * byte-array path only, the encoded bytes are filled in by the workers after compress
     * succeeds.
     */
    public static class Result {
        private Exception mFailInfo;
        private int mEncodingType;
        private byte[] mEncodedBinaryData;

        public Result(Exception e) {
            mEncodingType = TYPE_UNSUPPORTED;
            mFailInfo = e;
        }

        /**
         * A no-argument Result counts as success but still has TYPE_UNSUPPORTED; the workers start
         * from one and replace it with a failing Result on every error branch.
         */
        public Result() {
            this((Exception) null);
        }

        public Result(String failMsg) {
            this(new RuntimeException(failMsg));
        }

        public boolean isSuccess() {
            return (mFailInfo == null);
        }

        public Exception getFailInfo() {
            return mFailInfo;
        }

        public int getEncodingType() {
            return mEncodingType;
        }

        public byte[] getEncodedBinaryData() {
            return mEncodedBinaryData;
        }
    }

    /**
     * Handle returned by encodeAsync; mResult stays null until the task's onPostExecute stores it,
     * so getResult is null while encoding runs.
     */
    public static class Transaction {
        private EncodingTask mTask;
        private Result mResult;

        private Transaction(EncodingTask task) {
            mTask = task;
        }

        /**
         * Reads the AsyncTask status directly, so mTask must be non-null here, unlike the
         * null-checked getters below.
         */
        public boolean isFinished() {
            return (mTask.getStatus() == AsyncTask.Status.FINISHED);
        }

        public String getFilePathName() {
            return (mTask != null ? mTask.mDestFilePathName : null);
        }

        public Bitmap getBitmap() {
            return (mTask != null ? mTask.mBitmapToEncode : null);
        }

        public Result getResult() {
            return mResult;
        }
    }

    /**
     * Both callbacks come from AsyncTask's onPreExecute and onPostExecute, so they run on the main
     * thread; only onPostEncoding must be implemented.
     */
    public static abstract class Listener {
        public void onPreEncoding(Transaction tx) {}
        public abstract void onPostEncoding(Transaction tx, Result result);
    }

    /**
     * Non-static so onPostExecute can remove its own Transaction from the enclosing encoder's
     * list; a non-null destination path selects file mode, otherwise mEncodingType is used.
     */
    private class EncodingTask extends AsyncTask<Void, Void, Result> {
        private String mDestFilePathName;
        private Bitmap mBitmapToEncode;
        private int mEncodingType = TYPE_UNSUPPORTED;
        private Listener mListener;
        private Transaction mTransaction;

        public EncodingTask(String destFilePathName, Bitmap bitmapToEncode, Listener listener) {
            mDestFilePathName = destFilePathName;
            mBitmapToEncode = bitmapToEncode;
            mListener = listener;
        }

        /**
         * Passing a null path is what makes doInBackground take the byte-array branch.
         */
        public EncodingTask(Bitmap bitmapToEncode, int encodingType, Listener listener) {
            this(null, bitmapToEncode, listener);
            mEncodingType = encodingType;
        }

        /**
         * Must be set before execute, because onPreExecute hands mTransaction to the listener and
         * doInBackground and onPostExecute dereference it.
         */
        public void setTransaction(Transaction tx) {
            mTransaction = tx;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (mListener != null) {
                mListener.onPreEncoding(mTransaction);
            }
        }

        @Override
        protected Result doInBackground(Void... params) {
            // Raise the worker thread priority to foreground level.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_FOREGROUND);
            Result result;
            if (mDestFilePathName != null) {
                result = encodeBitmapAsImageFile(mBitmapToEncode, mDestFilePathName);
            } else {
                result = encodeBitmapToByteArray(mBitmapToEncode, mEncodingType);
            }
            if (!result.isSuccess()) {
                // For byte-array tasks the logged path is null, since the transaction reports the
                // task's destination path.
                Log.e(TAG, "EncodingTask : Failed to save image file! - " +
                        mTransaction.getFilePathName() + " e=" + result.getFailInfo());
            }
            return result;
        }

        @Override
        protected void onPostExecute(Result result) {
            super.onPostExecute(result);
            // The result is stored before the listener runs, so tx.getResult() inside
            // onPostEncoding already returns it; the transaction is removed last.
            mTransaction.mResult = result;
            if (mListener != null) {
                mListener.onPostEncoding(mTransaction, result);
            }
            removeTransaction(this);
        }
    }

    /**
     * Holds each async transaction from encodeAsync until its onPostExecute, so its size counts
     * the encodes in flight on this encoder.
     */
    private ArrayList<Transaction> mAsyncEncodingList = new ArrayList<Transaction>();

    /**
     * Encode the image asynchronously and store the image data into file.
     * @param destFilePathName Destination file path and name. Format will be determined referencing the extension of
     *                         this path and name.  Should be one whose extension is : [.jpg, .jpeg, or .png].
     * @param bitmapToEncode result bitmap
     * @param listener notify completion via this listener
     */
    public Transaction encodeAsync(String destFilePathName, Bitmap bitmapToEncode, Listener listener) {
        // The transaction is added to the list before the task starts, so the size check below
        // already counts this task.
        EncodingTask task = new EncodingTask(destFilePathName, bitmapToEncode, listener);
        Transaction tx = new Transaction(task);
        addTransaction(tx);

        // check concurrent task count
        if (mAsyncEncodingList.size() > 1) {
            Log.d(TAG, "encodeAsync : Concurrent encoding task count = " + mAsyncEncodingList.size());
        }

        // setTransaction must come before execute, because AsyncTask runs onPreExecute inside
        // execute on the calling thread and passes mTransaction to the listener.
        task.setTransaction(tx);
        task.execute((Void) null);
        return tx;
    }

    /**
     * Encode the image asynchronously and store the image data into byte array.
     * @param bitmapToEncode result bitmap
     * @param encodingType encoding type. see more {@link #TYPE_JPG} or {@link #TYPE_PNG}
     * @param listener notify completion via this listener
     * @return transaction
     */
    public Transaction encodeAsync(Bitmap bitmapToEncode, int encodingType, Listener listener) {
        // Same sequence as the file variant; only the task constructor differs, selecting
        // byte-array output.
        EncodingTask task = new EncodingTask(bitmapToEncode, encodingType, listener);
        Transaction tx = new Transaction(task);
        addTransaction(tx);

        // check concurrent task count
        if (mAsyncEncodingList.size() > 1) {
            Log.d(TAG, "encodeAsync : Concurrent encoding task count = " + mAsyncEncodingList.size());
        }

        task.setTransaction(tx);
        task.execute((Void) null);
        return tx;
    }

    /**
     * Encode the bitmap synchronously
     * @param destFilePathName Destination file path and name. Format will be determined referencing the extension of
     *                         this path and name.  Should be one whose extension is : [.jpg, .jpeg, or .png].
     * @param bitmapToEncode result bitmap
     * @return result
     */
    public Result encode(String destFilePathName, Bitmap bitmapToEncode) {
        // Runs on the caller's thread, so a large bitmap blocks it for the whole compress and file
        // write.
        Result result = encodeBitmapAsImageFile(bitmapToEncode, destFilePathName);
        if (!result.isSuccess()) {
            Log.e(TAG, "encode : Encoding failed. e=" + result.getFailInfo());
        }
        return result;
    }

    /**
     * Encode the bitmap synchronously
     * @param bitmapToEncode result bitmap
     * @param encodingType encoding type. see more {@link #TYPE_JPG} or {@link #TYPE_PNG}
     * @return result
     */
    public Result encode(Bitmap bitmapToEncode, int encodingType) {
        Result result = encodeBitmapToByteArray(bitmapToEncode, encodingType);
        if (!result.isSuccess()) {
            Log.e(TAG, "encode : Encoding failed. e=" + result.getFailInfo());
        }
        return result;
    }

    /**
     * Determine encoding type with filename.
     * @param filename filename
     * @return encoding type
     */
    private int determineEncodingTypeWithFilename(String filename) {
        Assert.notNull(filename);
        // Matching is case-insensitive on the suffix only; for example "shot.JPEG" gives TYPE_JPG
        // and "shot.PNG" gives TYPE_PNG, while "shot.webp" falls to the last branch.
        String lowerCaseFilename = filename.toLowerCase();
        int type;
        if (lowerCaseFilename.endsWith(".jpg") || lowerCaseFilename.endsWith(".jpeg")) {
            type = TYPE_JPG;
        } else if (lowerCaseFilename.endsWith(".png")) {
            type = TYPE_PNG;
        } else {
            // If Assert.fail returns, TYPE_UNSUPPORTED makes getCompressFormat return null, and
            // the caller then reports "Unsupported encoding type".
            type = TYPE_UNSUPPORTED;
            Assert.fail("Unsupported encoding format! " + filename);
        }
        return type;
    }

    /**
     * Do encoding bitmap.
     * @param bitmapToEncode bitmap
     * @param destFilePathName destination file name
     * @return result of encoding bitmap data
     */
    private Result encodeBitmapAsImageFile(Bitmap bitmapToEncode, String destFilePathName) {
        Log.d(TAG, "encodeBitmapAsImageFile : Path = " + destFilePathName);
        FileOutputStream fos = null;
        Result result;
        if (bitmapToEncode == null) {
            result = new Result("Empty bitmap : " + destFilePathName);
        } else if (!ScrollCaptureUtils.ensureDir(new File(destFilePathName).getParent())) {
            result = new Result("Could not create dest directory : " + destFilePathName);
        } else {
            // delete the existing file
            ScrollCaptureUtils.deleteFile(destFilePathName);
            result = new Result();
            try {
                long time = System.currentTimeMillis();
                fos = new FileOutputStream(destFilePathName);
                int type = determineEncodingTypeWithFilename(destFilePathName);
                Bitmap.CompressFormat format = getCompressFormat(type);
                if (format == null) {
                    result = new Result("Unsupported encoding type : " + destFilePathName);
                    // Returning inside try still runs the finally block, so the already opened
                    // stream is flushed and closed.
                    return result;
                }
                // Quality 100 is the maximum for JPEG; PNG is lossless and ignores the value.
                boolean success = bitmapToEncode.compress(format, 100, fos);
                if (success) {
                    Log.d(TAG, "encodeBitmapAsImageFile : Finished successfully. Elapsed = "
                            + (System.currentTimeMillis() - time) + " ms");
                    // The success Result created above is kept, and only its type is filled in, so
                    // mEncodedBinaryData stays null for file output.
                    result.mEncodingType = type;
                } else {
                    Log.e(TAG, "encodeBitmapAsImageFile : Encoding failed!");
                    result = new Result("Internal encoding error");
                    // The partial file is deleted while fos is still open; the finally block then
                    // closes the stream.
                    ScrollCaptureUtils.deleteFile(destFilePathName);
                }
            } catch (FileNotFoundException e) {
                Log.e(TAG, "encodeBitmapAsImageFile : e = " + e);
                e.printStackTrace();
                result = new Result(e);
            } finally {
                if (fos != null) {
                    try {
                        fos.flush();
                        fos.close();
                    } catch (IOException e) {
                        Log.e(TAG, "encodeBitmapAsImageFile : e = " + e);
                        e.printStackTrace();
                        // A flush or close failure replaces even a successful result, because the
                        // written file may be incomplete.
                        result = new Result(e);
                    }
                }
            }

            if (!result.isSuccess()) {
                Log.e(TAG, "encodeBitmapAsImageFile : Encoding failed. " + result.getFailInfo());
            }
        }
        return result;
    }

    /**
     * Do encoding bitmap.
     * @param bitmapToEncode bitmap
     * @param encodingType encoding type
     * @return result of encoding bitmap data
     */
    private Result encodeBitmapToByteArray(Bitmap bitmapToEncode, int encodingType) {
        Log.d(TAG, "encodeBitmapToByteArray");
        ByteArrayOutputStream byteArrayOutputStream = null;
        Result result;
        if (bitmapToEncode == null) {
            result = new Result("Empty bitmap");
        } else {
            result = new Result();
            try {
                long time = System.currentTimeMillis();
                byteArrayOutputStream = new ByteArrayOutputStream();
                // The format is resolved from the caller's code, so any value other than TYPE_JPG
                // or TYPE_PNG ends in an "Unsupported encoding type" Result.
                Bitmap.CompressFormat format = getCompressFormat(encodingType);
                if (format == null) {
                    result = new Result("Unsupported encoding type : " + encodingType);
                    return result;
                }
                boolean success = bitmapToEncode.compress(format, 100, byteArrayOutputStream);
                if (success) {
                    Log.d(TAG, "encodeBitmapToByteArray : Finished successfully. Elapsed = "
                            + (System.currentTimeMillis() - time) + " ms");
                    byteArrayOutputStream.flush();
                    result.mEncodingType = encodingType;
                    // This is the only place where encoded bytes are set, and it happens only
                    // after compress reports success.
                    result.mEncodedBinaryData = byteArrayOutputStream.toByteArray();
                } else {
                    Log.e(TAG, "encodeBitmapToByteArray : Encoding failed!");
                    result = new Result("Internal encoding error");

                }
            } catch (Exception e) {
                Log.e(TAG, "encodeBitmapToByteArray : e = " + e);
                e.printStackTrace();
                result = new Result(e);
            } finally {
                if (byteArrayOutputStream != null) {
                    try {
                        byteArrayOutputStream.close();
                    } catch (IOException e) {
                        Log.e(TAG, "encodeBitmapToByteArray : e = " + e);
                        e.printStackTrace();
                        result = new Result(e);
                    }
                }
            }
            if (!result.isSuccess()) {
                Log.e(TAG, "encodeBitmapToByteArray : Encoding failed. " + result.getFailInfo());
            }
        }
        return result;
    }

    private boolean addTransaction(Transaction tx) {
        return mAsyncEncodingList.add(tx);
    }

    private boolean removeTransaction(EncodingTask task) {
        boolean removed = false;
        int size = mAsyncEncodingList.size();
        // The loop walks backwards so that removing index i does not shift entries not yet
        // visited; every transaction holding this task is removed.
        for (int i = size - 1; i >= 0; i--) {
            final Transaction tx = mAsyncEncodingList.get(i);
            if (tx.mTask == task) {
                mAsyncEncodingList.remove(i);
                removed = true;
            }
        }
        return removed;
    }

    /**
     * Any other code, including TYPE_UNSUPPORTED, yields null, which both workers treat as an
     * unsupported type.
     */
    private Bitmap.CompressFormat getCompressFormat(int type) {
        Bitmap.CompressFormat compressFormat = null;
        switch (type) {
            case TYPE_PNG:
                compressFormat = Bitmap.CompressFormat.PNG;
                break;
            case TYPE_JPG:
                compressFormat = Bitmap.CompressFormat.JPEG;
                break;
        }
        return compressFormat;
    }
}
