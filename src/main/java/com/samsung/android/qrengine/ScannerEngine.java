/*
 * Runs a barcode decoder over camera buffers or bitmaps on background AsyncTasks and hands the
 * decoded lists to registered callbacks. startEngine must run first: it copies the settings,
 * builds the decoder in still or continuous mode from trackingMode, sets size and region of
 * interest and enables symbologies; before that processFrame drops every frame. processFrame
 * stores the frame in a synchronized map by id and starts a BarcodeRecognizeTask, whose background
 * step decodes under the engine's monitor and stores a FrameResult, while its main-thread step
 * notifies callbacks and removes both map entries. stopEngine takes the same monitor, so it never
 * releases the decoder mid-call.
 */
package com.samsung.android.qrengine;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScannerEngine {
    private static final boolean DEBUG = true;
    private static final String TAG = "SRCB/ScannerEngine";
    /**
     * Copy of the settings made by startEngine; null before then, so the setters skip it, and
     * onPostExecute reads its trackingMode to pick the callback form.
     */
    private EngineSetting engineSetting;
    /**
     * Null before startEngine and after stopEngine; tasks re-check it inside each synchronized
     * block because stopEngine can clear it between their steps.
     */
    public QRBarcodeDecoder barcodeInstance;
    private boolean engineIsStart;
    /**
     * Written on the caller's thread and read on the task's worker thread, hence the synchronized
     * wrappers; each entry lives from processFrame until onPostExecute calls removeFrame.
     */
    private Map<Long, FrameData> frameDataMap;
    /**
     * Gets an entry only for frames where the decoder reported at least one object.
     */
    private Map<Long, FrameResult> frameResultMap;
    /**
     * A 10 by 8 float table built in the static block at class load.
     */
    static float[][] mPoints;
    /**
     * When true, getCodeImage attaches a decoder image to each recognized barcode, asking for
     * variant 1.
     */
    private boolean reverseColorMode;
    private static String[] mResultTexts;
    public List<Symbology> supportedSymbologyTypes;
    /**
     * Plain list; registerTrackerCallBack keeps out duplicates, and onPostExecute iterates it on
     * the main thread.
     */
    private List<BarcodeTrackerCallback> barcodeTrackerCallbackList;

    /**
     * Sets the image size on the decoder and the engine settings.
     */
    public void setImageSize(int imageWidth, int imageHeight) {
        // The two-argument form records the same width and height as the real size in the
        // settings, so setImageSize(1280, 720) stores 1280x720 twice.
        if (this.barcodeInstance != null) {
            this.barcodeInstance.setImageSize(imageWidth, imageHeight);
        }
        if (this.engineSetting != null) {
            this.engineSetting.setImageSize(imageWidth, imageHeight, imageWidth, imageHeight);
        }
    }
    /**
     * Pushes both the working and real sizes to the decoder and the settings; either is skipped
     * while still null.
     */
    public void setImageSize(int imageWidth, int imageHeight, int realImageWidth, int realImageHeight) {
        if (this.barcodeInstance != null) {
            this.barcodeInstance.setImageSize(imageWidth, imageHeight, realImageWidth, realImageHeight);
        }
        if (this.engineSetting != null) {
            this.engineSetting.setImageSize(imageWidth, imageHeight, realImageWidth, realImageHeight);
        }
    }

    /**
     * Init barcode instance, frame maps and tracker callback list.
     */
    public ScannerEngine() {
        this.barcodeInstance = null;
        // Both maps are synchronized because processFrame and onPostExecute touch them on a
        // different thread than doInBackground.
        this.frameResultMap = Collections.synchronizedMap(new HashMap<Long, FrameResult>());
        this.frameDataMap = Collections.synchronizedMap(new HashMap<Long, FrameData>());
        this.barcodeTrackerCallbackList = new ArrayList<>();
        this.engineIsStart = false;
        this.reverseColorMode = false;
    }

    /**
     * Attaches images only when the list is non-null and reverseColorMode is on; otherwise the
     * list is left untouched. Items are matched to decoder images by position, so the first
     * barcode gets image 0, the second image 1, and so on.
     */
    private void getCodeImage(byte[] frameBuffer, List<BarcodeData> recognizedList, boolean isDecodeImage) {
        int barcodesSize = 0;
        ArrayList<BarcodeData> newData = new ArrayList<>();
        Log.i(TAG, "getCodeImage E");
        if (recognizedList != null && this.reverseColorMode) {
            for (BarcodeData item : recognizedList) {
                Bitmap recognizedObjectImage;
                if (this.reverseColorMode) {
                    recognizedObjectImage = this.barcodeInstance.getRecognizedObjectImage(barcodesSize, 1);
                } else {
                    recognizedObjectImage = this.barcodeInstance.getRecognizedObjectImage(barcodesSize, 0);
                }
                item.setCodeImage(recognizedObjectImage);
                newData.add(item);
                barcodesSize++;
            }
            // Refilling the same list instead of returning a new one keeps any reference the
            // caller holds valid.
            recognizedList.clear();
            recognizedList.addAll(newData);
            if (DEBUG) {
                Log.i(TAG, "getCodeImage X");
            }
        }
    }

    private void printResult(List<BarcodeData> list) {
        if (list != null) {
            for (BarcodeData item : list) {
                Log.i(TAG, "        barcodes type: " + item.getSymbology() + ", text: " + item.getData());
            }
        }
    }

    /**
     * Does nothing before startEngine or after stopEngine, since the decoder is null then.
     */
    public void disableBarcodeTypes(List<Symbology> list) {
        QRBarcodeDecoder decoder = this.barcodeInstance;
        if (decoder != null) {
            decoder.disableBarcodeTypes(list);
        }
    }

    /**
     * The list must not be null, because its toString is called for logging before any check.
     */
    public void enableBarcodeTypes(List<Symbology> list) {
        if (DEBUG) {
            Log.i(TAG, "enableBarcodeTypes: " + list.toString());
        }
        QRBarcodeDecoder decoder = this.barcodeInstance;
        if (decoder != null) {
            decoder.enableBarcodeTypes(list);
        }
    }

    public void processFrame(FrameData frameData) {
        // Frames arriving before startEngine or after stopEngine are dropped without being stored.
        if (!this.engineIsStart) {
            if (DEBUG) {
                Log.e(TAG, "Engine is not start");
                return;
            }
            return;
        }
        if (frameData == null || this.barcodeInstance == null) {
            if (DEBUG) {
                Log.e(TAG, "frameData is " + frameData);
            }
        } else {
            if (DEBUG) {
                Log.i(TAG, "processFrame frameData id: " + frameData.getId());
            }
            // The frame is stored before the task starts so doInBackground can find it by id; a
            // second frame with the same id replaces the first.
            this.frameDataMap.put(frameData.getId(), frameData);
            // With AsyncTask's default execute, tasks run one after another on its serial
            // executor, so frames are decoded in submission order.
            new BarcodeRecognizeTask(this).execute(frameData.getId());
        }
    }

    public void registerTrackerCallBack(BarcodeTrackerCallback barcodeTrackerCallback) {
        // Ignores a callback that is already registered, so each callback is notified once per
        // frame.
        if (this.barcodeTrackerCallbackList != null && !this.barcodeTrackerCallbackList.contains(barcodeTrackerCallback)) {
            this.barcodeTrackerCallbackList.add(barcodeTrackerCallback);
        }
    }

    public void removeFrame(long frameId) {
        this.frameResultMap.remove(frameId);
        this.frameDataMap.remove(frameId);
    }

    /**
     * Tasks still queued after this find no frame for their id and return early, and their
     * onPostExecute reports empty lists.
     */
    public void resetTracking() {
        this.frameDataMap.clear();
        this.frameResultMap.clear();
    }

    /**
     * Set the ROI area.
     */
    public void setROI(int[] region) {
        // The region array is forwarded unchanged; startEngine's default shows the layout as
        // {left, top, width, height} measured from the origin.
        if (this.barcodeInstance != null) {
            this.barcodeInstance.setROI(region);
        }
        if (this.engineSetting != null) {
            this.engineSetting.setROI(region);
        }
    }

    /**
     * Set the reverse color mode.
     */
    public void setReverseColorMode(boolean isReverseColorMode) {
        this.reverseColorMode = isReverseColorMode;
    }

    /**
     * Start the QRBarcodeDecoderEngine.
     */
    public Boolean startEngine(Context context, EngineSetting defaultSetting) {
        Log.i(TAG, "startEngine E");
        // A second call returns true without applying the new settings; stopEngine must run first
        // to change them.
        if (this.engineIsStart) {
            return true;
        }
        this.engineSetting = new EngineSetting(defaultSetting);
        QRBarcodeDecoder.ImageCaptureMode imageCaptureMode = QRBarcodeDecoder.ImageCaptureMode.StillPhoto;
        // Tracking mode selects continuous video decoding, which also makes onPostExecute report
        // new, removed and updated lists.
        if (defaultSetting.trackingMode) {
            imageCaptureMode = QRBarcodeDecoder.ImageCaptureMode.ContiniousVideo;
        }
        this.barcodeInstance = new QRBarcodeDecoder(context, imageCaptureMode, QRBarcodeDecoder.RecognitionTarget.Barcode_QR_DMC);
        this.barcodeInstance.setImageSize(defaultSetting.imageWidth, defaultSetting.imageHeight);
        if (DEBUG) {
            Log.i(TAG, "startEngine imageWidth: " + defaultSetting.imageWidth + ", height: " + defaultSetting.imageHeight);
        }
        int[] scanArea = defaultSetting.scanArea;
        if (scanArea != null) {
            this.barcodeInstance.setROI(scanArea);
        } else {
            // Without a scan area the whole image is searched, e.g. 1920x1080 gives {0, 0, 1920,
            // 1080}.
            this.barcodeInstance.setROI(new int[] {0, 0, defaultSetting.imageWidth, defaultSetting.imageHeight});
        }
        this.engineIsStart = true;
        enableBarcodeTypes(defaultSetting.supportedSymbologyTypes);
        Log.i(TAG, "startEngine X");
        return true;
    }

    /**
     * Synchronized on the engine, the same monitor the tasks hold while calling the decoder, so
     * release cannot overlap a decode. The flag is cleared first so new frames are dropped while
     * shutdown proceeds.
     */
    public synchronized void stopEngine() {
        Log.i(TAG, "stopEngine E");
        this.engineIsStart = false;
        resetTracking();
        if (this.barcodeInstance != null) {
            this.barcodeInstance.release();
            this.barcodeInstance = null;
        }
        Log.i(TAG, "stopEngine X");
    }

    public void unregisterTrackerCallback(BarcodeTrackerCallback barcodeTrackerCallback) {
        List<BarcodeTrackerCallback> list = this.barcodeTrackerCallbackList;
        if (list != null) {
            list.remove(barcodeTrackerCallback);
        }
    }

    /**
     * Holds the engine only weakly so a queued task does not keep it alive. doInBackground returns
     * the frame id it handled, or 0 when it had no engine, decoder or id.
     */
    public static class BarcodeRecognizeTask extends AsyncTask<Long, Integer, Long> {
        private int isProcessing;
        private long beforeTime;
        private long afterTime;
        private final WeakReference<ScannerEngine> scannerEngineWeakReference;

        public BarcodeRecognizeTask(ScannerEngine scannerEngine) {
            this.scannerEngineWeakReference = new WeakReference<>(scannerEngine);
        }

        @Override
        public void onPreExecute() {
            this.isProcessing = 1;
        }

        @Override
        public Long doInBackground(Long... params) {
            // The engine may already be collected when the task finally runs.
            ScannerEngine scannerEngine = this.scannerEngineWeakReference.get();
            if (scannerEngine == null || scannerEngine.barcodeInstance == null) {
                if (ScannerEngine.DEBUG) {
                    Log.e(ScannerEngine.TAG, "scannerEngine is null");
                }
                // Returning 0 after a stop means onPostExecute looks up id 0, which the cleared
                // maps lack, so callbacks receive empty lists and null frame data.
                return 0L;
            } else if (params.length != 0 && params[0] != null) {
                this.beforeTime = System.currentTimeMillis();
                if (ScannerEngine.DEBUG) {
                    Log.i(ScannerEngine.TAG, "Start in doInBackground");
                }
                Long id = params[0];
                // The frame can be missing when removeFrame, resetTracking or stopEngine ran after
                // processFrame queued it.
                FrameData frameData = (FrameData) scannerEngine.frameDataMap.get(id);
                byte[] imageBuffer;
                if (frameData == null) {
                    if (ScannerEngine.DEBUG) {
                        Log.e(ScannerEngine.TAG, "frameData is null, id is: " + id);
                    }
                    return id;
                } else {
                    try {
                        if (frameData.isBitmap()) {
                            Bitmap bitmap = frameData.getBitmap();
                            // Bitmaps are converted to an RGB byte buffer first; the last argument
                            // to process tells the decoder which buffer layout it gets, 2 here and
                            // 1 for raw buffers.
                            imageBuffer = ImageUtil.bitmapToRGBbytes(bitmap);
                            synchronized (scannerEngine) {
                                if (scannerEngine.barcodeInstance != null) {
                                    scannerEngine.barcodeInstance.process(id, imageBuffer, 2);
                                }
                            }
                        } else {
                            imageBuffer = frameData.getImageBuffer();
                            synchronized (scannerEngine) {
                                if (scannerEngine.barcodeInstance != null) {
                                    scannerEngine.barcodeInstance.process(id, imageBuffer, 1);
                                }
                            }
                        }
                    } catch (Exception e) {
                        if (ScannerEngine.DEBUG) {
                            Log.e(ScannerEngine.TAG, "Exception in process data");
                            e.printStackTrace();
                        }
                        // On a decode failure no result is stored, so callbacks still run for this
                        // frame with empty lists.
                        return id;
                    }
                    int saveTimes = QRBarcodeDecoder.saveTime;
                    if (saveTimes % 10 == 0) {
                        if (ScannerEngine.DEBUG) {
                            Log.i(ScannerEngine.TAG, "saveGrayBitmap : " + QRBarcodeDecoder.saveTime);
                        }
                    }
                    if (ScannerEngine.DEBUG) {
                        // The shared counter is advanced only inside this log call, so it counts
                        // frames only while DEBUG is true.
                        Log.i(ScannerEngine.TAG, "saveGrayBitmap saveTimes + : " + ++QRBarcodeDecoder.saveTime);
                    }
                    // Wraps the counter at 100: after 99 it becomes 100 and is reset to 0, so it
                    // runs 0 to 99.
                    if(QRBarcodeDecoder.saveTime >= 100){
                        QRBarcodeDecoder.saveTime = 0;
                    }
                    this.afterTime = System.currentTimeMillis();
                    int count = 0;
                    synchronized (scannerEngine) {
                        if (scannerEngine.barcodeInstance != null) {
                            // Stays 0 if the decoder was released meanwhile, which skips result
                            // collection.
                            count = scannerEngine.barcodeInstance.getRecognizedObjectCount();
                        }
                    }
                    if (ScannerEngine.DEBUG) {
                        Log.i(ScannerEngine.TAG, "getRecognizedObjectCount" + ":" + count);
                    }
                    FrameResult frameResult = new FrameResult(id);
                    frameResult.addFrameData(frameData);
                    if (count > 0) {
                        try {
                            synchronized (scannerEngine) {
                                if (scannerEngine.barcodeInstance != null) {
                                    // Selector 0 yields all current barcodes, 1 new ones, 2
                                    // removed ones and 3 updated ones, as the assignments show.
                                    frameResult.barcodes = scannerEngine.barcodeInstance.getResultList(id, 0);
                                    frameResult.newBarcodes = scannerEngine.barcodeInstance.getResultList(id, 1);
                                    frameResult.removedBarcodes = scannerEngine.barcodeInstance.getResultList(id, 2);
                                    frameResult.updatedBarcodes = scannerEngine.barcodeInstance.getResultList(id, 3);
                                }
                            }
                        } catch (Exception e) {
                            if (ScannerEngine.DEBUG) {
                                Log.e(ScannerEngine.TAG, "Exception in getResultList");
                                e.printStackTrace();
                            }
                        }
                        // An empty full list means nothing is on screen, so the new and updated
                        // lists are emptied to agree with it; removed barcodes are kept so
                        // callbacks can drop them.
                        if (frameResult.barcodes != null && frameResult.barcodes.isEmpty()) {
                            frameResult.newBarcodes.clear();
                            frameResult.updatedBarcodes.clear();
                        }
                        if (ScannerEngine.DEBUG) {
                            Log.i(ScannerEngine.TAG, "doInBackground frameId: " + id);
                            if (frameResult.barcodes != null) {
                                Log.i(ScannerEngine.TAG, "****** all barcodes: " + frameResult.barcodes.size());
                                scannerEngine.printResult(frameResult.barcodes);
                            }
                            Log.i(ScannerEngine.TAG, "***** newbarcodes: ");
                            scannerEngine.printResult(frameResult.newBarcodes);
                            Log.i(ScannerEngine.TAG, "***** removedBarcodes: ");
                            scannerEngine.printResult(frameResult.removedBarcodes);
                            Log.i(ScannerEngine.TAG, "***** updatedBarcodes: ");
                            scannerEngine.printResult(frameResult.updatedBarcodes);
                        }
                        scannerEngine.frameResultMap.put(id, frameResult);
                    }
                    return id;
                }
            } else {
                if (ScannerEngine.DEBUG) {
                    Log.e(ScannerEngine.TAG, "doInBackground input params is null");
                }
                return 0L;
            }
        }

        @Override
        public void onPostExecute(Long frameId) {
            // Runs on the main thread after doInBackground, with its returned id.
            this.isProcessing = 0;
            Log.i(ScannerEngine.TAG, "onPostExecute frameId: " + frameId);
            try {
                ScannerEngine scannerEngine = this.scannerEngineWeakReference.get();
                if (scannerEngine == null || frameId == null) {
                    if (ScannerEngine.DEBUG) {
                        Log.e(ScannerEngine.TAG, "scannerEngine is null");
                    }
                    return;
                }
                // Null when no barcode was found or processing failed; the lists below then stay
                // empty rather than null.
                FrameResult frameResult = (FrameResult) scannerEngine.frameResultMap.get(frameId);
                if (ScannerEngine.DEBUG) {
                    Log.i(ScannerEngine.TAG, "onPostExecute frameResult: " + frameResult);
                }
                FrameData frameData = (FrameData) scannerEngine.frameDataMap.get(frameId);
                // Fresh lists are handed to callbacks, so a callback that changes them does not
                // alter the stored FrameResult.
                List<BarcodeData> allBarcodes = new ArrayList<>();
                List<BarcodeData> newBarcodes = new ArrayList<>();
                List<BarcodeData> removedBarcodes = new ArrayList<>();
                List<BarcodeData> updatedBarcodes = new ArrayList<>();
                if (frameResult != null) {
                    allBarcodes.addAll(frameResult.barcodes);
                    newBarcodes.addAll(frameResult.newBarcodes);
                    removedBarcodes.addAll(frameResult.removedBarcodes);
                    updatedBarcodes.addAll(frameResult.updatedBarcodes);
                }
                for (BarcodeTrackerCallback trackerCallback : scannerEngine.barcodeTrackerCallbackList) {
                    // Tracking mode passes all four lists; otherwise callbacks get only the full
                    // list and the frame.
                    if (scannerEngine.engineSetting.trackingMode) {
                        trackerCallback.onFrameProcessed(allBarcodes, newBarcodes, removedBarcodes, updatedBarcodes, frameData);
                    } else {
                        trackerCallback.onFrameProcessed(allBarcodes, frameData);
                    }
                }
                // Frame data and result are dropped only after every callback has run, so
                // callbacks can still read them.
                scannerEngine.removeFrame(frameId.longValue());
            } catch (Exception e) {
                if (ScannerEngine.DEBUG) {
                    Log.e(ScannerEngine.TAG, "onPostExecute has exception.");
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onProgressUpdate(Integer... values) {}
    }

    static {
        int[] dimensions = new int[2];
        dimensions[1] = 8;
        dimensions[0] = 10;
        // Array.newInstance with dimensions {10, 8} creates a float[10][8], ten rows of eight
        // values.
        mPoints = (float[][]) Array.newInstance(Float.TYPE, dimensions);
        mResultTexts = new String[10];
    }
}
