// Stand-in for the Routines SDK's SupportStatus: whether this device can perform an action.
package com.samsung.android.sdk.routines.v3.data;

public enum SupportStatus {
    SUPPORTED, NOT_SUPPORTED
}
