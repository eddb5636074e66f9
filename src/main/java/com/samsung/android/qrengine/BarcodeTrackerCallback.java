/*
 * Callback with two onFrameProcessed overloads: one passes one barcode list, the other four, each
 * with the FrameData.
 */
package com.samsung.android.qrengine;

import java.util.List;

public interface BarcodeTrackerCallback {
    void onFrameProcessed(List<BarcodeData> list, FrameData frameData);

    void onFrameProcessed(List<BarcodeData> list, List<BarcodeData> list2, List<BarcodeData> list3, List<BarcodeData> list4, FrameData frameData);
}
