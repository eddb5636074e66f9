/*
 * Groups the barcode lists for one frame id with its FrameData. All four lists start empty, and
 * frameData stays null until addFrameData sets it.
 */
package com.samsung.android.qrengine;

import java.util.ArrayList;
import java.util.List;

public class FrameResult {
    public List<BarcodeData> barcodes;
    public long frameId;
    public FrameData frameData;
    public List<BarcodeData> newBarcodes;
    public List<BarcodeData> removedBarcodes;
    public List<BarcodeData> updatedBarcodes;

    public FrameResult(long id) {
        this.frameId = id;
        this.barcodes = new ArrayList<>();
        this.newBarcodes = new ArrayList<>();
        this.removedBarcodes = new ArrayList<>();
        this.updatedBarcodes = new ArrayList<>();
        this.frameData = null;
    }

    public void addFrameData(FrameData frame) {
        this.frameData = frame;
    }
}
