/*
 * Abstract base for AIDelegate implementations that keeps the caller's Context for subclasses.
 */
package com.samsung.android.lvmmanager.ai;

import android.content.Context;

public abstract class AIBase implements AIDelegate {

    protected Context mContext;

    public AIBase(Context context) {
        mContext = context;
    }


}
