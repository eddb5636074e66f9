/*
 * Provides static helpers for loading tflite models and their JSON info files, marking a band
 * around mask pixels, and scaling bitmaps. A model is either memory-mapped from a content
 * provider's file descriptor or read fully from the system directory into a direct native-order
 * buffer. Each parseInfoFrom method opens the INSTANCE_SEG_MODEL info file from assets, the
 * provider or the system directory and passes the stream to parseInfoData, which stores versions
 * on that enum constant. isInfoDataLoaded then checks those stored versions. computeScale gives
 * the shrink factor that scaleBitmap inverts.
 */
package aimodel;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ModelUtils {

    private static final String TAG = "SPE_AMCommonUtils";
    /**
     * Passed to the STYLE_MODEL constructor in ModelType.
     */
    public static final String[] styleNames = {"color_pencil", "comic", "watercolor", "blue_ink", "pastel", "marker", "line_art", "oil_paint", "cubist",
            "pen_and_wash"};
    /**
     * ModelType reads index 2 ("/system/etc/") as the root for system model and info paths.
     */
    public static final String[] vendorDirs = {"/vendor/media/", "/vendor/etc/", "/system/etc/",};


    // Marks empty pixels in a neighbourhood around each non-zero mask pixel with -1.
    public static int[] expandMask(int width, int height, int[] dilateMaskData) {
        // The loop reads the original array and writes to this copy, so newly written -1 values
        // never seed further expansion.
        int[] expandMaskData = Arrays.copyOf(dilateMaskData, dilateMaskData.length);
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int mask = dilateMaskData[row * width + col];
                if (mask != 0) {
                    // Rows above use offset i*i and rows below use i*i/9 in integer division, and
                    // a cell is marked when j*j+offset <= 9. Traced: i=-3 allows only j=0, i=-4
                    // and i=-5 give offsets 16 and 25 and mark nothing, i=1 and i=2 give offset 0
                    // so |j|<=3, and i=3 gives offset 1 so |j|<=2.
                    for (int i = -5; i <= 3; i++) {
                        int top = row + i;
                        if (0 <= top && top < height) {
                            int offset = i * i;
                            if (0 < i) {
                                offset /= 9;
                            }

                            for (int j = -3; j <= 3; j++) {
                                int left = col + j;
                                int dist = j * j + offset;
                                if (0 <= left && left < width && dist <= 9) {
                                    int top_left_idx = top * width + left;
                                    // Only empty pixels become -1, so existing mask values are
                                    // never overwritten.
                                    if (dilateMaskData[top_left_idx] == 0) {
                                        expandMaskData[top_left_idx] = -1;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return expandMaskData;
    }


    /**
     * Maps a tflite model served by the model's content provider.
     */
    public static MappedByteBuffer mapModelFromProvider(Context context, ModelType modelType) throws IOException {
        // Builds the name from baseName, so the URI is providerUri + "/instanceseg.tflite" for
        // INSTANCE_SEG_MODEL.
        String modelName = modelType.baseName + ".tflite";
        Log.d(TAG, "getModelBufferFromContentsProviderAsset: modelName = " + modelName);
        ContentResolver resolver = context.getContentResolver();

        String uriString = modelType.providerUri;
        Uri uri = Uri.parse(uriString + "/" + modelName);
        Log.i(TAG, "getModelBufferFromContentsProviderAsset: uri = " + uri);
        AssetFileDescriptor assetFileDescriptor = resolver.openAssetFileDescriptor(uri, "r", null);

        try {
            // A missing provider entry yields null, while a failure to open throws IOException to
            // the caller.
            if (assetFileDescriptor == null)  {
                Log.e(TAG, "getModelBufferFromContentsProviderAsset: " + modelName + "is not in " + uriString);
                return null;
            }

            FileInputStream inputStream = new FileInputStream(assetFileDescriptor.getFileDescriptor());
            try {
                FileChannel fileChannel = inputStream.getChannel();

                Log.i(TAG, "getModelBufferFromContentsProviderAsset: startOffset = " + assetFileDescriptor.getStartOffset() + ", size = " + assetFileDescriptor.getLength());
                // Maps only the asset's byte range, since the descriptor can point into a larger
                // file. A FileChannel mapping stays valid after the channel and descriptor are
                // closed in the finally blocks.
                MappedByteBuffer buffer = fileChannel.map(FileChannel.MapMode.READ_ONLY, assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                buffer.order(ByteOrder.nativeOrder());
                buffer.position(0);
                return buffer;
            } finally {
                inputStream.close();
            }
        } finally {
            if (assetFileDescriptor != null) assetFileDescriptor.close();
        }
    }

    /**
     * Loads a tflite model from the system model directory.
     */
    public static ByteBuffer loadSystemModel(ModelType modelType) {
        // Returns null when the system file is absent. readModelBuffer may also return null after
        // a short read or an IO error.
        InputStream inputStream;
        try {
            Log.i(TAG, "Try to get model from system : " + modelType.systemModelPath());
            inputStream = new FileInputStream(modelType.systemModelPath());
        } catch (FileNotFoundException e) {
            Log.e(TAG, "Model is not in System!");
            return null;
        }
        return readModelBuffer(inputStream);
    }

    /**
     * Returns how many times the bitmap exceeds the target. A bound <= 0 counts as absent, which
     * also avoids dividing by zero. With no bounds the result is 1.
     */
    public static float computeScale(int bitmapWidth, int bitmapHeight, int targetWidth, int targetHeight) {
        float scale = 1.0f;
        if (targetWidth <= 0 && targetHeight <= 0) {
            return scale;
        }

        if (targetWidth > 0 && targetHeight > 0) {
            float scalex = bitmapWidth * 1.0f / targetWidth;
            float scaley = bitmapHeight * 1.0f / targetHeight;
            // The larger ratio makes the result fit inside both bounds, e.g. 4000x3000 into
            // 1000x1000 gives max(4, 3) = 4.
            scale = (scalex >= scaley) ? scalex : scaley;
        } else if (targetWidth > 0 && targetHeight <= 0) {
            scale = bitmapWidth * 1.0f / targetWidth;
        } else {
            if (targetWidth <= 0 && targetHeight > 0) {
                scale = bitmapHeight * 1.0f / targetHeight;
            }
        }
        return scale;
    }

    public static boolean isInfoDataLoaded(Context context) {
        ModelType modelType = ModelType.INSTANCE_SEG_MODEL;
        // True only when a version was parsed and it equals systemVersion when useSystem is set,
        // or providerVersion otherwise.
        return modelType.version != null
                && modelType.version.equals(modelType.useSystem ? modelType.systemVersion : modelType.providerVersion);
    }

    public static boolean parseInfoFromAssets(Context context) {
        ModelType modelType = ModelType.INSTANCE_SEG_MODEL;
        try {
            Log.i(TAG, "Try to get info data from asset : " + modelType.infoFileName());
            InputStream inputStream = context.getAssets().open(modelType.infoFileName());
            // Asset streams report their full size through available(). Type 1 sets only the
            // shared version field.
            return parseInfoData(inputStream, inputStream.available(), 1);
        } catch (IOException e) {
            Log.e(TAG, "Info file is not in Asset!");
            return false;
        }
    }

    public static boolean parseInfoFromProvider (Context context) throws IOException {
        ModelType modelType = ModelType.INSTANCE_SEG_MODEL;
        String infoName = modelType.infoFileName();
        Log.d(TAG, "parseInfoDataFromContentsProviderAsset: infoName = " + infoName);
        ContentResolver resolver = context.getContentResolver();

        // Hard-coded URI, the same value as INSTANCE_SEG_MODEL.providerUri.
        String uriString = "content://com.samsung.aimodelprovider.objectremovalmodels.AIProvider";
        Uri uri = Uri.parse(uriString + "/" + infoName);
        Log.i(TAG, "parseInfoDataFromContentsProviderAsset: uri = " + uri);
        AssetFileDescriptor assetFileDescriptor = resolver.openAssetFileDescriptor(uri, "r", null);

        try {
            if (assetFileDescriptor == null)  {
                Log.e(TAG, "parseInfoDataFromContentsProviderAsset: " + infoName + " is not in " + uriString);
                return false;
            }

            FileInputStream fis = new FileInputStream(assetFileDescriptor.getFileDescriptor());
            long offset = assetFileDescriptor.getStartOffset();
            long length = assetFileDescriptor.getLength();
            // The descriptor can cover a larger file, so the stream skips to the asset's start and
            // parseInfoData reads only getLength() bytes.
            long skipRes = fis.skip(offset);

            Log.i(TAG, "parseInfoDataFromContentsProviderAsset: startOffset = " + offset
                    + ", size = " + length + ", skipped = " + skipRes);
            return parseInfoData(fis, (int) length, 2);
        } finally {
            if (assetFileDescriptor != null) assetFileDescriptor.close();
        }

    }

    public static boolean parseInfoFromSystem() {
        ModelType modelType = ModelType.INSTANCE_SEG_MODEL;

        try {
            Log.i(TAG, "Try to get info data from system : " + modelType.systemInfoPath());
            InputStream inputStream = new FileInputStream(modelType.systemInfoPath());
            // Type 4 makes parseInfoData also record systemVersion. Any exception here, including
            // a missing file, yields false.
            return parseInfoData(inputStream, inputStream.available(), 4);
        } catch (Exception e) {
            Log.e(TAG, "Info file not found!! (" + modelType.systemInfoPath() + ")");
            return false;
        }
    }

    /**
     * fileType is 1 for assets, 2 for the provider and 4 for the system directory. Only 2 and 4
     * update the source-specific version fields.
     */
    public static boolean parseInfoData (InputStream inputStream, int size, int fileType) {
        ModelType modelType = ModelType.INSTANCE_SEG_MODEL;
        String data;

        try {
            byte[] buffer = new byte[size];
            int readResult = inputStream.read(buffer);
            Log.d(TAG, "parseJSON: inputStream.read() = " + readResult);
            // This method closes the stream for every caller, so callers must not reuse it.
            inputStream.close();

            data = new String(buffer, StandardCharsets.UTF_8);

        } catch (IOException e) {
            Log.e(TAG, "Info file load failed!");
            e.printStackTrace();
            return false;
        }

        try {
            JSONObject jObject = new JSONObject(data);
            if (jObject.has("version")) {
                Log.i(TAG, "parseInfoData: INSTANCE_SEG_MODEL version = " + jObject.getString("version"));
                // Overwritten whichever source was parsed, so the last successful call decides
                // what isInfoDataLoaded compares.
                modelType.version = jObject.getString("version");
                if (fileType == 4) modelType.systemVersion = jObject.getString("version");
                else if(fileType == 2) modelType.providerVersion = jObject.getString("version");
            }
            if (jObject.has("runtime")) {
                Log.i(TAG, "parseInfoData: INSTANCE_SEG_MODEL runtime = " + jObject.getString("runtime"));
                jObject.getString("runtime").toLowerCase().equals("gpu");
            }
            if (jObject.has("precision")) {
                Log.i(TAG, "parseInfoData: INSTANCE_SEG_MODEL precision = " + jObject.getString("precision"));
                jObject.getString("precision").toLowerCase().equals("int8");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static void logTimecost(String tag, String msg, long startAt, long endAt) {
        long diff;
        if (msg == null) msg = "Default";

        // A negative span is clamped to zero, e.g. startAt 120 and endAt 100 log "0 ms". A null
        // msg is logged as "Default".
        if(0 > (diff = endAt - startAt)) diff = 0;
        Log.d(tag, "Timecost to "+ msg + " : " + diff + " ms");
    }

    public static ByteBuffer readModelBuffer(InputStream inputStream) {
        ByteBuffer modelBuffer = null;
        int totalBytes;
        try {
            // Takes available() as the full model size and reads it in one call.
            totalBytes = inputStream.available();
            Log.i(TAG, "TFLITE FILE SIZE : " + totalBytes + " bytes");

            byte[] buffer = new byte[totalBytes];
            int readBytes = inputStream.read(buffer);
            inputStream.close();

            // Returns the buffer only when every byte arrived, and otherwise returns null.
            if (readBytes == totalBytes) {
                // A direct buffer in native byte order, rewound so readers start at position 0.
                modelBuffer = ByteBuffer.allocateDirect(totalBytes);
                modelBuffer.order(ByteOrder.nativeOrder());
                modelBuffer.put(buffer);
                modelBuffer.rewind();
            } else {
                Log.e(TAG, "read error: read only " + readBytes
                        + " of the graph, expected to read " + totalBytes);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "Model load failed!");
        }
        
        return modelBuffer;
    }


    public static Bitmap scaleBitmap(Bitmap bitmap, int targetWidth, int targetHeight) {
        // The output is always targetWidth x targetHeight, and any area the scaled image does not
        // cover stays transparent.
        Bitmap scaledBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(scaledBitmap);
        Matrix matrix = new Matrix();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scale;
        // For landscape input the sides are swapped before computeScale, e.g. 4000x3000 into
        // 1000x1000 gives computeScale(3000, 4000, 1000, 1000) = 4, so scale 0.25 draws 1000x750
        // at the top-left.
        if (width > height) {
            scale = 1.0f / computeScale(height, width, targetWidth, targetHeight);
        } else {
            scale = 1.0f / computeScale(width, height, targetWidth, targetHeight);
        }
        Log.d("SPE_BitmapUtils", "scaleCopyToBitmap: scale = " + scale);
        matrix.postScale(scale, scale);
        canvas.drawBitmap(bitmap, matrix, new Paint());
        canvas.save();
        canvas.restore();
        return scaledBitmap;
    }
}
