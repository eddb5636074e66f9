/*
 * Holds one shared integer constant, an input length of 1536.
 */
package com.samsung.android.lvmmanager.utils;

public class LvmCommonValues {
    public static final int INPUT_MAJOR_LENGTH = 1536;
}
