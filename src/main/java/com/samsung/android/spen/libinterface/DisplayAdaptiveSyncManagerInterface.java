/*
 * The single call may throw a checked Exception rather than return a status.
 */
package com.samsung.android.spen.libinterface;

/**
 * Switches the display's adaptive refresh; the result is the platform's status code.
 */
public interface DisplayAdaptiveSyncManagerInterface {
    int setAdaptiveSync(boolean enable) throws Exception;
}
