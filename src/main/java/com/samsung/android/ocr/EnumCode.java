/*
 * Maps an int code back to an ordinal by subtracting one, so code 1 gives ordinal 0 and code 3
 * gives ordinal 2.
 */
package com.samsung.android.ocr;

/**
 * Enum values are passed as ints: the constant's ordinal plus one, with 0 standing for null.
 */
public final class EnumCode {
    private EnumCode() {
    }

    /**
     * Ordinal of an enum value passed as an int; 0 (null) throws NullPointerException.
     */
    public static int ordinal(int value) {
        if (value == 0) {
            throw null;
        }
        return value - 1;
    }
}
