/*
 * A single boolean query whose failures surface as a checked Exception.
 */
package com.samsung.android.spen.libinterface;

/**
 * Tells whether the device runs in desktop mode.
 */
public interface DesktopModeManagerInterface {
    boolean isDesktopMode() throws Exception;
}
