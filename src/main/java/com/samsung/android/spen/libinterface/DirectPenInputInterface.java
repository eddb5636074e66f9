/*
 * Two boolean checks, one of them taking a show flag; either may throw a checked Exception instead
 * of answering.
 */
package com.samsung.android.spen.libinterface;

/**
 * Direct pen input: writing with the pen straight into a text field.
 */
public interface DirectPenInputInterface {
    boolean canStartDirectPenInput(boolean show) throws Exception;

    boolean isFrameworkSupportDirectPenInput() throws Exception;
}
