// Stand-in for the vendor cover SDK's Scover (the SDK core is not in the tree): initialize checks
// its argument and succeeds; this host has no cover accessory.
package com.samsung.android.sdk.cover;

import android.content.Context;

import com.samsung.android.sdk.SsdkUnsupportedException;

public class Scover {
    /**
     * Never throws SsdkUnsupportedException, unlike the SDK's initialize, which throws it on a
     * device or vendor the SDK does not support; here only a null context fails.
     */
    public void initialize(Context context) throws SsdkUnsupportedException {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
    }
}
