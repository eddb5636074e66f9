/*
 * Holds the frame geometry, the scan area, the list of accepted symbologies and the tracking flag.
 * The copy constructor gives the new object its own scanArea array and list. The field constructor
 * keeps the caller's scanArea array, so a later setROI writes into that array. A null symbology
 * list falls back to QR alone.
 */
package com.samsung.android.qrengine;

import java.util.ArrayList;
import java.util.List;

public class EngineSetting {
    public int imageHeight;
    public int imageWidth;
    public int[] scanArea;
    public int strideHeight;
    public int strideWidth;
    public List<Symbology> supportedSymbologyTypes;
    public boolean trackingMode;

    /**
     * The source must be non-null, with a non-null list and a scanArea of at most four entries.
     * The copy's scanArea always has length 4.
     */
    public EngineSetting(EngineSetting setting) {
        this.imageWidth = setting.imageWidth;
        this.imageHeight = setting.imageHeight;
        this.strideWidth = setting.strideWidth;
        this.strideHeight = setting.strideHeight;
        this.trackingMode = setting.trackingMode;
        int[] area = new int[4];
        this.scanArea = area;
        System.arraycopy(setting.scanArea, 0, area, 0, setting.scanArea.length);
        this.supportedSymbologyTypes = new ArrayList<>(setting.supportedSymbologyTypes);
    }

    public EngineSetting(int imageWidth, int imageHeight, int strideWidth, int strideHeight, int[] scanArea, List<Symbology> supportedSymbologyTypes, boolean trackingMode) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.strideWidth = strideWidth;
        this.strideHeight = strideHeight;
        this.scanArea = scanArea;
        if (supportedSymbologyTypes != null) {
            this.supportedSymbologyTypes = new ArrayList<>(supportedSymbologyTypes);
        } else {
            ArrayList<Symbology> arrayList = new ArrayList<>();
            this.supportedSymbologyTypes = arrayList;
            arrayList.add(Symbology.QR);
        }
        this.trackingMode = trackingMode;
    }

    public void disableSymbology(List<Symbology> symbology) {
        if (this.supportedSymbologyTypes == null) {
            this.supportedSymbologyTypes = new ArrayList<>();
        }
    }

    /**
     * Replaces the whole list rather than appending to it; null resets it to QR only.
     */
    public void enableSymbology(List<Symbology> symbology) {
        if (this.supportedSymbologyTypes == null) {
            this.supportedSymbologyTypes = new ArrayList<>();
        }
        if (symbology == null) {
            this.supportedSymbologyTypes.clear();
            this.supportedSymbologyTypes.add(Symbology.QR);
        } else {
            this.supportedSymbologyTypes.clear();
            this.supportedSymbologyTypes.addAll(symbology);
        }
    }

    /**
     * Takes height before width, unlike the constructor, while the strides come width first.
     */
    public void setImageSize(int height, int width, int strideWidth, int strideHeight) {
        this.imageWidth = width;
        this.imageHeight = height;
        this.strideWidth = strideWidth;
        this.strideHeight = strideHeight;
    }

    /**
     * Copies into the existing scanArea, which must be at least as long as roi. A null roi is
     * ignored.
     */
    public void setROI(int[] roi) {
        if (roi != null) {
            System.arraycopy(roi, 0, this.scanArea, 0, roi.length);
        }
    }
}
