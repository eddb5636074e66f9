/*
 * Holds one decoded barcode: its numeric id, its text and raw bytes, its symbology, an optional
 * Bitmap, and its previous and current corner Positions. Setters store references as given without
 * copying. setValue fills every field except the image in a single call and turns a symbology name
 * string into a Symbology constant.
 */
package com.samsung.android.qrengine;

import android.graphics.Bitmap;
import android.util.Log;

public class BarcodeData {
    private Bitmap mCodeImage;
    private Position mCurrentPosition;
    private String mData;
    private long mId;
    private Position mPreviousPosition;
    private byte[] mRawData;
    private Symbology mSymbology;

    /**
     * Symbology and the code image are left null.
     */
    public BarcodeData() {
        this.mId = 0;
        this.mData = "";
        this.mRawData = null;
        this.mPreviousPosition = null;
        this.mCurrentPosition = null;
    }

    public BarcodeData(long id, String data, byte[] rawData, Symbology symbology, Position previousPosition, Position currentPosition) {
        this.mId = id;
        this.mData = data;
        this.mRawData = rawData;
        this.mSymbology = symbology;
        this.mPreviousPosition = previousPosition;
        this.mCurrentPosition = currentPosition;
    }

    public Bitmap getCodeImage() {
        return this.mCodeImage;
    }

    public Position getCurrentPosition() {
        return this.mCurrentPosition;
    }

    public String getData() {
        return this.mData;
    }

    public long getId() {
        return this.mId;
    }

    public Position getPreviousPosition() {
        return this.mPreviousPosition;
    }

    public byte[] getRawData() {
        return this.mRawData;
    }

    public Symbology getSymbology() {
        return this.mSymbology;
    }

    public void setCodeImage(Bitmap codeImage) {
        this.mCodeImage = codeImage;
    }

    public void setCurrentPosition(Position currentPosition) {
        this.mCurrentPosition = currentPosition;
    }

    public void setData(String data) {
        this.mData = data;
    }

    public void setId(long id) {
        this.mId = id;
    }

    public void setPreviousPosition(Position previousPosition) {
        this.mPreviousPosition = previousPosition;
    }

    public void setRawData(byte[] rawData) {
        this.mRawData = rawData;
    }

    public void setSymbology(Symbology symbology) {
        this.mSymbology = symbology;
    }

    /**
     * currentPosition must be non-null and have a non-null top-left point, because its coordinates
     * are logged last.
     */
    public void setValue(long id, String data, byte[] rawData, String symbology, Position previousPosition, Position currentPosition) {
        this.mId = id;
        this.mData = data;
        this.mRawData = rawData;
        this.mPreviousPosition = previousPosition;
        this.mCurrentPosition = currentPosition;
        try {
            // MSI and PLESSY both map to MSI_PLESSEY. Any other string must match a Symbology
            // constant name exactly.
            if ("MSI".equals(symbology) || "PLESSY".equals(symbology)) {
                this.mSymbology = Symbology.valueOf("MSI_PLESSEY");
            } else {
                this.mSymbology = Symbology.valueOf(symbology);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("BarcodeData", "Symbology is invalid value: " + symbology);
        }
        StringBuilder sb = new StringBuilder("setValue points: ");
        sb.append(this.mCurrentPosition.getTopLeft().x);
        sb.append(", ");
        sb.append(this.mCurrentPosition.getTopLeft().y);
        Log.i("BarcodeData", sb.toString());
    }
}
