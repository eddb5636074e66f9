/*
 * Has no members; the private constructor prevents instantiation and final prevents subclassing.
 */
package com.samsung.android.lvmmanager;

public final class LvmResourceIds {
    private LvmResourceIds() {
    }
}
