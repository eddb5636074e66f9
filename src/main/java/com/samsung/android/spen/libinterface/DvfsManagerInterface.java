/*
 * Declares the calls that set, acquire and release a hold and that query frequencies; every call
 * may throw a checked Exception.
 */
package com.samsung.android.spen.libinterface;

/**
 * Holds a CPU, GPU or bus frequency floor or ceiling while the pen draws.
 */
public interface DvfsManagerInterface {
    void setDvfsValue(int value) throws Exception;

    void release() throws Exception;

    void acquire() throws Exception;

    void acquire(int duration) throws Exception;

    int getApproximateFrequency(int frequency) throws Exception;

    int[] getSupportedFrequency() throws Exception;
}
