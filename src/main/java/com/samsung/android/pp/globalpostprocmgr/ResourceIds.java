/*
 * Empty final class; its private constructor prevents creating any instance, and it has no
 * members.
 */
package com.samsung.android.pp.globalpostprocmgr;

public final class ResourceIds {
    private ResourceIds() {
    }
}
