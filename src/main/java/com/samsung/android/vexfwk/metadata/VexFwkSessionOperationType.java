/*
 * Maps each session operation kind to a fixed integer code from 0 to 7 and back: getValue gives
 * the code, and fromValue finds the constant that carries it.
 */
package com.samsung.android.vexfwk.metadata;

import com.samsung.android.ocr.OcrUtils;

public enum VexFwkSessionOperationType {
    NONE(0),
    DOC_DETECTION(1),
    DOC_DEWARP(2),
    OBJ_SEGMENTATION(3),
    OBJ_ERASER(4),
    AIFRC(5),
    WINE_DETECTOR(6),
    DOC_REFINE(7);

    private final int value;

    VexFwkSessionOperationType(int value) {
        this.value = value;
    }

    /**
     * Scans values() in order; a code with no constant, such as 8 or -1, throws
     * IllegalArgumentException instead of returning null.
     */
    public static VexFwkSessionOperationType fromValue(int value) {
        for (VexFwkSessionOperationType e : VexFwkSessionOperationType.values()) {
            if (e.getValue() == value) {
                return e;
            }
        }

        throw new IllegalArgumentException(OcrUtils.concatWithInt(value, "No enum constant VexFwkSessionOperationType."));
    }

    public int getValue() {
        return this.value;
    }
}
