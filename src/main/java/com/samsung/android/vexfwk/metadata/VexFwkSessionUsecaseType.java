/*
 * Maps each session use-case kind to an integer code and back through getValue and fromValue.
 */
package com.samsung.android.vexfwk.metadata;

import com.samsung.android.ocr.OcrUtils;

public enum VexFwkSessionUsecaseType {
    NONE(0),
    IMAGE(1),
    LIVE_IMAGE(2),
    SURFACE_TO_SURFACE(3),
    TEST_OUTPUT_SURFACE(10000);

    private final int value;

    VexFwkSessionUsecaseType(int value) {
        this.value = value;
    }

    /**
     * The codes have a gap, with the test surface at 10000, so fromValue(4) finds no match and
     * throws IllegalArgumentException instead of returning null.
     */
    public static VexFwkSessionUsecaseType fromValue(int value) {
        for (VexFwkSessionUsecaseType e : VexFwkSessionUsecaseType.values()) {
            if (e.getValue() == value) {
                return e;
            }
        }

        throw new IllegalArgumentException(OcrUtils.concatWithInt(value, "No enum constant VexFwkSessionUsecaseType."));
    }

    public int getValue() {
        return this.value;
    }
}
