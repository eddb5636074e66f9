package com.samsung.android.sdk.pen.util;

import android.content.Context;

/**
 * Stands in for the pen SDK's usage logger, which writes feature-use records to the device's
 * context logging service. That service is not here, so the record is dropped.
 */
public class SPenLogInjector {
    public static void insertLog(Context context, String feature, String extra) {
    }
}
