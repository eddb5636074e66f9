package com.samsung.android.directpeninput;

/**
 * Stands in for the device framework's direct pen input (writing into text fields with the pen).
 * This device has none, so it never can start.
 */
public class SemDirectPenInput {
    boolean canStartDirectPenInput(boolean show) {
        return false;
    }
}
